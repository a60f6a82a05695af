// Stand-in for Tencent GDT's AbstractBannerADListener (obfuscated as com.qq.e.ads.banner.a).
package com.qq.e.ads.banner;

public abstract class a {

    public abstract void onNoAD(com.qq.e.comm.c.a error);

    public abstract void onADReceiv();

    public void onADExposure() {
    }

    public void onADClicked() {
    }
}
