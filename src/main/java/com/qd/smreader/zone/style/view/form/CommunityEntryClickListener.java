/*
 * Routes a tap on a community entry by the form's resType. resType -1 sends href through
 * NdActionDispatcher for the owner's activity. resType 2 with resID 59 prepares and shows the
 * owner's help popup. Any other pair opens the resource by id, title and type through
 * CoverImageLoader.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class CommunityEntryClickListener implements View.OnClickListener {
  final StyleCommunityFormView owner;
  final FormEntity.StyleForm21 form;

  CommunityEntryClickListener(StyleCommunityFormView formView, FormEntity.StyleForm21 form21) {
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
