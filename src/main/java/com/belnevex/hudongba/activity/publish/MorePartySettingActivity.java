/*
 * Lets the user choose, add, delete and reorder the sign-up fields for an event, and set the SMS
 * notice and head-count limit. Settings arrive as intent extras and are read first. The field list
 * is then loaded from JoinOptionStore for the scene and template and shown in a DragGrid, with a
 * "+" entry kept last for adding custom fields. Sort mode, entered by long press or the sort
 * button, hides "+" while fields are dragged; leaving it saves the new order. Submitting joins the
 * selected fields into separator strings and returns them with the switch states under result code
 * 20035.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.JoinOptionEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.adapter.JoinOptionAdapter;
import com.belnevex.hudongba.db.JoinOptionStore;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.draggrid.DragGrid;
import com.belnevex.hudongba.view.draggrid.MyScrollView;
import com.belnevex.hudongba.view.uiview.OnSwitchChangeListener;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多活动设置
 */
public class MorePartySettingActivity extends BaseActivity implements View.OnClickListener, OnSwitchChangeListener {

    private String title;
    /**
     * When false, the head-count limit row is hidden; a missing extra defaults to true.
     */
    private boolean personRestrict;
    private TextView titleView;
    SlideSwitch smsSwitch, limitSwitch;
    private MyScrollView scrollView;
    private TextView sortButton;
    private DragGrid dragGrid;
    JoinOptionStore dataStore;
    JoinOptionAdapter adapter;
    /**
     * Backing list shared with the adapter; every change here must be followed by
     * notifyDataSetChanged. It holds at most 16 entries, counting the "+" entry.
     */
    List<JoinOptionEntity> options = new ArrayList<>();
    /**
     * The "+" entry, found by its id "00". When present it is kept as the last element, which the
     * subList calls below rely on.
     */
    private JoinOptionEntity addEntity;
    private RelativeLayout limitLayout;
    private TextView limitLabel;
    EditText limitInput;
    /**
     * True while the grid is in drag-to-reorder mode.
     */
    private boolean sortMode = false;

    private String joinPropertyId = "";// 报名属性ID
    private String joinBySms = "";//短信告知：1 0
    private String personLimit = "";//限制人数
    private String limitedType = "";//限制报名人数 : 1否 0是
    private String joinPropertyName = "";// 自定义报名属性名称 多个以"^"分隔
    private String joinPropertyNameSort = "";// 报名属性名称 多个以"^"分隔

    /**
     * Scene and template ids together key every JoinOptionStore read and write.
     */
    String sceneId = "";
    String templateId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_party_setting);

        // Must run before initSessionAndShare, because personRestrict decides there whether the
        // limit row is shown.
        readIntent();

        initSessionAndShare();
        // Views are bound in initSessionAndShare, so listeners and options can only be set up
        // after it.
        bindListeners();
        setupOptions();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getStringExtra("scene_id");
            templateId = intent.getStringExtra("template_id");

            joinPropertyName = intent.getStringExtra("joinPropertyName");
            joinPropertyId = intent.getStringExtra("joinPropertyId");
            joinBySms = intent.getStringExtra("joinBySms");
            personLimit = intent.getStringExtra("personLimit");
            limitedType = intent.getStringExtra("limited_type");
            personRestrict = intent.getBooleanExtra("person_restrict", true);
            title = intent.getStringExtra("title");
        }
    }

    private void setupOptions() {
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("更多活动设置");
        }

        limitLabel.setText("限定人数：");
        limitInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // 获取报名字段
        dataStore = new JoinOptionStore(this);
        List<JoinOptionEntity> optionList = dataStore.queryOptions(sceneId, templateId);
        // Each queried entity is inserted before the "+" entry so "+" stays last. With 15 fields
        // the list has 16 entries and "+" stays; with 16 fields it would have 17, so "+" is
        // removed.
        DialogUtils.mergeOptions(optionList, options);

        // "+"项，点击后添加自定义字段
        addEntity = new JoinOptionEntity();
        addEntity.id = "00";
        addEntity.name = "+";
        addEntity.isSelect = false;
        options.add(addEntity);

        for (JoinOptionEntity entity : optionList) {
            options.add(options.size() - 1, entity);
        }
        if (options.size() > 16) {
            options.remove(addEntity);
        }

        adapter = new JoinOptionAdapter(this, options);
        adapter.setOnAdapterModeListener(new JoinOptionAdapter.OnAdapterModeListener() {
            @Override
            public void onEditMode(int i) {
                // Read before the removal, because position i then points at the next item.
                JoinOptionEntity entity = (JoinOptionEntity) adapter.getItem(i);

                options.remove(i);
                // The list held at most 16 entries, so after the removal at most 15 remain. "+" is
                // therefore always re-added when absent and ends up last.
                if (!options.contains(addEntity) && (options.size() < 16)) {
                    options.add(addEntity);
                }
                adapter.notifyDataSetChanged();
                // Renumbers sort from 0 in display order.
                int count = 0;
                for (JoinOptionEntity optionEntity : options) {
                    optionEntity.sort = count++;
                }

                // Saves everything except the last element, which is the "+" entry re-added above.
                List<JoinOptionEntity> list = options.subList(0, options.size() - 1);
                dataStore.saveOptions(sceneId, templateId, list);

                // 删除的是手机字段时更新短信开关状态
                if (!TextUtils.isEmpty(entity.name) && entity.name.contains("手机")) {
                    smsSwitch.setSwitchEnabled(false);
                }
            }
        });
        dragGrid.setAdapter(adapter);
        // 回显已选中字段
        restoreSelection();
    }

    /**
     * 点击提交按钮操作
     */
    private void submitSelection() {
        // Leaves sort mode first so the "+" entry is restored and the current order is saved
        // before the selection is read.
        if (sortMode) {
            toggleSortMode();
        }

        joinPropertyName = "";
        joinPropertyId = "";
        joinPropertyNameSort = "";

        // The "+" entry never becomes selected, so only real fields are collected. Example:
        // selected stored fields with ids 2 and 5 plus a custom field "Age" give joinPropertyId
        // "2,5,", joinPropertyName "Age^" and joinPropertyNameSort listing all three names with
        // "^", in grid order. Trailing separators are kept.
        for (JoinOptionEntity entity : options) {
            if (entity.isSelect) {
                joinPropertyNameSort += entity.name + "^";
                if (entity.isNew) {
                    joinPropertyName += entity.name + "^";
                } else {
                    joinPropertyId += entity.id + ",";
                }
            }
        }
        // Taken from the text box as typed (trimmed), even when the limit switch is off.
        personLimit = limitInput.getText().toString().trim();

        Intent intent = new Intent();

        intent.putExtra("joinPropertyId", joinPropertyId);// 字段选项的ID
        intent.putExtra("joinPropertyName", joinPropertyName);// 字段选项的名称（用户自定义的）
        intent.putExtra("joinPropertyNameSort", joinPropertyNameSort);// 字段选项的名称（包含自定义和本地数据的）
        intent.putExtra("joinBySms", joinBySms);// 短信告知：1 0
        intent.putExtra("limited_type", limitedType);// 限制报名人数 : 1否 0是
        intent.putExtra("personLimit", personLimit);// 限制数量
        // 20035 is the result code the caller is expected to check.
        setResult(20035, intent);

        finishWithAnim();
    }

    private void toggleSortMode() {
        if (!sortMode) {
            sortMode = true;
            sortButton.setText("完成");
            sortButton.setTextColor(getResources().getColor(R.color.switch_open_color));

            adapter.setSortMode(sortMode);
            dragGrid.setSortMode(sortMode);

            // "+" is removed so it cannot be dragged or reordered with the real fields.
            if (options.contains(addEntity)) {
                options.remove(addEntity);
            }
            adapter.notifyDataSetChanged();

            adjustGridHeight();// 调整DragGrid的高度
        } else {
            sortMode = false;
            sortButton.setText("排序");
            sortButton.setTextColor(getResources().getColor(R.color.text_black));

            adapter.setSortMode(sortMode);
            dragGrid.setSortMode(sortMode);

            // Exiting re-adds "+" at the end only while there is room for it under the 16-entry
            // cap.
            if (options.size() < 16 && !options.contains(addEntity)) {
                options.add(addEntity);
            }
            adapter.notifyDataSetChanged();

            // Here sort numbering starts at 1, unlike the delete path, which starts at 0.
            int position = 0;
            for (JoinOptionEntity entity : options) {
                entity.sort = ++position;
            }
            // 排序完成后保存最新的数据
            List<JoinOptionEntity> list = options.contains(addEntity) ? options.subList(0, options.size() - 1) : options;
            dataStore.saveOptions(sceneId, templateId, list);
        }
    }

    /**
     * Marks options as selected when their id appears in joinPropertyId or their name appears in
     * joinPropertyName. Both go into one map, so a match on either is enough. String.split drops
     * trailing empty pieces, so "3,7," yields only "3" and "7".
     */
    private void restoreSelection() {
        // 回显已选中的字段
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.isEmpty(joinPropertyId)) {
            String[] optionIds = joinPropertyId.split(",");
            for (String optionId : optionIds) {
                map.put(optionId, optionId);
            }
        }

        if (!StringUtils.isEmpty(joinPropertyName)) {
            String[] optionNames = joinPropertyName.split("\\^");
            for (String optionName : optionNames) {
                map.put(optionName, optionName);
            }
        }

        boolean containsPhone = false;
        for (JoinOptionEntity entity : options) {
            // 当数据中包含手机号时，将短信通知置为可以操作的状态
            if ("手机".equals(entity.name)) {
                containsPhone = true;
            }

            if ((map.get(entity.id) != null) || (map.get(entity.name) != null)) {
                entity.isSelect = true;
            }
        }
        adapter.notifyDataSetChanged();
        // Without a phone field the SMS switch is forced off and disabled, whatever joinBySms
        // says.
        if (containsPhone) {//有手机字段才能控制短信
            smsSwitch.setSwitchEnabled(true);
            if ("1".equals(joinBySms)) {
                smsSwitch.setSwitchOn(true);
            } else {
                smsSwitch.setSwitchOn(false);
            }
        } else {
            smsSwitch.setSwitchOn(false);
            smsSwitch.setSwitchEnabled(false);
        }

        // 限制人数
        limitInput.setText(personLimit);
        // "1" means not limited, so the switch is off; any other value, including null or empty,
        // turns it on.
        if ("1".equals(limitedType)) {
            limitSwitch.setSwitchOn(false);
        } else {
            limitSwitch.setSwitchOn(true);
        }
    }

    /**
     * 调整DragGrid的高度
     */
    final void adjustGridHeight() {
        // Example: the grid top is at y=600 and the visible frame starts at 75. If dipToPx returns
        // 150 for 50, the grid height becomes 600 - 75 - 150 = 375.
        int[] location = new int[2];
        dragGrid.getLocationOnScreen(location);
        int locationY = location[1];// 获取DragGrid距屏幕顶端的高度

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int rectY = outRect.top;// 状态栏高度

        int dimenY = NetworkUtils.dipToPx(this, 50);

        dragGrid.setGridHeight(locationY - rectY - dimenY);// 减去状态栏高度及50dp，即为DragGrid该有的高度
    }

    public void initSessionAndShare() {
        LinearLayout back = (LinearLayout) findViewById(R.id.common_head_left);
        back.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.common_head_left_text);
        backText.setText(R.string.global_back);
        back.setOnClickListener(this);

        Button commit = (Button) findViewById(R.id.common_head_right);
        commit.setText(R.string.global_commit);
        commit.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.common_head_title);

        smsSwitch = (SlideSwitch) findViewById(R.id.sms_switch);
        limitSwitch = (SlideSwitch) findViewById(R.id.limit_switch);

        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        sortButton = (TextView) findViewById(R.id.sort_btn);
        dragGrid = (DragGrid) findViewById(R.id.drag_grid);
        scrollView.setDragGrid(dragGrid);

        limitLayout = (RelativeLayout) findViewById(R.id.party_settings_limit_layout);
        // Depends on readIntent having already run.
        if (personRestrict) {
            limitLayout.setVisibility(View.VISIBLE);
        } else {
            limitLayout.setVisibility(View.GONE);
        }
        limitLabel = (TextView) findViewById(R.id.party_settings_label);
        limitInput = (EditText) findViewById(R.id.party_settings_input);
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        int id = view.getId();
        switch (id) {
            // Keeps the string fields in step with the switches, so submitSelection returns them
            // as they are. SMS on gives "1"; the limit switch is inverted, so off gives "1" (not
            // limited) and on gives "0".
            case R.id.sms_switch:
                if (isChecked) {
                    joinBySms = "1";
                } else {
                    joinBySms = "0";
                }
                break;
            case R.id.limit_switch:
                if (!isChecked) {
                    limitedType = "1";
                } else {
                    limitedType = "0";
                }
                break;
            default:
                break;
        }
    }

    public void bindListeners() {
        smsSwitch.setOnSwitchChangeListener(this);
        limitSwitch.setOnSwitchChangeListener(this);
        sortButton.setOnClickListener(this);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int i) {
                // 把ScrollView的滚动位置交给DragGrid
                dragGrid.setScrollOffset(i);
            }
        });
        limitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A value over 1,000,000 loses its last typed digit. setText fires this watcher
                // again, so trimming repeats until the value fits; for example "10000001" becomes
                // "1000000". The cursor is then moved to the end.
                String limit = s.toString();
                if (!StringUtils.isEmpty(limit)) {
                    if (Double.valueOf(limit) > 1000000) {
                        String temp = limit.substring(0, limit.length() - 1);
                        limitInput.setText(temp);
                        limitInput.setSelection(limitInput.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dragGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                JoinOptionEntity item = (JoinOptionEntity) adapter.getItem(position);
                // Entries flagged isAll ignore clicks in every mode.
                if (item.isAll) {
                    return;
                }

                if (sortMode) { //排序模式下点击为编辑模式
                    // In sort mode a click toggles the item's edit state; the "+" entry is
                    // skipped.
                    if (!"00".equals(item.id)) {
                        item.isEdit = !item.isEdit;
                        adapter.notifyDataSetChanged();
                    }


                    return;
                }

                // The custom-field screen is opened with request code 10010; its result is handled
                // in onActivityResult.
                if ("00".equals(item.id)) {
                    Intent intent = new Intent(MorePartySettingActivity.this, AddReportCustomizeActivity.class);
                    startActivityForResult(intent, 10010);
                    return;
                }
                // The SMS switch is updated from the state before the flip. Selecting a phone
                // field enables it, and deselecting one disables it.
                if (!StringUtils.isEmpty(item.name) && item.name.contains("手机")) {
                    if (item.isSelect) {
                        smsSwitch.setSwitchEnabled(false);
                    } else {
                        smsSwitch.setSwitchEnabled(true);
                    }
                }
                item.isSelect = !item.isSelect;
                adapter.notifyDataSetChanged();
            }
        });
        dragGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any real field toggles sort mode, so a long press during sort
                // mode leaves it. Returning true consumes the press, so no click follows.
                Object item = adapter.getItem(position);
                if (item instanceof JoinOptionEntity) {
                    if (!"00".equals(((JoinOptionEntity) item).id)) {
                        // 长按进入排序模式
                        dragGrid.setDragFlag(true);
                        toggleSortMode();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            // The branch is chosen by result code 10010, not by request code.
            if (resultCode == 10010) {
                String optionName = data.getStringExtra("option");
                // The new row is stored at position options.size(), and the returned row value
                // becomes the entity id. The field is marked new and selected, so it is submitted
                // by name.
                long row = dataStore.insertOption(sceneId, templateId, optionName, options.size());
                JoinOptionEntity entity = new JoinOptionEntity();
                entity.id = String.valueOf(row);
                entity.name = optionName;
                entity.isNew = true;
                entity.isSelect = true;

                // isSelect was just set to true, so a phone-named field always enables the SMS
                // switch here.
                if (entity.name.contains("手机")) {
                    if (entity.isSelect) {
                        smsSwitch.setSwitchEnabled(true);
                    } else {
                        smsSwitch.setSwitchEnabled(false);
                    }
                }
                // Inserted before the last element, which is "+" when present. If that pushes the
                // list past 16, the last element is dropped, leaving 16 entries.
                options.add(options.size() - 1, entity);
                if (options.size() > 16) {
                    options.remove(options.size() - 1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                finishWithAnim();
                break;
            case R.id.common_head_right: //完成、提交
                submitSelection();
                break;
            case R.id.sort_btn:
                toggleSortMode();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back leaves with the same exit animation as the header's back button. The event is
            // still passed on to the superclass.
            case KeyEvent.KEYCODE_BACK:
                finishWithAnim();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
