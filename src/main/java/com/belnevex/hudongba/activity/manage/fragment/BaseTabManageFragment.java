/*
 * Abstract base for manage-page fragments. onCreateView inflates the subclass layout, reads the
 * arguments, then calls initViews and loadData in that order. setTitleBar wires a shared title
 * bar: its back region finishes the page and its right button calls onSkipAction. finishPage first
 * opens ManagerPartyListActivity when fromWhere is "publishSuccess".
 */
package com.belnevex.hudongba.activity.manage.fragment;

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
import com.belnevex.hudongba.utils.StringUtils;

public abstract class BaseTabManageFragment extends BaseFragment {

    protected Context context;

    protected String id = "";

    protected String infoType = "";

    protected String pageTitle = "";

    protected String fromWhere = "";

    protected String startDate = "";

    protected View contentView;

    /**
     * The default of 50 is overwritten in readArguments; a bundle without titleHeight yields 0.
     */
    protected int titleHeight = 50;

    protected String fallbackCode = "0";
    protected String fallbackFlag = "0";

    /**
     * 设置Fragment要显示的布局
     *
     * @return 布局的layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化相关View,如给某个按钮设置点击事件 ，TextView从后台获取并设置值等等,
     * 该方法在{@link #initContentView(View)}之后被调用
     *
     * @param contentView 该Fragment的布局
     */
    protected abstract void initViews(View contentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        contentView = inflater.inflate(getLayoutId(), container, false);
        //接收参数
        readArguments(getArguments());
        initContentView(contentView);
        initViews(contentView);
        loadData();
        return contentView;
    }

    /**
     * Needs contentView, so call it from initViews or later. An empty backBtn falls back to the
     * back string resource, and an empty rightBtn hides the right button.
     */
    public void setTitleBar(String backBtn, String title, String rightBtn) {
        //--返回按钮事件
        View backRegion = contentView.findViewById(R.id.layout_title_bar_back);
        backRegion.setOnClickListener(this::onBackClick);
        TextView backTxv = (TextView) contentView.findViewById(R.id.tv_title_bar_back_text);
        if (StringUtils.isEmpty(backBtn)) {
            backTxv.setText(R.string.back);
        } else {
            backTxv.setText(backBtn);
        }
        backRegion.setVisibility(View.VISIBLE);
        //--标题
        TextView titleTxv = (TextView) contentView.findViewById(R.id.tv_title);
        titleTxv.setText(title);
        //--右侧"跳过"按钮
        TextView skipTxv = (TextView) contentView.findViewById(R.id.btn_title_bar_skip);
        skipTxv.setOnClickListener(this::onSkipClick);
        skipTxv.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(rightBtn)) {
            skipTxv.setVisibility(View.GONE);
        } else {
            skipTxv.setVisibility(View.VISIBLE);
            skipTxv.setText(rightBtn);
        }
    }

    private void onBackClick(View view) {
        finishPage();
    }

    private void onSkipClick(View view) {
        onSkipAction();
    }

    /**
     * The page closes in both cases. The extra start happens only for fromWhere "publishSuccess",
     * and calling equals on the literal keeps a null fromWhere from throwing.
     */
    public void finishPage() {
        if ("publishSuccess".equals(fromWhere)) {
            //--来自发布成功页时，返回跳转去管理页
            startActivity(new Intent(context, ManagerPartyListActivity.class));
        }
        closeActivity();
    }

    /**
     * 关闭Activity
     */
    private void closeActivity() {
        // A detached fragment or a missing activity makes this a no-op. The slide animation is
        // applied right after finish.
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null)
            return;
        getActivity().finish();
        getActivity().overridePendingTransition(
                R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 读取fragment 需要的参数
     *
     * @param bundle 传递参数集合
     */
    private void readArguments(Bundle bundle) {
        // The bundle must be non-null. Bundle getters return null or 0 for absent keys, replacing
        // the empty-string and 50 defaults.
        fromWhere = bundle.getString("fromWhere");
        titleHeight = bundle.getInt("titleHeight");
        id = bundle.getString("id");
        infoType = bundle.getString("infoType");
        pageTitle = bundle.getString("pageTitle");
        startDate = bundle.getString("startDate");
    }

    private void initContentView(View contentView) {
    }

    //----加载数据
    protected abstract void loadData();

    /**
     * 子类按需重写，默认不处理
     */
    public void onKeyValueSet(String key, String value) {
    }

    /**
     * 子类按需重写，默认不处理
     */
    public void onStringArrayChanged(String key, String[] elements){

    }

    /**
     * 跳过按钮的点击回调
     */
    public void onSkipAction(){

    }

}
