// Stand-in for com.hjq.toast.h, one of the app's shortened names for ToastUtils (com.hjq.toast.j,
// h and i come from differently shortened builds). Written from its callers; a(text) is handed on
// to com.hjq.toast.ToastUtils.show.
package com.hjq.toast;

public final class h {

    private h() {
    }

    /** ToastUtils.show. */
    public static void a(CharSequence text) {
        ToastUtils.show(text);
    }
}
