// Stand-in for Glide 4 (bumptech) as repackaged in the SDK: only the calls AdImgView makes.
package cn.evvitra.ad.libs.glide;

import android.content.Context;

public class Glide {

    /**
     * A new manager on every call, unlike Glide, which reuses one bound to the context's
     * lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
