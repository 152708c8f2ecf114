/*
 * Builds a side filter panel with two grids of options, prop states and prop types, parsed from a
 * JSON string passed in the fragment arguments under "partyScreen". The fragment keeps a selected
 * id and a selected grid position for each grid. The two inner adapters read those positions to
 * highlight one cell, and their cell clicks write both values back. onCreateView has to run before
 * selectFilter or a reset click, since both call notifyDataSetChanged on adapters created in
 * initViews. The reset action puts both grids back on their first entry; the other title-bar
 * button does nothing.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.MyPropEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选面板
 *
 * @Description 我的道具界面下 右侧 筛选面板
 */
public class MyPropScreenFragment extends BaseFilterFragment implements View.OnClickListener {
    private Context context;
    private View rootView;

    /**
     * 状态列表数据
     */
    private List<MyPropEntity.PropStateMapListBean> propStateList = new ArrayList<>();

    /**
     * 类型列表数据
     */
    private List<MyPropEntity.PropTypeMapListBean> propTypeList = new ArrayList<>();


    /**
     * 默认显示 全部所有的数据  -1
     */
    private String selectedStateId = "-1";
    private String selectedTypeId = "-1";

    /**
     * Grid positions of the highlighted cells, separate from the ids. Both start at 0, so the
     * first entry is highlighted until a click, selectFilter or reset changes them. An id with no
     * matching entry therefore leaves the old highlight in place.
     */
    private int selectedStatePos = 0;
    private int selectedTypePos = 0;


    private ScrollGridView stateGridView;
    private ScrollGridView typeGridView;

    private PropTypeAdapter typeAdapter;
    private PropStateAdapter stateAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.layout_my_prop_right_screen_view, container, false);
        // Arguments are read before initViews so the adapters are built on the parsed lists rather
        // than the empty defaults.
        loadArguments(getArguments());
        initViews(rootView);
        return rootView;
    }


    /**
     * 加载参数
     */
    private void loadArguments(Bundle bundle) {
        if (bundle != null) {
            try {
                // The entity's lists replace the defaults wholesale, so a parsed entity without a
                // list leaves that field null; both adapters' getCount and the loops in
                // selectFilter allow for null.
                String partyScreen = bundle.getString("partyScreen");
                Gson gson = new Gson();
                MyPropEntity entity = gson.fromJson(partyScreen, MyPropEntity.class);
                if (entity != null) {
                    propStateList = entity.getPropStateMapList();
                    propTypeList = entity.getPropTypeMapList();
                }
            } catch (Exception e) {
                // On a parse failure the lists stay as they were before this call, so the grids
                // show whatever was already held, normally nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * 外部调用
     *
     * @param state 选择的状态标识
     * @param type  选择的类型标识
     */
    public void selectFilter(String state, String type) {
        // Nothing happens when the id is unchanged. Otherwise the id is stored first and then
        // searched for: with the current id "-1" and state "2" matching entry 3, the position
        // becomes 3 and the grid redraws. With no match, the id changes but the highlight stays.
        if (!selectedStateId.equals(state)) {
            selectedStateId = state;
            for (int i = 0; propStateList != null && i < propStateList.size(); i++) {
                if (propStateList.get(i).getPropStateId().equals(state)) {
                    selectedStatePos = i;
                    stateAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Same steps as for the state grid, applied to the type grid and its own id and position.
        if (!selectedTypeId.equals(type)) {
            selectedTypeId = type;
            for (int i = 0; propTypeList != null && i < propTypeList.size(); i++) {
                if (propTypeList.get(i).getPropTypeId().equals(type)) {
                    selectedTypePos = i;
                    typeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void initViews(View view) {
        view.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        view.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);

        // One-shot listener: it removes itself on its first layout pass, so the padding is set at
        // most once. When the panel's measured height equals the second value of
        // CommonUtils.getScreenSize(), the content is pushed down by the system status-bar height.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (view.getMeasuredHeight() == CommonUtils.getScreenSize()[1]) {
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // getIdentifier returns 0 when the resource is not found, in which case no
                    // padding is applied.
                    if (resourceId > 0) {
                        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        view.setPadding(0, statusBarHeight, 0, 0);
                    }
                }
            }
        });

        // Each adapter is given the same list object the fragment holds, so lookups by position in
        // selectFilter and reset match the cells on screen.
        stateAdapter = new PropStateAdapter(context, propStateList);
        typeAdapter = new PropTypeAdapter(context, propTypeList);

        stateGridView = (ScrollGridView) view.findViewById(R.id.gv_party_state);
        typeGridView = (ScrollGridView) view.findViewById(R.id.gv_party_ischarge);
        stateGridView.setAdapter(stateAdapter);
        typeGridView.setAdapter(typeAdapter);

    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isFastClick reports are dropped before any action runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_title_bar_skip:

                break;
            case R.id.tv_title_bar_back_text:// 重置
                // Reset only runs when both lists hold entries; if either is null or empty,
                // neither grid is reset.
                if (propStateList == null || propTypeList == null || propStateList.isEmpty() || propTypeList.isEmpty()) {
                    return;
                }
                selectedStatePos = 0;
                selectedTypePos = 0;
                // After a reset the id is entry 0's own id, which is "-1" only if that entry
                // carries it.
                selectedStateId = propStateList.get(selectedStatePos).getPropStateId();
                stateAdapter.notifyDataSetChanged();
                selectedTypeId = propTypeList.get(selectedTypePos).getPropTypeId();
                typeAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Serves the state grid. getCount is null-safe but getItem is not. A cell click writes the
     * outer fragment's position and id and redraws the grid, so only one cell shows the selected
     * style.
     */
    public class PropStateAdapter extends BaseAdapter {
        private Context context;
        private List<MyPropEntity.PropStateMapListBean> propStateList;

        public PropStateAdapter(Context context, List<MyPropEntity.PropStateMapListBean> propStateList) {
            this.context = context;
            this.propStateList = propStateList;
        }

        @Override
        public int getCount() {
            return propStateList == null ? 0 : propStateList.size();
        }

        @Override
        public Object getItem(int position) {
            return propStateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call and convertView is not used, so the text,
            // listener and colours are all set again on every redraw.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView stateTV = (TextView) view.findViewById(R.id.tv_title);
            String text = propStateList.get(position).getPropStateValue();
            stateTV.setText(text);
            stateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedStatePos = position;
                    selectedStateId = propStateList.get(position).getPropStateId();
                    notifyDataSetChanged();
                }
            });

            int clickColor = context.getResources().getColor(R.color.blue_text_color);
            int unClickColor = context.getResources().getColor(R.color.theme_color_one);
            // The cell whose position equals the fragment's selectedStatePos gets the pressed
            // background and blue text; every other cell gets the normal style.
            if (selectedStatePos == position) {// 选中
                stateTV.setBackgroundResource(R.drawable.iv_allparty_check_down);
                stateTV.setTextColor(clickColor);
            } else {
                stateTV.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                stateTV.setTextColor(unClickColor);
            }

            return view;
        }

    }

    /**
     * Mirror of PropStateAdapter for the type grid, reading and writing selectedTypePos and
     * selectedTypeId.
     */
    public class PropTypeAdapter extends BaseAdapter {
        private List<MyPropEntity.PropTypeMapListBean> propTypeList;
        private Context context;

        public PropTypeAdapter(Context context, List<MyPropEntity.PropTypeMapListBean> propTypeList) {
            this.context = context;
            this.propTypeList = propTypeList;
        }

        @Override
        public int getCount() {
            return propTypeList == null ? 0 : propTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return propTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView category = (TextView) view.findViewById(R.id.tv_title);
            String text = propTypeList.get(position).getPropTypeValue();
            category.setText(text);
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured when the cell was built, so the
                    // click selects that cell's entry.
                    selectedTypePos = position;
                    selectedTypeId = propTypeList.get(position).getPropTypeId();
                    notifyDataSetChanged();
                }
            });

            int clickColor = context.getResources().getColor(R.color.blue_text_color);
            int unClickColor = context.getResources().getColor(R.color.theme_color_one);
            if (selectedTypePos == position) {// 选中
                category.setBackgroundResource(R.drawable.iv_allparty_check_down);
                category.setTextColor(clickColor);
            } else {
                category.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                category.setTextColor(unClickColor);
            }

            return view;
        }

    }

}
