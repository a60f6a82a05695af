package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.style.view.FormView;

/** The feedback form: a text field and Send, which is enabled only with text and sends it with the form's action. */
public class WinEditFormView extends FormView {
    EditText contentEdit;

    public WinEditFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        contentEdit = new EditText(getContext());
        // The hint is the first item's title. That item must be a StyleForm45.
        contentEdit.setHint(((FormEntity.StyleForm45) formEntity.dataItemList.get(0)).title);
        addView(contentEdit);
        TextView send = new TextView(getContext());
        send.setId(R.id.feedback_send);
        send.setText(R.string.feedback_send);
        // Send starts disabled. The watcher added last is registered only after both views exist.
        send.setEnabled(false);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "<scheme><action>(<href><text>)". The text is Uri.encode'd, so "a b" goes
                // in as "a%20b".
                NdAction.Entity action = NdAction.Entity.parse(formEntity.tabButtonAction);
                NdActionDispatcher.performAction(getActivity(), NdAction.SCHEME + action.getAction() + "(" + action.getHref()
                        + Uri.encode(contentEdit.getText().toString()) + ")", "", null, null);
                // Cleared after sending, which also runs the text watcher.
                contentEdit.setText("");
            }
        });
        addView(send);
        contentEdit.addTextChangedListener(new WinEditFormTextWatcher(this));
    }
}
