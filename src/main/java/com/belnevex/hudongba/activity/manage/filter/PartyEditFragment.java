/*
 * Lets an organiser view and change a party that has already been published: the title, dates,
 * sign-up deadline, location, fee, category, tags, poster, contact details, participation notes,
 * rich content, traffic recommendation, insurance and a customer-service code. bindViews wires the
 * layout, initData requests the party details, and bindDetails stores the returned entity in
 * partyDetails and fills the views from it. Each edit opens a dialog, a date picker or a child
 * activity and then sends a request through a request class with a callback object; onFieldUpdated
 * and the location, tag and other callbacks write the accepted values back into partyDetails.
 * Broadcast intents and an RxBus stream keep other screens in step with the edits. Most click and
 * result handlers read partyDetails, so they need bindDetails to have run first, and several of
 * them return early while it is still null.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.ImageUploadRequest2;
import app.api.service.InfoOptionModifier;
import app.api.service.LocationModifier;
import app.api.service.ModifyInfoRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.PartyInfoModifyRequest;
import app.api.service.TicketQrcodeSnakeService;
import app.api.service.UserIdRequest;
import app.api.service.result.entity.ResultPartyCateEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.publish.JoinOptionFormActivity;
import com.belnevex.hudongba.activity.publish.PartyContactLabelView;
import com.belnevex.hudongba.activity.publish.PartyFormActivity;
import com.belnevex.hudongba.activity.publish.PartyLableActivity;
import com.belnevex.hudongba.activity.publish.PublishEditNewActivity;
import com.belnevex.hudongba.activity.publish.SetJoinFeeActivity;
import com.belnevex.hudongba.activity.publish.SetPartyPhoneActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.InsuranceDialog;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.uiview.ManagerEditItemView;
import com.belnevex.hudongba.view.uiview.SlideSwitch;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.activity.marketing.ChoseCodeActivity;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Fragment for editing party event details.
 * <p>
 * This is a large fragment that handles viewing and editing all party properties:
 * title, dates, location, categories, tags, poster image, contact info, rich content, etc.
 * </p>
 */
public class PartyEditFragment extends BaseFilterFragment implements View.OnClickListener, SlideSwitch.SlideStateListener, SwitchButton.OnSwitchCheckedListener {
    /**
     * Field names sent as the key in updateField. onFieldUpdated compares incoming keys against
     * these same constants to choose which views to refresh, so each key sent and the key matched
     * must stay identical.
     */
    private final String endTimeKey = "endTime";
    private final String dateLimitKey = "info_date_limit";
    private final String verifyKey = "verify";
    private final String joinLimitKey = "join_limit_pub";
    private final String titleKey = "title";

    private String infoId;
    /**
     * Coordinates parsed from the details in bindDetails (both fall back to 0 when parsing fails).
     * They are passed to the map picker as its starting point.
     */
    double locationLon;
    double locationLat;
    /**
     * Template of the loaded party. The values "102" and "104" lock the fee: refreshPayItem skips
     * them and the fee row shows a toast instead of opening the fee editor.
     */
    private String templateId;
    private LinearLayout moreSetLayout;
    private ImageTextButton showMoreButton;
    private LinearLayout guideLayout;
    private ImageView feeArrow;

    //views
    private PosterView posterHelper;
    private PartyContactLabelView contactHelper;
    private TextView titleView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView joinCountLimitView;
    private ManagerEditItemView endTimeItem;
    private TextView moreSettingView;
    TextView cateView;
    TextView lableView;
    private LinearItem locationItem;
    private RelativeLayout locationDetailLayout;
    private TextView locationDetailView;
    /**
     * SwitchButton toggles report through onCheckedChanged. The SlideSwitch fields are the other
     * switch type from the same layout, and the recommendation one is hidden in bindViews.
     */
    SwitchButton  insuranceToggle;
    RelativeLayout insuranceLayout;
    SlideSwitch insuranceSwitch;
    /**
     * Id passed, base36-encoded, to loadWelfare when the insurance toggle changes.
     */
    String welfareId;
    String locationText;
    String extraText;
    private SlideSwitch recommendSlideSwitch;
    private SwitchButton recommendSwitch;
    RelativeLayout recommendLayout;
    private RichEditor contentEditor;
    /**
     * RxBus stream keyed by this class's runtime name. It is registered in subscribeUpdates and
     * unregistered with the same key in onDestroy.
     */
    private Observable<String> updateSubject;
    private LinearLayout remarkLayout;
    private TextView activityCodeView;
    LinearLayout countLayout;
    TextView countView;

    //models
    ResultPartyDetailsEntity partyDetails;
    /**
     * 关闭头条推荐后置为 true
     */
    private boolean recommendChanged = false;

    /**
     * Filled from the 1003 result of the code picker and shown in the QR dialog. It keeps its
     * previous value (initially empty) when that result has no codeType extra.
     */
    String qrcodeUrl ="";
    String codeStatus = "0";
    /**
     * Inserted into the capacity explanation shown when the count help icon is tapped.
     */
    String ticketLimit = "";
    /**
     * "0" makes the activity-code row open the VIP dialog instead of the code picker.
     */
    String codeState = "0";

    public PartyEditFragment() {
        // The list is created here so that initData can clear and refill it in place.
        cateList = new ArrayList<ResultPartyCateEntity>();
    }

    private List<ResultPartyCateEntity> cateList;
    /**
     * Index into cateList for the selected category.
     */
    int cateIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party_update_new;
    }

    @Override
    protected void bindViews(View rootView) {
        if(fromWhere.equals("publishSuccess")){
            setupTitleBar("全部活动","编辑活动","查看详情");
        } else{
            setupTitleBar("","编辑活动","查看详情");
        }

        //基本信息
        detailsScrollView = (ScrollView) rootView.findViewById(R.id.sv_details_publish);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);
        netErrorText = (TextView) rootView.findViewById(R.id.tv_init_net_text);
        netErrorLayout.setOnClickListener(this);
        ImageView loadingView = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable is cast to AnimationDrawable and started, so it animates
        // until showContentRich hides the loading layout.
        AnimationDrawable drawable = (AnimationDrawable) loadingView
                .getDrawable();
        drawable.start();

        // The withdraw-explanation icon from the shared layout is hidden on this screen.
        rootView.findViewById(R.id.iv_withdraw_explain).setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.layout_destails_party_title);
        titleView.setOnClickListener(this);

        startDateView = (TextView) rootView.findViewById(R.id.tv_party_set_start_date);
        endDateView = (TextView) rootView.findViewById(R.id.tv_party_set_end_date);

        rootView.findViewById(R.id.layout_party_set_start_date).setOnClickListener(this);
        rootView.findViewById(R.id.layout_party_set_end_date).setOnClickListener(this);
        rootView.findViewById(R.id.layout_include_template_set_fee).setOnClickListener(this);

        joinCountLimitView = (TextView) rootView.findViewById(R.id.et_public_set_join_count_limit);
        // The fee summary cannot take focus, so a tap falls through to its row, which opens the
        // fee editor.
        joinCountLimitView.setFocusable(false);

        endTimeItem = (ManagerEditItemView) rootView.findViewById(R.id.layout_destails_party_endtime);
        endTimeItem.setOnClickListener(this);

        rootView.findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        moreSettingView = (TextView) rootView.findViewById(R.id.tv_publish_more_potions_setting);

        cateView = (TextView) rootView.findViewById(R.id.tv_party_set_cate);
        rootView.findViewById(R.id.layout_include_template_set_cate).setOnClickListener(this);

        lableView = (TextView) rootView.findViewById(R.id.tv_party_set_lable);
        View lableLayout = rootView.findViewById(R.id.layout_include_template_set_lable);
        // The label row shows only when the copywriter switch returns "1". Its click listener is
        // attached either way.
        if(TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.publishPartyLableSwitch))){
            lableLayout.setVisibility(View.VISIBLE);
        }else{
            lableLayout.setVisibility(View.GONE);
        }
        lableLayout.setOnClickListener(this);

        locationItem = (LinearItem) rootView.findViewById(R.id.layout_destails_party_location);
        // The location row draws no divider, because the detail-address row may follow directly
        // below it.
        locationItem.hideLine();
        locationItem.setOnClickListener(this);
        locationDetailLayout = (RelativeLayout) rootView.findViewById(R.id.layout_destails_party_location_details);
        locationDetailView = (TextView) rootView.findViewById(R.id.tv_destails_party_location_details);
        //点击后弹框输入
        locationDetailView.setOnClickListener(this);
        insuranceLayout = (RelativeLayout) rootView.findViewById(R.id.insurance_relayout);
        ImageView insuranceWhat = (ImageView) rootView.findViewById(R.id.iv_traffic_growth_insurance);
        insuranceWhat.setOnClickListener(this);
        insuranceSwitch = rootView.findViewById(R.id.switch_publish_allow_insurance);
        // The slide-style recommendation switch is hidden. The SwitchButton below is the one the
        // user toggles.
        recommendSlideSwitch = (SlideSwitch) rootView.findViewById(R.id.switch_publish_allow_recommend);
        recommendSlideSwitch.setVisibility(View.GONE);
        insuranceSwitch.setSlideListener(this);

        recommendSwitch =rootView.findViewById(R.id.switch_allow_recommend);
        insuranceToggle = rootView.findViewById(R.id.switch_allow_insurance);
        recommendSwitch.setVisibility(View.VISIBLE);
        // The recommendation switch starts unchecked. bindDetails later sets it from
        // partyDetails.isLimited.
        recommendSwitch.setChecked(false);
        recommendSwitch.setOnSwitchCheckedListener(this);
        insuranceToggle.setOnSwitchCheckedListener(this);
        insuranceToggle.setVisibility(View.VISIBLE);

        // Sets the deadline row's title before any details arrive.
        initDeadlineHint();

        recommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_publish_allow_recommend);

        //活动海报
        posterHelper = new PosterView(getActivity(), rootView, true);

        contactHelper = new PartyContactLabelView(getActivity(), rootView, true);

        posterHelper.setListener(new PosterCallback(this));
        // The contact helper gets the party id and type at bind time, before any details have
        // loaded.
        contactHelper.setPartyInfo(entityId, infoType, "party");
        contactHelper.setListener(new DemandCallback(this));

        //显示更多
        moreSetLayout = (LinearLayout) rootView.findViewById(R.id.layout_more_set);
        showMoreButton = (ImageTextButton) rootView.findViewById(R.id.itb_show_more);
        rootView.findViewById(R.id.layout_show_more).setOnClickListener(this);

        //活动详情
        contentEditor = (RichEditor) rootView.findViewById(R.id.rich_editor);
        rootView.findViewById(R.id.ll_modify_content).setOnClickListener(this);

        // Shown or hidden by showContentRich, depending on whether the party has rich content.
        guideLayout = (LinearLayout)rootView.findViewById(R.id.rl_guide);
        rootView.findViewById(R.id.tv_msg_statement).setOnClickListener(this);
        // Hidden for periodic parties in bindDetails, because their fee cannot be changed here.
        feeArrow = rootView.findViewById(R.id.fee_option_arrow);


        //参与须知
        remarkLayout = (LinearLayout) rootView.findViewById(R.id.layout_remark);

        remarkView = (TextView) rootView.findViewById(R.id.et_remark);
        // The hint text comes from the copywriter config, the same text the remark dialog uses.
        remarkView.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint));
        remarkTextView = (TextView)rootView.findViewById(R.id.tv_remark);
        remarkView.setOnClickListener(this);
        // Edits to the remark view are handled by RemarkTextWatcher, which holds this fragment.
        remarkView.addTextChangedListener(new RemarkTextWatcher(this));

        rootView.findViewById(R.id.iv_qr_help).setOnClickListener(this);
        activityCodeView = (TextView) rootView.findViewById(R.id.tv_activity_code);
        // The tap handler checks codeState to decide between the VIP dialog and the code picker.
        activityCodeView.setOnClickListener(this);

        countLayout = (LinearLayout) rootView.findViewById(R.id.ll_count);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        ImageView countWhat = (ImageView) rootView.findViewById(R.id.iv_count_what);
        countWhat.setOnClickListener(this);
    }

    /**
     * Sent with submitPartyInfo: "1" when no code name was chosen, "0" otherwise.
     */
    private String isFreeFlag="";

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.switch_allow_insurance:
                if (isChecked) {
                    insuranceToggle.setChecked(true);
                    loadWelfare(welfareId, "1", false);
                } else {
                    insuranceToggle.setChecked(false);
                    loadWelfare(welfareId, "2", true);
                }
                break;
            case R.id.switch_allow_recommend:
                if (isChecked) {
                    StatisticsUtils.onEvent("release_party_recommend_on");
                    //开启头条推荐
                    partyDetails.isLimited = "0";
                    updateField(joinLimitKey, partyDetails.isLimited, "");
                } else {
                    StatisticsUtils.onEvent("release_party_recommend_off");
                    //关闭头条推荐
                    //开关打开时，先弹框二次确认。
                    partyDetails.isLimited = "1";
                    boolean isConfirm = CacheUtil.getBoolean(context, "acache.centerrateoffon", false);
                    if(TextUtils.equals("1", partyDetails.updatePartyCenterRateOffOn) && isConfirm){
                        // When the details carry no flowPlanHints text, a fixed warning is shown
                        // instead.
                        DialogUtils.showNoTitleTwoButtonDialog(context, HudongbaUtils.isNullOrEmpty(partyDetails.flowPlanHints) ? "你的活动正在每天千万级自有流量的乐聚平台内曝光中，如果退出流量增长计划，用户将在乐聚平台内无法找到该活动，确定退出吗？" : partyDetails.flowPlanHints, "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsUtils.onEvent("release_party_recommend_off_suc");
                                updateField(joinLimitKey, partyDetails.isLimited, "");
                                // The flag is set only in the confirm branch. Cancelling leaves it
                                // false.
                                recommendChanged = true;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initViews(v);
                            }
                        });
                    }else{
                        updateField(joinLimitKey, partyDetails.isLimited, "");
                        recommendChanged = true;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Used from the cancel button of the recommendation dialog to turn the switch back on.
     */
    private void initViews(View rootView) {
        recommendSwitch.setChecked(true);
    }

    @Override
    protected void initData() {
        subscribeUpdates();
        loadPartyCategories();

        if (AppConfig.partyCategories.size() == 0) {
            String jsonStr = CacheUtil.getString(context, "sp_type_party_list", "");
            // A blank cached string skips parsing, so the global list stays empty and cateList
            // ends up empty as well.
            if (!jsonStr.trim().equals("")) {
                parseCategories(jsonStr);
            }
        }

        cateList.clear();
        cateList.addAll(AppConfig.partyCategories);
    }

    /**
     * Parses a JSON array of top-level categories, each with category_id, name and a child_list
     * array of the same shape. For example, one element with an empty child_list gives one entity
     * with an empty child list. The global AppConfig.partyCategories is replaced only after the
     * whole array has parsed. An empty array returns early, and any JSON error (such as a missing
     * child_list key) is caught and printed, so in both cases the global list is left as it was.
     */
    public void parseCategories(final String jsonStr) {
        try {
            // This local list shadows the field of the same name and is only the staging list for
            // the global copy.
            List<ResultPartyCateEntity> cateList = new ArrayList<ResultPartyCateEntity>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                ResultPartyCateEntity entity = new ResultPartyCateEntity();
                entity.category_id = json.getString("category_id");
                entity.name = json.getString("name");

                JSONArray childArray = json.getJSONArray("child_list");
                if (childArray != null && childArray.length() >= 0) {
                    ArrayList<ResultPartyCateEntity> childList = new ArrayList<ResultPartyCateEntity>();
                    for (int j = 0; j < childArray.length(); j++) {
                        JSONObject childJson = childArray.getJSONObject(j);
                        ResultPartyCateEntity childEntity = new ResultPartyCateEntity();
                        childEntity.category_id = childJson.getString("category_id");
                        childEntity.name = childJson.getString("name");
                        childList.add(childEntity);
                    }
                    entity.child_list = childList;
                }
                cateList.add(entity);
            }
            // The global list is cleared and refilled in place, so any code holding a reference to
            // it sees the new contents.
            AppConfig.partyCategories.clear();
            AppConfig.partyCategories.addAll(cateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the full party details for the current user and entityId, and PartyDetailsCallback2
     * receives the response. The net-error layout calls this again as its retry.
     */
    private void loadPartyCategories() {
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), entityId, "1", new PartyDetailsCallback2(this));
    }

    /**
     * Stores the loaded entity as partyDetails and stamps it with this fragment's entityId and
     * infoType. It then fills every section from it. The start and end dates are reformatted to
     * "yyyy-MM-dd HH:mm" and stored back, so later comparisons in the date picker use the same
     * format. endTime is formatted only for display, and partyDetails.endTime keeps its raw value.
     */
    protected void bindDetails(ResultPartyDetailsEntity data) {
        activityCodeView.setText(data.activityCodeName);

        partyDetails = data;
        partyDetails.infoId = entityId;
        partyDetails.infoType = infoType;

        templateId = data.template_id;

        titleView.setText(partyDetails.title);

        if (!StringHelper.isBlankOrNull(data.start_date)) {
            partyDetails.start_date = HudongbaUtils.reformatFromMinute(data.start_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(partyDetails.start_date);
        }
        if (!StringHelper.isBlankOrNull(data.over_date)) {
            partyDetails.over_date = HudongbaUtils.reformatFromMinute(data.over_date, "yyyy-MM-dd HH:mm");
            endDateView.setText(partyDetails.over_date);
        }
        if (!StringHelper.isBlankOrNull(data.endTime)) {
            // The separator between the two dates becomes visible only when there is a sign-up
            // deadline.
            rootView.findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
            String endTime = HudongbaUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm");
            endTimeItem.setContent(endTime, false);
        }

        if (!StringHelper.isBlankOrNull(data.location_area)) {
            // infoId is the area text followed by the location, or the location alone when there
            // is no area.
            infoId = data.location_area + data.location;
        } else {
            infoId = data.location;
        }
        // Coordinates that are missing or not numeric fall back to 0,0. The map picker then opens
        // with that point.
        try {
            locationLat = Double.valueOf(data.locationLat);
            locationLon = Double.valueOf(data.locationLon);
        } catch (NumberFormatException e) {
            locationLat = 0;
            locationLon = 0;
        }
        updateLocation(data.location_area, data.location, data.remark);
        contactHelper.setContactInfo(data.contactMobile, data.supplierMobile);
        contactHelper.setServiceInfo(data.supplierCode, data.demandRemark, data.budget, data.supplierMobile);

        refreshJoinProperty();

        // isLimited "1" means the party is kept out of recommendation, so the switch shows off.
        // Any other value shows on.
        if ("1".equals(partyDetails.isLimited)) {
            recommendSwitch.setChecked(false);
        } else {
            recommendSwitch.setChecked(true);
        }

        // Reads partyDetails.entity directly, so the details must include an entity object.
        refreshPayItem(partyDetails.entity.pay_item, partyDetails.entity.refund_state);

        partyDetails.webUrl = data.webUrl;
        broadcastCounts(partyDetails.joinRed, partyDetails.priseRed, partyDetails.commentRed);

        // The category and tag labels are set only when both the id and the name are present.
        // Otherwise they keep whatever text they had.
        if(!StringHelper.isBlankOrNull(data.infoFormsId) && !StringHelper.isBlankOrNull(data.infoFormsName)){
            cateView.setText(data.infoFormsName);
        }
        if(!StringHelper.isBlankOrNull(data.tagId) && !StringHelper.isBlankOrNull(data.tagName)){
            // Commas become spaces, then the trimmed spaces become the Chinese list mark. For
            // example, "a,b" becomes "a b" and then "a、b". The second check covers names that were
            // already separated by spaces.
            if (data.tagName.contains(",")) {
                data.tagName = data.tagName.replace(",", " ");
                data.tagName = data.tagName.trim().replace(" ", "、");
            }

            if (data.tagName.contains(" ")) {
                data.tagName = data.tagName.trim().replace(" ", "、");
            }
            lableView.setText(data.tagName);
        }
        posterHelper.setImage(data.posterImage);

        // Schedules the rich content and the end of the loading state, rather than running them
        // inline.
        finishActivity();

        // DialogUtils decides how the recommendation row is shown from the
        // updatePartyCenterRateOffOn flag.
        DialogUtils.updateTrafficGrowthEntry(this.context,rootView.findViewById(R.id.layout_publish_allow_recommend),data.updatePartyCenterRateOffOn);

        // Periodic parties show their period text in place of the start date and hide the end-date
        // row, its separator and the fee arrow. The start-date and fee taps show a hint instead of
        // an editor.
        if(TextUtils.equals("1", data.isPeriodicParty)){
            feeArrow.setVisibility(View.GONE);
            startDateView.setText(data.periodDate);
            rootView.findViewById(R.id.tv_zhi).setVisibility(View.GONE);
            rootView.findViewById(R.id.time_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_party_set_end_date).setVisibility(View.GONE);
        }
    }

    /**
     * 显示参与须知
     */
    private void showRemarkDialog() {
        // Pre-fills the dialog with the current remark and limits the input to 90 characters.
        // Confirm goes to saveRemark, which decides whether the dialog closes.
        final EditText2BtnDialog dialog = new EditText2BtnDialog(
                context, CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint),
                "修改参与须知", partyDetails.remark, "确定", "取消");
        dialog.setInputMaxLength(90);
        dialog.setConfirmListener(new EditText2BtnDialog.ConfirmListener() {
            @Override
            public void click(EditText view) {
                saveRemark(dialog,view);
            }
        });
        dialog.show();
    }

    /**
     * 保存参与须知
     */
    private void saveRemark(final EditText2BtnDialog dialog, final EditText view) {
        // A blank or whitespace-only remark shows a toast and leaves the dialog open.
        String remark = view.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(remark)) {
            showToast("参与须知不能为空", Toast.LENGTH_LONG);
            return;
        }

        dialog.dismiss();
        // The remark is saved through the location endpoint, with the area set to the online-event
        // marker three times joined by '|' and empty coordinates. The notes row is shown only for
        // online events.
        updateLocationInfo("线上活动|线上活动|线上活动", "", "", 0, 0, remark);
    }

    protected void finishActivity() {
        // new Handler() binds to the calling thread's looper, so showContentRich runs in a later
        // message on that thread, not inside the current call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showContentRich();
            }
        });
    }

    /**
     * Loads partyDetails.contentRich into the editor and shows the guide only when that content is
     * non-empty. It then swaps the loading and error layouts for the details scroll view, which
     * ends the initial load state.
     */
    private void showContentRich() {
        if(HudongbaUtils.isNullOrEmpty(partyDetails.contentRich)){
            guideLayout.setVisibility(View.GONE);
        } else{
            guideLayout.setVisibility(View.VISIBLE);
        }
        contentEditor.setHtml(partyDetails.contentRich);
        detailsScrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 广播报名、点赞、评论数
     */
    private void broadcastCounts(String countJoin, String countLike, String countComment) {
        // Sends the join, like and comment counts to whatever receivers listen for this action.
        // The values are passed through unchanged, including nulls.
        Intent countIntent = new Intent("com.belnevex.hudongba.receive_details_count");
        countIntent.putExtra("joinRed", countJoin);
        countIntent.putExtra("priseRed", countLike);
        countIntent.putExtra("commentRed", countComment);
        context.sendBroadcast(countIntent);
    }

    /**
     * Validates the title from the dialog. Blank input gives a toast and more than 50 characters
     * gives a centred toast, and both keep the dialog open. A title equal to the current one just
     * closes the dialog without a request. Otherwise submitTitle sends it.
     */
    void saveTitle(final EditText2BtnDialog dialog, final EditText view) {
        String title = view.getText().toString().trim();
        if ("".equals(title)) {
            showToast(R.string.no_party_title, Toast.LENGTH_SHORT);
            return;
        }

        if(title.length() > 50){
            ToastUtils.showCenterToast(context,"主题请在50个字以内");
            return;
        }

        if (!title.equals(partyDetails.title)) {
            submitTitle(dialog, title, titleKey);
        } else {
            dialog.dismiss();
        }
    }

    private void submitTitle(final EditText2BtnDialog dialog, final String title, final String titleKey) {
        // The title is sent as the value and titleKey as the field name. ThemeEditCallback keeps
        // the dialog so the callback can act on it.
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), entityId, infoType, infoType, title, titleKey, new ThemeEditCallback(this, titleKey, title, dialog));
    }

    /**
     * Shows the location. The '|' separators in partyDetails.location_area are replaced by spaces,
     * and that stored value is used instead of the argument. With three parts, a repeated province
     * and city collapse, so "A A D" becomes "A D", while "P C D" stays as it is. With two equal
     * parts, only one is kept. An area containing the online marker shows the notes row and hides
     * the detail address. The result is broadcast with update type "3".
     */
    public void updateLocation(String location_area, String location, String remark) {
        String area = "";
        if (!StringHelper.isBlankOrNull(location_area)) {
            partyDetails.location_area = partyDetails.location_area.replaceAll("\\|", " ");
            location_area = partyDetails.location_area;

            if(!location_area.contains("线上活动")){
                String[] str_array = location_area.split(" ");
                if (str_array.length == 3) {
                    String province = str_array[0];//省份
                    String city = str_array[1];//城市
                    String area1 = str_array[2];//区域

                    if(province.equals(city) && "".equals(area1)){
                        area = province;
                    }else if(province.equals(city)){
                        area = city + " " + area1;//直辖市去除重复的地域
                    }else if("".equals(area1)){
                        area = province + " " + city;
                    }else {
                        area = location_area;
                    }

                } else if (str_array.length == 2) {
                    //去除重复的地域
                    String province = str_array[0];//省份
                    String city = str_array[1];//城市
                    if(province.equals(city)){
                        area = province;
                    } else{
                        area = location_area;
                    }
                } else {
                    area = location_area;
                }
            }else{
                area = "线上活动";
            }
        }

        if (!StringHelper.isBlankOrNull(location)) {
            // A blank location leaves the stored one in place.
            partyDetails.location = location;
        }

        // With neither an area nor a location, both rows are cleared, so no stale address stays on
        // screen.
        if (StringHelper.isBlankOrNull(location) && StringHelper.isBlankOrNull(area)) {
            locationDetailLayout.setVisibility(View.GONE);
            locationDetailView.setText("");
            locationItem.setRightText("");
        } else {
            if(!area.equals("线上活动")){
                remarkLayout.setVisibility(View.GONE);
                locationDetailLayout.setVisibility(View.VISIBLE);
                locationItem.setRightText(area);
                locationDetailView.setText(location);
            }else{
                // Online events drop the row's arrow icon, which signals that the location row is
                // not used for picking a place.
                locationItem.setArrowIcon((Drawable) null);
                remarkLayout.setVisibility(View.VISIBLE);
                remarkView.setText(remark);
                locationDetailLayout.setVisibility(View.GONE);
                locationItem.setRightText(area);
            }
        }

        broadcastUpdate("3", location_area, location);
    }

    /**
     * Sends this action with a type code and a string array of values. The codes sent from here
     * are "0" for the poster, "1" for the title, "2" for the dates and "3" for the location.
     */
    public void broadcastUpdate(String updateIndex, String... text) {
        //修改活动列表中活动主题、时间、地址、海报的修改
        Intent updateIntent = new Intent("com.belnevex.hudongba.UPDATE_PARTY");
        updateIntent.putExtra("type", updateIndex);
        updateIntent.putExtra("values", text);
        getActivity().sendBroadcast(updateIntent);
    }

    @Override
    public void slideState(View slideSwitch, boolean on) {
        slideSwitch.getId();
    }

    /**
     * 设置保险开关
     */
    public void loadWelfare(String welfareID,final String welfare,final  boolean isShow){
        new PartyInfoModifyRequest().modifyShowWelfare(HudongbaUtils.encodeBase36(welfareID), "party", "showWelfare", welfare, new SaveCallback(this, isShow));

    }


    /**
     * Sends one changed field. The end time and the poster go through modifyInfo, with the value
     * before the key and no extra value. Every other key goes through modifyInfoOption, with the
     * key before the value, plus the extra value (for example, the end date for dateLimitKey).
     * PasswordCheckCallback keeps the key and value for the response.
     */
    private void updateField(String key, String value, String extra) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        PasswordCheckCallback callback = new PasswordCheckCallback(this, key, value);
        if (endTimeKey.equals(key) || "poster_image".equals(key)) {
            request.modifyInfo(AppConfig.getUserId(), entityId, infoType, infoType, value, key, callback);
        } else {
            request.modifyInfoOption(AppConfig.getUserId(), entityId, infoType, infoType, key, value, extra, callback);
        }
    }

    /**
     * Applies a field the server accepted, dispatching on the key. An end-time change broadcasts a
     * state change that keeps state "6" or "7" and otherwise sends "0", stores the new value and
     * suggests notifying sign-ups. A date change reformats both dates, updates the views and
     * broadcasts type "2". joinLimitKey changes nothing on screen. A title change updates the
     * title and broadcasts type "1". A poster change stores coverUrl and broadcasts type "0".
     */
    protected void onFieldUpdated(String coverUrl, String key, String value) {
        if (endTimeKey.equals(key)) {
            Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
            intent.putExtra("id", entityId);
            intent.putExtra("infoType", infoType);
            if ("7".equals(partyDetails.state) || "6".equals(partyDetails.state)) {
                intent.putExtra("state", partyDetails.state);
            } else {
                intent.putExtra("state", "0");
            }
            context.sendBroadcast(intent);

            partyDetails.endTime = value;
            endTimeItem.setContent(partyDetails.endTime, false);

            DialogUtils.showOneButtonLayoutDialog(context, "建议你群发短信通知报名者", "修改成功", "知道了", null);
        } else if (dateLimitKey.equals(key)) {
            partyDetails.start_date = HudongbaUtils.reformatFromMinute(partyDetails.start_date, "yyyy-MM-dd HH:mm");
            partyDetails.over_date = HudongbaUtils.reformatFromMinute(partyDetails.over_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(partyDetails.start_date);
            endDateView.setText(partyDetails.over_date);

            //修改日期后，如果报名截止时间晚于结束时间，则报名截止时间改成结束时间
            if (!StringHelper.isBlankOrNull(partyDetails.endTime)) {
                if (!HudongbaUtils.isAfterDate(HudongbaUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm"), partyDetails.over_date, "yyyy-MM-dd HH:mm")) {
                    // The deadline becomes the end date with seconds appended, so an end of
                    // "18:30" gives a deadline of "18:30:00".
                    partyDetails.endTime = partyDetails.over_date + ":00";
                    endTimeItem.setContent(partyDetails.endTime, false);
                }
            }
            broadcastUpdate("2", partyDetails.start_date, partyDetails.over_date);


            DialogUtils.showOneButtonLayoutDialog(context, "建议你群发短信通知报名者", "修改成功", "知道了", null);
        } else if (joinLimitKey.equals(key)) {
            // 头条推荐开关无需刷新界面
        } else if (titleKey.equals(key)) {
            partyDetails.title = value;
            titleView.setText(partyDetails.title);
            broadcastUpdate("1", value);
            showModifySuccess();

        } else if ("poster_image".equals(key)) {
            partyDetails.posterImage = coverUrl;
            posterHelper.setImage(coverUrl);
            broadcastUpdate("0", coverUrl);
            StatisticsUtils.onEvent("sponsor_modify_poster_success");
        }
    }


    /**
     * Sends a value together with a poster through modifyPosterId. PasswordVerifyCallback keeps
     * the key and value for the response.
     */
    final void updateFieldValue(String key, String value, String poster) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        PasswordVerifyCallback callback = new PasswordVerifyCallback(this, key, value);
        request.modifyPosterId(AppConfig.getUserId(), entityId, infoType, value, key, poster, callback);
    }

    // region 完善活动详情

    ScrollView detailsScrollView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    TextView netErrorText;
    private TextView remarkView;
    TextView remarkTextView;

    /**
     * Shows the "已设置" summary only when join_property is present, and clears it otherwise.
     */
    private void refreshJoinProperty() {
        if (!StringHelper.isBlankOrNull(partyDetails.entity.join_property)) {
            refreshJoinOption(partyDetails.entity.join_property);
        } else {
            moreSettingView.setText("");
        }
    }

    /**
     * Marks the extra options as set when the JSON array has three or more entries. For example,
     * two entries leave the text empty. A parse error is printed and leaves the previous text. The
     * return value is always empty.
     */
    private String refreshJoinOption(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() >= 3) {
                moreSettingView.setText("已设置");
            } else {
                moreSettingView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the price range when the pay-item array is non-empty, or when refundState is non-blank
     * and not "0". For example, "[]" with refund state "0" clears the text. Templates "102" and
     * "104" return before any change, and a parse failure leaves the text as it was.
     */
    private void refreshPayItem(String payItem, String refundState) {
        if("102".equals(templateId) || "104".equals(templateId)){
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(payItem);
            if (jsonArray.length() > 0 || (!StringHelper.isBlankOrNull(refundState) && !refundState.equals("0") )) {
                joinCountLimitView.setText(HudongbaUtils.getPriceRange(payItem));
            } else {
                joinCountLimitView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_destails_party_title:
                final EditText2BtnDialog dialog = new EditText2BtnDialog(
                        context, "请输入活动主题", "修改活动主题", partyDetails.title, "确定", "取消");
                dialog.setConfirmListener(new ThemeEditClickListener(this, dialog));
                dialog.show();
                break;
            case R.id.layout_party_set_start_date:
                // Date and fee taps do nothing until the details have loaded.
                if(partyDetails == null)return;
                if(TextUtils.equals("1", partyDetails.isPeriodicParty)){
                    DialogUtils.showManagePartyHintDialog(context);
                }else{
                    showDatePicker(v.getId(), false, "开始时间", HudongbaUtils.formatMillisToDate(partyDetails.start_date, "yyyy-MM-dd HH:mm"));
                }
                break;
            case R.id.layout_party_set_end_date:
                if(partyDetails == null)return;
                showDatePicker(v.getId(), false, "结束时间", HudongbaUtils.formatMillisToDate(partyDetails.over_date, "yyyy-MM-dd HH:mm"));
                break;
            case R.id.layout_include_template_set_fee:
                if(partyDetails == null)return;
                if(TextUtils.equals("1", partyDetails.isPeriodicParty)){
                    DialogUtils.showManagePartyHintDialog(context);
                }else{
                    // Templates "102" and "104" never reach the fee editor.
                    if("102".equals(templateId) || "104".equals(templateId)){
                        HudongbaUtils.showToast(context,"活动已发布不能更改金额",Toast.LENGTH_SHORT);
                        return;
                    }else {
                        Intent intent2 = new Intent(context, SetJoinFeeActivity.class);
                        try {
                            JSONArray jsonArray = new JSONArray(partyDetails.entity.pay_item);
                            if (jsonArray.length() > 0) {
                                intent2.putExtra("payItem", partyDetails.entity.pay_item);
                            } else {
                                // When there are no ticket types, or the stored JSON is invalid,
                                // the editor receives a single generated free ticket instead.
                                intent2.putExtra("payItem", buildFreePayItem());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            intent2.putExtra("payItem", buildFreePayItem());
                        }
                        intent2.putExtra("refund_state", partyDetails.entity.refund_state);
                        intent2.putExtra("infoId", entityId);
                        intent2.putExtra("infoType", infoType);
                        intent2.putExtra("showInfo", true);
                        intent2.putExtra("from", "party_update");
                        startActivityForResult(intent2, 10023);
                        StatisticsUtils.onEvent("sponsor_party_modify_cost");
                    }
                }
                break;
            case R.id.layout_include_template_set_cate:
                Intent cateIntent = new Intent(context, PartyFormActivity.class);
                cateIntent.putExtra("formIds",partyDetails.infoFormsId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_type");
                cateIntent.putExtra("event","sponsor_management_party_modify_type");
                cateIntent.putExtra("from","modify");
                startActivityForResult(cateIntent, 10011);
                break;
            case R.id.layout_include_template_mobile_lable:
                StatisticsUtils.onEvent("release_mobile_label");
                Intent phoneIntent = new Intent(context, SetPartyPhoneActivity.class);
                phoneIntent.putExtra("infoId", entityId);
                phoneIntent.putExtra("infoType", infoType);
                phoneIntent.putExtra("partyType","party");
                phoneIntent.putExtra("contact_mobile",partyDetails.contactMobile);
                phoneIntent.putExtra("contact_service",partyDetails.supplierMobile);
                phoneIntent.putExtra("fromWhere",1);
                startActivityForResult(phoneIntent, 10112);
                break;
            case R.id.layout_include_template_set_lable:
                Intent labelIntent = new Intent(context, PartyLableActivity.class);
                labelIntent.putExtra("tagIds",partyDetails.tagId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_label");
                labelIntent.putExtra("event","sponsor_management_party_modify_label");
                labelIntent.putExtra("from","modify");
                startActivityForResult(labelIntent, 10012);
                break;
            case R.id.layout_destails_party_location:
                // The map picker opens only for offline events. The online marker leaves the tap
                // with no action.
                if(!locationText.equals("线上活动")){
                    StatisticsUtils.onEvent("sponsor_party_modify_place_offline");
                    Intent addressIntent = new Intent(context, GaodeMapNewActivity.class);
                    addressIntent.putExtra("eventFrom","modify_party");
                    addressIntent.putExtra("position","");
                    addressIntent.putExtra("lat", locationLat);
                    addressIntent.putExtra("lon", locationLon);
                    startActivityForResult(addressIntent, 20200);
                }
                break;

            case R.id.iv_traffic_growth_insurance:
                InsuranceDialog insuranceDialog = new InsuranceDialog(getActivity());
                insuranceDialog.showAtLocation(rootView, Gravity.CENTER,0,0);
                break;
            case R.id.tv_destails_party_location_details:
                final EditText2BtnDialog locationDialog = new EditText2BtnDialog(
                        context, "请输入详细位置", "修改活动详细位置", partyDetails.location, "确定", "取消");
                locationDialog.setConfirmListener(new PlaceInputClickListener(this, locationDialog));
                locationDialog.show();
                break;
            case R.id.layout_show_more:
                //更多设置
                if(moreSetLayout.getVisibility()==View.GONE){
                    moreSetLayout.setVisibility(View.VISIBLE);
                    showMoreButton.setText("收起");
                    showMoreButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_black_up));
                }else{
                    showMoreButton.setText("更多设置");
                    showMoreButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_black_down));
                    moreSetLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_publish_more_potions_title:
                //更多选项
                Intent morePotionsIntent = new Intent(context, JoinOptionFormActivity.class);
                // The join options editor receives the current options, start and end dates and
                // formatted deadline. Its result writes joinBySms, join_property, isHideJoin and
                // endTime back.
                morePotionsIntent.putExtra("data", partyDetails.entity.join_property);
                morePotionsIntent.putExtra("from", "manage");
                morePotionsIntent.putExtra("infoId", entityId);
                morePotionsIntent.putExtra("infoType", infoType);
                morePotionsIntent.putExtra("partyType","party");
                morePotionsIntent.putExtra("joinBySms",partyDetails.entity.joinBySms);
                morePotionsIntent.putExtra("isHideJoin",partyDetails.isHideJoin);
                morePotionsIntent.putExtra("contactTelephone",partyDetails.contactTelephone);
                morePotionsIntent.putExtra("isOpen",true);
                morePotionsIntent.putExtra("startDate",partyDetails.start_date);
                morePotionsIntent.putExtra("endDate",partyDetails.over_date);
                morePotionsIntent.putExtra("deadline",HudongbaUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm"));
                startActivityForResult(morePotionsIntent, 10036);
                StatisticsUtils.onEvent("sponsor_party_modify_enroll");
                break;
            case R.id.layout_init_net_error:
                // Retrying from the error layout repeats the details request.
                loadPartyCategories();
                break;
            case R.id.tv_msg_statement:
                // 短信说明
                HudongbaUtils.openWebDetails(context,WebUrls.serviceDutyUrl,"");
                break;
            case R.id.ll_modify_content:
                StatisticsUtils.onEvent("sponsor_party_modify_elaborate");
                Intent intent = new Intent(context, PublishEditNewActivity.class);
                intent.putExtra("from",0);
                intent.putExtra("id",entityId);
                intent.putExtra("infoType","party");
                intent.putExtra("partyType","party");
                intent.putExtra("template_id",templateId);
                // The editor receives this class's name, the same key subscribeUpdates uses on
                // RxBus.
                intent.putExtra("clazz",getClass().getName());
                startActivityForResult(intent,10014);
                break;
            case R.id.et_remark:
                showRemarkDialog();
                break;
            case R.id.iv_qr_help:
                HudongbaUtils.trackEvent("app_cjbm_kfwh");
                DialogUtils.showHasPicDialog(context,"什么是客服活码？",
                        "1.设置客服活码后，会在活动详情页底部联系客服中进行显示，引导用户主动添加你为微信好友，如下图：",
                        "2.活码可以自动切换多个二维码且永久有效，可将意向用户转化为私域用户，提升活动报名量",
                        "我知道了",R.drawable.icon_customer_service_code,new EmptyClickListener(this));
                break;
            case R.id.tv_activity_code:
                // Without an enabled code state, the VIP dialog opens. Otherwise refreshOnResume
                // is turned off, so returning from the picker skips one organizer reload in
                // onResume.
                if("0".equals(codeState)){
                    DialogHelper.showOpenVipDialog(context,17,"2","","","","","","",""
                            ,null);
                }else {
                    refreshOnResume = false;
                    Intent codeIntent = new Intent(context, ChoseCodeActivity.class);
                    codeIntent.putExtra("from", "PartyEditFragment");
                    codeIntent.putExtra("state",codeState);
                    startActivityForResult(codeIntent,10013);
                }
                break;
            case R.id.iv_count_what:
                String string = "乐聚活码最多可累计添加" + ticketLimit + "人次，超出后所有活码将不在乐聚客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友";
                DialogUtils.showCodeCountDialog(context,"活码容量",string,"立即升级",new QrCodeClickListener(this));
                break;
            default:
                break;
        }
    }


    /**
     * Opens the date-time popup. Its confirm button delivers the chosen "yyyy-MM-dd HH:mm" value
     * in its tag. For the start date, an unchanged value is ignored and a time not after now is
     * refused. For the end date, a span over the limit, a time not after now or an end not after
     * the start is refused. Accepted values are stored in partyDetails and sent with dateLimitKey.
     * Refusals show a toast or dialog and send nothing.
     */
    private void showDatePicker(final int id, final boolean dateOnly, String titleText, String defaultTime) {
        DialogUtils.hideSoftInput(getActivity());
        DateTimePopup popup = new DateTimePopup(context, new ViewClickCallback() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_datetime_sure) {
                    String dateTime = (String) v.getTag();
                    // 开始日期
                    switch (id) {
                        case R.id.layout_party_set_start_date:
                            if (dateTime.equals(partyDetails.start_date)) {
                                return;
                            }

                            if (!HudongbaUtils.isDateAfterNow(dateTime)) {
                                showToast("开始时间不能小于当前时间", 0);
                                return;
                            }

                            if (!StringHelper.isBlankOrNull(partyDetails.over_date) && !HudongbaUtils.isAfterDate(dateTime, partyDetails.over_date, "yyyy-MM-dd HH:mm")) {
                                // When the new start is not before the current end, the end is
                                // pushed to one minute after the start, so the pair sent to the
                                // server stays ordered; a start of 10:00 gives an end of 10:01.
                                String mills = String.valueOf(Long.valueOf(HudongbaUtils.parseDateToMillis(dateTime, "yyyy-MM-dd HH:mm")) + 60 * 1000L);//一分钟之后
                                partyDetails.over_date = HudongbaUtils.formatMillisToDate(mills, "yyyy-MM-dd HH:mm");
                            }
                            partyDetails.start_date = dateTime;
                            rootView.findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
                            // Both dates go out with ":00" appended, the end as the extra value, so
                            // the server gets both dates in one dateLimitKey update.
                            updateField(dateLimitKey, partyDetails.start_date + ":00", StringHelper.isBlankOrNull(partyDetails.over_date) ? partyDetails.over_date : partyDetails.over_date + ":00");
                            StatisticsUtils.onEvent("sponsor_party_modify_time_start");
                            break;
                        case R.id.layout_party_set_end_date:
                            try {
                                if (dateTime.equals(partyDetails.over_date)) {
                                    return;
                                }
                                // At exactly 365 in the first element, both following elements
                                // must be zero. Any remainder beyond that, or a value above 365,
                                // shows the one-year dialog.
                                long[] diff = HudongbaUtils.getDateDiffParts(partyDetails.start_date, dateTime);
                                if (diff[0] > 365) {
                                    DialogUtils.showNoTitleOneButtonDialog(getActivity(), "活动时间不能超过一年", "我知道了", Gravity.CENTER,null);
                                    return;
                                } else if (diff[0] == 365 && (diff[1] > 0 || diff[2] > 0)) {
                                    DialogUtils.showNoTitleOneButtonDialog(getActivity(), "活动时间不能超过一年", "我知道了", Gravity.CENTER,null);
                                    return;
                                }

                                if (!HudongbaUtils.isDateAfterNow(dateTime)) {
                                    showToast("结束时间不能小于当前时间", 0);
                                    return;
                                }

                                // With no start date, the start is sent as an empty string.
                                // Otherwise the stored start gets ":00" appended in place before
                                // it is sent, and onFieldUpdated reformats both dates after the
                                // server accepts them.
                                if (StringHelper.isBlankOrNull(partyDetails.start_date)) {
                                    partyDetails.start_date = "";
                                } else if (!HudongbaUtils.isAfterDate(partyDetails.start_date, dateTime, "yyyy-MM-dd HH:mm")) {
                                    showToast("结束时间不能小于开始时间", 0);
                                    return;
                                } else {
                                    partyDetails.start_date += ":00";
                                }
                                partyDetails.over_date = dateTime;
                                updateField(dateLimitKey, partyDetails.start_date, partyDetails.over_date + ":00");
                                StatisticsUtils.onEvent("sponsor_party_modify_time_end");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        }, defaultTime);
        popup.setTitleText(titleText);
        popup.setRangeMode(dateOnly);

        // The popup background is made fully transparent before it is shown at the bottom centre
        // of rootView.
        Drawable drawable = popup.getBackground();
        drawable.setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 生成默认的免费参加票种
     */
    private String buildFreePayItem() {
        String free = "";
        try {
            JSONArray payArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("id", "");
            json.put("price", "0");
            json.put("inventory", "".equals(partyDetails.entity.person_num) ? "0" : partyDetails.entity.person_num);
            json.put("name", "免费参加");
            json.put("isAutoCreateFromFree", "1");
            json.put("join_num", partyDetails.joinSum);
            payArray.put(json);
            free = payArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return free;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (posterHelper != null) {
            posterHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (contactHelper != null) {
            contactHelper.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode){
            case 10014:
                // Only result code 10015 carries the edited HTML in the "content" extra.
                if(resultCode == 10015){
                    if(data == null || partyDetails == null)return;
                    partyDetails.contentRich = data.getStringExtra("content");
                    finishActivity();
                    showModifySuccess();
                }
                break;
            case 10012:
                //活动标签
                if (data == null) return;
                if(resultCode == 10012) {
                    if (partyDetails == null) return;
                    String tagIds = data.getStringExtra("tagIds");
                    String tagNames = data.getStringExtra("tagNames");
                    updateInfoTags("tag",tagIds,tagNames);
                }

                break;
            case 10011:
                //活动分类
                if (data == null) return;
                if(resultCode == 10011) {
                    if (partyDetails == null) return;
                    String formIds = data.getStringExtra("infoFormIds");
                    String formNames = data.getStringExtra("infoFormNames");
                    updateInfoTags("infoForms",formIds,formNames);
                }
                break;
            case 20200:
                // 20022 means an address was picked. The province, city and district are stripped
                // from the front of the address name in that order, so "PCDStreet" with the parts
                // "P", "C" and "D" becomes "Street". The area is sent as the three parts joined by
                // '|'.
                if(resultCode == 20022){
                    if (data == null) return;
                    if (partyDetails == null) return;

                    double locationLat = data.getDoubleExtra("lat", 0);
                    double locationLon = data.getDoubleExtra("lon", 0);
                    String addressProvice = data.getStringExtra("addressProvice");
                    String addressCity = data.getStringExtra("addressCity");
                    String addressDistrict = data.getStringExtra("addressDistrict");
                    String addressName = data.getStringExtra("addressName");

                    String position = data.getStringExtra("locationCode");
                    if(addressName.startsWith(addressProvice)){
                        //去除重复的地址
                        addressName = addressName.substring(addressProvice.length());
                    }
                    if(addressName.startsWith(addressCity)){
                        //去除重复的地址
                        addressName = addressName.substring(addressCity.length());
                    }
                    if(addressName.startsWith(addressDistrict)){
                        //去除重复的地址
                        addressName = addressName.substring(addressDistrict.length());
                    }

                    updateLocationInfo(addressProvice + "|" + addressCity + "|" + addressDistrict,addressName, position, locationLat, locationLon, "");
                }else if(resultCode == 20023) {
                    // 选择线上活动
                    updateLocationInfo("", "", "", 0, 0, "");
                }
                break;
            case 10023:
                if(data == null || partyDetails == null)return;
                String payItem = data.getStringExtra("payItem");
                partyDetails.entity.pay_item = payItem;
                // The refund state is replaced only when the result carries it, so the fee editor
                // can return the ticket types alone.
                if (data.hasExtra("refund_state")) {
                    String refund_state = data.getStringExtra("refund_state");
                    partyDetails.entity.refund_state = refund_state;
                }

                showModifySuccess();

                refreshPayItem(partyDetails.entity.pay_item, partyDetails.entity.refund_state);
                break;
            case 10036:
                if(data == null || partyDetails == null)return;
                String propertySelectedIds = data.getStringExtra("data");
                String joinBySms = data.getStringExtra("joinBySms");
                String isHideJoin = data.getStringExtra("isHideJoin");

                partyDetails.entity.joinBySms = joinBySms;
                partyDetails.entity.join_property = propertySelectedIds;
                partyDetails.isHideJoin = isHideJoin;
                partyDetails.endTime = data.getStringExtra("deadline");

                refreshJoinProperty();
                showModifySuccess();
                break;
            case 10013:
                //活码选择结果
                if (resultCode == 1002) {
                    String codeName = data.getStringExtra("codeName");
                    activityCodeView.setText(codeName);
                    String ticketCode = data.getStringExtra("ticketCode");
                    String ticketQrcodeUrl = data.getStringExtra("ticketLogo");
                    String finalQrcode = data.getStringExtra("finalQrcode");
                    submitPartyInfo(codeName,ticketCode,ticketQrcodeUrl,finalQrcode);
                }else if (resultCode == 1003){
                    if (data != null){
                        if (data.hasExtra("codeType")){
                            String type = data.getStringExtra("codeType");
                            if ("1".equals(type)){
                                // codeType "1" picks one sample QR image under
                                // ApiConfig.imageHost, and any other value picks the other.
                                qrcodeUrl = ApiConfig.imageHost+"/static_v4/images/other/code-20211220-01.png";
                            }else {
                                qrcodeUrl = ApiConfig.imageHost+"/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                            }
                        }
                        DialogUtils.showWechatQrDialog(getActivity(),"扫描添加营销顾问微信","创建客服渠道活码，构建私域营销体系",qrcodeUrl,"保存二维码",new PosterSaveClickListener(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen ids for one option key, "tag" or "infoForms". TagSelectCallback keeps the
     * key, ids and names, so the label text can be set from the names once the server replies.
     */
    private void updateInfoTags(String optionKey, String selectedIds, String selectedNames) {
        new InfoOptionModifier().modifyOption(entityId, infoType, optionKey, selectedIds, new TagSelectCallback(this, optionKey, selectedIds, selectedNames));
    }

    final void updateLocationInfo(final String location_area, final String location, final String posid, final double newLat, final double newLon, final String remark) {
        // The coordinates are sent as strings built by concatenation, so 0 becomes "0.0". The
        // callback receives the original doubles.
        final String lat = "" + newLat;
        final String lon = "" + newLon;
        new LocationModifier().modifyLocation(AppConfig.getUserId(), entityId, infoType, lat, lon, location, location_area, posid, remark, new LocationCallback(this, location_area, location, newLat, newLon, posid, remark));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (updateSubject != null) {
            RxBus.getInstance().unregister(getClass().getName(), updateSubject);
        }
        if (contentEditor != null) {
            contentEditor.setVisibility(View.GONE);
            contentEditor.removeAllViews();
            contentEditor.destroy();
        }
    }
    // endregion 完善活动详情

    private void subscribeUpdates() {
        // 接收活动详情内容的修改
        updateSubject = RxBus.getInstance().observe(this.getClass().getName(), String.class);
        updateSubject.subscribe(data -> onContentRichChanged(data), throwable -> throwable.printStackTrace());
    }

    /**
     * Content arriving before the details have loaded is dropped. Otherwise it replaces
     * contentRich, re-renders through finishActivity and shows the success message.
     */
    private void onContentRichChanged(String data) {
        if (partyDetails == null) return;

        partyDetails.contentRich = data;

        finishActivity();

        showModifySuccess();
    }

    /**
     * Shows the success text and icon through DialogUtils.showInvoiceSubmitFailed. The content,
     * fee, join-option and title paths all end here.
     */
    void showModifySuccess() {
        DialogUtils.showInvoiceSubmitFailed(context,"修改成功", R.drawable.icon_submit_success);
    }

    private void initDeadlineHint() {
        // The trailing spaces pad the deadline title inside the item view.
        endTimeItem.setTitle("报名截止    ");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host window's dim amount to 0 as soon as the fragment is created.
        getActivity().getWindow().setDimAmount(0);
    }

    /**
     * 打开活动网页
     */
    @Override
    public void onSkipAction() {
        if (partyDetails != null && !StringHelper.isBlankOrNull(partyDetails.webUrl)) {
            HudongbaUtils.openWebDetails(context, partyDetails.webUrl, "manage");
            StatisticsUtils.onEvent("sponsor_party_modify_see");
        }
    }

    private void loadUserInfo() {
        // OrganizerCallback receives the organizer information.
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerCallback(this));
    }

    /**
     * A one-shot switch. The activity-code tap clears it, and the next onResume sets it back
     * without reloading.
     */
    private boolean refreshOnResume = true;
    @Override
    public void onResume() {
        super.onResume();
        DialogHelper.dismissDialog();
        if (refreshOnResume) {
            loadUserInfo();
        } else {
            refreshOnResume = true;
        }
    }

    /**
     * Sends the chosen customer-service code for this party, with the entity id base36-encoded. A
     * blank code name sets isFreeFlag to "1", and any other name sets it to "0".
     * SaveSuccessCallback handles the reply.
     */
    private void submitPartyInfo(String codeName, String ticketCode, String ticketQrcodeUrl,String finalQrcode){
        if(HudongbaUtils.isNullOrEmpty(codeName)){
            isFreeFlag = "1";
        }else {
            isFreeFlag = "0";
        }

        new TicketQrcodeSnakeService().requestTicketQrcode(HudongbaUtils.encodeBase36(entityId), ticketCode, "", "",
                ticketQrcodeUrl, "", codeName, finalQrcode, "", "",isFreeFlag,"1", new SaveSuccessCallback(this));
    }

    final void loadFromServer() {
        // CustomerLimitCallback receives the UserIdRequest result.
        new UserIdRequest().fetch(new CustomerLimitCallback(this));
    }

    /**
     * Saves the QR image only if both storage permissions are already granted. Otherwise it
     * requests them with code 101 and shows an explanation dialog, and this call saves nothing.
     */
    void saveImageWithPermission(String path) {
        if (HudongbaUtils.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            QrCodeSaver.saveQrCode(context,path);
        } else {
            HudongbaUtils.requestPermissions(getActivity(), 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(context, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        }

    }

    /**
     * Shows the upload progress first, so it is visible while ImageUploadRequest2 sends the file.
     */
    final void uploadPosterAndSave(String path, String filePath, String tag) {
        showUploadLoading(false, "正在上传图片");
        uploadImage(path, filePath, tag);
    }

    private void uploadImage(String path, String filePath, final String tag) {
        // PosterUploadCallback receives the tag, so the upload result can be matched to the poster
        // slot it belongs to.
        new ImageUploadRequest2().uploadImage(filePath, new PosterUploadCallback(this, tag));
    }
}
