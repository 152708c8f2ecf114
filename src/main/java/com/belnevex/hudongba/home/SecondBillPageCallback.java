/*
 * Loads pages of bills for the second list of BillFilterFragment: the JSON reply is parsed into
 * ProPartyBillEntity, its rows join cloudPartyBills, and cloudAdapter is told to redraw.
 * SecondRefreshListener raises cloudPage before each request, and an error here lowers it again,
 * so the same page is asked for next time.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.ProPartyBillEntity;

class SecondBillPageCallback extends ResultCallbackAdapter {
    final BillFilterFragment host;

    SecondBillPageCallback(BillFilterFragment billFilterFragment) {
        this.host = billFilterFragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object obj) {
        parseBillPage((String) obj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(BillFilterFragment.TAG, "onDataError-2526" + HudongbaUtils.toJson(resultErrorEntity));
        this.host.cloudPage--;
        this.host.cloudPartyList.resetFooter();
    }

    @Override
    public void onNetError(String str) {
        this.host.cloudPage--;
        this.host.cloudPartyList.resetFooter();
    }

    public void parseBillPage(String str) {
        // The adapter's own onComplete sees the raw string before it is parsed.
        super.onComplete(str);
        LogUtils.log(BillFilterFragment.TAG, "onComplete-2526" + str);
        ProPartyBillEntity proPartyBillEntity = new Gson().fromJson(str, ProPartyBillEntity.class);
        // A reply without a data list adds nothing but still resets the footer below.
        if (proPartyBillEntity.getDataList() != null) {
            this.host.cloudPartyBills.addAll(proPartyBillEntity.getDataList());
        }
        this.host.cloudAdapter.notifyDataSetChanged();
        this.host.cloudPartyList.resetFooter();
        // A hasNextPage of "0" switches the footer to its finished state; otherwise it stays ready
        // to load more.
        if ("0".equals(proPartyBillEntity.getHasNextPage())) {
            this.host.cloudPartyList.resetFooter();
            this.host.cloudPartyList.showFooterFinished();
        }
    }
}
