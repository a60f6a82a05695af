/*
 * Watches a MyLinearLayout's size changes. When the height shrinks by more than dipToPx(180),
 * which is taken as the keyboard opening, it sends message 3 with the new height in arg1 to the
 * activity's handler, if one exists.
 */
package com.qd.smreader.zone.account;

import android.os.Message;

import com.qd.smreader.common.view.MyLinearLayout;
import com.qd.smreader.util.CoverImageLoader;

final class EditPasswordKeyboardListener implements MyLinearLayout.OnSizeChangedListener {
    final EditPasswordActivity activity;

    EditPasswordKeyboardListener(final EditPasswordActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onSizeChanged(final int height, final int oldHeight) {
		// Example: if dipToPx(180) gives 540, a drop from 1800 to 1000 (800) sends the message,
		// while a drop of 300 or any growth does not.
		if (oldHeight - height > CoverImageLoader.dipToPx(180.0F)) {
			// keyboard show
			if (activity.handler != null) {
				Message msg = new Message(); 
				msg.what = 3; 
			   	msg.arg1 = height;
			   	activity.handler.sendMessage(msg);
			}
		}		
	}
}
