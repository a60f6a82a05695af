package com.qd.smreader.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qd.smreader.AppConstants;
import com.qd.smreader.zone.StyleActivity;

/**
 * Opens the backend's error-report page for a book.
 */
public final class ErrorReportHelper {
    private ErrorReportHelper() {
    }

    public static void reportError(Activity activity, String bookId, String name, String bookKey) {
        Intent intent = new Intent(activity, StyleActivity.class);
        // Each value is encoded so "&" or spaces stay inside their parameter. The order (id, name,
        // key) fills the format's placeholders.
        intent.putExtra("code_visit_url", String.format(AppConstants.ERROR_REPORT_URL, Uri.encode(bookId),
                Uri.encode(name), Uri.encode(bookKey)));
        activity.startActivity(intent);
    }
}
