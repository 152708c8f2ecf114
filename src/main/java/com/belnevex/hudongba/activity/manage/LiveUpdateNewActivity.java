/*
 * Runs the edit screen for an existing live-type event: it reads the event id and types from the
 * intent, asks the presenter to load the details, and fills the title, start time, fee, poster,
 * password, recommend switch and rich-text views from them. Each edit is collected through a
 * dialog, a picker or a child screen and sent to the presenter under a field key such as "title",
 * "password" or "join_limit_pub". The PartyDetailsView callbacks (showData, updateParty,
 * submitParty) then write into the shared partyDetails object and the views. partyDetails stays
 * null until showData runs, and most click handlers read it without a check, so they rely on
 * loading having finished. Edited rich content can come back either as an RxBus message keyed by
 * this class name or through the 10014 activity result.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.presenter.ActivityEditPresenter;
import com.belnevex.hudongba.activity.manage.presenter2.PartyDetailsView;
import com.belnevex.hudongba.activity.publish.JoinOptionFormActivity;
import com.belnevex.hudongba.activity.publish.PublishEditNewActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 富文本 & Live活动  编辑活动信息页
 */
public class LiveUpdateNewActivity extends BaseActivity implements View.OnClickListener, PartyDetailsView {

    private Context context;
    private View rootView;
    private TextView partyTitleView;
    private TextView startTimeView;
    private TextView feeView;

    private LoadingLayout loadingLayout;
    private PosterView posterView;
    private SlideSwitch encryptSwitch;
    private TextView encryptView;
    private RichEditor richEditor;
    private View encryptLayout;
    /**
     * Created in onCreate with this activity as its view, so its results come back through the
     * PartyDetailsView methods below.
     */
    ActivityEditPresenter presenter;
    /**
     * Null until showData stores the loaded details. Later edits change this object in place, so
     * it holds the values the screen currently shows.
     */
    ResultPartyDetailsEntity partyDetails;
    /**
     * Kept so onDestroy can unregister the same observable under the same class-name key.
     */
    private Observable<String> contentSubscription;
    private LinearLayout guideLayout;
    private TextView potionsTextView;
    private SlideSwitch recommendSwitch;
    /**
     * 富文本标识
     */
    private String isNewContent = "";
    private String contentTips = "";
    //活动ID
    String infoId = "";
    //活动类型
    private String partyType = "";
    //信息类型
    String infoType = "";

    //有无信息修改
    private boolean resultChanged;
    /**
     * Last price parsed from the first pay item, starting at "0". It pre-fills the fee dialog, so
     * a pay item without a price keeps the previous value.
     */
    private String feeText = "0";
    private String joinNum = "0";
    /**
     * Read from the cache once, when the field initializer runs before onCreate, with "50000" as
     * the fallback.
     */
    String inputFeeMaxLimit = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "50000");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are found in the inflated rootView, so it must be set as the content before
        // initViews runs.
        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.activity_live_update_new, null);
        setContentView(rootView);

        context = LiveUpdateNewActivity.this;
        presenter = new ActivityEditPresenter(this);
        // Must run before the load below, because loadPartyInfo uses the infoId read here.
        readIntent(getIntent());
        initViews();
        bindListeners();
        // Subscribes before loading starts. Messages that arrive while partyDetails is still null
        // are dropped by showRichContent.
        subscribeContent();

        presenter.loadPartyInfo(infoId, "1");

        startAnimLeftIn();

    }

    //订阅消息，获取上一页保存的结果
    private void subscribeContent() {
        // The topic is this class's name, so only content posted under that key reaches this
        // screen.
        contentSubscription = RxBus.getInstance().observe(getClass().getName(), String.class);
        // Errors from the stream are only printed, and the screen carries on.
        contentSubscription.subscribe(this::showRichContent, Throwable::printStackTrace);
    }

    /**
     * Ignores content that arrives before the details have loaded. Otherwise it stores the HTML,
     * clears the editor or shows it along with the guide area, and shows the success message.
     */
    private void showRichContent(String contentRich) {
        if (partyDetails == null) {
            return;
        }
        partyDetails.contentRich = contentRich;
        //无数据，直接显示空，并且引导隐藏
         if (HudongbaUtils.isNullOrEmpty(partyDetails.contentRich)) {
             guideLayout.setVisibility(View.GONE);
             richEditor.setHtml("");
         } else { //有数据，更新
             richEditor.setHtml(partyDetails.contentRich);
             guideLayout.setVisibility(View.VISIBLE);
         }
        refreshPartyDetails();
    }

    /**
     * getStringExtra returns null for an absent extra, so a missing key replaces the empty-string
     * default with null.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            infoId = intent.getStringExtra("infoId");
            partyType = intent.getStringExtra("partyType");
            infoType = intent.getStringExtra("infoType");
        }
    }

    /**
     * Needs rootView to be inflated already, because PosterView is built on it and the other views
     * are found in it.
     */
    private void initViews() {
        initTitleBar("","编辑Live活动","查看详情");
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        posterView = new PosterView(this, rootView, true);
        partyTitleView = (TextView) getViewById(R.id.tv_party_title);
        startTimeView = (TextView) getViewById(R.id.tv_party_start_time);
        feeView = (TextView) getViewById(R.id.tv_party_fee);
        encryptSwitch = (SlideSwitch) getViewById(R.id.switch_encrypt);
        encryptLayout = getViewById(R.id.layout_party_encrypt);
        richEditor = (RichEditor) findViewById(R.id.rich_editor);
        richEditor.setPlaceholder("活动详情描述");
        //引导区域
        guideLayout = (LinearLayout) findViewById(R.id.rl_guide);
        encryptView = (TextView) getViewById(R.id.tv_party_encrypt);
        recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        potionsTextView = (TextView) findViewById(R.id.tv_publish_more_potions_setting);
    }

    /**
     * Must run after initViews, because every listener is attached to a view that initViews looked
     * up.
     */
    private void bindListeners() {
        //更多活动信息修改
        getViewById(R.id.ll_modify_content).setOnClickListener(this);
        //更多设置-报名选项
        findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        getViewById(R.id.layout_party_start_time).setOnClickListener(this);
        partyTitleView.setOnClickListener(this);
        encryptView.setOnClickListener(this);
        feeView.setOnClickListener(this);
        posterView.setListener(new LiveUpdateNewPosterListener(this));
        //页面重载监听
        loadingLayout.setOnReloadListener(this::onReloadClick);
        //活动加密操作
        encryptSwitch.setSlideListener(this::onEncryptToggled);

        //流量权益
        recommendSwitch.setSlideListener(this::onRecommendToggled);
    }

    private void onReloadClick(View view) {
        presenter.loadPartyInfo(infoId, "1");
    }

    /**
     * Opening asks for a password only when isSettled() and wasOpen() are both false. The dialog
     * gets externalTrigger false, so cancelling it turns the switch back off. Closing sends
     * encryption "0" with an empty password only when the switch was open before.
     */
    private void onEncryptToggled(View view, boolean open) {
        if (open) {
            if (encryptSwitch.isSettled() || encryptSwitch.wasOpen()) {
                return;
            }
            showEncryptDialog(false);
        } else {
            if (encryptSwitch.isSettled() || !encryptSwitch.wasOpen()) {
                return;
            }
            presenter.updatePartyPassword(infoId, infoType, partyType, "password", "0", "");
        }
    }

    /**
     * Turning the switch on sends join_limit_pub "0" right away. Turning it off asks for
     * confirmation only when updatePartyCenterRateOffOn is "1" and the cached
     * "acache.centerrateoffon" flag is true. For example, with "1" and true the warning dialog
     * appears, and with "0" the value "1" is sent at once.
     */
    private void onRecommendToggled(View view, boolean open) {
        if (open) {
            //开启按钮
            presenter.savePartyPublic(infoId, infoType, partyType, "join_limit_pub", "0");
        } else {
            //关闭按钮
            boolean isOpen = CacheUtil.getBoolean(LiveUpdateNewActivity.this, "acache.centerrateoffon", false);
            //如果活动可调整流量计划 并且开关已开启
            if ("1".equals(partyDetails.updatePartyCenterRateOffOn) && isOpen) {
                String message = "你的活动正在每天千万级自有流量的互动吧平台内曝光中，如果退出流量增长计划，用户将在互动吧平台内无法找到该活动，确定退出吗？";
                // A hint supplied by the server replaces the built-in warning text.
                if (!HudongbaUtils.isNullOrEmpty(partyDetails.flowPlanHints)) {
                    message = partyDetails.flowPlanHints;
                }
                DialogUtils.showNoTitleTwoButtonDialog(this, message,
                        "确定", "取消",
                        this::onRecommendConfirmed,
                        this::onRecommendCancelled);
            } else {
                presenter.savePartyPublic(infoId, infoType, partyType, "join_limit_pub", "1");
            }
        }
    }

    //恢复开关状态
    private void onRecommendCancelled(View view) {
        recommendSwitch.setOpen(true);
    }

    private void onRecommendConfirmed(View view) {
        presenter.savePartyPublic(infoId, infoType, partyType, "join_limit_pub", "1");
    }

    //以下是监听事项
    @Override
    protected void leftClick() {
        // resultChanged is set only by updateParty, so the caller gets result 10011 only after at
        // least one field changed.
        if (resultChanged) {
            setResult(10011, new Intent());
        }
        super.leftClick();
    }

    @Override
    protected void rightClick() {
        // Does nothing until the details are loaded and carry a non-empty web URL.
        if (partyDetails != null) {
            if (!HudongbaUtils.isNullOrEmpty(partyDetails.webUrl)) {
                HudongbaUtils.openWebDetails(context, partyDetails.webUrl, "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更多活动信息修改
            case R.id.ll_modify_content:
                // Opens the full editor with request code 10014. onActivityResult handles only
                // result code 10015 for this request.
                Intent intent = new Intent();
                intent.setClass(this, PublishEditNewActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("id", infoId);
                intent.putExtra("infoType", "party");
                intent.putExtra("partyType", partyType);
                intent.putExtra("template_id", partyDetails.template_id);
                intent.putExtra("clazz", getClass().getName());
                startActivityForResult(intent, 10014);
                break;
            case R.id.layout_party_start_time:
                showDatePicker(partyDetails.start_date);
                break;
            //报名信息设置
            case R.id.layout_publish_more_potions_title:
                // Passes the current signup options as "data". The edited JSON comes back under
                // the same key for request 10036.
                Intent potionsIntent = new Intent(this, JoinOptionFormActivity.class);
                potionsIntent.putExtra("data", partyDetails.entity.join_property);
                potionsIntent.putExtra("from", "manage");
                potionsIntent.putExtra("infoId", infoId);
                potionsIntent.putExtra("infoType", "party");
                potionsIntent.putExtra("partyType", "voiceLive");
                potionsIntent.putExtra("isOpen", true);
                startActivityForResult(potionsIntent, 10036);
                break;
            case R.id.tv_party_title:
                // Pre-fills the dialog with the current title. Validation happens in submitTitle,
                // which keeps the dialog open when the input is rejected.
                EditText2BtnDialog topicDialog = new EditText2BtnDialog(this, "请输入活动主题", "修改活动主题",
                        partyDetails.title, "保存", "取消");
                topicDialog.setInputMinLines(2);
                topicDialog.setConfirmListener(text -> onTitleConfirmed(topicDialog, text));
                topicDialog.show();
                break;
            case R.id.tv_party_encrypt:
                showEncryptDialog(true);
                break;
            case R.id.tv_party_fee:
                // The input accepts only digits and a dot and is limited to one line.
                // PriceInputWatcher is also attached to the input box, along with this dialog.
                EditText2BtnDialog dialog = new EditText2BtnDialog(this, "免费请填0", "修改报名费用", feeText, "保存", "取消");
                dialog.setInputMinLines(1);
                dialog.setInputMaxLines(1);
                dialog.setInputKeyListener("0123456789.", 2);
                dialog.inputBox.addTextChangedListener(new PriceInputWatcher(LiveUpdateNewActivity.this, dialog));
                dialog.setConfirmListener(text -> onFeeConfirmed(dialog, text));
                dialog.show();
                break;
            default:
                break;
        }

    }

    private void onTitleConfirmed(EditText2BtnDialog dialog, EditText text) {
        submitTitle(dialog, text);
    }

    /**
     * Closes the dialog first, then writes the trimmed input as the price of the first pay item
     * and sends the whole array. For example, [{"price":"10","join_num":"50"}] with input 25 is
     * sent as [{"price":"25","join_num":"50"}]. If pay_item does not parse or has no first object,
     * the exception is printed and nothing is sent.
     */
    private void onFeeConfirmed(EditText2BtnDialog dialog, EditText text) {
        dialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(partyDetails.entity.pay_item);
            jsonArray.getJSONObject(0).put("price", text.getText().toString().trim());
            presenter.updatePartyFee(infoId, infoType, partyType, jsonArray.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Relaod potions text
     */
    private void refreshPotionsText() {
        if (!StringHelper.isBlankOrNull(partyDetails.entity.join_property)) {
            updatePotionsText(partyDetails.entity.join_property);
        } else {
            potionsTextView.setText("");
        }
    }

    /**
     * Shows "已设置" when the array has 3 or more entries and clears the label below that. Malformed
     * JSON leaves the label as it was. The return value is "" on every path.
     */
    private String updatePotionsText(String joinProperty) {
        try {
            int size = new JSONArray(joinProperty).length();
            if (size >= 3) {
                potionsTextView.setText("已设置");
            } else {
                potionsTextView.setText("");
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * The title says "set" when no password exists yet and "modify" otherwise, and any existing
     * password is pre-filled. Tapping the password text passes true, so cancelling then leaves the
     * switch alone. A switch-initiated open passes false, so cancelling closes the switch and
     * hides the password row.
     */
    private void showEncryptDialog(boolean externalTrigger) {
        EditText2BtnDialog dialog;
        if (HudongbaUtils.isNullOrEmpty(partyDetails.encryptStr)) {
            dialog = new EditText2BtnDialog(this, "请设置直播密码", "设置加密密码", partyDetails.encryptStr, "保存", "取消", true);
        } else {
            dialog = new EditText2BtnDialog(this, "请设置直播密码", "修改加密密码", partyDetails.encryptStr, "保存", "取消", true);
        }
        dialog.setInputMinLines(1);
        dialog.setInputMaxLines(1);
        EditText2BtnDialog confirmDialog = dialog;
        dialog.setConfirmListener(text -> onEncryptConfirmed(confirmDialog, text));

        if (!externalTrigger) {
            dialog.setCancelListener(text -> onEncryptCancelled(text));
        }
        dialog.show();
    }

    private void onEncryptConfirmed(EditText2BtnDialog dialog, EditText text) {
        submitEncryptPassword(dialog, text);
    }

    private void onEncryptCancelled(EditText text) {
        encryptSwitch.setOpen(false);
        encryptLayout.setVisibility(View.GONE);
    }

    /**
     * Empty input and input shorter than 6 by getStringLength both show a toast and keep the
     * dialog open for another try. Valid input closes the dialog and sends encryption "1" together
     * with the password.
     */
    private void submitEncryptPassword(EditText2BtnDialog dialog, EditText editText) {
        String encryptStr = editText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(encryptStr)) {
            showToast("请输入加密密码", Toast.LENGTH_SHORT);
            return;
        }

        if (getStringLength(encryptStr) < 6) {
            showToast("加密密码少于6位", Toast.LENGTH_SHORT);
            return;
        }
        dialog.dismiss();
        presenter.updatePartyPassword(infoId, infoType, partyType, "password", "1", encryptStr);
    }

    /**
     * Rejects an empty title or one longer than 70 by getStringLength, keeping the dialog open.
     * Otherwise it closes the dialog and saves the field under the "title" key.
     */
    private void submitTitle(EditText2BtnDialog dialog, EditText editText) {
        String title = editText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(title)) {
            showToast(R.string.no_party_title, Toast.LENGTH_SHORT);
            return;
        }

        if (getStringLength(title) > 70) {
            showToast(R.string.topic_title_too_long, Toast.LENGTH_SHORT);
            return;
        }
        dialog.dismiss();
        presenter.savePartyTitle(infoId, infoType, partyType, "title", title);
    }

    private void showDatePicker(String dateTime) {
        // Hides the keyboard first so the popup anchored at the bottom of rootView is not covered
        // by it.
        DialogUtils.hideSoftInput(this);
        //闭包传值，接收  日期控件 的点击事件
        DateTimePopup dateTimePopup = new DateTimePopup(this, this::onDatePicked, dateTime);
        dateTimePopup.setRangeMode(false);

        Drawable drawable = dateTimePopup.getBackground();
        // Makes the popup's own background fully transparent before showing it.
        drawable.setAlpha(0);
        dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onDatePicked(View view) {
        // Every button in the popup reports here, but only the confirm button carries a chosen
        // value.
        if (view.getId() == R.id.btn_datetime_sure) {

            // The tag holds the chosen time in "yyyy-MM-dd HH:mm" form, and it is compared against
            // the current minute in the same pattern.
            String startDateTime = (String) view.getTag();
            String nowDateTime = HudongbaUtils.formatNow("yyyy-MM-dd HH:mm");

            if (!StringHelper.isBlankOrNull(startDateTime)) {
                // When the helper returns true for (chosen, now), the picker shows the "earlier
                // than now" toast and nothing is saved.
                if (HudongbaUtils.isAfterDate(startDateTime, nowDateTime, "yyyy-MM-dd HH:mm")) {
                    showToast("开始时间不能小于当前时间", Toast.LENGTH_SHORT);
                    return;
                }
                // 更新开始时间
                presenter.savePartyDraft(infoId, infoType, partyType, "info_date_limit", startDateTime + ":00");
            }
        }
    }

    //以下为系统接口回调事件
    @Override
    public void onBackPressed() {
        // Goes through leftClick so the back key also reports a change result to the caller.
        leftClick();
    }

    @Override
    public void showData(String infoId, ResultPartyDetailsEntity details) {
        // Stores the details before the context check, so click handlers have data even if the
        // views are not filled.
        partyDetails = details;
        if (DialogUtils.isContextUnavailable(this)) {
            return;
        }
        //海报回调
        posterView.setImage(details.posterImage);
        partyTitleView.setText(details.title);
        startTimeView.setText(HudongbaUtils.reformatFromMinute(details.start_date, "yyyy-MM-dd HH:mm"));
        showFeeFromPayItem(details.entity.pay_item);

        refreshPotionsText();

        // Any value other than "1" is shown as unencrypted, with the switch off and the password
        // row hidden.
        if ("1".equals(details.isEncrypt)) {
            encryptView.setText(details.encryptStr);
            encryptSwitch.setOpen(true);
            encryptLayout.setVisibility(View.VISIBLE);
        } else {
            encryptView.setText("");
            encryptSwitch.setOpen(false);
            encryptLayout.setVisibility(View.GONE);
        }
        isNewContent = details.is_new_content;
        contentTips = details.content_tips;
        //富文本
        if (HudongbaUtils.isNullOrEmpty(details.contentRich)) {
            guideLayout.setVisibility(View.GONE);
        } else {
            richEditor.setHtml(details.contentRich);
            guideLayout.setVisibility(View.VISIBLE);
        }

        //外部推广私享
        boolean isJoinLimit = "1".equals(details.isLimited);
        if (isJoinLimit) {
            recommendSwitch.setOpen(false);
        } else {
            recommendSwitch.setOpen(true);
        }
        DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend), details.updatePartyCenterRateOffOn);
    }

    @Override
    public void showPage(int state) {
        loadingLayout.setState(state);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (posterView != null) {
            posterView.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 10014:
                // Only result 10015 from the full editor carries new content. Any other result
                // leaves the screen unchanged.
                if (resultCode != 10015) {
                    return;
                } else {
                    //活动信息回来
                    if (data == null || partyDetails == null) {
                        return;
                    }
                    partyDetails.contentRich = data.getStringExtra("content");
                    //无数据，直接显示空，并且引导隐藏
                    if (HudongbaUtils.isNullOrEmpty(partyDetails.contentRich)) {
                        guideLayout.setVisibility(View.GONE);
                        richEditor.setHtml("");
                    } else { //有数据，更新
                        richEditor.setHtml(partyDetails.contentRich);
                        guideLayout.setVisibility(View.VISIBLE);
                    }
                    refreshPartyDetails();
                }
                break;
            case 10036:
                // The result may lack data, and the details may not be loaded yet. Either case
                // skips the update.
                if (data == null || partyDetails == null) {
                    return;
                }
                //报名信息回来
                String joinProperty = data.getStringExtra("data");
                partyDetails.entity.join_property = joinProperty;
                refreshPotionsText();
                refreshPartyDetails();
                break;
        }
    }

    /**
     * 根据修改的字段更新页面数据
     */
    @Override
    public void updateParty(String path, String key, String value) {
        resultChanged = true;
        if ("poster_image".equals(key)) {
            partyDetails.posterImage = path;
            posterView.setImage(path);
        } else if ("title".equals(key)) {
            partyDetails.title = value;
            partyTitleView.setText(value);
        } else if ("info_date_limit".equals(key)) {
            partyDetails.start_date = value;
            startTimeView.setText(HudongbaUtils.reformatFromMinute(partyDetails.start_date, "yyyy-MM-dd HH:mm"));
        } else if ("payItem".equals(key)) {
            partyDetails.entity.pay_item = path;
            showFeeFromPayItem(path);
        } else if ("password".equals(key)) {
            // The encryption flag is derived from the switch's current state, not from the value
            // passed in, so the switch must already show the intended state.
            partyDetails.isEncrypt = encryptSwitch.isOpen() ? "1" : "0";

            if (encryptSwitch.isOpen()) {
                encryptLayout.setVisibility(View.VISIBLE);
            } else {
                encryptLayout.setVisibility(View.GONE);
            }

            partyDetails.encryptStr = value;
            encryptView.setText(partyDetails.encryptStr);
        } else if ("join_limit_pub".equals(key)) {
            partyDetails.isLimited = value;
        }
    }

    @Override
    public void submitParty(String msg, String key, String value) {
        if ("join_limit_pub".equals(key)) {
            boolean isJoinLimit = "1".equals(partyDetails.isLimited);
            if (isJoinLimit) {
                recommendSwitch.setOpen(false);
            } else {
                recommendSwitch.setOpen(true);
            }
        }
    }

    @Override
    public void loadPartyDetails() {
        // Only the exact string "0" turns the switch off. Anything else, including null, turns it
        // on.
        if ("0".equals(partyDetails.isEncrypt)) {
            encryptSwitch.setOpen(false);
        } else {
            encryptSwitch.setOpen(true);
        }
    }

    //根据支付项目 显示 费用以及报名人数等信息
    private void showFeeFromPayItem(String payItem) {
        try {
            if (HudongbaUtils.isNullOrEmpty(payItem)) {
                return;
            }

            JSONArray jsonArray = new JSONArray(payItem);
            JSONObject object = jsonArray.getJSONObject(0);
            if (object.has("price")) {
                feeText = object.getString("price");
            }
            if (object.has("join_num")) {
                joinNum = object.getString("join_num");
            }
            //费用
            feeView.setText(feeText);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same class-name key used to observe, so later posts no longer reach
        // the destroyed screen.
        if (contentSubscription != null) {
            RxBus.getInstance().unregister(getClass().getName(), contentSubscription);
        }
        if (richEditor != null) {
            // Hides the rich editor, removes its child views and then destroys it.
            richEditor.setVisibility(View.GONE);
            richEditor.removeAllViews();
            richEditor.destroy();
        }
    }
    @Override
    public void refreshPartyDetails() {
        DialogUtils.showInvoiceSubmitFailed(this, "修改成功", R.drawable.icon_submit_success);
    }

}
