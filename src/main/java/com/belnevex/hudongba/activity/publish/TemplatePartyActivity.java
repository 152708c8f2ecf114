/*
 * Collects an event listing into the shared partyEntity: poster, title, start and end time, place,
 * rich-text details, fee items, join options, category, tags, contact details and customer-service
 * code. Sub-screens start from onClick with request codes, and onActivityResult merges their
 * answers and then mirrors the form into a local cache. publishParty saves a server draft through
 * the base-class image upload and the overridden onImagesUploaded. submitPublish validates the
 * form, then previews or publishes through submitEntity. PartyReceiver replays the pending save or
 * submit after login and resets the form when publishing finishes.
 */
package com.belnevex.hudongba.activity.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.AccountMsgRequest;
import app.api.service.BehaviorRecordService;
import app.api.service.OrganizerInfoRequest;
import app.api.service.PartyInfoModifyRequest;
import app.api.service.PartyInsuranceRequest;
import app.api.service.ReleasePartyService;
import app.api.service.UserIdRequest;
import app.api.service.result.entity.CopyWriteEntity;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.manage.audit.DraftList;
import com.belnevex.hudongba.activity.manage.audit.SaveDraft;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.KeyboardVisibilityHelper;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.uiview.SlideSwitch;
import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.activity.marketing.ChoseCodeActivity;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布聚会与活动的模版Activity
 */
public class TemplatePartyActivity extends BaseNewPublishActivity<PartyEntity> implements View.OnClickListener {
    private SlideSwitch allowRecommendSlide; // 是否允许被推荐
    private TextView moreOptionsText; // 发布参与选项
    private TextView newBadge;
    private TextView newFeeBadge;
    /**
     * Read in loadCachedParty under "release_party" or "release_one_more_party". saveDraftToCache
     * writes through CacheUtil under "release_party" instead, and prepareNavigation removes that
     * key from both stores.
     */
    private CacheManager publishCache;
    private LinearLayout guideLayout;
    LinearItem locationItem;
    private LinearLayout moreSetLayout;
    private ImageTextButton showMoreButton;
    private FrameLayout posterLayout;
    private PosterView posterPicker;
    private RichEditor detailsEditor;
    private PartyContactLabelView contactPicker;
    LinearLayout remarkLayout;
    EditText remarkEdit;
    TextView remarkLabel;
    /*判断登录后的提交操作，true对应保存草稿，false对应预览或发布*/
    private boolean submitAfterLogin;
    private CheckBox agreeCheckBox;
    /**
     * Comes from the "buttype" extra and defaults to 3. A value of 1 hides the location row and
     * marks the area as online in onCreate. openLocationPicker opens the map only for 0, so with
     * the default 3 a tap on the location row records the click event but opens nothing.
     */
    int buttonType;
    /**
     * Taken from the "scene_id" extra. "0" checks the offline radio and hides the remark. "1"
     * checks classRadio and "2" checks onlineRadio, and both show the remark, which submitPublish
     * then requires for online areas.
     */
    String sceneId;
    /**
     * shareParty passes this flag and the four share fields below unchanged to
     * navigateAfterPublish.
     */
    boolean enableFlag;
    String shareTitle;
    String shareContent;
    String shareUrl;
    String shareImage;
    /**
     * Encoded with HudongbaUtils.encodeBase36 before fetchWelfareInfo sends it.
     */
    String welfareCode;
    private SwitchButton recommendSwitch;
    private RadioGroup typeGroup;
    private RadioButton offlineRadio;
    private RadioButton onlineRadio;
    private RadioButton classRadio;
    private TextView activityCodeText;
    LinearLayout countLayout;
    TextView countText;
    /**
     * Holds "1" for preview or "2" for publish and is set in onClick just before submitPublish. It
     * is kept so that the login-success broadcast, or result 100210 on request 11081, can call
     * submitPublish again with the same action.
     */
    private String submitAction;
    private View rootView;
    private Button publishButton;
    private TextView titleBarTitle;
    private Button previewButton;
    ClearEditText titleEdit;
    private TextView titleLabel;
    private TextView startDateText;
    private TextView endDateText;
    private ClearEditText locationDetailsEdit;
    private TextView categoryText;
    private TextView newCategoryBadge;
    private TextView labelText;
    View locationDetailsLayout;
    private TextView joinLimitText;
    private PartyReceiver publishReceiver;
    private String sceneName;
    /**
     * Accepts up to 20 characters drawn from digits, '+' and '-', and also the empty string.
     * "12-34+5" matches; "123 456" fails on the space, and 21 digits fail on length.
     */
    public final String phonePattern = "^[0-9+-]{0,20}$"; // 电话号码
    /**
     * The working form model, edited in place by the views and by sub-screen results.
     * publishParty, submitPublish and the two cache writers copy it field by field into fresh
     * PartyEntity objects rather than sending it directly.
     */
    PartyEntity partyEntity = new PartyEntity();
    Context context = null;
    private String feeInfo = "";
    String updateId = "";
    /**
     * 0.0 means no coordinate. Draft save and publish send coordinates only when latitude and
     * longitude are both non-zero, and a cleared map pick resets both to 0.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Set true again by setupJoinCountInput. onBackPressed offers the save prompt only while this
     * is true.
     */
    boolean saveDraftOnExit = true;
    String draftId = "";//草稿id
    /**
     * Holds "release_one_more" when that extra is present. The cached form is then read from
     * "release_one_more_party", and fetchPublishConfig skips the server draft check.
     */
    private String releaseOneMore = "";
    String codeImageUrl = "";
    String countState = "0";
    /**
     * Inserted verbatim into the capacity explanation that the iv_count_what tap shows.
     */
    String maxCodeCount = "";
    /**
     * Any value other than "0" lets the code row open ChoseCodeActivity, with this value passed as
     * the "state" extra.
     */
    String activityCodeState = "0";//客服渠道活码状态，"0"时弹出升级提示
    /**
     * Both are rebuilt from scratch on every reportPublishEvent call.
     */
    private List<String> eventList = new ArrayList<>();
    private String eventParams = "";
    /**
     * A one-shot skip flag. onClick clears it before opening the code chooser, so the next
     * onResume skips fetchAccountInfo and sets it back to true; every later resume fetches again.
     */
    private boolean refreshOnResume = true;
    /**
     * The formatted fee without its leading "￥", possibly a "low~high" range. onActivityResult,
     * fillForm and submitPublish use it to decide whether the after-sales phone is mandatory.
     */
    private String priceValue = "";
    /**
     * originalArea keeps the area loaded from the draft, and selectedArea keeps the last area
     * picked on the map.
     */
    String originalArea = "";
    String selectedArea = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once and kept in rootView, which also anchors the date popup in showDatePicker.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_template_party, null);
        setContentView(rootView);
        context = this;
        // Starts with an empty upload queue; onStop refills it later from uploadedImages.
        pendingImages.clear();
        publishCache = CacheManager.getInstance(this);//缓存
        //初始化各个view
        readIntent();
        bindViews();
        initPageState();
        //读取草稿
        loadCachedParty();
        //注册一个广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.delete_image_list");
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.public.finish");
        publishReceiver = new PartyReceiver();
        // The delete-image, login-success and publish-finish actions are registered, so
        // PartyReceiver receives only those three.
        registerReceiver(publishReceiver, filter);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // Read after the draft has been applied, so for value 1 the online area below replaces any
        // area the cached draft held. When publishing turns spaces into '|' the three tokens
        // become "线上活动|线上活动|线上活动", and any area containing "线上活动" skips the detailed-address
        // check.
        buttonType = getIntent().getIntExtra("buttype", 3);

        if (buttonType == 1) {
            StatisticsUtils.trackEvent("release_party_place_online");
            locationItem.setVisibility(View.GONE);
            partyEntity.area = "线上活动 线上活动 线上活动";
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The same extra feeds both the analytics calls below and sceneId. Values other than
            // "0", "1" and "2" record nothing here.
            String sceneWay = intent.getStringExtra("scene_id");

            if ("0".equals(sceneWay)) {
                HudongbaUtils.doNothing("offline_party_release", "1", "");
            } else if ("1".equals(sceneWay)) {
                HudongbaUtils.doNothing("online_party_release", "1", "");
            } else if ("2".equals(sceneWay)) {
                HudongbaUtils.doNothing("other_party_release", "1", "");
            }

            sceneId = intent.getStringExtra("scene_id");
            String templateId = intent.getStringExtra("template_id");
            sceneName = intent.getStringExtra("scene_name");
            if (intent.hasExtra("draftId36"))
                draftId = intent.getStringExtra("draftId36");
            if (intent.hasExtra("release_one_more"))
                releaseOneMore = intent.getStringExtra("release_one_more");
            // Coordinates arrive as strings. A non-empty value that is not a number makes
            // Double.valueOf throw NumberFormatException, which is not caught here.
            if (intent.hasExtra("location_lat")) {
                String locationLat = intent.getStringExtra("location_lat");
                if (!HudongbaUtils.isEmpty(locationLat)) {
                    latitude = Double.valueOf(locationLat);
                }
            }
            if (intent.hasExtra("location_lon")) {
                String locationLon = intent.getStringExtra("location_lon");
                if (!HudongbaUtils.isEmpty(locationLon)) {
                    longitude = Double.valueOf(locationLon);
                }
            }
            // Copied onto partyEntity so drafts and publishes carry the scene and template ids
            // even when no cached draft exists.
            partyEntity.scene_id = sceneId;
            partyEntity.template_id = templateId;
        }
    }

    private void loadCachedParty() {
        // The one-more mode reads its own cache key. The result may be null, which fillForm
        // ignores, and the form then stays blank.
        PartyEntity partyCache;
        if (TextUtils.equals("release_one_more", releaseOneMore)) {
            partyCache = (PartyEntity) publishCache.getObject("release_one_more_party");
        } else {
            partyCache = (PartyEntity) publishCache.getObject("release_party");
        }
        //填充表单
        fillForm(partyCache);
        // Runs after fillForm, so a cached draft's scene decides which radio is checked. Checking
        // a radio also fires the SceneTypeChangeListener registered in bindViews. An unknown or
        // null sceneId leaves every radio unchecked and the remark layout as inflated.
        if ("0".equals(sceneId)) {
            offlineRadio.setChecked(true);
            remarkLayout.setVisibility(View.GONE);
        } else if ("1".equals(sceneId)) {
            classRadio.setChecked(true);
            remarkLayout.setVisibility(View.VISIBLE);
            remarkEdit.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.participateOnlineClassroomHint));
        } else if ("2".equals(sceneId)) {
            onlineRadio.setChecked(true);
            remarkLayout.setVisibility(View.VISIBLE);
            remarkEdit.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Adds everything in uploadedImages back into pendingImages. publishParty and
        // submitPublish later clear both maps and rebuild the queue from the poster and the
        // details.
        if (uploadedImages.size() > 0) {
            pendingImages.putAll(uploadedImages);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. If this is skipped, Android reports the
        // receiver as leaked when the activity is destroyed.
        unregisterReceiver(publishReceiver);
        if (detailsEditor != null) {
            detailsEditor.setVisibility(View.GONE);
            detailsEditor.removeAllViews();
            detailsEditor.destroy();
        }
    }

    /**
     * 发布过程中的统计数据，根据已填写内容拼接事件参数
     * <p>
     * 事件参数说明：
     * a-活动海报；
     * b-活动标题；
     * c-活动开始时间；
     * d-活动结束时间；
     * e-活动地点；
     * f-活动内容；
     * g-活动费用；
     * h-活动收费服务
     * i-活动截报时间；
     * j-发布方电话；
     * k-参与选项；
     * l-报名人数限制；
     * m-活动标签；
     * n-报名表单；
     */
    private void reportPublishEvent(String eventCode) {
        // eventList always starts with eventCode, so it is never empty and StatisticsUtils.onEvent
        // runs on every call. Only checks a to f add labels to the list; g to n go into
        // eventParams alone.
        eventList.clear();
        eventParams = "";
        eventList.add(eventCode);
        if (posterLayout.getVisibility() == View.VISIBLE) {
            eventList.add("海报");
            eventParams = eventParams + "a#";
        }
        if (!HudongbaUtils.isEmpty(titleEdit.getText().toString().trim())) {
            eventList.add("标题");
            eventParams = eventParams + "b#";
        }
        if (!HudongbaUtils.isEmpty(startDateText.getText().toString().trim())) {
            eventList.add("活动开始");
            eventParams = eventParams + "c#";
        }
        if (!HudongbaUtils.isEmpty(endDateText.getText().toString().trim())) {
            eventList.add("活动结束");
            eventParams = eventParams + "d#";
        }
        if (!HudongbaUtils.isEmpty(locationItem.getRightText().getText().toString().trim())) {
            eventList.add("活动地点");
            eventParams = eventParams + "e#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.details)) {
            eventList.add("活动内容");
            eventParams = eventParams + "f#";
        }
        if (eventList.size() > 0) {
            StatisticsUtils.onEvent(eventList);
        }
        if (!HudongbaUtils.isEmpty(feeInfo)) {
            eventParams = eventParams + "g#";
        }
        // 发布活动收费服务，收费服务里面填了内容就算填写
        if (!HudongbaUtils.isEmpty(partyEntity.payItem)) {
            eventParams = eventParams + "h#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.deadline)) {
            eventParams = eventParams + "i#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.contact_mobile)) {
            eventParams = eventParams + "j#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.join_property)) {
            eventParams = eventParams + "k#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.limited_type)) {
            eventParams = eventParams + "l#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.tagId)) {
            eventParams = eventParams + "m#";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.infoFormsId)) {
            eventParams = eventParams + "n#";
        }

        // Example: a visible poster, a filled title and present details give "a#b#f#", which is
        // trimmed to "a#b#f"; with "party_preview" the state sent is "2". A form where no check
        // passes sends no behavior record at all.
        if (eventParams.length() > 0) {
            eventParams = eventParams.substring(0, eventParams.length() - 1);
            String publishState;
            if (eventCode.equals("party_back"))
                publishState = "1";//退出当前页面
            else if (eventCode.equals("party_preview"))
                publishState = "2";//预览
            else
                publishState = "3";//点击完成
            new BehaviorRecordService().recordBehavior(publishState, eventParams);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        /*标题栏*/
        LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backTitle = (TextView) rootView.findViewById(R.id.tv_title_bar_back_text);
        backTitle.setText(R.string.back);
        // The title bar's skip button is relabelled and used as the publish button; its clicks
        // reach onClick's btn_title_bar_skip case.
        publishButton = (Button) rootView.findViewById(R.id.btn_title_bar_skip);
        publishButton.setText(R.string.publish);
        previewButton = (Button) findViewById(R.id.btn_title_bar_preview);
        titleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        titleBarTitle.setText("发布活动");

        // Both helpers are built on rootView and report changes through the callbacks set below.
        // onActivityResult also forwards every result to them before its own switch.
        posterPicker = new PosterView(this, rootView, false);
        contactPicker = new PartyContactLabelView(this, rootView, false);
        posterLayout = (FrameLayout) findViewById(R.id.layout_add_poster);
        //海报和联系方式监听器
        posterPicker.setListener(new PosterInfoCallback(this));
        contactPicker.setListener(new ContactInfoCallback2(this));
        /*活动主题*/
        titleLabel = (TextView) findViewById(R.id.tv_title);
        titleEdit = (ClearEditText) findViewById(R.id.et_post_title);
        new KeyboardVisibilityHelper(this).addVisibilityListener(
                new CursorVisibilityListener(this), this);
        /*活动时间*/
        startDateText = (TextView) findViewById(R.id.tv_party_set_start_date);
        endDateText = (TextView) findViewById(R.id.tv_party_set_end_date);
        findViewById(R.id.layout_party_set_start_date).setOnClickListener(this);
        findViewById(R.id.layout_party_set_end_date).setOnClickListener(this);
        /*活动地址*/
        locationItem = (LinearItem) findViewById(R.id.layout_template_location);
        locationItem.setOnClickListener(this);
        locationItem.hideLine();
        findViewById(R.id.iv_withdraw_explain).setOnClickListener(this);

        locationDetailsLayout = findViewById(R.id.layout_party_location_details);

        locationDetailsEdit = (ClearEditText) findViewById(R.id.et_party_set_location_details);
        /*活动分类*/
        categoryText = (TextView) findViewById(R.id.tv_party_set_cate);
        findViewById(R.id.layout_include_template_set_cate).setOnClickListener(this);

        findViewById(R.id.iv_party_type).setOnClickListener(this);
        /*活动标签*/
        labelText = (TextView) findViewById(R.id.tv_party_set_lable);
        View labelLayout = findViewById(R.id.layout_include_template_set_lable);
        // The label row is shown only when the copywriter value for partyLabelShow is exactly "1".
        // The listener is attached either way, but a view set to GONE receives no taps.
        boolean isLabelShow = TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.partyLabelShow));
        if (isLabelShow) {
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }
        labelLayout.setOnClickListener(this);
        /*活动收费*/
        findViewById(R.id.layout_include_template_set_fee).setOnClickListener(this);
        /*人数限制*/
        joinLimitText = (TextView) findViewById(R.id.et_public_set_join_count_limit);
        // This view shows the formatted fee summary written by request 10023 and by fillForm.
        // Making it non-focusable keeps it from taking keyboard focus, so it is only filled from
        // code.
        joinLimitText.setFocusable(false);
        /*自定义发布参与选项*/
        findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        moreOptionsText = (TextView) findViewById(R.id.tv_publish_more_potions_setting);
        /*用户协议*/
        findViewById(R.id.tv_msg_statement).setOnClickListener(this);
        //是否允许被推荐
        allowRecommendSlide = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        recommendSwitch = (SwitchButton) findViewById(R.id.switch_allow_recommend);
        //发布
        backLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        /*新字标签*/
        newBadge = (TextView) findViewById(R.id.tv_new);
        // The badge stays visible until the cached "clickQQBound" flag becomes true.
        if (!CacheUtil.getBoolean(this, "clickQQBound", false)) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }
        newFeeBadge = (TextView) findViewById(R.id.tv_new_fee);
        newFeeBadge.setVisibility(View.GONE);
        /*新字标签*/
        newCategoryBadge = (TextView) findViewById(R.id.tv_new_cate);
        newCategoryBadge.setVisibility(View.GONE);
        /*修改活动内容的布局*/
        ((RelativeLayout) findViewById(R.id.ll_modify_content)).setOnClickListener(this);
        /*内容写作指导布局*/
        guideLayout = (LinearLayout) findViewById(R.id.rl_guide);
        detailsEditor = (RichEditor) findViewById(R.id.rich_editor);

        detailsEditor.setPlaceholder("详情描述");

        moreSetLayout = (LinearLayout) findViewById(R.id.layout_more_set);
        showMoreButton = (ImageTextButton) findViewById(R.id.itb_show_more);
        findViewById(R.id.layout_show_more).setOnClickListener(this);

        remarkLayout = (LinearLayout) findViewById(R.id.layout_remark);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remarkLabel = (TextView) findViewById(R.id.tv_remark);

        //流量增长入口
        DialogUtils.updateTrafficGrowthEntry(TemplatePartyActivity.this, findViewById(R.id.layout_publish_allow_recommend), "1");
        //保存草稿
        findViewById(R.id.tv_save_draft).setOnClickListener(this);

        bindListeners();
        //绑定协议框
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_bind_card_agree);
        agreeCheckBox.setClickable(true);
        // The agreement box starts checked. submitPublish blocks a real publish while it is
        // unchecked, but not a preview.
        agreeCheckBox.setChecked(true);
        findViewById(R.id.tv_msg_agree).setOnClickListener(this);

        /*键盘监听*/
        SoftKeyboardSizeWatchLayout mRootLayout = (SoftKeyboardSizeWatchLayout) findViewById(R.id.softkeyboard_sizewatchlayout);
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.layout_publish_bottom);
        View blankView = findViewById(R.id.view_bottom);
        // The listener receives the blank spacer and the bottom bar, so it can act on both when
        // the soft keyboard size changes.
        mRootLayout.addKeyboardListener(new KeyboardVisibilityListener(this, blankView, mLayout));

        //发布类型
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        offlineRadio = (RadioButton) findViewById(R.id.rb_offline);
        onlineRadio = (RadioButton) findViewById(R.id.rb_online);
        classRadio = (RadioButton) findViewById(R.id.rb_class);
        // Registered before loadCachedParty checks a radio, so the initial scene selection already
        // reaches this listener.
        typeGroup.setOnCheckedChangeListener(new SceneTypeChangeListener(this));

        // post queues the task on the UI thread, so it runs only after onCreate returns. By then
        // loadCachedParty has already filled the form.
        detailsEditor.post(new TemplatePartyReloadTask(this));

        findViewById(R.id.iv_qr_help).setOnClickListener(this);
        activityCodeText = (TextView) findViewById(R.id.tv_activity_code);
        activityCodeText.setOnClickListener(this);
        countLayout = (LinearLayout) findViewById(R.id.ll_count);
        countText = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.iv_count_what).setOnClickListener(this);
    }


    private void bindListeners() {
        //焦点监听
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatisticsUtils.trackEvent("release_party_theme");
                }
            }
        });
        // One watcher instance is shared by the title and both date texts, so a change in any of
        // the three reaches the same handler.
        TitleDateTextWatcher titleDateTextWatcher = new TitleDateTextWatcher(this);
        titleEdit.addTextChangedListener(titleDateTextWatcher);
        locationDetailsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatisticsUtils.trackEvent("release_party_place_detailed");
                }
            }
        });
        // Watches the displayed location text rather than partyEntity.area, so it sees the
        // joinAddress form and the empty text of online events.
        locationItem.getRightText().addTextChangedListener(new PartyTypeTextWatcher(this));
        startDateText.addTextChangedListener(titleDateTextWatcher);
        endDateText.addTextChangedListener(titleDateTextWatcher);
        recommendSwitch.setOnSwitchCheckedListener(new RecommendSwitchListener2(this));
        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
    }

    /**
     * 初始化页面状态
     */
    private void initPageState() {
        setupJoinCountInput();
        fetchPublishConfig();
    }

    /**
     * 获取草稿信息，再发一场时不需要
     */
    private void fetchPublishConfig() {
        // The one-more mode is already prefilled from its own cache, so the draft lookup is
        // skipped. Otherwise DraftList is called with "1" and "", and DraftCheckCallback receives
        // the reply.
        if (TextUtils.equals("release_one_more", this.releaseOneMore)) {
            return;
        }
        new DraftList().listDrafts("1", "", new DraftCheckCallback(this));
    }

    /**
     * 设置费用显示框的输入类型
     */
    private void setupJoinCountInput() {
        // Also resets saveDraftOnExit, so initialising the page always re-enables the save prompt
        // on back.
        saveDraftOnExit = true;
        joinLimitText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, so the organizer info is fetched as soon
        // as the page opens.
        if (refreshOnResume) {
            fetchAccountInfo();
        } else {
            refreshOnResume = true;
        }
    }

    private void fetchAccountInfo() {
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerVipCallback(this));
    }


    final void fetchPartyDetail() {
        new UserIdRequest().fetch(new CustomerLimitCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 标题栏
            case R.id.layout_title_bar_back:
                //左上角退出
                onBackPressed();
                break;
            /*点击预览*/
            case R.id.btn_title_bar_preview:
                // isFastClick rejects a quick second tap, so a single press cannot start two
                // previews.
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                // Stored before submitPublish so that the login broadcast or request 11081 can
                // replay the same action.
                submitAction = "1";
                DialogUtils.hideSoftInput(this);
                if ("1".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("release_entrance_party_preview");
                } else if ("2".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("parter_voucher_again_party_preview");
                } else if ("3".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("sponsor_released_release_party_preview");
                } else if ("4".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("sponsor_management_party_again_preview");
                } else {
                    StatisticsUtils.trackEvent("sponsor_auth_release_party_preview");
                }
                // Reported before submitPublish, so the analytics describe the form even when
                // validation then stops the preview.
                reportPublishEvent("party_preview");
                submitPublish("1");
                break;
            /*点击发布*/
            case R.id.btn_title_bar_skip:
                if (HudongbaUtils.isFastClick()) {
                    return;
                }
                submitAction = "2";
                DialogUtils.hideSoftInput(this);
                reportPublishEvent("party_finish");
                if ("1".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("release_entrance_party_finish");
                } else if ("2".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("parter_voucher_again_party_finish");
                } else if ("3".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("sponsor_released_release_party_finish");
                } else if ("4".equals(AppConfig.entranceType)) {
                    StatisticsUtils.trackEvent("sponsor_management_party_again_finish");
                } else {
                    StatisticsUtils.trackEvent("sponsor_auth_release_party_finish");
                }
                submitPublish("2");
                break;
            /*活码容量说明*/
            case R.id.iv_count_what:
                // The dialog text embeds maxCodeCount, and QrCodeSaveClickListener handles its
                // upgrade button.
                DialogUtils.showCodeCountDialog(this, "活码容量", "聚会通活码最多可累计添加" + maxCodeCount + "人次，超出后所有活码将不在聚会通客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友", "立即升级", new QrCodeSaveClickListener(this));
                break;
            case R.id.layout_include_template_set_cate:
            /*活动类型*/
                intent = new Intent(this, PartyFormActivity.class);
                // Sends the current form ids and starts request 10011; the reply returns ids and
                // names in "infoFormIds" and "infoFormNames".
                intent.putExtra("formIds", partyEntity.infoFormsId);
                StatisticsUtils.trackEvent("release_party_type");
                intent.putExtra("event", "p_release_party_type");
                intent.putExtra("from", "release");
                startActivityForResult(intent, 10011);
                break;
            /*活动标签*/
            case R.id.layout_include_template_set_lable:
                intent = new Intent(this, PartyLableActivity.class);
                intent.putExtra("tagIds", partyEntity.tagId);
                StatisticsUtils.trackEvent("release_party_label");
                intent.putExtra("event", "p_release_party_label");
                intent.putExtra("from", "release");
                startActivityForResult(intent, 10012);
                break;
            case R.id.iv_party_type:
                // The copywriter value must be a JSON object with "title1" and "title2". A parse
                // failure is only logged and no dialog appears, while missing keys give empty
                // strings through optString.
                String mess = CopywriterConfig.getCopywriter("release_baoming_updown");
                try {
                    JSONObject object = new JSONObject(mess);
                    String t1 = object.optString("title1");
                    String t2 = object.optString("title2");
                    DialogUtils.showNoTitleOneButtonDialog(context, t1 + "\n\n" + t2, "我知道了", 3, new NoOpClickListener3(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            /*活动时间*/
            case R.id.layout_party_set_start_date:
                StatisticsUtils.trackEvent("release_party_starttime");
                showDatePicker(R.id.layout_party_set_start_date, false, partyEntity.start_date);
                break;
            case R.id.layout_party_set_end_date:
                StatisticsUtils.trackEvent("release_party_endtime");
                // The end picker is offered only once a start is displayed, because the end checks
                // in onDatePickerBtnClick compare against partyEntity.start_date.
                if (startDateText.getText() == null
                        || startDateText.getText().toString().trim().equals("")) {
                    showToast("请先设置开始时间", 1000);
                    return;
                }
                showDatePicker(R.id.layout_party_set_end_date, false, partyEntity.end_date);
                break;
            case R.id.layout_template_location:
                StatisticsUtils.trackEvent("release_party_place");
                DialogUtils.hideSoftInput(this);
                openLocationPicker();
                break;
            case R.id.layout_show_more:
                //更多设置展开与收起
                if (moreSetLayout.getVisibility() == View.GONE) {
                    moreSetLayout.setVisibility(View.VISIBLE);
                    showMoreButton.setText("收起");
                    showMoreButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_black_up));
                } else {
                    showMoreButton.setText("更多设置");
                    showMoreButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_black_down));
                    moreSetLayout.setVisibility(View.GONE);
                }
                break;
            /*活动收费*/
            case R.id.layout_include_template_set_fee:
                // The "clickFee" flag is cached and the badge hidden on the first tap. The fee
                // screen receives the current refund_state and payItem and answers on request
                // 10023.
                CacheUtil.putBoolean(this, "clickFee", true);
                newFeeBadge.setVisibility(View.GONE);
                DialogUtils.hideSoftInput(this);
                intent = new Intent(this, SetJoinFeeActivity.class);
                intent.putExtra("clazz", getClass().getName());
                intent.putExtra("refund_state", partyEntity.refund_state);
                intent.putExtra("payItem", partyEntity.payItem);
                intent.putExtra("from", "publish");
                startActivityForResult(intent, 10023);
                StatisticsUtils.trackEvent("release_party_cost");
                break;
            case R.id.tv_msg_agree:
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                break;
            case R.id.tv_msg_statement:
                StatisticsUtils.trackEvent("release_party_service_agreement");
                HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
                break;
            /*修改活动内容*/
            case R.id.ll_modify_content:
                StatisticsUtils.trackEvent("release_party_content_detailed");
                // The editor screen receives the current HTML and returns the edited HTML on
                // request 10079 with result 10081.
                intent = new Intent(this, PublishEditNewActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("html", partyEntity.details);
                intent.putExtra("infoType", "party");
                intent.putExtra("partyType", "party");
                startActivityForResult(intent, 10079);
                break;
            /*自定义参与选项*/
            case R.id.layout_publish_more_potions_title:
                DialogUtils.hideSoftInput(this);
                // The option screen receives the current join options, the SMS and hide flags,
                // both dates and the deadline; its results return on request 10036.
                intent = new Intent(context, JoinOptionFormActivity.class);
                intent.putExtra("data", partyEntity.join_property);
                intent.putExtra("from", "publish");
                intent.putExtra("partyType", "party");
                intent.putExtra("joinBySms", partyEntity.joinBySms);
                intent.putExtra("isHideJoin", partyEntity.isHideJoin);
                intent.putExtra("isOpen", true);
                intent.putExtra("endDate", partyEntity.end_date);
                intent.putExtra("startDate", partyEntity.start_date);
                intent.putExtra("deadline", partyEntity.deadline);
                startActivityForResult(intent, 10036);
                StatisticsUtils.trackEvent("release_party_enroll");
                break;
            case R.id.tv_save_draft:
                // The draft button shares publishParty with the back-button prompt, and that path
                // only requires a title and a login.
                publishParty();
                break;
            case R.id.tv_activity_code:
                // While the state is "0" the tap opens the membership dialog and returns, so the
                // chooser and request 10013 are not reached.
                if ("0".equals(activityCodeState)) {
                    DialogHelper.showOpenVipDialog(this, 17, "2", "", "", "", "", "", "", "", null);
                    return;
                }
                refreshOnResume = false;
                intent = new Intent(this, ChoseCodeActivity.class);
                intent.putExtra("from", "TemplatePartyActivity");
                intent.putExtra("state", activityCodeState);
                startActivityForResult(intent, 10013);
                break;
            case R.id.iv_qr_help:
                HudongbaUtils.recordClick("app_cjbm_kfwh");
                DialogUtils.showImageTipDialog(this, "什么是客服活码？",
                        "1.创建客服活码后，会在活动详情页面联系Ta中进行显示，引导用户主动添加你为微信好友，\n如下图：",
                        "2.活码可以自动切换多个二维码且永久有效，可将意向用户转化为私域用户，提升活动报名量", "我知道了", R.drawable.icon_customer_service_code, new NoOpClickListener3(this));
                break;
            case R.id.iv_withdraw_explain:
                HudongbaUtils.openWebDetails(this, ApiConfig.wwwRealm + "/pageNotice.html?noticeId=in", "");
                break;

            default:
                break;

        }
    }


    private void openLocationPicker() {
        Intent intent;
        // Only buttonType 0 opens the map. It passes the current coordinates, and the pick returns
        // on request 20200.
        if (buttonType == 0) {
            StatisticsUtils.trackEvent("release_party_place_offline");
            intent = new Intent(this, GaodeMapNewActivity.class);
            intent.putExtra("eventFrom", "release_party");
            intent.putExtra("position", "");
            intent.putExtra("lat", latitude);
            intent.putExtra("lon", longitude);

            startActivityForResult(intent, 20200);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the poster and contact helpers first, whatever its request code,
        // before the switch handles the codes this activity owns.
        if (posterPicker != null) {
            posterPicker.onActivityResult(requestCode, resultCode, data);
        }
        if (contactPicker != null) {
            contactPicker.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 20200:
                //高德地图选点
                if (resultCode == 20023) {
                    // Result 20023 clears the place completely: both coordinates go back to 0, the
                    // shown and detailed addresses are emptied, and every location field on
                    // partyEntity is reset.
                    latitude = 0;
                    longitude = 0;
                    locationItem.setRightText("");
                    locationDetailsEdit.setText("");
                    locationDetailsEdit.setHint("请选择地点");
                    partyEntity.area = "";
                    partyEntity.location_lat = "";
                    partyEntity.location_lon = "";
                    partyEntity.location_code = "";
                } else if (resultCode == 20022) {
                    if (data == null) {
                        return;
                    }
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lon", 0);
                    String province = data.getStringExtra("addressProvice");
                    String city = data.getStringExtra("addressCity");
                    String district = data.getStringExtra("addressDistrict");
                    String position = data.getStringExtra("addressName");
                    String locationCode = data.getStringExtra("locationCode");
                    // The detailed address is the place name with any leading province, city and
                    // district removed, in that order. Example: province "Prov", city "City",
                    // district "Dist" and name "ProvCityDistHall" leave "Hall". A name that does
                    // not start with the province is still checked against city and then district.
                    if (position.startsWith(province)) {
                        position = position.substring(province.length());
                    }
                    if (position.startsWith(city)) {
                        position = position.substring(city.length());
                    }
                    if (position.startsWith(district)) {
                        position = position.substring(district.length());
                    }
                    locationDetailsEdit.setText(position);
                    // Only the shown text goes through joinAddress. partyEntity.area always keeps
                    // all three parts separated by spaces, and publishing later turns those spaces
                    // into '|' separators.
                    locationItem.setRightText(joinAddress(province, city, district));
                    partyEntity.area = province + " " + city + " " + district;
                    selectedArea = partyEntity.area;
                    partyEntity.location_lat = latitude + "";
                    partyEntity.location_lon = longitude + "";
                    partyEntity.location_code = locationCode;
                    partyEntity.area_details = position;
                }
                break;
            case 11081:
                // Result 100210 on request 11081 retries the submit, using the action remembered
                // in submitAction.
                if (resultCode == 100210) {
                    submitPublish(submitAction);
                }
                break;
            case 10079:
                if (resultCode == 10081) {
                    String bodyStr;
                    bodyStr = data.getStringExtra("html");
                    partyEntity.details = bodyStr;
                    detailsEditor.setHtml(bodyStr);
                    // Only a stripped copy decides whether the details count as empty;
                    // partyEntity.details keeps the full HTML. Each single tag matched by "<.+?>"
                    // is removed unless its text contains "img". So "<p></p>" becomes "", which
                    // clears the details and hides the guide, while "<p><img src=\"a\"></p>" keeps
                    // the img tag and counts as content.
                    if (!HudongbaUtils.isEmpty(bodyStr)) {
                        //去除除图片以外的标签
                        Pattern p = Pattern.compile("<.+?>");
                        Matcher m = p.matcher(bodyStr);

                        while (m.find()) {
                            String tag = m.group();
                            if (!tag.toLowerCase().contains("img")) {
                                try {
                                    bodyStr = bodyStr.replace(tag, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (!HudongbaUtils.isEmpty(bodyStr)) {
                        guideLayout.setVisibility(View.VISIBLE);
                    } else {
                        partyEntity.details = "";
                        detailsEditor.setHtml("");
                        guideLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 10011:
                if (data == null) {
                    return;
                }
                if (resultCode == 10011 && partyEntity != null) {
                    String infoFormIds = data.getStringExtra("infoFormIds");
                    String infoFormNames = data.getStringExtra("infoFormNames");
                    partyEntity.infoFormsId = infoFormIds;
                    partyEntity.infoFormsName = infoFormNames;
                    // Ids and names are stored even when empty; the category text changes only
                    // when both values are non-empty.
                    if (!HudongbaUtils.isEmpty(infoFormNames) && !HudongbaUtils.isEmpty(infoFormIds))
                        categoryText.setText(infoFormNames);
                }
                break;
            case 10012:
                if (data == null) {
                    return;
                }
                if (resultCode == 10012 && partyEntity != null) {
                    String tagIds = data.getStringExtra("tagIds");
                    String tagNames = data.getStringExtra("tagNames");
                    partyEntity.tagId = tagIds;
                    partyEntity.tagName = tagNames;
                    if (!HudongbaUtils.isEmpty(tagNames) && !HudongbaUtils.isEmpty(tagIds))
                        labelText.setText(tagNames);
                }
                break;
            case 10036:
                if (data == null) {
                    return;
                }
                String joinOptions = data.getStringExtra("data");
                String joinBySms = data.getStringExtra("joinBySms");
                String deadline = data.getStringExtra("deadline");
                String isHideJoin = data.getStringExtra("isHideJoin");
                partyEntity.join_property = joinOptions;
                partyEntity.deadline = deadline;
                partyEntity.joinBySms = joinBySms;
                partyEntity.isHideJoin = isHideJoin;
                // showOptionStatus gets true only when the returned deadline equals the end date;
                // any other deadline passes false.
                if (partyEntity.deadline.equals(partyEntity.end_date)) {
                    //截止时间等于活动结束时间
                    showOptionStatus(moreOptionsText, true, partyEntity.join_property);
                } else {
                    showOptionStatus(moreOptionsText, false, partyEntity.join_property);
                }
                break;
            case 10023:
                if (data == null) {
                    return;
                }
                String payItem = data.getStringExtra("payItem");
                String refundState = data.getStringExtra("refund_state");
                partyEntity.refund_state = refundState;
                partyEntity.payItem = payItem;
                // An empty fee list together with refund_state "-1" means no fee, and the summary
                // is cleared. Otherwise the price is formatted: "￥0~50" gives priceValue "0~50",
                // and its zero part makes the after-sales phone optional, while "￥30~50" makes the
                // phone required. Each part must parse as a number, or Double.valueOf throws.
                if (StringHelper.isNullOrEmpty(payItem) &&
                        "-1".equals(refundState)) {
                    joinLimitText.setText("");
                } else {
                    String priceString = HudongbaUtils.formatPrice(payItem);
                    joinLimitText.setText(priceString);
                    boolean needCheckPhone = false;
                    if (priceString.startsWith("￥")) {
                        priceValue = priceString.substring(1, priceString.length());
                    } else {
                        priceValue = priceString;
                    }
                    if (HudongbaUtils.isNotEmpty(priceValue)) {
                        //含0元价格时售后电话非必填
                        String[] receivePrice = priceValue.split("~");
                        needCheckPhone = true;
                        for (int j = 0; j < receivePrice.length; j++) {
                            double price = Double.valueOf(receivePrice[j]);
                            if (price == 0) {
                                needCheckPhone = false;
                                break;
                            }
                        }
                    }
                    contactPicker.setSalesPhoneRequired(needCheckPhone);
                }
                break;
            case 10013:
                // Result 1002 stores the chosen code's fields and shows its name. Result 1003
                // shows a consultant QR image whose path depends on whether codeType is "1".
                // Without a codeType extra, the previous codeImageUrl is shown.
                if (resultCode == 1002) {
                    partyEntity.activityQrCode = data.getStringExtra("ticketCode");
                    partyEntity.logo = data.getStringExtra("ticketLogo");
                    partyEntity.codeName = data.getStringExtra("codeName");
                    partyEntity.finalQrcode = data.getStringExtra("finalQrcode");
                    activityCodeText.setText(data.getStringExtra("codeName"));
                } else if (resultCode == 1003) {
                    if (data != null) {
                        if (data.hasExtra("codeType")) {
                            String signType = data.getStringExtra("codeType");
                            if ("1".equals(signType)) {
                                codeImageUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
                            } else {
                                codeImageUrl = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                            }
                        }
                        DialogUtils.showWechatQrDialog(this.context, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", codeImageUrl, "保存二维码", new ImageSaveClickListener(this));
                    }
                }
                break;
            default:
                break;
        }
        // Reached for every request code except the branches that return early on null data, so
        // the local cache follows each completed sub-screen.
        saveDraftToCache();
    }

    /**
     * 联合地址
     */
    public String joinAddress(String province, String city, String district) {
        // When the province equals the city, the province is dropped: ("A","A","B") gives "A B",
        // while ("P","C","D") gives "P C D".
        if (province.equals(city)) {
            return city + " " + district;
        }
        return province + " " + city + " " + district;
    }

    public void publishParty() {
        // The draft path validates only the title, which must be non-blank with getStringLength at
        // most 70. submitPublish allows 100.
        String title;
        PartyEntity partyAudit = new PartyEntity();
        title = titleEdit.getText().toString().trim();
        if (HudongbaUtils.isBlank(title)) {
            showHintDialog(R.string.no_party_title);
            return;
        } else if (getStringLength(title) > 70) {
            showHintDialog(R.string.topic_title_too_long);
            return;
        }
        partyAudit.title = title;
        // The pickers work to the minute, so ":00" adds the seconds field and "yyyy-MM-dd HH:mm"
        // becomes "yyyy-MM-dd HH:mm:ss".
        if (!HudongbaUtils.isEmpty(partyEntity.start_date)) {
            partyAudit.start_date = partyEntity.start_date + ":00";
        }
        if (!HudongbaUtils.isEmpty(partyEntity.end_date)) {
            partyAudit.end_date = partyEntity.end_date + ":00";
        }
        // Spaces become '|', so "P C D" is sent as "P|C|D".
        partyAudit.area = partyEntity.area.replaceAll(" ", "|");

        /*详细地址*/
        partyEntity.area_details = locationDetailsEdit.getText().toString().trim();
        partyAudit.area_details = partyEntity.area_details;
        partyAudit.details = partyEntity.details;
        // Login is checked after the title has been read. submitAfterLogin set to true makes the
        // login-success broadcast call publishParty again instead of submitPublish.
        if (!HudongbaUtils.isLoggedIn()) {
            submitAfterLogin = true;
            startActivity(new Intent(this, LoginByWechatActivity.class));
            StatisticsUtils.trackEventWithParam("p_login_enter", "enter_name", "活动-新");
            return;
        }

        // Both pairs of coordinate fields are filled, and only when neither value is 0.
        if (latitude != 0 && longitude != 0) {
            partyAudit.locationLat = latitude + "";
            partyAudit.locationLon = longitude + "";
            partyAudit.location_lat = latitude + "";
            partyAudit.location_lon = longitude + "";
        }

        partyAudit.payItem = filterPayItems(partyEntity.payItem);
        partyAudit.refund_state = partyEntity.refund_state;

        // An empty join_property is replaced by buildJoinOptionJson's default and written back to
        // partyEntity, so later saves and cache writes keep it.
        if (StringHelper.isNullOrEmpty(partyEntity.join_property)) {
            partyEntity.join_property = buildJoinOptionJson();
        }
        partyAudit.join_property = partyEntity.join_property;
        // Entries keep property_id only when it is "1" or "2"; every other id is blanked. If the
        // JSON cannot be parsed, the string is sent unchanged.
        try {
            JSONArray sourceArr = new JSONArray(partyAudit.join_property);
            JSONArray targetArr = new JSONArray();
            for (int i = 0; i < sourceArr.length(); i++) {
                JSONObject js = sourceArr.getJSONObject(i);
                String propertyId = js.optString("property_id");
                if ("1".equals(propertyId) || "2".equals(propertyId)) {
                } else {
                    js.put("property_id", "");
                }
                targetArr.put(js);
            }

            partyAudit.join_property = targetArr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        partyAudit.joinBySms = partyEntity.joinBySms;
        partyAudit.isHideJoin = partyEntity.isHideJoin;
        partyAudit.personLimit = partyEntity.personLimit; /*人数限制*/
        partyAudit.limited_type = partyEntity.limited_type;
        partyAudit.scene_id = partyEntity.scene_id;
        partyAudit.template_id = partyEntity.template_id;
        partyAudit.updateId = updateId;
        partyAudit.info_category_small = partyEntity.info_category_small;
        partyAudit.info_category_big = partyEntity.info_category_big;
        partyAudit.info_category_small_name = partyEntity.info_category_small_name;
        partyAudit.info_category_big_name = partyEntity.info_category_big_name;

        partyAudit.infoFormsName = partyEntity.infoFormsName;
        partyAudit.infoFormsId = partyEntity.infoFormsId;
        partyAudit.tagName = partyEntity.tagName;
        partyAudit.tagId = partyEntity.tagId;

        partyAudit.location_code = partyEntity.location_code;
        partyAudit.remark = partyEntity.remark;
        partyAudit.contact_mobile = partyEntity.contact_mobile;
        partyAudit.supplierCode = partyEntity.supplierCode;
        partyAudit.demandRemark = partyEntity.demandRemark;
        partyAudit.budget = partyEntity.budget;
        partyAudit.contact_service = partyEntity.contact_service;
        // A poster stored as "key|source" that is not a URL is split and queued for upload through
        // pendingImages below. An http or https URL is sent as it is, with its poster_id, and the
        // queued key and source are cleared.
        if (partyEntity.poster_image.contains("|") && (!partyEntity.poster_image.startsWith("http") && !partyEntity.poster_image.startsWith("https"))) {
            String[] splitStr = partyEntity.poster_image.split("\\|");
            posterKey = splitStr[0];
            pageSource = splitStr[1];
        } else {
            if (partyEntity.poster_image.startsWith("http") || partyEntity.poster_image.startsWith("https")) {
                posterKey = "";
                pageSource = "";
                partyAudit.poster_image = partyEntity.poster_image;
                partyAudit.poster_id = partyEntity.poster_id;
            }
        }

        partyAudit.isNewAppContent = "1";

        // The upload queue is rebuilt from nothing: only the poster key and the images that
        // extractImages finds in the details go into it.
        pendingImages.clear();
        uploadedImages.clear();
        if (!StringHelper.isNullOrEmpty(posterKey) && !StringHelper.isNullOrEmpty(pageSource)) {
            pendingImages.put(posterKey, pageSource);
        }
        extractImages(partyAudit.details);

        // Hands the draft to the base upload step; the overridden onImagesUploaded below sends the
        // result to SaveDraft.
        uploadImagesAndPreview(partyAudit, "0", "party");

    }

    @Override
    protected void onImagesUploaded(PartyEntity publishEntity) {
        // The uploaded entity is tagged with draftId, which is empty unless the draftId36 extra
        // supplied one, and is saved with sceneId; SaveDraftCallback handles the reply.
        final PartyEntity partyCacheModel = publishEntity;
        partyCacheModel.draftId36 = draftId;
        new SaveDraft().saveDraft(draftId, partyCacheModel, sceneId, new SaveDraftCallback(this));
    }

    public void submitPublish(String publishAction) {
        // Validation stops at the first failure with a hint, in this order: poster, title, start
        // time, end time, deadline clamp, area, detailed address or online remark, details,
        // after-sales phone, login, phone format, agreement.
        if (StringHelper.isNullOrEmpty(partyEntity.poster_image)) {
            showHintDialog(R.string.no_party_poster);
            return;
        }
        String title;
        title = titleEdit.getText().toString().trim();
        PartyEntity partyAudit = new PartyEntity();
        if (HudongbaUtils.isBlank(title)) {
            showHintDialog(R.string.no_party_title);
            return;
        } else if (getStringLength(title) > 100) {
            showHintDialog(R.string.topic_title_too_long);
            return;
        }
        partyAudit.title = title;
        if (!StringHelper.isNullOrEmpty(partyEntity.start_date)) {
            // Both dates are copied before checking, but a start that is not after the current
            // time stops even a preview.
            partyAudit.start_date = partyEntity.start_date + ":00";
            partyAudit.end_date = partyEntity.end_date + ":00";
            /*对开始时间的验证*/
            if (!HudongbaUtils.isAfterNow(partyEntity.start_date)) {
                showHintDialog("活动开始时间应大于当前时间");
                return;
            }
            partyAudit.start_date = partyEntity.start_date + ":00";
            if (StringHelper.isNullOrEmpty(partyEntity.end_date) && !StringHelper.isNullOrEmpty(partyEntity.start_date)) {
                showHintDialog("请设置活动结束时间");
                return;
            }
        } else {
            showHintDialog("请设置活动开始时间");
            return;
        }

        /*对报名截止时间的验证：截止时间不晚于结束时间，否则取结束时间*/
        if (!StringHelper.isNullOrEmpty(partyEntity.deadline)) {
            if (!StringHelper.isNullOrEmpty(partyEntity.end_date)
                    && (HudongbaUtils.isBefore(partyEntity.deadline, partyEntity.end_date, "yyyy-MM-dd HH:mm") || HudongbaUtils.isSameTime(partyEntity.deadline, partyEntity.end_date, "yyyy-MM-dd HH:mm"))) {
                partyAudit.deadline = partyEntity.deadline + ":00";
            } else {
                partyAudit.deadline = partyAudit.end_date;
            }
        }
        partyAudit.area = partyEntity.area.replaceAll(" ", "|");
        //地址必填
        if (StringHelper.isNullOrEmpty(partyAudit.area)) {
            showHintDialog("请设置活动地点");
            return;
        }

        /*详细地址*/
        partyEntity.area_details = locationDetailsEdit.getText().toString().trim();
        partyAudit.location_code = partyEntity.location_code;
        if (latitude != 0 && longitude != 0) {
            partyAudit.locationLat = latitude + "";
            partyAudit.locationLon = longitude + "";
        }

        partyAudit.area_details = partyEntity.area_details;
        // Offline areas need a detailed address whose getStringLength is at most 100. Online areas
        // skip that check: scenes "1" and "2" require the remark, and "2" also sends empty detail,
        // zero coordinates and no location code. Scene "0" with an online area needs nothing
        // extra.
        if (!partyEntity.area.contains("线上活动")) {
            if (StringHelper.isNullOrEmpty(partyAudit.area_details)) {
                showHintDialog("请设置活动具体地点");
                return;
            } else if (getStringLength(partyAudit.area_details) > 100) {
                showHintDialog("活动详细地点请在50字以内");
                return;
            }
        } else {
            if ("1".equals(sceneId)) {
                partyAudit.remark = partyEntity.remark;
                if (StringHelper.isNullOrEmpty(partyAudit.remark)) {
                    showHintDialog("请填写线上活动参与须知");
                    return;
                }
            } else if ("2".equals(sceneId)) {
                partyAudit.remark = partyEntity.remark;
                partyAudit.area_details = "";
                partyAudit.locationLat = "0";
                partyAudit.locationLon = "0";
                partyAudit.location_code = "";
                if (StringHelper.isNullOrEmpty(partyAudit.remark)) {
                    showHintDialog("请填写线上活动参与须知");
                    return;
                }
            }
        }

        if (StringHelper.isNullOrEmpty(partyEntity.details)) {
            showHintDialog("请输入活动详情描述");
            return;
        }
        /*价格均不为0时验证售后电话*/
        boolean checkPhone = false;
        // Uses the same zero-price rule as request 10023. An empty priceValue, meaning no fee,
        // never requires the phone.
        if (HudongbaUtils.isNotEmpty(priceValue)) {
            String[] receivePrice = priceValue.split("~");
            checkPhone = true;
            for (int j = 0; j < receivePrice.length; j++) {
                double price = Double.valueOf(receivePrice[j]);
                if (price == 0) {
                    checkPhone = false;
                    break;
                }
            }
        }
        if (checkPhone) {
            if (HudongbaUtils.isEmpty(partyEntity.contact_mobile)) {
                showErrorHint("请输入售后服务电话");
                return;
            } else if (!HudongbaUtils.isEmpty(partyEntity.contact_mobile)) {
                if (!partyEntity.contact_mobile.matches(phonePattern)) {
                    showHintDialog("你输入的服务合作电话格式不正确");
                    return;
                }
            }
        }

        partyAudit.details = partyEntity.details;
        if (!HudongbaUtils.isLoggedIn()) {
            submitAfterLogin = false;
            startActivity(new Intent(this, LoginByWechatActivity.class));
            StatisticsUtils.trackEventWithParam("p_login_enter", "enter_name", "活动-新");
            return;
        }

        partyAudit.payItem = filterPayItems(partyEntity.payItem);
        partyAudit.refund_state = partyEntity.refund_state;

        if (StringHelper.isNullOrEmpty(partyEntity.join_property)) {
            partyEntity.join_property = buildJoinOptionJson();
        }
        partyAudit.join_property = partyEntity.join_property;
        try {
            JSONArray sourceArr = new JSONArray(partyAudit.join_property);
            JSONArray targetArr = new JSONArray();
            for (int i = 0; i < sourceArr.length(); i++) {
                JSONObject js = sourceArr.getJSONObject(i);
                String propertyId = js.optString("property_id");
                if ("1".equals(propertyId) || "2".equals(propertyId)) {
                } else {
                    js.put("property_id", "");
                }
                targetArr.put(js);
            }

            partyAudit.join_property = targetArr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        partyAudit.joinBySms = partyEntity.joinBySms;
        partyAudit.isHideJoin = partyEntity.isHideJoin;
        partyAudit.personLimit = partyEntity.personLimit; /*人数限制*/
        partyAudit.limited_type = partyEntity.limited_type;
        partyAudit.scene_id = partyEntity.scene_id;
        partyAudit.template_id = partyEntity.template_id;
        partyAudit.updateId = updateId;
        partyAudit.info_category_small = partyEntity.info_category_small;
        partyAudit.info_category_big = partyEntity.info_category_big;
        partyAudit.info_category_small_name = partyEntity.info_category_small_name;
        partyAudit.info_category_big_name = partyEntity.info_category_big_name;

        partyAudit.infoFormsName = partyEntity.infoFormsName;
        partyAudit.infoFormsId = partyEntity.infoFormsId;
        partyAudit.tagName = partyEntity.tagName;
        partyAudit.tagId = partyEntity.tagId;
        partyAudit.contact_mobile = partyEntity.contact_mobile;
        partyAudit.supplierCode = partyEntity.supplierCode;
        partyAudit.demandRemark = partyEntity.demandRemark;
        partyAudit.budget = partyEntity.budget;
        partyAudit.contact_service = partyEntity.contact_service;
        partyAudit.activityQrCode = partyEntity.activityQrCode;
        partyAudit.logo = partyEntity.logo;
        partyAudit.codeName = partyEntity.codeName;
        partyAudit.finalQrcode = partyEntity.finalQrcode;

        // This format check runs whatever the price, so a phone entered for a free event must
        // still match phonePattern.
        if (!HudongbaUtils.isEmpty(partyAudit.contact_mobile) && !partyAudit.contact_mobile.matches(phonePattern)) {
            showHintDialog("你输入的服务合作电话格式不正确");
            return;
        }

        //预览时不要求勾选协议
        if (!agreeCheckBox.isChecked() && !TextUtils.equals("1", publishAction)) {
            showHintDialog("请同意《聚会通服务使用协议》");
            return;
        }

        if (partyEntity.poster_image.contains("|") && (!partyEntity.poster_image.startsWith("http") && !partyEntity.poster_image.startsWith("https"))) {
            String[] splitStr = partyEntity.poster_image.split("\\|");
            posterKey = splitStr[0];
            pageSource = splitStr[1];
        } else {
            if (partyEntity.poster_image.startsWith("http") || partyEntity.poster_image.startsWith("https")) {
                posterKey = "";
                pageSource = "";
                partyAudit.poster_image = partyEntity.poster_image;
                partyAudit.poster_id = partyEntity.poster_id;
            }
        }
        partyAudit.isNewAppContent = "1";
        pendingImages.clear();
        uploadedImages.clear();
        if (!StringHelper.isNullOrEmpty(posterKey) && !StringHelper.isNullOrEmpty(pageSource)) {
            pendingImages.put(posterKey, pageSource);
        }
        extractImages(partyAudit.details);
        // A preview uploads the images and submits at once. Publishing first loads account
        // messages and lets PartySaveCallback carry the entity and action onward.
        if (TextUtils.equals(publishAction, "1")) {
            uploadImagesAndSubmit(partyAudit, publishAction, "party");
        } else {
            new AccountMsgRequest().load(new PartySaveCallback(this, partyAudit, publishAction));
        }

    }

    private String filterPayItems(String payItem) {
        // Null or empty input is returned unchanged. Otherwise only items that have an "id" are
        // kept, each with its id blanked: [{"id":"7","n":"A"},{"n":"B"}] becomes
        // [{"id":"","n":"A"}]. A parse error returns whatever was collected by then, possibly
        // "[]".
        if (StringHelper.isNullOrEmpty(payItem))
            return payItem;
        JSONArray arr = new JSONArray();
        if (!StringHelper.isNullOrEmpty(payItem)) {
            try {
                JSONArray jsonArray = new JSONArray(payItem);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objects = jsonArray.getJSONObject(i);
                    if (objects.has("id")) {
                        objects.put("id", "");
                        arr.put(objects);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr.toString();
    }


    @Override
    protected void submitEntity(PartyEntity publishEntity, String publishAction) {
        // The base-class hook for the final send. The entity carries draftId, and the user id,
        // sceneId and action go to ReleasePartyService; PartySubmitCallback2 receives the same
        // action and entity.
        publishEntity.draftId36 = draftId;
        ReleasePartyService releasePartyService = new ReleasePartyService();
        releasePartyService.releaseParty(AppConfig.getUserId(), sceneId, publishAction, publishEntity, new PartySubmitCallback2(this, publishAction, publishEntity));
    }

    @Override
    protected void prepareNavigation() {
        // 清除缓存的草稿
        this.publishCache.remove("release_party");
        CacheUtil.remove(this, "release_party");

        // After the cache key is removed, the visible fields and partyEntity are reset and all
        // four base-class image collections are emptied, so a later save starts from a blank form.
        // The "release_one_more_party" key is left in place.
        titleEdit.setText("");
        detailsEditor.setHtml("");
        startDateText.setText("");
        endDateText.setText("");
        locationItem.setRightText("");
        labelText.setText("");
        categoryText.setText("");
        locationDetailsEdit.setText("");
        guideLayout.setVisibility(View.INVISIBLE);
        partyEntity = new PartyEntity();
        pendingImages.clear();
        uploadedImages.clear();
        uploadedUrls.clear();
        existingUrls.clear();
    }

    /**
     * 弹出时间选择器
     */
    private void showDatePicker(final int id, boolean openLength, String minDate) {
        // Both callers pass false, which reaches setRangeMode, and the field's stored date is
        // given to the popup as minDate. The popup reports back through onDatePickerBtnClick with
        // the field id.
        DialogUtils.hideSoftInput(this);
        DateTimePopup dateTimePopup = new DateTimePopup(this, view -> onDatePickerBtnClick(id, view), minDate);
        if (id == R.id.layout_party_set_start_date) {
            dateTimePopup.setTitleText("活动开始时间");
        } else {
            dateTimePopup.setTitleText("活动结束时间");
        }
        dateTimePopup.setRangeMode(openLength);
        dateTimePopup.getBackground().setAlpha(0);
        dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择时间弹框按钮监听
     */
    private void onDatePickerBtnClick(final int id, View v) {
        // Only the confirm button acts, and its tag carries the chosen text in "yyyy-MM-dd HH:mm".
        if (v.getId() == R.id.btn_datetime_sure) {
            final String selectDate = (String) v.getTag();
            switch (id) {
                case R.id.layout_party_set_start_date: {
                    String today = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System
                            .currentTimeMillis()));
                    if (!StringHelper.isNullOrEmpty(selectDate)) {
                        // A start earlier than the current minute is rejected. Both values share
                        // the fixed minute format used for the comparison.
                        if (HudongbaUtils.isBefore(selectDate, today, "yyyy-MM-dd HH:mm")) {
                            showToast("开始时间不能小于当前时间", 0);
                            break;
                        }
                        if (!StringHelper.isNullOrEmpty(partyEntity.end_date)
                                && HudongbaUtils.isBefore(partyEntity.end_date, selectDate, "yyyy-MM-dd HH:mm")) {
                            //结束时间早于新的开始时间时，结束时间改为开始时间后一分钟
                            try {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // Example: a new start of "10:59" with an older end sets the end
                                // to "11:00", 60000 ms later; SimpleDateFormat carries the minute
                                // across hour and day boundaries.
                                long endTime = formatter.parse(selectDate).getTime() + 60000L;
                                String endDate = formatter.format(new Date(endTime));
                                findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
                                endDateText.setText(endDate);
                                partyEntity.end_date = endDate;
                                startDateText.setText(selectDate);
                                partyEntity.start_date = selectDate;
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        }
                        findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
                        partyEntity.start_date = selectDate;
                        startDateText.setText(selectDate);
                    }
                    break;
                }
                case R.id.layout_party_set_end_date:
                    //活动时长不能超过一年
                    try {
                        // The first element of getDateDiff is compared as a day count. More than
                        // 365 fails, and exactly 365 fails when either of the next two elements is
                        // non-zero. A null start or an unparsable date throws, and the catch below
                        // leaves the end unchanged.
                        long[] subTime = HudongbaUtils.getDateDiff(partyEntity.start_date, selectDate);
                        if (subTime[0] > 365L) {
                            showErrorHint("活动时间不能超过一年");
                            return;
                        }
                        if (subTime[0] == 365L && (subTime[1] > 0L || subTime[2] > 0L)) {
                            showErrorHint("活动时间不能超过一年");
                            return;
                        }
                        // The end must be strictly after the start. An equal time falls through to
                        // the end-before-start toast.
                        if (!StringHelper.isNullOrEmpty(selectDate)
                                && HudongbaUtils.isBefore(partyEntity.start_date, selectDate, "yyyy-MM-dd HH:mm")) {
                            endDateText.setText(selectDate);
                            partyEntity.end_date = selectDate;
                            break;
                        }
                        showToast("结束时间不能小于开始时间", 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void confirmSaveDraft() {
        // Builds a snapshot, but only its title and details decide what happens below. The copy
        // also writes the detailed-address text back into partyEntity.
        PartyEntity partyCacheModel = new PartyEntity();
        partyCacheModel.title = titleEdit.getText().toString();
        partyCacheModel.start_date = partyEntity.start_date;
        partyCacheModel.end_date = partyEntity.end_date;
        partyCacheModel.info_category_small = partyEntity.info_category_small;
        partyCacheModel.info_category_big = partyEntity.info_category_big;
        partyCacheModel.info_category_small_name = partyEntity.info_category_small_name;
        partyCacheModel.info_category_big_name = partyEntity.info_category_big_name;
        partyCacheModel.infoFormsName = partyEntity.infoFormsName;
        partyCacheModel.infoFormsId = partyEntity.infoFormsId;
        partyCacheModel.tagName = partyEntity.tagName;
        partyCacheModel.tagId = partyEntity.tagId;
        partyCacheModel.deadline = partyEntity.deadline;
        partyCacheModel.area = partyEntity.area;
        partyCacheModel.location_lat = partyEntity.location_lat;
        partyCacheModel.location_lon = partyEntity.location_lon;
        partyCacheModel.location_code = partyEntity.location_code;
        partyEntity.area_details = locationDetailsEdit.getText().toString().trim();
        partyCacheModel.area_details = partyEntity.area_details;
        partyCacheModel.remark = partyEntity.remark;
        partyCacheModel.info_category_big = partyEntity.info_category_big;
        partyCacheModel.info_category_small = partyEntity.info_category_small;
        partyCacheModel.payItem = partyEntity.payItem;
        partyCacheModel.refund_state = partyEntity.refund_state;
        partyCacheModel.joinBySms = partyEntity.joinBySms;
        partyCacheModel.isHideJoin = partyEntity.isHideJoin;
        partyCacheModel.limited_type = partyEntity.limited_type;
        partyCacheModel.details = partyEntity.details;
        partyCacheModel.join_property = partyEntity.join_property;
        partyCacheModel.scene_id = partyEntity.scene_id;
        partyCacheModel.template_id = partyEntity.template_id;
        partyCacheModel.contact_mobile = partyEntity.contact_mobile;
        partyCacheModel.supplierCode = partyEntity.supplierCode;
        partyCacheModel.demandRemark = partyEntity.demandRemark;
        partyCacheModel.budget = partyEntity.budget;
        partyCacheModel.contact_service = partyEntity.contact_service;
        partyCacheModel.poster_image = partyEntity.poster_image;
        partyCacheModel.poster_id = partyEntity.poster_id;
        // When both title and details are empty, the form is wiped and the page closes without
        // asking.
        if (HudongbaUtils.isEmpty(partyCacheModel.title) && HudongbaUtils.isEmpty(partyCacheModel.details)) {
            prepareNavigation();
            finishWithAnimation5();
        } else {
            String content;

            // A new form gets the plain save question. A loaded draft gets its title cut to five
            // characters plus "...", so "Summer picnic" is shown as "Summe...".
            if (HudongbaUtils.isEmpty(draftId)) {
                content =
                        "你还未保存，是否存为草稿？";
            } else {
                String title = partyCacheModel.title;
                if (title.length() > 5) {
                    title = title.substring(0, 5) + "...";
                }
                content =
                        "是否保存对草稿“" + title + "”" + "所做的更改？";
            }
            DialogUtils.showNoTitleTwoButtonDialog(this, content,
                    "保存", "不了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save goes through publishParty, so a blank or too-long title shows a
                            // hint and keeps the page open, and a logged-out user is sent to login
                            // first.
                            publishParty();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prepareNavigation();
                            finishWithAnimation5();
                        }
                    });
        }
    }

    final void saveDraftToCache() {
        // The local mirror is written after each sub-screen result. Unlike confirmSaveDraft, it
        // takes the area from the shown location text and stores sceneId in scene, which fillForm
        // reads back. It always writes "release_party", even in one-more mode.
        PartyEntity partyCacheModel = new PartyEntity();
        partyCacheModel.title = titleEdit.getText().toString();
        partyCacheModel.start_date = partyEntity.start_date;
        partyCacheModel.end_date = partyEntity.end_date;
        partyCacheModel.info_category_small = partyEntity.info_category_small;
        partyCacheModel.info_category_big = partyEntity.info_category_big;
        partyCacheModel.info_category_small_name = partyEntity.info_category_small_name;
        partyCacheModel.info_category_big_name = partyEntity.info_category_big_name;
        partyCacheModel.infoFormsName = partyEntity.infoFormsName;
        partyCacheModel.infoFormsId = partyEntity.infoFormsId;
        partyCacheModel.tagName = partyEntity.tagName;
        partyCacheModel.tagId = partyEntity.tagId;
        partyCacheModel.deadline = partyEntity.deadline;
        // Because the shown text may already be shortened by joinAddress, fillForm later receives
        // this display form. A three-part value passes through joinAddress again, and any other
        // shape is shown as stored.
        partyCacheModel.area = locationItem.getRightText().getText().toString().trim();
        partyCacheModel.location_lat = partyEntity.location_lat;
        partyCacheModel.location_lon = partyEntity.location_lon;
        partyCacheModel.location_code = partyEntity.location_code;
        partyEntity.area_details = locationDetailsEdit.getText().toString().trim();
        partyCacheModel.area_details = partyEntity.area_details;
        partyCacheModel.remark = partyEntity.remark;
        partyCacheModel.info_category_big = partyEntity.info_category_big;
        partyCacheModel.info_category_small = partyEntity.info_category_small;
        partyCacheModel.payItem = partyEntity.payItem;
        partyCacheModel.refund_state = partyEntity.refund_state;
        partyCacheModel.joinBySms = partyEntity.joinBySms;
        partyCacheModel.isHideJoin = partyEntity.isHideJoin;
        partyCacheModel.limited_type = partyEntity.limited_type;
        partyCacheModel.details = partyEntity.details;
        partyCacheModel.join_property = partyEntity.join_property;
        partyCacheModel.scene_id = partyEntity.scene_id;
        partyCacheModel.scene = sceneId;
        partyCacheModel.template_id = partyEntity.template_id;
        partyCacheModel.contact_mobile = partyEntity.contact_mobile;
        partyCacheModel.supplierCode = partyEntity.supplierCode;
        partyCacheModel.demandRemark = partyEntity.demandRemark;
        partyCacheModel.budget = partyEntity.budget;
        partyCacheModel.contact_service = partyEntity.contact_service;
        partyCacheModel.poster_image = partyEntity.poster_image;
        partyCacheModel.poster_id = partyEntity.poster_id;
        /*缓存草稿*/
        CacheUtil.putObject(this, "release_party", partyCacheModel);
    }

    final void finishWithAnimation5() {
        // The slide-down transition mirrors the push-up entry set in onCreate and is applied to
        // this finish.
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /*将缓存的活动信息填充到页面*/
    void fillForm(final PartyEntity draftParty) {
        // A null draft leaves the form untouched.
        if (draftParty != null) {
            //标题
            titleEdit.setText(draftParty.title);
            //时间
            partyEntity.start_date = draftParty.start_date;
            partyEntity.end_date = draftParty.end_date;
            partyEntity.deadline = draftParty.deadline;
            // The dates are set on partyEntity first because showDateText reads them from there.
            showDateText();
            //分类信息（大、小）
            partyEntity.info_category_big = draftParty.info_category_big;
            partyEntity.info_category_big_name = draftParty.info_category_big_name;
            partyEntity.info_category_small = draftParty.info_category_small;
            partyEntity.info_category_small_name = draftParty.info_category_small_name;
            partyEntity.location_code = draftParty.location_code;
            //活动类型信息
            partyEntity.infoFormsId = draftParty.infoFormsId;
            partyEntity.infoFormsName = draftParty.infoFormsName;
            if (!HudongbaUtils.isEmpty(partyEntity.infoFormsName))
                categoryText.setText(partyEntity.infoFormsName);
            //活动标签信息
            partyEntity.tagId = draftParty.tagId;
            partyEntity.tagName = draftParty.tagName;
            if (!HudongbaUtils.isEmpty(partyEntity.tagName))
                labelText.setText(partyEntity.tagName);
            //地点
            partyEntity.area = draftParty.area;
            originalArea = draftParty.area;
            // Coordinates are parsed with Double.valueOf; a non-empty value that is not numeric
            // throws.
            if (!HudongbaUtils.isEmpty(draftParty.location_lat)) {
                latitude = Double.valueOf(draftParty.location_lat);
            }
            if (!HudongbaUtils.isEmpty(draftParty.location_lon)) {
                longitude = Double.valueOf(draftParty.location_lon);
            }
            partyEntity.location_lat = draftParty.location_lat;
            partyEntity.location_lon = draftParty.location_lon;
            partyEntity.location_code = draftParty.location_code;
            // Rules for the shown area: with "直辖市" the first four characters are dropped, with
            // "特别行政区" the first six. "非中国地区" is shown literally, and an online area hides the
            // detailed address and shows the remark. Any other three-part area goes through
            // joinAddress. partyEntity.area keeps the stored text in every case.
            if (partyEntity.area.contains("直辖市")) {
                String areaDetail = partyEntity.area.substring(4);
                locationItem.setRightText(areaDetail);
            } else if (partyEntity.area.contains("非中国地区")) {
                locationItem.setRightText("非中国地区");
            } else if (partyEntity.area.contains("特别行政区")) {
                String areadetail = partyEntity.area.substring(6);
                locationItem.setRightText(areadetail);
            } else if (partyEntity.area.contains("线上活动")) {
                locationItem.setRightText("");
                locationDetailsLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                if (!HudongbaUtils.isEmpty(draftParty.area.trim())) {
                    String[] str = draftParty.area.split(" ");
                    if (str.length == 3) {
                        locationItem.setRightText(joinAddress(str[0], str[1], str[2]));
                    } else {
                        locationItem.setRightText(draftParty.area);
                    }
                }
            }
            partyEntity.area_details = draftParty.area_details;
            partyEntity.remark = draftParty.remark;
            remarkEdit.setText(partyEntity.remark);
            locationDetailsEdit.setText(partyEntity.area_details);
            partyEntity.joinBySms = draftParty.joinBySms;
            partyEntity.isHideJoin = draftParty.isHideJoin;
            partyEntity.limited_type = draftParty.limited_type;
            partyEntity.payItem = draftParty.payItem;
            partyEntity.refund_state = draftParty.refund_state;
            //发布费用
            if ((!StringHelper.isNullOrEmpty(partyEntity.payItem) && !"[]".equals(partyEntity.payItem) || !StringHelper.isNullOrEmpty(partyEntity.refund_state) && !"-1".equals(partyEntity.refund_state))) {
                // Runs when there are real pay items (not empty and not "[]"), or a refund state
                // other than empty or "-1". The phone requirement then follows the same zero-price
                // rule as request 10023.
                String priceString = HudongbaUtils.formatPrice(partyEntity.payItem);
                joinLimitText.setText(priceString);
                boolean needCheckPhone = false;
                if (priceString.startsWith("￥")) {
                    priceValue = priceString.substring(1, priceString.length());
                } else {
                    priceValue = priceString;
                }
                if (HudongbaUtils.isNotEmpty(priceValue)) {
                    //含0元价格时售后电话非必填
                    String[] receivePrice = priceValue.split("~");
                    needCheckPhone = true;
                    for (int j = 0; j < receivePrice.length; j++) {
                        double price = Double.valueOf(receivePrice[j]);
                        if (price == 0) {
                            needCheckPhone = false;
                            break;
                        }
                    }
                }
                contactPicker.setSalesPhoneRequired(needCheckPhone);
            } else {
                joinLimitText.setText("");

            }
            // limited_type "1" unchecks the switch; any other value, including null, checks it.
            if ("1".equals(partyEntity.limited_type))
                recommendSwitch.setChecked(false);
            else {
                recommendSwitch.setChecked(true);
            }
            /*发布方信息*/
            partyEntity.contact_mobile = draftParty.contact_mobile;
            partyEntity.supplierCode = draftParty.supplierCode;
            partyEntity.demandRemark = draftParty.demandRemark;
            partyEntity.budget = draftParty.budget;
            partyEntity.contact_service = draftParty.contact_service;
            // The contact and service details are pushed into the contact helper after they have
            // been copied onto partyEntity.
            contactPicker.setContactInfo(partyEntity.contact_mobile, partyEntity.contact_service);
            contactPicker.setServiceInfo(partyEntity.supplierCode, partyEntity.demandRemark, partyEntity.budget, partyEntity.contact_service);
            /*参与选项*/
            partyEntity.join_property = draftParty.join_property;
            // Uses the same deadline-equals-end rule as request 10036 to choose the option status.
            if (partyEntity.deadline.equals(partyEntity.end_date)) {
                showOptionStatus(moreOptionsText, true, partyEntity.join_property);
            } else {
                showOptionStatus(moreOptionsText, false, partyEntity.join_property);
            }
            /*封面图*/
            partyEntity.poster_image = draftParty.poster_image;
            // A poster stored as "key|source" restores posterKey and pageSource, so the next save
            // can queue it again. A URL poster is only displayed.
            if (!StringHelper.isNullOrEmpty(partyEntity.poster_image) && partyEntity.poster_image.contains("|") && !partyEntity.poster_image.startsWith("http")) {
                String[] splitStr = partyEntity.poster_image.split("\\|");
                posterKey = splitStr[0];
                pageSource = splitStr[1];
            }
            posterPicker.setImage(partyEntity.poster_image);

            // When the draft has no details, the guide is hidden and partyEntity.details keeps its
            // previous value.
            if (!HudongbaUtils.isEmpty(draftParty.details)) {
                //填充内容
                partyEntity.details = draftParty.details;
                detailsEditor.setHtml(partyEntity.details);
                guideLayout.setVisibility(View.VISIBLE);
            } else {
                guideLayout.setVisibility(View.GONE);
            }
            // This is the only place sceneId is taken from the draft. It affects the later radio
            // selection and every onImagesUploaded (draft save) and submitEntity (publish) call.
            sceneId = draftParty.scene;
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so the page closes only through confirmSaveDraft's
        // paths; with saveDraftOnExit false, only the analytics below run. The analytics run right
        // after the prompt appears, whatever the user then chooses.
        if (saveDraftOnExit) {
            confirmSaveDraft();
        }
        reportPublishEvent("party_back");
        if ("1".equals(AppConfig.entranceType)) {
            StatisticsUtils.trackEvent("release_entrance_party_back");
        } else if ("2".equals(AppConfig.entranceType)) {
            StatisticsUtils.trackEvent("parter_voucher_again_party_back");
        } else if ("3".equals(AppConfig.entranceType)) {
            StatisticsUtils.trackEvent("sponsor_released_release_party_back");
        } else if ("4".equals(AppConfig.entranceType)) {
            StatisticsUtils.trackEvent("sponsor_management_party_again_back");
        } else {
            StatisticsUtils.trackEvent("sponsor_auth_release_party_back");
        }
    }

    private void showDateText() {
        String format = "yyyy-MM-dd HH:mm";

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        //超过16位时去掉秒
        String startTime = partyEntity.start_date;
        String endTime = partyEntity.end_date;
        if (!StringHelper.isNullOrEmpty(partyEntity.start_date)) {
            findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
            // Stored dates may carry seconds. Text longer than 16 characters loses its last three,
            // so "yyyy-MM-dd HH:mm:ss" is shown as "yyyy-MM-dd HH:mm". The separator view tv_zhi
            // is shown only when a start exists.
            if (startTime.length() <= 16) {
                startDateText.setText(startTime);
            } else {
                startTime = startTime.substring(0, startTime.length() - 3);
                startDateText.setText(startTime);
            }
        }
        if (!StringHelper.isNullOrEmpty(partyEntity.end_date)) {
            if (endTime.length() <= 16) {
                endDateText.setText(endTime);
            } else {
                endTime = endTime.substring(0, endTime.length() - 3);
                endDateText.setText(endTime);
            }
        }
    }

    /**
     * 加载保险信息
     */
    public void fetchPartyInfo(String partyCode) {

        // The party code is passed as it is, and InsuranceCallback handles the reply.
        new PartyInsuranceRequest().requestInsurance(partyCode, new InsuranceCallback(this));
    }

    /**
     * 显示保险弹窗
     */
    public Dialog showCopyWriteDialog(Context context, String textInfo) {
        // Returns null without building anything when the context cannot show a dialog; otherwise
        // it returns the dialog after showing it.
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.insurance_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        title.setText(textInfo);
        TextView emailSuccess = (TextView) view.findViewById(R.id.tv_findpsw_success);
        LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.layout_isneed);
        layoutContainer.setVisibility(View.VISIBLE);
        Button twoButton = (Button) view.findViewById(R.id.btn_dialog_update_later);
        Button sureButton = (Button) view.findViewById(R.id.btn_dialog_findpsw_email_sure);
        final Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        String randomMessage = CopywriterConfig.getCopywriter(CopywriterConfig.insuranceTips);
        try {
            // The copywriter value is a JSON array of objects with "value", "br", "color" and
            // "link". The values are joined in order, with a newline after each value whose br is
            // true. A missing key makes getString or getBoolean throw, which skips all styling and
            // leaves the body unset, but the dialog is still shown.
            JSONArray jsonArray = new JSONArray(randomMessage);
            StringBuffer sb = new StringBuffer();
            List<CopyWriteEntity> colorList = new ArrayList<>();
            List<CopyWriteEntity> linkList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String value = jsonObject.getString("value");
                boolean isNewLine = jsonObject.getBoolean("br");
                String colorString = jsonObject.getString("color");
                String linkAddress = jsonObject.getString("link");
                if (isNewLine) {
                    sb.append(value);
                    sb.append("\n");
                } else {
                    sb.append(value);
                }
                if (HudongbaUtils.isNotEmpty(colorString)) {
                    CopyWriteEntity entity = new CopyWriteEntity();
                    entity.colors = colorString;
                    entity.texts = value;
                    colorList.add(entity);
                }
                if (HudongbaUtils.isNotEmpty(linkAddress)) {
                    CopyWriteEntity linkEntity = new CopyWriteEntity();
                    linkEntity.colors = linkAddress;
                    linkEntity.texts = value;
                    linkList.add(linkEntity);
                }
            }

            // Each span is placed at the first occurrence of its value. Example: entries "A" with
            // br true and "B" with color "FF0000" give "A\nB  ", with B at offsets 2 to 3 in red.
            // A value that also appears earlier in the text gets its span on that earlier copy.
            SpannableString spannableString = new SpannableString(sb.toString() + "  ");
            //设置字体颜色
            if (colorList.size() > 0) {
                for (int i = 0; i < colorList.size(); i++) {
                    int start = sb.toString().indexOf(colorList.get(i).texts);
                    int end = start + colorList.get(i).texts.length();
                    // The color string is stored without '#', so the prefix is added before
                    // parsing; a malformed color makes parseColor throw.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#" + colorList.get(i).colors)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //设置字体链接，链接地址存放在colors中
            if (linkList.size() > 0) {
                for (int i = 0; i < linkList.size(); i++) {
                    int start = sb.toString().indexOf(linkList.get(i).texts);
                    int end = start + linkList.get(i).texts.length();
                    final int finalI = i;
                    // finalI fixes which list entry each span opens, so each link opens its own
                    // URL.
                    spannableString.setSpan(new ClickableLinkSpan(v -> {
                        HudongbaUtils.openWebDetails(TemplatePartyActivity.this, linkList.get(finalI).colors, "");
                    }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //设置内容
            emailSuccess.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod, set just above, lets the clickable spans receive taps, and the
            // transparent highlight hides the default press highlight.
            emailSuccess.setHighlightColor(getResources().getColor(android.R.color.transparent));
            emailSuccess.setText(spannableString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both button listeners receive this dialog instance together with the activity.
        twoButton.setOnClickListener(new OptionTwoClickListener(this, dialog));

        sureButton.setOnClickListener(new OptionOneClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }


    public void fetchWelfareInfo(String show) {

        // Sends the base36-encoded welfareCode with "party", "showWelfare" and the given show
        // value; FinishOnResultCallback handles the reply.
        new PartyInfoModifyRequest()
                .modifyShowWelfare(HudongbaUtils.encodeBase36(welfareCode), "party", "showWelfare", show, new FinishOnResultCallback(this));

    }

    public void shareParty() {
        // Passes "party" as both type arguments, together with the stored share fields.
        navigateAfterPublish(shareTitle, shareContent, "party",
                "party", shareUrl,
                shareImage, enableFlag);
    }

    /*保存图片*/
    final void saveImageWithPermission(String image) {
        // Saves only when both storage permissions are held. Otherwise it requests them with code
        // 101 and shows an explanation dialog, which onRequestPermissionsResult dismisses.
        if (HudongbaUtils.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            QrCodeSaver.saveQrCode(this, image);
        } else {
            HudongbaUtils.requestPermissions(this, 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 and the first grant result count, and a denial shows where to enable the
        // permission. Nothing here retries the save after a grant. An empty result array leaves
        // the explanation dialog open.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showOneButtonDialog(this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->聚会通->权限管理)中配置权限", "提示", "我知道了", Gravity.CENTER, new NoOpClickListener3(this));
                } else {
                    int firstGrant = grantResults[0];
                }
                DialogHelper.dismissDialog();
            }
        }
    }

    class PartyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The delete-image action matches neither branch and is ignored here. Login success
            // resumes the path that started the login, chosen by submitAfterLogin. Publish-finish
            // resets the form and closes the page without the slide-down animation.
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                // 登录成功后继续之前的操作
                if (TemplatePartyActivity.this.submitAfterLogin) {
                    publishParty();
                } else {
                    submitPublish(submitAction);
                }
            } else if (action.equals("com.belnevex.hudongba.public.finish")) {
                prepareNavigation();
                finish();
            }
        }
    }


}
