/*
 * Opens the editor for a tapped join option row and passes the row's data in the intent. The
 * result comes back under request code 10011.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.JoinOptionEntity;

class JoinOptionItemClickListener implements AdapterView.OnItemClickListener {

    final JoinOptionFormActivity activity;

    JoinOptionItemClickListener(JoinOptionFormActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinOptionEntity item = (JoinOptionEntity) parent
                .getItemAtPosition(position);

        if (!"1".equals(item.id) && !"2".equals(item.id)) { // 选项1和2不可编辑
            Intent itemIntent = new Intent(activity.hostActivity, JoinOptionFormItemActivity.class);
            // The editor gets every option name from buildOptionNames, plus this row's position,
            // type, name and choices. isFromServer is always true on this path.
            itemIntent.putExtra("titles", activity.buildOptionNames());
            itemIntent.putExtra("isNewAdd", item.isNewAdd);
            itemIntent.putExtra("position", position);
            itemIntent.putExtra("type", item.type);
            itemIntent.putExtra("title", item.name);
            itemIntent.putExtra("isFromServer", true);
            itemIntent.putExtra("option", item.options);
            itemIntent.putExtra("from", activity.from);
            activity.startActivityForResult(itemIntent, 10011);
        }
    }
}
