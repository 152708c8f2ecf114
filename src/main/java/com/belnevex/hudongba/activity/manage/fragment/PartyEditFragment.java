/*
 * Shows one party (event) in the manage screen and saves each field the organizer edits. loadData
 * subscribes to rich-content posts, requests the party detail, fills the shared category list from
 * a cached JSON preference when it is empty, and loads the guest list. bindPartyDetails copies the
 * detail into partyDetails and the views. partyDetails is the shared model and stays null until
 * the first detail arrives. Field edits go through dialogs, pickers or other screens, whose
 * results arrive in onActivityResult by request code. Each edit is then sent by a request class.
 * On success the handler writes the value back into partyDetails, refreshes the matching view and
 * usually shows the "修改成功" dialog. Some changes are also broadcast so list screens can update
 * their copy.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.UserIdRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.InfoOptionModifier;
import app.api.service.LocationModifier;
import app.api.service.ModifyInfoRequest;
import app.api.service.callback.JoinOptionListener;
import app.api.service.OrganizerInfoRequest;
import app.api.service.PartyGuestService;
import app.api.service.TicketQrcodeSnakeService;
import app.api.service.PartyShortUrlService;
import app.api.service.PartyInfoModifyRequest;
import app.api.service.SmsRecipientCheckRequest;
import app.api.service.ImageUploadRequest2;
import app.api.service.callback.ResultListener;
import app.api.service.callback.ReplyListener;
import app.api.service.callback.ExportCallback;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.callback.TextDeleteCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.PartyGuestListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyCateEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;
import app.api.service.result.entity.ShareEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.activity.publish.PartyContactLabelView;
import com.belnevex.hudongba.activity.publish.JoinOptionFormActivity;
import com.belnevex.hudongba.activity.publish.PartyAptitudeActivity;
import com.belnevex.hudongba.activity.publish.PartyFormActivity;
import com.belnevex.hudongba.activity.publish.PartyGuestsActivity;
import com.belnevex.hudongba.activity.publish.PartyLableActivity;
import com.belnevex.hudongba.activity.publish.PublishEditNewActivity;
import com.belnevex.hudongba.activity.publish.SetJoinFeeActivity;
import com.belnevex.hudongba.activity.publish.SetPartyPhoneActivity;
import com.belnevex.hudongba.utils.InsuranceDialog;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.GuideUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.TimeSelectPopupWindow;
import com.belnevex.hudongba.view.PosterSelectView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.LinearItem;
import com.belnevex.hudongba.view.uiview.ManagerEditItemView;
import com.belnevex.hudongba.view.uiview.SlideSwitch;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.activity.marketing.ChoseCodeActivity;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 管理--活动详情--编辑
 */
public class PartyEditFragment extends BaseTabManageFragment implements View.OnClickListener, SlideSwitch.SlideStateListener, SwitchButton.OnSwitchCheckedListener {
    /**
     * 活动结束时间键
     */
    private final String endTimeKey = "endTime";

    /**
     * Bottom sheet built by showPartyTypeDialog. It is kept so that a successful
     * savePartyTypeLocation and the close icon in onAddressCancelled can dismiss it. It stays null
     * until that dialog has been opened once.
     */
    private Dialog partyTypeDialog;
    /**
     * 更新开始、结束时间键
     */
    private final String dateLimitKey = "info_date_limit";
    /**
     * 密码
     */
    private final String verifyKey = "verify";
    /**
     * 报名数限制键
     */
    private final String joinLimitKey = "join_limit_pub";
    /**
     * 标题
     */
    private final String titleKey = "title";

    /**
     * Set to true after the flow-plan switch is turned off and its join_limit_pub update has been
     * sent, either directly or after the confirm dialog.
     */
    private boolean needRefresh = false;

    /**
     * 更多设置
     */
    private LinearLayout moreSetLayout;
    private ImageTextButton showMoreButton;//更多设置的收起与结束箭头

    /***********************************
     * 活动详情
     **********************************/
    private TextView titleView;
    /**
     * Shows the title length against the 50-character limit, for example "12/50". It is refreshed
     * in bindPartyDetails and again in onFieldUpdated after a title save.
     */
    private TextView titleNumView;
    /**
     * 开始时间
     */
    private TextView startDateView;

    /**
     * 结束时间
     */
    private TextView endDateView;
    /**
     * 报名截止
     */
    private ManagerEditItemView endTimeView;

    /**
     * 地址类型-线上·线下
     */
    private TextView partyTypeView;
    /**
     * 地址-详细地址
     */
    private TextView locationDetailView;
    /**
     * Row holding the detailed street address. refreshLocationViews shows it only for offline
     * parties and hides it for online or empty locations.
     */
    private RelativeLayout locationDetailLayout;
    /**
     * 地址-省市区
     */
    private LinearItem locationItem;

    //=====报名设置-开始
    /**
     * 是否隐藏报名列表
     */
    private RelativeLayout listLayout;
    /**
     * This switch and listLayout, like personSwitch and personLayout, are reassigned every time
     * showDisplaySetDialog inflates its dialog. The listeners built in onClick change their
     * enabled state afterwards, so they always act on the most recently opened dialog.
     */
    private SwitchButton listSwitch;
    /**
     * 是否隐藏报名人数
     */
    private RelativeLayout personLayout;
    /**
     * Counterpart of listSwitch for the "hide join count" setting. Checked means isHideJoin is
     * "0".
     */
    private SwitchButton personSwitch;
    /**
     * Text summary of the two display flags, written by refreshDisplaySetText.
     */
    private TextView displaySetLabel;
    //=====报名设置-结束

    /**
     * 报名选项
     */
    private TextView joinOptionView;
    /**
     * Shows the formatted fee summary written by refreshFeeView. It is made non-focusable in
     * initViews, so taps fall through to the fee row's click handler.
     */
    private TextView joinCountLimitView;

    /**
     * 活动分类
     */
    private TextView cateView;
    /**
     * 活动标签
     */
    private TextView labelView;
    /**
     * 活动征集
     */
    private RelativeLayout recommendLayout;
    /**
     * Checked when partyDetails.isLimited is anything other than "1", that is, when the party is
     * in the flow-growth plan. Its listener sends join_limit_pub through updatePartyField.
     */
    private SwitchButton recommendSwitch;
    /**
     * Hidden in initViews. recommendSwitch is the control the user sees for this setting.
     */
    private SlideSwitch recommendSlide;

    /**
     * Overlay on the recommend row, shown when the detail reports isHideInfo "1". Tapping it shows
     * a toast explaining that a hidden party cannot be exposed.
     */
    private TextView hideClickView;
    /**
     * 电子保单
     */
    private RelativeLayout insuranceLayout;
    /**
     * User-facing insurance switch. Its listener sends showWelfare "1" or "2" through
     * updateWelfareShow, which then moves insuranceSlide to match the server's answer.
     */
    private SwitchButton insuranceSwitch;
    /**
     * Slide mirror of the insurance state. It is set from isShowWelfare on bind and from the
     * outcome of updateWelfareShow.
     */
    private SlideSwitch insuranceSlide;
    /**
     * 图片2选1
     */
    private PosterSelectView posterHelper;
    /**
     * Shows "编辑" when partyDetails.contentRich is non-empty and blank otherwise. It is set only in
     * updateRichEditorState.
     */
    private TextView richEditorView;
    /**
     * 客服活码
     */
    private TextView activityCodeView;
    /**
     * Assigned in onActivityResult for request 10013 with result 1003, choosing one of two image
     * URLs by codeType. The save button in the QR dialog opened there reads it.
     */
    private String qrCodeUrl = "";//二维码连接、服务弹框链接
    /**
     * Handles the contact and service rows, including their own activity results. It reports
     * changes back through ContactChangeListener.
     */
    private PartyContactLabelView contactHelper;
    /**
     * 参与须知
     */
    private TextView remarkView;
    /**
     * Character counter for the participation notice, written as "n/限90字" from the trimmed text.
     */
    private TextView remarkCountView;
    /**
     * Block holding the participation notice. refreshLocationViews makes it visible only for
     * online parties.
     */
    private LinearLayout remarkLayout;
    /**
     * Arrow on the fee row. It is hidden for periodic parties, whose fee cannot be changed here.
     */
    private ImageView feeArrowView;


    /**
     * scrollView, loadingLayout and netErrorLayout are switched so that exactly one shows: loading
     * while the detail is requested, the form after updateRichEditorState, and the error panel on
     * failure.
     */
    private ScrollView scrollView;
    private RelativeLayout loadingLayout;
    private RelativeLayout netErrorLayout;
    private TextView netErrorText;
    /**
     * Model of the party being edited. It stays null until loadPartyDetails succeeds, and most
     * handlers dereference it without a check.
     */
    private ResultPartyDetailsEntity partyDetails;

    /**
     * Template of the party. The values "102" and "104" lock the fee: refreshFeeView leaves the
     * fee view alone, and the fee row shows a toast instead of opening the editor.
     */
    private String templateId;
    /**
     * Set in onPartyDetails from the entity after bindPartyDetails has already written the
     * fragment's id into that same object, so it ends up equal to id. The newer requests convert
     * it with toInfoId36.
     */
    private String infoId;

    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * Area plus detail of the current location, for example "A|B|C" plus "D" gives "A|B|CD", or
     * just the detail when the area is empty. It is filled only in bindPartyDetails.
     */
    private String locationText;

    /**
     * Organizer VIP type from loadOrganizer. "0" hides the code-capacity row and sets countState
     * to "0".
     */
    private String vipType="0";
    private LinearLayout countLayout;
    private TextView countView;
    private String maxCount = "";
    /**
     * The tv_activity_code click reads this value. "0" opens the VIP dialog, and any other value
     * opens ChoseCodeActivity with the state passed as an extra.
     */
    private String countState = "0";//0 未开通；1 开通按钮；2 充值按钮; 3 活码达到最大值； 4不限活码
    /**
     * Subscription registered in observeContentRich under this class's name. onDestroy unregisters
     * it with the same key.
     */
    private Observable<String> contentRichSubject;
    //活动分类
    private List<ResultPartyCateEntity> categories = new ArrayList<>();
    /**
     * Counts how many times updatePartyField has received data error 4862 during this fragment's
     * life. It decides whether such an error is shown.
     */
    private int errorCount = 0;
    private TextView aptitudeView;
    /**
     * Set to false just before ChoseCodeActivity is opened, so the next onResume skips
     * loadOrganizer once and sets it back to true.
     */
    private boolean needRefreshOnResume = true;
    /**
     * Welfare flag from the detail. "0" hides the insurance row, "1" shows it switched on and "2"
     * shows it switched off.
     */
    private String isShowWelfare ;
    /**
     * Sent with the ticket QR request in fetchShortUrlSave. It is "1" when the chosen code name is
     * empty and "0" otherwise.
     */
    private String isWelfare = "";
    /**
     * True only while onPartyDetails sets the insurance controls. It makes onCheckedChanged ignore
     * those programmatic changes instead of sending a welfare update.
     */
    private boolean bindingWelfare = false;
    /**
     * Province taken from the detail. The location row's click handler compares it with "线上活动" to
     * decide whether to open the map.
     */
    private String province;
    private TextView guestSetView;
    /**
     * Scene chosen in the party-type dialog: "0" is offline and "2" is online. After a save it is
     * compared with the scene already stored in partyDetails to decide whether to suggest an SMS
     * to people who have signed up.
     */
    private String scene = "";
    /**
     * Address button inside the party-type dialog. It is null until that dialog is built, which is
     * why onActivityResult checks it before use.
     */
    private ImageTextButton addressButton;
    /**
     * addressProvince through addressLon hold the pending offline location of the party-type
     * dialog. They are preset from the saved location, replaced by a map pick (request 20201), and
     * sent only when the dialog is confirmed.
     */
    private String addressProvince = "";//省
    private String addressCity = "";//市
    private String addressDistrict = "";//区县
    private String addressName = "";//详细地址
    private String locationCode = "";//市县区code
    private double addressLat = 0;
    private double addressLon = 0;
    private EditText addressDetailEdit;
    /**
     * stateFilter, itemId and searchWord are the sign-up filters copied into the mass-SMS entity.
     * Their defaults, "-1", "-1" and an empty word, are never changed in this class.
     */
    private String stateFilter = "-1";
    private String itemId = "-1";
    private String searchWord = "";
    /**
     * Guests returned by loadGuestList. New results are appended to it and it is never cleared.
     */
    private List<PartyGuestListEntity.GuestListBean> guestList = new ArrayList<>();
    /**
     * Text shown in the guest intro dialog. It becomes "已设置" once guests exist and goes back to
     * "去设置" when an empty guest id list is saved.
     */
    private String guestLabel = "去设置";


    /**
     * Starts the mass-SMS flow offered after a party-type change. It builds an entity with
     * sourceType "4", no selected mobiles and the current filters, then calls sendMassSms, which
     * checks recipients, fetches the short link and opens the message screen.
     */
    private void sendSmsNotice() {
        MassSendSmsEntity data = new MassSendSmsEntity();
        data.infoIdStr = id;
        data.sourceType = "4";
        //拼接全部需要提交的手机号 ","隔开
        data.mobiles = "";
        data.searchWord = searchWord;
        data.state = stateFilter;
        data.itemId = itemId;
        data.isChisCheckAll = "";
        sendMassSms(data);
    }
    //修改正文内容
    private void observeContentRich() {
        // The key is this class's name, and ll_modify_content passes the same name to the editor
        // as "clazz", so the editor's posts reach applyContentRich. Errors only print a stack
        // trace.
        contentRichSubject = RxBus.getInstance().observe(getClass().getName(), String.class);
        contentRichSubject.subscribe(s -> applyContentRich(s), Throwable::printStackTrace);
    }

    /**
     * Ignores posts that arrive before the detail has loaded. Otherwise it stores the new rich
     * XML, then lets closeActivity refresh the "编辑" label and the visible panels.
     */
    private void applyContentRich(String richXml) {
        if (partyDetails == null) return;
        partyDetails.contentRich = richXml;
        closeActivity();
        showModifySuccess();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消响应键盘后弹框变暗
        getActivity().getWindow().setDimAmount(0f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party_update_new;
    }

    @Override
    public void onSkipAction() {
        if (partyDetails == null) return;
        if (StringUtils.isEmpty(partyDetails.webUrl)) return;
        CommonUtils.openWebUrl(context, partyDetails.webUrl, "manage");
        StatisticsUtils.onEvent("sponsor_party_modify_see");
    }

    @Override
    protected void initViews(View contentView) {
        //标题栏
        if (fromWhere.equals("publishSuccess")) {
            setTitleBar("全部活动", "编辑活动", "查看详情");
        } else {
            setTitleBar("", "编辑活动", "查看详情");
        }
        scrollView = contentView.findViewById(R.id.sv_details_publish);
        loadingLayout = contentView.findViewById(R.id.layout_details_loading);
        netErrorLayout = contentView.findViewById(R.id.layout_init_net_error);
        netErrorText = contentView.findViewById(R.id.tv_init_net_text);
        netErrorLayout.setOnClickListener(this);
        ImageView loadingImageView = contentView.findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable for this cast. It is started
        // here and keeps running while loadingLayout is visible.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        animationDrawable.start();

        contentView.findViewById(R.id.iv_withdraw_explain).setVisibility(View.GONE);
        titleView = contentView.findViewById(R.id.layout_destails_party_title);
        titleNumView = contentView.findViewById(R.id.title_num);
        titleView.setOnClickListener(this);
        startDateView = contentView.findViewById(R.id.tv_party_set_start_date);
        endDateView = contentView.findViewById(R.id.tv_party_set_end_date);
        contentView.findViewById(R.id.layout_party_set_start_date).setOnClickListener(this);
        contentView.findViewById(R.id.layout_party_set_end_date).setOnClickListener(this);
        contentView.findViewById(R.id.layout_include_template_set_fee).setOnClickListener(this);
        joinCountLimitView = contentView.findViewById(R.id.et_public_set_join_count_limit);
        // Keeps the fee summary from taking focus so the fee row, layout_include_template_set_fee,
        // handles the tap.
        joinCountLimitView.setFocusable(false);
        endTimeView = contentView.findViewById(R.id.layout_destails_party_endtime);
        endTimeView.setOnClickListener(this);
        //报名选项
        contentView.findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        joinOptionView = contentView.findViewById(R.id.tv_publish_more_potions_setting);
        cateView = contentView.findViewById(R.id.tv_party_set_cate);
        contentView.findViewById(R.id.layout_include_template_set_cate).setOnClickListener(this);
        //标签
        labelView = contentView.findViewById(R.id.tv_party_set_lable);
        contentView.findViewById(R.id.layout_include_template_set_lable).setOnClickListener(this);
        locationItem = contentView.findViewById(R.id.layout_destails_party_location);
        locationItem.setup();
        locationItem.setOnClickListener(this);
        contentView.findViewById(R.id.iv_party_type).setOnClickListener(this);
        partyTypeView = contentView.findViewById(R.id.tv_party_type);
        partyTypeView.setOnClickListener(this);
        locationDetailLayout = contentView.findViewById(R.id.layout_destails_party_location_details);
        locationDetailView = contentView.findViewById(R.id.tv_destails_party_location_details);
        locationDetailView.setOnClickListener(this);
        insuranceLayout = contentView.findViewById(R.id.insurance_relayout);
        ImageView trafficInsuranceView = contentView.findViewById(R.id.iv_traffic_growth_insurance);
        trafficInsuranceView.setOnClickListener(this);
        insuranceSlide = contentView.findViewById(R.id.switch_publish_allow_insurance);
        recommendSlide = contentView.findViewById(R.id.switch_publish_allow_recommend);
        // The slide variant of the recommend control is hidden. recommendSwitch is the control the
        // user sees.
        recommendSlide.setVisibility(View.GONE);
        insuranceSlide.setSlideListener(this);
        recommendSwitch = contentView.findViewById(R.id.switch_allow_recommend);
        insuranceSwitch = contentView.findViewById(R.id.switch_allow_insurance);
        recommendSwitch.setVisibility(View.VISIBLE);
        // Set before the listener is attached, so this default reaches no listener.
        // bindPartyDetails sets the real state from isLimited later.
        recommendSwitch.setChecked(false);
        recommendSwitch.setOnSwitchCheckedListener(this);
        insuranceSwitch.setOnSwitchCheckedListener(this);
        insuranceSwitch.setVisibility(View.VISIBLE);
        showSignupDeadlineHint();
        recommendLayout = contentView.findViewById(R.id.layout_publish_allow_recommend);
        hideClickView = contentView.findViewById(R.id.tv_hide_click);
        hideClickView.setOnClickListener(this);
        //图片2选一
        posterHelper = new PosterSelectView(getActivity(), contentView, true);
        contactHelper = new PartyContactLabelView(getActivity(), contentView, true);

        posterHelper.setCallback(new PosterSelectView.PosterCallback() {
            @Override
            public void onPosterSelected(String s, String s1, String s2, String s3) {
                // Only non-empty values overwrite the model, so a callback carrying just an image
                // keeps the previous poster id, and the reverse.
                if (partyDetails != null && !CommonUtils.isNullOrEmpty(s3)) {
                    partyDetails.poster_id = s3;
                }
                if (partyDetails != null && !CommonUtils.isNullOrEmpty(s)) {
                    partyDetails.posterImage = s;
                }
                //上传图片
                if (!StringUtils.isEmpty(s)) {
                    // A value with "|" that is not a URL is taken as two local paths, for example
                    // "a.jpg|b.jpg". Only the second one, b.jpg, is uploaded, because uploadPoster
                    // sends newPath. The empty third value becomes the save's `from`.
                    if (s.contains("|") && (!s.startsWith("http") && !s.startsWith("https"))) {
                        String[] split = s.split("\\|");
                        String image1 = split[0];
                        String image2 = split[1];
                        String image3 = "";
                        uploadPosterImage(image1, image2, image3);
                    } else if (s.startsWith("http") || s.startsWith("https")) {
                        // A remote URL is saved at once, with s3 (the poster id) as `from`.
                        savePartyField("poster_image", s, s3);
                    }
                }
            }

            @Override
            public void delete() {
                // Deleting saves an empty poster_image with an empty `from`.
                savePartyField("poster_image", "", "");
            }
        });

        contactHelper.setPartyInfo(id, infoType, "party");
        contactHelper.setListener(new PartyContactLabelView.ContactChangeListener() {
            @Override
            public void onContactChanged(String contactMobile, String serviceMobile) {
                // Both contact callbacks write straight into partyDetails, so they rely on the
                // detail having loaded before the contact rows are edited.
                partyDetails.supplierMobile = serviceMobile;
                partyDetails.contactMobile = contactMobile;
                showModifySuccess();
            }

            @Override
            public void onServiceChanged(String supplierCode, String demandRemark, String uintPrice, String contactMobile) {
                partyDetails.supplierCode = supplierCode;
                partyDetails.demandRemark = demandRemark;
                partyDetails.budget = uintPrice;
                partyDetails.contactMobile = contactMobile;
                showModifySuccess();
            }
        });

        moreSetLayout = contentView.findViewById(R.id.layout_more_set);
        showMoreButton = contentView.findViewById(R.id.itb_show_more);
        contentView.findViewById(R.id.layout_show_more).setOnClickListener(this);
        LinearLayout itb_modify_content = contentView.findViewById(R.id.ll_modify_content);
        itb_modify_content.setOnClickListener(this);
        richEditorView = contentView.findViewById(R.id.rich_editor_tv);
        TextView tv_msg_statement = contentView.findViewById(R.id.tv_msg_statement);
        tv_msg_statement.setOnClickListener(this);
        feeArrowView = contentView.findViewById(R.id.fee_option_arrow);
        remarkLayout = contentView.findViewById(R.id.layout_remark);
        remarkView = contentView.findViewById(R.id.et_remark);
        // The hint comes from remote config. showRemarkDialog uses the same hint.
        remarkView.setHint(ConfigUtils.getConfig(ConfigUtils.KEY_REMARK_HINT));
        remarkCountView = contentView.findViewById(R.id.tv_remark);

        remarkView.setOnClickListener(this);
        remarkView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // The counter counts trimmed text, so "  abc " shows "3/限90字".
                remarkCountView.setText(content.length() + "/" + "限90字");
            }
        });

        contentView.findViewById(R.id.iv_qr_help).setOnClickListener(this);
        activityCodeView = contentView.findViewById(R.id.tv_activity_code);
        activityCodeView.setOnClickListener(this);

        //活码容量
        countLayout = contentView.findViewById(R.id.ll_count);
        countView = contentView.findViewById(R.id.tv_count);
        contentView.findViewById(R.id.iv_count_what).setOnClickListener(this);
        contentView.findViewById(R.id.iv_tag_what).setOnClickListener(this);
        contentView.findViewById(R.id.rl_display_set).setOnClickListener(this);
        displaySetLabel = contentView.findViewById(R.id.tv_display_set_lable);
        //嘉宾设置
        contentView.findViewById(R.id.iv_guest_explain).setOnClickListener(this);
        guestSetView = contentView.findViewById(R.id.tv_set_guest);
        guestSetView.setOnClickListener(this);

        //政企活动资质
        contentView.findViewById(R.id.ll_party_aptitude).setOnClickListener(this);
        aptitudeView = contentView.findViewById(R.id.tv_party_aptitude);
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // Handles both SwitchButton listeners attached in initViews.
        switch (switchButton.getId()) {

            case R.id.switch_allow_insurance:
                // Skips welfare updates caused by onPartyDetails setting the switch.
                if (bindingWelfare) break;
                if (isChecked) {
                    // On sends "1" with ifSwitchFalse false: success opens the slide and failure
                    // closes it. Off sends "2" with ifSwitchFalse true, which does the reverse.
                    insuranceSwitch.setChecked(true);
                    updateWelfareShow(infoId, "1", false);
                } else {
                    insuranceSwitch.setChecked(false);
                    updateWelfareShow(infoId, "2", true);
                }
                break;
            case R.id.switch_allow_recommend:
                if (isChecked) {
                    StatisticsUtils.onEvent("release_party_recommend_on");
                    // isLimited "0" puts the party in the plan. The key is neither endTime nor
                    // poster_image, so updatePartyField sends it through modifyInfoOption with an
                    // empty `from`.
                    partyDetails.isLimited = "0";
                    updatePartyField(joinLimitKey, partyDetails.isLimited, "");
                } else {
                    StatisticsUtils.onEvent("release_party_recommend_off");
                    partyDetails.isLimited = "1";
                    // The confirm dialog appears only when the server flag
                    // updatePartyCenterRateOffOn is "1" and the local preference marks a VIP
                    // member. Otherwise the switch-off is sent immediately.
                    boolean isVipMember = PrefUtils.getBoolean(context, "acache.centerrateoffon", false);
                    if ("1".equals(partyDetails.updatePartyCenterRateOffOn) && isVipMember) {//退出前确认弹窗
                        // A server-supplied flowPlanHints replaces the built-in warning. "确定" runs
                        // onRecommendConfirmed and "取消" runs onBackClick.
                        DialogUtils.showNoTitleTwoButtonDialog(context,
                                CommonUtils.isNullOrEmpty(partyDetails.flowPlanHints) ? "你的活动正在每天千万级自有流量的乐聚坊平台内曝光中，如果退出流量增长计划，用户将在乐聚坊平台内无法找到该活动，确定退出吗？" : partyDetails.flowPlanHints,
                                "确定", "取消", this::onRecommendConfirmed, this::onBackClick);
                    } else {
                        updatePartyField(joinLimitKey, partyDetails.isLimited, "");
                        needRefresh = true;
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 确认退出流量增长计划
     *
     * @param view 确定按钮
     */
    private void onRecommendConfirmed(View view) {
        // Sends isLimited, already set to "1" by the switch listener, and marks needRefresh.
        StatisticsUtils.onEvent("release_party_recommend_off_suc");
        updatePartyField(joinLimitKey, partyDetails.isLimited, "");
        needRefresh = true;
    }

    private void onBackClick(View view) {
        // Turns the switch back on when the user cancels leaving the plan.
        recommendSwitch.setChecked(true);
    }


    /**
     * Shows an upload progress dialog that uploadPoster's callbacks dismiss. The only caller
     * passes an empty `from`, so an uploaded poster is saved without a poster id.
     */
    private void uploadPosterImage(String image1, String image2, String from) {
        showUploadLoading(false, "正在上传图片");
        uploadPoster(image1, image2, from);
    }

    private void uploadPoster(String imgPath, String newPath, String from) {
        ImageUploadRequest2 uploadPosterApi = new ImageUploadRequest2();
        // The request reports a net error through onTextChanged, the uploaded path through
        // onNetError and the start through onComplete.
        uploadPosterApi.uploadImage(newPath, new TextDeleteCallback() {
            @Override
            public void onTextChanged(String message) {
                dismissUploadLoading();
                showToast(R.string.send_error_later, 0);
            }

            @Override
            public void onDataError(ResultErrorEntity errorMsg) {
                dismissUploadLoading();
                showErrorDialog(errorMsg);
            }

            @Override
            public void onNetError(String posterPath) {
                dismissUploadLoading();

                // An empty uploaded path ends the flow after the progress dialog has been
                // dismissed, so nothing is saved.
                if (StringUtils.isEmpty(posterPath)) return;

                savePartyField("poster_image", posterPath, from);
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 改了后提示
     */
    private void showModifySuccess() {
        // Shows the shared success dialog with the success icon. Nearly every successful edit in
        // this class ends here.
        DialogUtils.showInvoiceSubmitFailed(context, "修改成功", R.drawable.icon_submit_success);
    }

    private void showSignupDeadlineHint() {
        // Uses the same label for the deadline row on every bind. The trailing spaces pad the
        // title.
        endTimeView.setTitle("报名截止    ");
    }

    @Override
    protected void loadData() {
        // The subscription is made before the detail request, so content posted while the detail
        // is still loading is not missed. applyContentRich ignores it until partyDetails exists.
        observeContentRich();
        loadPartyDetails();
        //活动分类
        if (UserUtils.partyCategories.size() == 0) {
            String cacheCate = PrefUtils.getString(context, "sp_type_party_list", "");
            if (!cacheCate.trim().equals("")) {
                cacheCategories(cacheCate);
            }
        }
        // Takes a copy of the shared list. Later changes to UserUtils.partyCategories do not reach
        // this copy.
        categories.clear();
        categories.addAll(UserUtils.partyCategories);
        loadGuestList();
    }

    /**
     * 从缓存的 json 解析活动分类
     *
     * @param cacheCate 缓存的活动分类 json
     */
    public void cacheCategories(String cacheCate) {
        // Parses the whole cache into a local list first and replaces the shared list only at the
        // end. Any JSON error, such as a missing child_list, aborts the parse and leaves the
        // shared list as it was. An empty array returns early with no change.
        try {
            List<ResultPartyCateEntity> cache = new ArrayList<>();

            JSONArray jsonArr = new JSONArray(cacheCate);
            if (jsonArr.length() == 0) return;
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                ResultPartyCateEntity cateEntity = new ResultPartyCateEntity();
                cateEntity.category_id = jsonObj.getString("category_id");
                cateEntity.name = jsonObj.getString("name");
                JSONArray cateArr = jsonObj.getJSONArray("child_list");
                // For example, {"category_id":"1","name":"A","child_list":[]} becomes one entity
                // with an empty child list.
                if (cateArr != null && cateArr.length() >= 0) {
                    ArrayList<ResultPartyCateEntity> childList = new ArrayList<>();
                    for (int j = 0; j < cateArr.length(); j++) {
                        JSONObject chlidObj = cateArr.getJSONObject(j);
                        ResultPartyCateEntity chlidCateEntity = new ResultPartyCateEntity();
                        chlidCateEntity.category_id = chlidObj.getString("category_id");
                        chlidCateEntity.name = chlidObj.getString("name");
                        childList.add(chlidCateEntity);
                    }
                    cateEntity.child_list = childList;
                }
                cache.add(cateEntity);
            }
            UserUtils.partyCategories.clear();
            UserUtils.partyCategories.addAll(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载活动详情基本信息
     */
    private void loadPartyDetails() {
        // Requests the detail for the current user and id with the flag "1". Only onPartyDetails
        // binds data. The other callbacks switch between the loading and error panels.
        PartyDetailRequest invitationRequest = new PartyDetailRequest();
        invitationRequest.loadPartyDetail(UserUtils.getUserId(), id, "1", new PartyDetailsCallback() {
            @Override
            public void onNetError(String message) {
                //显示网络错误界面，并显示错误信息
                scrollView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                netErrorText.setText("网络不给力哦!!");
            }

            @Override
            public void onDataError(ResultErrorEntity errorMsg) {
                // The error text from the server replaces the generic network message on the error
                // panel.
                showErrorDialog(errorMsg);
                scrollView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                netErrorText.setText(errorMsg.errorContext);
            }

            @Override
            public void onPartyDetails(ResultPartyDetailsEntity detailsEntity) {
                bindPartyDetails(detailsEntity);

                // Parties with in_dustbin "1" lose the recommend row entirely. Otherwise the
                // hidden-party overlay follows isHideInfo.
                if (detailsEntity.in_dustbin.equals("1")) {
                    recommendLayout.setVisibility(View.GONE);
                } else {
                    recommendLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(detailsEntity.isHideInfo)) {
                        hideClickView.setVisibility(View.VISIBLE);
                    } else {
                        hideClickView.setVisibility(View.GONE);
                    }
                }

                isShowWelfare = detailsEntity.isShowWelfare;
                // bindPartyDetails has already written the fragment's id into this same object, so
                // infoId here equals id.
                infoId = detailsEntity.infoId;
                province = detailsEntity.province;
                if (!CommonUtils.isNullOrEmpty(isShowWelfare)) {
                    if (isShowWelfare.equals("0")) {
                        insuranceLayout.setVisibility(View.GONE);
                    } else {
                        insuranceLayout.setVisibility(View.VISIBLE);
                        // Guards the switch changes below so onCheckedChanged does not echo them
                        // back to the server. Any other non-"0" value shows the row without
                        // changing either control.
                        bindingWelfare = true;
                        if (isShowWelfare.equals("1")) {
                            insuranceSlide.setOpen(true);
                            insuranceSwitch.setChecked(true);
                        } else if (isShowWelfare.equals("2")) {
                            insuranceSwitch.setChecked(false);
                            insuranceSlide.setOpen(false);
                        }
                        bindingWelfare = false;
                    }
                }
            }

            @Override
            public void onComplete() {
                // Shows the loading panel. The form appears again through the update that
                // closeActivity posts, because the posted update runs as a later main-thread
                // message.
                scrollView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
            }
        });
    }

    protected void bindPartyDetails(ResultPartyDetailsEntity detailsEntity) {
        activityCodeView.setText(detailsEntity.activityCodeName);
        // Stores the entity itself, so the changes below also change detailsEntity, which the
        // caller keeps reading. The fragment's own id and infoType overwrite the entity's values.
        partyDetails = detailsEntity;
        partyDetails.infoId = id;
        partyDetails.infoType = infoType;
        templateId = detailsEntity.template_id;
        titleView.setText(partyDetails.title);
        titleNumView.setText(partyDetails.title.length() + "/50");
        //开始时间
        if (!StringUtils.isEmpty(detailsEntity.start_date)) {
            // Dates are normalised to "yyyy-MM-dd HH:mm" in the model itself, the format that
            // showTimePicker compares and sends.
            partyDetails.start_date = CommonUtils.reformatFromMinute(detailsEntity.start_date, "yyyy-MM-dd HH:mm");
            startDateView.setText(partyDetails.start_date);
        }

        //结束时间
        if (!StringUtils.isEmpty(detailsEntity.over_date)) {
            partyDetails.over_date = CommonUtils.reformatFromMinute(detailsEntity.over_date, "yyyy-MM-dd HH:mm");
            endDateView.setText(partyDetails.over_date);
        }

        //报名截止
        if (!StringUtils.isEmpty(detailsEntity.endTime)) {
            // The deadline is formatted from its stored millisecond value only for display.
            // partyDetails.endTime keeps the raw value.
            String endTime = CommonUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm");
            endTimeView.setContent(endTime, false);
        }

        if (!StringUtils.isEmpty(detailsEntity.location_area)) {
            locationText = detailsEntity.location_area + detailsEntity.location;
        } else {
            locationText = detailsEntity.location;
        }

        try {
            // Coordinates that cannot be parsed as numbers fall back to 0, 0, which the map screen
            // then receives as its starting point.
            latitude = Double.valueOf(detailsEntity.locationLat);
            longitude = Double.valueOf(detailsEntity.locationLon);
        } catch (NumberFormatException e) {
            latitude = 0;
            longitude = 0;
        }

        refreshLocationViews(detailsEntity.location_area, detailsEntity.location, detailsEntity.remark);
        contactHelper.setContactInfo(detailsEntity.contactMobile, detailsEntity.supplierMobile);
        contactHelper.setServiceInfo(detailsEntity.supplierCode, detailsEntity.demandRemark, detailsEntity.budget, detailsEntity.supplierMobile);
        refreshJoinOptions();

        // isLimited "1" means the party is out of the flow plan, so the switch shows off.
        if ("1".equals(partyDetails.isLimited)) {
            recommendSwitch.setChecked(false);
        } else {
            recommendSwitch.setChecked(true);
        }
        refreshFeeView(partyDetails.entity.pay_item, partyDetails.entity.refund_state);

        partyDetails.webUrl = detailsEntity.webUrl;

        // Passes the join, praise and comment badge counts to the detail page's secondary menu by
        // broadcast.
        sendRedCountBroadcast(partyDetails.joinRed, partyDetails.priseRed, partyDetails.commentRed);



        //活动分类显示
        if (!StringUtils.isEmpty(detailsEntity.infoFormsId) && !StringUtils.isEmpty(detailsEntity.infoFormsName)) {
            cateView.setText(detailsEntity.infoFormsName);
        }

        //活动标签显示
        if (!StringUtils.isEmpty(detailsEntity.tagId) && !StringUtils.isEmpty(detailsEntity.tagName)) {
            // Comma lists become "、" lists, for example "a,b,c" becomes "a b c" and then "a、b、c".
            // Space-separated names such as "a b" become "a、b" in the next check.
            if (detailsEntity.tagName.contains(",")){
                detailsEntity.tagName = detailsEntity.tagName.replace(",", " ");
                detailsEntity.tagName = detailsEntity.tagName.trim().replace(" ", "、");
            }
            if (detailsEntity.tagName.contains(" ")){
                detailsEntity.tagName = detailsEntity.tagName.trim().replace(" ", "、");
            }
            labelView.setText(detailsEntity.tagName);
        }
        posterHelper.setPoster(detailsEntity.posterImage);
        // Posts the rich-text label update, which also switches from the loading panel to the
        // form.
        closeActivity();
        //创建流量增长计划是否被关闭
        DialogUtils.bindRecommendView(context, contentView.findViewById(R.id.layout_publish_allow_recommend), detailsEntity.updatePartyCenterRateOffOn);
        // Periodic parties show periodDate in place of the start date and hide the end-date row
        // and its divider. The start-date and fee rows then show a hint dialog instead of an
        // editor.
        if (TextUtils.equals("1", detailsEntity.isPeriodicParty)) {
            feeArrowView.setVisibility(View.INVISIBLE);
            startDateView.setText(detailsEntity.periodDate);
            contentView.findViewById(R.id.time_divider).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_party_set_end_date).setVisibility(View.GONE);
        }
        refreshDisplaySetText(detailsEntity.isHideJoinList, detailsEntity.isHideJoin);
    }

    private void showRemarkDialog() {
        // Opens the editor prefilled with the current notice and capped at 90 characters, matching
        // the counter's limit.
        EditText2BtnDialog dialog = new EditText2BtnDialog(context, ConfigUtils.getConfig(ConfigUtils.KEY_REMARK_HINT), "修改参与须知", partyDetails.remark, "确定", "取消");
        dialog.setInputMaxLength(90);
        dialog.setConfirmListener(text -> onRemarkConfirmed(dialog, text));
        dialog.show();
    }

    private void onRemarkConfirmed(EditText2BtnDialog dialog, EditText text) {
        String content = text.getText().toString().trim();
        // An empty notice shows a toast and keeps the dialog open.
        if (CommonUtils.isNullOrEmpty(content)) {
            showToast("参与须知不能为空", 1);
            return;
        }
        dialog.dismiss();
        // The notice is saved through the location request with the online area triple and empty
        // coordinates. On success refreshLocationViews therefore shows the party as online with
        // the new notice.
        savePartyLocation("线上活动|线上活动|线上活动", "", "", 0, 0, content);
    }


    //====================================更新===================================
    protected void closeActivity() {
        //收到编辑富文本的值
        new Handler().post(this::updateRichEditorState);
    }
    /**
     * Must run after bindPartyDetails, because it dereferences partyDetails. Both callers of
     * closeActivity run only once the model exists.
     */
    private void updateRichEditorState() {
        if (CommonUtils.isNullOrEmpty(partyDetails.contentRich)) {
            richEditorView.setText("");
        } else {
            richEditorView.setText("编辑");
        }

        scrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);

    }

    /**
     * 详情页二次菜单
     */
    private void sendRedCountBroadcast(String joinCount, String priseRed, String commentRed) {
        // The action string must match the receiver on the detail page. The three badge counts are
        // sent as string extras.
        Intent intent = new Intent("com.belnevex.hudongba.receive_details_count");
        intent.putExtra("joinRed", joinCount);
        intent.putExtra("priseRed", priseRed);
        intent.putExtra("commentRed", commentRed);
        context.sendBroadcast(intent);
    }

    /**
     * 更新主标题
     *
     * @param dialog 谁传进来谁消失
     * @param text   输入框
     */
    private void onTitleConfirmed(EditText2BtnDialog dialog, EditText text) {

        String others = text.getText().toString().trim();

        // An empty title shows a toast and keeps the dialog open.
        if ("".equals(others)) {
            showToast(R.string.no_party_title, 0);
            return;
        }

        // Titles longer than 50 characters are rejected, matching the "/50" counter.
        if (others.length() > 50) {
            ToastUtils.showToast(context, "主题请在50个字以内");
            return;
        }
        // An unchanged title closes the dialog without sending a request.
        if (!others.equals(partyDetails.title)){
            saveTitleField(dialog, others, titleKey);
        }else {
            dialog.dismiss();
        }
    }

    /**
     * Saves the title through modifyInfo.
     */
    private void saveTitleField(EditText2BtnDialog dialog, String value, String key) {
        // Uses modifyInfo with the value before the key, passing infoType twice, like
        // updatePartyField's endTime branch. The edit dialog closes as soon as the connection
        // starts, and success goes to onFieldUpdated, which updates the title view.
        ModifyInfoRequest api = new ModifyInfoRequest();
        api.modifyInfo(UserUtils.getUserId(), id, infoType, infoType, value, key, new JoinOptionListener() {
            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                showToast(R.string.send_error_later, 0);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onJoinOptionsLoaded(String responseBean, ShareEntity joinEntity, List<JoinOptionEntity> joinOptionEntities) {
                dismissLoadingDialog();
                onFieldUpdated(responseBean, key, value);
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
                dialog.dismiss();
            }
        });
    }

    public void refreshLocationViews(String location_area, String detailText, String remak) {
        // This local province shadows the field and holds the text shown on the location row.
        String province = "";
        if (!StringUtils.isEmpty(location_area)) {
            // The area is read back from partyDetails with "|" replaced by spaces, and the model
            // is updated too. The parameter only decides whether this branch runs.
            partyDetails.location_area = partyDetails.location_area.replaceAll("\\|", " ");
            location_area = partyDetails.location_area;

            if (!location_area.contains("线上活动")) {
                String[] cityInfo = location_area.split(" ");

                // Three parts collapse duplicates. For example "北京 北京 朝阳" gives "北京 朝阳", and three
                // distinct parts keep the whole string.
                if (cityInfo.length == 3) {
                    String share = cityInfo[0];
                    String city = cityInfo[1];
                    String country = cityInfo[2];

                    province = share;
                    if (!share.equals(city) || !"".equals(country)) {
                        if (share.equals(city)) {
                            province = city + " " + country;
                        } else if ("".equals(country)) {
                            province = share + " " + city;
                        } else {
                            province = location_area;
                        }
                    }

                } else if (cityInfo.length == 2) {
                    province = cityInfo[0];

                    if (!province.equals(cityInfo[1])) {
                        province = location_area;
                    }
                } else {
                    province = location_area;
                }

            } else {
                // The online triple "线上活动|线上活动|线上活动" collapses to "线上活动".
                province = "线上活动";
            }

        }

        // An empty detail leaves the stored street address unchanged.
        if (!StringUtils.isEmpty(detailText)) {
            partyDetails.location = detailText;
        }

        // When there is neither an area nor a detail, the type label and location texts are
        // cleared and only the empty location row is shown.
        if (StringUtils.isEmpty(detailText) && StringUtils.isEmpty(province)) {
            partyTypeView.setText("");
            locationItem.setVisibility(View.VISIBLE);
            locationDetailLayout.setVisibility(View.GONE);
            locationDetailView.setText("");
            locationItem.setRightText("");
        } else if (!province.equals("线上活动")){
            partyTypeView.setText("线下活动");
            locationItem.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.GONE);
            locationDetailLayout.setVisibility(View.VISIBLE);
            locationItem.setRightText(province);
            locationDetailView.setText(detailText);
        }else{
            partyTypeView.setText("线上活动");
            locationItem.setVisibility(View.GONE);
            locationItem.setArrowIcon((Drawable) null);
            locationItem.setRightMargin(CommonUtils.dipToPx(context, 15.0F));
            remarkLayout.setVisibility(View.VISIBLE);
            remarkView.setText(remak);
            locationDetailLayout.setVisibility(View.GONE);
            locationItem.setRightText(province);
        }
        // Sends type "3" with the area, space-separated when it was non-empty, and the detail, so
        // list screens update the place.
        sendUpdateBroadcast("3", new String[]{location_area, detailText});
    }


    /**
     * 广播通知list更新数据
     *
     * @param type     0图片 1主题 2时间 3地址
     * @param newValue 新值
     */
    public void sendUpdateBroadcast(String type, String... newValue) {
        // The values travel as a String array extra. Callers pass a String array directly into the
        // varargs parameter.
        Intent intent = new Intent("com.belnevex.hudongba.UPDATE_PARTY");
        intent.putExtra("type", type);
        intent.putExtra("values", newValue);
        getActivity().sendBroadcast(intent);
    }


    // slide change
    @Override
    public void slideState(View v, final boolean isCheck) {
        // Slide callbacks send no request. The welfare flag is sent from the SwitchButton listener
        // in onCheckedChanged instead.
        switch (v.getId()) {
            case R.id.switch_publish_allow_insurance:
                break;

            default:
                break;
        }
    }

    /**
     * Sends a single-field update. Connection start is ignored, so callers get no loading dialog.
     * Network errors show a failure toast.
     */
    private void updatePartyField(final String key, final String value, String from) {
        ModifyInfoRequest api = new ModifyInfoRequest();

        JoinOptionListener callback = new JoinOptionListener() {
            @Override
            public void onDataError(ResultErrorEntity bean) {
                // These four codes go to the inherited passwordError and end the handling there.
                if ("10006".equals(bean.errorCode) || "10007".equals(bean.errorCode) || "10008".equals(bean.errorCode) || "10010".equals(bean.errorCode)) {
                    passwordError();
                    return;
                }
                // Only code 4862 advances errorCount, and nothing in this class resets it. The
                // first 4862 is dropped silently. Every other data error shows a dialog.
                if ("4862".equals(bean.errorCode)) {
                    // For example, the first 4862 raises errorCount to 1 and shows nothing. The
                    // second raises it to 2 and shows the dialog, as does every later one.
                    errorCount++;
                }
                if (errorCount > 1 || !"4862".equals(bean.errorCode)) {
                    showErrorDialog(bean);
                }
            }

            @Override
            public void onJoinOptionsLoaded(String responseBean, ShareEntity joinEntity, List<JoinOptionEntity> joinOptionEntities) {
                // The success path hands the server response, key and sent value to
                // onFieldUpdated. Connection start shows no dialog here.
                onFieldUpdated(responseBean, key, value);
            }

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onNetError(String s) {
                showToast(R.string.send_error_later, 0);
            }
        };

        // The argument order differs between the two calls. modifyInfo takes (value, key), while
        // modifyInfoOption takes (key, value, from). Only endTime and poster_image use the
        // former.
        if (endTimeKey.equals(key) || "poster_image".equals(key)) {
            api.modifyInfo(UserUtils.getUserId(), id, infoType, infoType, value, key, callback);
        } else {
            api.modifyInfoOption(UserUtils.getUserId(), id, infoType, infoType, key, value, from, callback);
        }
    }

    /**
     * Applies a confirmed single-field save to the model and views, branching on the key.
     * joinLimitKey needs no view change because the switch already shows the new state.
     */
    protected void onFieldUpdated(String responseBean, String key, String value) {

        if (endTimeKey.equals(key)) {
            Intent intentState = new Intent("com.belnevex.hudongba.info.state.change");
            intentState.putExtra("id", id);
            intentState.putExtra("infoType", infoType);
            // Finished states "7" and "6" are passed on unchanged. Any other state is reported as
            // "0" after a deadline change.
            if ("7".equals(partyDetails.state) || "6".equals(partyDetails.state)) {
                intentState.putExtra("state", partyDetails.state);
            } else {
                intentState.putExtra("state", "0");
            }
            context.sendBroadcast(intentState);

            // Stores and shows the deadline exactly as it was sent.
            partyDetails.endTime = value;
            String endTime = partyDetails.endTime;
            endTimeView.setContent(endTime, false);
            DialogUtils.showOneButtonDialog(context, "建议你群发短信通知报名者", "修改成功", "知道了", Gravity.CENTER, null);
        } else if (dateLimitKey.equals(key)) {
            // Seconds appended for sending, as the end-date branch of showTimePicker does to
            // start_date, are stripped here back to "yyyy-MM-dd HH:mm".
            partyDetails.start_date = CommonUtils.reformatFromMinute(partyDetails.start_date, "yyyy-MM-dd HH:mm");
            partyDetails.over_date = CommonUtils.reformatFromMinute(partyDetails.over_date, "yyyy-MM-dd HH:mm");

            startDateView.setText(partyDetails.start_date);
            endDateView.setText(partyDetails.over_date);
            if (!StringUtils.isEmpty(partyDetails.endTime)) {
                // If the deadline is not before the new end, it is moved to the end time. For
                // example, a deadline of 18:00 with a new end of 17:00 becomes the end value plus
                // ":00".
                if (!CommonUtils.isBefore(CommonUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm"), partyDetails.over_date, "yyyy-MM-dd HH:mm")) {
                    partyDetails.endTime = partyDetails.over_date + ":00";
                    String endTime = partyDetails.endTime;
                    endTimeView.setContent(endTime, false);
                }
            }
            sendUpdateBroadcast("2", new String[]{partyDetails.start_date, partyDetails.over_date});
            DialogUtils.showOneButtonDialog(context, "建议你群发短信通知报名者", "修改成功", "知道了", Gravity.CENTER, null);
        } else if (joinLimitKey.equals(key)) {
        } else if (titleKey.equals(key)) {
            partyDetails.title = value;
            titleView.setText(partyDetails.title);
            titleNumView.setText(partyDetails.title.length() + "/50");
            sendUpdateBroadcast("1", new String[]{value});
            showModifySuccess();
        } else if ("poster_image".equals(key)) {
            // The model and the picker take the server's response as the poster path. The list
            // screens get the same value with type "0".
            partyDetails.posterImage = responseBean;
            posterHelper.setPoster(responseBean);
            sendUpdateBroadcast("0", new String[]{responseBean});
            StatisticsUtils.onEvent("sponsor_modify_poster_success");
        }
    }

    /**
     * Always calls modifyPosterId whatever the key is. For posters, `from` carries the poster
     * id chosen in PosterSelectView, or an empty string after an upload or delete.
     */
    private void savePartyField(final String key, final String value, String from) {
        ModifyInfoRequest api = new ModifyInfoRequest();

        JoinOptionListener callback = new JoinOptionListener() {
            @Override
            public void onNetError(String s) {
                showToast(R.string.send_error_later, 0);
            }

            @Override
            public void onDataError(ResultErrorEntity bean) {
                // The error dialog is shown first, and passwordError also runs for the same four
                // codes, unlike updatePartyField, which shows no dialog for them.
                showErrorDialog(bean);
                if ("10006".equals(bean.errorCode) || "10007".equals(bean.errorCode) || "10008".equals(bean.errorCode) || "10010".equals(bean.errorCode)) {
                    passwordError();
                }

            }

            @Override
            public void onJoinOptionsLoaded(String responseBean, ShareEntity joinEntity, List<JoinOptionEntity> joinOptionEntities) {
                onFieldUpdated(responseBean, key, value);
            }

            @Override
            public void onBeginConnect() {
            }
        };

        // The key and value order differs from modifyInfo: here the value is followed by the key
        // and then `from`.
        api.modifyPosterId(UserUtils.getUserId(), id, infoType, value, key, from, callback);
    }

    /**
     * 刷新报名选项
     */
    private void refreshJoinOptions() {
        // An empty join_property clears the label without parsing.
        if (!StringUtils.isEmpty(partyDetails.entity.join_property)) {
            refreshJoinOptionCount(partyDetails.entity.join_property);
        } else {
            joinOptionView.setText("");
        }
    }


    /**
     * 设置报名选项
     */
    private String refreshJoinOptionCount(String dataJson) {

        // Shows "已设置" when the option array has at least three entries, so two entries leave it
        // blank. Malformed JSON leaves the label unchanged. The returned empty string is not used
        // by the caller.
        try {
            JSONArray jsonArray = new JSONArray(dataJson);

            if (jsonArray.length() >= 3) {
                joinOptionView.setText("已设置");
            } else {
                joinOptionView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }


    private void refreshFeeView(String dataJson, String refund) {
        // Templates "102" and "104" keep whatever the fee view already shows.
        if (TextUtils.equals("102", this.templateId) || TextUtils.equals("104", this.templateId)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(dataJson);
            // The fee text is shown when there are pay items or the refund state is set and not
            // "0". An empty array with refund "0" clears it. Malformed JSON leaves it unchanged.
            if (jsonArray.length() > 0 || (!StringUtils.isEmpty(refund) && !refund.equals("0"))) {
                String partyAmount = CommonUtils.formatPayAmount(dataJson);
                joinCountLimitView.setText(partyAmount);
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
            case R.id.tv_set_guest:
                // Until the guest guide preference is "1", a tap first shows guestLabel in a
                // dialog whose button opens the guest screen. Nothing in this class sets that
                // preference.
                if(!"1".equals(GuideUtils.getString(context, "guest_guide", "0"))){
                    DialogUtils.showNoTitleOneButtonDialog(context, guestLabel, "我知道了", Gravity.LEFT, this::initContentView);
                }else{
                    Intent intent2 = new Intent(context, PartyGuestsActivity.class);
                    intent2.putExtra("infoId36", CommonUtils.toInfoId36(infoId));
                    startActivityForResult(intent2, 30011);
                }
                break;
            case R.id.iv_guest_explain:
                DialogUtils.showNoTitleOneButtonDialog(context, guestLabel, "我知道了", Gravity.LEFT, this::onSkipClick);
                break;
            case R.id.tv_msg_statement:
                CommonUtils.openWebUrl(context, WebUrls.smsTermUrl, "");
                break;
            case R.id.iv_traffic_growth_insurance:
                new InsuranceDialog(getActivity()).showAtLocation(contentView, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_party_type:
                // The help text comes from a remote config JSON with title1 and title2. If it
                // cannot be parsed, no dialog is shown.
                String str = ConfigUtils.getConfig("release_baoming_updown");
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String title1 = jsonObject.optString("title1");
                    String title2 = jsonObject.optString("title2");
                    DialogUtils.showNoTitleOneButtonDialog(context, title1 + "\n\n" + title2, "我知道了", 3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_party_type:
                if (partyDetails == null) return;
                // Fast repeat taps are dropped so the bottom sheet is not stacked twice.
                if (CommonUtils.isFastClick()) return;
                showPartyTypeDialog(context, partyDetails);
                break;
            case R.id.layout_destails_party_location:
                // Online parties do not open the map. Offline ones start it from the saved
                // coordinates with request 20200.
                if (!province.equals("线上活动")) {
                    StatisticsUtils.onEvent("sponsor_party_modify_place_offline");
                    Intent intentMap = new Intent(context, GaodeMapNewActivity.class);
                    intentMap.putExtra("eventFrom", "modify_party");
                    intentMap.putExtra("position", "");
                    intentMap.putExtra("lat", latitude);
                    intentMap.putExtra("lon", longitude);
                    startActivityForResult(intentMap, 20200);
                }
                break;
            case R.id.tv_destails_party_location_details:
                EditText2BtnDialog dialogOfflineDetail = new EditText2BtnDialog(context, "请输入详细位置", "修改活动详细位置", partyDetails.location, "确定", "取消");
                dialogOfflineDetail.setConfirmListener(editText -> {
                    StatisticsUtils.onEvent("sponsor_party_modify_place_detailed");
                    String content = editText.getText().toString().trim();
                    if (CommonUtils.isNullOrEmpty(content)) {
                        showToast("活动详细地点请不能为空", 0);
                    } else {
                        // The detail is measured with getStringLength against 100, the same check
                        // used in onOfflineConfirmed.
                        if (getStringLength(content) > 100) {
                            showToast("活动详细地点请在50字以内", 0);
                        } else if (!content.equals(partyDetails.location)) {
                            // Only the detail changes. The area and coordinates are resent as they
                            // are, and an unchanged text closes the dialog without a request.
                            savePartyLocation(partyDetails.location_area, content, "", latitude, longitude, "");
                        }
                        dialogOfflineDetail.dismiss();
                    }
                });
                dialogOfflineDetail.show();
                break;

            //主题
            case R.id.layout_destails_party_title:
                final EditText2BtnDialog dialog = new EditText2BtnDialog(context, "请输入活动主题", "修改活动主题", partyDetails.title, "确定", "取消");
                dialog.setConfirmListener(editText -> {
                    StatisticsUtils.onEvent("sponsor_party_modify_theme");
                    onTitleConfirmed(dialog, editText);
                });
                dialog.show();
                break;
            case R.id.layout_show_more:
                // Expands or collapses the extra settings and switches the button between "收起"
                // with an up arrow and "展开" with a down arrow.
                if (moreSetLayout.getVisibility() == View.GONE) {
                    moreSetLayout.setVisibility(View.VISIBLE);
                    showMoreButton.setText("收起");
                    showMoreButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_black_up));
                } else {
                    showMoreButton.setText("展开");
                    showMoreButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_black_down));
                    moreSetLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_qr_help:

                CommonUtils.reportEvent("app_cjbm_kfwh");

                DialogUtils.showHasPicDialog(context, "什么是客服活码？",
                        "1.设置客服活码后，会在活动详情页底部联系客服中进行显示，引导用户主动添加你为微信好友，如下图：",
                        "2.活码可以自动切换多个二维码且永久有效，可将意向用户转化为私域用户，提升活动报名量",
                        "我知道了", R.drawable.icon_customer_service_code, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;
            case R.id.tv_activity_code:
                // Before loadOrganizer or loadVipCount has set a non-"0" state, this opens the VIP
                // dialog instead of the code chooser.
                if ("0".equals(countState)) {
                    DialogHelper.showOpenVipDialog(context, 9, "2", "android_会员弹窗_客服活码_弹窗曝光量", "android_会员弹窗_客服活码_查看更多点击量", "", "", "android_会员弹窗_客服活码_立即开通按钮点击量", "android_vippop_service_livema_button", "android_vippop_service_livema_more", null);
                } else {
                    needRefreshOnResume = false;
                    Intent intent = new Intent(context, ChoseCodeActivity.class);
                    intent.putExtra("from", "PartyEditFragment");
                    intent.putExtra("state", countState);
                    startActivityForResult(intent, 10013);
                }
                break;

            case R.id.layout_publish_more_potions_title:
                // The join-option form gets the current options, SMS flag, hide flag, dates and
                // the formatted deadline. Its result under 10036 is applied whatever result code
                // it returns.
                Intent intent = new Intent(context, JoinOptionFormActivity.class);
                intent.putExtra("data", partyDetails.entity.join_property);
                intent.putExtra("from", "manage");
                intent.putExtra("infoId", id);
                intent.putExtra("infoType", infoType);
                intent.putExtra("partyType", "party");
                intent.putExtra("joinBySms",partyDetails.entity.joinBySms);
                intent.putExtra("isHideJoin", partyDetails.isHideJoin);
                intent.putExtra("contactTelephone", partyDetails.contactTelephone);
                intent.putExtra("isOpen", true);
                intent.putExtra("startDate", partyDetails.start_date);
                intent.putExtra("endDate", partyDetails.over_date);
                intent.putExtra("deadline", CommonUtils.formatMillisToDate(partyDetails.endTime, "yyyy-MM-dd HH:mm"));
                startActivityForResult(intent, 10036);
                StatisticsUtils.onEvent("sponsor_party_modify_enroll");
                break;

            case R.id.layout_party_set_start_date:
                if (partyDetails == null) return;
                if (TextUtils.equals("1", partyDetails.isPeriodicParty)) {
                    DialogUtils.showManagePartyHintDialog(context);
                    return;
                }
                // Starts the picker at the current start value. Periodic parties are stopped above
                // with a hint dialog.
                showTimePicker(R.id.layout_party_set_start_date, false, "开始时间", CommonUtils.formatMillisToDate(partyDetails.start_date, "yyyy-MM-dd HH:mm"));
                break;
            case R.id.layout_party_set_end_date:
                if (partyDetails == null) return;
                showTimePicker(R.id.layout_party_set_end_date, false, "结束时间", CommonUtils.formatMillisToDate(partyDetails.over_date, "yyyy-MM-dd HH:mm"));
                break;

            case R.id.layout_include_template_set_fee:
                if (partyDetails == null) return;
                if (TextUtils.equals("1", partyDetails.isPeriodicParty)) {
                    DialogUtils.showManagePartyHintDialog(context);
                    return;
                }
                if (TextUtils.equals("102", templateId) || TextUtils.equals("104", templateId)) {
                    CommonUtils.showToast(context, "活动已发布不能更改金额", 0);
                } else {
                    intent = new Intent(context, SetJoinFeeActivity.class);
                    try {
                        // An empty pay list, or one that cannot be parsed, is replaced by a
                        // synthetic free ticket, so the fee screen always opens with at least one
                        // item.
                        JSONArray jsonArray = new JSONArray(partyDetails.entity.pay_item);
                        if (jsonArray.length() > 0) {
                            intent.putExtra("payItem", partyDetails.entity.pay_item);
                        } else {
                            intent.putExtra("payItem", buildFreePayItemJson());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        intent.putExtra("payItem", buildFreePayItemJson());
                    }
                    intent.putExtra("refund_state", partyDetails.entity.refund_state);
                    intent.putExtra("infoId", id);
                    intent.putExtra("infoType", infoType);
                    intent.putExtra("showInfo", true);
                    intent.putExtra("from", "party_update");
                    startActivityForResult(intent, 10023);
                    StatisticsUtils.onEvent("sponsor_party_modify_cost");
                }
                break;
            case R.id.layout_include_template_mobile_lable:
                StatisticsUtils.onEvent("release_mobile_label");
                // Opens the phone screen with the current contact and service numbers. Request
                // 10112 has no case in this class's switch, but every result also reaches
                // contactHelper.onActivityResult.
                Intent phoneIntent = new Intent(context, SetPartyPhoneActivity.class);
                phoneIntent.putExtra("infoId", id);
                phoneIntent.putExtra("infoType", infoType);
                phoneIntent.putExtra("partyType", "party");
                phoneIntent.putExtra("contact_mobile", partyDetails.contactMobile);
                phoneIntent.putExtra("contact_service", partyDetails.supplierMobile);
                phoneIntent.putExtra("fromWhere", 1);
                startActivityForResult(phoneIntent, 10112);
                break;
            case R.id.layout_include_template_set_cate:
                intent = new Intent(context, PartyFormActivity.class);
                intent.putExtra("formIds", partyDetails.infoFormsId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_type");
                intent.putExtra("event", "sponsor_management_party_modify_type");
                intent.putExtra("from", "modify");
                startActivityForResult(intent, 10011);
                break;
            case R.id.layout_include_template_set_lable:
                intent = new Intent(context, PartyLableActivity.class);
                intent.putExtra("tagIds", partyDetails.tagId);
                StatisticsUtils.onEvent("sponsor_management_party_modify_label");
                intent.putExtra("event", "sponsor_management_party_modify_label");
                intent.putExtra("from", "modify");
                startActivityForResult(intent, 10012);
                break;
            case R.id.iv_count_what:
                // The capacity text uses maxCount from loadVipCount. "立即升级" opens a QR dialog
                // whose save button goes through saveQrCode.
                DialogUtils.showOneButtonDialog(context, "乐聚坊活码最多可累计添加" + maxCount + "人次，超出后所有活码将不在乐聚坊客服咨询、报名成功等页面进行展示，升级钻石会员高级版可享无限量添加好友", "活码容量", "立即升级", Gravity.LEFT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
                        DialogUtils.showWechatQrDialog(context, "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", url, "保存二维码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveQrCode(url);
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tag_what:
                //活动标签
                DialogUtils.showOneButtonDialog(context, "选择活动标签，本次活动将在您所选的标签分类下展示您的活动，一个活动最多可自行选择3个标签分类。", "活动标签", "我知道了", Gravity.LEFT, null);
                break;
            case R.id.rl_display_set:

                // Reads the VIP type and the "buy_zqb" count once per tap. Both are captured by
                // the two listeners below.
                int vipTpye =PrefUtils.getInt(context, "organizerVipType", 0);
                String ownCountsByZqb=  PrefUtils.getString(context, "buy_zqb", "0");
                showDisplaySetDialog(context, partyDetails.isHideJoinList, partyDetails.isHideJoin, new SwitchButton.OnSwitchCheckedListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                                // Checked means shown ("0"). When a non-VIP organizer with at most
                                // one "buy_zqb" turns the list on, the switch is disabled and its
                                // row enabled, so it cannot be hidden again without the VIP route.
                                // The new value is sent at once.
                                if (isChecked) {
                                    if(vipTpye <= 0 && Integer.valueOf(ownCountsByZqb)<=1) {
                                        listLayout.setEnabled(true);
                                        listSwitch.setEnabled(false);
                                    }else{
                                        listLayout.setEnabled(false);
                                        listSwitch.setEnabled(true);
                                    }
                                    partyDetails.isHideJoinList = "0";
                                } else {
                                    partyDetails.isHideJoinList = "1";
                                }
                                updateHideJoinList(partyDetails.isHideJoinList);
                            }
                        },
                        new SwitchButton.OnSwitchCheckedListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                                // Same rule as the list listener, applied to the join-count switch
                                // and the isHideJoin flag.
                                if (isChecked) {
                                    if (vipTpye <= 0 && Integer.valueOf(ownCountsByZqb) <= 1) {
                                        personLayout.setEnabled(true);
                                        personSwitch.setEnabled(false);
                                    }else{
                                        personLayout.setEnabled(false);
                                        personSwitch.setEnabled(true);
                                    }
                                    partyDetails.isHideJoin = "0";
                                } else {
                                    partyDetails.isHideJoin = "1";
                                }
                                updateHideJoin(partyDetails.isHideJoin);
                            }
                        });
                break;
            case R.id.ll_modify_content:
                StatisticsUtils.onEvent("sponsor_party_modify_elaborate");
            // "clazz" carries this class's name, the RxBus key observeContentRich listens on. A
            // result of 10015 under request 10014 also updates the content.
            Intent richEditor = new Intent(context, PublishEditNewActivity.class);
            richEditor.putExtra("from", 0);
            richEditor.putExtra("id", id);
            richEditor.putExtra("infoType", "party");
            richEditor.putExtra("partyType", "party");
            richEditor.putExtra("template_id", templateId);
            richEditor.putExtra("clazz", getClass().getName());
                startActivityForResult(richEditor, 10014);
                break;
            case R.id.layout_init_net_error:
                // Tapping the error panel retries the detail request.
                loadPartyDetails();
                break;
            //修改参与须知
            case R.id.et_remark:
                showRemarkDialog();
                break;
            case R.id.tv_hide_click:
                com.hjq.toast.ToastUtils.show("当前活动为隐藏状态，无法公开曝光，请先取消隐藏～");
                break;
            case R.id.ll_party_aptitude:
                //政企活动资质
                Intent intentApttitude = new Intent(context, PartyAptitudeActivity.class);
                // The qualification screen gets the id in the form from toInfoId36. A result of
                // 40012 sends the returned qualification.
                intentApttitude.putExtra("infoId36", CommonUtils.toInfoId36(infoId));
                startActivityForResult(intentApttitude, 40011);
                break;

            default:
                break;
        }
    }

    /**
     * onSkipClick and initContentView open the same guest screen with request 30011. They serve as
     * the dialog button callbacks in the two guest branches of onClick.
     */
    private void onSkipClick(View view) {
        Intent intent2 = new Intent(context, PartyGuestsActivity.class);
        intent2.putExtra("infoId36", CommonUtils.toInfoId36(infoId));
        startActivityForResult(intent2, 30011);
    }
    private void initContentView(View view) {
        Intent intent2 = new Intent(context, PartyGuestsActivity.class);
        intent2.putExtra("infoId36", CommonUtils.toInfoId36(infoId));
        startActivityForResult(intent2, 30011);
    }


    /**
     * 隐藏报名人数
     */
    private void updateHideJoin(final String isHideJoin) {
        // The caller has already changed partyDetails.isHideJoin. On success only the success
        // dialog and the summary label are refreshed from the model.
        PartyInfoModifyRequest request=new PartyInfoModifyRequest();
        request.modifyHideJoin(CommonUtils.toInfoId36(infoId), "party", "hideJoin", isHideJoin, new ResultCallbackAdapter<String>(){

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String s) {
                dismissLoadingDialog();
                showModifySuccess();
                refreshDisplaySetText(partyDetails.isHideJoinList, partyDetails.isHideJoin);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                com.hjq.toast.ToastUtils.show("网络错误，请稍候重试");
            }
        });
    }

    /**
     * Same flow as updateHideJoin, for the "hideJoinList" field.
     */
    private void updateHideJoinList(final String isHideJoinList) {
        PartyInfoModifyRequest request=new PartyInfoModifyRequest();
        request.modifyHideJoinList(CommonUtils.toInfoId36(infoId), "party", "hideJoinList", isHideJoinList, new ResultCallbackAdapter<String>(){
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String s) {
                dismissLoadingDialog();
                showModifySuccess();
                refreshDisplaySetText(partyDetails.isHideJoinList, partyDetails.isHideJoin);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                com.hjq.toast.ToastUtils.show("网络错误，请稍候重试");
            }
        });
    }
    private void refreshDisplaySetText(String isHideJoinList, String isHideJoin) {
        // "0" means shown. For example, list "0" with count "1" gives "不显示报名人数、显示报名列表". Any value
        // other than "0", null included, counts as hidden.
        if ("0".equals(isHideJoinList) && "0".equals(isHideJoin)) {
            displaySetLabel.setText("显示报名人数、报名列表");
        } else if ("0".equals(isHideJoinList) && !"0".equals(isHideJoin)) {
            displaySetLabel.setText("不显示报名人数、显示报名列表");
        } else if (!"0".equals(isHideJoinList) && "0".equals(isHideJoin)) {
            displaySetLabel.setText("显示报名人数、不显示报名列表");
        } else {
            displaySetLabel.setText("不显示报名人数、报名列表");
        }
    }
    /**
     * 弹出时间修改控件
     *
     * @param type       点击的布局 id：开始时间或结束时间
     * @param showSecend 是否显示秒控件，true显示，false不显示
     * @param title      活动开始时间 活动结束时间
     * @param time       传入的已设置时间 格式为yyyy-MM-dd HH:mm
     */
    private void showTimePicker(int type, boolean showSecend, String title, String time) {
        // The soft keyboard is hidden first so the bottom popup is not covered. The confirm
        // button's tag carries the chosen "yyyy-MM-dd HH:mm" text.
        DialogUtils.hideSoftInput(getActivity());
        TimeSelectPopupWindow modifyDatePop = new TimeSelectPopupWindow(context, view -> {
            //点击确定按钮
            if (view.getId() == R.id.btn_datetime_sure) {
                String dateStr = view.getTag().toString();
                switch (type) {
                    case R.id.layout_party_set_start_date:
                        // Picking the same start sends nothing. A start that is not after now is
                        // rejected.
                        if (dateStr.equals(partyDetails.start_date)) return;
                        if (!CommonUtils.isAfterNow(dateStr)) {
                            showToast("开始时间不能小于当前时间", 0);
                            return;
                        }

                        // If the new start is not before the current end, the end moves to one
                        // minute after the start. For example, a start of 10:00 with an end of
                        // 09:30 makes the end 10:01.
                        if (!StringUtils.isEmpty(partyDetails.over_date) && !CommonUtils.isBefore(dateStr, partyDetails.over_date, "yyyy-MM-dd HH:mm")) {
                            long endTime = Long.valueOf(CommonUtils.parseTime(dateStr, "yyyy-MM-dd HH:mm")) + (1000 * 60);
                            // The end value is kept in "yyyy-MM-dd HH:mm" like the start, and
                            // ":00" is appended when it is sent.
                            partyDetails.over_date = CommonUtils.formatMillisToDate(String.valueOf(endTime), "yyyy-MM-dd HH:mm");
                        }

                        partyDetails.start_date = dateStr;

                        // For dateLimitKey the start time is sent as the value and the end time as
                        // the `from` argument. Because the key is neither endTime nor
                        // poster_image, the request goes through modifyInfoOption.
                        updatePartyField(dateLimitKey, partyDetails.start_date + ":00", StringUtils.isEmpty(partyDetails.over_date) ? partyDetails.over_date : partyDetails.over_date + ":00");
                        StatisticsUtils.onEvent("sponsor_party_modify_time_start");
                        break;
                    case R.id.layout_party_set_end_date:
                        try {
                            if (dateStr.equals(partyDetails.over_date)) return;

                            // The first element of getTimeDiff is compared with 365. At exactly
                            // 365, any non-zero second or third element is also rejected as longer
                            // than a year.
                            long[] serverTime = CommonUtils.getTimeDiff(partyDetails.start_date, dateStr);
                            if (serverTime[0] > 365) {
                                DialogUtils.showNoTitleOneButtonDialog(getActivity(), "活动时间不能超过一年", "我知道了", Gravity.CENTER, null);
                                return;
                            } else if (serverTime[0] == 365 && (serverTime[1] > 0 || serverTime[2] > 0)) {
                                DialogUtils.showNoTitleOneButtonDialog(getActivity(), "活动时间不能超过一年", "我知道了", Gravity.CENTER, null);
                                return;
                            }

                            // The end must be after now and after the start. Either failure shows
                            // a toast and sends nothing.
                            if (!CommonUtils.isAfterNow(dateStr)) {
                                showToast("结束时间不能小于当前时间", 0);
                                return;
                            }

                            if (!StringUtils.isEmpty(partyDetails.start_date)) {
                                if (!CommonUtils.isBefore(partyDetails.start_date, dateStr, "yyyy-MM-dd HH:mm")) {
                                    showToast("结束时间不能小于开始时间", 0);
                                    return;
                                }
                                // Here ":00" is appended to the stored start itself.
                                // onFieldUpdated later normalises it back to minutes.
                                partyDetails.start_date = partyDetails.start_date + ":00";
                            } else {
                                partyDetails.start_date = "";
                            }
                            partyDetails.over_date = dateStr;

                            // The start goes as the value and the end with seconds as `from`, both
                            // through modifyInfoOption.
                            updatePartyField(dateLimitKey, partyDetails.start_date, partyDetails.over_date + ":00");
                            StatisticsUtils.onEvent("sponsor_party_modify_time_end");
                        } catch (Exception e) {
                            // Any failure, such as a date that getTimeDiff cannot parse, only
                            // prints a stack trace and saves nothing.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, time);
        modifyDatePop.setTitle(title);
        // Both callers pass false, so the picker never shows seconds.
        modifyDatePop.setShowSecond(showSecend);
        modifyDatePop.getBackground().setAlpha(0);// 消除背景本身白色边框问题
        modifyDatePop.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds a one-item ticket list for free parties. For example, an empty person_num gives
     * [{"id":"","price":"0","inventory":"0","name":"免费参加","isAutoCreateFromFree":"1","join_num":joinSum}].
     * It returns an empty string if building the JSON throws.
     */
    private String buildFreePayItemJson() {
        String data = "";

        try {
            JSONArray ticket = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("id", "");
            item.put("price", "0");
            item.put("inventory", "".equals(partyDetails.entity.person_num) ? "0" : partyDetails.entity.person_num);
            item.put("name", "免费参加");
            item.put("isAutoCreateFromFree", "1");
            item.put("join_num", partyDetails.joinSum);
            ticket.put(item);
            data = ticket.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The poster picker sees every permission result first. This fragment then handles only
        // code 101, the code saveQrCode requests.
        posterHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 101) return;
        if (grantResults.length > 0) {
            // A refused storage permission explains where to enable it. The helper's explanation
            // dialog is dismissed whenever any result arrives.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showOneButtonDialog(context,
                        "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->乐聚坊->权限管理)中配置权限",
                        "提示", "我知道了", Gravity.CENTER, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
            }
            DialogHelper.dismissDialog();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result before the switch below, since they use their own
        // request codes.
        if(posterHelper!=null)
        posterHelper.onActivityResult(requestCode, resultCode, data);

        if(contactHelper!=null)
        contactHelper.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 40011:
                // The qualification screen returns 40012 with a "qualification" extra.
                if (resultCode == 40012 ) {
                    String qualification = data.getStringExtra("qualification");
                    updateQualification(qualification);
                }
                break;
            case 10012://标签
                // Returning is equivalent to breaking here, because nothing follows the switch.
                if (data == null) return;
                if (resultCode == 10012 && partyDetails != null) {
                    String nameIds = data.getStringExtra("tagIds");
                    String names = data.getStringExtra("tagNames");
                    updateInfoFormOrTag("tag", nameIds, names);
                }
                break;
            case 10011://分类
                if (data == null) return;
                if (resultCode == 10011 && partyDetails != null) {
                    String tagIds = data.getStringExtra("infoFormIds");
                    String tagNames = data.getStringExtra("infoFormNames");
                    updateInfoFormOrTag("infoForms", tagIds, tagNames);
                }
                break;
            case 20200:

                // 20023 clears the location entirely. 20022 carries a picked place.
                if (resultCode == 20023) {
                    savePartyLocation("", "", "", 0, 0, "");
                } else if (resultCode == 20022) {
                    if (data == null || partyDetails == null) return;

                    double lat = data.getDoubleExtra("lat", 0);
                    double lon = data.getDoubleExtra("lon", 0);
                    String province = data.getStringExtra("addressProvice");
                    String addrCity = data.getStringExtra("addressCity");
                    String addrCounty = data.getStringExtra("addressDistrict");
                    String addrDetail = data.getStringExtra("addressName");
                    String addrCode = data.getStringExtra("locationCode");

                    // The region names are stripped from the front in order: province, then city,
                    // then district. For example "广东省广州市天河区体育西路" becomes "体育西路".
                    if (addrDetail.startsWith(province)) {
                        addrDetail = addrDetail.substring(province.length());
                    }

                    if (addrDetail.startsWith(addrCity)) {
                        addrDetail = addrDetail.substring(addrCity.length());
                    }
                    if (addrDetail.startsWith(addrCounty)) {
                        addrDetail = addrDetail.substring(addrCounty.length());
                    }

                    // The area is stored "|"-separated. refreshLocationViews turns it into
                    // space-separated text for display.
                    savePartyLocation(province + "|" + addrCity + "|" + addrCounty, addrDetail, addrCode, lat, lon, "");
                }
                break;
            case 20201://切换活动类型弹窗中选择地点
                // A pick from the party-type dialog only fills the pending fields and the dialog's
                // views. The save happens on that dialog's confirm.
                if (resultCode == 20022) {
                    if (data == null || partyDetails == null) return;
                    addressLat = data.getDoubleExtra("lat", 0);
                    addressLon = data.getDoubleExtra("lon", 0);
                    addressProvince = data.getStringExtra("addressProvice");
                    addressCity = data.getStringExtra("addressCity");
                    addressDistrict = data.getStringExtra("addressDistrict");
                    addressName = data.getStringExtra("addressName");
                    locationCode = data.getStringExtra("locationCode");

                    if (addressName.startsWith(addressProvince)) {
                        addressName = addressName.substring(addressProvince.length());
                    }
                    if (addressName.startsWith(addressCity)) {
                        addressName = addressName.substring(addressCity.length());
                    }
                    if (addressName.startsWith(addressDistrict)) {
                        addressName = addressName.substring(addressDistrict.length());
                    }
                    if (addressButton != null) {
                        // When province and city are the same, the button shows only "city
                        // district".
                        if (addressProvince.equals(addressCity)) {
                            addressButton.setText(addressCity + " " + addressDistrict);
                        } else {
                            addressButton.setText(addressProvince + " " + addressCity + " " + addressDistrict);
                        }
                    }
                    if (addressDetailEdit != null) {
                        addressDetailEdit.setVisibility(View.VISIBLE);
                        addressDetailEdit.setText(addressName);
                    }
                }
                break;
            case 10023:
                // The new pay items and optional refund state replace the model's values without a
                // result-code check, then the fee summary is redrawn.
                if (data == null || partyDetails == null) return;
                String payItemJson = data.getStringExtra("payItem");
                partyDetails.entity.pay_item = payItemJson;
                if (data.hasExtra("refund_state")) {
                    String refundState = data.getStringExtra("refund_state");
                    partyDetails.entity.refund_state = refundState;
                }
                showModifySuccess();
                refreshFeeView(partyDetails.entity.pay_item, partyDetails.entity.refund_state);
                break;
            case 10036:
                if (data == null) return;
                if (partyDetails == null) return;
                // Applies the join-option form's options, SMS flag, hide flag and deadline string
                // to the model and refreshes only the option label.
                String property_value = data.getStringExtra("data");
                String joinBySms = data.getStringExtra("joinBySms");
                String isHideJoin = data.getStringExtra("isHideJoin");
                partyDetails.entity.joinBySms = joinBySms;
                partyDetails.entity.join_property = property_value;
                partyDetails.isHideJoin = isHideJoin;
                partyDetails.endTime = data.getStringExtra("deadline");
                refreshJoinOptions();
                showModifySuccess();
                break;
            case 10014:
                if (resultCode == 10015) {
                    if (data == null || partyDetails == null) return;
                    partyDetails.contentRich = data.getStringExtra("content");
                    closeActivity();
                    showModifySuccess();
                }
                break;
            case 30011:
                // The guest screen returns 30012 with "guestIds". That string is saved as the
                // guest list.
                if (resultCode == 30012 && data != null) {
                    if (data.hasExtra("guestIds")) {
                        String guestIds = data.getStringExtra("guestIds");
                        updateGuestIds(guestIds);
                    }
                }
                break;
            case 10013:
                // Result 1002 shows the chosen code name at once and saves the choice. In
                // fetchShortUrlSave, codeName becomes duplicates, ticketCode stateValue,
                // ticketLogo classificationValue and finalQrcode passwordValue.
                if (resultCode == 1002) {
                    String codeName = data.getStringExtra("codeName");
                    activityCodeView.setText(codeName);
                    String ticketCode = data.getStringExtra("ticketCode");
                    String ticketLogo = data.getStringExtra("ticketLogo");
                    String finalQrcode = data.getStringExtra("finalQrcode");
                    fetchShortUrlSave(codeName, ticketCode, ticketLogo, finalQrcode);
                }else if (resultCode == 1003 && data != null) {
                    if (data.hasExtra("codeType")) {
                        if ("1".equals(data.getStringExtra("codeType"))) {
                            qrCodeUrl = ApiConfig.imageHost + "/static_v4/images/other/code-20211220-01.png";
                        }else{
                            qrCodeUrl = ApiConfig.imageHost + "/static_v4/images/newVip/pc_shili_huoma_guwen_2x.png";
                        }
                    }
                    DialogUtils.showWechatQrDialog(getActivity(), "扫描添加营销顾问微信", "创建客服渠道活码，构建私域营销体系", qrCodeUrl, "保存二维码", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveQrCode(qrCodeUrl);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 标签和分类请求接口
     */
    private void updateInfoFormOrTag(final String dataName, final String dataId, final String nameStr) {
        // dataName is "tag" or "infoForms". The model and label change only after the server
        // confirms. A network error only closes the progress dialog.
        InfoOptionModifier api = new InfoOptionModifier();
        api.modifyOption(id, infoType, dataName, dataId, new ResultListener() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onResultLoaded(String a, String b, String c, String d) {
                dismissLoadingDialog();
                if ("tag".equals(dataName)) {
                    partyDetails.tagId = dataId;
                    partyDetails.tagName = nameStr;
                    labelView.setText(nameStr);
                } else {
                    partyDetails.infoFormsId = dataId;
                    partyDetails.infoFormsName = nameStr;
                    cateView.setText(nameStr);
                }
                showModifySuccess();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                DialogUtils.showErrorHintNew(context, errorEntity, "我知道了");
            }

            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 保存活动地点
     *
     * @param dataPlace 省市区
     */
    private void savePartyLocation(final String dataPlace, final String dataName, final String dataCode, final double lat, final double lon, final String remark) {
        // Coordinates travel as decimal strings, for example 0 becomes "0.0". Only a response of
        // exactly "1" counts as success and updates the model. Any other body shows the generic
        // error toast.
        LocationModifier api = new LocationModifier();
        api.modifyLocation(UserUtils.getUserId(), id, infoType, lat + "", lon + "", dataName, dataPlace, dataCode, remark, new ReplyListener() {
            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                showToast(R.string.send_error_later, 0);
            }

            @Override
            public void onDataError(ResultErrorEntity bean) {
                dismissLoadingDialog();
                showErrorDialog(bean);
            }

            @Override
            public void onReplyDone(String responseBean) {
                dismissLoadingDialog();
                if ("1".equals(responseBean)) {
                    partyDetails.location_area = dataPlace;
                    partyDetails.location = dataName;
                    latitude = lat;
                    longitude = lon;
                    partyDetails.location_code = dataCode;
                    partyDetails.remark = remark;
                    // The view refresh reads the model just updated, so the area, detail and
                    // notice stay consistent with the request.
                    refreshLocationViews(dataPlace, dataName, remark);
                    showModifySuccess();
                } else {
                    showToast(R.string.send_error_later, 0);
                }
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * 切换活动类型后保存地点，已有用户报名时提示短信通知
     *
     * @param dataPlace 省市区
     */
    private void savePartyTypeLocation(final String dataPlace, final String dataName, final String dataCode, final double lat, final double lon, final String remark) {
        // Same request as savePartyLocation, but success reloads the whole detail and closes the
        // party-type dialog instead of updating fields locally.
        LocationModifier api = new LocationModifier();
        api.modifyLocation(UserUtils.getUserId(), id, infoType, lat + "", lon + "", dataName, dataPlace, dataCode, remark, new ReplyListener() {
            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                showToast(R.string.send_error_later, 0);
            }

            @Override
            public void onDataError(ResultErrorEntity bean) {
                dismissLoadingDialog();
                showErrorDialog(bean);
            }

            @Override
            public void onReplyDone(String responseBean) {
                dismissLoadingDialog();
                if ("1".equals(responseBean)) {
                    // With a non-zero joinSum and a changed scene, the dialog offers to send an
                    // SMS. A non-zero joinSum with an unchanged scene shows no dialog. A zero or
                    // empty joinSum shows the plain success dialog.
                    if (CommonUtils.isNotEmpty(partyDetails.joinSum)) {
                        if (!"0".equals(partyDetails.joinSum)) {
                            if (!scene.equals(partyDetails.scene)) {
                                DialogUtils.showTwoButtonDialog(context, "修改成功",
                                        "当前活动已有" + partyDetails.joinSum + "名用户报名，为避免造成\n麻烦，请及时短信通知用户活动变化",
                                        "发送短信>", "稍后发送", Gravity.CENTER, view -> sendSmsNotice(), null);
                            }
                        } else {
                            showModifySuccess();
                        }
                    } else {
                        showModifySuccess();
                    }
                    loadPartyDetails();
                    if (partyTypeDialog != null) {
                        partyTypeDialog.dismiss();
                    }
                } else {
                    showToast(R.string.send_error_later, 0);
                }
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same class-name key used in observeContentRich, then releases the
        // poster picker.
        if (contentRichSubject != null) {
            RxBus.getInstance().unregister(getClass().getName(), contentRichSubject);
        }
        posterHelper.release();
    }

    /**
     * ifShow is "1" or "2". On success the slide follows the requested state, and on any failure
     * it is set to the opposite. The infoId parameter shadows the field.
     */
    public void updateWelfareShow(String infoId, final String ifShow, final boolean ifSwitchFalse) {
        PartyInfoModifyRequest request=new PartyInfoModifyRequest();
        request.modifyShowWelfare(CommonUtils.toInfoId36(infoId), "party", "showWelfare", ifShow, new ResultCallbackAdapter<String>(){
            @Override
            public void onComplete(String s) {
                if (ifSwitchFalse) {
                    insuranceSlide.setOpen(false);
                } else {
                    insuranceSlide.setOpen(true);
                }
                showModifySuccess();
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                if (ifSwitchFalse) {
                    insuranceSlide.setOpen(true);
                } else {
                    insuranceSlide.setOpen(false);
                }
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String s) {
                if (ifSwitchFalse) {
                    insuranceSlide.setOpen(true);
                } else {
                    insuranceSlide.setOpen(false);
                }
                showHintDialog(R.string.send_error_later);
            }
        });
    }


    // 保存二维码
    private void saveQrCode(String qrCodeUrl) {
        // Both storage permissions are requested with code 101 if either is missing, with an
        // explanation dialog shown alongside. Only when both are held is the image saved.
        if (!CommonUtils.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            CommonUtils.requestPermissions(getActivity(), 101,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(context, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        } else {
            QrCodeSaver.saveQrCode(context, qrCodeUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the organizer's code capacity on each resume except the one right after
        // ChoseCodeActivity. The flag is restored so the following resume reloads again.
        DialogHelper.dismissDialog();
        if (needRefreshOnResume) {
            loadOrganizer();
        } else {
            needRefreshOnResume = true;
        }
    }


    /**
     * 保存选择的客服活码
     */
    private void fetchShortUrlSave(String duplicates, final String stateValue, final String classificationValue, String passwordValue ) {
        // An empty code name sends isWelfare "1", otherwise "0". The id is converted with
        // toInfoId36, and the fixed "1" and empty arguments are passed as they are.
        if(CommonUtils.isNullOrEmpty(duplicates)){
            isWelfare="1";
        }else{
            isWelfare="0";
        }
        TicketQrcodeSnakeService request=new TicketQrcodeSnakeService();
        request.requestTicketQrcode(CommonUtils.toInfoId36(id), stateValue, "", "",
                classificationValue, "", duplicates, passwordValue, "", "",
                isWelfare, "1", new ResultCallbackAdapter<String>() {
                    @Override
                    public void onComplete(String s) {
                        super.onComplete(s);
                        dismissLoadingDialog();
                        com.hjq.toast.ToastUtils.show("保存成功！");
                    }

                    @Override
                    public void onBeginConnect() {

                    }

                    @Override
                    public void onDataError(ResultErrorEntity errorEntity) {
                        dismissLoadingDialog();
                        showErrorDialog(errorEntity);
                    }

                    @Override
                    public void onNetError(String s) {
                        dismissLoadingDialog();
                        showToast(R.string.send_error_later, 0);
                    }
                });
    }

    /**
     * 获取组织者信息，判断按钮显示
     */
    private void loadOrganizer() {
        OrganizerInfoRequest organizerApi = new OrganizerInfoRequest();
        organizerApi.requestOrganizerInfo(new ResultCallbackAdapter<OrganizerEntity>() {
            @Override
            public void onComplete(OrganizerEntity detailEntity) {
                // A vipType of "0" hides the capacity row and sets countState to "0". Other types
                // query capacity. All errors are ignored, so countState keeps its previous value.
                vipType = detailEntity.vipType;
                if ("0".equals(vipType)) {
                    countLayout.setVisibility(View.GONE);
                    countState = "0";
                } else {
                    loadVipCount();
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {

            }

            @Override
            public void onNetError(String s) {

            }
        });
    }

    /**
     * 获取活码容量
     */
    private void loadVipCount() {
        UserIdRequest inviteApi = new UserIdRequest();
        inviteApi.fetch(new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String responseString) {
                super.onComplete(responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // cntCustMax "0" hides the row and sets the state to "4". Otherwise the row
                    // shows "cnt/max(人次)". For example "5"/"5" keeps man_click and sets state "3",
                    // "6"/"5" uses hdb_color_16 with state "3", and "2"/"5" sets state "2".
                    maxCount = jsonObject.optString("cntCustMax");
                    String cntCust = jsonObject.optString("cntCust");
                    if (!"0".equals(maxCount)) {
                        countLayout.setVisibility(View.VISIBLE);
                        countView.setText(cntCust + "/" + maxCount + "(人次)");
                        if (Double.valueOf(cntCust) >= Double.valueOf(maxCount)) {
                            if (cntCust.equals(maxCount)) {
                                countView.setTextColor(getResources().getColor(R.color.man_click));
                            } else {
                                countView.setTextColor(getResources().getColor(R.color.hdb_color_16));
                            }
                            countState = "3";
                        } else {
                            countView.setTextColor(getResources().getColor(R.color.man_click));
                            countState = "2";
                        }
                    } else {
                        countLayout.setVisibility(View.GONE);
                        countState = "4";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                // Error 720198 sets state "1" and hides the row. Other data errors change nothing.
                if ("720198".equals(errorEntity.errorCode)) {
                    countState = "1";
                    countLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetError(String s) {

            }
        });
    }

    public Dialog showPartyTypeDialog(Context context, ResultPartyDetailsEntity detailsEntity) {
        // Returns null without showing anything when the context cannot host a dialog.
        if (DialogUtils.isContextUnavailable(context)) return null;
        partyTypeDialog = new Dialog(context, R.style.bottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.change_party_type_dialog, null);
        TextView ivWhat = view.findViewById(R.id.tv_title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RadioGroup radioGroup = view.findViewById(R.id.rg_type);
        RadioButton rbOffline = view.findViewById(R.id.rb_offline);
        RadioButton rbOnline = view.findViewById(R.id.rb_online);
        LinearLayout layoutOffline = view.findViewById(R.id.ll_offline);
        LinearLayout layoutOnline = view.findViewById(R.id.ll_online);
        addressDetailEdit = view.findViewById(R.id.et_address_detail);
        EditText etOnlineContent = view.findViewById(R.id.et_online_content);
        addressButton = view.findViewById(R.id.tv_address);
        TextView tvNum = view.findViewById(R.id.tv_online_content_num);
        TextView tvOk = view.findViewById(R.id.tv_ok);


        // Scene "0" opens on the offline tab, prefilled with the saved area and street. Any other
        // scene opens the online tab with the saved notice.
        if("0".equals(detailsEntity.scene)){
            scene="0";
            layoutOffline.setVisibility(View.VISIBLE);
            layoutOnline.setVisibility(View.GONE);
            rbOffline.setChecked(true);
            rbOnline.setChecked(false);
            addressButton.setText(detailsEntity.location_area);
            addressButton.setTextColor(getResources().getColor(R.color.hdb_color_15));
            addressButton.setRightDrawable(getResources().getDrawable(R.drawable.icon_arrow_right_gray_new));
            addressDetailEdit.setVisibility(View.VISIBLE);
            addressDetailEdit.setText(detailsEntity.location);
            addressDetailEdit.setSelection(detailsEntity.location.length());

            // The pending address starts as the saved one, so confirming without a new map pick
            // resends the current location.
            addressProvince=detailsEntity.province;
            addressCity=detailsEntity.city;
            addressDistrict=detailsEntity.district;
            addressName=addressDetailEdit.getText().toString().trim();
            locationCode= detailsEntity.location_code;
            try {
                addressLat= Double.valueOf(detailsEntity.locationLat);
                addressLon= Double.valueOf(detailsEntity.locationLon);
            } catch (NumberFormatException e) {
                addressLat = 0;
                addressLon = 0;
            }
        }else{
            scene="2";
            layoutOffline.setVisibility(View.GONE);
            layoutOnline.setVisibility(View.VISIBLE);
            rbOffline.setChecked(false);
            rbOnline.setChecked(true);
            addressDetailEdit.setVisibility(View.GONE);

            etOnlineContent.setText(detailsEntity.remark);
            etOnlineContent.setSelection(detailsEntity.remark.length());

        }

        etOnlineContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.toString().length();
                // Counts untrimmed text, unlike the notice counter in initViews.
                tvNum.setText(num + "/" + "90");
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs only changes scene and which block shows. Pending address fields
                // and typed text are kept.
                switch (checkedId) {
                    case R.id.rb_offline:
                        scene="0";
                        layoutOffline.setVisibility(View.VISIBLE);
                        layoutOnline.setVisibility(View.GONE);
                        break;
                    case R.id.rb_online:
                        scene="2";
                        layoutOffline.setVisibility(View.GONE);
                        layoutOnline.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMap = new Intent(context, GaodeMapNewActivity.class);
                intentMap.putExtra("eventFrom", "modify_party");
                intentMap.putExtra("position", "");
                // The map starts from the saved coordinates, not from the pending ones, and
                // returns under request 20201.
                intentMap.putExtra("lat", latitude);
                intentMap.putExtra("lon", longitude);
                startActivityForResult(intentMap, 20201);
            }
        });


        tvOk.setOnClickListener(view1 -> onOfflineConfirmed(etOnlineContent, view1));

        ivClose.setOnClickListener(view1 -> onAddressCancelled(etOnlineContent, view1));

        partyTypeDialog.setContentView(view);
        Window dialogWindow = partyTypeDialog.getWindow();
        // The sheet fills the whole window from the bottom, with the decor padding removed.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
        partyTypeDialog.show();
        return partyTypeDialog;
    }

    private void onOfflineConfirmed(EditText etOnlineContent, View view) {
        hideKeyboard(addressDetailEdit, etOnlineContent);
        // The offline tab needs a chosen area and a non-empty detail within the getStringLength
        // limit of 100. Each failure shows a toast and keeps the dialog open.
        if ("0".equals(scene)) {
            if (CommonUtils.isNullOrEmpty(addressButton.getText().toString())) {
                com.hjq.toast.ToastUtils.show("请选择活动地点");
                return;
            }
            String content = addressDetailEdit.getText().toString().trim();
            if (CommonUtils.isNullOrEmpty(content)) {
                com.hjq.toast.ToastUtils.show("活动详细地点不能为空");
                return;
            } else if (getStringLength(content) > 100) {
                com.hjq.toast.ToastUtils.show("活动详细地点请在50字以内");
                return;
            }
            addressName=content;
            // The pending province, city and district are joined with "|" as savePartyLocation
            // expects.
            savePartyTypeLocation(addressProvince + "|" +addressCity+ "|" +addressDistrict, addressName, locationCode, addressLat, addressLon, "");
        } else {
            String content = etOnlineContent.getText().toString().trim();
            if (CommonUtils.isNullOrEmpty(content)) {
                com.hjq.toast.ToastUtils.show("参与须知不能为空");
                return;
            }
            // The online tab requires a notice and saves the online area triple with empty detail,
            // code and zero coordinates.
            savePartyTypeLocation("线上活动|线上活动|线上活动", "", "", 0, 0, content);
        }
    }
    private void onAddressCancelled(EditText etOnlineContent, View view) {
        hideKeyboard(addressDetailEdit, etOnlineContent);
        partyTypeDialog.dismiss();
    }
    private void hideKeyboard(View content, View content2) {
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The keyboard is hidden from both input
        // fields' windows, because either one may hold focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(content.getWindowToken(), 2);
            imm.hideSoftInputFromWindow(content2.getWindowToken(), 2);
        }
    }

    /**
     * 群发短信
     */
    public void sendMassSms(final MassSendSmsEntity entity) {
        // The recipient check's response string is handed on as "duplicates" to fetchShortUrl, and
        // then to the message screen.
        SmsRecipientCheckRequest smsApi = new SmsRecipientCheckRequest();
        smsApi.checkMobiles(entity, new ResultCallbackAdapter<String>() {

            @Override
            public void onBeginConnect() {
                showLoadingDialog(true);
            }

            @Override
            public void onComplete(String responseString) {
                dismissLoadingDialog();
                fetchShortUrl(responseString, entity);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String error) {
                dismissLoadingDialog();
                showHintDialog(R.string.send_error_later);
            }
        });
    }

    /**
     * 获取活动短链
     */
    private void fetchShortUrl(String duplicates, final MassSendSmsEntity entity) {
        PartyShortUrlService uuidApi = new PartyShortUrlService();
        // Queries the short link for this party's web URL. A non-empty result opens the message
        // screen.
        uuidApi.queryShortUrl(id, partyDetails.webUrl, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String responseString) {
                // The message screen opens only with a short URL. Empty responses stop silently.
                if (CommonUtils.isNotEmpty(responseString)) {
                    openMsgWrite(duplicates, entity, responseString);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String error) {
                showHintDialog(R.string.send_error_later);
            }
        });
    }
    /**
     * 跳转写短信界面
     */
    public void openMsgWrite(String duplicates, MassSendSmsEntity entity, String shortUrl) {
        // The selected count is parsed from joinSum, which the only path here has already checked
        // to be non-zero. Scene "0" labels the party offline, and anything else online.
        Intent smsIntent = new Intent(context, MsgWriteNewActivity.class);
        smsIntent.putExtra("mobiles", entity.mobiles);
        smsIntent.putExtra("type", "4");
        smsIntent.putExtra("isChisCheckAll", entity.isChisCheckAll);
        smsIntent.putExtra("duplicates", duplicates);//所有去重的数据
        smsIntent.putExtra("selectCounts", Integer.valueOf(partyDetails.joinSum));//已选人数
        smsIntent.putExtra("infoIdStr", entity.infoIdStr);
        smsIntent.putExtra("data", entity);
        smsIntent.putExtra("fromTag", "PartyEditFragment");
        smsIntent.putExtra("shortUrl", shortUrl);
        if ("0".equals(partyDetails.scene)) {
            smsIntent.putExtra("partyType", "线下活动");
        } else {
            smsIntent.putExtra("partyType", "线上活动");
        }
        smsIntent.putExtra("partyTitle", partyDetails.title);
        startActivity(smsIntent);
    }

    /**
     * 设置报名设置dialog
     */
    public Dialog showDisplaySetDialog(final Context context, String isHideJoinList, String isHideJoin, SwitchButton.OnSwitchCheckedListener listener1,SwitchButton.OnSwitchCheckedListener listener2) {
        // Rebuilds the display-settings sheet and rebinds the shared switch and layout fields to
        // its new views. Returns null when the context cannot host a dialog.
        if (DialogUtils.isContextUnavailable(context)) return null;
        final Dialog dialog = new Dialog(context, R.style.bottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.signup_display_set_dialog, null);
        ImageView ivWhat1 = view.findViewById(R.id.iv_list_what);
        ImageView ivWhat2 = view.findViewById(R.id.iv_person_what);
        listSwitch = view.findViewById(R.id.switch_list);
        personSwitch = view.findViewById(R.id.switch_person);
        listLayout = view.findViewById(R.id.rl_list);
        personLayout = view.findViewById(R.id.rl_person);

        int vipTpye=PrefUtils.getInt(context, "organizerVipType", 0);
        String ownCountsByZqb=  PrefUtils.getString(context, "buy_zqb", "0");
        // Logged-in VIPs, or organizers with more than one "buy_zqb", get live switches and inert
        // rows.
        if((vipTpye > 0 || Integer.valueOf(ownCountsByZqb)>1) && CommonUtils.isLoggedIn() ){
            listSwitch.setEnabled(true);
            personSwitch.setEnabled(true);
            listLayout.setEnabled(false);
            personLayout.setEnabled(false);
        }else{
            // Otherwise a switch that is on is disabled, so a tap lands on its row and leads to
            // login or the VIP dialog. A switch that is off stays enabled so it can be turned on.
            if ("0".equals(isHideJoinList)) {
                listSwitch.setEnabled(false);
                listLayout.setEnabled(true);
            } else {
                listSwitch.setEnabled(true);
                listLayout.setEnabled(false);
            }
            if ("0".equals(isHideJoin)) {
                personSwitch.setEnabled(false);
                personLayout.setEnabled(true);
            } else {
                personSwitch.setEnabled(true);
                personLayout.setEnabled(false);
            }
        }

        // Checked means shown, which is the value "0".
        if ("0".equals(isHideJoinList)) {
            listSwitch.setChecked(true);
        } else {
            listSwitch.setChecked(false);
        }
        if ("0".equals(isHideJoin)) {
            personSwitch.setChecked(true);
        } else {
            personSwitch.setChecked(false);
        }
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps close the sheet first, then send logged-out users to login and
                // restricted users to the VIP dialog.
                dialog.dismiss();
                if (!CommonUtils.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginByWechatActivity.class));
                } else {
                    if (vipTpye <= 0 && Integer.valueOf(ownCountsByZqb)<=1) {
                        DialogHelper.showOpenVipDialog(context, 14, "1", "", "", "", "", "", "", "",null);
                    }
                }
            }
        });
        personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!CommonUtils.isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginByWechatActivity.class));
                } else {
                    if (vipTpye <= 0 && Integer.valueOf(ownCountsByZqb)<=1) {
                        DialogHelper.showOpenVipDialog(context, 14, "1", "", "", "", "", "", "", "",null);
                    }

                }
            }
        });
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivWhat1.setOnClickListener(v -> showListIntroDialog(context, v));
        ivWhat2.setOnClickListener(v -> showPersonIntroDialog(context, v));
        ivClose.setOnClickListener(v -> dismissDialog(dialog, v));
        // The listeners come from onClick and send each change immediately.
        if (listener1 != null) {
            listSwitch.setOnSwitchCheckedListener(listener1);
        }
        if (listener2 != null) {
            personSwitch.setOnSwitchCheckedListener(listener2);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
        return dialog;
    }

    /**
     * These static helpers match View.OnClickListener for the lambdas above. The View argument is
     * only there to fit that signature.
     */
    private static void showListIntroDialog(Context context, View v) {
        DialogUtils.showLayoutDialog(context, R.layout.signup_display_introduce2_dialog);
    }

    private static void showPersonIntroDialog(Context context, View v) {
        DialogUtils.showLayoutDialog(context, R.layout.signup_display_introduce_dialog);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 加载嘉宾列表
     */
    private void loadGuestList() {
        PartyGuestService api = new PartyGuestService();
        // Results are appended to guestList, which is never cleared. Any parse failure, including
        // a null guest list, is swallowed by the empty catch, and network or data errors are
        // ignored.
        api.request(CommonUtils.toInfoId36(id), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(String responseString) {
                super.onComplete(responseString);
                try {
                    Gson gson = new Gson();
                    PartyGuestListEntity obj = gson.fromJson(responseString, PartyGuestListEntity.class);
                    guestList.addAll(obj.getGuestList());
                    if (guestList.size() == 0) {
                        guestSetView.setText("");
                    } else {
                        // A non-empty list marks the row and the intro text as set.
                        guestSetView.setText("已设置");
                        guestLabel = "已设置";
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
            }

            @Override
            public void onNetError(String error) {
            }
        });
    }

    //guest
    private void updateGuestIds(final String isHideJoin) {
        PartyInfoModifyRequest request = new PartyInfoModifyRequest();
        // The guest id string arrives in the parameter named isHideJoin and is sent as the "guest"
        // field. A non-empty value marks the row "已设置", and an empty one resets it to "去设置".
        request.modifyGuest(CommonUtils.toInfoId36(infoId), "party", "guest", isHideJoin, new ResultCallbackAdapter<String>(){

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String s) {
                dismissLoadingDialog();
                showModifySuccess();
                if (CommonUtils.isNotEmpty(isHideJoin)) {
                    guestSetView.setText("已设置");
                    guestLabel = "已设置";
                } else {
                    guestSetView.setText("");
                    guestLabel = "去设置";
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                com.hjq.toast.ToastUtils.show("网络错误，请稍候重试");
            }
        });
    }

    //政企活动资质提交
    private void updateQualification(final String isHideJoin) {
        PartyInfoModifyRequest request = new PartyInfoModifyRequest();
        // Sends the qualification string from PartyAptitudeActivity as the "qualification" field.
        // The model is not changed locally.
        request.modifyQualification(CommonUtils.toInfoId36(infoId), "party", "qualification", isHideJoin, new ResultCallbackAdapter<String>(){

            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String s) {
                dismissLoadingDialog();
                showModifySuccess();
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                showErrorDialog(errorEntity);
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String s) {
                dismissLoadingDialog();
                com.hjq.toast.ToastUtils.show("网络错误，请稍候重试");
            }
        });
    }

}
