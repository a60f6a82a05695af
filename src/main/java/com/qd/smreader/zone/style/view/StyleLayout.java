package com.qd.smreader.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;
import com.qd.smreader.common.view.RefreshGroup;
import com.qd.smreader.common.view.TouchHandler;
import com.qd.smreader.zone.style.StyleDataLoader;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreader.zone.style.StylePagination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A style page: loads its forms from the backend into a list (one StyleView a form), pages on at
 * the list's end, refreshes on pull, keeps each row's tab choice, and shows a retry view on
 * failure.
 */
public class StyleLayout extends FrameLayout {
    public interface Callback {
        void onStyleLoaded(NdStyleFormData data);

        void onStyleFailed();
    }

    public interface OnStyleFormListener {
        void onStyleFormSelected(NdStyleFormData data);

        void onStyleFormCancel();
    }

    /** Where the list stood and the rows' tab choices, kept across a reload. */
    public static class HistoryState implements Parcelable {
        public static final Parcelable.Creator CREATOR = new HistoryStateCreator();
        int position;
        Bundle tabStates;

        HistoryState(int position, Bundle tabStates) {
            this.position = position;
            this.tabStates = tabStates;
        }

        /**
         * Reads in the order writeToParcel writes: the position, then the bundle.
         */
        HistoryState(Parcel source) {
            position = source.readInt();
            // Uses this class's loader so the bundle's contents can be read back.
            tabStates = source.readBundle(HistoryState.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeBundle(tabStates);
        }
    }

    final class FormAdapter extends BaseAdapter {
        private final ArrayList<StyleHelper.FormItem> items = new ArrayList<>();

        ArrayList<StyleHelper.FormItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a StyleView is reused; the header and footer views never come through the
            // adapter.
            StyleView view = convertView instanceof StyleView ? (StyleView) convertView : new StyleView(getContext());
            view.bind(StyleLayout.this, items.get(position).getForm(), position);
            // Building the last row starts the next page, so paging follows the rows shown, not a
            // scroll event. loadNextPage drops repeat calls.
            if (position == items.size() - 1) {
                loadNextPage();
            }
            return view;
        }
    }

    /** Takes the first page: fills the list, or shows the retry view. */
    final class FirstPageCallback implements StyleDataLoader.LoadCallback {
        @Override
        public void onDataLoaded(NdStyleFormData data, StylePagination pagination) {
            showPage(data);
        }

        @Override
        public void onPageError(StylePagination pagination) {
            showError();
        }

        @Override
        public void onPageLoaded(StylePagination pagination) {
            // loading clears only here or in showError, so no next page starts while the first is
            // loading.
            applyPagination(StyleLayout.this, pagination);
            loading = false;
        }
    }

    final FormAdapter adapter = new FormAdapter();
    final ViewGroup container = this;
    final View emptyView;
    final RefreshGroup refreshGroup;
    final ListView listView;
    final TextView footerView;
    final ProgressBar loadingView;
    SuperStyleView.OnStyleClickListener clickForwarder;
    final PaginationListener paginationListener = new PaginationListener(this);
    final TabStateListener tabStateListener = new TabStateListener(this);
    StylePagination currentPagination;
    boolean loading;
    boolean useCache;
    AbsListView.OnScrollListener scrollListener;
    View stickyView;
    View headerView;
    private String url;
    private Callback callback;
    private OnStyleFormListener styleFormListener;
    private TouchHandler touchHandler;
    private HistoryState mHistoryState;
    private Bundle tabStates = new Bundle();
    private final Map<String, Object> data = new HashMap<>();
    private StyleRefreshListener refreshListener;

    public StyleLayout(Context context) {
        this(context, null);
    }

    public StyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forwards to no outer listener until setOnStyleClickListener.
        clickForwarder = new StyleClickForwarder(this, null);
        refreshGroup = new RefreshGroup(context);
        refreshGroup.setOnRefreshListener(new StyleRefreshGroupListener(this));
        listView = new ListView(context);
        footerView = new TextView(context);
        footerView.setText(R.string.style_loading_more);
        footerView.setVisibility(GONE);
        // The footer can't be selected and stays hidden until a next page exists.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new StyleScrollListener(this));
        refreshGroup.addView(listView);
        addView(refreshGroup);
        TextView error = new TextView(context);
        error.setText(R.string.style_load_failed);
        error.setOnClickListener(new ReloadClickListener(this));
        // Not added here: showError adds it and loadStyles removes it.
        emptyView = error;
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        // Added after the refresh group, so the indicator is drawn over the list.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /** Sets the page's address; loadStyles loads it. */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnStyleFormListener(OnStyleFormListener listener) {
        styleFormListener = listener;
    }

    /** Hears the clicks that no form link handles. */
    public void setOnStyleClickListener(SuperStyleView.OnStyleClickListener listener) {
        // A new forwarder each call. One fetched earlier from getOnStyleClickListener still goes
        // to the old listener.
        clickForwarder = new StyleClickForwarder(this, listener);
    }

    /** The listener a host hands its own links to: it follows them as a form's link. */
    public SuperStyleView.OnStyleClickListener getOnStyleClickListener() {
        return clickForwarder;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setTouchHandler(TouchHandler handler) {
        touchHandler = handler;
    }

    /** A list header, and the view that stays pinned while the header scrolls (both optional). */
    public void setHeader(View header, View sticky) {
        headerView = header;
        // Every call adds one more header; headerView holds only the latest.
        listView.addHeaderView(header);
        stickyView = sticky;
        if (sticky != null) {
            // Added after the list and the loading indicator, so it is drawn over both.
            addView(sticky, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public ListView getListView() {
        return listView;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void setmHistoryState(HistoryState state) {
        mHistoryState = state;
        // Shares the history's bundle, so tab choices saved from now on go into it. A null state
        // starts with no choices.
        tabStates = state == null ? new Bundle() : state.tabStates;
    }

    public void saveTabIndex(String key, int index) {
        tabStates.putInt(key, index);
    }

    public void saveTabQuery(String key, boolean query) {
        tabStates.putBoolean(key, query);
    }

    public int getTabIndex(String key) {
        // A row with no saved choice starts on tab 0.
        return tabStates.getInt(key, 0);
    }

    public boolean getTabQuery(String key) {
        return tabStates.getBoolean(key, false);
    }

    public static String getTabKey(int position) {
        // Keyed by row position. After a reload that reorders rows, a choice stays with the
        // position, not the form.
        return "tab_" + position;
    }

    public static String getTabQueryKey(int position) {
        return "tab_query_" + position;
    }

    public static String getSubTabKey(int position) {
        return "sub_tab_" + position;
    }

    /**
     * Loads the page again from its first page.
     *
     * @param showLoading shows the loading indicator meanwhile
     */
    public void loadStyles(boolean showLoading, boolean useCache) {
        // Kept for the next-page loads.
        this.useCache = useCache;
        container.removeView(emptyView);
        loadingView.setVisibility(showLoading ? VISIBLE : GONE);
        // Set before the request so a last-row bind during the first load does not page on.
        loading = true;
        // Always restarts at page 1.
        currentPagination = new StylePagination(url, 1);
        StyleDataLoader.load(currentPagination, useCache, new FirstPageCallback());
    }

    /** Reloads the page; keepState keeps the list's place and tab choices. */
    public void refresh(boolean showLoading, boolean keepState) {
        // Built before the reload. keepState false also drops the tab choices. A refresh never
        // uses the cache.
        setmHistoryState(keepState ? new HistoryState(listView.getFirstVisiblePosition(), tabStates) : null);
        loadStyles(showLoading, false);
    }

    public void refresh(boolean showLoading, boolean keepState, Object extra) {
        refresh(showLoading, keepState);
    }

    static void reloadStyles(StyleLayout layout) {
        layout.refresh(false, true);
    }

    static void setLoading(StyleLayout layout, boolean loading) {
        layout.footerView.setVisibility(loading ? VISIBLE : GONE);
    }

    /** Shows the "loading more" footer while the pagination has a next page. */
    static void applyPagination(StyleLayout layout, StylePagination pagination) {
        // Once the last page is loaded the footer hides.
        setLoading(layout, pagination != null && pagination.hasNext());
    }

    void loadNextPage() {
        // One load at a time, and none past the last page.
        if (loading || currentPagination == null || !currentPagination.hasNext()) {
            return;
        }
        loading = true;
        // Advanced before the reply, so the next call pages on from this one.
        currentPagination = currentPagination.next();
        StyleDataLoader.load(currentPagination, useCache, new StyleDataListener(this));
    }

    void showPage(NdStyleFormData page) {
        loadingView.setVisibility(GONE);
        refreshGroup.setRefreshing(false);
        // Readable through getData("data_pyh_title").
        data.put("data_pyh_title", page.title);
        adapter.getItems().clear();
        // Replaces every row with this page's forms, all marked page 1.
        adapter.getItems().addAll(StyleHelper.buildFormItems(page, 1));
        adapter.notifyDataSetChanged();
        // Done after the rows are in. The state is not cleared, so each later showPage jumps to
        // the same place until setmHistoryState changes it.
        if (mHistoryState != null) {
            listView.setSelection(mHistoryState.position);
        }
        if (refreshListener != null) {
            // The old listener goes first, so at most one is registered.
            BookshelfEventHub.unregister(refreshListener);
            refreshListener = null;
        }
        // Registered only while attached, as onDetachedFromWindow unregisters. A page shown while
        // detached registers none until it loads again.
        if (!TextUtils.isEmpty(page.refreshKey) && isAttachedToWindow()) {
            refreshListener = new StyleRefreshListener(this, page.refreshKey);
            BookshelfEventHub.register(refreshListener);
        }
        // The callback hears first, then the form listener.
        if (callback != null) {
            callback.onStyleLoaded(page);
        }
        if (styleFormListener != null) {
            styleFormListener.onStyleFormSelected(page);
        }
    }

    void showError() {
        // Cleared so a retry or a next page can start.
        loading = false;
        loadingView.setVisibility(GONE);
        refreshGroup.setRefreshing(false);
        // The check keeps it from being added twice; adding a view that already has a parent
        // throws.
        if (emptyView.getParent() == null) {
            container.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (callback != null) {
            callback.onStyleFailed();
        }
        if (styleFormListener != null) {
            styleFormListener.onStyleFormCancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch handler sees events first, and one it consumes never reaches the list.
        if (touchHandler != null && touchHandler.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports the list's scroll ability so a parent knows whether this layout can still
        // scroll.
        return listView.canScrollVertically(direction);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (refreshListener != null) {
            // Otherwise the hub keeps holding the detached layout.
            BookshelfEventHub.unregister(refreshListener);
            refreshListener = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        // Keeps the first visible row and the tab choices.
        state.putParcelable("history", new HistoryState(listView.getFirstVisiblePosition(), tabStates));
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        // Set before reading so HistoryState can be rebuilt.
        bundle.setClassLoader(HistoryState.class.getClassLoader());
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // Nothing loads here; the next showPage jumps to the restored row.
        setmHistoryState((HistoryState) bundle.getParcelable("history"));
    }
}
