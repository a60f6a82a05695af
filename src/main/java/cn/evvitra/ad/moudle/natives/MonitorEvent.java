package cn.evvitra.ad.moudle.natives;

import android.view.MotionEvent;

/**
 * 记录点击的按下、抬起坐标与时间，替换监测链接中的宏
 */
public class MonitorEvent {
    private static final String UNKNOWN = "-999";

    private String downX = UNKNOWN;
    private String downY = UNKNOWN;
    private String upX = UNKNOWN;
    private String upY = UNKNOWN;
    private long downTime;
    private long upTime;

    /**
     * Returns false so the event is not consumed and click handling still runs. A later tap
     * overwrites the earlier values.
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The cast truncates the coordinate, so x 12.7 is recorded as "12".
                downX = String.valueOf((int) event.getX());
                downY = String.valueOf((int) event.getY());
                // Wall-clock milliseconds. Zero means no down event was recorded, and transform
                // then writes -999.
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = String.valueOf((int) event.getX());
                upY = String.valueOf((int) event.getY());
                upTime = System.currentTimeMillis();
                break;
        }
        return false;
    }

    /**
     * 替换 __DOWN_X__、__DOWN_Y__、__UP_X__、__UP_Y__、__DOWN_TIME__、__UP_TIME__ 宏；未记录到触摸时坐标为 -999
     *
     * @return 替换后的地址，url 为 null 时为空串
     */
    public String transform(String url) {
        // Each macro is replaced wherever it occurs; text without macros is returned unchanged.
        if (url == null) {
            return "";
        }
        return url.replace("__DOWN_X__", downX)
                .replace("__DOWN_Y__", downY)
                .replace("__UP_X__", upX)
                .replace("__UP_Y__", upY)
                .replace("__DOWN_TIME__", downTime == 0 ? UNKNOWN : String.valueOf(downTime))
                .replace("__UP_TIME__", upTime == 0 ? UNKNOWN : String.valueOf(upTime));
    }
}
