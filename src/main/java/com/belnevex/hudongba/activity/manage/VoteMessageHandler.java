/*
 * Runs UI work for VoteActivity that arrives as Messages, switching on msg.what. The codes show
 * the e-mail input for a given view, show a long toast with a saved path, show or dismiss the
 * loading dialog, hide a view, or reload options with the current exportName. Unknown codes are
 * ignored.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class VoteMessageHandler extends Handler {
    final VoteActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so this must
     * be built on the main thread for its view calls to be valid.
     */
    VoteMessageHandler(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20020:
                // msg.obj must be a View for this code and 20021 and a String for 20024, or the
                // cast throws ClassCastException.
                View cancelButton = (View) msg.obj;
                activity.showEmailInput(cancelButton);
                break;
            case 20024:
                String message = (String) msg.obj;
                activity.showToast("已保存到：" + message, Toast.LENGTH_LONG);
                break;
            case 20023:
                activity.showLoadingDialog(false);
                break;
            case 20022:
                activity.dismissLoadingDialog();
                break;
            case 20021:
                View view = (View) msg.obj;
                view.setVisibility(View.GONE);
                break;
            case 12:
                activity.loadVoteOptions(activity.exportName);
                break;
        }
    }
}
