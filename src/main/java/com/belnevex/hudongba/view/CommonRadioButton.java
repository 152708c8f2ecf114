/*
 * A radio button whose toggle can be vetoed: when an interceptor is set and reports true, toggling
 * is skipped, otherwise the normal radio behaviour runs.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * @描述 RadioButton增加可以拦截ToggleInterceptor的toggle方法
 */

public class CommonRadioButton extends AppCompatRadioButton {

    public interface ToggleInterceptor {
        /**
         * Asked on each toggle; returning true keeps the current checked state.
         */
        public boolean shouldInterceptToggle();
    }

    private ToggleInterceptor toggleInterceptor;

    /**
     * Passing null restores the plain toggle.
     */
    public void setToggleInterceptor(ToggleInterceptor toggleInterceptor) {
        this.toggleInterceptor = toggleInterceptor;
    }

    public CommonRadioButton(Context context) {
        super(context);
    }

    public CommonRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写toggle方法，toggle为false，就执行checkedtoggle,为true则不执行toggle.
     */
    @Override
    public void toggle() {
        if(toggleInterceptor != null){
            boolean isInterceptToggle = toggleInterceptor.shouldInterceptToggle();
            if(!toggleInterceptor.shouldInterceptToggle()){
                super.toggle();
            }
        }else{
            super.toggle();
        }
    }

}
