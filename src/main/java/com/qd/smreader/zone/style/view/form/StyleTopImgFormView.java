package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.PagerLayout;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.view.FormView;

/** An image banner: one image a page; the page shown is kept in the row's state ("item_page"). */
public class StyleTopImgFormView extends FormView {
    public StyleTopImgFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        PagerLayout pager = new PagerLayout(getContext());
        fillPages(pager, formEntity);
        // The pager is 120dp high across the full width.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, CoverImageLoader.dipToPx(120)));
        pager.setOnPageChangeListener(new TopImgPageChangeListener(this));
        // Restores the saved page from the row's state. It falls back to 0 without a style view or
        // a saved value.
        pager.setCurrentPage(getStyleView() == null ? 0 : getStyleView().getState("item_page", 0));
    }

    /** One image page an item, loaded from the item's img. */
    static void fillPages(PagerLayout pager, FormEntity entity) {
        // Items must be StyleForm45.
        for (FormEntity.StyleForm item : entity.dataItemList) {
            final ImageView image = new ImageView(pager.getContext());
            // FIT_XY stretches each image to fill its page.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder stays when the fetch fails, since the failure handler does nothing.
            image.setImageResource(R.drawable.default_cover);
            // img is passed as it is, without formatting.
            CoverImageLoader.fetchBitmap(((FormEntity.StyleForm45) item).img, new CoverImageLoader.OnBitmapFetchListener() {
                @Override
                public void onBitmapFetched(Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }

                @Override
                public void onFetchBitmapFailed() {
                }
            });
            pager.addView(image);
        }
    }
}
