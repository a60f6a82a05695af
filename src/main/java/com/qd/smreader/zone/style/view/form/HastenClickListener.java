/*
 * On tap, hands the entity's tabButtonAction to NdActionDispatcher.performAction with an empty
 * title and a null extra argument. It uses the owner's context as the Activity and the owner's
 * actionCallback for the result.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/**
 * 书籍催更点击事件
 */
final class HastenClickListener implements View.OnClickListener {
  final StyleDetailHastenFormView owner;
  final FormEntity entity;

  HastenClickListener(StyleDetailHastenFormView formView, FormEntity formEntity) {
    owner = formView;
    entity = formEntity;
  }

  @Override
  public final void onClick(View v) {
    NdActionDispatcher.performAction((Activity) owner.getContext()
        , entity.tabButtonAction, "", null, owner.actionCallback);
  }
}
