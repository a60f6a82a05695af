/*
 * Reveals the owner's share view when run with a non-empty URL. It attaches a
 * BookDetailShareClickListener built from this runnable and requests a new layout. With no share
 * view or an empty URL, it does nothing.
 */
package com.qd.smreader.zone.style.view.form;

import android.text.TextUtils;
import android.view.View;

final class WebFormShowRunnable implements Runnable {
  WebFormShowRunnable(StyleDetailWebFormView formView, String url) {
    owner = formView;
    this.url = url;
  }

  @Override
  public final void run() {
    if (owner.shareView != null && !TextUtils.isEmpty(url)) {
      owner.shareView.setVisibility(View.VISIBLE);
      owner.shareView.setOnClickListener(new BookDetailShareClickListener(this));
      owner.shareView.requestLayout();
    }
  }

  final StyleDetailWebFormView owner;
  final String url;
}
