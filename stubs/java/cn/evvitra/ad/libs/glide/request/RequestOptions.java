// Stand-in for Glide 4's RequestOptions: scale mode and error image of a request.
package cn.evvitra.ad.libs.glide.request;

import cn.evvitra.ad.libs.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private boolean centerCrop;
    private int errorId;

    /**
     * The strategy is ignored here, unlike Glide, which sets disk caching from it.
     */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions centerInside() {
        centerCrop = false;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getErrorId() {
        return errorId;
    }
}
