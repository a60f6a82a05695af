/*
 * Generic message dialog with an optional title, a separator, cancel and confirm buttons and a
 * close control. onCreate inflates the layout, caches the views and gives each button a click
 * listener built around this dialog. The chained setters then change text and visibility. Because
 * the views are only looked up in onCreate, the setters need the dialog to be created first, for
 * example by calling show(); before that they hit null fields.
 */
package com.qd.smreader.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.common.view.TextView;

/**
 * 提示对话框
 */
public final class SimpleDialog extends BaseDialog {
    public interface DialogListener {
        void onConfirm(View view);

        void onCancel();

        void onDismiss();
    }

    /**
     * Package-visible so the package's click listener classes can read it. It stays null until
     * setListener is called.
     */
    DialogListener listener;

    private TextView title;
    private View separationLine;

    private TextView message;

    private TextView cancelButton;
    private View buttonGap;
    private TextView confirmButton;
    private View closeButton;

    public SimpleDialog(Context context) {
        super(context, R.style.completeCustomizedDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);

        title = (TextView) findViewById(R.id.dialog_simple_title);
        // The title starts hidden; only setTitleText makes it visible.
        title.setVisibility(View.GONE);
        separationLine = findViewById(R.id.dialog_simple_seperation_line);
        buttonGap = findViewById(R.id.dialog_simple_button_gap);
        message = (TextView) findViewById(R.id.dialog_simple_message);

        cancelButton = (TextView) findViewById(R.id.dialog_simple_cancel);
        cancelButton.setOnClickListener(new SimpleCancelClickListener(this));

        confirmButton = (TextView) findViewById(R.id.dialog_simple_confirm);
        confirmButton.setOnClickListener(new SimpleConfirmClickListener(this));

        closeButton = findViewById(R.id.dialog_simple_close);
        closeButton.setOnClickListener(new SimpleCloseClickListener(this));

        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
    }

    public SimpleDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleDialog setMessageText(String message) {
        // A null message leaves the layout's existing text in place.
        if (message != null) {
            this.message.setText(message);
        }
        return this;
    }

    public SimpleDialog setTitleText(String titleText) {
        this.title.setText(titleText);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleDialog setSeparatorVisible(boolean visible) {
        separationLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SimpleDialog setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
        return this;
    }

    public SimpleDialog setConfirmText(String confirmText) {
        this.confirmButton.setText(confirmText);
        return this;
    }

    public SimpleDialog hideCancelButton() {
        this.cancelButton.setVisibility(View.GONE);
        // The gap view beside the cancel button is hidden along with it.
        this.buttonGap.setVisibility(View.GONE);
        return this;
    }

    public SimpleDialog showCloseButton() {
        this.closeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleDialog setConfirmIconPadding(int padding) {
        // Always sets the same fixed drawable at the left of the confirm text. The argument only
        // sets the gap between the icon and the text, in pixels.
        this.confirmButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wechat_white, 0, 0, 0);
        this.confirmButton.setCompoundDrawablePadding(padding);
        return this;
    }
}
