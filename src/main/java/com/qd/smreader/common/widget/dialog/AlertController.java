package com.qd.smreader.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lays out a BaseDialog built by its Builder: title, message, choice list, then the buttons.
 */
final class AlertController {
    /**
     * Filled by BaseDialog.Builder and read when the dialog is first created. 0 in an id field
     * means none, and checkedItem -1 means nothing checked.
     */
    static final class AlertParams {
        final Context context;
        int titleId;
        int messageId;
        CharSequence[] items;
        boolean isSingleChoice;
        int checkedItem = -1;
        DialogInterface.OnClickListener onClickListener;
        boolean isMultiChoice;
        boolean[] checkedItems;
        DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
        int positiveTextId;
        DialogInterface.OnClickListener positiveListener;
        int negativeTextId;
        DialogInterface.OnClickListener negativeListener;
        boolean cancelable = true;

        AlertParams(Context context) {
            this.context = context;
        }
    }

    static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private final BaseDialog dialog;
    private final AlertParams params;

    AlertController(BaseDialog dialog, AlertParams params) {
        this.dialog = dialog;
        this.params = params;
    }

    void installContent() {
        Context context = params.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp, e.g. 32 px at density 2.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // Only a string resource makes a title. getResourceTypeName throws for an id that does not
        // exist.
        if (params.titleId != 0 && "string".equals(context.getResources().getResourceTypeName(params.titleId))) {
            content.addView(text(context.getText(params.titleId), 18));
        }
        if (params.messageId != 0) {
            content.addView(text(context.getText(params.messageId), 15));
        }
        if (params.items != null) {
            content.addView(createListView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        // Negative is added first, so it sits left of positive in the row.
        addButton(buttons, params.negativeTextId, params.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(buttons, params.positiveTextId, params.positiveListener, DialogInterface.BUTTON_POSITIVE);
        // The row is added only when some button has text.
        if (buttons.getChildCount() > 0) {
            content.addView(buttons);
        }
        dialog.setContentView(content);
    }

    private TextView text(CharSequence text, int sizeSp) {
        TextView view = new TextView(params.context);
        view.setText(text);
        // Sizes are in sp.
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF333333);
        return view;
    }

    private void addButton(LinearLayout buttons, int textId, final DialogInterface.OnClickListener listener, final int which) {
        if (textId == 0) {
            return;
        }
        Button button = new Button(params.context);
        button.setText(textId);
        // The standard button ids let code find the buttons with findViewById.
        button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button always dismisses after its listener, whether or not one is set.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        // Buttons share the row equally.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private ListView createListView() {
        final RecycleListView listView = new RecycleListView(params.context);
        listView.setId(android.R.id.list);
        // Multi-choice wins if both choice setters were used, since isMultiChoice is checked
        // first.
        if (params.isMultiChoice) {
            listView.setAdapter(new CheckedItemAdapter(params, params.context, params.items, listView));
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            listView.setAdapter(new ArrayAdapter<>(params.context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, params.items));
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // The checked item is also scrolled into view.
            if (params.checkedItem >= 0) {
                listView.setItemChecked(params.checkedItem, true);
                listView.setSelection(params.checkedItem);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView updates the checked state before calling this, so isItemChecked gives
                // the new state. It is copied back into the caller's checkedItems array.
                if (params.isMultiChoice) {
                    if (params.checkedItems != null) {
                        params.checkedItems[position] = listView.isItemChecked(position);
                    }
                    if (params.onCheckboxClickListener != null) {
                        params.onCheckboxClickListener.onClick(dialog, position, listView.isItemChecked(position));
                    }
                } else if (params.onClickListener != null) {
                    params.onClickListener.onClick(dialog, position);
                }
            }
        });
        return listView;
    }
}
