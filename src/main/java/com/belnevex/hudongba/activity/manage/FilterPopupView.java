/*
 * Builds a right-side filter panel inside a caller-supplied FrameLayout, lets the user pick one
 * category, one fee option and one period, and reports the choice through FilterListener. The
 * constructor inflates and attaches the layout, resolves the incoming ids to list positions, binds
 * the three adapters and slides the panel in. The selection is kept in package-visible fields
 * shared with the inner adapters, the click listeners and FilterHandler. Those listeners write the
 * fields and call notifyDataSetChanged so that getView redraws the highlight. Confirming posts a
 * delayed message to FilterHandler and starts the hide animation; the handler then calls the
 * listener, and after a further message it hides the container.
 */
package com.belnevex.hudongba.activity.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ManageJoinScreenEntity;
import app.api.service.result.entity.ScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ScreenAdapter;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupView implements View.OnClickListener {
    private Context context;
    private View contentView;
    private ImageView backgroundView;
    private LinearLayout contentLayout;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    private ScrollGridView categoryGrid;
    private ScrollListView feeList;
    private ImageTextButton periodNameButton;
    private ScrollGridView periodGrid;
    private LinearLayout layoutFee;
    /**
     * The host frame, emptied in the constructor and set GONE by FilterHandler after the hide
     * animation.
     */
    FrameLayout container;
    /**
     * selectedCategoryName is not derived from the incoming category id; it changes only on a
     * category click or a reset, so it reads 全部 until then.
     */
    String selectedCategoryName = "全部";
    /**
     * Indexes drive the highlight in getView and are resolved from the ids in bindAdapters. Each
     * index stays 0 when no item matches.
     */
    int selectedCategoryIndex = 0;
    String selectedCategoryId = "-1";
    int selectedFeeIndex = 0;
    String selectedFeeId = "-1";
    int selectedPeriodIndex = 0;
    /**
     * Has no default and takes whatever the constructor receives, possibly null; bindAdapters
     * passes it as the argument to equals, so null matches no period.
     */
    String selectedPeriodId;
    private List<ManageJoinScreenEntity> categoryList = new ArrayList<>();
    private List<ManageJoinScreenEntity> feeItemList = new ArrayList<>();
    private List<ScreenEntity> periodList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private FeeAdapter feeAdapter;
    private ScreenAdapter periodAdapter;
    /**
     * These values must match the literal cases in FilterHandler.handleMessage.
     */
    protected final int MSG_HIDE = 1212;
    protected final int MSG_CONFIRM = 1213;
    FilterListener listener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new FilterHandler(this);

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public FilterPopupView(Context context, FrameLayout container, List<ManageJoinScreenEntity> categoryList,
                           List<ManageJoinScreenEntity> feeItemList,
                           List<ScreenEntity> periodList, String selectedCategoryId, String selectedFeeId,
                           String selectedPeriodId, int top) {
        this.container = container;
        this.context = context;
        // The lists are kept by reference, and the adapters read these same lists.
        this.categoryList = categoryList;
        this.feeItemList = feeItemList;
        this.periodList = periodList;
        this.selectedCategoryId = selectedCategoryId;
        this.selectedFeeId = selectedFeeId;
        this.selectedPeriodId = selectedPeriodId;

        // Clears anything an earlier popup put into the same container, so panels are replaced
        // rather than stacked.
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_alljoin_right_view, null);
        backgroundView = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        drawerLayout = (DrawerLayout) contentView.findViewById(R.id.drawer_layout);

        View titleLayout = contentView.findViewById(R.id.layout_title);
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // The title spacer's height becomes top, in pixels, so the panel starts below the caller's
        // bar. For example, top = 120 gives a 120 px spacer.
        layoutParams.height = top;
        titleLayout.setLayoutParams(layoutParams);

        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        // Touches on the content layout go to onPopupTouch, which closes the panel on a press left
        // of the menu.
        contentLayout.setOnTouchListener((View view, MotionEvent event) -> onPopupTouch(view, event));
        container.addView(contentView);
        initViews(contentView);
        container.setVisibility(View.VISIBLE);
        // The view is attached and bound before showPopup starts the slide-in animation on
        // drawerLayout.
        showPopup();
    }

    // 按下位置在右侧菜单左边时关闭
    private boolean onPopupTouch(View view, MotionEvent event) {
        // checkX is the total width minus the menu's width. With a total width of 1080 and a menu
        // width of 810, checkX is 270: an ACTION_DOWN at x = 200 hides the panel, and one at x =
        // 300 does not. Every touch returns true, so the layout consumes them all.
        View rightContent = contentView.findViewById(R.id.layout_pop_menu);
        int contentWidth = rightContent.getWidth();
        int checkX = contentView.getWidth() - contentWidth;
        int touchX = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchX < checkX) {
                hidePopup();
            }
        }
        return true;
    }

    private void initViews(View contentView) {
        layoutFee = (LinearLayout) contentView.findViewById(R.id.layout_fee);
        // The fee section is shown only when there are more than two fee options. The fee adapter
        // is still bound and selectedFeeId is still reported when the section is hidden.
        if (feeItemList.size() > 2) {
            layoutFee.setVisibility(View.VISIBLE);
        } else {
            layoutFee.setVisibility(View.GONE);
        }
        categoryGrid = (ScrollGridView) contentView.findViewById(R.id.scroll_gridView);
        feeList = (ScrollListView) contentView.findViewById(R.id.scroll_listView);
        periodGrid = (ScrollGridView) contentView.findViewById(R.id.gv_select_period);

        View resetView = contentView.findViewById(R.id.btn_title_bar_skip);
        // onClick treats this view as confirm and tv_title_bar_back_text as reset.
        resetView.setOnClickListener(this);

        View backLablel = contentView.findViewById(R.id.tv_title_bar_back_text);
        backLablel.setOnClickListener(this);

        View seletPeriod = contentView.findViewById(R.id.layout_period);
        // The period row is hidden when there are no periods but still gets the click listener.
        if (periodList.size() > 0) {
            seletPeriod.setVisibility(View.VISIBLE);
        } else {
            seletPeriod.setVisibility(View.GONE);
        }
        seletPeriod.setOnClickListener(this);

        drawerContent = (FrameLayout) contentView.findViewById(R.id.drawer_content);
        periodNameButton = (ImageTextButton) contentView.findViewById(R.id.tv_period_name);
        // The drawer is locked closed, so it cannot be swiped open; it opens only through
        // openDrawer in onClick.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        bindAdapters();
    }

    private void bindAdapters() {
        // A transparent scrim keeps the filter panel from being darkened while the period drawer
        // covers it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // The first matching id wins. When nothing matches, the index keeps its default of 0, so
        // the first item is highlighted while the id keeps its unmatched value, for example "-1".
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).state_id.equals(selectedCategoryId)) {
                selectedCategoryIndex = i;
                break;
            }
        }
        for (int i = 0; i < feeItemList.size(); i++) {
            if (feeItemList.get(i).state_id.equals(selectedFeeId)) {
                selectedFeeIndex = i;
                break;
            }
        }
        for (int i = 0; i < periodList.size(); i++) {
            ScreenEntity bean = periodList.get(i);
            if (bean.object_id.equals(selectedPeriodId)) {
                selectedPeriodIndex = i;
                // The period button text is set only on a match; otherwise it keeps the layout's
                // text.
                periodNameButton.setText(bean.object_value);
                break;
            }
        }
        categoryAdapter = new CategoryAdapter(context, categoryList);
        categoryGrid.setAdapter(categoryAdapter);
        feeAdapter = new FeeAdapter(context, feeItemList);
        feeList.setAdapter(feeAdapter);
        periodAdapter = new ScreenAdapter(context, periodList);
        periodAdapter.setListener(entity -> onPeriodSelected(entity));
        periodGrid.setAdapter(periodAdapter);
    }

    /**
     * The id comes from the entity, but the index is read back from the adapter, so the index is
     * whatever position ScreenAdapter reports as selected.
     */
    private boolean onPeriodSelected(ScreenEntity entity) {
        selectedPeriodId = entity.object_id;
        selectedPeriodIndex = periodAdapter.getSelected();
        periodNameButton.setText(entity.object_value);
        drawerLayout.closeDrawer(drawerContent);
        return true;
    }

    public class CategoryAdapter extends BaseAdapter {

        // 供外部点击监听访问所属的弹窗
        final FilterPopupView owner = FilterPopupView.this;
        private Context context;
        private List<ManageJoinScreenEntity> categoryItems;

        public CategoryAdapter(Context context, List<ManageJoinScreenEntity> categoryItems) {
            this.context = context;
            this.categoryItems = categoryItems;
        }

        @Override
        public int getCount() {
            return categoryItems.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //1、获取View
            View mView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            //2、获取控件设置布局参数
            TextView titleLabel = (TextView) mView.findViewById(R.id.tv_title);
            ManageJoinScreenEntity categoryItem = (ManageJoinScreenEntity) getItem(position);
            titleLabel.setText(categoryItem.state_str);

            // Only the title label takes clicks, whereas a fee row takes them over the whole view.
            titleLabel.setOnClickListener(new CategoryItemClickListener(this, position, categoryItem));
            int focusStateColor = context.getResources().getColor(R.color.blue_text_color);
            int unfocusColor = context.getResources().getColor(R.color.theme_color_one);
            // The highlight is chosen by index, not by id.
            if (selectedCategoryIndex == position) {
                titleLabel.setBackgroundResource(R.drawable.iv_allparty_check_down);
                titleLabel.setTextColor(focusStateColor);
            } else {
                titleLabel.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                titleLabel.setTextColor(unfocusColor);
            }
            return mView;
        }

    }

    public class FeeAdapter extends BaseAdapter {

        // 供外部点击监听访问所属的弹窗
        final FilterPopupView owner = FilterPopupView.this;
        private Context context;
        private List<ManageJoinScreenEntity> feeItems;

        public FeeAdapter(Context context, List<ManageJoinScreenEntity> feeItems) {
            this.context = context;
            this.feeItems = feeItems;
        }

        @Override
        public int getCount() {
            return feeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return feeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //1、获取View
            View mView = LayoutInflater.from(context).inflate(R.layout.layout_choose_fee_grid_item, null);
            //2、获取控件设置布局参数
            TextView titleLabel = (TextView) mView.findViewById(R.id.tv_title);
            CheckBox cbSelected = (CheckBox) mView.findViewById(R.id.cb_list_item_select);

            ManageJoinScreenEntity feeItem = (ManageJoinScreenEntity) getItem(position);
            titleLabel.setText(feeItem.state_str);

            // The checkbox only mirrors selectedFeeIndex; it is re-set on every bind.
            mView.setOnClickListener(new FeeItemClickListener(this, position, feeItem));
            if (selectedFeeIndex == position) {
                cbSelected.setChecked(true);
            } else {
                cbSelected.setChecked(false);
            }
            return mView;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_back_text:
                // Reset moves every index to 0 and reads the ids from the first items, so
                // categoryList and feeItemList must be non-empty; only the period list is guarded.
                // Reset does not call the listener.
                StatisticsUtils.onEvent("sponsor_released_filter_reset");
                selectedCategoryIndex = 0;
                selectedFeeIndex = 0;
                selectedPeriodIndex = 0;
                selectedCategoryId = categoryList.get(selectedCategoryIndex).state_id;
                selectedCategoryName = categoryList.get(selectedCategoryIndex).state_str;
                selectedFeeId = feeItemList.get(selectedFeeIndex).state_id;
                if (periodList.size() > 0) {
                    selectedPeriodId = periodList.get(selectedPeriodIndex).object_id;
                    periodNameButton.setText(periodList.get(selectedPeriodIndex).object_value);

                    periodAdapter.setSelected(selectedPeriodIndex);
                    periodAdapter.notifyDataSetChanged();
                }

                categoryAdapter.notifyDataSetChanged();
                feeAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_period:
                // The adapter is re-synced to the committed selectedPeriodIndex before opening, so
                // the drawer shows the period last chosen, not the last one touched.
                if (!drawerLayout.isDrawerOpen(drawerContent)) {
                    periodAdapter.setSelected(selectedPeriodIndex);
                    periodAdapter.notifyDataSetChanged();
                    drawerLayout.openDrawer(drawerContent);
                }
                break;
            case R.id.btn_title_bar_skip:
                StatisticsUtils.onEvent("sponsor_party_enroll_filter_sure");
                // The message carries the clicked view and is delayed 300 ms, the same as the hide
                // animation. FilterHandler reads the selection when it delivers the message.
                Message msg = handler.obtainMessage(MSG_CONFIRM);
                msg.obj = v;
                handler.sendMessageDelayed(msg, 300);
                hidePopup();
                break;
            default:
                break;
        }
    }

    private void showPopup() {
        drawerLayout.setVisibility(View.VISIBLE);
        AnimationSet showAnimSet = new AnimationSet(true);
        // The panel slides from one full width to the right (1.0) into place (0.0) over 300 ms
        // while the background fades in.
        TranslateAnimation showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(300);
        showAnimSet.addAnimation(showAnimation);
        drawerLayout.startAnimation(showAnimSet);
        backgroundView.setVisibility(View.VISIBLE);
        AnimationSet alphaAnimSet = new AnimationSet(true);
        AlphaAnimation showAlphaAnim = new AlphaAnimation(0f, 1f);
        showAlphaAnim.setDuration(300);
        alphaAnimSet.addAnimation(showAlphaAnim);
        backgroundView.startAnimation(showAlphaAnim);
    }

    private void hidePopup() {
        AnimationSet hideAnimSet = new AnimationSet(true);
        // The panel slides to 1.1 times its own width, which takes it fully past its right edge.
        TranslateAnimation hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        hideAnimation.setDuration(300);
        hideAnimSet.addAnimation(hideAnimation);
        drawerLayout.startAnimation(hideAnimSet);

        AnimationSet alphaAnimSet = new AnimationSet(true);
        AlphaAnimation hideAlphaAnim = new AlphaAnimation(1f, 0f);
        hideAlphaAnim.setDuration(300);
        alphaAnimSet.addAnimation(hideAlphaAnim);
        backgroundView.startAnimation(hideAlphaAnim);

        // The container is hidden after the same 300 ms as the animations, so the panel disappears
        // rather than snapping back to its start position.
        handler.sendEmptyMessageDelayed(MSG_HIDE, 300);
    }

    public interface FilterListener {
        /**
         * Called once per confirm. periodId can be null when no period was passed in and none was
         * picked.
         */
        void onClick(String categoryName, String categoryId, String feeId, String periodId);
    }
}
