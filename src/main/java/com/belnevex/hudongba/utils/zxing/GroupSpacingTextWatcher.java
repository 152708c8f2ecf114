/*
 * Reformats the ticket code field into groups of four characters separated by single spaces,
 * keeping the cursor where the user typed. beforeTextChanged records the old space count,
 * onTextChanged snapshots the new text and decides whether to reformat, and afterTextChanged
 * rebuilds the text and writes it back with setText. That setText fires the callbacks again while
 * isFormatting is still true, so the nested pass skips reformatting and the rewrite does not
 * recurse.
 */
package com.belnevex.hudongba.utils.zxing;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class GroupSpacingTextWatcher implements TextWatcher {
//    验票码输入框
    final EditText editText;
    final CheckTicketNewActivity activity;
    int beforeLength;
    int afterLength;
    boolean isFormatting;
    int cursorPosition;
    private StringBuffer textBuffer;
    private char[] charBuffer;
    int spaceCount;

    GroupSpacingTextWatcher(CheckTicketNewActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;

        beforeLength = 0;
        afterLength = 0;
        isFormatting = false;
        cursorPosition = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        beforeLength = s.length();

        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        afterLength = s.length();
        textBuffer.append(s.toString());

        // Reformats only when the length changed and exceeds 3, so replacing one character with
        // another leaves the text as typed.
        if (afterLength != beforeLength && afterLength > 3 && !isFormatting) {
            isFormatting = true;
        } else {
            isFormatting = false;
        }
    }

    @Override
    public void afterTextChanged(Editable edt) {
        String content = edt.toString();
        if (isFormatting) {
            cursorPosition = editText.getSelectionEnd();

            // 全部去掉空格
            for (int i = 0; i < textBuffer.length();) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // 每间隔5位添加空格
            int space = 0;
            // Inserting at i shifts the rest to the right, so each fifth slot receives a space:
            // "123456789012" becomes "1234 5678 9012".
            for (int i = 0; i < textBuffer.length(); i++) {
                if ((i + 1) % 5 == 0) {
                    textBuffer.insert(i, ' ');
                    space++;
                }
            }

            // Typing a fifth digit after "1234" leaves the cursor at 5. One space is added where
            // there was none, so the cursor moves to 6, after the new digit.
            if (space > spaceCount) {
                cursorPosition = cursorPosition + (space - spaceCount);
            }

            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            String realContent = textBuffer.toString();

            if (cursorPosition > realContent.length()) {
                cursorPosition = realContent.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            editText.setText(realContent);
            Editable newGroup = editText.getText();
            Selection.setSelection(newGroup, cursorPosition);
            isFormatting = false;
        }
    }
}
