/*
 * Builds the form for creating or editing a fission promotion, checks what the user entered, and
 * sends it to the server. The form covers the title, subtitle, activity and crossed-out prices,
 * end time, stock, a virtual sign-up count, one or two levels of distribution commission, shop
 * details, rich-text content and poster layout. One CreationPartyEntity, partyEntity, holds all of
 * it. The form, each sub-screen (sent the entity and read back in onActivityResult) and the final
 * save all read and write that same object. The "type" extra picks the startup path: a config load
 * for "1", or a detail load by promotionId36 for "2" to "4". submitParty validates and then saves;
 * if the user is not logged in, it opens login, and a broadcast receiver runs submitParty again
 * once login succeeds.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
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
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.adapter.JinpaiAdapter;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.JinpaiEntity;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.request.CreationPartyRequest;
import com.belnevex.pro.hudongba.request.CreationPartyRequest2;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.request.SavePartyRequest;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.MaxLengthEditText;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable view it wires up, and sends each tap to a branch
 * in onClick by view id.
 */
public class CreationFissionPartyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed unchanged to the CreationPartyRequest constructor when the existing promotion is
     * loaded.
     */
    private String channelType = "2204";
    private TextView issueButton;
    private RadioButton rbLevelOne;
    private RadioButton rbLevelTwo;
    private TextView previewSaveButton;
    TextView businessInfoText;
    RoundedImageView posterImage;
    TextView titleNumText;
    TextView subtitleNumText;
    private TextView agreementHint;
    private EditText originalPriceEdit;
    private EditText afterPriceEdit;
    private TextView endTimeText;
    private RadioGroup rgJoinLimit;
    private RadioGroup rgLevelParent;
    private RadioButton rbLimited;
    private RadioButton rbUnlimited;
    private RoundedImageView ivPoster;
    private LinearLayout successTypeLayout;
    private TextView successTypeText;
    /**
     * Empty when creating. Filled from the intent extra and used to load the detail. It is copied
     * into the entity at save time only for type "4"; types "1" and "3" blank the entity's id
     * instead, so those save as a new promotion.
     */
    String promotionId36 = "";
    /**
     * Type "3" also loads a detail but saves as new. Type "2" hides the preview button, turns the
     * issue button into a plain save, skips the end-time expiry check and is the only type that
     * keeps the join count used to lock price fields.
     */
    String type = "1";  //1.创建，2和4.编辑
    Activity activity;
    String mode = "1";
    private TextView addImageText;
    private MaxLengthEditText titleEdit;
    private MaxLengthEditText subtitleEdit;
    /**
     * The single model behind the form. Results 2021 and 10203 replace this reference with the
     * object the sub-screen returns, so any field not carried back by that screen is lost at that
     * point.
     */
    CreationPartyEntity partyEntity;
    EditText inventoryCountEdit;
    private TextView joinNumText;
    private EditText fictitiousCountEdit;
    private SwitchButton rankingSwitch;
    private SwitchButton bulletChatSwitch;

    private RelativeLayout richEditorLayout;
    private RichEditor richEditor;
    private TextView richEditorText;
    private LinearLayout moreTimeLayout;
    private EditText levelOneEdit;
    private EditText levelTwoEdit;
    LoadingLayout loadingLayout;
    /**
     * Mirrors partyEntity.endDate and is handed to the date picker as its starting value.
     */
    private String endDate = "";


    private View rootView;
    /**
     * Parsed from partyEntity.join but reset to 0 unless type is "2". Any value above 0 locks the
     * prices and commission inputs.
     */
    private int joinCount = 0;

    private LinearLayout afterPriceLayout;
    private LinearLayout originalPriceLayout;
    private LinearLayout levelParentLayout;
    private LinearLayout llLevel1;
    LinearLayout llLevel2;

    private LinearLayout jinpaiBgLayout;
    private TextView jinpaiTitleText;
    private TextView jinpaiPayButton;
    private ScrollGridView jinpaiGridView;
    /**
     * Read from the copywriter JSON in initJinpaiBanner and appended to the VIP pay URL; it stays
     * null if that config is missing.
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paints the status bar white; the light-status-bar flag on the next lines switches its
        // icons to dark so they stay visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        Window decorView = getWindow();
        decorView.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏字体改为深色

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent and kept as rootView because the wheel and date popups use it as
        // their anchor.
        rootView = mInflater.inflate(R.layout.activity_creation_fission_party, null);
        setContentView(rootView);
        // The image picker is set up first. initViews comes next because it finds every view and
        // may start network loads. The text watchers are bound last because they need titleEdit
        // and subtitleEdit to exist.
        initImagePicker();
        initViews();
        bindTextWatchers();
    }

    /**
     * 获取裂变活动详情
     */
    final void loadPartyDetail() {
        // Builds the request with channelType and fetches the promotion by promotionId36; the
        // callback object holds this activity and handles the reply.
        CreationPartyRequest creationPartyRequest = new CreationPartyRequest(channelType);
        creationPartyRequest.loadPartyDetail(promotionId36, new CreationPartyCallback3(this));
    }

    /**
     * Registered in initViews and unregistered in onDestroy; it re-runs submitParty after a
     * login-success broadcast.
     */
    private LoginSuccessReceiver loginReceiver;

    private void initViews() {
        // Sets a provisional title; it is set again further down once type is known.
        initTitleBar("", "发布裂变活动", "");
        activity = this;

        //注册登录成功的广播，登录成功以后继续做保存
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.login.success");
        loginReceiver = new LoginSuccessReceiver();
        // Delivers only broadcasts from senders holding HudongbaUtils.BROADCAST_PERMISSION, so a
        // deferred save resumes only on that login signal.
        registerReceiver(loginReceiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null);

        // The loading layout is set up before anything that may trigger a request.
        initLoadingLayout();
        Intent intent = getIntent();
        if (intent.hasExtra("promotionId36")) {
            promotionId36 = intent.getStringExtra("promotionId36");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        // Builds 100 choices with ids "0" to "99", so each list index equals its numeric id;
        // onClick relies on this when it looks up the current joinMax by index. Index 0 is
        // labelled as unlimited, and index 3, for example, reads "3次".
        joinMaxOptions = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            if (i == 0) {
                joinMaxOptions.add(new BaseSingleEntity("" + i, "不限次数"));
            } else {
                joinMaxOptions.add(new BaseSingleEntity("" + i, i + "次"));
            }
        }

        // Starts from an empty entity with isShowShopInfo set to "0", so submitParty blanks the
        // optional shop fields unless the shop screen returns an entity with a different value.
        partyEntity = new CreationPartyEntity();
        partyEntity.isShowShopInfo = "0";

        posterImage = (RoundedImageView) findViewById(R.id.iv_add_image);
        addImageText = (TextView) findViewById(R.id.tv_add_image);
        addImageText.setOnClickListener(this);
        titleEdit = (MaxLengthEditText) findViewById(R.id.title_et);
        titleEdit.setTipMessage("最多只支持50个字");//设置字数提示
        subtitleEdit = (MaxLengthEditText) findViewById(R.id.subtitle_et);
        subtitleEdit.setTipMessage("最多只支持50个字");//设置字数提示
        titleNumText = (TextView) findViewById(R.id.title_num);
        subtitleNumText = (TextView) findViewById(R.id.subtitle_num);
        originalPriceEdit = (EditText) findViewById(R.id.original_price_et);
        afterPriceEdit = (EditText) findViewById(R.id.after_price_et);
        endTimeText = (TextView) findViewById(R.id.end_time_tv);
        findViewById(R.id.end_time_layout).setOnClickListener(this);
        rgJoinLimit = (RadioGroup) findViewById(R.id.rg_parent);
        rbUnlimited = (RadioButton) findViewById(R.id.rb_1);
        rbLimited = (RadioButton) findViewById(R.id.rb_2);
        rgJoinLimit.setOnCheckedChangeListener(new PersonLimitCheckedListener(this));

        rgLevelParent = (RadioGroup) findViewById(R.id.rg_level_parent);
        rbLevelOne = (RadioButton) findViewById(R.id.rb_level_1);
        rbLevelTwo = (RadioButton) findViewById(R.id.rb_level_2);
        rgLevelParent.setOnCheckedChangeListener(new RetailLevelCheckedListener(this));

        inventoryCountEdit = (EditText) findViewById(R.id.custom_inventory_count_et);
        moreTimeLayout = (LinearLayout) findViewById(R.id.ll_moretime);
        moreTimeLayout.setOnClickListener(this);
        joinNumText = (TextView) findViewById(R.id.tv_join_num);
        fictitiousCountEdit = (EditText) findViewById(R.id.fictitious_count_et);
        rankingSwitch = (SwitchButton) findViewById(R.id.switch_ranking_list);
        rankingSwitch.setOnSwitchCheckedListener(new ShowRankSwitchListener(this));
        bulletChatSwitch = (SwitchButton) findViewById(R.id.switch_bullet_chat);
        bulletChatSwitch.setOnSwitchCheckedListener(new BarrageSwitchListener(this));

        richEditorLayout = (RelativeLayout) findViewById(R.id.rich_editor_layout);
        richEditorLayout.setOnClickListener(this);
        richEditor = (RichEditor) findViewById(R.id.rich_editor);
        richEditor.setPlaceholder("请输入活动详情");
        richEditor.setEnabled(false);
        richEditorText = (TextView) findViewById(R.id.rich_editor_tv);
        richEditor.setPadding(0, 10, 0, 20);
        richEditorText.setOnClickListener(this);

        levelOneEdit = (EditText) findViewById(R.id.et_level_1);
        levelTwoEdit = (EditText) findViewById(R.id.et_level_2);
        llLevel1 = (LinearLayout) findViewById(R.id.ll_level_1);
        llLevel2 = (LinearLayout) findViewById(R.id.ll_level_2);
        llLevel1.setOnClickListener(this);
        llLevel2.setOnClickListener(this);

        successTypeLayout = (LinearLayout) findViewById(R.id.ll_success_type);
        successTypeLayout.setOnClickListener(this);

        afterPriceLayout = (LinearLayout) findViewById(R.id.after_price_layout);
        originalPriceLayout = (LinearLayout) findViewById(R.id.original_price_layout);
        levelParentLayout = (LinearLayout) findViewById(R.id.ll_level_parent);

        afterPriceLayout.setOnClickListener(this);
        originalPriceLayout.setOnClickListener(this);
        levelParentLayout.setOnClickListener(this);

        // These containers start disabled so their taps do nothing. fillFormFromEntity enables
        // them only once someone has joined, and then a tap reaches onClick and shows the "already
        // joined, cannot change" toast.
        afterPriceLayout.setEnabled(false);
        originalPriceLayout.setEnabled(false);
        levelParentLayout.setEnabled(false);
        llLevel1.setEnabled(false);
        llLevel2.setEnabled(false);

        findViewById(R.id.ll_change_poster).setOnClickListener(this);

        successTypeText = (TextView) findViewById(R.id.tv_success_type);
        findViewById(R.id.rl_ranking_list_what).setOnClickListener(this);

        //新的海报图片
        ivPoster = (RoundedImageView) findViewById(R.id.iv_poster);
        // Shows the poster named by the fresh entity's default retailPoster before any detail or
        // poster result arrives.
        GlideLoader.loadImage(activity, ApiConfig.imageHost + partyEntity.retailPoster, ivPoster);

        findViewById(R.id.apply_info_layout).setOnClickListener(this);
        findViewById(R.id.bullet_chat_what).setOnClickListener(this);
        findViewById(R.id.business_info_layout).setOnClickListener(this);

        issueButton = (TextView) findViewById(R.id.issue);
        issueButton.setOnClickListener(this);
        previewSaveButton = (TextView) findViewById(R.id.preview_save);
        previewSaveButton.setOnClickListener(this);

        businessInfoText = (TextView) findViewById(R.id.business_info);

        agreementHint = (TextView) findViewById(R.id.agreement_hint);

        // Appends the agreement link to the existing hint text; tapping the link opens the duty
        // URL in a web page with a slide-in animation.
        AppUtils.setClickableSpan(this, agreementHint, agreementHint.getText().toString() + " ", "《示例平台用户服务协议》", view -> {
            AppUtils.openWebDetails(CreationFissionPartyActivity.this, WebUrls.dutyUrl, "");
            startAnimLeftIn();
        });

        // Edit types "2" and "4" get an edit title with no right-hand text. The others get a
        // right-hand link, which rightClick opens as the introduction screen.
        if ("2".equals(type) || "4".equals(type)) {
            initTitleBar("", "编辑裂变活动", "");
        } else {
            initTitleBar("", "发布裂变活动", "什么是裂变活动");
        }

        // Only "1" loads the creation config and only "2" to "4" load a detail; any other type
        // value loads nothing and leaves the blank form.
        if (type.equals("1")) {
            loadConfig();
        } else if (type.equals("2")) {
            loadPartyDetail();
            previewSaveButton.setVisibility(View.GONE);
            issueButton.setText("保存");
        } else if (type.equals("3") || type.equals("4")) {
            loadPartyDetail();
        }

        // Sets up the membership banner last; whether it shows is decided later by
        // updateJinpaiVisibility.
        initJinpaiBanner();
    }

    private void bindTextWatchers() {
        // Each watcher gets this activity so it can update the title and subtitle counters.
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        subtitleEdit.addTextChangedListener(new SubtitleTextWatcher(this));
    }

    public void loadConfig() {
        // Requests the creation config; CreationPartyCallback receives the reply with this
        // activity.
        CreationPartyRequest2 creationPartyRequest = new CreationPartyRequest2();
        creationPartyRequest.requestCreationParty(new CreationPartyCallback(this));
    }


    final void addDefaultJoinOptions() {
        // Appends name and phone as text join fields; it appends rather than replaces, so each
        // call adds another pair.
        partyEntity.propertyList.add(new JoinOptionEntity("1", "姓名", "text"));
        partyEntity.propertyList.add(new JoinOptionEntity("1", "手机", "text"));
    }


    final void fillFormFromEntity() {
        // Everything sits in one try block. A null string reaching length(), or a non-numeric join
        // count, stops filling at that point, leaves the remaining views as they were and only
        // prints the stack trace.
        try {
            // An empty joinMax shows "1次", "0" shows the unlimited label, and any other value gets
            // "次" appended, so "5" shows "5次".
            if (AppUtils.isNullOrEmpty(partyEntity.joinMax)) {
                joinNumText.setText("1次");
            } else if ("0".equals(partyEntity.joinMax)) {
                joinNumText.setText("不限次数");
            } else {
                joinNumText.setText(partyEntity.joinMax + "次");
            }
            titleEdit.setText(partyEntity.title);
            subtitleEdit.setText(partyEntity.shareDesc);
            endTimeText.setText(partyEntity.endDate);
            // Kept in step with the entity so the date picker opens on the loaded end time.
            endDate = partyEntity.endDate;
            afterPriceEdit.setText(partyEntity.price);
            // Moves the cursor to the end of the prefilled text; this calls length() on the
            // string, so the field must not be null.
            afterPriceEdit.setSelection(partyEntity.price.length());
            originalPriceEdit.setText(partyEntity.priceOriginal);
            originalPriceEdit.setSelection(partyEntity.priceOriginal.length());

            inventoryCountEdit.setText(partyEntity.personLimit);
            inventoryCountEdit.setSelection(partyEntity.personLimit.length());
            fictitiousCountEdit.setText(partyEntity.joinVirtual);
            if (AppUtils.isNotBlank(partyEntity.proContent)) {
                richEditorText.setVisibility(View.VISIBLE);
                richEditor.setHtml(partyEntity.proContent);
            } else {
                richEditorText.setVisibility(View.GONE);
            }
            // Parsed from the server's join count, then zeroed unless type is "2", so only that
            // edit mode can lock fields.
            joinCount = Integer.parseInt(partyEntity.join);
            if (!type.equals("2")) {
                joinCount = 0;
            }
            //判断是否有人参加活动
            if (joinCount > 0) {
                // Disables the inputs so prices and commissions cannot change, and enables their
                // parent containers so a tap shows the explanatory toast in onClick instead of
                // doing nothing. The grey text marks them as read-only.
                originalPriceEdit.setEnabled(false);
                afterPriceEdit.setEnabled(false);
                rbLevelOne.setEnabled(false);
                rbLevelTwo.setEnabled(false);
                rbLevelOne.setClickable(false);
                rbLevelTwo.setClickable(false);
                levelOneEdit.setEnabled(false);
                levelTwoEdit.setEnabled(false);
                originalPriceLayout.setEnabled(true);
                afterPriceLayout.setEnabled(true);
                levelParentLayout.setEnabled(true);
                llLevel1.setEnabled(true);
                llLevel2.setEnabled(true);
                originalPriceEdit.setTextColor(Color.parseColor("#9a9a9a"));
                afterPriceEdit.setTextColor(Color.parseColor("#9a9a9a"));
                levelOneEdit.setTextColor(Color.parseColor("#9a9a9a"));
                levelTwoEdit.setTextColor(Color.parseColor("#9a9a9a"));
                rbLevelOne.setTextColor(Color.parseColor("#9a9a9a"));
                rbLevelTwo.setTextColor(Color.parseColor("#9a9a9a"));
            }

            if (AppUtils.isNotBlank(partyEntity.shopName)) {
                businessInfoText.setText(partyEntity.shopName);
            }

            // "0" means unlimited stock, matching what submitParty writes; any other value, empty
            // included, checks the limited option.
            if ("0".equals(partyEntity.personLimit)) {
                rbUnlimited.setChecked(true);
            } else {
                rbLimited.setChecked(true);
            }

            // Only "1" turns each switch on; any other value, including empty, turns it off.
            if ("1".equals(partyEntity.isBarrage)) {
                bulletChatSwitch.setChecked(true);
            } else {
                bulletChatSwitch.setChecked(false);
            }
            if ("1".equals(partyEntity.isShowRank)) {
                rankingSwitch.setChecked(true);
            } else {
                rankingSwitch.setChecked(false);
            }

            // Maps the success type code to its label; an unknown code leaves the label as it was.
            // onActivityResult applies the same mapping for result 10203.
            if ("1".equals(partyEntity.joinSuccessType)) {
                successTypeText.setText("核销码");
            } else if ("2".equals(partyEntity.joinSuccessType)) {
                successTypeText.setText("自定义支付成功落地页内容");
            } else if ("3".equals(partyEntity.joinSuccessType)) {
                successTypeText.setText("兑换码");
            } else if ("4".equals(partyEntity.joinSuccessType)) {
                successTypeText.setText("跳转链接");
            }

            GlideLoader.loadImage(activity, ApiConfig.imageHost + partyEntity.retailPoster, ivPoster);
            GlideLoader.loadImage(activity, ApiConfig.imageHost + partyEntity.posterImage, posterImage);

            // Level "2" fills both commission fields and level "1" fills only the first. Any other
            // value checks neither radio button and fills neither field.
            if ("2".equals(partyEntity.retailLevel)) {

                levelOneEdit.setText(partyEntity.retailMoneyLev1);
                levelTwoEdit.setText(partyEntity.retailMoneyLev2);
                levelOneEdit.setSelection(partyEntity.retailMoneyLev1.length());
                levelTwoEdit.setSelection(partyEntity.retailMoneyLev2.length());
                rbLevelTwo.setChecked(true);
            } else if ("1".equals(partyEntity.retailLevel)) {
                levelOneEdit.setText(partyEntity.retailMoneyLev1);
                levelOneEdit.setSelection(partyEntity.retailMoneyLev1.length());
                rbLevelOne.setChecked(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as a repeat of the same view id are dropped before any
        // branch runs.
        if (ClickGuard.isDuplicateCall(v.getId())){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_add_image:
                showImageSourceDialog();
                break;
            case R.id.end_time_layout:
                // Opens the picker for the end-time view with endDate as its start value;
                // onDatePicked receives the choice.
                showDatePicker(R.id.end_time_tv, false, endDate);
                break;
            case R.id.rl_ranking_list_what:
                DialogUtils.showFissionDataDetailDialog(activity, "开启后, 在活动详情页底部显示", R.drawable.bg_rank_what);
                break;
            case R.id.ll_moretime:
                // Without options there is nothing to show, so the tap is ignored.
                if (null == joinMaxOptions || joinMaxOptions.size() == 0) {
                    return;
                }
                // On selection it stores the chosen option, shows its label and writes its id into
                // partyEntity.joinMax, which is what gets saved.
                GenericWheelPopup wv = new GenericWheelPopup<>(this, joinMaxOptions, view -> {
                    selectedJoinMax = (BaseSingleEntity) view.getTag();
                    joinNumText.setText(selectedJoinMax.object_desc);
                    joinMaxId = selectedJoinMax.object_id;
                    partyEntity.joinMax = joinMaxId;
                });
                // An empty desc on selectedJoinMax means nothing has been picked on this screen
                // yet, so the preselection comes from the entity instead: an empty joinMax selects
                // index 1 ("1次"), and a value such as "0" selects index 0, the unlimited option.
                // This works only because index equals id.
                if (AppUtils.isNullOrEmpty(selectedJoinMax.object_desc)) {
                    if (AppUtils.isNullOrEmpty(partyEntity.joinMax)) {
                        wv.selectEntity(joinMaxOptions.get(1));
                    } else {
                        wv.selectEntity(joinMaxOptions.get(Integer.valueOf(partyEntity.joinMax)));
                    }
                } else {
                    wv.selectEntity(selectedJoinMax);
                }
                wv.setTitle("每人最多参与次数");
                wv.showAtBottom(rootView);
                break;
            case R.id.apply_info_layout:
                // The apply-info screen gets the whole entity, but result 2020 copies back only
                // its propertyList.
                Intent intent = new Intent(activity, CollectApplyInfoActivity.class);
                intent.putExtra("CreationPartyEntity", partyEntity);
                startActivityForResult(intent, 2020);
                startAnimLeftIn();
                break;
            case R.id.bullet_chat_what:
                DialogUtils.showBulletChatDialog(activity);
                break;
            case R.id.business_info_layout:
                // The shop screen gets the entity, and result 2021 replaces partyEntity with the
                // returned object.
                Intent intentShop = new Intent(activity, ShopInfoActivity.class);
                intentShop.putExtra("CreationPartyEntity", partyEntity);
                startActivityForResult(intentShop, 2021);
                startAnimLeftIn();
                break;
            case R.id.rich_editor_layout:
            case R.id.rich_editor_tv:
                // Sends the current HTML with rich_from "3"; result 10201 writes the edited HTML
                // back into proContent.
                Intent richIntent = new Intent(activity, EditRichTextFormActivity.class);
                richIntent.putExtra("party_content", partyEntity.proContent);
                richIntent.putExtra("rich_from", "3");
                startActivityForResult(richIntent, 10201);
                startAnimLeftIn();
                break;
            case R.id.issue:
            case R.id.preview_save:
                // Both buttons run the same validation and save. They differ only in isPreview,
                // "0" for publish now and "1" for preview and save, and in the analytics event
                // they record.
                if (v.getId() == R.id.issue) { //立即发布
                    partyEntity.isPreview = "0";
                    AppUtils.trackEvent("创建裂变活动页-【立即发布】点击量");
                } else { //预览并保存
                    partyEntity.isPreview = "1";
                    AppUtils.trackEvent("创建裂变活动页-【预览并保存】点击量");
                }
                submitParty();
                break;
            case R.id.ll_change_poster:
                // Joins the poster layout fields into a query string as raw concatenation; no
                // value is URL-encoded. The web poster editor returns its settings as JSON under
                // result 10204.
                String jsonString = "retailPoster=" + partyEntity.retailPoster + "&isShowHead=" + partyEntity.isShowHead + "&isShowNick=" + partyEntity.isShowNick + "&isShowQrCode=" + partyEntity.isShowQrCode +
                        "&nickColor=" + partyEntity.nickColor + "&nickSize=" + partyEntity.nickSize + "&nickX=" + partyEntity.nickX +
                        "&nickY=" + partyEntity.nickY + "&nickW=" + partyEntity.nickW + "&nickH=" + partyEntity.nickH + "&headX=" + partyEntity.headX + "&headY=" + partyEntity.headY +
                        "&headW=" + partyEntity.headW + "&headH=" + partyEntity.headH + "&headCircle=" + partyEntity.headCircle +
                        "&qrCodeW=" + partyEntity.qrCodeW + "&qrCodeH=" + partyEntity.qrCodeH + "&qrCodeX=" + partyEntity.qrCodeX + "&qrCodeY=" + partyEntity.qrCodeY + "";
                String changePosterUrl = ApiConfig.wwwRealm + "/pages/fissionPoster?" + jsonString;
                Intent posterIntent = new Intent(activity, WebViewActivity.class);
                posterIntent.putExtra("url", changePosterUrl);
                posterIntent.putExtra("from", "");
                posterIntent.putExtra("title", "海报图片");
                activity.startActivityForResult(posterIntent, 10204);
                break;
            // These five containers are enabled only when fillFormFromEntity has locked the
            // fields, so only then does a tap reach this toast.
            case R.id.ll_level_1:
            case R.id.original_price_layout:
            case R.id.ll_level_2:
            case R.id.ll_level_parent:
            case R.id.after_price_layout:
                ToastUtils.show("已有人参加活动，不可修改");
                break;
            case R.id.ll_success_type:
                // The success-type screen also receives type; its entity comes back under 10203
                // and replaces partyEntity.
                Intent fissionIntent = new Intent(activity, FissionPaySuccessSettingActivity.class);
                fissionIntent.putExtra("CreationPartyEntity", partyEntity);
                fissionIntent.putExtra("type", type);
                startActivityForResult(fissionIntent, 10203);
                break;
            case R.id.tv_jinpai_pay:
                AppUtils.trackEvent("裂变活动引导金牌底部弹窗-【仅需41.5元/月，立即开通】点击量");
                // Opens the VIP payment page with goodsId from the banner config.
                AppUtils.openWebDetails(activity, ApiConfig.wwwRealm + "/pages/vipPayConfirm?sales=app_liebian_fabu_vippay&goodsId=" + goodsId, "successzqb");
                break;
            default:
                break;
        }
    }


    /**
     * Filled in initViews with 100 entries whose index equals their id.
     */
    private List<BaseSingleEntity> joinMaxOptions;
    /**
     * Starts as an empty entity whose empty desc stands for "not chosen yet" in the ll_moretime
     * branch.
     */
    BaseSingleEntity selectedJoinMax = new BaseSingleEntity();
    private String joinMaxId = "1";  //每人最多次数参加


    private void showDatePicker(int resId, boolean showMonth, String dateStr) {
        // Hides the keyboard first so it does not cover the popup.
        DialogUtils.hideSoftInput(this);
        DateTimePopup datePopWindow = new DateTimePopup(this, v -> onDatePicked(resId, v), dateStr);
        datePopWindow.setTitleText("活动结束时间");
        datePopWindow.setRangeMode(showMonth);
        // Makes the popup's own background transparent.
        datePopWindow.getBackground().setAlpha(0);
        datePopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onDatePicked(int resId, View v) {
        // Only the confirm button acts; any other view passed in, such as a cancel button, changes
        // nothing.
        if (v.getId() == R.id.btn_datetime_sure) {
            String txtTime = (String) v.getTag();
            if (resId == R.id.end_time_tv) {  //结束时间
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String nowDate = format.format(new Date(System.currentTimeMillis()));

                    // A true result from isAfterDate on the picked time and the current minute is
                    // treated as the picked time having passed, so the choice is rejected and the
                    // old value kept.
                    boolean isAfter = AppUtils.isAfterDate(txtTime, nowDate, "yyyy-MM-dd HH:mm");//判断是否过期
                    if (isAfter) {
                        this.showErrorHint("结束时间不能小于当前时间");
                        return;
                    }

                    // A blank tag is ignored, so the label, the entity and endDate change together
                    // or not at all.
                    if (!StringHelper.isBlankOrNull(txtTime)) {
                        endTimeText.setText(txtTime);
                        partyEntity.endDate = txtTime;
                        endDate = txtTime;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Validates in a fixed order and stops at the first failure with a message. Each value that
     * passes is written into partyEntity right away, so a failed attempt can still leave earlier
     * fields updated. After the login check it hands the entity to saveParty. It also runs from
     * LoginSuccessReceiver once login succeeds.
     */
    public void submitParty() {
        //活动标题
        String titleEdit = this.titleEdit.getText().toString().trim();
        if (AppUtils.isNotBlank(titleEdit)) {
            partyEntity.title = titleEdit;
        } else {
            showErrorHint("活动标题不能为空");
            return;
        }

        //活动副标题
        String subTitleEdit = this.subtitleEdit.getText().toString().trim();
        if (AppUtils.isNotBlank(subTitleEdit)) {
            partyEntity.shareDesc = subTitleEdit;
        } else {
            showErrorHint("活动副标题不能为空");
            return;
        }

        //活动价格，必填
        String price = afterPriceEdit.getText().toString().trim();
        if (AppUtils.isNotBlank(price)) {
            // The activity price must lie between 1 and 99999 inclusive: "0.5" gets the
            // lower-limit message and "100000" the upper one. A lone "." reads as 0 through
            // toAmount.
            Double priceText = toAmount(price);
            if (priceText < 1.0) {
                ToastUtils.show("活动价格必须大于等于1");
                return;
            }
            partyEntity.price = price;
            if (priceText > 99999.0) {
                ToastUtils.show("活动价格最大99999元");
                return;
            }
            partyEntity.price = price;
        } else {
            ToastUtils.show("活动价格必须大于等于1");
            return;
        }

        //划线价格，必填
        String priceOriginal = originalPriceEdit.getText().toString().trim();
        if (AppUtils.isNotBlank(priceOriginal)) {
            // The crossed-out price must be at least 1, strictly above the activity price, and at
            // most 99999. With an activity price of 10, a crossed-out price of 10 is rejected and
            // 10.01 passes.
            Double priceOriginalText = toAmount(priceOriginal);
            Double priceText = Double.valueOf(price);
            if (priceOriginalText < 1) {
                ToastUtils.show("划线价格必须大于等于1");
                return;
            }
            partyEntity.priceOriginal = priceOriginal;
            if (priceOriginalText <= priceText) {
                ToastUtils.show("划线价格不可低于活动价格");
                return;
            }
            if (priceOriginalText > 99999.0) {
                ToastUtils.show("划线价格最大99999元");
                return;
            }
            partyEntity.priceOriginal = priceOriginal;
        } else {
            ToastUtils.show("划线价格必须大于等于1");
            return;
        }

        //活动结束时间
        if (AppUtils.isBlank(partyEntity.endDate)) {
            this.showErrorHint("活动结束时间不能为空");
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowDate = format.format(new Date(System.currentTimeMillis()));

        // Type "2" keeps an existing end time even if it has passed; the other types must still
        // end in the future.
        if (!type.equals("2")) {//如果是编辑进入此页，不进行时间判断
            boolean isAfter = AppUtils.isAfterDate(partyEntity.endDate, nowDate, "yyyy-MM-dd HH:mm");//判断是否过期
            if (isAfter) {
                this.showErrorHint("结束时间不能小于当前时间");
                return;
            }
        }

        //活动库存
        String customInventoryCountStr = inventoryCountEdit.getText().toString().trim();
        // Unlimited stock is saved as "0", the same value fillFormFromEntity reads back as
        // unlimited.
        if (rbUnlimited.isChecked()) {
            partyEntity.personLimit = "0";
        } else {
            if (AppUtils.isNotBlank(customInventoryCountStr)) {
                partyEntity.personLimit = customInventoryCountStr;
            } else {
                ToastUtils.show("活动库存不能为空");
                return;
            }
        }


        //虚拟人数
        String virtualPeople = fictitiousCountEdit.getText().toString().trim();
        // Required, and at most 10000: "10000" passes and "10001" is rejected.
        if (AppUtils.isNotBlank(virtualPeople)) {
            Double virtualText = Double.valueOf(virtualPeople);
            if (virtualText > 10000) {
                ToastUtils.show("虚拟报名人数最多不超过10000人");
                return;
            }
            partyEntity.joinVirtual = virtualPeople;
        } else {
            ToastUtils.show("虚报人数不能为空");
            return;
        }

        // Types "1" and "3" blank the id so the server treats the save as new; type "4" sends the
        // id passed in; type "2" keeps whatever id the loaded entity carries.
        if (type.equals("1") || type.equals("3")) {
            partyEntity.promotionId36 = "";
        }
        //编辑
        if (type.equals("4")) {
            partyEntity.promotionId36 = promotionId36;
        }

        //活动详情
        if (AppUtils.isBlank(partyEntity.proContent)) {
            ToastUtils.show("活动详情不能为空");
            return;
        }

        // One level: the commission must be at least 0.3 and at most 90% of the price. With a
        // price of 10, 9 passes (0.9 is not above 0.9) and 9.5 is rejected.
        if ("1".equals(partyEntity.retailLevel)) {
            //分销模式为一级
            String moneyOneStr = levelOneEdit.getText().toString().trim();
            if (AppUtils.isNotBlank(moneyOneStr)) {
                Double moneyOneText = toAmount(moneyOneStr);
                Double priceText = Double.valueOf(price);
                if (moneyOneText < 0.3) {
                    ToastUtils.show("一级分销收益不能低于0.3元");
                    return;
                } else if (moneyOneText / priceText > 0.9) {
                    ToastUtils.show("一级分销不能超过活动价格的90%");
                    return;
                }
                partyEntity.retailMoneyLev1 = moneyOneStr;
            } else {
                ToastUtils.show("一级分销收益不能为空");
                return;
            }
        }

        // Two levels: each commission must be at least 0.3, and their sum at most 90% of the
        // price. With a price of 10, 5 plus 4 gives 0.9 and passes, while 5 plus 4.5 gives 0.95
        // and is rejected. An empty first field is reported before an empty second one.
        if ("2".equals(partyEntity.retailLevel)) {
            //分销模式为二级
            String moneyOneStr = levelOneEdit.getText().toString().trim();
            String moneyTwoStr = levelTwoEdit.getText().toString().trim();
            if (!AppUtils.isNullOrEmpty(moneyOneStr) && !AppUtils.isNullOrEmpty(moneyTwoStr)) {
                Double moneyOneText = toAmount(moneyOneStr);
                Double moneyTwoText = toAmount(moneyTwoStr);

                Double sum = moneyOneText + moneyTwoText;
                Double priceText = Double.valueOf(price);
                if (moneyOneText < 0.3) {
                    ToastUtils.show("一级分销收益不能低于0.3元");
                    return;
                } else if (moneyTwoText < 0.3) {
                    ToastUtils.show("二级分销收益不能低于0.3元");
                    return;
                } else if (sum / priceText > 0.9) {
                    ToastUtils.show("一级、二级分销总和不能超过活动价格的90%");
                    return;
                }
                partyEntity.retailMoneyLev1 = moneyOneStr;
                partyEntity.retailMoneyLev2 = moneyTwoStr;
            } else if (AppUtils.isNullOrEmpty(moneyOneStr)) {
                ToastUtils.show("一级分销收益不能为空");
                return;
            } else if (AppUtils.isNullOrEmpty(moneyTwoStr)) {
                ToastUtils.show("二级分销收益不能为空");
                return;
            }
        }

        //商家信息
        if (AppUtils.isBlank(partyEntity.shopName)) {
            ToastUtils.show("商家名称不能为空");
            return;
        }

        //商家信息
        if (AppUtils.isBlank(partyEntity.shopMobile)) {
            ToastUtils.show("商家联系电话不能为空");
            return;
        }

        // When shop info is not shown, the optional shop fields are blanked before sending, so old
        // values are not kept on the server copy.
        if (partyEntity.isShowShopInfo.equals("0")) {
            partyEntity.shopWechat = "";
            partyEntity.shopDesc = "";
            partyEntity.shopImages = "";
            partyEntity.shopQrCode = "";
            partyEntity.shopAddress = "";
            partyEntity.shopLng = "";
            partyEntity.shopLat = "";
        }

        // Without login the save is put off; the login screen's success broadcast reaches
        // LoginSuccessReceiver, which runs this whole validation again.
        if (!AppUtils.isLoggedIn()) {
            ActivityNavigator.startActivity(activity, LoginByWechatActivity.class);
            return;
        }
        saveParty(partyEntity);

    }

    /** Text that is no number, such as a lone ".", counts as 0 and so gets the field's lower-limit message. */
    private static double toAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The callback gets both this activity and the party that was sent.
     */
    private void saveParty(CreationPartyEntity party) {

        SavePartyRequest savePartyRequest = new SavePartyRequest();
        savePartyRequest.saveParty(party, new FissionShareSettingCallback(this, party));

    }

    private void initJinpaiBanner() {
        jinpaiBgLayout = (LinearLayout) findViewById(R.id.ll_jinpai_bg);
        jinpaiTitleText = (TextView) findViewById(R.id.tv_jinpai_title);
        jinpaiPayButton = (TextView) findViewById(R.id.tv_jinpai_pay);
        jinpaiBgLayout.setOnClickListener(this);
        jinpaiPayButton.setOnClickListener(this);

        jinpaiGridView = (ScrollGridView) findViewById(R.id.jinpai_gridView);

        // With no config for this key, setup stops here: the grid gets no adapter, the button
        // keeps its layout text and goodsId stays null.
        String copywriter = CopywriterConfig.getCopywriter("app_cj_huiyuan");
        if (AppUtils.isNullOrEmpty(copywriter)) {
            return;
        }
        // The config JSON supplies the grid items, the button text and the goods id.
        JinpaiEntity jinpaiEntity = new Gson().fromJson(copywriter, JinpaiEntity.class);
        JinpaiAdapter jinpaiAdapter = new JinpaiAdapter(activity, jinpaiEntity.getDescList());
        jinpaiGridView.setAdapter(jinpaiAdapter);

        jinpaiPayButton.setText(jinpaiEntity.getButton());
        jinpaiTitleText.setText("升级金牌会员，即可发布裂变活动");

        goodsId = jinpaiEntity.getGoodsId();
    }

    /**
     * 金牌引导栏只在 loginNum<=0、partyLimit<=1 且 type 不为 2 时显示
     */
    void updateJinpaiVisibility(int loginNum, String partyLimit) {
        // partyLimit goes through Integer.valueOf, so a null or non-numeric value throws
        // NumberFormatException here.
        if ((loginNum > 0) || Integer.valueOf(partyLimit) > 1 || "2".equals(type)) {
            jinpaiBgLayout.setVisibility(View.GONE);
        } else {
            jinpaiBgLayout.setVisibility(View.VISIBLE);
        }
    }



    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setState(4);
        }
        // Called on loadingLayout without the null check used just above.
        loadingLayout.setOnReloadListener(new ReloadListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initViews.
        unregisterReceiver(loginReceiver);
        if (richEditor != null) {
            // Hides the editor, removes its child views and destroys it.
            richEditor.setVisibility(View.GONE);
            richEditor.removeAllViews();
            richEditor.destroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Organizer info is fetched again on every resume, so it is current when the user returns
        // from login or payment.
        loadUserInfo();
    }


    public void loadUserInfo() {
        OrganizerInfoRequest request = new OrganizerInfoRequest();
        request.requestOrganizerInfo(new OrganizerCallback(this));
    }


    @Override
    public void onBackPressed() {
        // The system back key and the title bar's left button share one exit check.
        checkExitOnBack();

    }

    @Override
    protected void leftClick() {
        checkExitOnBack();
    }

    public void checkExitOnBack() {
        // Edit types always ask whether to save. Create types ask only if the title, address, shop
        // name or shop phone has content, and otherwise close at once. Choosing no closes with the
        // right-out animation.
        if (type.equals("2") || type.equals("4")) {
            DialogUtils.showNoTitleTwoButtonDialog(this, "活动内容已修改，是否保存？", "保存", "不了", new PreviewClickListener(this), view -> finishAnimRightOut());
        } else {
            if (AppUtils.isNotBlank(titleEdit.getText().toString().trim())
                    || AppUtils.isNotBlank(partyEntity.proAddress)
                    || AppUtils.isNotBlank(partyEntity.shopName)
                    || AppUtils.isNotBlank(partyEntity.shopMobile)) {
                //发布
                DialogUtils.showNoTitleTwoButtonDialog(this, "活动还没保存，是否进行保存？", "保存", "不了", new PreviewConfirmClickListener(this), view -> finishAnimRightOut());
            } else {
                finishAnimRightOut();
            }
        }
    }


    private void initImagePicker() {
        // The helper also receives permission and activity results that this class does not handle
        // itself.
        photoPicker = new PhotoPickHelper(this);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The crop frame uses the full screen width and half of it as height: a 1080-pixel-wide
        // screen gives a 1080 by 540 frame. The saved file is 750 by 420.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // Multi mode is off, so only one image is picked.
        imagePicker.setSelectLimit(5);//选中数量限制
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);  //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(width / 2);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(750);  //保存文件的宽度。单位像素
        imagePicker.setOutPutY(420);  //保存文件的高度。单位像素
    }


    private PhotoPickHelper photoPicker;
    private ImagePicker imagePicker;

    /*打开相机*/
    final void openCamera() {
        // Opens the camera only if both camera and storage permissions are held. Otherwise it
        // requests them under code 101 and shows a dialog explaining why.
        if (AppUtils.hasActivityPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            Intent intent = new Intent(activity, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, 100);
        } else {
            AppUtils.requestPermissions(activity, 101, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(activity, "相机、存储空间权限使用说明", "相机权限用于为您提供拍照相关服务\n存储空间权限用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is handled here. Only the first result decides between a denial toast and
        // opening the camera. The explanation dialog is closed, and the method returns before the
        // helper sees the result; any other code goes on to photoPicker.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show("权限被禁止，无法打开相机");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(activity, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, 100);
            }
            DialogHelper.dismissDialog();
            return;
        }
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 显示选择图片来源对话框
     */
    public void showImageSourceDialog() {
        // The order of entries matters because ImageSourceSelectListener receives the chosen
        // position.
        List<String> items = new ArrayList<>();
        items.add("从手机相册选择");
        items.add("拍照");
        createSelectDialog(new ImageSourceSelectListener(this), items);
    }

    private SelectDialog createSelectDialog(SelectDialog.OnItemSelectListener listener,
                                            List<String> items) {
        SelectDialog dialog = new SelectDialog(
                this, R.style.transparentFrameWindowStyle, listener, items);
        // Skips showing when the activity is finishing; the dialog is returned in both cases.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // The helper sees every result first. The body is in one try block, so an exception in
            // any branch is only printed.
            photoPicker.handleActivityResult(requestCode, resultCode, data);

            //相机拍照返回
            if (resultCode == 1004 && data != null && requestCode == 100) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    uploadImage(images.get(0).path, 1);
                }
            }

            switch (requestCode) {
                case 2020:
                    if (data == null) {
                        return;
                    }
                    // Only the join fields are copied; the list is cleared and refilled in place,
                    // leaving the rest of partyEntity untouched.
                    CreationPartyEntity tempEntity = data.getParcelableExtra("CreationPartyEntity");
                    partyEntity.propertyList.clear();
                    partyEntity.propertyList.addAll(tempEntity.propertyList);
                    break;
                case 2021:
                    if (data == null) {
                        return;
                    }
                    // The returned entity replaces partyEntity outright, and the shop name label
                    // follows it.
                    partyEntity = data.getParcelableExtra("CreationPartyEntity");
                    businessInfoText.setText(partyEntity.shopName);
                    break;
                case 10201://返回详情
                    if (data == null) {
                        return;
                    }
                    String richContent = data.getStringExtra("party_content");
                    // Stored even when blank, in which case the label is hidden and submitParty
                    // later rejects the empty content.
                    partyEntity.proContent = richContent;
                    if (AppUtils.isNotBlank(richContent)) {
                        richEditorText.setVisibility(View.VISIBLE);
                    } else {
                        richEditorText.setVisibility(View.GONE);
                    }
                    richEditor.setHtml(richContent);
                    break;
                case 10203://支付成功类型
                    if (data == null) {
                        return;
                    }
                    partyEntity = data.getParcelableExtra("CreationPartyEntity");
                    if ("1".equals(partyEntity.joinSuccessType)) {
                        successTypeText.setText("核销码");
                    } else if ("2".equals(partyEntity.joinSuccessType)) {
                        successTypeText.setText("自定义支付成功落地页内容");
                    } else if ("3".equals(partyEntity.joinSuccessType)) {
                        successTypeText.setText("兑换码");
                    } else if ("4".equals(partyEntity.joinSuccessType)) {
                        successTypeText.setText("跳转链接");
                    }
                    break;
                case 10204: //H5海报返回
                    if (data == null) {
                        return;
                    }
                    // optString turns any missing key into an empty string. A missing extra makes
                    // the JSONObject constructor throw, which the outer catch absorbs.
                    String posterJosn = data.getStringExtra("posterJosn");
                    JSONObject jsonObject = new JSONObject(posterJosn);
                    partyEntity.isShowHead = jsonObject.optString("isShowHead");
                    partyEntity.isShowNick = jsonObject.optString("isShowNick");
                    partyEntity.isShowQrCode = jsonObject.optString("isShowQrCode");

                    String nickSize = jsonObject.optString("nickSize");
                    partyEntity.nickColor = jsonObject.optString("nickColor");
                    partyEntity.retailPoster = jsonObject.optString("retailPoster");

                    partyEntity.headCircle = jsonObject.optString("headCircle");
                    partyEntity.headX = jsonObject.optString("headX");
                    partyEntity.headY = jsonObject.optString("headY");
                    partyEntity.headW = jsonObject.optString("headW");
                    partyEntity.headH = jsonObject.optString("headH");

                    partyEntity.nickX = jsonObject.optString("nickX");
                    partyEntity.nickY = jsonObject.optString("nickY");
                    partyEntity.nickW = jsonObject.optString("nickW");
                    partyEntity.nickH = jsonObject.optString("nickH");
                    partyEntity.qrCodeW = jsonObject.optString("qrCodeW");
                    partyEntity.qrCodeH = jsonObject.optString("qrCodeH");
                    partyEntity.qrCodeX = jsonObject.optString("qrCodeX");
                    partyEntity.qrCodeY = jsonObject.optString("qrCodeY");

                    // Removes a trailing "px" so only the number is saved: "28px" becomes "28".
                    if (nickSize.contains("px")) {
                        partyEntity.nickSize = nickSize.substring(0, nickSize.length() - 2);
                    } else {
                        partyEntity.nickSize = nickSize;
                    }

                    GlideLoader.loadImage(activity, ApiConfig.imageHost + partyEntity.retailPoster, ivPoster);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void uploadImage(String path, final int type) {

        // The file is Base64-encoded and sent with its path. The callback gets type, which says
        // what the uploaded image is for.
        String encodeFile = FileBase64Util.encodeFileToBase64(path);

        ImageUploadRequest imageUploadRequest = new ImageUploadRequest();
        imageUploadRequest.requestImageUpload(path, encodeFile, new UploadImageCallback(this, type));

    }

    @Override
    protected void rightClick() {
        // The title bar's right-hand text, set in create modes, records an event and opens the
        // introduction screen.
        AppUtils.trackEvent("app_hdb_fission");
        startActivity(new Intent(activity, FissionIntroduceActivity.class));
    }

    /**
     * Inner class, so it can call submitParty on this activity. The action is checked again even
     * though the filter already limits it. The rerun now passes the login check and goes on to
     * save.
     */
    class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
                submitParty();
            }
        }
    }

}
