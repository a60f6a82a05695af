package com.qd.smreader.zone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.UrlHelper;

import org.w3c.dom.Document;

import java.util.Timer;
import java.util.function.Consumer;

/**
 * Shows the text of an XML document ("code_visit_url"), fetched at once and again each minute.
 */
public class DocumentActivity extends BaseActivity {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The most recently created instance. Static steps go to it and are dropped while there is
     * none.
     */
    static DocumentActivity current;
    ProgressBar progressView;
    TextView textView;
    String url;
    final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is formatted once; every refresh fetches this same address.
        url = UrlHelper.formatUrl(getIntent().getStringExtra("code_visit_url"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressView = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progressView);
        textView = new TextView(this);
        layout.addView(textView);
        setContentView(layout);
        // Set before the timer starts, so the first run finds an activity.
        current = this;
        // First run at once, then every 60 s, on the timer's own thread, not the main thread.
        timer.schedule(new PeriodicRefreshTask(), 0, 60000);
    }

    @Override
    protected void onDestroy() {
        // Stops further runs. current is cleared here on the main thread, so steps already posted
        // are dropped when they run.
        timer.cancel();
        current = null;
        super.onDestroy();
    }

    private static void onMain(final Consumer<DocumentActivity> step) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the step runs on the main thread, not when it was posted.
                if (current != null) {
                    step.accept(current);
                }
            }
        });
    }

    static void refresh() {
        onMain(activity -> {
            activity.progressView.setVisibility(View.VISIBLE);
            // The fetch is started from the main thread.
            new DocumentFetchTask(activity.url).execute();
        });
    }

    static void hideProgress() {
        onMain(activity -> activity.progressView.setVisibility(View.GONE));
    }

    static void showDocument(Document document) {
        onMain(activity -> activity.textView.setText(document.getDocumentElement().getTextContent().trim()));
    }

    static void showError() {
        onMain(activity -> activity.textView.setText(R.string.store_document_error));
    }

    static void updateProgress(int progress) {
        onMain(activity -> activity.progressView.setProgress(progress));
    }
}
