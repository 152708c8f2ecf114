/*
 * Handles a pick from the add-element popup of CreationVotePatryActivity. Rich text (type "1") and
 * image (type "2") open an editor or picker for a result and only record in selectedIndex where
 * the new element belongs. Every other type is inserted into the form list at once. With editFlag
 * "1" the new element goes right after position; otherwise it goes at index 0. Every pick marks
 * the form as changed.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.lzy.imagepicker.ui.ImageGrid3Activity;

import java.util.List;

class PatryAddElementListener implements FormPopupAdapter.PopupItemCallback {

    final CreationVotePatryActivity activity;
    final String editFlag;
    final int position;

    PatryAddElementListener(CreationVotePatryActivity activity, String editFlag, int position) {
        this.activity = activity;
        this.editFlag = editFlag;
        this.position = position;
    }

    @Override
    public void onPopupItemClick(View view, int index, List<CommonElementListEntity> elements) {

        String type = elements.get(index).type;

        if (type.equals("1")) {//富文本
            Intent intent = new Intent(activity.activity, EditRichTextFormActivity.class);
            // A fresh rich text entity is handed to the editor, and rich_from "1" separates this
            // path from editing an existing row.
            intent.putExtra("commonElementListEntity", new CommonElementListEntity("1", "", "", "1", "1"));
            intent.putExtra("rich_from", "1");
            activity.startActivityForResult(intent, 10201);
            if (editFlag.equals("1")) {
                // Recorded now so that the result of request 10201 can be placed right after the
                // tapped row.
                activity.selectedIndex = position + 1;
            } else {
                activity.selectedIndex = 0;
            }
        } else if (type.equals("2")) {//图片
            Intent intent = new Intent(activity.activity, ImageGrid3Activity.class);
            activity.startActivityForResult(intent, 100);
            activity.startAnimLeftIn();
            if (editFlag.equals("1")) {
                activity.selectedIndex = position + 1;
            } else {
                activity.selectedIndex = 0;
            }
        } else {
            // Type "8" gets an empty hint; every other type takes the element's placeholder.
            String hint = !elements.get(index).type.equals("8") ? elements.get(index).placeholder : "";
            if (editFlag.equals("1")) {
                activity.adapter.addEntry(elements.get(index).name, elements.get(index).type,
                        hint, "", position + 1, elements.get(index).isEdit, "", elements.get(index).optionList);
                // Moves the isShow marker from the tapped row to the row just inserted at position
                // + 1.
                activity.elementList.get(position).isShow = "0";
                activity.elementList.get(position + 1).isShow = "1";
            } else {
                activity.adapter.addEntry(elements.get(index).name, elements.get(index).type,
                        hint, "", 0, elements.get(index).isEdit, "", elements.get(index).optionList);
            }
            activity.adapter.notifyDataSetChanged();
        }
        // Checked after any insertion, so for inserted types the size already counts the new row.
        // For example, with editFlag "1", tapping the last of 5 rows (position 4) inserts at 5;
        // the size becomes 6, and 4 == 6 - 2 scrolls to index 5.
        if (position == activity.elementList.size() - 2) {
            activity.formRecycler.setFocusable(true);
            activity.formRecycler.scrollToPosition(activity.elementList.size() - 1);
        }
        activity.formChanged = "1";
    }
}
