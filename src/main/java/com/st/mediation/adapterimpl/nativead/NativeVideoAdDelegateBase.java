/*
 * Relays native video playback events (start, pause, resume, replay, completion) to a
 * NativeAdMaterial on the UI thread. Subclasses hand the listener to the constructor and call the
 * notify methods from whatever thread the ad SDK reports on. Each method logs, then posts a
 * runnable through ThreadHelper, which makes the listener call.
 */
package com.st.mediation.adapterimpl.nativead;

import mediation.sdk.base.ad.core.AdEvent;
import sdk.mediation.internal.core.listener.NativeAdMaterial;

import android.util.Log;

import com.sensetime.admob.utils.ThreadHelper;

public class NativeVideoAdDelegateBase<T extends AdEvent> {

    public static final String TAG = NativeVideoAdDelegateBase.class.getSimpleName();

    /**
     * This field is read inside each posted runnable, not when notify is called, so its value at
     * run time decides delivery; if it is null then, the event is silently dropped.
     */
    public NativeAdMaterial material;

    public NativeVideoAdDelegateBase(NativeAdMaterial statusListener) {
        this.material = statusListener;
    }

    /**
     * adEvent is final so the anonymous runnable can capture it; every notify method below repeats
     * this pattern.
     */
    public void notifyVideoComplete(final T adEvent) {
        Log.d(TAG, "notifyVideoComplete: ");
        ThreadHelper.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (material != null) {
                    material.onComplete(adEvent);
                }
            }
        });
    }

    public void notifyVideoPaused(final T adEvent) {
        Log.d(TAG, "notifyVideoPaused: ");
        ThreadHelper.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (material != null) {
                    material.onPause(adEvent);
                }
            }
        });
    }

    public void notifyVideoReplay(final T adEvent) {
        Log.d(TAG, "notifyVideoReplay: ");
        ThreadHelper.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (material != null) {
                    material.onReplay(adEvent);
                }
            }
        });
    }

    public void notifyVideoResumed(final T adEvent) {
        Log.d(TAG, "notifyVideoResumed: ");
        ThreadHelper.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (material != null) {
                    material.onResume(adEvent);
                }
            }
        });
    }

    public void notifyVideoStart(final T adEvent) {
        Log.d(TAG, "notifyVideoStart: ");
        ThreadHelper.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (material != null) {
                    material.onStart(adEvent);
                }
            }
        });
    }
}
