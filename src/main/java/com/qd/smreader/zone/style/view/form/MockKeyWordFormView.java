/*
 * Form view in the mock tab family that shows one keyword as a single-line tab. bindForm lets the
 * base class bind first. When the data is a StyleForm7, it builds a centred TextView with padding
 * and a default background and colour, which the form's own selected/normal backgrounds and text
 * colour override when given. It adds the view with a wrap-content, 31.5 dp high layout.
 * unbindForm does nothing, and the mock type reported is KEY_WORD.
 */
package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.StyleHelper;

/**
 * Description: 关键字列表
 */
public class MockKeyWordFormView extends MockTabBaseFormView {
  public MockKeyWordFormView(Context context) {
    super(context);
  }

  public MockKeyWordFormView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final Enum<?> getMockType() {
    return NdDataConst.MockType.KEY_WORD;
  }

  @Override
  public final <E> void bindForm(E data, Bundle bundle) {
    super.bindForm(data, bundle);
    TextView textView = null;
    final int heightPx = CoverImageLoader.dipToPx(31.5F);
    FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, heightPx);
    // Data of any other type leaves textView null, and null is still passed to addTabView.
    if (data != null && data instanceof FormEntity.StyleForm) {
      FormEntity.StyleForm form = (FormEntity.StyleForm) data;
      if (null != form && form instanceof FormEntity.StyleForm7) {
        FormEntity.StyleForm7 styleForm7 = (FormEntity.StyleForm7) form;
        textView = new TextView(getContext());
        textView.setPadding(CoverImageLoader.dipToPx(16.0F), 0, CoverImageLoader.dipToPx(16.0F), 0);
        textView.setBackgroundResource(R.drawable.bg_other_style_item_selector);
        textView.setTextColor(getResources().getColorStateList(R.color.new_common_black));
        // The custom state background is used only when both the selected and the normal values
        // are non-empty. With either one missing, the selector resource stays.
        if (!TextUtils.isEmpty(styleForm7.backGroundSelect) && !TextUtils.isEmpty(styleForm7.backGroundNormal)) {
          textView.setBackgroundDrawable(StyleHelper.createStateDrawable(styleForm7.backGroundSelect, styleForm7.backGroundNormal, CoverImageLoader.dipToPx(16.0F)));
        }
        // A non-empty textNormal replaces the colour state list from resources with a single
        // parsed colour.
        if (!TextUtils.isEmpty(styleForm7.textNormal)) {
          textView.setTextColor(StyleHelper.parseColor(styleForm7.textNormal));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5F);
        textView.setText(styleForm7.caption);
      }
    }
    addTabView(textView, tvParams);
  }

  @Override
  public final <D> void unbindForm(D d, Bundle bundle) {
  }
}
