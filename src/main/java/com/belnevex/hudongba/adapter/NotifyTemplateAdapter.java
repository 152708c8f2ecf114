/*
 * Shows notification message templates, each with a check box, building the displayed text from
 * the template content and, in mode 1, from a prefix and a suffix as well. The base adapter builds
 * a TemplateHolder through createHolder and newHolder and passes each item through bindItem to
 * bindEntity, which casts it to TemplateListEntity.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class NotifyTemplateAdapter extends BaseListAdapter{
	private String prefix;
	private String mode;
	/**
	 * Appended to the text only in mode 1.
	 */
	private String sufixText=" 退订回T";
	
	public NotifyTemplateAdapter(Context context, String prefix, String mode) {
		super(context);
		this.prefix=prefix;
		this.mode=mode;
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void bindItem(BaseViewHolder holder, int pos, Object item) {
		bindEntity((TemplateHolder) holder, pos, (TemplateListEntity) item);
	}	
	@Override
	protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
		return newHolder(recyclerHolder);
	}
	protected TemplateHolder newHolder(RecyclerHolder recyclerHolder) {
		return new TemplateHolder(recyclerHolder);
	}
	
	@SuppressLint("SetTextI18n")
	protected void bindEntity(TemplateHolder holder, final int pos,
			TemplateListEntity entity) {
		// Mode 1 shows prefix + content + suffix; e.g. prefix P and content C give PC 退订回T. A
		// blank or any other mode shows the content alone.
		if (HudongbaUtils.isNotBlank(mode)&&mode.equals("1")) {
			holder.contentText.setText(prefix+entity.content+sufixText);
		} else {
			holder.contentText.setText(entity.content);
		}
		// Only the exact string 0 unchecks the box and any other value checks it; isChecked must
		// be non-null for this comparison.
		if (entity.isChecked.equals("0")) {
			holder.checkBox.setChecked(false);
		}else{
			holder.checkBox.setChecked(true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.notify_template_item;
	}

	public class TemplateHolder extends BaseViewHolder{
		CheckBox checkBox;
		TextView contentText;
		public TemplateHolder(RecyclerHolder recyclerHolder) {
			super(recyclerHolder);
			checkBox=(CheckBox) recyclerHolder.findView(R.id.cb_list_select);
			contentText=(TextView) recyclerHolder.findView(R.id.template_content);
		}
		
	}
}
