/*
 * Drives a form that creates, edits, copies or template-publishes a group-buy event, gathering its
 * fields into the shared partyEntity. The "type" extra picks the mode in initViews: "1" requests
 * defaults via loadDefaultTemplate, "2" to "5" fetch an event via loadPartyDetail, and
 * fillFormFromEntity copies a loaded entity into the views. Sub-screens report back to
 * onActivityResult by request code. Issue and preview both run submitParty, which validates in a
 * fixed order, stops at the first failure, gates on login and membership, then passes partyEntity
 * to submitToServer. selectedImages is shared by the thumbnail grid, banner pager and dots, so
 * changes to it need their refreshes.
 */
package com.belnevex.pro.hudongba.activity.publish;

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
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.OrganizerInfoRequest;
import app.api.service.result.entity.BaseSingleEntity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.GenericWheelPopup;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.activity.template.PlayTypeActivity;
import com.belnevex.pro.hudongba.adapter.BannerPagerAdapter;
import com.belnevex.pro.hudongba.adapter.JinpaiAdapter;
import com.belnevex.pro.hudongba.adapter.StageAdapter;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.JinpaiEntity;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;
import com.belnevex.pro.hudongba.entity.StageListBean;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.CreationPartyRequest;
import com.belnevex.pro.hudongba.request.CreationPartyRequest2;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.request.PartyShareSettingUpdateRequest;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.AutoScrollHandler;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.MaxLengthEditText;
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

public class CreationGroupPartyActivity extends BaseActivity implements View.OnClickListener, ImageGridAdapter.OnImageClickListener {

    /**
     * Anchor view for the wheel and date popups, which are shown at its bottom.
     */
    private View rootView;
    /**
     * Set to this in initViews and used as the Context for dialogs, adapters and intents; it is
     * null until initViews runs.
     */
    Activity activity;
    /**
     * Caps the thumbnail grid and sets the camera pick limit as maxImages minus the images already
     * chosen, e.g. 5 - 3 = 2 more.
     */
    int maxImages = 5;
    String groupMode = "1";
    /**
     * Read from the "type" extra with "1" as default and compared with equals throughout, so this
     * string decides which branches of loading, validation and exit run.
     */
    String pageType; // 1 创建模板   2  重新编辑  3 重新复制  4模板创建拼团活动 5模板创建
    /**
     * Passed to the CreationPartyRequest constructor, so it is set in initViews before
     * loadPartyDetail is called.
     */
    private String pageCode; // 模板创建2310，其余2204
    /**
     * Read from the "promotionId36" extra, default empty; it is the detail id in modes 2 to 5, the
     * templateId in mode 5 and the promotionId36 sent in mode 4.
     */
    String promotionId;   //36位id

    private ImageView addImage;
    private LinearLayout addLayout;  // 包含一张图片和添加图片
    ViewPager posterPager;   // 海报的pagerview
    /**
     * Started only while more than one poster is chosen; see updatePagerIndicator.
     */
    private AutoScrollHandler pagerIndicator;  // 海报自动轮播

    private ViewGroup posterPoints;
    private LinearLayout originalPriceLayout;  // 原价容器
    private LinearLayout alonePriceLayout;  // 单独购买价
    private LinearLayout groupPriceLayout;  // 拼团价
    private LinearLayout groupSizeLayout;  // 成团人数

    LinearLayout ladderLayout; // 阶梯的拼团模板
    LinearLayout ordinaryLayout; // 普通的拼团模板
    private TextView agreementHintText;  // 用户协议提示
    TextView businessInfoText;
    private RadioGroup modeRadioGroup;
    RadioButton ordinaryRadio; // 普通拼团
    private RadioButton ladderRadio; // 阶梯拼团
    private TextView startTimeText;
    private TextView endTimeText;
    private DragSortListView ladderListView; // 阶梯列表
    private List<StageListBean> stageList;
    private StageAdapter stageAdapter;
    private TextView issueButton;   // 发布
    private TextView previewSaveButton;  // 预览保存
    /**
     * Rebuilt by refreshDots with one dot per poster; the first dot starts highlighted.
     */
    List<ImageView> dotViews;    // 轮播图点的集合
    /**
     * url holds the server path that submitParty sends; path holds the local file, or the image
     * host plus url, used for display.
     */
    ArrayList<ImageItem> selectedImages;  // 轮播图的图片数据集合

    //海报
    private MaxLengthEditText titleEdit;  // 活动名称
    private RecyclerView posterRecycler;   // 活动海报的缩略图
    ImageGridAdapter imageAdapter;  // 活动海报的缩略图适配器
    BannerPagerAdapter posterPagerAdapter;    // 顶部滑动的轮播图
    ImagePicker imagePicker;
    TextView titleNumText;
    //活动时间
    private String startDate = "";
    /**
     * startDate and endDate are the last confirmed picks, handed back to DateTimePopup as its
     * initial value; onDateTimeSure keeps them equal to the entity dates whenever a pick is
     * accepted.
     */
    private String endDate = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new GroupPartyHandler(this);
    /**
     * Accumulates every form value before submission. The shop-info result replaces the whole
     * object, so anything assigned to it while that screen was open is lost.
     */
    CreationPartyEntity partyEntity;  // 编辑的实体
    int pendingCount = 0;
    int lastIndex = 0;
    LoadingLayout loadingLayout;  // 拼团的加载动画
    /**
     * Receives every activity result, and every permission result other than code 101.
     */
    private PhotoPickHelper photoPicker;
    EditText originalPriceEdit;
    EditText alonePriceEdit;  // 单独购买价
    EditText groupPriceEdit;
    EditText groupSizeEdit;
    EditText goodsNumEdit;   // 总库存
    private SwitchButton partyDataSwitch; // 活动数据开关
    private SwitchButton groupListSwitch; // 参团列表开关
    private SwitchButton autoGroupSwitch; // 未有人开团时
    private SwitchButton autoGroupSwitch2; // 已有人开团时
    private RelativeLayout autoGroupLayout; // 模拟成团
    /**
     * Registered in initViews and unregistered in onDestroy; those two calls must stay paired.
     */
    private LoginSuccessReceiver loginReceiver;
    /**
     * Taken from the copy JSON in initJinpai and appended to the membership payment URL; it stays
     * null when that copy is missing.
     */
    private String goodsId;  // 商品id
    private LinearLayout jinpaiLayout; // 会员引导
    private TextView jinpaiTitleText; // 会员引导标题
    private TextView jinpaiPayText; // 会员引导支付按钮
    private ScrollGridView jinpaiGridView;  // 会员引导说明列表
    private TextView joinNumText;  // 参加次数的textview
    /**
     * Holds 100 entries whose id equals their index, with "0" meaning no limit, so a stored
     * joinMax can be used as an index directly.
     */
    private List<BaseSingleEntity> joinNumOptions;     // 可以选择几次的dialog
    private LinearLayout effectiveDayLayout;  // 有效期
    private LinearLayout effectiveHourLayout;  // 有效期
    private TextView effectiveDayText;  // 有效期
    private TextView effectiveHourText;  // 有效期
    /**
     * Holds 15 entries whose description is index plus one, "1" to "15"; the entity stores the
     * description, so a lookup subtracts one.
     */
    private List<BaseSingleEntity> deadlineDayOptions;     // 可以选择有效期的天数
    /**
     * Holds 24 entries whose id and description are both the hour, 0 to 23, so a stored hour is
     * also its index.
     */
    private List<BaseSingleEntity> deadlineHourOptions;     // 可以选择有效期的小时
    private TextView richEditorText;  // 编辑活动详情的界面
    private RichEditor richEditor;    // 活动详情预览
    private RelativeLayout richEditorLayout;   // 活动详情容器
    /**
     * Shown or hidden only by updateVipTip.
     */
    private LinearLayout msgTipLayout;   // 消息提示

    /*模板元素*/
    private int joinCount = 0;   // 已参团人数，只在编辑时使用
    /**
     * Starts at "1" to match the "1次" label shown when no joinMax is loaded; onJoinNumSelected
     * keeps it equal to partyEntity.joinMax.
     */
    private String joinMaxValue = "1";  // 最多可以参加几次拼团
    /**
     * These hold the last pick from each wheel popup; an empty object_desc means nothing was
     * picked yet, so the popup preselects from partyEntity instead.
     */
    BaseSingleEntity joinMaxEntity = new BaseSingleEntity(); // 可以参加的次数
    BaseSingleEntity dayEntity = new BaseSingleEntity(); // 可以设置的天数
    BaseSingleEntity hourEntity = new BaseSingleEntity(); // 可以设置的小时

    /**
     * Cleared by updateVipTip after its first run, so the membership tip and dialog appear at most
     * once per screen instance even though onResume reloads user info each time.
     */
    private boolean isFirstCheck = true; // 只在第一次获取会员信息时提示开通会员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so popups can anchor to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_creation_group, null);
        setContentView(rootView);
        // Configures the shared ImagePicker instance before the views exist; openImagePicker later
        // changes its select limit.
        initImagePicker();  // 初始化图片选择器
        initViews();  // 初始化视图
        // Created after initViews, so onRequestPermissionsResult checks it for null before
        // delegating.
        photoPicker = new PhotoPickHelper(this);  // 图片相关助手
    }

    /**
     * 装配图片选择器
     */
    private void initImagePicker() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The crop frame is screen width by half of it, e.g. 1080 wide gives 1080 x 540, while the
        // output is fixed at 750 x 420.
        int width = wm.getDefaultDisplay().getWidth();
        int height =wm.getDefaultDisplay().getHeight();
        // getInstance returns a shared instance, so these settings persist for later users of the
        // picker, not just this screen.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(5);   //选中最大图片数
        // Single-select mode together with cropping means each pick yields one cropped image.
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width/2);
        imagePicker.setOutPutX(750);
        imagePicker.setOutPutY(420);
    }

    /**
     * 初始化所有view
     */
    private void initViews() {
        //登录成功后回调
        IntentFilter filter = new IntentFilter();
        // Registered with HudongbaUtils.BROADCAST_PERMISSION, so only senders holding that
        // permission reach the receiver; on this action it reruns submitParty.
        filter.addAction("com.belnevex.hudongba.login.success");
        loginReceiver = new LoginSuccessReceiver();
        registerReceiver(loginReceiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null);
        activity = this;
        initTitleBar("", "发布拼团活动", "");
        selectedImages = new ArrayList<>();
        // Defaults for a fresh entity: shop extras hidden ("0", which makes submitParty blank
        // them) and class "pt000".
        partyEntity = new CreationPartyEntity();
        partyEntity.isShowShopInfo = "0";
        partyEntity.className = "pt000";   // 添加分类

        // 获取activity跳转的数据
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras; missing keys fall back to mode "1" and an
        // empty id.
        pageType = bundle.getString("type", "1");
        promotionId = bundle.getString("promotionId36", "");

        effectiveDayLayout = findViewById(R.id.ll_effective_day);
        effectiveHourLayout = findViewById(R.id.ll_effective_hour);
        effectiveDayText = findViewById(R.id.tv_effective_day);
        effectiveHourText = findViewById(R.id.tv_effective_hour);
        effectiveDayLayout.setOnClickListener(this);
        effectiveHourLayout.setOnClickListener(this);
        findViewById(R.id.rl_effective_what).setOnClickListener(this);
        findViewById(R.id.rl_auto_group_what).setOnClickListener(this);
        findViewById(R.id.rl_party_data_what).setOnClickListener(this);
        findViewById(R.id.rl_group_list_what).setOnClickListener(this);
        findViewById(R.id.rl_group_type_what).setOnClickListener(this);
        findViewById(R.id.party_data_layout).setOnClickListener(this);
        findViewById(R.id.group_list_layout).setOnClickListener(this);
        findViewById(R.id.auto_group_layout).setOnClickListener(this);
        findViewById(R.id.ll_effective).setOnClickListener(this);
        findViewById(R.id.ll_moretime).setOnClickListener(this);
        autoGroupLayout = findViewById(R.id.auto_group_relatlayout);
        autoGroupLayout.setOnClickListener(this);
        autoGroupSwitch = findViewById(R.id.switch_auto_group);
        autoGroupSwitch2 = findViewById(R.id.switch_auto_group2);
        partyDataSwitch = findViewById(R.id.switch_party_data);
        partyDataSwitch.setOnSwitchCheckedListener(new GroupShowDataSwitchListener(this)); // 活动数据开关
        groupListSwitch = findViewById(R.id.switch_group_list);
        groupListSwitch.setOnSwitchCheckedListener(new GroupPartyJoinSwitchListener(this)); // 参团列表开关
        autoGroupSwitch.setOnSwitchCheckedListener(new GroupPartyAutoGroupSwitchListener(this)); // 模拟成团开关
        joinNumText = findViewById(R.id.tv_join_num);
        joinNumText.setOnClickListener(this);    // 选择每个人能够发起的数量
        joinNumOptions = new ArrayList<>();
        // Index 0 reads "不限次数" (no limit); index 3 gets id "3" and text "3次".
        for (int i = 0; i < 100; i++) {
            if (i == 0) {
                joinNumOptions.add(new BaseSingleEntity(i + "", "不限次数"));
            } else {
                joinNumOptions.add(new BaseSingleEntity(i + "", (i) + "次"));
            }
        }
        // 有效期的天数
        deadlineDayOptions = new ArrayList<>();
        // i = 0 gives id "0" and text "1"; i = 14 gives text "15", the longest validity offered.
        for (int i = 0; i < 15; i++) {
            deadlineDayOptions.add(new BaseSingleEntity(i + "", (i + 1) + ""));
        }

        //有效期的小时
        deadlineHourOptions = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            deadlineHourOptions.add(new BaseSingleEntity(i + "", i + ""));
        }

        ordinaryLayout = findViewById(R.id.ll_ordinary);  // 普通
        ladderLayout = findViewById(R.id.ll_ladder); // 阶梯
        modeRadioGroup = findViewById(R.id.rg_parent);  //  选择拼团模式
        ordinaryRadio = findViewById(R.id.rb_1);  // 选择普通
        ladderRadio = findViewById(R.id.rb_2);  // 选择阶梯
        modeRadioGroup.setOnCheckedChangeListener(new GroupPartyStageRadioListener(this));
        ladderListView = findViewById(R.id.add_ladder_list);   // 阶梯拼团列表
        stageList = new ArrayList<>();
        issueButton = findViewById(R.id.issue); // 发布
        issueButton.setOnClickListener(this);
        previewSaveButton = findViewById(R.id.preview_save); // 保存
        richEditorLayout = findViewById(R.id.rich_editor_layout);
        richEditorLayout.setOnClickListener(this);
        richEditor = findViewById(R.id.rich_editor);
        richEditor.setPlaceholder("请输入活动详情");
        richEditor.setEnabled(false);
        richEditorText = findViewById(R.id.rich_editor_tv);
        richEditor.setPadding(0, 10, 0, 20);
        richEditorText.setOnClickListener(this);
        previewSaveButton.setOnClickListener(this);
        // pageCode is fixed here because loadPartyDetail below builds its request from it.
        if (pageType.equals("5")) {
            partyEntity.templateId = promotionId;
            pageCode = "2310";
        } else {
            pageCode = "2204";
        }

        // Mode 1 loads defaults, mode 2 loads the event for editing and hides preview so the only
        // action is save, modes 3 to 5 load the source event to copy from.
        if (pageType.equals("1")) {   // 1创建模版 填写默认信息
            loadDefaultTemplate();
        } else if (pageType.equals("2")) {  // 2  重新编辑
            // The request starts before the poster views and adapters further down exist, and
            // fillFormFromEntity uses them, so its result must not be applied before initViews
            // finishes.
            loadPartyDetail(promotionId);
            previewSaveButton.setVisibility(View.GONE);
            issueButton.setText("保存");
        } else if (pageType.equals("3") || pageType.equals("4") || pageType.equals("5")) {  // 3复制活动  4.模板建立 5.模板创建 会一样 调活动详情
            loadPartyDetail(promotionId);
        }

        /*模板创建*/
        if (pageType.equals("1") || pageType.equals("3") || pageType.equals("5")) {  // 1创建 3复制活动  5.模板进行创建 都默认创建两个阶梯
            // Modes 1, 3 and 5 get two blank stages numbered "1" and "2" and an adapter now, built
            // with joinCount still 0; modes 2 and 4 only get a stage adapter from
            // fillFormFromEntity when the loaded event is tiered.
            for (int i = 0; i < 2; i++) {
                StageListBean listBean = new StageListBean("" + (i + 1), "", "", "");
                stageList.add(listBean);
            }
            stageAdapter = new StageAdapter(stageList, activity, String.valueOf(joinCount), pageType);
            ladderListView.setAdapter(stageAdapter);
            initTitleBar("", "发布拼团活动", "使用模板发布");
        } else {
            initTitleBar("", "编辑拼团活动", "");
        }
        posterRecycler = findViewById(R.id.poster_recy);
        titleEdit = findViewById(R.id.title_et);
        titleEdit.setTipMessage("活动名称最多30个字");
        titleNumText = findViewById(R.id.title_num);
        addLayout = findViewById(R.id.add_layout);
        posterPager = findViewById(R.id.poster_vp);
        pagerIndicator = new AutoScrollHandler(posterPager);
        posterPoints = findViewById(R.id.poster_point); // 轮播点
        addImage = findViewById(R.id.add_image);
        addImage.setOnClickListener(this);
        endTimeText = findViewById(R.id.end_time_tv);
        startTimeText = findViewById(R.id.start_time_tv);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        originalPriceEdit = findViewById(R.id.original_price_et);
        alonePriceEdit = findViewById(R.id.alonebuy_price_et);
        originalPriceLayout = (LinearLayout) findViewById(R.id.original_price_layout);
        originalPriceLayout.setOnClickListener(this);
        alonePriceLayout = (LinearLayout) findViewById(R.id.alonebuy_price_layout);
        alonePriceLayout.setOnClickListener(this);
        groupPriceLayout = (LinearLayout) findViewById(R.id.group_price_layout);
        groupPriceLayout.setOnClickListener(this);
        groupSizeLayout = (LinearLayout) findViewById(R.id.clustering_people_layout);
        loadingLayout = findViewById(R.id.layout_loading);
        groupSizeLayout.setOnClickListener(this);
        // 当发起拼团以后，不可修改
        originalPriceLayout.setEnabled(false);
        alonePriceLayout.setEnabled(false);
        groupPriceLayout.setEnabled(false);
        groupSizeLayout.setEnabled(false);
        groupPriceEdit = findViewById(R.id.group_price_et);
        goodsNumEdit = findViewById(R.id.goods_num_et);
        groupSizeEdit = findViewById(R.id.clustering_people_et);
        findViewById(R.id.apply_info_layout).setOnClickListener(this);
        findViewById(R.id.business_info_layout).setOnClickListener(this);
        businessInfoText = findViewById(R.id.business_info);  // 商家信息
        agreementHintText = findViewById(R.id.agreement_hint);


        // The grid shows three thumbnails per row and at most maxImages; its list is the same
        // selectedImages the pager uses.
        imageAdapter = new ImageGridAdapter(this, selectedImages, maxImages);
        imageAdapter.setOnItemClickListener(this);
        posterRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        posterRecycler.setHasFixedSize(true);
        posterRecycler.setAdapter(imageAdapter);

        imageAdapter.notifyDataSetChanged();
        imageAdapter.setOnDeleteListener(new GroupPartyImageRemoveListener(this));  // 删除图片

        loadingLayout.setOnReloadListener(new GroupPartyReloadListener(this)); // 加载errorview
        msgTipLayout = findViewById(R.id.ll_msg_tip);
        findViewById(R.id.tv_open).setOnClickListener(this);

        //初始化轮播图
        initPager();
        // initPager, just above, must run first because attachDragHelper receives
        // posterPagerAdapter, which is null until then.
        HudongbaUtils.attachDragHelper(posterRecycler, selectedImages, imageAdapter, posterPagerAdapter);
        bindTextWatchers();  // 初始化textwatcher
        initJinpai();
    }

    /**
     * 初始化右浮动的会员引导
     */
    private void initJinpai() {
        jinpaiLayout = findViewById(R.id.ll_jinpai_bg);
        jinpaiTitleText = findViewById(R.id.tv_jinpai_title);
        jinpaiPayText = findViewById(R.id.tv_jinpai_pay);
        jinpaiLayout.setOnClickListener(this);
        jinpaiPayText.setOnClickListener(this);
        jinpaiGridView = findViewById(R.id.jinpai_gridView);
        // The copy entry is JSON parsed into JinpaiEntity; when it is empty the method returns
        // early, leaving the grid empty, the labels as in the layout and goodsId null.
        String jinpai = CopywriterConfig.getCopywriter("app_pt_huiyuan");
        if (HudongbaUtils.isNullOrEmpty(jinpai)){ //  没有文案
            return;
        }
        Gson gson = new Gson();
        JinpaiEntity entity = gson.fromJson(jinpai, JinpaiEntity.class);
        JinpaiAdapter jinpaiAdapter = new JinpaiAdapter(activity, entity.getDescList());
        jinpaiGridView.setAdapter(jinpaiAdapter);
        jinpaiPayText.setText(entity.getButton());
        jinpaiTitleText.setText(entity.getTitle());
        goodsId = entity.getGoodsId();
    }

    /**
     * 相关编辑框的监听
     */
    private void bindTextWatchers(){
        // Appends a space to the hint text and makes the agreement title inside it clickable,
        // opening openUserAgreement.
        HudongbaUtils.setClickableSpan(this, agreementHintText, agreementHintText.getText().toString() + " ", "《示例平台用户服务协议》", view -> openUserAgreement(view));
        /*EditText 相关设置*/
        titleEdit.addTextChangedListener(new TitleTextWatcher(this)); // 活动名称
        groupSizeEdit.addTextChangedListener(new GroupPartyMaxNumberWatcher(this)); // 活动成团人数
        goodsNumEdit.addTextChangedListener(new MaxIntegerInputWatcher(this)); // 设置活动的库存
        // Price fields get a numeric input type and their own watchers; stock and group-size
        // fields get watchers only.
        originalPriceEdit.setInputType(8194);
        originalPriceEdit.addTextChangedListener(new PriceInputWatcher(this)); //原价
        groupPriceEdit.setInputType(8194);
        groupPriceEdit.addTextChangedListener(new DiscountInputWatcher(this)); //拼团价
        alonePriceEdit.setInputType(8194);
        alonePriceEdit.addTextChangedListener(new AmountInputWatcher(this)); //单独购买价
    }

    /**
     * 打开用户协议
     */
    private void openUserAgreement(View view){
        HudongbaUtils.openWebDetails(this, WebUrls.dutyUrl, "");
        startAnimLeftIn();   // 页面进入的动画
    }

    /**
     * 活动海报图片轮播图设置
     */
    public void initPager() {
        posterPagerAdapter = new BannerPagerAdapter(activity, selectedImages);
        posterPager.setAdapter(posterPagerAdapter);
        // The offscreen limit equals the image count, so every poster page stays alive.
        posterPager.setOffscreenPageLimit(selectedImages.size());
        // Starts at image count x 1000, e.g. 3 images give page 3000, a multiple of the count;
        // with no images it is 0.
        posterPager.setCurrentItem(selectedImages.size() * 1000);

        // dotViews must exist before refreshDots, which clears it first.
        dotViews = new ArrayList<>();
        refreshDots();
        posterPager.setOnPageChangeListener(new BannerDotPageListener(this));  // 轮播图更新监听
    }

    @Override
    public void onClick(View v) {
        // ClickGuard tracks calls by view id, so a repeated tap on the same view is ignored.
        if (ClickGuard.isDuplicateCall(v.getId())) {
            return;      // 防抖动
        }
        // The keyboard goes away first so it doesn't cover the popups opened below.
        DialogUtils.hideSoftInput(activity); // 第一步关闭软键盘
        switch (v.getId()) {
            case R.id.add_image: // 添加图片
                showImageSourceDialog();   // 图片来源对话框
                break;
            // These layouts are enabled only after fillFormFromEntity locks prices for an event
            // that already has joiners, so this toast is the only response they give.
            case R.id.alonebuy_price_layout: // 单独购买价
            case R.id.clustering_people_layout: // 成团人数
            case R.id.group_price_layout: // 拼团价
            case R.id.original_price_layout: // 原价
                ToastUtils.show("已有人发起拼团，不可修改");
                break;
            // The result for 2020 copies back only propertyList, leaving the rest of partyEntity
            // as it is.
            case R.id.apply_info_layout: // 报名信息
                Intent applyIntent = new Intent(activity, CollectApplyInfoActivity.class);  // 报名信息落地页
                applyIntent.putExtra("CreationPartyEntity", partyEntity);
                startActivityForResult(applyIntent, 2020);
                startAnimLeftIn();
                break;
            // Only blocks with a toast when a group already exists and the event isn't a copy;
            // otherwise the tap does nothing here.
            case R.id.auto_group_relatlayout: // 模拟成团
                if ("1".equals(partyEntity.hasGroup) && !pageType.equals("3")) {
                    ToastUtils.show("已有人发起拼团,不可修改");
                    return;
                }
                break;

            // The result for 2021 replaces partyEntity with the returned parcel.
            case R.id.business_info_layout: // 商家信息
                Intent businessIntent = new Intent(activity, ShopInfoActivity.class);
                businessIntent.putExtra("CreationPartyEntity", partyEntity);
                startActivityForResult(businessIntent, 2021);
                startAnimLeftIn();
                break;
            case R.id.end_time_tv: //活动结束时间
                // End time needs a start time first, because onDateTimeSure measures the 180-day
                // limit from partyEntity.startDate.
                if (HudongbaUtils.isBlank(startTimeText.getText().toString().trim())) {
                    showErrorHint("请先设置开始时间");
                    return;
                }
                showDateTimePicker(R.id.end_time_tv, false, endDate);
                break;
            case R.id.issue: // 发布
            case R.id.preview_save: // 预览保存
                // Both buttons share submitParty; isPreview "1" marks the preview-and-save path,
                // "0" direct publishing.
                if (v.getId() == R.id.issue) {
                    HudongbaUtils.trackEvent("创建拼团活动-【立即发布】点击量");
                    partyEntity.isPreview = "0";
                } else {
                    partyEntity.isPreview = "1";
                    HudongbaUtils.trackEvent("创建拼团活动-【预览并保存】点击量");
                }
                submitParty();
                break;
            case R.id.ll_effective_day: // 有效期 天
                // Validity can't change once someone has opened a group, except in copy mode.
                if ("1".equals(partyEntity.hasGroup) && !pageType.equals("3")) {
                    ToastUtils.show("已有人发起拼团,不可修改");
                    return;
                }
                if (deadlineDayOptions == null || deadlineDayOptions.size() == 0) {
                    return;//还没有数据
                }
                final GenericWheelPopup Daydialog = new GenericWheelPopup<>(this, deadlineDayOptions, v1 -> onDaySelected(v1));
                // Preselection order is last wheel pick, then the loaded deadlineDay, then the
                // first option. Since descriptions start at "1", a stored "7" maps to index 6.
                if (HudongbaUtils.isNullOrEmpty(dayEntity.object_desc)) {
                    if (HudongbaUtils.isNullOrEmpty(partyEntity.deadlineDay)) {
                        Daydialog.selectEntity(deadlineDayOptions.get(0));
                    } else {
                        Daydialog.selectEntity(deadlineDayOptions.get(Integer.valueOf(partyEntity.deadlineDay) - 1));
                    }
                } else {
                    Daydialog.selectEntity(dayEntity);
                }
                Daydialog.setTitle("可设置的天数");
                Daydialog.showAtBottom(rootView);
                break;
            case R.id.ll_effective_hour: // 有效期 小时
                if ("1".equals(partyEntity.hasGroup) && !pageType.equals("3")) {
                    ToastUtils.show("已有人发起拼团,不可修改");
                    return;
                }
                // Fifteen days is the ceiling and onDaySelected already pins the hour to 0 for it,
                // so hours are blocked; deadlineDay must be set for this check.
                if (partyEntity.deadlineDay.equals("15")) {
                    showErrorHint("有效期最多可设置15天");
                    return;
                }
                if (deadlineHourOptions == null || deadlineHourOptions.size() == 0) {
                    return;//还没有数据
                }
                final GenericWheelPopup dialog1 = new GenericWheelPopup<>(this, deadlineHourOptions, v1 -> onHourSelected(v1));
                // Same preselection order as the day wheel, but hour ids equal their value, so "5"
                // is index 5.
                if (HudongbaUtils.isNullOrEmpty(hourEntity.object_desc)) {
                    if (HudongbaUtils.isNullOrEmpty(partyEntity.deadlineHour)) {
                        dialog1.selectEntity(deadlineHourOptions.get(0));
                    } else {
                        dialog1.selectEntity(deadlineHourOptions.get(Integer.valueOf(partyEntity.deadlineHour)));
                    }
                } else {
                    dialog1.selectEntity(hourEntity);
                }
                dialog1.setTitle("可设置的小时数");
                dialog1.showAtBottom(rootView);
                break;
            case R.id.rich_editor_layout: // 富文本编辑内容
            case R.id.rich_editor_tv: // 富文本编辑内容
                Intent contentIntent = new Intent(activity, EditRichTextFormActivity.class);
                contentIntent.putExtra("party_content", partyEntity.proContent);
                // The current HTML goes in as party_content and comes back under the same key to
                // onActivityResult case 10201.
                contentIntent.putExtra("rich_from", "3");  // 活动内容是3
                startActivityForResult(contentIntent, 10201);
                startAnimLeftIn();
                break;
            case R.id.rl_auto_group_what: // 模拟成团的提示
                DialogUtils.showAutoGroupDialog(activity, "模拟成团", "", "", "开启后，当在拼团有效期内或拼团活动结束前，人数未满的团，系统将会模拟“匿名买家”凑满人数使其成团；", "如果不开启，未成团时系统将自动退回已支付金额。");
                break;
            case R.id.rl_effective_what: // 有效期的帮助
                DialogUtils.showPartyDataDetailDialog(activity, R.drawable.bg_party_1);
                break;
            case R.id.rl_group_list_what: // 参团列表的提示
                DialogUtils.showPartyDataDetailDialog(activity, R.drawable.bg_group_tip);
                break;
            case R.id.rl_group_type_what: // 拼团类型标志提示
                // Only users whose VIP value isn't "1" are tracked; the help dialog shows for
                // everyone.
                if (!"1".equals(AppConfig.getUserVip())) {
                    HudongbaUtils.trackEvent("app_fbpt_type_wenhao"); // 只有普通用户上报数据
                }
                DialogUtils.showLadderDialog(activity, AppConfig.getUserVip(), new ShowHelpClickListener(this));
                break;
            case R.id.rl_party_data_what: // 活动数据的帮助
                DialogUtils.showPartyDataDetailDialog(activity, R.drawable.bg_party_data_detail);
                break;
            case R.id.start_time_tv: // 开始时间
                showDateTimePicker(R.id.start_time_tv, false, startDate);
                break;
            case R.id.tv_jinpai_pay: // 立即开通
                HudongbaUtils.trackEvent("创建拼团活动-会员引导弹窗【立即开通】点击量");
                // Opens the membership payment page with goodsId from initJinpai appended; while
                // the copy is missing that value is null.
                HudongbaUtils.openWebDetails(activity, ApiConfig.wwwRealm + "/pages/vipPayConfirm?sales=pintuan_fabu_opennow&goodsId=" + goodsId, "successzqb");
                break;
            case R.id.tv_join_num: // 每个人可以参加几次
                if (joinNumOptions == null || joinNumOptions.size() == 0) {
                    return;//还没有数据
                }
                final GenericWheelPopup dialog = new GenericWheelPopup<>(this, joinNumOptions, v1 -> onJoinNumSelected(v1));
                // With nothing picked and no loaded joinMax the wheel preselects index 1, "1次",
                // matching joinMaxValue; a loaded "0" preselects no limit.
                if (HudongbaUtils.isNullOrEmpty(joinMaxEntity.object_desc)) {
                    if (HudongbaUtils.isNullOrEmpty(partyEntity.joinMax)) {
                        dialog.selectEntity(joinNumOptions.get(1));
                    } else {
                        dialog.selectEntity(joinNumOptions.get(Integer.valueOf(partyEntity.joinMax)));
                    }
                } else {
                    dialog.selectEntity(joinMaxEntity);
                }
                dialog.setTitle("每人最多参与拼团次数");
                dialog.showAtBottom(rootView);
                break;
            case R.id.tv_open:
                // Same membership dialog arguments as the non-member branch of submitParty, with
                // no listener.
                DialogHelper.showOpenVipDialog(activity, 6, "1",
                        "",
                        "app_fbpt_type_wenhao_ljsj_more",
                        "app_fbpt_type_wenhao_ljsj_contact",
                        "app_fbpt_type_wenhao_ljsj_contact_save",
                        "app_fbpt_type_wenhao_ljsj_open",
                        "app_fbpt_type_wenhao_ljsj_open",
                        "app_fbpt_type_wenhao_ljsj_more",null);
                break;
        }
    }

    private void onJoinNumSelected(View v1) {
        // The popup stores the chosen option in the view's tag; its id goes to the entity, so "0"
        // means no limit while the label shows "不限次数".
        joinMaxEntity = (BaseSingleEntity) v1.getTag();
        joinNumText.setText(joinMaxEntity.object_desc);
        joinMaxValue = joinMaxEntity.object_id;
        partyEntity.joinMax = joinMaxValue;
    }

    private void onDaySelected(View v1) {
        dayEntity = (BaseSingleEntity) v1.getTag();
        effectiveDayText.setText(dayEntity.object_desc);
        // The entity receives the description, 1 to 15, not the index.
        partyEntity.deadlineDay = dayEntity.object_desc;

        // Picking 15 days forces the hour to 0 and resets hourEntity to option 0 so the hour wheel
        // agrees with the label.
        if (partyEntity.deadlineDay.equals("15")) {
            partyEntity.deadlineHour = "0";
            effectiveHourText.setText("0");
            hourEntity = deadlineHourOptions.get(0);
        }
    }

    private void onHourSelected(View v1) {
        hourEntity = (BaseSingleEntity) v1.getTag();
        effectiveHourText.setText(hourEntity.object_desc);
        // Hour id and description match, so the stored text is also its index.
        partyEntity.deadlineHour = hourEntity.object_desc;
    }

    /**
     * 会员开通引导弹窗
     */
    final void showVipGuide() {
        // Uses CheckSelectClickListener to handle the dialog's buttons, unlike the other
        // membership dialogs here, which pass null.
        DialogHelper.showOpenVipDialog(activity, 16, "2",
                "",
                "app_fbpt_type_wenhao_ljsj_more",
                "app_fbpt_type_wenhao_ljsj_contact",
                "app_fbpt_type_wenhao_ljsj_contact_save",
                "app_fbpt_type_wenhao_ljsj_open",
                "app_fbpt_type_wenhao_ljsj_open",
                "app_fbpt_type_wenhao_ljsj_more", new CheckSelectClickListener(this));
    }

    /**
     * 拼团创建或修改信息上传
     */
    public void submitParty() {
        //海报
        if (selectedImages.size() <= 0) {
            // Checks follow the form order: posters, title, dates, prices, grouping, stock,
            // content, shop; each failure shows its message and returns before any request is
            // made.
            showErrorHint("活动海报不能为空");   // 活动海报不可为空
            return;
        }
        // Only server urls are sent, serialized by Gson as a JSON array string, e.g.
        // ["a.jpg","b.jpg"].
        List<String> imgPaths = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            imgPaths.add(selectedImages.get(i).url);
        }
        Gson gson = new Gson();
        partyEntity.carouselImages = gson.toJson(imgPaths);  // 将list转成字符串

        //活动名称
        String title = titleEdit.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(title)) {
            partyEntity.title = title;
        } else {
            showErrorHint("活动名称不能为空");
            return;
        }
        //活动时间
        if (HudongbaUtils.isBlank(partyEntity.startDate)) {
            showErrorHint("活动开始时间不能为空");
            return;
        }
        // Now is formatted with the same minute pattern the picker returns, so the date helpers
        // compare strings of one format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String endTime = sdf.format(new Date(System.currentTimeMillis()));
        // 编辑时，不判断结束时间
        if(!pageType.equals("2")){
            // Edit mode (2) skips the end-versus-now check; the error text shows the call is read
            // as the end falling before the current minute.
            if (HudongbaUtils.isAfterDate(partyEntity.endDate, endTime, "yyyy-MM-dd HH:mm")) {  // 结束时间小于当前时间
                showErrorHint("结束时间不能小于当前时间");
                return;
            }
        }
        if(!pageType.equals("2")){
            if (HudongbaUtils.isAfterDate(partyEntity.endDate, endTime, "yyyy-MM-dd HH:mm")) {  // 结束时间小于当前时间
                showErrorHint("结束时间不能小于当前时间");
                return;
            }
        }
        // Index 0 of the diff is compared as whole days; at exactly 180 any non-zero later part
        // rejects, so 180 with 0 and 0 passes while 180 with 1 in index 1 fails.
        long[] ints = HudongbaUtils.getDateDiffParts(partyEntity.startDate, partyEntity.endDate);
        if (HudongbaUtils.isBlank(partyEntity.endDate)) {
            showErrorHint("活动结束时间不能为空");
            return;
        } else if (HudongbaUtils.isAfterDate(partyEntity.endDate, partyEntity.startDate, "yyyy-MM-dd HH:mm")) { //结束时间不能比开始时间早
            showErrorHint("开始时间不能大于结束时间");
            return;
        } else if (ints[0] > 180) {
            showErrorHint("活动结束时间不可超过开始时间180天");
            return;
        } else if (ints[0] == 180) {
            if (ints[1] > 0) {
                showErrorHint("活动结束时间不可超过开始时间180天");
                return;
            } else if (ints[2] > 0) {
                showErrorHint("活动结束时间不可超过开始时间180天");
                return;
            }
        }

        // 原价
        String originalPrice = originalPriceEdit.getText().toString().trim();
        // The original price must exceed 1: "1" fails, "1.01" passes, and a blank field gets the
        // same message.
        if (HudongbaUtils.isNotBlank(originalPrice)) {
            if (Double.valueOf(originalPrice) <= 1) {
                ToastUtils.show("活动原价必须大于1");
                return;
            }
            partyEntity.priceOriginal = originalPrice;
        } else {
            ToastUtils.show("活动原价必须大于1");
            return;
        }
        // 单独购买价
        String alonePrice = alonePriceEdit.getText().toString().trim();
        if (!HudongbaUtils.isNotBlank(alonePrice)) {
            ToastUtils.show("单独购买价不能为空");
            return;
        }
        // The single price must be below the original price, e.g. original 100 with single 100
        // fails.
        Double alonePriceValue = Double.valueOf(alonePrice);
        if (HudongbaUtils.isNotBlank(originalPriceEdit.getText().toString())) {
            Double originalPriceValue = Double.valueOf(originalPriceEdit.getText().toString());
            if (alonePriceValue >= originalPriceValue) {
                ToastUtils.show("单独购买价不能大于等于活动原价");
                return;
            }
        } else {
            if (alonePriceValue > 0.0d) {
                ToastUtils.show("单独购买价不能大于等于活动原价");
                return;
            }
        }
        // 普通拼团时单独购买价需要大于拼团价
        if (ordinaryRadio.isChecked() && HudongbaUtils.isNotBlank(groupPriceEdit.getText().toString())) {
            // In ordinary mode the single price must also exceed a typed group price; ladder
            // prices are checked against it further down.
            Double groupPriceValue = Double.valueOf(groupPriceEdit.getText().toString());
            if (alonePrice.length() > 0 && alonePriceValue <= groupPriceValue) {
                ToastUtils.show("单独购买价不可小于等于拼团价");
                return;
            }
        }
        // A single price of 0 fails here even though it is below the original price.
        if (alonePriceValue == 0.0d) {  // 单独购买价不可以0
            ToastUtils.show("单独购买价必须大于0");
            return;
        }
        partyEntity.priceSingle = alonePrice;

        // 拼团成团信息
        if (ordinaryRadio.isChecked()) {  // 普通的拼团
            partyEntity.isStage = "0";
            //拼团人数
            String groupSize = groupSizeEdit.getText().toString().trim();
            if (!HudongbaUtils.isNotBlank(groupSize)) {
                ToastUtils.show("请输入成团人数");
                return;
            }
            // Group size must be 2 to 100 and no more than stock when stock is typed; 120 rewrites
            // the field to "100" and stops, so the next tap submits 100.
            Double groupNumberValue = Double.valueOf(groupSize);
            if (groupNumberValue > 100) {
                groupSizeEdit.setText("100");
                ToastUtils.show("成团人数不可超过100人");
                return;
            }
            if (groupNumberValue < 2) {
                ToastUtils.show("成团人数不可小于2人");
                return;
            }

            if (HudongbaUtils.isNotBlank(goodsNumEdit.getText().toString())) {
                int goodsCount = Integer.parseInt(goodsNumEdit.getText().toString());
                if (groupNumberValue > goodsCount) {
                    ToastUtils.show("拼团人数不可超过活动库存数");
                    return;
                }
            }

            if (groupNumberValue < 2) {
                ToastUtils.show("成团人数至少为2人");
                return;
            }
            partyEntity.groupSize = groupSize;

            //拼团价格
            String groupPrice = groupPriceEdit.getText().toString().trim();
            // The group price must be above 0 and below both original and single price, e.g.
            // original 100, single 80, group 80 fails.
            if (!HudongbaUtils.isNotBlank(groupPrice)) {
                ToastUtils.show("活动拼团价必须大于0");
                return;
            } else if (groupPrice.length() > 0) {
                if (Double.valueOf(groupPrice) <= 0) {
                    ToastUtils.show("活动拼团价必须大于0");
                    return;
                }

                if (HudongbaUtils.isNotBlank(originalPriceEdit.getText().toString())) {
                    Double originalPriceValue = Double.valueOf(originalPriceEdit.getText().toString());
                    if (Double.valueOf(groupPriceEdit.getText().toString()) >= originalPriceValue) {
                        ToastUtils.show("活动拼团价不可大于等于活动原价");
                        return;
                    }
                }
            }
            if (groupPrice.length() > 0) {
                if (HudongbaUtils.isNotBlank(alonePriceEdit.getText().toString())) {
                    Double singlePriceValue = Double.valueOf(alonePriceEdit.getText().toString());
                    if (Double.valueOf(groupPriceEdit.getText().toString()) >= singlePriceValue) {
                        ToastUtils.show("活动拼团价不可大于等于单独购买价");
                        return;
                    }
                }
            }
            partyEntity.priceGroup = groupPrice;

        } else {   // 这里是阶梯成团
            // Ladder mode checks every stage in passes: count present, count 2 to 100, price
            // present, price not 0, price below single and original. An empty stageList skips all
            // of it and leaves partyEntity.stageList unchanged.
            partyEntity.isStage = "1";
            if (stageList.size() != 0) {
                //是否填写阶梯拼团的阶梯人数信息
                for (int i = 0; i < stageList.size(); i++) {
                    //每个阶梯人数
                    if (HudongbaUtils.isNullOrEmpty(stageList.get(i).stageNum)) {
                        ToastUtils.show("每个阶梯人数不能为空");
                        return;
                    }
                }
                //每个阶梯人数需在2~100之间
                for (int i = 0; i < stageList.size(); i++) {
                    if (Double.valueOf(stageList.get(i).stageNum) > 100 || Double.valueOf(stageList.get(i).stageNum) < 2) {
                        ToastUtils.show("每个阶梯人数控制在2~100人");
                        return;
                    }
                }

                // 验证阶梯拼团是否填写拼团价
                for (int i = 0; i < stageList.size(); i++) {
                    if (HudongbaUtils.isNullOrEmpty(stageList.get(i).stageMoney)) {
                        ToastUtils.show("每个阶梯拼团价不能为空");
                        return;
                    }
                }
                // 验证阶梯拼团是否填写拼团价不可等于0
                for (int i = 0; i < stageList.size(); i++) {
                    if (Double.valueOf(stageList.get(i).stageMoney) == 0.0) {
                        ToastUtils.show("每个阶梯拼团价不能为0");
                        return;
                    }
                }
                // 验证阶梯拼团是否填写拼团价不可大于等于单独购买价
                for (int i = 0; i < stageList.size(); i++) {
                    if (Double.valueOf(stageList.get(i).stageMoney) >= Double.valueOf(alonePrice)) {
                        ToastUtils.show("每个阶梯拼团价不能大于等于单独购买价");
                        return;
                    }
                }
                // 验证阶梯拼团是否填写拼团价不可大于等于活动原价
                for (int i = 0; i < stageList.size(); i++) {
                    if (Double.valueOf(stageList.get(i).stageMoney) >= Double.valueOf(originalPrice)) {
                        ToastUtils.show("每个阶梯拼团价不能大于等于活动原价");
                        return;
                    }
                }

                // Levels are renumbered from list position, so after drag-sorting the top row
                // becomes level "1".
                for (int i = 0; i < stageList.size(); i++) {
                    StageListBean listBean = stageList.get(i);
                    listBean.stageLevel = "" + (i + 1);
                }
                //验证两个阶梯是否满足要求
                if (stageList.size() == 2) {
                    // 第二阶梯的人数需要大于第一阶梯
                    if (Double.valueOf(stageList.get(1).stageNum) <= Double.valueOf(stageList.get(0).stageNum)) {
                        // With two or three stages, counts must rise and prices fall strictly: 3
                        // people at 50 then 5 at 40 passes, 5 at 40 then 5 at 30 fails.
                        ToastUtils.show("第二阶梯拼团人数需要大于第一阶梯");
                        return;
                    }

                    //第二阶梯的拼团价需要小于第一阶梯
                    if (Double.valueOf(stageList.get(1).stageMoney) >= Double.valueOf(stageList.get(0).stageMoney)) {
                        ToastUtils.show("第二阶梯拼团价需要小于第一阶梯");
                        return;
                    }
                }
                //验证三阶梯拼团合理性问题
                if (stageList.size() == 3) {
                    // 阶梯人数需要递增
                    if (Double.valueOf(stageList.get(1).stageNum) <= Double.valueOf(stageList.get(0).stageNum)) {
                        ToastUtils.show("第二阶梯拼团人数需要大于第一阶梯");
                        return;
                    }
                    if (Double.valueOf(stageList.get(2).stageNum) <= Double.valueOf(stageList.get(1).stageNum)) {
                        ToastUtils.show("第三阶梯拼团人数需要大于第二阶梯");
                        return;
                    }
                    //阶梯拼团价需要递减
                    if (Double.valueOf(stageList.get(1).stageMoney) >= Double.valueOf(stageList.get(0).stageMoney)) {
                        ToastUtils.show("第二阶梯拼团价需要小于第一阶梯");
                        return;
                    }
                    if (Double.valueOf(stageList.get(2).stageMoney) >= Double.valueOf(stageList.get(1).stageMoney)) {
                        ToastUtils.show("第三阶梯拼团价需要小于第二阶梯");
                        return;
                    }
                }
                // Stage counts are summed and must fit in stock: 3 + 5 = 8 passes with stock 10
                // and fails with stock 6.
                double sum = 0;
                for (int i = 0; i < stageList.size(); i++) {
                    sum += Double.valueOf(stageList.get(i).stageNum);
                }
                String goodsNumber = goodsNumEdit.getText().toString().trim();

                if (!HudongbaUtils.isNotBlank(goodsNumber)) {
                    ToastUtils.show("活动库存不能为空");
                    return;
                }
                if (Double.parseDouble(goodsNumber) < sum) {
                    ToastUtils.show("拼团人数不可超过活动库存数");
                    return;
                }
                partyEntity.stageList = stageList;
            }
        }

        //活动库存
        String goodsNumber = goodsNumEdit.getText().toString().trim();
        // Stock is checked again for both modes: at least 2, and at least the group-size field
        // whenever that field has text, which applies in ladder mode too.
        if (HudongbaUtils.isNotBlank(goodsNumber)) {
            Double goodsCount = Double.valueOf(goodsNumber);
            if (goodsCount < 2) {
                ToastUtils.show("活动库存不可小于2");
                return;
            }
            if (HudongbaUtils.isNotBlank(groupSizeEdit.getText().toString())) {
                int groupNumberValue = Integer.parseInt(groupSizeEdit.getText().toString());
                if (goodsCount < groupNumberValue) {
                    ToastUtils.show("拼团人数不可超过活动库存数");
                    return;
                }
            }
            if (goodsCount < 2) {
                ToastUtils.show("活动库存不可少于2");
                return;
            }
        } else {
            ToastUtils.show("活动库存不能为空");
            return;
        }
        // Stock is sent as personLimit.
        partyEntity.personLimit = goodsNumber;
        if (pageType.equals("5")) {
            partyEntity.templateId = promotionId;
        }
        // 1创建模版  3复制活动  取消promotionId36
        if (pageType.equals("1") || pageType.equals("3")) {
            // Modes 1 and 3 blank promotionId36, mode 4 sets it from the extra, and modes 2 and 5
            // keep whatever the entity carries.
            partyEntity.promotionId36 = "";
        }
        if (pageType.equals("4")) { // 4模板创建
            partyEntity.promotionId36 = promotionId;
        }

        //活动内容
        if (HudongbaUtils.isBlank(partyEntity.proContent)) {
            // Content, shop name and shop phone are required and come from sub-screens, not from
            // fields on this form.
            ToastUtils.show("活动内容不能为空");
            return;
        }
        //商家信息
        if (HudongbaUtils.isBlank(partyEntity.shopName)) {
            ToastUtils.show("商家名称不能为空");
            return;
        }
        if (HudongbaUtils.isBlank(partyEntity.shopMobile)) {
            ToastUtils.show("商家联系电话不能为空");
            return;
        }
        // With shop info hidden, extra shop fields are blanked before sending; name and phone
        // stay, since they are required above.
        if (partyEntity.isShowShopInfo.equals("0")) {  // 不展示商家信息时清空相关数据
            partyEntity.shopWechat = "";
            partyEntity.shopDesc = "";
            partyEntity.shopImages = "";
            partyEntity.shopQrCode = "";
            partyEntity.shopAddress = "";
            partyEntity.shopLng = "";
            partyEntity.shopLat = "";
        }
        // A guest is sent to the login screen; LoginSuccessReceiver reruns submitParty on success,
        // so validation repeats on the same form.
        if (!HudongbaUtils.isLoggedIn()) {
            ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            return;
        }
        // Non-members (cached vipType <= 0 and buy_zqb <= 1) get the membership dialog instead of
        // submission, except in edit mode; e.g. vipType 0 with buy_zqb "0" in mode 1 is blocked.
        int vipType = CacheUtil.getInt(activity, "organizerVipType", 0);
        String buyzqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        // 非会员时弹出引导会员开通的弹窗
        if (vipType <= 0 && Integer.valueOf(buyzqb) <= 1 && !"2".equals(pageType)) {
            DialogHelper.showOpenVipDialog(activity, 6, "1",
                    "",
                    "app_fbpt_type_wenhao_ljsj_more",
                    "app_fbpt_type_wenhao_ljsj_contact",
                    "app_fbpt_type_wenhao_ljsj_contact_save",
                    "app_fbpt_type_wenhao_ljsj_open",
                    "app_fbpt_type_wenhao_ljsj_open",
                    "app_fbpt_type_wenhao_ljsj_more", null);
            return;
        }
        // Reached only after every check above passes.
        jinpaiLayout.setVisibility(View.GONE); // 隐藏会员引导浮层
        submitToServer(partyEntity);  // 提交信息给service
    }

    /**
     * 添加修改拼团的接口
     *
     * @param param  实体类
     */
    private void submitToServer(CreationPartyEntity param) {
        // The callback gets both this activity and the same entity that was sent.
        new PartyShareSettingUpdateRequest().updatePartyShareSettings(param, new ShareSettingCallback(this, param));
    }

    /**
     * @param showId   区分是开始事件还是结束时间
     * @param hideDate 是否时间区间
     * @param timeDate 上次选择的时间
     */
    private void showDateTimePicker(int showId, boolean hideDate, String timeDate) {
        DialogUtils.hideSoftInput(this);
        // The requested view id is captured so the shared confirm handler knows which date was
        // picked.
        DateTimePopup dialog = new DateTimePopup(this, view ->
                onDateTimeSure(showId, view), timeDate);
        if (showId == R.id.start_time_tv) {
            dialog.setTitleText("活动开始时间");
        } else {
            dialog.setTitleText("活动结束时间");
        }
        // Every caller here passes false, and setRangeMode receives it as given.
        dialog.setRangeMode(hideDate);
        // Alpha 0 makes the popup background fully transparent.
        dialog.getBackground().setAlpha(0);//0~255透明度值
        dialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onDateTimeSure(int showId, View view) {
        // Only the confirm button acts; its tag carries the picked time as "yyyy-MM-dd HH:mm".
        if (view.getId() == R.id.btn_datetime_sure) {
            String text = (String) view.getTag();
            // An end time passes three checks in order (within 180 days of start, not before now,
            // after start) and only then is stored in the label, the entity and endDate together.
            // An exception is printed and leaves the previous end time.
            if (showId == R.id.end_time_tv) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String endTime = sdf.format(new Date(System.currentTimeMillis()));
                    long[] ints = HudongbaUtils.getDateDiffParts(partyEntity.startDate, text);
                    // Same 180-day rule as submitParty, checked here so a bad pick never reaches
                    // the form.
                    if (ints[0] > 180) {
                        showErrorHint("活动结束时间不可超过开始时间180天");
                        return;
                    }
                    else if (ints[0] == 180) {
                        if (ints[1] > 0) {
                            showErrorHint("活动结束时间不可超过开始时间180天");
                            return;
                        } else if (ints[2] > 0) {
                            showErrorHint("活动结束时间不可超过开始时间180天");
                            return;
                        }
                    }
                    if (HudongbaUtils.isAfterDate(text, endTime, "yyyy-MM-dd HH:mm")) {  // 结束时间小于当前时间
                        showErrorHint("结束时间不能小于当前时间");
                        return;
                    }
                    if (!StringHelper.isBlankOrNull(text) && HudongbaUtils.isAfterDate(partyEntity.startDate, text, "yyyy-MM-dd HH:mm")) {
                        endTimeText.setText(text);
                        partyEntity.endDate = text;
                        endDate = text;
                    } else {
                        showErrorHint("结束时间不能小于开始时间");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (showId == R.id.start_time_tv) {
                /*开始时间*/
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The start is measured from now with absolute values, so 31 days ahead and 31
                // days back both fail, while exactly 30 days with no remainder passes.
                String endTime = sdf.format(new Date(System.currentTimeMillis()));
                if (!StringHelper.isBlankOrNull(text)) {
                    long[] ints = HudongbaUtils.getDateDiffParts(endTime, text);
                    if (Math.abs(ints[0])>30){
                        showErrorHint("活动开始时间不可超过当前时间30天");
                        return;
                    } else if (Math.abs(ints[0]) == 30) {
                        if (Math.abs(ints[1]) > 0) {
                            showErrorHint("活动开始时间不可超过当前时间30天");
                            return;
                        }else if(Math.abs(ints[1])==0&&Math.abs(ints[2])>0){
                            showErrorHint("活动开始时间不可超过当前时间30天");
                            return;
                        }
                    }
                    // The start isn't compared with an existing end here; submitParty does that.
                    try {
                        startTimeText.setText(text);
                        partyEntity.startDate = text;
                        startDate = text;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void refreshDots() {
        // Rebuilds from scratch, one 15 x 15 dot per poster with 10 px side margins and the first
        // highlighted; call it after each change to selectedImages.
        dotViews.clear();
        posterPoints.removeAllViews();
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(15, 15);
            marginParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(marginParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.home_dot_blue);
            } else {
                imageView.setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            posterPoints.addView(imageView, marginParams);
            dotViews.add(imageView);
        }
    }


    public void updateAddImageVisibility() {
        // With any poster the empty add button hides and the thumbnail layout shows; with none it
        // is reversed.
        if (selectedImages.size() > 0) {
            //有图片后，添加图片消失
            addImage.setVisibility(View.GONE);
            //改变两个控件的可见性
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addImage.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否要自动滚动
     */
    public void updatePagerIndicator() {
        // Two or more posters auto-scroll and show dots; zero or one stops scrolling and hides
        // them.
        if (selectedImages.size() > 1) {
            pagerIndicator.startAutoScroll();
            posterPoints.setVisibility(View.VISIBLE);
        } else {
            pagerIndicator.stopAutoScroll();
            posterPoints.setVisibility(View.GONE);
        }
    }

    /**
     * 缩略图的点击：预览图片，position为-1时添加图片
     */
    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the add slot; other positions open preview-delete with request 101, which
        // reaches only photoPicker.handleActivityResult, since the switch in onActivityResult has
        // no case for it.
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectedImages);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            showImageSourceDialog();
        }
    }

    /**
     * 拍照：有权限时打开相机，否则申请权限
     */
    final void openImagePicker() {
        // Camera and storage are both needed; with them the limit becomes the remaining slots and
        // the camera opens directly with request 100.
        if (HudongbaUtils.hasPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            //点击相机的图标
            ImagePicker.getInstance().setSelectLimit(maxImages - selectedImages.size());
            Intent intent = new Intent(activity, ImageGridActivity.class);
            intent.putExtra("TAKE", true); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        } else {
            // 无权限点击相机
            HudongbaUtils.requestPermissions(activity, 101, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
            DialogHelper.showJurisdictionDialog(activity, "相机、存储空间权限使用说明", "相机权限用于为您提供拍照相关服务\n存储空间权限用于为您提供图片的缓存和取用相关服务");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 with results is handled here, judged by the first grant alone (camera); a
        // grant opens the camera as openImagePicker does. Other codes go to photoPicker.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show("权限被禁止，无法打开相机");
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(activity, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, 100);
            }
            DialogHelper.dismissDialog(); // 关闭dialog
        } else {
            if (photoPicker != null){
                photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }



    public void showImageSourceDialog() {
        // 选择图片来源
        List<String> list = new ArrayList<>();
        // ImagePickDialogListener receives the chosen position, so the album must stay first and
        // the camera second.
        list.add("从手机相册选择");
        list.add("拍照");
        showSelectDialog(new ImagePickDialogListener(this), list);
    }

    private SelectDialog showSelectDialog(SelectDialog.OnItemSelectListener listener, List<String> list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, list);
        // The dialog is built either way but shown only while the activity isn't finishing.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 处理各页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every result goes to photoPicker first, before the handling below.
            photoPicker.handleActivityResult(requestCode, resultCode, data); // 调用工具类的返回
            // Picker results need request 100, resultCode 1004 and data; the items are appended,
            // dots rebuilt and only the first item uploaded, with mode 1.
            if (resultCode == 1004 && data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    addImage.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                    selectedImages.addAll(images);
                    refreshDots();
                    uploadImage(images.get(0).path,1);  //服务器上传图片
                }
            }
            switch (requestCode) {
                case 10201:  // 活动内容页
                    // A null intent, as when the editor closes without a result, keeps the
                    // previous content.
                    if (data == null) {
                        return;
                    }
                    String richText = data.getStringExtra("party_content");
                    partyEntity.proContent = richText;
                    if (HudongbaUtils.isNotBlank(partyEntity.proContent)) {
                        richEditorText.setVisibility(View.VISIBLE);
                    } else {
                        richEditorText.setVisibility(View.GONE);
                    }
                    richEditor.setHtml(richText);
                    break;
                case 2020:  // 报名信息
                    if (data == null) {
                        return;
                    }
                    // Only the sign-up field list is taken from the returned entity; propertyList
                    // is cleared and refilled in place.
                    CreationPartyEntity partyEntity20 = data.getParcelableExtra("CreationPartyEntity");
                    partyEntity.propertyList.clear();
                    partyEntity.propertyList.addAll(partyEntity20.propertyList);
                    break;
                case 2021:  //商家信息
                    if (data == null) {
                        return;
                    }
                    // The shop screen returns the entity it was given, edited, and it replaces
                    // partyEntity outright.
                    partyEntity = data.getParcelableExtra("CreationPartyEntity");
                    businessInfoText.setText(partyEntity.shopName);
                    break;
                case 20020:
                    // The template chooser opened by rightClick returns 20021 to close this screen
                    // as well.
                    if (resultCode == 20021) {
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            // An exception stops the remaining handling and is only printed.
            e.printStackTrace();
        }
    }


    /**
     * 服务器上传图片
     */
    public void uploadImage(String imageFilePath, int mode) {
        // The file is read into base64 and sent with its path; mode goes to
        // GroupImageUploadCallback unchanged.
        String encodeBase64 = FileBase64Util.encodeFileToBase64(imageFilePath);  // base64编码
        //上传图片
        ImageUploadRequest request = new ImageUploadRequest();
        request.requestImageUpload(imageFilePath, encodeBase64, new GroupImageUploadCallback(this, mode));
    }

    final void addDefaultJoinOptions() {
        // Appends name and phone as text fields; calling it again adds them a second time.
        partyEntity.propertyList.add(new JoinOptionEntity("1", "姓名", "text"));
        partyEntity.propertyList.add(new JoinOptionEntity("1", "手机", "text"));
    }


    /**
     * 加载活动详情：2 重新编辑  3 重新复制  4、5 模板
     */
    public void loadPartyDetail(String partyId) {
        // Editing and template building (2 and 4) lock the grouping-mode radios before the detail
        // loads.
        if("2".equals(pageType)||"4".equals(pageType)){
            ordinaryRadio.setEnabled(false);
            ladderRadio.setEnabled(false);
        }
        CreationPartyRequest requestParty = new CreationPartyRequest(pageCode);
        requestParty.loadPartyDetail(partyId, new GroupPartyLoadCallback(this));
    }

    /**
     * 创建  加载相关信息
     */
    public void loadDefaultTemplate() {
        CreationPartyRequest2 defaultInfoRequest = new CreationPartyRequest2();
        defaultInfoRequest.requestCreationParty(new GroupPartyInitCallback(this));
    }

    /**
     * 编辑运用
     */
    public void fillFormFromEntity() {
        // Copies and template events (3 and 4) fall back to ordinary grouping for non-members,
        // whatever the loaded entity says.
        try {
            //验证是不是普通用户  非会员不可使用模板和参加限制次数
            if(("3".equals(pageType)||"4".equals(pageType))){ // 重复复制和模板拼团活动
                if("1".equals(AppConfig.getUserVip())){
                }else{
                    ordinaryRadio.setChecked(true);
                    partyEntity.isStage="0";
                }
            }

            //阶梯版
            if ("1".equals(partyEntity.isStage)) {
                ladderRadio.setChecked(true);
                ordinaryRadio.setChecked(false);
                // Mode 5 keeps the two blank stages from initViews; other modes replace them with
                // the loaded stages and rebuild the adapter with the event's join count.
                if(!pageType.equals("5")){  // 模板不用给集合赋值
                    stageList.clear();
                    stageList.addAll(partyEntity.stageList);
                    stageAdapter = new StageAdapter(stageList, activity, partyEntity.join, pageType);
                    ladderListView.setAdapter(stageAdapter);
                }
            } else {
                ladderRadio.setChecked(false);
                ordinaryRadio.setChecked(true);
            }
            //可发起有效期
            if(HudongbaUtils.isNullOrEmpty(partyEntity.deadlineDay)){
                // Empty validity shows 1 day and 0 hours on screen while the entity fields stay
                // empty.
                effectiveDayText.setText("1");
            }else{
                effectiveDayText.setText(partyEntity.deadlineDay);
            }

            if(HudongbaUtils.isNullOrEmpty(partyEntity.deadlineHour)){
                effectiveHourText.setText("0");
            }else{
                effectiveHourText.setText(partyEntity.deadlineHour);
            }

            //参加次数
            if(HudongbaUtils.isNullOrEmpty(partyEntity.joinMax)){
                // Labels match joinNumOptions: empty shows "1次", "0" shows "不限次数", "4" shows "4次".
                joinNumText.setText("1次");
            } else {
                if("0".equals(partyEntity.joinMax)){
                    joinNumText.setText("不限次数");
                } else {
                    joinNumText.setText(partyEntity.joinMax+"次");
                }
            }
            //海报
            if (HudongbaUtils.isNotBlank(partyEntity.carouselImages)) {
                // Each JSON element is a server path: url keeps it and path prefixes
                // ApiConfig.imageHost for display. Items are appended, so a second call would
                // duplicate posters.
                JSONArray imgs = new JSONArray(partyEntity.carouselImages);
                for (int i = 0; i < imgs.length(); i++) {
                    ImageItem item = new ImageItem();
                    item.url = imgs.getString(i);
                    item.path = ApiConfig.imageHost + imgs.getString(i);
                    selectedImages.add(item);
                }
            }

            if (selectedImages.size() > 0) {
                //有图片后，添加图片消失
                addImage.setVisibility(View.GONE);
                //改变两个控件的可见性
                addLayout.setVisibility(View.VISIBLE);
                imageAdapter.setImages(selectedImages);
                posterPagerAdapter.notifyDataSetChanged();
                refreshDots();
                imageAdapter.notifyDataSetChanged();

            }
            // Auto-scroll is decided only after the posters are loaded.
            updatePagerIndicator();

            titleEdit.setText(partyEntity.title);  // 活动标题
            // Copies and template creations start with no dates, so new ones must be picked; the
            // date labels stay empty.
            if(pageType.equals("3")||pageType.equals("5")){
                partyEntity.startDate="";
                partyEntity.endDate="";
            }else{
                startTimeText.setText(partyEntity.startDate);
                endTimeText.setText(partyEntity.endDate);
                startDate = partyEntity.startDate;
                endDate = partyEntity.endDate;
            }
            // Setting text here also runs the watchers bound in bindTextWatchers.
            originalPriceEdit.setText(partyEntity.priceOriginal);  // 活动原价
            groupPriceEdit.setText(partyEntity.priceGroup);  // 拼团价
            alonePriceEdit.setText(partyEntity.priceSingle);  // 单独购买价
            goodsNumEdit.setText(partyEntity.personLimit);  // 活动库存
            groupSizeEdit.setText(partyEntity.groupSize);  // 成团人数

            //活动内容
            if(HudongbaUtils.isNotBlank(partyEntity.proContent)){
                richEditorText.setVisibility(View.VISIBLE);
                richEditor.setHtml(partyEntity.proContent);
            } else {
                richEditorText.setVisibility(View.GONE);
            }
            // Mode 5 strips all shop details so the new event doesn't inherit them, and hides shop
            // info.
            if(pageType.equals("5")){
                partyEntity.shopName="";
                partyEntity.shopMobile="";
                partyEntity.shopLat="";
                partyEntity.shopLng="";
                partyEntity.shopAddress="";
                partyEntity.shopQrCode="";
                partyEntity.shopImages="";
                partyEntity.shopDistrictCode="";
                partyEntity.shopDesc="";
                partyEntity.isShowContent="";
                partyEntity.isShowShopInfo="0";
            }else{
                // Only edit mode keeps the join count; a copied event with 12 joiners is treated
                // as 0, so its prices stay editable.
                joinCount = Integer.parseInt(partyEntity.join);
                if (!pageType.equals("2")) {
                    joinCount = 0;   // 只有在编辑时,参加人数才有用 ,否则为0 ,说明未参加,为了下面的置灰判断 直接忽略
                }
                // With joiners, the inputs lock and turn grey while their wrapper layouts enable,
                // so a tap shows the cannot-modify toast.
                if (joinCount>0) { //大于0重置灰   操作活动内容
                    originalPriceEdit.setEnabled(false);
                    groupPriceEdit.setEnabled(false);
                    alonePriceEdit.setEnabled(false);
                    groupSizeEdit.setEnabled(false);

                    originalPriceLayout.setEnabled(true);
                    alonePriceLayout.setEnabled(true);
                    groupPriceLayout.setEnabled(true);
                    groupSizeLayout.setEnabled(true);
                    originalPriceEdit.setTextColor(Color.parseColor("#9a9a9a"));
                    groupPriceEdit.setTextColor(Color.parseColor("#9a9a9a"));
                    alonePriceEdit.setTextColor(Color.parseColor("#9a9a9a"));
                    groupSizeEdit.setTextColor(Color.parseColor("#9a9a9a"));
                }
            }

            //商家信息
            if(!pageType.equals("5")){
                if(HudongbaUtils.isNotBlank(partyEntity.shopName)){
                    businessInfoText.setText(partyEntity.shopName);
                }
            }

            // 活动数据
            if (partyEntity.isShowData.equals("0")) {
                // isShowData "0" turns the data switch off; isShowJoin is inverted, with "1"
                // turning the list switch off.
                partyDataSwitch.setChecked(false);
            } else {
                partyDataSwitch.setChecked(true);
            }
            //参加列表
            if (partyEntity.isShowJoin.equals("1")) {
                groupListSwitch.setChecked(false);
            } else {
                groupListSwitch.setChecked(true);
            }
            //自动成团 检查是否有开团
            if (partyEntity.isAutoGroup.equals("0")) {
                // Both auto-group switches mirror isAutoGroup; the second is always disabled and
                // only displays the value.
                autoGroupSwitch.setChecked(false);
                autoGroupSwitch2.setChecked(false);
            } else {
                autoGroupSwitch.setChecked(true);
                autoGroupSwitch2.setChecked(true);
            }
            // 已有人开团时不可修改模拟成团
            if (!"1".equals(partyEntity.hasGroup) || pageType.equals("3")) {
                // The disabled second switch replaces the editable one when a group already
                // exists, except in copy mode.
                autoGroupSwitch2.setEnabled(false);
                autoGroupSwitch2.setVisibility(View.GONE);
                autoGroupSwitch.setVisibility(View.VISIBLE);
            } else {
                autoGroupSwitch2.setEnabled(false);
                autoGroupSwitch2.setVisibility(View.VISIBLE);
                autoGroupSwitch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception skips everything after it, e.g. malformed carouselImages JSON leaves
            // the title and prices unfilled.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 左上角取消
     */
    @Override
    protected void leftClick() {
        confirmExit();
    }

    /**
     * 确认退出编辑
     */
    public void confirmExit() {
        // Edit and template modes always ask to save; the save listener receives this activity.
        if (pageType.equals("2")||pageType.equals("4")) {   //编辑
            DialogUtils.showNoTitleTwoButtonDialog(this, "活动内容已修改，是否保存？", "保存", "不了", new GroupPartyPreviewButtonListener(this),    view -> onExitDiscardEdit(view));
        } else {
            // Other modes ask only when a poster, the title, start date, address, shop name or
            // phone, or a price or count field has content; otherwise they close at once.
            String title = titleEdit.getText().toString().trim();
            String originalPrice = originalPriceEdit.getText().toString().trim();
            String groupPrice = groupPriceEdit.getText().toString().trim();
            String groupNumber = groupSizeEdit.getText().toString().trim();
            String alonePrice = alonePriceEdit.getText().toString().trim();
            String goodsNumber = goodsNumEdit.getText().toString().trim();

            //优先验证是否都是空的
            if (selectedImages.size() > 0 || HudongbaUtils.isNotBlank(title)
                    || HudongbaUtils.isNotBlank(partyEntity.startDate)
                    || HudongbaUtils.isNotBlank(partyEntity.proAddress)
                    || HudongbaUtils.isNotBlank(partyEntity.shopName)
                    || HudongbaUtils.isNotBlank(partyEntity.shopMobile)
                    || HudongbaUtils.isNotBlank(originalPrice)
                    || HudongbaUtils.isNotBlank(goodsNumber)
                    || HudongbaUtils.isNotBlank(groupPrice)
                    || HudongbaUtils.isNotBlank(groupNumber)
                    || HudongbaUtils.isNotBlank(alonePrice)) {   // 已经修改
                DialogUtils.showNoTitleTwoButtonDialog(this, "活动还没保存，是否进行保存？", "保存", "不了", new GroupPartyPreviewClickListener(this), view -> onExitWithoutSave(view));
            } else {
                finishAnimRightOut();
            }
        }
    }

    private void onExitDiscardEdit(View view) {
        finishAnimRightOut();
    }

    private void onExitWithoutSave(View view) { // 不保存的退出
        finishAnimRightOut();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration made in initViews.
        unregisterReceiver(loginReceiver);
        if (richEditor != null) {
            richEditor.setVisibility(View.GONE);
            richEditor.removeAllViews();
            richEditor.destroy();
        }
    }

    /**
     * 刷新会员信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // User info is reloaded on each resume, including after returning from the payment page.
        loadUserInfo();
        if (!"2".equals(pageType)){
            // Outside edit mode a cached VIP value of "0" forces ordinary grouping.
            if ("0".equals(AppConfig.getUserVip())){
                ordinaryRadio.setChecked(true);
            }
        }
    }

    /**
     * 非会员时只在第一次检查时提示开通会员
     */
    void updateVipTip(int vipType, String buyZqb){
        if(isFirstCheck){
            // Same member test as submitParty: vipType 3 hides the tip and panel, while vipType 0
            // with buyZqb "1" shows the tip and the dialog.
            if(vipType <= 0 && Integer.valueOf(buyZqb) <= 1 && !"2".equals(pageType)){
                msgTipLayout.setVisibility(View.VISIBLE);
                DialogHelper.showOpenVipDialog(activity, 6, "1",
                        "",
                        "app_fbpt_type_wenhao_ljsj_more",
                        "app_fbpt_type_wenhao_ljsj_contact",
                        "app_fbpt_type_wenhao_ljsj_contact_save",
                        "app_fbpt_type_wenhao_ljsj_open",
                        "app_fbpt_type_wenhao_ljsj_open",
                        "app_fbpt_type_wenhao_ljsj_more",null);
            }else{
                jinpaiLayout.setVisibility(View.GONE);
                msgTipLayout.setVisibility(View.GONE);
            }
            isFirstCheck = false; // 第一次检查完后
        }
    }
    /**
     * 加载用户的信息  是否是会员
     */
    public void loadUserInfo(){
        // The callback holds this activity.
        new OrganizerInfoRequest().requestOrganizerInfo(new GroupPartyOrganizerCallback(this));
    }

    @Override
    protected void rightClick() { // 更多模板
        HudongbaUtils.trackEvent("app_collage_template");
        // Opens the template chooser with type "1", playType "4" and request 20020; its 20021
        // result closes this screen.
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("promotionId36", "");
        bundle.putString("playType", "4");
        ActivityNavigator.startActivityForResult(activity, PlayTypeActivity.class, bundle, 20020);
    }

    /**
     * A non-static inner receiver, so it holds the activity until onDestroy unregisters it; on the
     * login action it reruns submitParty.
     */
    class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录成功后重新提交
            if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
                submitParty();
            }
        }
    }
}
