package cn.evvitra.ad.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 视频广告：播放本地缓存的 mp4，暂停状态下不自动播放
 */
public class AdVideoView extends FrameLayout {
    /**
     * The view is built once per ad, and onDestroy removes this child, so the view cannot be
     * reused after onDestroy.
     */
    private final VideoView videoView;
    private AdVideoListener adVideoListener;
    /** 12289 开屏，12290 Banner，12291 插屏 */
    private int adType;
    private boolean paused;
    private boolean started;

    public AdVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparing can finish while the view is paused. In that case playback waits for
                // onResume, which calls start().
                if (!paused) {
                    start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (adVideoListener != null) {
                    adVideoListener.onAdPlayCompleted();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (adVideoListener != null) {
                    adVideoListener.onAdPlayFailed(what, "MediaPlayer error " + what + "/" + extra);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and onCompletion is not called.
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adVideoListener != null) {
                    adVideoListener.onAdVideoClick();
                }
            }
        });
    }

    public void setAdVideoListener(AdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * @param paused 是否处于暂停状态
     */
    public void setViewState(boolean paused) {
        // This only records the state. It neither pauses nor starts the player itself.
        this.paused = paused;
    }

    /**
     * 4098 铺满，其他值居中完整显示
     */
    public void setVideoScalingModel(int scalingModel) {
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                scalingModel == 4098 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDataSource(String path) {
        videoView.setVideoPath(path);
    }

    private void start() {
        videoView.start();
        // onAdPlayStart is reported once per view. A start after a pause plays again without a
        // second report.
        if (!started) {
            started = true;
            if (adVideoListener != null) {
                adVideoListener.onAdPlayStart();
            }
        }
    }

    public void onPause() {
        paused = true;
        videoView.pause();
    }

    public void onResume() {
        paused = false;
        start();
    }

    public void onDestroy() {
        // Playback stops before the child is removed, so the player is released while still
        // attached.
        videoView.stopPlayback();
        removeAllViews();
    }
}
