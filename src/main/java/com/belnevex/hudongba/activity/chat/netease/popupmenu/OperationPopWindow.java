/*
 * Operations menu for a live room, whose items depend on the viewer's role and on the room's
 * state. setShopData parses a JSON string into a GetLiveTokenEntity and sets the labels,
 * backgrounds and optional rows; showEndLiveBtn swaps in an entity object and refreshes only the
 * end-live row. A tap is queued as ONCLICK and the menu slides out; after 300 ms the handler runs
 * the item's action from that entity, and the window closes. The handler casts the context to
 * MasterActivity or Activity, so it must be such an activity, and an entity must be set before any
 * item tap is handled.
 */
package com.belnevex.hudongba.activity.chat.netease.popupmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.service.result.entity.GetLiveTokenEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.ReportActivity;
import com.belnevex.hudongba.activity.chat.netease.SpeakerAcitity;
import com.belnevex.hudongba.activity.manage.InvitationActivity;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * Live-room operations menu. Each item runs its own action here, then also notifies the
 * ViewClickCallback.
 */
public class OperationPopWindow extends PopupWindow implements View.OnClickListener{
	/**
	 * Set by setShopData or showEndLiveBtn, and read by every item action in the handler.
	 */
	GetLiveTokenEntity entity;

	View mRootView;

	private TextView btn_invited_speaker;
	private TextView btn_create_invitation;
	/**
	 * Final; these rows are shown or hidden by setShopData and showEndLiveBtn.
	 */
	private final LinearLayout layout_report;
	private final LinearLayout layout_end_live;
	ViewClickCallback itemsOnClick;
	private LinearLayout mMenuView;
	private ImageView mBackgroudView;
	private Button btn_pop_cancel;

	public OperationPopWindow(Context context,ViewClickCallback itemsOnClick) {
		super(context);
		this.itemsOnClick = itemsOnClick;
		// Kept for the handler's casts and startActivity calls.
		this.context = context;
		this.mRootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_operation_pop, null);
		mBackgroudView = (ImageView) mRootView.findViewById(R.id.iv_pop_bg);
		mMenuView = (LinearLayout) mRootView.findViewById(R.id.layout_del_all_menu);
		btn_invited_speaker = (TextView) mRootView.findViewById(R.id.btn_invited_speaker);
		btn_invited_speaker.setOnClickListener(this);
		btn_create_invitation = (TextView) mRootView.findViewById(R.id.btn_create_invitation);
		layout_report = (LinearLayout) mRootView.findViewById(R.id.layout_report);
		layout_end_live = (LinearLayout) mRootView.findViewById(R.id.layout_end_live);
		btn_create_invitation.setOnClickListener(this);
		// These three items are looked up only to attach the listener; the handler tells them
		// apart by view id.
		mRootView.findViewById(R.id.btn_look_detail).setOnClickListener(this);;
		mRootView.findViewById(R.id.btn_report).setOnClickListener(this);;
		mRootView.findViewById(R.id.btn_end_live).setOnClickListener(this);;
		btn_pop_cancel = (Button) mRootView.findViewById(R.id.btn_pop_cancel);
		btn_pop_cancel.setOnClickListener(this);
		// 加载定义好的布局
		setContentView(this.mRootView);
		// 设置弹出窗体的宽与高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(false);
		// 设置弹出窗体的背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// 点击菜单上方的区域时收起菜单
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			// Touch y is in root coordinates. With the menu top at 1000 px, a press at y 600
			// closes the menu, while a press at 1100 is consumed and ignored.
			public boolean onTouch(View paramAnonymousView,MotionEvent paramAnonymousMotionEvent) {
				int height =mRootView.findViewById(R.id.layout_del_all_menu).getTop();
				int y = (int) paramAnonymousMotionEvent.getY();
				if (paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					if (y < height) {
						invokeStopAnim();
					}
				}
				return true;
			}
		});
		invokeStartAnim();
	}

	@Override
	public void onClick(View v) {
		// While a tap is still pending, further taps are dropped, so a burst of taps within 300 ms
		// leads to a single action.
		if (mHandler.hasMessages(ONCLICK)) {
			return;
		}
		Message msg = mHandler.obtainMessage(ONCLICK);
		msg.obj = v;
		mHandler.sendMessageDelayed(msg, 300);
		invokeStopAnim();
	}

	protected final int DISMISS = 1212;
	protected final int ONCLICK = 1213;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// DISMISS is sent by sendEmptyMessageDelayed and carries no obj, so view is null in
			// that branch and the callback receives null.
			final View view = (View) msg.obj;
			switch (msg.what) {
			// After an item tap the callback runs twice: first with the tapped view from ONCLICK,
			// then with null from DISMISS, because ONCLICK was queued first with the same delay.
			case DISMISS:
				OperationPopWindow.this.dismiss();
				if(itemsOnClick!=null){
					itemsOnClick.onClick(view);
				}
				break;
			case ONCLICK:
				// Each item branch reads entity; the cancel button falls through to default and
				// only notifies the callback.
				switch (view.getId()) {
				case R.id.btn_look_detail:
					//浏览详情
					((MasterActivity)context).gotoWebDetail(entity.getDetailUrl());
					break;
				case R.id.btn_report:
					//举报
					context.startActivity(new Intent(context,ReportActivity.class)
					.putExtra("infoId36", entity.getInfoId36()));
					break;
				case R.id.btn_invited_speaker:
					//邀请嘉宾
					String text="查看嘉宾";
					if(TextUtils.equals(entity.getLiveRole(), "1")&&!"已结束".equals(entity.getLiveState())){
						text="邀请嘉宾";
					}
					SpeakerAcitity.start((Activity) context, entity.getInfoId36(), entity.getUserId36(),  entity.getLiveRole()
							, entity.getLiveState(), text);
					break;

				case R.id.btn_create_invitation:
					//生成邀请函
					if("0".equals(entity.getLiveRole())){
						((MasterActivity)context).gotoWebDetail(entity.getInvitationUrl());
					}else if("1".equals(entity.getShopInvitationType())){
						//由H5跳原生
						Intent intent =new Intent(context,InvitationActivity.class);
						intent.putExtra("mShareEntity",entity.getShareMap());
						// The id and start time are not passed raw: the id goes through
						// StringUtils2.convertId36, and the start time goes through reformatDate
						// with the given pattern.
						intent.putExtra("infoId",StringUtils2.convertId36(entity.getInfoId36()));
						intent.putExtra("mPageTitle",entity.getPartyTitle());
						intent.putExtra("startDate",StringUtils2.reformatDate(entity.getStartTime(),"yyyy-MM-dd HH:mm:ss")); 
						intent.putExtra("locationArea", "Live活动|Live活动|Live活动");
						intent.putExtra("qrCode",entity.getQrCodeUrl());
						intent.putExtra("shop_image_url",entity.getShopLogo());
						intent.putExtra("item_price","");
						intent.putExtra("shop_name",entity.getShopName());
						intent.putExtra("posterImage",entity.getPosterImage());
						intent.putExtra("partyType","voiceLive");
						context.startActivity(intent);
					}else{
						((MasterActivity)context).gotoWebDetail(entity.getInvitationUrl());
					}
					break;
				case R.id.btn_end_live:
					((MasterActivity)context).endLiveRoom();
					break;
				default:	
					break;
				}
				// Runs after the item's action, so the callback sees that action already started.
				if(itemsOnClick!=null){
					itemsOnClick.onClick(view);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Declared here, but set in the constructor before any message can arrive.
	 */
	Context context;

	private void invokeStartAnim() {
		mMenuView.setVisibility(View.VISIBLE);
		// The 300 ms duration matches the delays used in onClick and invokeStopAnim.
		AnimationSet localAnimationSet = new AnimationSet(true);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		localTranslateAnimation.setDuration(300);
		localAnimationSet.addAnimation(localTranslateAnimation);
		mMenuView.startAnimation(localAnimationSet);

		mBackgroudView.setVisibility(View.VISIBLE);
		AnimationSet localAnimationSet1 = new AnimationSet(true);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		localAlphaAnimation.setDuration(300);
		localAnimationSet1.addAnimation(localAlphaAnimation);
		mBackgroudView.startAnimation(localAlphaAnimation);
	}

	final void invokeStopAnim() {
		AnimationSet localAnimationSet1 = new AnimationSet(true);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		localTranslateAnimation.setDuration(300);
		localAnimationSet1.addAnimation(localTranslateAnimation);
		mMenuView.startAnimation(localAnimationSet1);

		AnimationSet localAnimationSet2 = new AnimationSet(true);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		localAlphaAnimation.setDuration(300);
		localAnimationSet2.addAnimation(localAlphaAnimation);
		mBackgroudView.startAnimation(localAlphaAnimation);

		// In this class DISMISS also calls the callback with null after closing, so a touch above
		// the menu notifies the callback too.
		mHandler.sendEmptyMessageDelayed(DISMISS, 300L);
	}

	public void setShopData(String entryData) {
		// The JSON must map onto GetLiveTokenEntity; the parsed object replaces any earlier
		// entity.
		entity = JSON.parseObject(entryData,GetLiveTokenEntity.class);

		// Role "0" shows the report row. Role "1" shows the end-live row and the normal invitation
		// background only while the state is "直播中". Role "2" greys the invitation button. Any
		// other role leaves the views as they are, and layout_report, once shown, is never hidden
		// again here.
		String role = entity.getLiveRole();
		if("0".equals(role)){
			btn_create_invitation.setText("我的邀请函");
			btn_create_invitation.setBackgroundResource(R.drawable.bg_recyler_list_selector);
			btn_invited_speaker.setText("查看嘉宾");
			layout_report.setVisibility(View.VISIBLE);
		}else if("1".equals(role)){
			if("直播中".equals(entity.getLiveState())){
				btn_create_invitation.setBackgroundResource(R.drawable.bg_recyler_list_selector);
				layout_end_live.setVisibility(View.VISIBLE);
			}else{
				layout_end_live.setVisibility(View.GONE);
				btn_create_invitation.setBackgroundResource(R.drawable.btn_dialog_one_btn_gray_selector);
			}
			btn_create_invitation.setText("生成邀请函");
			if("已结束".equals(entity.getLiveState())){
				btn_invited_speaker.setText("查看嘉宾");
			}else{
				btn_invited_speaker.setText("邀请嘉宾");
			}
		}else if("2".equals(role)){
			btn_create_invitation.setBackgroundResource(R.drawable.btn_dialog_one_btn_gray_selector);
			btn_create_invitation.setText("生成邀请函");

			btn_invited_speaker.setText("查看嘉宾");
		}
	}

	public void showEndLiveBtn(GetLiveTokenEntity entity) {
		// Takes the object as given, without parsing. Only for role "1" does it update the
		// end-live row and the invitation button's background, and it leaves the labels unchanged.
		this.entity=entity;
		String role = entity.getLiveRole();
		if("1".equals(role)){
			if("直播中".equals(entity.getLiveState())){
				btn_create_invitation.setBackgroundResource(R.drawable.bg_recyler_list_selector);
				layout_end_live.setVisibility(View.VISIBLE);
			}else{
				layout_end_live.setVisibility(View.GONE);
				btn_create_invitation.setBackgroundResource(R.drawable.btn_dialog_one_btn_gray_selector);
			}
		}


	}


}
