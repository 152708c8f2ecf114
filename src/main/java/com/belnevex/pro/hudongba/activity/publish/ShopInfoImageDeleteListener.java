/*
 * Removes an intro image in ShopInfoActivity: the adapter drops the item and is notified, and
 * party.shopImages is rebuilt as a Gson JSON array of the remaining urls ("" when none remain).
 * The add button is then shown unless 10 or more images remain.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.adapter.ImagePickerAdapter;

import java.util.ArrayList;
import java.util.List;

// B店资料页：删除一张介绍图，并同步更新图片列表与是否显示上传按钮
class ShopInfoImageDeleteListener implements ImagePickerAdapter.ImagePickerDeleteListener {

    final ShopInfoActivity activity;

    ShopInfoImageDeleteListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view, int position) {
        activity.introAdapter.removeItem(position);
        activity.addIntroIv.setVisibility(View.VISIBLE);
        //删除的item刷新
        activity.introAdapter.notifyItemRemoved(position);
        // The range refresh rebinds the items after the removed one so their positions stay
        // correct. For example, with 4 images left after deleting index 1, items 1 to 3 are
        // rebound; deleting the last item needs no refresh.
        if (position != activity.introImages.size()) {
            //刷新删除后的item数据位置
            activity.introAdapter.notifyItemRangeChanged(position, activity.introImages.size() - position);
        }
        List<String> introList = new ArrayList<>();
        if (activity.introImages.size() > 0) {
            for (int i = 0; i < activity.introImages.size(); i++) {
                introList.add(activity.introImages.get(i).url);
            }
            Gson gson = new Gson();
            activity.party.shopImages = gson.toJson(introList);
        } else {
            activity.party.shopImages = "";
        }
        if (activity.introImages.size() >= 10) {
            activity.addIntroIv.setVisibility(View.GONE);
        } else {
            activity.addIntroIv.setVisibility(View.VISIBLE);
        }
    }
}
