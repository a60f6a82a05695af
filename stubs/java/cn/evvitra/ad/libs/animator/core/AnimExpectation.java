// Stand-in for ExpectAnim's AnimExpectation: the property values a view is expected to reach.
package cn.evvitra.ad.libs.animator.core;

import android.util.Property;
import android.view.View;

import java.util.List;

public abstract class AnimExpectation {

    public abstract List<Value> values(View view);

    /** Called when the view starts moving towards this expectation. */
    public void onStart(View view) {
    }

    public static class Value {
        public final Property<View, Float> property;
        public final float target;

        Value(Property<View, Float> property, float target) {
            this.property = property;
            this.target = target;
        }
    }
}
