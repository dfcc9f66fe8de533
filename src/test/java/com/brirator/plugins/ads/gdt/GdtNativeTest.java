/*
 * Exercises the GDT native helpers directly. NativeLoadData and NativeVideoLoadData keep loaded
 * ads per placement in static caches and hand each ad out once. NativeInterstitialVideo shows one
 * preloaded video ad in a dialog, and this test is the listener throughout.
 */
package com.brirator.plugins.ads.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;

import android.widget.TextView;

import com.brirator.framework.plugins.GDTAds.R;
import com.brirator.plugins.ads.AdTestBase;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;

import org.junit.Test;

import java.util.Arrays;

/** gdt/'s helpers: NativeLoadData, NativeVideoLoadData and NativeInterstitialVideo. */
public class GdtNativeTest extends AdTestBase {
    @Test
    public void nativeLoadDataCachesPerPlacementAndHandsOutOldestOnce() {
        NativeLoadData.load(activity, "app", "pos", 2, this);
        idle(0);
        NativeLoadData.load(activity, "app", "pos", 5, this);
        // The second load reports success at once, before the looper runs.
        assertEquals(Arrays.asList("onLoadSuccess", "onLoadSuccess"), calls);
        idle(0);
        // Still 2 after the looper runs: the second request for 5 added none to "pos".
        assertEquals(2, NativeLoadData.getLoadedDataSize("pos"));
        assertEquals("Ad pos #1", NativeLoadData.useLoadedData("pos").getTitle());
        assertEquals("Ad pos #2", NativeLoadData.useLoadedData("pos").getTitle());
        // First #1, then #2, then null once the cache is empty.
        assertNull(NativeLoadData.useLoadedData("pos"));
    }

    @Test
    public void nativeVideoLoadDataHandsOutOnlyPreloadedVideos() {
        NativeVideoLoadData.load(activity, "app", "pos", 2, this);
        idle(0);
        NativeVideoLoadData.load(activity, "app", "pos", 1, this);
        idle(0);
        assertEquals(Arrays.asList("onLoadSuccess", "onLoadSuccess"), calls);
        // Both loads answered, yet nothing counts until the videos have preloaded.
        assertEquals(0, NativeVideoLoadData.getLoadedDataSize("pos"));
        assertNull(NativeVideoLoadData.useLoadedData("pos"));
        idle(1000);
        // After 1000 ms more, 2 + 1 = 3 videos are ready.
        assertEquals(3, NativeVideoLoadData.getLoadedDataSize("pos"));
        NativeMediaADData first = NativeVideoLoadData.useLoadedData("pos");
        assertEquals(2, NativeVideoLoadData.getLoadedDataSize("pos"));
        assertNotSame(first, NativeVideoLoadData.useLoadedData("pos"));
        assertNotNull(NativeVideoLoadData.useLoadedData("pos"));
        // Each useLoadedData removes one ad, so the fourth call finds none.
        assertNull(NativeVideoLoadData.useLoadedData("pos"));
    }

    @Test
    public void nativeVideoLoadDataDropsNonVideoAds() {
        // With pattern type 1 the video cache keeps nothing, though the load still reports
        // success.
        NativeMediaAD.nextAdPatternType = 1;
        NativeVideoLoadData.load(activity, "app", "pos", 2, this);
        idle(2000);
        assertEquals(Arrays.asList("onLoadSuccess"), calls);
        assertEquals(0, NativeVideoLoadData.m_loadDatas.size());
    }

    @Test
    public void nativeInterstitialVideoShowsClicksTogglesSoundAndCloses() {
        NativeVideoLoadData.load(activity, "app", "pos", 1, this);
        idle(1000);
        // Drops the load's callback so only the dialog's own calls are checked.
        calls.clear();
        NativeInterstitialVideo dialog = new NativeInterstitialVideo(activity, NativeVideoLoadData.useLoadedData("pos"), this);
        dialog.show();
        assertEquals("Video ad pos #1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A video ad: Video ad pos #1", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialogAd(dialog).performClick();

        TextView video = dialog.findViewById(R.id.video_poster);
        video.performClick();
        // Each tap on the poster toggles sound, shown in its text.
        assertEquals("Video ad pos #1 (sound on)", video.getText().toString());
        video.performClick();
        assertEquals("Video ad pos #1 (muted)", video.getText().toString());

        dialog.findViewById(R.id.close).performClick();
        idle(0);
        assertNull(shownDialog());
        // Closing clears the poster text and reports onClose after onShowSuccess and onClicked.
        assertEquals("", video.getText().toString());
        assertEquals(Arrays.asList("onShowSuccess", "onClicked", "onClose"), calls);
    }
}
