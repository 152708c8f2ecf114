package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.PartyJoinDetailListener;
import app.api.service.result.entity.PartyJoinDetailEntity;
import app.api.service.result.entity.PartyJoinMessageEntivity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

/**
 * 加入详情数据转换
 */
class JoinDetailCallback implements PartyJoinDetailListener {

    final PartyJoinPersonMessageActivity p;
    final String type;

    /**
     * Re-reads one join record and mirrors its state into the PartyJoinPersonMessageActivity and
     * its result Intent. type must be non-null, because both error paths call type.equals on it.
     */
    JoinDetailCallback(PartyJoinPersonMessageActivity p, String type) {
        this.p = p;
        this.type = type;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onPartyJoinDetailLoaded(List<PartyJoinMessageEntivity> joinMessageEntivitys, PartyJoinDetailEntity partyJoinDetailEntity) {
        // These three fields are set before the visibility branch below, which reads payStatus and
        // joinRemark.
        p.payStatus = partyJoinDetailEntity.refused_join_party;
        p.phone = partyJoinDetailEntity.phone;
        p.joinRemark = partyJoinDetailEntity.join_state;

        p.stateText.setText(partyJoinDetailEntity.join_state_str);
        p.periodText.setText(partyJoinDetailEntity.join_date);
        p.moneyText.setText(partyJoinDetailEntity.pay_price);
        p.ticketNameText.setText(partyJoinDetailEntity.pay_item_name);

        // 返回单个界面的数据
        Intent i = new Intent();
        // The caller reads join_state and stateStr under result code 10012; the keys and the code
        // must match it.
        i.putExtra("join_state", partyJoinDetailEntity.join_state);
        i.putExtra("stateStr", partyJoinDetailEntity.join_state_str);
        p.setResult(10012, i);

        // Only "1" shows the period row; null or any other value hides it.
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

        // "4" shows the audit controls; payStatus "1" with joinRemark "9" shows the refuse row;
        // every other pair gets the plain layout. The constants sit on the left, so null fields
        // fall through to the plain layout.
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
        // On failure the state comes from type, not the server: "2" gives "9" and "待验票", anything
        // else gives "10" and "已拒绝". The result Intent is still set.
        p.joinRemark = type.equals("2") ? "9" : "10";

        String remark = type.equals("2") ? "待验票" : "已拒绝";

        p.stateText.setText(remark);

        // 返回单个界面的数据
        Intent i = new Intent();
        i.putExtra("join_state", p.joinRemark);
        i.putExtra("stateStr", remark);
        p.setResult(10012, i);
    }

    @Override
    public void onNetError(String message) {
        // Same fallback as onDataError, so a network failure still reports a state to the caller.
        p.joinRemark = type.equals("2") ? "9" : "10";

        String remark = type.equals("2") ? "待验票" : "已拒绝";

        p.stateText.setText(remark);

        // 返回单个界面的数据
        Intent i = new Intent();
        i.putExtra("join_state", p.joinRemark);
        i.putExtra("stateStr", remark);
        p.setResult(10012, i);
    }
}
