package cn.evvitra.ad.utils;

import android.content.Context;

/**
 * 按名称查找宿主应用的资源
 */
public class IDHelper {

    public static int getDrawable(Context context, String name) {
        // Returns 0 when the host package has no drawable with that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
