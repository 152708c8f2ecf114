/*
 * Base class for the filter screens. onCreateView inflates the layout given by getLayoutId and
 * copies the launch arguments into the protected fields. It then runs the subclass hooks bindViews
 * and initData, in that order, and returns the inflated view. Subclasses call setupTitleBar to
 * wire the shared title bar: its back control goes through navigateBack, which finishes the host
 * activity, and its optional action button calls onSkipAction, which subclasses override.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.StringHelper;

public abstract class BaseFilterFragment extends BaseFragment {
    /**
     * The host activity, cached in onCreateView; it is null until then.
     */
    protected Context context;
    protected View rootView; //根视图

    protected String entityId = "";
    protected String infoType = "";
    protected String pageTitle = "";
    protected String fromWhere = "";//从哪个页面跳在来的
    protected String startDate = "";//活动开始日期
    /**
     * readArguments overwrites this value. Bundle.getInt yields 0 when the key is absent, so 50
     * only lasts until onCreateView.
     */
    protected int titleHeight = 50;

    /**
     * filterType and sortType keep "0" unless a subclass changes them; nothing in this class
     * assigns them.
     */
    protected String filterType = "0";//默认类型(0)
    protected String sortType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(getLayoutId(), container, false);

        // Arguments are read first so that bindViews and initData already see entityId, infoType
        // and the other fields.
        readArguments(getArguments());   //读取参数
        initViews(rootView);    //初始化相关试图
        bindViews(rootView);    //绑定试图与事件
        initData();  //初始化数据

        return rootView;
    }

    /****
     * 设置上方的标题和按钮
     */
    public void setupTitleBar(String previousText, String title, String actionText) {
        View back = rootView.findViewById(R.id.layout_title_bar_back); //退出按钮
        back.setOnClickListener(view -> onBackClicked(view));
        TextView backText = (TextView) rootView.findViewById(R.id.tv_title_bar_back_text);
        // A blank or null label falls back to the back string resource.
        if (StringHelper.isBlankOrNull(previousText)) {
            backText.setText(R.string.back);
        } else {
            backText.setText(previousText);
        }
        back.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(title);

        TextView sureBtn = (TextView) rootView.findViewById(R.id.btn_title_bar_skip);
        sureBtn.setOnClickListener(view -> onSkipClicked(view));
        sureBtn.setVisibility(View.VISIBLE);

        // The button is made visible above and hidden again here when actionText is blank, so no
        // text means no action button.
        if (StringHelper.isBlankOrNull(actionText)) {
            sureBtn.setVisibility(View.GONE);
        } else {
            sureBtn.setVisibility(View.VISIBLE);
            sureBtn.setText(actionText);
        }
    }

    private void onBackClicked(View v) {
        navigateBack(); //退出当前Fragment
    }

    private void onSkipClicked(View v) {
        onSkipAction();
    }

    /***
     * 退出当前Fragment，并且做一些其他操作
     */
    public void navigateBack() {
        // Only "publishSuccess" also opens the party list; the activity finishes in every case.
        if (fromWhere.equals("publishSuccess")) {//表示是从发布成功页面进来的，直接返回活动列表页面
            startActivity(new Intent(context, ManagerPartyListActivity.class));
        }
        finishActivity();
    }

    //结束页面
    private void finishActivity() {
        // Skips finishing when the fragment is detached, since getActivity() would then be null.
        if (isAdded() && getActivity() != null) {
            getActivity().finish();
            // Called right after finish() so that the exit uses the push-left/right animations.
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    /***
     * 读取参数
     */
    private void readArguments(Bundle arguments) {
        // Each key replaces the field's default; a missing string key gives null.
        fromWhere = arguments.getString("fromWhere"); //读取从哪个页面跳转过来的
        titleHeight = arguments.getInt("titleHeight"); //读取状态栏标题的高度
        entityId = arguments.getString("id");
        infoType = arguments.getString("infoType");  //读取活动类型type
        pageTitle = arguments.getString("pageTitle");  //页面标题
        startDate = arguments.getString("startDate"); //活动开始日期
    }

    /***
     * 初始化一些试图（请不要绑定试图的监听事件）
     */
    private void initViews(View rootView) {
    }

    /***
     * 绑定试图与数据
     */
    protected abstract void bindViews(View rootView);

    /**
     * Empty by default; subclasses override it when needed.
     */
    public void onTitleAction(String previousText, String actionText) {

    }

    public void onArrayAction(String previousText, String[] actionText) {

    }

    /**
     * 当TitleBar 上的文本按钮被点击
     */
    public void onSkipAction() {

    }

    /***
     * 初始化试图数据
     */
    protected abstract void initData();

    /***
     * 布局文件id */
    protected abstract int getLayoutId();
}
