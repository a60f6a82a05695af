/*
 * A horizontal row showing a title label, a small icon image and a suffix label, filled from one
 * marked-up string. setIcon parses that string into an IconData, shows or hides each child
 * depending on which parts are present, and starts a network request for the icon image. Both
 * labels start at size 15 in the same light gray, and the setters restyle the existing children
 * afterwards.
 */
package com.qd.smreader.zone.style.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.lrlisten.R;
import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.util.CoverImageLoader;

public class IconView extends LinearLayout {

    /**
     * Parts of a setIcon string; each field starts empty rather than null, so an absent part reads
     * as an empty string.
     */
    public static final class IconData {
        public String iconUrl = "";
        public String suffix = "";
        public String title = "";

        @Override
        public final String toString() {
            // Joins the three parts with no separator.
            return this.title + this.iconUrl + this.suffix;
        }
    }

    ImageView iconView;
    private int suffixColor;
    private int suffixSize;
    private TextView suffixView;
    private int titleColor;
    private int titleSize;
    private TextView titleView;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titleSize = 15;
        this.suffixSize = 15;
        this.suffixColor = getResources().getColor(R.color.uniform_light_gray);
        this.titleColor = this.suffixColor;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in call order (title, then icon, then suffix), and that order is
        // their left-to-right order on screen.
        this.titleView = createLabel(context, this.titleSize, this.titleColor);
        ImageView icon = new ImageView(context);
        // The icon starts at 38x21 dp; setIconShapeEx can replace that size later.
        addView(icon, new LayoutParams(CoverImageLoader.dipToPx(38.0f), CoverImageLoader.dipToPx(21.0f)));
        this.iconView = icon;
        this.suffixView = createLabel(context, this.suffixSize, this.suffixColor);
    }

    private TextView createLabel(Context context, int textSize, int textColor) {
        TextView label = new TextView(context);
        label.setTextColor(textColor);
        label.setTextSize(textSize);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void setLabelColor(int titleColor, int suffixColor) {
        this.titleColor = titleColor;
        this.suffixColor = suffixColor;
        if (this.titleView != null) {
            this.titleView.setTextColor(this.titleColor);
        }
        if (this.suffixView != null) {
            this.suffixView.setTextColor(this.suffixColor);
        }
    }

    public void setLabelTextSize(int titleSize, int suffixSize) {
        this.titleSize = titleSize;
        this.suffixSize = suffixSize;
        if (this.titleView != null) {
            this.titleView.setTextSize(this.titleSize);
        }
        if (this.suffixView != null) {
            this.suffixView.setTextSize(this.suffixSize);
        }
    }

    /**
     * width and height go straight into the icon's layout params as pixels, unlike the dp size set
     * in the constructor, and requestLayout applies them.
     */
    public void setIconShapeEx(int width, int height) {
        if (this.iconView != null) {
            ViewGroup.LayoutParams params = this.iconView.getLayoutParams();
            if (params != null) {
                params.height = height;
                params.width = width;
                this.iconView.requestLayout();
            }
        }
    }

    /**
     * A null or empty string hides the whole view. A label or icon hidden here shows again when a
     * later call has it.
     */
    public void setIcon(String dataString) {
        IconData data;
        if (!TextUtils.isEmpty(dataString)) {
            // Text before '<' is the title, the tag up to '>' holds the icon URL, the rest is the suffix
            data = new IconData();
            int len = dataString.length();
            int i = 0;
            // i stops at the first '<' or at the end, so it equals the title length. For "Top"
            // with no '<', i is 3, the title is "Top", and icon and suffix stay empty and hidden.
            while (i < len && dataString.charAt(i) != '<') {
                i++;
            }
            if (i > 0) {
                data.title = dataString.substring(0, i);
            }
            if (i < len) {
                int suffixIndex = i;
                // The scan starts on the '<' itself, which is not '>', so suffixIndex always moves
                // past i; with no '>' it stops at len.
                while (suffixIndex < len && dataString.charAt(suffixIndex) != '>') {
                    suffixIndex++;
                }
                if (suffixIndex > i) {
                    suffixIndex++;
                    // Drops 12 characters from the start of the tag, counting '<', and 3 from its
                    // end, counting '>'. A tag shorter than 15 characters makes substring throw.
                    data.iconUrl = dataString.substring(i + 12, suffixIndex - 3);
                    if (suffixIndex < len) {
                        data.suffix = dataString.substring(suffixIndex, len);
                    }
                }
            }
        } else {
            data = null;
        }
        if (data != null) {
            setVisibility(VISIBLE);
            if (TextUtils.isEmpty(data.title)) {
                this.titleView.setVisibility(GONE);
            } else {
                this.titleView.setText(data.title);
                this.titleView.setVisibility(VISIBLE);
            }
            // Only http or https URLs, as tested by URLUtil.isNetworkUrl, show the icon; any other
            // tag text hides it.
            if (TextUtils.isEmpty(data.iconUrl) || !URLUtil.isNetworkUrl(data.iconUrl)) {
                this.iconView.setVisibility(GONE);
            } else {
                this.iconView.setVisibility(VISIBLE);
                HttpRequestHelper.get().url(data.iconUrl).build().execute(new IconImageCallback(this));
            }
            if (TextUtils.isEmpty(data.suffix)) {
                this.suffixView.setVisibility(GONE);
                // Returning here skips the final setVisibility(GONE), which runs only for null or
                // empty input.
                return;
            } else {
                this.suffixView.setText(data.suffix);
                this.suffixView.setVisibility(VISIBLE);
                return;
            }
        }
        setVisibility(GONE);
    }
}
