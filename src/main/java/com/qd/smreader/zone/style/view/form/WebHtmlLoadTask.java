/*
 * Converts HTML to a Spanned with HtmlSpanner off the main thread. It then appends the result to
 * the target text view and sets LinkMovementMethod so links in the text respond to taps.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.AsyncTask;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import com.qd.smreader.common.view.TextView;

final class WebHtmlLoadTask extends AsyncTask {
  WebHtmlLoadTask(StyleDetailWebFormView formView, String html, TextView textView) {
    this.owner = formView;
    this.html = html;
    this.target = textView;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return new net.nightwhistler.htmlspanner.HtmlSpanner().fromHtml(html);
  }

  @Override
  protected final void onPostExecute(Object o) {
    Spanned sp = (Spanned) o;
    // append keeps any text already in the view, so the parsed text follows it.
    target.append(sp);
    target.setMovementMethod(LinkMovementMethod.getInstance());
  }


  final TextView target;
  final StyleDetailWebFormView owner;
  final String html;
}
