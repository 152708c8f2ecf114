/*
 * Opens the matching editor when a form row is tapped, after ClickGuard drops repeated calls on
 * the same view. Rich text rows go to EditRichTextFormActivity, vote rows of type "20" or "21" go
 * to EditVoteActivity, and any other type goes to EditOtherTextFormActivity. All three use request
 * code 10201 with the row entity as an extra. Image rows open ImageGrid3Activity with code 100
 * when empty and otherwise only load the existing image. Every handled tap stores the row index in
 * selectedIndex.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.lzy.imagepicker.ui.ImageGrid3Activity;

import java.util.List;

class PatryItemClickListener implements FormListAdapter.RowOptionCallback {

    final CreationVotePatryActivity activity;

    PatryItemClickListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(View view, int i, List<CommonElementListEntity> list) {
        // Returning here on a duplicate leaves formChanged and selectedIndex as they were.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }
        if (list.get(i).type.equals("1")) {//富文本
            activity.formChanged = "1";
            Intent intent = new Intent(activity, EditRichTextFormActivity.class);
            intent.putExtra("commonElementListEntity", list.get(i));
            intent.putExtra("rich_from", "2");
            activity.startActivityForResult(intent, 10201);
            activity.startAnimLeftIn();
        } else if (list.get(i).type.equals("2")) {//图片
            activity.formChanged = "1";
            // With no imagePicker, a tap on an image row only marks the form as changed.
            if (activity.imagePicker != null) {
                try {
                    if (HudongbaUtils.isBlank(list.get(i).name)) {
                        Intent intent = new Intent(activity.activity, ImageGrid3Activity.class);
                        activity.startActivityForResult(intent, 100);
                        activity.startAnimLeftIn();
                        activity.selectedIndex = i;
                    } else {
                        CommonElementListEntity imgEntity = list.get(i);
                        // Names containing "http" are used as full URLs. Others are relative, so a
                        // name "a/b.jpg" becomes ApiConfig.imageHost + "a/b.jpg".
                        if (imgEntity.name.contains("http")) {
                            activity.loadImage(activity.activity, imgEntity.name);
                        } else {
                            activity.loadImage(activity.activity, ApiConfig.imageHost + imgEntity.name);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (list.get(i).type.equals("20") || list.get(i).type.equals("21")) {
            Intent intent = new Intent(activity, EditVoteActivity.class);
            intent.putExtra("commonElementListEntity", list.get(i));
            intent.putExtra("isNew", activity.newFlag);
            // isEdit carries formChanged as it stood before this tap, because the vote and other
            // branches never set it.
            intent.putExtra("isEdit", activity.formChanged);
            activity.startActivityForResult(intent, 10201);
            activity.startAnimLeftIn();
        } else {
            Intent intent = new Intent(activity, EditOtherTextFormActivity.class);
            intent.putExtra("commonElementListEntity", list.get(i));
            intent.putExtra("isNew", activity.newFlag);
            intent.putExtra("isEdit", activity.formChanged);
            activity.startActivityForResult(intent, 10201);
            activity.startAnimLeftIn();
        }
        // Set for every branch, including image rows that only load an existing image.
        activity.selectedIndex = i;
    }
}
