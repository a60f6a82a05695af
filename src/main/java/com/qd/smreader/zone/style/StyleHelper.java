package com.qd.smreader.zone.style;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.common.RequestParamBuilder;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.StyleActivity;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

import java.util.ArrayList;

/**
 * The user's personal style settings from the backend ("style"), kept once pulled.
 */
public final class StyleHelper {
    public static final int DATA_TYPE_STYLE = 1;

    /**
     * Volatile, since it is set in the pull's callback and read from elsewhere. A failed pull
     * leaves the previous value.
     */
    private static volatile Style style;

    /** The personal settings: links the app offers the user. */
    public static final class Style {
        /** The ndaction link of the daily sign-in. */
        public String SignNdactionUrl;
    }

    private StyleHelper() {
    }

    /** The pulled style, or null before the first pull. */
    public static Style getStyle() {
        return style;
    }

    /** Pulls the style, keeps it, then tells the listener. */
    public static void pullStyle(DataPullover pullover, boolean useCache, final OnDataPullListener listener) {
        pullover.pullNdData(DataPullover.Protocol.ACT, DATA_TYPE_STYLE, RequestParamBuilder.build(ApplicationInit.baseUrl + "style"),
                Style.class, null, null, new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        // Kept before the listener hears, so getStyle in the listener already
                        // returns it.
                        style = (Style) result;
                        listener.onPulled(dataType, result, request);
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        listener.onError(dataType, errorCode, request);
                    }
                }, useCache);
    }

    /** A row of a style page's list: one form. */
    public static class FormItem {
        final FormEntity form;
        public final int pageIndex;

        public FormItem(FormEntity form, int pageIndex) {
            this.form = form;
            this.pageIndex = pageIndex;
        }

        public FormEntity getForm() {
            return form;
        }
    }

    /** The list rows of a page: its forms, less the title-bar ones (nav and share). */
    public static ArrayList<FormItem> buildFormItems(NdStyleFormData data, int pageIndex) {
        ArrayList<FormItem> items = new ArrayList<>();
        // data.formList must not be null. The kept forms stay in their order.
        for (FormEntity form : data.formList) {
            if (form.style != NdDataConst.FormStyle.TITLEBAR_NAV && form.style != NdDataConst.FormStyle.SHARE) {
                items.add(new FormItem(form, pageIndex));
            }
        }
        return items;
    }

    /**
     * Follows a form's link from the view's screen: an ndaction runs, an outside web link opens in
     * the browser, a backend page opens in a StyleActivity.
     *
     * @return false when there is no link or no screen to follow it from
     */
    public static boolean handleAction(String url, View view, Bundle extras, boolean useCache, boolean fromForm) {
        // A null view gives no activity, so the call returns false.
        return handleAction(url, view == null ? null : getActivity(view.getContext()), fromForm);
    }

    /** Follows the link from the activity, as {@link #handleAction(String, View, Bundle, boolean, boolean)} does. */
    public static boolean handleAction(String url, Activity activity, boolean fromForm) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return false;
        }
        // The ndaction check comes first, so an ndaction link never reaches the browser or a
        // StyleActivity. "http" also matches "https". A link under baseUrl, or one not starting
        // with "http", opens in a StyleActivity.
        if (NdAction.Entity.parse(url) != null) {
            NdActionDispatcher.forActivity(activity).dispatch(url, fromForm);
        } else if (url.startsWith("http") && !url.startsWith(ApplicationInit.baseUrl)) {
            CoverImageLoader.openUrl(activity, url);
        } else {
            StyleActivity.open(activity, url, null);
        }
        return true;
    }

    public static Activity getActivity(Context context) {
        // Unwraps wrappers such as themed contexts down to the activity. A context with no
        // activity underneath, like the application's, gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The HTML text as styled text. */
    public static CharSequence parseSpanned(String html) {
        // Null is shown as empty text.
        return android.text.Html.fromHtml(html == null ? "" : html, android.text.Html.FROM_HTML_MODE_LEGACY);
    }

    public static CharSequence[] parseSpannedText(String html) {
        return new CharSequence[] {parseSpanned(html)};
    }

    /** "text|struck text" as its two styled parts. */
    public static CharSequence[] parseStrikeText(String text) {
        // Only the first bar splits: "a|b|c" gives "a" and "b|c". With no bar the struck part is
        // empty.
        String[] parts = (text == null ? "" : text).split("\\|", 2);
        return new CharSequence[] {parseSpanned(parts[0]), parseSpanned(parts.length > 1 ? parts[1] : "")};
    }

    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a colour string it can't read.
        return android.graphics.Color.parseColor(color);
    }

    /** A rounded background: the selected colour when pressed or selected, else the normal one. */
    public static android.graphics.drawable.Drawable createStateDrawable(String selected, String normal, int radius) {
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        // A StateListDrawable uses the first matching entry. These must come before the empty set,
        // which matches every state.
        states.addState(new int[] {android.R.attr.state_pressed}, roundRect(selected, radius));
        states.addState(new int[] {android.R.attr.state_selected}, roundRect(selected, radius));
        states.addState(new int[0], roundRect(normal, radius));
        return states;
    }

    private static android.graphics.drawable.GradientDrawable roundRect(String color, int radius) {
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(parseColor(color));
        // The radius is in pixels.
        shape.setCornerRadius(radius);
        return shape;
    }
}
