/*
 * Edits the text layers of a FastEditBean in a RecyclerView. A "text" layer row shows a numbered
 * label and an EditText for its data. A "textBox" row adds one inflated EditText per input entry,
 * holding that entry's name. Edits reach the data through two shared TextWatchers, which focus
 * listeners attach only to the focused field. focusedPosition, focusedInputPosition and inputList
 * tell those watchers which layer or input to update. Row clicks reach onClick, which reads the
 * position from the row tag and reports to itemClickListener when one is present.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.FastEditBean;

import java.util.List;

public class TextEditAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<FastEditBean.LayersBean> layers;
    private TextEditAdapter.TextItemClickListener itemClickListener;
    /**
     * Index of the layer whose data field has focus, or -1 for none. TextDataFocusListener sets
     * it, and both TextDataWatcher and bindTextHolder read it.
     */
    int focusedPosition = -1;
    /**
     * Index within inputList of the focused form input, or -1 for none. InputNameFocusListener
     * sets it.
     */
    int focusedInputPosition = -1;
    /**
     * Holds the input list of the textBox row whose input last gained focus. InputNameWatcher writes
     * into this list.
     */
    private List<FastEditBean.LayersBean.InputListBean> inputList;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTextHolder((TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextHolder(parent, viewType);
    }

    public TextEditAdapter(List<FastEditBean.LayersBean> layers, Context context) {
        this.layers = layers;
        this.context = context;
    }

    public TextEditAdapter.TextViewHolder createTextHolder(ViewGroup parent, int viewType) {
        // 实例化一个我们写好的Item显示模板
        View itemView = View.inflate(parent.getContext(), R.layout.change_text_item, null);
        // Row clicks come back to onClick, which uses the tag set at the end of bindTextHolder.
        itemView.setOnClickListener(this);
        return new TextEditAdapter.TextViewHolder(itemView); // 将显示模板传值给ViewHolder
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTextHolder(TextViewHolder holder, int position) {
        FastEditBean.LayersBean bean = layers.get(position);
        //首先要判断是文本类型还是图片 根据Bean中的type类型判断
        String type = bean.getType();
        // Each layer's type must be non-null. Types other than "text" and "textBox" get no label
        // or value here, only the listeners below.
        if (type.equals("text")) {
            //这个是文字类型
            holder.typeText.setText("文本"+textNumber(position));
            // The shared watcher is removed before setText, so filling a recycled row does not
            // write this text into the layer at focusedPosition.
            holder.valueEdit.removeTextChangedListener(dataWatcher);
            holder.valueEdit.setText(layers.get(position).getData());
        } else if(type.equals("textBox")) {
            holder.typeText.setText("表单");
            final List<FastEditBean.LayersBean.InputListBean> inputList = bean.getInputList();
            // Removes the container's first child, and the input views are then appended after
            // whatever children remain.
            holder.layout.removeViewAt(0);
            for (int i = 0; i < inputList.size(); i++) {
                View itemView = View.inflate(context,R.layout.edit_text_item,null);
                EditText itemEdit = (EditText) itemView.findViewById(R.id.item_edit);
                LinearLayout itemLL = (LinearLayout) itemView.findViewById(R.id.item_ll);
                TextView itemType = (TextView) itemView.findViewById(R.id.item_type);
                // "text" inputs hide the type row and "button" inputs show it labelled 按钮. Any
                // other type keeps the inflated default visibility.
                if (inputList.get(i).getType().equals("text")){
                    itemLL.setVisibility(View.GONE);
                }else if(inputList.get(i).getType().equals("button")){
                    itemLL.setVisibility(View.VISIBLE);
                    itemType.setText("按钮");
                }
                holder.layout.addView(itemView);
                // No name watcher is attached at this point, because it is added only on focus, so
                // filling the field leaves the data unchanged.
                itemEdit.setText(inputList.get(i).getName());
                itemEdit.setOnTouchListener(new InputTouchListener(this,i));
                final View.OnFocusChangeListener inputFocus = new InputNameFocusListener(this,i);
                // Wraps the focus listener so it first points inputList at this row's list.
                // InputNameWatcher then writes into the form that actually has focus.
                itemEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            TextEditAdapter.this.inputList = inputList;
                        }
                        inputFocus.onFocusChange(v, hasFocus);
                    }
                });
            }
        }
        holder.valueEdit.setOnTouchListener(new TextTouchListener(this,position));
        holder.valueEdit.setOnFocusChangeListener(new TextDataFocusListener(this,position));
        // Focus is cleared and then given back only to the row matching focusedPosition, so after
        // a rebind the cursor returns to the field being edited.
        holder.valueEdit.clearFocus();
        if (focusedPosition != -1 && focusedPosition == position) {
            holder.valueEdit.requestFocus();
        }
        // Places the cursor at the end of the current text.
        holder.valueEdit.setSelection(holder.valueEdit.getText().length());
        holder.itemView.setTag(position);
    }

    /**
     * Counts the "text" layers before position and adds one. For example, position 3 with types
     * [text, img, text, text] returns 3, giving the label 文本3.
     */
    private int textNumber(int position) {
        int number = 1;
        for (int i = 0; i < position; i++) {
            if ("text".equals(layers.get(i).getType())) {
                number++;
            }
        }
        return number;
    }

    /**
     * 当前编辑框获取焦点和失去焦点
     */
    TextDataWatcher dataWatcher;
    /**
     * Created on first use by InputNameFocusListener, and a single instance is shared by all form
     * inputs.
     */
    InputNameWatcher inputNameWatcher;

    class InputNameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writes into the list chosen at the last focus gain, at focusedInputPosition. It
            // relies on a form input having focus, since the watcher is attached only then.
            inputList.get(focusedInputPosition).setName(editable.toString());
        }
    }

    class TextDataWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Updates the layer at focusedPosition, which TextDataFocusListener sets just before
            // attaching this watcher.
            layers.get(focusedPosition).setData(editable.toString());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return layers == null ? 0 : layers.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeText;
        private final EditText valueEdit;
        private final LinearLayout layout;

        public TextViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.text_type);
            valueEdit = (EditText) itemView.findViewById(R.id.text);
            layout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }

    private View.OnTouchListener touchListener = new DisallowInterceptTouchListener(this);

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface TextItemClickListener {
        void onItemClick(View v, int position);
    }

}
