/*
 * Handles a pick from the add-element popup in the form editor. Type "1" opens the rich-text
 * editor and type "2" opens an image grid; both are started for a result and record in the
 * activity's editIndex where the element belongs. Any other type is added straight to formAdapter.
 * With editFlag "1" the new element goes right after index, otherwise at position 0; afterwards
 * the list may scroll to its end, and the form is marked edited.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.lzy.imagepicker.ui.ImageGrid3Activity;

import java.util.List;

/**
 * 活动预览-添加表格
 */
class FormElementAddListener implements FormPopupAdapter.PopupItemCallback {

    /**
     * 外部模块的实例
     */
    final CreationFormPartyActivity activity;
    /**
     * "1" inserts relative to the element at index; any other value inserts at position 0.
     */
    final String editFlag;
    final int index;

    FormElementAddListener(CreationFormPartyActivity activity, String editFlag, int index) {
        this.activity = activity;
        this.editFlag = editFlag;
        this.index = index;
    }

    @Override
    public void onPopupItemClick(View view, int position, List<CommonElementListEntity> elements) {
        String type = elements.get(position).type;
        if (type.equals("1")) {
            Intent intent2 = new Intent(activity.activity, EditRichTextFormActivity.class);
            intent2.putExtra("commonElementListEntity", new CommonElementListEntity("1", "", "", "1", "1"));
            intent2.putExtra("rich_from", "1");
            // The rich-text result returns under request code 10201; editIndex is set right after
            // the launch and before that result is delivered.
            activity.startActivityForResult(intent2, 10201);
            //插入到当前元素之后
            if (editFlag.equals("1")) {
                // Choosing "add after" on element 3 stores 4.
                activity.editIndex = index + 1;
            } else {
                activity.editIndex = 0;
            }
        } else if (type.equals("2")) {
            Intent intent2 = new Intent(activity.activity, ImageGrid3Activity.class);
            activity.startActivityForResult(intent2, 100);
            activity.startAnimLeftIn();
            if (editFlag.equals("1")) {
                activity.editIndex = index + 1;
            } else {
                activity.editIndex = 0;
            }
        } else {
            //类型8不带占位文字
            String placeholder;
            // Type "8" is added with an empty placeholder; every other type keeps the placeholder
            // from the popup entry.
            if (elements.get(position).type.equals("8")) {
                placeholder = "";
            } else {
                placeholder = elements.get(position).placeholder;
            }
            if (editFlag.equals("1")) {
                activity.formAdapter.addEntry(elements.get(position).name, elements.get(position).type, placeholder, "", index + 1,
                        elements.get(position).isEdit,"", elements.get(position).optionList);
                // Moves the isShow marker from the element at index to the one just inserted at
                // index + 1.
                activity.elements.get(index).isShow = "0";
                activity.elements.get(index + 1).isShow = "1";
            } else {
                activity.formAdapter.addEntry(elements.get(position).name, elements.get(position).type, placeholder, "",
                        0, elements.get(position).isEdit,"", elements.get(position).optionList);
            }
            activity.formAdapter.notifyDataSetChanged();
        }
        //在倒数第二个元素后添加时，直接定位到最后一个
        if (index == activity.elements.size() - 2) {
            activity.formRecycler.setFocusable(true);
            activity.formRecycler.scrollToPosition(activity.elements.size() - 1);
        }
        // Set for every popup choice, including types "1" and "2", whose content arrives only
        // later.
        activity.isEdited = "1";
    }

}
