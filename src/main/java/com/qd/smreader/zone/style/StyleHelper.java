package com.qd.smreader.zone.style;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.common.RequestParamBuilder;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;

/**
 * The user's personal style settings from the backend ("style"), kept once pulled.
 */
public final class StyleHelper {
    public static final int DATA_TYPE_STYLE = 1;

    private static volatile Style style;

    /** The personal settings: links the app offers the user. */
    public static final class Style {
        /** The ndaction link of the daily sign-in. */
        public String SignNdactionUrl;
    }

    private StyleHelper() {
    }

    /** The pulled style, or null before the first pull. */
    public static Style getStyle() {
        return style;
    }

    /** Pulls the style, keeps it, then tells the listener. */
    public static void pullStyle(DataPullover pullover, boolean useCache, final OnDataPullListener listener) {
        pullover.pullNdData(DataPullover.Protocol.ACT, DATA_TYPE_STYLE, RequestParamBuilder.build(ApplicationInit.baseUrl + "style"),
                Style.class, null, null, new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        style = (Style) result;
                        listener.onPulled(dataType, result, request);
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        listener.onError(dataType, errorCode, request);
                    }
                }, useCache);
    }
}
