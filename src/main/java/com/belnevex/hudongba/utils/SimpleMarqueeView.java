/*
 * A ViewFlipper that cycles through views from a MarqueeAdapter, sliding each new item up from
 * below while the old one slides out the top. Timing comes from styled attributes read once in
 * init before the animations are built. setAdapter rebuilds all children and starts flipping,
 * while start and stop only toggle flipping.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.belnevex.hudongba.R;

public class SimpleMarqueeView extends ViewFlipper {
    MarqueeAdapter adapter;
    private int flipInterval;
    private int animDuration;
    ItemClickListener itemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleMarqueeView);
            // Attributes are read by index 0 and 1 of the styleable array, defaulting to 3000 ms
            // and 1000 ms; without attrs both stay 0.
            flipInterval = ta.getInt(0, 3000);
            animDuration = ta.getInt(1, 1000);
            ta.recycle();
        }

        setupAnimations();
    }

    private void setupAnimations() {
        Animation in = null;
        Animation out = null;

        setFlipInterval(flipInterval);

        in = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        in.setDuration(animDuration);

        in.setFillAfter(false);
        in.setRepeatMode(0);
        setInAnimation(in);
        out = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        out.setDuration(animDuration);

        in.setFillAfter(false);
        in.setRepeatMode(0);
        setOutAnimation(out);
    }

    public void stop() {
        stopFlipping();
    }

    public void start() {
        startFlipping();
    }

    private void refreshViews() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            // getView is called several times per position, so the adapter must return the same
            // View each time for the listener and the parent check to apply to the view that is
            // added.
            adapter.getView(i).setOnClickListener(new MarqueeItemClickListener(this, i));
            ViewGroup vgParent = (ViewGroup) adapter.getView(i).getParent();
            // A view can have only one parent, so a reused item is freed by clearing every child
            // of its old parent.
            if (vgParent != null) {
                vgParent.removeAllViews();
            }
            addView(adapter.getView(i));
        }
        startFlipping();
    }

    public void setAdapter(MarqueeAdapter adapter) {
        this.adapter = adapter;

        refreshViews();
    }

    public interface ItemClickListener {
        void onItemClick(final int position, View view);
    }

    public interface MarqueeAdapter {
        int getCount();

        View getView(int position);
    }

}
