/*
 * Opens CouponUsedDetailsActivity for a tapped coupon row in MyCardCenterActivity. Unlike the card
 * listener, this one is typed with CouponShopListBean, so items arrive without a cast and only the
 * coupon's couponShop36Id is passed on as an extra.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.MyCouponListEntity;

import com.belnevex.hudongba.activity.manage.CouponUsedDetailsActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.AppUtils;

class CouponItemClickListener implements BaseListAdapter.OnItemClickListener<MyCouponListEntity.CouponShopListBean> {
    final MyCardCenterActivity activity;

    CouponItemClickListener(MyCardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i, MyCouponListEntity.CouponShopListBean o) {
        openCouponUsedDetails(view, i, o);
    }

    /**
     * 打开卡券使用详情
     *
     * @param position 列表下标
     */
    public void openCouponUsedDetails(View view, int position, MyCouponListEntity.CouponShopListBean detailsShopEntity) {
        // A tap that AppUtils.isVeryFastClick flags returns early, so no screen is started for it.
        if (AppUtils.isVeryFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, CouponUsedDetailsActivity.class);
        intent.putExtra("couponShop36Id", detailsShopEntity.getCouponShop36Id());
        activity.startActivity(intent);
    }
}
