/*
 * Click handler that serializes the captured fastjson array when the click happens and passes the
 * string to MyCollectNewActivity.loadCollectByType.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.alibaba.fastjson.JSONArray;

class CollectExportClickListener implements View.OnClickListener {

    final MyCollectNewActivity activity;
    final JSONArray array;

    CollectExportClickListener(MyCollectNewActivity activity, JSONArray array) {
        this.activity = activity;
        this.array = array;
    }

    @Override
    public void onClick(View v) {
        activity.loadCollectByType(array.toJSONString());
    }
}
