package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.PartyJoinDetailListener;
import app.api.service.result.entity.PartyJoinDetailEntity;
import app.api.service.result.entity.PartyJoinMessageEntivity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

/**
 * 加入详情数据转换
 */
class JoinMessageCallback implements PartyJoinDetailListener {

    final PartyJoinPersonMessageActivity p;

    /**
     * First load of the join detail page. loadingLayout states set here: 4 on start, 0 on success,
     * 2 on data error, 3 on network error.
     */
    JoinMessageCallback(PartyJoinPersonMessageActivity p) {
        this.p = p;
    }

    @Override
    public void onBeginConnect() {
        p.loadingLayout.setState(4);

        // Audit and refuse rows stay hidden until the join state is known, and every failure path
        // hides them again.
        p.auditLayout.setVisibility(View.GONE);
        p.refuseLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPartyJoinDetailLoaded(List<PartyJoinMessageEntivity> joinMessageEntivitys, PartyJoinDetailEntity partyJoinDetailEntity) {
        p.dismissLoadingDialog();

        // addAll appends; this callback does not clear the list first.
        p.partyJoinMessages.addAll(joinMessageEntivitys);

        p.neteaseAccount = partyJoinDetailEntity.user_id;
        p.mobile = partyJoinDetailEntity.user_nick;
        p.neteaseToken = partyJoinDetailEntity.is_regist_rongcloud;
        p.payStatus = partyJoinDetailEntity.refused_join_party;
        p.phone = partyJoinDetailEntity.phone;
        p.joinRemark = partyJoinDetailEntity.join_state;

        // Called after the new items are appended, so the adapter sees them.
        p.adapter.notifyDataSetChanged();

        // payType, payOrderId and payOrderDate must be non-null. An empty value hides its row, and
        // this callback never makes these rows visible again.
        if (!partyJoinDetailEntity.payType.equals("")) {
            p.payMethodText.setText(partyJoinDetailEntity.payType);
        } else p.payMethodLayout.setVisibility(View.GONE);

        if (!partyJoinDetailEntity.payOrderId.equals("")) {
            p.payIdText.setText(partyJoinDetailEntity.payOrderId);
        } else p.payIdLayout.setVisibility(View.GONE);

        if (!partyJoinDetailEntity.payOrderDate.equals("")) {
            p.payDateText.setText(partyJoinDetailEntity.payOrderDate);
        } else p.payDateLayout.setVisibility(View.GONE);

        p.stateText.setText(partyJoinDetailEntity.join_state_str);
        p.periodText.setText(partyJoinDetailEntity.join_date);
        p.moneyText.setText(partyJoinDetailEntity.pay_price);
        p.ticketNameText.setText(partyJoinDetailEntity.pay_item_name);

        if ("1".equals(partyJoinDetailEntity.isPeriod)) {
            p.periodLayout.setVisibility(View.VISIBLE);
        } else {
            p.periodLayout.setVisibility(View.GONE);
        }

        //语音直播且没有手机号时 隐藏电话，短信
        if ("voiceLive".equals(p.sourceType) && HudongbaUtils.isNullOrEmpty(p.phone)) {
            p.findViewById(R.id.layout_call_phone).setVisibility(View.GONE);
            p.findViewById(R.id.layout_send_sms).setVisibility(View.GONE);
        }

        //数据加载完成100ms后刷新界面
        new DelayedRefreshHandler(this).sendEmptyMessageDelayed(0, 100);

        p.loadingLayout.setState(0);

        // Runs after the fields above are set. Same three-way rule as JoinDetailCallback: "4"
        // means audit, payStatus "1" with "9" means refuse, anything else is plain.
        if ("4".equals(p.joinRemark)) {
            //需要审核
            p.auditHintText.setVisibility(View.VISIBLE);
            p.lineView.setVisibility(View.GONE);
            p.auditLayout.setVisibility(View.VISIBLE);
            p.refuseLayout.setVisibility(View.GONE);
        } else if ("1".equals(p.payStatus) && "9".equals(p.joinRemark)) {
            //反转
            p.auditHintText.setVisibility(View.GONE);
            p.lineView.setVisibility(View.VISIBLE);
            p.auditLayout.setVisibility(View.GONE);
            p.refuseLayout.setVisibility(View.VISIBLE);
        } else {
            //正常
            p.auditHintText.setVisibility(View.GONE);
            p.lineView.setVisibility(View.VISIBLE);
            p.auditLayout.setVisibility(View.GONE);
            p.refuseLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        p.loadingLayout.setState(2);

        p.auditLayout.setVisibility(View.GONE);
        p.refuseLayout.setVisibility(View.GONE);

        // Data errors get a dialog; network errors below get only a toast.
        DialogUtils.showErrorHintNew(p, resultErrorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        p.loadingLayout.setState(3);

        p.auditLayout.setVisibility(View.GONE);
        p.refuseLayout.setVisibility(View.GONE);

        p.showToast(R.string.send_error_later, 0);
    }
}
