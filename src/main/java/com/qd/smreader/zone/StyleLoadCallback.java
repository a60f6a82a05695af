/*
 * Reacts to the style page load: on success it sets up the title, header, guide wizard and content
 * from the loaded data, and on failure it shows the error title, hides the loading view and shows
 * the back wizard.
 */
package com.qd.smreader.zone;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.guide.WizardHelper;
import com.qd.smreader.zone.style.view.StyleLayout;

final class StyleLoadCallback implements StyleLayout.Callback {

    final StyleActivity activity;

    StyleLoadCallback(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(NdStyleFormData data) {
        if (data != null) {
            if (TextUtils.isEmpty(activity.titleText)) {
                StyleActivity.setTitleText(activity, data.title);
            }
            // The swipe refresh's layout params must be FrameLayout.LayoutParams, or the cast
            // throws; its top margin becomes the title bar height so the content starts below the
            // bar.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.swipeRefresh.getLayoutParams();
            layoutParams.topMargin = (int) activity.getResources().getDimension(R.dimen.syt_title_bar_height);
            activity.swipeRefresh.setLayoutParams(layoutParams);
            // The header text view's background and text are cleared before resetHeader, and
            // updateHeader runs only after showContent.
            activity.headerTextView.setBackgroundDrawable(null);
            activity.headerTextView.setText("");
            StyleActivity.resetHeader(activity);
            // Opened from a detail page, the add-book wizard shows; otherwise the back wizard is
            // placed at wizardAnchor.
            if (activity.fromDetail) {
                WizardHelper.showWizard(activity, WizardHelper.Wizard.detail_add_book);
            } else {
                WizardHelper.showWizardAt(activity, activity.wizardAnchor, WizardHelper.Wizard.back_right);
            }
            activity.showContent();
            StyleActivity.updateHeader(activity);
            StyleActivity.loadExtra(activity, data);
            StyleActivity.bindStyleData(activity, data);
            StyleActivity.bindBackground(activity, data);
        }
    }

    @Override
    public final void onStyleFailed() {
        if (TextUtils.isEmpty(activity.titleText)) {
            StyleActivity.setTitleText(activity, activity.getResources().getString(R.string.error_title));
        }
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        WizardHelper.showWizardAt(activity, activity.wizardAnchor, WizardHelper.Wizard.back_right);
    }
}
