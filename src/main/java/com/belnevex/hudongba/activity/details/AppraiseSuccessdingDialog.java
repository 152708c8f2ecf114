/*
 * Shows a "rating succeeded" notice as a dialog in the LoadingStyle theme. The content layout
 * stays fully visible for two seconds and then fades to transparent over one more second. The back
 * key closes the dialog while dismissOnBack is set.
 */
package com.belnevex.hudongba.activity.details;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.R;

/**
 * 评价成功提示框，内容在两秒后淡出
 */
public class AppraiseSuccessdingDialog extends Dialog {
    /**内容布局*/
    private RelativeLayout contentLayout;
    /**按后退是否可关闭*/
    private boolean dismissOnBack = true;

    /**
     * The whole view, with its fade, is built here in the constructor, so nothing needs to be set
     * up in onCreate.
     */
    public AppraiseSuccessdingDialog(Context context) {
        super(context, R.style.LoadingStyle);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_appraise_success_dialog, null);
        contentLayout = (RelativeLayout)view.findViewById( R.id.layout_appraise_content);
        // Timing example: alpha stays at 1 for the first 2000 ms, falls linearly over the next
        // 1000 ms, and reaches 0 at 3000 ms.
        AnimationSet animationSet = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(1, 0);  
		alpha.setDuration(1000);
		alpha.setStartOffset(2000);
		animationSet.addAnimation(alpha);  
		contentLayout.startAnimation(animationSet);
        setCanceledOnTouchOutside (false);
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is reported as handled even when dismissOnBack is false. Every other key
        // returns false, so it is passed on for default handling.
        boolean pr = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (dismissOnBack) this.dismiss();
            break;

        default:
            pr = false;
        }

        return pr;
    }
}
