/*
 * Dialog button handler that cancels the dialog. Unlike dismiss, cancel also runs the dialog's
 * cancel listener if one is set.
 */
package com.qd.smreader.zone.style.view.form;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final StyleCommentFormView owner;

    DialogCancelListener(StyleCommentFormView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
