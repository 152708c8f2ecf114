/*
 * A RecyclerView subclass whose three constructors pass straight through to the superclass and
 * keep the given context in a field; it adds no other behaviour.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomeRecyclerView extends RecyclerView {
    /**
     * Stored by every constructor but not read by any method of this class.
     */
    private Context context;

    public CustomeRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
