/*
 * Shows a QQ group that was passed in by intent and lets the user open it in the QQ app or confirm
 * before binding. onCreate registers a receiver for the "qq" action, reads the group fields from
 * the intent, wires the views and then fills in the name and head image, in that order because
 * each step relies on the one before. The PC button builds a Base64-encoded mqqapi link and hands
 * it to QQ, the WAP button opens a confirm dialog, and shareToQq sends the group details with the
 * user token to JoinFeeService for binding. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.belnevex.hudongba.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.JoinFeeService;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.util.codec.Base64Utils;

import java.text.MessageFormat;

public class BoundQQGroupActivity extends BaseActivity implements View.OnClickListener {
	
	private DisplayImageOptions displayOptions;
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView headImage;
	TextView groupName;
	private Button joinPcButton;
	private Button joinWapButton;
  	
	/**
	 * These defaults are replaced by the intent extras in initSessionAndShare.
	 */
	String headImageUrl = "";
	String groupNum = "";
	String groupNameText = "";
	String joinUrlPc = "";
	String joinUrlWap = "";
	String qqCode = "";
	String qqToken = "";
	String boundFlag = "";
	/**标识是从哪个界面跳转的**/
	String fromType;
	private String headImageFromManager;
	private String infoId = "";
	private String infoType = "";
	
	private String shareType = "qq_group";
	private String publishType = "publish";
	String managerType = "manager";
	
    private QqShareReceiver resultReceiver;

	/**
	 * 退出界面的动画
	 */
	final void finishWithAnimation() {
		// Reverse of the right_in/left_out transition played when this screen opens.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	public void initSessionAndShare(){
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key, so each absent extra overwrites its
		// field's default with null.
		if (intent != null) {
			headImageUrl = intent.getStringExtra("qq_group_head_image");
			groupNum = intent.getStringExtra("qq_group_num");
			groupNameText = intent.getStringExtra("qq_group_name");
			joinUrlPc = intent.getStringExtra("qq_group_join_url_pc");
			joinUrlWap = intent.getStringExtra("qq_group_join_url_wap");
			qqCode = intent.getStringExtra("qq_code");
			qqToken = intent.getStringExtra("qq_token");
			boundFlag = intent.getStringExtra("bound");
			// The key is read as "Frome", so callers must use the same spelling.
			fromType = intent.getStringExtra("Frome");
			infoId = intent.getStringExtra("infoId");
			infoType = intent.getStringExtra("infoType");
			headImageFromManager = intent.getStringExtra("qq_group_head_imagefrom_manager");
		}
		
	}
	
	/**
	 * 绑定QQ群到活动
	 */
	public void shareToQq(final String shareContent){
		// Every group field read from the intent, plus the fixed share type qq_group and the user
		// token, goes to bindQqGroup; the callback receives this activity and the share content.
		JoinFeeService joinFeeService = new JoinFeeService();
		joinFeeService.bindQqGroup(AppConfig.getUserToken(), infoId, infoType, shareType,
				shareContent, groupNum, groupNameText, headImageUrl,
				joinUrlPc, joinUrlWap, qqToken, qqCode,
				new BindQqGroupCallback(this, shareContent));
		
	}
	
    public void initViews() {
    	// The shared title bar is reused: the back layer is shown and wired to onClick, and the
    	// change button is hidden.
    	TextView titleText = (TextView) findViewById(R.id.v2_title);
		titleText.setText("");
		LinearLayout backLayer = (LinearLayout) findViewById(R.id.v2_back_layer);
		backLayer.setVisibility(View.VISIBLE);
		TextView backTextView = (TextView) findViewById(R.id.v2_back);
		backTextView.setText(R.string.back);
		Button buttonGone = (Button) findViewById(R.id.v2_change_btn);
		buttonGone.setVisibility(View.GONE);
		backLayer.setOnClickListener(this);
		
		headImage = (ImageView) findViewById(R.id.qq_group_head_image);
		groupName = (TextView) findViewById(R.id.qq_group_name);
		joinPcButton = (Button) findViewById(R.id.btn_join_the_pc);
		joinWapButton = (Button) findViewById(R.id.btn_join_the_wap);
		
		joinPcButton.setOnClickListener(this);
		joinWapButton.setOnClickListener(this);
    }
    
    public void refreshGroupInfo(){
    	groupName.setText(groupNameText);
    	// equals is called on the constant, so a null fromType picks the plain head image; the
    	// manager image is used only when the screen came from the manager and that image is
    	// non-empty.
    	if(managerType.equals(fromType) && !StringUtils.isEmpty(headImageFromManager)){
			imageLoader.displayImage(headImageFromManager, headImage);
    	}else{
    		imageLoader.displayImage(headImageUrl, headImage);
    	}
    }
    
    /**
     * 打开QQ群链接
     */
	public void shareToQqGroup() {
		if(managerType.equals(fromType)){
			openQqGroupLink();
		}else{
			openQqGroupLink();
		}
	}
    
    public void showConfirmDialog(){
		// The positive and negative buttons each get a listener bound to this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("");
		builder.setTitle("");
		builder.setPositiveButton("", new BoundQqConfirmListener(this));
		builder.setNegativeButton("", new BoundQqCancelListener(this));
		builder.create().show();
    }
    
    public void openQqGroupLink() {
    	long groupNumL = System.currentTimeMillis();
    	// The QR-code template from AppConfig is filled in with MessageFormat, and its bytes in
    	// the platform default charset are Base64-encoded into the url_prefix parameter that
    	// mobile QQ opens.
    	String rawStr = MessageFormat.format(AppConfig.QQ_GROUP_QRCODE, String.valueOf(groupNumL));
    	Base64Utils base64Utils = new Base64Utils();
    	// 手机QQ通过Base64编码的url_prefix打开链接
    	final String prefix = Base64Utils.encode(rawStr.getBytes());
    	
		String url="mqqapi://forward/url?src_type=web&version=1&url_prefix="+prefix;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK with SINGLE_TOP launches QQ in its own task; with no handler for the mqqapi
		// scheme, startActivity throws ActivityNotFoundException.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Images show publish_logo_normal while loading, for an empty URI and on failure, and are
    	// cached in memory and on disk.
    	displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.publish_logo_normal)
			.showImageForEmptyUri(R.drawable.publish_logo_normal)
			.showImageOnFail(R.drawable.publish_logo_normal)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
    	
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("qq");
        // Registered before the layout is set and paired with unregisterReceiver in onDestroy;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        resultReceiver = new QqShareReceiver(this);//注册广播
        registerReceiver(resultReceiver, filter);
       
		// refreshGroupInfo needs both the fields filled by initSessionAndShare and the views found
		// by initViews, so the three calls below must stay in this order.
		setContentView(R.layout.activity_bound_qq_group);
		
		//读取传入的qq群信息
		initSessionAndShare();
		//初始化View
		initViews();
		//刷新qq群信息
		refreshGroupInfo();
		
		// Opening slide, undone by finishWithAnimation on exit.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(resultReceiver);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes with the reverse slide.
			finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The back layer closes the screen, the PC button opens the group in QQ and the WAP button
		// asks for confirmation first.
		switch (v.getId()) {
		case R.id.v2_back_layer:
			finishWithAnimation();
			break;
		case R.id.btn_join_the_pc:
			shareToQqGroup();
			break;
		case R.id.btn_join_the_wap:
			showConfirmDialog();
			break;
		default:
			break;
		}
		
	}

}
