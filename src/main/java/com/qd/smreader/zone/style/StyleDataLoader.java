package com.qd.smreader.zone.style;

import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;

/**
 * Loads one page of a style page; the callback hears the data, then that the page is done, or the
 * error.
 */
public final class StyleDataLoader {
    /**
     * Passed as the pull's data type. StyleHelper's style pull uses 1.
     */
    public static final int DATA_TYPE_PAGE = 2;

    public interface LoadCallback {
        void onDataLoaded(NdStyleFormData data, StylePagination pagination);

        void onPageError(StylePagination pagination);

        void onPageLoaded(StylePagination pagination);
    }

    private StyleDataLoader() {
    }

    public static void load(final StylePagination pagination, boolean useCache, final LoadCallback callback) {
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, DATA_TYPE_PAGE, UrlHelper.formatUrl(pagination.pageUrl()),
                NdStyleFormData.class, null, null, new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        NdStyleFormData data = (NdStyleFormData) result;
                        // Stored before the callbacks, so hasNext in onPageLoaded sees the page
                        // count just received.
                        pagination.data = data;
                        pagination.pageCount = data.pageCount;
                        callback.onDataLoaded(data, pagination);
                        // onDataLoaded always comes before onPageLoaded. A failed pull calls only
                        // onPageError.
                        callback.onPageLoaded(pagination);
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        callback.onPageError(pagination);
                    }
                }, useCache);
    }
}
