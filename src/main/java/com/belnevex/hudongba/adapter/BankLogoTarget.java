/*
 * Glide image target for a bank logo in a BankListAdapter row. It holds the adapter that created
 * it, and onResourceReady only hands the drawable to Glide's standard ImageView handling.
 */
package com.belnevex.hudongba.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class BankLogoTarget extends GlideDrawableImageViewTarget {
	List<String> urls = Collections.synchronizedList(new LinkedList<String>());
	final BankListAdapter adapter;

	BankLogoTarget(BankListAdapter adapter, ImageView view) {
		super(view);
		this.adapter = adapter;
	}

	@Override
	public void onResourceReady(GlideDrawable resource,
			GlideAnimation<? super GlideDrawable> animation) {
		super.onResourceReady(resource, animation);
	}

}
