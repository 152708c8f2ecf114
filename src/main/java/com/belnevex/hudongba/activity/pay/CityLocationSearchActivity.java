/*
 * Searches a city list loaded from the local cache. Each text change filters the full list, sorts
 * the matches with CityComparator and shows them, or shows a no-data panel when nothing matches.
 * An empty query hides both the results and the no-data panel. The cancel button and the back key
 * close the page with a reverse slide animation.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.api.service.result.entity.SelectBankLocationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BankLocationAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.view.view_pay.CityComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityLocationSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText searchEdit;
    private ListView historyList;
    private LinearLayout historyLayout;
    private Button cancelButton;
    private RelativeLayout noDataLayout;

    private BankLocationAdapter cityAdapter;

    /**
     * Full cached list. filterCities assigns its result to its own parameter, so this field is
     * never narrowed and every keystroke filters from the whole list.
     */
    private List<SelectBankLocationEntity> cityList = new ArrayList<SelectBankLocationEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);

        initViews();
        initListeners();
        loadCityList();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_find_search);
        historyList = (ListView) this.findViewById(R.id.lv_find_search_history);
        historyLayout = (LinearLayout) this.findViewById(R.id.layout_find_search_history);
        cancelButton = (Button) this.findViewById(R.id.btn_find_cancel);
        noDataLayout = (RelativeLayout) this.findViewById(R.id.layout_manage_tab_no_data);

        // 加载动画
        RelativeLayout loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        RelativeLayout netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        ImageView loadingView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
        // The loading and error panels are hidden at once; the list is read from the cache, so
        // there is nothing to wait for.
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);

        netErrorLayout.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    public void initListeners() {
        historyList.setOnItemClickListener(new CityLocationItemClickListener(this));
        historyList.setOnScrollListener(new CityLocationScrollListener(this));
    }

    public void loadCityList() {
        // Reads the cached list under this key, falling back to an empty list; a non-empty list
        // then loses its first entry.
        cityList = CacheUtil.getObject(CityLocationSearchActivity.this, "ACacheUtil.city_data_list", new ArrayList<SelectBankLocationEntity>());
            if (cityList.size() > 0) {
                cityList.remove(0);
            }
            cityAdapter = new BankLocationAdapter(CityLocationSearchActivity.this);
            cityAdapter.setData(cityList);
            historyList.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_cancel:
                closePage();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the new text directly; filterCities still checks searchEdit itself to choose
        // which panel to show.
        filterCities(s.toString(), cityList);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void filterCities(String tempStr, List<SelectBankLocationEntity> cityList) {
        List<SelectBankLocationEntity> filterList = new ArrayList<>();
        if (!TextUtils.isEmpty(tempStr)) {
            filterList.clear();
            for (SelectBankLocationEntity city : cityList) {
                // A city matches when its name contains the query anywhere or its spelling starts
                // with it; with spelling "shanghai", query "sh" matches by prefix, but "hai"
                // matches only if the city name contains "hai".
                if (city.city.indexOf(tempStr.toString()) == -1
                        && !city.spelling.startsWith(tempStr.toString())) {
                } else {
                    filterList.add(city);
                }
            }
            cityList = filterList;
        }


        //搜索框为空时隐藏结果列表和无数据提示
        if (searchEdit.getText().length() < 1) {
            historyLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            cancelButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        } else if (cityList.size() > 0) {
            // 对结果排序
            Collections.sort(cityList, new CityComparator());
            cityAdapter.refreshData(cityList);
            historyLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Blue cancel text marks that results are showing; it is grey in the other two cases.
            cancelButton.setTextColor(getResources().getColor(R.color.blue_text_color));
        } else {
            historyLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            cancelButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event acts, so holding the key does not close repeatedly; the
        // keyboard is hidden before the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            hideKeyboard();

            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void closePage() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    final void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window can supply the token; the list view is used here.
        inputManager.hideSoftInputFromWindow(historyList.getWindowToken(), 0);
    }
}
