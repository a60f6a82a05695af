package com.qd.smreader.listen;

/**
 * The read-aloud speed (1..100, 50 normal), kept by ReadTonesHelper in the "setting" file.
 */
public final class TtsSettings {
    private static int speed = 50;
    private boolean speedChanged;

    public static void init() {
        speed = ReadTonesHelper.getBookPlaySpeed();
    }

    public static void saveValue(int value) {
        speed = value;
        ReadTonesHelper.setBookPlaySpeed(value);
    }

    public static int getSpeed() {
        return speed;
    }

    /** The engine's speech rate for the speed: 1.0 at 50. */
    public static float getSpeechRate() {
        // Speeds of 0 or below count as 1, so the rate never reaches zero: 25 gives 0.5 and 100
        // gives 2.0.
        return Math.max(1, speed) / 50f;
    }

    public void setSpeed(int value) {
        // The speed is static and is saved on every call, while speedChanged belongs to each
        // instance.
        saveValue(value);
    }

    public void setSpeedChanged(boolean changed) {
        speedChanged = changed;
    }

    public boolean isSpeedChanged() {
        return speedChanged;
    }
}
