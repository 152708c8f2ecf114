/*
 * Flips the clicked option's isNull flag between "1" and "0" in the owning activity, redraws its
 * option list and sets the activity's currentIndex to 1.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.adapter.JoinOptionAdapter;

/** 处理选项点击事件 */
class CollectApplyItemClickListener implements JoinOptionAdapter.OptionActionListener {
    final CollectApplyInfoActivity activity;
    CollectApplyItemClickListener(CollectApplyInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onOptionClick(View view, int position) {
        // Any value other than "1" becomes "1", so after a click the flag holds only "0" or "1".
        if(activity.options.get(position).isNull.equals("1")){
            activity.options.get(position).isNull ="0";
        }else{
            activity.options.get(position).isNull ="1";
        }
        activity.adapter.notifyDataSetChanged();
        activity.currentIndex=1;
    }
}
