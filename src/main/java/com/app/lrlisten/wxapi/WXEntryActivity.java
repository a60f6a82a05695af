package com.app.lrlisten.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.AppInstance;
import com.qd.smreader.common.data.AppGlobalDataManager;
import com.qd.smreader.zone.account.ChangeAccountActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers to (it must sit in the package's wxapi): hands the sign-in code to
 * the open account screen and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the "Wechat" share platform's settings.
        WXAPIFactory.createWXAPI(this, AppGlobalDataManager.getInstance().getSharePlatform("Wechat").appId, false)
                .handleIntent(getIntent(), this);
        // This screen has no view of its own. It closes as soon as the intent has been handed
        // over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a sign-in reply with errCode 0, which means success, is passed on. Share replies,
        // cancels and denials are dropped.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != 0) {
            return;
        }
        // Every open ChangeAccountActivity receives the code. If none is open, the code is
        // dropped.
        for (BaseActivity activity : AppInstance.getInstance().findActivities(new AppInstance.ActivityFilter() {
            @Override
            public boolean accept(BaseActivity activity) {
                return activity instanceof ChangeAccountActivity;
            }
        })) {
            ((ChangeAccountActivity) activity).onWeixinAuthorized(((SendAuth.Resp) resp).code);
        }
    }
}
