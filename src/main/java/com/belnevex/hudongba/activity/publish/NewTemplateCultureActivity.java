/*
 * Drives a full-screen form for publishing an activity: it restores a cached draft, gathers
 * poster, title, times, place, fees, join options, labels and rich content from sub-screens, and
 * then validates and submits the result. Sub-screens return their values through onActivityResult,
 * and those values are kept in the shared party entity, which serves as the single working copy of
 * the form. On submit, onPublishSetEmpty builds a fresh entity from party and the views. It queues
 * every poster and content file in imageUrls, and uploadImages works through that queue one file
 * at a time before saveParty sends the entity. Going back either saves party as a draft or
 * discards it, and a broadcast receiver that lives from onCreate to onDestroy handles login
 * success, QQ group binding and remote finish.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.BehaviorRecordService;
import app.api.service.ReleasePartyService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.ParseJson;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.ResultPartyCateEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtil;
import com.belnevex.hudongba.utils.ConfigUtil;
import com.belnevex.hudongba.utils.StatisticsUtil;
import com.belnevex.hudongba.utils.StringUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.codec.Base64Encoder;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.ExportOptionPopup;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the maps inherited from BasePublishActivity (imageUrls, imageFileMap, uploadedUrls,
 * movieUrls, movieLinks, movieFileMap) and the content lists paragraphs and richEntities as shared
 * state. Draft restore, content editing and upload all read and write these same structures.
 */
public class NewTemplateCultureActivity extends BasePublishActivity implements View.OnClickListener {

    private View rootView;
    /** 标题 */
    private TextView titleView;
    /** 预览按钮 */
    private Button previewButton, titleSkipButton;
    /** 海报图片布局 */
    private PosterView posterSelector;
    private FrameLayout posterLayout;
    private ClearEditText titleEdit;
    private TextView titleLabel, articleView, newCateBadge, labelView;
    private ImageView articleImage;
    TextView startDateView, endDateView, remarkView;

    /**
     * Set to this activity in onCreate. It is used wherever a Context is needed from listeners,
     * dialogs, Glide calls and the QQ share intent.
     */
    Context context9 = null;
    /**
     * Sent as the category string to the upload request and to the content, join-option and fee
     * sub-screens. It stays "party" throughout this class.
     */
    private String partyType = "party";
    /**
     * posterKey and posterValue hold the file name and local path of a poster that still needs
     * uploading, taken from a "key|value" poster_image. posterImageUrl holds the final poster
     * address that is written back into the entity before it is saved.
     */
    String posterImageUrl = "", posterKey, posterValue;

    /**
     * Working copy of every form value that is not read straight from a view. Drafts are filled
     * into it, sub-screen results are written into it, and submit copies from it, so replacing it
     * (as showEmpty does) resets the whole form state.
     */
    PartyEntity party = new PartyEntity();

    private String sceneName;//场景标记
    /** 地点 */
    private TextView locationDetailsView;
    View locationDetailsLayout;
    private TextView cateView, joinCountView, moreSettingView;

    /** 业务类型 */
    private List<ResultPartyCateEntity> cateList = new ArrayList<>();
    private String categoryId = "";
    /**
     * Always passed as partyEntity.updateId on submit. This class never assigns it another value,
     * so it stays empty here.
     */
    String updateId = "";
    /**
     * A value of 0.0 means no coordinates. Submit only sends locationLat and locationLon when both
     * are non-zero, and a location "clear" result resets both to 0.0.
     */
    double latitude = 0.0, longitude = 0.0;

    private SlideSwitch recommendSwitch;//是否允许推荐

    private ImageTextButton showMoreButton;
    private PartyContactLabelView infoSelector;
    private LinearLayout guideLayout, moreSetLayout;
    LinearLayout remarkLayout;
    private EditText remarkEdit;

    /** QQ默认添加 */
    private String qqGroupHeadImage = "",qqGroupNum="";
    private String qqGroupName = "";//QQ群的名称
    private String qqGroupJoinUrlPc = "";//加入QQ群(PC端）
    private String qqGroupJoinUrlWap ="";//加入QQ群(移动端）
    private String qqCode = "";//用于数字签名
    private String qqToken="";//QQ群的token
    /**
     * "1" means a QQ group is bound. A tap on the QQ row then opens the binding screen; any other
     * value starts the QQ share flow instead. It is updated from the "qq" and "deleteQQbound"
     * broadcasts.
     */
    private String qqBound = "0";//QQ群是否绑定了

    //是否保存到草稿箱
    boolean shouldSaveDraft = true;

    private RelativeLayout qqBoundLayout;
    LinearItem locationItem;
    private ImageView qqGroupImage;
    private TextView qqNewBadge,feeNewBadge;
    private PublishReceiver receiver;

    /**
     * Cache holding the drafts under the keys "release_party" and "release_one_more_party".
     * loadDraftParty reads from it and showEmpty deletes the "release_party" entry.
     */
    CacheManager draftStore;

    /**
     * Rebuilt on every reportPublishEvent call. eventParams holds readable names for the
     * statistics event, and eventCodes holds the short letter codes sent to the behaviour record
     * service.
     */
    private List<String> eventParams = new ArrayList<String>();
    private String eventCodes = "";
    /**
     * "1" for preview and "2" for publish. It is stored on each button tap so that the
     * login-success broadcast can repeat the same submit after the user logs in.
     */
    private String submitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent must run before initViews so scene, template and coordinates are set first.
        // loadDraftParty must run after initViews because fillFormFromParty writes into the views
        // and would fail on unset fields.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_template_culture_new, null);
        setContentView(rootView);

        context9 = this;
        // Clears any file queue left in the inherited maps, so a new screen does not upload files
        // from an earlier one.
        this.imageUrls.clear();
        this.movieUrls.clear();
        draftStore = CacheManager.getInstance(this);

        readIntent();
        initViews();
        initCategory();

        loadDraftParty();

        // Five actions reach the receiver: image-list deletion, QQ group bound, QQ binding
        // removed, login success (which retries submit), and public finish (which clears and
        // closes the form).
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.delete_image_list");
        filter.addAction("qq");
        filter.addAction("deleteQQbound");
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.public.finish");
        receiver = new PublishReceiver();
        // From Android 13 (TIRAMISU) on, a runtime-registered receiver must declare whether it is
        // exported. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }

        // Slide-up entry animation. finishWithAnimation4 plays the matching slide-down when the
        // form closes.
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    /**
     * Copies the scene and template ids into party so they travel with both drafts and submits.
     * Latitude and longitude come as strings and are parsed only when present and non-empty;
     * otherwise they stay at 0.0.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String scene_id = intent.getStringExtra("scene_id");
            String template_id = intent.getStringExtra("template_id");
            sceneName = intent.getStringExtra("scene_name");

            if (intent.hasExtra("location_lat")) {
                String lang = intent.getStringExtra("location_lat");
                if (!CommonUtil.isEmpty(lang)) {
                    latitude = Double.valueOf(lang);
                }
            }

            if (intent.hasExtra("location_lon")) {
                String lon = intent.getStringExtra("location_lon");
                if (!CommonUtil.isEmpty(lon)) {
                    longitude = Double.valueOf(lon);
                }
            }

            party.scene_id = scene_id;
            party.template_id = template_id;
        }
    }

    /**
     * The "release_one_more" extra picks the second draft slot; without it the ordinary
     * "release_party" draft is restored. A missing cache entry reads back as null, and
     * fillFormFromParty ignores a null entity, so the form then starts empty.
     */
    private void loadDraftParty() {
        Intent intent = getIntent();
        if (intent != null) {

            PartyEntity oneMorePartyEntity = null;

            if (intent.hasExtra("release_one_more")) {
                oneMorePartyEntity = (PartyEntity) draftStore.readObject("release_one_more_party");
            } else {
                oneMorePartyEntity = (PartyEntity) draftStore.readObject("release_party");
            }

            fillFormFromParty(oneMorePartyEntity);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 为了防止系统资源不足时activity挂起，导致保存的数据全部丢失，在挂起时就把值缓存起来
        if (this.imageFileMap.size() > 0) {
            this.imageUrls.putAll(this.imageFileMap);
        }

    }
    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate. The receiver is registered once per
        // instance and removed here.
        super.onDestroy();

        this.unregisterReceiver(receiver);
    }

    /**
     * Builds two summaries of which fields are filled: readable names in eventParams and codes
     * "a#" to "n#" in eventCodes. Only the first six checks (poster to content) add names; the
     * category, fee, deadline, mobile, join option, limit, tag and form checks add codes only. For
     * example, with only the poster, title and start time set, eventCodes becomes "a#b#c#". The
     * trailing '#' is then cut off to give "a#b#c".
     */
    private void reportPublishEvent(String eventId) {

        // Both collections are fields, so they are reset here; otherwise codes from an earlier
        // back, preview or publish would pile up.
        eventParams.clear();
        eventCodes = "";

        // eventId is always the first entry, so the size check below is always true and the
        // statistics event is sent on every call.
        eventParams.add(eventId);
        if (posterLayout.getVisibility() == View.VISIBLE) {
            eventParams.add("海报");
            eventCodes += "a#";
        }
        if (!CommonUtil.isEmpty(titleEdit
                .getText().toString().trim())) {
            eventParams.add("标题");
            eventCodes += "b#";
        }
        if (!CommonUtil.isEmpty(startDateView
                .getText().toString().trim())) {
            eventParams.add("活动开始");
            eventCodes += "c#";
        }
        if (!CommonUtil.isEmpty(endDateView.getText().toString()
                .trim())) {
            eventParams.add("活动结束");
            eventCodes += "d#";
        }
        if (!CommonUtil.isEmpty(locationItem.getRightText()
                .getText().toString().trim())) {
            eventParams.add("活动地点");
            eventCodes += "e#";
        }

        // Content counts as present if there is any text paragraph or any rich (image or video)
        // entry.
        if ((paragraphs != null && paragraphs.size() > 0) || (richEntities != null && richEntities.size() > 0)) {
            eventParams.add("活动内容");
            eventCodes += "f#";
        }

        if (eventParams.size() > 0) {
            StatisticsUtil.onEvent(eventParams);
        }

        if (!CommonUtil.isEmpty(categoryId)) {
            eventCodes += "g#";
        }

        if (!CommonUtil.isEmpty(party.payItem)) {
            eventCodes += "h#";
        }

        if (!CommonUtil.isEmpty(party.deadline)) {
            eventCodes += "i#";
        }

        if (!CommonUtil.isEmpty(party.contact_mobile)) {
            eventCodes += "j#";
        }

        if (!CommonUtil.isEmpty(party.join_property)) {
            eventCodes += "k#";
        }

        if (!CommonUtil.isEmpty(party.limited_type)) {
            eventCodes += "l#";
        }

        if (!CommonUtil.isEmpty(party.tagId)) {
            eventCodes += "m#";
        }

        if (!CommonUtil.isEmpty(party.infoFormsId)) {
            eventCodes += "n#";
        }

        if (eventCodes.length() > 0) {
            eventCodes = eventCodes.substring(0, eventCodes.length() - 1);

            // Maps the event id to the record type: "party_back" gives "1", "party_preview" gives
            // "2", and any other id (such as "party_finish") gives "3".
            String type = eventId.equals("party_back") ? "1" : (eventId.equals("party_preview") ? "2" : "3");

            BehaviorRecordService recordService = new BehaviorRecordService();
            recordService.recordBehavior(type, eventCodes);
        }

    }

    /**
     * Looks up every view, sets fixed texts and badges, and attaches this activity as the click
     * handler for each tappable row. The click handler in onClick then switches on the view id.
     * Ends by calling bindListeners, which needs all the views found above.
     */
    private void initViews() {
        LinearLayout backTitle = (LinearLayout) rootView.findViewById(R.id.layout_title_bar_back);
        backTitle.setVisibility(View.VISIBLE);
        TextView backText = (TextView) rootView.findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);

        titleSkipButton = (Button) rootView.findViewById(R.id.btn_title_bar_skip);
        titleSkipButton.setText(R.string.publish);
        previewButton = (Button) findViewById(R.id.btn_title_bar_preview);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("发布活动");

        // PosterView and PartyContactLabelView work on the same root view. Both also receive every
        // onActivityResult call, so their own sub-screen results reach them.
        posterSelector = new PosterView(this, rootView, false);
        infoSelector = new PartyContactLabelView(this, rootView, false);
        // 海报选择布局
        posterLayout = (FrameLayout) findViewById(R.id.layout_add_poster);
        // 海报选择回调
        posterSelector.setListener(new PosterSelectionListener(this));
        infoSelector.setListener(new ContactInfoCallback(this));
        // 发布活动
        titleLabel = (TextView) findViewById(R.id.tv_title);
        // 标题
        titleEdit = (ClearEditText) findViewById(R.id.et_post_title);
        // 开始结束时间
        startDateView = (TextView) findViewById(R.id.tv_party_set_start_date);
        endDateView = (TextView) findViewById(R.id.tv_party_set_end_date);
        findViewById(R.id.layout_party_set_start_date).setOnClickListener(this);
        findViewById(R.id.layout_party_set_end_date).setOnClickListener(this);
        // 地址
        locationItem = (LinearItem) findViewById(R.id.layout_template_location);
        locationItem.setOnClickListener(this);
        locationItem.hideLine();
        locationDetailsLayout = findViewById(R.id.layout_party_location_details);
        locationDetailsView = (TextView) findViewById(R.id.et_party_set_location_details);

        // 业务类型
        cateView = (TextView) findViewById(R.id.tv_party_set_cate);
        findViewById(R.id.layout_include_template_set_cate).setOnClickListener(this);
        // 活动标签
        labelView = (TextView) findViewById(R.id.tv_party_set_lable);
        View lableLayout = findViewById(R.id.layout_include_template_set_lable);
        // The label row is shown only when the remote config value labelSwitch equals "1". It
        // keeps its click listener even when hidden.
        if (TextUtils.equals("1", ConfigUtil.getConfig(ConfigUtil.labelSwitch))) {
            lableLayout.setVisibility(View.VISIBLE);
        } else {
            lableLayout.setVisibility(View.GONE);
        }
        lableLayout.setOnClickListener(this);
        // 收/付费
        findViewById(R.id.layout_include_template_set_fee).setOnClickListener(this);
        joinCountView = (TextView) findViewById(R.id.et_public_set_join_count_limit);
        joinCountView.setFocusable(false);
        // 更多设置
        findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        moreSettingView = (TextView) findViewById(R.id.tv_publish_more_potions_setting);
        // 声明
        findViewById(R.id.tv_msg_statement).setOnClickListener(this);
        // 是否允许推荐
        recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        // 监听事件
        backTitle.setOnClickListener(this);
        titleSkipButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        qqBoundLayout = (RelativeLayout) findViewById(R.id.layout_publish_qqbound);
        // The QQ row is shown only when the cached flag "showQQBound" is true. Its "new" badge
        // stays until the cached "clickQQBound" flag is set by a tap on the row.
        if (CacheUtil.getBoolean(this, "showQQBound", false)) {
            qqBoundLayout.setVisibility(View.VISIBLE);
        } else {
            qqBoundLayout.setVisibility(View.GONE);
        }
        qqGroupImage = (ImageView) findViewById(R.id.iv_publish_qqgroup);
        qqBoundLayout.setOnClickListener(this);
        qqNewBadge = (TextView) findViewById(R.id.tv_new);
        if (!CacheUtil.getBoolean(this, "clickQQBound", false)) {
            qqNewBadge.setVisibility(View.VISIBLE);
        } else {
            qqNewBadge.setVisibility(View.GONE);
        }
        feeNewBadge  = (TextView) findViewById(R.id.tv_new_fee);
        feeNewBadge.setVisibility(View.GONE);
        newCateBadge = (TextView) findViewById(R.id.tv_new_cate);
        newCateBadge.setVisibility(View.GONE);

        articleView = (TextView) findViewById(R.id.tv_preview_template_artical);
        articleImage = (ImageView) findViewById(R.id.iv_preview_template_artical);
        ((RelativeLayout) findViewById(R.id.ll_modify_content)).setOnClickListener(this);

        guideLayout = (LinearLayout) findViewById(R.id.rl_guide);
        moreSetLayout = (LinearLayout)findViewById(R.id.layout_more_set);
        showMoreButton = (ImageTextButton) findViewById(R.id.itb_show_more);
        findViewById(R.id.layout_show_more).setOnClickListener(this);

        remarkLayout = (LinearLayout)findViewById(R.id.layout_remark);
        remarkEdit = (EditText)findViewById(R.id.et_remark);
        remarkEdit.setHint(ConfigUtil.getConfig(ConfigUtil.onlineRemarkHint));
        remarkView = (TextView) findViewById(R.id.tv_remark);


        // Passes the recommend row and the flag "1" to the helper that updates the traffic-growth
        // entry for this screen.
        DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend), "1");

        bindListeners();
    }

    /**
     * One FormTextWatcher instance is shared by the title, both date views and the content
     * preview. Any change to any of them reruns updateSubmitButton. The remark field has its own
     * watcher that keeps party.remark and its character counter current.
     */
    private void bindListeners() {
        // 标题
        titleEdit.setOnFocusChangeListener(new ThemeFocusListener(this));
        FormTextWatcher textWatcher = new FormTextWatcher(this::updateSubmitButton);
        titleEdit.addTextChangedListener(textWatcher);

        // 地址
        locationDetailsView.setOnFocusChangeListener(new PlaceDetailFocusListener(this));
        // Watches the area text on the location row, so programmatic changes (such as setRightText
        // during draft restore or after a location pick) also reach ActivityTypeWatcher.
        locationItem.getRightText().addTextChangedListener(new ActivityTypeWatcher(this));

        startDateView.addTextChangedListener(textWatcher);
        endDateView.addTextChangedListener(textWatcher);
        // 内容
        articleView.addTextChangedListener(textWatcher);

        recommendSwitch.setSlideListener(new RecommendSwitchListener(this));


        remarkEdit.addTextChangedListener(new FormTextWatcher(this::updateRemark));
    }

    /**
     * Called from initCategory during onCreate. It sets the draft flag and makes the fee field
     * numeric. The field is also set non-focusable in initViews, so its text is only ever set by
     * code from the fee result.
     */
    private void setupJoinCount() {

        shouldSaveDraft = true;
        joinCountView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Loads the category list from the cached JSON stored under "sp_type_party_list". An absent
     * entry reads as an empty string before parsing.
     */
    private void initCategory() {
        setupJoinCount();

        String partyCategory = CacheUtil.getString(this,
                                                    "sp_type_party_list", "");

        cateList = ParseJson.getCategoryList(partyCategory);
    }

    /**
     * Redraws the content preview whenever the screen returns. This includes after
     * onActivityResult for 10079, which runs before onResume and replaces paragraphs and
     * richEntities. With rich entries, the first image is loaded and the first paragraph, if any,
     * is shown. With only text, the first paragraph is shown when non-empty. Otherwise the
     * placeholder hint and the hidden guide and image are restored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (richEntities != null && richEntities.size() > 0) {
            articleImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, richEntities.get(0).getImageUrl(), articleImage);
            if (paragraphs != null && paragraphs.size() > 0) {
                articleView.setHint("");
                articleView.setText(paragraphs.get(0));
            } else {
                articleView.setText("");
            }
            guideLayout.setVisibility(View.VISIBLE);
        } else if (paragraphs != null && paragraphs.size() > 0 && paragraphs.get(0).length() > 0) {
            articleView.setText(paragraphs.get(0));
            guideLayout.setVisibility(View.VISIBLE);
            articleImage.setVisibility(View.INVISIBLE);
        } else {
            articleView.setText("");
            articleView.setHint("详情描述");
            articleView.setTextSize(14);
            guideLayout.setVisibility(View.INVISIBLE);
            articleImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 事件监听
     */

    @Override
    public void onClick(View v) {
        // Routes every tap by view id. Sub-screens are opened with fixed request codes (10011
        // forms, 10012 labels, 10023 fee, 10036 join options, 10079 content), and onActivityResult
        // reads their results under the same codes.
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // 返回按钮
                onBackPressed();
                break;
            case R.id.btn_title_bar_preview:
                // 预览按钮
                if (CommonUtil.isFastClick()) return;
                submitType = "1";
                DialogUtils.hideSoftInput(this);
                // AppConfig.lastTopicName values "1" to "4" pick the entry-point name used in the
                // preview event. Any other value, null included, falls to the last name. The
                // publish and back handlers use the same mapping.
                if ("1".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("release_entrance_party_preview");
                } else if ("2".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("parter_voucher_again_party_preview");
                } else if ("3".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("sponsor_released_release_party_preview");
                } else if ("4".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("sponsor_management_party_again_preview");
                } else {
                    StatisticsUtil.logEvent("sponsor_auth_release_party_preview");
                }

                reportPublishEvent("party_preview");
                // Preview runs the same validation and upload path as publish, only with submit
                // type "1".
                onPublishSetEmpty("1");
                break;
            case R.id.btn_title_bar_skip:
                // 提交按钮
                if (CommonUtil.isFastClick()) return;
                submitType = "2";
                DialogUtils.hideSoftInput(this);
                reportPublishEvent("party_finish");
                if ("1".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("release_entrance_party_finish");
                } else if ("2".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("parter_voucher_again_party_finish");
                } else if ("3".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("sponsor_released_release_party_finish");
                } else if ("4".equals(AppConfig.lastTopicName)) {
                    StatisticsUtil.logEvent("sponsor_management_party_again_finish");
                } else {
                    StatisticsUtil.logEvent("sponsor_auth_release_party_finish");
                }

                onPublishSetEmpty("2");
                break;
            case R.id.layout_party_set_start_date:
                // 开始时间
                StatisticsUtil.logEvent("release_party_starttime");
                showDatePicker(R.id.layout_party_set_start_date, false, party.start_date);
                break;
            case R.id.layout_party_set_end_date:
                // 结束时间
                StatisticsUtil.logEvent("release_party_endtime");
                // The end-time picker opens only once a start time is shown. The start time is
                // also what the publish checks require first.
                if (startDateView.getText() == null || startDateView.getText().toString().trim().equals("")) {
                    showToast("请先设置开始时间", 1000);
                    return;
                }
                showDatePicker(R.id.layout_party_set_end_date, false, party.end_date);
                break;
            case R.id.layout_include_template_set_cate:
                // 业务类型
                Intent partyFormIntent = new Intent(this, PartyFormActivity.class);
                // The currently chosen form ids go to the picker so it can preselect them. The
                // reply comes back under 10011 with the ids and names.
                partyFormIntent.putExtra("formIds", party.infoFormsId);
                StatisticsUtil.logEvent("release_party_type");
                partyFormIntent.putExtra("event", "p_release_party_type");
                partyFormIntent.putExtra("from", "release");
                startActivityForResult(partyFormIntent, 10011);
                break;
            case R.id.layout_include_template_set_lable:
                // 活动标签
                Intent showLabel = new Intent(this, PartyLableActivity.class);
                showLabel.putExtra("tagIds", party.tagId);
                StatisticsUtil.logEvent("release_party_label");
                showLabel.putExtra("event", "p_release_party_label");
                showLabel.putExtra("from", "release");
                startActivityForResult(showLabel, 10012);
                break;
            case R.id.layout_include_template_set_fee:
                // 收/付费
                CacheUtil.putBoolean(this, "clickFee", true);
                feeNewBadge.setVisibility(View.GONE);
                DialogUtils.hideSoftInput(this);
                Intent feeIntent = new Intent(this, SetJoinFeeActivity.class);
                feeIntent.putExtra("clazz", getClass().getName());
                feeIntent.putExtra("refund_state", party.refund_state);
                feeIntent.putExtra("payItem", party.payItem);
                feeIntent.putExtra("from", "publish");
                startActivityForResult(feeIntent, 10023);
                StatisticsUtil.logEvent("release_party_cost");
                break;
            case R.id.layout_publish_more_potions_title:
                DialogUtils.hideSoftInput(this);
                // Sends the current join options and all three time values, so the option screen
                // can relate the deadline to the activity dates. The reply comes back under 10036.
                Intent jointitleIntent = new Intent(context9, JoinOptionFormActivity.class);
                jointitleIntent.putExtra("data", party.join_property);
                jointitleIntent.putExtra("from", "publish");
                jointitleIntent.putExtra("partyType", partyType);
                jointitleIntent.putExtra("joinBySms", party.joinBySms);
                jointitleIntent.putExtra("isOpen", true);
                jointitleIntent.putExtra("endDate", party.end_date);
                jointitleIntent.putExtra("startDate", party.start_date);
                jointitleIntent.putExtra("deadline", party.deadline);
                startActivityForResult(jointitleIntent, 10036);
                StatisticsUtil.logEvent("release_party_enroll");
                break;
            case R.id.layout_template_location:
                // 活动地点
                StatisticsUtil.logEvent("release_party_place");
                DialogUtils.hideSoftInput(this);
                showLocationPicker();
                break;
            case R.id.ll_modify_content:
                // 修改内容
                StatisticsUtil.logEvent("release_party_content_detailed");
                // The content editor reads and writes the static PublishContentEntity fields. The
                // lists are handed over here and taken back (then cleared) in the 10079 result.
                PublishContentEntity.contentList = paragraphs;
                PublishContentEntity.image = richEntities;
                Intent publish = new Intent(this, PublishEditActivity.class);
                publish.putExtra("from", 1);
                publish.putExtra("infoType", "party");
                publish.putExtra("partyType", partyType);
                startActivityForResult(publish, 10079);
                break;
            case R.id.tv_msg_statement:
                StatisticsUtil.logEvent("release_party_service_agreement");
                CommonUtil.openWebDetails(this, WebUrls.serviceDutyUrl, "");
                break;

            case R.id.layout_publish_qqbound:
                // Setting the flag both hides the badge now and keeps it hidden on later launches
                // through the check in initViews.
                CacheUtil.putBoolean(this, "clickQQBound", true);
                qqNewBadge.setVisibility(View.GONE);
                if ("1".equals(qqBound)) {
                    subscribePublishEvents();
                } else {
                    shareToQq();
                }
                break;
            case R.id.layout_show_more:
                // Toggles the extra settings panel and swaps the button text and arrow to match
                // its new state.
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
            default:
                break;
        }
    }

    /**
     * Bottom popup with two choices: a real place or an online activity. PlaceChooseClickListener
     * handles the choice. The popup background alpha is set to 0 so no backdrop is drawn.
     */
    private void showLocationPicker() {
        ExportOptionPopup locationPicker = new ExportOptionPopup(this, new PlaceChooseClickListener(this));
        locationPicker.setButtonTexts("设置地点", "线上活动");
        locationPicker.setPhoneTextColor(R.color.theme_color_one);
        locationPicker.setEmailTextColor(R.color.theme_color_one);
        locationPicker.setCancelTextColor(R.color.theme_color_three);
        locationPicker.getBackground().setAlpha(0);
        locationPicker.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }



    /**
     * Opens the QQ group binding screen with all stored group fields and the current bound flag.
     * Changes made there come back to this screen as broadcasts, not as an activity result.
     */
    public void subscribePublishEvents() {
        Intent i = new Intent(this, BoundQQGroupActivity.class);

        i.putExtra("qq_group_head_image",qqGroupHeadImage);
        i.putExtra("qq_group_num",qqGroupNum);
        i.putExtra("qq_group_name",qqGroupName);
        i.putExtra("qq_group_join_url_pc",qqGroupJoinUrlPc);
        i.putExtra("qq_group_join_url_wap",qqGroupJoinUrlWap);
        i.putExtra("qq_code",qqCode);
        i.putExtra("qq_token",qqToken);
        i.putExtra("Frome","publish");
        i.putExtra("bound",qqBound);
        startActivity(i);
    }


    /**
     * Formats the QQ login URL template with the current time in milliseconds, Base64-encodes it
     * and puts it into an mqqapi forward URI for an ACTION_VIEW intent. NEW_TASK is set because
     * the intent is started through context9 as a generic Context.
     */
    public void shareToQq() {

        long time = System.currentTimeMillis();
        String url = MessageFormat.format(AppConfig.qqLoginUrl, String.valueOf(time));
        Base64Encoder encoder = new Base64Encoder();
        String shareUrl = "mqqapi://forward/url?src_type=web&version=1&url_prefix="+ encoder.encode(url.getBytes());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context9.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // posterSelector and infoSelector see every result before the switch, including codes this
        // switch does not handle.
        super.onActivityResult(requestCode, resultCode, data);
        if (posterSelector != null) {
            posterSelector.onActivityResult(requestCode, resultCode, data);
        }
        if (infoSelector != null) {
            infoSelector.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 10011:
                if (data == null) {
                    return;
                }
                // Only a result code equal to the request code counts as a real choice. The ids
                // and names are saved even when empty, but the visible text changes only when both
                // are non-empty.
                if (resultCode == 10011) {
                    if (party == null) {
                        break;
                    }

                    String infoFormIds = data.getStringExtra("infoFormIds");
                    String infoFormNames = data.getStringExtra("infoFormNames");
                    party.infoFormsId = infoFormIds;
                    party.infoFormsName = infoFormNames;
                    if (!CommonUtil.isEmpty(infoFormNames) && !CommonUtil.isEmpty(infoFormIds)) {
                        cateView.setText(infoFormNames);
                    }
                }
                break;
            case 10012:
                if (data == null) {
                    return;
                }
                if (resultCode == 10012) {
                    if (party == null) {
                        break;
                    }
                    String tagIds = data.getStringExtra("tagIds");
                    String tagNames = data.getStringExtra("tagNames");
                    party.tagId = tagIds;
                    party.tagName = tagNames;
                    if (!CommonUtil.isEmpty(tagNames) && !CommonUtil.isEmpty(tagIds)) {
                        labelView.setText(tagNames);
                    }
                }
                break;
            case 10036:
                // 更多参与选项
                if (data == null) {
                    return;
                }
                // Takes the join options, SMS flag and deadline as returned, including null
                // values. setOptionStatus then receives whether the deadline equals the end time
                // along with the options string.
                String property = data.getStringExtra("data");
                String joinBySms = data.getStringExtra("joinBySms");
                String deadline = data.getStringExtra("deadline");

                party.join_property = property;
                party.deadline = deadline;
                party.joinBySms = joinBySms;

                boolean isSame = party.deadline.equals(party.end_date);
                setOptionStatus(moreSettingView, isSame, party.join_property);
                break;
            case 10023:
                // 参与费用
                if (data == null) {
                    return;
                }
                String payItem = data.getStringExtra("payItem");
                String refund_state = data.getStringExtra("refund_state");
                party.refund_state = refund_state;
                party.payItem = payItem;
                // A blank pay item together with refund state "-1" means no fee settings, so the
                // fee text is cleared. Otherwise CommonUtil.getPriceRange formats the pay item for
                // display.
                if (StringUtil.isBlankOrNull(payItem) && "-1".equals(refund_state)) {
                    joinCountView.setText("");
                } else {
                    joinCountView.setText(CommonUtil.getPriceRange(payItem));
                }
                break;
            case 20200:
                // 定位 data
                if (resultCode == 20023) {
                    latitude = 0.0;
                    longitude = 0.0;
                    locationItem.getRightText().setText("");
                    locationDetailsView.setText("");
                    locationDetailsView.setHint("请选择地点");
                    party.area = "";
                    party.location_lat = "";
                    party.location_lon = "";
                    party.location_code = "";
                } else if (resultCode == 20022) {
                    if (data == null) {
                        return;
                    }
                    latitude = data.getDoubleExtra("lat", 0.0);
                    longitude = data.getDoubleExtra("lon", 0.0);
                    String addressProvice = data.getStringExtra("addressProvice");
                    String addressCity = data.getStringExtra("addressCity");
                    String addressDistrict = data.getStringExtra("addressDistrict");
                    String addressName = data.getStringExtra("addressName");
                    String locationCode = data.getStringExtra("locationCode");

                    // Strips the province, then the city, then the district prefix from the
                    // address name, so only the street part is left. For example
                    // "ZhejiangHangzhouXihu No.1 Road" with those three names becomes "No.1 Road".
                    // Each strip is done only when the remaining name still starts with that part.
                    if (addressName.startsWith(addressProvice)) {
                        addressName = addressName.substring(addressProvice.length());
                    }
                    if (addressName.startsWith(addressCity)) {
                        addressName = addressName.substring(addressCity.length());
                    }
                    if (addressName.startsWith(addressDistrict)) {
                        addressName = addressName.substring(addressDistrict.length());
                    }

                    locationDetailsView.setText(addressName);
                    locationItem.setRightText(joinAreaName(addressProvice, addressCity, addressDistrict));
                    // party.area keeps all three parts separated by spaces. Submit later turns the
                    // spaces into '|', and draft restore splits on the spaces again.
                    party.area = addressProvice + " " + addressCity + " " + addressDistrict;
                    party.location_lat = latitude + "";
                    party.location_lon = longitude + "";
                    party.location_code = locationCode;

                    party.area_details = addressName;
                }
                break;
            case 10079:
                // Takes back the lists the editor left in the static holder, then nulls the
                // holder. onResume then redraws the preview from these lists.
                paragraphs = PublishContentEntity.contentList;
                richEntities = PublishContentEntity.image;
                PublishContentEntity.contentList = null;
                PublishContentEntity.image = null;
                break;
            default:
                break;
        }
    }

    /**
     * Drops a repeated province when it equals the city. For example ("P", "P", "D") gives "P D",
     * while ("P", "C", "D") gives "P C D".
     */
    public String joinAreaName(String province, String city, String district) {
        if (province.equals(city)) {
            return city + " " + district;
        } else {
            return province + " " + city + " " + district;
        }
    }

    /**
     * 提交数据
     */
    public void onPublishSetEmpty(String type) {

        // Checks the fields in a fixed order and stops at the first failure with a dialog, so the
        // user sees one problem at a time: poster, title, title length, start time, start in the
        // future, end time, area, online notice or place details, and then content.
        if (StringUtil.isBlankOrNull(party.poster_image)) {
            showHintDialog(R.string.no_party_poster);
            return;
        }

        // The paragraphs are trimmed and joined with no separator. This joined text is used only
        // for the empty and length checks; the submitted details are rebuilt below with
        // buildMarkup.
        String title = titleEdit.getText().toString().trim();
        String content = "";
        if (paragraphs != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < paragraphs.size(); i++) {
                builder.append(paragraphs.get(i).toString().trim());
            }
            content = builder.toString();
        }

        PartyEntity partyEntity = new PartyEntity();
        if (CommonUtil.isBlank(title)) {
            showHintDialog(R.string.no_party_title);
            return;
        }
        if (getByteLength(title) > 100) {
            showHintDialog(R.string.topic_title_too_long);
            return;
        }
        partyEntity.title = title;
        if (StringUtil.isBlankOrNull(party.start_date)) {
            showMessageDialog("请设置活动开始时间");
            return;
        }
        // Picker values are minute-precision "yyyy-MM-dd HH:mm" strings, so ":00" is added to send
        // full seconds.
        partyEntity.start_date = party.start_date + ":00";
        partyEntity.end_date = party.end_date + ":00";
        if (CommonUtil.isAfterNow(party.start_date)) {
            partyEntity.start_date = party.start_date + ":00";
        } else {
            showMessageDialog("活动开始时间应大于当前时间");
            return;
        }

        if (StringUtil.isBlankOrNull(party.end_date) && !StringUtil.isBlankOrNull(party.start_date)) {
            showMessageDialog("请设置活动结束时间");
            return;
        }

        if (!StringUtil.isBlankOrNull(party.deadline)) {
            // A deadline is kept only when it is before or equal to the end time. Otherwise the
            // end time, already with seconds, is used as the deadline. With no deadline, the field
            // is left unset.
            if (!StringUtil.isBlankOrNull(party.end_date) && (CommonUtil.isBefore(party.deadline, party.end_date, "yyyy-MM-dd HH:mm") || CommonUtil.isSameTime(party.deadline, party.end_date, "yyyy-MM-dd HH:mm"))) {
                partyEntity.deadline = party.deadline + ":00";
            } else {
                partyEntity.deadline = partyEntity.end_date;
            }
        }

        // Turns the space-separated area into a '|'-separated one: "P C D" becomes "P|C|D".
        partyEntity.area = party.area.replaceAll(" ", "|");
        if (StringUtil.isBlankOrNull(partyEntity.area)) {
            showMessageDialog("请设置活动地点");
            return;
        }

        party.area_details = locationDetailsView.getText().toString().trim();
        partyEntity.area_details = party.area_details;

        // Online activities need the participation notice from the remark field instead of a
        // street address. Offline ones need a non-empty place detail within the byte limit.
        if (party.area.contains("线上活动")) {
            partyEntity.remark = party.remark;
            if (StringUtil.isBlankOrNull(partyEntity.remark)) {
                showMessageDialog("请填写线上活动参与须知");
                return;
            }
        } else {
            if (StringUtil.isBlankOrNull(partyEntity.area_details)) {
                showMessageDialog("请设置活动具体地点");
                return;
            }

            if (getByteLength(partyEntity.area_details) > 100) {
                showMessageDialog("活动详细地点请在50字以内");
                return;
            }
        }

        if (latitude != 0 && longitude != 0) {
            partyEntity.locationLat = latitude + "";
            partyEntity.locationLon = longitude + "";
        }

        if (StringUtil.isBlankOrNull(content)) {
            showMessageDialog("请输入活动详情描述");
            return;
        }
        if (getByteLength(content) > 20000) {
            showHintDialog(R.string.publish_party_content_too_long);
            return;
        }

        partyEntity.details = content;
        // The login check runs only after every field passes. When the user is not logged in, the
        // login screen opens and this call ends. The login-success broadcast then calls this
        // method again with the stored submitType.
        if (!CommonUtil.isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginByWechatActivity.class);
            startActivity(loginIntent);
            StatisticsUtil.logEventWithParam("p_login_enter", "enter_name", "活动");
            return;
        }
        partyEntity.details = buildMarkup(richEntities, paragraphs);

        // Pay items go out with their "id" values blanked by blankPropertyIds.
        partyEntity.payItem = blankPropertyIds(party.payItem);
        partyEntity.refund_state = party.refund_state;

        // 更多参与选项
        if (StringUtil.isBlankOrNull(party.join_property)) {
            // When no join options were chosen, a default set is built. It is stored in party too,
            // so later drafts and submits reuse it.
            party.join_property = buildJoinOptionsJson();
        }
        partyEntity.join_property = party.join_property;
        //过滤属性
        try {
            // Keeps property_id only when it is "1" or "2" and blanks it for every other entry. If
            // the JSON cannot be parsed, the assignment below is skipped and the unfiltered string
            // is sent.
            JSONArray joinPropertyArr = new JSONArray(partyEntity.join_property);
            JSONArray newArr = new JSONArray();
            for (int i = 0; i < joinPropertyArr.length(); i++) {
                JSONObject object = joinPropertyArr.getJSONObject(i);
                String propertyId = object.optString("property_id");
                if (!"1".equals(propertyId) && !"2".equals(propertyId)) {
                    object.put("property_id", "");
                }
                newArr.put(object);
            }
            partyEntity.join_property = newArr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 是否短信邀请
        partyEntity.joinBySms = party.joinBySms;
        // 是否支持朋友带人
        partyEntity.personLimit = party.personLimit;

        partyEntity.limited_type = party.limited_type;
        partyEntity.scene_id = party.scene_id;
        partyEntity.template_id = party.template_id;
        partyEntity.updateId = updateId;

        partyEntity.qq_group_head_image = qqGroupHeadImage;
        partyEntity.qq_group_num = qqGroupNum;
        partyEntity.qq_group_name = qqGroupName;//QQ群的名称
        partyEntity.qq_group_join_url_pc = qqGroupJoinUrlPc;//加入QQ群(PC端）
        partyEntity.qq_group_join_url_wap = qqGroupJoinUrlWap;//加入QQ群(移动端）
        partyEntity.qqcode = qqCode;//签名
        partyEntity.qq_token = qqToken;//QQ群token


        partyEntity.info_category_small = party.info_category_small;
        partyEntity.info_category_big = party.info_category_big;

        partyEntity.info_category_small_name = party.info_category_small_name;
        partyEntity.info_category_big_name = party.info_category_big_name;

        partyEntity.infoFormsName = party.infoFormsName;
        partyEntity.infoFormsId = party.infoFormsId;

        partyEntity.tagName = party.tagName;
        partyEntity.tagId = party.tagId;
        partyEntity.location_code = party.location_code;
        partyEntity.contact_mobile = party.contact_mobile;

        partyEntity.supplierCode = party.supplierCode;
        partyEntity.demandRemark = party.demandRemark;
        partyEntity.budget = party.budget;
        partyEntity.contact_service = party.contact_service;

        if (!StringUtil.isBlankOrNull(party.poster_image)) {
            // A "name|path" value that is not an http(s) address is a local poster still to
            // upload, and it is queued through posterKey and posterValue. An http(s) value is
            // already hosted: it becomes posterImageUrl and its poster_id is carried over.
            if (party.poster_image.contains("|") && (!party.poster_image.startsWith("http") && !party.poster_image.startsWith("https"))) {
                String[] arg = party.poster_image.split("\\|");
                posterKey = arg[0];
                posterValue = arg[1];
            } else if ((party.poster_image.startsWith("http") || party.poster_image.startsWith("https"))) {
                posterKey = "";
                posterValue = "";
                posterImageUrl = party.poster_image;

                partyEntity.poster_id = party.poster_id;
            }
        }

        // Empties all upload queues and the finished-file map, then refills the queue from the
        // poster and the content entries. Every file therefore goes through uploadImages again,
        // and uploadedUrls decides whether a real upload is needed.
        this.movieUrls.clear();
        this.imageUrls.clear();
        this.movieLinks.clear();

        this.imageFileMap.clear();
        if (!StringUtil.isBlankOrNull(posterKey) && !StringUtil.isBlankOrNull(posterValue)) {
            this.imageUrls.put(posterKey, posterValue);
        }
        // Each content entry is queued under its file name. Non-image entries are also recorded in
        // movieUrls and movieLinks so their video addresses go into the submit strings.
        for (int i = 0; i < richEntities.size(); i++) {
            if (richEntities.get(i).type != RichEditorEntity.TYPE_IMAGE) {
                this.movieUrls.put(richEntities.get(i).fileName, richEntities.get(i).movieUrl);
                this.movieLinks.put(richEntities.get(i).fileName, richEntities.get(i).movieUrl);
            }
            this.imageUrls.put(richEntities.get(i).fileName, richEntities.get(i).imageUrl);
        }

        uploadImages(partyEntity, type);
    }

    /**
     * 去掉属性ID
     */
    private String blankPropertyIds(String jsonValue) {
        // Returns blank or null input unchanged. Otherwise it rebuilds the array keeping only
        // objects that have an "id" key, with that id set to "". If parsing fails partway, the
        // objects collected so far are returned, or "[]" if none were.
        if (StringUtil.isBlankOrNull(jsonValue)) {
            return jsonValue;
        }

        JSONArray tempArray = new JSONArray();
        if (!StringUtil.isBlankOrNull(jsonValue)) {
            try {
                JSONArray array = new JSONArray(jsonValue);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    if (value.has("id")) {
                        value.put("id", "");
                        tempArray.put(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tempArray.toString();
    }

    /**
     * Processes the imageUrls queue one entry per call. An entry with a known address in
     * uploadedUrls is finished at once: it is moved to imageFileMap, and its address, cut to start
     * at "/upload", goes to posterImageUrl or movieFileMap. The method then calls itself on the
     * rest of the queue. A new file is handed to uploadImage instead. When the queue is empty, the
     * address strings are put into the entity and saveParty sends it.
     */
    void uploadImages(PartyEntity data, String type) {
        if (imageUrls.size() > 0) {
            // 迭代器只取第一个，然后再进行上传
            Iterator iter = imageUrls.entrySet().iterator();
            Map.Entry entry = (Map.Entry) iter.next();
            String fileName = (String) entry.getKey();
            String filePath = (String) entry.getValue();

            String uploadAfter = uploadedUrls.get(fileName);
            if (uploadAfter != null) {
                // 已经上传过的图片，直接取uploadAfter。
                imageFileMap.put(fileName, filePath);
                uploadAfter = uploadedUrls.get(fileName);
                // Keeps only the part from "/upload" on, so "prefix/upload/x.jpg" becomes
                // "/upload/x.jpg". An address without "/upload" is used as it is.
                if (uploadAfter.contains("/upload")) {
                    uploadAfter = uploadAfter.substring(uploadAfter.indexOf("/upload"));
                }
                // The file whose name contains posterKey is the poster. Every other finished file
                // becomes part of the content address list.
                if (!CommonUtil.isEmpty(posterKey) && fileName.contains(posterKey)) {
                    posterImageUrl = uploadAfter;
                } else {
                    movieFileMap.put(fileName, uploadAfter);
                }

                // This file is in imageFileMap and still queued, so it is counted once. With two
                // files finished before it and three queued, itself included, it reads 3/5.
                showUploadLoading(false, "正在上传(" + imageFileMap.size() + "/" + (imageUrls.size() + imageFileMap.size() - 1) + ")");
                // 直接移除
                imageUrls.remove(fileName);
                // 再次执行本递归方法，执行下一张上传；如果没有下一张上传，会直接回到else块
                uploadImages(data, type);
            } else {
                // 直接进行图片的上传操作
                showUploadLoading(false, "正在上传(" + (imageFileMap.size() + 1) + "/" + (imageUrls.size() + imageFileMap.size()) + ")");
                uploadImage(fileName, filePath, data, type);
            }
        } else {
            dismissUploadLoading();

            String param = "";
            // Each finished file becomes "name^address|", so two files give "n1^a1|n2^a2|".
            if (movieFileMap.size() > 0) {
                for (Map.Entry<String, String> entry : movieFileMap.entrySet()) {
                    param += entry.getKey() + "^" + entry.getValue() + "|";
                }
            }

            data.imageUploadAfter = param;

            param = "";
            if (movieUrls.size() > 0) {
                for (Map.Entry<String, String> entry : movieUrls.entrySet()) {
                    // Name and video address are joined with no separator and each pair ends with
                    // "[^￥^]". This is the same layout that fillFormFromParty splits back by
                    // looking ahead to "http:" or "https:".
                    param += entry.getKey() + entry.getValue() + "[^￥^]";
                }
            }

            data.movieUploadAfter = param;

            param = "";
            if (movieLinks.size() > 0) {
                for (Map.Entry<String, String> entry : movieLinks.entrySet()) {
                    param += entry.getKey() + entry.getValue() + "[^￥^]";
                }
            }

            data.swfUploadAfter = param;
            data.poster_image = posterImageUrl;

            saveParty(data, type);
        }
    }

    /**
     * 上传一张图片。
     *
     * @param fileName 图片文件名。
     * @param filePath 图片地址。
     * @param data     要上传的活动实体类。
     * @param type     提交类型。
     */
    private void uploadImage(String fileName, String filePath, PartyEntity data, String type) {
        // Sends one file with the user id and partyType. CultureUploadCallback receives the file
        // name, path, entity and submit type of this upload.
        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.uploadImage(AppConfig.getUserId(), partyType, fileName, filePath, new CultureUploadCallback(this, fileName, filePath, data, type));
    }

    private void saveParty(PartyEntity partyEntity, String type) {
        // Sends the finished entity with the submit type ("1" preview, "2" publish).
        // PartySubmitCallback gets the same type and entity to handle the reply.
        new ReleasePartyService().releaseParty(
                AppConfig.getUserId(),
                "",
                type,
                partyEntity,
                new PartySubmitCallback(this, type, partyEntity));
    }

    @Override
    protected void showEmpty() {
        // Deletes only the "release_party" draft. The views, the party entity and every upload map
        // are then reset, so a later submit or draft starts from nothing.
        draftStore.removeObject("release_party");
        //        重置控件
        titleEdit.setText("");
        startDateView.setText("");
        endDateView.setText("");
        locationItem.getRightText().setText("");
        labelView.setText("");
        cateView.setText("");
        locationDetailsView.setText("");

        articleView.setText("");
        articleView.setHint("详情描述");
        articleView.setTextSize(14);
        guideLayout.setVisibility(View.INVISIBLE);

        //        重置实体类
        party = new PartyEntity();
        this.imageUrls.clear();
        this.movieUrls.clear();
        this.movieLinks.clear();
        this.imageFileMap.clear();
        this.movieFileMap.clear();
        this.uploadedUrls.clear();
    }

    /**
     * The id tells the shared DateTimeSureClickListener which field to fill and also picks the
     * popup title. showTime goes to setRangeMode; both callers here pass false.
     */
    private void showDatePicker(int id, boolean showTime, String currentDate) {
        DialogUtils.hideSoftInput(this);

        DateTimePopup dateTimePopup = new DateTimePopup(this, new DateTimeSureClickListener(this, id), currentDate);

        if (id == R.id.layout_party_set_start_date) {
            dateTimePopup.setTitleText("活动开始时间");
        } else {
            dateTimePopup.setTitleText("活动结束时间");
        }
        dateTimePopup.setRangeMode(showTime);
        dateTimePopup.getBackground().setAlpha(0);
        dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void saveDraftOrExit() {
        // Builds the draft from party and the current view values. The content is stored as markup
        // from buildMarkup, and file lists are stored as delimited strings that fillFormFromParty
        // knows how to split.
        PartyEntity draftParty = new PartyEntity();
        draftParty.title = titleEdit.getText().toString();
        draftParty.start_date = party.start_date;
        draftParty.end_date = party.end_date;

        draftParty.info_category_small = party.info_category_small;
        draftParty.info_category_big = party.info_category_big;

        draftParty.info_category_small_name = party.info_category_small_name;
        draftParty.info_category_big_name = party.info_category_big_name;

        draftParty.infoFormsName = party.infoFormsName;
        draftParty.infoFormsId = party.infoFormsId;

        draftParty.tagName = party.tagName;
        draftParty.tagId = party.tagId;

        draftParty.deadline = party.deadline;
        draftParty.area = party.area;
        draftParty.location_lat = party.location_lat;
        draftParty.location_lon = party.location_lon;
        draftParty.location_code = party.location_code;

        // The place details are read from the view into party here, because the details field is
        // not written into party while the user types.
        party.area_details = locationDetailsView.getText().toString().trim();
        draftParty.area_details = party.area_details;

        draftParty.remark = party.remark;

        draftParty.info_category_big = party.info_category_big;
        draftParty.info_category_small = party.info_category_small;

        draftParty.payItem = party.payItem;
        draftParty.refund_state = party.refund_state;

        draftParty.joinBySms = party.joinBySms;
        draftParty.limited_type = party.limited_type;

        draftParty.imageUrls = this.serializeImageUrls();

        // Only entries with a non-blank address are saved, each as "name,address|".
        // fillFormFromParty splits this on '|' and then ','.
        String imageNetUrls = "";
        for (Map.Entry<String, String> entry : this.uploadedUrls.entrySet()) {
            if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                imageNetUrls = imageNetUrls + entry.getKey() + "," + entry.getValue() + "|";
            }
        }

        draftParty.imageNetUrls = imageNetUrls;
        String movieUrls = "";
        for (Map.Entry<String, String> entry : this.movieUrls.entrySet()) {
            if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                movieUrls = movieUrls + entry.getKey() + entry.getValue() + "[^￥^]";
            }
        }

        draftParty.movieUrls = movieUrls;
        String swfUrls = "";
        for (Map.Entry<String, String> entry : this.movieLinks.entrySet()) {
            if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
                swfUrls = swfUrls + entry.getKey() + entry.getValue() + "[^￥^]";
            }
        }

        draftParty.swfUrls = swfUrls;
        draftParty.details = buildMarkup(richEntities, paragraphs);
        draftParty.join_property = party.join_property;

        draftParty.scene_id = party.scene_id;
        draftParty.template_id = party.template_id;

        draftParty.contact_mobile = party.contact_mobile;

        draftParty.supplierCode = party.supplierCode;
        draftParty.demandRemark = party.demandRemark;
        draftParty.budget = party.budget;
        draftParty.contact_service = party.contact_service;
        draftParty.poster_image = party.poster_image;
        draftParty.poster_id = party.poster_id;

        // A form with neither title nor content is discarded and closed without asking. Otherwise
        // a dialog offers to save the draft (ReleasePartyClickListener gets the built draft) or to
        // close without saving.
        if (StringUtil.isBlankOrNull(draftParty.title) && StringUtil.isBlankOrNull(draftParty.details)) {
            this.showEmpty();
            this.finishWithAnimation4();
        } else {
            DialogUtils.showTwoButtonDialog(context9, "提示", "是否保存为草稿，以便再次继续使用", "保存", "不保存", Gravity.CENTER, new ReleasePartyClickListener(this, draftParty), new ActivityCloseClickListener(this));
        }
    }

    /**
     * Finishes with the slide-down animation that reverses the slide-up played in onCreate.
     */
    final void finishWithAnimation4() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * Copies each stored field into party and the matching view, then rebuilds the upload state:
     * finished uploads into uploadedUrls, video links into movieLinks, and the content through
     * markupToEditable. A null entity leaves the form untouched.
     */
    private void fillFormFromParty(PartyEntity fillParty) {
        if (fillParty != null) {
            titleEdit.setText(fillParty.title);

            party.start_date = fillParty.start_date;
            party.end_date = fillParty.end_date;
            party.deadline = fillParty.deadline;

            // Needs party.start_date and end_date set just above, because showDateTexts reads them
            // from party.
            showDateTexts();

            party.info_category_big = fillParty.info_category_big;
            party.info_category_big_name = fillParty.info_category_big_name;
            party.info_category_small = fillParty.info_category_small;
            party.info_category_small_name = fillParty.info_category_small_name;

            party.location_code = fillParty.location_code;

            party.infoFormsId = fillParty.infoFormsId;
            party.infoFormsName = fillParty.infoFormsName;

            if (!CommonUtil.isEmpty(party.infoFormsName)) {
                cateView.setText(party.infoFormsName);
            }

            party.tagId = fillParty.tagId;
            party.tagName = fillParty.tagName;

            if (!CommonUtil.isEmpty(party.tagName)) {
                labelView.setText(party.tagName);
            }

            party.area = fillParty.area;
            if (!CommonUtil.isEmpty(fillParty.location_lat)) {
                latitude = Double.valueOf(fillParty.location_lat);
            }
            if (!CommonUtil.isEmpty(fillParty.location_lon)) {
                longitude = Double.valueOf(fillParty.location_lon);
            }

            party.location_lat = fillParty.location_lat;
            party.location_lon = fillParty.location_lon;
            party.location_code = fillParty.location_code;

            // Areas of these special kinds are shown without their leading part: four characters
            // are dropped for the first kind and six for the third. Non-China areas show a fixed
            // label. An online area hides the place details row and shows the remark row instead.
            if (party.area.contains("直辖市")) {
                String city = party.area.substring(4);
                locationItem.setRightText(city);
            } else if (party.area.contains("非中国地区")) {
                locationItem.setRightText("非中国地区");
            } else if (party.area.contains("特别行政区")) {
                String city = party.area.substring(6);
                locationItem.setRightText(city);
            } else if (party.area.contains("线上活动")) {
                locationItem.setRightText("线上活动");
                locationDetailsLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                // Ordinary areas are "province city district" joined by spaces. Exactly three
                // parts go through joinAreaName, and any other shape is shown as stored.
                String[] areaName = fillParty.area.split(" ");
                if (areaName.length == 3) {
                    locationItem.setRightText(joinAreaName(areaName[0], areaName[1], areaName[2]));
                } else {
                    locationItem.setRightText(fillParty.area);
                }
            }

            party.area_details = fillParty.area_details;
            party.remark = fillParty.remark;
            remarkEdit.setText(party.remark);
            locationDetailsView.setText(party.area_details);

            party.joinBySms = fillParty.joinBySms;
            party.limited_type = fillParty.limited_type;

            party.payItem = fillParty.payItem;
            party.refund_state = fillParty.refund_state;
            // The price text is shown when there is a pay item other than "[]", or a refund state
            // other than "-1". With neither, the field is empty.
            if (!StringUtil.isBlankOrNull(party.payItem) && !"[]".equals(party.payItem)
                    || (!StringUtil.isBlankOrNull(party.refund_state) && !"-1".equals(party.refund_state))) {
                joinCountView.setText(CommonUtil.getPriceRange(party.payItem));
            } else {
                joinCountView.setText("");
            }

            // limited_type "1" maps to the recommend switch being off. Any other value, null
            // included, turns it on.
            if ("1".equals(party.limited_type)) {
                recommendSwitch.setOpen(false);
            } else {
                recommendSwitch.setOpen(true);
            }

            party.contact_mobile = fillParty.contact_mobile;

            party.supplierCode = fillParty.supplierCode;
            party.demandRemark = fillParty.demandRemark;
            party.budget = fillParty.budget;
            party.contact_service = fillParty.contact_service;

            infoSelector.setContactInfo(party.contact_mobile, party.contact_service);
            infoSelector.setServiceInfo(party.supplierCode, party.demandRemark, party.budget, party.contact_service);

            party.join_property = fillParty.join_property;
            boolean isSame = party.deadline.equals(party.end_date);
            setOptionStatus(moreSettingView, isSame, party.join_property);

            party.poster_image = fillParty.poster_image;

            if (!StringUtil.isBlankOrNull(party.poster_image)) {
                // A non-http "name|path" poster is queued again through posterKey and posterValue,
                // as in submit. posterSelector shows the stored value either way.
                if (party.poster_image.contains("|") && !party.poster_image.startsWith("http")) {
                    String[] arg = party.poster_image.split("\\|");
                    posterKey = arg[0];
                    posterValue = arg[1];
                }
            }
            posterSelector.setImage(party.poster_image);

            if (!CommonUtil.isEmpty(fillParty.imageNetUrls)) {
                String[] fileList = fillParty.imageNetUrls.split("\\|");
                if (fileList.length > 0) {
                    for (String fileStr : fileList) {
                        String[] fileObject = fileStr.split(",");
                        if (fileObject.length >= 2) {
                            this.uploadedUrls.put(fileObject[0], fileObject[1]);
                        }
                        // The restored entry whose name contains "poster_crop" also supplies
                        // posterImageUrl, so an already uploaded cropped poster is reused.
                        if (fileObject[0].contains("poster_crop")) {
                            posterImageUrl = fileObject[1];
                        }
                    }
                }
            }
            if (!CommonUtil.isEmpty(fillParty.swfUrls)) {
                String[] swfList = fillParty.swfUrls.split("\\[\\^\\￥\\^\\]");
                if (swfList.length > 0) {
                    for (String swf : swfList) {
                        // The lookahead split with limit 2 cuts each entry just before the first
                        // "http:" or "https:". The text before it is the key and the rest is the
                        // link, so "namehttps:..." gives "name" and "https:...".
                        String[] swfObject = swf.split("(?=https?:)", 2);
                        if (swfObject.length >= 2) {
                            String swfImage = swfObject[0];
                            String swfUrl = swfObject[1];
                            this.movieLinks.put(swfImage, swfUrl);
                        }
                    }
                }
            }

            if (imageUrls.containsKey("poster_crop")) {
                imageUrls.remove("poster_crop");
            }

            markupToEditable(fillParty.details, fillParty.imageUrls, fillParty.movieUrls);

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. The screen closes only through saveDraftOrExit,
        // either at once for an empty form or through the dialog's buttons.
        if (shouldSaveDraft) {
            saveDraftOrExit();
        }

        reportPublishEvent("party_back");
        if ("1".equals(AppConfig.lastTopicName)) {
            StatisticsUtil.logEvent("release_entrance_party_back");
        } else if ("2".equals(AppConfig.lastTopicName)) {
            StatisticsUtil.logEvent("parter_voucher_again_party_back");
        } else if ("3".equals(AppConfig.lastTopicName)) {
            StatisticsUtil.logEvent("sponsor_released_release_party_back");
        } else if ("4".equals(AppConfig.lastTopicName)) {
            StatisticsUtil.logEvent("sponsor_management_party_again_back");
        } else {
            StatisticsUtil.logEvent("sponsor_auth_release_party_back");
        }
    }

    /**
     * 标题、开始结束时间和内容都填写后，发布和预览按钮显示为可用的颜色；点击时仍由发布时的检查把关
     */
    final void updateSubmitButton() {
        // Only the button colour changes. Taps are still accepted while fields are missing, and
        // onPublishSetEmpty reports what is missing.
        boolean filled = titleEdit.getText().length() > 0 && startDateView.getText().length() > 0
                && endDateView.getText().length() > 0 && articleView.getText().length() > 0;
        int color = getResources().getColor(filled ? R.color.global_text_color_light : R.color.hdb_gray_c);
        titleSkipButton.setTextColor(color);
        previewButton.setTextColor(color);
    }

    /**
     * 参与须知：记到活动里并显示字数，与发布活动页一致
     */
    final void updateRemark() {
        party.remark = remarkEdit.getText().toString().trim();
        // The counter shows the trimmed length before the fixed label, so 12 characters show as
        // "12/限90字".
        remarkView.setText(party.remark.length() + "/限90字");
    }

    /**
     * Shows the times at minute precision: any value longer than 16 characters loses its last
     * three, so "yyyy-MM-dd HH:mm:ss" is shown as "yyyy-MM-dd HH:mm". The "to" separator appears
     * only when a start time exists.
     */
    private void showDateTexts() {
        String startDate = party.start_date, endDate = party.end_date;

        if (!StringUtil.isBlankOrNull(party.start_date)) {
            findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
            if (startDate.length() <= 16) {
                startDateView.setText(startDate);
            } else {
                startDateView.setText(startDate.substring(0, startDate.length() - 3));
            }
        } else {
            findViewById(R.id.tv_zhi).setVisibility(View.GONE);
        }

        if (!StringUtil.isBlankOrNull(party.end_date)) {
            if (endDate.length() <= 16) {
                endDateView.setText(endDate);
            } else {
                endDateView.setText(endDate.substring(0, endDate.length() - 3));
            }
        }

    }

    /**
     * Inner class, so it reads and writes this activity's fields directly. It runs on the main
     * thread for the actions registered in onCreate.
     */
    class PublishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                // Repeats the submit that was cut off by the login redirect, using the type stored
                // on the original tap.
                onPublishSetEmpty(submitType);
            } else if (action.equals("com.belnevex.hudongba.public.finish")) {
                showEmpty();
                NewTemplateCultureActivity.this.finish();
            } else if (action.equals("com.belnevex.hudongba.delete_image_list")) {
                intent.getStringExtra("path");
            } else if (action.equals("qq")) {
                // Replaces all stored QQ group fields and the bound flag with the broadcast
                // values. Submit then copies these into the entity. The avatar is shown only when
                // both the image and the group number are non-blank.
                qqGroupHeadImage = intent.getStringExtra("qq_group_head_image");
                qqGroupNum = intent.getStringExtra("qq_group_num");
                qqGroupName = intent.getStringExtra("qq_group_name");//QQ群的名称
                qqGroupJoinUrlPc = intent.getStringExtra("qq_group_join_url_pc");//加入QQ群(PC端）
                qqGroupJoinUrlWap = intent.getStringExtra("qq_group_join_url_wap");//加入QQ群(移动端）
                qqCode = intent.getStringExtra("qq_code");//签名
                qqToken = intent.getStringExtra("qq_token");//QQ群token
                qqBound = intent.getStringExtra("bound");

                if (!StringUtil.isBlankOrNull(qqGroupHeadImage) && !StringUtil.isBlankOrNull(qqGroupNum)) {
                    qqGroupImage.setVisibility(View.VISIBLE);
                    GlideLoader.clearMemoryCache(context9);
                    GlideLoader.loadWithFade(context9, qqGroupHeadImage, R.drawable.poster_default, qqGroupImage);
                }
            } else if (action.equals("deleteQQbound")) {
                String deleteqq = intent.getStringExtra("deleteData");
                // Only a deleteData of "1" clears the group fields and hides the avatar. The new
                // bound flag is read from the broadcast, so the next tap on the QQ row picks the
                // share or binding screen from it.
                if ("1".equals(deleteqq)) {
                    qqGroupHeadImage = "";
                    qqGroupNum = "";
                    qqGroupName = "";//QQ群的名称
                    qqGroupJoinUrlPc = "";//加入QQ群(PC端）
                    qqGroupJoinUrlWap = "";//加入QQ群(移动端）
                    qqCode = "";//签名
                    qqToken = "";//QQ群token
                    qqBound = intent.getStringExtra("bound");
                    qqGroupImage.setVisibility(View.GONE);
                    GlideLoader.clearMemoryCache(context9);
                    showToast("已解除绑定", 0);
                }
            }
        }
    }
}
