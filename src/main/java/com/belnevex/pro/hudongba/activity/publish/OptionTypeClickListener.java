/*
 * Click handler for the add-option popup of the apply-info screen. Each of the four option layouts
 * closes the popup and starts JoinOptionFormItemActivity under request code 10011. Each passes the
 * existing option names, a type of "text_long", "text", "multi_vote" or "single_vote", and empty
 * title and option values for a new entry. The confirm button only closes the popup and sets the
 * window alpha back to 1.0, fully opaque. Any other view id does nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.JoinOptionFormItemActivity;

class OptionTypeClickListener implements View.OnClickListener {
    final CollectApplyInfoActivity activity;

    OptionTypeClickListener(CollectApplyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, JoinOptionFormItemActivity.class);
        // Attached before the switch, for every branch; only the four option layouts start the
        // intent.
        intent.putExtra("titles", activity.getOptionNames());
        switch (v.getId()) {
            //多行文本
            case R.id.layout_more_line:
                activity.popup.dismiss();
                intent.putExtra("type", "text_long");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                activity.startActivityForResult(intent, 10011);
                break;
            //单行文本
            case R.id.layout_single_line:
                activity.popup.dismiss();
                intent.putExtra("type", "text");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                activity.startActivityForResult(intent, 10011);
                break;
            //多选
            case R.id.layout_more_choice:
                activity.popup.dismiss();
                intent.putExtra("type", "multi_vote");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                activity.startActivityForResult(intent, 10011);
                break;
            //单选
            case R.id.layout_single_choice:
                activity.popup.dismiss();
                intent.putExtra("type", "single_vote");
                intent.putExtra("title", "");
                intent.putExtra("option", "");
                activity.startActivityForResult(intent, 10011);
                break;
            case R.id.bind_sure:
                activity.popup.dismiss();
                activity.popup.setWindowAlpha(activity.activity, 1.0F);
                break;
        }
    }
}
