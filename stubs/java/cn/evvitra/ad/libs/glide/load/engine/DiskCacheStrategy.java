// Stand-in for Glide 4's DiskCacheStrategy: the one strategy AdImgView names (this subset keeps no disk cache).
package cn.evvitra.ad.libs.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();
}
