// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner): turns HTML into a Spanned with android.text.Html.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spanned;

public class c {
    public static c a() {
        return new c();
    }

    public Spanned b(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
