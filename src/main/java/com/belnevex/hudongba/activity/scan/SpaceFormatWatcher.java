/*
 * Groups the typed text into blocks of four characters separated by spaces, as in "1234 5678 9".
 * beforeTextChanged records the old space count, onTextChanged copies the new text into the shared
 * buffer and decides whether to format, and afterTextChanged rebuilds the spaced string, writes it
 * back and repositions the cursor.
 */
package com.belnevex.hudongba.activity.scan;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 自定义输入框空格自动格式化类
 */
class SpaceFormatWatcher implements TextWatcher {

    final ScanActivity scanActivity;

    final EditText inputField;
    int lastLength;
    int newLength;
    boolean needsFormat;
    int cursorPosition;
    private StringBuffer textBuffer;
    private char[] charArray;
    int spaceCount;

    SpaceFormatWatcher( final ScanActivity activity, final EditText inputField) {
        this.scanActivity = activity;
        this.inputField = inputField;
        lastLength = 0;
        newLength = 0;
        needsFormat = false;
        cursorPosition = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        lastLength = s.length();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0,textBuffer.length());
        }

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        newLength = s.length() ;
        textBuffer.append(s.toString());

        // 长度有变化且超过3位时标记需要格式化
        if(newLength != lastLength && newLength > 3){
            // A real length change beyond three characters turns formatting on; the nested call
            // caused by setText finds the flag already true and clears it, so the text is not
            // formatted twice.
            if (needsFormat == false) {
                needsFormat = true;
            } else {
                // 格式化时setText再次触发，不再格式化
                needsFormat = false;
            }
        } else {
            needsFormat = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        editable.toString();
        if (needsFormat) {
            // 移除空格并更新EditText的内容
            //获取当前光标位置
            cursorPosition = inputField.getSelectionEnd();

            // 移除空格
            for(int i = 0;i < textBuffer.length();){
                if(textBuffer.charAt(i) == ' '){
                    textBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // 加空格
            int currentPos = 0;
            int spaceCount = 0;
            // Inserting at currentPos - 1 whenever the counter reaches a multiple of five puts a
            // space before every fifth character: "123456789" becomes "1234 56789" and then "1234
            // 5678 9".
            for (currentPos = 0; currentPos < textBuffer.length();) {
                if (++currentPos % 5 == 0 ) {
                    textBuffer.insert(currentPos - 1, ' ');
                    spaceCount++;
                }
            }

            // The cursor moves right by the number of spaces added; typing "5" after "1234" leaves
            // it at 5, and the one new space moves it to 6 in "1234 5".
            if (spaceCount > this.spaceCount) {
                cursorPosition += (spaceCount - this.spaceCount);
            }

            charArray = new char[textBuffer.length()];
            textBuffer.getChars(0,textBuffer.length(),charArray,0);
            String str = textBuffer.toString();

            //重新定位光标位置
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // The cursor is clamped to the new length first, and the buffer is already copied into
            // str, because setText re-enters all three callbacks.
            inputField.setText(str);
            Editable e = inputField.getText();
            int len = e.length();
            if (len >= cursorPosition) {
                Selection.setSelection(e, cursorPosition);
            }
            needsFormat = false;
        }

    }
}
