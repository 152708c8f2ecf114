package com.belnevex.hudongba.base;

import android.view.View;

/**
 * The delayed click (DebouncedClickListener) under the name its callers use.
 */
public class ClickListenerWrapper extends DebouncedClickListener {

    public ClickListenerWrapper(View.OnClickListener clickListener) {
        super(clickListener);
    }
}
