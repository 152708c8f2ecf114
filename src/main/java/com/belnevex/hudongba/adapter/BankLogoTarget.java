package com.belnevex.hudongba.adapter;

import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class BankLogoTarget extends com.bumptech.glide.g.b.d {
	List<String> urls = Collections.synchronizedList(new LinkedList<String>());
	final BankListAdapter adapter;

	/**
	 * Loads into the given image view. The adapter is kept only as a back-reference.
	 */
	BankLogoTarget(BankListAdapter adapter, ImageView view) {
		super(view);
		this.adapter = adapter;
	}

	@Override
	public void a(com.bumptech.glide.load.resource.a.b resource,
			com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.a.b> animation) {
		// Hands the resource and animation straight to the superclass unchanged.
		super.a(resource, animation);
	}

}
