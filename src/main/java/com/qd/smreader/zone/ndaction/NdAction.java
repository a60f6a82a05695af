package com.qd.smreader.zone.ndaction;

import android.app.Activity;

/**
 * An in-app action named by an "ndaction:name(href)" link.
 */
public abstract class NdAction {
    /**
     * Matched case-sensitively at the start of the link.
     */
    public static final String SCHEME = "ndaction:";

    /** Runs the action; the callback, when given, hears how the server took it. */
    public abstract void run(Activity activity, Entity entity, ReaduserdoNdAction.ReaduserdoCallback callback);

    /** A parsed "ndaction:name(href)" link. */
    public static final class Entity {
        private final String action;
        private final String href;

        private Entity(String action, String href) {
            this.action = action;
            this.href = href;
        }

        /** The entity of an ndaction link, or null when the text is not one. */
        public static Entity parse(String url) {
            // Null or text without the scheme gives null, which the dispatcher takes for a plain
            // link.
            if (url == null || !url.startsWith(SCHEME)) {
                return null;
            }
            String body = url.substring(SCHEME.length());
            int open = body.indexOf('(');
            // No "(": "ndaction:signin" gives action "signin" and href "".
            if (open < 0) {
                return new Entity(body, "");
            }
            // The last ")" ends the href, so "ndaction:a(b(c))" gives href "b(c)". With no ")"
            // after "(", the href runs to the end: "ndaction:a(bc" gives "bc".
            int close = body.lastIndexOf(')');
            return new Entity(body.substring(0, open), body.substring(open + 1, close > open ? close : body.length()));
        }

        public String getAction() {
            return action;
        }

        /** The link the action works on (server-relative or absolute). */
        public String getHref() {
            return href;
        }
    }
}
