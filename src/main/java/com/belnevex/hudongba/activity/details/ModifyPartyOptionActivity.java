/*
 * Lets the user edit, reorder and add an event's signup options, then sends them to the server and
 * can return them to the caller. The options arrive in the launching intent as caret-joined name
 * and id strings. loadData parses them into listOptionInfo, merges default or template options,
 * and shows them in a DragGrid through JoinOptionAdapter with a trailing "+" item. A sort toggle
 * switches the grid between drag-to-reorder mode and normal mode. Added options come back through
 * onActivityResult, confirming calls JoinFeeService with a SaveResultCallback, and calbackIntent
 * returns the list as result 20035.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.JoinFeeService;
import app.api.service.result.entity.JoinOptionEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinOptionAdapter;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.draggrid.DragGrid;
import com.belnevex.hudongba.view.uiview.OnSwitchChangeListener;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改选项页
 */
public class ModifyPartyOptionActivity extends BaseActivity implements
        View.OnClickListener, OnSwitchChangeListener {
    Context context = this;

    private TextView title, tv_sort;// 标题,排序
    private String propertyName, propertyId;// 报名选项名称、ID,
    private String isBySMS;// 是否短信提醒

    private View contentView;

    SlideSwitch switchSMS;//短信提醒switch按钮

    JoinOptionAdapter join_adapter;
    private DragGrid grid_options;

    /**
     * Backing list for the grid adapter; each change here is followed by notifyDataSetChanged so
     * the grid shows it.
     */
    List<JoinOptionEntity> listOptionInfo = new ArrayList<>();
    private boolean isEdit;//是否位编辑状态
    /**
     * The single "+" placeholder built in loadData; the same instance is kept so sortOrEdit can
     * remove it from listOptionInfo and re-add it.
     */
    private JoinOptionEntity entityTJ;
    private String infoId;
    private String infoType;
    /**
     * Upper bound on the grid size, the "+" included: 16 by default, lowered to 13 in
     * getBundleData for template "104"; the "+" is shown only while the list is shorter than this.
     */
    int listSize = 16;

    private String template_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.activity_modify_option, null);

        setContentView(contentView);
        // Order matters: initData's loadData parses the fields read here and sets switchSMS, which
        // initViews looks up.
        getBundleData();
        initViews();
        initData();

        // 设置activity的切换效果
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs finishWithAnim for the exit animation and is still passed on to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithAnim();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取intent通过解析获得传递过来的值
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            propertyName = intent.getStringExtra("joinPropertyName");
            propertyId = intent.getStringExtra("joinPropertyId");
            isBySMS = intent.getStringExtra("joinBySms");
            // 信息的ID
            infoId = intent.getStringExtra("infoId");
            // 信息类型
            infoType = intent.getStringExtra("infoType");
            template_id = intent.getStringExtra("template_id");


            // Template "104" caps the grid at 13 items instead of 16; loadData also uses this id
            // to pick the template merge.
            if ("104".equals(template_id)) {
                listSize = 13;
            }
        }
    }

    private void submitOption(String delIds, String delNames, String sortId, String sortNames, String isBySMS) {
        JoinFeeService joinService = new JoinFeeService();
        String userId = AppConfig.getUserId();
        joinService.modifyJoinOption(userId, infoId, infoType, delIds, delNames, sortId, sortNames, isBySMS, new SaveResultCallback(ModifyPartyOptionActivity.this));
    }

    /**
     * Rebuilds propertyId and propertyName from the given list, with a caret after each value, so
     * ids 3 and 5 give "3^5^"; loadData's split drops the trailing empty part. They go back under
     * the same extra keys getBundleData reads.
     */
    protected void calbackIntent(List<JoinOptionEntity> infoOptions) {
        propertyName = "";
        propertyId = "";
        for (JoinOptionEntity entity : infoOptions) {
            propertyId += entity.id + "^";
            propertyName += entity.name + "^";
        }

        // 将选项列表回传给调用此Activity的页面
        Intent intent = new Intent();
        intent.putExtra("joinPropertyId", propertyId);
        intent.putExtra("joinPropertyName", propertyName);
        intent.putExtra("joinBySms", isBySMS);
        setResult(20035, intent);
        finishWithAnim();
    }

    /**
     * 初始化activity上所需要操作的控件
     */
    private void initViews() {
        // 返回按钮
        LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.report_option_title);
        back.setOnClickListener(this);
        // 确定按钮
        Button ensure = (Button) findViewById(R.id.btn_ensure);
        ensure.setText(R.string.ensure);
        ensure.setOnClickListener(this);


        title = (TextView) findViewById(R.id.txt_title);
        switchSMS = (SlideSwitch) findViewById(R.id.slide_sms_info);
        switchSMS.setOnSwitchChangeListener(this);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        grid_options = (DragGrid) findViewById(R.id.grid_options);

        tv_sort.setOnClickListener(this);
    }

    private void initData() {
        title.setText("修改报名信息");
        join_adapter = new JoinOptionAdapter(this, listOptionInfo);
        setListener();
        grid_options.setAdapter(join_adapter);

        loadData();
    }

    private void submitData() {
        // Leaving edit mode first puts the "+" back and renumbers sort before the strings are
        // built.
        if (isEdit) {
            sortOrEdit();
        }
        String sortIds = "";
        String sortNames = "";
        String addNames = "";

        propertyId = "";
        propertyName = "";
        // Only selected options are collected, and the "+" is never selected, so it is skipped.
        // New options, which have an empty id, go into addNames by name. Existing ones go into
        // sortIds by id with commas, and sortNames keeps every selected name in list order.
        for (JoinOptionEntity entity : listOptionInfo) {
            if (entity.isSelect) {
                sortNames += entity.name + "^";
                propertyName += entity.name + "^";
                propertyId += entity.id + "^";
                if (entity.isNew) {
                    addNames += entity.name + "^";
                } else {
                    sortIds += entity.id + ",";
                }
            }
        }

        submitOption("join_info", sortIds, addNames, sortNames, isBySMS);
    }

    private void loadData() {
        boolean hasTel = false,
                hasSex = false;
        // Both strings are split on a literal caret, escaped because ^ is a regex anchor. The id
        // string must have at least as many parts as the name string, since ids are read at the
        // name's index. Each parsed option starts selected and marked as already present.
        if (!StringUtils.isEmpty(propertyName) && !StringUtils.isEmpty(propertyId)) {
            String[] arName = propertyName.split("\\^");
            String[] arId = propertyId.split("\\^");
            for (int i = 0; i < arName.length; i++) {
                JoinOptionEntity entity = new JoinOptionEntity();
                entity.id = arId[i];
                entity.name = arName[i];
                entity.isNew = false;
                entity.isSelect = true;
                entity.had = true;
                if ("手机".equals(entity.name)) {
                    hasTel = true;
                } else if ("性别".equals(entity.name)) {
                    hasSex = true;
                }

                listOptionInfo.add(entity);
            }
        }

        // Template "104" merges template options into the list and any other id merges the
        // defaults; the same list is passed as both arguments.
        if ("104".equals(template_id)) {
            DialogUtils.mergeTemplateOptions(listOptionInfo, listOptionInfo);
        } else {
            DialogUtils.mergeDefaultOptions(listOptionInfo, listOptionInfo);
        }
        // After the merge, phone and gender entries stay selected only if they were among the
        // incoming options.
        for (JoinOptionEntity entity : listOptionInfo) {
            if ("手机".equals(entity.name)) {
                if (!hasTel) {
                    entity.isSelect = false;
                }
            } else if ("性别".equals(entity.name)) {
                if (!hasSex) {
                    entity.isSelect = false;
                }
            }
        }

        // Only "1" checks the switch; null or any other value leaves it off.
        if ("1".equals(isBySMS)) {//短信提醒
            switchSMS.setChecked(true);
        } else {
            switchSMS.setChecked(false);
        }

        // The switch is usable only when the incoming names contain the phone option 手机.
        if (propertyName.contains("手机")) {
            switchSMS.setSwitchEnabled(true);
        } else {
            switchSMS.setSwitchEnabled(false);
        }


        // 末尾的“+”添加项
        entityTJ = new JoinOptionEntity();
        entityTJ.id = "00";
        entityTJ.name = "+";
        entityTJ.isSelect = false;
        // With the default cap, a list that already holds 16 options gets no "+".
        if (listOptionInfo.size() < listSize) {
            listOptionInfo.add(entityTJ);
        }
    }

    /**
     * Toggles between reorder mode and normal mode; tv_sort reads 完成 while editing and 排序
     * otherwise.
     */
    private void sortOrEdit() {
        if (!isEdit) {
            isEdit = true;
            tv_sort.setText("完成");
            join_adapter.setEditMode(isEdit);
            grid_options.setEditMode(isEdit);
            // The "+" is taken out while editing, so only real options are in the grid during
            // dragging.
            if (listOptionInfo.contains(entityTJ)) {
                listOptionInfo.remove(entityTJ);
            }
            join_adapter.notifyDataSetChanged();

            // Recomputed on each entry into edit mode because it reads the grid's current screen
            // position.
            adjustGridHeight();
        } else {
            isEdit = false;
            tv_sort.setText("排序");
            join_adapter.setEditMode(isEdit);
            grid_options.setEditMode(isEdit);
            if (listOptionInfo.size() < listSize && !listOptionInfo.contains(entityTJ)) {
                listOptionInfo.add(entityTJ);
            }
            join_adapter.notifyDataSetChanged();


            // Renumbers sort from 1 in list order, the "+" included: three options plus "+" get 1,
            // 2, 3 and 4.
            for (int i = 0; i < listOptionInfo.size(); i++) {
                listOptionInfo.get(i).sort = i + 1;
            }
        }
    }

    private void setListener() {
        join_adapter.setOnOptionEditListener(new OptionEditListener(this));
        grid_options.setOnItemClickListener(new OnOptionItemClickListener(this));
        grid_options.setOnItemLongClickListener(new OnOptionItemLongClickListener(this));
    }

    /**
     * 调整拖拽排序的有效区域
     */
    private void adjustGridHeight() {
        int[] location = new int[2];
        grid_options.getLocationOnScreen(location); // 有效区域坐标
        int locationT = location[1]; // 有效区域上边界位置（y方向距离屏幕顶部高度）

        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarTop = r.top; // 状态栏的顶部位置值（y方向距离屏幕顶部高度）

        int spaceBottom = NetworkUtils.dip2px(this, 50); // 有效区域下边界距离屏幕底部的距离（可调）

        // Grid top y minus the visible frame's top minus a 50 dp margin; for example, grid top 400
        // px, frame top 60 px and 50 dp at density 2 (100 px) give 240 px.
        int usefulHeight = locationT - statusBarTop - spaceBottom;

        grid_options.setUsefulHeight(usefulHeight); // 调整拖拽排序的有效区域
    }

    @Override
    public void onClick(View v) {
        // Ensure submits, back closes without setting a result, and tv_sort toggles edit mode.
        switch (v.getId()) {
            case R.id.btn_ensure:// 点击确定按钮
                submitData();
                break;
            case R.id.ll_back:// 返回键
                finishWithAnim();
                break;
            case R.id.tv_sort:
                sortOrEdit();
                break;
        }
    }

    @Override
    public void onSwitchChanged(View switchView, boolean isChecked) {
        switch (switchView.getId()) {
            case R.id.slide_sms_info://短信提醒
                if (isChecked) {
                    isBySMS = "1";
                } else {
                    isBySMS = "0";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Result code 10010 carries a new option name under "option"; requestCode is not checked.
        if (resultCode == 10010) {
            String option = data.getStringExtra("option");
            JoinOptionEntity entity = new JoinOptionEntity();
            entity.id = "";
            entity.name = option;
            entity.isNew = true;
            entity.isSelect = true;

            // A new option whose name contains 手机 makes the SMS switch usable.
            if (entity.name.contains("手机")) {
                if (entity.isSelect) {
                    switchSMS.setSwitchEnabled(true);
                } else {
                    switchSMS.setSwitchEnabled(false);
                }
            }

            // 插入到末尾的“+”项之前
            listOptionInfo.add(listOptionInfo.size() - 1, entity);
            // The option went in before the last item, which is the "+" when present. If that
            // pushes the list past listSize, the last item is dropped: with cap 16, 15 options
            // plus "+" become 16 options and no "+".
            if (listOptionInfo.size() > listSize) {
                listOptionInfo.remove(listOptionInfo.size() - 1);
            }

            join_adapter.notifyDataSetChanged();
        }
    }
}
