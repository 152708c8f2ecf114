/*
 * Opens CardUsedDetailsActivity for a tapped prop row in MyCardCenterActivity's card list. The
 * adapter hands items over as plain Object, so onItemClick casts each one to
 * MyPropEntity.UserPropListBean before openCardUsedDetails builds the Intent from its id, prop id,
 * name and description.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.MyPropEntity;

import com.belnevex.hudongba.activity.manage.CardUsedDetailsActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.AppUtils;

class CardItemClickListener implements BaseListAdapter.OnItemClickListener {
    final MyCardCenterActivity activity;

    CardItemClickListener(MyCardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i, Object o) {
        // The listener is declared without a type argument, so this cast is checked only at run
        // time; an item of any other type throws ClassCastException here.
        openCardUsedDetails(view, i, ((MyPropEntity.UserPropListBean) o));
    }

    /**
     * 打开卡券使用详情
     *
     * @param position 列表下标
     */
    public void openCardUsedDetails(View view, int position, MyPropEntity.UserPropListBean detailsShopEntity) {
        // A tap that AppUtils.isVeryFastClick reports as too fast returns at once, so no detail
        // screen is started for it.
        if (AppUtils.isVeryFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, CardUsedDetailsActivity.class);
        intent.putExtra("userPropId", detailsShopEntity.getUserPropId());
        intent.putExtra("propId", detailsShopEntity.getPropId());
        intent.putExtra("propName", detailsShopEntity.getPropName());
        intent.putExtra("desc", detailsShopEntity.getDesc());
        activity.startActivity(intent);
    }
}
