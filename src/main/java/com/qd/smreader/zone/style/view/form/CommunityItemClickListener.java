/*
 * Uses the same routing as a community entry tap. resType 2 with resID 59 prepares and shows the
 * help popup. Other resource types open through CoverImageLoader.openResource with the id as a
 * string. resType -1 dispatches the href as an action without finishing anything.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class CommunityItemClickListener implements View.OnClickListener {
  final StyleCommunityFormView owner;
  final FormEntity.StyleForm21 form;

  CommunityItemClickListener(StyleCommunityFormView formView, FormEntity.StyleForm21 form21) {
    owner = formView;
    form = form21;
  }

  @Override
  public final void onClick(View view) {
    if (form.resType != -1) {
      if (form.resType == 2 && form.resID == 59L) {
        owner.helpPopup.prepare();
        owner.helpPopup.show();
      } else {
        CoverImageLoader.openResource(owner.getContext(), form.resID + "", form.title, form.resType, null, null);
      }
    } else {
      NdActionDispatcher.forActivity(owner.getActivity()).dispatch(form.href, false);
    }
  }
}
