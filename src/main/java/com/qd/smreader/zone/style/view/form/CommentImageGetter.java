/*
 * Supplies drawables for the images in comment HTML by loading each source with
 * ImageUtils.getBitmap. It adds each image's width to the task's slot in the owner's reply or
 * content width array.
 */
package com.qd.smreader.zone.style.view.form;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.qd.smreader.common.ImageUtils;

final class CommentImageGetter implements Html.ImageGetter {
    final CommentHtmlLoadTask task;

    CommentImageGetter(CommentHtmlLoadTask task) {
        this.task = task;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable = null;
        Bitmap bitmap = ImageUtils.getBitmap(source);
        // A source with no bitmap returns null and leaves the widths unchanged.
        if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (task.isReply) {
                // The task's position is the array index, so it must lie within the owner's
                // arrays.
                task.owner.replyImageWidths[task.position] += drawable.getIntrinsicWidth();
            } else {
                task.owner.contentImageWidths[task.position] += drawable.getIntrinsicWidth();
            }
        }
        return drawable;
    }
}
