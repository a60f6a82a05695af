package com.qd.smreader.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.TabGroup;
import com.qd.smreader.zone.style.StyleDataLoader;
import com.qd.smreader.zone.style.StylePagination;

/**
 * One row of a StyleLayout: a form's tabs (each tab's page loads into the row), its form view and
 * its "more" button (newTabButtonAction).
 */
public class StyleView extends SuperStyleView {
    /**
     * Set by bind; the same entity and position together mean the row is already built.
     */
    FormEntity entity;
    int position;
    StylePagination currentPagination;
    View loadingView;
    View emptyView;
    TabGroup tabGroup;
    FormView formView;
    final LinearLayout body;
    /**
     * Values saved by the row's views; they survive rebinds until a different form is bound here.
     */
    private final Bundle states = new Bundle();

    public StyleView(Context context) {
        super(context);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
    }

    public FormEntity getFormEntity() {
        return entity;
    }

    /** Keeps a value of the row (e.g. a pager's page) across rebinds of the same form. */
    public void saveState(String key, int value) {
        states.putInt(key, value);
    }

    public int getState(String key, int defaultValue) {
        return states.getInt(key, defaultValue);
    }

    void bind(StyleLayout layout, FormEntity formEntity, int itemPosition) {
        // The list binds rows again on any relayout (the soft keyboard's too): the same form keeps
        // its views, with what the user typed or expanded in them.
        if (formEntity == entity && itemPosition == position) {
            return;
        }
        // A form that only moved to a new position keeps its saved values, but its views are still
        // rebuilt below.
        if (formEntity != entity) {
            states.clear();
        }
        styleLayout = layout;
        entity = formEntity;
        position = itemPosition;
        styleClickListener = layout.clickForwarder;
        paginationCallback = layout.paginationListener;
        tabStateCallback = layout.tabStateListener;
        // A fresh bundle on each bind, so clicks report the row's current position and not an
        // earlier one.
        clickExtras = new Bundle();
        clickExtras.putInt("item_position", itemPosition);
        // The row is rebuilt from scratch. The tabs and pagination are reset so that a form
        // without tabs keeps none of the previous form's.
        removeAllViews();
        body.removeAllViews();
        tabGroup = null;
        currentPagination = null;
        if (entity.tabList != null && !entity.tabList.isEmpty()) {
            CharSequence[] titles = new CharSequence[entity.tabList.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = entity.tabList.get(i).title;
            }
            tabGroup = new TabGroup(getContext());
            // The tab shown is the one the layout holds for this position, so a rebuilt row
            // reopens the user's last tab.
            tabGroup.setTabs(titles, layout.getTabIndex(StyleLayout.getTabKey(position)));
            tabGroup.setOnTabSelectedListener(new StyleViewTabListener(this));
            tabGroup.setOnTabChangeListener(new TabGroup.OnTabChangeListener() {
                @Override
                public void onTabChanged(int index) {
                    selectTab(index);
                }
            });
            addView(tabGroup);
        }
        addView(body);
        ProgressBar progress = new ProgressBar(getContext());
        // INVISIBLE rather than GONE, so the bar keeps its space and showing it does not shift the
        // views below.
        progress.setVisibility(INVISIBLE);
        loadingView = progress;
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyView = new View(getContext());
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        if (!TextUtils.isEmpty(entity.newTabButtonAction)) {
            TextView more = new TextView(getContext());
            more.setText(R.string.style_more);
            more.setOnClickListener(new StyleViewClickListener(this));
            addView(more);
        }
        // The tab's page loads only when the layout reports a tab query for this position
        // (selectTab records one). Otherwise the form's own content is shown.
        if (tabGroup != null && layout.getTabQuery(StyleLayout.getTabQueryKey(position))) {
            loadTab(tabGroup.getSelectedTab());
        } else {
            showForm(entity);
        }
    }

    void showForm(FormEntity form) {
        body.removeAllViews();
        // A style with no view leaves the body empty.
        formView = FormView.create(getContext(), form.style);
        if (formView != null) {
            formView.setStyleView(this);
            formView.bindForm(form, clickExtras);
            body.addView(formView);
        }
    }

    /** The user chose a tab: keep the choice for this row and load the tab's page. */
    void selectTab(int index) {
        if (tabStateCallback != null) {
            Bundle state = new Bundle();
            state.putInt("item_position", position);
            state.putInt("item_tabindex", index);
            state.putBoolean("item_tabindex_query", true);
            tabStateCallback.onTabStateChanged(state);
        }
        loadTab(index);
    }

    private void loadTab(int index) {
        // Needs a non-null tabList and an index within it. Every load starts again at page 1 and
        // replaces the earlier pagination.
        currentPagination = new StylePagination(entity.tabList.get(index).href, 1);
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        if (paginationCallback != null) {
            paginationCallback.onLoadingChanged(true);
        }
        StyleDataLoader.load(currentPagination, false, new StyleViewDataListener(this));
    }

    /** A tab's page came: show its first form and hand its paging to the layout. */
    static void updatePagination(StyleView view, StylePagination pagination) {
        // Only the first form of the page is shown. With no data or no forms, the body keeps what
        // it had.
        if (pagination.data != null && !pagination.data.formList.isEmpty()) {
            view.showForm(pagination.data.formList.get(0));
        }
        if (view.paginationCallback != null) {
            // Loading ends whether or not the page had forms. Paging is passed on only while there
            // is a next page.
            view.paginationCallback.onLoadingChanged(false);
            if (pagination.hasNext()) {
                view.paginationCallback.onPaginationChanged(pagination);
            }
        }
    }
}
