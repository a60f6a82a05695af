/*
 * Lets the Parcelable machinery rebuild StyleLayout.HistoryState objects from a parcel and create
 * typed arrays of them when saved state is restored.
 */
package com.qd.smreader.zone.style.view;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryStateCreator implements Parcelable.Creator {
    HistoryStateCreator() {
        super();
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new StyleLayout.HistoryState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StyleLayout.HistoryState[size];
    }
}
