/*
 * A title-and-content row that inflates its layout lazily, either on the first global layout after
 * attach or on the first setter call. The setters fill the title, the content text in single-line
 * or multiline mode, and the content hint. The arrow icon and divider line are looked up but not
 * changed here.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 依赖资源: template_destilas_content_layout.xml
 */
public class ManagerEditItemView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener{

    TextView titleView;

    TextView countsView;

    private String content;

    private ImageView arrowIcon;

    private View lineView ;

    public ManagerEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerEditItemView(Context context) {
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
        // Inflation happens only while all four fields are null, so later layout passes and setter
        // calls reuse the same children.
        if(titleView == null && countsView == null && arrowIcon == null && lineView == null){
            LayoutInflater.from(context).inflate(R.layout.template_destilas_content_layout, this);

            titleView = (TextView)findViewById(R.id.tv_manage_page_title);
            countsView = (TextView)findViewById(R.id.tv_manage_page_counts);
            arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
            lineView = findViewById(R.id.view_line);
        }

    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        if(titleView == null)inflateViews(getContext());

        titleView.setText(title);
    }

    /**
     * 标题及内容信息布局
     * @param content 内容文字
     */
    public void setContent(String content,boolean mulitiline){
        if(countsView == null)inflateViews(getContext());
        // When mulitiline is false, the content is forced onto a single line instead of wrapping.
        if(mulitiline){
            countsView.setSingleLine(false);
        }else {
            countsView.setSingleLine(true);
        }

        this.content = content;
        countsView.setText(content);
    }

    /**
     * 设置提示文字
     * @param hint
     */
    public void setHint(String hint){
        // The view is inflated first when needed, so a hint can be set before the first layout.
        if(countsView == null)inflateViews(getContext());

        countsView.setHint(hint);
    };
}
