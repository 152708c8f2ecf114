/*
 * Shows the user's prop cards in a paged list and lets the user filter them by state and type.
 * onCreate wires the views, then loadPropList sends a request whose MyPropCallback is built with
 * the page number and filter ids of that same request. updateDescription turns those ids into a
 * summary line, using the name lists carried in the response. The two grid adapters read the
 * activity's selectedStateIndex and selectedTypeIndex to colour the chosen cell. Confirming the
 * filter panel reloads from page 1 with the current stateId and typeId.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PropListRequest;
import app.api.service.result.entity.MyPropEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PropCardAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/***
 * 道具卡
 */
public class MyPropActivity extends BaseAppCompatActivity implements View.OnClickListener {
    static final String TAG = MyPropActivity.class.getSimpleName();
    /**
     * Page to request next. It starts at 1 and is set back to 1 whenever the filter is confirmed
     * or a returning screen asks for a refresh.
     */
    int pageNum = 1;

    LoadingLayout loadingLayout;
    /**
     * Id of the chosen state filter, where "-1" stands for all states. updateDescription hides the
     * summary only when both this and typeId are "-1".
     */
    String stateId = "-1";

    private TextView sureButton;
    private TextView cancelButton;
    private TextView closeScreenText;

    /**
     * 标题栏按钮：筛选
     */
    TextView titleSkipButton;
    //筛选布局
    private LinearLayout screenLayout;
    //按钮下面的状态描述布局
    LinearLayout descLayout;


    /***
     * 流量卡的数量
     */
    private TextView countText;
    /***
     * 描述文字
     */
    private TextView descText;

    //状态网格
    ScrollGridView stateGrid;
    //具体网格（待定）
    ScrollGridView typeGrid;

    XRecyclerView recyclerView;
    /**
     * Shown by the layout until the first response; MyPropCallback hides it on an error or an
     * empty list.
     */
    View progressView;
    //列表
    PropCardAdapter propCardAdapter;

    /**
     * Id of the chosen type filter, using the same "-1" meaning of all types as stateId.
     */
    String typeId = "-1";
    /**
     * Starts as null and is replaced with an empty list at the end of initViews, so it is non-null
     * only once initViews has run.
     */
    List<MyPropEntity.UserPropListBean> propList = null;
    /**
     * The state and type name lists for the filter grids both start empty rather than null.
     */
    List<MyPropEntity.PropStateMapListBean> propStates = new ArrayList<>();
    List<MyPropEntity.PropTypeMapListBean> propTypes = new ArrayList<>();


    //状态 筛选网格 选中颜色的处理 颜色变化
    PropStateAdapter stateAdapter;
    //具体网格（待定） 筛选网格 选中颜色的处理 颜色变化
    PropTypeAdapter typeAdapter;
    /**
     * Positions of the highlighted cells in the state and type grids. Both start at 0, so the
     * first cell of each grid is drawn as selected until these change.
     */
    int selectedStateIndex = 0;
    int selectedTypeIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setStatusBarStyle();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prop);
        initViews();
        initLoadingLayout();
        // The first load uses page 1 and "-1" for both filters, which asks for every card.
        loadPropList(pageNum, stateId, typeId);
    }

    /***
     * 初始化标题栏和其他元素
     */
    private void initViews() {
        initTitleBar("", "流量卡", "筛选");
        stateGrid = (ScrollGridView) findViewById(R.id.gv_party_state);
        typeGrid = (ScrollGridView) findViewById(R.id.gv_party_ischarge);
        //确定按钮
        sureButton = (TextView) findViewById(R.id.btn_sure);
        //取消按钮
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        closeScreenText = (TextView) findViewById(R.id.tv_close_screen);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeScreenText.setOnClickListener(this);
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);
        descLayout = (LinearLayout) findViewById(R.id.ll_desc);
        countText = (TextView) findViewById(R.id.tv_count);
        descText = (TextView) findViewById(R.id.tv_desc);
        //title上面的筛选
        titleSkipButton = (TextView) findViewById(R.id.btn_title_bar_skip);
        titleSkipButton.setTextColor(Color.parseColor("#323233"));
        // The title bar's right-hand button opens the filter panel, so it is forced visible here
        // and routed to onClick.
        titleSkipButton.setVisibility(View.VISIBLE);
        titleSkipButton.setOnClickListener(this);


        //  Recycleview初始化
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        progressView = findViewById(R.id.progress_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false); //取消下拉刷新
        // Only pull-up loading is enabled. MyPropLoadMoreListener receives this activity, not the
        // adapter.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new MyPropLoadMoreListener(this));

        //创建适配器并注册
        propCardAdapter = new PropCardAdapter(MyPropActivity.this);
        recyclerView.setAdapter(propCardAdapter);
        // Item taps go to MyPropItemClickListener, which is also handed the activity.
        propCardAdapter.setOnItemClickListener(new MyPropItemClickListener(this));
        propList = new ArrayList<MyPropEntity.UserPropListBean>();
    }


    /***
     * 调用网络请求
     *
     * @param pageNum 第几页
     */
    void loadPropList(int pageNum, String stateId, String typeId) {
        // requestPropList takes typeId before stateId, the reverse of this method's own parameter
        // order. The callback keeps the page and both ids of this request, so the reply can be
        // handled with these values even if the fields change before it arrives.
        new PropListRequest()
                .requestPropList(pageNum, typeId, stateId, new MyPropCallback(this, pageNum, stateId, typeId));
    }


    /***
     * 更新描述信息
     *
     * @param data    返回的数据实体
     */
    void updateDescription(String stateId, String typeId, MyPropEntity data) {
        //填充描述
        countText.setText(data.getCount());

        // Both names stay empty if no entry in the response list has a matching id, and the text
        // is then built with a blank name.
        String state = "";
        String type = "";
        //根据条件走向状态
        if ("-1".equals(stateId) && "-1".equals(typeId)) {
            //当类型和状态都是全部的时候，无描述
            descLayout.setVisibility(View.GONE);
        } else {
            // Only a state is chosen, so its display name is looked up in the response's state
            // list. The loop does not stop at a match, so if several entries share the id the last
            // one wins. For example, stateId "2" with entries {"1","A"},{"2","B"} gives 张B状态的道具卡.
            if ("-1".equals(typeId)) {
                for (int i = 0; i < data.getPropStateMapList().size(); i++) {
                    if (data.getPropStateMapList().get(i).getPropStateId()
                            .equals(stateId)) {
                        state = data.getPropStateMapList().get(i).getPropStateValue();
                    }
                }

                descText.setText("张" + state + "状态的道具卡");
            } else if ("-1".equals(stateId)) {
                for (int i = 0; i < data.getPropTypeMapList().size(); i++) {
                    if (data.getPropTypeMapList().get(i).getPropTypeId()
                            .equals(typeId)) {
                        type = data.getPropTypeMapList().get(i).getPropTypeValue();
                    }
                }

                descText.setText("张" + type);
            } else {
                for (int i = 0; i < data.getPropStateMapList().size(); i++) {
                    if (data.getPropStateMapList().get(i).getPropStateId()
                            .equals(stateId)) {
                        state = data.getPropStateMapList().get(i).getPropStateValue();
                    }
                }
                for (int i = 0; i < data.getPropTypeMapList().size(); i++) {
                    if (data.getPropTypeMapList().get(i).getPropTypeId()
                            .equals(typeId)) {
                        type = data.getPropTypeMapList().get(i).getPropTypeValue();
                    }
                }
                descText.setText("张" + state + "状态的" + type);
            }
            // Each of the three branches sets descText before this line, so the summary is shown
            // in every case except the all-and-all one.
            descLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initLoadingLayout() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            // Puts the loading view into state 4 before the first request. onClick sets the same
            // state before each filtered reload.
            loadingLayout.setState(4);
        }
        // Reloads started from the loading view go through MyPropReloadListener, which is handed
        // this activity.
        loadingLayout.setOnReloadListener(new MyPropReloadListener(this));
    }

    /***
     * 接收返回重新刷新
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 101 are handled. A null intent or a blank "refresh" extra
        // leaves the list as it is.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            //刷新列表
            String state = data.getStringExtra("refresh");
            if (HudongbaUtils.isNotBlank(state)) {
                // A non-blank "refresh" extra restarts from page 1 with the current filters.
                pageNum = 1;
                loadPropList(pageNum, stateId, typeId);
            }
        }
    }

    //标题栏筛选、重置、确定
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close_screen://点击关闭筛选
            // The close text and the cancel button only hide the panel, without sending a request.
            case R.id.btn_cancel:
                screenLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_title_bar_skip:
                screenLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sure:
                //重新刷新页面
                pageNum = 1;
                // Put the loading view back into state 4, request page 1 with the current filter
                // ids, then close the panel.
                if (loadingLayout != null) {
                    loadingLayout.setState(4);
                }
                loadPropList(pageNum, stateId, typeId);
                screenLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //具体网格 待定
    public class PropTypeAdapter extends BaseAdapter {
        /**
         * Used to inflate each cell and to read the two cell colours.
         */
        private Context context; // 运行上下文
        /**
         * Type entries shown in the grid. getCount counts a null list as zero cells.
         */
        List<MyPropEntity.PropTypeMapListBean> types;

        public PropTypeAdapter(Context context, List<MyPropEntity.PropTypeMapListBean> types) {
            this.context = context;
            this.types = types;
        }

        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 加载布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            // Each call inflates a new cell and attaches a PropTypeClickListener bound to this
            // adapter and this position, so a tap carries the index of its type entry.
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setText(types.get(position).getPropTypeValue());
            textView.setOnClickListener(new PropTypeClickListener(this, position));
            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int grayColor = context.getResources().getColor(R.color.hdb_color_7);
            // The cell at selectedTypeIndex gets blue_text_color on bg_1a0099e9_circle. Every
            // other cell gets hdb_color_7 on bg_f7f8fa_circle.
            if (selectedTypeIndex == position) {
                textView.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
                textView.setTextColor(blueColor);
            } else {
                textView.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
                textView.setTextColor(grayColor);
            }

            return view;
        }
    }

    //状态网格
    public class PropStateAdapter extends BaseAdapter {
        private Context context; // 运行上下文
        /**
         * State entries shown in the grid. A null list counts as zero cells.
         */
        List<MyPropEntity.PropStateMapListBean> states;

        public PropStateAdapter(Context context, List<MyPropEntity.PropStateMapListBean> states) {
            this.context = context;
            this.states = states;
        }

        @Override
        public int getCount() {
            return states == null ? 0 : states.size();
        }

        @Override
        public Object getItem(int position) {
            return states.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 加载布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setText(states.get(position).getPropStateValue());
            // Each cell gets its own PropStateClickListener, bound to this adapter and its
            // position.
            textView.setOnClickListener(new PropStateClickListener(this, position));
            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int grayColor = context.getResources().getColor(R.color.hdb_color_7);
            // Highlighting follows selectedStateIndex in the same way the type grid follows
            // selectedTypeIndex.
            if (selectedStateIndex == position) {
                textView.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
                textView.setTextColor(blueColor);
            } else {
                textView.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
                textView.setTextColor(grayColor);
            }

            return view;
        }
    }
}
