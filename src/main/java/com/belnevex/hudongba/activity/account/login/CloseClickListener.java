/*
 * Closes the screen hosting a FindPswEmailFragment when clicked; showSendSuccess attaches it to
 * its dialog button.
 */
package com.belnevex.hudongba.activity.account.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FindPswEmailFragment fragment;

    CloseClickListener(FindPswEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
