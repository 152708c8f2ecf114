/*
 * Caps the group size field at 100 and keeps the cursor at the end of the text after every change.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

class GroupPartyMaxNumberWatcher implements TextWatcher {

    final CreationGroupPartyActivity host;

    GroupPartyMaxNumberWatcher(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        this.host.groupSizeEdit.setSelection(length);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty text is skipped. For example, "150" parses to 150 and is replaced by "100".
            // setText re-enters this watcher, which parses 100 and stops. Text that does not parse
            // throws; the exception is printed and the text is left as typed.
            if (s.length() >= 1) {
                int number = Integer.parseInt(s.toString());
                if (number > 100) {
                    this.host.groupSizeEdit.setText("100");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
