// Stand-in for the WeChat open SDK's WXAPIFactory: sends requests to the WeChat app by intent; only WeChat's answer (a test's own call) completes a sign-in.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.opensdk.action.SEND_REQ";

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, whereas the WeChat SDK checks the WeChat app's signature
     * when it is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            registered = isWXAppInstalled();
            return registered;
        }

        /** Hands the request to the WeChat app; WeChat answers by starting the app's wxapi.WXEntryActivity. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            context.startActivity(new Intent(ACTION_SEND_REQ).setPackage(WECHAT_PACKAGE).putExtras(bundle)
                    .putExtra("wx_app_id", appId).putExtra("wx_caller_package", context.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        /** Reads WeChat's answer from the intent that started the entry screen. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle bundle = intent == null ? null : intent.getExtras();
            if (bundle == null || bundle.getInt("wx_type") != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(bundle);
            handler.onResp(resp);
            return true;
        }
    }
}
