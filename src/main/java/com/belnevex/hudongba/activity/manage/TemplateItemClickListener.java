/*
 * Selects an invitation template when its item is tapped. It moves the pager to that position
 * without animation and moves the "1" select flag in templateList to the tapped entry, refreshing
 * the old and new items. It then shows the upscale icon and sets isVipTemplate when the bean's
 * isVip is "1", and sends an exposure event with the entry's template code.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;

class TemplateItemClickListener implements BaseListAdapter.OnItemClickListener<TemplatesEntity.TemplateListBean> {
    final InvitationNewActivity outerActivity;

    TemplateItemClickListener(InvitationNewActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onItemClick(View view, int position, TemplatesEntity.TemplateListBean templateListBean) {
        selectTemplate(view, position, templateListBean);
    }

    public void selectTemplate(View view, int position, TemplatesEntity.TemplateListBean templateListBean) {
        this.outerActivity.viewPager.setCurrentItem(position, false);

        // With an empty template list only the pager moves, and the flags, icon and event are
        // skipped.
        if (this.outerActivity.templateList.size() != 0) {
            for (int i = 0; i < this.outerActivity.templateList.size(); i++) {
                // Every entry flagged "1" is refreshed and cleared, so none is selected when the
                // tapped one is set below.
                if (this.outerActivity.templateList.get(i).getIsSelect().equals("1")) {
                    this.outerActivity.templateAdapter.refreshItem(i);
                    this.outerActivity.templateList.get(i).setIsSelect("0");
                }
            }
            this.outerActivity.templateList.get(position).setIsSelect("1");
            this.outerActivity.templateAdapter.refreshItem(position);
            // VIP status comes from the passed bean, while the flag and the event use templateList
            // at the same position.
            if ("1".equals(templateListBean.getIsVip())) {
                this.outerActivity.upscaleIcon.setVisibility(View.VISIBLE);
                this.outerActivity.isVipTemplate = true;
            } else {
                this.outerActivity.upscaleIcon.setVisibility(View.GONE);
                this.outerActivity.isVipTemplate = false;
            }
            //埋点
            HudongbaUtils.doNothing("app_invite_baoguang", "1", this.outerActivity.templateList.get(position).getTemplateCode());
        }
    }
}
