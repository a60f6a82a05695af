package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/** A community topic: its lines and the finish button, which closes the page for the launcher's tab. */
public class StyleCommunityTopicFormView extends FormView {
    public StyleCommunityTopicFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Rebuilds from scratch so a rebind does not duplicate the lines.
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            TextView line = new TextView(getContext());
            // Items must be StyleForm45.
            line.setText(((FormEntity.StyleForm45) item).title);
            addView(line);
        }
        // The finish button is always added last, even when there are no lines.
        TextView finish = new TextView(getContext());
        finish.setText(R.string.topic_finish);
        finish.setOnClickListener(new TopicFinishClickListener(this));
        addView(finish);
    }
}
