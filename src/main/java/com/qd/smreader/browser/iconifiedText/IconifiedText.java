package com.qd.smreader.browser.iconifiedText;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.app.lrlisten.R;

import java.io.File;

/**
 * 文件浏览界面 文件项实体
 */
public final class IconifiedText implements IconifiedItem {
    private Drawable icon = null;
    private String title = null;

    private int state = -1;

    private boolean stripped = false;

    private boolean isFileFlag = false;

    private String path;

    public IconifiedText(Drawable icon, String title, String path) {
        this.icon = icon;
        this.title = title;
        this.path = path;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    /** The text of the file list row: the display name. */
    @Override
    public final String getText() {
        return getDisplayName();
    }

    // 文件时去掉扩展名
    public final String getDisplayName() {
        try {
            if (new File(path).isFile()) {
                // The flag is set only as a side effect of this call, so isFile stays false until
                // the display name has been asked for.
                this.isFileFlag = true;
                int index = title.lastIndexOf('.');
                // A file name with no dot makes the index -1, and the exception below then returns
                // the full title.
                return title.substring(0, index);
            }
        } catch (Exception e) {
        }
        return title;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * 获取文件路径
     */
    public final String getPath() {
        return path;
    }

    /**
     * 获取文件夹内的文件数量描述
     */
    public final String getDescription(Context context) {
        File file = new File(path);
        if (context == null || !file.exists() || !file.isDirectory()) {
            return "";
        }
        File[] files = file.listFiles();
        return files == null ? "" : files.length + context.getString(R.string.file_count);
    }

    public final boolean isFile() {
        return isFileFlag;
    }
}
