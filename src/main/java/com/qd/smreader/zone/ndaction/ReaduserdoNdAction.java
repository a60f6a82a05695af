package com.qd.smreader.zone.ndaction;

import android.app.Activity;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdActionData;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;

/**
 * "readuserdo": the user does something on the server (sign in, reply, hasten...). The server's
 * NdActionData says whether it took it (actionNewStatus 1) and what to tell the user.
 */
public final class ReaduserdoNdAction extends NdAction {
    public static final String NAME = "readuserdo";

    public interface ReaduserdoCallback {
        void onSuccess(NdActionData data);

        /** data is null when the server could not be reached. */
        void onFail(NdActionData data);
    }

    @Override
    public void run(Activity activity, Entity entity, final ReaduserdoCallback callback) {
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, 0, UrlHelper.formatUrl(entity.getHref()), NdActionData.class, null, null,
                new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        NdActionData data = (NdActionData) result;
                        if (callback == null) {
                            ToastUtils.show(data.message);
                        } else if (data.actionNewStatus == 1) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFail(data);
                        }
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        if (callback == null) {
                            ToastUtils.show(R.string.current_net_suck);
                        } else {
                            callback.onFail(null);
                        }
                    }
                }, false);
    }
}
