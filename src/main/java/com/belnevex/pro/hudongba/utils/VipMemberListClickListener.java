/*
 * Click listener that captures a list, a MemberPopBean, three layouts, a set of text views and a
 * RadioGroup at construction and, on every click, hands all of them with the clicked view to
 * DialogHelper.selectTabForTagCount. It keeps no state of its own and changes nothing between
 * clicks, so the same references reach DialogHelper each time.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevex.pro.hudongba.entity.VipDetailsEntity;

import java.util.List;

public final class VipMemberListClickListener implements View.OnClickListener {
    /**
     * All fields are final and set once; to point the listener at other views, build a new
     * instance.
     */
    private final Context context;
    private final List list;
    private final LinearLayout ll_rbg;
    private final VipDetailsEntity.MemberPopBean memberPopBean;
    private final LinearLayout ll_1;
    private final LinearLayout ll_2;
    private final LinearLayout ll_3;
    private final TextView tv_price;
    private final TextView tv_discount;
    private final TextView first_font;
    private final TextView second_font;
    private final TextView second_price;
    private final TextView second_discount;
    private final TextView third_font;
    private final RadioGroup radioGroup;

    /**
     * Arguments are stored as given and passed on in the same order, so that order must stay
     * aligned with selectTabForTagCount's parameters.
     */
    public VipMemberListClickListener(List list, Context context, LinearLayout ll_rbg, VipDetailsEntity.MemberPopBean memberPopBean, LinearLayout ll_1, LinearLayout ll_2, LinearLayout ll_3, TextView tv_price, TextView tv_discount, TextView first_font, TextView second_font, TextView second_price, TextView second_discount, TextView third_font, RadioGroup radioGroup) {
        this.list = list;
        this.context = context;
        this.ll_rbg = ll_rbg;
        this.memberPopBean = memberPopBean;
        this.ll_1 = ll_1;
        this.ll_2 = ll_2;
        this.ll_3 = ll_3;
        this.tv_price = tv_price;
        this.tv_discount = tv_discount;
        this.first_font = first_font;
        this.second_font = second_font;
        this.second_price = second_price;
        this.second_discount = second_discount;
        this.third_font = third_font;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is appended as the last argument.
        DialogHelper.selectTabForTagCount(list, context, ll_rbg, memberPopBean, ll_1, ll_2, ll_3, tv_price, tv_discount, first_font, second_font, second_price, second_discount, third_font, radioGroup, v);
    }
}
