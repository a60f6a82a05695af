package com.qd.smreader.zone;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.common.view.RefreshDispatcher;
import com.qd.smreader.common.view.RefreshListLayout;

/**
 * The books a filter ("code_visit_url") finds, a page at a time; a pull reloads.
 */
public class SearchFilterActivity extends BaseActivity {
    RefreshListLayout refreshView;
    RefreshDispatcher dispatcher;
    ArrayAdapter<String> adapter;
    /**
     * The last page loaded, counted from 1; it stays 0 until the first page arrives.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        refreshView = new RefreshListLayout(this);
        refreshView.setAdapter(adapter);
        refreshView.setListener(new FilterListListener(this));
        dispatcher = new RefreshDispatcher(this);
        dispatcher.addView(refreshView);
        dispatcher.setListener(new FilterRefreshListener(this));
        setContentView(dispatcher);
        loadPage(0);
    }

    /** 0 loads the first page afresh; a step n the n-th page after the last one loaded. */
    void loadPage(int step) {
        // For example, pageIndex 3 with step 1 asks for page 4, and step 0 always asks for page 1.
        final int page = step == 0 ? 1 : pageIndex + step;
        refreshView.setLoading(true);
        // The filter URL must already hold a query, since the page is appended with "&".
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, 0, UrlHelper.formatUrl(getIntent().getStringExtra("code_visit_url") + "&pageindex=" + page),
                NdStyleFormData.class, null, null, new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        NdStyleFormData data = (NdStyleFormData) result;
                        // The list is cleared only when page 1 arrives, so old rows stay up until
                        // a reload answers.
                        if (page == 1) {
                            adapter.clear();
                        }
                        for (FormEntity form : data.formList) {
                            for (FormEntity.StyleForm item : form.dataItemList) {
                                // Only StyleForm3 rows are listed, by their left text; other forms
                                // are skipped.
                                if (item instanceof FormEntity.StyleForm3) {
                                    adapter.add(((FormEntity.StyleForm3) item).left);
                                }
                            }
                        }
                        // The page index moves only on success, so after an error the same page is
                        // asked for again.
                        pageIndex = page;
                        dispatcher.setRefreshing(false);
                        // Set true once the last page is in (page 5 of pageCount 5), and false
                        // while pages remain.
                        refreshView.setLoading(page >= data.pageCount);
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        dispatcher.setRefreshing(false);
                        refreshView.setLoading(false);
                    }
                }, false);
    }
}
