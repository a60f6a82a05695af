package com.qd.smreader.zone.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.AppInstance;

/**
 * Shows the result of an account action in a dialog. After a switch to another account the
 * open chat screens, which belong to the old one, are closed.
 */
public class ShowResultActivity extends BaseActivity {
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_ACCOUNT_CHANGED = "accountChanged";
    static final int DIALOG_RESULT = 1;
    static final int DIALOG_ACCOUNT_CHANGED = 2;

    Dialog dialog;
    int dialogId;

    /**
     * accountChanged picks the dialog and makes onCreate close the chat screens.
     */
    static void show(Activity activity, String message, boolean accountChanged) {
        activity.startActivity(new Intent(activity, ShowResultActivity.class).putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_ACCOUNT_CHANGED, accountChanged));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as a plain result.
        boolean accountChanged = getIntent().getBooleanExtra(EXTRA_ACCOUNT_CHANGED, false);
        dialogId = accountChanged ? DIALOG_ACCOUNT_CHANGED : DIALOG_RESULT;
        if (accountChanged) {
            // The chat room, the room list, and the user and more-detail screens all belong to the
            // old account.
            AppInstance.ActivityFilter[] chatFilters = { new ChatRoomFilter(this), new ChatRoomListFilter(this),
                    new ChatUserDetailFilter(this), new ChatMoreDetailFilter(this) };
            for (AppInstance.ActivityFilter filter : chatFilters) {
                for (BaseActivity chat : AppInstance.getInstance().findActivities(filter)) {
                    chat.finish();
                }
            }
        }
        // A managed dialog: onCreateDialog builds it for this id, with the message from the
        // intent.
        showDialog(dialogId);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // No parent: the dialog gives the view its place.
        View content = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        ((TextView) content.findViewById(R.id.result_message)).setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        content.findViewById(R.id.confirm).setOnClickListener(new ShowResultConfirmListener(this));
        dialog = new AlertDialog.Builder(this).setView(content)
                .setNegativeButton(R.string.account_result_close, new ShowResultClickListener(this))
                .setOnKeyListener(new ShowResultKeyListener(this))
                .setOnCancelListener(id == DIALOG_ACCOUNT_CHANGED ? new ShowResultCancelListener(this)
                        : new ShowResultFinishOnCancelListener(this))
                .create();
        return dialog;
    }

    /** Cancelling the account-changed dialog: the managed dialog goes for good and the screen closes. */
    static void removeDialogAndFinish(ShowResultActivity activity) {
        // Removing it drops the managed dialog, so it is not kept for the id once the screen goes.
        activity.removeDialog(activity.dialogId);
        activity.finish();
    }
}
