/*
 * Shows courseware items in a two-column grid and lets the user reorder them by long-press drag,
 * with swiping turned off. The drag callback swaps entries in the adapter's data list as an item
 * moves and then notifies the adapter, so the list order and the grid stay in step. The adapter is
 * filled with fifteen default-constructed entities when data is set up, and the drag helper is
 * attached to the grid when listeners are set up.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import app.api.service.result.entity.CoursewareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.CoursewareAdapter;
import com.belnevex.hudongba.base.BaseAbsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @class describe 上传课件
 */
public class CoursewareActivity extends BaseAbsActivity {

    private RecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grid layouts allow drag in all four directions and other layouts only vertically.
            // Swipe flags are zero in both cases, so items cannot be swiped away.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // 设置拖拽方向
            if (manager instanceof GridLayoutManager) {
                // 创建拖拽的标识：上下左右
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // 创建滑动的标识：0表示不能滑动
                final int swipeFlags = 0;
                // 返回标识给ItemTouchHelper
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                // 创建拖拽的标识：上下
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // 创建滑动的标识：0表示不能滑动
                final int swipeFlags = 0;
                // 返回标识给ItemTouchHelper
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // 实现真正的List排序
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mAdapter.getData(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mAdapter.getData(), i, i - 1);
                }
            }
            mAdapter.notifyItemMoved(from, to);
            // 返回true 表示有进行过拖动操作
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The dimmed look applies while a drag is active, and clearView restores full opacity
            // when the item is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // 变为半透明
                viewHolder.itemView.setAlpha(0.5f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // 设置为不透明
            viewHolder.itemView.setAlpha(1.0f);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });
    CoursewareAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courseware;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        initTitleBar("", "上传课件", "");
        recyclerView = findViewById(R.id.recyler_view);
        // Two columns are used, and this GridLayoutManager is what makes getMovementFlags allow
        // sideways drag.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initData() {
        mAdapter = new CoursewareAdapter(this);
        recyclerView.setAdapter(mAdapter);

        List<CoursewareEntity> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            list.add(new CoursewareEntity());
        }

        mAdapter.setData(list);
    }

    @Override
    protected void initListener() {
        // Attaching here connects the drag callback to the grid's touch events.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View v) {

    }
}
