/*
 * Receives a parsed action entity and asks the owning view's data puller to fetch style-form data
 * from the entity's href for the stored page number. The result is handled by a
 * MockFormDataPullListener built from this callback and the entity.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.RequestParamBuilder;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.ReadBtyeNdAction;

/**
 * 假表单在线获取数据 Nd Action 回调
 */
final class MockFormDataCallback implements ReadBtyeNdAction.Callback {
    final StyleWidgetMockFormView formView;
    final LinearLayout firstLayout;
    final Bundle extras;
    /**
     * The page number sent with the request, fixed when the callback is created.
     */
    final int pageNo;
    final LinearLayout secondLayout;

    MockFormDataCallback(StyleWidgetMockFormView styleWidgetMockFormView, int pageNo, LinearLayout firstLayout,
            LinearLayout secondLayout, Bundle bundle) {
        this.formView = styleWidgetMockFormView;
        this.pageNo = pageNo;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.extras = bundle;
    }

    @Override
    public final boolean onActionResult(int requestId, NdAction.Entity entity) {
        // A null entity or a missing data puller skips the request entirely.
        if (entity != null && this.formView.dataPullover != null) {
            this.formView.dataPullover.pullNdData(DataPullover.Protocol.ACT, requestId, RequestParamBuilder.build(entity.getHref()),
                    NdStyleFormData.class, new DataPullover.Request(this.pageNo), null,
                    new MockFormDataPullListener(this, entity), false);
        }
        // Returns true whether or not a request was made.
        return true;
    }
}
