/*
 * Opens MsgRecordDetailsActivity for the tapped record and passes the whole entity under the
 * "entity" extra.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.MsgSendRecordEntity;

import com.belnevex.hudongba.activity.mine.MsgRecordDetailsActivity;

/**
 * 点击一条发送记录，打开该批短信的详情（收件人列表）
 */
class MsgRecordItemClickListener implements AdapterView.OnItemClickListener {
    final MsgSendRecordActivity activity;

    MsgRecordItemClickListener(MsgSendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header and footer rows hold no record.
        Object item = parent.getItemAtPosition(position);
        // instanceof is also false for a null item, so a row without a record opens nothing.
        if (item instanceof MsgSendRecordEntity) {
            Intent intent = new Intent(activity, MsgRecordDetailsActivity.class);
            // The cast lets putExtra pick an overload for the entity type. The key "entity" is the
            // one the receiving screen has to read.
            intent.putExtra("entity", (MsgSendRecordEntity) item);
            activity.startActivity(intent);
        }
    }
}
