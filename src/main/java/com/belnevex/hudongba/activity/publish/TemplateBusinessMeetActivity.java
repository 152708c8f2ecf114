/*
 * Drives a form for composing and sending a meeting post: title, time range and deadline, area and
 * detailed address, fee items, join options, a QQ group and a rich-text body holding images and
 * video links. Input lives in the working entity party and in the maps imageUrls, uploadedUrls,
 * movieUrls and movieLinks. It is saved through DraftStore on every stop and whenever the body
 * editor asks, and restored on the next open unless the intent brings text or an image. Submitting
 * copies the form into a fresh PartyEntity, uploads local images one at a time through
 * uploadPendingImages and ImageUploadCallback, then sends the entity with ReleasePartyService.
 * Static nested listeners hold the activity and forward UI and network events to it, and a
 * broadcast receiver registered in onCreate and unregistered in onDestroy handles image deletion
 * and QQ group binding.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import app.api.service.ReleasePartyService;
import app.api.service.UploadImageRequest;
import app.api.service.callback.PartyCallback;
import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PhotoEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VideoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.StatementActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ArticleImageAdapter;
import com.belnevex.hudongba.adapter.VideoGridAdapter;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.codec.Base64Utils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.AddPosterPopup;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.FeeOptionPopup;
import com.belnevex.hudongba.view.LocationPickerPopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.File;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 商务会议报名模板活动
 * 
 */
public class TemplateBusinessMeetActivity extends BasePublishActivity implements View.OnClickListener {

	/**
	 * The top button submits with publish type "2" and the bottom one with "1", and
	 * PartySubmitCallback treats "1" as the preview case.
	 */
	private Button submitTopButton, submitBottomButton;
	private EditText titleEdit;
	private TextView sceneNameText;
	private TextView titleLabel, timeLabel, timeRangeText;
	private TextView deadlineLabel, deadlineText;
	private TextView locationLabel;
	TextView areaText;
	private TextView detailLocationLabel, detailedAreaText;
	private TextView feeLabel, feeValueText;
	private TextView detailLabel;
	/**
	 * Body editor; initViews gives it imageUrls and movieUrls, and its text converted by
	 * editableToMarkup is what both the draft and the submission carry.
	 */
	ClipEditText detailEdit;
	private ImageButton photoButton, cameraButton, videoButton;
	private Button clearButton, clearVideoButton;
	View imageSection;
	private View videoSection;
	private View rootView;

	RelativeLayout panelLayout;
	LinearLayout inputLayout;
	private ResizeLayout resizeLayout;

	private SlideSwitch joinSwitch;
	GridView imageGrid;
	GridView videoGrid;
	// 底部选项
	private Button pictureModeButton, pictureModeButton2;
	private Button videoModeButton, videoModeButton2;
	Button imageGridButton, feeOptionButton, videoGridButton, shareOptionButton;
	/**
	 * Working copy of the form that pickers and results write into; submit does not send it but
	 * copies its fields into a new PartyEntity, and showEmpty replaces it.
	 */
	PartyEntity party = new PartyEntity();
	Context context = null;
	/**
	 * Passed as the type argument to every image upload and never changed in this class.
	 */
	private String templateType = "party";
	Handler uploadHandler = new UploadHandler(TemplateBusinessMeetActivity.this);
	// 是否为编辑
	String updateId = "";
	/**
	 * Both coordinates stay 0 until the map screen returns result 20022; submit sends them only
	 * when both are non-zero, and result 20023 resets them to 0.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private ImageView locationIcon;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The QQ group fields are filled by the "qq" broadcast, cleared by "deleteQQbound", handed to
	 * BoundQQGroupActivity and copied into every submission.
	 */
	String qqGroupHeadImage = "";

	String qqGroupNum = "";

	String qqGroupName = "";

	String qqGroupJoinUrlPc = "";

	String qqGroupJoinUrlWap = "";

	String qqToken = "";

	String qqCode = "";

	String qqBound = "0";// 0=分享的二维码，1=绑定的链接
	View qqBoundLayout;

	private TextView joinPropertyText;
	private RelativeLayout qqBoundRow;
	private TextView qqBoundText;
	ImageView qqBoundIcon;

	private DraftStore draftStore;
	private AddPosterPopup imageSourcePopup;
	private VideoInputPopupWindow videoPopup;
	private TextView qqBoundBadge;// QQ群的小红点
	private TextView feeBadge;// 费用设置的小红点
	/**
	 * Set when the camera is opened from the image source popup and passed along when request 1010
	 * returns.
	 */
	File cameraFile;
	private PublishReceiver publishReceiver;
	private String sceneName;
	/**
	 * Area data from loadAreaMap, handed to the address picker each time it opens.
	 */
	private LinkedHashMap cityMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because the bottom popups shown with showAtLocation are
		// anchored to it.
		rootView = LayoutInflater.from(this).inflate(2130903161, null);
		setContentView(rootView);
		context = this;
		// Order matters: the extras set sceneName and the scene and template ids, initViews shows
		// sceneName, initAdapters labels views that initViews found, and initData needs detailEdit
		// and the ids to pick a draft.
		readIntentExtras();
		initViews();
		initAdapters();
		initData();
		// One receiver covers image deletion, QQ group binding and QQ unbinding; it is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.delete_image_list");
		filter.addAction("qq");
		filter.addAction("deleteQQbound");
		publishReceiver = new PublishReceiver(this);
		// From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED keeps these actions from
		// being delivered by other apps.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(publishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(publishReceiver, filter);
		}
		
		overridePendingTransition(2130968597, 2130968596);
	}

	/**
	 * Runs before initViews because sceneNameText is filled from sceneName there, and before
	 * initData because the draft is keyed by the scene and template ids.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			String sceneId = intent.getStringExtra("scene_id");
			String templateId = intent.getStringExtra("template_id");
			sceneName = intent.getStringExtra("scene_name");
			party.scene_id = sceneId;
			party.template_id = templateId;
		}
	}

	/**
	 * Content passed in the intent wins over the draft: text, or failing that an image, fills the
	 * body and the stored draft for this scene and template is deleted; only when both are empty
	 * is the draft restored. A null intent loads nothing.
	 */
	private void initData() {
		draftStore = new DraftStore(this);
		Intent intent = getIntent();
		if (intent != null) {
			String text = intent.getStringExtra("text");
			String image = intent.getStringExtra("image");
			if (!NetworkUtils.isEmpty(text)) {
				draftStore.delete(party.scene_id, party.template_id);
				detailEdit.setText(text);
			} else if (!NetworkUtils.isEmpty(image)) {
				draftStore.delete(party.scene_id, party.template_id);
				insertImage(image, detailEdit, imageUrls);
			} else {
				restoreDraft();
			}
		}
		// Runs after loading so the top button already reflects a restored title and body.
		updateSubmitButtons();
	}

	/**
	 * Shows the time range with everything up to and including the first '-' removed, so a
	 * "yyyy-MM-dd HH:mm" value appears as "MM-dd HH:mm"; both dates must be non-null. It then
	 * keeps the deadline no later than the end: a later deadline is replaced by end_date, and an
	 * empty one defaults to end_date.
	 */
	final void refreshDateTexts() {
		int startIndex = party.start_date.indexOf("-");
		int endIndex = party.start_date.length();
		String startDate = party.start_date.substring(startIndex + 1,
				endIndex);
		int endIndex2 = party.end_date.indexOf("-");
		int endIndex3 = party.end_date.length();
		String endDate = party.end_date.substring(endIndex2 + 1, endIndex3);
		if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
			timeRangeText.setText(startDate + "~" + endDate);
		}
		if (!StringUtils.isEmpty(party.deadline)) {

			if (NetworkUtils.isBefore(party.end_date, party.deadline,
					"yyyy-MM-dd HH:mm")) {
				deadlineText.setText(party.end_date);
				party.deadline = party.end_date;
			} else {
				deadlineText.setText(party.deadline);
			}
		} else {
			party.deadline = party.end_date;// 无报名截至设置报名截至为活动结束时间
		}

	}

	/**
	 * Finds the views and makes this activity the click listener; onClick dispatches on the same
	 * view ids. The QQ row shows only when the "showQQBound" preference is true, and the QQ and
	 * fee badges stay visible until their rows are first tapped, which stores "clickQQBound" or
	 * "clickFee".
	 */
	private void initViews() {
		LinearLayout titleLayout = (LinearLayout) findViewById(2131296339);
		titleLayout.setVisibility(View.VISIBLE);
		((TextView) findViewById(2131296397)).setText(2131427364);
		submitTopButton = (Button) findViewById(2131296269);
		submitTopButton.setText(2131427658);
		submitBottomButton = (Button) findViewById(2131296268);
		sceneNameText = (TextView) findViewById(2131296398);
		sceneNameText.setText(sceneName);
		titleLabel = (TextView) findViewById(2131296396);
		titleEdit = (EditText) findViewById(2131296282);
		timeLabel = (TextView) findViewById(2131296391);
		timeRangeText = (TextView) findViewById(2131296387);
		deadlineLabel = (TextView) findViewById(2131296376);
		deadlineText = (TextView) findViewById(2131296389);
		findViewById(2131297063).setOnClickListener(this);
		findViewById(2131297064).setOnClickListener(this);
		locationLabel = (TextView) findViewById(2131296381);
		areaText = (TextView) findViewById(2131296390);
		qqBoundLayout = findViewById(2131297059);
		detailLocationLabel = (TextView) findViewById(2131296380);
		detailedAreaText = (TextView) findViewById(2131296280);
		findViewById(2131297058).setOnClickListener(this);
		feeLabel = (TextView) findViewById(2131296388);
		feeValueText = (TextView) findViewById(2131296283);
		findViewById(2131297070).setOnClickListener(this);
		detailLabel = (TextView) findViewById(2131296375);
		detailEdit = (ClipEditText) findViewById(2131296281);
		// Sharing the activity's maps lets images and videos inserted through the editor be
		// recorded where saving and uploading read them.
		detailEdit.setImageMap(imageUrls);
		detailEdit.setMovieMap(movieUrls);
		resizeLayout = (ResizeLayout) findViewById(2131297515);
		panelLayout = (RelativeLayout) findViewById(2131297526);
		inputLayout = (LinearLayout) findViewById(2131297516);
		photoButton = (ImageButton) findViewById(2131297523);
		findViewById(2131297524).setOnClickListener(this);
		cameraButton = (ImageButton) findViewById(2131297531);
		videoButton = (ImageButton) findViewById(2131297532);
		videoPopup = (VideoInputPopupWindow) findViewById(2131297577);
		imageSection = findViewById(2131297534);
		videoSection = findViewById(2131297535);
		clearButton = (Button) findViewById(2131297533);
		clearVideoButton = (Button) findViewById(2131297525);
		clearButton.setOnClickListener(this);
		clearVideoButton.setOnClickListener(this);
		imageGrid = (GridView) findViewById(2131297517);
		videoGrid = (GridView) findViewById(2131297518);
		imageGridButton = (Button) findViewById(2131297521);
		feeOptionButton = (Button) findViewById(2131297529);
		pictureModeButton = (Button) findViewById(2131297519);
		pictureModeButton2 = (Button) findViewById(2131297527);
		videoGridButton = (Button) findViewById(2131297522);
		shareOptionButton = (Button) findViewById(2131297530);
		videoModeButton = (Button) findViewById(2131297520);
		videoModeButton2 = (Button) findViewById(2131297528);
		findViewById(2131296337).setOnClickListener(this);
		joinPropertyText = (TextView) findViewById(2131297057);
		findViewById(2131296373).setOnClickListener(this);
		joinSwitch = (SlideSwitch) findViewById(2131297501);
		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		imageGridButton.setOnClickListener(this);
		feeOptionButton.setOnClickListener(this);
		pictureModeButton.setOnClickListener(this);
		pictureModeButton2.setOnClickListener(this);
		videoGridButton.setOnClickListener(this);
		shareOptionButton.setOnClickListener(this);
		videoModeButton.setOnClickListener(this);
		videoModeButton2.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		submitTopButton.setOnClickListener(this);
		submitBottomButton.setOnClickListener(this);
		// Called only after every view it attaches to has been found above.
		bindListeners();
		locationIcon = (ImageView) findViewById(2131297060);
		locationIcon.setOnClickListener(this);
		qqBoundRow = (RelativeLayout) findViewById(2131297050);
		boolean isShow = PrefUtils.getBoolean(TemplateBusinessMeetActivity.this, "showQQBound", false);
		if (isShow) {
			qqBoundRow.setVisibility(View.VISIBLE);
		} else {
			qqBoundRow.setVisibility(View.GONE);
		}

		qqBoundText = (TextView) findViewById(2131297055);
		qqBoundIcon = (ImageView) findViewById(2131297053);
		qqBoundRow.setOnClickListener(this);
		qqBoundBadge = (TextView) findViewById(2131297052);
		boolean clickQQBound = PrefUtils.getBoolean(TemplateBusinessMeetActivity.this, "clickQQBound", false);
		if (clickQQBound == false) {
			qqBoundBadge.setVisibility(View.VISIBLE);
		} else {
			qqBoundBadge.setVisibility(View.GONE);
		}

		feeBadge = (TextView) findViewById(2131297071);
		boolean clickFee = PrefUtils.getBoolean(TemplateBusinessMeetActivity.this, "clickFee", false);
		if (clickFee == false) {
			feeBadge.setVisibility(View.VISIBLE);
		} else {
			feeBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Labels are set in code here, so initViews must already have filled the label fields.
	 */
	private void initAdapters() {
		setHintTexts();
		ArticleImageAdapter imageAdapter = new ArticleImageAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		VideoGridAdapter videoAdapter = new VideoGridAdapter(this);
		videoGrid.setAdapter(videoAdapter);
		// 省市区数据
		cityMap = loadAreaMap();
	}

	private void setHintTexts() {
		titleLabel.setText("会议主题：");
		timeLabel.setText("会议时间：");
		deadlineLabel.setText("报名截止：");
		locationLabel.setText("会议地点：");
		detailLocationLabel.setText("详细位置：");
		detailLabel.setText("会议内容");
		feeLabel.setText("活动费用");
		// The fee text accepts digits with a decimal point.
		feeValueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/**
	 * A new popup each time; its listener either opens the camera and stores cameraFile or opens
	 * the album, with results returning as requests 1010 and 1011.
	 */
	private void showImageSourcePopup() {
		imageSourcePopup = new AddPosterPopup(this, new ImageSourceListener(
				this));
		// Alpha 0 makes the popup background fully transparent.
		imageSourcePopup.getBackground().setAlpha(0);
		imageSourcePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showLocationPicker() {
		DialogUtils.hideSoftInput(this);
		// party.area is passed as the current selection and the soft keyboard is hidden first so
		// the picker is not covered.
		DialogUtils.showAddressPicker(context, rootView, party.area, cityMap, new LocationSelectListener(this));
	}

	/**
	 * Packs the form into a new PartyEntity and saves it. Local and uploaded images become
	 * "key,value|" entries and videos and links "keyvalue[^￥^]" entries, with blank values
	 * dropped; for example imageUrls {k1→/a.jpg, k2→""} gives "k1,/a.jpg|". party.area_details is
	 * refreshed from its text view before being copied.
	 */
	private void saveDraft() {
		PartyEntity draft = new PartyEntity();
		draft.title = titleEdit.getText().toString();

		String imageFilesString = "";
		String imageKey = "";
		String imageValue = "";
		for (Map.Entry entry : imageUrls.entrySet()) {
			imageKey = (String) entry.getKey();
			imageValue = (String) entry.getValue();
			if (imageValue != null && imageValue.trim().length() > 0) {
				imageFilesString += imageKey + "," + imageValue + "|";
			}
		}
		draft.imageUrls = imageFilesString;

		String netImageFilesString = "";
		String netImageKey = "";
		String netImageValue = "";
		for (Map.Entry entry : uploadedUrls.entrySet()) {
			netImageKey = (String) entry.getKey();
			netImageValue = (String) entry.getValue();
			if (netImageValue != null && netImageValue.trim().length() > 0) {
				netImageFilesString += netImageKey + "," + netImageValue + "|";
			}
		}
		draft.imageNetUrls = netImageFilesString;

		String videoFilesString = "";
		String videoKey = "";
		String videoValue = "";
		for (Map.Entry entry : movieUrls.entrySet()) {
			videoKey = (String) entry.getKey();
			videoValue = (String) entry.getValue();
			if (videoValue != null && videoValue.trim().length() > 0) {
				// Key and value are joined without a separator and closed by "[^￥^]". restoreDraft
				// does not rebuild movieUrls from this string; it only passes it to restoreDetails.
				videoFilesString += videoKey + videoValue + "[^￥^]";
			}
		}
		draft.movieUrls = videoFilesString;

		String swfString = "";
		String swfKey = "";
		String swfValue = "";
		for (Map.Entry entry : movieLinks.entrySet()) {
			swfKey = (String) entry.getKey();
			swfValue = (String) entry.getValue();
			if (swfValue != null && swfValue.trim().length() > 0) {
				swfString += swfKey + swfValue + "[^￥^]";
			}
		}
		draft.swfUrls = swfString;

		// The body is stored in the same markup form that submit sends.
		draft.details = editableToMarkup(detailEdit.getEditableText());
		if (party != null) {
			draft.start_date = party.start_date;
			draft.end_date = party.end_date;
			draft.deadline = party.deadline;
			draft.area = party.area;
			party.area_details = detailedAreaText.getText().toString().trim();
			draft.area_details = party.area_details;
			draft.payItem = party.payItem;
			draft.joinBySms = party.joinBySms;
			draft.join_property = party.join_property;
			draft.limited_type = party.limited_type;
			draft.scene_id = party.scene_id;
			draft.template_id = party.template_id;
		}
		draftStore.save(draft);
	}

	/**
	 * Does nothing when no draft exists for this scene and template. Fields go back into party and
	 * the views; uploadedUrls and movieLinks are rebuilt from their strings, while the body with
	 * its saved image and video strings is handed to restoreContent together with the maps.
	 */
	private void restoreDraft() {
		PartyEntity draft = draftStore.load(party.scene_id, party.template_id);
		if (draft != null) {
			titleEdit.setText(draft.title);
			party.start_date = draft.start_date;
			party.end_date = draft.end_date;
			// refreshDateTexts reads both dates, so they are set first; the deadline it may have
			// clamped is then overwritten by the stored deadline.
			refreshDateTexts();
			party.deadline = draft.deadline;
			deadlineText.setText(party.deadline);
			party.area=draft.area;
			// The first branch drops four leading characters and the third drops six; for an area
			// "特别行政区 X" the six are that word plus the space after it, leaving "X". The second
			// branch shows a fixed label.
			if (party.area.contains("直辖市")) // 将选中内容更新到城市公布值
			{
				String areaValue = party.area.substring(4);
				areaText.setText(areaValue);
			}else if(party.area.contains("非中国地区")){             //非中国地区  显示
				areaText.setText("非中国地区");
			} else if (party.area.contains("特别行政区")) {
				String areaValue = party.area.substring(6);
				areaText.setText(areaValue);
			} else {
				areaText.setText(party.area);
			}
			party.area_details = draft.area_details;
			detailedAreaText.setText(party.area_details);
			party.joinBySms = draft.joinBySms;
			party.limited_type = draft.limited_type;
			party.payItem = draft.payItem;
			if (!StringUtils.isEmpty(party.payItem)) {
				feeValueText.setText("已设置");
			} else {
				feeValueText.setText("");
			}
			party.join_property = draft.join_property;
			// Marks the join option row from the restored join_property.
			setOptionStatus(joinPropertyText, true, party.join_property);

			// limited_type "1" maps to a closed switch and any other value to open, matching the
			// values SwitchListener writes.
			if ("1".equals(party.limited_type)) {
				joinSwitch.setOpen(false);
			} else {
				joinSwitch.setOpen(true);
			}

			// Each "key,url" piece is split on commas and only the first two parts are used,
			// pieces with fewer are skipped; "k1,u1|k2,u2|" gives {k1→u1, k2→u2}.
			if (!NetworkUtils.isEmpty(draft.imageNetUrls)) {
				String[] imageArr = draft.imageNetUrls.split("\\|");
				if (imageArr.length > 0) {
					for (String imgStr : imageArr) {
						String[] images = imgStr.split(",");
						if (images.length >= 2) {
							uploadedUrls.put(images[0], images[1]);
						}
					}
				}
			}

			if (!NetworkUtils.isEmpty(draft.swfUrls)) {
				String[] swfArr = draft.swfUrls.split("\\[\\^￥\\^\\]");
				if (swfArr.length > 0) {
					for (String imgStr : swfArr) {
						// Each swf entry is split before its first "http:" or "https:", so the value
						// must start with one of them and the key must not contain either.
						String[] swfs = imgStr.split("(?=https?:)", 2);
						if (swfs.length >= 2) {
							String swfKey = swfs[0];
							String swfValue = swfs[1];
							movieLinks.put(swfKey, swfValue);
						}
					}
				}
			}
			// A non-empty body sets the editor's pasting flag and shows the clear buttons before
			// restoreContent fills the editor.
			if (!NetworkUtils.isEmpty(draft.details)) {
				detailEdit.pasting = true;
				showVideoButtons();
			}
			restoreContent(detailEdit, draft.details, draft.imageUrls,
					draft.movieUrls, imageUrls, movieUrls);
		}
	}

	/** 绑定监听器 */
	private void bindListeners() {
		detailEdit.setOnFocusChangeListener(new DetailFocusListener(this));
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		resizeLayout.setOnResizeListener(new ResizeListener(this));
		resizeLayout.setOnTouchListener(new ResizeTouchListener(this));
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		videoGrid.setOnItemClickListener(new VideoItemClickListener(this));
		detailEdit.setContentListener(new DetailChangeListener(this));
		inputLayout.setOnTouchListener(new PanelTouchListener(this));
		videoPopup.setOnInputListener(new VideoPopupListener(this));
		areaText.addTextChangedListener(new AreaTextWatcher(this));
		joinSwitch.setSlideListener(new SwitchListener(this));
	}

	/**
	 * The two clear buttons are always shown and hidden together.
	 */
	private void showVideoButtons() {
		clearVideoButton.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
	}

	final void hideVideoButtons() {
		clearVideoButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	final void showOnlyVideoPanel() {
		inputLayout.setVisibility(View.GONE);
		imageSection.setVisibility(View.GONE);
		videoSection.setVisibility(View.GONE);
		panelLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Called through the editor's onReset: clears span styles and returns each toolbar button to
	 * its default background, including both font style and both underline toggles.
	 */
	final void resetModeButtons() {
		detailEdit.resetSpanStyle();
		shareOptionButton.setBackgroundResource(2130838217);
		videoGridButton.setBackgroundResource(2130838217);
		imageGridButton.setBackgroundResource(2130838200);
		feeOptionButton.setBackgroundResource(2130838200);
		pictureModeButton.setBackgroundResource(2130838195);
		pictureModeButton2.setBackgroundResource(2130838195);
		videoModeButton.setBackgroundResource(2130838219);
		videoModeButton2.setBackgroundResource(2130838219);
	}

	/**
	 * Only the top button changes look, taking the active style once title and body both have any
	 * text; whitespace counts here, while submit trims before its own checks.
	 */
	final void updateSubmitButtons() {
		String title = titleEdit.getText().toString();
		String details = detailEdit.getText().toString();
		if (title.length() > 0 && details.length() > 0) {
			submitTopButton.setBackgroundResource(2130837698);
			submitTopButton.setTextColor(getResources().getColor(2131230903));
		} else {
			submitTopButton.setTextColor(getResources().getColor(2131230818));
			submitTopButton.setBackgroundResource(2130838263);
		}
	}

	/**
	 * Opens the bound-group screen with the current group values and bound flag; "Frome" marks the
	 * caller as the publish screen.
	 */
	public void openQqGroupBinding() {
		Intent qqGroupIntent = new Intent(TemplateBusinessMeetActivity.this,
				BoundQQGroupActivity.class);
		qqGroupIntent.putExtra("qq_group_head_image", qqGroupHeadImage);
		qqGroupIntent.putExtra("qq_group_num", qqGroupNum);
		qqGroupIntent.putExtra("qq_group_name", qqGroupName);
		qqGroupIntent.putExtra("qq_group_join_url_pc", qqGroupJoinUrlPc);
		qqGroupIntent.putExtra("qq_group_join_url_wap", qqGroupJoinUrlWap);
		qqGroupIntent.putExtra("qq_token", qqToken);
		qqGroupIntent.putExtra("Frome", "publish");
		qqGroupIntent.putExtra("bound", qqBound);
		startActivity(qqGroupIntent);
	}

	/**
	 * Empty in this screen; upload results are handled by ImageUploadCallback instead.
	 */
	protected void onImageUploaded(String url, String imgKey, String imgPath) {

	}

	/**
	 * id names the row that opened the picker and is handed back to DateTimeSelectListener, which
	 * uses it to treat the pick as a range or a deadline; startTime preselects the current value.
	 */
	private void showDateTimePicker(int id, boolean isStartTime,
			String startTime) {
		DialogUtils.hideSoftInput(this);
		DateTimePopup dateTimePickerPopup = new DateTimePopup(this,
				new DateTimeSelectListener(this, id), startTime);
		dateTimePickerPopup.startTitle = "会议开始时间";
		dateTimePickerPopup.endTitle = "会议结束时间";
		// The start row picks a range (start~end); the deadline row one time.
		dateTimePickerPopup.setRangeMode(isStartTime);
		dateTimePickerPopup.getBackground().setAlpha(0);
		dateTimePickerPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 报名截止
	 * 
	 * @param timestr
	 */
	final void setDeadline(String timestr) {
		// When an end is set, a deadline later than end_date or earlier than start_date falls back
		// to end_date, otherwise it is taken. Without an end it must lie in the future; a past
		// time shows a toast and clears the text but leaves party.deadline as it was. An empty
		// timestr changes nothing.
		if (!StringUtils.isEmpty(timestr)
				&& !StringUtils.isEmpty(party.end_date)) {
			if (NetworkUtils.isBefore(party.end_date, timestr,
					"yyyy-MM-dd HH:mm")) {
				deadlineText.setText(party.end_date);
				party.deadline = party.end_date;
			} else {
				if (NetworkUtils.isBefore(timestr, party.start_date,
						"yyyy-MM-dd HH:mm")) {
					deadlineText.setText(party.end_date);
					party.deadline = party.end_date;
				} else {
					deadlineText.setText(timestr);
					party.deadline = timestr;
				}
			}
		} else if (!StringUtils.isEmpty(timestr)
				&& StringUtils.isEmpty(party.end_date)) {
			if (NetworkUtils.isAfterNow(timestr)) {
				deadlineText.setText(timestr);
				party.deadline = timestr;
			} else {
				NetworkUtils.showToast(context, "截止时间应大于当前时间", 0);
				deadlineText.setText("");
			}
		}
	}

	/**
	 * Runs the upload as a chain: each call handles one entry, and the next call comes either
	 * straight from here or from ImageUploadCallback after the upload. Finished entries move from
	 * imageUrls to imageFileMap, with their server path in movieFileMap. Once imageUrls is empty
	 * the collected maps are flattened into the entity's after-upload strings and the entity is
	 * submitted.
	 */
	private void uploadPendingImages(final PartyEntity party,
			final String publishType) {
		if (imageUrls.size() > 0) {
			// Images are sent one at a time. Each pass takes the first remaining entry of
			// imageUrls, and the pass ends once that map is empty. Ordering follows the map's
			// iteration order.
			Map.Entry entry = (Map.Entry) imageUrls.entrySet().iterator().next();
			final String imageKey = (String) entry.getKey();
			final String imageLocalPath = (String) entry.getValue();// 本地
			// 已在服务器上的图片不再上传，只记录其相对路径
			if (uploadedUrls.get(imageKey) != null) {
				imageFileMap.put(imageKey, imageLocalPath);
				String netUrl = uploadedUrls.get(imageKey);
				int index = netUrl.indexOf("/upload");
				// Keeps the path from "/upload" on, so ".../upload/a.jpg" becomes "/upload/a.jpg".
				String httpPath = netUrl.substring(index);
				movieFileMap.put(imageKey, httpPath);
				// Progress is done/total. With three images and the first already on the server,
				// imageFileMap holds 1 after the put and imageUrls still 3, giving "(1/3)"; the
				// current entry sits in both maps, hence the -1.
				showUploadLoading(false, "正在上传(" + imageFileMap.size() + "/" + (imageUrls.size() + imageFileMap.size() - 1) + ")");
				// Removing before recursing shrinks imageUrls, which is what ends the chain.
				imageUrls.remove(imageKey);
				uploadPendingImages(party, publishType);
			} else {
				// Here the current entry is not yet in imageFileMap, so it is added to the done
				// count and no -1 is needed; the same first image again shows "(1/3)".
				showUploadLoading(false, "正在上传(" + (imageFileMap.size() + 1) + "/" + (imageUrls.size() + imageFileMap.size()) + ")");
				uploadImage(imageKey, imageLocalPath, party, publishType);
			}
		} else {
			dismissUploadLoading();

			String picFileKeyUrl = "";
			if (movieFileMap.size() > 0) {
				for (Map.Entry entry : movieFileMap.entrySet()) {
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					// Image entries take the form "key^path|", so {k1→/upload/a.jpg} gives
					// "k1^/upload/a.jpg|".
					picFileKeyUrl += key + "^" + value + "|";
				}
			}
			party.imageUploadAfter = picFileKeyUrl;

			String movieFileKeyUrl = "";
			if (movieUrls.size() > 0) {
				for (Map.Entry entry : movieUrls.entrySet()) {
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					// Video and link entries use the same "keyvalue[^￥^]" form as the draft.
					movieFileKeyUrl += key + value + "[^￥^]";
				}
			}
			party.movieUploadAfter = movieFileKeyUrl;

			String swfUrls = "";
			if (movieLinks.size() > 0) {
				for (Map.Entry entry : movieLinks.entrySet()) {
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					swfUrls += key + value + "[^￥^]";
				}
			}
			party.swfUploadAfter = swfUrls;
			submitParty(party, publishType);
		}
	}

	/**
	 * Uploads one image under the current user id; the callback carries the entity and publish
	 * type so the chain can continue or stop.
	 */
	private void uploadImage(final String imageKey, String imageLocalPath,
			final PartyEntity party, final String publishType) {
		UploadImageRequest imageUploader = new UploadImageRequest();
		imageUploader.uploadImage(AppConfig.getUserId(), templateType, imageKey,
				imageLocalPath, new ImageUploadCallback(this, imageKey, imageLocalPath,
		                party, publishType));
	}

	/**
	 * Sends the user id, an empty string, the publish type and the assembled entity;
	 * PartySubmitCallback handles every outcome.
	 */
	private void submitParty(final PartyEntity party,
                             final String publishType) {
		ReleasePartyService partySubmitService = new ReleasePartyService();
		partySubmitService.releaseParty(AppConfig.getUserId(), "", publishType,
				party, new PartySubmitCallback(this, publishType));
	}

	/**
	 * Formats AppConfig.QQ_SHARE_URL_PATTERN with the current time in milliseconds, Base64-encodes
	 * the result into an mqqapi forward URI and opens it with ACTION_VIEW. The timestamp is passed
	 * as a string so MessageFormat inserts no digit grouping.
	 */
	public void shareToQq() {
		long timestamp = System.currentTimeMillis();
		String shareUrl = MessageFormat.format(AppConfig.QQ_SHARE_URL_PATTERN, timestamp + "");
		Base64Utils base64 = new Base64Utils();
		String nativeUrl = "mqqapi://forward/url?src_type=web&version=1&url_prefix="
				+ base64.encode(shareUrl.getBytes());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nativeUrl));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Dispatches on view id. The photo, camera, video and link buttons first refuse when
	 * countMedia exceeds 29, that is when the body already holds 30 images and videos.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case 2131297523:
			// 图片和视频总数不能超过30个
			if (countMedia(detailEdit, imageUrls, movieUrls,
					movieLinks) > 29) {
				showToast(2131427511, 0);
				return;
			}
			DialogUtils.hideSoftInput(this);
			showImageSourcePopup();
			break;

		// Same limit, then the link popup toggles between shown and hidden.
		case 2131297524:
			if (countMedia(detailEdit, imageUrls,
					movieUrls, movieLinks) > 29) {
				showToast(2131427511, 0);
				return;
			}
			DialogUtils.hideSoftInput(this);
			if (videoPopup.getVisibility() == View.VISIBLE) {
				videoPopup.hidePopup();
			} else {
				videoPopup.showPopup();
			}
			break;

		case 2131297531:
			if (countMedia(detailEdit, imageUrls,
					movieUrls, movieLinks) > 29) {
				showToast(2131427511, 0);
				return;
			}
			DialogUtils.hideSoftInput(this);
			showImageSourcePopup();
			// When the body lacks focus the cursor is moved to the end of its text.
			if (!detailEdit.isFocused()) {
				detailEdit.setSelection(detailEdit.getEditableText().length());
			}
			break;
		// Unlike the other media buttons this one leaves the soft keyboard as it is.
		case 2131297532:
			if (countMedia(detailEdit, imageUrls,
					movieUrls, movieLinks) > 29) {
				showToast(2131427511, 0);
				return;
			}
			if (videoPopup.getVisibility() == View.VISIBLE) {
				videoPopup.hidePopup();
			} else {
				videoPopup.showPopup();
			}
			break;
		case 2131297525:
		case 2131297533:
			// Both clear buttons empty the detail text and the image and video maps and hide themselves.
			detailEdit.setText("");
			imageUrls.clear();
			movieUrls.clear();
			movieLinks.clear();
			hideVideoButtons();
			break;
		case 2131297519:
		case 2131297527:
			// fontStyle toggles between 0 and 1, and both style buttons show the new state.
			if (detailEdit.fontStyle == 0) {
				detailEdit.setFontStyle(1);
				pictureModeButton.setBackgroundResource(2130838196);
				pictureModeButton2.setBackgroundResource(2130838196);
			} else {
				detailEdit.setFontStyle(0);
				pictureModeButton.setBackgroundResource(2130838195);
				pictureModeButton2.setBackgroundResource(2130838195);
			}
			break;

		case 2131297520:
		case 2131297528:
			// Flips the underline flag, updates both buttons, then applies the flag to the editor.
			if (detailEdit.underline) {
				detailEdit.underline = false;
				videoModeButton2.setBackgroundResource(2130838219);
				videoModeButton.setBackgroundResource(2130838219);
			} else {
				detailEdit.underline = true;
				videoModeButton2.setBackgroundResource(2130838220);
				videoModeButton.setBackgroundResource(2130838220);
			}
			detailEdit.setUnderline(detailEdit.underline);
			break;

		case 2131297521:
			if (imageGrid.getVisibility() == View.GONE) {
				imageGrid.setVisibility(View.VISIBLE);
			} else {
				imageGrid.setVisibility(View.GONE);
			}
			break;

		case 2131297522:
			if (videoGrid.getVisibility() == View.GONE) {
				videoGrid.setVisibility(View.VISIBLE);
			} else {
				videoGrid.setVisibility(View.GONE);
			}
			break;
		// Tapping the fee row hides its badge for good through the "clickFee" preference and opens
		// SetJoinFeeActivity with the current payItem; the result returns as request 10023.
		case 2131297070:
			PrefUtils.putBoolean(TemplateBusinessMeetActivity.this,
					"clickFee", true);
			feeBadge.setVisibility(View.GONE);
			DialogUtils.hideSoftInput(this);
			Intent joinfeeIntent = new Intent(TemplateBusinessMeetActivity.this,
					SetJoinFeeActivity.class);
			joinfeeIntent.putExtra("clazz", getClass().getName());
			joinfeeIntent.putExtra("payItem", party.payItem);
			joinfeeIntent.putExtra("Frome", "publish");
			startActivityForResult(joinfeeIntent, 10023);
			com.umeng.analytics.MobclickAgent.onEvent(context, "post_cost");
			break;

		// Both menus are dropped above their buttons using negative offsets converted from dp.
		case 2131297529:
			FeeOptionPopup feeOptionPopup = new FeeOptionPopup(this,
					new FeeOptionListener(this));
			feeOptionPopup.showAsDropDown(feeOptionButton,
					-NetworkUtils.dpToPx(this, 40),
					-NetworkUtils.dpToPx(this, 142));
			break;

		case 2131297530:
			ColorPopupMenu colorPopupMenu = new ColorPopupMenu(this,
					new ShareOptionListener(this));
			colorPopupMenu.showAsDropDown(shareOptionButton,
					-NetworkUtils.dpToPx(this, 40),
					-NetworkUtils.dpToPx(this, 92));
			break;

		// The deadline row opens a single-time picker seeded with the deadline, while the start
		// row below opens a range picker seeded with the start date.
		case 2131297064:
			showDateTimePicker(2131297064, false,
					party.deadline);
			break;

		case 2131297058:
			showLocationPicker();
			com.umeng.analytics.MobclickAgent.onEvent(context, "post_location");
			break;

		case 2131297063:
			showDateTimePicker(2131297063, true,
					party.start_date);
			break;

		// Join options open for request 10036 with the current join_property and joinBySms.
		case 2131296337:
			DialogUtils.hideSoftInput(this);
			intent = new Intent(context, JoinOptionFormActivity.class);
			intent.putExtra("data", party.join_property);
			intent.putExtra("from", "publish");
			intent.putExtra("joinBySms", party.joinBySms);
			startActivityForResult(intent, 10036);
			com.umeng.analytics.MobclickAgent.onEvent(context, "post_form");
			break;

		case 2131296339:
			finishWithAnimation();
			break;
		// The top button publishes with "2" and the bottom one previews with "1"; fast repeat taps
		// are ignored and a logged-out user is sent to login instead.
		case 2131296269:
			if (!NetworkUtils.isFastClick()) {
				DialogUtils.hideSoftInput(this);
				if (NetworkUtils.isLoggedIn()) {
					submit("2");
				} else {
					startActivity(new Intent(context, LoginByWechatActivity.class));
				}
			}
			break;
		case 2131296268:
			if (!NetworkUtils.isFastClick()) {
				DialogUtils.hideSoftInput(this);
				if (NetworkUtils.isLoggedIn()) {
					submit("1");
				} else {
					startActivity(new Intent(context, LoginByWechatActivity.class));
				}
			}
			break;
		// Opens GaodeMapNewActivity with the stored coordinates for request 20200; its result
		// codes are handled at the start of onActivityResult.
		case 2131297060:
			Intent GaoDeMap = new Intent(context, GaodeMapNewActivity.class);
			GaoDeMap.putExtra("position", "");
			GaoDeMap.putExtra("lat", latitude);
			GaoDeMap.putExtra("lon", longitude);
			startActivityForResult(GaoDeMap, 20200);
			break;
		case 2131296373:
			Intent viewPrivacyTerms = new Intent(context, StatementActivity.class);
			viewPrivacyTerms.putExtra("url", ApiConfig.wwwRealm
					+ "/app/service_duty");
			viewPrivacyTerms.putExtra("title", "示例应用服务协议");
			startActivity(viewPrivacyTerms);
			break;

		// qqBound "1" opens the bound-group screen, any other value shares to QQ.
		case 2131297050:
			PrefUtils.putBoolean(TemplateBusinessMeetActivity.this, "clickQQBound", true);
			qqBoundBadge.setVisibility(View.GONE);
			// 判断是跳转分享还是绑定
			if ("1".equals(qqBound)) {// 绑定都状态
				openQqGroupBinding();
			} else {
				shareToQq();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: blank title, title over 70 bytes, blank
	 * body, body under 10 or over 10000 bytes, more than 30 media items, and a start time not in
	 * the future. Time fields gain ":00" seconds and area spaces become "|", so "A B C" is sent as
	 * "A|B|C"; the upload chain then starts.
	 */
	public void submit(String publishType) {
		String titleText = titleEdit.getText().toString().trim();
		String detailText = detailEdit.getText().toString();
		String detailInfo = detailText.trim();
		// This local entity shadows the field, so this.party below refers to the working copy.
		PartyEntity party = new PartyEntity();
		if (NetworkUtils.isBlank(titleText)) {
			showToast("请输入会议主题", 0);
		} else {
			if (getByteLength(titleText) > 70) {
				showToast(2131427776, 0);
			} else {
				party.title = titleText;
				if (NetworkUtils.isBlank(detailInfo)) {
					showToast("请输入会议内容", 0);
				} else if (getByteLength(detailText) < 10) {
					showToast("会议内容写得太少了", 0);
				} else if (getByteLength(detailText) > 10000) {
					showToast("会议内容写得有点多了", 0);
				} else {
					party.details = detailText;
					if (countMedia(detailEdit, imageUrls,
							movieUrls, movieLinks) > 30) {
						showToast(2131427511, 0);
						return;
					}
					party.details = editableToMarkup(detailEdit
							.getEditableText());

					// Start and end are sent only when a start date was picked; the future check
					// runs on the value without seconds.
					if (!StringUtils.isEmpty(this.party.start_date)) {
						party.start_date = this.party.start_date
								+ ":00";
						party.end_date = this.party.end_date + ":00";
						if (!NetworkUtils
								.isAfterNow(this.party.start_date)) {
							showToast("会议开始时间必须大于当前时间", 0);
							return;
						} else {
							party.start_date = this.party.start_date
									+ ":00";
						}
					}
					if (!StringUtils.isEmpty(this.party.deadline)) {
						party.deadline = this.party.deadline
								+ ":00";
					}
					party.area = this.party.area.replaceAll(" ",
							"|");
					this.party.area_details = detailedAreaText
							.getText().toString().trim();
					party.area_details = this.party.area_details;
					if (latitude != 0 && longitude != 0) {
						party.locationLat = latitude + "";
						party.locationLon = longitude + "";
					}
					party.payItem = this.party.payItem;

					// An empty join_property is filled with the default from buildJoinOptionsJson
					// and kept in the working copy as well.
					if (StringUtils.isEmpty(this.party.join_property)) {
						this.party.join_property = buildJoinOptionsJson();
					}

					party.join_property = this.party.join_property;
					party.joinBySms = this.party.joinBySms;
					party.personLimit = this.party.personLimit;
					party.limited_type = this.party.limited_type;
					party.scene_id = this.party.scene_id;
					party.template_id = this.party.template_id;
					party.updateId = this.updateId;
					party.qq_group_head_image = qqGroupHeadImage;
					party.qq_group_num = qqGroupNum;
					party.qq_group_name = qqGroupName;
					party.qq_group_join_url_pc = qqGroupJoinUrlPc;
					party.qq_group_join_url_wap = qqGroupJoinUrlWap;
					party.qq_token = qqToken;
					party.qqcode = qqCode;
					// The entity is sent only after every pending image has been uploaded.
					uploadPendingImages(party, publishType);
				}
			}
		}
	}

	/**
	 * Resets the form. The draft is deleted before party is replaced, since the scene and template
	 * ids are read from it; the upload maps are cleared along with the content maps.
	 */
	@Override
	protected void showEmpty() {
		draftStore.delete(party.scene_id, party.template_id);
		titleEdit.setText("");
		timeRangeText.setText("");
		deadlineText.setText("");
		areaText.setText("");
		detailedAreaText.setText("");
		detailEdit.setText("");
		this.party = new PartyEntity();
		imageUrls.clear();
		movieUrls.clear();
		movieLinks.clear();
		imageFileMap.clear();
		movieFileMap.clear();
		uploadedUrls.clear();
	}

	/**
	 * The map result codes 20023 (cleared) and 20022 (picked) are checked before and apart from
	 * the request code; a 20022 without data returns before the switch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 20023) {
			latitude = 0;
			longitude = 0;
			locationIcon.setBackgroundResource(2130838034);
		} else if (resultCode == 20022) {
			if (data == null) {
				return;
			}
			latitude = data.getDoubleExtra("lat", 0);
			longitude = data.getDoubleExtra("lon", 0);
			locationIcon.setBackgroundResource(2130838035);
		}

		switch (requestCode) {

		case 10036:// 添加活动报名信息
			if (data != null) {
				String result = data.getStringExtra("data");
				String joinBySms = data.getStringExtra("joinBySms");
				party.join_property = result;
				party.joinBySms = joinBySms;
				setOptionStatus(joinPropertyText, true, party.join_property);
			}
			break;

		case 10023:
			if (data != null) {
				String payItem = data.getStringExtra("payItem");
				party.payItem = payItem;
				if (!StringUtils.isEmpty(payItem)) {
					feeValueText.setText("已设置");
				} else {
					feeValueText.setText("");
				}
			}
			break;

		// Handled even with null data; cameraFile, set when the camera was opened, is passed along
		// with it.
		case 1010:
			insertCameraImage(data, cameraFile, detailEdit, imageUrls);
			break;

		case 1011:
			if (data != null) {
				insertAlbumImage(data, detailEdit, imageUrls);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Pairs with the registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(publishReceiver);
	}

	/**
	 * Back runs finishWithAnimation and then still passes the key on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finishWithAnimation();
				break;
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A draft is saved on every stop, including when this form opens another screen.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Images moved into imageFileMap during an upload are merged back first. Without this,
		// the draft saved next would lose them.
		if (imageFileMap.size() > 0) {
			imageUrls.putAll(imageFileMap);
		}
		saveDraft();
	}
	// ---------------- 监听器与回调 ----------------

	/**
	 * Nothing posts to this handler (as in the other template screens); messages get the default
	 * handling.
	 */
	static class UploadHandler extends Handler {
		final TemplateBusinessMeetActivity activity;

		UploadHandler(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * 图片被删除、QQ群绑定和解绑的广播
	 */
	static class PublishReceiver extends BroadcastReceiver {
		final TemplateBusinessMeetActivity activity;

		PublishReceiver(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * The delete action passes "path" with the editor and imageUrls to removeImage. A "qq"
		 * broadcast shows the group icon and name only when both head image and group number are
		 * non-empty. Unbinding happens only when "deleteData" is "1".
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.belnevex.hudongba.delete_image_list".equals(action)) {
				activity.removeImage(intent.getStringExtra("path"), activity.detailEdit, activity.imageUrls);
			} else if ("qq".equals(action)) {
				activity.qqGroupHeadImage = intent.getStringExtra("qq_group_head_image");
				activity.qqGroupNum = intent.getStringExtra("qq_group_num");
				activity.qqGroupName = intent.getStringExtra("qq_group_name");
				activity.qqGroupJoinUrlPc = intent.getStringExtra("qq_group_join_url_pc");
				activity.qqGroupJoinUrlWap = intent.getStringExtra("qq_group_join_url_wap");
				activity.qqCode = intent.getStringExtra("qq_code");
				activity.qqToken = intent.getStringExtra("qq_token");
				// "1" makes the QQ row open the bound-group screen; anything else shares to QQ.
				activity.qqBound = intent.getStringExtra("bound");
				if (!StringUtils.isEmpty(activity.qqGroupHeadImage) && !StringUtils.isEmpty(activity.qqGroupNum)) {
					activity.qqBoundIcon.setVisibility(View.VISIBLE);
					GlideLoader.loadWithFade(activity, activity.qqGroupHeadImage, R.drawable.poster_default, activity.qqBoundIcon);
					activity.qqBoundText.setText(activity.qqGroupName);
				}
			} else if ("deleteQQbound".equals(action) && "1".equals(intent.getStringExtra("deleteData"))) {
				activity.qqGroupHeadImage = "";
				activity.qqGroupNum = "";
				activity.qqGroupName = "";
				activity.qqGroupJoinUrlPc = "";
				activity.qqGroupJoinUrlWap = "";
				activity.qqCode = "";
				activity.qqToken = "";
				activity.qqBound = intent.getStringExtra("bound");
				activity.qqBoundIcon.setVisibility(View.GONE);
				activity.qqBoundText.setText("");
				activity.showToast("已解除绑定", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 选图：拍照或相册（结果走 onActivityResult 的 1010、1011）
	 */
	static class ImageSourceListener implements ViewClickCallback {
		final TemplateBusinessMeetActivity activity;

		ImageSourceListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * cameraFile is kept for the 1010 result; the album result arrives as 1011.
		 */
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.btn_taking_picturese) {
				activity.cameraFile = DialogUtils.openCamera(activity);
			} else if (view.getId() == R.id.btn_photo_album) {
				DialogUtils.openAlbum(activity);
			}
		}
	}

	/**
	 * 省市区选好：收到 "id,名称 id,名称 id,名称"，会议地点记为空格分隔的名称，详细位置清空待填
	 */
	static class LocationSelectListener implements LocationPickerPopup.OnLocationSelectedListener {
		final TemplateBusinessMeetActivity activity;

		LocationSelectListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Example: "11,A 22,B 33,C" becomes "A B C"; parts without a comma are skipped. The old
		 * detailed address is cleared and focus moves to it.
		 */
		@Override
		public void OnOptionSelected(String address) {
			StringBuilder names = new StringBuilder();
			for (String part : address.split(" ")) {
				String[] idName = part.split(",");
				if (idName.length >= 2) {
					if (names.length() > 0) {
						names.append(" ");
					}
					names.append(idName[1]);
				}
			}
			activity.party.area = names.toString();
			activity.areaText.setText(activity.party.area);
			activity.detailedAreaText.setText("");
			activity.detailedAreaText.setHint("填写详细区域地址");
			activity.detailedAreaText.requestFocus();
		}
	}

	/**
	 * 会议内容得到焦点时收起工具面板，有内容时显示清空按钮
	 */
	static class DetailFocusListener implements View.OnFocusChangeListener {
		final TemplateBusinessMeetActivity activity;

		DetailFocusListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * The panel is hidden on any focus change; gaining focus also turns resize listening back
		 * on.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			activity.panelLayout.setVisibility(View.GONE);
			if (hasFocus) {
				activity.resizeLayout.setListenResize(true);
				if (!StringUtils.isEmpty(activity.detailEdit.getEditableText().toString())
						|| activity.imageUrls.size() != 0 || activity.movieUrls.size() != 0) {
					activity.showVideoButtons();
				} else {
					activity.hideVideoButtons();
				}
			} else {
				activity.hideVideoButtons();
			}
		}
	}

	/**
	 * 主题输入：刷新提交按钮
	 */
	static class TitleTextWatcher implements TextWatcher {
		final TemplateBusinessMeetActivity activity;

		TitleTextWatcher(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.updateSubmitButtons();
		}
	}

	/**
	 * 键盘弹出后不再监听大小变化，工具面板收起
	 */
	static class ResizeListener implements ResizeLayout.OnResizeListener {
		final TemplateBusinessMeetActivity activity;

		ResizeListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Listening is switched off after the first resize and turned back on by a touch on the
		 * layout or by focus in the body.
		 */
		@Override
		public void onResize(int w, int h, int oldw, int oldh) {
			activity.resizeLayout.setListenResize(false);
			activity.panelLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 点页面时收起工具面板，重新监听键盘；触摸照常往下传
	 */
	static class ResizeTouchListener implements View.OnTouchListener {
		final TemplateBusinessMeetActivity activity;

		ResizeTouchListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Returning false lets the layout and its children still handle the touch.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.panelLayout.setVisibility(View.GONE);
				activity.resizeLayout.setListenResize(true);
			}
			return false;
		}
	}

	/**
	 * 图片格子：第 0 格是添加图片（同样受 30 个上限），其余格子把图片地址插入或移出正文
	 */
	static class ImageItemClickListener implements AdapterView.OnItemClickListener {
		final TemplateBusinessMeetActivity activity;

		ImageItemClickListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * For other cells the picture's netUrl is toggled in the body; isChoosed says whether it
		 * is in and is flipped after toggleText, so the next tap reverses it.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == 0) {
				if (activity.countMedia(activity.detailEdit, activity.imageUrls, activity.movieUrls, activity.movieLinks) > 29) {
					activity.showToast(2131427511, Toast.LENGTH_SHORT);
				} else {
					DialogUtils.hideSoftInput(activity);
					activity.showImageSourcePopup();
				}
				return;
			}
			PhotoEntity entity = (PhotoEntity) parent.getAdapter().getItem(position);
			toggleText(activity.detailEdit, entity.netUrl, entity.isChoosed);
			entity.isChoosed = !entity.isChoosed;
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 视频格子：把视频地址（[sp]…[/sp] 包着）插入或移出正文
	 */
	static class VideoItemClickListener implements AdapterView.OnItemClickListener {
		final TemplateBusinessMeetActivity activity;

		VideoItemClickListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Markers are "][sp]url[/sp][", toggled by the entity's isChoosed flag in the same way as
		 * the image grid.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			VideoEntity entity = (VideoEntity) parent.getAdapter().getItem(position);
			toggleText(activity.detailEdit, "][sp]" + entity.netUrl + "[/sp][", entity.isChoosed);
			entity.isChoosed = !entity.isChoosed;
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 会议内容变化：按钮状态跟着变；换行后样式复位；到了该保存时存草稿
	 */
	static class DetailChangeListener implements ClipEditText.EditListener {
		final TemplateBusinessMeetActivity activity;

		DetailChangeListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged() {
			activity.updateSubmitButtons();
		}

		/**
		 * pendingSave is ignored and the draft is always saved.
		 */
		@Override
		public void onSave(boolean pendingSave) {
			activity.saveDraft();
		}

		@Override
		public void onReset() {
			activity.resetModeButtons();
		}
	}

	/**
	 * 点工具栏时先收起键盘，工具按钮照常响应
	 */
	static class PanelTouchListener implements View.OnTouchListener {
		final TemplateBusinessMeetActivity activity;

		PanelTouchListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Returning false keeps the touch going to the toolbar buttons.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			DialogUtils.hideSoftInput(activity);
			return false;
		}
	}

	/**
	 * 输入的视频地址插入正文（[sp]…[/sp] 包着），并记进视频链接表（计数和发布用）
	 */
	static class VideoPopupListener implements VideoInputPopupWindow.UrlInputListener {
		final TemplateBusinessMeetActivity activity;

		VideoPopupListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * The link is stored under "swf" plus the current time so each entry gets its own key in
		 * movieLinks, then inserted into the body before the popup closes.
		 */
		@Override
		public void onUrlSubmit(String url) {
			activity.movieLinks.put("swf" + System.currentTimeMillis(), url);
			toggleText(activity.detailEdit, "][sp]" + url + "[/sp][", false);
			activity.videoPopup.hidePopup();
		}
	}

	/**
	 * 地点变化：刷新提交按钮
	 */
	static class AreaTextWatcher implements TextWatcher {
		final TemplateBusinessMeetActivity activity;

		AreaTextWatcher(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * Fires on every change of the area text, including the one set after picking a location.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			activity.updateSubmitButtons();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 报名人数限制开关：开为 "0"（限制），关为 "1"（不限），与草稿还原时相反对应
	 */
	static class SwitchListener implements SlideSwitch.SlideStateListener {
		final TemplateBusinessMeetActivity activity;

		SwitchListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void slideState(View v, boolean open) {
			activity.party.limited_type = open ? "0" : "1";
		}
	}

	/**
	 * 时间选择：开始一行选的是 "开始~结束"，截止一行选一个时间
	 */
	static class DateTimeSelectListener implements ViewClickCallback {
		final TemplateBusinessMeetActivity activity;
		final int id;

		DateTimeSelectListener(TemplateBusinessMeetActivity activity, int id) {
			this.activity = activity;
			this.id = id;
		}

		/**
		 * Only the confirm button counts, and the picked text is read from its tag. A range must
		 * split on "~" into exactly two parts, otherwise it is ignored.
		 */
		@Override
		public void onClick(View view) {
			if (view.getId() != R.id.btn_datetime_sure) {
				return;
			}
			String time = (String) view.getTag();
			if (StringUtils.isEmpty(time)) {
				return;
			}
			if (id == 2131297063) {
				String[] range = time.split("~");
				if (range.length == 2) {
					activity.party.start_date = range[0];
					activity.party.end_date = range[1];
					activity.refreshDateTexts();
				}
			} else {
				activity.setDeadline(time);
			}
		}
	}

	/**
	 * 单张图片上传：成功后记下地址，接着传下一张；失败时提示并停在这里
	 */
	static class ImageUploadCallback implements TextDeleteCallback {
		final TemplateBusinessMeetActivity activity;
		final String imageKey;
		final String imagePath;
		final PartyEntity party;
		final String publishType;

		ImageUploadCallback(TemplateBusinessMeetActivity activity, String imageKey, String imagePath,
				PartyEntity party, String publishType) {
			this.activity = activity;
			this.imageKey = imageKey;
			this.imagePath = imagePath;
			this.party = party;
			this.publishType = publishType;
		}

		@Override
		public void onComplete() {
		}

		/**
		 * The upload hands the image address over here.
		 */
		@Override
		public void onNetError(String url) {
			// Records the finished image as the already-uploaded branch of uploadPendingImages
			// does, then continues the chain; a url without "/upload" is kept whole.
			activity.imageFileMap.put(imageKey, imagePath);
			activity.imageUrls.remove(imageKey);
			activity.uploadedUrls.put(imageKey, url);
			activity.movieFileMap.put(imageKey, url.contains("/upload") ? url.substring(url.indexOf("/upload")) : url);
			activity.uploadPendingImages(party, publishType);
		}

		/**
		 * On a server error the chain stops, the message is shown and keepPendingImages is called;
		 * the entity is not submitted.
		 */
		@Override
		public void onDataError(ResultErrorEntity error) {
			activity.dismissUploadLoading();
			activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
			activity.keepPendingImages();
		}

		/**
		 * A network failure arrives here.
		 */
		@Override
		public void onTextChanged(String error) {
			activity.dismissUploadLoading();
			activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			activity.keepPendingImages();
		}
	}

	/**
	 * 会议提交结果："1" 预览（本页留着），"2" 发布
	 */
	static class PartySubmitCallback implements PartyCallback {
		final TemplateBusinessMeetActivity activity;
		final String publishType;

		PartySubmitCallback(TemplateBusinessMeetActivity activity, String publishType) {
			this.activity = activity;
			this.publishType = publishType;
		}

		/**
		 * The loading dialog is shown on completion, and every other outcome dismisses it.
		 */
		@Override
		public void onComplete() {
			activity.showLoadingDialog(false);
		}

		@Override
		public void onNetError(String err) {
			activity.dismissLoadingDialog();
			activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
		}

		@Override
		public void onDataError(ResultErrorEntity error) {
			activity.dismissLoadingDialog();
			activity.showErrorDialog(error);
		}

		/**
		 * The returned updateId is kept so a later submit sends it; cached images in imageFileMap
		 * are deleted only for a publish, not for a preview.
		 */
		@Override
		public void onParty(PartyEntity result) {
			activity.dismissLoadingDialog();
			activity.updateId = result.updateId;
			boolean isPreview = "1".equals(publishType);
			if (!isPreview) {
				activity.deleteCachedImages(activity.imageFileMap);
			}
			activity.navigateAfterPublish(result.shareUrl, result.shareId, "party", "party",
					activity.party.scene_id, activity.party.limited_type, isPreview);
		}
	}

	/**
	 * 字号菜单：选中项的 tag 是字号，之后输入的文字用它
	 */
	static class FeeOptionListener implements ViewClickCallback {
		final TemplateBusinessMeetActivity activity;

		FeeOptionListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * Tags that are not Integer are ignored.
		 */
		@Override
		public void onClick(View view) {
			if (view.getTag() instanceof Integer) {
				activity.detailEdit.fontSize = (Integer) view.getTag();
			}
		}
	}

	/**
	 * 颜色菜单：选中项的 tag 是颜色（不带 # 的十六进制），之后输入的文字用它
	 */
	static class ShareOptionListener implements ViewClickCallback {
		final TemplateBusinessMeetActivity activity;

		ShareOptionListener(TemplateBusinessMeetActivity activity) {
			this.activity = activity;
		}

		/**
		 * A tag such as "FF0000" becomes "#FF0000" for Color.parseColor; non-String tags are
		 * ignored.
		 */
		@Override
		public void onClick(View view) {
			if (view.getTag() instanceof String) {
				activity.detailEdit.fontColor = Color.parseColor("#" + view.getTag());
			}
		}
	}
}
