/*
 * Adds a preset form item picked from the property dialog straight into the EditFormActivity form,
 * without opening the name editor. The grid position is used as an index into propertyList for the
 * item's name, input type and options.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.EditFormBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class PropertyAddClickListener implements DialogHelper.PropertyItemClickListener {
    final EditFormActivity activity;

    PropertyAddClickListener(EditFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, GridView gridView) {
        TextView tagText = (TextView) view.findViewById(R.id.template_type);

        // A name already in the form rejects the pick with an error hint, and the dialog stays
        // open.
        for (int i = 0; i < activity.formAdapter.getItems().size(); i++) {
            if (activity.propertyList.get(position).getName().equals(activity.formAdapter.getItems().get(i).getName())) {
                activity.showErrorHint("表单项不能重复");
                return;
            }
        }

        List<String> inputDatas = activity.propertyList.get(position).getOptionList();
        List<EditFormBean.InputDataBean> inputDataBeanList = new ArrayList<>();

        // Each option string becomes an InputDataBean with an empty id; a null or empty option
        // list adds the item with no options.
        if (inputDatas != null && inputDatas.size() != 0) {
            for (int i = 0; i < inputDatas.size(); i++) {
                EditFormBean.InputDataBean inputDataBean = new EditFormBean.InputDataBean();
                inputDataBean.setId("");
                inputDataBean.setName(inputDatas.get(i));
                inputDataBeanList.add(inputDataBean);
            }
        }


        // The item is inserted at index 0, so it appears at the top of the form before the dialog
        // closes.
        activity.formAdapter.addItem(0, activity.propertyList.get(position).getName(), activity.propertyList.get(position).getInputType(), inputDataBeanList);
        activity.addLayoutListener();
        DialogHelper.dismissDialog();
    }
}
