/*
 * Passes the bound notice entry to the adapter's notice listener on tap. The listener is read at
 * click time, so one set after binding still receives it, and nothing happens when none is set.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.NoticeGroupEntity;

/**
 * @description 详情入口点击
 */
class NoticeGroupClickListener implements View.OnClickListener {
	final NoticeGroupAdapter adapter;
	final NoticeGroupEntity entity;

	NoticeGroupClickListener(NoticeGroupAdapter adapter, NoticeGroupEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.noticePartyItemClick(entity);
		}
	}
}
