/*
 * Edit text that hinders copy and paste: long press is disabled, paste empties the clipboard
 * first, and LengthLimitWatcher deletes any single change that inserts more than 10 characters.
 * onTextChanged stores where a change started and how many characters it added. afterTextChanged
 * uses those two fields to cut the characters out again.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CancelCopyEdittext extends EditText {

    public CancelCopyEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLongClickable(false);
        this.addTextChangedListener(new LengthLimitWatcher());
    }

    public CancelCopyEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLongClickable(false);
        this.addTextChangedListener(new LengthLimitWatcher());
    }

    public CancelCopyEdittext(Context context) {
        super(context);
        this.setLongClickable(false);
        this.addTextChangedListener(new LengthLimitWatcher());
    }

    /**
     * Written by onTextChanged and read by afterTextChanged during the same edit.
     */
    private int selectionStart, changeCount;

    private class LengthLimitWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            selectionStart = start;
            changeCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始的位置 */
            try {
                int editStart = selectionStart;
                /** 得到光标结束的位置 */
                int editEnd = selectionStart + changeCount;
                /** 一次输入多于10个字符时，用replace方法删除本次输入的字符 */
                if (changeCount > 10) {
                    s.replace(editStart, editEnd, "");
                }
            } catch (Exception e) {

            } catch (StackOverflowError e) {

            } catch (OutOfMemoryError error) {

            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Emptying the clipboard before super handles paste leaves only empty text to insert.
            clipboard.setText("");
        }
        return super.onTextContextMenuItem(id);
    }
}
