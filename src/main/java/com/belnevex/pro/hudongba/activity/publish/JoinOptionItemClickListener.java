/*
 * Opens the editor for one basic-info form option when its row is tapped. It skips entries with an
 * empty name, joins the option's choices into one ^-separated string, and passes that along with
 * the option titles, position, input type and name to JoinOptionFormItemActivity under request
 * code 10011.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnevex.hudongba.activity.publish.JoinOptionFormItemActivity;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;

/**
 * 基本信息表单-选项点击事件
 */
class JoinOptionItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 外部模块的实例
     */
    final CollectApplyInfoActivity activity;

    JoinOptionItemClickListener(CollectApplyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinOptionEntity item = activity.options.get(position);
        // Rows whose name is the empty string are ignored.
        if ("".equals(item.name) || "".equals(item.name))
            return;

        String option = "";
        if (item.optionList != null) {
            StringBuilder itemBuilder = new StringBuilder();
            // A null or empty optionList leaves option as the empty string.
            if (item.optionList.size() != 0) {
                for (int i = 0; i < item.optionList.size(); i++) {
                    // ^ 是选项分隔符，选项名里的 ^ 换成空格
                    itemBuilder.append(item.optionList.get(i).name.replace("^", " "));
                    itemBuilder.append("^");
                }
                // Drops the trailing separator: choices "A" and "B^C" become "A^B C".
                itemBuilder.deleteCharAt(itemBuilder.length() - 1);
                // Trimming also removes any spaces at the ends left by a replaced ^ in the first
                // or last choice.
                option = itemBuilder.toString().trim();
            }
        }

        Intent intent = new Intent(activity.activity, JoinOptionFormItemActivity.class);
        intent.putExtra("titles", activity.getOptionNames());
        intent.putExtra("position", position);
        intent.putExtra("type", item.inputType);
        intent.putExtra("title", item.name);
        intent.putExtra("isFromServer", true);
        intent.putExtra("option", option);
        intent.putExtra("from", "");
        activity.startActivityForResult(intent, 10011);
    }
}
