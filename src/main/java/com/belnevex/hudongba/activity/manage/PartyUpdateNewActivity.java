/*
 * Screen for editing an already-published party. requestDetails loads the saved record, and
 * applyPartyDetails copies it into detailsEntity and fills every row. After that, each tap opens a
 * dialog, a picker or a sub-activity. The edited value goes out through ModifyInfoRequest,
 * LocationModifier, InfoOptionModifier or UploadImageRequest, each with a callback object built
 * with this activity. Results from sub-activities come back by request code in onActivityResult.
 * Rich content can also arrive over an RxBus stream keyed by this class name, which is opened in
 * onCreate and unregistered in onDestroy. Almost every handler reads detailsEntity, so it relies
 * on the details having loaded first.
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
import app.api.service.result.entity.ResultPartyCateEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.JoinOptionFormActivity;
import com.belnevex.hudongba.activity.publish.PartyFormActivity;
import com.belnevex.hudongba.activity.publish.PartyContactLabelView;
import com.belnevex.hudongba.activity.publish.PartyLableActivity;
import com.belnevex.hudongba.activity.publish.PublishEditNewActivity;
import com.belnevex.hudongba.activity.publish.SetJoinFeeActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.ExportOptionPopup;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.uiview.ManagerEditItemView;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 修改活动
 */
public class PartyUpdateNewActivity extends BaseUpdateActivity implements View.OnClickListener, SlideSwitch.SlideStateListener {


    /**
     * The loaded party record and the single source of truth for the screen. It is set only by
     * applyPartyDetails and then patched in place by each successful edit. applyContentRich and
     * the onActivityResult branches skip work while it is still null.
     */
    ResultPartyDetailsEntity detailsEntity;
    private TextView titleView;
    private TextView startDateView;
    private TextView endDateView;
    TextView cateView;
    TextView labelView;
    private TextView joinCountView;
    private ManagerEditItemView endTimeItem;
    private TextView moreOptionsView;
    private SlideSwitch recommendSwitch;
    /**
     * Copied from the loaded details. The values "102" and "104" block fee editing in onClick and
     * stop updatePayDisplay from touching the fee row.
     */
    private String templateId;
    private PartyContactLabelView partyInfoHelper;
    private RichEditor contentEditor;
    private PosterView posterImageHelper;
    private LinearItem locationItem;
    private RelativeLayout locationDetailsLayout;
    private TextView locationDetailsView;
    /**
     * Read from the launching intent and sent with every request and most sub-activity launches.
     */
    private String infoId;
    private String infoType;
    /**
     * Field names sent to the server. updateField routes endTimeKey and "poster_image" through
     * modifyInfo and every other field through modifyInfoOption. titleKey goes through
     * updateTextField instead.
     */
    private final String endTimeKey = "endTime";
    private final String dateLimitKey = "info_date_limit";
    private final String verifyKey = "verify";
    private final String joinLimitKey = "join_limit_pub";
    private final String titleKey = "title";
    /**
     * Only tested for emptiness: a non-empty cause sets "isHide" to true when the content editor
     * is opened.
     */
    private String cause;
    private LinearLayout moreSetLayout;
    private ImageTextButton showMoreButton;
    /**
     * A copy of AppConfig.partyCategories taken once in loadCategories; it may be empty if neither
     * memory nor cache held categories.
     */
    private List<ResultPartyCateEntity> cateList = new ArrayList<>();
    /**
     * Area text followed directly by location text, with no separator, built in applyPartyDetails.
     */
    private String fullLocation;
    /**
     * Parsed from the loaded details, falling back to 0 when the text is not a number. They are
     * resent unchanged when only the detailed-location text is edited.
     */
    double latitude;
    double longitude;
    private LinearLayout guideLayout;
    private LinearLayout remarkLayout;
    private TextView remarkView;
    TextView remarkHintView;
    /**
     * Stream from RxBus under this class's name. It is kept so onDestroy can unregister exactly
     * this subscription.
     */
    private Observable<String> resultSubject;
    /**
     * Inflated once and shared by PosterView and PartyContactLabelView, and used as the anchor for
     * the bottom popups.
     */
    private View rootView;

    /**
     * The order matters. Intent extras must be read before initViews, because initViews hands
     * infoId and infoType to partyInfoHelper. loadCategories also starts the details request,
     * which needs infoId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_party_update_new, null);
        setContentView(rootView);
        readIntentExtras();
        initViews();
        loadCategories();
        subscribeContentUpdates();
        startAnimLeftIn();
    }

    private void subscribeContentUpdates() {
        // The key is the class name, which is the same string sent as the "clazz" extra to
        // PublishEditNewActivity.
        resultSubject = RxBus.getInstance().observe(getClass().getName(), String.class);
        // Each emitted string is treated as new rich content. Stream errors are only printed, and
        // the screen stays as it was.
        resultSubject.subscribe(content -> applyContentRich(content), Throwable::printStackTrace);
    }

    private void applyContentRich(String contentRich) {
        // Content arriving before the details load is dropped, because refreshContent and
        // renderContent read detailsEntity.contentRich.
        if (detailsEntity == null) {
            return;
        }
        detailsEntity.contentRich = contentRich;
        refreshContent();
        showSaveSuccess();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, infoId, infoType and cause stay null and are sent as null later.
        if (intent == null) {
            return;
        }
        infoId = intent.getStringExtra("id");
        infoType = intent.getStringExtra("infoType");
        cause = intent.getStringExtra("cause");
    }

    private void initViews() {
        // The right-hand title button "查看详情" is routed to rightClick.
        initTitleBar("", "编辑活动", "查看详情");
        titleView = (TextView) findViewById(R.id.layout_destails_party_title);
        titleView.setOnClickListener(this);
        startDateView = (TextView) findViewById(R.id.tv_party_set_start_date);
        endDateView = (TextView) findViewById(R.id.tv_party_set_end_date);
        findViewById(R.id.layout_party_set_start_date).setOnClickListener(this);
        findViewById(R.id.layout_party_set_end_date).setOnClickListener(this);
        findViewById(R.id.layout_include_template_set_fee).setOnClickListener(this);
        joinCountView = findViewById(R.id.et_public_set_join_count_limit);
        // Not focusable because the row only displays the price range; the fee is edited through
        // SetJoinFeeActivity by tapping the surrounding row.
        joinCountView.setFocusable(false);
        endTimeItem = findViewById(R.id.layout_destails_party_endtime);
        endTimeItem.setOnClickListener(this);
        findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        moreOptionsView = findViewById(R.id.tv_publish_more_potions_setting);
        cateView = findViewById(R.id.tv_party_set_cate);
        findViewById(R.id.layout_include_template_set_cate).setOnClickListener(this);
        labelView = (TextView) findViewById(R.id.tv_party_set_lable);
        View itemView = findViewById(R.id.layout_include_template_set_lable);
        // The label row is shown only when the copywriter switch equals "1". The listener is
        // attached either way, but a GONE view gets no taps.
        if (TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.publishPartyLableSwitch))) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(this);

        locationItem = findViewById(R.id.layout_destails_party_location);
        locationItem.hideLine();
        locationItem.setOnClickListener(this);
        locationDetailsLayout = findViewById(R.id.layout_destails_party_location_details);
        locationDetailsView = findViewById(R.id.tv_destails_party_location_details);
        locationDetailsView.setOnClickListener(this);

        recommendSwitch = findViewById(R.id.switch_publish_allow_recommend);
        recommendSwitch.setSlideListener(this);
        initEndTimeHint();

        // These three layouts are swapped by state: loading shows first, and renderContent later
        // shows the scroll view and hides both loading and error. Tapping the error layout retries
        // requestDetails.
        scrollView = findViewById(R.id.sv_details_publish);
        loadingLayout = findViewById(R.id.layout_details_loading);
        netErrorLayout = findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        ImageView iv = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The cast requires the loading ImageView's drawable to be an AnimationDrawable; otherwise
        // a ClassCastException is thrown here.
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.start();

        posterImageHelper = new PosterView(this, rootView, true);
        partyInfoHelper = new PartyContactLabelView(this, rootView, true);
        posterImageHelper.setListener(new PartyUpdateNewPosterSelectCallback(this));
        // Needs infoId and infoType, which is why readIntentExtras runs before initViews.
        partyInfoHelper.setPartyInfo(infoId, infoType, "party");
        partyInfoHelper.setListener(new PartyUpdateNewContactCallback(this));

        //更多设置
        moreSetLayout = (LinearLayout) findViewById(R.id.layout_more_set);
        showMoreButton = (ImageTextButton) findViewById(R.id.itb_show_more);
        findViewById(R.id.layout_show_more).setOnClickListener(this);

        // The editor only displays content. Edits go through PublishEditNewActivity via the
        // ll_modify_content row.
        contentEditor = (RichEditor) findViewById(R.id.rich_editor);
        ((RelativeLayout) findViewById(R.id.ll_modify_content)).setOnClickListener(this);

        // Shown by renderContent only when the rich content is non-empty.
        guideLayout = (LinearLayout) findViewById(R.id.rl_guide);
        findViewById(R.id.tv_msg_statement).setOnClickListener(this);

        //参与须知
        remarkLayout = (LinearLayout) findViewById(R.id.layout_remark);
        // Tapping does not edit inline; it opens editRemark's dialog. The watcher below receives
        // this activity.
        remarkView = (TextView) findViewById(R.id.et_remark);
        remarkView.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint));
        remarkHintView = (TextView) findViewById(R.id.tv_remark);
        remarkView.setOnClickListener(this);
        remarkView.addTextChangedListener(new RemarkTextWatcher(this));
    }

    @Override
    protected void rightClick() {
        // Does nothing until details with a non-blank webUrl have loaded.
        if (detailsEntity == null || StringHelper.isBlankOrNull(detailsEntity.webUrl)) {
            return;
        }
        CommonUtils.openWebDetails(this, detailsEntity.webUrl, "manage");
        StatisticsUtils.onEvent("sponsor_party_modify_see");
    }

    ScrollView scrollView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;

    /**
     * Shows "修改成功" with the success icon. Most successful edits on this screen end here.
     */
    final void showSaveSuccess() {
        DialogUtils.showInvoiceSubmitFailed(this, "修改成功", R.drawable.icon_submit_success);
    }

    private void initEndTimeHint() {
        endTimeItem.setTitle("报名截止    ");
    }

    private void loadCategories() {
        // The details request starts first, so the network call runs while categories are
        // restored. The cache under "sp_type_party_list" is consulted only when the in-memory list
        // is empty, and a blank cache is skipped.
        requestDetails();
        if (AppConfig.partyCategories.size() == 0) {
            String listString = CacheUtil.getString(this, "sp_type_party_list", "");
            if (!listString.trim().equals("")) {
                parseCategories(listString);
            }
        }
        // Copies whatever AppConfig.partyCategories holds after the optional restore, so cateList
        // may stay empty.
        cateList.clear();
        cateList.addAll(AppConfig.partyCategories);
    }

    /**
     * Expects a JSON array of objects with "category_id", "name" and a "child_list" array of the
     * same two keys. For example,
     * [{"category_id":"1","name":"A","child_list":[{"category_id":"11","name":"B"}]}] gives one
     * category with one child. Any missing key throws JSONException, which is caught and printed,
     * leaving the global list untouched. An empty array also returns without changes.
     */
    public void parseCategories(String resultJson) {
        try {
            List<ResultPartyCateEntity> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(resultJson);
            if (jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ResultPartyCateEntity cate = new ResultPartyCateEntity();
                cate.category_id = object.getString("category_id");
                cate.name = object.getString("name");
                JSONArray cList = object.getJSONArray("child_list");
                if (cList != null && cList.length() >= 0) {
                    ArrayList<ResultPartyCateEntity> cateEntities = new ArrayList<>();
                    for (int j = 0; j < cList.length(); j++) {
                        JSONObject cObject = cList.getJSONObject(j);
                        ResultPartyCateEntity cCate = new ResultPartyCateEntity();
                        cCate.category_id = cObject.getString("category_id");
                        cCate.name = cObject.getString("name");
                        cateEntities.add(cCate);
                    }
                    cate.child_list = cateEntities;
                }
                list.add(cate);
            }
            // The global list is replaced only after every entry has parsed, so it never holds a
            // partial result.
            AppConfig.partyCategories.clear();
            AppConfig.partyCategories.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches dereference detailsEntity and its nested entity, so they expect the
        // details request to have completed.
        switch (v.getId()) {
            case R.id.layout_party_set_start_date:
                // Each picker receives the tapped row's id, which showDatePicker passes to
                // DatePickClickListener so the result can be matched to start or end.
                showDatePicker(v.getId(), false, "开始时间", CommonUtils.formatMillisToDate(detailsEntity.start_date, "yyyy-MM-dd HH:mm"));
                break;
            case R.id.layout_party_set_end_date:
                showDatePicker(v.getId(), false, "结束时间", CommonUtils.formatMillisToDate(detailsEntity.over_date, "yyyy-MM-dd HH:mm"));
                break;
            case R.id.layout_include_template_set_cate:
                Intent intent1 = new Intent(this, PartyFormActivity.class);
                intent1.putExtra("formIds", detailsEntity.infoFormsId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_type");
                intent1.putExtra("event", "sponsor_management_party_modify_type");
                intent1.putExtra("from", "modify");
                // onActivityResult accepts this only when the result code is also 10011 and the
                // data carries "infoFormIds" and "infoFormNames".
                startActivityForResult(intent1, 10011);
                break;
            case R.id.layout_include_template_set_lable:
                Intent intent2 = new Intent(this, PartyLableActivity.class);
                intent2.putExtra("tagIds", detailsEntity.tagId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_label");
                intent2.putExtra("event", "sponsor_management_party_modify_label");
                intent2.putExtra("from", "modify");
                // Answered under request and result code 10012 with "tagIds" and "tagNames".
                startActivityForResult(intent2, 10012);
                break;
            case R.id.layout_init_net_error:
                requestDetails();
                break;
            case R.id.layout_include_template_set_fee:
                // For templates "102" and "104" the amount cannot change. The toast is shown and
                // the return leaves onClick before SetJoinFeeActivity is built.
                if ("102".equals(templateId) || "104".equals(templateId)) {
                    CommonUtils.showToast(this, "活动已发布不能更改金额", 0);
                    return;
                }

                Intent intent3 = new Intent(this, SetJoinFeeActivity.class);
                try {
                    // pay_item is parsed only to test for entries. An empty array, or text that is
                    // not valid JSON, sends a synthesized free item from buildFreePayItem instead.
                    JSONArray array = new JSONArray(detailsEntity.entity.pay_item);
                    if (array.length() > 0) {
                        intent3.putExtra("payItem", detailsEntity.entity.pay_item);
                    } else {
                        intent3.putExtra("payItem", buildFreePayItem());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    intent3.putExtra("payItem", buildFreePayItem());
                }
                intent3.putExtra("refund_state", detailsEntity.entity.refund_state);
                intent3.putExtra("infoId", infoId);
                intent3.putExtra("infoType", infoType);
                // 显示一些信息
                intent3.putExtra("showInfo", true);
                intent3.putExtra("from", "party_update");
                startActivityForResult(intent3, 10023);
                StatisticsUtils.onEvent("sponsor_party_modify_cost");
                break;
            case R.id.layout_publish_more_potions_title:
                // Passes the current join options, dates and a formatted deadline. The edited
                // values come back under request code 10036.
                Intent intent4 = new Intent(this, JoinOptionFormActivity.class);
                intent4.putExtra("data", detailsEntity.entity.join_property);
                intent4.putExtra("from", "manage");
                intent4.putExtra("infoId", infoId);
                intent4.putExtra("infoType", infoType);
                intent4.putExtra("partyType", "party");
                intent4.putExtra("joinBySms", detailsEntity.entity.joinBySms);
                intent4.putExtra("isHideJoin", detailsEntity.isHideJoin);
                intent4.putExtra("contactTelephone", detailsEntity.contactTelephone);
                intent4.putExtra("isOpen", true);
                intent4.putExtra("startDate", detailsEntity.start_date);
                intent4.putExtra("endDate", detailsEntity.over_date);
                intent4.putExtra("deadline", CommonUtils.formatMillisToDate(detailsEntity.endTime, "yyyy-MM-dd HH:mm"));
                startActivityForResult(intent4, 10036);
                StatisticsUtils.onEvent("sponsor_party_modify_enroll");
                break;
            case R.id.layout_show_more:
                // Toggles the extra settings section and swaps the button text and arrow to match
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
            case R.id.ll_modify_content:
                StatisticsUtils.onEvent("sponsor_party_modify_elaborate");
                // The edited content returns under request code 10014 with result code 10015.
                Intent intent5 = new Intent(this, PublishEditNewActivity.class);
                intent5.putExtra("from", 0);
                intent5.putExtra("id", infoId);
                intent5.putExtra("infoType", "party");
                intent5.putExtra("partyType", "party");
                intent5.putExtra("template_id", templateId);
                intent5.putExtra("isHide", !CommonUtils.isNullOrEmpty(cause));
                intent5.putExtra("clazz", getClass().getName());
                startActivityForResult(intent5, 10014);
                break;
            case R.id.layout_destails_party_title:
                // The dialog is pre-filled with the current title; confirming runs onTitleEdited,
                // which validates and saves.
                final EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请输入活动主题", "修改活动主题", detailsEntity.title, "确定", "取消");
                dialog.setConfirmListener(text -> onTitleEdited(dialog, text));
                dialog.show();
                break;
            case R.id.layout_destails_party_location:
                showLocationPicker(v.getId());
                break;
            case R.id.tv_destails_party_location_details:
                // Pre-filled with the current detailed location; confirming runs
                // saveLocationDetails.
                final EditText2BtnDialog dialog2 = new EditText2BtnDialog(this, "请输入详细位置", "修改活动详细位置", detailsEntity.location, "确定", "取消");
                dialog2.setConfirmListener(text -> saveLocationDetails(dialog2, text));
                dialog2.show();

                break;

            case R.id.et_remark:
                editRemark();
                break;
            case R.id.tv_msg_statement:
                CommonUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
                break;

            default:
                break;
        }
    }

    /**
     * The event is logged on every confirm, even when saveTitle then rejects the input.
     */
    private void onTitleEdited(EditText2BtnDialog dialog, EditText text) {
        StatisticsUtils.onEvent("sponsor_party_modify_theme");
        saveTitle(dialog, text);
    }

    /**
     * Empty input shows a toast and keeps the dialog open, and so does input over the
     * getStringLength limit, which returns early. Unchanged text just closes the dialog. Changed
     * text is sent with the current area and coordinates, an empty location code and an empty
     * remark.
     */
    private void saveLocationDetails(EditText2BtnDialog dialog, EditText text) {
        StatisticsUtils.onEvent("sponsor_party_modify_place_detailed");
        String title = text.getText().toString().trim();
        if (CommonUtils.isNullOrEmpty(title)) {
            showToast("活动详细地点请不能为空", 0);
        } else {
            if (getStringLength(title) > 100) {
                showToast("活动详细地点请在50字以内", 0);
                return;
            } else if (!title.equals(detailsEntity.location)) {
                updateLocation(detailsEntity.location_area, title, "", latitude, longitude, "");
            }
            dialog.dismiss();
        }
    }

    /**
     * The dialog limits input to 90 characters, and the hint text doubles as the prompt.
     */
    final void editRemark() {
        final EditText2BtnDialog dialog = new EditText2BtnDialog(this, CopywriterConfig.getCopywriter(CopywriterConfig.participateInGuidelinesHint), "修改参与须知", detailsEntity.remark, "确定", "取消");
        dialog.setInputMaxLength(90);
        dialog.setConfirmListener(text -> saveRemark(dialog, text));
        dialog.show();
    }

    /**
     * Empty input keeps the dialog open with a toast. Otherwise the dialog closes and the remark
     * is sent together with the area "线上活动|线上活动|线上活动", empty location, empty code and zero
     * coordinates. Saving a remark therefore also marks the party as online, which
     * updateLocationDisplay recognizes by that text.
     */
    private void saveRemark(EditText2BtnDialog dialog, EditText text) {
        String title = text.getText().toString().trim();
        if (CommonUtils.isNullOrEmpty(title)) {
            showToast("参与须知不能为空", 1);
        } else {
            dialog.dismiss();
            updateLocation("线上活动|线上活动|线上活动", "", "", 0, 0, title);
        }

    }

    /**
     * Offers "设置地点" and "线上活动". PartyUpdateNewMapClickListener handles the choice, and a
     * zero-alpha background leaves only the buttons visible.
     */
    private void showLocationPicker(final int viewId) {
        ExportOptionPopup menuWindow = new ExportOptionPopup(this, new PartyUpdateNewMapClickListener(this));
        menuWindow.setButtonTexts("设置地点", "线上活动");
        menuWindow.setPhoneTextColor(R.color.theme_color_one);
        menuWindow.setEmailTextColor(R.color.theme_color_one);
        menuWindow.setCancelTextColor(R.color.theme_color_three);
        menuWindow.getBackground().setAlpha(0);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Both callers here pass isRange as false.
     */
    private void showDatePicker(final int viewId, final boolean isRange, final String title, String defaultDate) {
        DialogUtils.showSplashDialog(this);
        DateTimePopup menuWindow = new DateTimePopup(this, new DatePickClickListener(this, viewId), defaultDate);
        menuWindow.setTitleText(title);
        menuWindow.setRangeMode(isRange);
        menuWindow.getBackground().setAlpha(0);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the activity, and the exit animation then runs.
        super.onBackPressed();
        finishAnimRightOut();
    }

    /**
     * The "1" argument is passed as is. PartyUpdateDataCallback receives this activity, and
     * applyPartyDetails is the entry point that fills the screen from a loaded record.
     */
    private void requestDetails() {
        new PartyDetailRequest().loadPartyDetail(AppConfig.getUserId(), infoId, "1", new PartyUpdateDataCallback(this));
    }

    /**
     * Replaces detailsEntity with the new record and stamps it with the intent's id and type.
     * templateId is set before updatePayDisplay runs, because that method checks it. The start and
     * over dates are rewritten in place to "yyyy-MM-dd HH:mm", so later pickers and onFieldUpdated
     * work with that form.
     */
    protected void applyPartyDetails(ResultPartyDetailsEntity resultPartyDetailsEntity) {
        detailsEntity = resultPartyDetailsEntity;
        detailsEntity.infoId = infoId;
        detailsEntity.infoType = infoType;
        templateId = detailsEntity.template_id;

        titleView.setText(detailsEntity.title);
        if (!StringHelper.isBlankOrNull(resultPartyDetailsEntity.start_date)) {
            detailsEntity.start_date = CommonUtils.reformatFromMinute(resultPartyDetailsEntity.start_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(detailsEntity.start_date);
        }

        if (!StringHelper.isBlankOrNull(resultPartyDetailsEntity.over_date)) {
            detailsEntity.over_date = CommonUtils.reformatFromMinute(resultPartyDetailsEntity.over_date, "yyyy-MM-dd HH:mm");
            endDateView.setText(detailsEntity.over_date);
        }

        if (!StringHelper.isBlankOrNull(resultPartyDetailsEntity.endTime)) {
            // The "至" separator view appears only when a registration deadline exists.
            findViewById(R.id.tv_zhi).setVisibility(View.VISIBLE);
            String time = CommonUtils.formatMillisToDate(detailsEntity.endTime, "yyyy-MM-dd HH:mm");
            endTimeItem.setContent(time, false);
        }

        if (!StringHelper.isBlankOrNull(resultPartyDetailsEntity.location_area)) {
            // For example, area "P|C|D" and location "Road 1" give "P|C|DRoad 1".
            fullLocation = resultPartyDetailsEntity.location_area + resultPartyDetailsEntity.location;
        } else {
            fullLocation = resultPartyDetailsEntity.location;
        }

        // A locationLat or locationLon that is not numeric sets both coordinates to 0.
        try {
            latitude = Double.valueOf(resultPartyDetailsEntity.locationLat);
            longitude = Double.valueOf(resultPartyDetailsEntity.locationLon);
        } catch (NumberFormatException e) {
            latitude = 0;
            longitude = 0;
        }

        //设置位置信息
        updateLocationDisplay(resultPartyDetailsEntity.location_area, resultPartyDetailsEntity.location, resultPartyDetailsEntity.remark);

        partyInfoHelper.setContactInfo(resultPartyDetailsEntity.contactMobile, resultPartyDetailsEntity.supplierMobile);
        partyInfoHelper.setServiceInfo(resultPartyDetailsEntity.supplierCode, resultPartyDetailsEntity.demandRemark, resultPartyDetailsEntity.budget, resultPartyDetailsEntity.supplierMobile);

        //设置更多报名选项
        refreshJoinOptions();

        // isLimited "1" means recommendation is off; any other value, including null, turns the
        // switch on.
        if ("1".equals(detailsEntity.isLimited)) {
            recommendSwitch.setOpen(false);
        } else {
            recommendSwitch.setOpen(true);
        }

        updatePayDisplay(detailsEntity.entity.pay_item, detailsEntity.entity.refund_state);
        detailsEntity.webUrl = resultPartyDetailsEntity.webUrl;
        // Broadcasts the red-badge counts for joins, praises and comments.
        sendCountBroadcast(detailsEntity.joinRed, detailsEntity.priseRed, detailsEntity.commentRed);

        // The category and label rows are filled only when both the id and the name are non-blank;
        // otherwise they keep their layout text.
        if (!StringHelper.isBlankOrNull(resultPartyDetailsEntity.infoFormsId) && !StringHelper.isBlankOrNull(resultPartyDetailsEntity.infoFormsName)) {
            cateView.setText(resultPartyDetailsEntity.infoFormsName);
        }
        if (!StringHelper.isBlankOrNull(resultPartyDetailsEntity.tagId) && !StringHelper.isBlankOrNull(resultPartyDetailsEntity.tagName)) {
            // Commas become spaces, then spaces become "、", so "a,b,c" becomes "a b c" and then
            // "a、b、c". The next block also converts names that were already space-separated, so "a
            // b" becomes "a、b".
            if (resultPartyDetailsEntity.tagName.contains(",")) {
                resultPartyDetailsEntity.tagName = resultPartyDetailsEntity.tagName.replace(",", " ");
                resultPartyDetailsEntity.tagName = resultPartyDetailsEntity.tagName.trim().replace(" ", "、");
            }
            if (resultPartyDetailsEntity.tagName.contains(" ")) {
                resultPartyDetailsEntity.tagName = resultPartyDetailsEntity.tagName.trim().replace(" ", "、");
            }
            labelView.setText(resultPartyDetailsEntity.tagName);
        }
        posterImageHelper.setImage(resultPartyDetailsEntity.posterImage);

        refreshContent();

        // Hands the recommend row and the server flag to DialogUtils, which decides how the
        // traffic-growth entry looks.
        DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend), resultPartyDetailsEntity.updatePartyCenterRateOffOn);
    }

    /**
     * Sent as a broadcast with action com.belnevex.hudongba.receive_details_count; any receiver
     * registered for that action gets the three counts.
     */
    private void sendCountBroadcast(String joinRed, String priseRed, String commentRed) {
        Intent countIntent = new Intent("com.belnevex.hudongba.receive_details_count");
        countIntent.putExtra("joinRed", joinRed);
        countIntent.putExtra("priseRed", priseRed);
        countIntent.putExtra("commentRed", commentRed);
        sendBroadcast(countIntent);
    }

    /**
     * Empty input or input over the getStringLength limit shows a hint dialog and leaves this
     * dialog open. An unchanged title only closes the dialog. A changed title is sent, and the
     * dialog is handed to the callback instead of being closed here.
     */
    private void saveTitle(EditText2BtnDialog dialog, EditText text) {
        String title = text.getText().toString().trim();
        if ("".equals(title)) {
            showHintDialog(R.string.no_party_title);
        } else if (getStringLength(title) > 100) {
            showHintDialog(R.string.topic_title_too_long);
        } else {
            if (!title.equals(detailsEntity.title)) {
                updateTextField(dialog, title, titleKey);
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * infoType is passed twice because modifyInfo takes it in two positions.
     * EditDialogJoinCallback receives the field, the new text and the open dialog.
     */
    private void updateTextField(EditText2BtnDialog dialog, String content, String field) {
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), infoId, infoType, infoType, content, field, new EditDialogJoinCallback(this, field, content, dialog));
    }

    /**
     * Blankness is checked on the location_area argument, but the displayed text comes from
     * detailsEntity.location_area, which is first rewritten with "|" turned into spaces. Callers
     * must store the area there before calling. Any area containing "线上活动" is shown as just that
     * text, and the remark row replaces the detailed-location row.
     */
    public void updateLocationDisplay(String location_area, String location, String remark) {
        String area = "";
        if (!StringHelper.isBlankOrNull(location_area)) {
            detailsEntity.location_area = detailsEntity.location_area.replaceAll("\\|", " ");
            area = detailsEntity.location_area;
            if (!area.contains("线上活动")) {
                // Collapses repeated place names. "上海 上海 " splits into two parts, because split
                // drops trailing empty strings, and becomes "上海". "北京 北京 朝阳" has three parts with
                // the first two equal and becomes "北京 朝阳". Three distinct names stay unchanged.
                String strs[] = area.split(" ");
                if (strs.length == 3) {
                    String str1 = strs[0];
                    String str2 = strs[1];
                    String str3 = strs[2];
                    if (str1.equals(str2) && "".equals(str3)) {
                        area = str1;
                    } else if (str1.equals(str2)) {
                        area = str2 + " " + str3;
                    } else if ("".equals(str3)) {
                        area = str1 + " " + str2;
                    }
                } else if (strs.length == 2) {
                    String str1 = strs[0];
                    String str2 = strs[1];
                    if (str1.equals(str2)) {
                        area = str1;
                    }
                }
            } else {
                area = "线上活动";
            }
        }
        // A blank location leaves the stored value as it was.
        if (!StringHelper.isBlankOrNull(location)) {
            detailsEntity.location = location;
        }
        // With neither area nor location, the detail row is hidden and both texts are cleared; the
        // remark row's visibility is left as it was.
        if (StringHelper.isBlankOrNull(location) && StringHelper.isBlankOrNull(area)) {
            locationDetailsLayout.setVisibility(View.GONE);
            locationDetailsView.setText("");
            locationItem.setRightText("");
        } else {
            if (!area.equals("线上活动")) {
                remarkLayout.setVisibility(View.GONE);
                locationDetailsLayout.setVisibility(View.VISIBLE);
                locationItem.setRightText(area);
                locationDetailsView.setText(location);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkView.setText(remark);
                locationDetailsLayout.setVisibility(View.GONE);
                locationItem.setRightText(area);
            }
        }

    }


    /**
     * Switching on sets isLimited "0" and sends it right away. Switching off sets isLimited "1".
     * If the server flag is "1" and the cached "acache.centerrateoffon" is true, a confirm dialog
     * shows the server's flowPlanHints or the default text first. Otherwise the change is sent
     * immediately.
     */
    @Override
    public void slideState(View v, boolean isOpen) {
        if (isOpen) {
            StatisticsUtils.onEvent("release_party_recommend_on");
            detailsEntity.isLimited = "0";
            updateField(joinLimitKey, detailsEntity.isLimited, "");
        } else {
            StatisticsUtils.onEvent("release_party_recommend_off");
            detailsEntity.isLimited = "1";
            //流量增长计划
            boolean dialogAgreed = CacheUtil.getBoolean(PartyUpdateNewActivity.this, "acache.centerrateoffon", false);
            //用于判断取消推荐时是否出现弹窗的参数
            String updatePartyCenterRateOffOn = detailsEntity.updatePartyCenterRateOffOn;
            if ("1".equals(updatePartyCenterRateOffOn) && dialogAgreed) {
                String hint = CommonUtils.isNullOrEmpty(detailsEntity.flowPlanHints) ? "你的活动正在每天千万级自有流量的乐聚平台内曝光中，如果退出流量增长计划，用户将在乐聚平台内无法找到该活动，确定退出吗？" : detailsEntity.flowPlanHints;
                DialogUtils.showNoTitleTwoButtonDialog(PartyUpdateNewActivity.this,
                        hint, "确定", "取消",
                        view -> onRecommendOffConfirmed(view), view -> onRecommendOffCancelled(view));
            } else {
                updateField(joinLimitKey, detailsEntity.isLimited, "");
            }
        }
    }

    /**
     * Sends the "1" already stored in isLimited by slideState.
     */
    private void onRecommendOffConfirmed(View v) {
        StatisticsUtils.onEvent("release_party_recommend_off_suc");
        updateField(joinLimitKey, detailsEntity.isLimited, "");
    }

    /**
     * Turns the switch back on when the user keeps the party in recommendation.
     */
    private void onRecommendOffCancelled(View v) {
        recommendSwitch.setOpen(true);
    }


    /**
     * The two request methods take field and content in opposite orders, so the argument order
     * differs between the branches. Only the modifyInfoOption branch receives the toast text.
     */
    final void updateField(String field, String content, String toast) {
        ModifyInfoRequest mRequest = new ModifyInfoRequest();
        PasswordJoinCallback callback = new PasswordJoinCallback(this, field, content);
        if (endTimeKey.equals(field) || "poster_image".equals(field)) {
            mRequest.modifyInfo(AppConfig.getUserId(), infoId, infoType, infoType, content, field, callback);
        } else {
            mRequest.modifyInfoOption(AppConfig.getUserId(), infoId, infoType, infoType, field, content, toast, callback);
        }
    }

    /**
     * Applies a confirmed change for each known field; any other field name does nothing. After a
     * deadline change, a state-change broadcast is sent that keeps state "6" or "7" and reports
     * "0" for any other state.
     */
    protected void onFieldUpdated(String content, String field, String value) {
        if (endTimeKey.equals(field)) {
            //修改活动报名截止时间
            //发广播 通知列表修改
            Intent sIntent = new Intent("com.belnevex.hudongba.info.state.change");
            sIntent.putExtra("id", infoId);
            sIntent.putExtra("infoType", infoType);
            if ("7".equals(detailsEntity.state) || "6".equals(detailsEntity.state)) {
                sIntent.putExtra("state", detailsEntity.state);
            } else {
                sIntent.putExtra("state", "0");
            }
            sendBroadcast(sIntent);
            detailsEntity.endTime = value;
            endTimeItem.setContent(detailsEntity.endTime, false);
            DialogUtils.showOneButtonLayoutDialog(PartyUpdateNewActivity.this, "建议你群发短信通知报名者", "修改成功", "知道了", null);
        } else if (dateLimitKey.equals(field)) {
            //修改日期
            detailsEntity.start_date = CommonUtils.reformatFromMinute(detailsEntity.start_date, "yyyy-MM-dd HH:mm");
            detailsEntity.over_date = CommonUtils.reformatFromMinute(detailsEntity.over_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(detailsEntity.start_date);
            endDateView.setText(detailsEntity.over_date);
            if (!StringHelper.isBlankOrNull(detailsEntity.endTime)) {
                String endTime = CommonUtils.formatMillisToDate(detailsEntity.endTime, "yyyy-MM-dd HH:mm");
                if (!CommonUtils.isAfterDate(endTime, detailsEntity.over_date, "yyyy-MM-dd HH:mm")) {
                    detailsEntity.endTime = detailsEntity.over_date + ":00";
                    endTimeItem.setContent(detailsEntity.endTime, false);
                }

            }
            DialogUtils.showOneButtonLayoutDialog(PartyUpdateNewActivity.this, "建议你群发短信通知报名者", "修改成功", "知道了", null);
        } else if (joinLimitKey.equals(field)) {
            //修改是否推荐到大厅
            showSaveSuccess();
        } else if (titleKey.equals(field)) {
            //修改主题
            detailsEntity.title = value;
            titleView.setText(detailsEntity.title);
            showSaveSuccess();
        } else if ("poster_image".equals(field)) {
            detailsEntity.posterImage = content;
            posterImageHelper.setImage(content);
            StatisticsUtils.onEvent("sponsor_modify_poster_success");
        }
    }

    /**
     * Goes through modifyPosterId with both content and value. PartyUpdateNewShareCallback
     * receives the field and content.
     */
    final void updateFieldWithOther(String field, String content, String value) {
        ModifyInfoRequest mRequest = new ModifyInfoRequest();
        PartyUpdateNewShareCallback callback = new PartyUpdateNewShareCallback(this, field, content);
        mRequest.modifyPosterId(AppConfig.getUserId(), infoId, infoType, content, field, value, callback);
    }

    /**
     * The upload dialog is shown before the request starts, so it is visible for the whole upload.
     * value is passed on to PartyUpdateNewPosterCallback.
     */
    final void uploadImage(String filePath, String field, String value) {
        showUploadLoading(false, "正在上传图片");
        uploadImageRequest(filePath, field, value);
    }

    private void uploadImageRequest(final String filePath, final String field, final String value) {
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), "party", filePath, field, new PartyUpdateNewPosterCallback(this, value));
    }


    /**
     * Builds a one-entry pay list for a free party. The inventory is person_num, or "0" when that
     * is empty. For example, person_num "" and joinSum "5" give
     * [{"id":"","price":"0","inventory":"0","name":"免费参加","isAutoCreateFromFree":"1","join_num":"5"}].
     * A JSONException makes it return "".
     */
    private String buildFreePayItem() {
        String itemJson = "";
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("id", "");
            object.put("price", "0");
            object.put("inventory", "".equals(detailsEntity.entity.person_num) ? "0" : detailsEntity.entity.person_num);
            object.put("name", "免费参加");
            object.put("isAutoCreateFromFree", "1");
            object.put("join_num", detailsEntity.joinSum);
            array.put(object);
            itemJson = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemJson;
    }


    /**
     * Both helpers see every result first, so poster and contact request codes are handled there.
     * The switch below handles only this screen's own codes, and any other code falls through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (posterImageHelper != null) {
            posterImageHelper.onActivityResult(requestCode, resultCode, resultData);
        }
        if (partyInfoHelper != null) {
            partyInfoHelper.onActivityResult(requestCode, resultCode, resultData);
        }

        switch (requestCode) {
            case 10012:
                if (resultData == null) {
                    return;
                }

                // The tag picker must answer with the same code it was launched with; anything
                // else, such as a plain back press, is ignored.
                if (resultCode != 10012) {
                    return;
                }
                if (detailsEntity != null) {
                    String tagIds = resultData.getStringExtra("tagIds");
                    String tagName = resultData.getStringExtra("tagNames");
                    updateFormOrTag("tag", tagIds, tagName);
                }
                break;
            case 10011:
                if (resultData == null) {
                    return;
                }
                if (resultCode != 10011) {
                    return;
                }
                if (detailsEntity != null) {
                    String formIds = resultData.getStringExtra("infoFormIds");
                    String formNames = resultData.getStringExtra("infoFormNames");
                    updateFormOrTag("infoForms", formIds, formNames);
                }
                break;
            // Result code 20023 clears the location: empty area, location and code, with zero
            // coordinates. Result code 20022 carries a picked point and its address parts.
            case 20200:
                if (resultCode == 20023) {
                    updateLocation("", "", "", 0, 0, "");
                } else if (resultCode == 20022) {
                    if (resultData == null) {
                        return;
                    }
                    if (detailsEntity == null) {
                        return;
                    }
                    double lat = resultData.getDoubleExtra("lat", 0d);
                    double lon = resultData.getDoubleExtra("lon", 0d);
                    String addressPro = resultData.getStringExtra("addressProvice");
                    String addressCity = resultData.getStringExtra("addressCity");
                    String addressDistrict = resultData.getStringExtra("addressDistrict");
                    String addressName = resultData.getStringExtra("addressName");
                    String locationCode = resultData.getStringExtra("locationCode");

                    // Strips the province, city and district prefixes in that order. With province
                    // "P", city "C" and district "D", the address "PCDStreet" becomes "Street".
                    // The area is then sent as "P|C|D".
                    if (addressName.startsWith(addressPro)) {
                        addressName = addressName.substring(addressPro.length());
                    }
                    if (addressName.startsWith(addressCity)) {
                        addressName = addressName.substring(addressCity.length());
                    }
                    if (addressName.startsWith(addressDistrict)) {
                        addressName = addressName.substring(addressDistrict.length());
                    }

                    updateLocation(addressPro + "|" + addressCity + "|" + addressDistrict, addressName, locationCode, lat, lon, "");
                }
                break;
            case 10014:
                // Only result code 10015 carries edited content under "content".
                if (resultCode != 10015) {
                    return;
                }
                if (resultData == null) {
                    return;
                }
                if (detailsEntity == null) {
                    return;
                }
                detailsEntity.contentRich = resultData.getStringExtra("content");
                refreshContent();
                showSaveSuccess();
                break;
            case 10023:
                if (resultData == null) {
                    return;
                }
                if (detailsEntity == null) {
                    return;
                }
                // pay_item is replaced as returned. refund_state changes only when the result
                // carries that extra.
                String payItem = resultData.getStringExtra("payItem");
                detailsEntity.entity.pay_item = payItem;
                if (resultData.hasExtra("refund_state")) {
                    String refund_state = resultData.getStringExtra("refund_state");
                    detailsEntity.entity.refund_state = refund_state;
                }
                showSaveSuccess();
                updatePayDisplay(detailsEntity.entity.pay_item, detailsEntity.entity.refund_state);
                break;
            case 10036:
                if (resultData == null) {
                    return;
                }
                if (detailsEntity == null) {
                    return;
                }
                // Stores the returned join options, SMS flag, hide flag and deadline, then
                // refreshes the "已设置" label.
                String joinOption = resultData.getStringExtra("data");
                String joinBySms = resultData.getStringExtra("joinBySms");
                String isHideJoin = resultData.getStringExtra("isHideJoin");

                detailsEntity.entity.joinBySms = joinBySms;
                detailsEntity.entity.join_property = joinOption;
                detailsEntity.isHideJoin = isHideJoin;
                detailsEntity.endTime = resultData.getStringExtra("deadline");

                refreshJoinOptions();
                showSaveSuccess();
                break;
        }

    }


    /**
     * type is "tag" or "infoForms". PartyUpdateNewTagCallback receives the type, ids and names so
     * they can be applied after the server accepts them.
     */
    private void updateFormOrTag(final String type, final String id, final String name) { //修改活动类型或标签
        InfoOptionModifier modifier = new InfoOptionModifier();
        modifier.modifyOption(infoId, infoType, type, id,
                new PartyUpdateNewTagCallback(this, type, id, name));
    }

    /**
     * new Handler() binds to the calling thread's Looper, so renderContent runs on that thread
     * after the current message finishes instead of inline.
     */
    protected void refreshContent() {
        Handler mHandler = new Handler();
        mHandler.post(() -> renderContent());
    }

    /**
     * Reads detailsEntity without a check; every caller runs only after it has been set.
     */
    private void renderContent() {
        if (CommonUtils.isNullOrEmpty(detailsEntity.contentRich)) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
        }
        contentEditor.setHtml(detailsEntity.contentRich);
        scrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
    }


    /**
     * For templates "102" and "104" the row is left untouched. The price range is shown when
     * pay_item has entries, or when refundState is non-blank and not "0"; otherwise the row is
     * cleared. If pay_item is not valid JSON, the exception is printed and the row keeps its old
     * text.
     */
    private void updatePayDisplay(String payItem, String refundState) {
        if ("102".equals(templateId) || "104".equals(templateId)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(payItem);
            if (array.length() > 0 || (!StringHelper.isBlankOrNull(refundState) && !refundState.equals("0"))) {
                joinCountView.setText(CommonUtils.getPriceRange(payItem));
            } else {
                joinCountView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A blank join_property clears the label. Otherwise updateJoinLimitLabel decides it from the
     * option count.
     */
    private void refreshJoinOptions() {
        if (StringHelper.isBlankOrNull(detailsEntity.entity.join_property)) {
            moreOptionsView.setText("");
        } else {
            updateJoinLimitLabel(detailsEntity.entity.join_property);
        }
    }

    /**
     * Shows "已设置" when the options array has at least three entries and clears the label
     * otherwise. Text that is not valid JSON leaves the label unchanged.
     */
    private String updateJoinLimitLabel(String property) {
        try {
            JSONArray array = new JSONArray(property);
            if (array.length() >= 3) {
                moreOptionsView.setText("已设置");
            } else {
                moreOptionsView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unregisters the same class-name key and stream used in subscribeContentUpdates. The editor
     * is hidden, emptied and destroyed so its resources are released with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultSubject != null) {
            RxBus.getInstance().unregister(getClass().getName(), resultSubject);
        }
        if (contentEditor != null) {
            contentEditor.setVisibility(View.GONE);
            contentEditor.removeAllViews();
            contentEditor.destroy();
        }
    }

    /**
     * A single endpoint handles picked points, cleared locations, detailed-text edits and remarks.
     * Coordinates become strings by concatenation, so 0 is sent as "0.0". Every value is also
     * handed to PartyUpdateNewLocationCallback so the screen can apply it after the server
     * replies.
     */
    private void updateLocation(final String area, final String location, final String locationCode, double lat, double lon, String remark) {
        new LocationModifier().modifyLocation(AppConfig.getUserId(), infoId,
                infoType, lat + "", lon + "", location, area, locationCode, remark, new PartyUpdateNewLocationCallback(this, area, location, lat, lon, locationCode, remark));
    }
}
