/*
 * Handles messages sent to ChannelScreenPopup. Code 1212 hides the popup container and shows the
 * host's tab bar again; the host context must be a TabManageActivity or the cast throws. Code 1213
 * passes the popup's allLabel, selectedStateId and selectedIds to its listener. Other codes are
 * ignored.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.activity.manage.TabManageActivity;

class ManageHandler extends Handler {
    final ChannelScreenPopup popup;

    ManageHandler(ChannelScreenPopup channelScreenPopup) {
        this.popup = channelScreenPopup;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1212:
                this.popup.container.setVisibility(View.GONE);
                TabManageActivity tabManageActivity = (TabManageActivity) this.popup.context;
                tabManageActivity.setTabBarVisible(true);
                return;
            case 1213:
                View view = (View) message.obj;
                this.popup.listener.onClick(this.popup.allLabel, this.popup.selectedStateId, this.popup.selectedIds);
                return;
            default:
                return;
        }
    }
}
