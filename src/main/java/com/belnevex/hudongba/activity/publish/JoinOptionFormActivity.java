/*
 * Edits an event's list of registration fields, the signup deadline and whether joins are shown,
 * then hands the result back to the publishing screen or sends it to the server. onCreate reads
 * the intent extras and builds the views. It then fills the shared options list from passed JSON,
 * from the cached rule message or from two built-in defaults, and binds that list to a
 * drag-sortable list view through the adapter. New fields come either from a popup of common items
 * or from an editor activity whose result is merged in onActivityResult. On submit, names are
 * checked for duplicates and the list is serialized to a JSON array; in manage mode it goes to the
 * server through request callbacks, otherwise it is returned with setResult. The options list,
 * deadline and hideJoinFlag are the state that every path reads and writes.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.ModifyInfoRequest;
import app.api.service.PartyInfoModifyRequest;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.JoinOptionMessageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinOptionFormAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.hudongba.view.sortlistview.SortController;
import com.belnevex.hudongba.view.uiview.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名设置
 */
public class JoinOptionFormActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the same literal that updateDeadlineOnServer compares its key against; the request is
     * only sent for that key.
     */
    private final String endTimeKey = "endTime";
    /**
     * Inflated in onCreate and used as the anchor for both the date picker popup and the
     * add-option popup.
     */
    View rootView;
    /**
     * 从哪进入，修改进入manage
     */
    String from = "";
    /**
     * 已设定好的数据
     */
    private String initialData;
    /**
     * 活动id，用于修改接口
     */
    private String infoId ="";
    /**
     * 活动类型，用于修改接口
     */
    private String infoType ="";
    /**
     * Stays empty when the extra is absent; "voiceLive" hides the deadline section, and the value
     * is passed through to every modify request.
     */
    private String partyType="";
    /**
     * 修改类型，修改或者发布
     */
    private String pageMode;
    /**
     * 当前Activity
     */
    Activity hostActivity = this;
    /**
     * 报名选项添加、删除、状态改变，都通过此adapter
     */
    JoinOptionFormAdapter optionAdapter;
    /**
     * Its text is chosen in initViews from the entry mode: modify when opened from manage, set
     * otherwise.
     */
    private TextView titleView;
    /**
     * 报名选项，最大数量
     */
    int maxOptions = 50;
    /**
     * The adapter is given this same list object, so changes made here only show on screen after
     * notifyDataSetChanged. Its order is the order that submitForm serializes.
     */
    ArrayList<JoinOptionEntity> options = new ArrayList<JoinOptionEntity>();
    boolean joinEnabled = true;
    /**
     * 添加选项
     */
    Button addOptionButton;
    /**
     * Mirrors hideJoinFlag: the switch is checked exactly when the flag is "0".
     */
    private SwitchButton auditSwitch;
    /**
     * 活动结束时间
     */
    private String endDate = "";
    /**
     * 活动开始时间
     */
    private String startDate = "";
    /**
     * 报名截止时间
     */
    private RelativeLayout deadlineLayout;
    /**
     * Shows the chosen deadline followed by a fixed suffix. It falls back to endDate and then to a
     * generic text when no deadline is set.
     */
    private TextView deadlineText;
    /**
     * The picked deadline in the yyyy-MM-dd HH:mm form that applyDeadline compares with. Empty
     * means no explicit deadline, and the value is written into every serialized option.
     */
    String deadline = "";
    /**
     * A baseline copy of the incoming deadline. submitForm compares it with deadline to decide
     * whether manage mode must ask for confirmation first.
     */
    private String originalDeadline = "";
    private List<JoinOptionEntity> propertyList = new ArrayList<JoinOptionEntity>();

    /**
     * Kept so that onOptionPicked can dismiss the popup after an item is added.
     */
    private PopupWindow popupWindow;
    /**
     * Holds "0" or "1" as a string. The default "0" turns the switch on; the value is returned in
     * finishWithResult and sent by updateHideJoin.
     */
    private String hideJoinFlag = "0";

    /**
     * The call order matters. initViews reads from, deadline, endDate, partyType and hideJoinFlag,
     * so loadIntent must run first. setupOptionList touches optionListView and addOptionButton, so
     * initViews must run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_join_option_form, null);
        setContentView(rootView);
        loadIntent();
        initViews();
        setupOptionList();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 读取intent参数
     */
    private void loadIntent() {
        // getStringExtra returns null for missing keys, so data, infoId, infoType and from replace
        // their "" defaults with null when absent; the later checks use null-tolerant helpers or
        // "manage".equals.
        Intent intent = getIntent();
        if (intent != null) {
            initialData = intent.getStringExtra("data");
            infoId = intent.getStringExtra("infoId");
            infoType = intent.getStringExtra("infoType");
            from = intent.getStringExtra("from");
            // The hasExtra guards keep the "" defaults for the remaining fields when the caller
            // did not send them.
            if (intent.hasExtra("partyType")) {
                partyType = intent.getStringExtra("partyType");
            }
            if (intent.hasExtra("endDate")) {
                endDate = intent.getStringExtra("endDate");
            }
            if (intent.hasExtra("startDate")) {
                startDate = intent.getStringExtra("startDate");
            }
            if (intent.hasExtra("deadline")) {
                deadline = intent.getStringExtra("deadline");
            }
            // The same extra is stored a second time so that originalDeadline stays untouched
            // while deadline is edited.
            if (intent.hasExtra("deadline")) {
                originalDeadline = intent.getStringExtra("deadline");
            }
            if (intent.hasExtra("isHideJoin")) {
                hideJoinFlag = intent.getStringExtra("isHideJoin");
            }
        }
        // A configured copywriter value overrides the default limit of 50 options.
        if (HudongbaUtils.isNotBlank(CopywriterConfig.getCopywriter(CopywriterConfig.publishJoinOptionNum))) {
            maxOptions = Integer.valueOf(CopywriterConfig.getCopywriter(CopywriterConfig.publishJoinOptionNum));
        }
    }

    private void initViews() {
        LinearLayout btnback = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        scrollView=(NestedScrollView) findViewById(R.id.scroll_view);
        btnback.setVisibility(View.VISIBLE);
        TextView tvTitleBar = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvTitleBar.setText(R.string.back);
        btnback.setOnClickListener(this);
        Button btnSubmit = (Button) findViewById(R.id.btn_title_bar_skip);
        btnSubmit.setText(R.string.complete);
        btnSubmit.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        // pageMode also prefixes every statistics event. For example, "modify" yields
        // "modify_party_enroll_fill" when the add button is clicked.
        if ("manage".equals(from)) {
            pageMode = "modify";
            titleView.setText("修改报名设置");
        } else {
            pageMode = "release";
            titleView.setText("设置报名设置");
        }
        optionListView = (DragSortListView) findViewById(R.id.lv_sort);
        addOptionButton = (Button) findViewById(R.id.btn_add_option);
        addOptionButton.setOnClickListener(this);
        deadlineText = (TextView) findViewById(R.id.tv_set_join_deadline);
        deadlineLayout = (RelativeLayout) findViewById(R.id.layout_set_join_deadline);
        // The picker row starts gone, so its click listener set below cannot fire while it stays
        // gone; the plain label is shown instead.
        deadlineLayout.setVisibility(View.GONE);
        deadlineText.setVisibility(View.VISIBLE);
        // Label precedence is explicit deadline, then endDate, then generic text. For example,
        // with deadline empty and endDate set, the label reads endDate followed by the suffix.
        if (HudongbaUtils.isNullOrEmpty(deadline)) {
            if (HudongbaUtils.isNullOrEmpty(endDate)) {
                deadlineText.setText("活动结束之前均可报名");
            } else {
                deadlineText.setText(endDate + "之前均可报名");
            }

        } else {
            deadlineText.setText(deadline + "之前均可报名");
        }
        deadlineLayout.setOnClickListener(this);

        // For voiceLive parties the whole deadline section is hidden; every other type shows it.
        if("voiceLive".equals(partyType)){
            getViewById(R.id.layout_join_deadline).setVisibility(View.GONE);
        }else{
            getViewById(R.id.layout_join_deadline).setVisibility(View.VISIBLE);
        }
        auditSwitch =findViewById(R.id.switch_join_audit);
        // Uses TextUtils.equals, so a null flag counts as not "0" and leaves the switch unchecked.
        if(TextUtils.equals("0",hideJoinFlag)){
            auditSwitch.setChecked(true);
        }else{
            auditSwitch.setChecked(false);
        }
        auditSwitch.setOnSwitchCheckedListener((switchButton, isChecked) -> onAuditSwitchChanged(switchButton,isChecked));
    }

    /**
     * Inverts the mapping used in initViews: checked sets "0", unchecked sets "1". This keeps
     * hideJoinFlag current for submit.
     */
    private void onAuditSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        if(isChecked){
            hideJoinFlag = "0";
        }else{
            hideJoinFlag = "1";
        }
    }

    /**
     * Assigned in initViews and then bound in setupOptionList.
     */
    DragSortListView optionListView;

    /**
     * Compares every pair of names taken from buildOptionNames. String.split drops the trailing
     * empty piece, so names A, B, A give "A,B,A," and then [A, B, A]. The check at i=0, j=2
     * matches, the dialog is shown, and the method returns false.
     */
    private boolean validateOptionNames() {
        String optionStr = buildOptionNames();
        String[] split = optionStr.split(",");
        for (int i = 0; i < split.length; i++) {
            for (int j = 0; j < split.length; j++) {
                if (i != j) {
                    if (split[i].equals(split[j])) {
                        showHintDialog("报名填写项不能重复");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The adapter must be attached before loadCachedMessage, because loadOptions ends with
     * optionAdapter.notifyDataSetChanged(). The state and delete listeners are attached only after
     * the initial load.
     */
    private void setupOptionList() {
        optionAdapter = new JoinOptionFormAdapter(hostActivity);
        optionAdapter.setItems(options);

        optionListView.setAdapter(optionAdapter);
        // A single controller acts as both float-view manager and touch listener, so drag start
        // and float rendering share one object.
        OptionDragController controller = new OptionDragController(optionListView, optionAdapter);
        optionListView.setFloatViewManager(controller);
        optionListView.setOnTouchListener(controller);
        optionListView.setOnItemClickListener(new JoinOptionItemClickListener(this));

        loadCachedMessage();
        optionAdapter.setStateListener(new OptionValidationCallback(this));
        optionAdapter.setDeleteListener(new OptionItemVisibilityListener(this));
    }

    /**
     * 缓存中的报名设置数据
     */
    private JoinOptionMessageEntity cachedMessage;

    /**
     * Reads the cached rule message (null when nothing is cached) before loadOptions runs, because
     * loadOptions and isServerRule both depend on cachedMessage.
     */
    private void loadCachedMessage() {
        cachedMessage = (JoinOptionMessageEntity) CacheUtil.getObject(MainApplication.appContext,
                "acache.joinoptionmessage", (Serializable) null);
        loadOptions();
    }

    /**
     * Only result code 10068 is handled, and the request code is not checked. Missing data returns
     * early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (resultCode) {
            case 10068: {
                String optionType = data.getStringExtra("type");
                String title = data.getStringExtra("title");
                String option = data.getStringExtra("option");
                int itemPosition = data.getIntExtra("position", 0);
                // 大于1表示修改已有项
                if (itemPosition > 1 && options.size() >= itemPosition + 1) {
                    if (StringHelper.isBlankOrNull(title)) {
                        // A blank title deletes the entry. Later entries shift down, but their
                        // sort values are not renumbered.
                        options.remove(itemPosition);
                    } else {
                        JoinOptionEntity optionEntity = options.get(itemPosition);
                        optionEntity.name = title;
                        optionEntity.type = optionType;
                        optionEntity.options = option;
                    }
                } else {
                    JoinOptionEntity optionEntity = new JoinOptionEntity();
                    optionEntity.id = "";
                    optionEntity.name = title;
                    optionEntity.isSelect = false;
                    optionEntity.type = optionType;
                    optionEntity.isNewAdd = true;
                    // sort is computed before the add, so the new entry's 1-based order equals the
                    // new list size. For example, 3 existing options give sort 4.
                    optionEntity.sort = options.size() + 1;
                    optionEntity.options = option;
                    options.add(optionEntity);
                    // Hides the add button once the list reaches the limit and queues a layout
                    // callback on the scroll view.
                    if (options.size() >= maxOptions) {
                        addOptionButton.setVisibility(View.GONE);
                        scheduleLayoutUpdate();
                    }
                }
                optionAdapter.notifyDataSetChanged();
                // onOptionLimitReached has an empty body.
                if (options.size() >= maxOptions) {
                    onOptionLimitReached();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 控件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_option:
                // Adding is refused only when the list already exceeds maxOptions; at exactly the
                // limit the button has already been hidden.
                if (options.size() > maxOptions) {
                    showHintDialog("最多" + maxOptions + "项自定义报名项");
                    return;
                }
                showAddOptionPopup();
                StatisticsUtils.onEvent(pageMode + "_party_enroll_fill");
                break;
            case R.id.layout_title_bar_back:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_back");
                finishAnimRightOut();
                break;
            case R.id.btn_title_bar_skip:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_finish");
                submitForm();
                break;
            case R.id.layout_set_join_deadline:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_finishtime");
                // Passes the current deadline as the picker's start value; false is the range-mode
                // flag forwarded to the popup.
                showDeadlinePicker(R.id.layout_set_join_deadline, false, deadline);
                break;
        }
    }

    /**
     * An empty start value falls back to endDate. The popup's background alpha is set to 0 and it
     * is anchored at the bottom centre of rootView. The lambda captures id so that onDatePicked
     * knows which row opened it.
     */
    private void showDeadlinePicker(int id, boolean isStart, String timeStr) {
        if (TextUtils.isEmpty(timeStr))
            timeStr = endDate;
        DialogUtils.showSplashDialog(this);
        DateTimePopup dateTimePopup =
                new DateTimePopup(this, v -> onDatePicked(id, v), timeStr);
        dateTimePopup.setRangeMode(isStart);
        dateTimePopup.getBackground().setAlpha(0);
        dateTimePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Only the confirm button counts, and the picked time string is read from that button's tag.
     */
    private void onDatePicked(int id, View v) {
        if (v.getId() == R.id.btn_datetime_sure) {
            String timeStr = (String) v.getTag();
            switch (id) {
                case R.id.layout_set_join_deadline: //截止时间
                    applyDeadline(timeStr);
                    break;
            }
        }
    }
    /**
     * If the picked time is blank, nothing changes. With endDate known, the time must not be after
     * endDate. Without endDate, it must be later than now. Any rejected time leaves deadline
     * unchanged and restores the label.
     */
    private void applyDeadline(String timeStr) {
        // endDate活动结束时间 timeStr选中时间
        if (!StringHelper.isBlankOrNull(timeStr) && !StringHelper.isBlankOrNull(endDate)) {
            // 选中时间晚于结束时间
            if (HudongbaUtils.isAfterDate(endDate, timeStr, "yyyy-MM-dd HH:mm")) {
                // After the toast, the label is rebuilt with the same precedence as in initViews.
                // deadline still holds the last accepted value.
                HudongbaUtils.showToast(hostActivity, "报名截止时间不能大于活动结束时间", 0);
                if (HudongbaUtils.isNullOrEmpty(deadline)) {
                    if (HudongbaUtils.isNullOrEmpty(endDate)) {
                        deadlineText.setText("活动结束之前均可报名");
                    } else {
                        deadlineText.setText(endDate + "之前均可报名");
                    }
                } else {
                    deadlineText.setText(deadline + "之前均可报名");
                }
            } else {
                deadlineText.setText(timeStr + "之前均可报名");
                deadline = timeStr;
            }
        } else if (!StringHelper.isBlankOrNull(timeStr) && StringHelper.isBlankOrNull(endDate)) {
            // 比当前时间大
            if (HudongbaUtils.isDateAfterNow(timeStr)) {
                deadlineText.setText(timeStr + "之前均可报名");
                deadline = timeStr;
            } else {
                HudongbaUtils.showToast(hostActivity, "截止时间应大于当前时间", 0);
                // The text goes back to a deadline accepted earlier, which stays in the deadline
                // field.
                deadlineText.setText(HudongbaUtils.isNullOrEmpty(deadline) ? "活动结束之前均可报名" : deadline + "之前均可报名");
            }
        }
    }

    /**
     * 达到选项上限时的回调
     */
    final void onOptionLimitReached() {
    }

    /**
     * Appends a comma after every name, including the last, so names 姓名 and 手机 give "姓名,手机,". The
     * string is also sent as "titles" to the item editor.
     */
    final String buildOptionNames() {
        String optionsName = "";
        for (int i = 0; i < options.size(); i++) {
            optionsName += options.get(i).name + ",";
        }
        return optionsName;
    }

    /**
     * 检查符合规则
     */
    private boolean isServerRule(String name) {
        // Returns the isFromServer flag of the first cached rule with the same name. It returns
        // false when there is no cache or no match.
        if (cachedMessage == null)
            return false;
        for (int j = 0; j < cachedMessage.joinRuleList.size(); j++) {
            if (name.equals(cachedMessage.joinRuleList.get(j).name)) {
                return cachedMessage.joinRuleList.get(j).isFromServer;
            }
        }
        return false;
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        // Duplicate names stop the submit before anything is serialized.
        if (!validateOptionNames()) {
            return;
        }
        String optionString = "";
        try {
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < options.size(); i++) {
                JoinOptionEntity entity = options.get(i);
                JSONObject object = new JSONObject();
                // Manage mode keeps each option's own id. In release mode only ids "1" and "2" are
                // kept, and every other id is sent as empty.
                if ("manage".equals(from)) {
                    object.put("property_id", entity.id);
                } else {
                    // 1表示姓名,2表示手机
                    object.put("property_id", (entity.id.equals("1")
                            || entity.id.equals("2")) ? entity.id : "");
                }
                object.put("property_name", entity.name);
                object.put("property_selected", (entity.isSelect ? "1" : "0"));
                object.put("property_type", entity.type);
                object.put("property_order", entity.sort);
                JSONArray array = new JSONArray();
                if (!StringHelper.isBlankOrNull(entity.options)) {
                    // Choices are stored joined by '^', which must be escaped because it is a
                    // regex anchor. "A^B^" splits to [A, B] since the trailing empty piece is
                    // dropped.
                    String[] optionsStr = entity.options.split("\\^");
                    if (optionsStr.length > 0) {
                        for (String option : optionsStr) {
                            array.put(option);
                        }
                    }
                }
                object.put("property_option", array);
                // The same deadline value is repeated in every option object.
                object.put("deadline", deadline);
                jsonArr.put(object);
            }
            optionString = jsonArr.toString(); // 选项有未更改的,有更改的,有新增的
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Manage mode asks for confirmation first when the deadline changed, and otherwise saves
        // the options directly. Release mode returns the data to the caller.
        if ("manage".equals(from)) {
            if (!originalDeadline.equals(deadline)) { // 时间不相等,就需要修改
                confirmDeadlineChange(deadline, optionString, "");
            } else {
                modifyJoinOptions(deadline, optionString, "");
            }
        } else {
            finishWithResult(deadline, optionString, "");
        }
    }

    /**
     * 修改过截止时间，确认框
     */
    private void confirmDeadlineChange(final String deadline, final String options,
                                       final String joinBySms) {
        // The confirm button carries deadline, options and joinBySms to EndTimeClickListener; the
        // other button gets EmptyClickListener2.
        DialogUtils.showTwoButtonDialog(this, "确定要修改报名截止时间？", "修改后，建议你群发短信通知报名者", "确定", "取消", 17,
                new EndTimeClickListener(this, deadline, options, joinBySms),
                new EmptyClickListener2(this));
    }

    /**
     * 修改截止时间
     */
    final void updateDeadlineOnServer(String key, final String value, final String joinBySms,
                                      final String deadline, final String options) {
        // Only the "endTime" key triggers a request, and any other key does nothing. value is the
        // new time, and the listener receives deadline and options for the follow-up.
        ModifyInfoRequest request = new ModifyInfoRequest();
        JoinOptionSubmitListener listener =
                new JoinOptionSubmitListener(this, deadline, options);
        if ("endTime".equals(key)) {
            request.modifyInfo(AppConfig.getUserId(), infoId, infoType, partyType, value, key, listener);
        }
    }

    /**
     * 修改封装
     */
    final void modifyJoinOptions(final String deadline, final String options,
                                 final String joinBySms) {
        // Sends the serialized options for infoId, and the callback receives all three values.
        ModifyInfoRequest request = new ModifyInfoRequest();
        request.editJoinOption(AppConfig.getUserId(), infoId, infoType, partyType, options, joinBySms,
                new JoinOptionSubmitCallback(this, deadline, options, joinBySms));
    }

    /**
     * 更新是否展示参与信息
     * @param deadline
     * @param options
     * @param joinBySms
     */
    final void updateHideJoin(final String deadline, final String options,
                              final String joinBySms){
        // Sends hideJoinFlag under the "hideJoin" field for the "party" type, using an id produced
        // by HudongbaUtils.encodeBase36.
        PartyInfoModifyRequest request = new PartyInfoModifyRequest();
        request.modifyHideJoin(HudongbaUtils.encodeBase36(infoId), "party", "hideJoin", hideJoinFlag,
                new JoinOptionNetCallback(this, deadline, options, joinBySms));
    }

    /**
     * 带结果返回发布页面
     */
    final void finishWithResult(String deadline, String options, String joinBySms) {
        // The keys deadline, data and isHideJoin match those loadIntent reads, so the caller can
        // pass them straight back when it reopens this screen. The result code is 20035.
        Intent intent = new Intent();
        intent.putExtra("deadline", deadline);
        intent.putExtra("data", options);
        intent.putExtra("isHideJoin", hideJoinFlag);
        intent.putExtra("joinBySms", joinBySms);
        setResult(20035, intent);
        finishAnimRightOut();

    }

    /**
     * 分层加载
     */
    private void loadOptions() {
        // Cleared first so the list is rebuilt from a single source. Source priority is passed
        // JSON, then cached rules, then the two defaults.
        options.clear();

        if (StringHelper.isBlankOrNull(initialData)) {
            // 无已设定数据
            if (cachedMessage != null && cachedMessage.joinRuleList.size() > 0) {
                for (int i = 0; i < cachedMessage.joinRuleList.size(); i++) {
                    options.add(cachedMessage.joinRuleList.get(i));
                }
            } else {
                // The defaults are name (id "1") and phone (id "2"). Both are selected text fields
                // marked isFromServer, matching the ids that release-mode submit keeps.
                JoinOptionEntity optionEntity = new JoinOptionEntity();
                optionEntity.id = "1";
                optionEntity.name = "姓名";
                optionEntity.isSelect = true;
                optionEntity.type = "text";
                optionEntity.sort = 1;
                optionEntity.isFromServer = true;
                options.add(optionEntity);
                JoinOptionEntity optionEntity2 = new JoinOptionEntity();
                optionEntity2.id = "2";
                optionEntity2.name = "手机";
                optionEntity2.isSelect = true;
                optionEntity2.type = "text";
                optionEntity2.sort = 2;
                optionEntity2.isFromServer = true;
                options.add(optionEntity2);
            }
        } else {
            // 解析已设定数据
            try {
                JSONArray array = new JSONArray(initialData);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    JoinOptionEntity optionEntity = new JoinOptionEntity();
                    // getString throws JSONException when property_id or property_name is missing.
                    // That stops the loop, keeps the entries already added and skips the sort.
                    optionEntity.id = object.getString("property_id");
                    optionEntity.name = object.getString("property_name");
                    if (object.has("property_type")) {
                        optionEntity.type = object.getString("property_type");
                    }
                    if (object.has("property_selected")) {
                        optionEntity.isSelect = ("1".equals(object.getString("property_selected")));
                    } else {
                        optionEntity.isSelect = false;
                    }
                    // 选中的规则
                    if (cachedMessage != null && cachedMessage.joinRuleList.size() > 0) {
                        // 符合服务器规则
                        optionEntity.isFromServer = (optionEntity.isSelect && isServerRule(
                                optionEntity.name));
                    } else if ("姓名".equals(optionEntity.name) || "手机".equals(optionEntity.name)) {
                        optionEntity.isFromServer = true;
                    }
                    if (object.has("property_order")) {
                        // getString also returns numbers as text, so Integer.valueOf accepts both
                        // "3" and 3 here.
                        optionEntity.sort =
                                Integer.valueOf(object.getString("property_order"));
                    }
                    if (object.has("property_option")) {
                        // The choice array is rebuilt from its string form and joined with a
                        // trailing '^', which is the format submitForm splits.
                        JSONArray arrayOption =
                                new JSONArray(object.getString("property_option"));
                        String str = "";
                        for (int j = 0; j < arrayOption.length(); j++) {
                            str += arrayOption.getString(j) + "^";
                        }
                        optionEntity.options = str;
                    }
                    options.add(optionEntity);
                    scheduleLayoutUpdate();
                    if (options.size() >= maxOptions) {
                        addOptionButton.setVisibility(View.GONE);
                    }
                }
                // 排序
                Collections.sort(options, new JoinOptionSortComparator(this));

                if (options.size() > maxOptions) {
                    onOptionLimitReached();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This runs whichever branch filled the list, including after a JSON error.
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * 弹出添加报名项选择框
     */
    private void showAddOptionPopup() {
        // Re-reads the cache on every open rather than using cachedMessage. An empty common list
        // is passed as null.
        JoinOptionMessageEntity signMessage = (JoinOptionMessageEntity) CacheUtil.getObject(
                MainApplication.appContext, "acache.joinoptionmessage", (Serializable) null);
        List<JoinOptionEntity> commonItem =
                signMessage != null && signMessage.joinPropertyCommonItem.size() > 0
                        ? signMessage.joinPropertyCommonItem : null;
        // Clicks on the four field-type rows go to addOptionSelected, and picks from the
        // common-items list go to onOptionPicked.
        popupWindow =
                DialogUtils.showJoinOptionPopup(commonItem, this, rootView, v -> addOptionSelected(v),
                        (parent, view, position, id) -> onOptionPicked(parent, view, position, id));
    }

    /**
     * 添加报名项
     */
    private void addOptionSelected(View v) {
        // Every branch opens the item editor with request code 10011, empty title and option, and
        // one of the types text, text_long, single_vote or multi_vote. Other view ids start
        // nothing.
        Intent intent = new Intent(hostActivity, JoinOptionFormItemActivity.class);
        intent.putExtra("titles", buildOptionNames());
        switch (v.getId()) {
            case R.id.layout_single_line:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_line");
                intent.putExtra("type", "text");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                startActivityForResult(intent, 10011);
                break;
            case R.id.layout_more_line:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_lines");
                intent.putExtra("type", "text_long");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                startActivityForResult(intent, 10011);
                break;
            case R.id.layout_single_choice:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_choice");
                intent.putExtra("type", "single_vote");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                startActivityForResult(intent, 10011);
                break;
            case R.id.layout_more_choice:
                StatisticsUtils.onEvent(pageMode + "_party_enroll_choices");
                intent.putExtra("type", "multi_vote");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                startActivityForResult(intent, 10011);
                break;
        }
    }

    /**
     * 添加报名项
     */
    private void onOptionPicked(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same over-limit guard as the add button.
        if (options.size() > maxOptions) {
            showHintDialog("最多" + maxOptions + "项自定义报名项");
            return;
        }
        JoinOptionEntity entity = (JoinOptionEntity) parent.getItemAtPosition(position);
        buildOptionNames();
        // Exact name match against the current options. An item already in the list is rejected
        // with the duplicate dialog, and the popup stays open.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).name.equals(entity.name)) {
                showHintDialog("报名填写项不能重复");
                return;
            }
        }
        // The picked entity object from the popup list is changed and added directly, with sort
        // set to the new list size.
        entity.isSelect = false;
        entity.isNewAdd = true;
        entity.sort = options.size() + 1;
        options.add(entity);
        scheduleLayoutUpdate();
        if (options.size() >= maxOptions) {
            addOptionButton.setVisibility(View.GONE);
        }
        optionAdapter.notifyDataSetChanged();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * This hook has an empty body.
     */
    final void onOptionsUpdated() {
    }

    /**
     * Back plays the exit animation through finishAnimRightOut, and the event is still passed on
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拖拽排序功能实现
     */
    private class OptionDragController extends SortController {
        /**
         * Drags through the list's drag handle only. Item removal by gesture is turned off in the
         * constructor.
         */
        DragSortListView listView;
        private JoinOptionFormAdapter optionAdapter;
        private int itemHeight = -1;

        public OptionDragController(DragSortListView dslv,
                                    JoinOptionFormAdapter optionAdapter) {
            super(dslv, 0, 2, 0);
            setRemoveEnabled(false);
            setDragInitMode(1);
            this.listView = dslv;
            this.optionAdapter = optionAdapter;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // Returns the handle hit position, or -1 when the touch x lies outside the list width,
            // which cancels the drag.
            int position = super.dragHandleHitPosition(ev);
            int dragPointX = (int) ev.getX();
            int listWidth = listView.getWidth();
            // 触点在列表宽度内才允许拖拽
            if (dragPointX < listWidth) {
                return position;
            }
            return -1;
        }

        @Override
        public void onDestroyFloatView(View itemView) {
        }

        @Override
        public View onCreateFloatView(int position) {
            View v = optionAdapter.getView(position, null, listView);
            // Drawable levels go up to 10000, so this sets the float copy's background to its top
            // level.
            v.getBackground().setLevel(10000);
            return v;
        }

        @Override
        public void onDragFloatView(View floatView, Point touch, Point downPoint) {
            listView.getFirstVisiblePosition();
            int lastVisible = listView.getLastVisiblePosition();
            int dividerHeight = listView.getDividerHeight();
            // Recorded from the float view on the first drag callback only.
            if (itemHeight == -1) {
                itemHeight = floatView.getHeight();
            }
            // 拖动不超过最后一个可见项的底部
            View view = listView.getChildAt(lastVisible);
            // Clamps the touch so the float view's top stays at or above that child's bottom minus
            // the divider and float height. For example, bottom 800, divider 2 and height 100 cap
            // y at 698.
            int bottom = view.getBottom() - dividerHeight - floatView.getHeight();
            if (touch.y > bottom) {
                touch.y = bottom;
            }
        }
    }

    /**
     * 在滚动视图布局完成后回调
     */
    public void scheduleLayoutUpdate() {
        // Each call registers another ScrollOnLayoutListener, which runs on the scroll view's next
        // global layout pass.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
    }

    /**
     * Assigned in initViews and observed by scheduleLayoutUpdate.
     */
    NestedScrollView scrollView;
}
