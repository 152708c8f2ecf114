/*
 * Finishes the first load of the bill screen once a party-list request succeeds. It installs the
 * bill rows captured at construction, sets paging from the captured bill entity and fills the
 * header. For bill types "0" and "-1" it also shows the skip view when there are bills and builds
 * the filter fragment once. The party-list response adds only its own lists and nextState to the
 * fragment's arguments. Both error kinds set loading state 3, and data errors also show a dialog.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;
import android.content.Context;
import android.os.Bundle;

import app.api.service.callback.PartyListListener;
import app.api.service.result.entity.MyBillEntity;
import app.api.service.result.entity.PartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.home.BillFilterFragment;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

class MyBillLoadCallback2 implements PartyListListener {
    final MyBillActivity activity;
    final MyBillEntity billEntity;
    /**
     * These raw lists are later cast to ArrayList, so the caller must pass ArrayList instances or
     * onPartyListLoaded throws ClassCastException.
     */
    final List billList;
    final List billSourceList;
    final List billAccountList;

    MyBillLoadCallback2(final MyBillActivity activity, MyBillEntity billEntity, List billList, List billSourceList, List billAccountList) {
        this.activity = activity;
        this.billEntity = billEntity;
        this.billList = billList;
        this.billSourceList = billSourceList;
        this.billAccountList = billAccountList;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String netErrorMsg) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.loadingLayout.setState(3);
        this.activity.showErrorDialog(error);
    }

    @Override
    public void onPartyListLoaded(String nextState, List<ScreeningEntity> partyBillAccountList, List<ScreeningEntity> partyBillSourceList, List<PartyListEntity> partyLists) {
        // Paging uses the captured bill entity's nextState, not the nextState parameter of this
        // call.
        this.activity.billId = this.billEntity.nextState;
        // setItems replaces all rows. An empty list selects loading state 1, and a non-empty one
        // state 0.
        this.activity.adapter.setItems(billList);
        if (billList.size() > 0) {
            this.activity.loadingLayout.setState(0);
        } else {
            this.activity.loadingLayout.setState(1);
        }
        // billId "1" means more pages exist, so the next load requests page 2; any other value
        // marks the end and resets pageNo to 1.
        if ("1".equals(this.activity.billId)) {
            this.activity.recyclerView.setNoMore(false);
            this.activity.pageNo = 2;
        } else {
            this.activity.recyclerView.setNoMore(true);
            this.activity.pageNo = 1;
        }
        this.activity.bindBillHeader(this.billEntity);
        this.activity.adapter.notifyDataSetChanged();
        // pageType is static, so the value is shared across instances. Integer.valueOf throws
        // NumberFormatException for a non-numeric billType.
        MyBillActivity.pageType = Integer.valueOf(this.activity.billType);
        // Other bill types stop here: neither the skip view nor the filter fragment is touched.
        if (!this.activity.billType.equals("0") && !this.activity.billType.equals("-1")) {
            return;
        }
        if (billList.size() <= 0) {
            this.activity.skipView.setVisibility(View.GONE);
        } else {
            this.activity.skipView.setVisibility(View.VISIBLE);
        }
        // The fragment is built only while presenter is null, so later loads keep the first
        // fragment and its first arguments.
        if (this.activity.presenter == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("billSourceList", (ArrayList) this.billSourceList);
            bundle.putSerializable("billAccountList", (ArrayList) this.billAccountList);
            bundle.putSerializable("partyBillSourceList", (ArrayList) partyBillSourceList);
            bundle.putSerializable("partyBillAccountList", (ArrayList) partyBillAccountList);
            bundle.putSerializable("partyList", (ArrayList) partyLists);
            bundle.putString("billType", this.activity.billType);
            bundle.putString("nextState", nextState);
            this.activity.presenter = new BillFilterFragment();
            this.activity.presenter.setArguments(bundle);
            // If the context is reported unavailable the commit is skipped, but presenter is
            // already set, so the fragment is never added later. commitAllowingStateLoss avoids
            // IllegalStateException once state has been saved.
            if (!DialogUtils.isContextUnavailable((Context) this.activity)) {
                this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, this.activity.presenter).commitAllowingStateLoss();
            }
        }
    }
}
