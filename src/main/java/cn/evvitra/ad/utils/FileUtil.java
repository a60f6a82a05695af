package cn.evvitra.ad.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 广告素材缓存文件
 */
public class FileUtil {

    public interface WriteToSdcardCallBack {
        void writeFinish(boolean isSuccess);
    }

    /**
     * 在后台线程把 body 写入 dir("evvitra")/name.mp4，在主线程回调结果
     */
    public static void writeResponseBodyToDisk(final Context context, final ResponseBody body, final String name, final WriteToSdcardCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                // The directory path ends with a separator, so this gives .../evvitra/<name>.mp4.
                File file = new File(getExternalStorageDirctory(context, "evvitra") + name + ".mp4");
                try {
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    // Both streams are closed whether or not the copy succeeds.
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        success = true;
                    } finally {
                        out.close();
                        body.close();
                    }
                } catch (Exception e) {
                    // Any failure deletes the partly written file. success stays false, so the
                    // callback gets false.
                    file.delete();
                }
                // A final copy, so the main-thread Runnable can read it.
                final boolean result = success;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.writeFinish(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 应用外部存储（不可用时为内部存储）下的目录，以分隔符结尾
     */
    public static String getExternalStorageDirctory(Context context, String dir) {
        // Null when external storage is unavailable; the directory then falls back to internal
        // storage.
        File file = context.getExternalFilesDir(dir);
        if (file == null) {
            file = new File(context.getFilesDir(), dir);
        }
        // Does nothing when the directory already exists. Callers rely on it existing before they
        // open a file.
        file.mkdirs();
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 删除缓存的视频 name.mp4，不存在时什么也不做
     */
    public static void deleteFile(Context context, String name) {
        // Same path rule as writeResponseBodyToDisk, so the two must stay in step.
        File file = new File(getExternalStorageDirctory(context, "evvitra") + name + ".mp4");
        if (file.exists()) {
            file.delete();
        }
    }
}
