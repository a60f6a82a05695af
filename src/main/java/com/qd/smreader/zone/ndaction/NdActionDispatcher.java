package com.qd.smreader.zone.ndaction;

import android.app.Activity;
import android.text.TextUtils;

import com.qd.smreader.zone.DocumentActivity;
import com.qd.smreader.zone.SearchFilterActivity;
import com.qd.smreader.zone.SignChoiceActivity;
import com.qd.smreader.zone.account.ChangeAccountActivity;
import com.qd.smreader.zone.account.EditPasswordActivity;
import com.qd.smreader.zone.personal.MetaDetailActivity;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreaderlib.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs "ndaction:name(href)" links with the action registered under the name; other links go
 * where StyleHelper.handleAction sends them (outside web pages to the browser, the backend's pages
 * to StyleActivity).
 */
public final class NdActionDispatcher {
    /**
     * Filled once in the static block and only read afterwards. Names match the link's action
     * exactly, case included.
     */
    private static final Map<String, NdAction> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put(ReaduserdoNdAction.NAME, new ReaduserdoNdAction());
        ACTIONS.put(DownloadNdAction.NAME, new DownloadNdAction());
        // Screen actions hand the link's href to the screen as "code_visit_url".
        ACTIONS.put("signin", new ScreenNdAction(SignChoiceActivity.class));
        ACTIONS.put("searchfilter", new ScreenNdAction(SearchFilterActivity.class));
        ACTIONS.put("document", new ScreenNdAction(DocumentActivity.class));
        ACTIONS.put("personal", new ScreenNdAction(MetaDetailActivity.class));
        ACTIONS.put("changeaccount", new ScreenNdAction(ChangeAccountActivity.class));
        ACTIONS.put("editpassword", new ScreenNdAction(EditPasswordActivity.class));
    }

    private final Activity activity;

    private NdActionDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new dispatcher each call, bound to the given activity.
     */
    public static NdActionDispatcher forActivity(Activity activity) {
        return new NdActionDispatcher(activity);
    }

    /**
     * @param fromForm true when a style form's link started it; it does not change how the link runs
     */
    public void dispatch(String url, boolean fromForm) {
        // A null or empty link does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NdAction.Entity entity = NdAction.Entity.parse(url);
        if (entity == null) {
            // fromForm is passed on only for links that are not ndaction links.
            StyleHelper.handleAction(url, activity, fromForm);
            return;
        }
        // No callback: a readuserdo result here is only shown as a toast.
        run(activity, entity, null);
    }

    /** Runs the action link and tells the callback how the server took it. */
    public static void performAction(Activity activity, String url, String title, Object extra, ReaduserdoNdAction.ReaduserdoCallback callback) {
        // The same as performActionWithTitle with no page title.
        performActionWithTitle(activity, url, title, extra, callback, null);
    }

    /**
     * @param title the label of the action (e.g. the user replied to): a readuserdo action with a
     *              label first asks the user for the text it sends; pageTitle the title of the page
     *              it runs on, which does not change the request
     */
    public static void performActionWithTitle(Activity activity, String url, String title, Object extra,
            ReaduserdoNdAction.ReaduserdoCallback callback, String pageTitle) {
        NdAction.Entity entity = NdAction.Entity.parse(url);
        // Here a plain link is only logged, unlike in dispatch, which hands it to StyleHelper.
        if (entity == null) {
            LogUtils.e("not an ndaction: " + url);
            return;
        }
        // A label asks for text only for readuserdo; any other action with a label runs as if it
        // had none.
        if (!TextUtils.isEmpty(title) && ReaduserdoNdAction.NAME.equals(entity.getAction())) {
            ReaduserdoNdAction.runWithText(activity, entity, title, callback);
            return;
        }
        run(activity, entity, callback);
    }

    private static void run(Activity activity, NdAction.Entity entity, ReaduserdoNdAction.ReaduserdoCallback callback) {
        NdAction action = ACTIONS.get(entity.getAction());
        // An unknown name is logged and nothing runs.
        if (action == null) {
            LogUtils.e("no ndaction named " + entity.getAction());
            return;
        }
        action.run(activity, entity, callback);
    }
}
