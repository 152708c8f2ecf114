/*
 * A title bar whose contents are inflated lazily, since no constructor inflates anything.
 * Whichever comes first, the first global layout after attach or the first setTitle call, inflates
 * the title layout into this view and looks up its title and count text views.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class ManagePageTitleView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private TextView titleView;
    private TextView countView;

    public ManagePageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ManagePageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagePageTitleView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        inflateViews(getContext());
    }

    private void inflateViews(Context context){
        // The listener stays registered until detach and fires on every layout pass, so this guard
        // keeps inflation to a single run.
        if(titleView == null && countView == null){
            LayoutInflater.from(context).inflate(R.layout.include_manage_page_title,this);

            titleView = (TextView)findViewById(R.id.tv_manage_page_title);
            countView = (TextView)findViewById(R.id.tv_manage_page_counts);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){

        // This lets setTitle work before the view has been laid out.
        if(titleView == null)inflateViews(getContext());

        titleView.setText(title);

    }




}
