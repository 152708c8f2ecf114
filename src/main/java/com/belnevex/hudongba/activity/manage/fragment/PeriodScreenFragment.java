/*
 * Period filter panel: a grid of ScreenEntity options passed as a Serializable list under
 * "screen", with reset and confirm buttons. The chosen object_id is held in selectedObjectId. Grid
 * clicks set it through the adapter listener, selectById sets it from outside and moves the
 * adapter's highlight, reset picks entry 0, and confirm passes it to the hosting
 * PartyOrderManagerActivity's applyFilter.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.result.entity.ScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.PartyOrderManagerActivity;
import com.belnevex.hudongba.adapter.ScreenAdapter;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分页 - 期数筛选
 */
public class PeriodScreenFragment extends BaseFilterFragment implements View.OnClickListener {
    private Context context;
    private View rootView;
    private ScreenAdapter adapter;

    // 筛选条件列表
    private List<ScreenEntity> screenList = new ArrayList<>();

    // 选择 object id
    private String selectedObjectId = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_period_screen, container, false);
        loadScreens(getArguments());
        initViews(rootView);
        return rootView;
    }

    /**
     * 加载筛选条件列表
     *
     * @param bundle 传递进来的参数
     */
    private void loadScreens(Bundle bundle) {
        if (bundle != null) {
            // A missing "screen" key replaces the empty default with null, so selectById and reset
            // need the key to be present.
            screenList = (List<ScreenEntity>) bundle.getSerializable("screen");
        }
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        ScrollGridView gridView = (ScrollGridView) view.findViewById(R.id.gv_select_period);
        adapter = new ScreenAdapter(context, screenList);
        adapter.setListener(screenEntity -> onScreenSelected(screenEntity));
        gridView.setAdapter(adapter);

        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private boolean onScreenSelected(ScreenEntity entity) {
        // Only the id is stored; ScreenAdapter handles the clicked cell's highlight itself.
        selectedObjectId = entity.object_id;
        return true;
    }

    /**
     * 根据ID选择筛选条件
     */
    public void selectById(String selectedId) {
        // The id is stored before searching, so an id with no matching entry changes what confirm
        // sends but leaves the grid highlight unchanged.
        if (selectedObjectId.equals(selectedId)) {
            return;
        }
        this.selectedObjectId = selectedId;
        for (int i = 0; i < screenList.size(); i++) {
            if (screenList.get(i).object_id.equals(selectedId)) {
                adapter.setSelected(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:// 重置
                // Reset needs at least one entry and selects entry 0 both in the adapter and in
                // the stored id.
                adapter.setSelected(0);
                selectedObjectId = screenList.get(0).object_id;
                adapter.notifyDataSetChanged();
                break;
            // Confirm sends the stored id to the host activity, which must be a
            // PartyOrderManagerActivity; the panel does not close itself here.
            case R.id.btn_ok:// 确定
                ((PartyOrderManagerActivity) context).applyFilter(selectedObjectId);
                break;
            default:
                break;
        }
    }
}
