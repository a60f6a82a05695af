/*
 * Handles the reply to a data pull. A successful reply has its bookshelf ad settings copied into
 * the USERDATA preferences, where ItemActionListener later reads packageUrl. An error is only
 * logged with its data type.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreaderlib.util.LogUtils;

final class AdFormDataListener implements OnDataPullListener {
    final NewBookshelf bookshelf;

    AdFormDataListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void onPulled(int dataType, Object result, DataPullover.Request request) {
        NdStyleFormData formData = (NdStyleFormData) result;
        // Only a result state of 10000 that carries a form list is processed. A null reply, or one
        // in any other state, leaves the stored values as they were.
        if (formData != null && formData.resultState == 10000 && formData.formList != null) {
            // Store the package settings of every bookshelf ad form
            for (int j = 0; j < formData.formList.size(); j++) {
                FormEntity form = formData.formList.get(j);
                if (form != null && form.style == NdDataConst.FormStyle.BOOKSHELF_AD
                        && form.dataItemList.size() > 0) {
                    // Only the first data item of each matching form is read. If several bookshelf
                    // ad forms match, the last one's values are the ones left in preferences.
                    FormEntity.StyleForm28 adForm = (FormEntity.StyleForm28) form.dataItemList.get(0);
                    // The flag is stored as true exactly when isPackageShow is 0, so a value of 1
                    // stores false.
                    PreferenceUtils.put("USERDATA", "isParkageShow", Boolean.valueOf(adForm.isPackageShow == 0), Boolean.TYPE);
                    PreferenceUtils.put("USERDATA", "packageUrl", adForm.packageUrl, String.class);
                }
            }
        }
    }

    @Override
    public final void onError(int dataType, int errorCode, DataPullover.Request request) {
        LogUtils.log(Integer.valueOf(dataType));
    }
}
