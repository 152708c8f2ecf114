/*
 * Shows one sent notification record, received as a Serializable "entity" extra, and loads its
 * detail text from the server in pages of 20. onCreate reads the extra, binds the views, fills the
 * header from the record's state, type, title and content, then requests page 1. Clicks copy the
 * content, load the next page, retry page 1, or switch the detail between a masked and a plain
 * form. pageFlag, pageIndex and the two text fields are the state shared between these steps.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.MsgRecordDetailService;
import app.api.service.result.entity.MsgSendRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.AppConfig;

/**
 * 消息记录详情
 */
public class MsgRecordDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout infoLayout;
	RelativeLayout reloadLayout;
	
	TextView detailView;
	
	/**
	 * Starting at "1", the more button is shown while the plain text is displayed.
	 */
	String pageFlag="1";
	/**
	 * Page number that the more button sends; it starts at 1.
	 */
	int pageIndex = 1;
	
	private TextView typeView;
	private TextView titleView;
	private TextView stateView;
	private TextView contentView;
	TextView moreButton;
	
	ScrollView scrollView;
	
	MsgSendRecordEntity entity;
	
	/**
	 * Masked and plain forms of the detail text; masked picks which one updateContentDisplay
	 * shows.
	 */
	String maskedText="";
	String plainText="";
	private Boolean masked=false;
	
	/**
	 * 加载数据
	 * 
	 * @param page
	 */
	private void loadPage(String page) {
		MsgRecordDetailService service = new MsgRecordDetailService();
		// Both loaders request 20 items for entity.id; they differ only in the callback, which
		// handles a first page or a next page.
		service.getDetail(AppConfig.getSessionId(), entity.id, page, "20",
				new MsgDetailLoadCallback(this));
	}
	
	/**
	 * 加载下一页数据
	 * 
	 * @param page
	 */
	private void loadNextPage(String page) {
		MsgRecordDetailService service = new MsgRecordDetailService();
		service.getDetail(AppConfig.getSessionId(), entity.id, page, "20",
				new MsgDetailMoreCallback(this));
	}
	/**
	 * 读取界面传入的记录
	 */
	private void readEntityExtra(){
		Intent intent = this.getIntent();
		if(intent == null){
			return;
		}
		
		// entity stays null when the extra is absent.
		entity = (MsgSendRecordEntity) intent.getSerializableExtra("entity");
	}

	/**
	 * 头部初始化
	 */
	private void initViews() {
		// 头部内容
		TextView topTextView = (TextView) findViewById(R.id.text_real_title);
		topTextView.setText("通知详情");
		
		// 返回按钮
		LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_all_back);
		backButton.setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.text_all_back)).setText(R.string.back);
		
		((Button) findViewById(R.id.button_all_one)).setVisibility(View.GONE);
		
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		
		infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		
		stateView = (TextView) findViewById(R.id.text_state);
		titleView = (TextView) findViewById(R.id.text_title);
		moreButton = (TextView) findViewById(R.id.text_contact_more);
		detailView = (TextView) findViewById(R.id.text_detail);
		contentView = (TextView) findViewById(R.id.text_content);
		typeView = (TextView) findViewById(R.id.text_type);
		findViewById(R.id.text_detail_copy).setOnClickListener(this);
		findViewById(R.id.btn_invite_copy).setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		
	}
	
	private void bindRecord() {
		if(entity!=null){
			// State codes map to labels: "0" under review, "1" sent, and "2" rejected with
			// entity.reason appended. Any other value clears the label.
			if("0".equals(entity.state)){
				stateView.setText("审核中");
			}else if("1".equals(entity.state)){
				stateView.setText("发送成功");
			}else if("2".equals(entity.state)){
				stateView.setText("审核不通过："+entity.reason);
			}else{
				stateView.setText("");
			}
			typeView.setText(entity.infoType);
			titleView.setText(entity.title);
			contentView.setText(entity.content);
		}
		loadPage("1");
	}
	
	
	
	/** 切换详情内容的显示 **/
	private void updateContentDisplay(){
		// In masked mode the more button is always hidden; in plain mode pageFlag decides.
		if(masked){
			detailView.setText(maskedText);
			moreButton.setVisibility(View.GONE);
		}else{
			detailView.setText(plainText);
			if("1".equals(pageFlag)){
				moreButton.setVisibility(View.VISIBLE);
			}else{
				moreButton.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Closes this screen with the slide-back transition; the back button and the back key both
	 * come here.
	 */
	protected void initSessionAndShare() {
		// 返回关闭页面
		this.finish();
		overridePendingTransition(R.anim.activity_left_end_anim,
				R.anim.activity_right_start_anim);
	}
	
	/** 复制内容 */
	@SuppressWarnings("deprecation")
	protected void copyContent(String contentText) {
		ClipboardManager cmb = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the trimmed text through the older text-only clipboard API.
		cmb.setText(contentText.trim());
		showToast("内容已复制", Toast.LENGTH_SHORT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_all_back:
			//返回
			initSessionAndShare();
			break;
		case R.id.btn_invite_copy:// 短信内容的复制
			String contentText =entity.content;
			copyContent(contentText);
			break;
		case R.id.text_contact_more:
			loadNextPage("" + pageIndex);
			break;
		case R.id.text_detail_copy:
			// The display is refreshed before masked is flipped. Each click therefore shows the
			// form for the state held before the click: the first click shows plain text and sets
			// masked to true.
			updateContentDisplay();
			masked = !masked;
			break;
		case R.id.reload_layout:
			loadPage("1");
			break;
		default:
			break;
		}
	}
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, and the root is kept in rootView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_msg_details, null);
		setContentView(rootView);
		readEntityExtra();
		initViews();
		bindRecord();
		
		overridePendingTransition(R.anim.activity_open_anim,
				R.anim.activity_close_anim);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			initSessionAndShare();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
