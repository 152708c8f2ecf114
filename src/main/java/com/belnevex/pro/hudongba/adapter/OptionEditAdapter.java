/*
 * Backs a ListView of editable choice options, where each row has a delete icon, a text field and,
 * when viewType is "21", an image. Edits reach the model through one shared OptionTextWatcher. A
 * touch or focus on a row's field records focusPosition, OptionFocusListener attaches the watcher
 * while that field has focus and detaches it on blur, and the watcher writes each edit into the
 * item at focusPosition. Delete and image clicks are forwarded to listeners that the screen
 * registers.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.OptionEntity;

import java.util.List;

public class OptionEditAdapter extends BaseAdapter {

    private List<OptionEntity> items;

    private Context context;

    /**
     * Package-private so DeleteOptionClickListener can reach it. It must be set before any delete
     * icon is clicked.
     */
    OnDeleteListener deleteListener;

    OnImageClickListener imageListener;

    //当前获得焦点的输入框位置
    int focusPosition = -1;

    /**
     * Created by the first focus change that OptionFocusListener sees, then shared by all rows.
     */
    OptionTextWatcher textWatcher;

    /**
     * "21" selects the image row layout and "5" selects a 50-character limit. Since the value is
     * fixed by the constructor, a recycled view already has the right layout.
     */
    private String viewType = "";

    public OptionEditAdapter(List<OptionEntity> items, Context context, String viewType) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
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

    /**
     * Names the new option "其他" when isExtra is "1" and otherwise "选项" plus position, then appends
     * it at the end of the list. position only feeds the label.
     */
    public void addOption(int position, String optionId, String isExtra) {
        OptionEntity entity = new OptionEntity();
        if ("1".equals(isExtra)) {
            entity.content = "其他";
        } else {
            entity.content = "选项" + position;
        }
        entity.id = optionId;
        entity.isExtra = isExtra;
        // One pass raises the number on each match. With items ["选项2", "选项3"] and position 2,
        // index 0 matches and the name becomes "选项3", then index 1 matches and it becomes "选项4".
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).content.equals(entity.content)) {
                    position = position + 1;
                    entity.content = "选项" + position;
                }
            }
        }
        items.add(entity);
        notifyDataSetChanged();
    }

    //删除选项
    public void removeOption(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. The refresh rebinds
        // every row, so each row's listeners get its new position.
        items.remove(position);
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            if ("21".equals(viewType)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vote_img_item_edit_layout, null);
                holder.deleteIcon = convertView.findViewById(R.id.select_iv);
                holder.editText = convertView.findViewById(R.id.select_tv);
                holder.optionImage = convertView.findViewById(R.id.iv_img);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.form_redact_select_list_item, null);
                holder.deleteIcon = convertView.findViewById(R.id.select_iv);
                holder.editText = convertView.findViewById(R.id.select_tv);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideLoader.loadResource(context, R.drawable.icon_delete_option_normal, holder.deleteIcon);
        // A new listener at each bind captures this row's position and replaces the one set for
        // the previous occupant of a recycled view.
        holder.deleteIcon.setOnClickListener(new DeleteOptionClickListener(this, position));

        if ("21".equals(viewType)) {
            String path = items.get(position).path;
            GlideLoader.loadImage(context, ApiConfig.imageHost + path, holder.optionImage);
            holder.optionImage.setOnClickListener(new OptionImageClickListener(this, position));
        }

        // 记录正在编辑的选项位置
        holder.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift, marks this row as the edit target before focus moves. Returning
                // false lets the EditText still handle the touch and take focus.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    focusPosition = position;
                    v.performClick();
                }

                return false;
            }
        });

        holder.editText.setOnFocusChangeListener(new OptionFocusListener(OptionEditAdapter.this, position));

        holder.editText.setText(items.get(position).content);
        holder.editText.setSelection(holder.editText.getText().length());

        // "5" adds a 50-character LengthFilter. Other types only get a hint mentioning 200
        // characters, and no filter is set here.
        if ("5".equals(viewType)) {
            holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            holder.editText.setHint("选项最多可输入50个字");
        } else {
            holder.editText.setHint("选项最多可输入200个字");
        }

        return convertView;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageListener = listener;
    }

    public static class ViewHolder {

        ImageView deleteIcon;

        ClearEditText editText;

        ImageView optionImage;

    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    /**
     * One instance is shared by all rows, so only one field should carry it at a time.
     * OptionFocusListener arranges this by removing it on blur.
     */
    class OptionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes into the item at focusPosition, which the touch and focus listeners set.
            items.get(focusPosition).content = s.toString();
        }
    }
}
