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

    AdFormDataListener(NewBookshelf newbookshelf) {
        super();
        bookshelf = newbookshelf;
    }

    /**
     * Reads the bookshelf ad form and stores its package settings under USERDATA.
     */
    @Override
    public final void onPulled(int i, Object obj, DataPullover.Request request) {
        NdStyleFormData ndstyleformdata = (NdStyleFormData) obj;
        // Only a non-null response with result state 10000 and a form list is used; anything else
        // leaves stored settings unchanged.
        if (ndstyleformdata != null && ndstyleformdata.resultState == 10000 && ndstyleformdata.formList != null) {
            // Store the package settings of every bookshelf ad form
            for (int j = 0; j < ndstyleformdata.formList.size(); j++) {
                FormEntity formentity = ndstyleformdata.formList.get(j);
                if (formentity != null && formentity.style == NdDataConst.FormStyle.BOOKSHELF_AD
                        && formentity.dataItemList.size() > 0) {
                    // Only the first data item of a matching form is read; if several forms match,
                    // the last one wins.
                    FormEntity.StyleForm28 styleform28 = (FormEntity.StyleForm28) formentity.dataItemList.get(0);
                    // The flag is stored true when isPackageShow equals 0, so 0 means show.
                    PreferenceUtils.put("USERDATA", "isParkageShow", Boolean.valueOf(styleform28.isPackageShow == 0), Boolean.TYPE);
                    PreferenceUtils.put("USERDATA", "packageUrl", styleform28.packageUrl, String.class);
                }
            }
        }
    }

    @Override
    public final void onError(int i, int j, DataPullover.Request request) {
        LogUtils.log(Integer.valueOf(i));
    }
}
