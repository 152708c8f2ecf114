/*
 * Callback for the service-consultant query that binds the returned entity to the holder given at
 * construction; errors and connection start are ignored.
 */
package com.belnevex.hudongba.utils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ServiceConsultantEntity;

import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ServiceConsultantHolder;

final class ServiceConsultantCallback extends ResultCallbackAdapter {
	final ServiceConsultantHolder view;
	final ShareHelper item;
	/**
	 * source receives the infoId that ClipboardActionUtil.requestServiceConsultant was given.
	 */
	final String source;

	ServiceConsultantCallback(ServiceConsultantHolder view, ShareHelper item, String source) {
		this.view = view;
		this.item = item;
		this.source = source;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(Object result) {
		dispatchConsultant((ServiceConsultantEntity) result);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
	}

	@Override
	public void onNetError(String errorMessage) {
	}

	public void dispatchConsultant(ServiceConsultantEntity entity) {
		// A null holder makes a completed result a no-op.
		if (view != null) {
			view.bind(entity, item, source);
		}
	}

}
