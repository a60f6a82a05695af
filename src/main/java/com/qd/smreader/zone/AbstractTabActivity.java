package com.qd.smreader.zone;

import android.os.Bundle;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.zone.style.view.StyleLayout;

/**
 * A tab screen of ShuCheng showing a style page; the page names the title.
 */
public abstract class AbstractTabActivity extends BaseActivity {
    String title;
    TextView titleView;
    StyleLayout styleLayout;

    abstract int getTabIndex();

    abstract String getPageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_page);
        titleView = (TextView) findViewById(R.id.store_title);
        styleLayout = (StyleLayout) findViewById(R.id.store_layout);
        // Callback and URL are set before loadStyles, so the first load uses them.
        styleLayout.setCallback(new TabStyleCallback(this));
        styleLayout.setUrl(getPageUrl());
        ShuCheng.bindTabBar(this, getTabIndex());
        // The tab bar is bound before the first load.
        styleLayout.loadStyles(true, true);
    }

    void setTabTitle(String text) {
        titleView.setText(text);
    }
}
