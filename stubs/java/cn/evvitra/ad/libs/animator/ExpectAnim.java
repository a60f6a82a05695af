// Stand-in for ExpectAnim (florent37): plays property animations towards the expectations SpotView names.
package cn.evvitra.ad.libs.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.evvitra.ad.libs.animator.core.AnimExpectation;
import cn.evvitra.ad.libs.animator.listener.AnimationEndListener;
import cn.evvitra.ad.libs.animator.listener.AnimationStartListener;

import java.util.ArrayList;
import java.util.List;

public class ExpectAnim {
    final List<ViewExpectation> expectations = new ArrayList<>();
    private final List<ExpectAnim> sequence = new ArrayList<>();
    private final List<AnimationStartListener> startListeners = new ArrayList<>();
    private final List<AnimationEndListener> endListeners = new ArrayList<>();
    private long duration = 300;

    public ViewExpectation expect(View view) {
        ViewExpectation expectation = new ViewExpectation(this, view);
        expectations.add(expectation);
        return expectation;
    }

    public static ExpectAnim concat(ExpectAnim... anims) {
        ExpectAnim concat = new ExpectAnim();
        for (ExpectAnim anim : anims) {
            concat.sequence.add(anim);
        }
        return concat;
    }

    public ExpectAnim setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExpectAnim addStartListener(AnimationStartListener listener) {
        startListeners.add(listener);
        return this;
    }

    public ExpectAnim addEndListener(AnimationEndListener listener) {
        endListeners.add(listener);
        return this;
    }

    /** Puts every view at its expected state at once. */
    public void setNow() {
        for (ViewExpectation expectation : expectations) {
            for (AnimExpectation anim : expectation.anims) {
                anim.onStart(expectation.view);
                for (AnimExpectation.Value value : anim.values(expectation.view)) {
                    value.property.set(expectation.view, value.target);
                }
            }
        }
    }

    public void start() {
        toAnimator().start();
    }

    private Animator toAnimator() {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        if (!sequence.isEmpty()) {
            for (ExpectAnim anim : sequence) {
                animators.add(anim.toAnimator());
            }
            set.playSequentially(animators);
        } else {
            for (ViewExpectation expectation : expectations) {
                for (AnimExpectation anim : expectation.anims) {
                    for (AnimExpectation.Value value : anim.values(expectation.view)) {
                        animators.add(ObjectAnimator.ofFloat(expectation.view, value.property, value.target));
                    }
                }
            }
            set.playTogether(animators);
            set.setDuration(duration);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (ViewExpectation expectation : expectations) {
                    for (AnimExpectation anim : expectation.anims) {
                        anim.onStart(expectation.view);
                    }
                }
                for (AnimationStartListener listener : startListeners) {
                    listener.onAnimationStart(ExpectAnim.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationEndListener listener : endListeners) {
                    listener.onAnimationEnd(ExpectAnim.this);
                }
            }
        });
        return set;
    }
}
