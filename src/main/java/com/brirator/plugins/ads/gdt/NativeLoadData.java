/*
 * Keeps a process-wide cache of native ad data, one list per placement id. load reports success at
 * once when the list for posId has an entry; otherwise it requests loadNum ads and appends each
 * non-null result. useLoadedData hands out entries oldest first, removing each one it returns, and
 * getLoadedDataSize reports how many remain. load and useLoadedData lock on the map, but the SDK
 * callbacks that add entries do not take the lock.
 */
package com.brirator.plugins.ads.gdt;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeLoadData {
    public interface AdLoadListener {
        void onLoadSuccess();
        void onLoadFail(int code, String msg);
    }


    /**
     * Maps a placement id to its queue of unused ads.
     */
    public static Map<String, List<NativeADDataRef>> m_loadDatas = new HashMap<>();

    public static void load(@NonNull final Activity activity, @NonNull String appId, @NonNull final String posId, int loadNum, @NonNull final AdLoadListener adLoadListener) {
        synchronized (m_loadDatas) {
            List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
            // One cached entry is enough to report success without a new request.
            if(loadDatas != null && loadDatas.size() >= 1) {
                adLoadListener.onLoadSuccess();
                return;
            }
            NativeAD nativeADManager = new NativeAD(activity, appId, posId, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Null entries are skipped, and onLoadSuccess is called even if nothing was
                    // added.
                    for (NativeADDataRef nativeADDataRef : list) {
                        if (nativeADDataRef != null) {
                            List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
                            if (loadDatas == null) {
                                loadDatas = new ArrayList<>();
                            }
                            loadDatas.add(nativeADDataRef);
                            m_loadDatas.put(posId, loadDatas);
                        }
                    }
                    adLoadListener.onLoadSuccess();
                }

                // Reports the int code with an empty message; onADError(int) below does the same.
                public void onNoAD(int i) {
                    adLoadListener.onLoadFail(i, "");
                }

                @Override
                public void onNoAD(AdError adError) {
                    adLoadListener.onLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                }

                public void onADError(int i) {
                    adLoadListener.onLoadFail(i, "");
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }

                // A per-ad error reports a load failure but leaves that ad in the cache.
                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                    adLoadListener.onLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                }
            });
            nativeADManager.loadAD(loadNum);
        }
    }

    /**
     * Reads without the lock and returns 0 when posId has no list.
     */
    public static int getLoadedDataSize(@NonNull String posId) {
        List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
        if(loadDatas != null) {
            return loadDatas.size();
        }else{
            return 0;
        }
    }

    /**
     * Removes and returns the oldest entry: [a, b] returns a and leaves [b]. Returns null when
     * there is none.
     */
    public static NativeADDataRef useLoadedData(@NonNull String posId) {
        synchronized (m_loadDatas) {
            NativeADDataRef nativeADDataRef = null;
            List<NativeADDataRef> loadDatas = m_loadDatas.get(posId);
            if (loadDatas != null && !loadDatas.isEmpty()) {
                nativeADDataRef = loadDatas.get(0);
                loadDatas.remove(0);
            }
            return nativeADDataRef;
        }
    }
}
