/*
 * Edits one field of a posted item (a title, a contact line, a person limit, a single fee or a
 * vote result) and saves it to the server. onCreate reads the Intent extras into fields, then
 * initViews picks the heading and hint, and initEditor prefills the box and sets its input type.
 * On save, onClick checks the limit case first, then the fee case, then infoType. The fee and
 * limit paths rebuild the pay item JSON array and call updatePayItems or updateInventory, and the
 * text paths validate the input and call updateTitle. finishWithResult picks a result code by
 * modifyType and may broadcast the change.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.JoinFeeService;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改各种标题
 */
public class ModifyTitleActivity extends BaseActivity implements View.OnClickListener {
	// topview
	private TextView titleView;// 标题
	private String infoType;// 信息类型，如party、article、job、recruit、vote
	private String infoId;// 信息id

	private String originalTitle;// 原标题
	
	private String targetClass;// 返回页面
	
	/**
	 * Drives both the hint text and the save path, and is also sent to the server by updateTitle
	 * and updateInventory.
	 */
	String modifyType;// 修改的内容，如title、contact、person_limit、single_fee、voteResult
	/**
	 * True only when modifyType is person_limit; applyTitleHint, initEditor and onClick all check
	 * it before modifyType.
	 */
	boolean personLimit;// 是否修改人数限制
	/**
	 * Holds the limit as shown in the box: an incoming "0" becomes an empty string, and
	 * saveInventory turns an empty box back into "0".
	 */
	private String limitValue;// 当前人数限制，0表示不限
	private View feeView;// 单费设置的设置区域
	/**
	 * JSON array text of pay items; saveFee and saveInventory read and edit only its first
	 * element.
	 */
	private String payItem;// 收费项目
	
	Button submitButton;// 保存
	EditText contentEdit;// 编辑框
	
	/**
	 * Read from isHide only in the else branch of initSessionAndShare, which also serves contact
	 * edits. finishWithResult forwards it on title changes and checks it for contact changes.
	 */
	private boolean hidden;// 是否为隐藏状态

	/** 从Intent读取要修改的信息 */
	private void initSessionAndShare() {

		Intent intent = getIntent();

		if (intent == null) {
			return;
		}
		
		this.infoId = intent.getStringExtra("infoId");
		this.infoType = intent.getStringExtra("infoType");
		targetClass = intent.getStringExtra("clazz");
		modifyType = intent.getStringExtra("modifyType");
		// Three cases: person_limit reads the limit and the pay items, single_fee reads only the
		// pay items, and every other type, contact and voteResult included, reads the original
		// title and the hidden flag.
		if("person_limit".equals(modifyType)){
			//修改人数限制
			personLimit = true;
			limitValue=intent.getStringExtra("person_limit");
			if("0".equals(limitValue)){
				limitValue="";
			}
			payItem=intent.getStringExtra("payItem");
		}else if("single_fee".equals(modifyType)){
			//设置单费
			payItem = intent.getStringExtra("payItem");
		}else{ 
			// 修改活动标题
			originalTitle = intent.getStringExtra("title");
			hidden = intent.getBooleanExtra("isHide",false);
		
		}
	}

	/**
	 * 根据类型，设置不同title和hint
	 * 
	 * @param type
	 */
	private void applyTitleHint(String type,String feeType) {
		// The second argument receives modifyType. Sub-cases change text only inside their own
		// infoType branch, so contact under party still gets the party heading and hint.
		if ("article".equals(type)) {
			titleView.setText("修改文章标题");
			contentEdit.setHint(R.string.modify_hint_article);
			
		} else if ("job".equals(type)) {
			titleView.setText("修改招聘主题");
			contentEdit.setHint(R.string.modify_hint_job);
			if("contact".equals(feeType)){
				titleView.setText("修改联系方式");
				contentEdit.setHint(R.string.modify_hint_contact);
			}
		} else if ("party".equals(type)) {
			titleView.setText("修改活动主题");
			contentEdit.setHint(R.string.modify_hint_party);
			if(personLimit){
				titleView.setText("修改限定人数");
				contentEdit.setHint("");
			}else if("single_fee".equals(modifyType)){
				titleView.setText("设置活动费用");
				contentEdit.setHint("活动费用");
			}
		} else if("recruit".equals(type)){
			titleView.setText("修改招募主题");
			contentEdit.setHint(R.string.modify_hint_party);
		}else if("vote".equals(type)){
			// 投票修改标题
			titleView.setText("修改投票标题");
			contentEdit.setHint(R.string.modify_hint_vote);
			// The vote result box is made larger for longer text. It is aligned to the top left,
			// gets 10px padding and a minimum height of 100dp converted to pixels.
			if("voteResult".equals(feeType)){// 投票结果
				titleView.setText("修改投票结果");
				contentEdit.setHint(R.string.modify_hint_voteResult);
				contentEdit.setGravity(Gravity.TOP|Gravity.LEFT);
				contentEdit.setPadding(10, 10, 10, 10);
				contentEdit.setMinHeight(NetworkUtils.dipToPx(ModifyTitleActivity.this, 100));
			}
		}
	}


	/**
	 * 编辑框文本更改的监听
	 */
	private void addTextChangedListener() {
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}
	
	
	/**
	 * 修改标题
	 * @param title
	 */
	private void updateTitle(final String title) {
		 // Shows a loading dialog before the request. The callback gets this activity and the new
		 // title.
		 DialogUtils.showLoading(ModifyTitleActivity.this, true);
		 JoinFeeService service = new JoinFeeService();
		 service.updateTitle(AppConfig.getSessionId(), infoId, infoType, title, modifyType, new ModifyTitleCallback(this, title));
	}
	
	
	/**
	 * 修改库存
	 * @param number
	 */
	private void updateInventory(final String number) {
		 // Used by saveInventory when there is no pay item to hold the limit; the limit text is
		 // sent along with modifyType.
		 DialogUtils.showLoading(ModifyTitleActivity.this, true);
		 JoinFeeService service = new JoinFeeService();
		 service.updateInventory(AppConfig.getSessionId(), infoId, infoType,modifyType, number, new ModifyInventoryCallback(this, number));
	}
	
	/**
	 * 修改价格
	 * @param payItm
	 */
	private void updatePayItems(final String payItm) {
		 // Sends the whole pay item array as JSON text; both saveFee and saveInventory end here
		 // when they have an array.
		 DialogUtils.showLoading(ModifyTitleActivity.this, true);
		 JoinFeeService service = new JoinFeeService();
		 service.updatePayItem(AppConfig.getSessionId(), infoId, infoType, payItm, new ModifyPayItemCallback(this));
	}
	
	/**
	 * 初始化页面
	 */
	private void initViews() {

		titleView = (TextView) findViewById(R.id.text_real_title);
		// 返回按钮
		LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_all_back);
		backButton.setVisibility(View.VISIBLE);
		// 头部内容
		TextView topTextView = (TextView) findViewById(R.id.text_all_back);
		topTextView.setText(R.string.back);
		// 保存按钮
		submitButton = (Button) findViewById(R.id.button_all_one);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(R.string.completed);
		//输入费用的区域
		feeView = findViewById(R.id.layout_fee_content);
		// 编辑框
		contentEdit = (EditText) findViewById(R.id.edit_modify_title);
		//返回事件
		backButton.setOnClickListener(this);
		//保存事件
		submitButton.setOnClickListener(this);
		// Must run after contentEdit and titleView are bound, because applyTitleHint writes to
		// both.
		applyTitleHint(infoType,modifyType);
		if("single_fee".equals(modifyType)){
			feeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化输入框
	 */
	private void initEditor() {
		
		if(!personLimit&&"single_fee".equals(modifyType)){
		}
		addTextChangedListener();
		
		//分三种情况：修改人数限制，设置单费，修改标题
		if(personLimit){
			//修改人数限制
			contentEdit.setText(limitValue);
			// The cursor goes after the prefilled limit, e.g. after "30". An incoming "0" was
			// turned into an empty box, so the cursor sits at 0.
			contentEdit.setSelection(limitValue.length());
			contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else if("single_fee".equals(modifyType)){
			//设置单费
			contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
		}else{
			// 修改活动标题
			contentEdit.setText(originalTitle);
			// Prefills the current text with the cursor at its end; this branch also serves
			// contact and voteResult edits.
			contentEdit.setSelection(originalTitle.length());
		}

		// Applied after any setText, so every mode shows 16dp text.
		contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}

	
	
	/** 保存单费 ，**/
	private void saveFee(){
		String feeWithDesc=contentEdit.getText().toString().trim();
		
		if(StringUtils.isEmpty(feeWithDesc)){
			NetworkUtils.showToast(ModifyTitleActivity.this, "请输入费用金额", Toast.LENGTH_SHORT);
			return ;
		}
		JSONArray array;
		String v="";
		try {
			// If the first element has an id, only its price is replaced and all other elements
			// and fields are kept. Example: payItem [{"id":"8","price":"10","inventory":"50"}]
			// with input 25 sends [{"id":"8","price":"25","inventory":"50"}]. With "[]" or a first
			// element without an id, a single fresh item with empty id, name and inventory is sent
			// instead.
			if(!StringUtils.isEmpty(payItem)){
				array = new JSONArray(payItem);
				JSONObject obj = array.optJSONObject(0);
				if(obj!=null&&obj.has("id")){
					obj.putOpt("price", feeWithDesc);
				}else{
					array = new JSONArray();
					JSONObject payItemObj = new JSONObject();
					payItemObj.put("id", "");
					payItemObj.put("name", "");
					payItemObj.put("price", feeWithDesc);
					payItemObj.put("inventory", "");					
					array.put(payItemObj);
				}
				v=array.toString();
			}else{
				array = new JSONArray();
				JSONObject payItem = new JSONObject();
				payItem.put("id", "");
				payItem.put("name", "");
				payItem.put("price", feeWithDesc);
				payItem.put("inventory", "");					
				array.put(payItem);
				v=array.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		updatePayItems(v);
	}
	
	/** 保存限制人数 **/
	private void saveInventory() {
		String  personLmt=contentEdit.getText().toString().trim();
		// An empty box is sent as "0", the value that initSessionAndShare treats as no limit.
		if(StringUtils.isEmpty(personLmt)){
			personLmt ="0";
		}
		//已有收费项时在收费项中更新库存，没有收费项时直接修改人数限制
		JSONArray array;
		try {
			// Any pay item array with at least one element carries the limit as the inventory of
			// its first item. Example: [{"id":"3","price":"10"}] with input 40 sends
			// [{"id":"3","price":"10","inventory":"40"}]. An empty array sends the limit alone
			// through updateInventory.
			array = StringUtils.isEmpty(payItem) ? new JSONArray() : new JSONArray(payItem);
			if(array.length()>0){
				// Throws if the first element is not an object, which leads to the catch below.
				JSONObject obj = array.getJSONObject(0);
				if(obj.has("id")){
					obj.putOpt("inventory", personLmt);
				}else{
					array = new JSONArray();
					JSONObject payItemObj = new JSONObject();
					payItemObj.put("id", "");
					payItemObj.put("name", "");
					payItemObj.put("price", "");
					payItemObj.put("inventory", personLmt);					
					array.put(payItemObj);
				}
				updatePayItems(array.toString());

			}else{
				updateInventory(personLmt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON failure, including payItem that does not parse, falls back to sending the
			// limit alone.
			updateInventory(personLmt);
		}
	
	}

	/** 活动标题检查 */
	private void submitPartyTitle() {
		String title =contentEdit.getText().toString().trim();
		if("".equals(title))  {
			showToast(R.string.null_activity_title, Toast.LENGTH_SHORT);
		}else if(getByteLength(title) > 70){
			showToast(R.string.activity_font_hint, Toast.LENGTH_SHORT);
		}else {
			updateTitle(title);
		}
	}

	/** 招聘主题检查 */
	private void submitJobTitle() {
		String title = contentEdit.getText().toString().trim();

		if ("".equals(title)) {
			showToast(R.string.null_job_theme, Toast.LENGTH_SHORT);
		} else if (getByteLength(title) > 70) {
			showToast(R.string.activity_font_hint, Toast.LENGTH_SHORT);
		}  else {
			updateTitle(title);
		}
	}

	/** 文章标题检查 */
	private void submitArticleTitle() {
		String title =contentEdit.getText().toString().trim();

		if ("".equals(title)) {
			showToast(R.string.null_article_title, Toast.LENGTH_SHORT);
		}else if (getByteLength(title) > 70) {
			showToast(R.string.article_font_hint, Toast.LENGTH_SHORT);
		} else {
			
			updateTitle(title);
		}
	}

	/** 招募主题 */
	private void submitRecruitTitle() {
		String title = contentEdit.getText().toString().trim();
		
		if ("".equals(title)) {
			showToast(R.string.null_activity_title, Toast.LENGTH_SHORT);
		}else if(getByteLength(title) > 70){
			showToast(R.string.activity_font_hint, Toast.LENGTH_SHORT);
		} else {
			
			updateTitle(title);
		}
	}
	
	/** 投票主题检查 */
	private void submitVoteTitle() {
		String title = contentEdit.getText().toString().trim();

		if (NetworkUtils.isEmpty(title)) {
			showToast(R.string.null_vote_title, Toast.LENGTH_SHORT);
		} else if (getByteLength(title) > 70) {
			showToast(R.string.article_font_hint, Toast.LENGTH_SHORT);
		} else {
			
			updateTitle(title);
		}
	}
	
	/** 投票提交投票结果检查 **/
	private void submitVoteResult(){
		// Vote results are sent as typed, with no emptiness or length check, so an empty result is
		// accepted.
		String title = contentEdit.getText().toString().trim();
		
		updateTitle(title);
	}
	
	/** 联系方式 **/
	private void submitContact(){
		String title = contentEdit.getText().toString().trim();

		if ("".equals(title)){
			showToast(R.string.neme_phone_or_telephone, Toast.LENGTH_SHORT);
		} else if (getByteLength(title)>150){
			showToast(R.string.title_detail_font_hint, Toast.LENGTH_SHORT);
		}else {
			updateTitle(title);
		}
	}
	
	/**
	 * pop a activity
	 */
	protected void finishWithResult(String title,String describe,ShareEntity share_new) {
		// The result intent is aimed at the class named by the clazz extra and always carries the
		// new title.
		Class<?> targetActivity = null;
		try {
			targetActivity = Class.forName(targetClass);
		} catch (ClassNotFoundException e) {
		}
		Intent intent = new Intent(this,targetActivity);
		intent.putExtra("title", title);
		// Result codes tell the caller what changed: 10011 for title, 10013 for contact and 10012
		// for anything else. A title change also broadcasts the id, type, title, describe and
		// hidden flag.
		if("title".equals(modifyType)){
			if(share_new!=null){
				intent.putExtra("share", share_new);
			}
			setResult(10011, intent);
			Intent intent2 = new Intent("com.belnevex.hudongba.info.title.change");
			intent2.putExtra("id", infoId);
			intent2.putExtra("infoType", infoType);
			intent2.putExtra("title", title);
			intent2.putExtra("describe", describe);
			intent2.putExtra("isHide", hidden);
			sendBroadcast(intent2);
		}else if("contact".equals(modifyType)){
			//是否需要隐藏更新
			if(hidden){
				// For a hidden item, a contact change also broadcasts a state change with state
				// "7" for this id.
				Intent intent2 = new Intent(
						"com.belnevex.hudongba.info.state.change");
				intent2.putExtra("id", infoId);
				intent2.putExtra("infoType", infoType);
				intent2.putExtra("describe", describe);
				intent2.putExtra("state", "7");
				sendBroadcast(intent2);
			}
			setResult(10013, intent);
		}
		else{
			setResult(10012, intent);
		}
		finishWithAnim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_all_one:
			// 保存标题
			// Dispatch order matters. personLimit wins first, then single_fee, then infoType.
			// "contact" and "voteResult" only take effect under job and vote.
			if(personLimit){
				saveInventory();
			}else if("single_fee".equals(modifyType)){
				saveFee();
			}else{
				
				// An infoType outside these five makes the save button do nothing.
				if ("article".equals(infoType)) {
					// 文章修改标题
					submitArticleTitle();
				} else if ("job".equals(infoType)) {
					// 招聘修改标题
					if ("contact".equals(modifyType)) {
						//联系方式
						submitContact();
					} else {
						// 其他的
						submitJobTitle();
					}
				} else if ("party".equals(infoType)) {
					// 活动修改标题
					submitPartyTitle();
				} else if ("recruit".equals(infoType)) {
					// 招募修改标题
					submitRecruitTitle();

				} else if ("vote".equals(infoType)) {
					// 投票修改标题
					if ("voteResult".equals(modifyType)) {
						// 投票结果
						submitVoteResult();
					} else {
						// 其他
						submitVoteTitle();
					}
				}
			}
			
			break;
		case R.id.layout_all_back:
			// 返回
			finishWithAnim();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_modify_title);
		// Extras must be read before initViews and initEditor, since both branch on modifyType and
		// personLimit and prefill from the read values.
		initSessionAndShare();
		initViews();
		initEditor();
		

		overridePendingTransition(R.anim.activity_open_anim,
				R.anim.activity_close_anim);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key closes the screen through finishWithAnim and is still passed on to
			// super.
			finishWithAnim();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the page pause to the analytics agent; onResume makes the matching call.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
