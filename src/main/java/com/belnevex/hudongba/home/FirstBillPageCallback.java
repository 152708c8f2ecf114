/*
 * Receives one page of bills for the first list of BillFilterFragment, parses the JSON into
 * ProPartyBillEntity, appends its rows to proPartyList and settles the footer of proPartyListView.
 * It works with FirstRefreshListener, which raises proPage before each request. On a data or
 * network error proPage is stepped back, so the next load-more asks for the same page again.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.ProPartyBillEntity;

class FirstBillPageCallback extends ResultCallbackAdapter {
    final BillFilterFragment host;

    FirstBillPageCallback(BillFilterFragment billFilterFragment) {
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
        this.host.proPage--;
        this.host.proPartyListView.resetFooter();
    }

    @Override
    public void onNetError(String str) {
        this.host.proPage--;
        this.host.proPartyListView.resetFooter();
    }

    public void parseBillPage(String str) {
        // The raw string first goes through the adapter's own onComplete before it is parsed here.
        super.onComplete(str);
        LogUtils.log(BillFilterFragment.TAG, "onComplete-2526" + str);
        ProPartyBillEntity proPartyBillEntity = new Gson().fromJson(str, ProPartyBillEntity.class);
        if (proPartyBillEntity.getDataList() != null) {
            this.host.proPartyList.addAll(proPartyBillEntity.getDataList());
        }
        this.host.proPartyAdapter.notifyDataSetChanged();
        this.host.proPartyListView.resetFooter();
        // Only the string "0" marks the last page; any other value, null included, leaves the
        // footer open for further loads.
        if ("0".equals(proPartyBillEntity.getHasNextPage())) {
            this.host.proPartyListView.resetFooter();
            this.host.proPartyListView.showFooterFinished();
        }
    }
}
