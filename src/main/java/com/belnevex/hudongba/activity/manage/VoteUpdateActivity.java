/*
 * Edit screen for an existing vote: reads the vote id, type, cause and content flags from the
 * intent, clears the edit rows, requests vote details and fills the rows and switches in
 * bindDetails. Each row opens a text dialog, a date-time popup or the content editor, and the
 * recommend switch changes limitPub; changes are sent through ModifyInfoRequest with a field key
 * such as "title", "voteResult", "endTime" or "limitPub". Results come back through onEditResult
 * and onSettingUpdated, which update currentDetails and the matching row. Loaded state and unread
 * counts are broadcast so other screens can follow.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ModifyInfoRequest;
import app.api.service.VoteDetailsService;
import app.api.service.result.entity.ResultVoteDetailsEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.PublishEditActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.uiview.ManagerEditItemView;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

/**
 * 投票的修改详情.
 */
public class VoteUpdateActivity extends BaseActivity
        implements View.OnClickListener, SlideSwitch.SlideStateListener {

    private String voteId;
    private String infoType;
    /**
     * When non-empty, the content editor is opened with isHide set to true.
     */
    private String cause;
    private ManagerEditItemView titleItem;

    private ManagerEditItemView contentItem;
    private ManagerEditItemView voteResultItem;
    private ManagerEditItemView endTimeItem;

    private SlideSwitch recommendSwitch;
    private SlideSwitch anonymousSwitch;

    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    ScrollView scrollView;
    private ResultVoteDetailsEntity details;
    /**
     * Formatted end time, seeded into the date-time popup and written back to the end-time row
     * once an end-time change succeeds.
     */
    String endTimeText;

    private ResultVoteDetailsEntity currentDetails; // 当前详情页内容实体
    private TextView voteTypeView;
    private View rootView;

    /**
     * An isNewContent of "0" lets the content be edited on the phone; "1" shows the prompt icon
     * and a hint instead.
     */
    private String isNewContent, contentTips;
    private ImageView promptIcon;

    private final String keyTitle = "title";
    private final String keyVoteResult = "voteResult";
    private final String keyEndTime = "endTime";
    private final String keyLimitPub = "limitPub";
    private final String keyVerify = "verify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_vote_update, null);
        setContentView(R.layout.activity_vote_update);
        // Extras must be read before initViews, which checks isNewContent to show or hide the
        // prompt icon.
        readIntentExtras();
        initViews();
        loadData();
        startAnimLeftIn();
    }

    /**
     * 解析intent 参数.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            voteId = intent.getStringExtra("");
            infoType = intent.getStringExtra("infoType");
            cause = intent.getStringExtra("cause");
            String flag = intent.getStringExtra("is_new_content");
            // A missing flag becomes an empty string so the equals checks later cannot throw; it
            // then matches neither "0" nor "1".
            isNewContent = flag == null ? "" : flag;
            contentTips = intent.getStringExtra("content_tips");
        }
    }

    private void clearEditItems() {
        titleItem.setTitle("");
        contentItem.setTitle("");
        voteResultItem.setTitle("");
        endTimeItem.setTitle("");
    }

    private void initViews() {
        initTitleBar("", "", "");
        scrollView = (ScrollView) findViewById(R.id.sv_details_publish);
        titleItem = (ManagerEditItemView) findViewById(R.id.layout_details_publish_title);
        contentItem = (ManagerEditItemView) findViewById(R.id.layout_details_publish_content);
        voteResultItem = (ManagerEditItemView) findViewById(R.id.layout_details_publish_vote_result);
        endTimeItem = (ManagerEditItemView) findViewById(R.id.layout_details_publish_end_time);

        titleItem.setOnClickListener(this);
        contentItem.setOnClickListener(this);
        voteResultItem.setOnClickListener(this);
        endTimeItem.setOnClickListener(this);

        recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        recommendSwitch.setSlideListener(this);

        voteTypeView = (TextView) findViewById(R.id.tv_details_vote_type);

        anonymousSwitch = (SlideSwitch) findViewById(R.id.cb_publish_vote_anonymity);
        // The anonymous switch is display only; bindDetails sets its position from is_anonymous.
        anonymousSwitch.setSwitchEnabled(false);

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);

        ImageView loadingIcon = (ImageView) findViewById(R.id.pb_vote_details_loading);
        promptIcon = (ImageView) findViewById(R.id.iv_prompt);
        if (isNewContent.equals("1"))
            promptIcon.setVisibility(View.VISIBLE);
        else
            promptIcon.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void rightClick() {
        // The preview opens only after details have loaded and carry a non-blank webUrl.
        if (currentDetails != null && !StringHelper.isBlankOrNull(currentDetails.webUrl)) {
            HudongbaUtils.openWebDetails(this, currentDetails.webUrl,"manage");
            StatisticsUtils.recordEvent("sponsor_vote_modify_see");
        }
    }

    /**
     * 加载数据, 投票详情.
     */
    private void loadData() {
        // Rows are blanked before the request so stale text is not shown while loading.
        clearEditItems();
        requestDetails();
    }

    private void requestDetails() {
        VoteDetailsService service = new VoteDetailsService();
        service.requestVoteDetails(AppConfig.getUserId(), voteId,
                new VoteDetailsCallback2(this));
    }

    protected void bindDetails(ResultVoteDetailsEntity details) {
        this.details = details;
        titleItem.setContent(details.title, false);
        // With a flag other than "0" or "1" the content row is left untouched.
        if (isNewContent.equals("0"))
            contentItem.setContent(details.content, false);
        else if (isNewContent.equals("1"))
            contentItem.setHint("投票详情不支持手机编辑");
        voteResultItem.setContent(details.resultEdit, false);

        // endTime is formatted as year-month-day hour:minute, and the same text is kept for the
        // end-time popup.
        String endDate = HudongbaUtils.formatMillisToDate(details.endTime, "yyyy-MM-dd HH:mm");
        endTimeItem.setContent(endDate, false);
        this.endTimeText = endDate;

        // An isLimited of "1" shows the recommend switch as off, matching slideState, which sends
        // limitPub "1" when the switch is closed.
        if ("1".equals(details.isLimited)) {
            recommendSwitch.setOpen(false);
        } else {
            recommendSwitch.setOpen(true);
        }

        // A vote_kind of "1" is treated as single choice; otherwise a vote_count of "0" gets its
        // own label, and for example a count of "3" shows "多选，最多选3".
        if ("1".equals(details.vote_kind)) {
            voteTypeView.setText("");
        } else {
            if ("0".equals(details.vote_count)) {
                voteTypeView.setText("");
            } else {
                voteTypeView.setText("多选，最多选" + details.vote_count + "");
            }
        }

        if ("1".equals(details.is_anonymous)) {
            anonymousSwitch.setOpen(true);
        } else {
            anonymousSwitch.setOpen(false);
        }

        // The click handlers read currentDetails, which is only set here.
        currentDetails = details;

        broadcastCounts(details.joinRed, details.priseRed, details.commentRed);
        String state = details.state;
        Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
        intent.putExtra("", voteId);
        intent.putExtra("infoType", infoType);
        // States "1" and "2" are both treated as deleted: a toast is shown, state "2" is
        // broadcast, and a second broadcast goes to the details action; any other state is passed
        // on unchanged.
        if ("2".equals(state) || "1".equals(state)) {
            showToast(R.string.info_have_delete, Toast.LENGTH_SHORT);
            intent.putExtra("state", "2");
            sendBroadcast(intent);
            intent = new Intent("com.jooun.hudongba.details_details");
            sendBroadcast(intent);
        } else {
            intent.putExtra("state", state);
            sendBroadcast(intent);
        }
    }

    private void broadcastCounts(String joinRed, String priseRed, String commentRed) {
        Intent intentRed = new Intent("com.belnevex.hudongba.receive_details_count");
        intentRed.putExtra("joinRed", joinRed);
        intentRed.putExtra("priseRed", priseRed);
        intentRed.putExtra("commentRed", commentRed);
        sendBroadcast(intentRed);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                requestDetails();
                break;
            case R.id.layout_details_publish_title:
                // The title dialog is prefilled with the current title, and its confirm listener
                // receives the dialog so it can be handled after saving.
                EditText2BtnDialog titleDialog = new EditText2BtnDialog(this,
                        "", "", currentDetails.title,
                        "", "");
                titleDialog.setConfirmListener(new ThemeEditListener(this, titleDialog));
                titleDialog.show();
                break;
            case R.id.layout_details_publish_content:
                // Content is edited in PublishEditActivity only for "0"; the result comes back
                // through onActivityResult with request code 10014.
                if (isNewContent.equals("0")) {
                    // 编辑详情
                    Intent intent = new Intent();
                    intent.setClass(this, PublishEditActivity.class);
                    intent.putExtra("from", 0);
                    intent.putExtra("", voteId);
                    intent.putExtra("infoType", infoType);
                    intent.putExtra("partyType", "vote");
                    intent.putExtra("isHide", !HudongbaUtils.isNullOrEmpty(cause));
                    intent.putExtra("clazz", getClass().getName());
                    startActivityForResult(intent, 10014);
                } else {
                    // 弹窗提醒
                    DialogUtils.showNoTitleLeftOneButtonDialog(
                            this,
                            contentTips, "", (View.OnClickListener) null);
                }
                break;
            case R.id.layout_details_publish_vote_result:
                EditText2BtnDialog voteResultDialog = new EditText2BtnDialog(this,
                        "投票结果说明，投票后显示，可不填",
                        "", currentDetails.resultEdit,
                        "", "");
                voteResultDialog.setConfirmListener(new VoteResultEditListener(this, voteResultDialog));
                voteResultDialog.show();
                break;
            case R.id.layout_details_publish_end_time:
                showEndTimePicker();
                break;
        }
    }

    private void showEndTimePicker() {
        StatisticsUtils.recordEvent("sponsor_vote_modify_time_end");

        // The popup starts from the current endTimeText, gets a fully transparent background and
        // is anchored at the bottom centre of rootView.
        DateTimePopup dateTimePopup = new DateTimePopup(this, new EndTimeClickListener(this), endTimeText);
        dateTimePopup.getBackground().setAlpha(0);
        dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void slideState(View view, boolean isOpen) {
        if (isOpen) {
            updateVoteSetting("limitPub", "0");
        } else {
            updateVoteSetting("limitPub", "1");
        }
        StatisticsUtils.recordEvent("sponsor_modify_recommend_off");
    }

    void updateVoteSetting(final String key, final String value) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        // The value is passed before the key; VoteSubmitCallback keeps both so the result can be
        // matched to the changed setting.
        request.modifyInfo(AppConfig.getUserId(), voteId, infoType, infoType, value, key,
                new VoteSubmitCallback(this, key, value));
    }

    /**
     * Only "endTime" has any effect here; the limitPub and verify branches do nothing.
     */
    final void onSettingUpdated(String key, String value) {
        if ("endTime".equals(key)) {
            Intent intent = new Intent("com.belnevex.hudongba.info.state.change");
            intent.putExtra("", voteId);
            intent.putExtra("infoType", infoType);
            // States "6" and "7" are broadcast unchanged, while any other state is broadcast as
            // "0" after the end time changes.
            if ("7".equals(currentDetails.state) || "6".equals(currentDetails.state)) {
                intent.putExtra("state", currentDetails.state);
            } else {
                intent.putExtra("state", "0");
            }
            sendBroadcast(intent);

            endTimeItem.setContent(endTimeText, false);
            // The local state is reset to "0" and a toast is shown only if it was not already "0".
            if (!"0".equals(currentDetails.state)) {
                currentDetails.state = "0";
                showToast("", Toast.LENGTH_SHORT);
            }
        } else if ("limitPub".equals(key)) {
        } else if ("verify".equals(key)) {
        }
    }

    /**
     * The title is trimmed first, so whitespace-only input counts as empty; empty titles and
     * titles whose getStringLength exceeds 70 are rejected before any request is sent.
     */
    void checkAndSaveTitle(EditText2BtnDialog titleDialog, EditText descEdit) {
        String currentValue = descEdit.getText().toString().trim();
        if ("".equals(currentValue)) {
            showToast(R.string.no_article_title, Toast.LENGTH_SHORT);
            return;
        }
        if (getStringLength(currentValue) > 70) {
            showToast(R.string.title_too_long, Toast.LENGTH_SHORT);
            return;
        }

        saveField(titleDialog, currentValue, "title");
    }

    /**
     * Saves any text field by key; VoteSaveCallback receives the dialog, key and value so the
     * result can update the right row.
     */
    void saveField(EditText2BtnDialog titleDialog, String currentValue, String key) {
        ModifyInfoRequest request = new ModifyInfoRequest();
        request.modifyInfo(AppConfig.getUserId(), voteId, infoType, infoType, currentValue, key,
                new VoteSaveCallback(this, titleDialog, key, currentValue));
    }

    /**
     * Only the "voteResult" and "title" keys update the local copy and their rows; other keys
     * change nothing here.
     */
    final void onEditResult(String key, String currentValue, String result, ShareEntity entity) {
        if (key.equals("voteResult")) {
            currentDetails.resultEdit = currentValue;
            voteResultItem.setContent(currentDetails.resultEdit, false);
        }
        if (key.equals("title")) {
            currentDetails.title = currentValue;
            titleItem.setContent(currentDetails.title, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the content editor with result code 10015 is handled, and its
        // "content" extra replaces the local content.
        if (requestCode == 10014
                && resultCode == 10015) {
            currentDetails.content = data.getStringExtra("content");
            contentItem.setContent(currentDetails.content, false);
        }
    }
}
