package com.sensetime.admob;

import com.sensetime.admob.model.AdResponse;

/**
 * Ad service stand-in: the SDK's ad server is not reached from here, so every request answers
 * "no ad" (ST_E_NO_AD) through onFailed and the caller's fallback runs. Nothing is fetched.
 */
public class AdLoader {

    public void load(AdRequest request, AdLoadListener listener) {
        if (listener != null) {
            listener.onFailed(STStatCode.ST_E_NO_AD);
        }
    }

    public interface AdLoadListener {
        void onLoaded(AdResponse response, int type, Object extra);

        void onFailed(int error);
    }
}
