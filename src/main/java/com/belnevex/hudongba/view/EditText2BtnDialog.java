/*
 * A two-button dialog built around one EditText. The constructor inflates a Chinese or English
 * layout, fills the title, preset text, hint and button labels, and wires both buttons to click
 * classes that receive this dialog. Callers can then limit input with the length, line-count and
 * key-listener setters and register ConfirmListener and CancelListener callbacks, which are kept
 * in package-visible fields. onCreate makes the window focusable for the input method and asks for
 * the keyboard to show and the layout to resize around it.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringHelper;

public class EditText2BtnDialog extends Dialog {

	/**
	 * 具体内容标签
	 */
	public EditText inputBox;
	/**
	 * Both stay null until their setters are called.
	 */
	ConfirmListener confirmListener;
	CancelListener cancelListener;

	/**
	 * Kept so that showKeyboard can hand it to DialogUtils.
	 */
	Context context;

	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setInputMinLines(int minLines) {
		inputBox.setMinLines(minLines);
	}

	/**
	 * 设置输入的类型
	 */
	public void setInputKeyListener(String dictionary, int type) {
		// The dictionary and type pass unchanged to CharInputKeyListener, together with this
		// dialog, and it replaces the EditText's current key listener.
		inputBox.setKeyListener(new CharInputKeyListener(this, dictionary, type));
	}

	public void setInputMaxLines(int maxLines) {
		inputBox.setMaxLines(maxLines);
	}

	public void setInputMaxLength(int length) {
		// setFilters replaces every existing filter, so a second call drops the first length limit
		// and any other filter set on inputBox.
		InputFilter[] filters = { new InputFilter.LengthFilter(length) };
		inputBox.setFilters(filters);
	}

	public EditText2BtnDialog(Context context, String hint, String title,
			String content, String sureText, String cancelText) {
		super(context, R.style.editDialog);
		this.context = context;
		init(context, hint, title, content, sureText, cancelText, false);
	}

	public EditText2BtnDialog(Context context, String hint, String title,
			String content, String sureText, String cancelText, boolean isEn) {
		super(context, R.style.editDialog);
		this.context = context;
		init(context, hint, title, content, sureText, cancelText, isEn);
	}

	private void init(Context context, String hint, String title,
			String content, String sureText, String cancelText, boolean isEn) {
		
		// isEn picks the English layout; both layouts must provide the view ids looked up below.
		View view = LayoutInflater.from(context).inflate(
				isEn ? R.layout.layout_tip_dialog_edittext_english_two_btn
						: R.layout.layout_tip_dialog_edittext_two_btn, null);

		TextView titleTv = (TextView) view.findViewById(R.id.tv_dialog_title);
		titleTv.setText(title);
		// The text is set before the check, and a blank or null title hides the title row
		// altogether.
		if (StringHelper.isBlankOrNull(title)) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setVisibility(View.VISIBLE);
		}

		inputBox = (EditText) view.findViewById(R.id.edt_input_box);
		// content must be non-null, because its length is used just below to put the cursor after
		// the preset text.
		inputBox.setText(content);
		inputBox.setHint(hint);
		// 设置光标默认始终在右侧
		inputBox.setSelection(content.length());

		// 初始化按钮并设置文字
		Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		Button sureButton = (Button) view.findViewById(R.id.btn_sure);
		cancelButton.setText(cancelText);
		sureButton.setText(sureText);

		cancelButton.setOnClickListener(new DialogConfirmClickListener(this));
		sureButton.setOnClickListener(new DialogCancelClickListener(this));
		//不允许点击别的地方消失
		setCanceledOnTouchOutside(false); 
		setContentView(view);
	}

	/**
	 * Delegates to DialogUtils with the context stored by the constructor and the input box.
	 */
	public void showKeyboard() {
		DialogUtils.showSoftInput2(context, inputBox);
	}

	public interface ConfirmListener {
		public void click(EditText editText);
	}

	public interface CancelListener {
		public void click(EditText editText);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always dismisses and is consumed without calling either listener.
			dismiss();
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Dialog windows may carry flags that stop the soft keyboard from attaching; clearing them
		// lets the EditText take input-method input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// STATE_VISIBLE opens the keyboard when the window gains focus, and ADJUST_RESIZE shrinks
		// the window so the input stays above it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
