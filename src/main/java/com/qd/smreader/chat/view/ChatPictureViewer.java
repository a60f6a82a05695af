package com.qd.smreader.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a chat picture full screen; a tap closes it.
 */
public class ChatPictureViewer extends Dialog {
    private final ImageView image;

    public ChatPictureViewer(Context context) {
        // Full-screen theme with no title bar, so the picture fills the display.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
    }

    public void show(Bitmap bitmap, String url) {
        image.setImageBitmap(bitmap);
        // The url is kept only as the image's content description.
        image.setContentDescription(url);
        show();
    }

    public ImageView getImageView() {
        return image;
    }
}
