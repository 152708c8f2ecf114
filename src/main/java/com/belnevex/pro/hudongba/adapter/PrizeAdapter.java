/*
 * Shows a lottery's prizes as editable rows through a BaseAdapter. getView builds each row anew
 * and wires per-row listeners. Typing flows through one shared NameWatcher and one shared
 * NumWatcher; focus listeners attach them to the focused field, and they write into items at
 * nameFocusPosition or numFocusPosition. When status is not "0" and mode is "2", rows show
 * read-only text, and the delete and row-click handlers refuse with a toast.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.PrizeListEntity;

import java.util.List;

/**
 * 抽奖信息列表适配器
 */
public class PrizeAdapter extends BaseAdapter {
    
    /**
     * The caller's list, changed in place by addItem, removeItem and the watchers.
     */
    private List<PrizeListEntity> items;//数据
    Context context;
    /**
     * Created on first use by NameFocusListener and shared by every row; null until a name field
     * first changes focus.
     */
    NameWatcher nameWatcher;
    NumWatcher numWatcher;
    /**
     * Stays -1 until a field gains focus. The shared watchers index items with these, so the row
     * focused last decides which entry keystrokes update.
     */
    int nameFocusPosition = -1;
    int numFocusPosition = -1;
    /**
     * Compared as strings: status "0" or any mode other than "2" means editable, and anything else
     * locks the list.
     */
    String status;
    String mode;
    
    public PrizeAdapter(List<PrizeListEntity> items, Context context, String status, String mode) {
        this.items = items;
        this.context = context;
        this.status = status;
        this.mode = mode;
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row and holder, and the listeners
        // added below always start on fresh views.
        PrizeHolder prizeHolder = new PrizeHolder();
        convertView = View.inflate(context, R.layout.add_lottery_item_layout, null);
        prizeHolder.layout = convertView.findViewById(R.id.awards_layout);
        prizeHolder.deleteIcon = convertView.findViewById(R.id.iv_option_del);
        prizeHolder.awardsImage = convertView.findViewById(R.id.awards_iv);
        prizeHolder.titleText = convertView.findViewById(R.id.tv_lottery_name);
        prizeHolder.totalNumText = convertView.findViewById(R.id.awards_num_tv);
        prizeHolder.nameText = convertView.findViewById(R.id.awards_name_tv);
        prizeHolder.nameLengthText = convertView.findViewById(R.id.awards_name_length);
        prizeHolder.nameEdit = convertView.findViewById(R.id.awards_name_et);
        prizeHolder.totalNumEdit = convertView.findViewById(R.id.awards_num);
        
        // The entity's image path is joined to ApiConfig.imageHost by plain concatenation.
        GlideLoader.loadWithFade(context, ApiConfig.imageHost + this.items.get(position).image, R.drawable.xiangzi, prizeHolder.awardsImage);
        prizeHolder.nameText.setText(this.items.get(position).name);
        prizeHolder.totalNumText.setText(this.items.get(position).totalNum);
        
        // status不为"0"且mode为"2"时只读显示
        if (status.equals("0") || !mode.equals("2")) {
            prizeHolder.nameText.setVisibility(View.GONE);
            prizeHolder.totalNumEdit.setVisibility(View.VISIBLE);
            prizeHolder.nameEdit.setVisibility(View.VISIBLE);
            prizeHolder.totalNumText.setVisibility(View.GONE);
        } else {
            prizeHolder.nameText.setVisibility(View.VISIBLE);
            prizeHolder.totalNumEdit.setVisibility(View.GONE);
            prizeHolder.nameEdit.setVisibility(View.GONE);
            prizeHolder.totalNumText.setVisibility(View.VISIBLE);
        }
        
        // A single prize gets a generic title and no delete icon, so the icon cannot empty the
        // list. With more prizes, titles are numbered through numberToChinese(position + 1);
        // position 0 gives the first-prize title.
        if (items.size() == 1) {
            // 只有一个奖项时不可删除
            prizeHolder.deleteIcon.setVisibility(View.GONE);
            prizeHolder.titleText.setText("奖品名称");
        } else {
            prizeHolder.titleText.setText(HudongbaUtils.numberToChinese(position + 1) + "等奖名称");
            prizeHolder.deleteIcon.setVisibility(View.VISIBLE);
            // On a locked list the icon stays visible but uses another drawable;
            // DeleteClickListener still gets the click and answers with a toast.
            if (status.equals("0") || !mode.equals("2")) {
                prizeHolder.deleteIcon.setImageResource(R.drawable.del_image);
            } else {
                prizeHolder.deleteIcon.setImageResource(R.drawable.del_image_invisible);
            }
        }
        
        // Added before the setText below, so this per-row watcher also sees the initial fill.
        prizeHolder.nameEdit.addTextChangedListener(new PrizeNameWatcher(this, prizeHolder));
        prizeHolder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        prizeHolder.layout.setOnClickListener(new ItemClickListener(this, position));
        
        // --- 名称输入 ---
        prizeHolder.nameEdit.setOnTouchListener(new NameTouchListener(this, position, prizeHolder));
        prizeHolder.nameEdit.setOnFocusChangeListener(new NameFocusListener(this, position));
        // With focus cleared, the shared NameWatcher is not attached when setText runs, so filling
        // the row does not write into items.
        prizeHolder.nameEdit.clearFocus();
        prizeHolder.nameEdit.setText(this.items.get(position).name);
        
        // --- 数量输入 ---
        prizeHolder.totalNumEdit.setOnTouchListener(new NumTouchListener(this, position, prizeHolder));
        prizeHolder.totalNumEdit.setOnFocusChangeListener(new NumFocusListener(this, position));
        // Same reason as for the name field: the initial quantity fill must not reach NumWatcher.
        prizeHolder.totalNumEdit.clearFocus();
        prizeHolder.totalNumEdit.setText(this.items.get(position).totalNum);
        
        return convertView;
    }
    
    /**
     * Appends a new entity to the caller's list and redraws.
     */
    public void addItem(String nameStr, String numStr, String image, String sendWay) {
        final PrizeListEntity entity = new PrizeListEntity();
        entity.name = nameStr;
        entity.totalNum = numStr;
        entity.image = image;
        entity.sendWay = sendWay;
        items.add(entity);
        notifyDataSetChanged();
    }
    
    /**
     * Removes by index and redraws; getView then rebuilds every row, so each row listener gets its
     * new position.
     */
    public void removeItem(final int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
    
    /**
     * ItemClickListener calls this without a null check, so it must be set before a row on an
     * editable list is clicked.
     */
    OnAwardClickListener itemClickListener;
    
    public void setOnItemClickListener(OnAwardClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
    
    public interface OnAwardClickListener {
        void onItemClick(View view, int position);
    }
    
    /**
     * One instance is shared by all rows. It writes the text into the entry at nameFocusPosition,
     * which NameFocusListener sets before the watcher is attached.
     */
    class NameWatcher implements TextWatcher {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // 名字
            PrizeListEntity entity = items.get(nameFocusPosition);
            // The entity is changed in place; set writes back the same object.
            entity.name = s.toString();
            items.set(nameFocusPosition, entity);
        }
    }
    
    /**
     * Counterpart of NameWatcher for quantities: one shared instance, created by NumFocusListener,
     * that stores the raw text into totalNum at numFocusPosition.
     */
    class NumWatcher implements TextWatcher {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // 数量
            PrizeListEntity entity = items.get(numFocusPosition);
            entity.totalNum = s.toString();
            items.set(numFocusPosition, entity);
        }
    }
    
    /**
     * The views of one row, filled fresh on every getView call.
     */
    static class PrizeHolder {
        ImageView awardsImage;
        ImageView deleteIcon;
        TextView nameText;
        TextView nameLengthText;
        EditText nameEdit;
        TextView totalNumText;
        EditText totalNumEdit;
        LinearLayout layout;
        TextView titleText;
    }
    
    
}
