// Stand-in for the Tencent IM SDK: the SDK's settings (only the log level).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    public static final int V2TIM_LOG_DEBUG = 3;

    int logLevel = V2TIM_LOG_DEBUG;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
