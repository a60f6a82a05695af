package com.qd.smreader.zone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.zone.style.view.StyleLayout;

/**
 * The search home: its style page under a search bar; coming back from search refreshes it.
 */
public class SearchHomeActivity extends BaseActivity {
    String title;
    TextView titleView;
    StyleLayout styleLayout;
    final HomeHandler handler = new HomeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_page);
        // This screen hides the bottom bar.
        ShuCheng.setBottomBarVisibility(this, View.GONE);
        titleView = (TextView) findViewById(R.id.store_title);
        findViewById(R.id.store_search).setOnClickListener(new SearchBarClickListener(this));
        styleLayout = (StyleLayout) findViewById(R.id.store_layout);
        styleLayout.setCallback(new HomeStyleCallback(this));
        styleLayout.setUrl("page?id=searchhome");
        styleLayout.loadStyles(true, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart isn't called on first start, so only coming back to the screen posts message 0
        // to HomeHandler; onCreate does the first load itself.
        handler.sendEmptyMessage(0);
    }

    static void setTitleText(SearchHomeActivity activity, String text) {
        activity.titleView.setText(text);
    }

    void refreshHome() {
        styleLayout.refresh(false, true);
    }
}
