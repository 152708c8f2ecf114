/*
 * Shows enhancement packages in enhancement_package_item rows: bindItem casts each item to
 * GaoRenDetailDialogEntity.ListBean, and bindPackage sets the title, loads the image with a fade
 * and the face_default_liebiao placeholder, and toggles a flag badge. The flag is visible only
 * when getApplyMark returns exactly "1".
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.GaoRenDetailDialogEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class EnhancementPackageAdapter extends BaseRecylerAdapter {

	public EnhancementPackageAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, Object t) {
		bindPackage((PackageViewHolder) holder, position, (GaoRenDetailDialogEntity.ListBean) t);
	}

	protected PackageViewHolder createViewHolder(ViewFinder viewFinder) {
		return new PackageViewHolder(viewFinder);
	}

	protected void bindPackage(PackageViewHolder holder, int position, GaoRenDetailDialogEntity.ListBean entity) {
		holder.title.setText(entity.getApplyTitle());
		GlideLoader.loadWithFade(context, entity.getApplyUrl(), R.drawable.face_default_liebiao,
				holder.image);
		// A null or any other mark hides the flag; both branches set visibility because holders
		// are recycled and would otherwise keep the previous row's badge.
		if ("1".equals(entity.getApplyMark())) {
			holder.flag.setVisibility(View.VISIBLE);
		} else {
			holder.flag.setVisibility(View.GONE);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.enhancement_package_item;
	}

	@Override
	protected ViewHolder newViewHolder(ViewFinder finder) {
		return createViewHolder(finder);
	}

	public class PackageViewHolder extends ViewHolder {

		ImageView image;
		TextView title;
		TextView content;
		TextView flag;

		/**
		 * Each view is found once when the holder is built and reused on later binds.
		 */
		public PackageViewHolder(ViewFinder viewFinder) {
			super(viewFinder);
			image = (ImageView) viewFinder.findView(R.id.image);
			title = (TextView) viewFinder.findView(R.id.title);
			content = (TextView) viewFinder.findView(R.id.content);
			flag = (TextView) viewFinder.findView(R.id.tv_flag);
		}
	}
}
