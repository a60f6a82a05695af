package com.qd.smreader.zone;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.zone.search.SearchItem;
import com.qd.smreader.zone.search.SearchUtils;
import com.qd.smreader.zone.style.view.FormView;
import com.qd.smreader.zone.style.view.StyleLayout;

import java.util.ArrayList;

/**
 * Search: typing lists the matching history, the server's keywords and its result form; a
 * chosen keyword shows its result page.
 */
public class SearchActivity extends BaseActivity {
    /**
     * The request carries the keyword; 5002 is the same data type that search passes to
     * pullNdData.
     */
    static class SearchRequest extends DataPullover.Request {
        Bundle args = new Bundle();

        SearchRequest() {
            super(5002);
        }
    }

    static class FormLayout extends LinearLayout {
        FormEntity entity;

        FormLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * This only drops the entity and leaves views already added in place; refresh hides the
         * layout once the entity is null.
         */
        void clearForm() {
            entity = null;
        }

        /**
         * Each call appends another FormView. A style that FormView.create has no view for adds
         * nothing, but it still becomes the entity. The cast needs this layout to be built with a
         * SearchActivity context.
         */
        void bindEntity(FormEntity form, Bundle extras) {
            entity = form;
            FormView view = FormView.create(getContext(), form.style);
            if (view != null) {
                view.styleClickListener = ((SearchActivity) getContext()).styleLayout.getOnStyleClickListener();
                view.bindForm(form, extras);
                addView(view);
            }
        }
    }

    static class FormController {
        FormLayout layout;

        void attach(FormLayout formLayout) {
            layout = formLayout;
        }

        /**
         * Visibility follows the entity: gone with none, visible with one. attach must come first.
         */
        void refresh() {
            layout.setVisibility(layout.entity == null ? View.GONE : View.VISIBLE);
        }
    }

    final class SearchAdapter extends BaseAdapter {
        ArrayList<SearchItem> items = new ArrayList<>();

        void setItems(ArrayList<SearchItem> list) {
            items = list;
        }

        /**
         * Trimmed, so the result page uses the same keyword that the debounced search used.
         */
        String getKeyword() {
            return searchInput.getText().toString().trim();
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
            // Rows are always plain TextViews, so a recycled view can be cast back.
            TextView row = convertView != null ? (TextView) convertView : new TextView(SearchActivity.this);
            SearchItem item = items.get(position);
            // Items of type 3 show the clear-history label instead of their keyword.
            row.setText(item.type == 3 ? getString(R.string.search_clear_history) : item.keyword);
            // The tag lets a click get the item back from its row.
            row.setTag(item);
            return row;
        }
    }

    EditText searchInput;
    View historyView;
    ArrayList<String> historyList;
    SearchAdapter searchAdapter;
    FormController formController = new FormController();
    FormLayout formLayout;
    ListView listView;
    StyleLayout styleLayout;
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        searchInput = (EditText) findViewById(R.id.search_input);
        findViewById(R.id.search_cancel).setOnClickListener(new CancelSearchClickListener(this));
        findViewById(R.id.search_clear).setOnClickListener(new ClearHistoryClickListener(this));
        historyView = findViewById(R.id.search_history);
        historyList = SearchUtils.getHistory();
        listView = (ListView) findViewById(R.id.search_list);
        formLayout = new FormLayout(this);
        // The form header isn't selectable. It takes list position 0, so list positions are one
        // ahead of adapter positions.
        listView.addHeaderView(formLayout, null, false);
        searchAdapter = new SearchAdapter();
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        styleLayout = (StyleLayout) findViewById(R.id.search_result);
        styleLayout.setCallback(new SearchStyleCallback(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Debounce: every edit cancels the pending search, so only text left unchanged for
                // 300 ms is searched. Typing "abc" quickly gives a single search for "abc".
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new SearchKeywordRunnable(SearchActivity.this, text.toString().trim()), 300);
            }
        });
        String keyword = getIntent().getStringExtra("keyword");
        // Setting the text fires afterTextChanged, so the starting keyword, or "" for the history,
        // is searched like typed text.
        performSearch(this, keyword == null ? "" : keyword);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending search so it can't touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Puts the keyword in the input (which lists its suggestions) and keeps it in the history. */
    static void performSearch(SearchActivity activity, String keyword) {
        // Fires the text watcher, which schedules search for this keyword.
        activity.searchInput.setText(keyword);
        activity.searchInput.setSelection(keyword.length());
        // Empty keywords never go into the history.
        if (!TextUtils.isEmpty(keyword)) {
            SearchUtils.addHistory(keyword);
        }
    }

    /** Asks for the keyword's suggestions, or lists the history for none. */
    static void search(SearchActivity activity, String keyword) {
        activity.styleLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        // The history header shows only with an empty keyword and a non-empty history.
        activity.historyView.setVisibility(TextUtils.isEmpty(keyword) && !activity.historyList.isEmpty() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(keyword)) {
            activity.formLayout.setVisibility(View.GONE);
            // An empty keyword sends no request; the list is the history alone.
            activity.searchAdapter.setItems(SearchUtils.withHistory(null, activity.historyList));
            activity.searchAdapter.notifyDataSetChanged();
            return;
        }
        SearchRequest request = new SearchRequest();
        request.args.putString("keyword", keyword);
        // The keyword is encoded so spaces or "&" can't break the query.
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, 5002, UrlHelper.formatUrl("search?keyword=" + Uri.encode(keyword)),
                NdStyleFormData.class, request, null, new SearchResultListener(activity), false);
    }

    /** Shows the result page of the keyword in the input. */
    void refreshResults() {
        // Cancels a pending suggestion search, which would switch the list back over the results.
        handler.removeCallbacksAndMessages(null);
        listView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);
        // The keyword comes from the input as it is now, trimmed.
        styleLayout.setUrl("page?id=search&keyword=" + Uri.encode(searchAdapter.getKeyword()));
        styleLayout.loadStyles(true, false);
    }
}
