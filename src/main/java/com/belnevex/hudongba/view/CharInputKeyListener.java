/*
 * Key listener that limits an input field to the characters of a given string and reports a given
 * input type to the keyboard.
 */
package com.belnevex.hudongba.view;

import android.text.method.NumberKeyListener;

/**
 * 只接受指定字符的输入监听器
 */
class CharInputKeyListener extends NumberKeyListener{

    final EditText2BtnDialog dialog;
    final String chars;
    final int inputType;

    CharInputKeyListener(EditText2BtnDialog dialog, String chars, int inputType) {
        this.dialog = dialog;
        this.chars = chars;
        this.inputType = inputType;
    }

    @Override
    protected char[] getAcceptedChars() {
        // Rebuilt from chars on each call, so the accepted set always matches the string passed to
        // the constructor.
        return chars.toCharArray();
    }

    @Override
    public int getInputType() {
        return inputType;
    }
}
