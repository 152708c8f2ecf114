/*
 * Starts creating a new form item of the type picked in the type dialog. After rejecting a
 * duplicate name, it builds an EditFormBean from the type's input type and name. That bean is
 * passed to ChangeFormNameActivity with the tag "create" and request code 101, and is not added to
 * the form here.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.EditFormBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class TypeAddClickListener implements DialogHelper.TypeItemClickListener {
    final EditFormActivity activity;

    TypeAddClickListener(EditFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, GridView gridView) {
        TextView tagText = (TextView) view.findViewById(R.id.template_type);

        // The picked type's name is compared with each current item name; a match shows an error
        // hint and leaves the dialog open.
        for (int i = 0; i < activity.formAdapter.getItems().size(); i++) {
            if (activity.typeList.get(position).getName().equals(activity.formAdapter.getItems().get(i).getName())) {
                activity.showErrorHint("表单项不能重复");
                return;
            }
        }

        Intent intent = new Intent(activity, ChangeFormNameActivity.class);
        EditFormBean editFormBean = new EditFormBean();
        // isNull set to 0 and two blank options give the editor a starting item; each option has
        // an empty id and an empty name.
        editFormBean.setIsNull(0);
        editFormBean.setType(activity.typeList.get(position).getInputType());
        editFormBean.setName(activity.typeList.get(position).getName());
        List<EditFormBean.InputDataBean> inputDataBeanList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            EditFormBean.InputDataBean inputDataBean = new EditFormBean.InputDataBean();
            inputDataBean.setName("");
            inputDataBean.setId("");
            inputDataBeanList.add(inputDataBean);
        }

        editFormBean.setInputData(inputDataBeanList);
        intent.putExtra("editFormBean", editFormBean);
        intent.putExtra("tag", "create");
        // The names list travels with the intent, so the editor receives every current item name
        // along with the draft.
        intent.putStringArrayListExtra("allFormName", (ArrayList<String>) activity.itemNames);
        activity.startActivityForResult(intent, 101);
        activity.addLayoutListener();
        DialogHelper.dismissDialog();
    }
}
