/*
 * Creates a new guest entry or edits an existing one, depending on whether a "guestId" extra is
 * present. In edit mode the detail is fetched and parsed from JSON; in create mode a blank
 * GuestDetailEntity is built. Either way fillGuestDetail copies it into the form and inserts an
 * "添加" entry at index 0 of the tag list, which the tag group treats as its add button. The head
 * image goes through the photo picker, a crop screen and an upload, and the rich-text introduction
 * through an editor screen; both results come back through onActivityResult into guestDetail.
 * Submitting validates the form, posts the fields and tags, and returns result code 30012.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.GuestDetailApi;
import app.api.service.GuestSaveApi;
import app.api.service.ImageUploadRequest2;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.GuestDetailEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.image.CropImageActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.KeyboardStatusDetector;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.MultipleTextViewGroup2;
import com.belnevex.pro.hudongba.activity.publish.EditRichTextFormActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建/编辑/详情 嘉宾库
 */
public class CreateGuestsActivity extends BaseActivity implements View.OnClickListener {
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText contentEdit;
	private TextView nameCountText,contentCountText;
	private TextView submitButton,richTextView;
	private ImageView headImage;
	private ScrollView scrollView;

	private MultipleTextViewGroup2 tagGroup;
	private EditText tagEdit;
	/**
	 * In create mode this same list becomes guestDetail's tag list, so it also receives the "添加"
	 * entry.
	 */
	ArrayList<String> tagList = new ArrayList<>();
	private String guestId = "";
	/**
	 * Holds the head image file name, the rich-text content and the tag list that are sent on
	 * save.
	 */
	private GuestDetailEntity guestDetail = null;
	/**
	 * Set together with tagEdit by showTagDialog; addTag and closeTagDialog read both, so they
	 * rely on the dialog having been shown.
	 */
	private Dialog tagDialog = null;

	private PhotoPickHelper photoPicker;
	private File photoFile;
	/**
	 * Rebuilt on each save from the tag list without its index-0 button entry.
	 */
	private List<String> extraTags = new ArrayList<>();

	/**
	 * Request code for CropImageActivity; onActivityResult matches it with the literal 1013.
	 */
	private final int cropRequestCode = 1013;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_guests);

		initView();
	}

	private void initView() {
		initTitleBar("", "嘉宾库", "");

		//初始化数据
		Intent intent = getIntent();
		if (intent.hasExtra("guestId")) {
			guestId = intent.getStringExtra("guestId");
		}

		photoPicker = new PhotoPickHelper(this);
		//初始化View
		scrollView = (ScrollView) findViewById(R.id.sl);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		contentEdit = (EditText) findViewById(R.id.et_content);
		nameCountText = (TextView) findViewById(R.id.name_num);
		contentCountText = (TextView) findViewById(R.id.tv_content_num);

		submitButton = (TextView) findViewById(R.id.tv_ok);
		richTextView = (TextView) findViewById(R.id.tv_rich);

		headImage = (ImageView) findViewById(R.id.iv_img);
		headImage.setOnClickListener(this);
		richTextView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Shows the current length over the limit, e.g. 4 characters gives "4/10";
					// nothing here enforces the limit.
					nameCountText.setText(s.length() + "/10");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Same counter as the name field, measured against 30.
					contentCountText.setText(s.length() + "/30");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		//监听软键盘显示状态，控制提交按钮显示与隐藏
		new KeyboardStatusDetector(this).setKeyboardListener((visible) -> updateSubmitVisibility(visible), this);

		//标签部分
		initTagGroup();

		//处理编辑模式下，载入嘉宾详情。
		if(CommonUtils.isNotEmpty(guestId)) {
			//编辑
			loadGuestDetail();
		} else {
			//新建
			guestDetail = new GuestDetailEntity();
			guestDetail.setGuestUserHead("");
			guestDetail.setGuestName("");
			guestDetail.setGuestMobile("");
			guestDetail.setGuestContent("");
			guestDetail.setGuestId("");
			//每次打开 初始化 标签组
			guestDetail.setGuestTagList(tagList);
			//填充嘉宾信息
			fillGuestDetail(guestDetail);
		}
	}

 	/**
	 * 更新 提交按钮的 可见性
	 * @param visible 键盘状态 展开-true 收起-false
	 */
	private void updateSubmitVisibility(boolean visible) {
		if(visible) {
			//键盘为展开状态，隐藏提交按钮
			if (contentEdit.hasFocus()) {
				// Posted so the scroll runs after the listener returns; it brings the bottom of
				// the form, where the description field is, into view.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollTo(0, scrollView.getBottom());
					}
				});
			}
			submitButton.setVisibility(View.GONE);
		} else {
			//键盘为收起状态，显示提交按钮
			submitButton.setVisibility(View.VISIBLE);
		}
	}

	private void fillGuestDetail(GuestDetailEntity entity) {

		nameEdit.setText(entity.getGuestName());
		// Puts the cursor after the loaded name; the create branch fills the name with an empty
		// string so this length is 0 there.
		nameEdit.setSelection(entity.getGuestName().length());
		phoneEdit.setText(entity.getGuestMobile());
		// The plain description field is filled from getGuestDesc, while the rich-text
		// introduction stays in getGuestContent and only its set or unset state is shown.
		contentEdit.setText(entity.getGuestDesc());
		GlideLoader.loadImage(this,entity.getGuestUserHead(),headImage);
		// Each call inserts another button entry into the entity's own list, so this runs once per
		// create or load.
		entity.getGuestTagList().add(0,"添加");
		// 标签展示
		refreshTags(entity.getGuestTagList());

		if(CommonUtils.isNotEmpty(entity.getGuestContent())){
			richTextView.setText("已设置");
		}else{
			richTextView.setText("请编辑");
		}
	}

	/**
	 * 载入嘉宾详情
	 */
	private void loadGuestDetail() {
		GuestDetailApi guestDetailApi = new GuestDetailApi();
		guestDetailApi.getGuestDetail(guestId, new ResultCallbackAdapter() {
			@Override
			public void onBeginConnect() {
				showLoadingDialog(false);
			}

			@Override
			public void onComplete(Object o) {
				super.onComplete(o);
				dismissLoadingDialog();

				Gson gson = new Gson();
				// In edit mode guestDetail stays null until this completes; onClick ignores taps
				// until then.
				guestDetail = gson.fromJson((String) o, GuestDetailEntity.class);
				fillGuestDetail(guestDetail);
			}

			@Override
			public void onDataError(app.api.service.result.entity.ResultErrorEntity resultErrorEntity) {
				dismissLoadingDialog();
			}

			@Override
			public void onNetError(String s) {
				dismissLoadingDialog();
			}
		});
	}

	//初始化标签
	private void initTagGroup() {
		tagGroup = (MultipleTextViewGroup2) findViewById(R.id.mtvg_words);
		tagGroup.setOnItemClickListener(new MultipleTextViewGroup2.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Position 0 is the "添加" entry inserted by fillGuestDetail; any other position is
				// a real tag and is removed on tap, so list indexes and group positions must stay
				// aligned.
				if(position == 0) {
					//标签按钮
					showTagDialog(CreateGuestsActivity.this, (View.OnClickListener) (view1) -> addTag(view1),null);
				} else {
					guestDetail.getGuestTagList().remove(position);
					//填充标签
					refreshTags(guestDetail.getGuestTagList());
				}
			}

			private void addTag(View clickView) {
				String tagText = tagEdit.getText().toString().trim();
				if(CommonUtils.isEmpty(tagText)) {
					ToastUtils.show("请输入标签");
					return;
				}
				// Dismissed only for non-empty text, so an empty entry leaves the dialog open with
				// a toast.
				tagDialog.dismiss();

				//填充标签
				guestDetail.getGuestTagList().add(tagText);
				refreshTags(guestDetail.getGuestTagList());
			}
		});
	}

	/** 刷新全部标签 */
	private void refreshTags(List<String> list) {
		// Old tag views are removed before setTexts draws the whole list again.
		tagGroup.removeAllViews();
		tagGroup.setTexts(list);
	}

	/**
	 * 弹出标签dialog
	 * @param sureListener 确定按钮监听器
	 * @param cancelListener 取消按钮监听器
	 */
	public Dialog showTagDialog(final Context context,
								final View.OnClickListener sureListener,
								final View.OnClickListener cancelListener) {
		// Returns null without showing anything, and leaves tagEdit and tagDialog as set by any
		// earlier call.
		if (DialogUtils.isContextUnavailable(context)) {
			return null;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_title_content_1e_2_btn_layout, null);
		tagEdit = (EditText) view.findViewById(R.id.et_label);
		TextView sureBtn = (TextView) view.findViewById(R.id.btn_sure);
		TextView cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);

		tagDialog = new Dialog(context, R.style.UpdateDialog);

		List<EditText> editTextList = new ArrayList<EditText>();
		editTextList.add(tagEdit);

		cancelBtn.setOnClickListener((v) -> closeTagDialog(context,editTextList,cancelListener,v));
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before addTag runs, whether or not the tag is accepted.
				CommonUtils.hideSoftInput(context,editTextList);
				if (sureListener != null) {
					sureListener.onClick(v);
				}
			}
		});
		tagDialog.setContentView(view);
		tagDialog.setCanceledOnTouchOutside(true);
		tagDialog.show();
		return tagDialog;
	}

	private void closeTagDialog(Context context, List editTextList, View.OnClickListener cancelListener, View view) {
		CommonUtils.hideSoftInput(context,editTextList);
		tagDialog.dismiss();

		if (cancelListener != null) {
			cancelListener.onClick(view);
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are ignored.
		// In edit mode guestDetail stays null until the detail loads, and every tap below uses it.
		if (CommonUtils.isFastClick() || guestDetail == null) {
			return;
		}
		DialogUtils.hideSoftInput(this);
		switch (v.getId()){
			case R.id.iv_img:
				// Asks for a single image without cropping in the picker; cropping happens
				// afterwards through openCropper.
				openPhotoPicker(v,"2",1,false);
				break;
			case R.id.tv_ok:
				saveGuestInfo();
				break;
			case R.id.tv_rich:
				Intent intent = new Intent(this, EditRichTextFormActivity.class);
				intent.putExtra("party_content", guestDetail.getGuestContent());
				intent.putExtra("rich_from", "4");
				// The result arrives under request code 10201 in onActivityResult, which stores
				// the returned content in guestDetail.
				startActivityForResult(intent,10201);
				startAnimLeftIn();
		}
	}

	/** 校验并保存嘉宾信息 */
	private void saveGuestInfo() {
		// 名称
		String name = nameEdit.getText().toString().trim();
		// 电话
		String phone = phoneEdit.getText().toString().trim();
		// 描述
		String content = contentEdit.getText().toString().trim();

		// Only the name, head image and rich introduction are required; phone and description may
		// be empty.
		if (CommonUtils.isEmpty(name)) {
			ToastUtils.show("嘉宾名称不能为空");
			return;
		}

		if (CommonUtils.isEmpty(guestDetail.getGuestUserHead())) {
			ToastUtils.show("请设置嘉宾头像");
			return;
		}

		if (CommonUtils.isEmpty(guestDetail.getGuestContent())) {
			ToastUtils.show("请设置嘉宾介绍");
			return;
		}

		//保存嘉宾
		saveGuest(name, phone, content);



	}

	private void saveGuest(String name, String phone, String content) {
		GuestSaveApi guestSaveApi = new GuestSaveApi();
		extraTags.clear();

		// 跳过第0个“添加”按钮
		for (int i = 0; i < guestDetail.getGuestTagList().size(); i++) {
			if (i!=0){
				extraTags.add(guestDetail.getGuestTagList().get(i));
			}
		}
		// The plain description is sent as content and the rich text as getGuestContent; guestId
		// is empty in create mode.
		guestSaveApi.saveGuest(guestId, name, phone, guestDetail.getGuestUserHead(), content, guestDetail.getGuestContent(), new Gson().toJson(extraTags), new ResultCallbackAdapter() {
			@Override
			public void onBeginConnect() {
			}
			@Override
			public void onComplete(Object o) {
				super.onComplete(o);

				Intent intent = new Intent();
				// type "0" tells the caller an existing guest was updated, "1" that a new one was
				// created.
				if(CommonUtils.isNotEmpty(guestId)) {
					//更新模式
					ToastUtils.show("修改成功");
					intent.putExtra("type", "0");
				} else {
					//保存模式
					ToastUtils.show("创建成功");
					intent.putExtra("type", "1");
				}
				setResult(30012, intent);
				finishAnimRightOut();
			}
			@Override
			public void onDataError(app.api.service.result.entity.ResultErrorEntity resultErrorEntity) {
				showErrorDialog(resultErrorEntity);
			}

			@Override
			public void onNetError(String s) {
				showErrorHint(getString(R.string.send_error_later));
			}
		});
	}

	//打开相册
	private void openPhotoPicker(View target,String pickType,int maxNum,boolean needCrop){
		// The same file path is passed to the picker on every pick.
		photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera", "photos.jpg");
		photoPicker.showPopupWithListener(target, photoFile, maxNum, needCrop,false,null);

		// A compressed path, single or first of a list, goes on to openCropper; an empty result
		// only closes the loading dialog and shows any message.
		photoPicker.setCallback(new PhotoPickHelper.PhotoPickCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onCompressed(String path, String toastMsg) {
				if(!CommonUtils.isEmpty(path)){
					openCropper(path);
				}else{
					dismissLoadingDialog();
					showToast(toastMsg,0);
				}
			}

			@Override
			public void onCompressedList(ArrayList<String> paths, String toastMsg) {

				if(paths == null || paths.size()<=0){
					dismissLoadingDialog();
				}else{
					// Only the first path is used, matching the maximum of one image requested.
					String path = paths.get(0);
					if(path != null && !"".equals(path)){

						openCropper(path);
					}else{
						dismissLoadingDialog();
					}
				}

				if(CommonUtils.isEmpty(toastMsg)){
					return;
				}
				showToast(toastMsg,0);
			}
		});
	}

	//图片裁剪
	private void openCropper(String path){
		// Width and height are both the screen width, asking CropImageActivity for a square crop
		// of that size.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("title", "图片裁剪");
		intent.putExtra("path", path);
		intent.putExtra("width", screenWidth);
		intent.putExtra("height", screenWidth);
		startActivityForResult(intent, cropRequestCode);
		dismissLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The picker handles its own request codes first; the switch then handles the crop and
			// rich-text results.
			photoPicker.handleActivityResult(requestCode, resultCode, data);

			switch (requestCode){
				case 1013:
					if (data != null) {
						String imagePath = data.getStringExtra("path");
						// The cropped file is uploaded; guestDetail changes only when the upload
						// answers with a URL.
						uploadImage(imagePath);
					}
					break;
				case 10201:
					if(data == null){
						return;
					}
					String content = data.getStringExtra("party_content");
					// An empty returned content is stored as well, and the marker then reads "请编辑"
					// again.
					guestDetail.setGuestContent(content);
					if(CommonUtils.isNotEmpty(content)){
						richTextView.setText("已设置");
					}else{
						richTextView.setText("请编辑");
					}
					break;
			}
		}catch (Exception e) {

		}
	}

	public void uploadImage(String fileName) {
		// TextDeleteCallback: onComplete() begins, the uploaded URL arrives in onNetError(url), a
		// net error in onTextChanged.
		ImageUploadRequest2 api = new ImageUploadRequest2();
		api.uploadImage(fileName, new TextDeleteCallback() {

			@Override
			public void onTextChanged(String ex) {
				dismissLoadingDialog();
				showErrorHint(getString(R.string.send_error_later));
			}

			@Override
			public void onDataError(ResultErrorEntity error) {
				dismissLoadingDialog();
				showErrorDialog(error);
			}

			@Override
			public void onNetError(String url) {
				dismissLoadingDialog();
				if (!StringUtils.isEmpty(url)) {
					String fileName = CommonUtils.getFileName(url);
					// Only the result of CommonUtils.getFileName is stored and later sent by
					// saveGuest; the preview prefixes it with ApiConfig.imageHost.
					guestDetail.setGuestUserHead(fileName);
					String imagePath = ApiConfig.imageHost + fileName;
					GlideLoader.loadImage(CreateGuestsActivity.this, imagePath, headImage);
				}
			}

			@Override
			public void onComplete() {
				// Shows the loading dialog as the upload begins; each of the other three callbacks
				// dismisses it.
				showLoadingDialog(false);
			}
		});
	}
}
