/*
 * EditText that shows its right compound drawable only while it holds text and clears the text
 * when a touch is released near its right edge. The first non-null drawable given for each side is
 * remembered, and updateDrawables, run at construction and after every text change, re-applies the
 * remembered set with the right one left out when the field is empty. onTouchEvent does the
 * clearing and turns that release into a cancel before passing it on.
 */
package com.belnevex.hudongba.view.view_pay;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 自定义EditText，带有清除文字功能
 * 根据Text有无输入内容动态改变起右边的删除按钮
 */
public class CustomEditText extends EditText {
    private Drawable topDrawable;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    private Rect bounds;


    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomEditText(Context context) {
        super(context);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Run once so a field that starts empty hides its right drawable.
        updateDrawables();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateDrawables();
            }
        });
    }

    /**
     * 更新drawable显示状态
     */
    private void updateDrawables() {
        if (length() == 0) {
            // Passing null for the right side still calls the override, but the remembered right
            // drawable is kept because it is only stored when its field is null.
            setCompoundDrawables(leftDrawable, topDrawable, null, bottomDrawable);
        } else {
            setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
    }

    /**
     * 传入四个drawable
     *
     * @param left  左侧drawable
     * @param top   顶部drawable
     * @param right 右侧drawable
     * @param bottom   底部drawable
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        // Each side is stored only while its field is null, so the first non-null drawable sticks;
        // later ones are shown at once but replaced by the stored one at the next text change.
        if (leftDrawable == null) {
            leftDrawable = left;
        }
        if (topDrawable == null) {
            topDrawable = top;
        }
        if (rightDrawable == null) {
            rightDrawable = right;
        }
        if (bottomDrawable == null) {
            bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null) {
            // Only ACTION_UP is checked, so the clearing happens when the finger is lifted.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //右侧drawable的边界
                bounds = rightDrawable.getBounds();
                //drawable本身的固有宽度
                int width = rightDrawable.getIntrinsicWidth();
                //点击坐标
                int left = (int) event.getX();
                // getRight() minus getLeft() is the view width and event x is relative to the
                // view, so the test is x > width - 2 * drawable width; e.g. width 600 with bounds
                // 40 wide clears for x above 520.
                if (left > getRight() - bounds.width() * 2 - getLeft()) {
                    // Clearing fires the TextWatcher, which hides the right drawable again.
                    setText("");
                    //取消本次点击事件
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        // The event, possibly turned into a cancel, still reaches EditText so its own touch
        // handling runs.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        topDrawable = null;
        leftDrawable = null;
        rightDrawable = null;
        bottomDrawable = null;
        bounds = null;
    }
}
