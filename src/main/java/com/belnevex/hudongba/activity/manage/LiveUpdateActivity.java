/*
 * Edits an already published live event one field at a time. The party is loaded through
 * ActivityEditPresenter when the screen is created and again on reload, and the presenter hands it
 * to showData, which stores it in partyDetails and fills the views. Title, start time, fee,
 * password and recommendation edits each go straight to a presenter save call. The presenter then
 * reports back through updateParty with a key naming the changed field, and the activity updates
 * both partyDetails and the matching view. Most click handlers read partyDetails without a null
 * check, so they expect the load to have finished; modified decides whether leaving returns result
 * 10011.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.presenter.ActivityEditPresenter;
import com.belnevex.hudongba.activity.manage.presenter2.PartyDetailsView;
import com.belnevex.hudongba.activity.publish.JoinOptionFormActivity;
import com.belnevex.hudongba.activity.publish.PublishEditActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.PosterView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * live编辑活动
 */
public class LiveUpdateActivity extends BaseUpdateActivity implements
        View.OnClickListener, PartyDetailsView {
    private Context activityContext;
    private View rootView;
    private LoadingLayout loadingLayout;
    private PosterView posterHelper;
    private TextView titleText;
    private TextView startTimeText;
    private TextView feeText;
    private SlideSwitch encryptSwitch;
    private View encryptLayout;
    private TextView encryptText;
    private SlideSwitch allowRecommendSwitch;
    private TextView potionsSettingText;
    /**
     * Null until showData runs; rightClick and onActivityResult check it, but the click and switch
     * handlers dereference it directly.
     */
    ResultPartyDetailsEntity partyDetails;
    private TextView templateArticleText;
    private ImageView templateImage;
    private LinearLayout guideLayout;
    ActivityEditPresenter presenter;
    /**
     * "0" means the content can be edited on the phone (see showData). It stays "" until loaded,
     * so a click on the content row before then shows the contentTips dialog, still empty.
     */
    private String newContentFlag = "";
    private String contentTips = "";
    String infoId = "", infoType = "";
    private String partyType = "";
    /**
     * Set by every updateParty callback and read only in leftClick.
     */
    private boolean modified = false;
    /**
     * Taken from the first pay_item entry by showPriceAndJoinNum; price also pre-fills the fee
     * dialog.
     */
    private String price = "0", joinNum = "0";
    /**
     * Read from the cache once, when the activity instance is built, with "50000" if nothing is
     * cached; later cache writes are not seen by this instance.
     */
    String inputFeeMaxLimit = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "50000");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_live_update, null);
        setContentView(rootView);
        activityContext = this;
        presenter = new ActivityEditPresenter(this);
        // Must run before loadPartyInfo, which needs infoId, and initViews must run before
        // bindListeners, which attaches listeners to the views it finds.
        readIntentExtras(getIntent());
        initViews();
        bindListeners();
        presenter.loadPartyInfo(infoId, "0");
        startAnimLeftIn();
    }

    /**
     * With a null intent the "" defaults stay. getStringExtra returns null for a missing extra, so
     * absent keys replace "" with null.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            infoId = intent.getStringExtra("infoId");
            partyType = intent.getStringExtra("partyType");
            infoType = intent.getStringExtra("infoType");
        }
    }

    private void initViews() {
        initTitleBar("", "编辑Live活动", "查看详情");
        loadingLayout = findViewById(R.id.layout_loading);
        posterHelper = new PosterView(this, rootView, true);
        titleText = getViewById(R.id.tv_party_title);
        startTimeText = getViewById(R.id.tv_party_start_time);
        feeText = getViewById(R.id.tv_party_fee);
        encryptSwitch = getViewById(R.id.switch_encrypt);
        encryptLayout = getViewById(R.id.layout_party_encrypt);
        encryptText = getViewById(R.id.tv_party_encrypt);
        allowRecommendSwitch = findViewById(R.id.switch_publish_allow_recommend);
        potionsSettingText = findViewById(R.id.tv_publish_more_potions_setting);
        templateArticleText = findViewById(R.id.tv_preview_template_artical);
        templateImage = findViewById(R.id.iv_preview_template_artical);
        RelativeLayout modifyLayout = findViewById(R.id.ll_modify_content);
        modifyLayout.setOnClickListener(this);
        guideLayout = findViewById(R.id.rl_guide);
    }

    private void bindListeners() {
        findViewById(R.id.layout_publish_more_potions_title).setOnClickListener(this);
        getViewById(R.id.layout_party_start_time).setOnClickListener(this);
        titleText.setOnClickListener(this);
        encryptText.setOnClickListener(this);
        feeText.setOnClickListener(this);
        posterHelper.setListener(new LiveUpdatePosterListener(this));
        // Reload repeats the same request that onCreate makes.
        loadingLayout.setOnReloadListener(view -> LiveUpdateActivity.this.reload(view));
        encryptSwitch.setSlideListener((view, open) -> onEncryptSwitchChanged(view, open));
        allowRecommendSwitch.setSlideListener((view, open) -> onJoinLimitSwitchChanged(view, open));
    }

    private void reload(View view) {
        presenter.loadPartyInfo(infoId, "0");
    }

    /**
     * Turning the switch on asks for a password only when isSettled() is false and wasOpen() is
     * false. Turning it off under the same unsettled check, with wasOpen() true, sends flag "0"
     * and an empty password to the presenter. The server answer comes back through updateParty
     * under passwordKey.
     */
    private void onEncryptSwitchChanged(View view, boolean open) {
        if (open) {
            if (!encryptSwitch.isSettled() && !encryptSwitch.wasOpen()) {
                showEncryptDialog(false);
            }
        } else {
            if (!encryptSwitch.isSettled() && encryptSwitch.wasOpen()) {
                presenter.updatePartyPassword(infoId, infoType, partyType,
                        presenter.passwordKey, "0", "");
            }
        }
    }

    /**
     * The switch is the inverse of isLimited: on saves "0", off saves "1", matching the mapping in
     * showData.
     */
    private void onJoinLimitSwitchChanged(View view, boolean open) {
        if (open) {
            presenter.savePartyPublic(infoId, infoType, partyType,
                    presenter.joinLimitKey, "0");
        } else {
            boolean centerrate = CacheUtil.getBoolean(this, "acache.centerrateoffon", false);
            // The exit warning needs both the server flag updatePartyCenterRateOffOn == "1" and
            // the cached switch; otherwise "1" is saved at once. The server's flowPlanHints
            // replaces the built-in text when it is non-empty.
            if ("1".equals(partyDetails.updatePartyCenterRateOffOn) && centerrate) {
                String msg = HudongbaUtils.isNullOrEmpty(partyDetails.flowPlanHints) ?
                        "你的活动正在每天千万级自有流量的乐享汇平台内曝光中，如果退出流量增长计划，用户将在乐享汇平台内无法找到该活动，确定退出吗？" : partyDetails.flowPlanHints;
                DialogUtils.showNoTitleTwoButtonDialog(this, msg,
                        "确定", "取消", view12 -> onJoinLimitConfirmed(view12),
                        view13 -> restoreRecommendSwitch(view13));
            } else {
                presenter.savePartyPublic(infoId, infoType, partyType,
                        presenter.joinLimitKey, "1");
            }
        }
    }

    private void onJoinLimitConfirmed(View view) {
        presenter.savePartyPublic(infoId, infoType, partyType,
                presenter.joinLimitKey, "1");
    }

    /**
     * Declining the warning flips the switch back on locally; nothing is sent.
     */
    private void restoreRecommendSwitch(View view) {
        allowRecommendSwitch.setOpen(true);
    }

    @Override
    protected void leftClick() {
        // Result 10011 tells the caller that at least one field was saved during this visit.
        if (modified)
            setResult(10011, new Intent());
        super.leftClick();
    }

    @Override
    protected void rightClick() {
        // Does nothing until details with a non-empty webUrl have loaded.
        if (partyDetails == null || HudongbaUtils.isNullOrEmpty(partyDetails.webUrl))
            return;
        HudongbaUtils.openWebDetails(activityContext, partyDetails.webUrl, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_publish_more_potions_title:
                // Results come back under request 10036. infoType and partyType are fixed strings
                // here rather than the fields read from the intent.
                Intent intent2 = new Intent(this, JoinOptionFormActivity.class);
                intent2.putExtra("data", partyDetails.entity.join_property);
                intent2.putExtra("from", "manage");
                intent2.putExtra("infoId", infoId);
                intent2.putExtra("infoType", "party");
                intent2.putExtra("partyType", "voiceLive");
                intent2.putExtra("isOpen", true);
                startActivityForResult(intent2, 10036);
                break;
            case R.id.layout_party_start_time:
                // The current start_date seeds the picker.
                showDatetimePopup(partyDetails.start_date);
                break;
            case R.id.tv_party_title:
                EditText2BtnDialog dialog = new EditText2BtnDialog(this,
                        "请输入活动主题", "修改活动主题", partyDetails.title, "保存", "取消");
                dialog.setInputMinLines(2);
                dialog.setConfirmListener(editText ->
                        onTitleInput(dialog, editText));
                dialog.show();
                break;
            case R.id.tv_party_encrypt:
                showEncryptDialog(true);
                break;
            case R.id.tv_party_fee:
                // Pre-filled with the last parsed price; FeeInputTextWatcher also watches the
                // input box while typing.
                EditText2BtnDialog feeTips = new EditText2BtnDialog(this,
                        "免费请填0", "修改报名费用", price, "保存", "取消");
                feeTips.setInputMinLines(1);
                feeTips.setInputMaxLines(1);
                feeTips.setInputKeyListener("0123456789.", 2);
                feeTips.inputBox.addTextChangedListener(new FeeInputTextWatcher(this, feeTips));
                feeTips.setConfirmListener(editText -> submitPrice(feeTips, editText));
                feeTips.show();
                break;
            case R.id.ll_modify_content:
                // Only "0" opens the editor (request 10014, handled in onActivityResult); any
                // other value shows the server's contentTips.
                if (newContentFlag.equals("0")) {
                    Intent i = new Intent();
                    i.setClass(this, PublishEditActivity.class);
                    i.putExtra("from", 0);
                    i.putExtra("id", infoId);
                    i.putExtra("infoType", "party");
                    i.putExtra("partyType", partyType);
                    i.putExtra("template_id", partyDetails.template_id);
                    i.putExtra("clazz", this.getClass().getName());
                    startActivityForResult(i, 10014);
                } else {
                    DialogUtils.showNoTitleLeftOneButtonDialog(this,
                            contentTips, "我知道了", null);
                }
                break;
            default:
                break;
        }
    }

    private void onTitleInput(EditText2BtnDialog dialog, EditText editText) {
        submitTitle(dialog, editText);
    }

    /**
     * The dialog is dismissed before parsing, so a parse failure closes it without sending
     * anything. Only the "price" of the first pay_item object changes; the rest of the array goes
     * back unchanged. Example: [{"price":"10","join_num":"50"}] with input "12.5" is sent as
     * [{"price":"12.5","join_num":"50"}]. Malformed JSON or an empty array throws JSONException,
     * which is caught and printed.
     */
    private void submitPrice(EditText2BtnDialog dialog, EditText editText) {
        dialog.dismiss();
        try {
            JSONArray array = new JSONArray(partyDetails.entity.pay_item);
            JSONObject jsonObject = array.getJSONObject(0);
            jsonObject.put("price", editText.getText().toString().trim());
            presenter.updatePartyFee(infoId, infoType, partyType,
                    array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank or null join_property clears the label without any parsing.
     */
    private void refreshPotionsSetting() {
        if (!StringHelper.isBlankOrNull(partyDetails.entity.join_property)) {
            setPotionsStatus(partyDetails.entity.join_property);
        } else {
            potionsSettingText.setText("");
        }
    }

    /**
     * Shows "已设置" only when the array holds three or more entries: two entries give a blank label.
     * Invalid JSON leaves the label as it was. The returned "" is ignored by the caller.
     */
    private String setPotionsStatus(String potionsBean) {
        try {
            JSONArray array = new JSONArray(potionsBean);
            int length = array.length();
            if (length >= 3) {
                potionsSettingText.setText("已设置");
            } else {
                potionsSettingText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the dialog title differs between setting a first password and changing one; both
     * pre-fill encryptStr. With canCancel false, as when opened from the switch, cancelling also
     * turns the switch and the password row back off.
     */
    private void showEncryptDialog(boolean canCancel) {
        EditText2BtnDialog pwdDialog;
        if (HudongbaUtils.isNullOrEmpty(partyDetails.encryptStr)) {
            pwdDialog = new EditText2BtnDialog(
                    this, "请设置直播密码", "设置加密密码",
                    partyDetails.encryptStr, "保存", "取消", true);
        } else {
            pwdDialog = new EditText2BtnDialog(
                    this, "请设置直播密码", "修改加密密码",
                    partyDetails.encryptStr, "保存", "取消", true);
        }
        pwdDialog.setInputMinLines(1);
        pwdDialog.setInputMaxLines(1);
        EditText2BtnDialog dialogRef = pwdDialog;
        pwdDialog.setConfirmListener(editText ->
                onEncryptInput(dialogRef, editText));
        if (!canCancel)
            pwdDialog.setCancelListener(editText ->
                    onEncryptCancelled(editText));
        pwdDialog.show();
    }

    private void onEncryptInput(EditText2BtnDialog dialog, EditText editText) {
        submitEncryptPassword(dialog, editText);
    }

    private void onEncryptCancelled(EditText editText) {
        encryptSwitch.setOpen(false);
        encryptLayout.setVisibility(View.GONE);
    }

    /**
     * An empty password or one with getStringLength below 6 only shows a toast and leaves the
     * dialog open for another try. Only a valid entry dismisses it and sends flag "1" with the
     * password.
     */
    private void submitEncryptPassword(EditText2BtnDialog dialog,
                                       EditText editText) {
        String pwd = editText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(pwd)) {
            showToast("请输入加密密码", 0);
            return;
        }
        int length = getStringLength(pwd);
        if (length < 6) {
            showToast("加密密码少6位", 0);
            return;
        }
        dialog.dismiss();
        presenter.updatePartyPassword(infoId, infoType, partyType,
                presenter.passwordKey, "1", pwd);
    }

    /**
     * Same pattern as the password: empty or over 70 by getStringLength keeps the dialog open, and
     * only a valid title dismisses it and saves under titleKey.
     */
    private void submitTitle(EditText2BtnDialog dialog, EditText editText) {
        String title = editText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(title)) {
            showToast(R.string.no_party_title, 0);
            return;
        }
        int length = getStringLength(title);
        if (length > 70) {
            showToast(R.string.topic_title_too_long, 0);
            return;
        }
        dialog.dismiss();
        presenter.savePartyTitle(infoId, infoType, partyType, presenter.titleKey,
                title);
    }

    /**
     * The soft keyboard is hidden first so it does not cover the popup, which is shown transparent
     * and anchored to the bottom centre of rootView.
     */
    private void showDatetimePopup(String datetime) {
        DialogUtils.hideSoftInput(this);
        DateTimePopup window = new DateTimePopup(this,
                view -> onDatetimeConfirm(view), datetime);
        window.setRangeMode(false);
        window.getBackground().setAlpha(0);
        window.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only the confirm button acts. The chosen value arrives as the view's tag in "yyyy-MM-dd
     * HH:mm" form, and a blank tag does nothing.
     */
    private void onDatetimeConfirm(View view) {
        switch (view.getId()) {
            case R.id.btn_datetime_sure:
                String date = (String) view.getTag();
                String now = HudongbaUtils.formatNow("yyyy-MM-dd HH:mm");
                if (StringHelper.isBlankOrNull(date)) {
                    return;
                }
                // Compares the choice with the current minute in the same pattern; when
                // isAfterDate returns true the save is refused with the "earlier than now" toast.
                if (HudongbaUtils.isAfterDate(date, now, "yyyy-MM-dd HH:mm")) {
                    showToast("开始时间不能小于当前时间", 0);
                    return;
                }
                // Seconds are appended for the server, so "… 14:30" is saved as "… 14:30:00".
                presenter.savePartyDraft(infoId, infoType, partyType,
                        presenter.dateLimitKey, date + ":00");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through leftClick so the hardware back key sets result 10011 the same way as the
        // title bar button.
        leftClick();
    }

    @Override
    public void showData(String partyType, ResultPartyDetailsEntity details) {
        // Stored before the context check, so the data is kept even when the views are not
        // updated.
        this.partyDetails = details;
        if (DialogUtils.isContextUnavailable(this))
            return;
        posterHelper.setImage(details.posterImage);
        titleText.setText(details.title);
        startTimeText.setText(HudongbaUtils.reformatFromMinute(details.start_date,
                "yyyy-MM-dd HH:mm"));
        showPriceAndJoinNum(details.entity.pay_item);
        refreshPotionsSetting();
        if ("1".equals(details.isEncrypt)) {
            encryptText.setText(details.encryptStr);
            encryptSwitch.setOpen(true);
            encryptLayout.setVisibility(View.VISIBLE);
        } else {
            encryptText.setText("");
            encryptSwitch.setOpen(false);
            encryptLayout.setVisibility(View.GONE);
        }
        newContentFlag = details.is_new_content;
        contentTips = details.content_tips;
        // "0" rebuilds the legacy preview; "1" hides the guide and shows the cannot-edit-on-phone
        // notice; any other value leaves the preview as it is.
        if (newContentFlag.equals("0")) {// 0不是新版的
            loadContentPreview(details.contentRich, details.imageUrls, details.movieUrls, details.swfUrls);
        } else if (newContentFlag.equals("1")) {
            guideLayout.setVisibility(View.INVISIBLE);
            templateArticleText.setTextSize(15);
            templateArticleText.setTextColor(getResources().getColor(R.color.theme_color_three));
            HudongbaUtils.setTextWithEndIcon(this, templateArticleText,
                    "活动详情不支持手机编辑", R.drawable.prompt_richeditor);
        }
        // Only "1" turns recommendation off; null or any other value leaves it on.
        if ("1".equals(details.isLimited)) {
            allowRecommendSwitch.setOpen(false);
        } else {
            allowRecommendSwitch.setOpen(true);
        }
        DialogUtils.updateTrafficGrowthEntry(this, findViewById(R.id.layout_publish_allow_recommend), details.updatePartyCenterRateOffOn);
    }

    @Override
    public void showPage(int page) {
        loadingLayout.setState(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The poster helper sees every result first, whatever the request code, so poster picks
        // are handled alongside the cases below.
        if (posterHelper != null) {
            posterHelper.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 10036:
                if (data == null || partyDetails == null)
                    break;
                // The returned form data is stored locally, the label is refreshed and the success
                // dialog is shown; no presenter call is made here.
                String replayOrInteractStr = data.getStringExtra("data");
                partyDetails.entity.join_property = replayOrInteractStr;
                refreshPotionsSetting();
                refreshPartyDetails();
                break;
            case 10014:
                // Only result code 10015 counts as saved content; any other result leaves the
                // preview untouched.
                if (resultCode == 10015) {
                    if (data == null || partyDetails == null)
                        break;
                    String contentStr = data.getStringExtra("content");
                    partyDetails.content = contentStr;
                    // The editor leaves its content in static fields. They are copied and then
                    // nulled so a later return does not pick up this content again.
                    contentList = PublishContentEntity.contentList;
                    imageList = PublishContentEntity.image;

                    PublishContentEntity.contentList = null;
                    PublishContentEntity.image = null;

                    onContentReturned();
                    refreshPartyDetails();
                }
                break;
        }
    }

    /**
     * The key in type chooses the field. Poster and pay item take their value from path; title,
     * start date, password and join limit take it from title.
     */
    @Override
    public void updateParty(String path, String type, String title) {
        modified = true;
        if (presenter.posterKey.equals(type)) {
            partyDetails.posterImage = path;
            posterHelper.setImage(path);
        } else if (presenter.titleKey.equals(type)) {
            partyDetails.title = title;
            titleText.setText(title);
        } else if (presenter.dateLimitKey.equals(type)) {
            partyDetails.start_date = title;
            startTimeText.setText(HudongbaUtils.reformatFromMinute(
                    partyDetails.start_date, "yyyy-MM-dd HH:mm"));
        } else if (presenter.payItemKey.equals(type)) {
            partyDetails.entity.pay_item = path;
            showPriceAndJoinNum(path);
        } else if (presenter.passwordKey.equals(type)) {
            // isEncrypt comes from the switch's current position, not from the callback arguments.
            partyDetails.isEncrypt = encryptSwitch.isOpen()?"1":"0";
            if (encryptSwitch.isOpen())
                encryptLayout.setVisibility(View.VISIBLE);
            else encryptLayout.setVisibility(View.GONE);
            partyDetails.encryptStr = title;
            encryptText.setText(partyDetails.encryptStr);
        } else if (presenter.joinLimitKey.equals(type)) {
            partyDetails.isLimited = title;
        }
    }

    @Override
    public void submitParty(String infoId, String type, String key) {
        // Sets the recommendation switch back to the stored isLimited value; "1" means off, as in
        // showData.
        if (presenter.joinLimitKey.equals(type)) {
            if ("1".equals(partyDetails.isLimited)) {
                allowRecommendSwitch.setOpen(false);
            } else {
                allowRecommendSwitch.setOpen(true);
            }
        }
    }

    @Override
    public void loadPartyDetails() {
        // Only "0" counts as off here, so null or any other value turns the switch on; showData
        // instead treats only "1" as on.
        if ("0".equals(partyDetails.isEncrypt)) {
            encryptSwitch.setOpen(false);
        } else {
            encryptSwitch.setOpen(true);
        }
    }

    /**
     * An empty string returns at once and keeps the earlier price and joinNum. A missing key keeps
     * that field's earlier value; only the first array entry is read, and the price is shown as
     * stored.
     */
    private void showPriceAndJoinNum(String payItem) {
        try {
            if (HudongbaUtils.isNullOrEmpty(payItem)) {
                return;
            }
            JSONArray payItemArray = new JSONArray(payItem);
            JSONObject object = payItemArray.getJSONObject(0);
            if (object.has("price")) {
                price = object.getString("price");
            }
            if (object.has("join_num")) {
                joinNum = object.getString("join_num");
            }
            feeText.setText(price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshPartyDetails() {
        // Shows the "修改成功" success dialog with its icon; nothing is reloaded.
        DialogUtils.showInvoiceSubmitFailed(this, "修改成功", R.drawable.icon_submit_success);
    }

    @Override
    protected void onContentReturned() {
        // Posted to the handler of the current (main) thread's looper, so the preview refresh runs
        // after the current callback, such as onActivityResult, has returned.
        new Handler().post(() -> refreshContentPreview());
    }

    private void refreshContentPreview() {
        // With an image, the first image and the first text line (or blank) are shown with the
        // guide visible. Without one, the text is shown only when the first entry is non-empty;
        // otherwise the "详情描述" hint appears, the guide is hidden, and the image stays hidden
        // either way.
        if (imageList != null && imageList.size() > 0) {
            templateImage.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this,
                    imageList.get(0).getImageUrl(), templateImage);
            if (contentList != null && contentList.size() > 0) {
                templateArticleText.setHint("");// 去设置第一个content
                templateArticleText.setText(contentList.get(0));
            } else {
                templateArticleText.setText("");
            }
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            if (contentList != null && contentList.size() > 0 && contentList.get(0).length() > 0) {
                templateArticleText.setText(contentList.get(0));
                guideLayout.setVisibility(View.VISIBLE);
            } else {
                templateArticleText.setText("");
                templateArticleText.setHint("详情描述");
                templateArticleText.setTextSize(15);
                guideLayout.setVisibility(View.INVISIBLE);
            }
            templateImage.setVisibility(View.INVISIBLE);
        }
    }
}
