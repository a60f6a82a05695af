/*
 * Action result callback for the hasten form view. On success it calls refresh(true, true) on the
 * owner's style layout if the layout exists. Failure is ignored.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.netprotocol.NdActionData;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.StyleLayout;

final class HastenRefreshCallback implements ReaduserdoNdAction.ReaduserdoCallback {
  final StyleDetailHastenFormView owner;

  HastenRefreshCallback(StyleDetailHastenFormView formView) {
    owner = formView;
  }

  @Override
  public final void onSuccess(NdActionData data) {
    StyleLayout stylelayout = owner.getStyleLayout();
    if (stylelayout != null) {
      stylelayout.refresh(true, true);
    }
  }

  @Override
  public final void onFail(NdActionData data) {
  }
}
