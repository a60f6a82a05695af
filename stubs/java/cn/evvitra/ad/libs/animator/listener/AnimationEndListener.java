// Stand-in for ExpectAnim's AnimationEndListener.
package cn.evvitra.ad.libs.animator.listener;

import cn.evvitra.ad.libs.animator.ExpectAnim;

public interface AnimationEndListener {
    void onAnimationEnd(ExpectAnim expectAnim);
}
