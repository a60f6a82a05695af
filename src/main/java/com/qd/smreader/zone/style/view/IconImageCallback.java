package com.qd.smreader.zone.style.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qd.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Decodes the icon of an IconView and shows it; the icon hides when it can't be had.
 */
final class IconImageCallback extends Callback {
    final IconView owner;

    IconImageCallback(IconView owner) {
        this.owner = owner;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // decodeStream returns null for bytes it can't decode, and onResponse then hides the icon.
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

    @Override
    public void onResponse(Object response, int id) {
        if (response instanceof Bitmap) {
            owner.iconView.setImageBitmap((Bitmap) response);
        } else {
            // Nothing here makes the icon visible again. Once hidden, it stays hidden until the
            // owner shows it.
            owner.iconView.setVisibility(IconView.GONE);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        owner.iconView.setVisibility(IconView.GONE);
    }
}
