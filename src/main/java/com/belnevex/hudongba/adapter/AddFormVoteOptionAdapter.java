/*
 * Shows a list of option strings as editable rows for a vote-type form item and writes typed text
 * straight back into that same list, which the caller passed by reference. Each getView call
 * builds a new row and fills in its hint and text. When the row is editable, it also adds a delete
 * button that asks the host JoinOptionFormItemForHdbActivity to remove the option, plus touch and
 * focus listeners. Those listeners record focusedPosition and attach one shared TextWatcher to the
 * focused field. The watcher stores text at focusedPosition, so setOptions must run before the
 * list is shown. voteType only picks the icon drawn beside each row.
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
import com.belnevex.hudongba.activity.publish.JoinOptionFormItemForHdbActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.ClearEditText;

import java.util.List;

public class AddFormVoteOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> options;
    private Context context;
    private String mode;
    private int position;
    private int focusedPosition = -1;// 定义焦点所在的位置
    private String voteType = "";
    /**
     * Defaults to true, so rows stay editable even in "manage" mode until setEditable(false) is
     * called.
     */
    private boolean editable=true;
    public void setVoteType(String voteType) {
        this.voteType = voteType;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    // 自定义文本输入框内容变化时的监听事件
    private class FormOptionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Writes to focusedPosition, not to the row that owns the field. The two match because the
         * watcher is attached only while a field has focus, and a field gaining focus sets
         * focusedPosition.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 将编辑框内输入的内容存于options内
            options.set(focusedPosition, s.toString());
        }
    }

    /**
     * Created lazily on the first focus change and shared by every row; a field adds it when it
     * gains focus and removes it when it loses focus.
     */
    private FormOptionTextWatcher textWatcher;

    public AddFormVoteOptionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Reads options directly, so an adapter whose setOptions was never called throws here.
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
        final FormOptionViewHolder formOptionViewHolder;
        // Inflates a new row on every call and ignores convertView, so each row gets listeners
        // bound to its own final position, and the holder is never stored as a tag.
        convertView = inflater.inflate(R.layout.change_form_vote_item, null);
        formOptionViewHolder = new FormOptionViewHolder();
        formOptionViewHolder.inputView = (ClearEditText) convertView.findViewById(R.id.et_vote_add_item);
        formOptionViewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
        formOptionViewHolder.chooseButton = (ImageView) convertView.findViewById(R.id.iv_chose);

        String option_text = options.get(position);
        // The hint is one-based: position 0 shows 选项1, position 2 shows 选项3.
        formOptionViewHolder.inputView.setHint("选项" + (position + 1));
        if (option_text != null && !"".equals(option_text)) {
            formOptionViewHolder.inputView.setText(option_text);
        }
        // Only mode "manage" combined with setEditable(false) reaches the read-only branch; an
        // empty mode, any other mode, or editable true all give the editable row.
        if (CommonUtils.isEmpty(mode) || !"manage".equals(mode) || editable) {
            formOptionViewHolder.deleteButton.setVisibility(View.VISIBLE);
            formOptionViewHolder.deleteButton.setOnClickListener(v -> deleteOption(position, v));
            formOptionViewHolder.inputView.setOnTouchListener(new View.OnTouchListener(){
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Records the row when the finger lifts, and returns false so the EditText
                    // still handles the touch and takes focus.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 记录触摸事件发生的位置
                        focusedPosition = position;
                    }
                    return false;
                }
            });
            formOptionViewHolder.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;
                    if (textWatcher == null) {
                        textWatcher = new FormOptionTextWatcher();
                    }
                    if (hasFocus) {
                        focusedPosition = position;
                        editText.addTextChangedListener(textWatcher);
                    } else {
                        editText.removeTextChangedListener(textWatcher);
                    }
                }
            });
            // Clearing focus on every rebound row, then asking for focus only on the row at
            // focusedPosition, puts the cursor back in the row being edited after the list
            // rebinds. The text is then set again from options, and if the watcher is already
            // attached it writes the same string back.
            formOptionViewHolder.inputView.clearFocus();  // 取消焦点
            // 保持焦点
            if (focusedPosition != -1 && focusedPosition == position) {
                formOptionViewHolder.inputView.requestFocus();
            }
            // 重置内容
            formOptionViewHolder.inputView.setText(options.get(position));
            // Moves the cursor to the end of the text, e.g. after "abc" it sits at 3.
            formOptionViewHolder.inputView.setSelection(formOptionViewHolder.inputView.getText().length());
        } else {
            // Read-only rows hide delete and stop the field from being clicked, focused or
            // long-pressed, so no watcher is ever attached to them.
            formOptionViewHolder.deleteButton.setVisibility(View.GONE);
            formOptionViewHolder.inputView.setClickable(false);
            formOptionViewHolder.inputView.setFocusable(false);
            formOptionViewHolder.inputView.setLongClickable(false);
        }
        // Only "multi_vote" gets the multi-choice icon; any other value, including the default "",
        // gets the single-choice icon.
        if ("multi_vote".equals(voteType)) {
            formOptionViewHolder.chooseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_cb_form_more_chose));
        } else {
            formOptionViewHolder.chooseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_cb_form_false));
        }
        return convertView;
    }

    /**
     * Casts context to the host activity, so the adapter must be built with a
     * JoinOptionFormItemForHdbActivity or a delete tap throws ClassCastException.
     */
    private void deleteOption(int position, View v) {
        ((JoinOptionFormItemForHdbActivity) context).removeOption(position);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    static class FormOptionViewHolder {
        ClearEditText inputView;
        ImageView deleteButton;
        ImageView chooseButton;
    }
}
