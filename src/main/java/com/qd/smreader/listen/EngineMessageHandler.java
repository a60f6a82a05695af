/*
 * Turns the default engine's status messages into calls on its speech callback and changes to its
 * own state. Every message first removes message 0 from timeoutHandler and hides the waiting
 * indicator. Then what selects the case: 1 forwards progress from arg1, 3 finishes initialization
 * and starts speech that was queued while it ran, 4 reports a result of 0, and 5 reports an error.
 */
package com.qd.smreader.listen;

import android.os.Handler;
import android.os.Message;

import com.app.lrlisten.R;

// 引擎的状态监听
final class EngineMessageHandler extends Handler {
    final DefaultTtsEngine engine;

    EngineMessageHandler(DefaultTtsEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.engine.timeoutHandler.removeMessages(0);
        this.engine.hideWaiting();
        switch (msg.what) {
            case 1:
                if (this.engine.engineCallback != null) {
                    this.engine.engineCallback.onSpeechProgress(msg.arg1);
                    return;
                }
                return;
            case 3:
                DefaultTtsEngine.onInitSuccess(this.engine);
                this.engine.initFailed = false;
                if (this.engine.speakPending) {
                    DefaultTtsEngine.applyParams(this.engine);
                    this.engine.startPending();
                    return;
                }
                return;
            case 4:
                if (this.engine.engineCallback != null) {
                    this.engine.engineCallback.onSpeechResult(0, null);
                    return;
                }
                return;
            case 5:
                // Only arg1 -200 is handled: initFailed is set and the callback gets -200 with the
                // init error text; other values of message 5 are ignored.
                if (msg.arg1 == -200) {
                    String errMsg = this.engine.getActivity().
                        getString(R.string.tts_engine_init_error);
                    this.engine.initFailed = true;
                    if (this.engine.engineCallback != null) {
                        this.engine.engineCallback.onSpeechResult(-200, errMsg);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
