// Stand-in for Glide 4's GlideException: why a load failed.
package cn.evvitra.ad.libs.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
