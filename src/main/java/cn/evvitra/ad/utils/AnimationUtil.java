package cn.evvitra.ad.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 广告切换动画
 */
public class AnimationUtil {
    private static final long DURATION = 500;

    public enum AnimationType {
        /** 淡入 */
        ALPHA,
        /** 由中心放大 */
        SCALE,
        /** 从右侧滑入 */
        TRANSLATE,
        /** 旋转进入 */
        ROTATE
    }

    /**
     * type must not be null, because a switch on a null enum throws. Every variant is an entry
     * animation that lasts DURATION, 500 ms.
     */
    public static void setAnimationType(View view, AnimationType type) {
        Animation animation;
        switch (type) {
            case SCALE:
                animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case TRANSLATE:
                // Starts one full view width to the right and ends in place. Vertical offset stays
                // zero.
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                break;
            case ROTATE:
                // Turns from -90 degrees to 0 around the view centre.
                animation = new RotateAnimation(-90f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            // Covers ALPHA.
            default:
                animation = new AlphaAnimation(0f, 1f);
                break;
        }
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
