package com.iflytek.voiceads.listener;

import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls.
 */
public interface IFLYNativeListener {

    void onAdLoaded(NativeDataRef nativeDataRef);

    void onAdFailed(AdError error);

    void onConfirm();

    void onCancel();
}
