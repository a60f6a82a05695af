package cn.evvitra.ad.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View id 生成
 */
public class IdiUtils {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * 生成不与 aapt 的 id（0x7f......）冲突的 id
     */
    public static int generateViewId() {
        for (;;) {
            int result = nextId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (nextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
