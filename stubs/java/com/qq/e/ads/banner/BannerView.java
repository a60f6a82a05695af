// Stand-in for Tencent GDT's banner view: a plain coloured banner that reports receive, exposure and click to its listener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class BannerView extends View {
    private final String appId;
    private final String posId;
    private final ADSize size;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        setBackgroundColor(Color.rgb(0x30, 0x70, 0xC0));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
                resolveSize((int) (size.height * density), heightMeasureSpec));
    }

    /** Seconds between rotations; 0 turns rotation off (this stand-in never rotates). */
    public void setRefresh(int seconds) {
        // nothing rotates here
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: without ids there is none; otherwise it is received and shown (exposed). */
    public void loadAD() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(5004, "no ad for appId " + appId + " posId " + posId));
            return;
        }
        // Both callbacks run before loadAD returns, whereas GDT calls back only after loading over
        // the network.
        listener.onADReceiv();
        listener.onADExposure();
    }
}
