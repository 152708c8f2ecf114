/*
 * A settings-style row built from an inflated layout that holds a left icon, left text, right text
 * or hint, an arrow icon, a divider line and a container for extra views. The two-argument
 * constructor inflates the layout and styles every part from LinearItem XML attributes, falling
 * back to fixed dp defaults. The public setters change single parts afterwards. Icons are shown as
 * view backgrounds and are hidden whenever they have no drawable or a non-positive size.
 */
package com.belnevex.hudongba.view.uiview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 依赖资源: layout_linear_item.xml attrs.xml
 */
public class LinearItem extends LinearLayout {
    private ImageView leftIcon;
    private TextView leftText;
    private TextView rightText;
    private ImageView arrowIcon;
    private View lineView;
    /**
     * These are the horizontal padding of the inner row layout. paddingStart stays at 15 dp, while
     * paddingEnd is replaced by setItemPadding during initView.
     */
    private int paddingStart = HudongbaUtils.dp2px(getContext(), 15.0);
    private int paddingEnd = HudongbaUtils.dp2px(getContext(), 10.0);
    private RelativeLayout itemLayout;

    private FrameLayout otherViewContainer;

    /**
     * Only the two-argument constructor calls initView. The text and icon setters dereference
     * child views, so they need a view built through that constructor.
     */
    public LinearItem(Context context) {
        super(context);
    }

    public LinearItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LinearItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is attached directly to this LinearLayout, so its children are found with
        // this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_linear_item, this, true);
        leftIcon = (ImageView) findViewById(R.id.iv_icon);
        leftIcon.setVisibility(GONE);
        leftText = (TextView) findViewById(R.id.tv_lefttext);
        rightText = (TextView) findViewById(R.id.tv_righttext);
        otherViewContainer = (FrameLayout) findViewById(R.id.fl_other_view);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        lineView = findViewById(R.id.view_line);
        itemLayout = (RelativeLayout) findViewById(R.id.layout_item);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinearItem);

        // Each value is read by its index in the LinearItem styleable. Sizes default to dp values
        // converted with toPx, such as 16 dp for the left text and 14 dp for the right text.
        setLeftText(ta.getString(5));
        setLeftTextColor(ta.getColor(6, Color.BLACK));
        setLeftTextSize((float) ta.getDimensionPixelSize(7, toPx(context, 16)));

        setRightHint(ta.getString(0));
        setRightHintColor(ta.getColor(1, Color.BLACK));
        setRightText(ta.getString(14));
        setRightTextColor(ta.getColor(15, Color.GRAY));
        setRightTextSize((float) ta.getDimensionPixelSize(16, toPx(context, 14)));

        // The icon is set before its size because applyIconSize decides visibility from whether
        // the image already has a background.
        setLeftIcon(ta.getDrawable(2));
        setLeftIconSize(ta.getDimensionPixelSize(4, toPx(context, 20)), ta.getDimensionPixelSize(3, toPx(context, 20)));

        setArrowIcon(ta.getDrawable(11));
        // The arguments are width then height, so index 13 defaults the arrow to 12 dp wide and
        // index 12 defaults it to 18 dp tall.
        setArrowIconSize(ta.getDimensionPixelSize(13, toPx(context, 12)), ta.getDimensionPixelSize(12, toPx(context, 18)));

        setLeftTextPadding(ta.getDimensionPixelSize(8, toPx(context, 6)));

        setItemPadding(ta.getDimensionPixelSize(9, toPx(context, 10)));

        ta.recycle();
    }

    /**
     * 隐藏分割线
     */
    public void hideLine() {
        if (lineView != null) {
            lineView.setVisibility(View.GONE);
        }
    }

    public void setLeftTextSize(float size) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftTextPadding(float padding) {
        leftText.setPadding((int) padding, 0, 0, 0);
    }

    public void setLeftText(String text) {
        // A null or empty value leaves the text from the layout in place instead of clearing it,
        // and setRightHint and setRightText behave the same way.
        if (!TextUtils.isEmpty(text)) {
            leftText.setText(text);
        }
    }

    public void setRightHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            rightText.setHint(hint);
        }
    }

    public void setRightHintColor(int color) {
        rightText.setHintTextColor(color);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setRightTextSize(float size) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
        }
    }

    public int toPx(Context ctx, int dpValue) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // This rounds half away from zero. At density 1.5, 15 dp gives 22.5 + 0.5 = 23 pixels, and
        // -3 dp gives -4.5 - 0.5 = -5.
        return (int) (dpValue * metrics.density + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    public void setLeftIcon(Drawable leftIconRes) {
        applyIcon(leftIcon, leftIconRes);
    }

    public void setArrowIcon(Drawable arrowIcon) {
        applyIcon(this.arrowIcon, arrowIcon);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyIcon(ImageView image, Drawable icon) {
        if (icon != null) {
            image.setVisibility(View.VISIBLE);
            // The drawable becomes the view's background, not its image content, so it is
            // stretched to the view's bounds.
            image.setBackground(icon);

        } else {
            image.setVisibility(GONE);
        }
    }

    public void setLeftIconSize(float displayWidth, float displayHeight) {
        applyIconSize(this.leftIcon, displayWidth, displayHeight);
    }

    public void setArrowIconSize(float displayWidth, float displayHeight) {
        applyIconSize(this.arrowIcon, displayWidth, displayHeight);
    }

    private void applyIconSize(ImageView image, float displayWidth, float displayHeight) {
        if (displayWidth > 0 && displayHeight > 0) {
            image.setVisibility(image.getBackground() != null ? View.VISIBLE : GONE);
            // The cast needs the image's parent in the inflated layout to be a LinearLayout. Width
            // and height are truncated to whole pixels.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.height = (int) displayHeight;
            lp.width = (int) displayWidth;
            image.setLayoutParams(lp);
        } else {
            image.setVisibility(GONE);
        }
    }

    /**
     * 设置item的paddingend值
     *
     * @param padding 单位:px
     */
    public void setItemPadding(float padding) {
        paddingEnd = (int) padding;
        itemLayout.setPadding(paddingStart, 0, paddingEnd, 0);
    }

    /**
     * 添加别的view
     */
    public void addOtherView(View view) {
        // The container is null when initView has not run, and in that case the view is not added.
        if (otherViewContainer != null) {
            otherViewContainer.addView(view);
        }
    }
}
