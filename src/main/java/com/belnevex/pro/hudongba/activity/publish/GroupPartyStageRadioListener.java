/*
 * Switches the group party between ordinary and ladder (stage) mode. It stores isStage as "0" or
 * "1" and may show a VIP guide.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.widget.RadioGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

class GroupPartyStageRadioListener implements RadioGroup.OnCheckedChangeListener {

    final CreationGroupPartyActivity host;

    GroupPartyStageRadioListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one of the ordinary and ladder layouts is shown. Ids other than rb_1 and rb_2 are ignored.
        switch (checkedId) {
            case R.id.rb_1:
                {
                    // When partyEntity is null the flag is skipped, but the layouts still switch.
                    if (this.host.partyEntity != null)
                        this.host.partyEntity.isStage = "0";
                    this.host.ordinaryLayout.setVisibility(View.VISIBLE);
                    this.host.ladderLayout.setVisibility(View.GONE);
                    break;
                }
            case R.id.rb_2:
                {
                    if (this.host.partyEntity != null)
                        this.host.partyEntity.isStage = "1";
                    this.host.ordinaryLayout.setVisibility(View.GONE);
                    this.host.ladderLayout.setVisibility(View.VISIBLE);
                    // The guide appears only when the user's VIP value is "0" and pageType is not
                    // "2". The event is tracked first, and the ladder layout stays visible either
                    // way.
                    if ("0".equals(AppConfig.getUserVip()) && !"2".equals(this.host.pageType)) {
                        HudongbaUtils.trackEvent("app_fbpt_type_jieti");
                        this.host.showVipGuide();
                    }
                    break;
                }
        }
    }
}
