/*
 * Binds option strings to editable rows and stores typed text back into the list passed to
 * setOptions, using one shared TextWatcher that writes at focusedPosition. Each row's touch and
 * focus listeners update focusedPosition. On every rebind, focus goes back only to the row at that
 * index and the cursor moves to the end of its text. Outside "manage" mode, a delete tap asks the
 * host ChangeFormNameActivity to remove the option. In "manage" mode the rows cannot be edited and
 * have no delete button.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.pro.hudongba.activity.marketing.ChangeFormNameActivity;

import java.util.List;

/**
 * 表单投票添加选项
 */
public class AddVoteOptionNewForProAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> options;
    private Context context;
    private String mode;
    private int position;
    /**
     * -1 means no row has been touched or focused yet. Otherwise it is the index the shared watcher writes
     * into.
     */
    private int focusedPosition = -1;// 定义焦点所在的位置

    public void setOptions(List<String> options) {
        this.options = options;
    }

    // 自定义文本输入框内容变化时的监听事件
    private class ProOptionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Text is saved at focusedPosition; this matches the edited row because the watcher is
         * attached only after the focus handler has set that index.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 将编辑框内输入的内容存于options内
            options.set(focusedPosition, s.toString());
        }
    }

    /**
     * Created lazily on the first focus change and shared by all rows; it moves from field to
     * field as focus changes.
     */
    private ProOptionTextWatcher textWatcher;

    public AddVoteOptionNewForProAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // setOptions must be called before attaching, since options has no null check here.
        return options.size();
    }

    public Object getItem(int position) {
        return options.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        final ProOptionViewHolder proOptionViewHolder;
        // Every call inflates a new row rather than reusing convertView, so each row's listeners
        // capture the correct final position.
        convertView = inflater.inflate(R.layout.change_form_item, null);
        proOptionViewHolder = new ProOptionViewHolder();
        proOptionViewHolder.inputView = (ClearEditText) convertView.findViewById(R.id.et_vote_add_item);
        proOptionViewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);

        String option_text = options.get(position);
        // The hint is one-based: position 1 shows 选项2.
        proOptionViewHolder.inputView.setHint("选项" + (position + 1));
        if (option_text != null && !"".equals(option_text)) {
            proOptionViewHolder.inputView.setText(option_text);
        }
        // A null, empty or non-"manage" mode gives an editable row with a delete button and
        // listeners.
        if (CommonUtils.isEmpty(mode) || !"manage".equals(mode)) {
            proOptionViewHolder.deleteButton.setVisibility(View.VISIBLE);
            proOptionViewHolder.deleteButton.setOnClickListener(v -> deleteOption(position, v));
            proOptionViewHolder.inputView.setOnTouchListener(new View.OnTouchListener(){
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Saves the tapped row on finger lift; returning false lets the EditText still
                    // take focus.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 记录触摸事件发生的位置
                        focusedPosition = position;
                    }
                    return false;
                }
            });
            proOptionViewHolder.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;
                    if (textWatcher == null) {
                        textWatcher = new ProOptionTextWatcher();
                    }
                    if (hasFocus) {
                        focusedPosition = position;
                        editText.addTextChangedListener(textWatcher);
                    } else {
                        editText.removeTextChangedListener(textWatcher);
                    }
                }
            });
            // After focus is cleared, only the row at focusedPosition asks for focus again, so the
            // caret stays in the row being edited when the list refreshes. Its text is then
            // reloaded from options and the cursor is set at the end.
            proOptionViewHolder.inputView.clearFocus();  // 取消焦点
            // 保持焦点
            if (focusedPosition != -1 && focusedPosition == position) {
                proOptionViewHolder.inputView.requestFocus();
            }
            // 重置内容
            proOptionViewHolder.inputView.setText(options.get(position));
            proOptionViewHolder.inputView.setSelection(proOptionViewHolder.inputView.getText().length());
        } else {
            // Without click or focus the field never gets the watcher, so options stay unchanged
            // in "manage" mode.
            proOptionViewHolder.deleteButton.setVisibility(View.GONE);
            proOptionViewHolder.inputView.setClickable(false);
            proOptionViewHolder.inputView.setFocusable(false);
        }
        return convertView;
    }

    /**
     * Casts context, so the adapter must be built with a ChangeFormNameActivity or a delete tap
     * throws ClassCastException.
     */
    private void deleteOption(int position, View v) {
        ((ChangeFormNameActivity) context).removeOption(position);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    static class ProOptionViewHolder {
        ClearEditText inputView;
        ImageView deleteButton;
    }
}
