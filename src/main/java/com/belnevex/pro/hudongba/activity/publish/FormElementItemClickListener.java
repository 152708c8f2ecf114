/*
 * Handles taps on rows that already exist in the form. ClickGuard first drops repeated calls for
 * the same view id. Type "1" opens the rich-text editor with the element, type "2" opens an image
 * grid when the element has no image name and otherwise previews the stored image, and any other
 * type opens the other-field editor with isNew and isEdited. Every tap that passes the guard ends
 * by storing position in the activity's editIndex, so later results can be matched to this row.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.lzy.imagepicker.ui.ImageGrid3Activity;
import app.api.config.ApiConfig;

import java.util.List;

/**
 * 活动预览-表单已有元素点击事件
 */
class FormElementItemClickListener implements FormListAdapter.RowOptionCallback {

    /**
     * 外部模块的实例
     */
    final CreationFormPartyActivity activity;

    FormElementItemClickListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(View view, int position, List<CommonElementListEntity> elements) {
        // Debounce keyed by view id; a duplicate call returns before editIndex is touched.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }

        if (elements.get(position).type.equals("1")) {
            activity.isEdited = "1";
            Intent editIntent = new Intent(activity, EditRichTextFormActivity.class);
            editIntent.putExtra("commonElementListEntity", elements.get(position));
            editIntent.putExtra("rich_from", "2");
            activity.startActivityForResult(editIntent, 10201);
            activity.startAnimLeftIn();
        } else if (elements.get(position).type.equals("2")) {
            activity.isEdited = "1";
            // Without an imagePicker, an image row only gets the editIndex update at the end.
            if (activity.imagePicker != null) {
                try {
                    if (HudongbaUtils.isBlank(elements.get(position).name)) {
                        Intent intent = new Intent(activity.activity, ImageGrid3Activity.class);
                        activity.startActivityForResult(intent, 100);
                        activity.startAnimLeftIn();
                        activity.editIndex = position;
                    } else {
                        CommonElementListEntity commonEntity = elements.get(position);
                        // Names that contain "http" are used as full URLs; others are treated as
                        // paths and prefixed with ApiConfig.imageHost, so "a/b.jpg" becomes
                        // imageHost + "a/b.jpg".
                        if (commonEntity.name.contains("http")) {
                            activity.showImagePreview(activity.activity, commonEntity.name);
                        } else {
                            activity.showImagePreview(activity.activity, ApiConfig.imageHost + commonEntity.name);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // isEdited is not changed on this path, so the editor receives whatever value the
            // activity already holds.
            Intent editIntent = new Intent(activity, EditOtherTextFormActivity.class);
            editIntent.putExtra("commonElementListEntity", elements.get(position));//参数1
            editIntent.putExtra("isNew", activity.isNew);  //参数2
            editIntent.putExtra("isEdit", activity.isEdited);  //参数3
            activity.startActivityForResult(editIntent, 10201);
            activity.startAnimLeftIn();
        }
        // Runs for all three types; in the image branch it rewrites the same value set above.
        activity.editIndex = position;
    }
}
