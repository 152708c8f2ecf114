// Stand-in for com.hjq.toast.j, one of the app's shortened names for ToastUtils (com.hjq.toast.j,
// h and i come from differently shortened builds). Written from its callers; a(text) is handed on
// to com.hjq.toast.ToastUtils.show.
package com.hjq.toast;

import android.app.Application;

public final class j {

    private j() {
    }

    /** ToastUtils.init: called once, from the application's onCreate. */
    public static void a(Application application) {
        ToastUtils.init(application);
    }

    /** ToastUtils.show. */
    public static void a(CharSequence text) {
        ToastUtils.show(text);
    }
}
