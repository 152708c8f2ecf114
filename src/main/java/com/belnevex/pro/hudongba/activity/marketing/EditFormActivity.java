/*
 * Lets the user edit a list of form fields that arrives as JSON in the "data" extra, and returns
 * the edited list as JSON under the same key. The parsed list is shown in a ListView through
 * EditFormAdapter, and itemNames is rebuilt from it after each change. Results from a child screen
 * either insert a new field at the top (request 101) or overwrite the field at selectedIndex
 * (request 100). A default list is requested when the screen is created. The add-option dialog
 * stays unavailable until signUpBean and both of its lists are non-null.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.pro.hudongba.adapter.DefinePropertyAdapter;
import com.belnevex.pro.hudongba.adapter.DefineSignUpTypeAdapter;
import com.belnevex.pro.hudongba.adapter.EditFormAdapter;
import com.belnevex.pro.hudongba.entity.DefineSignUpBean;
import com.belnevex.pro.hudongba.entity.EditFormBean;
import com.belnevex.pro.hudongba.request.DefaultListRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class EditFormActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = "EditFormActivity";
    private ListView listView;
    private Button addOptionButton;
    private TextView skipTextView;
    EditFormAdapter formAdapter;
    private List<EditFormBean> formItems;//所有的表单选项名称
    /**
     * formItems is read at this index when a request-100 result arrives, so the index must still
     * be in range at that point.
     */
    int selectedIndex = 0;//当前编辑的选项位置
    /**
     * Holds the names of formItems in the same order; refreshItemNames clears it and refills it in
     * full rather than patching it.
     */
    List<String> itemNames;

    DefineSignUpBean signUpBean;
    private DefinePropertyAdapter propertyAdapter;
    List<DefineSignUpBean.PropertyListBean> propertyList;
    private DefineSignUpTypeAdapter typeAdapter;
    List<DefineSignUpBean.TypeListBean> typeList;

    NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_form);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "编辑表单", "完成");
        Intent intent = getIntent();
        formItems = new ArrayList<>();
        itemNames = new ArrayList<>();
        if (intent != null) {
            String jsonString = intent.getStringExtra("data");
            // Replaces the empty list created above with the parsed one; the TypeToken subclass
            // supplies the generic List element type that Gson needs to build EditFormBean items.
            formItems = new Gson().fromJson(jsonString, new EditFormListTypeToken(this).getType());//解析成list
            refreshItemNames();
        }

        skipTextView = (TextView) findViewById(R.id.btn_title_bar_skip);
        skipTextView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        initAdapters();
        loadData();
    }

    private void loadData() {
        DefaultListRequest request = new DefaultListRequest();
        // The callback is given this activity so that it can update the activity's state when the
        // default-list response comes back.
        request.requestDefaultList(new EditFormDataCallback(this));
    }


    private void initAdapters() {
        // If parsing produced null, formAdapter stays null and the ListView below gets a null
        // adapter.
        if (formItems != null) {
            formAdapter = new EditFormAdapter(formItems, this);
        }

        listView.setAdapter(formAdapter);
        listView.setOnItemClickListener(new FormItemEditClickListener(this));

        addOptionButton = (Button) findViewById(R.id.btn_add_option);
        addOptionButton.setOnClickListener(this);


        // The property and type adapters start on empty lists; the same instances are passed to
        // the sign-up dialog each time it opens.
        propertyList = new ArrayList<>();
        typeList = new ArrayList<>();
        propertyAdapter = new DefinePropertyAdapter(this, propertyList);
        typeAdapter = new DefineSignUpTypeAdapter(this, typeList);
        // These listeners are registered through static DialogHelper setters, so they apply to
        // sign-up dialogs opened after this point.
        DialogHelper.setPropertyItemListener(new PropertyAddClickListener(this));
        DialogHelper.setTypeItemListener(new TypeAddClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_option:
                // The dialog needs the property and type lists from signUpBean, so the tap is
                // ignored until both are present.
                if (signUpBean == null || signUpBean.getPropertyList() == null || signUpBean.getTypeList() == null) return;

                DialogHelper.showDefineSignUpDialog(EditFormActivity.this,
                        signUpBean.getPropertyList(),
                        signUpBean.getTypeList(),
                        propertyAdapter,
                        typeAdapter
                );
                break;
            case R.id.btn_title_bar_skip://完成
                returnResult();
                break;
        }
    }

    private void returnResult() {
        // The whole list is serialized, including edits made through the adapter and through child
        // screens.
        String jsonString = new Gson().toJson(formItems);

        Intent intent = new Intent();
        intent.putExtra("data", jsonString);

        // 103 is the result code the calling screen must check for to receive the "data" extra.
        setResult(103, intent);
        finishAnimRightOut();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns no Intent leaves the form unchanged.
        if (data == null) return;
        if (requestCode == 101 && resultCode == 101) {//正常添加
            EditFormBean formBean = data.getParcelableExtra("editFormBean");
            // Inserts at position 0 so the new field appears first, copying only its name, type
            // and input data.
            formAdapter.addItem(0, formBean.getName(), formBean.getType(), formBean.getInputData());
            refreshItemNames();
        } else if (requestCode == 100 && resultCode == 101) {//修改选项
            EditFormBean formBean = data.getParcelableExtra("editFormBean");
            // An edit updates the name, and the input data only when it is non-null; the field's
            // type is never changed here.
            formItems.get(selectedIndex).setName(formBean.getName());
            if (formBean.getInputData() != null) {
                formItems.get(selectedIndex).setInputData(formBean.getInputData());
            }
            refreshItemNames();
            formAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 刷新所有的选项名称
     */
    private void refreshItemNames() {
        itemNames.clear();
        for (int i = 0; i < formItems.size(); i++) {
            itemNames.add(formItems.get(i).getName());
        }
    }


    public void addLayoutListener() {
        // Each call adds one more global layout listener to the scroll view's tree observer, and
        // that listener holds this activity.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomLayoutListener(this));
    }
}
