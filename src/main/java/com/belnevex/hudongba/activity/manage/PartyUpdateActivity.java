/*
 * Lets an organizer edit an already published party event. onCreate reads the intent, binds views
 * and asks the server for the event details. bindDetails then fills the screen and keeps the
 * returned entity in partyDetails. Every later edit reads and updates that one object. Each edit
 * goes one of two ways. Inline edits send a modify request right away, and callback classes then
 * call back into onFieldUpdated or the location logic. Larger edits open another screen and come
 * back through onActivityResult under the request code that launched it. Most click handlers and
 * result branches read partyDetails, so they expect the details request to have succeeded first.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.InfoOptionModifier;
import app.api.service.LocationModifier;
import app.api.service.ModifyInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.ResultPartyCateEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.JoinOptionFormActivity;
import com.belnevex.hudongba.activity.publish.PartyContactLabelView;
import com.belnevex.hudongba.activity.publish.PartyFormActivity;
import com.belnevex.hudongba.activity.publish.PartyLableActivity;
import com.belnevex.hudongba.activity.publish.PublishEditActivity;
import com.belnevex.hudongba.activity.publish.SetJoinFeeActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.ExportOptionPopup;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.uiview.ManagerEditItemView;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyUpdateActivity extends BaseUpdateActivity implements View.OnClickListener, SlideSwitch.SlideStateListener {
    private PartyContactLabelView publishHelper;
    private PosterView posterHelper;

    private View rootView;
    ScrollView scrollView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    private ImageView promptIcon;
    TextView cateView;
    TextView labelView;
    private LinearLayout guideLayout;
    private TextView previewTextView;
    private ImageView previewImage;
    private TextView titleView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView joinLimitView;
    private ManagerEditItemView endTimeItem;
    private RelativeLayout locationDetailsLayout;
    private TextView locationDetailsView;
    private TextView morePotionsView;

    private List<ResultPartyCateEntity> categoryList = new ArrayList<>();
    private SlideSwitch recommendSwitch;

    private String fullAddress;
    double latitude;
    double longitude;
    private LinearLayout moreSetLayout;
    private ImageTextButton showMoreButton;

    private String newContentFlag;
    private String contentTips;
    private String cause;
    private LinearItem locationItem;
    private LinearLayout remarkLayout;
    private TextView remarkInput;
    TextView remarkView;
    private String infoId;
    private String infoType;

    //截止时间
    private final String keyEndTime = "endTime";
    //开始结束时间
    private final String keyDateLimit = "info_date_limit";
    //人工审核
    private final String keyVerify = "verify";

    /**
     * Server key under which the recommend switch state is sent. The value is
     * partyDetails.isLimited: "0" when the switch is open, "1" when it is closed.
     */
    private final String keyJoinLimit = "join_limit_pub";

    private final String keyTitle = "title";
    /**
     * Working copy of the event, set in bindDetails. Edits change its fields in place once the
     * server confirms them or a child screen returns, so later dialogs start from the latest
     * values.
     */
    ResultPartyDetailsEntity partyDetails;
    /**
     * Copied from the details response. The values "102" and "104" block fee editing in onClick
     * and skip the price text in refreshJoinCount.
     */
    private String templateId;

    /**
     * loadIntent must run before initViews, because initViews reads newContentFlag and passes
     * infoId and infoType to the contact helper. loadCategories also starts the details request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_party_update, null);
        setContentView(rootView);
        loadIntent();
        initViews();
        loadCategories();
        startAnimLeftIn();
    }

    /**
     * Without an intent every field stays null. A missing is_new_content (the event page's modify
     * link sends none) reads as "", since later code calls newContentFlag.equals directly.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        infoId = intent.getStringExtra("id");
        infoType = intent.getStringExtra("infoType");
        cause = intent.getStringExtra("cause");
        String flag = intent.getStringExtra("is_new_content");
        newContentFlag = flag == null ? "" : flag;
        contentTips = intent.getStringExtra("content_tips");
    }

    /**
     * Binds views and click targets only. Nothing here shows event data; that waits for
     * bindDetails after the details request returns.
     */
    private void initViews() {
        initTitleBar("", "编辑活动", "查看详情");

        titleView = (TextView) findViewById(R.id.layout_destails_party_title);
        titleView.setOnClickListener(this);
        startDateView = (TextView) findViewById(R.id.tv_party_set_start_date);
        endDateView = (TextView) findViewById(R.id.tv_party_set_end_date);
        findViewById(R.id.layout_party_set_start_date).setOnClickListener(this);
        findViewById(R.id.layout_party_set_end_date).setOnClickListener(this);

        findViewById(R.id.layout_include_template_set_fee).setOnClickListener(this);
        joinLimitView = (TextView) findViewById(R.id.et_public_set_join_count_limit);
        // The join-limit text is display only and shows the price range written by
        // refreshJoinCount; tapping the fee row opens the fee screen instead.
        joinLimitView.setFocusable(false);//禁用
        endTimeItem = (ManagerEditItemView) findViewById(R.id.layout_destails_party_endtime);
        endTimeItem.setOnClickListener(this);

        //报名选项
        findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        morePotionsView = (TextView) findViewById(R.id.tv_publish_more_potions_setting);

        //活动类型
        cateView = (TextView) findViewById(R.id.tv_party_set_cate);
        findViewById(R.id.layout_include_template_set_cate).setOnClickListener(this);
        View labelLayout = findViewById(R.id.layout_include_template_set_lable);
        // The label row shows only when the copywriter switch value is exactly "1"; any other
        // value, including a missing one, hides it.
        boolean labelIsShow = TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.publishPartyLableSwitch));
        if (labelIsShow) {
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }
        labelLayout.setOnClickListener(this);
        labelView = (TextView) findViewById(R.id.tv_party_set_lable);
        findViewById(R.id.layout_include_template_set_lable).setOnClickListener(this);

        //活动地点
        locationItem = (LinearItem) findViewById(R.id.layout_destails_party_location);
        locationItem.hideLine();
        locationItem.setOnClickListener(this);
        locationDetailsLayout = (RelativeLayout) findViewById(R.id.layout_destails_party_location_details);
        locationDetailsView = (TextView) findViewById(R.id.tv_destails_party_location_details);
        locationDetailsView.setOnClickListener(this);

        recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        recommendSwitch.setSlideListener(this);

        promptIcon = (ImageView) findViewById(R.id.iv_prompt);
        // A prompt icon marks content flagged "1". bindDetails handles that case by showing the
        // not-editable-on-phone message instead of a preview.
        if (newContentFlag.equals("1")) {
            promptIcon.setVisibility(View.VISIBLE);
        } else {
            promptIcon.setVisibility(View.GONE);
        }
        showDeadlineHint();

        scrollView = (ScrollView) findViewById(R.id.sv_details_publish);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);

        ImageView loadingIcon = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The loading icon's drawable is cast to AnimationDrawable and started here. The loading
        // layout is hidden later, once content is shown.
        AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getDrawable();
        drawable.start();

        // Both helpers are built on rootView, and their callbacks take this activity. Poster picks
        // and contact edits therefore come back to methods here, such as uploadPoster and
        // updateInfoField.
        posterHelper = new PosterView(this, rootView, true);
        publishHelper = new PartyContactLabelView(this, rootView, true);
        posterHelper.setListener(new PosterSelectCallback(this));
        publishHelper.setPartyInfo(infoId, infoType, "party");
        publishHelper.setListener(new PartyUpdateContactCallback(this));
        moreSetLayout = (LinearLayout) findViewById(R.id.layout_more_set);
        showMoreButton = (ImageTextButton) findViewById(R.id.itb_show_more);
        findViewById(R.id.layout_show_more).setOnClickListener(this);

        previewTextView = (TextView) findViewById(R.id.tv_preview_template_artical);
        previewImage = (ImageView) findViewById(R.id.iv_preview_template_artical);
        RelativeLayout reviseBtn = (RelativeLayout) findViewById(R.id.ll_modify_content);
        reviseBtn.setOnClickListener(this);

        guideLayout = (LinearLayout) findViewById(R.id.rl_guide);

        findViewById(R.id.tv_msg_statement).setOnClickListener(this);

        remarkLayout = (LinearLayout) findViewById(R.id.layout_remark);
        remarkInput = (TextView) findViewById(R.id.et_remark);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        remarkInput.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint));
        remarkInput.setOnClickListener(this);
        remarkInput.addTextChangedListener(new RemarkTextWatcher(this));
    }

    /**
     * The title-bar right button opens the public page of the event. It does nothing until details
     * have loaded with a non-blank webUrl.
     */
    @Override
    protected void rightClick() {
        if (partyDetails == null || StringHelper.isBlankOrNull(partyDetails.webUrl))
            return;
        HudongbaUtils.openWebDetails(this, partyDetails.webUrl, "manage");
        StatisticsUtils.onEvent("sponsor_party_modify_see");
    }

    /**
     * Reuses DialogUtils.showInvoiceSubmitFailed with a success text and icon as the shared
     * confirmation after an edit.
     */
    final void showModifySuccess() {
        DialogUtils.showInvoiceSubmitFailed(this, "修改成功", R.drawable.icon_submit_success);
    }

    private void showDeadlineHint() {
        endTimeItem.setTitle("报名截止    ");
    }

    /**
     * Starts the details request first, then makes sure the category list is filled. If the shared
     * AppConfig.partyCategories is empty, it is rebuilt from the cached JSON string. A blank cache
     * leaves it empty.
     */
    private void loadCategories() {
        requestDetails();
        if (AppConfig.partyCategories.size() == 0) {
            String partyCateString = CacheUtil.getString(this, "sp_type_party_list", "");
            if (!partyCateString.trim().equals("")) {
                parseCategories(partyCateString);
            }
        }
        // categoryList gets its own copy of the shared list, so later changes to
        // AppConfig.partyCategories do not show up in it.
        categoryList.clear();
        categoryList.addAll(AppConfig.partyCategories);
    }

    /**
     * Parses a category array in which each entry has category_id, name and a child_list of the
     * same shape one level deep. Results go into a local list first, and the shared
     * AppConfig.partyCategories is replaced only after every entry parses. An empty array, or any
     * exception such as a missing key, leaves the shared list as it was.
     */
    public void parseCategories(String json) {
        try {
            List<ResultPartyCateEntity> list = new ArrayList<ResultPartyCateEntity>();
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0)
                return;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ResultPartyCateEntity bean = new ResultPartyCateEntity();
                bean.category_id = jsonObject.getString("category_id");
                bean.name = jsonObject.getString("name");
                JSONArray chapterJsonArray = jsonObject.getJSONArray("child_list");
                if (chapterJsonArray != null && chapterJsonArray.length() >= 0) {
                    ArrayList<ResultPartyCateEntity> chapterList = new ArrayList<ResultPartyCateEntity>();
                    for (int s = 0; s < chapterJsonArray.length(); s++) {
                        JSONObject chapterObject = chapterJsonArray.getJSONObject(s);
                        ResultPartyCateEntity chapterBean = new ResultPartyCateEntity();
                        chapterBean.category_id = chapterObject.getString("category_id");
                        chapterBean.name = chapterObject.getString("name");
                        chapterList.add(chapterBean);
                    }
                    bean.child_list = chapterList;
                }
                list.add(bean);
            }
            // Clearing happens only after the loop completes, so a half-parsed list is never
            // published.
            AppConfig.partyCategories.clear();
            AppConfig.partyCategories.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These branches read partyDetails directly, so they expect bindDetails to have run. Each
     * branch that opens another screen uses its own request code, and onActivityResult matches on
     * that code: 10023 fee, 10036 join options, 10011 category, 10012 label, 10014 content.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //编辑标题
            case R.id.layout_destails_party_title: {
                // The dialog is pre-filled with the current title. Confirming goes through
                // PartyUpdateThemeClickListener, which leads to checkTitleInput.
                final EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请输入活动主题", "修改活动主题", partyDetails.title, "确定", "取消");
                dialog.setConfirmListener(new PartyUpdateThemeClickListener(this, dialog));
                dialog.show();
                break;
            }
            //开始结束日期
            case R.id.layout_party_set_start_date:
                showDatePicker(v.getId(), false, "开始时间", HudongbaUtils.formatMillisToDate(partyDetails.start_date, "yyyy-MM-dd HH:mm"));
                break;
            case R.id.layout_party_set_end_date:
                showDatePicker(v.getId(), false, "结束时间", HudongbaUtils.formatMillisToDate(partyDetails.over_date, "yyyy-MM-dd HH:mm"));
                break;
            case R.id.layout_include_template_set_fee:
                // For these template ids the fee row only shows a toast and never opens the fee
                // screen.
                if ("102".equals(templateId) || "104".equals(templateId)) {
                    HudongbaUtils.showToast(this, "活动已发布不能更改金额", 0);
                    return;
                }
                Intent feeIntent = new Intent(this, SetJoinFeeActivity.class);

                // The fee screen always gets a non-empty payItem. An empty stored array or
                // unparseable JSON is replaced by the single free item from buildFreePayItem.
                try {
                    JSONArray array = new JSONArray(partyDetails.entity.pay_item);
                    if (array.length() > 0) {
                        feeIntent.putExtra("payItem", partyDetails.entity.pay_item);
                    } else {
                        feeIntent.putExtra("payItem", buildFreePayItem());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    feeIntent.putExtra("payItem", buildFreePayItem());
                }
                feeIntent.putExtra("refund_state", partyDetails.entity.refund_state);
                feeIntent.putExtra("infoId", infoId);
                feeIntent.putExtra("infoType", infoType);

                feeIntent.putExtra("showInfo", true);
                feeIntent.putExtra("from", "party_update");
                startActivityForResult(feeIntent, 10023);
                StatisticsUtils.onEvent("sponsor_party_modify_cost");
                break;
            //报名选项
            case R.id.layout_publish_more_potions_title:
                Intent intent = new Intent(this, JoinOptionFormActivity.class);
                intent.putExtra("data", partyDetails.entity.join_property);
                intent.putExtra("from", "manage");
                intent.putExtra("infoId", infoId);
                intent.putExtra("infoType", infoType);
                intent.putExtra("partyType", "party");
                intent.putExtra("joinBySms", partyDetails.entity.joinBySms);
                intent.putExtra("contactTelephone", partyDetails.contactTelephone);
                intent.putExtra("isOpen", true);
                intent.putExtra("startDate", partyDetails.start_date);
                intent.putExtra("endDate", partyDetails.over_date);
                // The deadline is stored as milliseconds and is turned into "yyyy-MM-dd HH:mm"
                // here. The start and end dates are already in that format after bindDetails.
                intent.putExtra("deadline", HudongbaUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm"));
                startActivityForResult(intent, 10036);
                StatisticsUtils.onEvent("sponsor_party_modify_enroll");
                break;
            case R.id.layout_include_template_set_cate:
                Intent categoryIntent = new Intent(this, PartyFormActivity.class);
                categoryIntent.putExtra("formIds", partyDetails.infoFormsId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_type");
                categoryIntent.putExtra("event", "sponsor_management_party_modify_type");
                categoryIntent.putExtra("from", "modify");
                startActivityForResult(categoryIntent, 10011);
                break;

            case R.id.layout_include_template_set_lable:
                Intent labelIntent = new Intent(this, PartyLableActivity.class);
                labelIntent.putExtra("tagIds", partyDetails.tagId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_label");
                labelIntent.putExtra("event", "sponsor_management_party_modify_label");
                labelIntent.putExtra("from", "modify");
                startActivityForResult(labelIntent, 10012);
                break;

            case R.id.et_remark:
                showRemarkDialog();
                break;

            case R.id.tv_destails_party_location_details:
                final EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请输入详细位置", "修改活动详细位置", partyDetails.location, "确定", "取消");
                dialog.setConfirmListener(new PartyUpdatePlaceClickListener(this, dialog));
                dialog.show();
                break;
            case R.id.layout_destails_party_location:
                showLocationPicker(v.getId());
                break;

            case R.id.layout_show_more:
                // Toggles the extra settings section. The button text and arrow icon are switched
                // together with the section's visibility.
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

            // Tapping the network-error layout retries the details request.
            case R.id.layout_init_net_error:
                requestDetails();
                break;

            case R.id.ll_modify_content:
                StatisticsUtils.onEvent("sponsor_party_modify_elaborate");
                // The content editor opens only for flag "0". Any other value, including the ""
                // default for a missing extra, shows contentTips in a dialog instead.
                if (newContentFlag.equals("0")) {
                    Intent intent2 = new Intent(this, PublishEditActivity.class);
                    intent2.putExtra("from", 0);
                    intent2.putExtra("id", infoId);
                    intent2.putExtra("infoType", "party");
                    intent2.putExtra("partyType", "party");

                    intent2.putExtra("template_id", templateId);
                    // isHide is true whenever a cause was passed in the intent.
                    intent2.putExtra("isHide", !HudongbaUtils.isNullOrEmpty(cause));
                    intent2.putExtra("clazz", getClass().getName());
                    startActivityForResult(intent2, 10014);
                } else {
                    DialogUtils.showNoTitleLeftOneButtonDialog(this, contentTips, "我知道了", view -> {
                        StatisticsUtils.onEvent("info_know");
                    });
                }
                break;
            case R.id.tv_msg_statement:
                HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
                break;
            default:
                break;
        }

    }

    /**
     * Opens the participation-notes dialog, pre-filled with partyDetails.remark and limited to 90
     * characters. Confirming calls saveRemark.
     */
    final void showRemarkDialog() {
        final EditText2BtnDialog remarkDialog = new EditText2BtnDialog(this, CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint), "修改参与须知", partyDetails.remark, "确定", "取消");
        remarkDialog.setInputMaxLength(90);
        remarkDialog.setConfirmListener(editText -> saveRemark(remarkDialog, editText));
        remarkDialog.show();
    }

    /**
     * Blank input shows a toast and returns without dismissing, so the dialog stays open for
     * another try.
     */
    private void saveRemark(final EditText2BtnDialog dialog, final EditText editText) {
        String remark = editText.getText().toString().trim();

        if (HudongbaUtils.isNullOrEmpty(remark)) {
            showToast("参与须知不能为空", 1);
            return;
        }

        dialog.dismiss();
        // Saving a remark goes through the location request. The area is set to the online-event
        // marker for all three parts, with empty location and code and zero coordinates.
        // showLocationInfo detects that marker with contains and shows the remark row.
        String area = "线上活动|线上活动|线上活动";
        updateLocation(area, "", "", 0, 0, remark);
    }

    /**
     * The popup offers two choices, setting a place or making the event online. What each choice
     * does is left to PartyUpdateMapClickListener.
     */
    private void showLocationPicker(int viewId) {
        ExportOptionPopup exportTypePopup = new ExportOptionPopup(this, new PartyUpdateMapClickListener(this));
        exportTypePopup.setButtonTexts("设置地点", "线上活动");
        exportTypePopup.setPhoneTextColor(R.color.theme_color_one);
        exportTypePopup.setEmailTextColor(R.color.theme_color_one);
        exportTypePopup.setCancelTextColor(R.color.theme_color_three);
        exportTypePopup.getBackground().setAlpha(0);
        exportTypePopup.showAtLocation(rootView, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }

    /**
     * The caller's view id is passed to PartyUpdateDateClickListener, so the result can tell start
     * from end. Both current callers pass rangeMode false. The time string becomes the popup's
     * initial value.
     */
    private void showDatePicker(final int where, final boolean rangeMode, final String title, final String time) {
        DialogUtils.showSplashDialog(this);

        DateTimePopup dateTimePopup = new DateTimePopup(this, new PartyUpdateDateClickListener(this, where), time);
        dateTimePopup.setTitleText(title);
        dateTimePopup.setRangeMode(rangeMode);
        dateTimePopup.getBackground().setAlpha(0); //设置背景图的透明度为0
        dateTimePopup.showAtLocation(rootView, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAnimRightOut();
    }

    /**
     * Loads the details for infoId as the current user. PartyUpdateDetailsCallback is expected to
     * hand the result to bindDetails.
     */
    private void requestDetails() {
        PartyDetailRequest request = new PartyDetailRequest();

        request.loadPartyDetail(AppConfig.getUserId(), infoId, "0", new PartyUpdateDetailsCallback(this));
    }

    /**
     * Fills every section from a fresh details entity and keeps it as partyDetails. infoId and
     * infoType are copied from the intent onto it. Start and end dates are rewritten to
     * "yyyy-MM-dd HH:mm" in place, and later code relies on that format. The deadline stays in
     * milliseconds and is only formatted for display.
     */
    protected void bindDetails(ResultPartyDetailsEntity entity) {
        partyDetails = entity;
        partyDetails.infoId = infoId;
        partyDetails.infoType = infoType;
        templateId = entity.template_id;
        titleView.setText(partyDetails.title);
        if (!StringHelper.isBlankOrNull(entity.start_date)) {
            partyDetails.start_date = HudongbaUtils.reformatFromMinute(entity.start_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(partyDetails.start_date);
            // The separator between start and end is shown only once a start date exists.
            findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
        }
        if (!StringHelper.isBlankOrNull(entity.over_date)) {
            partyDetails.over_date = HudongbaUtils.reformatFromMinute(entity.over_date, "yyyy-MM-dd HH:mm");
            endDateView.setText(partyDetails.over_date);
        }
        if (!StringHelper.isBlankOrNull(entity.endTime)) {
            String dateTime = HudongbaUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm");
            endTimeItem.setContent(dateTime, false);
        }

        // fullAddress is the area text followed by the detail text, with no separator. Without an
        // area it is the detail text alone.
        if (!StringHelper.isBlankOrNull(entity.location_area)) {
            fullAddress = entity.location_area + entity.location;

        } else {//没有地区时只用详细位置
            fullAddress = entity.location;
        }

        // Coordinates that do not parse as numbers fall back to 0 for both latitude and longitude.
        try {
            latitude = Double.valueOf(entity.locationLat);
            longitude = Double.valueOf(entity.locationLon);
        } catch (NumberFormatException e) {
            latitude = 0;
            longitude = 0;
        }
        showLocationInfo(entity.location_area, entity.location, entity.remark);

        publishHelper.setContactInfo(entity.contactMobile, entity.supplierMobile);

        publishHelper.setServiceInfo(entity.supplierCode, entity.demandRemark, entity.budget, entity.supplierMobile);
        refreshJoinProperty();

        // isLimited "1" closes the recommend switch. Any other value, including null, leaves it
        // open.
        if ("1".equals(partyDetails.isLimited)) {   //0：可被推荐，1：不可被推荐
            recommendSwitch.setOpen(false);
        } else {
            recommendSwitch.setOpen(true);
        }

        refreshJoinCount(partyDetails.entity.pay_item, partyDetails.entity.refund_state);
        partyDetails.webUrl = entity.webUrl;
        // Broadcasts the unread join, like and comment counts with the action string shown, for
        // whatever registered receiver listens to it.
        broadcastRedDots(partyDetails.joinRed, partyDetails.priseRed, partyDetails.commentRed);

        if (!StringHelper.isBlankOrNull(entity.infoFormsId) && !StringHelper.isBlankOrNull(entity.infoFormsName)) {
            cateView.setText(entity.infoFormsName);
        }
        if (!StringHelper.isBlankOrNull(entity.tagId) && !StringHelper.isBlankOrNull(entity.tagName)) {
            // Tag names are shown joined by "、". Commas first become spaces, then the trimmed
            // spaces become "、". For example "a,b" becomes "a b" and then "a、b".
            if (entity.tagName.contains(",")) {
                entity.tagName = entity.tagName.replace(",", " ");
                entity.tagName = entity.tagName.trim().replace(" ", "、");
            }
            if (entity.tagName.contains(" ")) {
                entity.tagName = entity.tagName.trim().replace(" ", "、");
            }
            labelView.setText(entity.tagName);
        }

        posterHelper.setImage(entity.posterImage);
        // Flag "0" builds the normal rich-content preview. Flag "1" shows a notice and reveals the
        // scroll view here, because no preview refresh will run. Any other value changes neither
        // the preview nor the loading views in this method.
        if (newContentFlag.equals("0")) {
            loadContentPreview(partyDetails.contentRich, partyDetails.imageUrls, partyDetails.movieUrls, partyDetails.swfUrls);
        } else if (newContentFlag.equals("1")) {
            guideLayout.setVisibility(View.INVISIBLE);
            previewTextView.setTextSize(15);
            previewTextView.setTextColor(getResources().getColor(R.color.theme_color_three));
            HudongbaUtils.setTextWithEndIcon(this, previewTextView, "活动详情不支持手机编辑", R.drawable.prompt_richeditor);

            scrollView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
        }

        DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend), entity.updatePartyCenterRateOffOn);
    }

    private void broadcastRedDots(String joinRed, String priseRed, String commentRed) {
        Intent redIntent = new Intent("com.belnevex.hudongba.receive_details_count");
        redIntent.putExtra("joinRed", joinRed);
        redIntent.putExtra("priseRed", priseRed);
        redIntent.putExtra("commentRed", commentRed);
        sendBroadcast(redIntent);
    }

    /**
     * Validates a new title in three steps. A blank title and one longer than 100 units (as
     * counted by getStringLength) each show a hint and leave the dialog open. An unchanged title
     * just closes the dialog without a request.
     */
    void checkTitleInput(EditText2BtnDialog dialog, EditText titleInput) {
        String title = titleInput.getText().toString().trim();
        if ("".equals(title)) {
            showHintDialog(R.string.no_party_title);
            return;
        }

        int length = getStringLength(title);
        if (length > 100) {
            showHintDialog(R.string.topic_title_too_long);
            return;
        }

        if (!title.equals(partyDetails.title)) {
            submitTitle(dialog, title, keyTitle);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Sends the title with ModifyInfoRequest.modifyInfo. The callback receives key, value and
     * dialog, so it can close the dialog and report the new title to onFieldUpdated.
     */
    private void submitTitle(final EditText2BtnDialog dialog, final String value, final String key) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        request.modifyInfo(AppConfig.getUserId(), infoId, infoType, infoType, value, key, new PartyUpdateDialogCallback(this, key, value, dialog));
    }

    /**
     * The province argument is only checked for blank. The text actually shown comes from
     * partyDetails.location_area, whose "|" separators are permanently replaced by spaces.
     * Matching province and city parts are collapsed. For example "X|X|Y" becomes "X X Y" and
     * shows as "X Y". Any area containing the online-event marker shows as just that marker.
     */
    public void showLocationInfo(String province, String detail, String remark) {
        String area = "";
        if (!StringHelper.isBlankOrNull(province)) {
            partyDetails.location_area = partyDetails.location_area.replaceAll("\\|", " ");
            area = partyDetails.location_area;
            if (!area.contains("线上活动")) {
                String[] areas = area.split(" ");
                if (areas.length == 3) {
                    String province2 = areas[0];
                    String city = areas[1];
                    String district = areas[2];
                    if (province2.equals(city) && "".equals(district)) {//北京市 北京市
                        area = province2;
                    } else if (province2.equals(city)) {//北京市 北京市 朝阳区
                        area = city + " " + district;
                    } else if ("".equals(district)) {
                        area = province2 + " " + city;
                    }

                } else if (areas.length == 2) {
                    // Two parts also result when the district is empty. "X|X|" becomes "X X ", and
                    // String.split drops the trailing empty string, so it collapses to "X".
                    String province2 = areas[0];
                    String city = areas[1];

                    if (province2.equals(city)) {//北京市 北京市
                        area = province2;
                    }
                }
            } else {
                area = "线上活动";
            }
        }
        // A blank detail keeps the previous partyDetails.location. The displayed detail text is
        // still set from the argument below.
        if (!StringHelper.isBlankOrNull(detail)) {
            partyDetails.location = detail;
        }

        // An online event hides the place detail row and shows the remark row filled with the
        // remark. Any other event does the opposite. With neither area nor detail, all location
        // text is cleared.
        if (StringHelper.isBlankOrNull(detail) && StringHelper.isBlankOrNull(area)) {
            locationDetailsLayout.setVisibility(View.GONE);
            locationDetailsView.setText("");
            locationItem.setRightText("");
        } else {
            if (!area.equals("线上活动")) { // 不是线上活动
                remarkLayout.setVisibility(View.GONE);
                locationDetailsLayout.setVisibility(View.VISIBLE);
                locationItem.setRightText(area);
                locationDetailsView.setText(detail);

            } else { //线上活动
                remarkLayout.setVisibility(View.VISIBLE);
                remarkInput.setText(remark);
                locationDetailsLayout.setVisibility(View.GONE);
                locationItem.setRightText(area);
            }
        }
    }

    /**
     * Called by the recommend switch. Opening it sends "0" at once. Closing it sets "1" locally
     * and may first ask for confirmation.
     */
    @Override
    public void slideState(View v, boolean open) {
        //开启：0 可被推荐  关闭：1
        if (open) {
            StatisticsUtils.onEvent("release_party_recommend_on");
            partyDetails.isLimited = "0";
            updateInfoField(keyJoinLimit, partyDetails.isLimited, "");
        } else {
            StatisticsUtils.onEvent("release_party_recommend_off");
            partyDetails.isLimited = "1";
            //设置推荐后关闭推荐判断是否展示提示弹窗，后台控制是否弹窗在前台展示
            boolean cacheCenterRateOffOn = CacheUtil.getBoolean(this, "acache.centerrateoffon", false);
            if (("1".equals(partyDetails.updatePartyCenterRateOffOn)) && cacheCenterRateOffOn) {
                String flowContent = HudongbaUtils.isNullOrEmpty(partyDetails.flowPlanHints) ? "你的活动正在每天千万级自有流量的悦享平台内曝光中，如果退出流量增长计划，用户将在悦享平台内无法找到该活动，确定退出吗？" : partyDetails.flowPlanHints;
                // Confirming sends the update. Cancelling only sets the switch back to open.
                DialogUtils.showNoTitleTwoButtonDialog(this, flowContent, "确定", "取消", view -> onRecommendOffSuccess(view), view -> restoreRecommend(view));
            } else {
                updateInfoField(keyJoinLimit, partyDetails.isLimited, "");
            }
        }
    }

    private void onRecommendOffSuccess(View view) {
        StatisticsUtils.onEvent("release_party_recommend_off_suc");
        updateInfoField(keyJoinLimit, partyDetails.isLimited, "");
    }

    private void restoreRecommend(View view) {
        recommendSwitch.setOpen(true);
    }

    /**
     * Sends one field change. The end time and poster image keys go through modifyInfo with value
     * before key. Every other key goes through modifyInfoOption, which also carries desc. Both
     * paths share one PartyUpdatePasswordCallback that holds the key and value.
     */
    final void updateInfoField(final String key, final String value, String desc) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        PartyUpdatePasswordCallback updatePasswordCallback = new PartyUpdatePasswordCallback(this, key, value);
        if (keyEndTime.equals(key) || "poster_image".equals(key)) {
            request.modifyInfo(AppConfig.getUserId(), infoId, infoType, infoType, value, key, updatePasswordCallback);
        } else {
            request.modifyInfoOption(AppConfig.getUserId(), infoId, infoType, infoType, key, value, desc, updatePasswordCallback);
        }
    }

    /**
     * Applies a confirmed change to partyDetails and the screen, chosen by key. The third argument
     * carries the new value: the end time for the end-time key and the title text for the title
     * key. For the poster key the new image comes in the first argument instead.
     */
    protected void onFieldUpdated(String posterId, String key, String endTime) {
        if (keyEndTime.equals(key)) {
            Intent stateIntent = new Intent("com.belnevex.hudongba.info.state.change");
            stateIntent.putExtra("id", infoId);
            stateIntent.putExtra("infoType", infoType);
            // The state-change broadcast passes states "7" and "6" through unchanged and sends "0"
            // for every other state.
            if ("7".equals(partyDetails.state) || "6".equals(partyDetails.state)) {
                stateIntent.putExtra("state", partyDetails.state);
            } else {
                stateIntent.putExtra("state", "0");
            }
            sendBroadcast(stateIntent);

            partyDetails.endTime = endTime;
            endTimeItem.setContent(partyDetails.endTime, false);
            DialogUtils.showOneButtonDialog(this, "建议你群发短信通知报名者", "修改成功", "知道了", Gravity.CENTER, null);
        } else if (keyDateLimit.equals(key)) {
            partyDetails.start_date = HudongbaUtils.reformatFromMinute(partyDetails.start_date, "yyyy-MM-dd HH:mm");
            partyDetails.over_date = HudongbaUtils.reformatFromMinute(partyDetails.over_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(partyDetails.start_date);
            endDateView.setText(partyDetails.over_date);

            // After new dates are saved, a deadline that is not after the new end date is moved to
            // that end date plus ":00" seconds. For example, an end of "yyyy-MM-dd 18:00" becomes
            // a deadline of "yyyy-MM-dd 18:00:00".
            if (!StringHelper.isBlankOrNull(partyDetails.endTime)) {
                boolean bigger = HudongbaUtils.isAfterDate(HudongbaUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm"), partyDetails.over_date, "yyyy-MM-dd HH:mm");
                if (!bigger) {
                    partyDetails.endTime = partyDetails.over_date + ":00";
                    endTimeItem.setContent(partyDetails.endTime, false);
                }
            }
            DialogUtils.showOneButtonDialog(this, "建议你群发短信通知报名者", "修改成功", "知道了", Gravity.CENTER, null);
        } else if (keyJoinLimit.equals(key)) {
            showModifySuccess();
        } else if (keyTitle.equals(key)) {
            partyDetails.title = endTime;
            titleView.setText(partyDetails.title);
            showModifySuccess();
        } else if ("poster_image".equals(key)) {
            partyDetails.posterImage = posterId;
            posterHelper.setImage(posterId);
            StatisticsUtils.onEvent("sponsor_modify_poster_success");
        }
    }

    /**
     * Sends a key, value and extra through modifyPosterId. PartyUpdateShareCallback keeps the key
     * and value for its result handling.
     */
    final void updateInfoExtra(final String key, final String value, final String extra) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        PartyUpdateShareCallback updateShareCallback = new PartyUpdateShareCallback(this, key, value);
        request.modifyPosterId(AppConfig.getUserId(), infoId, infoType, value, key, extra, updateShareCallback);
    }

    /**
     * Shows the upload progress before the upload starts. PartyUpdatePosterCallback receives desc
     * to use once the image is stored.
     */
    final void uploadPoster(String key, String path, String desc) {
        showUploadLoading(false, "正在上传图片");
        uploadImage(key, path, desc);
    }

    private void uploadImage(final String key, final String path, final String desc) {
        UploadImageRequest request = new UploadImageRequest();

        request.uploadImage(AppConfig.getUserId(), "party", key, path, new PartyUpdatePosterCallback(this, desc));
    }

    /**
     * Builds a one-item JSON array that stands for free entry. The price is "0", the inventory is
     * person_num (or "0" when it is the empty string) and join_num is joinSum. If building fails,
     * an empty string is returned.
     */
    private String buildFreePayItem() {
        JSONArray jsonArray;
        String json = "";

        try {
            jsonArray = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("id", "");
            item.put("price", "0");
            item.put("inventory", "".equals(partyDetails.entity.person_num) ? "0" : partyDetails.entity.person_num);
            item.put("name", "免费参加");
            item.put("isAutoCreateFromFree", "1");
            item.put("join_num", partyDetails.joinSum);
            jsonArray.put(item);
            json = jsonArray.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Updates the join-limit text from the pay items. It shows the price range when there is at
     * least one item, or when refund_state is non-blank and not "0". Otherwise the text is
     * cleared. Unparseable JSON leaves the text as it was, and templates "102" and "104" are
     * skipped entirely.
     */
    private void refreshJoinCount(String payItem, String refundState) {
        if ("102".equals(templateId) || "104".equals(templateId)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(payItem);
            if (array.length() > 0 || (!StringHelper.isBlankOrNull(refundState) && !refundState.equals("0"))) {
                joinLimitView.setText(HudongbaUtils.getPriceRange(payItem));
            } else {
                joinLimitView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshJoinProperty() {
        if (!StringHelper.isBlankOrNull(partyDetails.entity.join_property)) {
            updateJoinPropertyStatus(partyDetails.entity.join_property);
        } else {
            morePotionsView.setText("");
        }
    }

    /**
     * The options row reads "已设置" (set) only when the stored join_property array has three or more
     * entries. Fewer entries clear it, and unparseable JSON leaves the text unchanged.
     */
    private String updateJoinPropertyStatus(String join_property) {
        try {
            JSONArray array = new JSONArray(join_property);
            if (array.length() >= 3) {
                morePotionsView.setText("已设置");
            } else {
                morePotionsView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends area, detail, code, coordinates and remark in one LocationModifier request. The
     * coordinates become strings, so 0 is sent as "0.0". The callback receives all the values to
     * update partyDetails and the display.
     */
    void updateLocation(final String area, final String location,
                                final String locationCode, final double locationLat, final double locationLon, final String remark) {
        LocationModifier request = new LocationModifier();
        request.modifyLocation(AppConfig.getUserId(), infoId, infoType, locationLat + "", locationLon + "", location, area, locationCode, remark, new PartyUpdateLocationCallback(this, area, location, locationLat, locationLon, locationCode, remark));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The poster helper sees every result first, so that its own picker request codes are
        // handled before the switch below.
        if (posterHelper != null) {
            posterHelper.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 20200:
                // For request 20200, result 20023 clears the location by sending empty values and
                // zero coordinates. Result 20022 carries a picked place, and every other result is
                // ignored.
                if (resultCode == 20023) {
                    updateLocation("", "", "", 0, 0, "");
                    return;
                } else if (resultCode != 20022) {
                    return;
                }
                if (data == null || partyDetails == null) {
                    return;
                }
                double latitude = data.getDoubleExtra("lat", 0);
                double longitude = data.getDoubleExtra("lon", 0);
                String provinceSelected = data.getStringExtra("addressProvice");
                String citySelected = data.getStringExtra("addressCity");
                String districtSelected = data.getStringExtra("addressDistrict");
                String locationSelected = data.getStringExtra("addressName");
                String locationCode = data.getStringExtra("locationCode");
                // Leading province, city and district text is stripped from the place name in that
                // order, so only the part after the area remains. For example, with parts "P", "C"
                // and "D", the name "PCDx" becomes "x".
                if (locationSelected.startsWith(provinceSelected)) {
                    locationSelected = locationSelected.substring(provinceSelected.length());
                }
                if (locationSelected.startsWith(citySelected)) {
                    locationSelected = locationSelected.substring(citySelected.length());
                }
                if (locationSelected.startsWith(districtSelected)) {
                    locationSelected = locationSelected.substring(districtSelected.length());
                }
                // The area is sent pipe-separated, the same format that showLocationInfo splits
                // on.
                String areaValue = provinceSelected + "|" + citySelected + "|" + districtSelected;
                updateLocation(areaValue, locationSelected, locationCode, latitude, longitude, "");
                break;
            case 10023:
                if (data == null || partyDetails == null) {
                    return;
                }
                String priceValue = data.getStringExtra("payItem");

                // The returned payItem replaces the stored one as is. refund_state changes only
                // when the result includes that extra.
                partyDetails.entity.pay_item = priceValue;

                if (data.hasExtra("refund_state")) {
                    String state = data.getStringExtra("refund_state");
                    partyDetails.entity.refund_state = state;
                }


                showModifySuccess();
                refreshJoinCount(partyDetails.entity.pay_item, partyDetails.entity.refund_state);
                break;
            case 10011:
                if (data == null) {
                    return;
                }
                // The category and label screens answer with a result code equal to their request
                // code. Only then is the new choice sent to the server.
                if (resultCode == 10011 && partyDetails != null) {
                    String formId = data.getStringExtra("infoFormIds");
                    String formName = data.getStringExtra("infoFormNames");
                    updateInfoFormField("infoForms", formId, formName);
                }
                break;
            case 10012:
                if (data == null) {
                    return;
                }
                if (resultCode == 10012 && partyDetails != null) {
                    String tagId = data.getStringExtra("tagIds");
                    String tagName = data.getStringExtra("tagNames");
                    updateInfoFormField("tag", tagId, tagName);
                }
                break;
            case 10036:
                if (data == null || partyDetails == null) {
                    return;
                }
                String propertyData = data.getStringExtra("data");
                String joinBySms = data.getStringExtra("joinBySms");
                partyDetails.entity.joinBySms = joinBySms;
                partyDetails.entity.join_property = propertyData;
                // The join-options screen also returns the deadline, which overwrites
                // partyDetails.endTime.
                partyDetails.endTime = data.getStringExtra("deadline");
                refreshJoinProperty();

                showModifySuccess();
                break;
            case 10014:
                // Only result 10015 from the content editor counts. The new content comes back in
                // the intent extra and in static fields of PublishContentEntity.
                if (resultCode == 10015) {
                    if (data == null || partyDetails == null) return;
                    partyDetails.content = data.getStringExtra("content");

                    contentList = PublishContentEntity.contentList;
                    imageList = PublishContentEntity.image;
                    // Clearing the static lists after copying them into this screen's fields means
                    // a later reader of PublishContentEntity does not see this edit's lists again.
                    PublishContentEntity.contentList = null;
                    PublishContentEntity.image = null;

                    onContentReturned();

                    showModifySuccess();
                }
                break;
        }


    }

    /**
     * Sends one option change named by the first argument, "infoForms" or "tag", with the chosen
     * ids. The callback also holds the display names for the row text.
     */
    private void updateInfoFormField(String infoForms, String formId, String formName) {
        InfoOptionModifier modifier = new InfoOptionModifier();
        modifier.modifyOption(infoId, infoType, infoForms, formId, new PartyUpdateTagCallback(this, infoForms, formId, formName));
    }

    @Override
    protected void onContentReturned() {
        // Posting to a Handler created on the main thread delays the refresh until the current
        // callback has returned.
        new Handler().post(() -> refreshPreview());
    }

    /**
     * Rebuilds the content preview from imageList and contentList. With an image, the first image
     * and first text are shown together with the guide. With text only, the first text and the
     * guide are shown. With neither, a placeholder hint is shown and the guide is hidden. In every
     * case the form is revealed and the loading and error layouts are hidden.
     */
    private void refreshPreview() {
        if (imageList != null && imageList.size() > 0) {
            previewImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, imageList.get(0).getImageUrl(), previewImage);
            if (contentList != null && contentList.size() > 0) {
                previewTextView.setHint("");
                previewTextView.setText(contentList.get(0));
            } else {
                previewTextView.setText("");
            }
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            if (contentList != null && contentList.size() > 0 && contentList.get(0).length() > 0) {
                previewTextView.setText(contentList.get(0));
                guideLayout.setVisibility(View.VISIBLE);
            } else {
                previewTextView.setText("");
                previewTextView.setHint("详情描述");
                previewTextView.setTextSize(15);

                guideLayout.setVisibility(View.INVISIBLE);
            }
            previewImage.setVisibility(View.INVISIBLE);
        }

        scrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
    }

}
