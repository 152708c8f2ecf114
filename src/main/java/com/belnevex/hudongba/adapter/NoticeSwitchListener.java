/*
 * Handles one notice switch: it stores "1" or "0" in the entity at the bound position and sends
 * that same key and value through updateSetting. Example: switching on writes configValue "1" and
 * saves (configKey, "1"). The local value changes before the request, whatever its result.
 */
package com.belnevex.hudongba.adapter;

import app.api.service.result.entity.MessageNoticeListEntity;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class NoticeSwitchListener implements SwitchButton.OnSwitchCheckedListener {
	final NoticeSettingAdapter adapter;
	final int position;

	NoticeSwitchListener(NoticeSettingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(SwitchButton button, boolean isChecked) {
		if (isChecked) {
			adapter.entities.get(position).configValue = "1";
			adapter.updateSetting(adapter.entities.get(position).configKey, "1");
		} else {
			adapter.entities.get(position).configValue = "0";
			adapter.updateSetting(adapter.entities.get(position).configKey, "0");
		}
	}
}
