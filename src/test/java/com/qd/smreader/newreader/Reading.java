package com.qd.smreader.newreader;

import android.content.Intent;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.Waits;
import com.qd.smreader.newreader.ui.activity.ReadActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Opens the reader the way the shelf does, and finds things on screen. */
public final class Reading {
    /**
     * Three chapters, each title line starting "第…章". The first chapter has two sentences. Tests
     * compare against these exact texts.
     */
    public static final String LOCAL_BOOK = "第一章 春\n春风吹。花开了。\n第二章 夏\n夏雨来。\n第三章 秋\n秋叶落。";

    public static ReadActivity openLocal(String text) throws Exception {
        // The file name is fixed, so each call overwrites the previous book.
        File file = new File(ApplicationInit.appContext.getCacheDir(), "四季.txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra(ReadActivity.EXTRA_PATH, file.getPath())).setup().get();
    }

    public static ReadActivity openOnline(String bookId, String name) throws Exception {
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, new Intent()
                .putExtra(ReadActivity.EXTRA_BOOK_ID, bookId).putExtra(ReadActivity.EXTRA_BOOK_NAME, name)).setup().get();
        // An online book's first page arrives from the backend, so this waits until text appears.
        Waits.until(() -> activity.getPageLoader().getPageText().length() > 0);
        return activity;
    }

    /** Clicks the view in the dialog in front. */
    public static void click(int id) {
        // Menus open as dialogs, so the view is looked up only in the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}
