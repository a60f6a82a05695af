package com.qd.smreader.newreader.ui.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qd.smreader.newreader.model.bean.CollectedBookBean;
import com.qd.smreader.newreader.widget.page.PageView;

/**
 * A full-screen menu over the reader whose bars slide in on show and out on dismiss.
 */
public abstract class BaseMenu extends Dialog {
	private static final long ANIMATION_MS = 200;

	protected final Activity activity;
	protected final PageView pageView;
	protected final CollectedBookBean bookBean;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BaseMenu(Activity activity, PageView pageView) {
		// The translucent theme without a title keeps the page visible under the menu.
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.activity = activity;
		this.pageView = pageView;
		this.bookBean = pageView.getBookBean();
	}

	protected abstract void startShowAnimation();

	protected abstract void startHideAnimation();

	@Override
	public void show() {
		// The dialog is shown first so its bars are attached when they start sliding in.
		super.show();
		startShowAnimation();
	}

	@Override
	public void dismiss() {
		// The slide-out starts only while showing, so a second dismiss doesn't replay it.
		if (isShowing()) {
			startHideAnimation();
		}
		super.dismiss();
	}

	/** Closes with the bars sliding out, without what a subclass adds to dismiss. */
	void hideMenu() {
		if (isShowing()) {
			startHideAnimation();
		}
		super.dismiss();
	}

	void hideMenuWithoutAnimation() {
		super.dismiss();
	}

	void runDelayed(Runnable task, long delayMs) {
		// Tasks run on the main looper whatever thread posts them.
		handler.postDelayed(task, delayMs);
	}

	private static Animation slide(float fromY, float toY) {
		// Offsets are fractions of the view's own height: -1 is fully above, 1 is fully below and
		// 0 is in place.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(ANIMATION_MS);
		return animation;
	}

	Animation getTopInAnimation() {
		return slide(-1, 0);
	}

	Animation getTopOutAnimation() {
		return slide(0, -1);
	}

	Animation getBottomInAnimation() {
		return slide(1, 0);
	}

	Animation getBottomOutAnimation() {
		return slide(0, 1);
	}
}
