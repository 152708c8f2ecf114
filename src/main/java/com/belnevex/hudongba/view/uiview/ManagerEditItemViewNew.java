/*
 * A row showing a title and a counts text, whose child views are inflated lazily from
 * template_destilas_content_layout_new. While attached it listens to global layout and inflates on
 * the first pass; each setter also inflates on demand, so setters work before the view is laid
 * out. ensureViews inflates only while both references are null, so the template is added once.
 * getCountsText returns the last string given to setCountsText, not the TextView's current text.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class ManagerEditItemViewNew extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private String text;
    TextView titleView;
    TextView countsView;

    public ManagerEditItemViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerEditItemViewNew(Context context) {
        super(context);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so the listener is active only
        // while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeGlobalOnLayoutListener is the older, deprecated name of
        // removeOnGlobalLayoutListener and removes the same listener.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass; after the first inflation ensureViews returns at once.
        this.ensureViews(this.getContext());
    }

    private void ensureViews(Context context) {
        // Both references are assigned together below, so requiring both to be null stops a second
        // inflation.
        if (this.titleView == null && this.countsView == null) {
            LayoutInflater.from(context)
                    .inflate(R.layout.template_destilas_content_layout_new, this);
            this.titleView = (TextView) this.findViewById(R.id.tv_manage_page_title);
            this.countsView = (TextView) this.findViewById(R.id.tv_manage_page_counts);
        }

    }

    public void setTitle(String title) {
        if (this.titleView == null) {
            this.ensureViews(this.getContext());
        }

        this.titleView.setText(title);
    }



    /**
     * isFill true lets the text wrap across lines; false keeps it to one line.
     */
    public void setCountsText(String title, boolean isFill) {
        if (this.countsView == null) {
            this.ensureViews(this.getContext());
        }
        if (isFill) {
            this.countsView.setSingleLine(false);
        } else {
            this.countsView.setSingleLine(true);
        }
        // Cached copy returned by getCountsText.
        text = title;
        this.countsView.setText(title);
    }

    public void setCountsHint(String hint) {
        if (this.countsView == null) {
            this.ensureViews(this.getContext());
        }

        this.countsView.setHint(hint);
    }

    public void setCountsHintColor(int color) {
        if (this.countsView == null) {
            this.ensureViews(this.getContext());
        }

        this.countsView.setHintTextColor(color);
    }

    public String getCountsText() {
        return text;
    }

}
