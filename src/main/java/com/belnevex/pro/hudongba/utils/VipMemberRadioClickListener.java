/*
 * Click listener that captures more objects than either other VIP listener, 18 against 15,
 * including two RadioButtons, a RadioGroup and a VipDetailsEntity alongside the MemberPopBean, and
 * forwards them all with the clicked view to DialogHelper.selectTabWithPrices on every click. It
 * keeps no mutable state, so each click's effect depends only on those captured objects and the
 * view passed in.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevex.pro.hudongba.entity.VipDetailsEntity;

import java.util.List;

public final class VipMemberRadioClickListener implements View.OnClickListener {
    private final List list;
    private final Context context;
    private final LinearLayout ll_rbg;
    private final VipDetailsEntity.MemberPopBean memberPopBean;
    private final LinearLayout ll_1;
    private final LinearLayout ll_2;
    private final LinearLayout ll_3;
    private final TextView tv_price;
    private final TextView tv_discount;
    private final TextView tv123;
    private final TextView tv_1;
    private final TextView tv_2;
    private final TextView first_font;
    private final TextView second_font;
    private final RadioGroup radioGroup;
    private final RadioButton radioButton1;
    private final VipDetailsEntity entity;
    private final RadioButton radioButton2;

    /**
     * Each argument is stored unchanged, and this order is the order used in the call to
     * selectTabWithPrices, so reordering one means reordering the other.
     */
    public VipMemberRadioClickListener(List list, Context context, LinearLayout ll_rbg, VipDetailsEntity.MemberPopBean memberPopBean, LinearLayout ll_1, LinearLayout ll_2, LinearLayout ll_3, TextView tv_price, TextView tv_discount, TextView tv123, TextView tv_1, TextView tv_2, TextView first_font, TextView second_font, RadioGroup radioGroup, RadioButton radioButton1, VipDetailsEntity entity, RadioButton radioButton2) {
        this.list = list;
        this.context = context;
        this.ll_rbg = ll_rbg;
        this.memberPopBean = memberPopBean;
        this.ll_1 = ll_1;
        this.ll_2 = ll_2;
        this.ll_3 = ll_3;
        this.tv_price = tv_price;
        this.tv_discount = tv_discount;
        this.tv123 = tv123;
        this.tv_1 = tv_1;
        this.tv_2 = tv_2;
        this.first_font = first_font;
        this.second_font = second_font;
        this.radioGroup = radioGroup;
        this.radioButton1 = radioButton1;
        this.entity = entity;
        this.radioButton2 = radioButton2;
    }

    @Override
    public final void onClick(View v) {

        // The clicked view goes last, after radioButton2.
        DialogHelper.selectTabWithPrices(list, context, ll_rbg, memberPopBean, ll_1, ll_2, ll_3, tv_price, tv_discount, tv123, tv_1, tv_2, first_font, second_font, radioGroup, radioButton1, entity, radioButton2, v);
    }
}
