// Stand-in for ExpectAnim's Expectations: the scale, position and visibility expectations SpotView uses.
package cn.evvitra.ad.libs.animator.core;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class Expectations {

    public static AnimExpectation scale(float scaleX, float scaleY) {
        return of(new AnimExpectation.Value(View.SCALE_X, scaleX), new AnimExpectation.Value(View.SCALE_Y, scaleY));
    }

    public static AnimExpectation atItsOriginalScale() {
        return scale(1f, 1f);
    }

    public static AnimExpectation atItsOriginalPosition() {
        return of(new AnimExpectation.Value(View.TRANSLATION_X, 0f), new AnimExpectation.Value(View.TRANSLATION_Y, 0f));
    }

    public static AnimExpectation alignTop(final View other) {
        return new AnimExpectation() {
            @Override
            public List<Value> values(View view) {
                return Arrays.asList(new Value(View.TRANSLATION_Y, other.getTop() + other.getTranslationY() - view.getTop()));
            }
        };
    }

    public static AnimExpectation invisible() {
        return of(new AnimExpectation.Value(View.ALPHA, 0f));
    }

    public static AnimExpectation visible() {
        return new AnimExpectation() {
            @Override
            public List<Value> values(View view) {
                return Arrays.asList(new Value(View.ALPHA, 1f));
            }

            @Override
            public void onStart(View view) {
                view.setVisibility(View.VISIBLE);
            }
        };
    }

    private static AnimExpectation of(final AnimExpectation.Value... values) {
        return new AnimExpectation() {
            @Override
            public List<Value> values(View view) {
                return Arrays.asList(values);
            }
        };
    }
}
