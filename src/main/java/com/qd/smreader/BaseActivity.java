package com.qd.smreader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qd.smreader.common.AppInstance;

/**
 * Base of the app's screens: registers itself with AppInstance and shows the waiting indicator.
 */
public class BaseActivity extends Activity {
    /** Told when the waiting indicator appears (true) or goes away (false), with its type. */
    public interface OnShowStateListener {
        void onShowStateChanged(boolean shown, int type);
    }

    /**
     * Its queue is cleared in onDestroy, so posted and delayed work never runs after the screen is
     * destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar waitingView;
    private boolean waitingCancelable;
    private int waitingType;
    private OnShowStateListener showStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppInstance lists the live screens from onCreate until onDestroy. WXEntryActivity looks
        // up screens there.
        AppInstance.getInstance().add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this screen the current one.
        AppInstance.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        AppInstance.getInstance().remove(this);
        super.onDestroy();
    }

    public void setOnShowStateListener(OnShowStateListener listener) {
        showStateListener = listener;
    }

    /** Shows the waiting indicator; a cancelable one goes away on BACK. */
    public void showWaiting(boolean cancelable, int type) {
        waitingCancelable = cancelable;
        waitingType = type;
        // Created on the first show and added centered to the decor view. Later calls reuse it.
        if (waitingView == null) {
            waitingView = new ProgressBar(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ((ViewGroup) getWindow().getDecorView()).addView(waitingView, params);
        } else if (waitingView.getVisibility() == ProgressBar.VISIBLE) {
            // Already showing, so the listener is not told again. The type and cancelable values
            // were still updated, and hideWaiting reports the latest type.
            return;
        }
        waitingView.setVisibility(ProgressBar.VISIBLE);
        if (showStateListener != null) {
            showStateListener.onShowStateChanged(true, type);
        }
    }

    public void showWaiting(int type) {
        showWaiting(false, type);
    }

    /** Shows the waiting indicator, then runs the work; the work's end must call hideWaiting(). */
    public void showWaiting(Runnable work) {
        // Posting lets the indicator appear before the work runs on the main thread.
        showWaiting(false, 0);
        handler.post(work);
    }

    public void hideWaiting() {
        // Hiding when nothing is shown is a no-op, with no listener call.
        if (!isWaiting()) {
            return;
        }
        waitingView.setVisibility(ProgressBar.GONE);
        if (showStateListener != null) {
            showStateListener.onShowStateChanged(false, waitingType);
        }
    }

    public boolean isWaiting() {
        return waitingView != null && waitingView.getVisibility() == ProgressBar.VISIBLE;
    }

    public void runOnUiThread(Runnable action, long delayMillis) {
        // Runs on the main thread after the delay, unless the screen is destroyed first.
        handler.postDelayed(action, delayMillis);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is always consumed while waiting. Only a cancelable indicator goes away, so a
        // non-cancelable one blocks BACK.
        if (keyCode == KeyEvent.KEYCODE_BACK && isWaiting()) {
            if (waitingCancelable) {
                hideWaiting();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
