// Stand-in for an obfuscated animation-compat helper: a(View, float) sets the view's alpha.
package com.a.c;

import android.view.View;

public final class a_2 {
    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
