package com.qq.e.ads.nativ;

import android.view.View;

import adstub.Placeholder;

/**
 * Stand-in for the GDT ad SDK (not the SDK itself): one native media ad. Its video preloads a
 * second after preLoadVideo(); bound to a MediaView, a tap there toggles full screen, and the view
 * says whether the sound is on.
 */
public class NativeMediaADData {
    private final String title;
    private final int patternType;
    private final NativeMediaAD.NativeMediaADListener loaderListener;
    private MediaView mediaView;
    private MediaListener mediaListener;
    private boolean volumeOn;
    private boolean fullScreen;

    NativeMediaADData(String title, int patternType, NativeMediaAD.NativeMediaADListener loaderListener) {
        this.title = title;
        this.patternType = patternType;
        this.loaderListener = loaderListener;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public void preLoadVideo() {
        Placeholder.MAIN.postDelayed(() -> loaderListener.onADVideoLoaded(this), 1000);
    }

    public void bindView(MediaView view, boolean useController) {
        mediaView = view;
        view.setOnClickListener(v -> {
            fullScreen = !fullScreen;
            if (mediaListener != null) {
                mediaListener.onFullScreenChanged(fullScreen);
            }
        });
        showState();
    }

    public void play() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void setVolumeOn(boolean on) {
        volumeOn = on;
        showState();
    }

    private void showState() {
        if (mediaView != null) {
            mediaView.setText(title + (volumeOn ? " (sound on)" : " (muted)"));
        }
    }

    public void onExposured(View view) {
        loaderListener.onADExposure(this);
    }

    public void onClicked(View view) {
        loaderListener.onADClicked(this);
    }

    public String getIconUrl() {
        return Placeholder.IMAGE_URL;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "A video ad: " + title;
    }

    /** Releases the player: its view shows nothing more. */
    public void destroy() {
        if (mediaView != null) {
            mediaView.setOnClickListener(null);
            mediaView.setText("");
            mediaView = null;
        }
    }
}
