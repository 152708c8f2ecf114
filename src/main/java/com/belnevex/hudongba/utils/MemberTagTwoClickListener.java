/*
 * Handles a click on the second membership tag in the member pop-up. It writes "1" to
 * DialogUtils.memberPopFlag and sets the second background for the tag row. It shows the first
 * four titles at half opacity and raises the following titles to full. It then fills the four
 * feature icons and texts, the picture and its caption from the entry at index 1 of tags.
 * MemberTagOneClickListener does the same for the first tag, writing "0" and reading index 0.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.MemberPopEntity;

import java.util.List;

final class MemberTagTwoClickListener implements View.OnClickListener {
    final LinearLayout tagLayout;
    final TextView titleOne;
    final TextView titleTwo;
    final TextView titleThree;
    final TextView titleFour;
    final TextView titleFive;
    final TextView titleSix;
    final TextView titleSeven;
    /**
     * Raw list whose elements are cast to MemberPopEntity.MemberPopBean.TagsBean; index 1 holds
     * this tab's data.
     */
    final List tags;
    final Context context;
    final ImageView icon1;
    final ImageView icon2;
    final ImageView icon3;
    final ImageView icon4;
    final TextView text1;
    final TextView text2;
    final TextView text3;
    final TextView text4;
    final ImageView imageView;
    final TextView imageText;

    MemberTagTwoClickListener(LinearLayout tagLayout, TextView titleOne, TextView titleTwo, TextView titleThree, TextView titleFour, TextView titleFive, TextView titleSix, TextView titleSeven, List tags, Context context, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, TextView text1, TextView text2, TextView text3, TextView text4, ImageView imageView, TextView imageText) {
        this.tagLayout = tagLayout;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.titleFour = titleFour;
        this.titleFive = titleFive;
        this.titleSix = titleSix;
        this.titleSeven = titleSeven;
        this.tags = tags;
        this.context = context;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.imageView = imageView;
        this.imageText = imageText;
    }

    @Override
    public void onClick(View view) {
        // DialogUtils keeps the selected tab in this static string: "1" here, "0" for the first
        // tab.
        DialogUtils.memberPopFlag = "1";

        tagLayout.setBackgroundResource(R.drawable.bg_chose_2);
        // Half opacity marks the titles of the first tab, which is not selected.
        titleOne.setAlpha(0.5f);
        titleTwo.setAlpha(0.5f);
        titleThree.setAlpha(0.5f);
        titleFour.setAlpha(0.5f);
        titleFive.setAlpha(1f);
        titleSix.setAlpha(1f);
        titleSeven.setAlpha(1f);
        titleSeven.setAlpha(1f);

        // The list needs at least two entries; with fewer, only the styling changes and the
        // content views keep their old values.
        if (tags.size() > 1) {
            // Indexes 0 to 3 are read without a size check, so the function list must hold at
            // least four entries or get throws IndexOutOfBoundsException.
            List<MemberPopEntity.MemberPopBean.TagsBean.FunctionListBean> functionListBeanList = ((MemberPopEntity.MemberPopBean.TagsBean) tags.get(1)).getFunctionList();
            //4个功能
            GlideLoader.loadImage(context, functionListBeanList.get(0).getIcon(), icon1);
            GlideLoader.loadImage(context, functionListBeanList.get(1).getIcon(), icon2);
            GlideLoader.loadImage(context, functionListBeanList.get(2).getIcon(), icon3);
            GlideLoader.loadImage(context, functionListBeanList.get(3).getIcon(), icon4);

            text1.setText(functionListBeanList.get(0).getText());
            text2.setText(functionListBeanList.get(1).getText());
            text3.setText(functionListBeanList.get(2).getText());
            text4.setText(functionListBeanList.get(3).getText());

            //图文
            GlideLoader.loadImage(context, ((MemberPopEntity.MemberPopBean.TagsBean) tags.get(1)).getImg(), imageView);

            imageText.setText(((MemberPopEntity.MemberPopBean.TagsBean) tags.get(1)).getImgText());
        }
    }
}
