/*
 * Holds the StyleActivity as a WizardHelper.WizardListener; it declares no methods of its own.
 */
package com.qd.smreader.zone;

import com.qd.smreader.common.guide.WizardHelper;

final class WizardCallback implements WizardHelper.WizardListener {

    final StyleActivity activity;

    WizardCallback(StyleActivity activity) {
        this.activity = activity;
    }
}
