package com.qd.smreader.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The store tab: the store page, whose header fades in as the page scrolls; search opens the
 * search home.
 */
public class BookStoreActivity extends AbstractTabActivity {
    View headerView;

    @Override
    int getTabIndex() {
        // This screen's place in ShuCheng's tab bar.
        return 1;
    }

    @Override
    String getPageUrl() {
        return "page?id=store";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Found in store_page, which super.onCreate has already set as the content.
        headerView = findViewById(com.app.lrlisten.R.id.store_header);
        // Starts fully transparent; the scroll listener raises it as the page scrolls.
        com.nineoldandroids.view.ViewHelper.setAlpha(headerView, 0f);
        // Once the header has its height: the fade divides by it.
        headerView.post(() -> styleLayout.setOnScrollListener(new BookStoreScrollListener(this)));
        findViewById(com.app.lrlisten.R.id.store_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BookStoreActivity.this, SearchHomeActivity.class));
            }
        });
    }
}
