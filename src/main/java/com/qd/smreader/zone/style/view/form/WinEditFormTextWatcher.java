/*
 * Keeps the feedback send button's enabled state in step with the content field, checking it again
 * on every text change.
 */
package com.qd.smreader.zone.style.view.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.lrlisten.R;
import com.qd.smreaderlib.util.TextHelper;

/**
 * 意见反馈表单输入监听器
 */
final class WinEditFormTextWatcher implements TextWatcher {
    final WinEditFormView formView;

    WinEditFormTextWatcher(WinEditFormView winEditFormView) {
        this.formView = winEditFormView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole edit field instead of using s, and finds the send button through the
        // root view on every change.
        this.formView.getRootView().findViewById(R.id.feedback_send).setEnabled(
                !TextHelper.isEmpty(this.formView.contentEdit.getText().toString()));
    }
}
