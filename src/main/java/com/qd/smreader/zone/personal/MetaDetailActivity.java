package com.qd.smreader.zone.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qd.netprotocol.NdTempl2Data;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.zone.personal.adapter.Templ2Adapter;
import com.qd.smreader.zone.style.StyleHelper;

/**
 * The personal-info screen: the user's template-2 entries, from the page it is opened with.
 */
public class MetaDetailActivity extends BaseActivity {
    /**
     * Starts empty; filled once the page arrives.
     */
    Templ2Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new Templ2Adapter(this);
        list.setAdapter(adapter);
        // a row with a link (its "more" arrow shows) opens it
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StyleHelper.handleAction(((NdTempl2Data.Entry) adapter.getItem(position)).actionUrl, view, null, false, false);
            }
        });
        setContentView(list);
        // The page is the "code_visit_url" that ScreenNdAction puts in for the "personal" action.
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, 0, UrlHelper.formatUrl(getIntent().getStringExtra("code_visit_url")),
                NdTempl2Data.class, null, null, new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        // notifyDataSetChanged must follow setEntryList, or the list keeps drawing
                        // the old rows.
                        adapter.setEntryList(((NdTempl2Data) result).entryList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                    }
                }, false);
    }
}
