// Stand-in for Tencent's IM UI kit (com.tencent.qcloud.tim.uikit, TUIKit, shipped as source with
// the IM SDK, not served by a registry): the answer of a TUIKit call.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
