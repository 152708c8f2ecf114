/*
 * Shows the result of checking a scanned sign-in code against the event named in the launching
 * intent. onCreate reads the extras, binds the views and calls verifyQrContent. That method splits
 * the scanned text on '#', compares its first two fields with the event id and type, and
 * recomputes a hash over the first four fields plus a fixed suffix. Only when the hash matches
 * does it send the code to SignVerifyService through a SignCallback. The show*State methods switch
 * between the result, scan and join panels, and showResult fills in the participant's details.
 * Leaving finishes any open CaptureActivity and broadcasts on the party_sign_qr action.
 */
package com.belnevex.hudongba.qrbarcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.HashUtil;
import app.api.service.SignVerifyService;
import app.api.service.result.entity.ResultQrbarCodeEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.QrBarJoinListAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.StatusBarHelper;
import com.belnevex.hudongba.view.ScrollListView;

import java.io.IOException;

/**
 * 扫码结果界面
 */
public class ShowActivity extends Activity implements View.OnClickListener{
	/**
	 * Raw scanned text from the "msg" extra; it stays null when the intent carries no extras.
	 */
	private String  qrContent;
	/**
	 * infoId and infoType come from the intent, while joinId is cut from the scanned code and
	 * later forwarded in the continue-scanning broadcast.
	 */
	private String infoId,infoType,joinId;
	
	private TextView statusText;
	
	private View resultPanel;//结果的界面
	private View detailPanel;//结果详情
	
	private View failMark;
	private View successMark;//成功标志
	
	private View timePanel;//已签到时间界面
	private TextView signTimeText,joinTimeText;
	private TextView titleText,priceText;
	
	private ScrollListView joinListView;
	
	/**
	 * joinLayout is the loading screen shown on entry. The fail and scan states hide it.
	 */
	RelativeLayout joinLayout, scanLayout;//参与整个layout,刚进入的扫一扫layout
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	
	private ImageView headImage;
	private TextView nicknameText;
	
	/**
	 * Must run after setContentView, because every lookup here reads the inflated show_layout.
	 */
	private void initViews() {
		LinearLayout headBackLayout = (LinearLayout) findViewById(R.id.ll_base_head_headleft);
		headBackLayout.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_base_head_middle)).setText(R.string.party_sign_tip_text);//二维码标题
		
		findViewById(R.id.iv_base_head_right).setVisibility(View.GONE);
		
		statusText = (TextView) findViewById(R.id.tv_status_tip);
		
		resultPanel = findViewById(R.id.ll_result_bg);
		detailPanel = findViewById(R.id.ll_result_detail_bg);
		
		failMark = findViewById(R.id.iv_fail_mark);
		successMark = findViewById(R.id.tv_sign_statu_result);
		
		timePanel = findViewById(R.id.tv_sign_time_result);
		signTimeText = (TextView)findViewById(R.id.tv_order_num);
		joinTimeText = (TextView)findViewById(R.id.tv_join_time);
		
		titleText = (TextView)findViewById(R.id.tv_title);
		priceText = (TextView)findViewById(R.id.tv_join_free);
		
		joinListView = (ScrollListView)findViewById(R.id.slv_list);
		
		
		//参与前进入的布局
		joinLayout = (RelativeLayout) findViewById(R.id.rl_join);
		//join中的动画
		ImageView infoLoading = (ImageView) findViewById(R.id.ll_info_loading);
		// The cast requires the layout's image to be an AnimationDrawable; starting it keeps the
		// loader spinning while verification is pending.
		AnimationDrawable animationDrawable = (AnimationDrawable)infoLoading.getDrawable();
		animationDrawable.start();
		//扫一扫布局
		scanLayout = (RelativeLayout) findViewById(R.id.rl_scan);
		
        headImage= (ImageView) findViewById(R.id.iv_qr_return_header);
        nicknameText = (TextView) findViewById(R.id.tv_qr_return_name);
        
		// This view shares the onClick handler, whose matching case closes the screen with the
		// exit animation.
		findViewById(2131296265).setOnClickListener(this);
		
		findViewById(R.id.ll_scan_bottom).setOnClickListener(this);//再次签到的布局
		
		headBackLayout.setOnClickListener(this);//返回
		scanLayout.setOnClickListener(this);//重新验证
	}

	/**
	 * A free_type other than "0" shows the title and a styled price; "0" shows the fixed
	 * free-registration text and hides the price view.
	 */
	private void showResult(ResultQrbarCodeEntity resultData) {
		
		nicknameText.setText(resultData.nickName);
		imageLoader.displayImage(resultData.headIcon, headImage, displayOptions);
		if(!"0".equals(resultData.free_type)){
			titleText.setText(resultData.title);
			
			SpannableString span = new SpannableString(resultData.price + " 元");
			ForegroundColorSpan colorsSpan = new ForegroundColorSpan(Color.RED);
			// The spans cover only the price characters, so the unit stays plain. For example,
			// price "25" gives "25 元" with indices 0 to 2 drawn red at 30dp.
			span.setSpan(colorsSpan, 0, resultData.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(30, true);
			span.setSpan(absoluteSizeSpan, 0, resultData.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			priceText.setText(span);
			
		}else{
			titleText.setText("免费报名");
			priceText.setVisibility(View.GONE);
		}
		joinTimeText.setText(resultData.join_time);
 		
		QrBarJoinListAdapter adapter = new QrBarJoinListAdapter(this);
		adapter.setItems(resultData.joinList);
		joinListView.setAdapter(adapter);
	}
	
	
	/**
	 * The outcome is delivered to a SignCallback that holds this activity, not returned here.
	 */
	private void requestVerify(String qrContent) {//验证签到
		new SignVerifyService().verifySign(AppConfig.getUserId(), qrContent, new SignCallback(this));
	}

	private void readIntentExtras(){
		Bundle bundle = getIntent().getExtras();  
        if(bundle != null){
            qrContent = bundle.getString("msg");
            infoId = bundle.getString("infoId");
            infoType = bundle.getString("infoType");
        }
	}
	
	
	/**
	 * 二维码正常已签到的情况显示
	 * @param joinId //签到时间
	 */
	final void showExpired(String joinId) {
		// The parameter is displayed as the sign-in time. Both marks are hidden so that only the
		// time panel explains the failure.
		statusText.setText("验票失败");
		
		resultPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.VISIBLE);
		
		failMark.setVisibility(View.GONE);
		successMark.setVisibility(View.GONE);
		
		timePanel.setVisibility(View.VISIBLE);
		signTimeText.setText("签到时间："+ joinId);
	}
	
	/**
	 * Expects exactly "id#type#part|joinId#field#hash". Every mismatch ends in showFailState, and
	 * only a full match reaches the server.
	 */
	private void verifyQrContent(){
		if(!NetworkUtils.isEmpty(qrContent)){
			String[] sepString = qrContent.split("\\#");
			// A code with four or six '#'-separated fields is rejected here.
			if(sepString!=null && sepString.length ==5){
				// infoId is parsed as a long and formatted by NetworkUtils.formatId before
				// comparison, so the scanned id must match that formatted form.
				if(!sepString[0].equals(NetworkUtils.formatId(Long
						.valueOf(infoId)))
						|| !sepString[1].equals(infoType)) {//这个情况下，就是该二维码不是当前报名信息生成的
					showFailState();
					return;
				}
				
				// The signed text is the first four fields rejoined with '#' plus a fixed suffix;
				// the fifth field must equal its hash.
				String signSourceString = sepString[0] + "#" + sepString[1] + "#" + sepString[2] + "#" + sepString[3]
						+ "#SIGN_SALT_PLACEHOLDER";
				
				String[] joinParts = sepString[2].split("\\|");
				if (joinParts.length < 2) {
					showFailState();
					return;
				}
				// For a third field "x|42", joinId becomes "42". A field without '|' fails at the
				// check above.
				joinId = joinParts[1];
				
				try {
					String md5String = HashUtil.hash(signSourceString);
					
					if(sepString[4].equals(md5String)){
						requestVerify(qrContent);
					} else {
						showFailState();
					}
					
				} catch (IOException e) {
					// A hashing error is treated like a wrong signature.
					e.printStackTrace();
					showFailState();
				}

			} else {//不是报名信息生成的
				showFailState();
				
			}
		}else{
			showFailState();
		}
	}
	
	/**
	 * 验证未通过，重新扫描
	 */
	final void showFailState() {
		statusText.setText("验票失败");
		
		scanLayout.setVisibility(View.GONE);
		joinLayout.setVisibility(View.GONE);
		
		resultPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.GONE);
		failMark.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 验证通过
	 */
	final void showSuccessState() {
		statusText.setText("验票成功");
		
		resultPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.VISIBLE);
		
		failMark.setVisibility(View.GONE);
		successMark.setVisibility(View.VISIBLE);
		
		timePanel.setVisibility(View.GONE);
	
	}
	
	/**
	 * 继续扫描
	 */
	final void showScanState() {
		statusText.setText("验票失败");
		
		joinLayout.setVisibility(View.GONE);
		resultPanel.setVisibility(View.GONE);
		scanLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * 退场动画
	 */
	private void closeWithAnimation(){
		// overridePendingTransition must follow finish so that the slide-out animation applies to
		// this close.
		finish();
		overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131296265:
			closeWithAnimation();
			break;
		case R.id.rl_scan://重新验证签到
			// Retries the server check with the same content. The local hash check is not
			// repeated.
			requestVerify(qrContent);
			break;
		case R.id.ll_base_head_headleft:
			closeWithAnimation();
			break;
		case R.id.ll_scan_bottom:
			//继续扫描
			Intent intents = new Intent("com.belnevex.hudongba.party_sign_qr");
			intents.putExtra("infoId",infoId);
			intents.putExtra("infoType",infoType);
			intents.putExtra("joinId",joinId);
			sendBroadcast(intents);
			backToSignPage();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar is made translucent on KitKat and later, then tinted white by
		// StatusBarHelper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		StatusBarHelper helper = new StatusBarHelper(this);
		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.status_bar_white);
		
		setContentView(R.layout.show_layout);
		
		readIntentExtras();
		
		initViews();
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.default_usericon).showImageForEmptyUri(R.drawable.default_usericon)
                .showImageOnFail(R.drawable.default_usericon).build();
		// Runs last, because the fail path touches the views and showResult needs displayOptions.
		verifyQrContent();
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_scale);
		
	}

	/**
	 * 关闭扫码界面并返回签到页
	 */
	private void backToSignPage() {
		for (Activity activity : MainApplication.activities) {
			if (null != activity) {
				if (activity.getClass().equals(CaptureActivity.class)) {
					activity.finish();
				}
			}
		}
		sendBroadcast(new Intent("com.belnevex.hudongba.party_sign_qr"));
		ShowActivity.this.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK :// 点击返回键后，显示返回扫一扫界面
			// Returning true consumes the back key, so backToSignPage replaces the default close.
			backToSignPage();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics SDK, paired with the call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}
