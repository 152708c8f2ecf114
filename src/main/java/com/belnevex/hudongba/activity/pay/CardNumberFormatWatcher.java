/*
 * Formats a card number field into groups of four digits as the user types. beforeTextChanged
 * records the old length and its space count, and onTextChanged copies the new text into a buffer
 * and decides whether to reformat. afterTextChanged strips every space, puts one back after each
 * fourth digit, writes the result into the field and moves the cursor past any added spaces. Each
 * change ends by letting the activity refresh its submit button.
 */
package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberFormatWatcher implements TextWatcher {
    final BindCardActivtiy activity;
    int afterLength;
    int beforeLength;
    private char[] chars;
    private StringBuffer buffer = new StringBuffer();
    int cursorPosition = 0;
    final EditText editText;
    /**
     * Set when the next afterTextChanged must reformat. setText re-enters this watcher while the
     * flag is still true, so the nested onTextChanged resets it to false and the nested pass does
     * not reformat again.
     */
    boolean formatting = false;
    int spaceCount = 0;

    CardNumberFormatWatcher(BindCardActivtiy bindCardActivtiy, EditText editText) {
        this.activity = bindCardActivtiy;
        this.editText = editText;
        this.beforeLength = 0;
        this.afterLength = 0;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.beforeLength = charSequence.length();
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
        this.spaceCount = 0;
        for (int index = 0; index < charSequence.length(); index++) {
            if (charSequence.charAt(index) == ' ') {
                this.spaceCount++;
            }
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.afterLength = charSequence.length();
        this.buffer.append(charSequence.toString());
        // Text of three characters or fewer, and edits that leave the length unchanged, are left
        // as typed.
        if (this.afterLength == this.beforeLength || this.afterLength <= 3 || this.formatting) {
            this.formatting = false;
        } else {
            this.formatting = true;
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (this.formatting) {
            this.cursorPosition = this.editText.getSelectionEnd();
            int i = 0;
            while (i < this.buffer.length()) {
                if (this.buffer.charAt(i) == ' ') {
                    this.buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            // Group the digits in blocks of four separated by a space
            int spacesAdded = 0;
            int index = 0;
            // Every fifth 1-based position becomes a space. For "12345678", index 5 inserts a
            // space at 4, giving "1234 5678", and the loop stops at length 9.
            while (index < this.buffer.length()) {
                index++;
                if (index % 5 == 0) {
                    this.buffer.insert(index - 1, ' ');
                    spacesAdded++;
                }
            }
            if (spacesAdded > this.spaceCount) {
                this.cursorPosition += spacesAdded - this.spaceCount;
            }
            this.chars = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.chars, 0);
            String formatted = this.buffer.toString();
            if (this.cursorPosition > formatted.length()) {
                this.cursorPosition = formatted.length();
            } else if (this.cursorPosition < 0) {
                this.cursorPosition = 0;
            }
            this.editText.setText(formatted);
            Selection.setSelection(this.editText.getText(), this.cursorPosition);
            this.formatting = false;
        }
        this.activity.updateSubmitButton();
    }
}
