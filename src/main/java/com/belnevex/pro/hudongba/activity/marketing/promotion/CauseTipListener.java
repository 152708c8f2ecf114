/*
 * When a row's status icon is tapped, this measures where the icon sits on screen and how tall the
 * cause tip layout is, then shows the row's cause text in a dialog at the icon's top. If the tip
 * would not fit below the icon, it first scrolls the fragment's list and places the dialog higher
 * by the tip's height.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.pro.hudongba.adapter.PartyListAdapter.StatusClickCallback;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CauseTipListener implements StatusClickCallback {
     final MarketingAllPartyFragment fragment;

     CauseTipListener(MarketingAllPartyFragment afra) {
          this.fragment=afra;
     }

     @Override
     public void onStatusClick(View view, int position, ImageView mStatusImgLayout, LinearLayout causeTipLayout, AllPartyDataEntity.PartyListBean data) {
          Rect layout_status = new Rect();
          mStatusImgLayout.getGlobalVisibleRect(layout_status);
          Rect causeTipLayoutRect = new Rect();
          causeTipLayout.getHitRect(causeTipLayoutRect);
          // This is the space left under the icon, less an 80 px margin. On a 1920 px display with
          // the icon top at 1700 it is 140, so a 200 px tall tip scrolls the list by 200 and opens
          // at 1500.
          int bottom = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - layout_status.top - 80;
          if (bottom < causeTipLayoutRect.bottom - causeTipLayoutRect.top) {
               fragment.recyclerView.smoothScrollBy(0,causeTipLayoutRect.bottom-causeTipLayoutRect.top);
               int top = layout_status.top -(causeTipLayoutRect.bottom - causeTipLayoutRect.top);
               DialogHelper.showCauseDialog(fragment.getActivity(), top, data.getCause());
          } else {
               DialogHelper.showCauseDialog(fragment.getActivity(), layout_status.top, data.getCause());
          }
     }
}
