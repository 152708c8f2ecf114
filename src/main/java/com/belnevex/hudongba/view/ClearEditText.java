/*
 * Edit text that shows a clear icon in the right compound-drawable slot and empties the field when
 * the icon is tapped. The icon shows only while the view has focus and holds text. onFocusChange
 * and onTextChanged both call setClearIconVisible, and hasFocus, set on each focus change, gates
 * the text check. onTouchEvent tests whether a finger lift lands on the icon's strip.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.R;

/**
 * 自定义带清空按钮的编辑框
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {
    // 清除按钮图标
    private Drawable clearDrawable;
    // 是否获取焦点
    private boolean hasFocus;

    /**
     * 构造函数
     *
     * @param context
     */
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right drawable; a right drawable set in XML becomes the icon, otherwise
        // the default is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // 没有设置右侧图标时使用默认清除图标
            clearDrawable = getResources().getDrawable(R.drawable.button_empty_round);
        }
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawable's own bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view is its own focus listener, so a later setOnFocusChangeListener call from other
        // code would replace this one.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon strip runs from the width minus the total right padding to the width
                // minus the plain right padding. With width 300, padding 10 and a 24 px icon with
                // no drawable padding, a lift at x between 266 and 290 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    setText("");
                }
            }
        }
        // super still runs after clearing, so normal focus and cursor handling continue.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are passed through unchanged; only the right slot is
        // toggled.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // Without focus, the icon stays hidden even when the text changes, for example through
        // setText.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
