// Stand-in for ExpectAnim's AnimationStartListener.
package cn.evvitra.ad.libs.animator.listener;

import cn.evvitra.ad.libs.animator.ExpectAnim;

public interface AnimationStartListener {
    void onAnimationStart(ExpectAnim expectAnim);
}
