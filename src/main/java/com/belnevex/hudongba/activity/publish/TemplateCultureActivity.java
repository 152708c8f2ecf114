/*
 * Runs a form screen for composing an event: title, start time, registration deadline, area and
 * detailed address, fee items, join form, a rich-text body with inserted images and videos, and an
 * optional QQ group. Edits collect in the working partyEntity and in the media maps inherited from
 * the base class. onStop writes them to DraftStore under the scene and template ids, and onCreate
 * restores that draft unless the launching intent brings its own text or image. Publishing runs
 * publish, which validates and copies fields into a fresh entity, then uploadImages, which uploads
 * body images one at a time by recursion, and finally submitActivity, which sends the entity with
 * type "1" for a draft or "2" for a release.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.ImageUploader;
import app.api.service.PartyPublishService;
import app.api.service.result.entity.PartyEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.StatementActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ArticleImageAdapter;
import com.belnevex.hudongba.adapter.VideoGridAdapter;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.db.ImageCacheManager;
import com.belnevex.hudongba.engine.PhotoLoader;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.codec.Base64Utils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.DateTimePickerPopup;
import com.belnevex.hudongba.view.ImageSourcePopup;
import com.belnevex.hudongba.view.RedFontPopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.File;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

/**
 * Serves as the click listener for every view wired in initViews, so onClick dispatches on the
 * view id.
 */
public class TemplateCultureActivity extends BasePublishActivity implements View.OnClickListener {

	private Button submitButton;

	private Button draftButton;

	private TextView sceneNameText;

	private TextView titleLabel;

	private EditText titleInput;

	private TextView dateLabel;

	private TextView dateRangeText;

	private TextView locationLabel;

	/**
	 * Its TextWatcher in bindListeners calls updateSubmitButton whenever the chosen area text
	 * changes.
	 */
	TextView areaText;

	private TextView detailLocationLabel;

	private TextView areaDetailsText;

	private TextView feeLabel;

	private TextView feeValueText;

	private TextView detailsLabel;

	/**
	 * Gets the same imageMap and movieMap instances in initViews, so images and videos inserted or
	 * removed through the editor and the entries in those maps refer to the same objects.
	 */
	ClipEditText contentEditor;


	View dateLayout;// 活动时间总布局

	private RelativeLayout areaLayout;

	private ImageView mapIcon;

	private SlideSwitch joinSwitch;

	private TextView joinPropertyText;

	private TextView deadlineLabel;

	private TextView deadlineText;

	// 布局一

	private ResizeLayout resizeLayout;

	LinearLayout editorToolsLayout;

	private ImageButton insertImageButton;

	private ImageButton insertPhotoButton;

	private ImageButton insertVideoButton;// 插入视频

	/**
	 * Is a view inside the layout, not a window; the insert-video clicks show or dismiss it by
	 * checking its visibility.
	 */
	private VideoInputPopupWindow videoPopup;

	View panelViewA;

	private View panelViewB;

	private Button clearAllButton;

	private Button clearButton;

	Button imageToggleButton;

	Button movieToggleButton;

	GridView imageGrid;

	GridView movieGrid;

	Button textColorButton;

	Button fontColorButton;

	private Button boldButton1;

	private Button boldButton2;

	private Button italicButton1;

	private Button italicButton2;

	// 布局二

	RelativeLayout panelLayout;
	private RelativeLayout qqBoundLayout;
	private TextView qqGroupText;
	ImageView qqIcon;
	private TextView qqBoundHint;


	private TextView feeHint;


	/** 图片来源选择弹窗 */
	private ImageSourcePopup imagePopup;

	/**
	 * Set when the camera is opened from showImagePopup and read by the 1010 branch of
	 * onActivityResult to find the captured photo; it stays null if the camera was never opened in
	 * this instance.
	 */
	File cameraFile;

	private View rootView;

	// 活动信息实体类
	PartyEntity partyEntity = new PartyEntity();

	/**
	 * Assigned this in onCreate; shareToQq, setDeadline's toast, the area picker and the analytics
	 * events use it, so it is null before onCreate runs.
	 */
	Context context = null;

	/**
	 * Passed as the upload category for every body image in uploadImage.
	 */
	private String category = "party";

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Created in initDraft; clearDraft, saveDraft and submitActivity's draft branch all key drafts
	 * by partyEntity.scene_id and template_id, so those ids must be set before any of them runs.
	 */
	private DraftStore draftDb;

	/**
	 * Sent as updateId in every entity built by publish; it starts as an empty string.
	 */
	String activityId = "";

	/**
	 * Together with longitude, 0 means no map point: onActivityResult resets both to 0 on result
	 * 20023, and publish sends coordinates only when both are non-zero.
	 */
	private double latitude = 0;

	private double longitude = 0;

	/**
	 * Read from the intent in readIntentExtras and shown by initViews, which is why onCreate calls
	 * readIntentExtras first.
	 */
	private String sceneName;

	// 区域选择

	private LinkedHashMap areaMap;

	/**
	 * Used by PublishReceiver to load the QQ group head image into qqIcon.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	// QQ群接口代入全局变量
	String qqGroupHeadImage = "";

	/**
	 * These QQ group fields start as empty strings; openQqGroup forwards them as extras and
	 * publish copies them into the published entity unchanged.
	 */
	String qqGroupNum = "";

	String qqGroupName = "";

	String qqGroupJoinUrlPc = "";

	String qqGroupJoinUrlWap = ""; // 手机群链接

	String qqCode = ""; // 群的唯一标示
	String qqToken = ""; // 跳转手机QQ群身份件验证



	// 广播接收
	private PublishReceiver uploadReceiver;

	// 是否绑定
	String qqBoundFlag = "0";

	/**
	 * 日期选择
	 *
	 * @param resourceId
	 * @param isFullDate
	 */
	private void showDatePicker(
			int resourceId, boolean isFullDate, final String strDate) {
		// Hides the soft keyboard before the picker popup opens at the bottom of rootView.
		DialogUtils.hideSoftInput(this);
		// One popup serves both the start time and the deadline; the resourceId handed to the
		// listener becomes its id, and the callback branches on it to decide which field the
		// picked date fills.
		DateTimePickerPopup pop = new DateTimePickerPopup(this, new TopicDateTimeListener(resourceId) {
			@Override void onTopicDateSelected(String date) {
				// 设置开始时间或报名截止时间
				if (this.id == R.id.activity_time_layout) {
					// Picking a new start time clears the deadline in both entity and text,
					// because setDeadline checks a deadline against the start and end times and an
					// older one may no longer fit.
					partyEntity.start_date = date;
					partyEntity.deadline = null;
					deadlineText.setText("");
					// Drops everything up to and including the first '-', so a value in the form
					// "yyyy-MM-dd HH:mm" shows as "MM-dd HH:mm".
					dateRangeText.setText(date.substring(date.indexOf("-") + 1,
							date.length()));
				} else {
					partyEntity.deadline = date;
					// The raw date is stored first and setDeadline then may overwrite it with the
					// end time or keep the date.
					setDeadline(date);
				}
			}
		}, strDate);
		// Receives true for the start time and false for the deadline, as chosen by the two
		// onClick cases.
		pop.setShowTime(isFullDate);
		// Alpha 0 makes the popup's background drawable fully transparent.
		pop.getBackground().setAlpha(0);
		pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 上传图片操作开始
	 *
	 * @param partyEntity
	 * @param articleFormat
	 */
	private void uploadImages(final PartyEntity partyEntity,
			final String articleFormat) {
		// 递归上传正文中的图片
		if (imageMap.size() > 0) {
			// 取得键值对，上传图片
			Entry<String, String> entry = imageMap.entrySet()
					.iterator().next();
			// Handles one image per call: it takes the first entry of imageMap, with the local key
			// and its uri. If netImageMap already has a URL for that key, from an earlier attempt
			// or a restored draft, it reuses it without a network call and recurses at once;
			// otherwise uploadImage uploads it and its success callback recurses. Each step
			// removes the key from imageMap, so the recursion ends when the map is empty and then
			// builds the upload strings and submits.
			final String expressStr = entry.getKey();
			final String uri = entry.getValue();
			if(netImageMap.get(expressStr) != null){
				// The progress label counts finished images plus one over finished plus remaining;
				// with 1 done and 2 left it shows 2/3.
				showUploadDialog(false, "正在上传("+ (uploadedImageMap.size()+1) + "/" + (imageMap.size()+uploadedImageMap.size()) + ")");
				uploadedImageMap.put(expressStr, uri);
				String netUrl = netImageMap.get(expressStr);
				// Keeps only the part of the URL from "/upload" onward, so a URL whose path is
				// /upload/a.jpg becomes /upload/a.jpg regardless of host.
				netUrl = netUrl.substring(
						netUrl.indexOf("/upload"), netUrl.length());
				uploadedPathMap.put(expressStr, netUrl);
				// Removing the key is what advances the recursion; without it the next call would
				// pick the same first entry again and never end.
				imageMap.remove(expressStr);
				uploadImages(partyEntity, articleFormat); // 递归调用
			}else{
				showUploadDialog(false, "正在上传("+ (uploadedImageMap.size()+1) + "/" + (imageMap.size()+uploadedImageMap.size()) + ")");
				uploadImage(expressStr, uri, partyEntity, articleFormat);
			}
		} else { // 所有图片已上传成功，开始填充实体类，提交表单操作
			// Reaching this branch means every body image now has a server path in
			// uploadedPathMap.
			dismissUploadDialog();

			String imageStr = "";
			if(uploadedPathMap.size() > 0){
				for (Entry<String, String> entry : uploadedPathMap.entrySet()) {
					String url = entry.getKey();
					String value = entry.getValue();
					// Each image adds "key^path|", so two images give
					// "k1^/upload/x|k2^/upload/y|", with a trailing '|'.
					imageStr = imageStr + url + "^" + value + "|";
				}
			}
			partyEntity.imageUploadAfter = imageStr;
			String movieStr = "";
			if(movieMap.size() > 0){
				for (Entry<String, String> entry : movieMap.entrySet()) {
					String url = entry.getKey();
					String value = entry.getValue();
					// Key and value are joined with no separator between them, and each record
					// ends with "[^￥^]"; restoreDraft therefore splits the swf records at the
					// first "http:" or "https:" to separate them again.
					movieStr = movieStr + url + value + "[^￥^]";// 上传后的视频地址
				}
			}
			partyEntity.movieUploadAfter = movieStr;
			String swfStr = "";
			if(swfMap.size() > 0){
				for (Entry<String, String> entry : swfMap.entrySet()) {
					String url = entry.getKey();
					String value = entry.getValue();
					swfStr = swfStr + url + value + "[^￥^]";// 上传后的视频地址
				}
			}
			partyEntity.swfUploadAfter = swfStr;
			// articleFormat is the publishType from publish, "1" for draft or "2" for release, and
			// is passed on as such.
			submitActivity(partyEntity, articleFormat);
		}
	}

	/**
	 * 逐次上传图片，解决上传多张图片的问题
	 *
	 * @param localPath
	 * @param uri
	 */
	private void uploadImage(final String localPath, final String uri,
			final PartyEntity partyEntity, final String articleFormat) {
		// 首先得到上传凭证，然后再调用上传方法上传图片
		ImageUploader imgUploader = new ImageUploader();
		// Uploads one image with the user token and category. On success it stores the full
		// returned URL in netImageMap, so a retry or a saved draft can skip re-uploading, records
		// the trimmed path, removes the key from imageMap and resumes uploadImages. On failure or
		// a token error it closes the dialog and shows a toast, and the images not yet uploaded
		// stay in imageMap, so the next publish continues from them.
		imgUploader.upload(AppConfig.getUserToken(), category,localPath,
				uri, new ImageUploadListener() {
					@Override
					public void onSuccess(ImageUploadEntity imageResult) {
						netImageMap.put(localPath, imageResult.responseImageUrl);
						uploadedImageMap.put(localPath, uri);

						String netUrl = imageResult.responseImageUrl;
						netUrl = netUrl.substring(netUrl.indexOf("/upload"), netUrl.length()); // 上传后的图片路径
						uploadedPathMap.put(localPath, netUrl);
						imageMap.remove(localPath);
						uploadImages(partyEntity,
								articleFormat); // 递归调用
					}

					@Override
					public void onFailure(String error) {
						dismissUploadDialog();
						showToast("网络不给力，请稍后再试", Toast.LENGTH_SHORT);
					}

					@Override
					public void onTokenError() {
						dismissUploadDialog();
						showToast("网络不给力，请稍后再试", Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * 提交表单，发起或修改活动
	 *
	 * @param publishType
	 *            当前操作类型，是草稿or发起
	 */
	private void submitActivity(final PartyEntity entity,
			final String publishType) {
		// 提交表单
		PartyPublishService publishService = new PartyPublishService();
		// Sends the assembled entity with the user token and the publish type; the listener runs
		// only after the service reports back.
		publishService.publish(AppConfig.getUserToken(), publishType, entity,
				new PartyDataListener() {
					@Override
					public void onSuccess(PartyResultEntity resultEntity) {
						// Returns without touching the UI whenever isShowToast reports false for
						// this activity, in both callbacks.
						if (!isShowToast(TemplateCultureActivity.this))
							return;
						// Type "1" is a draft save on the server: the local draft is deleted, a
						// saved toast is shown and the screen finishes.
						if ("1".equals(publishType)) { // 返回数据
							// Uses the field partyEntity rather than the submitted entity; publish
							// copies the same scene and template ids into both.
							draftDb.deleteDraft(partyEntity.scene_id, partyEntity.template_id);
							showToast(R.string.save_success, Toast.LENGTH_SHORT);
							finishWithAnim();
						} else {
							// isNotOutDraft becomes true only when the result carries a status
							// whose head rsCode is 1; it is handed to publishFinishAction with the
							// party id, join URL, status and popup message.
							boolean isNotOutDraft = false;
							if (resultEntity.status != null
									&& resultEntity.status.headInfo.rsCode == 1) {
								isNotOutDraft = true;
							}
							publishFinishAction(isNotOutDraft, false,
									resultEntity.partyId, resultEntity.joinUrl,
									resultEntity.status,
									resultEntity.popupMessage);
						}

					}

					@Override
					public void onFailure(String error) {
						if (!isShowToast(TemplateCultureActivity.this))
							return;
						showToast("网络不给力，请稍后再试", Toast.LENGTH_SHORT);
					}
				});
	}

	// 设置活动截止时间
	final void setDeadline(String date) {
		// When both the date and end_date are set, a date later than the end time is replaced by
		// the end time, and so is a date earlier than start_date; otherwise the date is kept. For
		// example, with an end time of 18:00, a picked 20:00 on the same day becomes 18:00.
		// Without an end time the date is kept only if it lies after now; otherwise a toast
		// appears and the text is cleared, while partyEntity.deadline keeps the value the caller
		// stored. An empty date changes nothing.
		if (!StringUtils.isEmpty(date)
				&& !StringUtils.isEmpty(partyEntity.end_date)) {
			if (NetworkUtils.isBefore(partyEntity.end_date, date,
					"yyyy-MM-dd HH:mm")) { // 晚于活动结束时间则取结束时间
				deadlineText.setText(partyEntity.end_date);
				partyEntity.deadline = partyEntity.end_date;
			} else {
				if (NetworkUtils.isBefore(date, partyEntity.start_date,
						"yyyy-MM-dd HH:mm")) {
					deadlineText.setText(partyEntity.end_date);
					partyEntity.deadline = partyEntity.end_date;
				} else {
					deadlineText.setText(date);
					partyEntity.deadline = date;
				}
			}
		} else if (!StringUtils.isEmpty(date)
				&& StringUtils.isEmpty(partyEntity.end_date)) {
			if (NetworkUtils.isAfterNow(date)) {
				deadlineText.setText(date);
				partyEntity.deadline = date;
			} else {
				NetworkUtils.showToast(context, "截止时间应大于当前时间",
						Toast.LENGTH_SHORT);
				deadlineText.setText("");
			}
		}

	}

	/**
	 * Left empty: this screen does nothing when the base class reports a publish result.
	 */
	@Override protected void onPublishResult(String activityNumString,
			String articleIdString, String partyNumString) {
		// 没有任何提示操作
	}

	// 将草稿状态还原,可进行发布
	@Override protected void clearDraft() {
		// Deletes the stored draft, blanks the visible fields and replaces partyEntity, then
		// clears all six media maps so none of the old images or videos are reused.
		draftDb.deleteDraft(partyEntity.scene_id, partyEntity.template_id);
		titleInput.setText("");
		dateRangeText.setText("");
		deadlineText.setText("");
		areaText.setText("");
		areaDetailsText.setText("");
		contentEditor.setText("");
		partyEntity = new PartyEntity();
		// Must follow the new PartyEntity, which has no scene or template id; without it later
		// draft saves and deletes would use null keys.
		readIntentExtras();
		imageMap.clear();
		movieMap.clear();
		swfMap.clear();
		uploadedImageMap.clear();
		uploadedPathMap.clear();
		netImageMap.clear();
	}

	/** 跳转手机QQ */
	public void shareToQq() {
		// Fills AppConfig.qqGroupUrlFormat with the current time in milliseconds, Base64-encodes
		// the resulting string and appends it as url_prefix of an mqqapi link, which is then
		// opened with a VIEW intent.
		long timestampLong = System.currentTimeMillis();
		// MessageFormat replaces the {0} placeholder in the format with the timestamp string.
		String dataformWeb = MessageFormat.format(AppConfig.qqGroupUrlFormat,
				String.valueOf(timestampLong));
		Base64Utils base64 = new Base64Utils();
		String url = "mqqapi://forward/url?src_type=web&version=1&url_prefix="
				+ base64.encode(dataformWeb.getBytes());
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(url));
		// NEW_TASK with SINGLE_TOP is set because the start goes through context, which onCreate
		// assigns to this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Result codes are checked before request codes: 20023 clears the map point and 20022 stores
	 * the returned one. The map screen is started with request 20200, which matches no case in the
	 * switch below, so map results are handled only by these result codes.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent imageIntent) {
		super.onActivityResult(requestCode, resultCode, imageIntent);
		if (resultCode == 20023) {
			latitude = 0;
			longitude = 0;
			mapIcon.setBackgroundResource(R.drawable.map_toy);
		} else if (resultCode == 20022) {
			if (imageIntent == null)
				return;
			// Missing extras default to 0, which publish reads as no location.
			latitude = imageIntent.getDoubleExtra("lat", 0);
			longitude = imageIntent.getDoubleExtra("lon", 0);
			mapIcon.setBackgroundResource(R.drawable.map_ready);
		}
		switch (requestCode) {
			case 10036:
				if (imageIntent != null) {
					String str = imageIntent.getStringExtra("data");
					String joinBySms = imageIntent.getStringExtra("joinBySms");
					partyEntity.join_property = str;
					partyEntity.joinBySms = joinBySms;
					// Stores both the join form data and the SMS option returned by the join form
					// screen, then redraws the summary text.
					showJoinProperty(joinPropertyText, partyEntity.join_property);
				}
				break;
			case 10023:
				if (imageIntent != null) {
					String str = imageIntent.getStringExtra("payItem");
					partyEntity.payItem = str;
					if (!StringUtils.isEmpty(partyEntity.payItem)) {
						// Only marks the fee as set; the fee items themselves stay in
						// partyEntity.payItem.
						feeValueText.setText("已设置");
					} else {
						feeValueText.setText("");
					}
				}
				break;
			case 1010:
				// The intent is passed unchecked because the photo is located through cameraFile,
				// kept when the camera was opened.
				insertCameraImage(imageIntent, cameraFile, contentEditor, imageMap);
				break;
			case 1011:
				if (imageIntent != null) {
					insertAlbumImage(imageIntent, contentEditor, imageMap);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Dispatches every click wired in initViews by view id; unknown ids fall to the empty default
	 * case.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.param_submit_button:
				// Skips the click when isFastClick reports a repeated tap, so one tap starts at
				// most one publish.
				if (!NetworkUtils.isFastClick()) {
					DialogUtils.hideSoftInput(TemplateCultureActivity.this);
					if (NetworkUtils.isLogin()) {
						// Type "2" releases the event, while the draft button below uses "1"; a
						// user who is not logged in is sent to the login screen instead and the
						// form is kept.
						publish("2");
					} else {
						startActivity(new Intent(TemplateCultureActivity.this,
								LoginByWechatActivity.class));
					}
				}
				break;
			case R.id.param_save_draft:
				if (!NetworkUtils.isFastClick()) {
					DialogUtils.hideSoftInput(TemplateCultureActivity.this);
					if (NetworkUtils.isLogin()) {
						publish("1");
					} else {
						startActivity(new Intent(TemplateCultureActivity.this,
								LoginByWechatActivity.class));
					}
				}
				break;
			// 返回
			case R.id.btn_return_click:
				finishWithAnim();
				break;
			// 活动时间
			case R.id.activity_time_layout:
				// Opens the picker at the current start time with the time part shown.
				showDatePicker(R.id.activity_time_layout, true, partyEntity.start_date);
				break;
			// 截至时间
			case R.id.param_sign_up_deadline_layout:
				showDatePicker(R.id.param_sign_up_deadline_layout, false, partyEntity.deadline);
				break;
			// 活动地点
			case R.id.activityLocation:
				showLocationPicker();
				// Records an analytics event after the area picker is shown; the fee and join form
				// cases below do the same with their own event names.
				com.umeng.analytics.MobclickAgent.onEvent(context, "post_location");
				break;
			// 地图定位
			case R.id.map_ready:
				// Passes the current point so the map can open on it; 0 and 0 mean no point chosen
				// yet.
				Intent mapIntent = new Intent(this, GaodeMapNewActivity.class);
				mapIntent.putExtra("position","");
				mapIntent.putExtra("lat",latitude);
				mapIntent.putExtra("lon",longitude);
				startActivityForResult(mapIntent, 20200);
				break;
			// 活动费用
			case R.id.activityFee:
				// Storing clickFee hides the fee hint on later visits as well, because initViews
				// reads this preference.
				PrefUtils.putBoolean(TemplateCultureActivity.this, "clickFee", true);
				feeHint.setVisibility(View.GONE);
				DialogUtils.hideSoftInput(TemplateCultureActivity.this);
				Intent intent = new Intent(TemplateCultureActivity.this,
						SetJoinFeeActivity.class);
				// Sends this class name, the current fee items and the "publish" origin; the reply
				// arrives with request code 10023.
				intent.putExtra("clazz", getClass().getName());
				intent.putExtra("payItem", partyEntity.payItem);
				intent.putExtra("Frome", "publish");
				startActivityForResult(intent, 10023);
				com.umeng.analytics.MobclickAgent.onEvent(context, "post_cost");
				break;
			case R.id.joinProperty:
				DialogUtils.hideSoftInput(this);
				Intent intent1 = new Intent(context,
						JoinOptionFormActivity.class);
				// Passes the current join form and SMS option; the reply arrives with request code
				// 10036.
				intent1.putExtra("data", partyEntity.join_property);
				intent1.putExtra("from", "publish");
				intent1.putExtra("joinBySms", partyEntity.joinBySms);
				TemplateCultureActivity.this.startActivityForResult(intent1, 10036);
				com.umeng.analytics.MobclickAgent.onEvent(context, "post_form");
				break;
			// 服务协议
			case R.id.serviceCooperate:
				Intent statementIntent = new Intent(this, StatementActivity.class);
				// The agreement page URL is built from ApiConfig.wwwRealm plus a fixed path.
				statementIntent.putExtra("url", ApiConfig.wwwRealm + "/app/service_duty");
				statementIntent.putExtra("title", "星河服务协议");
				startActivity(statementIntent);
				break;
			case R.id.text_color_button:
				// The popup repeats the bold and italic toggles of the toolbar, so each callback
				// updates both copies of the buttons.
				RedFontPopup redFontPopup = new RedFontPopup(
						TemplateCultureActivity.this, new RedFontListener() {

					@Override public void onBold() {
						// boldMode switches between 0 and 1, and both bold buttons get the
						// matching selected or normal background.
						if (contentEditor.boldMode == 0) {
							contentEditor.setBoldMode(1);
							boldButton1
									.setBackgroundResource(R.drawable.btn_style_picture_blod_selected);
							boldButton2
									.setBackgroundResource(R.drawable.btn_style_picture_blod_selected);
						} else {
							contentEditor.setBoldMode(0);
							boldButton1
									.setBackgroundResource(R.drawable.btn_style_picture_blod_normal);
							boldButton2
									.setBackgroundResource(R.drawable.btn_style_picture_blod_normal);
						}
					}

					// 大小字体监听
					@Override public void onItalic() {
						// The editor's italicMode field is flipped first and then applied through
						// setItalicMode.
						if (contentEditor.italicMode) {
							contentEditor.italicMode = false;
							italicButton1
									.setBackgroundResource(R.drawable.btn_style_picture_italic_normal);
							italicButton2
									.setBackgroundResource(R.drawable.btn_style_picture_italic_normal);
						} else {
							contentEditor.italicMode = true;
							italicButton1
									.setBackgroundResource(R.drawable.btn_style_picture_italic_selected);
							italicButton2
									.setBackgroundResource(R.drawable.btn_style_picture_italic_selected);
						}
						contentEditor.setItalicMode(contentEditor.italicMode);
					}

				});
				// Offsets are in dp converted to pixels: the popup opens 40dp left of the anchor
				// and 142dp above its bottom edge.
				redFontPopup
						.showAsDropDown(textColorButton, -NetworkUtils.dip2px(
								TemplateCultureActivity.this, 40),
								-NetworkUtils.dip2px(TemplateCultureActivity.this,
										142));
				break;
			case R.id.font_color_button:
				ColorPopupMenu colorPopupMenu = new ColorPopupMenu(
						TemplateCultureActivity.this, new ColorMenuListener() {
					// The color arrives without '#', so a value such as "FF0000" is parsed as
					// "#FF0000" for the view's text color and also stored in the editor as its
					// font color.
					@Override public void onColorSelected(View view, String color) {
						contentEditor.setTextColor(Color
								.parseColor("#" + color));
						contentEditor.setFontColor(color);
					}
				});
				colorPopupMenu.showAsDropDown(fontColorButton,
						-NetworkUtils.dip2px(TemplateCultureActivity.this, 40),
						-NetworkUtils.dip2px(TemplateCultureActivity.this, 92));
				break;
			// The two bold buttons share one handler, which keeps their backgrounds in step with
			// boldMode.
			case R.id.text_bold_button:
			case R.id.text_bold_button1:
				if (contentEditor.boldMode == 0) {
					contentEditor.setBoldMode(1);
					boldButton1
							.setBackgroundResource(R.drawable.btn_style_picture_blod_selected);
					boldButton2
							.setBackgroundResource(R.drawable.btn_style_picture_blod_selected);
				} else {
					contentEditor.setBoldMode(0);
					boldButton1
							.setBackgroundResource(R.drawable.btn_style_picture_blod_normal);
					boldButton2
							.setBackgroundResource(R.drawable.btn_style_picture_blod_normal);
				}
				break;
			// As with bold, both italic ids toggle the same italicMode and repaint both buttons.
			case R.id.text_italic_button:
			case R.id.text_italic_button1:
				if (contentEditor.italicMode) {
					contentEditor.italicMode = false;
					italicButton1
							.setBackgroundResource(R.drawable.btn_style_picture_italic_normal);
					italicButton2
							.setBackgroundResource(R.drawable.btn_style_picture_italic_normal);
				} else {
					contentEditor.italicMode = true;
					italicButton1
							.setBackgroundResource(R.drawable.btn_style_picture_italic_selected);
					italicButton2
							.setBackgroundResource(R.drawable.btn_style_picture_italic_selected);
				}
				contentEditor.setItalicMode(contentEditor.italicMode);
				break;
			// 插入底部
			case R.id.ib_insert_image:
				// Insertion is refused once the body holds more than 29 media items, so at 30 no
				// more can be added; publish itself refuses only above 30.
				if (getMediaCount(contentEditor, imageMap, movieMap, swfMap) > 29) {
					showToast(R.string.image_limit, Toast.LENGTH_SHORT);
				} else {
					DialogUtils.hideSoftInput(this);
					showImagePopup();
				}
				break;
			// 插入中间
			case R.id.text_location_bt:
				if (getMediaCount(contentEditor, imageMap, movieMap, swfMap) > 29) {
					showToast(R.string.image_limit, Toast.LENGTH_SHORT);
				} else {
					DialogUtils.hideSoftInput(this);
					showImagePopup();
					// When the editor has no focus the cursor is moved to the end, so the picked
					// image is appended after the current text.
					if (!contentEditor.isFocused())
						contentEditor.setSelection(contentEditor.getEditableText().length());
				}
				break;
			case R.id.text_image_button:
				// Toggles the grid of already uploaded images between visible and gone.
				if (imageGrid.getVisibility() == View.GONE) {
					imageGrid.setVisibility(View.VISIBLE);
				} else {
					imageGrid.setVisibility(View.GONE);
				}
				break;
			// 插入视频底部
			case R.id.ib_insert_video:
				if (getMediaCount(contentEditor, imageMap, movieMap, swfMap) > 29) {
					showToast(R.string.image_limit, Toast.LENGTH_SHORT);
				} else {
					DialogUtils.hideSoftInput(this);
					// The video input view is toggled: a visible one is dismissed, a hidden one
					// shown.
					if (videoPopup.getVisibility() == View.VISIBLE) {
						videoPopup.dismiss();
					} else {
						videoPopup.show();
					}
				}
				break;
			// 插入视频中间
			case R.id.text_film_bt:
				if (getMediaCount(contentEditor, imageMap, movieMap, swfMap) > 29) {
					showToast(R.string.image_limit, Toast.LENGTH_SHORT);
				} else {
					// Same toggle as the bottom video button, but without hiding the soft keyboard
					// first.
					if (videoPopup.getVisibility() == View.VISIBLE) {
						videoPopup.dismiss();
					} else {
						videoPopup.show();
					}
				}
				break;
			case R.id.text_film_button:
				if (movieGrid.getVisibility() == View.GONE) {
					movieGrid.setVisibility(View.VISIBLE);
				} else {
					movieGrid.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_black_clear_layout:
			// Both clear buttons empty the body and the image, movie and swf maps and hide
			// themselves; the uploaded and network URL maps are kept.
			case R.id.btn_black_clear:
				contentEditor.setText("");
				imageMap.clear();
				movieMap.clear();
				swfMap.clear();
				hideBottomButtons();
				break;
			// 跳转QQ群
			case R.id.activity_publish_group:
				PrefUtils.putBoolean(TemplateCultureActivity.this, "clickQQBound", true);
				com.umeng.analytics.MobclickAgent.onEvent(TemplateCultureActivity.this, "post_qqg");
				qqBoundHint.setVisibility(View.GONE);
				// qqBoundFlag becomes "1" when the "qq" broadcast arrives; then the bound group
				// page opens, otherwise the QQ app is opened through shareToQq.
				if ("1".equals(qqBoundFlag)) {
					openQqGroup();
				} else {
					shareToQq();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * The order of the init calls matters: readIntentExtras sets the name shown by initViews and
	 * the ids used as draft keys, initViews finds the views that initAdapters and initDraft fill,
	 * and initDraft restores content last.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_publish_general, null);
		setContentView(rootView);
		context = this;
		// Clears the image and movie maps before any draft or intent content is loaded into them.
		imageMap.clear();
		movieMap.clear();
		// 获取场景和模版及正文图片列表
		readIntentExtras();
		initViews();
		initAdapters();
		initDraft();

		// 广播监听
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.belnevex.hudongba.delete_image_list");
		intentFilter.addAction("qq");
		intentFilter.addAction("deleteQQbound");
		uploadReceiver = new PublishReceiver();
		// From TIRAMISU on, the receiver is registered as not exported, so broadcasts sent by
		// other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(uploadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(uploadReceiver, intentFilter);
		}
		// Replaces the default opening transition with the slide-in animations.
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreate.
		unregisterReceiver(uploadReceiver);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back first calls finishWithAnim and then still hands the key to the default handling
			// through super.
			case KeyEvent.KEYCODE_BACK:
				finishWithAnim();
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 离开页面时保存草稿
	@Override protected void onStop() {
		super.onStop();
		// uploadImages removes each finished image from imageMap, so they are merged back here
		// before saving; otherwise the draft would lose images that were already uploaded. This
		// also runs each time another screen such as a picker covers this one.
		if (uploadedImageMap.size() > 0) {
			imageMap.putAll(uploadedImageMap);
		}
		saveDraft();
	}

	/**
	 * 读取传过来的场景和模版信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// Only the ids and the scene name are read here; missing extras leave them null.
			String sceneIdString = intent.getStringExtra("scene_id");
			String templateIdString = intent.getStringExtra("template_id");
			this.sceneName = intent.getStringExtra("scene_name");
			partyEntity.scene_id = sceneIdString;
			partyEntity.template_id = templateIdString;
		}
	}

	/**
	 * 读取传入的正文或图片，否则恢复草稿
	 */
	private void initDraft() {
		// Text or an image handed in by the intent replaces the stored draft, which is deleted
		// first; with neither, the saved draft for this scene and template is restored.
		draftDb = new DraftStore(this);
		Intent intent = getIntent();
		if (intent != null) {
			String text = intent.getStringExtra("text");
			String image = intent.getStringExtra("image");
			if (!NetworkUtils.isEmpty(text)) {
				draftDb.deleteDraft(partyEntity.scene_id, partyEntity.template_id);
				contentEditor.setText(text);
			} else if (!NetworkUtils.isEmpty(image)) {
				draftDb.deleteDraft(partyEntity.scene_id, partyEntity.template_id);
				insertImage(image, contentEditor, imageMap);
			} else {
				restoreDraft();
			}
		}
		// Runs after the restore so the submit button reflects the loaded title and body.
		updateSubmitButton();
	}

	private void initViews() {
		// Finds every view, wires this class as their click listener and shows the first-use
		// hints; onCreate calls it before initAdapters, which needs the grids and labels found
		// here.
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.btn_return_click);
		backLayout.setVisibility(View.VISIBLE);
		TextView titleTextView = (TextView) findViewById(R.id.publish_title);
		titleTextView.setText(R.string.promotion_activity);
		submitButton = (Button) findViewById(R.id.param_submit_button);
		submitButton.setText(R.string.Immediate_release);
		draftButton = (Button) findViewById(R.id.param_save_draft);
		sceneNameText = (TextView) findViewById(R.id.param_scene_name);
		sceneNameText.setText(sceneName);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
		titleInput = (EditText) findViewById(R.id.param_input);

		dateLabel = (TextView) findViewById(R.id.dateLabel);
		dateRangeText = (TextView) findViewById(R.id.dateRangeText);
		deadlineLabel = (TextView) findViewById(R.id.deadlineLabel);
		deadlineText = (TextView) findViewById(R.id.param_sign_up_deadline_text);
		findViewById(R.id.activity_time_layout).setOnClickListener(this);
		findViewById(R.id.param_sign_up_deadline_layout).setOnClickListener(this);

		locationLabel = (TextView) findViewById(R.id.addressLabel);
		areaText = (TextView) findViewById(R.id.areaText);
		dateLayout = findViewById(R.id.activityTime);
		detailLocationLabel = (TextView) findViewById(R.id.locationLabel);
		areaDetailsText = (TextView) findViewById(R.id.locationText);
		areaLayout = (RelativeLayout) findViewById(R.id.activityLocation);
		areaLayout.setOnClickListener(this);
		findViewById(R.id.activityFee).setOnClickListener(this);

		feeLabel = (TextView) findViewById(R.id.feeLabel);
		feeValueText = (TextView) findViewById(R.id.feeText);
		// The fee field is display only: its text is set from the fee screen result, not typed.
		feeValueText.setFocusable(false);
		detailsLabel = (TextView) findViewById(R.id.detailsLabel);
		contentEditor = (ClipEditText) findViewById(R.id.contentEditor);
		// Hands the shared maps to the editor, so its image and video insertions are tracked in
		// the same maps that saveDraft and uploadImages read.
		contentEditor.setImageMap(imageMap);
		contentEditor.setMovieMap(movieMap);
		// 布局一
		resizeLayout = (ResizeLayout) findViewById(R.id.sn_layout);
		panelLayout = (RelativeLayout) findViewById(R.id.panelLayout);
		editorToolsLayout = (LinearLayout) findViewById(R.id.editor_tools_layout);
		insertImageButton = (ImageButton) findViewById(R.id.ib_insert_image);
		findViewById(R.id.ib_insert_video).setOnClickListener(this);
		insertPhotoButton = (ImageButton) findViewById(R.id.text_location_bt);
		insertVideoButton = (ImageButton) findViewById(R.id.text_film_bt);
		videoPopup = (VideoInputPopupWindow) findViewById(R.id.vipw);
		panelViewA = findViewById(R.id.panel_layout_a);
		panelViewB = findViewById(R.id.panel_layout_b);
		clearButton = (Button) findViewById(R.id.btn_black_clear);
		clearAllButton = (Button) findViewById(R.id.btn_black_clear_layout);
		clearButton.setOnClickListener(this);
		clearAllButton.setOnClickListener(this);
		imageGrid = (GridView) findViewById(R.id.text_image_gridview);
		movieGrid = (GridView) findViewById(R.id.text_film_gridview);
		imageToggleButton = (Button) findViewById(R.id.text_image_button);
		textColorButton = (Button) findViewById(R.id.text_color_button);
		boldButton1 = (Button) findViewById(R.id.text_bold_button);
		boldButton2 = (Button) findViewById(R.id.text_bold_button1);
		movieToggleButton = (Button) findViewById(R.id.text_film_button);
		fontColorButton = (Button) findViewById(R.id.font_color_button);
		// italicButton2 holds text_italic_button and italicButton1 holds text_italic_button1, the
		// reverse of the bold pair; every handler updates both, so the pairing has no effect.
		italicButton2 = (Button) findViewById(R.id.text_italic_button);
		italicButton1 = (Button) findViewById(R.id.text_italic_button1);
		// 活动要求
		findViewById(R.id.joinProperty).setOnClickListener(this);
		joinPropertyText = (TextView) findViewById(R.id.joinPropertyText);
		findViewById(R.id.serviceCooperate).setOnClickListener(this);
		joinSwitch = (SlideSwitch) findViewById(R.id.joinSwitch);
		insertImageButton.setOnClickListener(this);
		insertPhotoButton.setOnClickListener(this);
		insertVideoButton.setOnClickListener(this);
		imageToggleButton.setOnClickListener(this);
		textColorButton.setOnClickListener(this);
		boldButton1.setOnClickListener(this);
		boldButton2.setOnClickListener(this);
		movieToggleButton.setOnClickListener(this);
		fontColorButton.setOnClickListener(this);
		italicButton2.setOnClickListener(this);
		italicButton1.setOnClickListener(this);

		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		draftButton.setOnClickListener(this);
		// bindListeners needs contentEditor, titleInput, the grids, resizeLayout and videoPopup,
		// all found above.
		bindListeners();
		// 布局2
		mapIcon = (ImageView) findViewById(R.id.map_ready);
		mapIcon.setOnClickListener(this);

		qqBoundLayout = (RelativeLayout) findViewById(R.id.activity_publish_group);
		// The QQ group row is shown only when the showQQBound preference is true.
		boolean isShow = PrefUtils.getBoolean(TemplateCultureActivity.this,
				"showQQBound", false);
		if (isShow) {
			qqBoundLayout.setVisibility(View.VISIBLE);
		} else {
			qqBoundLayout.setVisibility(View.GONE);
		}
		qqGroupText = (TextView) findViewById(R.id.users_activity_bound_publish_qq);
		qqIcon = (ImageView) findViewById(R.id.activity_bound_qq);
		qqBoundLayout.setOnClickListener(this);
		qqBoundHint = (TextView) findViewById(R.id.qq_bound_hint);
		// 显示引导提示
		boolean isClickQQ = PrefUtils.getBoolean(TemplateCultureActivity.this,
				"clickQQBound", false);
		// The QQ hint stays visible until the first tap on the group row, which stores
		// clickQQBound.
		if (!isClickQQ) {
			qqBoundHint.setVisibility(View.VISIBLE);
		} else {
			qqBoundHint.setVisibility(View.GONE);
		}

		feeHint = (TextView) findViewById(R.id.feeHint);
		boolean isClickWange = PrefUtils.getBoolean(TemplateCultureActivity.this,
				"clickFee", false);
		// Same pattern for the fee hint, cleared by the first tap on the fee row.
		if (!isClickWange) {
			feeHint.setVisibility(View.VISIBLE);
		} else {
			feeHint.setVisibility(View.GONE);
		}
	}

	private void initAdapters() {
		// The labels are set here because setLabels needs the label views from initViews.
		setLabels();
		// 插图片的adapter
		ArticleImageAdapter articleImageAdapter = new ArticleImageAdapter(this);
		imageGrid.setAdapter(articleImageAdapter);
		// 插视频的adapter
		VideoGridAdapter videoGridAdapter = new VideoGridAdapter(this);
		movieGrid.setAdapter(videoGridAdapter);

		// 城市检索数据
		ImageCacheManager.init(context);
		// Needs the ImageCacheManager.init call above; the loaded area data feeds
		// showLocationPicker.
		areaMap = PhotoLoader.getAreaMap(ImageCacheManager.getInstance());
	}

	private void setLabels() {
		titleLabel.setText("活动主题：");
		dateLabel.setText("活动时间：");
		deadlineLabel.setText("报名截止：");
		locationLabel.setText("活动地点：");
		detailLocationLabel.setText("详细位置：");
		detailsLabel.setText("活动详情");
		feeLabel.setText("活动费用");
		// Sets a decimal number input type on the fee field, which initViews made unfocusable.
		feeValueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/**
	 * 图片选取
	 */
	private void showImagePopup() {
		// Creates a new source popup each time; choosing the camera keeps the returned file in
		// cameraFile for the 1010 result.
		imagePopup = new ImageSourcePopup(TemplateCultureActivity.this,
				new ImageSourceMenuListener() {
					@Override public void onCamera() {
						// 相机
						cameraFile = DialogUtils.openCamera(TemplateCultureActivity.this);
					}

					@Override public void onAlbum() {
						// 相册
						DialogUtils.openAlbum(TemplateCultureActivity.this);
					}
				});
		// Makes the popup background fully transparent before showing it at the bottom of
		// rootView.
		imagePopup.getBackground().setAlpha(0);
		imagePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 地点选择
	 */
	private void showLocationPicker() {
		// Hides the keyboard and opens the area picker at the current area, using the data loaded
		// in initAdapters.
		DialogUtils.hideSoftInput(TemplateCultureActivity.this);
		DialogUtils.showAreaPicker(context, rootView, partyEntity.area, areaMap, new DialogUtils.AreaTopicListener() {
			@Override
			public void onAreaSelected(Dialog dialog, String area, String city,
			              String province) {
				// 选择省级别
				partyEntity.area = area.replaceAll("\\|", " ");
				// The entity stores the area with every '|' turned into a space, while the text
				// shows it as received; publish turns the spaces back into '|', so "A|B" is stored
				// as "A B" and sent as "A|B".
				areaText.setText(area);
				// Choosing an area clears the detailed address and moves focus to it for a new
				// entry.
				areaDetailsText.setText("");
				areaDetailsText.setHint("填写详细区域地址");
				areaDetailsText.requestFocus();
				dialog.dismiss();
			}
		});
	}

	/**
	 * 保存草稿
	 */
	private void saveDraft() {
		// Builds a fresh entity from partyEntity, the views and the media maps and stores it under
		// the scene and template ids. Media maps are flattened into strings here and parsed back
		// in restoreDraft, so the two formats must stay in step.
		PartyEntity entity = new PartyEntity();
		entity.title = titleInput.getText().toString();
		entity.start_date = partyEntity.start_date;
		entity.end_date = partyEntity.end_date;
		entity.deadline = partyEntity.deadline;
		entity.area = partyEntity.area;
		// Also writes the trimmed detailed address back into partyEntity, not only into the draft.
		partyEntity.area_details = areaDetailsText.getText().toString()
				.trim();
		entity.area_details = partyEntity.area_details;
		entity.payItem = partyEntity.payItem;
		entity.joinBySms = partyEntity.joinBySms;
		entity.limited_type = partyEntity.limited_type;

		// 这里将正文中插入的图片位置存为草稿
		String imageStr = "";
		for (Entry<String, String> entry : imageMap.entrySet()) {
			String path = entry.getKey();
			String url = entry.getValue();
			if (url != null && url.trim().length() > 0) {
				// Entries with a null or blank value are skipped; the rest become "path,url|", so
				// two images give "p1,u1|p2,u2|".
				imageStr = imageStr + path + "," + url + "|";
			}
		}
		entity.imageUrls = imageStr;

		// 已上传图片的网络地址
		String rawStr = "";
		for (Entry<String, String> entry : netImageMap
				.entrySet()) {
			String path = entry.getKey();
			String url = entry.getValue();
			if (url != null && url.trim().length() > 0) {
				rawStr = rawStr + path + "," + url + "|";
			}
		}
		entity.imageNetUrls = rawStr;
		// 影片地址
		String filmString = "";
		for (Entry<String, String> entry : movieMap.entrySet()) {
			String path = entry.getKey();
			String url = entry.getValue();
			if (url != null && url.trim().length() > 0) {
				// Path and URL are joined without a separator and each record ends with "[^￥^]",
				// the same layout used for the upload strings.
				filmString = filmString + path + url + "[^￥^]";
			}
		}
		entity.movieUrls = filmString;

		// 影片地址
		String swfStr = "";
		for (Entry<String, String> entry : swfMap.entrySet()) {
			String path = entry.getKey();
			String url = entry.getValue();
			if (url != null && url.trim().length() > 0) {
				swfStr = swfStr + path + url + "[^￥^]";
			}
		}
		entity.swfUrls = swfStr;

		// The body is stored in the form produced by formatContent, which restoreContent reads
		// back.
		entity.details = formatContent(contentEditor.getEditableText());
		entity.join_property = partyEntity.join_property;
		entity.scene_id = partyEntity.scene_id;
		entity.template_id = partyEntity.template_id;

		draftDb.saveDraft(entity);
	}

	/**
	 * 恢复草稿
	 */
	private void restoreDraft() {
		// Returns without changes when no draft exists for this scene and template.
		PartyEntity entity = draftDb.getDraft(
				partyEntity.scene_id, partyEntity.template_id);
		if (entity != null) {
			titleInput.setText(entity.title);
			partyEntity.start_date = entity.start_date;
			partyEntity.end_date = entity.end_date;
			// Runs before the stored deadline is copied, so any deadline it derives is replaced on
			// the next line by the saved one.
			updateDateDisplay();
			partyEntity.deadline = entity.deadline;
			deadlineText.setText(partyEntity.deadline);
			partyEntity.area = entity.area;

			// 去除直辖市、特别行政区前缀
			if (partyEntity.area.contains("直辖市")) {
				// Only the displayed area drops its leading 4 characters here, and 6 characters in
				// the branch below; partyEntity.area keeps the full value for publishing.
				String areaStr = partyEntity.area.substring(4);
				areaText.setText(areaStr);
			} else if (partyEntity.area
					.contains("非中国地区")) {
				areaText.setText("非中国地区");
			} else if (partyEntity.area.contains("特别行政区")) {
				String areaStr = partyEntity.area.substring(6);
				areaText.setText(areaStr);
			} else {
				areaText.setText(partyEntity.area);
			}

			partyEntity.area_details = entity.area_details;
			areaDetailsText.setText(partyEntity.area_details);
			partyEntity.joinBySms = entity.joinBySms;
			partyEntity.limited_type = entity.limited_type;
			partyEntity.payItem = entity.payItem;
			if (!StringUtils.isEmpty(partyEntity.payItem)) {
				feeValueText.setText("已设置");
			} else {
				feeValueText.setText("");
			}
			// limited_type "1" turns the switch off and any other value turns it on, matching the
			// switch listener, which writes "1" on close and "0" on open.
			if ("1".equals(partyEntity.limited_type)) {
				joinSwitch.setState(false);
			} else {
				joinSwitch.setState(true);
			}

			partyEntity.join_property = entity.join_property;
			showJoinProperty(joinPropertyText, partyEntity.join_property);

			if (!NetworkUtils.isEmpty(entity.imageNetUrls)) {
				// Parses the "path,url|" records written by saveDraft back into netImageMap;
				// records with fewer than two comma parts are ignored.
				String[] array = entity.imageNetUrls.split("\\|");
				if (array.length > 0) {
					for (int i = 0; i < array.length; i++) {
						String string = array[i];
						String[] arraySub = string.split(",");
						if (arraySub.length >= 2) {
							netImageMap.put(arraySub[0], arraySub[1]);
						}
					}
				}
			}

			// video
			if (!NetworkUtils.isEmpty(entity.swfUrls)) {
				String[] array = entity.swfUrls
						.split("\\[\\^￥\\^\\]");
				if (array.length > 0) {
					for (int i = 0; i < array.length; i++) {
						String string = array[i];
						// A record is path immediately followed by URL. Splitting before the first
						// "http:" or "https:" separates them. Records with neither are skipped.
						String[] arraySub = string.split("(?=https?:)", 2);
						if (arraySub.length >= 2) {
							String path = arraySub[0];
							String url = arraySub[1]; // 上传后的url
							swfMap.put(path, url);
						}
					}
				}
			}

			if (!NetworkUtils.isEmpty(entity.details)) {
				// A non-empty saved body shows the clear buttons at once.
				contentEditor.setHasContent(true);
				showBottomButtons();
			}
			// Rebuilds the editor text from the saved body and refills imageMap and movieMap from
			// the saved image and movie strings.
			restoreContent(contentEditor, entity.details,
					entity.imageUrls, entity.movieUrls, imageMap,
					movieMap);
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// contentEditor被点击
		contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Focus changes always hide panelLayout; the clear buttons appear only while the
			// editor has focus and holds text, images or movies.
			@Override public void onFocusChange(View v, boolean hasFocus) {
				// 键盘界面和按钮界面切换的时候，如果弹出键盘就不允许有显示按钮界面的事情
				if (hasFocus) {
					panelLayout.setVisibility(View.GONE);
					// Arms resizeLayout so the next resize reaches onResize, which disarms it
					// again.
					resizeLayout.setListenResize(true);
					// 判断 编辑区域是否有图和视频
					if (!StringUtils.isEmpty(contentEditor.getEditableText()
							.toString()) || imageMap.size() != 0
							|| movieMap.size() != 0) {
						showBottomButtons();
					} else {
						hideBottomButtons();
					}
				} else {
					panelLayout.setVisibility(View.GONE);
					hideBottomButtons();
				}
			}
		});

		// 标题
		titleInput.addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override public void afterTextChanged(Editable s) {
				// Each title change re-checks whether both title and body are filled.
				updateSubmitButton();
			}
		});

		resizeLayout.setOnResizeListener(new IResizeListener() {
			// Reacts to one resize per arming: listening is turned off and panelLayout hidden
			// until a focus gain or touch arms it again.
			@Override public void onResize() {
				// 去掉resizeLayout监听
				resizeLayout.setListenResize(false);
				panelLayout.setVisibility(View.GONE);
			}
		});
		resizeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up action re-arms resize listening; returning false lets the
				// touch continue to the views below.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (resizeLayout != null) {
						// 当弹出键盘的时候切换到文字显示
						panelLayout.setVisibility(View.GONE);
						resizeLayout.setListenResize(true);
					}
				}
				return false;
			}
		});
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					// Position 0 is the add tile and opens the image picker within the media
					// limit; other positions toggle that image's URL in the body and flip its
					// chosen flag. Exceptions thrown while doing this are caught and ignored.
					if (position == 0) {
						if (getMediaCount(contentEditor, imageMap, movieMap,
								swfMap) > 29) {
							showToast(R.string.image_limit,
									Toast.LENGTH_SHORT);
						} else {
							DialogUtils.hideSoftInput(TemplateCultureActivity.this);
							showImagePopup();
						}
					} else {
						PhotoEntity entity = (PhotoEntity) parent
								.getAdapter().getItem(position);
						String text = entity.netUrl;
						if (entity.isChoosed) {
							contentEditor.removeText(text);
						} else {
							contentEditor.insertText(
									text, 30);
						}
						entity.isChoosed = !entity.isChoosed;
						((ArticleImageAdapter) parent
								.getAdapter())
								.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}
		});
		movieGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					VideoEntity entity = (VideoEntity) parent
							.getAdapter().getItem(position);
					// The video URL is wrapped in "][sp]" and "[/sp][" markers; the same string is
					// used for removal, so insert and remove must build it identically.
					String text = "][sp]" + entity.netUrl
							+ "[/sp][";
					if (entity.isChoosed) {
						contentEditor.removeText(text);
					} else {
						contentEditor.insertText(text, 30);
					}
					entity.isChoosed = !entity.isChoosed;
					((VideoGridAdapter) parent.getAdapter())
							.notifyDataSetChanged();
				} catch (Exception e) {
				}

			}
		});

		contentEditor.addContentWatcher(new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		});

		editorToolsLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the tool row calls the editor's closeInput.
				contentEditor.closeInput();
				return false;
			}
		});

		videoPopup
				.setListener(new VideoInputPopupWindow.VideoInputPopupWindowListener() {
					// Both video source choices only dismiss the input view.
					@Override public void onClickFromOrigin() {
						videoPopup.dismiss();
					}

					@Override public void onClickFromAlbum() {
						videoPopup.dismiss();
					}
				});
		areaText.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Re-checks the submit button while the area text changes.
			@Override public void onTextChanged(CharSequence strvalue, int arg1,
					int arg2, int arg3) {
				updateSubmitButton();
			}

			@Override public void afterTextChanged(Editable arg0) {
			}

		});
		// 报名限制开关
		joinSwitch
				.setSlideListener(new SlideSwitch.SlideListener() {
					@Override
					public void open() {
						// The switch writes limited_type directly into partyEntity, which publish
						// and saveDraft copy.
						partyEntity.limited_type = "0";
					}

					@Override
					public void close() {
						partyEntity.limited_type = "1";
					}
				});
	}

	/**
	 * 操作编辑器相关工具的显示或隐藏
	 */
	private void showBottomButtons() {
		// Shows both clear buttons, which the focus listener, restoreDraft and the clear handler
		// toggle.
		clearAllButton.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
	}

	final void hideBottomButtons() {
		clearAllButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	final void showTextPanel() {
		// 隐藏其他按钮布局
		editorToolsLayout.setVisibility(View.GONE);
		panelViewA.setVisibility(View.GONE);
		panelViewB.setVisibility(View.GONE);
		panelLayout.setVisibility(View.VISIBLE);
	}

	final void resetToolBackgrounds() {
		// Resets the editor's style and then every tool button to its normal background, including
		// both bold and italic copies.
		contentEditor.resetStyle();
		fontColorButton
				.setBackgroundResource(R.drawable.btn_style_picture_font_color_normal);
		movieToggleButton
				.setBackgroundResource(R.drawable.btn_style_picture_font_color_normal);
		imageToggleButton.setBackgroundResource(R.drawable.btn_style_picture_font_normal);
		textColorButton.setBackgroundResource(R.drawable.btn_style_picture_font_normal);
		boldButton1.setBackgroundResource(R.drawable.btn_style_picture_blod_normal);
		boldButton2.setBackgroundResource(R.drawable.btn_style_picture_blod_normal);
		italicButton2.setBackgroundResource(R.drawable.btn_style_picture_italic_normal);
		italicButton1.setBackgroundResource(R.drawable.btn_style_picture_italic_normal);
	}

	/**
	 * 设置提交按钮样式
	 */
	final void updateSubmitButton() {
		// Both title and body are checked untrimmed, so a single space makes the button look
		// enabled; only the look changes, and publish still runs its own validation.
		String title = titleInput.getText().toString();
		String details = contentEditor.getText().toString();

		if (title.length() > 0 && details.length() > 0) {
			submitButton
					.setBackgroundResource(R.drawable.param_btn_save_style);
			submitButton.setTextColor(getResources().getColor(
					R.color.global_text_color_light));
		} else {
			submitButton.setTextColor(getResources().getColor(
					R.color.hdb_gray_c));
			submitButton
					.setBackgroundResource(R.drawable.param_btn_save_disable);
		}
	}

	/** 设置时间格式样式 */
	final void updateDateDisplay() {
		// Both times lose everything up to the first '-', so "yyyy-MM-dd HH:mm" values show as
		// "MM-dd HH:mm~MM-dd HH:mm".
		String startStr = partyEntity.start_date.substring(
				partyEntity.start_date.indexOf("-") + 1,
				partyEntity.start_date.length());
		String endStr = partyEntity.end_date.substring(
				partyEntity.end_date.indexOf("-") + 1,
				partyEntity.end_date.length());

		if (!StringUtils.isEmpty(startStr)
				&& !StringUtils.isEmpty(endStr)) {
			dateRangeText.setText(startStr + "~" + endStr);
		}
		if (!StringUtils.isEmpty(partyEntity.deadline)) {
			// A deadline later than the end time is replaced by the end time; with no deadline,
			// the end time becomes the deadline in the entity while the deadline text is left
			// unchanged.
			if (NetworkUtils
					.isBefore(partyEntity.end_date,
							partyEntity.deadline,
							"yyyy-MM-dd HH:mm")) {
				deadlineText.setText(partyEntity.end_date);
				partyEntity.deadline = partyEntity.end_date;
			} else {
				deadlineText.setText(partyEntity.deadline);
			}
		} else {
			partyEntity.deadline = partyEntity.end_date;
		}
	}

	/**
	 * 跳转QQ群页面
	 */
	public void openQqGroup() {
		// Passes the QQ group fields, the "publish" origin and the bound flag to the group binding
		// screen.
		Intent qqIntent = new Intent(TemplateCultureActivity.this,
				BoundQQGroupActivity.class);
		qqIntent.putExtra("qq_group_head_image", qqGroupHeadImage);
		qqIntent.putExtra("qq_group_num", qqGroupNum);
		qqIntent.putExtra("qq_group_name", qqGroupName);
		qqIntent.putExtra("qq_group_join_url_pc", qqGroupJoinUrlPc);
		qqIntent.putExtra("qq_group_join_url_wap", qqGroupJoinUrlWap);

		qqIntent.putExtra("qq_code", qqCode);
		qqIntent.putExtra("qq_token", qqToken);
		qqIntent.putExtra("Frome", "publish");
		qqIntent.putExtra("bound", qqBoundFlag);
		startActivity(qqIntent);
	}

	/**
	 * 发起或更新活动
	 *
	 * @param publishType
	 *            1为草稿 2为发起
	 */
	public void publish(final String publishType) {
		// Checks run in a fixed order and the first failure shows its toast and stops: blank
		// title, title above 70 by getByteLength, blank body, body below 10 or above 10000, and
		// more than 30 media items. Only a fully valid form reaches uploadImages.
		String strTitle = titleInput.getText().toString().trim();
		String strArticle = contentEditor.getText().toString();
		String strArticleTrim = strArticle.trim();
		PartyEntity entity = new PartyEntity();
		if (NetworkUtils.isBlank(strTitle)) {
			showToast(R.string.publish_title_no, Toast.LENGTH_SHORT);
		} else if (getByteLength(strTitle) > 70) {
			showToast(R.string.publish_title_limit, Toast.LENGTH_SHORT);
		} else {
			entity.title = strTitle;
			// 内容不能为空
			if (NetworkUtils.isBlank(strArticleTrim)) {
				showToast(R.string.publish_content_no, Toast.LENGTH_SHORT);
			} else if (getByteLength(strArticle) < 10) {
				showToast(R.string.publish_content_short, Toast.LENGTH_SHORT);
			} else if (getByteLength(strArticle) > 10000) {
				showToast(R.string.contentTextLable, Toast.LENGTH_SHORT);
			} else {
				entity.details = strArticle;
				if (getMediaCount(contentEditor, imageMap, movieMap,
						swfMap) > 30) {
					showToast(R.string.image_limit, Toast.LENGTH_SHORT);
					return;
				}
				// Overwrites the plain text set just above with the formatted body that the server
				// receives.
				entity.details = formatContent(contentEditor
						.getEditableText());

				if (!StringUtils.isEmpty(partyEntity.start_date)) {
					// Seconds ":00" are appended to the "yyyy-MM-dd HH:mm" values; a start time
					// that is not after now stops publishing with a toast.
					entity.start_date = partyEntity.start_date + ":00";
					entity.end_date = partyEntity.end_date + ":00";
					if (!NetworkUtils
							.isAfterNow(partyEntity.start_date)) {
						showToast("活动开始时间必须大于当前时间",
								Toast.LENGTH_SHORT);
						return;
					} else {
						entity.start_date = partyEntity.start_date
								+ ":00";
					}
				}
				if (!StringUtils.isEmpty(partyEntity.deadline)) {
					entity.deadline = partyEntity.deadline + ":00";
				}
				// Turns the spaces stored by the area picker back into '|' for the server.
				entity.area = partyEntity.area.replaceAll(" ", "|");
				partyEntity.area_details = areaDetailsText.getText().toString().trim();
				entity.area_details = partyEntity.area_details;
				// Coordinates are sent only when both differ from 0, the value used for no map
				// point.
				if (latitude != 0 && longitude != 0) {
					entity.locationLat = latitude + "";
					entity.locationLon = longitude + "";
				}
				entity.payItem = partyEntity.payItem;
				if (StringUtils.isEmpty(partyEntity.join_property)) {
					// The default join form is also stored in partyEntity, so later drafts keep
					// it.
					partyEntity.join_property = getDefaultJoinProperty();
				}
				entity.join_property = partyEntity.join_property;
				entity.joinBySms = partyEntity.joinBySms;
				entity.personLimit = partyEntity.personLimit;
				entity.limited_type = partyEntity.limited_type;
				entity.scene_id = partyEntity.scene_id;
				entity.template_id = partyEntity.template_id;
				entity.updateId = activityId;

				entity.qq_group_head_image = qqGroupHeadImage;
				entity.qq_group_num = qqGroupNum;
				entity.qq_group_name = qqGroupName;
				entity.qq_group_join_url_pc = qqGroupJoinUrlPc;
				entity.qq_group_join_url_wap = qqGroupJoinUrlWap;
				entity.qqcode = qqCode;
				entity.qq_token = qqToken;

				// Submission happens only at the end of the upload chain, after every body image
				// has a server path.
				uploadImages(entity, publishType);
			}
		}
	}

	// 广播接收类
	private class PublishReceiver extends
			BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			// 删除正文插入图片对应表中的数据
			final String action = intent.getAction();
			// The delete-image broadcast removes the image named by its "sinaPath" extra from both
			// the editor and imageMap.
			if ("com.belnevex.hudongba.delete_image_list".equals(action)) {
				String pathString = intent.getStringExtra("sinaPath");
				contentEditor.removeImage(pathString);

				imageMap.remove(pathString);
			} else if ("qq".equals(action)) {
				// Marks the group as bound so the next tap on the row opens openQqGroup; the row
				// is refreshed only when qqGroupName is not empty.
				qqBoundFlag = "1";
				// 刷新
				if (!"".equals(qqGroupName)) {
					qqBoundLayout.setVisibility(View.VISIBLE);
					qqGroupText.setText(qqGroupName);

					imageLoader.displayImage(qqGroupHeadImage, qqIcon,
							PhotoLoader.getImgOptions());
				}
			} else if ("deleteQQbound".equals(action)) {
				// An unbind broadcast hides the group row; qqBoundFlag keeps its value.
				qqBoundLayout.setVisibility(View.GONE);
			}
		}
	}
}
