// Stand-in for Tencent GDT's InterstitialAD: a plain overlay over the activity that reports receive, exposure and click.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    /** Sets the listener. */
    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: without ids there is none. */
    public void loadAD() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(5004, "no ad for appId " + appId + " posId " + posId));
            return;
        }
        // The ad is received before loadAD returns, whereas GDT calls back only after loading over
        // the network.
        loaded = true;
        listener.onADReceive();
    }

    /** Shows a loaded ad over the activity's content; a tap reports the click and closes it. */
    public void show() {
        if (!loaded) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View overlay = new View(activity);
        overlay.setBackgroundColor(Color.rgb(0x30, 0x70, 0xC0));
        overlay.setContentDescription("gdt_interstitial");
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
                content.removeView(v);
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onADExposure();
        }
    }
}
