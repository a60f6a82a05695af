// Stand-in for Tencent GDT's AbstractInterstitialADListener (obfuscated as com.qq.e.ads.a.a).
package com.qq.e.ads.a;

public abstract class a {

    public abstract void onADReceive();

    public abstract void onNoAD(com.qq.e.comm.c.a error);

    public void onADExposure() {
    }

    public void onADClicked() {
    }
}
