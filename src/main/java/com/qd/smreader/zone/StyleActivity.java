package com.qd.smreader.zone;

import android.os.Bundle;

import com.qd.smreader.BaseActivity;

/**
 * The style page for the URL in the extra "code_visit_url" (bare: the style area writes the page).
 */
public class StyleActivity extends BaseActivity {
    String visitUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visitUrl = getIntent().getStringExtra("code_visit_url");
    }
}
