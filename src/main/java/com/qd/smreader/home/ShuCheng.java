package com.qd.smreader.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.AbstractActivityGroup;
import com.qd.smreader.bookshelf.newbookshelf.NewBookshelf;
import com.qd.smreader.zone.BookStoreActivity;

/**
 * The app's start: the home with a bottom tab bar. Each tab is a screen of its own that shows the
 * bar; the first tab, the bookshelf, opens at once.
 */
public class ShuCheng extends AbstractActivityGroup {
    /** The tabs' screens, in the bar's order. */
    private static final Class<?>[] TABS = {NewBookshelf.class, BookStoreActivity.class};
    /**
     * Must stay index-aligned with TABS: tab i of the bar opens TABS[i].
     */
    private static final int[] TAB_IDS = {R.id.main_tab_bookshelf, R.id.main_tab_store};

    private static ShuCheng instance;
    private static boolean tabSwitchable = true;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the bar is bound, since tab taps go through this instance.
        instance = this;
        setContentView(R.layout.shucheng);
        bindTabBar(this, 0);
        // currentTab starts at -1, so this first switch is never skipped.
        switchTab(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The tab screens came back here: the user left them.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A newer home may already have replaced the instance, so it is cleared only if it is
        // still this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static boolean isCreated() {
        return instance != null;
    }

    public static ShuCheng getInstance() {
        return instance;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Opens the tab's screen, unless tabs are locked (the shelf's edit mode). */
    public void switchTab(int index) {
        // Tapping the open tab does nothing. The lock is static, so it holds across every tab
        // screen.
        if (!tabSwitchable || index < 0 || index >= TABS.length || index == currentTab) {
            return;
        }
        currentTab = index;
        // REORDER_TO_FRONT brings an existing tab screen forward instead of starting another.
        Launcher.start(this, TABS[index], null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    /** Shows or hides the bottom bar of the tab screen. */
    public static void setBottomBarVisibility(Activity activity, int visibility) {
        View bar = activity.findViewById(R.id.main_tab_bar);
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }

    public static void setTabSwitchable(boolean switchable) {
        tabSwitchable = switchable;
    }

    public static boolean isTabSwitchable() {
        return tabSwitchable;
    }

    /** Wires the bar a tab screen shows: the selected tab is marked, a tap switches tabs. */
    public static void bindTabBar(Activity activity, int selected) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = activity.findViewById(TAB_IDS[i]);
            if (tab == null) {
                continue;
            }
            tab.setSelected(i == selected);
            final int index = i;
            // Taps reach the home through the static instance, so they do nothing once it is
            // destroyed.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (instance != null) {
                        instance.switchTab(index);
                    }
                }
            });
        }
    }
}
