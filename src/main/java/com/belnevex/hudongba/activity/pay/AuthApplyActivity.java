/*
 * Collects the data for an identity verification request and submits it: a personal name or
 * company name, a company contact name, and photos of the ID card front, ID card back and business
 * licence. Tapping an image slot opens a source popup, and the slot's id is turned into a camera
 * or gallery request code; onActivityResult routes the answer through handleCameraResult or
 * handleGalleryResult into setPickedImage, which stores the slot's File and preview and restyles
 * the submit button. On submit, validateAndSubmit checks the form for the mode chosen by
 * isPersonal and passes the name to compressImage. submitAuth sends the name and image paths to
 * AuthApiService. The activity is registered for FinishEvent on the EventBus in onCreate and
 * unregistered in onDestroy.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.AuthApiService;
import com.umeng.analytics.MobclickAgent;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.activity.image.GalleryActivity;
import com.belnevex.hudongba.activity.image.PreviewNoDeleteActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.eventbus.FinishEvent;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.DeviceUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.view.AddPosterPopup;
import com.belnevex.hudongba.view.FriendPopup;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 身份认证申请页面
 */
public class AuthApplyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Inflated by hand in onCreate and kept, because both popups use it as their showAtLocation
	 * anchor.
	 */
	private View rootView;
	private Context context = null;
	private Button submitButton;// 提交资料按钮
	private LinearLayout verifyTipLayout;// 认证标识提示面板
	TextView tipTextView; // 认证提示
	EditText nameEdit; // 真实姓名
	EditText contactNameEdit; //企业联系人姓名
	View typeView; // 用户类型选择
	View hintView; // 认证提示
	View licenseUploadView; //执照上传
	private ImageView idFrontPreview; // 身份证正面
	private ImageView idBackPreview; // 身份证反面
	private ImageView licensePreview; // 营业执照

	/**
	 * One MiB in bytes; every size check uses maxImageSize * 4 = 4194304 bytes, so a 4194305-byte
	 * photo is rejected.
	 */
	private final int maxImageSize = 1048576;
	/**
	 * Each image slot has a camera code and a gallery code; onActivityResult and setPickedImage
	 * both switch on these values to find the slot, so a new slot needs its pair added to both
	 * switches.
	 */
	private final int requestIdFrontCamera = 1010; // 身份证正面拍照
	private final int requestIdFrontGallery = 1011; // 身份证正面图片选择
	/**
	 * Stays null until a picture has been decoded into the preview; null is what validateAndSubmit
	 * and updateSubmitState treat as "not uploaded".
	 */
	File idFrontFile = null;
	private final int requestIdBackCamera = 1014; // 身份证反面拍照
	private final int requestIdBackGallery = 1015; // 身份证反面图片选择
	File idBackFile = null;
	private final int requestLicenseCamera = 1016;  //执照图片拍照
	private final int requestLicenseGallery = 1017;  //执照图片选择
	File licenseFile = null;

	/**
	 * Chooses the validation branch, which images the submit button waits for, the "1"/"0" flag
	 * sent by submitAuth and whether the path array has 2 or 3 slots.
	 */
	boolean isPersonal = true; // 是否是个人认证

	/**
	 * Set by launchCamera just before the camera starts and read by handleCameraResult, so a
	 * camera result is tied to whichever slot launched the camera last.
	 */
	private File tempPhotoFile;
	/**
	 * Written only in validateAndSubmit and read in submitAuth, so the contact name sent is the
	 * one captured at the last validation.
	 */
	private String contactName = "";  //联系人姓名


	public AuthApplyActivity() {
	}

	// 显示图片上传窗口
	private void showPickPhotoPopup(int resId) {
		// The tapped view's id goes to the listener with this activity, so the chosen source can
		// reach openGallery or launchCamera with the same id.
		AddPosterPopup photoPopup = new AddPosterPopup(context, new PhotoSourceListener(this, resId));
		// Alpha 0 makes the popup's background fully transparent.
		photoPopup.getBackground().setAlpha(0);
		photoPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	final void openGallery(int resId) {
		// An id outside the switch leaves -1; Android delivers no result for a negative request
		// code, so such a pick is never stored.
		int requestId = -1;
		switch (resId) {
			case R.id.id_front_preview:
			case R.id.id_front_preview_holder:
				requestId = requestIdFrontGallery;
				break;
			case R.id.id_back_preview:
			case R.id.id_back_preview_holder:
				requestId = requestIdBackGallery;
				break;
			case R.id.license_preview:
			case R.id.license_upload_trigger:
				requestId = requestLicenseGallery;
				break;
			default:
				break;
		}
		Intent gallery = new Intent(this, GalleryActivity.class);
		gallery.putExtra("selectType", true);
		gallery.putExtra("currentSize", 0);
		// GalleryActivity receives this activity's class name and a current count of 0.
		gallery.putExtra("clazz", getClass().getName());
		startActivityForResult(gallery, requestId);
	}

	void launchCamera(int resId) {
		int requestCode = -1;
		// Kept only when the id matches none of the cases below.
		String fileName = "pic.jpg";
		switch (resId) {
			case R.id.id_front_preview:
			case R.id.id_front_preview_holder:
				requestCode = requestIdFrontCamera;
				fileName = "idfront.jpg";
				break;
			case R.id.id_back_preview:
			case R.id.id_back_preview_holder:
				requestCode = requestIdBackCamera;
				fileName = "idback.jpg";
				break;
			case R.id.license_preview:
			case R.id.license_upload_trigger:
				requestCode = requestLicenseCamera;
				fileName = "license.jpg";
				break;
			default:
				break;
		}
		// 调用相机
		tempPhotoFile = new File(AppConfig.rootPath + "/image/", fileName);
		// The file is created first because EXTRA_OUTPUT points the camera at this path;
		// handleCameraResult then tells a real photo from an empty file by its length.
		DeviceUtils.createFile(tempPhotoFile);
		Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each slot has a fixed file name, so retaking a photo writes over the file that slot's
		// earlier photo used.
		photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
		startActivityForResult(photo, requestCode);
	}

	private void registerEventBus() {
		// Routes FinishEvent posts to onEventBusFinish by method name; onDestroy unregisters so a
		// destroyed page gets no further events.
		EventBus.getDefault().register(this, "onEventBusFinish", FinishEvent.class);
	}

	private void initIntentData() {
		if (getIntent() != null) {

		}
	}

	private void initViews() {
		LinearLayout backButton = (LinearLayout) findViewById(R.id.bar_left_button);
		backButton.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.tv_bar_left_title);
		title.setText(2131427364);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.bar_right_button);
		submitButton.setText(2131427399);
		submitButton.setVisibility(View.VISIBLE);
		TextView rightTitle = (TextView) findViewById(R.id.tv_bar_right_title);
		rightTitle.setText("身份认证");
		View rightLayout = findViewById(R.id.bar_right_layout);
		rightLayout.setOnClickListener(this);

		tipTextView = (TextView) findViewById(R.id.account_authinfo_tip_txt);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		contactNameEdit = (EditText) findViewById(R.id.contact_edit);

		submitButton.setOnClickListener(this);
		typeView = findViewById(R.id.user_type_view);
		licenseUploadView = findViewById(R.id.license_upload_trigger);
		hintView = findViewById(R.id.auth_hint);
		// Both the holder and the preview image are clickable: a holder always opens the source
		// popup, a preview opens the full view once its file is set.
		findViewById(R.id.id_front_preview_holder)
				.setOnClickListener(this);
		findViewById(R.id.id_back_preview_holder)
				.setOnClickListener(this);
		findViewById(R.id.license_upload_trigger)
				.setOnClickListener(this);
		idFrontPreview = (ImageView) findViewById(R.id.id_front_preview);
		idBackPreview = (ImageView) findViewById(R.id.id_back_preview);
		licensePreview = (ImageView) findViewById(R.id.license_preview);
		idFrontPreview.setOnClickListener(this);
		idBackPreview.setOnClickListener(this);
		licensePreview.setOnClickListener(this);
		verifyTipLayout = (LinearLayout) findViewById(R.id.verify_tip_layout);
		verifyTipLayout.setOnClickListener(this);

	}

	private void initListeners() {
		// Starts in the same colours as the not-ready branch of updateSubmitState.
		submitButton.setTextColor(getResources().getColor(
				2131230818));
		submitButton.setBackgroundResource(2130838263);
		nameEdit.addTextChangedListener(new NameWatcher(this));
		contactNameEdit.addTextChangedListener(new ContactWatcher(this));
	}

	/**
	 * 验证表单和提交资料
	 */
	private void validateAndSubmit() {
		// Trimming first makes an all-space name count as empty, and the 100-character limit
		// applies to the trimmed text, so 101 visible characters are rejected.
		String name = nameEdit.getText().toString().trim();
		contactName = contactNameEdit.getText().toString().trim();
		// The same checks cover both modes; only the toast text differs, naming a person or a
		// company.
		if (NetworkUtils.isEmpty(name) || NetworkUtils.isBlank(name)) {
			if (isPersonal) {
				showToast("请输入您的姓名", Toast.LENGTH_SHORT);
			}else {
				showToast("请输入企业名称", Toast.LENGTH_SHORT);
			}
			return;
		}
		if (name.length() > 100) {
			if (isPersonal) {
				showToast("请输入正确的姓名", Toast.LENGTH_SHORT);
			}else {
				showToast("请输入正确的企业名称", Toast.LENGTH_SHORT);
			}
			return;
		}
		// Checks run in a fixed order and the first failure shows one toast and returns;
		// enterprise mode checks the contact name, then the licence, then both ID sides.
		if (isPersonal) {
			if (idFrontFile == null) {
				showToast("请上传身份证正面照片", Toast.LENGTH_SHORT);
				return;
			}
			if (idFrontFile.length() > maxImageSize * 4) {
				showToast("身份证正面大小请在4M以内", Toast.LENGTH_SHORT);
				return;
			}
			if (idBackFile == null) {
				showToast("请上传身份证反面照片", Toast.LENGTH_SHORT);
				return;
			}
			if (idBackFile.length() > maxImageSize * 4) {
				showToast("身份证反面大小请在4M以内", Toast.LENGTH_SHORT);
				return;
			}
		} else {
			if (NetworkUtils.isEmpty(contactName) || NetworkUtils.isBlank(contactName)) {
				showToast("请输入企业联系人姓名", Toast.LENGTH_SHORT);
				return;
			}
			if (contactName.length() > 100) {
				showToast("请输入正确的企业联系人姓名", Toast.LENGTH_SHORT);
				return;
			}
			if (licenseFile == null) {
				showToast("请上传营业执照副本照片", Toast.LENGTH_SHORT);
				return;
			}
			if (licenseFile.length() > maxImageSize * 4) {
				showToast("营业执照副本照片请在4M以内", Toast.LENGTH_SHORT);
				return;
			}

			if (idFrontFile == null) {
				showToast("请上传身份证正面照片", Toast.LENGTH_SHORT);
				return;
			}
			if (idFrontFile.length() > maxImageSize * 4) {
				showToast("身份证正面大小请在4M以内", Toast.LENGTH_SHORT);
				return;
			}
			if (idBackFile == null) {
				showToast("请上传身份证反面照片", Toast.LENGTH_SHORT);
				return;
			}
			if (idBackFile.length() > maxImageSize * 4) {
				showToast("身份证反面大小请在4M以内", Toast.LENGTH_SHORT);
				return;
			}
		}
		// 压缩图片
		compressImage(name);
	}

	/**
	 * 提交认证资料
	 */
	void submitAuth(String name, String[] imagePath) {
		// A new service is built per submission; the callback is given this activity for the
		// reply.
		AuthApiService authApiService = new AuthApiService();
		// The server writes isPersonal as "1" for a personal account (AccountInfoRequest's card list).
		authApiService.applyAuth(AppConfig.getUserId(), isPersonal ? "1" : "0", name, imagePath[0], imagePath[1], extractExtraInfo(imagePath), contactName,
				new AuthSubmitCallback(this));

	}


	/**
	 * Returns the third path when the array has exactly three entries and an empty string
	 * otherwise, e.g. {a, b} gives "" and {a, b, c} gives c; compressImage sizes the array as 3
	 * only in enterprise mode.
	 */
	public String extractExtraInfo(String[] pictures) {
		int arrayLenth = pictures.length;
		String extraName = "";
		if (arrayLenth == 2) {
		} else if (arrayLenth == 3) {
			extraName = pictures[2];
		}
		return extraName;
	}

	/**
	 * 显示审核提示对话框
	 */
	protected void initSessionAndShare() {

		String words1 = new String(
				"审核将在3个工作日内完成，您可以在系统通知内查看审核结果，乐聚感谢您的支持。");
		SpannableString ss = new SpannableString(words1);
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(
				Color.parseColor("#B71414"));
		// Indices 4 to 5 cover one character, the digit 3 in the working-day count, coloured
		// #B71414.
		ss.setSpan(colorSpan1, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		DialogUtils.showNoTitleOneButtonDialog(this, ss, "关闭", Gravity.CENTER, new AuditDialogCloseListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not read; a cancelled gallery returns null data, and a camera run that
		// wrote nothing leaves the file at length 0, and both are rejected in the handlers.
		switch (requestCode) {
		case requestIdFrontCamera:
		case requestIdBackCamera:
		case requestLicenseCamera:
			handleCameraResult(data, requestCode);
			updateSubmitState();
			break;
		case requestIdFrontGallery:
		case requestIdBackGallery:
		case requestLicenseGallery:
			handleGalleryResult(data, requestCode);
			updateSubmitState();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择图片时更新提交资料按钮状态
	 */
	final void updateSubmitState() {
		// Readiness only restyles the button; each tap still runs validateAndSubmit, which adds
		// the trimmed-name, length, contact and size checks.
		boolean isInfoReady = NetworkUtils.isEmpty(nameEdit.getText().toString()) == false;
		if (isPersonal) { // 个人认证
			isInfoReady = isInfoReady && (idFrontFile != null && idBackFile != null);
		}else {
			// Enterprise readiness needs all three images but does not look at the contact name
			// field.
			isInfoReady = isInfoReady && (idFrontFile != null && idBackFile != null && licenseFile != null);
		}

		if (isInfoReady) {
			submitButton.setBackgroundResource(2130837698);
			submitButton.setTextColor(getResources().getColor(2131230903));
		} else {
			submitButton.setTextColor(getResources().getColor(
					2131230818));
			submitButton.setBackgroundResource(2130838263);
		}
	}

	// 从相册中获取图片
	private void handleGalleryResult(Intent data, int resultCode) {
		if (data != null) {
			// Only the first path in the returned "data" list is used.
			ArrayList<String> picArray = data.getStringArrayListExtra("data");
			if (picArray != null && picArray.size() > 0) {
				String picPath = picArray.get(0);
				if (picPath != null && !"".equals(picPath)) {
					setPickedImage(picPath, resultCode);
				}
			}
		}
	}

	private void handleCameraResult(Intent data, int resultCode) {
		String picPath = "";
		// Length 0 means the camera wrote nothing into the file made by launchCamera.
		if (tempPhotoFile != null && tempPhotoFile.length() > 0) {
			picPath = tempPhotoFile.getAbsolutePath();
			if (picPath != null && !"".equals(picPath)) {
				setPickedImage(picPath, resultCode);
			}
		}
	}

	// 选择图片成功后显示
	private void setPickedImage(String picPath, int requestCode) {
		File file = new File(picPath);
		// The slot's File is assigned only after the bitmap decodes, so an unreadable image leaves
		// the previous file and preview in place.
		Bitmap bitmapTool = ImageUtils.loadScaledBitmap(picPath);
		if (bitmapTool != null) {
			switch (requestCode) {
			case requestIdFrontCamera:
			case requestIdFrontGallery:
				idFrontFile = file;
				idFrontPreview.setImageBitmap(bitmapTool);
				break;
			case requestIdBackCamera:
			case requestIdBackGallery:
				idBackFile = file;
				idBackPreview.setImageBitmap(bitmapTool);
				break;
			case requestLicenseCamera:
			case requestLicenseGallery:
				licenseFile = file;
				licensePreview.setImageBitmap(bitmapTool);
			default:
				break;
			}
		}
		updateSubmitState();
	}

	// 压缩图片
	private void compressImage(String name) {
		// Two slots in personal mode and three in enterprise mode; extractExtraInfo reads this
		// length later.
		String[] imagePaths = new String[isPersonal ? 2 : 3];
		new ImageCompressTask(this, imagePaths, name).execute(null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_button:
			finishWithAnim();
			break;
		case R.id.bar_right_button:
			// Logged on every tap, before validation, so rejected attempts are counted too.
			MobclickAgent.onEvent(AuthApplyActivity.this,
					"account_bankcard_ok");
			validateAndSubmit();
			break;
		case R.id.bar_right_layout: // 选择认证类型
			DialogUtils.hideSoftInput(this);
			showUserTypePopup();
			break;
		case R.id.license_upload_trigger: //展示营业执照上传面板
		case R.id.id_front_preview_holder: // 上传正面身份证
		case R.id.id_back_preview_holder: // 上传反面身份证
			// The keyboard is hidden before the bottom popup so it does not cover the popup.
			DialogUtils.hideSoftInput(this);
			showPickPhotoPopup(v.getId());
			break;
		case R.id.id_front_preview: // 点击预览正面身份证
			DialogUtils.hideSoftInput(this);
			// With an image set the tap opens a full view of that file; without one it offers the
			// source popup as the holder does.
			if (idFrontFile != null) {
				Intent previewIntent = new Intent(this, PreviewNoDeleteActivity.class);
				previewIntent.putExtra("path", idFrontFile.getAbsolutePath());
				previewIntent.putExtra("scale", false);
				startActivity(previewIntent);
			} else {
				showPickPhotoPopup(v.getId());
			}
			break;
		case R.id.id_back_preview: // 点击预览反面身份证
			DialogUtils.hideSoftInput(this);
			if (idBackFile != null) {
				Intent previewIntent = new Intent(this, PreviewNoDeleteActivity.class);
				previewIntent.putExtra("path", idBackFile.getAbsolutePath());
				previewIntent.putExtra("scale", false);
				startActivity(previewIntent);
			} else {
				showPickPhotoPopup(v.getId());
			}
			break;
		case R.id.license_preview: //点击预览营业执照
			DialogUtils.hideSoftInput(this);
			if (licenseFile != null) {
				Intent previewIntent = new Intent(this, PreviewNoDeleteActivity.class);
				previewIntent.putExtra("path", licenseFile.getAbsolutePath());
				previewIntent.putExtra("scale", false);
				startActivity(previewIntent);
			} else {
				showPickPhotoPopup(v.getId());
			}
			break;
		case R.id.verify_tip_layout:
			// Explains the green mark for personal accounts and the blue mark for companies; the
			// listener receives this activity.
			DialogUtils.showOneButtonDialog(this,
					"通过认证后，账号将获得官方认证标识，极大增强账号的公信力 \n 1.个人认证获得绿V标识：\n 2.企业认证获得蓝V标识:",
					"提示",
					"我知道了",
					Gravity.CENTER,
					new VerifyTipConfirmListener(this));
			break;

		default:
			break;
		}
	}

	// 显示用户类型选择窗口
	private void showUserTypePopup() {
		// The listener receives this activity so the chosen row can reach its state.
		FriendPopup typePopup = new FriendPopup(context, new UserTypeListener(this));
		// The two rows are the user types; FriendPopup has no third row to hide.
		typePopup.setButtonTexts("我是个人用户", "我是企业用户", null);
		typePopup.getBackground().setAlpha(0);
		typePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initViews and before any popup, since both popups are built with it.
		context = this;
		rootView = LayoutInflater.from(AuthApplyActivity.this).inflate(
				2130903046, null);
		setContentView(rootView);
		// Added to the shared activity list here and removed in onDestroy.
		MainApplication.activities.add(this);
		initIntentData();
		// initListeners uses submitButton and the two edit fields, so it must run after initViews
		// has looked them up.
		initViews();
		initListeners();
		registerEventBus();
		overridePendingTransition(2130968597, 2130968596);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogUtils.hideSoftInput(this);
		MainApplication.activities.remove(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 收到结束事件时关闭页面
	 */
	public void onEventBusFinish(FinishEvent event) {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The page is closed with its exit animation and the key still goes on to the superclass
		// handler.
		case KeyEvent.KEYCODE_BACK:
			finishWithAnim();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(AuthApplyActivity.this);
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("身份认证页");
		DialogUtils.hideSoftInput(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(AuthApplyActivity.this);
		MobclickAgent.onPageStart("身份认证页");
	}
}
