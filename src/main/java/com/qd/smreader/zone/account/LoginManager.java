/*
 * Shared gate run before account-dependent actions. It checks the network, then whether zone data
 * is loaded, and calls the caller's LoginCallback.logined() either at once or after a session load
 * behind a waiting screen.
 */
package com.qd.smreader.zone.account;

import android.app.Activity;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.download.HttpDownloader;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreaderlib.util.LogUtils;

public final class LoginManager {
    private static volatile LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public interface LoginCallback {
        void logined();
    }

    /**
     * Synchronized, so checks run one at a time. A null activity or callback does nothing, and
     * with no network only a toast is shown and the callback is never called.
     */
    public synchronized void checkLogin(final Activity activity, final LoginCallback callback) {
    	if (activity == null || callback == null) {
    		return;
    	}
    	
        if (!HttpDownloader.isConnected()) {
            ToastUtils.show(R.string.current_net_suck, Toast.LENGTH_SHORT);
            return;
        }
     
        if (!ZoneDataHelper.isLoaded()) {
            // Only a BaseActivity can show the waiting screen that carries LoginWaitRunnable.
            // Other activities just get a log line and no callback.
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).showWaiting(new LoginWaitRunnable(this, activity, callback));
            } else {
                LogUtils.e("the activity is not instanceof BaseActivity!");
            }
            return;
        }
    
        callback.logined();
    }
}
