/*
 * Drives a form for creating or editing a lottery event. It collects poster images, a title, a
 * draw mode (at a set time or at a participant count), a prize list, a prize delivery mode,
 * rich-text details and shop info into partyEntity, and submit() validates them and sends the
 * entity through ShareSettingRequest. The launch extra "type" chooses the flow: "1" starts blank
 * and loads a config, while "2" to "5" load an existing detail by promotionId, and fillFromEntity
 * copies a loaded entity into the views. Child screens return through onActivityResult, which
 * merges their results into partyEntity, selectedImages, partyImages and prizeList. For type "2",
 * edits are locked once joinCount is not "0".
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.OrganizerInfoRequest;
import app.api.service.result.entity.BaseSingleEntity;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.image.CropImageActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.GenericWheelPopup;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.adapter.BannerPagerAdapter;
import com.belnevex.pro.hudongba.adapter.ImagePickerAdapter;
import com.belnevex.pro.hudongba.adapter.JinpaiAdapter;
import com.belnevex.pro.hudongba.adapter.PrizeAdapter;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.JinpaiEntity;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;
import com.belnevex.pro.hudongba.entity.PrizeListEntity;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.CreationPartyRequest;
import com.belnevex.pro.hudongba.request.CreationPartyRequest2;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.request.ShareSettingRequest;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.AutoScrollHandler;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreationLotteryPartyActivity extends BaseActivity implements View.OnClickListener, ImageGridAdapter.OnImageClickListener {
    ImagePicker imagePicker;
    LoadingLayout loadingLayout;
    LinearLayout llContent;
    CreationPartyEntity partyEntity;


   List<ImageView> posterDots;
    BannerPagerAdapter posterPagerAdapter;

    private PhotoPickHelper photoPicker;
    private int posterCount = 1;
    /**
     * Participant count as a string, copied from the loaded entity. Any value other than "0"
     * together with type "2" locks the draw, prize and delivery settings.
     */
    String joinCount = "0";
    private TextView lotteryWayTv, lotteryWayTimeTv,
            provideTypeTv, awardsNameTv, awardsNumTv,
            issueView, lotteryPersonTv, selectQrcodeTv;
    TextView titleNumTv, partyNumTv;

    private EditText titleEt, awardsNameEt, partyEt;
    EditText awardsNumEt, lotteryPersonEt;

    private LinearLayout lotteryWayTimeLayout, lotteryPersonLayout;
    ImagePickerAdapter partyAdapter;
    ArrayList<ImageItem> partyImages;
    ArrayList<ImageItem> selectedImages;// 添加的图片集合
    String activityType = "1";
    private TextView previewSaveTv;

    private SwitchButton friendSwitch;
    ImageGridAdapter posterAdapter;
    private ScrollGridView jinpaiGridView;
    private TextView jinpaiTitleTv;
    private TextView jinpaiPayTv;
    private LinearLayout jinpaiBgLayout;

    String promotionId;
    private ImageView addImage;
    String imagePath;
    UpLoadImageEntity prizeImage;
    private UpLoadImageEntity prizeImageEntity;
    private RecyclerView partyRecy;
    private RecyclerView posterRecy;
    private LinearLayout addLayout;
    private AutoScrollHandler posterBanner;
    /**
     * Request code for CropImageActivity. onActivityResult reads the cropped file path from its
     * "path" extra.
     */
    private final int REQUEST_CROP_IMAGE = 1013;
    /**
     * Fixed camera output file, recreated by showPhotoOptions and deleted after a crop result has
     * been uploaded.
     */
    private File cameraFile;
    private NestedScrollView scrollView;
    String lotteryType = "1";
    private ViewGroup posterPoint;
    private boolean pending = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new LotteryBannerHandler(this);
    private RelativeLayout friendLayout;
    private List<BaseSingleEntity> openWayOptions = new ArrayList<>();
    private List<BaseSingleEntity> provideTypeOptions = new ArrayList<>();
    private TextView addPrizeTv;
    private DragSortListView prizeListView;
    private TextView agreementHint;
    private RichEditor richEditor;
    private RelativeLayout richEditorLayout;
    private TextView richEditorTv;
    private View provideTypeEt;

    /**
     * Draw mode: 1 draws at openDate and 2 draws at a participant count. It matches the ids "1"
     * and "2" in openWayOptions and is parsed from them in onOpenWayPicked.
     */
    private int openWay = 1;
    /**
     * Prize delivery mode, either 1 or 3, matching the ids in provideTypeOptions. Mode 1 makes
     * submit() require a shop address.
     */
    private int sendWay = 1;
    /**
     * Category sent with detail requests. initView sets it before any loadActivityDetail call:
     * "2310" for template type "5", otherwise "2204".
     */
    private String categoryId = "2204";
    private View rootView;
    TextView businessInfoTv;
    Activity activity;
    PrizeAdapter prizeAdapter;
    List<PrizeListEntity> prizeList;
    private List<JoinOptionEntity> joinOptions;
    /**
     * Poster cap, given to the poster grid adapter and used to compute the remaining picker limit
     * in checkCameraPermission.
     */
    int maxPosterCount = 5;
    private int maxPartyImages = 30;
    String type;
    /**
     * Last accepted draw time in "yyyy-MM-dd HH:mm" form, used as the time picker's default. It is
     * empty until onTimeSure or fillFromEntity sets it.
     */
    private String openDate = "";
    /**
     * Maximum number of prize rows. It is re-read from the copywriter config on every add-prize
     * click and falls back to "10".
     */
    private String prizeLimit = "10";
    private String goodsId;
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> extraParams = new HashMap<>();
    private int currentIndex = 0;
    private int lastX = 0;
    private int lastY = 0;
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(CreationLotteryPartyActivity.this, getResources().getColor(R.color.white), 0);
        // Asks for dark status-bar icons so they stay visible on the white bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The inflated root is kept because the wheel and date popups use it as their anchor.
        rootView = LayoutInflater.from(CreationLotteryPartyActivity.this).inflate(R.layout.activity_creation_lottery_party, null);
        setContentView(rootView);
        joinOptions = new ArrayList<>();
        initImagePicker();
        photoPicker = new PhotoPickHelper(this);
        initView();
    }

    private void initView() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("publish.action");
        actionReceiver = new ActionReceiver();
        // The receiver is registered with a broadcast permission, so only senders holding it reach
        // ActionReceiver. onDestroy unregisters it.
        registerReceiver(actionReceiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null);
        activity = this;
        partyEntity = new CreationPartyEntity();
        // getExtras() is dereferenced directly, so launchers must always supply extras. "type"
        // defaults to "1" and "promotionId36" to an empty string.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type", "1");
        promotionId = bundle.getString("promotionId36", "");

        issueView = findViewById(R.id.issue);
        issueView.setOnClickListener(this);
        previewSaveTv = findViewById(R.id.preview_save);

        scrollView = findViewById(R.id.scrollView);
        previewSaveTv.setOnClickListener(this);
        // 开奖方式
        openWayOptions.add(new BaseSingleEntity("1", "按设定时间自动开奖"));
        openWayOptions.add(new BaseSingleEntity("2", "满设定人数自动开奖"));
        // 中奖后的领奖方式
        provideTypeOptions.add(new BaseSingleEntity("1", "中奖者到店领奖"));
        provideTypeOptions.add(new BaseSingleEntity("3", "中奖者联系商家领奖"));
        TextView collectTV = findViewById(R.id.collect_tv);
        collectTV.setText("抽奖信息填写");
        prizeImage = new UpLoadImageEntity();
        prizeImageEntity = new UpLoadImageEntity();
        partyImages = new ArrayList<>();
        selectedImages = new ArrayList<>();
        loadingLayout = findViewById(R.id.layout_loading);
        addPrizeTv = findViewById(R.id.tv_add_prize);
        addPrizeTv.setOnClickListener(this);
        prizeListView = findViewById(R.id.add_lottery_list);
        llContent = findViewById(R.id.ll);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // callback.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new LotteryScrollListener(this));
        }
        prizeList = new ArrayList<>();


        // Template launches carry the template id in promotionId, and it is copied into templateId
        // again in submit().
        if (type.equals("5")) {
            partyEntity.templateId = promotionId;
            categoryId = "2310";
        } else {
            categoryId = "2204";
        }

        // A new event starts with one prize row: empty name and count, the default prize image
        // path and sendWay "1". The adapter gets joinCount and type so it can decide whether rows
        // are editable.
        if (type.equals("1")) {
            loadConfig(type);

            PrizeListEntity entity = new PrizeListEntity();
            entity.name = "";
            entity.image = "";
            entity.totalNum = "";
            entity.sendWay = "1";
            entity.image = "/example_common/upload/image/201909/21/10/1569034495027.png";
            prizeList.clear();
            prizeList.add(entity);
            prizeAdapter = new PrizeAdapter(prizeList, activity, joinCount, type);
            prizeListView.setAdapter(prizeAdapter);

            prizeAdapter.setOnItemClickListener(new FormItemClickListener(this));
        } else if (type.equals("2")) {
            // 编辑
            loadActivityDetail(promotionId);
            previewSaveTv.setVisibility(View.GONE);
            issueView.setText("保存");
        } else if (type.equals("3") || type.equals("4")) {
            // Types "3" and "4" load an existing event too; fillFromEntity later clears the draw
            // settings for "3" and "5".
            loadActivityDetail(promotionId);

        } else if (type.equals("5")) {
            loadActivityDetail(promotionId);
        }

        // Types "1", "3" and "5" produce a new event and get the create title; "2" and "4" get the
        // edit title.
        if (type.equals("1") || type.equals("3") || type.equals("5")) {
            initTitleBar("", "创建抽奖活动", "");
        } else {
            initTitleBar("", "编辑抽奖活动", "");
        }

        posterRecy = findViewById(R.id.poster_recy);
        addImage = findViewById(R.id.add_image);
        addImage.setOnClickListener(this);
        addLayout = findViewById(R.id.add_layout);
        posterVp = findViewById(R.id.poster_vp);
        // The auto-scroll helper drives posterVp. updatePosterIndicator starts it only when more
        // than one poster exists.
        posterBanner = new AutoScrollHandler(posterVp);
        posterPoint = findViewById(R.id.poster_point);

        titleEt = findViewById(R.id.title_et);
        titleNumTv = findViewById(R.id.title_num);
        selectQrcodeTv = findViewById(R.id.select_qrcode);

        agreementHint = findViewById(R.id.agreement_hint);

        lotteryPersonLayout = findViewById(R.id.lottery_person_layout);
        lotteryPersonEt = findViewById(R.id.lottery_person_et);

        provideTypeEt = findViewById(R.id.provide_type_et);
        lotteryPersonTv = findViewById(R.id.lottery_person_tv);
        lotteryPersonTv.setOnClickListener(this);

        friendLayout = findViewById(R.id.friend_relatlayout);
        friendLayout.setOnClickListener(this);
        // Starts disabled; fillFromEntity enables it only in locked edit mode, so a tap then shows
        // the cannot-edit toast.
        friendLayout.setEnabled(false);
        findViewById(R.id.lottery_way_layout).setOnClickListener(this);
        findViewById(R.id.provide_type_layout).setOnClickListener(this);
        findViewById(R.id.apply_info_layout).setOnClickListener(this);
        findViewById(R.id.business_info_layout).setOnClickListener(this);
        businessInfoTv = findViewById(R.id.business_info);
        findViewById(R.id.friend_iv).setOnClickListener(this);

        provideTypeTv = findViewById(R.id.provide_type_tv);
        findViewById(R.id.friend_layout).setVisibility(View.VISIBLE);
        lotteryWayTv = findViewById(R.id.lottery_way_tv);
        lotteryWayTimeTv = findViewById(R.id.lottery_way_time_tv);
        lotteryWayTimeLayout = findViewById(R.id.lottery_way_time_layout);
        lotteryWayTimeLayout.setOnClickListener(this);

        awardsNumTv = findViewById(R.id.awards_num_tv);
        awardsNumTv.setOnClickListener(this);
        findViewById(R.id.awards_layout).setOnClickListener(this);

        addPartyIv = findViewById(R.id.add_party_iv);
        addPartyIv.setOnClickListener(this);
        awardsNameEt = findViewById(R.id.awards_name_et);
        awardsNameTv = findViewById(R.id.awards_name_tv);
        awardsNameTv.setOnClickListener(this);
        partyEt = findViewById(R.id.party_et);
        partyNumTv = findViewById(R.id.party_tv_num);
        awardsNameLength = findViewById(R.id.awards_name_length);
        awardsNumEt = findViewById(R.id.awards_num);
        friendSwitch = findViewById(R.id.switch_friend);
        awardsTv = findViewById(R.id.awards_tv);
        awardsIv = findViewById(R.id.awards_iv);

        // The poster grid and the pager share the selectedImages list, so both must be refreshed
        // whenever it changes.
        posterAdapter = new ImageGridAdapter(this, selectedImages, maxPosterCount);
        partyRecy = findViewById(R.id.party_recy);
        posterRecy.setLayoutManager(new GridLayoutManager(this, 3));
        posterRecy.setHasFixedSize(true);
        posterRecy.setAdapter(posterAdapter);
        posterAdapter.setOnItemClickListener(this);

        richEditorLayout = findViewById(R.id.rich_editor_layout);
        richEditorLayout.setOnClickListener(this);
        richEditor = findViewById(R.id.rich_editor);
        richEditor.setPlaceholder("请输入活动详情");
        // The inline editor is display only. Taps on its layout or label open
        // EditRichTextFormActivity, and the HTML comes back under request code 10201.
        richEditor.setEnabled(false);
        richEditorTv = findViewById(R.id.rich_editor_tv);
        richEditorTv.setPadding(0, 10, 0, 20);
        richEditorTv.setOnClickListener(this);

        posterAdapter.notifyDataSetChanged();

        posterAdapter.setOnDeleteListener(new ImageRemoveListener(this));
        friendSwitch.setOnSwitchCheckedListener(new AllowHelpSwitchListener(this));

        partyRecy.setLayoutManager(new LinearLayoutManager(this));
        partyAdapter = new ImagePickerAdapter(this, partyImages);
        partyRecy.setAdapter(partyAdapter);
        partyRecy.setNestedScrollingEnabled(false);
        partyAdapter.notifyDataSetChanged();
        partyAdapter.setItemListener(new ImagePreviewListener(this));
        partyAdapter.setDeleteListener(new ItemDeleteListener(this));

        CreationLotteryPartyActivity activity = this;
        // Makes the agreement title inside the hint clickable; a tap opens the service agreement
        // page through onAgreementClick.
        HudongbaUtils.setClickableSpan(CreationLotteryPartyActivity.this, agreementHint, agreementHint.getText().toString() + " ", "《示例平台用户服务协议》", view -> activity.onAgreementClick(view));
        loadingLayout.setOnReloadListener(new LoadingReloadListener(this));
        // Runs before any result from CollectApplyInfoActivity, whose returned list replaces these
        // defaults.
        addDefaultProperties();
        // Must run before attachDragHelper, because posterPagerAdapter is created in initPoster
        // and would otherwise be passed as null.
        initPoster();
        HudongbaUtils.attachDragHelper(posterRecy, selectedImages, posterAdapter, posterPagerAdapter);
        addTextWatchers();

        initJinpai();
    }

    private void onAgreementClick(View view) {
        HudongbaUtils.openWebDetails(this, WebUrls.dutyUrl, "");
    }

    /**
     * Fills the membership promotion panel from the JSON copywriter entry "app_cj_huiyuan". If
     * that entry is blank it returns early, leaving the grid empty and goodsId unset;
     * applyVipLevel separately decides whether the panel shows.
     */
    private void initJinpai() {
        jinpaiBgLayout = findViewById(R.id.ll_jinpai_bg);
        jinpaiTitleTv = findViewById(R.id.tv_jinpai_title);
        jinpaiPayTv = findViewById(R.id.tv_jinpai_pay);
        jinpaiBgLayout.setOnClickListener(this);
        jinpaiPayTv.setOnClickListener(this);
        jinpaiGridView = findViewById(R.id.jinpai_gridView);
        String copyCopywriter = CopywriterConfig.getCopywriter("app_cj_huiyuan");
        if (HudongbaUtils.isNullOrEmpty(copyCopywriter)) {
            return;
        }
        JinpaiEntity entity = new Gson().fromJson(copyCopywriter, JinpaiEntity.class);
        JinpaiAdapter mAdapter = new JinpaiAdapter(activity, entity.getDescList());
        jinpaiGridView.setAdapter(mAdapter);
        jinpaiPayTv.setText(entity.getButton());
        jinpaiTitleTv.setText(entity.getTitle());
        goodsId = entity.getGoodsId();
    }

    /**
     * Attaches a watcher to each editable field: title, prize name, details text, prize count and
     * participant count.
     */
    public void addTextWatchers() {
        titleEt.addTextChangedListener(new TitleWatcher(this));
        awardsNameEt.addTextChangedListener(new AwardsNameWatcher(this));
        partyEt.addTextChangedListener(new PartyTextWatcher(this));
        awardsNumEt.addTextChangedListener(new LotteryNumberWatcher(this));
        lotteryPersonEt.addTextChangedListener(new LotteryAmountWatcher(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add_image:
                pickImage();
                break;
            case R.id.add_party_iv:
                // Hard cap of 30 detail images; the same limit is stored in maxPartyImages.
                if (partyImages.size() >= 30) {
                    ToastUtils.showToast(this, "活动详情图片最多选30张");
                    return;
                }
                DialogUtils.hideSoftInput(this);
                // Each pick is limited to 9 images or to the remaining room, whichever is smaller.
                // With 25 images held, 30 - 25 = 5 may be picked; with 10 held, 20 remain, so the
                // limit is 9.
                if (maxPartyImages - partyImages.size() >= 9) {
                    showPhotoOptions(v, "1", 9, true);
                } else {
                    showPhotoOptions(v, "1", maxPartyImages - partyImages.size(), true);
                }
                break;
            case R.id.awards_layout:
                // Same lock rule as elsewhere: an edit (type "2") with any participants cannot
                // change the prize image.
                if (!joinCount.equals("0") && type.equals("2")) {
                    showToast("已有报名数据，不可编辑", 0);
                    return;
                } else {
                    // Tag "2" marks a single prize-image pick for LotteryImagePickCallback; tag
                    // "1" marks detail images.
                    showPhotoOptions(v, "2", 1, false);
                }
                break;
            case R.id.business_info_layout:
                intent = new Intent(activity, ShopInfoActivity.class);
                intent.putExtra("CreationPartyEntity", partyEntity);
                // Tells the shop screen whether an address is needed, using the delivery mode as
                // text, for example "1".
                intent.putExtra("needAddress", String.valueOf(sendWay));
                // The shop screen returns a whole CreationPartyEntity under 2021, and
                // onActivityResult replaces partyEntity with it.
                startActivityForResult(intent, 2021);
                startAnimLeftIn();
                break;
            case R.id.apply_info_layout:
                intent = new Intent(activity, CollectApplyInfoActivity.class);
                intent.putExtra("CreationPartyEntity", partyEntity);
                intent.putExtra("title", "抽奖信息填写");
                // The collect-info screen returns under 2020, and only its propertyList is merged
                // back.
                startActivityForResult(intent, 2020);
                startAnimLeftIn();
                break;
            case R.id.friend_iv:
                DialogUtils.showOneButtonLayoutDialog(this, "开启后，参与者每成功邀请一位好友抽奖，增加一倍中奖概率。\n可极大刺激参与者分享活动", "好友助力", "我知道了", null);
                break;
            case R.id.preview_save:
            case R.id.issue:
                // Publish and preview share one path; only the click statistic and isPreview ("0"
                // publish, "1" preview) differ.
                if (v.getId() == R.id.issue) {
                    // 发布点击量统计
                    HudongbaUtils.trackClick("创建抽奖活动-【立即发布】点击量");
                    partyEntity.isPreview = "0";
                } else {
                    // 预览统计点击量
                    HudongbaUtils.trackClick("创建抽奖活动-【预览并保存】点击量");
                    partyEntity.isPreview = "1";
                }
                submit();
                break;
            case R.id.lottery_way_layout:
                if (!joinCount.equals("0") && type.equals("2")) {
                    showToast("已有报名数据，不可编辑", 0);
                    return;
                } else {
                    DialogUtils.hideSoftInput(this);
                    if (openWayOptions == null || openWayOptions.size() <= 0) {
                        return;
                    }
                    CreationLotteryPartyActivity activity = this;
                    GenericWheelPopup openWayWheel = new GenericWheelPopup<>(this, openWayOptions, view -> activity.onOpenWayPicked(view));
                    openWayWheel.setTitle("开奖方式");
                    // Preselects the wheel entry for the current mode, so any openWay other than 1
                    // shows the count option.
                    if (openWay == 1) {
                        openWayWheel.selectEntity(openWayOptions.get(0));
                    } else {
                        openWayWheel.selectEntity(openWayOptions.get(1));
                    }
                    openWayWheel.showAtBottom(rootView);
                }
                break;
            case R.id.provide_type_layout:
                if (!joinCount.equals("0") && type.equals("2")) {
                    showToast("已有报名数据，不可编辑", 0);
                    return;
                } else {
                    DialogUtils.hideSoftInput(this);
                    if (provideTypeOptions == null || provideTypeOptions.size() <= 0) {
                        return;
                    }
                    CreationLotteryPartyActivity activity = this;
                    GenericWheelPopup wheelPicker = new GenericWheelPopup<>(this, provideTypeOptions, view -> activity.onSendWayPicked(view));
                    wheelPicker.setTitle("发放奖品方式");
                    // sendWay 1 preselects index 0 and any other value (3) preselects index 1.
                    if (sendWay == 1) {
                        wheelPicker.selectEntity(provideTypeOptions.get(0));
                    } else {
                        wheelPicker.selectEntity(provideTypeOptions.get(1));
                    }
                    wheelPicker.showAtBottom(rootView);
                }
                break;
            case R.id.lottery_way_time_layout:
                if (!joinCount.equals("0") && type.equals("2")) {
                    showToast("已有报名数据，不可编辑", 0);
                    return;
                } else {
                    // Single date mode, opened at the last chosen time.
                    showTimePicker(false, openDate);
                }
                break;
            case R.id.rich_editor_layout:
            case R.id.rich_editor_tv:
                intent = new Intent(activity, EditRichTextFormActivity.class);
                intent.putExtra("party_content", partyEntity.proContent);
                intent.putExtra("rich_from", "3");
                startActivityForResult(intent, 10201);
                startAnimLeftIn();
                break;
            // These read-only mirror views only show the lock toast; when unlocked they do
            // nothing.
            case R.id.awards_num_tv:
            case R.id.awards_name_tv:
            case R.id.lottery_person_tv:
            case R.id.friend_relatlayout:
                if (!joinCount.equals("0") && type.equals("2")) {
                    showToast("已有报名数据，不可编辑", 0);
                    return;
                }
                break;
            case R.id.tv_add_prize:
                if (!joinCount.equals("0") && type.equals("2")) {
                    showToast("已有报名数据，不可编辑", 0);
                    return;
                }
                // The limit comes from config on each click. Integer.valueOf below throws on a
                // non-numeric config value.
                prizeLimit = CopywriterConfig.getCopywriter("app_choujiang_shuliang");
                if (HudongbaUtils.isNullOrEmpty(prizeLimit)) {
                    prizeLimit = "10";
                }

                // Adding is refused once the new row would exceed the limit: with limit 10 and 10
                // rows, 11 > 10 shows the toast.
                if (prizeList.size() + 1 > Integer.valueOf(prizeLimit)) {
                    ToastUtils.showCenterToast(activity, "奖品数量已经达到最大");
                    return;
                }
                // The new row gets the default prize image and sendWay "1"; submit() later
                // overwrites sendWay on all rows.
                prizeAdapter.addItem("", "", "/example_common/upload/image/201909/21/10/1569034495027.png", "1");

                break;
            case R.id.tv_jinpai_pay:
                HudongbaUtils.trackClick("创建抽奖活动-会员引导弹窗【立即开通】点击量");
                // Opens the membership payment page for goodsId, which initJinpai read from
                // config.
                HudongbaUtils.openWebDetails(activity,
                        ApiConfig.wwwRealm + "/pages/vipPayConfirm?sales=choujiang_fabu_opennow&goodsId=" + goodsId,
                        "successzqb");
                break;
            default:
                break;
        }
    }

    /**
     * Called from the draw-mode wheel. The chosen BaseSingleEntity arrives as the view tag and its
     * numeric object_id becomes openWay. Id "1" shows the time row and hides the count row; any
     * other id does the reverse.
     */
    private void onOpenWayPicked(View view) {
        lotteryPersonEt.setFocusableInTouchMode(true);
        lotteryPersonEt.requestFocus();

        BaseSingleEntity baseSingleEntity = (BaseSingleEntity) view.getTag();
        openWay = Integer.parseInt(baseSingleEntity.object_id);
        lotteryWayTv.setText(baseSingleEntity.object_desc);
        if (baseSingleEntity.object_id.equals("1")) {
            lotteryPersonLayout.setVisibility(View.GONE);
            lotteryWayTimeLayout.setVisibility(View.VISIBLE);
        } else {
            lotteryPersonLayout.setVisibility(View.VISIBLE);
            lotteryWayTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the delivery wheel; it stores the tag's object_id as sendWay and shows its
     * label. Focus is moved to the hidden provideTypeEt placeholder.
     */
    private void onSendWayPicked(View view) {
        provideTypeEt.setFocusableInTouchMode(true);
        provideTypeEt.requestFocus();
        BaseSingleEntity baseSingleEntity = (BaseSingleEntity) view.getTag();
        sendWay = Integer.parseInt(baseSingleEntity.object_id);
        provideTypeTv.setText(baseSingleEntity.object_desc);
    }

    /**
     * Validates in a fixed order and stops at the first failure with a hint: posters, title, draw
     * time or count, prize names, prize counts, details, shop address (delivery mode 1 only), shop
     * name and shop mobile. It then fills the remaining entity fields and either opens login or
     * sends the entity.
     */
    public void submit() {
        if (selectedImages.size() <= 0) {
            showErrorHint("活动海报不能为空");
            return;
        }

        // Only the server-side url of each poster is sent, serialised as a JSON string array.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            images.add(selectedImages.get(i).url);
        }
        Gson gson = new Gson();
        partyEntity.carouselImages = gson.toJson(images);

        String title = titleEt.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(title)) {
            partyEntity.title = title;
            partyEntity.openWay = String.valueOf(openWay);
            if (openWay == 1) {
                // openDate is set only through onTimeSure or fillFromEntity, so a new time-mode
                // event must pick a time first.
                if (HudongbaUtils.isBlank(partyEntity.openDate)) {
                    showErrorHint("开奖时间不能为空");
                    return;
                }
                // The current time uses minute precision to match the picker's "yyyy-MM-dd HH:mm"
                // format.
                String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));

                // Uses the same isAfterDate check as onTimeSure. Edit type "2" skips it so an
                // existing event can still be saved.
                if (!type.equals("2") && HudongbaUtils.isAfterDate(partyEntity.openDate, currentDate, "yyyy-MM-dd HH:mm")) {
                    showErrorHint("开奖时间不能小于当前时间");
                    return;
                }
            } else {
                // Count mode stores the trimmed text as openLimit without parsing it.
                String lotteryNum = lotteryPersonEt.getText().toString().trim();
                if (HudongbaUtils.isBlank(lotteryNum)) {
                    showErrorHint("开奖人数不能为空");
                    return;
                }
                partyEntity.openLimit = lotteryNum;
            }

            // All prize names are checked before any counts, so a missing name is reported first
            // even when a count is also missing.
            for (int i = 0; i < prizeList.size(); i++) {
                if (HudongbaUtils.isNullOrEmpty(prizeList.get(i).name)) {
                    showErrorHint("奖品名称不能为空");
                    return;
                }
            }
            for (int i = 0; i < prizeList.size(); i++) {
                if (HudongbaUtils.isNullOrEmpty(prizeList.get(i).totalNum)) {
                    showErrorHint("奖品份数不能为空");
                    return;
                }
            }
            // The one screen-wide delivery mode is written onto every prize row.
            for (int i = 0; i < prizeList.size(); i++) {
                prizeList.get(i).sendWay = String.valueOf(sendWay);
            }

            // The entity holds the same list object the prize adapter edits.
            partyEntity.prizeList = prizeList;

            if (HudongbaUtils.isBlank(partyEntity.proContent)) {
                ToastUtils.showToast(activity, "活动内容不能为空");
                return;
            }

            // In-store pickup (sendWay 1) needs a shop address; contact-the-shop delivery does
            // not.
            if (sendWay == 1 && HudongbaUtils.isNullOrEmpty(partyEntity.shopAddress)) {
                ToastUtils.showToast(activity, "商家地址不能为空");
                return;
            }

            // 模板类型
            if (type.equals("5")) {
                partyEntity.templateId = promotionId;
            }

            if (HudongbaUtils.isBlank(partyEntity.shopName)) {
                showErrorHint("商家名称不能为空");
                return;
            }

            if (HudongbaUtils.isBlank(partyEntity.shopMobile)) {
                showErrorHint(" 商家联系电话不能为空");
                return;
            }
            // New and copied events send an empty promotionId36, type "4" sends promotionId, and
            // types "2" and "5" keep whatever the entity already holds.
            if (type.equals("1") || type.equals("3")) {
                partyEntity.promotionId36 = "";
            }
            if (type.equals("4")) {
                partyEntity.promotionId36 = promotionId;
            }

            // When shop info is hidden, the shop detail fields are blanked before sending. Name
            // and mobile are kept, since they were required above.
            if (partyEntity.isShowShopInfo.equals("0")) {
                partyEntity.shopWechat = "";
                partyEntity.shopDesc = "";
                partyEntity.shopImages = "";
                partyEntity.shopQrCode = "";
                partyEntity.shopAddress = "";
                partyEntity.shopLng = "";
                partyEntity.shopLat = "";
            }

            // 未登陆
            if (!HudongbaUtils.isLoggedIn()) {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            } else {
                submitEntity(partyEntity);
            }

        } else {
            showErrorHint("活动名称不能为空");
        }
    }


    /**
     * Sends the validated entity through ShareSettingRequest. LotterySaveCallback receives both
     * this activity and the entity.
     */
    public void submitEntity(CreationPartyEntity partyEntity) {
        new ShareSettingRequest().requestShareSetting(partyEntity, new LotterySaveCallback(this, partyEntity));
    }

    /**
     * Seeds the sign-up form with two default text fields, name and phone.
     */
    final void addDefaultProperties() {
        partyEntity.propertyList.add(new JoinOptionEntity("1", "姓名", "text"));
        partyEntity.propertyList.add(new JoinOptionEntity("1", "手机", "text"));
    }

    /**
     * Sets up the shared ImagePicker singleton for single-select rectangular cropping, with output
     * fixed at 750x420. The focus frame is full screen width by half width: a 1080-pixel-wide
     * screen gives 1080x540. checkCameraPermission later overrides the select limit of 5.
     */
    private void initImagePicker() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int widthPixels = wm.getDefaultDisplay().getWidth();
        int heightPixels = wm.getDefaultDisplay().getHeight();

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(widthPixels);
        imagePicker.setFocusHeight(widthPixels / 2);
        imagePicker.setOutPutX(750);
        imagePicker.setOutPutY(420);
    }

    ViewPager posterVp;

    /**
     * Offers album or camera in a SelectDialog. LotteryImageSelectListener receives the chosen
     * row.
     */
    public void pickImage() {
        List<String> names = new ArrayList<>();
        names.add("从手机相册选择");
        names.add("拍照");
        showSelectDialog(new LotteryImageSelectListener(this), names);
    }

    /**
     * Binds the banner pager to selectedImages and builds one dot per poster. The start item is
     * the list size times 1000, so 3 posters start at item 3000 and none start at 0. The
     * off-screen limit is taken from the size at this moment.
     */
    public void initPoster() {
        posterDots = new ArrayList<>();
        posterPagerAdapter = new BannerPagerAdapter(this, selectedImages);
        posterVp.setAdapter(posterPagerAdapter);
        posterVp.setOffscreenPageLimit(selectedImages.size());
        posterVp.setCurrentItem(selectedImages.size() * 1000);
        addPosterDots();

        posterVp.setOnPageChangeListener(new LotteryBannerPageListener(this));

    }

    /**
     * Auto-scroll and dots only make sense with at least two posters; with one or none both are
     * stopped or hidden.
     */
    public void updatePosterIndicator() {
        if (selectedImages.size() > 1) {
            posterBanner.startAutoScroll();
            posterPoint.setVisibility(View.VISIBLE);
        } else {
            posterBanner.stopAutoScroll();
            posterPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every dot from scratch as a 15-pixel square with 10-pixel side margins, with the
     * first one highlighted. It must follow any change to selectedImages.
     */
    public void addPosterDots() {
        posterDots.clear();
        posterPoint.removeAllViews();
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(15, 15);
            dotParam.setMargins(10, 0, 10, 0);
            dot.setLayoutParams(dotParam);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.home_dot_blue);
            } else {
                dot.setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            posterPoint.addView(dot, dotParam);
            posterDots.add(dot);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != -1) {
            Intent intent = new Intent(CreationLotteryPartyActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectedImages);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            pickImage();
        }
    }

    /**
     * Shows the large add button only while there are no posters, otherwise the grid layout.
     */
    public void updateAddLayout() {
        if (selectedImages.size() > 0) {
            addImage.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addImage.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing a dialog over a finishing activity would fail, so the dialog is only shown while the
     * activity is alive. It is returned either way.
     */
    private SelectDialog showSelectDialog(SelectDialog.OnItemSelectListener l, List<String> names) {
        SelectDialog mSelectDialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, l, names);
        if (!isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }

    /**
     * Handles the two actions registered in initView: a login success retries submit() and a
     * publish action closes the screen.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                submit();
            } else if (action.equals("publish.action")) {
                finish();
            }
        }

    }

    private ActionReceiver actionReceiver;

    /**
     * Every result first goes to photoPicker, then is routed by request code and then separately
     * by result code. Exceptions anywhere in the body, for example a missing extra, are caught and
     * only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CROP_IMAGE:
                    if (data != null) {
                        imagePath = data.getStringExtra("path");
                        // Cropped images upload with source code 3, and the temporary camera file
                        // is then removed.
                        uploadImage(imagePath, 3);
                        if (cameraFile != null) {
                            try {
                                FileUtils2.deleteRecursive(cameraFile);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                case 2020:
                    if (data == null) return;
                    CreationPartyEntity entity = data.getParcelableExtra("CreationPartyEntity");
                    // Only the sign-up fields are taken from the returned entity; everything else
                    // in partyEntity is kept.
                    partyEntity.propertyList.clear();
                    partyEntity.propertyList.addAll(entity.propertyList);
                    break;
                case 2021:
                    if (data == null) return;
                    // The shop screen's entity fully replaces partyEntity, so it must carry all
                    // other form fields back unchanged.
                    partyEntity = data.getParcelableExtra("CreationPartyEntity");
                    businessInfoTv.setText(partyEntity.shopName);
                    break;
                case 10201:
                    if (data == null) return;
                    String richEditorContent = data.getStringExtra("party_content");
                    partyEntity.proContent = richEditorContent;
                    if (HudongbaUtils.isNotBlank(richEditorContent)) {
                        richEditorTv.setVisibility(View.VISIBLE);
                    } else {
                        richEditorTv.setVisibility(View.GONE);
                    }
                    // The label under the editor shows only when the returned HTML is non-blank,
                    // while the editor always receives it.
                    richEditor.setHtml(richEditorContent);
                    break;
                default:
                    break;
            }

            switch (resultCode) {
                // ImageGridActivity result for request 100: new posters are appended and only the
                // first returned image is uploaded, with source code 1.
                case 1004:
                    if (data != null && requestCode == 100) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null) {
                            addImage.setVisibility(View.GONE);
                            addLayout.setVisibility(View.VISIBLE);
                            selectedImages.addAll(images);
                            addPosterDots();
                            posterAdapter.setImages(selectedImages);
                            uploadImage(images.get(0).path, 1);
                        }
                    }
                    break;
                // Preview and delete result: request 101 replaces the posters and refreshes all
                // poster views. Request 102 replaces detail images only when the returned list is
                // shorter, i.e. after deletions.
                case 1005: {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if (data != null && requestCode == 101) {
                        if (images != null) {
                            selectedImages.clear();
                            selectedImages.addAll(images);
                            addPosterDots();
                            posterAdapter.setImages(selectedImages);
                            updateAddLayout();
                            posterPagerAdapter.notifyDataSetChanged();
                            updatePosterIndicator();
                        }
                    } else if (data != null && requestCode == 102) {
                        if (images != null && images.size() < partyImages.size()) {
                            partyImages.clear();
                            partyImages.addAll(images);
                            partyAdapter.notifyDataSetChanged();
                            if (partyImages.size() >= 30) {
                                addPartyIv.setVisibility(View.GONE);
                            } else {
                                addPartyIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextView awardsTv;
    ImageView addPartyIv;
    private ImageView awardsIv;
    TextView awardsNameLength;

    /**
     * Recreates the fixed camera file "qrcode.jpg" under DCIM/Camera, so each capture overwrites
     * the previous one. The tag ("1" detail images, "2" prize image) is handed to the callback,
     * which tells the two picks apart.
     */
    final void showPhotoOptions(View view, String tag, int maxSelected, boolean multiSelect) {
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera", "qrcode.jpg");
        photoPicker.showPopupWithListener(view, cameraFile, maxSelected, multiSelect, false, null);
        photoPicker.setCallback(new LotteryImagePickCallback(this, tag));
    }

    /**
     * Requests a square crop half the screen width wide: a 1080-pixel screen gives 540x540. The
     * result returns under REQUEST_CROP_IMAGE, and the loading dialog is closed once the crop
     * screen is launched.
     */
    void startCrop(String path) {
        int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("title", "图片裁剪");
        cropIntent.putExtra("path", path);
        cropIntent.putExtra("width", width);
        cropIntent.putExtra("height", width);
        startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
        dismissLoadingDialog();
    }

    /**
     * Shows the date-time popup at the bottom with a transparent background. Only its confirm
     * button leads to a change, through onTimeSure.
     */
    private void showTimePicker(boolean rangeMode, String defaultDate) {
        DialogUtils.hideSoftInput(this);
        CreationLotteryPartyActivity activity = this;
        DateTimePopup datetimePopup = new DateTimePopup(this, view -> activity.onTimeSure(view), defaultDate);
        datetimePopup.setTitleText("请选择开奖时间");
        datetimePopup.setRangeMode(rangeMode);
        datetimePopup.getBackground().setAlpha(0);
        datetimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Reads the picked date from the confirm button's tag. A blank date is ignored, and a date
     * that isAfterDate flags against the current minute is rejected with a toast. Otherwise it
     * updates the label, partyEntity.openDate and the openDate default together.
     */
    private void onTimeSure(View view) {
        if (view.getId() == R.id.btn_datetime_sure) {
            String date = (String) view.getTag();
            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
            if (!StringHelper.isBlankOrNull(date)) {
                if (HudongbaUtils.isAfterDate(date, currentDate, "yyyy-MM-dd HH:mm")) {
                    showToast("开奖时间不能小于当前时间", 0);
                } else {
                    try {
                        lotteryWayTimeTv.setText(date);
                        partyEntity.openDate = date;
                        openDate = date;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file as base64 and uploads it. The from code (1 for a poster pick, 3 for a
     * crop) is passed to LotteryUploadCallback, which tells the sources apart.
     */
    public void uploadImage(String imagePath, int from) {
        String base64Data = FileBase64Util.encodeFileToBase64(imagePath);
        new ImageUploadRequest().requestImageUpload(imagePath, base64Data, new LotteryUploadCallback(this, from));
    }

    /**
     * Requests creation config; the key (the launch type) travels to LotteryPrizeInfoCallback.
     */
    public void loadConfig(String key) {
        new CreationPartyRequest2().requestCreationParty(new LotteryPrizeInfoCallback(this, key));
    }

    /**
     * Builds the request with the current categoryId, which initView sets before its first call
     * here.
     */
    public void loadActivityDetail(String promotionId) {
        new CreationPartyRequest(categoryId)
            .loadPartyDetail(promotionId, new CreationPartyCallback2(this));
    }

    /**
     * Copies partyEntity into every view and into the shared lists and mode fields. Any exception,
     * such as an empty prizeList or a null mode string, is printed and the remaining steps are
     * skipped.
     */
    public void fillFromEntity() {
        try {

            // Posters are appended, not replaced. url keeps the server-relative path sent back by
            // submit(), and path adds imageHost for display.
            if (HudongbaUtils.isNotBlank(partyEntity.carouselImages)) {
                JSONArray array = new JSONArray(partyEntity.carouselImages);
                for (int i = 0; i < array.length(); i++) {
                    ImageItem item = new ImageItem();
                    item.url = array.getString(i);
                    item.path = ApiConfig.imageHost + array.getString(i);
                    selectedImages.add(item);
                }
            }
            if (selectedImages.size() > 0) {
                addImage.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                posterAdapter.setImages(selectedImages);
                addPosterDots();
                posterPagerAdapter.notifyDataSetChanged();
                updatePosterIndicator();
            }

            joinCount = partyEntity.join;
            titleEt.setText(partyEntity.title);

            // Copy and template types ("3", "5") clear the loaded draw time so a new one must be
            // picked. Other types show the saved time.
            if (partyEntity.openWay.equals("1")) {
                openWay = 1;
                if (type.equals("3") || type.equals("5")) {
                    // 开奖时间
                    partyEntity.openDate = "";
                } else {
                    lotteryWayTv.setText(openWayOptions.get(0).object_desc);
                    lotteryWayTimeTv.setText(partyEntity.openDate);
                    openDate = partyEntity.openDate;
                    lotteryPersonLayout.setVisibility(View.GONE);
                    lotteryWayTimeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                openWay = 2;
                lotteryWayTv.setText(openWayOptions.get(1).object_desc);
                lotteryPersonLayout.setVisibility(View.VISIBLE);
                // Copy and template types also blank the participant count; other types show it in
                // both the editor and the read-only mirror.
                if (type.equals("3") || type.equals("5")) {
                    // 开奖人数
                    lotteryPersonEt.setText("");
                    lotteryPersonTv.setText("");
                } else {
                    lotteryPersonEt.setText(partyEntity.openLimit);
                    lotteryPersonTv.setText(partyEntity.openLimit);
                }
                lotteryWayTimeLayout.setVisibility(View.GONE);
            }

            // The single prize-image view is filled from the first prize, so at least one prize is
            // required here.
            imagePath = partyEntity.prizeList.get(0).image;
            prizeImage.path = ApiConfig.imageHost + imagePath;
            prizeImage.url = imagePath;
            awardsTv.setText("修改");

            GlideLoader.loadImage(this, prizeImage.path, awardsIv);

            // Delivery mode comes from the first prize. Any value other than "1" maps to 3.
            if (partyEntity.prizeList.get(0).sendWay.equals("1")) {
                sendWay = 1;
                provideTypeTv.setText(provideTypeOptions.get(0).object_desc);
            } else {
                sendWay = 3;
                provideTypeTv.setText(provideTypeOptions.get(1).object_desc);
            }

            if (partyEntity.isAllowHelp.equals("0")) {
                friendSwitch.setChecked(false);
            } else {
                friendSwitch.setChecked(true);
            }

            // Locked edit: draw and delivery labels are greyed, editors swap to read-only mirrors,
            // the help switch is disabled and friendLayout is enabled so taps show the lock toast.
            if (!joinCount.equals("0") && type.equals("2")) {
                lotteryWayTv.setTextColor(getResources().getColor(R.color.theme_color_8));
                lotteryWayTimeTv.setTextColor(getResources().getColor(R.color.theme_color_8));
                provideTypeTv.setTextColor(getResources().getColor(R.color.theme_color_8));
                awardsNumTv.setVisibility(View.VISIBLE);
                awardsNumEt.setVisibility(View.GONE);
                awardsNameEt.setVisibility(View.GONE);
                awardsNameTv.setVisibility(View.VISIBLE);
                lotteryPersonTv.setVisibility(View.VISIBLE);
                lotteryPersonEt.setVisibility(View.GONE);
                friendSwitch.setEnabled(false);
                friendLayout.setEnabled(true);
            } else {
                awardsNumTv.setVisibility(View.GONE);
                awardsNumEt.setVisibility(View.VISIBLE);
                awardsNameEt.setVisibility(View.VISIBLE);
                awardsNameTv.setVisibility(View.GONE);
                lotteryPersonTv.setVisibility(View.GONE);
                lotteryPersonEt.setVisibility(View.VISIBLE);
                friendSwitch.setEnabled(true);
                friendLayout.setEnabled(false);
            }

            // The field now points at the entity's own list, so the new adapter and submit() both
            // work on partyEntity.prizeList.
            prizeList.clear();
            prizeList = partyEntity.prizeList;

            prizeAdapter = new PrizeAdapter(prizeList, activity, joinCount, type);
            prizeListView.setAdapter(prizeAdapter);
            prizeAdapter.setOnItemClickListener(new RegisteredFormItemClickListener(this));

            if (HudongbaUtils.isNotBlank(partyEntity.proContent)) {
                richEditorTv.setVisibility(View.VISIBLE);
                richEditor.setHtml(partyEntity.proContent);
            } else {
                richEditorTv.setVisibility(View.GONE);
            }

            awardsNumTv.setText(partyEntity.prizeList.get(0).totalNum);
            awardsNumEt.setText(partyEntity.prizeList.get(0).totalNum);
            awardsNameEt.setText(partyEntity.prizeList.get(0).name);
            awardsNameTv.setText(partyEntity.prizeList.get(0).name);
            // 活动详情
            partyEt.setText(partyEntity.proContent);

            // Detail images come from a JSON array of server paths and are appended like the
            // posters.
            if (HudongbaUtils.isNotBlank(partyEntity.proImages)) {
                JSONArray array = new JSONArray(partyEntity.proImages);
                for (int i = 0; i < array.length(); i++) {
                    ImageItem item = new ImageItem();
                    item.url = array.getString(i);
                    item.path = ApiConfig.imageHost + array.getString(i);
                    partyImages.add(item);
                }
                partyAdapter.notifyDataSetChanged();
            }

            if (partyImages.size() >= 30) {
                addPartyIv.setVisibility(View.GONE);
            } else {
                addPartyIv.setVisibility(View.VISIBLE);
            }

            // Templates keep no shop data: all shop fields are cleared, shop info is hidden and
            // the creation config is loaded.
            if (!type.equals("5")) {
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
                loadConfig(type);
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

    /**
     * Edit types "2" and "4" always ask whether to save. Other types ask only if a poster, detail
     * image, title, draw time, address, details, count, prize name or prize count is present, and
     * otherwise close at once.
     */
    public void handleExit() {
        if (type.equals("2") || type.equals("4")) {
            CreationLotteryPartyActivity activity = this;
            // The save button goes to PreviewClickListener2; the other button closes without
            // saving.
            DialogUtils.showNoTitleTwoButtonDialog(this, "活动内容已修改，是否保存？", "保存", "不了", new PreviewClickListener2(this), view -> activity.onKeepEditing(view));
        } else {
            String title = titleEt.getText().toString().trim();
            String detail = partyEt.getText().toString().trim();
            String lotteryPerson = lotteryPersonEt.getText().toString().trim();
            String awardsName = awardsNameEt.getText().toString().trim();
            String awardsNum = awardsNumEt.getText().toString().trim();

            if (selectedImages.size() > 0
                || HudongbaUtils.isNotBlank(title)
                || HudongbaUtils.isNotBlank(partyEntity.openDate)
                || HudongbaUtils.isNotBlank(partyEntity.proAddress)
                || HudongbaUtils.isNotBlank(detail)
                || partyImages.size() > 0
                || HudongbaUtils.isNotBlank(lotteryPerson)
                || HudongbaUtils.isNotBlank(awardsNum)
                || HudongbaUtils.isNotBlank(awardsName)) {
                CreationLotteryPartyActivity activity = this;
                DialogUtils.showNoTitleTwoButtonDialog(this, "活动还没保存，是否进行保存？", "保存", "不了", new PreviewActionClickListener(this), view -> activity.onDiscardEditing(view));
            } else {
                finishAnimRightOut();
            }
        }
    }

    /**
     * Closes without saving after an edit-type prompt.
     */
    private void onKeepEditing(View view) {
        finishAnimRightOut();
    }

    /**
     * Closes without saving after the new-event prompt.
     */
    private void onDiscardEditing(View view) {
        finishAnimRightOut();
    }

    /**
     * With camera and storage permission, opens the picker straight into the camera, limited to
     * the remaining poster slots (5 - 2 held = 3). Its result returns under request 100. Without
     * permission, it asks under code 101 and shows an explanation dialog that
     * onRequestPermissionsResult dismisses.
     */
    final void checkCameraPermission() {
        //是否有相机权限
        if (HudongbaUtils.hasActivityPermissions(this,
            new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            ImagePicker.getInstance().setSelectLimit(maxPosterCount - selectedImages.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("TAKE", true); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        } else {
            // 申请权限
            HudongbaUtils.requestPermissions(this, 101, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
            // 使用提示弹窗
            DialogHelper.showJurisdictionDialog(activity,
                "相机、存储空间权限使用说明",
                "相机权限用于为您提供拍照相关服务\n"
                    + "存储空间权限用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "权限被禁止，无法打开相机");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, 100);
            }
            DialogHelper.dismissDialog();
            return;
        }
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        if (richEditor != null) {
            richEditor.setVisibility(View.GONE);
            richEditor.removeAllViews();
            richEditor.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUserInfo();
    }

    /**
     * The membership panel shows only when memGrade is 0 or less, the numeric showType is at most
     * 1 and the screen is not an edit (type "2"). For example, 0, "1" and type "1" show it.
     * Integer.valueOf throws if showType is not numeric.
     */
    void applyVipLevel(int memGrade, String showType) {
        if (memGrade <= 0
            && Integer.valueOf(showType) <= 1
            && !"2".equals(type)) {
            jinpaiBgLayout.setVisibility(View.VISIBLE);
        } else {
            jinpaiBgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests organizer info; OrganizerVipCallback receives this activity.
     */
    public void fetchUserInfo() {
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerVipCallback(this));
    }
}
