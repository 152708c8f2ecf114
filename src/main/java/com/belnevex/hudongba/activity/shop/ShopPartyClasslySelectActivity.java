/*
 * Shows the category headers found in the shared AppUtils.shopItems list so the user can choose
 * one. onCreate reads the "partySelectList" and "title" extras and binds the title bar with the
 * confirm button hidden. It then walks shopItems once, filling classEntityList with the headers
 * and classIndexList with their matching positions. The adapter shows classEntityList, and item
 * taps go to ClassItemClickListener, which receives this activity.
 */
package com.belnevex.hudongba.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ShopPartyClasslySelectAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the category headers of AppUtils.shopItems for choosing. Back closes the screen
 * without a result.
 */
public class ShopPartyClasslySelectActivity extends BaseActivity implements View.OnClickListener {

    private String title;
    private ListView listView;
    private ShopPartyClasslySelectAdapter adapter;
    private List resultList = new ArrayList();
    //遍历列表时的位置计数
    private int entryIndex = 0;
    private List classEntityList = new ArrayList();
    /**
     * classIndexList.get(k) is the position in AppUtils.shopItems of header k in
     * classEntityList.
     */
    List<Integer> classIndexList = new ArrayList<>();
    /**
     * Copy of the "partySelectList" extra.
     */
    List<ShopHomeEntity> partyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_classly_select_layout);
        loadIntentData();
        initView();
        loadClassList();
        initListener();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 初始化数据
     */
    private void loadIntentData() {
        partyList.clear();
        Intent intent = getIntent();
        // The caller must supply this extra, since addAll on a null list throws
        // NullPointerException.
        List<ShopHomeEntity> list = (List<ShopHomeEntity>) intent.getSerializableExtra("partySelectList");
        partyList.addAll(list);
        title = intent.getStringExtra("title");
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_listview);
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");
        layoutBack.setOnClickListener(this);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        // The confirm button is bound but hidden, so choices are made by tapping list rows.
        skipBtn.setVisibility(View.GONE);
        skipBtn.setText("确定");
        skipBtn.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText(title);
    }

    private void loadClassList() {
        for (Object o : AppUtils.shopItems) {
            // Headers are matched by exact class, so a subclass of ShopHomeListEntity would not be
            // listed.
            if (o.getClass().equals(ShopHomeListEntity.class)) {
                classEntityList.add(o);
                classIndexList.add(entryIndex);
            }
            entryIndex++;
        }
        adapter = new ShopPartyClasslySelectAdapter(this);
        adapter.setList(classEntityList);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        //列表的监听事件
        listView.setOnItemClickListener(new ClassItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes through finishAnimRightOut, and the key is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishAnimRightOut();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
