// Stand-in for Tencent GDT's InterstitialAD (obfuscated as com.qq.e.ads.a.b): a plain overlay over the activity that reports receive, exposure and click.
package com.qq.e.ads.a;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class b {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private a listener;
    private boolean loaded;

    public b(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    /** Sets the listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** Loads the ad: without ids there is none. */
    public void b() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD(new com.qq.e.comm.c.a(5004, "no ad for appId " + appId + " posId " + posId));
            return;
        }
        loaded = true;
        listener.onADReceive();
    }

    /** Shows a loaded ad over the activity's content; a tap reports the click and closes it. */
    public void a() {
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
