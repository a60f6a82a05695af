package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.view.TabGroup;
import com.qd.smreader.setting.SettingConfig;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreader.zone.style.view.FormView;

import java.util.ArrayList;

/**
 * A widget built from items (StyleForm7.type): links, copy/open buttons, sign and check-in, the
 * sign reminder switch, keyword chips, and pages, comments and the sign calendar loaded inline.
 */
public class StyleWidgetMockFormView extends FormView {
    /**
     * One DataPullover per widget, kept for its whole life.
     */
    final DataPullover dataPullover = new DataPullover();
    StyleDetailHastenFormView hastenFormView;
    LinearLayout contentView;

    public StyleWidgetMockFormView(Context context) {
        super(context);
    }

    /** The view of a form loaded into the widget, bound with the extras; null for a style without one. */
    static FormView createFormView(StyleWidgetMockFormView owner, int position, FormEntity entity, Bundle extras) {
        // FormView.create returns null for a style without a view, and that null is passed on.
        FormView view = FormView.create(owner.getContext(), entity.style);
        if (view != null) {
            // The style view is set before bindForm, so the form has it while binding.
            if (owner.getStyleView() != null) {
                view.setStyleView(owner.getStyleView());
            }
            view.bindForm(entity, extras);
        }
        return view;
    }

    /**
     * Hands the link to StyleHelper.handleAction with this view as the source.
     */
    void processHref(String href) {
        StyleHelper.handleAction(href, this, null, false, true);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        // Cleared on every bind; nothing in this method sets it again.
        hastenFormView = null;
        // All items go into contentView, in list order.
        contentView = new LinearLayout(getContext());
        contentView.setOrientation(VERTICAL);
        addView(contentView);
        LinearLayout firstLayout = new LinearLayout(getContext());
        LinearLayout secondLayout = new LinearLayout(getContext());
        firstLayout.setOrientation(VERTICAL);
        secondLayout.setOrientation(VERTICAL);
        // One keyword view serves all keyword items: it is created at the first and rebound with
        // each later one.
        MockKeyWordFormView keywords = null;
        ArrayList<CharSequence> pages = new ArrayList<>();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm7 form = (FormEntity.StyleForm7) item;
            NdAction.Entity entity = NdAction.Entity.parse(form.href);
            View.OnClickListener listener = null;
            // String.valueOf turns a null type into "null", which lands in default instead of
            // throwing.
            switch (String.valueOf(form.type)) {
                case "keyword":
                    if (keywords == null) {
                        keywords = new MockKeyWordFormView(getContext());
                        if (getStyleView() != null) {
                            keywords.setStyleView(getStyleView());
                        }
                        contentView.addView(keywords);
                    }
                    // Each keyword item is bound as a form of its own.
                    keywords.bindForm(form, bundle);
                    // Items with their own view skip the caption button below. Only the break
                    // cases and default get one.
                    continue;
                case "page":
                    pages.add(form.caption);
                    // Each page gets the index of its caption in pages, 0 for the first. All pages
                    // share the two layouts.
                    new MockFormDataCallback(this, pages.size() - 1, firstLayout, secondLayout, bundle).onActionResult(0, entity);
                    continue;
                case "comment":
                    // Comments get their own column at the item's place in the list.
                    LinearLayout comments = new LinearLayout(getContext());
                    comments.setOrientation(VERTICAL);
                    contentView.addView(comments);
                    new WidgetMockCommentCallback(this, 0, comments, comments, bundle).onActionResult(0, entity);
                    continue;
                case "calendar":
                    // The calendar fills an empty row at the item's place.
                    LinearLayout calendar = new LinearLayout(getContext());
                    contentView.addView(calendar);
                    new WidgetMockSignCallback(this, calendar, null).onActionResult(0, entity);
                    continue;
                case "notice":
                    // A fresh SettingConfig for each notice item. The switch starts selected when
                    // the sign notice is on.
                    SettingConfig settings = new SettingConfig();
                    ImageView notice = new ImageView(getContext());
                    notice.setImageResource(R.drawable.bg_other_style_item_selector);
                    notice.setSelected(settings.isSignNoticeEnabled());
                    notice.setOnClickListener(new WidgetMockToggleClickListener(this, settings, notice));
                    contentView.addView(notice);
                    continue;
                case "throttled":
                    listener = new WidgetMockThrottledClickListener(this, form);
                    break;
                case "copy":
                    listener = new WidgetMockCopyClickListener(this, form);
                    break;
                case "open":
                    listener = new WidgetMockOpenClickListener(this, form);
                    break;
                case "sign":
                    listener = new WidgetMockSignClickListener(this);
                    break;
                case "checkin":
                    listener = new WidgetMockCheckInClickListener(this);
                    break;
                default:
                    listener = new WidgetMockFormClickListener(this, form);
            }
            TextView button = new TextView(getContext());
            button.setText(form.caption);
            button.setOnClickListener(listener);
            contentView.addView(button);
        }
        // The tabs and both layouts go last, after every other item, wherever the page items
        // stood. Without page items there are no tabs.
        if (!pages.isEmpty()) {
            TabGroup tabs = new TabGroup(getContext());
            // The first tab starts selected.
            tabs.setTabs(pages.toArray(new CharSequence[0]), 0);
            tabs.setOnTabChangeListener(new MockFormTabListener(this));
            contentView.addView(tabs);
            contentView.addView(firstLayout);
            contentView.addView(secondLayout);
        }
    }
}
