/*
 * Stores listening preferences. Play mode and speed live in the "setting" SharedPreferences, and
 * tones live in the "ReadTones" store of PreferenceUtils. Tones are JSON objects with a nickname
 * and a name: four positions have built-in defaults and a default position picks one. switchTone
 * saves a chosen tone into slot 1 or 2 and flips the default between them.
 */
package com.qd.smreader.listen;

import android.content.SharedPreferences;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReadTonesHelper {

    public static synchronized void migrateBookPlayMode() {

        // Mode 0 is MODE_PRIVATE. After this call bookPlayLocal always exists: a missing key is
        // set to 257 whatever bookPlayMode holds, and an existing value is never changed.
        SharedPreferences mSettings = ApplicationInit.appContext.getSharedPreferences("setting", 0);
        if (mSettings.contains("bookPlayMode") && !mSettings.contains("bookPlayLocal")) {
            int bookPlayMode = ApplicationInit.appContext
                    .getSharedPreferences("setting", 0).getInt("bookPlayMode",
                            1);
            if (bookPlayMode == 1) {
                SharedPreferences.Editor mEditor = mSettings.edit();
                mEditor.putInt("bookPlayLocal", 257);
                mEditor.commit();
            }
        }
        if (!mSettings.contains("bookPlayLocal")) {
            SharedPreferences.Editor mEditor = mSettings.edit();
            mEditor.putInt("bookPlayLocal", 257);
            mEditor.commit();
        }
    }


    public static int getBookPlaySpeed() {
        SharedPreferences mSettings = ApplicationInit.appContext.getSharedPreferences("setting", 0);
        // 50 is returned when no speed has been saved.
        return mSettings.getInt("bookPlaySpeed", 50);
    }


    public static void setBookPlaySpeed(int speed) {
        SharedPreferences settingSharedPreference = ApplicationInit.appContext.getSharedPreferences("setting", 0);
        SharedPreferences.Editor settingSharePrefsEditor = settingSharedPreference.edit();
        settingSharePrefsEditor.putInt("bookPlaySpeed", speed);
        settingSharePrefsEditor.commit();
    }


    public static String getDefaultToneName() {
        String toneName = "";
        JSONObject toneJson = getToneJson(getDefaultTonePosition());
        try {
            toneName = toneJson.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any name other than F, M, X or Y, including the "" left when getString throws, becomes
        // F, and the default position is reset to 1.
        if (!toneName.equals("F") && !toneName.equals("M") && !toneName.equals("X") && !toneName.equals("Y")) {
            toneName = "F";
            setDefaultTonePosition(1);
        }

        return toneName;
    }


    /**
     * Positions 1 to 4 map to tone JSON with a nickname and a name: the tone switchTone stored
     * under the position's key, else the built-in one.
     */
    public static JSONObject getToneJson(int postion) {
        JSONObject result = null;
        String key = "";
        String tone = "";
        if (postion > 0 && postion < 5) {
            String keys[] = {"readTonesDefault1", "readTonesDefault2", "readTonesDefault3", "readTonesDefault4"};
            key = keys[postion - 1];

            String tones[] = {"{\"nickname\":\"女生\",\"name\":\"F\"}", "{\"nickname\":\"男生\",\"name\":\"M\"}",
                    "{\"nickname\":\"逍遥王\",\"name\":\"X\"}", "{\"nickname\":\"小萝莉\",\"name\":\"Y\"}"};
            // A stored tone overrides the built-in one. For position 3, the key is
            // readTonesDefault3 and the fallback is the third built-in JSON.
            tone = (String) PreferenceUtils.get("ReadTones", key, tones[postion - 1], String.class);
        }

        // an out-of-range position leaves the text empty, so parsing fails and null is returned
        try {
            result = new JSONObject(tone);
        } catch (JSONException e) {
        }
        return result;
    }

    public static void setDefaultTonePosition(int postion) {
        PreferenceUtils.put("ReadTones", "readTonesDefaultPosition", postion, int.class);
    }


    public static int getDefaultTonePosition() {
        // 1 is used when nothing has been stored.
        int result = 1;
        result = (Integer) PreferenceUtils.get("ReadTones", "readTonesDefaultPosition", result, int.class);
        return result;
    }

    public static int switchTone(JSONObject tone) {
        String defaultToneName = "";
        int postion = 0;
        // The default name is read first, which can itself reset the default position to 1 before
        // it is read below.
        defaultToneName = getDefaultToneName();
        try {
            postion = getDefaultTonePosition();
            String toneName = "";
            toneName = tone.getString("name");
            // A tone with the same name as the current default writes nothing and returns the
            // current position.
            if (!defaultToneName.equals(toneName)) {
                // swap between the default slots 1 and 2
                postion = 3 - postion;
                setDefaultTonePosition(postion);
                String keys[] = {"readTonesDefault1", "readTonesDefault2"};
                String key = keys[postion == 2 ? 1 : 0];
                PreferenceUtils.put("ReadTones", key, tone.toString(), String.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A tone without a name returns 0, outside the 1 to 4 range that getToneJson accepts.
            postion = 0;
        }

        return postion;
    }
}
