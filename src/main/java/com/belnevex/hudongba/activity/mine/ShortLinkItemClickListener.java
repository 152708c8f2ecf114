/*
 * Forwards a tapped registration row to ChooseShortLinkActivity.createShortLink only when
 * fromSource is "MsgWriteNewActivity" or "MassSmsTemplateActivity". Taps from any other source,
 * including a null fromSource, are ignored.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.adapter.RegistrationListAdapter;

class ShortLinkItemClickListener implements RegistrationListAdapter.RegistrationClickListener {
    final ChooseShortLinkActivity activity;

    ShortLinkItemClickListener(ChooseShortLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, RegistrationListEntity data) {
        if ("MsgWriteNewActivity".equals(activity.fromSource) || "MassSmsTemplateActivity".equals(activity.fromSource)) {
            activity.createShortLink(data);
        }
    }
}
