// Stand-in for ExpectAnim's ViewExpectation: the expectations set on one view, chained back to its ExpectAnim.
package cn.evvitra.ad.libs.animator;

import android.view.View;

import cn.evvitra.ad.libs.animator.core.AnimExpectation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewExpectation {
    private final ExpectAnim expectAnim;
    final View view;
    final List<AnimExpectation> anims = new ArrayList<>();

    ViewExpectation(ExpectAnim expectAnim, View view) {
        this.expectAnim = expectAnim;
        this.view = view;
    }

    public ViewExpectation toBe(AnimExpectation... expectations) {
        anims.addAll(Arrays.asList(expectations));
        return this;
    }

    public ViewExpectation expect(View view) {
        return expectAnim.expect(view);
    }

    public ExpectAnim toAnimation() {
        return expectAnim;
    }
}
