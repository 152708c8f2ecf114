/*
 * Backs a list of option text fields for a form. Each row shows a field hinted "选项N" and a delete
 * icon, unless mode is "manage", in which case the row is read-only and the icon is hidden.
 * Deleting is handed to the hosting ChangeFormNameActivity, which must be the context for that to
 * work. The adapter only keeps the list passed to setItems. focusedPosition marks the row whose
 * field should regain focus when rows are rebuilt, and OptionTextWatcher writes typed text back
 * into the list at that index.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.pro.hudongba.activity.marketing.ChangeFormNameActivity;

import java.util.List;

public class EditableOptionAdapter extends BaseAdapter {
	private List<String> items;
	private int currentPosition;
	private Context context;
	private LayoutInflater inflater;
	private String mode;

	public EditableOptionAdapter(Context context) {
		this.context = context;
			inflater = LayoutInflater.from(this.context);
	}

	public void setItems(List<String> mItems) {
		this.items = mItems;
	}

	@Override
	public int getCount() {
		// setItems must be called before the list is shown; with no list, size() throws.
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		currentPosition = position;
		// A new row is inflated on every call and convertView is ignored, so no holder or listener
		// carries over from an earlier row.
		convertView = inflater.inflate(R.layout.change_form_item, null);

		OptionViewHolder holder = new OptionViewHolder();
		holder.inputField = (ClearEditText) convertView.findViewById(R.id.et_vote_add_item);
		holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);

		//填写的单个内容
		final String item = items.get(position);
		// The hint counts from 1; for example, position 0 shows 选项1.
		holder.inputField.setHint("选项" + (position + 1));
		if (item != null && !"".equals(item)) {
			holder.inputField.setText(item);
		}

		//管理页面不能编辑
		if (HudongbaUtils.isNullOrEmpty(mode)||!"manage".equals(mode)) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			//删除按钮点击事件
			holder.deleteIcon.setOnClickListener(view -> onDeleteClick(position, view));
			//文本框触摸与焦点监听
			holder.inputField.setOnTouchListener(new OptionTouchListener(this, position));
			holder.inputField.setOnFocusChangeListener(new FocusWatcher(this, position));

			// Focus is cleared first, so only the row equal to focusedPosition, when that is not
			// -1, asks for it again.
			holder.inputField.clearFocus();
			if (focusedPosition != -1 && focusedPosition == position) {
				//恢复上次获得焦点的输入框
				holder.inputField.requestFocus();
			}
			// The text is set again after the focus handling, and the cursor then moves to its
			// end.
			holder.inputField.setText(items.get(position));
			//光标移到文本末尾
			holder.inputField.setSelection(holder.inputField.getText().length());
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
			//不可点击，不可获得焦点
			holder.inputField.setClickable(false);
			// Read-only rows get neither touch nor focus listeners, so focusedPosition is never
			// pointed at them through this adapter.
			holder.inputField.setFocusable(false);
		}
		return convertView;
	}

	private void onDeleteClick(int position, View view) {

		((ChangeFormNameActivity) context).removeOption(position);
	}

	static class OptionViewHolder {
		ClearEditText inputField;
		ImageView deleteIcon;
	}

	OptionTextWatcher textWatcher;

	class OptionTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The text goes to the index held in focusedPosition, not to a fixed row, so that
			// field must name the row being edited when the text changes.
			items.set(focusedPosition, s.toString());
		}
	}

	/**
	 * -1 means no row is marked to regain focus.
	 */
	int focusedPosition = -1;

	/**
	 * Only "manage" makes rows read-only; null, empty or any other value keeps them editable.
	 */
	public void setMode(String mMode){
		mode = mMode;
	}
}
