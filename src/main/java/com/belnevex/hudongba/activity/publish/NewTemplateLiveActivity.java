/*
 * Collects a live-event form (title, start time, fee, optional room password, recommendation
 * toggle, join options, poster and rich detail content) into a PartyLiveEntity, and restores a
 * draft cached under "release_live" when it opens. Publishing copies the form into the entity,
 * validates it, uploads pending images one by one through uploadNextImage, then sends the entity
 * through ReleasePartyService. Going back offers to save or drop the draft. A login-success
 * broadcast restarts submission after the login screen. Both submit buttons become clickable only
 * while updateSubmitState finds the required fields filled.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ReleasePartyService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.PartyLiveEntity;
import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*接入模板-发活动-Live*/
public class NewTemplateLiveActivity extends BasePublishActivity implements View.OnClickListener {

    private View rootView;

    private TextView startTimeText;

    private EditText titleInput;                    // “活动标题”
    private View encryptLayout;                   // “设置密码”布局
    private ClearEditText encryptInput;                // “请输入房间密码”文本框
    private Button titleBarSubmitButton;                       // 跳过
    private PosterView posterPicker;                     // 封面图

    /**
     * Matches a decimal with three or more fraction digits: "1.234" matches, "1.23" and "12" do
     * not.
     */
    private final String priceRegex = "^\\d+\\.\\d{3,}$";
    EditText feeInput;                // 报名费用
    private LoginSuccessReceiver loginReceiver;

    String sceneName;    // 场景名称
    //数据存储对象
    PartyLiveEntity liveEntity = new PartyLiveEntity();
    private Button publishButton;        //发布按钮
    String posterKey;
    private String posterCrop;
    private TextView joinOptionText;                      // 报名选项信息
    private SlideSwitch recommendSwitch;
    private SlideSwitch encryptSwitch;
    /**
     * Read once when the activity is constructed, with "50000" when the cache has no value.
     */
    String inputFeeMaxLimit = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "50000");
    private LinearLayout previewLayout;
    private TextView previewText;
    private ImageView previewImage;

    /**
     * Set to the activity itself in onCreate; the dialog and cache calls inside the draft lambdas
     * use it.
     */
    Context context10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_template_live_new, null);
        setContentView(rootView);
        context10 = this;
        // Must run before loadReleasedEntity, which reads the scene and template ids stored here
        // so a restored draft keeps them.
        loadIntentExtras();
        // Views are looked up before the draft is restored, because subscribePublishEvents and
        // updateSubmitState write to them.
        initViews();
        bindListeners();
        // Runs after bindListeners, so texts restored from a draft pass through the watchers
        // already attached.
        loadReleasedEntity();
        // 注册登录成功的广播
        IntentFilter filter10 = new IntentFilter();
        filter10.addAction("com.belnevex.hudongba.login.success");//添加动作
        loginReceiver = new LoginSuccessReceiver();
        // Unregistered in onDestroy; the pair must stay balanced.
        registerReceiver(loginReceiver, filter10); //注册BroadcastReceiver

    }

    // ==================== 初始化相关 ====================

    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            liveEntity.scene_id = intent.getStringExtra("scene_id");
            liveEntity.template_id = intent.getStringExtra("template_id");
            sceneName = intent.getStringExtra("scene_name");
        }
    }

    private void loadReleasedEntity() {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the entity that loadIntentExtras filled with the cached draft, or with a
            // fresh entity when there is no draft, keeping the scene and template ids from the intent.
            String sceneId = liveEntity.scene_id;
            String templateId = liveEntity.template_id;
            liveEntity = (PartyLiveEntity) CacheUtil
                    .getObject(this, "release_live", (Serializable) null);
            // A null result means no saved draft. The fresh entity has no poster, so
            // updateSubmitState starts both submit buttons disabled.
            if (liveEntity == null) {
                liveEntity = new PartyLiveEntity();
                //每一次进这个界面都是一次新建,初始化参数
                updateSubmitState();
            } else {
                // A draft exists, so its values are pushed back into the form and the upload
                // bookkeeping maps.
                subscribePublishEvents();
            }
            if (sceneId != null) {
                liveEntity.scene_id = sceneId;
            }
            if (templateId != null) {
                liveEntity.template_id = templateId;
            }
        }
    }

    private void initViews() {
        initTitleBar("", "发布Live活动", "发布");
        titleBarSubmitButton = findViewById(R.id.btn_title_bar_skip);
        posterPicker = new PosterView(this, rootView, false);
        titleInput = (EditText) findView(R.id.et_party_title);
        startTimeText = (TextView) findView(R.id.tv_party_start_time);
        feeInput = (EditText) findView(R.id.et_party_fee);
        encryptSwitch = (SlideSwitch) findView(R.id.switch_encrypt);
        encryptLayout = findView(R.id.layout_party_encrypt);
        encryptInput = (ClearEditText) findView(R.id.et_party_encrypt);
        publishButton = (Button) findView(R.id.btn_publish);

        //新流量增长入口
        recommendSwitch = findViewById(R.id.switch_publish_allow_recommend);
        joinOptionText = findViewById(R.id.tv_publish_more_potions_setting);

        boolean isFirstShowRecommendLive = CacheUtil.getBoolean(this, "acache.first_show_recommend_live", false);
        boolean traffic_growth_switch = CacheUtil.getBoolean(this, "acache.centerrateoffon", false);
        // The new-entry label is shown only once: only while the traffic-growth flag is on and the
        // label has not been shown yet, after which the flag is stored so later visits skip it.
        if (!isFirstShowRecommendLive && traffic_growth_switch) {
            findViewById(R.id.tv_new_traffic_growth).setVisibility(View.VISIBLE);
            CacheUtil.putBoolean(this, "acache.first_show_recommend_live", true);
        }
        DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend), "1");
    }

    private void bindListeners() {
        findView(R.id.layout_tips_top).setOnClickListener(this);
        findView(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        findView(R.id.layout_party_start_time).setOnClickListener(this);

        previewLayout = findViewById(R.id.rl_guide);
        previewText = findViewById(R.id.tv_preview_template_artical);
        previewImage = findViewById(R.id.iv_preview_template_artical);
        findViewById(R.id.ll_modify_content).setOnClickListener(this);

        posterPicker.setListener(new LivePosterCallback(this));

        publishButton.setOnClickListener(this);
        feeInput.addTextChangedListener(new FeeInputWatcher(this));

        // Turning the password on makes a non-empty password required, so the submit state is
        // rechecked on every toggle.
        encryptSwitch.setSlideListener((slideSwitch, isOpen) -> {
            if (isOpen) {
                encryptLayout.setVisibility(View.VISIBLE);
            } else {
                encryptLayout.setVisibility(View.GONE);
            }
            updateSubmitState();
        });
        FormTextWatcher formWatcher = new FormTextWatcher(this::updateSubmitState);
        titleInput.addTextChangedListener(formWatcher);
        startTimeText.addTextChangedListener(formWatcher);
        encryptInput.addTextChangedListener(formWatcher);

        // Switch off stores limited_type "1" and switch on stores "0"; subscribePublishEvents
        // applies the same mapping in reverse when restoring.
        recommendSwitch.setSlideListener((slideSwitch, isOpen) -> {
            if (slideSwitch.getId() == R.id.switch_publish_allow_recommend) {
                if (!isOpen) {
                    liveEntity.limited_type = "1";
                } else {
                    liveEntity.limited_type = "0";
                }
            }
        });
    }

    // ==================== 点击事件 ====================


    @Override
    protected void onSkipAction() {
        //先统计再跳转界面
        StatisticsUtils.onEvent("release_entrance_live_suc");
        // Same path as the bottom publish button, so the title-bar button behaves identically.
        if (HudongbaUtils.isLoggedIn()) {
            submitLive();
        } else {
            // 用户登录---登录页面
            StatisticsUtils.onEventWithParam("p_login_enter", "enter_name", "Live");
            startActivity(new Intent(this, LoginByWechatActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_modify_content: // 编辑详情
                // The editor gets the current content through static fields of
                // PublishContentEntity. Request 10079 in onActivityResult reads them back and
                // nulls them.
                PublishContentEntity.contentList = paragraphs;
                PublishContentEntity.image = richEntities;
                Intent intent = new Intent(this, PublishEditActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("infoType", "party");
                intent.putExtra("partyType", "voiceLive");
                startActivityForResult(intent, 10079);
                break;
            case R.id.layout_tips_top:
                //服务声明
                HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
                break;
            case R.id.layout_publish_more_potions_title:

                DialogUtils.hideSoftInput(this);
                Intent moreOptionIntent =
                        new Intent(context10, JoinOptionFormActivity.class);
                // Passes the current join options so the form opens pre-filled; the edited JSON
                // returns under request 10036.
                moreOptionIntent.putExtra("data", liveEntity.join_property);
                moreOptionIntent.putExtra("from", "publish");
                moreOptionIntent.putExtra("partyType", "voiceLive");
                moreOptionIntent.putExtra("isOpen", true); //标志位
                startActivityForResult(moreOptionIntent, 10036);

                break;

            case R.id.layout_party_start_time:
                // 设置开始时间
                onPublishSetEmpty(liveEntity.start_time);
                break;

            case R.id.btn_publish:
                //提交
                //先统计再跳转界面
                StatisticsUtils.onEvent("release_entrance_live_suc");
                if (HudongbaUtils.isLoggedIn()) {
                    submitLive();
                } else {
                    // 用户登录---登录页面
                    StatisticsUtils.onEventWithParam("p_login_enter", "enter_name", "Live");
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                }

            default:
                break;
        }
    }

    // ==================== 业务逻辑 ====================

    /**
     * 发布按钮的可点击状态
     */
    final void updateSubmitState() {
        String title = titleInput.getText().toString().trim();
        String startTime = startTimeText.getText().toString().trim();
        String isEncrypt;
        // Example: switch on with an empty password gives isEncrypt "1" and the inner test false,
        // so the negated clause is true and both buttons are disabled.
        if (encryptSwitch.isOpen()) {
            isEncrypt = "1";
        } else {
            isEncrypt = "0";
        }
        String encryptStr = encryptInput.getText().toString().trim();
        // 图片、活动名称、开始时间非空即可点击，开启密码时密码也不能为空
        if (liveEntity == null
                || StringHelper.isBlankOrNull(liveEntity.poster_image)
                || (HudongbaUtils.isNullOrEmpty(title))
                || (HudongbaUtils.isNullOrEmpty(startTime))
                || !("0".equals(isEncrypt)
                || ("1".equals(isEncrypt) && !HudongbaUtils
                .isNullOrEmpty(encryptStr)))
        ) {
            // Both the bottom button and the title-bar button share one state, so they are always
            // toggled together.
            publishButton.setClickable(false);
            publishButton.setBackgroundResource(R.drawable.bg_disable_btn_8r);
            titleBarSubmitButton.setClickable(false);
            titleBarSubmitButton.setBackgroundResource(R.drawable.bg_disable_btn_8r);
        } else {
            publishButton.setClickable(true);
            titleBarSubmitButton.setClickable(true);
            publishButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
            titleBarSubmitButton.setBackgroundResource(R.drawable.bg_btn_blue_submit_selector_8r);
        }
    }

    /**
     * Live 发布 活动
     */
    private void submitLive() {
        // Form values are copied into liveEntity first, because every check below reads the
        // entity, not the views.
        fillEntityFromForm();

        //标题长度限制
        if (HudongbaUtils.isNullOrEmpty(liveEntity.title)) {
            showToast("活动主题不能为空", 0);
            return;
        } else if (getByteLength(liveEntity.title) > 70) {
            showToast(R.string.topic_title_too_long, 0);
            return;
        }
        // 开始时间
        if (HudongbaUtils.isNullOrEmpty(liveEntity.start_time)) {
            showToast("请设置活动开始时间", 0);
            return;
        }
        // 内容
        if (getByteLength(getContentText()) > 20000) {
            showToast(R.string.publish_live_content_too_long, 0);
            return;
        }

        // The queues are rebuilt from the current poster and rich content on every attempt.
        // movieFileMap and uploadedUrls are not cleared, so files uploaded in an earlier attempt
        // can be reused.
        movieUrls.clear();
        imageUrls.clear();
        movieLinks.clear();
        imageFileMap.clear();
        // 把所有的图片文件列表放入集合准备上传
        if (!StringHelper.isBlankOrNull(posterKey)
                && !StringHelper.isBlankOrNull(posterCrop)) {
            imageUrls.put(posterKey, posterCrop);
        }

        for (int i = 0; i < richEntities.size(); i++) {
            // Non-image entries also record their movie URL twice under the file name. Every
            // entry, video or not, queues its imageUrl for upload.
            if (richEntities.get(i).type != RichEditorEntity.TYPE_IMAGE) {
                movieUrls.put(richEntities.get(i).fileName,
                        richEntities.get(i).movieUrl);
                movieLinks.put(richEntities.get(i).fileName,
                        richEntities.get(i).movieUrl);
            }
            imageUrls.put(richEntities.get(i).fileName,
                    richEntities.get(i).imageUrl);
        }

        uploadNextImage(liveEntity);

    }

    /**
     * 逐张上传图片，已上传过的直接使用网络地址，全部完成后提交活动
     */
    void uploadNextImage(PartyLiveEntity entity) {
        // Takes whichever entry the iterator yields first and recurses until imageUrls is empty,
        // then builds the upload strings and releases the entity.
        if (imageUrls.size() > 0) {
            Map.Entry<String, String> imageEntry = imageUrls.entrySet().iterator().next();
            String key = imageEntry.getKey();
            String value = imageEntry.getValue();
            // Already uploaded: the stored address is reused instead of uploading again. Example
            // "x/upload/a.jpg" is trimmed to "/upload/a.jpg".
            if (uploadedUrls.get(key) != null) {
                imageFileMap.put(key, value);
                String uploadedPath = uploadedUrls.get(key);
                if (uploadedPath.contains("/upload")) {
                    uploadedPath = uploadedPath.substring(uploadedPath.indexOf("/upload"));
                }
                // The poster's address goes into poster_image. Every other file goes into
                // movieFileMap, which feeds imageUploadAfter.
                if (!HudongbaUtils.isNullOrEmpty(posterKey) && key.contains(posterKey)) {
                    liveEntity.poster_image = uploadedPath;
                } else {
                    movieFileMap.put(key, uploadedPath);
                }
                // The current entry has just been added to imageFileMap but is still in imageUrls,
                // hence the -1. Example: one done, three queued: "正在上传(2/4)".
                showUploadLoading(false,
                        "正在上传(" + imageFileMap.size() + "/" + (imageUrls.size() + imageFileMap.size() - 1) + ")");
                imageUrls.remove(key);
                uploadNextImage(entity);
                return;
            }
            // Same counter before a real upload. With one done and three queued, 1+1 and 3+1 also
            // give "2/4".
            showUploadLoading(false,
                    "正在上传(" + (imageFileMap.size() + 1) + "/" + (imageUrls.size() + imageFileMap.size()) + ")");
            // The entry is not removed here and no recursion follows, so the next step depends on
            // the upload callback.
            uploadImage(key, value, entity);
        } else {
            dismissUploadLoading();
            // 文件名^上传地址|
            String imageContent = "";
            if (movieFileMap.size() > 0) {
                for (Map.Entry<String, String> imageFileEntry : movieFileMap.entrySet()) {
                    // Example: {"a.jpg": "/upload/a.jpg"} becomes "a.jpg^/upload/a.jpg|".
                    imageContent = imageContent + imageFileEntry.getKey() + "^"
                            + imageFileEntry.getValue() + "|";
                }
            }
            entity.imageUploadAfter = imageContent;
            String movieContent = "";
            if (movieUrls.size() > 0) {
                for (Map.Entry<String, String> movieEntry : movieUrls.entrySet()) {
                    // Key and URL are joined with no separator and each pair ends with "[^￥^]",
                    // the same marker subscribePublishEvents splits on.
                    movieContent = movieContent + movieEntry.getKey()
                            + movieEntry.getValue() + "[^\uffe5^]";
                }
            }
            entity.movieUploadAfter = movieContent;
            String swfContent = "";
            // movieLinks was filled with the same pairs as movieUrls in submitLive, so
            // swfUploadAfter matches movieUploadAfter on this path.
            if (movieLinks.size() > 0) {
                for (Map.Entry<String, String> linkEntry : movieLinks.entrySet()) {
                    swfContent = swfContent + linkEntry.getKey()
                            + linkEntry.getValue() + "[^\uffe5^]";
                }
            }
            entity.swfUploadAfter = swfContent;
            entity.isNewAppContent = "0";
            releaseLive(entity);
        }
    }

    /**
     * 提交活动
     */
    private void releaseLive(PartyLiveEntity entity) {
        // The callback receives the same entity that was just sent.
        new ReleasePartyService().releaseLiveParty(entity, new LivePublishCallback(this, entity));
    }

    /**
     * 上传单张图片
     */
    private void uploadImage(String fileName, String imagePath, PartyLiveEntity entity) {
        // The callback receives the file name, local path and entity needed to continue the queue.
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), "voiceLive", fileName, imagePath,
                new LivePosterUploadCallback(this, fileName, imagePath, entity));
    }

    /**
     * 获取文本内容
     */
    private String getContentText() {
        // Non-blank paragraphs are trimmed and joined without a separator: ["  a ", "", "b"] gives
        // "ab".
        String contentStr = "";
        if (paragraphs != null) {
            for (int i = 0; i < paragraphs.size(); i++) {
                String text = paragraphs.get(i).toString().trim();
                if (!HudongbaUtils.isNullOrEmpty(text)) {
                    contentStr = contentStr + text;
                }
            }
        }
        return contentStr;
    }

    /**
     * 填充 live 对象
     */
    private void fillEntityFromForm() {
        liveEntity.title = titleInput.getText().toString().trim();
        // Details are rebuilt from the rich entities and paragraphs each time, so edits made in
        // the editor are included.
        liveEntity.details = buildMarkup(richEntities, paragraphs);
        // 设置密码
        liveEntity.isEncrypt = encryptSwitch.isOpen() ? "1" : "0";
        liveEntity.encryptStr = encryptInput.getText().toString().trim();
        // Price must be set before buildPayItemJson, which reads liveEntity.price.
        liveEntity.price = feeInput.getText().toString().trim();
        liveEntity.payItem = buildPayItemJson();
        // Join options coming from the options screen or a draft are kept; defaults are built only
        // when none exist.
        if (HudongbaUtils.isNullOrEmpty(liveEntity.join_property)) {
            liveEntity.join_property = buildJoinOptionsJson();
        }
    }

    /**
     * 收集页面内容，提示是否保存为草稿
     */
    private void collectAndSaveDraft() {
        fillEntityFromForm();

        // The fields below store the upload bookkeeping as strings, so a restored draft can refill
        // the maps in subscribePublishEvents.
        liveEntity.imageUrls = serializeImageUrls();

        String netUrlsImages = "";
        //“网络图片: (键：图片文件名 值: 图片网络地址)”
        for (Map.Entry<String, String> imageEntry : uploadedUrls.entrySet()) {
            if (imageEntry.getValue() != null
                    && imageEntry.getValue().trim().length() > 0) {
                // Each pair is written as "name,url|"; subscribePublishEvents splits on "|" and
                // then ",". Blank addresses are skipped.
                netUrlsImages = netUrlsImages + imageEntry.getKey() + ","
                        + imageEntry.getValue() + "|";
            }
        }
        liveEntity.imageNetUrls = netUrlsImages;

        String swfContent = "";
        for (Map.Entry<String, String> movieEntry : movieUrls.entrySet()) {
            if (movieEntry.getValue() != null
                    && movieEntry.getValue().trim().length() > 0) {
                swfContent = swfContent + movieEntry.getKey()
                        + movieEntry.getValue() + "[^\uffe5^]";
            }
        }
        liveEntity.movieUrls = swfContent;

        String linkContent = "";
        for (Map.Entry<String, String> movieEntry : movieLinks.entrySet()) {
            if (movieEntry.getValue() != null
                    && movieEntry.getValue().trim().length() > 0) {
                linkContent = linkContent + movieEntry.getKey()
                        + movieEntry.getValue() + "[^\uffe5^]";
            }
        }
        liveEntity.swfUrls = linkContent;
        //提示保存草稿
        if (!StringHelper.isBlankOrNull(liveEntity.title) ||
                !StringHelper.isBlankOrNull(liveEntity.details)) {
            DialogUtils.showTwoButtonDialog(context10,
                    "提示", "是否保存为草稿，以便再次继续使用"
                    , "保存", "不保存"
                    , Gravity.CENTER,
                    v -> {
                        //保存草稿
                        CacheUtil.putObject(context10, "release_live", liveEntity);
                        finishWithTransition();
                        return;
                    },
                    v -> {
                        //不保存
                        CacheUtil.remove(context10, "release_live");
                        finishWithTransition();
                        return;
                    });

        } else {
            CacheUtil.remove(context10, "release_live");
            finishWithTransition();
        }
    }

    /**
     * 根据价格生成 收费信息的json字符串
     * [{"id":"","price":"10","inventory":"0","name":"报名费用"}]
     */
    private String buildPayItemJson() {
        String jsonStr = "";
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("id", "");
            // An empty price is sent as "0". On JSONException the method returns "" instead of an
            // array.
            object.put("price", HudongbaUtils.isNullOrEmpty(liveEntity.price) ? "0" : liveEntity.price);
            object.put("inventory", "0");
            object.put("name", "报名费用");
            array.put(object);
            jsonStr = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    // 清空所有资料
    @Override
    protected void showEmpty() {
        // The cached draft is dropped along with the text fields, so reopening starts blank.
        CacheUtil.remove(context10, "release_live");
        titleInput.setText("");
        startTimeText.setText("");
        feeInput.setText("");
        encryptInput.setText("");
        //声明新的对象
        liveEntity = new PartyLiveEntity();
        imageUrls.clear();
        movieUrls.clear();
        movieLinks.clear();
        imageFileMap.clear();
        movieFileMap.clear();
        uploadedUrls.clear();
    }

    // region 选择开始时间
    private void onPublishSetEmpty(String t) {
        DialogUtils.hideSoftInput(this);
        // The picker reports its buttons to onSkipTextSkipClicked.
        DateTimePopup popup = new DateTimePopup(this, this::onSkipTextSkipClicked, t);
        popup.setRangeMode(false);
        // An alpha of 0 makes the popup's backdrop transparent.
        popup.getBackground().setAlpha(0);// 阴影部分设置
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onSkipTextSkipClicked(View v) {
        if (v.getId() == R.id.btn_datetime_sure) {
            // The picker puts the chosen time in the button's tag as "yyyy-MM-dd HH:mm".
            String active_start_time = (String) v.getTag();
            String now = HudongbaUtils.formatNow("yyyy-MM-dd HH:mm");
            if (!StringHelper.isBlankOrNull(active_start_time)) {
                // When isAfterDate is true for the chosen time against the current minute, the
                // toast is shown and the previous start time is kept.
                if (HudongbaUtils.isAfterDate(active_start_time, now, "yyyy-MM-dd HH:mm")) {
                    showToast("开始时间不能小于当前时间", 0);
                } else {
                    // The entity keeps the time with ":00" seconds appended, while the label shows
                    // it without seconds.
                    liveEntity.start_time = active_start_time + ":00";
                    startTimeText.setText(active_start_time);
                    updateSubmitState();
                }
            }
        }
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用公共方法
        if (posterPicker != null) {
            // The poster view gets every result first so it can handle its own pick and crop
            // requests.
            posterPicker.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 10036:// 跳转到报名表单选项
                // Closing the options screen without data leaves the current join options
                // unchanged.
                if (data == null) {
                    return;
                }
                String dataStr = data.getStringExtra("data");
                liveEntity.join_property = dataStr;
                updateJoinOptionLabel(joinOptionText, liveEntity.join_property);
                break;
            case 10079:
                // 编辑详情
                paragraphs = PublishContentEntity.contentList;
                richEntities = PublishContentEntity.image;
                PublishContentEntity.contentList = null;
                PublishContentEntity.image = null;
                break;
            default:
                break;
        }
    }

    protected void updateJoinOptionLabel(TextView edt, String jsonArr) {
        if (StringHelper.isBlankOrNull(jsonArr)) {
            edt.setText("");
        } else {
            try {
                JSONArray array = new JSONArray(jsonArr);
                // More than two entries counts as customised. With exactly two, only an entry with
                // property_id "2" and property_selected "0" counts. Anything else, including bad
                // JSON, shows an empty label.
                if (array.length() > 2) {
                    edt.setText("已设置");
                } else if (array.length() == 2) {
                    String property_selected = "1";
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String property = obj.getString("property_id");
                        String selected = obj.getString("property_selected");
                        if ("2".equals(property) && "0".equals(selected)) {
                            property_selected = "0";
                        }
                    }
                    if ("1".equals(property_selected)) {
                        edt.setText("");
                    } else {
                        edt.setText("已设置");
                    }
                } else {
                    edt.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                edt.setText("");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview shows the first rich entity's image and the first paragraph. INVISIBLE hides
        // them without freeing their layout space.
        if (richEntities != null && richEntities.size() > 0) {
            previewImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, richEntities.get(0).getImageUrl(), previewImage);
            //添加默认文字
            if (paragraphs != null && paragraphs.size() > 0) {
                previewText.setHint("");
                previewText.setText(paragraphs.get(0));
            } else {
                previewText.setText("");
            }
            previewLayout.setVisibility(View.VISIBLE);
        } else {
            if (paragraphs != null && paragraphs.size() > 0 && paragraphs.get(0).length() > 0) {
                previewText.setText(paragraphs.get(0));
                previewLayout.setVisibility(View.VISIBLE);
            } else {
                previewText.setText("");
                previewText.setHint("详情描述");
                previewText.setTextSize(15.0F);
                previewLayout.setVisibility(View.INVISIBLE);
            }
            previewImage.setVisibility(View.INVISIBLE);
        }
    }

    final void setPosterImage(String posterPicBefore) {
        // The previous poster is removed from every queue and map first, so a replaced poster is
        // never uploaded or reused.
        if (imageUrls.containsKey(posterKey)) {
            imageUrls.remove(posterKey);
        }
        if (movieFileMap.containsKey(posterKey)) {
            movieFileMap.remove(posterKey);
        }
        if (uploadedUrls.containsKey(posterKey)) {
            uploadedUrls.remove(posterKey);
        }
        if (!StringHelper.isBlankOrNull(posterPicBefore)) {
            // A local value "k|c" that does not start with "http" gives posterKey "k" and
            // posterCrop "c". Any other value is treated as a network address and leaves both
            // empty, so it is not queued for upload.
            if (posterPicBefore.contains("|")
                    && (!posterPicBefore.startsWith("http") && !posterPicBefore
                    .startsWith("https"))) {
                String[] str = posterPicBefore.split("\\|");
                posterKey = str[0];
                posterCrop = str[1];
                liveEntity.poster_image = posterPicBefore;
            } else {
                posterKey = "";
                posterCrop = "";
                liveEntity.poster_image = posterPicBefore;
            }
        } else {
            // 直接删除
            posterKey = "";
            posterCrop = "";
            liveEntity.poster_image = "";
        }
    }

    /*
     * 点击返回跳过
     */
    @Override
    protected void goBack() {
        // Both the title-bar back action and the hardware back key end up here.
        collectAndSaveDraft();
    }

    //物理返回键
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    // 订阅编辑好的活动内容
    public void subscribePublishEvents() {
        if (liveEntity != null) {
            // 活动名称设置
            titleInput.setText(liveEntity.title);
            // 活动开始时间设置
            startTimeText.setText(HudongbaUtils.reformatDate(
                    liveEntity.start_time, "yyyy-MM-dd HH:mm"));
            feeInput.setText(liveEntity.price);
            // 设置密码开关
            if (liveEntity.isEncrypt.equals("1")) {
                encryptSwitch.setOpen(true);
                encryptLayout.setVisibility(View.VISIBLE);
            } else {
                encryptSwitch.setOpen(false);
                encryptLayout.setVisibility(View.GONE);
            }
            // 密码设置
            encryptInput.setText(liveEntity.encryptStr);

            if ("1".equals(liveEntity.limited_type)) {
                recommendSwitch.setOpen(false);
            } else {
                recommendSwitch.setOpen(true);
            }

            // 已选项内容
            updateJoinOptionLabel(joinOptionText, liveEntity.join_property);
            // setPosterImage runs before the picker shows the image, so the key and crop path are
            // set before any upload can be queued.
            setPosterImage(liveEntity.poster_image);
            posterPicker.setImage(liveEntity.poster_image);

            if (!HudongbaUtils.isNullOrEmpty(liveEntity.imageNetUrls)) {
                // Restores the "name,url|" pairs from collectAndSaveDraft into uploadedUrls so
                // those files are not uploaded again. An entry whose name contains "poster_crop"
                // also becomes the poster address.
                String[] netUrlsArray = liveEntity.imageNetUrls.split("\\|");
                if (netUrlsArray.length > 0) {
                    for (String tempStr : netUrlsArray) {
                        String[] nameAndKey = tempStr.split(",");
                        if (nameAndKey.length >= 2) {
                            uploadedUrls.put(nameAndKey[0], nameAndKey[1]);
                        }
                        if (nameAndKey[0].contains("poster_crop")) {
                            liveEntity.poster_image = nameAndKey[1];
                        }
                    }
                }
            }
            if (!HudongbaUtils.isNullOrEmpty(liveEntity.swfUrls)) {
                String[] swfArray = liveEntity.swfUrls.split("\\[\\^￥\\^\\]");
                if (swfArray.length > 0) {
                    for (String tempStr : swfArray) {
                        // A saved link is split before its first "http:" or "https:". Everything
                        // before it is the key. An entry with neither gives a single part and is
                        // not restored.
                        String[] keys = tempStr.split("(?=https?:)", 2);
                        if (keys.length >= 2) {
                            String key = keys[0];
                            String value = keys[1];
                            movieLinks.put(key, value);
                        }
                    }
                }
            }
            // The poster entry is removed from the upload queue, since its address is already
            // known.
            if (imageUrls.containsKey("poster_crop")) {
                imageUrls.remove("poster_crop");
            }
            // 加载详情内容
            markupToEditable(liveEntity.details, liveEntity.imageUrls,
                    liveEntity.movieUrls);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(loginReceiver);
    }

    class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录成功后继续发布
            if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
                // Publishing resumes after a login started from either submit button, with the
                // form state kept.
                submitLive();
            }
        }
    }
}
