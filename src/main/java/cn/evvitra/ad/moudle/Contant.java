/*
 * Holds the app ID and the ad position ID for each ad format as public static string constants.
 * Callers read them directly, with no setup and no state.
 */
package cn.evvitra.ad.moudle;

public class Contant {
    public static final String APPID ="YOUR_APP_ID";
    public static final String SplashPosID ="YOUR_SPLASH_POS_ID";
    public static final String BannerPosID ="YOUR_BANNER_POS_ID";
    public static final String InterteristalPosID ="YOUR_INTERSTITIAL_POS_ID";
    public static final String NativePosID ="YOUR_NATIVE_POS_ID";
    public static final String NativeExpressPosID ="YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String NativeVideoPosID ="YOUR_NATIVE_VIDEO_POS_ID";
    public static final String NativeExpressSupportVideoPosID = "YOUR_NATIVE_EXPRESS_VIDEO_POS_ID";
    public static final String CONTENT_AD_POS_ID = "YOUR_CONTENT_AD_POS_ID";
}
