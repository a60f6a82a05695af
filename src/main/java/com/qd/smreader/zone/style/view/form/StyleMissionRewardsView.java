package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A mission's rewards: each reward's image (loaded from its address) and name; a tap opens it.
 */
public class StyleMissionRewardsView extends FormView {
    public StyleMissionRewardsView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm45 reward = (FormEntity.StyleForm45) item;
            ImageView image = new ImageView(getContext());
            // The img address goes through UrlHelper.formatUrl before fetching; the listener gets
            // the image view to fill.
            CoverImageLoader.fetchBitmap(UrlHelper.formatUrl(reward.img), new StyleMissionRewardsBitmapListener(this, image));
            // Only the image takes taps; the name below it does not.
            setFormClick(image, reward);
            // Each image is 48dp square.
            addView(image, new LayoutParams(CoverImageLoader.dipToPx(48), CoverImageLoader.dipToPx(48)));
            TextView name = new TextView(getContext());
            name.setText(reward.title);
            addView(name);
        }
    }
}
