package com.qd.smreader.zone.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreader.zone.SearchActivity;

import java.util.ArrayList;

/**
 * Opens search and keeps the search history (newest first) in preferences.
 */
public final class SearchUtils {
    /**
     * Loaded from preferences on first use, then the one shared list.
     */
    private static ArrayList<String> history;

    public static void openSearch(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("keyword", keyword));
    }

    /** The history; the same list stays up to date with adds and clears. */
    public static synchronized ArrayList<String> getHistory() {
        if (history == null) {
            history = new ArrayList<>();
            // Stored as one string joined by "\n": "b\na" loads as [b, a], and "" loads as an
            // empty list.
            for (String keyword : ((String) PreferenceUtils.get("search", "history", "", String.class)).split("\n")) {
                if (!keyword.isEmpty()) {
                    history.add(keyword);
                }
            }
        }
        return history;
    }

    public static synchronized void addHistory(String keyword) {
        // getHistory makes sure the list is loaded. Removing first moves a repeat to the front:
        // adding "a" to [b, a] gives [a, b].
        getHistory().remove(keyword);
        history.add(0, keyword);
        PreferenceUtils.put("search", "history", TextUtils.join("\n", history), String.class);
    }

    public static synchronized void clearHistory() {
        // Cleared in place, so holders of the list see it empty.
        getHistory().clear();
        PreferenceUtils.put("search", "history", "", String.class);
    }

    /** The history keywords that contain the keyword. */
    public static String[] getSuggestions(String keyword) {
        ArrayList<String> matches = new ArrayList<>();
        for (String item : getHistory()) {
            if (item.contains(keyword)) {
                matches.add(item);
            }
        }
        return matches.toArray(new String[0]);
    }

    /**
     * A null array gives an empty list, and null keys are skipped.
     */
    public static ArrayList<SearchItem> toItems(int type, String[] keys) {
        ArrayList<SearchItem> items = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                if (key != null) {
                    items.add(new SearchItem(type, key));
                }
            }
        }
        return items;
    }

    /** The items; with none, the whole history and, when there is one, the clear-history row. */
    public static ArrayList<SearchItem> withHistory(ArrayList<SearchItem> items, ArrayList<String> historyList) {
        // Items that are null or empty fall back to the history, which must not be null. An empty
        // history gives an empty list with no clear row.
        if (items != null && !items.isEmpty()) {
            return items;
        }
        ArrayList<SearchItem> rows = toItems(1, historyList.toArray(new String[0]));
        if (!rows.isEmpty()) {
            rows.add(new SearchItem(3, null));
        }
        return rows;
    }
}
