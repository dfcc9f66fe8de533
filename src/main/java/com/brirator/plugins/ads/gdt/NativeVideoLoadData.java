/*
 * Caches native video ads per placement id, each wrapped with an isVideoLoaded flag. Loaded video
 * ads are added to the list for posId and their video preload is started. onADVideoLoaded sets the
 * flag, and only flagged entries are counted or handed out. onADError drops the matching entry.
 * Success is reported when the ad data arrives, before the videos finish preloading, so
 * getLoadedDataSize can still return 0 just after onLoadSuccess.
 */
package com.brirator.plugins.ads.gdt;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeVideoLoadData {
    public interface AdLoadListener {
        void onLoadSuccess();
        void onLoadFail(int code, String msg);
    }

    /**
     * Maps a placement id to its wrapped ads in arrival order, whether or not their video has
     * loaded.
     */
    public static Map<String, List<NativeVideoData>> m_loadDatas = new HashMap<>();

    public static void load(@NonNull final Activity activity, @NonNull String appId, @NonNull final String posId, int loadNum, @NonNull final AdLoadListener adLoadListener) {
        synchronized (m_loadDatas) {
            List<NativeVideoData> loadDatas = m_loadDatas.get(posId);
            // With entries cached, success is reported at once if one has its video loaded.
            // Otherwise a new request is made.
            if(loadDatas != null && loadDatas.size() >= 1) {
                for (NativeVideoData videoData : loadDatas) {
                    if (videoData.isVideoLoaded) {
                        adLoadListener.onLoadSuccess();
                        return;
                    }
                }
            }
            // Built with the application context rather than the activity.
            NativeMediaAD nativeMediaAD = new NativeMediaAD(activity.getApplicationContext(), appId, posId, new NativeMediaAD.NativeMediaADListener() {
                @Override
                public void onADLoaded(List<NativeMediaADData> list) {
                    for (NativeMediaADData nativeMediaADData : list) {
                        if (nativeMediaADData != null) {
                            // pattern type 2 is a video ad; anything else is dropped
                            if (nativeMediaADData.getAdPatternType() == 2) {
                                List<NativeVideoData> loadDatas = m_loadDatas.get(posId);
                                if (loadDatas == null) {
                                    loadDatas = new ArrayList<>();
                                }
                                NativeVideoData data = new NativeVideoData(nativeMediaADData);
                                loadDatas.add(data);
                                m_loadDatas.put(posId, loadDatas);

                                // The preload starts after the entry is added, so onADVideoLoaded
                                // can find it in the list.
                                nativeMediaADData.preLoadVideo();
                            }else{
                                nativeMediaADData.destroy();
                            }
                        }
                    }

                    // Reported even when every item was dropped or the list was empty.
                    adLoadListener.onLoadSuccess();
                }

                @Override
                public void onNoAD(AdError adError) {
                    adLoadListener.onLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                }

                @Override
                public void onADStatusChanged(NativeMediaADData nativeMediaADData) {
                }

                @Override
                public void onADError(NativeMediaADData ad, AdError error) {
                    // Matches by identity and stops after one removal; continuing the for-each
                    // after remove would throw ConcurrentModificationException.
                    List<NativeVideoData> loadDatas = m_loadDatas.get(posId);
                    if(loadDatas != null) {
                        for (NativeVideoData data : loadDatas) {
                            if (data.nativeMediaADData == ad) {
                                loadDatas.remove(data);
                                break;
                            }
                        }
                    }
                    // A failure is reported even if an earlier onADLoaded already reported success
                    // for this request.
                    adLoadListener.onLoadFail(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
                    // Every entry wrapping this ad is flagged, and none is removed.
                    List<NativeVideoData> loadDatas = m_loadDatas.get(posId);
                    if(loadDatas != null) {
                        for (NativeVideoData data : loadDatas) {
                            if (data.nativeMediaADData == nativeMediaADData) {
                                data.isVideoLoaded = true;
                            }
                        }
                    }
                }

                @Override
                public void onADExposure(NativeMediaADData nativeMediaADData) {
                }

                @Override
                public void onADClicked(NativeMediaADData nativeMediaADData) {
                }
            });
            nativeMediaAD.loadAD(loadNum);
        }
    }

    /**
     * Counts only entries whose video has loaded: three cached with two loaded gives 2.
     */
    public static int getLoadedDataSize(@NonNull String posId) {
        List<NativeVideoData> loadDatas = m_loadDatas.get(posId);
        int num = 0;
        if(loadDatas != null) {
            for (NativeVideoData data : loadDatas) {
                if(data.isVideoLoaded){
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Returns the oldest entry whose video has loaded and removes its wrapper from the cache; null
     * when none has loaded.
     */
    public static NativeMediaADData useLoadedData(@NonNull String posId) {
        synchronized (m_loadDatas) {
            List<NativeVideoData> loadDatas = m_loadDatas.get(posId);
            NativeVideoData nativeVideoData = null;
            if(loadDatas != null) {
                for (NativeVideoData data : loadDatas) {
                    if(data.isVideoLoaded){
                        // The break right after remove keeps the loop from iterating the changed
                        // list.
                        loadDatas.remove(data);
                        nativeVideoData = data;
                        break;
                    }
                }
            }
            NativeMediaADData nativeMediaADData = null;
            if(nativeVideoData != null) {
                nativeMediaADData =  nativeVideoData.nativeMediaADData;
            }
            return nativeMediaADData;
        }
    }
}
