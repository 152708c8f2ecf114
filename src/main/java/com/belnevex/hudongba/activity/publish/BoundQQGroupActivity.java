/*
 * Shows the QQ group bound to an item and lets the user rebind it through QQ or confirm unbinding.
 * init copies intent extras into the group fields, findViews binds the views and bindListener
 * fills them, so that order must hold. Rebinding opens QQ by a deep link, and the new group comes
 * back as a "qq" broadcast to a receiver that lives from onCreate to onDestroy. The receiver
 * overwrites the shared fields and refreshes the views; when both it and the launch came from
 * "manager", it submits the binding with bound "1".
 */
package com.belnevex.hudongba.activity.publish;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ModifyInfoRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StringUtil;
import com.belnevex.hudongba.utils.codec.Base64Encoder;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.text.MessageFormat;

/**
 * 显示已绑定的QQ群，可重新绑定或解除绑定
 */
public class BoundQQGroupActivity extends BaseActivity implements View.OnClickListener {

	private ImageView groupImage;
	private TextView nameText;
	private Button updateButton, deleteButton;
	
	/**
	 * These defaults last only when there is no intent; once init runs, any missing extra sets its
	 * field to null, since getStringExtra returns null for absent keys.
	 */
	private String groupHeadImage = "";
	private String groupNum = "";
	private String groupName = "";
	private String joinUrlPc = "";
	private String joinUrlWap = "";
	private String qqCode = "";
	private String qqToken = "";
	private String bound = "0";
	private String infoId = "";
	private String infoType = "";
	private String groupSource = "qq_group";
	/**
	 * Set from the "Frome" extra; "manager" selects the manager head image and allows automatic
	 * binding on broadcast.
	 */
	String  fromSource;
	private String managerHeadImage;
	private String fromType = "publish";
	String managerRole = "manager";
	
	private GroupInfoReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("qq");
		receiver = new GroupInfoReceiver();
		// From API 33 the receiver is registered not exported, so only broadcasts sent within the
		// app reach it; older releases lack this flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		
		setContentView(R.layout.activity_bound_qq_group);
		
		init();
		findViews();
		bindListener();
		// 页面切换效果
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	public void init(){
		Intent intent = getIntent();
		if (intent != null) {
			groupHeadImage = intent.getStringExtra("qq_group_head_image");
			groupNum = intent.getStringExtra("qq_group_num");
			groupName = intent.getStringExtra("qq_group_name");
			joinUrlPc = intent.getStringExtra("qq_group_join_url_pc");
			joinUrlWap = intent.getStringExtra("qq_group_join_url_wap");
			qqCode = intent.getStringExtra("qq_code");
			qqToken = intent.getStringExtra("qq_token");
			bound = intent.getStringExtra("bound");
			fromSource = intent.getStringExtra("Frome");
			infoId = intent.getStringExtra("infoId");
			infoType = intent.getStringExtra("infoType");
			managerHeadImage = intent.getStringExtra("qq_group_head_imagefrom_manager");
		}
	}

	public void findViews(){
		TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		titleText.setText("我的QQ群");
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.tv_title_bar_back_text);
		back.setText(R.string.back);
		Button switchButton = (Button) findViewById(R.id.btn_title_bar_skip);
		switchButton.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		
		groupImage = (ImageView)findViewById(R.id.iv_qqgroup);
		nameText = (TextView)findViewById(R.id.tv_qqgroup_name);
		updateButton = (Button)findViewById(R.id.btn_update_bound);
		deleteButton = (Button)findViewById(R.id.btn_delete_bound);
		updateButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	public void bindListener(){
		nameText.setText(groupName);
		// The manager head image is used only when both conditions hold; e.g. Frome "manager" with
		// an empty manager image still shows groupHeadImage.
		if ("manager".equals(fromSource) && !StringUtil.isEmpty(managerHeadImage)){
			GlideLoader.loadWithFade(BoundQQGroupActivity.this, managerHeadImage, R.drawable.face_default,  groupImage);
		} else {
			GlideLoader.loadWithFade(BoundQQGroupActivity.this, groupHeadImage, R.drawable.face_default,  groupImage);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; leaving it out would leak the receiver past
		// the activity.
		unregisterReceiver(receiver);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back: 
			closePage();
			break;
		case R.id.btn_update_bound:
			rebindGroup();
			break;
		case R.id.btn_delete_bound:
			showUnbindDialog();
			break;
		}
	}
	/**
	 * 重新绑定一个qq群
	 */
	public void rebindGroup(){
		if(managerRole.equals(fromSource)){
			openQqGroupAuth();
		} else {
			openQqGroupAuth();
		}
			
	}
	
	/**
	 * 解除绑定
	 */
	public void showUnbindDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定解除绑定吗?");
		builder.setTitle("");

		builder.setPositiveButton("确认", new QqGroupUnbindListener(this));

		builder.setNegativeButton("取消", new BoundQQGroupDismissListener(this));

		builder.create().show();
	}
	
	/**
	 * 启动第三方应用：QQ
	 */
	public void openQqGroupAuth(){
		long currentTimeMillis = System.currentTimeMillis();
		// MessageFormat fills the {0} placeholder of the configured login URL with the current
		// time in milliseconds.
		String formatUrl = MessageFormat.format(AppConfig.qqLoginUrl, String.valueOf(currentTimeMillis));

		// 使用base64对网页地址编码
		Base64Encoder encoder = new Base64Encoder();
		// The URL is Base64 encoded from its default-charset bytes and appended to the deep-link
		// prefix as url_prefix.
		String encode = encoder.encode(formatUrl.getBytes());
		String article_guide = "mqqapi://forward/url?src_type=web&version=1&url_prefix=";
		String formatUrl2 = article_guide + encode;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(formatUrl2));
		// NEW_TASK lets QQ start in its own task; the chosen group comes back through the "qq"
		// broadcast.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * 管理版覆盖绑定接口
	 */
	public void updateGroupBinding(String bound){
		// The bound flag is handed to BindQQGroupCallback along with this activity; the request
		// sends the current fields, so they must already hold the received group.
		final String isBound = bound;
		
		ModifyInfoRequest request = new ModifyInfoRequest();
		request.modifyQqGroup(AppConfig.getUserId(), infoId, infoType,
				"qq_group", bound, groupNum, groupName, groupHeadImage, joinUrlPc,
				joinUrlWap, qqToken,qqCode, new BindQQGroupCallback(this,isBound));
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page with the exit animation and still lets the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控返回键
			closePage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 关闭页面并播放返回动画
	final void closePage() {
		finish();
		// Must follow finish so the reverse slide replaces the default exit animation.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	
	//接收qq群receiver
	class GroupInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Overwrites every group field from the extras, even when the view refresh below is
			// skipped.
			if(intent.getAction().equals("qq")){
				groupNum = intent.getStringExtra("qq_group_num");
				groupName = intent.getStringExtra("qq_group_name");
				groupHeadImage = intent.getStringExtra("qq_group_head_image");
				joinUrlPc = intent.getStringExtra("qq_group_join_url_pc");
				joinUrlWap = intent.getStringExtra("qq_group_join_url_wap");
				qqCode = intent.getStringExtra("qq_code");
				qqToken = intent.getStringExtra("qq_token");
				bound = intent.getStringExtra("bound");
				// Tells whether this broadcast came from the manager flow; it is compared with
				// fromSource below.
				String fromSource_mananger = intent.getStringExtra("manager");
				// Views refresh only when both head image and name are non-empty; e.g. a broadcast
				// without a name leaves the old name shown while the fields are still replaced.
				if(!StringUtil.isEmpty(groupHeadImage) && !StringUtil.isEmpty(groupName)){
					nameText.setText(groupName);
					GlideLoader.clearMemoryCache(context);
					GlideLoader.loadImage(context, groupHeadImage,  groupImage);
					// Automatic binding needs both sources to be "manager"; otherwise the new
					// group is only displayed.
					if("manager".equals(fromSource_mananger) && "manager".equals(fromSource)){
						updateGroupBinding("1");
					}
				}
			}
		}
		
	}
	
}
