/*
 * Shows party form choices as rows with a center-cropped image, a name and a selection frame that
 * is visible only for selected entities. The base adapter creates a PartyFormHolder through
 * createHolder and newHolder, and bindItem casts each item to PartyFormEntity before bindEntity
 * fills the row. Selection comes from the entity's isSelect flag, which this adapter only reads.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.PartyFormEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class PartyFormAdapter extends BaseListAdapter {

	public PartyFormAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected void bindItem(BaseViewHolder holder, int pos, Object item) {
		// The raw BaseListAdapter type makes this cast unchecked; a non-PartyFormEntity item
		// throws ClassCastException here.
		bindEntity((PartyFormHolder) holder, pos, (PartyFormEntity) item);
	}
	
	@Override
	protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
		return newHolder(recyclerHolder);
	}

	protected PartyFormHolder newHolder(RecyclerHolder recyclerHolder) {
		return new PartyFormHolder(recyclerHolder);
	}
	
	protected void bindEntity(PartyFormHolder holder, int pos, PartyFormEntity entity) {
		GlideLoader.loadCenterCrop(context, entity.img, R.drawable.face_default_liebiao, holder.imageView);
		holder.nameText.setText(entity.name);
		if (entity.isSelect) {
			holder.selectFrame.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the frame's space, so rows keep the same size
			// whether selected or not.
			holder.selectFrame.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_party_form;
	}

	class PartyFormHolder extends BaseViewHolder {
		ImageView imageView;
		TextView nameText;
		FrameLayout selectFrame;
		View bottomLine;
		public PartyFormHolder(RecyclerHolder recyclerHolder) {
			super(recyclerHolder);
			imageView = (ImageView) recyclerHolder.findView(R.id.image);
			nameText = (TextView) recyclerHolder.findView(R.id.tv_party_form);
			selectFrame = (FrameLayout) recyclerHolder.findView(R.id.fl_select);
			bottomLine = recyclerHolder.findView(R.id.line_bottom);
		}
	}
}
