/*
 * Finishes the topic screen's activity on tap, and calls switchTab(2) when ShuCheng has been
 * created. Taps that isClickAllowed refuses for this view, with 15000 as the interval, do nothing.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.util.CoverImageLoader;

final class TopicFinishClickListener implements View.OnClickListener {
  final StyleCommunityTopicFormView owner;

  TopicFinishClickListener(StyleCommunityTopicFormView view) {
    this.owner = view;
  }

  @Override
  public final void onClick(View v) {
    int hashCode = v.hashCode();
    if (!CoverImageLoader.isClickAllowed(hashCode, 15000)) {
      return;
    }
    owner.getActivity().finish();
    if (ShuCheng.isCreated()) {
      ShuCheng.getInstance().switchTab(2);
    }
  }
}
