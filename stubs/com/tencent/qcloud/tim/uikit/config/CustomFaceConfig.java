// Stand-in for Tencent's IM UI kit: the custom emoji settings (the app sets none).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
