/*
 * Runs the login check for an activity and then opens the sign-in action page whose URL comes from
 * the current style.
 */
package com.qd.smreader.zone.account;

import android.app.Activity;

import com.qd.smreader.state.activity.ActivityState;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.style.StyleHelper;

public final class AccountLoginHelper {
	private static boolean pendingSign = false;

	// Opens the sign-in action page configured in the current style
	static void dispatchSignAction(final Activity activity) {
        if (ActivityState.isAvailable(activity) && StyleHelper.getStyle() != null) {
            NdActionDispatcher.forActivity(activity).dispatch(StyleHelper.getStyle().SignNdactionUrl, false);
        }
	}
	
	/**
	 * The callback either dispatches at once or first pulls the style, so the sign page opens only
	 * after both login and style are ready.
	 */
	public static void ensureLoggedIn(final Activity activity) {
	    LoginManager.getInstance().checkLogin(activity, new SignNdactionLoginCallback(activity));
	}
}
