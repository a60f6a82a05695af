/*
 * Activity filter, holding an EditPasswordActivity, that accepts a BaseActivity only when it is a
 * MetaDetailActivity or a subclass of it; null is rejected.
 */
package com.qd.smreader.zone.account;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.AppInstance;
import com.qd.smreader.zone.personal.MetaDetailActivity;

final class MetaDetailActivityFilter implements AppInstance.ActivityFilter {
    final EditPasswordActivity activity;

    MetaDetailActivityFilter(final EditPasswordActivity _activity) {
        activity = _activity;
    }

	@Override
	public final boolean accept(final BaseActivity baseActivity) {
		return baseActivity != null && baseActivity instanceof MetaDetailActivity;
	}
}
