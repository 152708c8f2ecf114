/*
 * Runs the home search screen: a keyword entered, tapped as a hot word, or tapped from history or
 * the word group ends up in submitSearch. submitSearch validates it, records it in the search
 * history and opens SearchPartyResultActivity with it. History is held in the shared
 * AppConfig.historyList and persisted through CacheUtil under "searchSP"/"searchhistory". The
 * visible list shows the first historyLimit entries, 4 by default or 50 once expanded.
 * historyCount, the total stored, drives whether the history section and the expand control are
 * shown. onCreate needs initViews before bindListeners and loadData, since both use the bound
 * views.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.SearchHotWordsRequest;
import app.api.service.result.entity.HomeCateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.uiview.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索页面
 */
public class HomeSearchPartyActivity extends BaseActivity implements View.OnClickListener {
    ClearEditText searchEdit;
    ScrollView searchScroll;

    RelativeLayout emptyLayout, loadingLayout;

    /**
     * Given to HotWordAdapter by reference, so the grid shows whatever this list holds when
     * notified.
     */
    private List<HomeCateItemEntity> hotWords = new ArrayList<HomeCateItemEntity>();

    private List<String> historyItems = new ArrayList<String>();
    private ScrollListView historyList;
    private HistoryAdapter historyAdapter;

    private TextView clearHistoryButton;
    private TextView nearSearchText;
    String keyword = "";
    private LinearLayout historyLayout;

    MultipleTextViewGroup wordsGroup;
    List<String> wordsList = new ArrayList<String>();
    /**
     * 4 in collapsed mode; tapping tv_clear_history raises it to 50, and clearing history resets
     * it to 4.
     */
    private int historyLimit = 4;
    /**
     * Total number of stored history entries, not the number shown; refreshHistoryVisibility
     * decides visibility from it.
     */
    private int historyCount = 0;
    private ScrollGridView hotWordGrid;

    private HotWordAdapter hotWordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homesearch_party);
        initViews();
        bindListeners();
        loadData();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void checkNetState(String state) {
        DialogUtils.bindNetworkState(this, state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the history section on return to the screen, using the adapter and counts from
        // the last load.
        refreshHistoryVisibility(historyItems);
    }

	private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        TextView sureText = (TextView) findViewById(R.id.sure_search);
        sureText.setOnClickListener(this);
        searchEdit = (ClearEditText) findViewById(R.id.et_find_search);
        searchEdit.setHint("搜索感兴趣的活动");
        backLayout.setOnClickListener(this);

        //加载动画
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        // The loading image's drawable is assumed to be an AnimationDrawable and is started as
        // soon as the views are bound.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable();
        animationDrawable.start();

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
        emptyLayout.setOnClickListener(this);

        searchScroll = (ScrollView) findViewById(R.id.layout_searchview_first);

        //热门搜索
        hotWordGrid = (ScrollGridView) findViewById(R.id.gv_cate);
        //历史搜索
        historyList = (ScrollListView) findViewById(R.id.histtory_search_listview);

        clearHistoryButton = (TextView) findViewById(R.id.tv_clear_history);
        findViewById(R.id.iv_clear_history).setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);

        nearSearchText = (TextView) findViewById(R.id.tv_nearserch);
        historyLayout = (LinearLayout) findViewById(R.id.layout_serach_history);

        wordsGroup = (MultipleTextViewGroup) findViewById(R.id.mtvg_words);
        // Tapping a word in the group puts it in the search box and submits it; submitSearch reads
        // the box again, so the text set here is what gets searched.
        wordsGroup.setChildListener(new MultipleTextViewGroup.ChildPositionListener() {

            @Override
            public void onChildPositioned(View child, int position) {
                keyword = wordsList.get(position);
                searchEdit.setText(wordsList.get(position));
                submitSearch();
            }
        });

    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        hotWordGrid.setOnItemClickListener(new KeywordItemClickListener(this));
    }

    private void loadData() {
        //加载历史记录
        loadSearchHistory();
        //加载热门信息
        loadHotWords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.sure_search:
                submitSearch();
                break;
            case R.id.iv_clear_history:
                // Clearing resets the counters, empties the shared list, persists that empty list
                // and hides the history section, because historyCount is now 0.
                historyCount = 0;
                historyLimit = 4;
                AppConfig.historyList.clear();
                StatisticsUtils.onEvent("search_history_clean");
                CacheUtil.putStringList(this, "searchSP", "searchhistory", AppConfig.historyList);
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                refreshHistoryVisibility(historyItems);
                break;
            case R.id.tv_clear_history:
                // Expands the list by reloading history with a limit of 50; the expand control
                // then hides because historyLimit is 50.
                historyLimit = 50;
                loadSearchHistory();
                break;

            default:
                break;
        }
    }

    /********
     * 热门搜索
     ******/
    public void loadHotWords() {
        // Empties the word list and attaches a new adapter to the grid before any request is sent.
        hotWords.clear();
        hotWordAdapter = new HotWordAdapter(this, hotWords);
        hotWordGrid.setAdapter(hotWordAdapter);
        requestHotWords();
    }

    class HotWordAdapter extends BaseAdapter {

        private Context context;
        private List words;

        public HotWordAdapter(Context context, List words) {
            this.context = context;
            this.words = words;
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            return words.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position and convertView is ignored; each label
            // shows its item's toString().
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_hotword_grid_item, null);
            TextView labelText = ((TextView) convertView.findViewById(R.id.tv_title));
            labelText.setText(words.get(position).toString());
            return convertView;
        }
    }

    /********
     * 历史搜索
     *****/
    public void loadSearchHistory() {
        // Reloads the shared list from the cache and copies its first historyLimit entries. For
        // example, 7 stored with limit 4 shows 4 rows, and refreshHistoryVisibility shows the
        // expand control because 7 > 4.
        historyItems.clear();
        AppConfig.historyList = CacheUtil.getStringList(this, "searchSP", "searchhistory");
        historyCount = AppConfig.historyList.size();
        if (historyCount > 0) {
            for (int i = 0; i < AppConfig.historyList.size(); i++) {
                if (i < historyLimit) {
                    String item = AppConfig.historyList.get(i);
                    historyItems.add(item);
                }
            }
        }
        // A new adapter is created on every reload, and refreshHistoryVisibility attaches it to
        // the list view only when history is not empty.
        historyAdapter = new HistoryAdapter(this, historyItems);
        refreshHistoryVisibility(historyItems);
        historyAdapter.notifyDataSetChanged();
    }

    public void refreshHistoryVisibility(List<String> items) {
        if (historyCount > 0) {
            // The expand control appears only when more than 4 entries exist and the list is not
            // already expanded to 50.
            if (historyCount > 4 && historyLimit != 50) {
                clearHistoryButton.setVisibility(View.VISIBLE);
            } else {
                clearHistoryButton.setVisibility(View.GONE);
            }
            historyList.setAdapter(historyAdapter);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    class HistoryAdapter extends BaseAdapter {

        private Context context;
        private List<String> items;

        public HistoryAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            HistoryViewHolder holder;
            // Recycled rows reuse their holder from the tag, so only the first inflation calls
            // findViewById.
            if (convertView == null) {
                holder = new HistoryViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_searchhistorylist_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_history);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            final String item = items.get(position);
            // Entries longer than 8 characters are cut to their first 8 plus "...". For example,
            // "abcdefghij" shows "abcdefgh...", while a tap still searches the full text.
            if (item.length() > 8) {
                holder.titleView.setText(String.format("%s...", item.substring(0, 8)));
            } else {
                holder.titleView.setText(item);
            }

            holder.titleView.setOnClickListener(v -> {
                HistoryAdapter.this.onHistoryItemClick(item,v);
            });


            return convertView;
        }

        /**
         * Logs the history tap, then sends the full history entry through the normal submit path,
         * which moves it to the front of the history.
         */
        private void onHistoryItemClick(String historySearch, View v) {
            StatisticsUtils.onEvent("search_history");
            keyword = historySearch;
            searchEdit.setText(keyword);
            submitSearch();
        }

        class HistoryViewHolder {
            TextView titleView;
        }

    }

    /********
     * 提交搜索
     *****/
    final void submitSearch() {
        // The trimmed box text is the keyword; whitespace-only input counts as empty and only
        // shows a toast.
        keyword = searchEdit.getText().toString().trim();
        if (keyword.length() < 1) {
            showToast("请输入搜索内容", 0);
            return;
        }

        StatisticsUtils.onEvent("p_search_box", "text", keyword);
        //保存历史记录
        saveSearchHistory();

        hideKeyboard();

        Intent resultIntent = new Intent(this, SearchPartyResultActivity.class);
        resultIntent.putExtra("searchWord", keyword);
        startActivity(resultIntent);
    }

    @SuppressWarnings("unchecked")
	private void saveSearchHistory() {
        // Entries equal to the keyword are removed before it is inserted at index 0, which moves a
        // repeated search to the front.
        if (keyword.length() > 0) {
            // 如果存在相同搜索，先remove掉
            if (AppConfig.historyList.size() > 0) {
                for (int i = 0; i < AppConfig.historyList.size(); i++) {
                    String searchString = AppConfig.historyList.get(i);
                    if (keyword.equals(searchString)) {
                        AppConfig.historyList.remove(i);
                    }
                }
            }
            // 保存add(0,content)，查询get(0)
            AppConfig.historyList.add(0, keyword);
            // Entries from index 50 onward are removed. For example, 51 entries after the insert
            // lose the one at index 50, leaving 50.
            if (AppConfig.historyList.size() > 50) {
                for (int i = 50; i < AppConfig.historyList.size(); i++) {
                    AppConfig.historyList.remove(i);
                }
            }
            // Persists the updated list, then reloads it so the visible rows and historyCount
            // match what was saved.
            CacheUtil.putStringList(this, "searchSP", "searchhistory", AppConfig.historyList);
            loadSearchHistory();
        }
    }

    /********
     * 加载热门信息
     *****/
    public void requestHotWords() {
        // Offline, only a toast is shown and no request is made, so the grid stays on the empty
        // list set up by loadHotWords.
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            showToast("请检查网络", 0);
            return;
        }
        // The callback receives this activity.
        new SearchHotWordsRequest().loadSearchInfo(new HomeSearchCallback(this));
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with its exit animation and is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

}
