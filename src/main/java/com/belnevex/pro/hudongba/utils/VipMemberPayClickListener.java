/*
 * Click listener that stores a Context, a MemberPopBean, three layouts, a set of price and label
 * text views, a RadioGroup and a list, then forwards them with the clicked view to
 * DialogHelper.selectFirstTabWithList on each click. Unlike the list-click variant it carries
 * third_price and third_discount rather than tv_price and tv_discount, and it takes the list last
 * rather than first. It holds nothing that it modifies.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevex.pro.hudongba.entity.VipDetailsEntity;

import java.util.List;

public final class VipMemberPayClickListener implements View.OnClickListener {
    /**
     * Every field is final and set only in the constructor, so each click passes the same
     * references.
     */
    private final Context context;
    private final VipDetailsEntity.MemberPopBean memberPopBean;
    private final LinearLayout ll_1;
    private final LinearLayout ll_2;
    private final LinearLayout ll_3;
    private final TextView first_font;
    private final TextView second_font;
    private final TextView second_price;
    private final TextView second_discount;
    private final TextView third_price;
    private final TextView third_discount;
    private final TextView third_font;
    private final LinearLayout ll_rbg;
    private final RadioGroup radioGroup;
    private final List list;

    public VipMemberPayClickListener(Context context, VipDetailsEntity.MemberPopBean memberPopBean,
                                      LinearLayout ll_1, LinearLayout ll_2, LinearLayout ll_3,
                                      TextView first_font, TextView second_font,TextView second_price,
                                      TextView second_discount, TextView third_price, TextView third_discount,
                                      TextView third_font,
                                      LinearLayout ll_rbg, RadioGroup radioGroup, List list) {
        this.context = context;
        this.memberPopBean = memberPopBean;
        this.ll_1 = ll_1;
        this.ll_2 = ll_2;
        this.ll_3 = ll_3;
        this.first_font = first_font;
        this.second_font = second_font;
        this.second_price = second_price;
        this.second_discount = second_discount;
        this.third_price = third_price;
        this.third_discount = third_discount;
        this.third_font = third_font;
        this.ll_rbg = ll_rbg;
        this.radioGroup = radioGroup;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // Argument order mirrors the constructor and must match selectFirstTabWithList's
        // parameters; the clicked view goes last.
        DialogHelper.selectFirstTabWithList(context, memberPopBean, ll_1, ll_2, ll_3, first_font, second_font, second_price, second_discount, third_price, third_discount, third_font, ll_rbg, radioGroup, list, v);
    }
}
