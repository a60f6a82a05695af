package com.qd.smreader.zone.style.view;

import com.qd.netprotocol.NdStyleFormData;

/**
 * The style page view (owned by the style area); here only the form listener the chat room uses.
 */
public class StyleLayout {
    public interface OnStyleFormListener {
        void onStyleFormSelected(NdStyleFormData ndStyleFormData);

        void onStyleFormCancel();
    }
}
