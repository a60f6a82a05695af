package com.qd.smreader.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.app.lrlisten.R;

/**
 * The app's dialog. Subclasses set their own content; a Builder makes an alert with a title,
 * message, choice list and buttons.
 */
public class BaseDialog extends Dialog {
    /**
     * Set only by Builder.create(). It is null for subclasses, which set their own content.
     */
    AlertController alert;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built on the first show, so it reads the params as they are then.
        if (alert != null) {
            alert.installContent();
        }
    }

    public static class Builder {
        private final AlertController.AlertParams params;

        public Builder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        /** A string resource; another kind of resource (e.g. a colour) leaves no title. */
        public Builder setTitle(int titleId) {
            params.titleId = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            params.messageId = messageId;
            return this;
        }

        /** Items from an array resource, one checked; a tap checks it and tells the listener. */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            // Replaces any items set earlier. An isMultiChoice left over from setMultiChoiceItems
            // stays and wins.
            params.items = params.context.getResources().getTextArray(itemsId);
            params.checkedItem = checkedItem;
            params.onClickListener = listener;
            params.isSingleChoice = true;
            return this;
        }

        /** Items from an array resource, those true in checkedItems checked; a tap toggles one. */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            // checkedItems is updated in place as items are toggled.
            params.items = params.context.getResources().getTextArray(itemsId);
            params.checkedItems = checkedItems;
            params.onCheckboxClickListener = listener;
            params.isMultiChoice = true;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.positiveTextId = textId;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.negativeTextId = textId;
            params.negativeListener = listener;
            return this;
        }

        /**
         * Defaults to true.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public BaseDialog create() {
            // Always uses the completeCustomizedDialog theme.
            BaseDialog dialog = new BaseDialog(params.context, R.style.completeCustomizedDialog);
            // The dialog shares the builder's params, so setters called after create() but before
            // the first show still take effect.
            dialog.alert = new AlertController(dialog, params);
            dialog.setCancelable(params.cancelable);
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
