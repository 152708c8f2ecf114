/*
 * A modal loading dialog. The constructor inflates a layout holding an animated image and a
 * message label, starts the frame animation at once and blocks dismissal by outside touch. Callers
 * can change the label with setMessage and choose whether Back and outside touch close it with
 * setBackCancelable.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class CustomLoadingDialog extends Dialog{
	/*显示加载消息*/
	private TextView loadingMessage;
    /**
     * Starts as true, so Back dismisses the dialog until setBackCancelable(false) is called.
     */
    private boolean backCancelable = true;
	public CustomLoadingDialog(Context context) {
		super(context, R.style.LoadingStyle);
		initView(context);
	}    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_all_loading_dialog, null);
		// The image's drawable is cast to AnimationDrawable and started below, so the layout must
		// give it an animation-list drawable or construction throws ClassCastException.
		ImageView loadingView = (ImageView)view.findViewById(R.id.iv_loading_dialog);
		loadingMessage = (TextView) view.findViewById(R.id.tv_loading_message);

		((AnimationDrawable) loadingView.getDrawable()).start();
		 //不允许点击别的地方消失
		setCanceledOnTouchOutside(false); 
    	setContentView(view);
	}
	
	/**设置显示的加载内容*/
	public void setMessage(String message){
		// Null or empty messages are ignored, so the label keeps its layout text or the last
		// message set.
		if(loadingMessage != null && !HudongbaUtils.isNullOrEmpty(message)){
			loadingMessage.setText(message);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even when cancelling is off, so the default Dialog cancel on
        // Back never runs; other keys return false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(backCancelable){
                dismiss();
            }
            return true;
        }
        return false;
    }

    //设置返回键取消弹框
    public void setBackCancelable(boolean cancelable) {
        // One flag drives both ways out: Back in onKeyDown and touches outside the dialog.
        backCancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }
}
