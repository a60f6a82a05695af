// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner.HtmlSpanner): turns HTML into a Spanned with android.text.Html.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spanned;

public class HtmlSpanner {
    public HtmlSpanner() {
    }

    public Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
