package com.qd.netprotocol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qd.smreader.util.PreferenceUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the backend's JSON into the protocol classes, and keeps the user's sign-in state.
 */
public final class NdDataHelper {
    /**
     * Parses a form's own fields without the adapter below. Using GSON there would recurse into
     * the adapter.
     */
    private static final Gson PLAIN = new Gson();
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(FormEntity.class, new JsonDeserializer<FormEntity>() {
        @Override
        public FormEntity deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // A copy, so removing dataItemList does not change the caller's tree.
            JsonObject object = json.getAsJsonObject().deepCopy();
            // The item class depends on the style, which is known only after the form's own fields
            // are parsed.
            JsonElement items = object.remove("dataItemList");
            FormEntity entity = PLAIN.fromJson(object, FormEntity.class);
            entity.dataItemList = new ArrayList<>();
            // If the items are not an array or the style is unknown, the list stays empty, never
            // null.
            if (items instanceof JsonArray && entity.style != null) {
                for (JsonElement item : (JsonArray) items) {
                    FormEntity.StyleForm form = context.deserialize(item, entity.style.formClass);
                    // Only these top-level items get formStyle. Nested lists inside items do not.
                    form.formStyle = entity.style;
                    entity.dataItemList.add(form);
                }
            }
            return entity;
        }
    }).create();

    private NdDataHelper() {
    }

    public static Gson gson() {
        return GSON;
    }

    /** Records whether the user has signed in today. */
    public static void setUserSignState(boolean signed) {
        // The device's local date. Locale.US keeps the digits ASCII whatever the device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // An empty string means not signed today.
        PreferenceUtils.put("USERDATA", "signDate", signed ? today : "", String.class);
    }
}
