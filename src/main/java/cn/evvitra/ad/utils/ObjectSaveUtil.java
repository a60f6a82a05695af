package cn.evvitra.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象保存在以 key 命名的 SharedPreferences 中
 */
public class ObjectSaveUtil {
    /**
     * Each key names its own preferences file, and that file holds this single entry.
     */
    private static final String KEY_OBJECT = "object";

    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole object graph must be Serializable. Any failure, such as
            // NotSerializableException, is rethrown as IllegalArgumentException.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP must match the flag used in readObject. commit writes synchronously before
            // returning.
            getShare(context, key).edit()
                    .putString(KEY_OBJECT, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .commit();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot save " + object, e);
        }
    }

    /**
     * @return 保存的对象，没有或无法读取时为 null
     */
    public static Object readObject(Context context, String key) {
        String saved = getShare(context, key).getString(KEY_OBJECT, null);
        if (saved == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Bad Base64, corrupt data or a changed class gives null instead of throwing.
            return null;
        }
    }

    public static void removeShareName(Context context, String key) {
        // Clears every entry in the file named by key.
        getShare(context, key).edit().clear().commit();
    }

    private static SharedPreferences getShare(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
