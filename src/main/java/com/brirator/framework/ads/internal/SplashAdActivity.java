package com.brirator.framework.ads.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The splash screen. Its full-screen root layout hosts an agent's splash ad; it stays invisible,
 * keeping its size, until the ad shows.
 */
public class SplashAdActivity extends Activity {
    /** The callback of the last showSplash, taken by the splash screen it started. */
    private static IShowSplashCallback sPendingCallback;

    private FrameLayout mRootLayout;

    public static void start(Activity activity, IShowSplashCallback callback) {
        sPendingCallback = callback;
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootLayout = new FrameLayout(this);
        mRootLayout.setVisibility(View.INVISIBLE);
        setContentView(mRootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The callback is cleared before it runs, so any later onCreate of a splash screen finds
        // none and shows an empty, invisible root.
        IShowSplashCallback callback = sPendingCallback;
        sPendingCallback = null;
        if (callback != null) {
            callback.show(this);
        }
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }

    /**
     * Called by the agent once its ad shows; until then the root stays invisible.
     */
    public void onShowSuccess() {
        mRootLayout.setVisibility(View.VISIBLE);
    }

    public void close() {
        finish();
    }
}
