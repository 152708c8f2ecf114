// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; its library is native code and talks
// to NetEase's IM server): what an observer registered with a service hears.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
