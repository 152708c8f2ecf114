/*
 * Opens ChangeFormNameActivity to edit the tapped form item, passing the item as a Parcelable, the
 * tag "edit" and all current item names.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class FormItemEditClickListener implements AdapterView.OnItemClickListener {
    final EditFormActivity activity;

    FormItemEditClickListener(EditFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //编辑表单项
        Intent intent = new Intent(activity, ChangeFormNameActivity.class);
        intent.putExtra("editFormBean", (Parcelable) activity.formAdapter.getItems().get(position));
        intent.putExtra("tag", "edit");
        intent.putStringArrayListExtra("allFormName", (ArrayList<String>) activity.itemNames);
        // The clicked row is saved on the activity before launching with request code 100, since
        // the position is not carried in the intent.
        activity.selectedIndex = position;
        activity.startActivityForResult(intent, 100);
    }
}
