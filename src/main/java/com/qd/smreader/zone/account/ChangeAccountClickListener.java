/*
 * Dispatches clicks on the change-account screen by view id: back, phone-number and invite-number
 * entry, account/password login, and Weibo, WeChat and QQ third-party login. Each login branch
 * hides the keyboard on both text fields, stores a loginType code on the activity (0 form, 1
 * Weibo, 3 WeChat, 2 QQ) and then starts that flow, whose results come back through the activity's
 * own callback objects. Platform keys and app ids are read from AppGlobalDataManager's
 * share-platform table, and a missing WeChat or QQ entry ends the click without starting anything.
 */
package com.qd.smreader.zone.account;

import android.view.View;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.PlatformConfig;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.common.data.AppGlobalDataManager;
import com.qd.smreader.util.CoverImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

final class ChangeAccountClickListener implements View.OnClickListener {
    final ChangeAccountActivity activity;

    ChangeAccountClickListener(final ChangeAccountActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.common_back:
			    activity.goBack();
			    return;
			    
			case R.id.right_view:
			    ChangeAccountActivity.openPhoneNumberInput(activity);
			    return;
			    
			case R.id.hint:
                ChangeAccountActivity.openInviteNumberInput(activity);
                return;
                
			case R.id.btn_login:
		        CoverImageLoader.hideKeyboard(activity.accountEdit);
		        CoverImageLoader.hideKeyboard(activity.passwordEdit);
		    	//统一登录按钮
		    	activity.loginType = 0;
		    	activity.login();
		    	return;
				
			//点击微博登录
			case R.id.login_weibo:
			    StatisticsReporter.onEvent(activity, 50302, "我的账户—第三方登录-选择微博登录方式");
			    CoverImageLoader.hideKeyboard(activity.accountEdit);
                CoverImageLoader.hideKeyboard(activity.passwordEdit);
		    	//授权获取信息并登入
		    	activity.loginType = 1;
		    	// The Weibo AuthInfo and SsoHandler are built only on the first click and kept on
		    	// the activity for reuse by later clicks.
		    	if (activity.authInfo == null) {
	                PlatformConfig.BaseSharePlatform sharePlatform = AppGlobalDataManager.getInstance().getSharePlatform("SinaWeibo");
	        		if (sharePlatform != null) {
	            		activity.authInfo = new AuthInfo(activity, sharePlatform.appKey, sharePlatform.redirectUrl, sharePlatform.scope);            	
	            		activity.ssoHandler = new SsoHandler(activity, activity.authInfo);
	        		}
				}
		    	
		    	activity.ssoHandler.authorize(activity.new WeiboAuthCallback());	    	
				return;
				
			//点击微信登录
			case R.id.login_weixin:
	            StatisticsReporter.onEvent(activity, 50302, "我的账户—第三方登录-选择微信登录方式");
			    CoverImageLoader.hideKeyboard(activity.accountEdit);
			    CoverImageLoader.hideKeyboard(activity.passwordEdit);
		    	//授权获取信息并登入
		    	activity.loginType = 3;
		    	
		    	PlatformConfig.BaseSharePlatform sharePlatform = AppGlobalDataManager.getInstance().getSharePlatform("Wechat");
        		if (sharePlatform == null) {
        			return;
        		}
		    	
		    	// A new API object is created on each click. The installed check comes first, so
		    	// when WeChat is absent only a toast appears and the app id is never registered.
		    	IWXAPI wxAPI = WXAPIFactory.createWXAPI(activity, sharePlatform.appId, true);
				if (!wxAPI.isWXAppInstalled()) {
					Toast.makeText(activity, "请先安装微信应用", Toast.LENGTH_SHORT).show();
					return;
				}
				// 将该应用注册到微信
				wxAPI.registerApp(sharePlatform.appId);
		    	  
		        //发送授权请求  
		        SendAuth.Req req = new SendAuth.Req();  
		        // snsapi_userinfo requests access to the user's profile, and the state string is
		        // echoed back unchanged in the WeChat response.
		        req.scope = "snsapi_userinfo";
		        req.state = "wechat_sdk_demo_test";
		        wxAPI.sendReq(req);		    	
				return;
				
			//点击QQ登录
			case R.id.login_qq:
                StatisticsReporter.onEvent(activity, 50302, "我的账户—第三方登录-选择QQ登录方式");
			    CoverImageLoader.hideKeyboard(activity.accountEdit);
                CoverImageLoader.hideKeyboard(activity.passwordEdit);
		    	//授权获取信息并登入
		    	activity.loginType = 2;
		    	// The Tencent instance and its login listener are created once and reused, and a
		    	// missing QQZone entry returns before either is made.
		    	if (activity.tencent == null) {
		    	    PlatformConfig.BaseSharePlatform qqPlatform = AppGlobalDataManager.getInstance().getSharePlatform("QQZone");
	        		if (qqPlatform == null) {
	        			return;
	        		}
		    		activity.tencent = Tencent.createInstance(qqPlatform.appId, activity);
		    		activity.qqLoginListener = activity.new QqLoginListener();
				}
		    	
		    	// A still-valid session is logged out first, so both branches end in the same
		    	// fresh login call on qqLoginListener.
		    	if (!activity.tencent.isSessionValid()) {
		    		activity.tencent.login(activity, "", activity.qqLoginListener);
				} else {
			    	activity.tencent.logout();
			    	activity.tencent.login(activity, "", activity.qqLoginListener);
				}
		    	
				return;
				
			default:
				return;
			}
	}
}
