/*
 * Shows the cause dialog for a promotion row next to the tapped icon, scrolling the list first
 * when the cause layout would not fit below the icon.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class TipPositionListener implements PromotionListAdapter2.PromotionEditListener {

	private final LuckDrawFragment2 fragment;

	TipPositionListener(LuckDrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEditClick(View view, final int position, ImageView iv, LinearLayout causeLayout, LuckDrawBean.PromotionListBean dataEntity) {
		Rect frame = new Rect();
		//获取点击到屏幕顶端的距离
		iv.getGlobalVisibleRect(frame);

		Rect rect = new Rect();
		// The hit rect is in the parent's coordinates; only its height is used below.
		causeLayout.getHitRect(rect);

		// Display height less 80 bounds the usable area.
		int winHeight = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - 80;
		//如果点击时当前view不能完全显示  给recycleview手动向上移动控件高度距离，然后再显示dialog
		if(winHeight - frame.top < (rect.bottom - rect.top)){
			fragment.recyclerView.smoothScrollBy(0,rect.bottom - rect.top);
			DialogHelper.showCauseDialog(fragment.getActivity(), frame.top-(rect.bottom - rect.top),
					dataEntity.getCause());
		}else {
			DialogHelper.showCauseDialog(fragment.getActivity(), frame.top,
					dataEntity.getCause());
		}

	}

}
