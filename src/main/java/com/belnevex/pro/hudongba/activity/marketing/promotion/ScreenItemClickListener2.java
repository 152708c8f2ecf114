/*
 * Applies the filter entry chosen in the list. Its title becomes the checkbox text, the checkbox
 * is unchecked (which hides the list), and its id becomes the fragment's screenId. Page 1 is then
 * requested under loading state 4.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.entity.PartyScreenEntity;

class ScreenItemClickListener2 implements AdapterView.OnItemClickListener {

    final LuckDrawFragment fragment;

    ScreenItemClickListener2(LuckDrawFragment luckDrawFragment) {
        this.fragment = luckDrawFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.screenCheckBox.setText(fragment.screenList.get(position).getTitle());
        fragment.screenCheckBox.setChecked(false);
        // screenId must be set before loadPromotions, because that call reads the field for the
        // request.
        fragment.screenId = fragment.screenList.get(position).getId();
        fragment.loadingLayout.setState(4);
        fragment.pageNo = 1;
        fragment.loadPromotions(4, fragment.pageNo);
    }
}
