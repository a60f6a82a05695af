package com.qd.smreader.zone.ndaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdActionData;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;

/**
 * "readuserdo": the user does something on the server (sign in, reply, hasten...). The server's
 * NdActionData says whether it took it (actionNewStatus 1) and what to tell the user.
 */
public final class ReaduserdoNdAction extends NdAction {
    /**
     * The registry key, and the name performActionWithTitle checks before asking for text.
     */
    public static final String NAME = "readuserdo";

    public interface ReaduserdoCallback {
        void onSuccess(NdActionData data);

        /** data is null when the server could not be reached. */
        void onFail(NdActionData data);
    }

    @Override
    public void run(Activity activity, Entity entity, ReaduserdoCallback callback) {
        // Sends the href as it stands; text is added only through runWithText.
        send(entity.getHref(), callback);
    }

    /**
     * Asks the user for the text (a comment, a reply) in a dialog titled with the action's label, and
     * sends it with the action as "content"; empty text is refused with a toast and sends nothing.
     */
    static void runWithText(Activity activity, final Entity entity, String title, final ReaduserdoCallback callback) {
        final EditText input = new EditText(activity);
        input.setHint(R.string.action_text_hint);
        new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(R.string.feedback_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so whitespace-only text counts as empty. The dialog still
                        // closes, because a button click dismisses an AlertDialog.
                        String text = input.getText().toString().trim();
                        if (text.isEmpty()) {
                            ToastUtils.show(R.string.action_text_empty);
                            return;
                        }
                        String href = entity.getHref();
                        // "act?id=5" becomes "act?id=5&content=hi%20there"; "act" becomes
                        // "act?content=hi%20there".
                        send(href + (href.contains("?") ? "&" : "?") + "content=" + Uri.encode(text), callback);
                    }
                })
                .setNegativeButton(R.string.dialog_simple_cancel, null).show();
    }

    private static void send(String href, final ReaduserdoCallback callback) {
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, 0, UrlHelper.formatUrl(href), NdActionData.class, null, null,
                new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        NdActionData data = (NdActionData) result;
                        // With no callback, the server's message is shown whatever the status.
                        if (callback == null) {
                            ToastUtils.show(data.message);
                        } else if (data.actionNewStatus == 1) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFail(data);
                        }
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        // A failed request gives onFail null data, as ReaduserdoCallback states.
                        if (callback == null) {
                            ToastUtils.show(R.string.current_net_suck);
                        } else {
                            callback.onFail(null);
                        }
                    }
                }, false);
    }
}
