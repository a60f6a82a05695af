package com.qd.smreader.newreader.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qd.smreader.BaseActivity;

/**
 * The reader (the reader issue fills it): opens the shelf book the intent names.
 */
public class ReadActivity extends BaseActivity {
    /** The book file's absolute path. */
    public static final String EXTRA_PATH = "absolutePath";
    public static final String EXTRA_NAME = "bookName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_NAME));
        setContentView(title);
    }
}
