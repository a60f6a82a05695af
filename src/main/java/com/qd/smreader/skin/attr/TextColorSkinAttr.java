package com.qd.smreader.skin.attr;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.qd.smreader.skin.manager.SkinManager;

/**
 * Text colour from a skin spec "normalColour|selectedColour" (colour resource names).
 */
public final class TextColorSkinAttr {
    private TextColorSkinAttr() {
    }

    public static void apply(TextView textView, String spec) {
        textView.setTextColor(colors(spec));
    }

    public static ColorStateList colors(String spec) {
        SkinManager skin = SkinManager.getInstance();
        // Split treats "|" as a literal, since split takes a regex.
        String[] names = spec.split("\\|");
        int normal = skin.getColor(skin.getColorId(names[0]));
        // With one name, the selected and pressed states use the normal colour.
        int selected = names.length > 1 ? skin.getColor(skin.getColorId(names[1])) : normal;
        // The first matching state set wins, so the empty set must stay last as the fallback.
        return new ColorStateList(new int[][] { { android.R.attr.state_selected }, { android.R.attr.state_pressed }, {} },
                new int[] { selected, selected, normal });
    }
}
