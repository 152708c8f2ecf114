/*
 * Runs the screen where a user builds a sign-up event: poster images, title, start and end times,
 * address, attendee limit, fee, commission, rich-text details and merchant info. The intent extra
 * "type" picks the mode; it decides whether a template or an existing event is loaded, which title
 * is shown, and how the event ID is sent. Every input flows into one shared CreationPartyEntity,
 * filled by restoreFormData after a load, by onActivityResult when child screens return, and by
 * the date and radio handlers. publishParty checks the fields in a fixed order and submits them,
 * or sends the user to login; a login broadcast then runs it again. The poster list is shared by
 * the grid adapter, the pager adapter and the dot row, so each change to it must be followed by
 * refreshing all three.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.adapter.BannerPagerAdapter;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.CreationPartyRequest;
import com.belnevex.pro.hudongba.request.CreationPartyRequest2;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.request.PartyShareSettingSaveRequest;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.AutoScrollHandler;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Description     : 创建、编辑、重新发布报名活动 (复制新建)
 */
public class CreationApplyPartyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ImageGridAdapter.OnImageClickListener {
    /**
     * Serves as the permission request code and also as the request code for the image preview
     * screen, so onActivityResult matches 101 to catch the preview's return.
     */
    private static final int REQUEST_PERMISSION = 101;
    private ScrollView scrollLayout;
    private EditText titleEt;
    private RecyclerView posterRecycler;

    ViewPager posterPager;
    private ViewGroup pointContainer;

    TextView addressTv;

    TextView titleNumTv;
    private TextView agreementTv;

    TextView businessInfoTv;
    private RelativeLayout richEditorLayout;
    private TextView richEditorTv;
    private View divisionView;
    private LinearLayout addLayout;

    /*****
     * 费用选择
     ************/
    private RadioGroup chargeGroup;
    private RadioButton chargeYesRadio;
    private RadioButton chargeNoRadio;
    private LinearLayout entryFeeLayout;
    private View entryFeeDivision;
    EditText entryFeeEt;
    SwitchButton generalizeSwitch;
    LinearLayout generalizeMoneyLayout;
    EditText generalizeMoneyEt;
    RelativeLayout generalizeLayout;

    private RadioGroup restrictGroup;
    private RadioButton restrictNoRadio;
    private RadioButton restrictYesRadio;

    private LinearLayout restrictNumLayout;
    EditText restrictNumEt;
    LoadingLayout loadingLayout;


    private LoginSuccessReceiver loginReceiver;
    private TextView issueTv;
    private View rootView;
    private RichEditor richEditor;
    private ImageView addImageView;
    private PhotoPickHelper photoPicker;
    ImagePicker imagePicker;

    private Activity hostActivity;

    /**
     * Shared by the grid adapter, the banner pager adapter and the drag helper; anything that
     * changes it must notify both adapters and rebuild the dots.
     */
    ArrayList<ImageItem> imageItems;
    ImageGridAdapter imageAdapter;

    List<ImageView> dotViews;
    BannerPagerAdapter posterPagerAdapter;
    /**
     * The form model that every handler writes to and publishParty reads; the 2021 result swaps it
     * for a new object.
     */
    CreationPartyEntity partyEntity;

    /**
     * Poster capacity, passed to the grid adapter and used by requestImagePick to work out how
     * many more images may be picked.
     */
    int maxImageCount = 5;

    private TextView previewSaveTv;

    /**
     * Mode from the intent: "1" loads a template, "2" edits, "3" and "4" load an existing event,
     * and "5" loads with a template ID and the 2310 API code.
     */
    String activityType;
    String promotionId;
    private TextView endTimeTv;
    private TextView startTimeTv;
    /**
     * 开始时间
     **/
    private String startTimeStr = "";
    /**
     * 结束时间
     **/
    private String endTimeStr = "";

    /**
     * 经纬度
     **/
    double latitude = 0, longitude = 0;

    /**
     * Drives the poster pager's auto scroll; updatePosterIndicator starts it only when there are
     * at least two images.
     */
    private AutoScrollHandler posterIndicator;

    private final int requestCode = 1013;
    private boolean flag = false;
    /**
     * 活动名称的最大长度
     **/
    private int maxNameLength = 30;
    @SuppressLint("HandlerLeak")
    private Handler handler = new AutoScrollHandler2(this);
    /**
     * 是否收费 "1" 收费 "0" 免费
     **/
    String payType = "0";
    /**
     * 已报名人数
     **/
    private int joinCount = 0;
    /**
     * 是否限制报名人数 "1" 限制 "0" 不限制
     **/
    private String restrictState = "0";
    /**
     * Passed to CreationPartyRequest in loadPartyDetail, so initViews sets it before the load
     * branch runs.
     */
    private String apiTypeCode = "2204";
    String status = "1";
    private int currentIndex = 0;
    private int lastIndex = 0;
    /**
     * 是否开启推广 1 开启 0 关闭
     **/
    int retailMode = 0;
    /**
     * Copied from the loaded entity; "1" locks the fee radios, the fee field and the commission
     * controls.
     */
    private String hasRetailData = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The image picker singleton is configured before the views are built; photoPicker is
        // created last, but onActivityResult and the permission callback both rely on it.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_creation_apply_party, null);
        setContentView(rootView);
        initImagePicker();

        initViews();
        photoPicker = new PhotoPickHelper(this);
    }

    private void initViews() {


        // Listens for the login-success broadcast so a publish that stopped for login can resume;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.login.success");
        loginReceiver = new LoginSuccessReceiver();
        registerReceiver(loginReceiver, intentFilter, HudongbaUtils.BROADCAST_PERMISSION, null);
        hostActivity = this;
        partyEntity = new CreationPartyEntity();

        Bundle bundle = getIntent().getExtras();
        // Missing extras default to mode "1" and an empty ID.
        activityType = bundle.getString("type", "1");
        promotionId = bundle.getString("promotionId36", "");
        // Defaults for a new form: free, no attendee limit, merchant info hidden.
        partyEntity.isPay = "0";
        partyEntity.personLimit = "0";
        partyEntity.isShowShopInfo = "0";
        partyEntity.className = "party000";
        imageItems = new ArrayList<>();
        issueTv = findViewById(R.id.issue);
        issueTv.setOnClickListener(this);
        scrollLayout = findViewById(R.id.scroll_layout);
        findViewById(R.id.charge_iv).setOnClickListener(this);
        previewSaveTv = findViewById(R.id.preview_save);
        previewSaveTv.setOnClickListener(this);
        loadingLayout = findViewById(R.id.layout_loading);
        // Mode "5" uses the passed ID as the template ID and switches the detail API code;
        // loadPartyDetail below reads that code.
        if (activityType.equals("5")) {
            partyEntity.templateId = promotionId;
            apiTypeCode = "2310";
        } else {
            apiTypeCode = "2204";
        }
        // Only new forms load a template. Edit mode also hides the preview button and relabels the
        // issue button.
        if (activityType.equals("1")) {//新建
            loadTemplates();
        } else if (activityType.equals("2")) {//编辑
            loadPartyDetail(promotionId);
            previewSaveTv.setVisibility(View.GONE);
            issueTv.setText("");
        } else if (activityType.equals("3") || activityType.equals("4") || activityType.equals("5")) {
            loadPartyDetail(promotionId);
        }
        // Modes "1", "3" and "5" get the create title; "2" and "4" get the edit title.
        if (activityType.equals("1") || activityType.equals("3") || activityType.equals("5")) {
            initTitleBar("", "创建报名活动", "");
        } else {
            initTitleBar("", "编辑报名活动", "");
        }
        posterRecycler = findViewById(R.id.poster_recy);
        entryFeeDivision = findViewById(R.id.entry_fee_division);
        entryFeeLayout = findViewById(R.id.entry_fee_layout);
        entryFeeEt = findViewById(R.id.entry_fee_et);
        generalizeMoneyEt = findViewById(R.id.generalize_money_et);
        titleEt = findViewById(R.id.title_et);
        titleNumTv = findViewById(R.id.title_num);
        agreementTv =  findViewById(R.id.agreement_hint);

        posterPager = findViewById(R.id.poster_vp);
        posterIndicator = new AutoScrollHandler(posterPager);
        pointContainer = findViewById(R.id.poster_point);

        endTimeTv =  findViewById(R.id.end_time_tv);
        startTimeTv =  findViewById(R.id.start_time_tv);
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);

        addressTv = findViewById(R.id.address);
        generalizeLayout =  findViewById(R.id.generalize_relatlayout);
        generalizeLayout.setOnClickListener(this);
        generalizeSwitch =  findViewById(R.id.switch_generalize);
        generalizeMoneyLayout =  findViewById(R.id.generalize_money_layout);

        findViewById(R.id.apply_info_layout).setOnClickListener(this);
        findViewById(R.id.business_info_layout).setOnClickListener(this);
        businessInfoTv =  findViewById(R.id.business_info);
        addImageView =  findViewById(R.id.add_image);
        addImageView.setOnClickListener(this);
        addLayout =  findViewById(R.id.add_layout);
        restrictGroup = (RadioGroup) findViewById(R.id.restrict_group);
        restrictNoRadio = (RadioButton) findViewById(R.id.restrict_no);
        restrictYesRadio = (RadioButton) findViewById(R.id.restrict_yes);
        restrictNumLayout = (LinearLayout) findViewById(R.id.restrict_num_layout);
        restrictNumEt = (EditText) findViewById(R.id.restrict_num);
        restrictGroup.setOnCheckedChangeListener(this);
        chargeGroup =  findViewById(R.id.charge_group);
        chargeYesRadio = (RadioButton) findViewById(R.id.charge_yes);
        chargeNoRadio = (RadioButton) findViewById(R.id.charge_no);
        divisionView = findViewById(R.id.division_view);
        chargeGroup.setOnCheckedChangeListener(this);
        // The grid is capped at maxImageCount cells and reports taps back through onItemClick.
        imageAdapter = new ImageGridAdapter(this, imageItems, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        findViewById(R.id.generalize_iv).setOnClickListener(this);
        posterRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        posterRecycler.setHasFixedSize(true);
        posterRecycler.setAdapter(imageAdapter);
        LinearLayout addressLayout = findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);
        richEditorLayout = (RelativeLayout) findViewById(R.id.rich_editor_layout);
        richEditorLayout.setOnClickListener(this);
        richEditor = (RichEditor) findViewById(R.id.rich_editor);
        richEditor.setPlaceholder("请输入活动详情");
        // The editor only displays the content; taps on its layout or text open
        // EditRichTextFormActivity, which returns HTML under request 10201.
        richEditor.setEnabled(false);
        richEditorTv = (TextView) findViewById(R.id.rich_editor_tv);
        richEditorTv.setPadding(0, 10, 0, 20);
        richEditorTv.setOnClickListener(this);
        imageAdapter.notifyDataSetChanged();
        imageAdapter.setOnDeleteListener(new ImageDeleteListener(this));

        // The commission switch stays disabled until a non-zero fee is set, while its layout stays
        // clickable so a tap explains why with a toast.
        generalizeSwitch.setEnabled(false);
        generalizeLayout.setEnabled(true);

        generalizeSwitch.setOnSwitchCheckedListener(new SwitchCheckedListener(this));
        // Makes the agreement name in the hint a link that opens the service agreement page.
        HudongbaUtils.setClickableSpan(this, agreementTv, agreementTv.getText().toString() + " ", "《乐享汇用户服务协议》", v -> {

            HudongbaUtils.openWebDetails(this, WebUrls.dutyUrl, "");
        });
        loadingLayout.setOnReloadListener(new ReloadClickListener2(this));
        // Must run before attachDragHelper, because the helper is handed posterPagerAdapter and
        // that adapter is created here.
        initPosterPager();
        HudongbaUtils.attachDragHelper(posterRecycler, imageItems, imageAdapter, posterPagerAdapter);
        addTextWatchers();
    }

    public void addTextWatchers() {
        // Both money fields get numeric input and their own watchers; the title and limit fields
        // are watched as well.
        generalizeMoneyEt.setInputType(8194);
        generalizeMoneyEt.addTextChangedListener(new AmountTextWatcher(this));

        entryFeeEt.setInputType(8194);
        entryFeeEt.addTextChangedListener(new PriceInputWatcher2(this));

        titleEt.addTextChangedListener(new TitleTextWatcher(this));

        restrictNumEt.addTextChangedListener(new LimitTextWatcher(this));
    }

    public void initPosterPager() {

        // The pager adapter is built on the shared imageItems list, so later changes to that list
        // only need notifyDataSetChanged.
        posterPagerAdapter = new BannerPagerAdapter(this, imageItems);
        posterPager.setAdapter(posterPagerAdapter);
        // 预加载的页面设置为图片数量
        posterPager.setOffscreenPageLimit(imageItems.size());
        // The start page is 1000 times the image count; 3 images start on item 3000, and an empty
        // list starts on item 0.
        posterPager.setCurrentItem(imageItems.size() * 1000);
        dotViews = new ArrayList<>();
        refreshPosterDots();

        posterPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * Auto scroll and the dot row are on only for two or more images; with 0 or 1 image the dots
     * are hidden and scrolling stops.
     */
    public void updatePosterIndicator() {
        if (imageItems.size() > 1) {
            posterIndicator.startAutoScroll();
            pointContainer.setVisibility(View.VISIBLE);
        } else {
            posterIndicator.stopAutoScroll();
            pointContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one 15x15 dot per image with 10 px side margins. The first dot is always drawn as
     * selected, whatever page is showing.
     */
    public void refreshPosterDots() {

        dotViews.clear();
        pointContainer.removeAllViews();
        for (int i = 0; i < imageItems.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(lp);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.home_dot_blue);
            } else {
                iv.setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            pointContainer.addView(iv, lp);
            dotViews.add(iv);
        }
    }


    private void initImagePicker() {

        // The crop frame is as wide as the screen and half as tall; a 1080 px wide display gives a
        // 1080x540 frame, and crops are saved at 750x420.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        int imageWidth = wm.getDefaultDisplay().getWidth();
        int imageHeight = wm.getDefaultDisplay().getHeight();

        // 图片选择器配置
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // Single-select mode; requestImagePick resets the select limit before each pick.
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(imageWidth);
        imagePicker.setFocusHeight(imageWidth / 2);
        imagePicker.setOutPutX(750);
        imagePicker.setOutPutY(420);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // photoPicker sees every result first; the switch below then handles the form's own
            // request codes.
            photoPicker.handleActivityResult(requestCode, resultCode, data);
            //读取返回信息并赋值
            String contentStr, addressName, addressProvice, addressCity, addressDistrictCode, addressDistrict;
            switch (requestCode) {
                // The rich-text result is stored as proContent, and the preview text view is shown
                // only when that content is not blank.
                case 10201://富文本的返回

                    if (data == null) {
                        return;
                    }

                    contentStr = data.getStringExtra("party_content");
                    partyEntity.proContent = contentStr;
                    if (HudongbaUtils.isNotBlank(contentStr)) {
                        richEditorTv.setVisibility(View.VISIBLE);
                    } else {
                        richEditorTv.setVisibility(View.GONE);
                    }
                    richEditor.setHtml(contentStr);
                    break;
                case 20200://活动地址
                    // Result 20023 clears the coordinates and the address text but leaves the
                    // entity's address fields as they were.
                    if (resultCode == 20023) {
                        latitude = 0;
                        longitude = 0;
                        addressTv.setText("");
                        addressTv.setHint("");
                    }
                    // Result 20022 stores the coordinates and district code, marks the event as
                    // offline, and builds the display text.
                    if (resultCode == 20022) {
                        if (data == null) {
                            return;
                        }
                        latitude = data.getDoubleExtra("lat", 0d);
                        longitude = data.getDoubleExtra("lon", 0d);
                        addressProvice = data.getStringExtra("addressProvice");
                        addressCity = data.getStringExtra("addressCity");
                        addressDistrict = data.getStringExtra("addressDistrict");
                        addressName = data.getStringExtra("addressName");
                        addressDistrictCode = data.getStringExtra("locationCode");

                        partyEntity.proLat = latitude;
                        partyEntity.proLng = longitude;
                        partyEntity.proDistrictCode = addressDistrictCode;
                        partyEntity.isOnline = "0";

                        // Strips the province, then the city, then the district from the front of
                        // the place name so they are not shown twice; "ProvCityDistRoad 5" becomes
                        // "Road 5" before the joined prefix is added back.
                        if (addressName.startsWith(addressProvice)) {
                            addressName = addressName.substring(addressProvice.length());
                        }
                        if (addressName.startsWith(addressCity)) {
                            addressName = addressName.substring(addressCity.length());
                        }
                        if (addressName.startsWith(addressDistrict)) {
                            addressName = addressName.substring(addressDistrict.length());
                        }

                        String addressNameStr = joinAddress(addressProvice, addressCity, addressDistrict);
                        addressTv.setText(addressNameStr + addressName);
                        // proAddress is read back from the view, so it holds the space-separated
                        // region prefix plus the stripped name.
                        partyEntity.proAddress = addressTv.getText().toString();
                    }
                    break;
                //报名信息的返回
                case 2020:
                    // Only the returned sign-up field list is copied; the rest of the local entity
                    // is kept.
                    if (data == null) {
                        return;
                    }
                    CreationPartyEntity entity = data.getParcelableExtra("CreationPartyEntity");
                    partyEntity.propertyList.clear();
                    partyEntity.propertyList.addAll(entity.propertyList);
                    break;
                case 2021:
                    if (data == null) {
                        return;
                    }
                    // The whole entity is replaced by the one the shop screen returns, which was
                    // built from the entity sent in onClick; every later read of partyEntity sees
                    // this new object.
                    partyEntity = data.getParcelableExtra("CreationPartyEntity");
                    businessInfoTv.setText(partyEntity.shopName);
                    break;
            }

            // A grid-picker return for request 100 appends the picked images and rebuilds the
            // dots, but only the first returned path is uploaded, with type 1.
            if (resultCode == 1004 && data != null && requestCode == 100) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    addImageView.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                    imageItems.addAll(images);
                    refreshPosterDots();

                    uploadImage(images.get(0).path, 1);
                }
            }
            // A preview return replaces the list with the edited one, for example after deletions,
            // then syncs the grid, the add button, the pager, the dots and auto scroll.
            if (resultCode == 1005 && data != null) {
                //预览图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (requestCode == 101 && images != null) {
                    imageItems.clear();
                    imageItems.addAll(images);
                    imageAdapter.setImages(imageItems);
                    updateAddImageVisibility();

                    posterPagerAdapter.notifyDataSetChanged();
                    refreshPosterDots();

                    imageAdapter.notifyDataSetChanged();

                    updatePosterIndicator();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical province and city are collapsed: ("X", "X", "D") gives "X D", and ("P", "C", "D")
     * gives "P C D".
     */
    public String joinAddress(String province, String city, String district) {

        if (province.equals(city)) {
            return city + " " + district;
        }

        return province + " " + city + " " + district;
    }

    /**
     * With no images the big add button shows; otherwise the grid layout replaces it.
     */
    public void updateAddImageVisibility() {
        if (imageItems.size() > 0) {
            addImageView.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the grid's add cell and opens the source dialog; any other position opens
        // the preview screen with the full list.
        if (position != -1) {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageItems);
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_PERMISSION);
        } else {
            showImageSourceDialog();
        }
    }

    /**
     * The dialog is only shown while the activity is not finishing, but it is returned either way.
     */
    private SelectDialog showSelectDialog(SelectDialog.OnItemSelectListener listener, List<String> data) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, data);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * ImagePickerDialogListener handles the chosen option; its handling is not in this class.
     */
    public void showImageSourceDialog() {
        List<String> data = new ArrayList<>();
        data.add("从手机相册选择");
        data.add("");
        showSelectDialog(new ImagePickerDialogListener(this), data);

    }

    /**
     * Opens a two-option dialog whose choice is handled by LocationSelectDialogListener.
     */
    public void showAddressPicker() {
        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        showSelectDialog(new LocationSelectDialogListener(this), data);

    }

    /**
     * Hides the keyboard first, then shows a bottom popup that reports back to onDateTimeSure with
     * the view ID it was opened for. Both callers pass false for the range flag.
     */
    private void showDateTimePicker(final int viewId, final boolean showTodayFlag, String showDate) {
        DialogUtils.hideSoftInput(this);
        DateTimePopup dateTimePopup = new DateTimePopup(this, v -> onDateTimeSure(viewId, v), showDate);
        if (viewId == R.id.start_time_tv) {
            dateTimePopup.setTitleText("活动开始时间");
        } else {
            dateTimePopup.setTitleText("活动结束时间");
        }
        dateTimePopup.setRangeMode(showTodayFlag);
        dateTimePopup.getBackground().setAlpha(0);
        dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Acts only on the popup's confirm button, whose tag holds the chosen time as "yyyy-MM-dd
     * HH:mm".
     */
    private void onDateTimeSure(int viewId, View v2) {
        if (v2.getId() == R.id.btn_datetime_sure) {
            String confirmDate = (String) v2.getTag();
            switch (viewId) {
                case R.id.start_time_tv://开始
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String curTime = formatter.format(new Date(System.currentTimeMillis()));

                    if (!StringHelper.isBlankOrNull(confirmDate)) {
                        // Rejects the chosen start when isAfterDate(chosen, now) is true, with the
                        // message that the start cannot be earlier than now; otherwise the view,
                        // the entity and startTimeStr are updated together.
                        if (HudongbaUtils.isAfterDate(confirmDate, curTime, "yyyy-MM-dd HH:mm")) {
                            showToast("开始时间不能小于当前时间", Toast.LENGTH_SHORT);
                            return;
                        }
                        try {
                            startTimeTv.setText(confirmDate);
                            partyEntity.startDate = confirmDate;
                            startTimeStr = confirmDate;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                case R.id.end_time_tv://结束
                    try {
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String curTime2 = formatter2.format(new Date(System.currentTimeMillis()));

                        // The first element of the difference is compared with 365: [366,0,0] is
                        // rejected, [365,0,0] passes, and [365,1,0] or [365,0,1] is rejected.
                        long[] dateDiff = HudongbaUtils.getDateDiffParts(partyEntity.startDate, confirmDate);

                        if (dateDiff[0] > 365) {
                            showErrorHint("活动时间不能超过一年");
                            return;
                        } else if ((dateDiff[0] == 365) && (dateDiff[1] > 0 || dateDiff[2] > 0)) {
                            showErrorHint("活动时间不能超过一年");
                            return;
                        }


                        // 结束时间不能比当前时间小
                        if (HudongbaUtils.isAfterDate(confirmDate, curTime2, "yyyy-MM-dd HH:mm")) {
                            showToast("结束时间不能小于当前时间", Toast.LENGTH_SHORT);
                            return;
                        }

                        //如果设置的结束时间在开始时间之后 则进行处理 否则继续让用户选择时间
                        if (!StringHelper.isBlankOrNull(confirmDate)
                                && HudongbaUtils.isAfterDate(partyEntity.startDate, confirmDate, "yyyy-MM-dd HH:mm")) {
                            endTimeTv.setText(confirmDate);
                            partyEntity.endDate = confirmDate;
                            endTimeStr = confirmDate;
                        } else {

                            showToast("结束时间不能小于开始时间", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rich_editor_layout:
            case R.id.rich_editor_tv:
                Intent intent = new Intent(hostActivity, EditRichTextFormActivity.class);
                // The current HTML goes to the editor screen, and its result comes back on request
                // 10201.
                intent.putExtra("party_content", partyEntity.proContent);
                intent.putExtra("rich_from", "3");
                startActivityForResult(intent, 10201);
                startAnimLeftIn();
                break;
            case R.id.address_layout://活动地址
                showAddressPicker();
                break;
            case R.id.add_image:
                DialogUtils.hideSoftInput(this);
                showImageSourceDialog();
                break;
            case R.id.apply_info_layout:
                // The apply-info and shop screens both receive the current entity; their results
                // come back on 2020 and 2021.
                intent = new Intent(hostActivity, CollectApplyInfoActivity.class);
                intent.putExtra("CreationPartyEntity", partyEntity);
                startActivityForResult(intent, 2020);
                startAnimLeftIn();
                break;
            case R.id.business_info_layout:
                intent = new Intent(hostActivity, ShopInfoActivity.class);
                intent.putExtra("CreationPartyEntity", partyEntity);
                startActivityForResult(intent, 2021);
                startAnimLeftIn();
                break;
            case R.id.start_time_tv:
                showDateTimePicker(R.id.start_time_tv, false, startTimeStr);
                break;
            case R.id.end_time_tv:
                // End time needs a start time first, checked from the start text view rather than
                // from the entity.
                if (HudongbaUtils.isBlank(startTimeTv.getText().toString().trim())) {
                    showToast("请先设置开始时间", 1000);
                    return;
                }
                showDateTimePicker(R.id.end_time_tv, false, endTimeStr);
                break;
            case R.id.generalize_iv:
                DialogUtils.showOneButtonLayoutDialog(this, getString(R.string.generalize_tip), "", "", (View.OnClickListener) null);
                break;
            case R.id.charge_iv:
                DialogUtils.showOneButtonLayoutDialog(this, CopywriterHelper.getCopywriter(""), "", "", (View.OnClickListener) null);
                break;
            case R.id.issue:
            case R.id.preview_save:
                //发布或预览报名活动
                if (v.getId() == R.id.issue) {
                    partyEntity.isPreview = "0";
                } else {
                    partyEntity.isPreview = "1";
                }
                publishParty();
                break;
            case R.id.generalize_relatlayout:
                // This layout is enabled only while the commission switch is disabled, so a tap
                // explains the lock; the message depends on hasRetailData.
                if (hasRetailData.equals("0")) {
                    ToastUtils.showToast(this, "仅支持报名费不低于0元的活动");
                } else {
                    ToastUtils.showToast(this, "已有推广数据，不可编辑");
                }
                break;
        }

    }

    /**
     * Checks run in a fixed order and the first failure stops with a hint: posters, title, times,
     * address, limit, fee, commission, details, merchant name and phone; then the ID is set,
     * hidden merchant fields are cleared, and login is checked before submitting.
     */
    public void publishParty() {

        //活动Banner
        if (imageItems.size() <= 0) {
            showErrorHint("活动海报不能为空");
            return;
        }

        // The poster list is sent as a JSON array of each item's url, so a missing url becomes
        // null in the array.
        List<String> imageTemp = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            imageTemp.add(imageItems.get(i).url);
        }
        Gson gson = new Gson();
        partyEntity.carouselImages = gson.toJson(imageTemp);

        //活动名称
        final String titleStr = titleEt.getText().toString().trim();
        if (!HudongbaUtils.isNotBlank(titleStr)) {
            showErrorHint("活动名称不能为空");
            return;
        }
        partyEntity.title = titleStr;

        // 活动开始时间是否为空
        if (HudongbaUtils.isBlank(partyEntity.startDate)) {
            showErrorHint("活动开始时间不能为空");
            return;
        }
        // 开始活动时间不能比当前时间小
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String curTime = formatter.format(new Date(System.currentTimeMillis()));
        // Edit mode skips the not-before-now checks, so an event that has already started can
        // still be saved.
        if (!activityType.equals("2") && HudongbaUtils.isAfterDate(partyEntity.startDate, curTime, "yyyy-MM-dd HH:mm")) {
            showErrorHint("开始时间不能小于当前时间");
            return;
        }

        if (!activityType.equals("2") && HudongbaUtils.isAfterDate(partyEntity.endDate, curTime, "yyyy-MM-dd HH:mm")) {
            showErrorHint("结束时间不能小于当前时间");
            return;
        }

        if (!activityType.equals("2") && HudongbaUtils.isAfterDate(partyEntity.endDate, curTime, "yyyy-MM-dd HH:mm")) {
            showErrorHint("结束时间不能小于当前时间");
            return;
        }

        if (HudongbaUtils.isBlank(partyEntity.endDate)) {
            showErrorHint("活动结束时间不能为空");
            return;
        }
        // Order is checked only after both times are known to be set.
        if (HudongbaUtils.isAfterDate(partyEntity.endDate, partyEntity.startDate, "yyyy-MM-dd HH:mm")) {
            showToast("开始时间不能大于结束时间", 0);
            return;
        }
        if (activityType.equals("5")) {
            partyEntity.templateId = promotionId;
        }

        // 活动地址是否为空
        if (HudongbaUtils.isBlank(addressTv.getText().toString().trim())) {
            showErrorHint("活动地址不能为空");
            return;
        }

        //报名人数限制
        if (restrictState.equals("1")) {
            String limitNum = restrictNumEt.getText().toString().trim();
            if (HudongbaUtils.isNotBlank(limitNum) && joinCount > 0 && Integer.parseInt(limitNum) < joinCount) {
                showErrorHint("已有报名人数大于限制报名人数");
                return;
            }
            if (HudongbaUtils.isBlank(limitNum)) {
                showErrorHint("报名人数限制不能为空");
                return;
            }
            partyEntity.personLimit = limitNum;
        } else {
            partyEntity.personLimit = "0";
        }

        //收费金额
        String price = entryFeeEt.getText().toString().trim();
        // A fee is required only for paid events, but the field text is copied to price in every
        // case.
        if (payType.equals("1") && HudongbaUtils.isBlank(price)) {
            ToastUtils.showToast(CreationApplyPartyActivity.this, "报名费金额不能为空");
            return;

        }
        partyEntity.price = entryFeeEt.getText().toString().trim();
        partyEntity.isPay = payType;

        //推广设置
        if (retailMode == 1) {
            // Example: fee 50 with commission 60 is rejected as higher than the fee. "0" is caught
            // by the text check and "0.00" by the numeric check.
            Double price1 = Double.valueOf(entryFeeEt.getText().toString().trim());
            String retailMoneyStr = generalizeMoneyEt.getText().toString().trim();
            if (retailMoneyStr.equals("0") || !HudongbaUtils.isNotBlank(retailMoneyStr)) {
                ToastUtils.showToast(CreationApplyPartyActivity.this, "佣金金额不可为0");

                return;
            }
            Double retailMoney = Double.valueOf(retailMoneyStr);
            if (price1 < retailMoney) {
                ToastUtils.showToast(CreationApplyPartyActivity.this, "佣金金额不可高于报名费");
                return;
            }
            if (retailMoney <= (double) 0) {
                ToastUtils.showToast(CreationApplyPartyActivity.this, "佣金金额不可为0");
                return;
            }
            partyEntity.retailMoney = retailMoneyStr;
        } else {
            partyEntity.retailMoney = "0";
        }
        //活动介绍
        if (HudongbaUtils.isBlank(partyEntity.proContent)) {
            ToastUtils.showToast(hostActivity, "活动介绍不能为空");
            return;
        }

        //商家资料
        if (HudongbaUtils.isBlank(partyEntity.shopName)) {
            showErrorHint("商家名称不能为空");
            return;
        }

        if (HudongbaUtils.isBlank(partyEntity.shopMobile)) {
            showErrorHint(" 商家联系电话不能为空");
            return;
        }

        // New and copied events send an empty ID, and mode "4" sends the loaded ID; modes "2" and
        // "5" keep whatever ID the entity already holds.
        if (activityType.equals("1") || activityType.equals("3")) {//新建和复制新建时，传ID“”
            partyEntity.promotionId36 = "";
        }
        if (activityType.equals("4")) {
            partyEntity.promotionId36 = promotionId;
        }

        //商家信息未填写时，商家信息为空
        if (partyEntity.isShowShopInfo.equals("0")) {
            partyEntity.shopWechat = "";
            partyEntity.shopDesc = "";
            partyEntity.shopImages = "";
            partyEntity.shopQrCode = "";
            partyEntity.shopAddress = "";
            partyEntity.shopLng = "";
            partyEntity.shopLat = "";
        }
        // A logged-out user is sent to login; LoginSuccessReceiver calls publishParty again once
        // login succeeds.
        if (!HudongbaUtils.isLoggedIn()) {
            ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            return;
        }
        submitPartyEntity(partyEntity);
    }

    final void requestImagePick() {

        // Picking needs both camera and storage permission. If either is missing, permission is
        // requested under REQUEST_PERMISSION and an explanation dialog is shown.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (HudongbaUtils.hasActivityPermissions(this, permissions)) {
            // The picker may only fill the remaining slots: with 2 posters already, at most 3 more
            // can be picked.
            ImagePicker.getInstance().setSelectLimit(maxImageCount - imageItems.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, 100);
        } else {
            HudongbaUtils.requestPermissions(this, REQUEST_PERMISSION, permissions);
            DialogHelper.showJurisdictionDialog(hostActivity, "相机、存储空间权限使用说明", "相机权限用于为您提供拍照相关服务\n存储空间权限用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; if it is granted, the grid picker opens
        // directly, and the explanation dialog is closed either way.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(CreationApplyPartyActivity.this, "权限被禁止，无法打开相机");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, 100);
            }
            DialogHelper.dismissDialog();
        } else {
            // Other request codes belong to photoPicker.
            if (photoPicker != null) {
                photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void uploadImage(String path, int type) {
        // The file at path is sent Base64-encoded together with the path; the callback gets the
        // type value passed in here.
        String imageBase64 = FileBase64Util.encodeFileToBase64(path);
        ImageUploadRequest request = new ImageUploadRequest();
        request.requestImageUpload(path, imageBase64, new PartyImageUploadCallback(this, type));
    }


    public void submitPartyEntity(CreationPartyEntity entity) {
        PartyShareSettingSaveRequest request = new PartyShareSettingSaveRequest();
        // The whole entity is sent in one request, and the reply goes to ShareSettingCallback2.
        request.savePartyShareSettings(entity, new ShareSettingCallback2(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int groupId = group.getId();
        switch (groupId) {
            case R.id.charge_group:
                switch (checkedId) {
                    case R.id.charge_yes:
                        // Paid cannot be chosen when there is commission data, or when editing a
                        // free event that already has sign-ups. Example: edit mode, 3 joined,
                        // free, so the radio is reset to free and a lock hint is shown.
                        if (hasRetailData.equals("1") || (joinCount > 0 && payType.equals("0") && activityType.equals("2"))) {
                            chargeNoRadio.setChecked(true);
                            showEditLockedHint();
                            return;
                        }
                        payType = "1";
                        entryFeeDivision.setVisibility(View.VISIBLE);
                        entryFeeLayout.setVisibility(View.VISIBLE);
                        String entryFeeStr = entryFeeEt.getText().toString().trim();
                        // Turning paid on enables the commission switch only when a fee other than
                        // "0" is already entered and there is no commission data.
                        if (HudongbaUtils.isNotBlank(entryFeeStr) && !entryFeeStr.equals("0")) {
                            if (hasRetailData.equals("0")) {
                                generalizeSwitch.setEnabled(true);
                                generalizeLayout.setEnabled(false);
                            }
                        }
                        break;
                    case R.id.charge_no:
                        DialogUtils.hideSoftInput(this);
                        // The same lock works the other way: an edited paid event with sign-ups
                        // cannot be made free.
                        if (hasRetailData.equals("1") || (joinCount > 0 && payType.equals("1") && activityType.equals("2"))) {
                            chargeYesRadio.setChecked(true);
                            chargeNoRadio.setChecked(false);
                            showEditLockedHint();
                            return;
                        }
                        // Going free clears the fee and disables the commission switch again.
                        entryFeeEt.setText("");
                        payType = "0";
                        entryFeeDivision.setVisibility(View.GONE);
                        entryFeeLayout.setVisibility(View.GONE);
                        generalizeSwitch.setEnabled(false);
                        generalizeLayout.setEnabled(true);
                        break;
                }
                break;
            case R.id.restrict_group:
                switch (checkedId) {
                    case R.id.restrict_no:
                        restrictState = "0";
                        restrictNumLayout.setVisibility(View.GONE);
                        divisionView.setVisibility(View.GONE);
                        break;
                    // Any checked ID other than restrict_no turns the limit on and shows its
                    // input.
                    default:
                        restrictState = "1";
                        restrictNumLayout.setVisibility(View.VISIBLE);
                        divisionView.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    public void showEditLockedHint() {
        // The lock message names sign-up data when there is no commission data, and commission
        // data otherwise.
        if (hasRetailData.equals("0")) {
            showErrorHint("已有报名数据，不可编辑");
        } else {
            showErrorHint("已有推广数据，不可编辑");
        }
    }

    /**
     * 添加默认报名选项
     */
    final void addDefaultJoinOptions() {
        final String textText = "text";
        partyEntity.propertyList.add(new JoinOptionEntity("1", "", textText));
        partyEntity.propertyList.add(new JoinOptionEntity("1", "", textText));
    }

    public void loadPartyDetail(String promotionId) {
        // The request is built with apiTypeCode, which initViews sets from the mode.
        CreationPartyRequest request = new CreationPartyRequest(apiTypeCode);
        request.loadPartyDetail(promotionId, new PartyInfoLoadCallback(this));
    }

    public void loadTemplates() {
        // Loads the default creation data and hands the reply to PartyDefaultLoadCallback.
        CreationPartyRequest2 request = new CreationPartyRequest2();
        request.requestCreationParty(new PartyDefaultLoadCallback(this));
    }

    /**
     * 填充界面数据
     */
    public void restoreFormData() {
        try {
            if (HudongbaUtils.isNotBlank(partyEntity.carouselImages)) {
                // carouselImages holds a JSON array of relative image paths. Each one becomes an
                // item whose url is the raw value and whose path has the image host in front;
                // items are appended to the current list.
                JSONArray base64Array = new JSONArray(partyEntity.carouselImages);
                for (int i = 0; i < base64Array.length(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.url = base64Array.getString(i);
                    imageItem.path = app.api.config.ApiConfig.imageHost + base64Array.getString(i);
                    imageItems.add(imageItem);

                }
            }
            if (imageItems.size() > 0) {
                addImageView.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                imageAdapter.setImages(imageItems);
                posterPagerAdapter.notifyDataSetChanged();
                refreshPosterDots();
                imageAdapter.notifyDataSetChanged();

            }
            updatePosterIndicator();
            titleEt.setText(partyEntity.title);

            // Copies made from an existing event or a template lose their times, so new ones must
            // be chosen.
            if (activityType.equals("3") || activityType.equals("5")) {
                partyEntity.startDate = "";

                partyEntity.endDate = "";

            } else {
                startTimeTv.setText(partyEntity.startDate);
                endTimeTv.setText(partyEntity.endDate);
                startTimeStr = partyEntity.startDate;
                endTimeStr = partyEntity.endDate;
            }


            // A personLimit of "0" means no limit; any other value turns the limit radio on and
            // fills the number.
            if (!partyEntity.personLimit.equals("0")) {
                restrictState = "1";
                restrictYesRadio.setChecked(true);
                restrictNumLayout.setVisibility(View.VISIBLE);
                divisionView.setVisibility(View.VISIBLE);
                restrictNumEt.setText(partyEntity.personLimit + "");
            } else {
                restrictState = "0";
                restrictNumLayout.setVisibility(View.GONE);
                divisionView.setVisibility(View.GONE);
                restrictNoRadio.setChecked(true);
            }

            if (HudongbaUtils.isNotBlank(partyEntity.proContent)) {
                richEditorTv.setVisibility(View.VISIBLE);
                richEditor.setHtml(partyEntity.proContent);
            } else {
                richEditorTv.setVisibility(View.GONE);
            }

            // Mode "5" skips the fee, commission, address and merchant restore and instead blanks
            // the merchant fields and hides merchant info.
            if (!activityType.equals("5")) {
                if (partyEntity.isPay.equals("0")) {
                    chargeNoRadio.setChecked(true);
                    entryFeeLayout.setVisibility(View.GONE);
                    entryFeeDivision.setVisibility(View.GONE);
                    generalizeLayout.setEnabled(true);
                } else {
                    chargeYesRadio.setChecked(true);
                    entryFeeLayout.setVisibility(View.VISIBLE);
                    entryFeeDivision.setVisibility(View.VISIBLE);
                    entryFeeEt.setText(partyEntity.price);
                    generalizeSwitch.setEnabled(true);
                    generalizeLayout.setEnabled(false);
                }
                // join must be numeric text; joinCount and hasRetailData then feed the lock checks
                // in onCheckedChanged and publishParty.
                joinCount = Integer.parseInt(partyEntity.join);
                hasRetailData = partyEntity.hasRetailData;
                if (activityType.equals("2")) {
                    // In edit mode, a paid event with sign-ups gets a fee field that cannot be
                    // focused.
                    if (joinCount > 0 && partyEntity.isPay.equals("1")) {
                        entryFeeEt.setFocusable(false);
                        entryFeeEt.setFocusableInTouchMode(false);
                        entryFeeEt.setTextColor(Color.parseColor(""));
                    } else {
                        entryFeeEt.setFocusable(true);
                        entryFeeEt.setFocusableInTouchMode(true);
                        entryFeeEt.setTextColor(Color.parseColor(""));
                    }
                    // A commission of "0" or blank means commission is off; any other value turns
                    // the switch on and shows the amount.
                    if (partyEntity.retailMoney.equals("0") || !HudongbaUtils.isNotBlank(partyEntity.retailMoney)) {
                        generalizeSwitch.setChecked(false);
                        retailMode = 0;
                        generalizeMoneyLayout.setVisibility(View.GONE);
                    } else {
                        generalizeSwitch.setChecked(true);
                        generalizeMoneyEt.setText(partyEntity.retailMoney);
                        retailMode = 1;
                        generalizeMoneyLayout.setVisibility(View.VISIBLE);
                    }
                    // Commission data locks the switch on, forces retailMode to 1, and freezes
                    // both the commission and fee fields.
                    if (partyEntity.hasRetailData.equals("1")) {
                        generalizeSwitch.setEnabled(false);
                        generalizeLayout.setEnabled(true);
                        generalizeMoneyEt.setEnabled(false);
                        entryFeeEt.setFocusable(false);
                        entryFeeEt.setFocusableInTouchMode(false);
                        retailMode = 1;
                        generalizeSwitch.setChecked(true);
                        generalizeMoneyEt.setTextColor(Color.parseColor(""));
                        entryFeeEt.setTextColor(Color.parseColor(""));
                    }
                }
                payType = partyEntity.isPay;
                // For online events the address text is set and the coordinates are not restored;
                // offline events restore the address and coordinates.
                if ("1".equals(partyEntity.isOnline)) {
                    addressTv.setText("");
                } else {
                    addressTv.setText(partyEntity.proAddress);
                    latitude = partyEntity.proLat;
                    longitude = partyEntity.proLng;
                }
                if (HudongbaUtils.isNotBlank(partyEntity.shopName)) {
                    businessInfoTv.setText(partyEntity.shopName);
                }
            } else {
                partyEntity.shopName = "";
                partyEntity.shopMobile = "";
                partyEntity.shopLat = "";
                partyEntity.shopLng = "";
                partyEntity.shopAddress = "";
                partyEntity.shopQrCode = "";
                partyEntity.shopImages = "";
                partyEntity.shopDistrictCode = "";
                partyEntity.shopDesc = "";
                partyEntity.isShowContent = "";
                partyEntity.isShowShopInfo = "0";

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    protected void leftClick() {
        handleExit();
    }

    public void handleExit() {

        // Edit and mode "4" always ask before leaving. Other modes leave without asking only when
        // images, title, start time, address and limit are all empty.
        if (activityType.equals("2") || activityType.equals("4")) {
            DialogUtils.showNoTitleTwoButtonDialog(this, "活动内容已修改，是否保存？", "", "", new PreviewClickListener3(this), this::onSaveClick);
        } else {
            String titleStr = titleEt.getText().toString().trim();
            String restrict = restrictNumEt.getText().toString().trim();
            if (imageItems.size() <= 0 && !HudongbaUtils.isNotBlank(titleStr) && !HudongbaUtils.isNotBlank(partyEntity.startDate) && !HudongbaUtils.isNotBlank(partyEntity.proAddress) && !HudongbaUtils.isNotBlank(restrict)) {
                finishAnimRightOut();

            } else {
                DialogUtils.showNoTitleTwoButtonDialog(this, "活动还没保存，是否进行保存？", "", "", new PreviewButtonClickListener(this), this::onDiscardClick);
            }
        }
    }

    /**
     * Both dialog buttons finish the screen in the same way.
     */
    private void onSaveClick(View v1) {
        finishAnimRightOut();
    }

    private void onDiscardClick(View v1) {
        finishAnimRightOut();
    }

    /**
     * Registered in initViews; on the login-success action it runs the full publishParty checks
     * again.
     */
    class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //发布出去
            if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
                CreationApplyPartyActivity.this.publishParty();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initViews, then hides, empties and destroys the rich
        // editor's web view.
        unregisterReceiver(loginReceiver);

        if (null != richEditor) {
            richEditor.setVisibility(View.GONE);
            richEditor.removeAllViews();
            richEditor.destroy();
        }

    }

}
