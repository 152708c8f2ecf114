/*
 * Forwards a tap on a registration row's details button to the adapter's listener. It passes the
 * view along with the row position and entity captured at bind time, and the adapter must have a
 * listener set.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RegistrationListEntity;

class RegistrationItemClickListener implements View.OnClickListener {
	final RegistrationListAdapter adapter;
	final int position;
	final RegistrationListEntity entity;

	RegistrationItemClickListener(RegistrationListAdapter adapter, int position, RegistrationListEntity model) {
		this.adapter = adapter;
		this.position = position;
		this.entity = model;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v, position, entity);
	}
}
