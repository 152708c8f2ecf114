/*
 * Builds a right-side filter panel inside a given FrameLayout, with a category grid, a fee list
 * and a time-period side drawer, plus confirm and reset buttons. The constructor inflates the
 * layout, matches the passed ids to list positions and slides the panel in. Selection state lives
 * in package fields that the item click listeners write and the adapters read in getView. Closing
 * runs a 300 ms animation and posts messages to FilterViewHandler, which then hides the container
 * and, on confirm, sends the category name, category id, fee id and period id to the listener.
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

public class ScreenFilterView implements View.OnClickListener {
    /**
     * These must match the literal cases 1212 and 1213 that FilterViewHandler switches on.
     */
    protected final int MSG_HIDE_DRAWER = 1212;
    protected final int MSG_SELECT_CONFIRM = 1213;
    /**
     * Host frame: cleared and shown by the constructor, and hidden by FilterViewHandler after the
     * close animation.
     */
    FrameLayout container;
    /**
     * FilterViewHandler casts this to TabManageActivity, so the panel must be built with that
     * activity as its context.
     */
    Context context;
    private ScrollGridView gridScreen;
    private View rootView;
    private LinearLayout layoutFee;
    private ScrollListView listView;
    private DrawerLayout drawerLayout;
    private FrameLayout contentDrawer;
    /**
     * Shows the chosen period's text and is updated on the initial match, on a period pick and on
     * reset.
     */
    private ImageTextButton periodNameButton;
    /**
     * 背景
     */
    private ImageView backgroundView;
    /**
     * 内容
     */
    private LinearLayout contentLayout;
    /**
     * Grid inside the side drawer that lists the period choices from screens.
     */
    private ScrollGridView periodGrid;
    /**
     * 筛选项
     */
    private List<ScreenEntity> screens = new ArrayList<ScreenEntity>();
    /**
     * Holds its own selected position, which onScreenSelected reads and onClick resets to
     * periodIndex.
     */
    private ScreenAdapter screenAdapter;
    /**
     * 选择自定义筛选项的回调监听
     */
    ScreenSelectListener listener;
    /**
     * 报名分类标题
     */
    String selectedCategoryName = "全部";
    /**
     * 报名分类
     */
    private List<ManageJoinScreenEntity> categories = new ArrayList<ManageJoinScreenEntity>();
    /**
     * 费用分类
     */
    private List<ManageJoinScreenEntity> fees = new ArrayList<ManageJoinScreenEntity>();
    /**
     * Reads categoryIndex from this object on every getView, so changing the index alone needs
     * notifyDataSetChanged to show.
     */
    private CategoryFilterAdapter categoryAdapter;
    /**
     * Reads feeIndex from this object on every getView to decide which row's checkbox is checked.
     */
    private FeeFilterAdapter feeAdapter;
    /**
     * 已选中的报名id
     */
    String selectedCategoryId = "-1";
    /**
     * 已选中的费用id
     */
    String selectedFeeId = "-1";
    /**
     * 报名列表选中的索引
     */
    int categoryIndex = 0;
    /**
     * 费用列表选中的索引
     */
    int feeIndex = 0;
    /**
     * 时间段ID
     */
    String periodId;

    /**
     * 已选中的索引
     */
    private int periodIndex = 0;

    /**
     * Built with the no-argument Handler constructor, so it runs the delayed hide and confirm
     * messages on the thread that creates this view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new FilterViewHandler(this);

    /**
     * The lists are stored as passed, and the ids are turned into positions later in initAdapters.
     * topHeight becomes the title area's height in pixels.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ScreenFilterView(Context context, FrameLayout container, List<ManageJoinScreenEntity> categories, List<ManageJoinScreenEntity> fees, List<ScreenEntity> screens, String categoryId, String feeId, String periodId, int topHeight) {
        this.container = container;
        this.context = context;
        this.categories = categories;
        this.fees = fees;
        this.screens = screens;
        this.selectedCategoryId = categoryId;
        this.selectedFeeId = feeId;
        this.periodId = periodId;
        // Cleared so that a panel rebuilt in the same container does not stack on top of the old
        // one.
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_alljoin_right_view, null);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_pop_bg);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

        View titleLayout = rootView.findViewById(R.id.layout_title);
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        layoutParams.height = topHeight;
        titleLayout.setLayoutParams(layoutParams);

        // The content layer takes every touch through handleContentTouch and closes the panel when
        // the press lands left of the menu.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        /* 屏蔽内部背景点击事件 */
        contentLayout.setOnTouchListener((v, event) ->
                handleContentTouch(v, event));
        container.addView(rootView);
        // Runs after rootView is inflated and the lists are stored, because initViews finds its
        // views in rootView and sizes sections from the lists.
        initViews(rootView);
        container.setVisibility(View.VISIBLE);
        // The container is made visible first so that the slide-in animation is seen.
        showDrawer();
    }

    public void setListener(ScreenSelectListener listener) {
        this.listener = listener;
    }


    /**
     * 点击内容时的处理
     *
     * @param v     内容
     * @param event 触摸事件
     * @return 是否继续传递
     */
    private boolean handleContentTouch(View v, MotionEvent event) {
        // menuRight is the width of the strip left of the menu. Example: a 1080 px root with a 780
        // px menu gives 300, so a press at x < 300 closes the panel.
        int menuLeft = rootView.findViewById(R.id.layout_pop_menu).getWidth();
        int menuRight = rootView.getWidth() - menuLeft;
        int xPosition = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果点到非菜单区域，则菜单抬起
            if (xPosition < menuRight) {
                hideDrawer();
            }
        }
        // Always returns true, so touches never reach the views behind the panel.
        return true;
    }

    private void initViews(View view) {
        layoutFee = (LinearLayout) view.findViewById(R.id.layout_fee);
        // The fee section shows only with three or more fee entries and is hidden with two or
        // fewer.
        if (fees.size() > 2) {
            layoutFee.setVisibility(View.VISIBLE);
        } else {
            layoutFee.setVisibility(View.GONE);
        }
        gridScreen = (ScrollGridView) view.findViewById(R.id.scroll_gridView);
        listView = (ScrollListView) view.findViewById(R.id.scroll_listView);
        periodGrid = (ScrollGridView) rootView
                .findViewById(R.id.gv_select_period);
        view.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        view.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);
        //时间段标题
        View periodLayout = view.findViewById(R.id.layout_period);
        // The period section shows only when screens has at least one entry.
        if (screens.size() > 0) {
            periodLayout.setVisibility(View.VISIBLE);
        } else {
            periodLayout.setVisibility(View.GONE);
        }
        periodLayout.setOnClickListener(this);
        contentDrawer = (FrameLayout) view.findViewById(R.id.drawer_content);
        periodNameButton = (ImageTextButton) view.findViewById(R.id.tv_period_name);
        // Locked closed so the user cannot swipe the period drawer open; only openDrawer in
        // onClick opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Runs last because it needs periodNameButton and the views found above.
        initAdapters();
    }


    private void initAdapters() {
        drawerLayout.setScrimColor(Color.TRANSPARENT);//去除遮罩层,背景色透明
        //初始化选择状态
        for (int i = 0; i < categories.size(); i++) {
            // The first matching id wins. With no match, categoryIndex stays 0 and the first cell
            // is highlighted while selectedCategoryId keeps the passed value.
            if (categories.get(i).state_id.equals(selectedCategoryId)) {
                categoryIndex = i;
                break;
            }
        }
        for (int i = 0; i < fees.size(); i++) {
            // Same rule as for categories: with no match, feeIndex stays 0 and the first row is
            // checked.
            if (fees.get(i).state_id.equals(selectedFeeId)) {
                feeIndex = i;
                break;
            }
        }
        for (int i = 0; i < screens.size(); i++) {
            ScreenEntity entity = screens.get(i);
            // With no match, periodIndex stays 0 and the period button keeps its layout text.
            if (entity.object_id.equals(periodId)) {
                periodIndex = i;
                periodNameButton.setText(entity.object_value);
                break;
            }
        }

        categoryAdapter = new CategoryFilterAdapter(context, categories);
        gridScreen.setAdapter(categoryAdapter);

        feeAdapter = new FeeFilterAdapter(context, fees);
        listView.setAdapter(feeAdapter);

        screenAdapter = new ScreenAdapter(context, screens);
        // Each period tap goes through onScreenSelected.
        screenAdapter.setListener(entity -> onScreenSelected(entity));
        periodGrid.setAdapter(screenAdapter);
    }

    /**
     * Takes the period id, index and label from the tapped entry and closes the side drawer; the
     * choice is reported only when confirm is pressed.
     */
    private boolean onScreenSelected(ScreenEntity entity) {
        periodId = entity.object_id;
        // The index comes from the adapter's own selection rather than from a search of screens.
        periodIndex = screenAdapter.getSelected();
        periodNameButton.setText(entity.object_value);
        drawerLayout.closeDrawer(contentDrawer);
        return true;
    }


    /**
     * Slides the drawer in from one full width to the right over 300 ms while the background fades
     * in over the same time.
     */
    private void showDrawer() {
        drawerLayout.setVisibility(View.VISIBLE);
        final AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        set.addAnimation(translateAnimation);
        drawerLayout.startAnimation(set);
        backgroundView.setVisibility(View.VISIBLE);
        final AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        set2.addAnimation(alphaAnimation);
        backgroundView.startAnimation(alphaAnimation);
    }

    /**
     * Plays the reverse of showDrawer but hides nothing itself; message 1212 runs after the same
     * 300 ms to hide the container and bring back the tab bar.
     */
    private void hideDrawer() {
        //关闭时的动画
        final AnimationSet set = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        set.addAnimation(translateAnimation);
        drawerLayout.startAnimation(set);

        final AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        set2.addAnimation(alphaAnimation);
        backgroundView.startAnimation(alphaAnimation);
        handler.sendEmptyMessageDelayed(MSG_HIDE_DRAWER, 300);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_period:
                // Before opening, the adapter's mark is put back to periodIndex, so the drawer
                // shows the period currently in effect.
                if (!drawerLayout.isDrawerOpen(contentDrawer)) {
                    screenAdapter.setSelected(periodIndex);
                    screenAdapter.notifyDataSetChanged();
                    drawerLayout.openDrawer(contentDrawer);
                }
                break;
            case R.id.btn_title_bar_skip://确认点击
                StatisticsUtils.onEvent("sponsor_party_enroll_filter_sure");
                // Message 1213 is queued before hideDrawer queues 1212 with the same 300 ms delay,
                // so the listener is normally called before the container hides.
                Message msg = handler.obtainMessage(MSG_SELECT_CONFIRM);
                msg.obj = view;
                handler.sendMessageDelayed(msg, 300);
                hideDrawer();
                break;
            case R.id.tv_title_bar_back_text://重置点击
                StatisticsUtils.onEvent("sponsor_released_filter_reset");
                // Reset goes back to the first entry of each list, so categories and fees must not
                // be empty or get(0) throws.
                categoryIndex = 0;
                feeIndex = 0;
                periodIndex = 0;
                selectedCategoryId = categories.get(categoryIndex).state_id;
                selectedCategoryName = categories.get(categoryIndex).state_str;
                selectedFeeId = fees.get(feeIndex).state_id;

                // Screens may be empty, so the period is reset only when at least one entry
                // exists.
                if (screens.size() > 0) {
                    periodId = screens.get(periodIndex).object_id;
                    periodNameButton.setText(screens.get(periodIndex).object_value);

                    screenAdapter.setSelected(periodIndex);
                    screenAdapter.notifyDataSetChanged();
                }

                // Both lists are redrawn so the highlight and checkbox follow the zeroed indexes;
                // nothing is reported until confirm.
                categoryAdapter.notifyDataSetChanged();
                feeAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 费用筛选框适配器
     */
    public class FeeFilterAdapter extends BaseAdapter {

        /**
         * Lets FeeItemClickListener2 write feeIndex and selectedFeeId on the enclosing panel.
         */
        final ScreenFilterView outerView = ScreenFilterView.this;
        private Context context;
        private List<ManageJoinScreenEntity> feeList;

        public FeeFilterAdapter(Context context, List<ManageJoinScreenEntity> categoryList) {
            this.context = context;
            this.feeList = categoryList;
        }

        @Override
        public int getCount() {
            return feeList.size();
        }

        @Override
        public Object getItem(int position) {
            return feeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new row instead of using the passed view, and binds a fresh
            // listener that carries this position and entry.
            View baseView;
            baseView = LayoutInflater.from(context).inflate(R.layout.layout_choose_fee_grid_item, null);
            TextView titleText = (TextView) baseView.findViewById(R.id.tv_title);
            CheckBox selectedBox = (CheckBox) baseView.findViewById(R.id.cb_list_item_select);
            final ManageJoinScreenEntity item = (ManageJoinScreenEntity) getItem(position);
            titleText.setText(item.state_str);
            baseView.setOnClickListener(new FeeItemClickListener2(this, position, item));
            // The checkbox depends only on feeIndex, so exactly one row position can be checked.
            if (feeIndex == position) {
                selectedBox.setChecked(true);
            } else {
                selectedBox.setChecked(false);
            }
            return baseView;
        }

    }

    /**
     * 报名分类筛选框适配器
     */
    public class CategoryFilterAdapter extends BaseAdapter {

        /**
         * Lets CategoryItemClickListener2 write categoryIndex, the category id and the category
         * name on the enclosing panel.
         */
        final ScreenFilterView outerView = ScreenFilterView.this;
        private Context context;
        private List<ManageJoinScreenEntity> categoryList;

        public CategoryFilterAdapter(Context context, List<ManageJoinScreenEntity> categoryList) {
            this.context = context;
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View baseView;
            baseView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView titleText = (TextView) baseView.findViewById(R.id.tv_title);
            final ManageJoinScreenEntity item = (ManageJoinScreenEntity) getItem(position);
            titleText.setText(item.state_str);
            // The listener is set on the title text rather than on the whole cell.
            titleText.setOnClickListener(new CategoryItemClickListener2(this, position, item));
            int checkedColor = context.getResources().getColor(R.color.blue_text_color);
            int uncheckedColor = context.getResources().getColor(R.color.theme_color_one);
            // The cell at categoryIndex gets the checked background and blue text, and every other
            // cell gets the normal background and theme color.
            if (categoryIndex == position) {
                titleText.setBackgroundResource(R.drawable.iv_allparty_check_down);
                titleText.setTextColor(checkedColor);
            } else {
                titleText.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                titleText.setTextColor(uncheckedColor);
            }
            return baseView;
        }

    }

    /**
     * If the period drawer is open, only it closes; otherwise the whole panel slides out and is
     * hidden 300 ms later.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(contentDrawer)) {
            drawerLayout.closeDrawer(contentDrawer);
        } else {
            hideDrawer();
        }
    }

    /**
     * Called from FilterViewHandler 300 ms after confirm, with the selections current at that
     * moment.
     */
    public interface ScreenSelectListener {

        /**
         * 筛选确认选择回调
         *
         * @param categoryTitle 报名分类标题
         * @param categoryId    报名分类ID
         * @param feeId         费用分类ID
         * @param periodId      时间段ID
         */
        void onClick(String categoryTitle, String categoryId, String feeId, String periodId);
    }
}
