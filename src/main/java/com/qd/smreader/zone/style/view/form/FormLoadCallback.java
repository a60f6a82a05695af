/*
 * Applies a form loaded for the comment area by reading the form entity from the result bundle. It
 * either pushes the entity into the existing hasten form view or builds a new form view and
 * inserts it at the top of the form container. All views and the position are reached through the
 * pull callback's comment callback and its form view.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.common.Callbacks;
import com.qd.smreader.zone.style.view.FormView;

import java.io.Serializable;

final class FormLoadCallback implements Callbacks.BundleCallback {
    final Bundle extras;
    final CommentPullCallback pullCallback;

    FormLoadCallback(CommentPullCallback commentPullCallback, Bundle bundle) {
        this.pullCallback = commentPullCallback;
        this.extras = bundle;
    }

    @Override
    public final Object call(Bundle bundle) {
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("call_back_form_entity");
            // A bundle with no FormEntity under call_back_form_entity leaves every view unchanged.
            if (serializable != null && serializable instanceof FormEntity) {
                FormEntity formEntity = (FormEntity) serializable;
                // An existing hasten form view is updated and refreshed in place, so repeated
                // loads do not stack new views.
                if (this.pullCallback.commentCallback.formView.hastenFormView != null) {
                    this.pullCallback.commentCallback.formView.hastenFormView.set(formEntity);
                    this.pullCallback.commentCallback.formView.hastenFormView.refresh();
                } else if (this.pullCallback.commentCallback.formView.contentView != null) {
                    FormView form = StyleWidgetMockFormView.createFormView(this.pullCallback.commentCallback.formView, this.pullCallback.commentCallback.position, formEntity, this.extras);
                    if (form != null) {
                        // The new form goes at index 0 of the container at full width and wrapped height.
                        this.pullCallback.commentCallback.formContainer.addView(form, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        // Keeping a DETAIL_HASTEN form here sends the next load into the in-place
                        // branch above.
                        if (form.getFormStyle() == NdDataConst.FormStyle.DETAIL_HASTEN) {
                            this.pullCallback.commentCallback.formView.hastenFormView = (StyleDetailHastenFormView) form;
                        }
                    }
                }
            }
        }
        // Returns true for every outcome, including a null bundle.
        return true;
    }
}
