/*
 * Lets the user pick activities from a server list and inserts the picks into the shared
 * AppUtils.shopItems list directly after the category header whose position the caller passes.
 * onCreate reads the extras and binds the views. loadData then records the info_id of every
 * activity already in shopItems in infoIdMap and requests page 1 through ShopHomeListService. The
 * list, load-more and select-all listeners and the page callbacks are separate classes that
 * receive this activity. Selection lives in each entry's isSelect flag inside partyList, and both
 * the count label and confirmSelection read those flags against a limit of 50. Confirming writes
 * into shopItems and returns result 20002, while back closes without setting a result.
 */
package com.belnevex.hudongba.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ShopHomeListService;
import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ShopHomeEntityAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加活动界面
 */
public class ShopAddPartyActivity extends BaseActivity implements View.OnClickListener {

    StepLoadListLayout stepLoadLayout;
    UpDownListView listView;
    ShopHomeEntityAdapter adapter;
    LinearLayout selectAllLayout;
    private Activity activity = this;
    //获取列表时传递的信息
    private int classOption;
    private String pageSize = "20";
    /**
     * loadMore sends this number as the page to fetch; it starts at 1.
     */
    public int pageIndex = 1;
    /**
     * loadMore treats "0" as having no further page, so with this start value a load-more only
     * resets the list header and footer.
     */
    String nextPageId = "0";

    /**
     * The adapter is given this list; the isSelect flag on its entries is the selection state that
     * is counted and confirmed here.
     */
    List<ShopHomeEntity> partyList = new ArrayList<>();
    /**
     * Maps info_id to entity; removeDuplicatesInPlace fills it and drops any list entry whose
     * info_id is already present.
     */
    Map<String, ShopHomeEntity> infoIdMap = new HashMap<>();
    //数据加载的状态布局
    RelativeLayout loadingLayout, errorLayout, emptyLayout;
    //全选按钮
    private CheckBox selectAllCheckBox;
    //计数
    TextView countText;
    //已经加载的数据
    private List<ShopHomeEntity> loadedList = new ArrayList<>();
    /**
     * Category headers (ShopHomeListEntity) found in AppUtils.shopItems by initView; only its size
     * is read.
     */
    private List classList = new ArrayList();
    //选择的数据
    private List<ShopHomeEntity> selectedList = new ArrayList<>();
    /**
     * Copy of the "deleteList" extra.
     */
    List<ShopHomeEntity> deleteList = new ArrayList<>();

    /**
     * initData must run before initView and loadData. initView must run before loadData, because
     * loadData uses the list view, check box and state layouts that initView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_addparty_layout);
        initData();
        initView();
        loadData();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 初始化数据，获取传入的列表和分类位置
     */
    private void initData() {
        Intent intent = getIntent();
        // The caller must supply this extra, since addAll on a null list throws
        // NullPointerException.
        List<ShopHomeEntity> deleteList = (List<ShopHomeEntity>) intent.getSerializableExtra("deleteList");
        this.deleteList.addAll(deleteList);
        // The position of the chosen category header in AppUtils.shopItems. Picked activities
        // are inserted right after it, at classOption + 1.
        classOption = intent.getIntExtra("classOption", 0);
    }

    private void initView() {
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");
        layoutBack.setOnClickListener(this);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        skipBtn.setVisibility(View.VISIBLE);
        // Headers are matched by exact class, so a subclass of ShopHomeListEntity would not be
        // counted.
        for (Object o : AppUtils.shopItems) {
            if (o.getClass().equals(ShopHomeListEntity.class)) {
                classList.add(o);
            }
        }
        if (classList.size() > 1) {
            skipBtn.setText("确定");
        } else {
            skipBtn.setText("确定");
        }
        skipBtn.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText("选择活动");

        stepLoadLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);
        listView = (UpDownListView) this.findViewById(R.id.lv_updownlistview);
        ImageView loadingImage = (ImageView) this.findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();

        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select);
        countText = (TextView) findViewById(R.id.tv_counts);
        // The counter starts at zero selected out of the 50 allowed.
        countText.setText("0/50");

        stepLoadLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
        selectAllLayout = (LinearLayout) findViewById(R.id.layout_selectall);
        errorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Also runs again when the network-error layout is tapped. loadedList is not cleared there,
     * but infoIdMap is, so a repeat pass drops the copies. If shopItems holds A and B, a second
     * call makes loadedList [A, B, A, B], and removeDuplicatesInPlace brings it back to [A, B].
     */
    private void loadData() {
        adapter = new ShopHomeEntityAdapter(this);
        adapter.setList(partyList);
        listView.setBaseAdapter(adapter);
        initListeners();
        // When offline, no request is sent and the error layout is shown so the user can tap it to
        // retry.
        if (CommonUtils.isNetworkAvailable(this)) {
            for (Object o : AppUtils.shopItems) {
                if (o.getClass().equals(ShopHomeEntity.class)) {
                    ShopHomeEntity entity = (ShopHomeEntity) o;
                    loadedList.add(entity);
                }
            }
            //将之加入到map中，在下拉加载的时候判重
            infoIdMap.clear();
            // After this call infoIdMap holds one entry per distinct info_id found in shopItems.
            removeDuplicatesInPlace(loadedList);
            loadFirstPage();
        } else {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        //设置上下拉的监听
        listView.setOnItemClickListener(new PartyItemClickListener(this));
        listView.setLoadMoreListener(new PartyLoadMoreListener(this));
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
    }

    /**
     * Recounts from partyList on every call instead of keeping a running total. Above 50 it warns
     * and caps the label at 50/50. For example, 51 flags give the toast and "50/50", and 12 flags
     * give "12/50".
     */
    public void updateSelectedCount() {
        int count = 0;
        for (ShopHomeEntity entity : partyList) {
            if (true == entity.isSelect) {
                count++;
            }
        }
        if (count > 50) {
            CommonUtils.showToast(this, "最多选择50条信息", Toast.LENGTH_SHORT);
            countText.setText("50/50");
        } else {
            countText.setText(count + "/50");
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the network-error layout retries the whole load through loadData.
        switch (view.getId()) {
            case R.id.btn_title_bar_skip:
                confirmSelection();
                break;
            case R.id.layout_init_net_error:
                //加载数据，刷新数据
                loadData();
                break;
            case R.id.layout_title_bar_back:
                exitActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 保存选择列表
     */
    private void confirmSelection() {
        // Cleared first so that repeated confirm taps do not pile up earlier picks.
        selectedList.clear();
        int count = 0;
        for (ShopHomeEntity entity : partyList) {
            if (true == entity.isSelect) {
                selectedList.add(entity);
                count++;
            }
        }
        // With nothing selected, the screen stays open after the prompt.
        if (selectedList.size() < 1) {
            CommonUtils.showToast(this, "请选择活动", Toast.LENGTH_SHORT);
        } else {
            // With more than 50 picks, nothing is inserted and the screen stays open.
            if (count > 50) {
                CommonUtils.showToast(this, "最多选择50条信息", 0);
                countText.setText("50/50");
            } else {
                countText.setText(count + "/50");
                // classOption + 1 must not exceed the size of shopItems, or add throws
                // IndexOutOfBoundsException.
                if (AppUtils.shopItems.size() > 0) {
                    // Each entity is inserted after the one before it, so selecting A, B, C leaves
                    // the header followed by A, B, C. The flag is cleared so it does not carry into
                    // the home list.
                    int insertIndex = classOption + 1;
                    for (ShopHomeEntity entity : selectedList) {
                        entity.isSelect = false;
                        AppUtils.shopItems.add(insertIndex++, entity);
                    }
                    // Flags the nearest header at or before classOption as changed, matching the
                    // isChange value the empty-list branch gives its new header.
                    markClassChanged(classOption);
                    setResult(20002);
                    finishAnimRightOut();
                } else {
                    //如果没有任何内容的时候，往其中添加精选活动
                    ShopHomeListEntity shopHomeListEntity = new ShopHomeListEntity();
                    shopHomeListEntity.label_name = "精选活动";
                    shopHomeListEntity.isChange = true;
                    shopHomeListEntity.label_id = "0";
                    // When shopItems is empty, a new header goes at position 0 and the picks
                    // follow from position 1, so picking A and B gives [header, A, B]. This header
                    // is created with isChange already true, so markClassChanged is not called.
                    AppUtils.shopItems.add(0, shopHomeListEntity);
                    int insertIndex = 1;
                    for (ShopHomeEntity entity : selectedList) {
                        entity.isSelect = false;
                        AppUtils.shopItems.add(insertIndex++, entity);
                    }
                    setResult(20002);
                    finishAnimRightOut();
                }
            }
        }
    }

    /**
     * Walks back from option toward 0 and flags the first ShopHomeListEntity it meets, which is
     * the nearest header at or before option. If no header is found, nothing changes. With
     * shopItems [H0, A, H2, B], option 2 flags H2 and option 1 flags H0. option must be below the
     * list size.
     */
    private void markClassChanged(int option) {
        for (int i = option; i >= 0; i--) {
            if (AppUtils.shopItems.get(i).getClass().equals(ShopHomeListEntity.class)) {
                ((ShopHomeListEntity) AppUtils.shopItems.get(i)).isChange = true;
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10002 from a child screen is handled; it is passed on as 20002 and this
        // screen closes too.
        switch (resultCode) {
            case 10002:
                setResult(20002);
                finish();
                break;
        }
    }

    //获取数据
    private void loadFirstPage() {
        ShopHomeListService shopHomeListService = new ShopHomeListService();
        shopHomeListService.loadList(AppUtils.getUserId(), "1", new FirstPageCallback(this));
    }

    final void loadMore() {
        // With no next page, the header and footer are reset without a request; otherwise
        // pageIndex is sent as a string.
        if ("0".equals(nextPageId)) {
            listView.collapseHeader();
            listView.resetFooter();
        } else {
            ShopHomeListService shopHomeListService;
            shopHomeListService = new ShopHomeListService();
            shopHomeListService.loadList(AppUtils.getUserId(), "" + pageIndex, new LoadMoreCallback(this));
        }
    }


    /**
     * 去除重复的信息
     */
    private void removeDuplicates(List<ShopHomeEntity> deleteList) {
        for (int i = 0; i < deleteList.size(); i++) {
            ShopHomeEntity entity = deleteList.get(i);
            String key = entity.info_id;
            ShopHomeEntity shopHomeEntity = infoIdMap.get(key);
            if (shopHomeEntity != null) {
                deleteList.remove(entity);
                i--;
            } else {
                infoIdMap.put(key, entity);
            }
        }
    }

    /**
     * Keeps the first entity for each info_id, removes later ones and records each kept entity in
     * infoIdMap. Because the map outlives a call, ids seen in earlier calls also count as
     * duplicates. i is stepped back after a removal so the element shifted into slot i is checked.
     * Example with an empty map: [A(id 1), B(id 2), C(id 1)] loses C and leaves the map as {1: A,
     * 2: B}.
     */
    final void removeDuplicatesInPlace(List<ShopHomeEntity> deleteList) {
        for (int i = 0; i < deleteList.size(); i++) {
            ShopHomeEntity entity = deleteList.get(i);
            String key = entity.info_id;
            ShopHomeEntity shopHomeEntity = infoIdMap.get(key);
            if (shopHomeEntity != null) {
                deleteList.remove(entity);
                i--;
            } else {
                infoIdMap.put(key, entity);
            }
        }
    }

    /**
     * Back closes through exitActivity, and the key is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * finish comes first, then the reverse slide animation replaces the default transition.
     */
    private void exitActivity() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
