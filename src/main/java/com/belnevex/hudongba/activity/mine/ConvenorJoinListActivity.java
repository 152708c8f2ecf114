/*
 * Lists registrations under one convenor's events in a paged, pull-to-refresh list and lets the
 * convenor narrow it by status tag, by event and by keyword, then export it. The filter fields
 * statusFilter, infoId36 and keyword are shared state: drawer taps and typing change them, and
 * each list reload, email export and link export sends them together with convenorUserId. onCreate
 * runs initViews first because it reads convenorUserId from the intent, and both the first list
 * request and the drawer's event request use it. Network results arrive in separate callback
 * objects that hold this activity.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ConvenorJoinAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.UnbindMobilePopup;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.entity.ConvenorJoinListEntity;
import com.belnevex.pro.hudongba.entity.ConvenorPartyListEntity;
import com.belnevex.pro.hudongba.request.ConvenorFilterRequest;
import com.belnevex.pro.hudongba.request.ConvenorRecordPageRequest;
import com.belnevex.pro.hudongba.request.ConvenorSearchRequest;
import com.belnevex.pro.hudongba.request.ConvenorUserPageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 召集者查看报名记录页面
 */
public class ConvenorJoinListActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Kept so the export popup can be anchored to the bottom of the whole content view.
     */
    private View rootView;

    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    ConvenorJoinAdapter joinAdapter;

    private LinearLayout rightLayout;//侧边布局
    private DrawerLayout drawerLayout;//DrawerLayout

    private TextView resetButton;
    private TextView confirmButton;

    GridView tagGridView;
    private TagGridAdapter tagAdapter;
    LinearLayout screenLayout;
    LinearLayout noDataLayout;
    EditText searchEdit;//搜索内容

    UpDownListView partyListView;
    PartyListAdapter partyAdapter;
    ArrayList<ConvenorPartyListEntity.InfoListBean> partyList;

    /**
     * Current page of the registration list; set back to 1 whenever a filter or keyword change
     * should restart the list from its first page.
     */
    int pageIndex = 1;
    /**
     * Page of the drawer's event list, read by loadParties.
     */
    int partyPageIndex = 1;
    /**
     * Stays empty unless the launching intent carries "convenorUserId36"; sent with every request
     * on this screen.
     */
    private String convenorUserId = "";
    String status;
    List<ConvenorJoinListEntity.JoinListBean> joinList = null;
    /**
     * Selected event filter; empty means no event is chosen. Set by tapping a drawer row and
     * cleared by Reset.
     */
    private String infoId36 = "";
    private TextView screenButton;

    /**
     * "-1" is both the starting value and the one Reset restores, matching the first tag, 全部,
     * which is shown selected by default.
     */
    String statusFilter = "-1";//筛选条件状态
    String keyword = "";//筛选条件关键词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than by layout id so the same root View can be stored in rootView.
        rootView = View.inflate(this, R.layout.activity_convenor_join_list, null);
        setContentView(rootView);
        initViews();
        initLoadingLayout();
        loadJoinList(pageIndex);
        initDrawer();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("convenorUserId36")) {
            convenorUserId = intent.getStringExtra("convenorUserId36");
        }
        // When a "name" extra is present the title becomes that name followed by 召集的报名; otherwise
        // a generic title is used.
        if (intent.hasExtra("name")) {
            initTitleBar("", intent.getStringExtra("name") + "召集的报名", "");
        } else {
            initTitleBar("", "报名数据", "");
        }

        joinList = new ArrayList<>();

        screenButton = (TextView) findViewById(R.id.tv_screen);
        screenButton.setOnClickListener(this);
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_sendmsg);

        findViewById(R.id.tv_export_list).setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Pull-down refresh and load-more both go to ConvenorJoinPagingListener, which holds this
        // activity.
        recyclerView.setLoadingListener(new ConvenorJoinPagingListener(this));
        joinAdapter = new ConvenorJoinAdapter(this);
        recyclerView.setAdapter(joinAdapter);
        joinAdapter.setOnItemClickListener(new ConvenorJoinItemClickListener(this));
        searchEdit= (EditText) findViewById(R.id.edit_search);
        // The activity itself is the TextWatcher, so each edit of the search box reaches
        // onTextChanged; the keyboard's action key is handled separately by
        // ConvenorJoinSearchListener.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new ConvenorJoinSearchListener(this));
    }

    /**
     * The requested page goes to both the request and its callback, so the callback knows which
     * page a response belongs to; the filter values are read from the fields at call time.
     */
    void loadJoinList(int pageIndex) {
        new ConvenorRecordPageRequest().requestConvenorRecords(pageIndex, convenorUserId, statusFilter, infoId36, keyword,
                new ConvenorJoinListCallback(this, pageIndex));
    }

    private void initLoadingLayout() {
        //设置加载布局
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (loadingLayout != null)
            loadingLayout.setState(4);
        // Taps on the loading layout's reload control are routed to ConvenorJoinReloadListener.
        loadingLayout.setOnReloadListener(new ConvenorJoinReloadListener(this));
    }

    /**
     * Builds the right-side filter drawer: the event list with its own paging, the Reset and
     * Confirm buttons, and the status tag grid.
     */
    private void initDrawer() {
        partyList = new ArrayList<>();

        resetButton = (TextView) findViewById(R.id.reset);
        confirmButton = (TextView) findViewById(R.id.confirm);
        partyListView = (UpDownListView) findViewById(R.id.lv_party_list);

        partyAdapter = new PartyListAdapter();
        // The adapter is attached before loadParties starts, so it is in place when the event list
        // arrives.
        partyListView.setBaseAdapter(partyAdapter);
        loadParties();

        partyListView.setLoadMoreListener(new ConvenorJoinRefreshListener(this));
        if ("0".equals(status)) {
            partyListView.resetFooter();
            partyListView.showFooterFinished();
        }

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        rightLayout = (LinearLayout) findViewById(R.id.right);
        ViewGroup.LayoutParams params = rightLayout.getLayoutParams();
        // The drawer panel is four fifths of the screen width; on a 1080-pixel-wide screen that is
        // 1080 * 4 / 5 = 864 pixels. The multiplication runs before the integer division, so
        // nothing is lost early.
        params.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        rightLayout.setLayoutParams(params);

        tagGridView = (GridView) findViewById(R.id.gridView);
        // The order of these labels fixes each tag's grid position, and position 0 (全部) is what
        // the adapter and Reset treat as the default selection.
        List<String> tagData = new ArrayList<>();
        tagData.add("全部");
        tagData.add("已完成");
        tagData.add("已拒绝");
        tagData.add("已退款");
        tagData.add("待验票");
        tagData.add("待付款");
        tagData.add("待退款");
        tagData.add("待审核");
        tagAdapter = new TagGridAdapter(this, tagData);
        tagGridView.setAdapter(tagAdapter);
        // Tag taps go to ConvenorTagSelectListener.
        tagGridView.setOnItemClickListener(new ConvenorTagSelectListener(this));
    }

    /**
     * Adapter for the drawer's event list. It reads the activity's partyList directly, so changes
     * to that list appear after notifyDataSetChanged. index is the single highlighted row and
     * starts at 0.
     */
    class PartyListAdapter extends BaseAdapter {
        private int index = 0;

        private PartyListAdapter() {
        }

        /**
         * Used by Reset to move the highlight back to the first row and redraw.
         */
        public void setSelectedIndex(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return partyList == null ? 0 : partyList.size();
        }

        @Override
        public Object getItem(int position) {
            return partyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PartyHolder holder;
            // A row is inflated only when no recycled view is offered, and its child views are
            // cached in a PartyHolder kept as the view's tag.
            if (convertView == null) {
                holder = new PartyHolder();
                convertView = LayoutInflater.from(ConvenorJoinListActivity.this).inflate(R.layout.item_lv_mybill_party_list_2, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(holder);
            } else {
                holder = (PartyHolder) convertView.getTag();
            }

            //筛选下拉，选中ui状态改变
            if (position == index) {
                holder.checkImage.setBackgroundResource(R.drawable.icon_chose_true);
            } else {
                holder.checkImage.setBackgroundResource(R.drawable.bg_eeeeee_circle);
            }

            holder.titleText.setText(partyList.get(position).getTitle());

            // A row tap records both the highlight position and that event's infoId36 as the
            // filter, then redraws every row so only one is checked; the list itself is not
            // reloaded until Confirm.
            convertView.setOnClickListener(v -> {
                index = position;
                infoId36 = partyList.get(position).getInfoId36();
                notifyDataSetChanged();
            });
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    static class PartyHolder {
        TextView titleText;
        ImageView checkImage;
    }

    /**
     * Requests one page of this convenor's events at partyPageIndex; the response goes to
     * ConvenorJoinListCallback2.
     */
    final void loadParties() {
        new ConvenorUserPageRequest().requestConvenorPageByUser(partyPageIndex, convenorUserId,
                new ConvenorJoinListCallback2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //筛选
            case R.id.tv_screen:
                // The keyboard is hidden first so it does not cover the drawer as it opens.
                DialogUtils.hideSoftInput(ConvenorJoinListActivity.this);
                drawerLayout.openDrawer(rightLayout);
                break;
            //重置
            case R.id.reset:
                // Reset restores the default page, event and status without reloading; the list
                // reloads only on Confirm. The typed keyword is left as it is.
                pageIndex = 1;
                infoId36 = "";
                statusFilter = "-1";

                partyAdapter.setSelectedIndex(0);

                // Only the grid cells now on screen exist as children, so child i stands for tag
                // position getFirstVisiblePosition() + i. The child that maps to position 0 (全部)
                // is shown selected and all others unselected; for example, with first visible
                // position 0, child 0 is selected.
                for (int i = 0; i < tagGridView.getChildCount(); i++) {
                    //选中时背景色TextView
                    TextView tagChose = (TextView) tagGridView.getChildAt(i).findViewById(R.id.text_tag_chose);
                    //未被选中时背景色TextView
                    TextView tag = (TextView) tagGridView.getChildAt(i).findViewById(R.id.text_tag);
                    if (tagGridView.getFirstVisiblePosition() + i == 0) {
                        tagChose.setVisibility(View.VISIBLE);
                        tag.setVisibility(View.GONE);
                    } else {
                        tagChose.setVisibility(View.GONE);
                        tag.setVisibility(View.VISIBLE);
                    }
                }
                break;
            //确定
            case R.id.confirm:
                // Confirm restarts from page 1 with whatever status, event and keyword are now
                // set, then closes the drawer.
                pageIndex = 1;
                loadJoinList(pageIndex);
                drawerLayout.closeDrawer(rightLayout);
                break;
            case R.id.tv_export_list:
                showExportPopup();
                break;
        }
    }

    private void showExportPopup() {
        // The popup reports which of its two buttons was tapped, and onExportOptionClick tells
        // them apart by view id.
        UnbindMobilePopup chooseExportPopup = new UnbindMobilePopup(this, view -> {
            onExportOptionClick(view);
        });
        chooseExportPopup.setButtonTexts("复制下载链接", "发送到邮箱");
        chooseExportPopup.setButtonColors("#233040", "#233040");
        // Alpha 0 makes the popup's own background fully transparent.
        chooseExportPopup.getBackground().setAlpha(0);
        chooseExportPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onExportOptionClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_sure://复制下载链接
                // The download-link export runs only after the storage permission is granted; the
                // answer arrives in onPermissionResult.
                PermissionRequester.with(ConvenorJoinListActivity.this)
                        .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                        .subscribe(this::onPermissionResult);
                break;
            case R.id.btn_unbind://发送到邮箱
                // Prefills the dialog with the last address that passed validation, or with empty
                // text on first use.
                String emailString = CacheUtil.getString(this, "exportEmail", "");
                EditText2BtnDialog editText2BtnDialog = new EditText2BtnDialog(this, "", "请输入邮箱",
                        emailString, "确定", "取消");
                editText2BtnDialog.setInputMaxLines(2);
                editText2BtnDialog.setInputMinLines(2);
                editText2BtnDialog.showKeyboard();
                editText2BtnDialog.show();
                // The dialog itself is handed along so sendExportEmail can dismiss it only once
                // the address is valid.
                editText2BtnDialog.setConfirmListener(text -> onEmailDialogConfirm(editText2BtnDialog, text));
                break;
        }
    }

    private void onPermissionResult(Boolean result) {
        // On refusal only a toast explains that file permission is needed, and nothing is
        // exported.
        if (result) {
            exportList();
        } else {
            //下载，读取文件
            showToast(String.format(getString(R.string.premissions), "读取文件"),0);
        }
    }

    private void onEmailDialogConfirm(EditText2BtnDialog editText2BtnDialog, EditText etInput) {
        sendExportEmail(etInput, editText2BtnDialog);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every character change, so each keystroke restarts the list at page 1 with the
        // new keyword while keeping the other filters.
        keyword = s.toString();
        pageIndex = 1;
        loadJoinList(pageIndex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Adapter for the status tag grid. Each cell holds two text views with the same label, one
     * styled as chosen and one as not, and selection is shown by making one visible and hiding the
     * other.
     */
    public class TagGridAdapter extends BaseAdapter {

        private Context context;
        private List<String> tags;

        public TagGridAdapter(Context context, List<String> tags) {
            this.context = context;
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags != null ? tags.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagHolder holder;
            if (convertView == null) {
                holder = new TagHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.drawerlayout_gridview_item_2, parent, false);
                holder.tagText = (TextView) convertView.findViewById(R.id.text_tag);
                holder.tagChosenText = (TextView) convertView.findViewById(R.id.text_tag_chose);
                convertView.setTag(holder);
            } else {
                holder = (TagHolder) convertView.getTag();
            }

            // Both views get the label, so switching visibility never needs to set text.
            holder.tagText.setText(tags.get(position));
            holder.tagChosenText.setText(tags.get(position));

            //默认第一项选中
            if (position == 0) {
                holder.tagChosenText.setVisibility(View.VISIBLE);
                holder.tagText.setVisibility(View.GONE);
            }

            return convertView;
        }

        class TagHolder {
            TextView tagText;
            TextView tagChosenText;
        }


    }

    /**
     * The address is checked in two steps so an empty field and a malformed one get different
     * messages. The pattern needs word characters, dots or hyphens, then @, then a domain that
     * ends in a dot and letters; a value with no dot after the @ fails.
     */
    private void sendExportEmail(final EditText etName, final EditText2BtnDialog editText2BtnDialog) {
        final String emailString = etName.getText().toString().trim();
        if ("".equals(emailString)) {
            showToast(R.string.pl_enter_email,0);
            return;
        } else {
            if (!emailString.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
                showToast(R.string.email_error,0);
                return;
            }
        }
        // Dismissal and caching happen only after both checks pass, so a rejected address leaves
        // the dialog open for correction, and the cached address prefills the next dialog.
        editText2BtnDialog.dismiss();
        CacheUtil.putString(this, "exportEmail", emailString);
        // The email export carries the same convenor, status, event and keyword filters as the
        // list on screen; EmailSendCallback also gets the address.
        new ConvenorSearchRequest().requestConvenorSearch(convenorUserId, emailString, statusFilter,
                infoId36, keyword, new EmailSendCallback(this, emailString));
    }


    /**
     * 导出名单
     */
    protected void exportList() {
        // Sends the current filters to the export request, and ConvenorJoinExportCallback handles
        // the reply.
        new ConvenorFilterRequest().requestConvenorFilter(convenorUserId, statusFilter,
                infoId36, keyword, new ConvenorJoinExportCallback(this));
    }
}
