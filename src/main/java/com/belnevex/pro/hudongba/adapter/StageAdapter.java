/*
 * Shows the price stages of a group buy, each with a people count and a money amount, with an add
 * button under the last row. getView rebuilds every row in one of three modes: locked when status
 * is not "0" and mode is "2", read-only when the VIP flag is not "1", and editable otherwise.
 * Typing reaches stages through one shared StageNumWatcher and one StageMoneyWatcher, which focus
 * listeners attach and which write at numFocusPosition or moneyFocusPosition. Each money field
 * also gets its own MoneyFormatWatcher, which trims input as it is typed.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.entity.StageListBean;

import java.util.List;

public class StageAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list, edited in place by addStage, removeStage and the watchers.
     */
    List<StageListBean> stages;
    StageNumWatcher numWatcher;
    StageMoneyWatcher moneyWatcher;
    /**
     * Stays -1 until a field gains focus. The shared watchers store input at these indices.
     */
    int moneyFocusPosition = -1;
    int numFocusPosition = -1;
    String status;
    String mode;
    
    public StageAdapter(List<StageListBean> stages, Context context, String status, String mode) {
        this.stages = stages;
        this.context = context;
        this.status = status;
        this.mode = mode;
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return stages != null ? stages.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each call inflates a new row, so the listeners added below never
        // stack up on a reused view.
        StageHolder stageHolder = new StageHolder();
        convertView = View.inflate(context, R.layout.item_group_ladder_layout, null);
        stageHolder.deleteIcon = convertView.findViewById(R.id.iv_option_del);
        stageHolder.ladderNameText = convertView.findViewById(R.id.tv_ladder_name);
        stageHolder.peopleCountEdit = convertView.findViewById(R.id.et_people_count);
        stageHolder.peopleCountText = convertView.findViewById(R.id.tv_people_count);
        stageHolder.moneyEdit = convertView.findViewById(R.id.et_money);
        stageHolder.moneyText = convertView.findViewById(R.id.tv_money);
        stageHolder.addLadderLayout = convertView.findViewById(R.id.ll_add_ladder);
        stageHolder.itemLayout = convertView.findViewById(R.id.ll_item);
        stageHolder.addLadderText = convertView.findViewById(R.id.tv_add_ladder);
        
        // Only the last row shows the add area and gets its handler; with two stages that is
        // position 1.
        if (position == stages.size() - 1) {
            stageHolder.addLadderLayout.setVisibility(View.VISIBLE);
            stageHolder.addLadderText.setOnClickListener(new AddStageClickListener(this));
        } else {
            stageHolder.addLadderLayout.setVisibility(View.GONE);
        }
        
        // Greys out the add button when three stages exist or the group is locked. A non-VIP user
        // sees it ungreyed, but AddStageClickListener still refuses the click.
        if (stages.size() == 3 || !status.equals("0") && mode.equals("2")) {
            stageHolder.addLadderText.setBackgroundResource(R.drawable.gray_979797_1r);
            stageHolder.addLadderText.setTextColor(Color.parseColor("#979797"));
        }
        
        // Lets the money field take digits and a decimal point.
        stageHolder.moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The text views are filled in every mode; visibility alone decides whether they or the
        // edit fields appear.
        stageHolder.peopleCountText.setText(stages.get(position).stageNum);
        stageHolder.moneyText.setText(stages.get(position).stageMoney);
        
        if (!status.equals("0") && mode.equals("2")) {//已有人发起拼团，不可修改
            stageHolder.peopleCountEdit.setVisibility(View.GONE);
            stageHolder.moneyEdit.setVisibility(View.GONE);
            stageHolder.peopleCountText.setVisibility(View.VISIBLE);
            stageHolder.moneyText.setVisibility(View.VISIBLE);
            stageHolder.peopleCountText.setTextColor(Color.parseColor("#979797"));
            stageHolder.moneyText.setTextColor(Color.parseColor("#979797"));
            // In the locked and read-only branches, a tap on the row explains the refusal; the
            // editable branch sets no row handler.
            stageHolder.itemLayout.setOnClickListener(new AlreadyStartedClickListener(this));
        } else if (!"1".equals(AppConfig.getUserVip())) {//非钻石会员，不能编辑
            stageHolder.peopleCountEdit.setVisibility(View.GONE);
            stageHolder.moneyEdit.setVisibility(View.GONE);
            stageHolder.peopleCountText.setVisibility(View.VISIBLE);
            stageHolder.moneyText.setVisibility(View.VISIBLE);
            stageHolder.peopleCountText.setTextColor(Color.parseColor("#979797"));
            stageHolder.moneyText.setTextColor(Color.parseColor("#979797"));
            stageHolder.itemLayout.setOnClickListener(new NotDiamondClickListener(this));
        } else {//可编辑
            stageHolder.peopleCountEdit.setVisibility(View.VISIBLE);
            stageHolder.moneyEdit.setVisibility(View.VISIBLE);
            stageHolder.peopleCountText.setVisibility(View.GONE);
            stageHolder.moneyText.setVisibility(View.GONE);
            stageHolder.peopleCountText.setTextColor(Color.parseColor("#1E1E1E"));
            stageHolder.moneyText.setTextColor(Color.parseColor("#1E1E1E"));
        }
        
        // Stages are numbered from 1, so position 0 is labelled stage 1.
        stageHolder.ladderNameText.setText("阶梯" + (position + 1));
        
        // INVISIBLE keeps the icon's space in the layout. On an editable group the icon appears
        // only with three stages, so deleting from the UI stops at two; a non-VIP user still sees
        // it, and StageDeleteClickListener refuses.
        if (!status.equals("0") && mode.equals("2")) {
            stageHolder.deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            // 多于两级阶梯时才可删除
            if (stages.size() > 2) {
                stageHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                stageHolder.deleteIcon.setVisibility(View.INVISIBLE);
            }
        }
        
        // Added before the money setText below, so the initial fill also goes through its
        // trimming.
        stageHolder.moneyEdit.addTextChangedListener(new MoneyFormatWatcher(this, stageHolder));
        stageHolder.deleteIcon.setOnClickListener(new StageDeleteClickListener(this, position));
        
        // --- 金额输入 ---
        stageHolder.moneyEdit.setOnTouchListener(new StageNameTouchListener(this, position, stageHolder));
        stageHolder.moneyEdit.setOnFocusChangeListener(new StageMoneyFocusListener(this, position));
        // With focus cleared, the shared money watcher is not attached when setText fills the
        // field, so building a row does not write into stages.
        stageHolder.moneyEdit.clearFocus();
        stageHolder.moneyEdit.setText(stages.get(position).stageMoney);
        
        // --- 人数输入 ---
        stageHolder.peopleCountEdit.setOnTouchListener(new StageNumTouchListener(this, position, stageHolder));
        stageHolder.peopleCountEdit.setOnFocusChangeListener(new StageNumFocusListener(this, position));
        // Same reason for the people count: the initial fill must not reach the shared
        // StageNumWatcher.
        stageHolder.peopleCountEdit.clearFocus();
        stageHolder.peopleCountEdit.setText(stages.get(position).stageNum);
        
        return convertView;
    }
    
    public void addStage(String levelNum, String peopleCount, String money, String stageId) {
        StageListBean listBean = new StageListBean();
        listBean.stageLevel = levelNum;
        listBean.stageNum = peopleCount;
        listBean.stageMoney = money;
        listBean.stageId = stageId;
        stages.add(listBean);
        notifyDataSetChanged();
    }
    
    /**
     * Removes by index and redraws; the rebuilt rows get new positions and stage labels.
     */
    public void removeStage(final int position) {
        stages.remove(position);
        notifyDataSetChanged();
    }
    
    /**
     * Stores money text into stages at moneyFocusPosition. MoneyFormatWatcher extends this class
     * and overrides every callback.
     */
    class StageMoneyWatcher implements TextWatcher {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String data = s.toString().trim();
                
                // Text with three or more decimals is cut to two: "12.345" has its dot at index 2
                // and gives "12.34". The other branch stores everything else as typed, including
                // empty text.
                if (data.matches("^\\d+\\.\\d{3,}$")) {
                    int index = data.indexOf(".");
                    data = data.substring(0, index + 3);//保留两位小数
                    //金额
                    StageListBean listBean = stages.get(moneyFocusPosition);
                    listBean.stageMoney = data;
                    stages.set(moneyFocusPosition, listBean);
                } else {
                    //金额
                    StageListBean listBean = stages.get(moneyFocusPosition);
                    listBean.stageMoney = data;
                    stages.set(moneyFocusPosition, listBean);
                }
            } catch (Exception e) {
                // Exceptions are printed, and that change is not stored.
                e.printStackTrace();
            }
        }
    }
    
    class StageNumWatcher implements TextWatcher {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Parsed as an int before storing, so "007" is stored as "7". Empty, non-numeric
                // or out-of-range text throws, and the stored count stays as it was.
                int data = Integer.valueOf(s.toString().trim());
                //数量
                StageListBean listBean = stages.get(numFocusPosition);
                listBean.stageNum = String.valueOf(data);
                stages.set(numFocusPosition, listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The views of one row, filled fresh on every getView call.
     */
    static class StageHolder {
        TextView ladderNameText;
        EditText peopleCountEdit;
        TextView peopleCountText;
        EditText moneyEdit;
        TextView moneyText;
        ImageView deleteIcon;
        LinearLayout addLadderLayout;
        TextView addLadderText;
        LinearLayout itemLayout;
    }
}
