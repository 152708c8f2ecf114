/*
 * Lists form templates in a two-column grid, filtered by a category, a tag and an example id.
 * onCreate reads the extras, builds the views, asks for first-level industries and for tags, and
 * fetches page 1 of templates; callbacks in this package write their results straight into this
 * activity's lists and views. The industry list and the tag list each feed one adapter that is
 * shown in two HorizontalListViews, one inside the grid header and one fixed in the layout, so
 * both copies show the same data and selection. A click on either copy changes categoryId or tagId
 * and reloads page 1.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.belnevex.pro.hudongba.adapter.PlayIndustryAdapter;
import com.belnevex.pro.hudongba.adapter.PlayTagAdapter;
import com.belnevex.pro.hudongba.adapter.PlayTypeListAdapter2;
import com.belnevex.pro.hudongba.request.IndustryExampleRequest;
import com.belnevex.pro.hudongba.request.IndustryTagRequest;
import com.belnevex.pro.hudongba.request.TemplateListRequest;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.belnevex.pro.hudongba.utils.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the item-click listener for all four horizontal rows; onItemClick tells them
 * apart by view id.
 */
public class FormCateoryTemplateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Sent with every template request; it is overwritten by the extras and again whenever a
     * second-level industry is selected.
     */
    String categoryId = "154";
    String exampleId = "";
    String tagId = "";
    /**
     * Index into oneIndustryList whose children fill the industry row; it comes from the extras
     * and is overwritten by OneIndustryCallback when an id matches categoryId.
     */
    int currentItem = 0;
    private boolean isFirstLoad = true;
    String playType = "";
    List<PlayOneIndustryEntity> oneIndustryList;
    /**
     * Sent as text with each template request; refreshTemplates and reloadTemplates reset it to 1.
     */
    int page = 1;
    List<TemplateListEntity> templateList;
    LoadingLayout loadingLayout;
    LinearLayout emptyLayout;
    XRecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    PlayTypeListAdapter2 templateAdapter;
    private HorizontalListView industryTypeHeaderView;
    HorizontalListView industryTypeView;
    LinearLayout industryLayout;
    private HorizontalListView tagHeaderView;
    private HorizontalListView tagView;
    private LinearLayout headerLayout;
    private ViewPager viewPager;
    private TextView emptyText;
    private NestedScrollView industryScrollView;
    private PlayIndustryAdapter industryAdapter;
    private PlayTagAdapter tagAdapter;
    List<PlayTwoIndustryEntity> tagList;
    List<PlayTwoIndustryEntity> twoIndustryList;
    /**
     * Position in twoIndustryList currently marked "1"; selectIndustryType uses it to unmark that
     * entry and to ignore repeated clicks.
     */
    private int selectedIndustryIndex = 0;
    String scene = "";
    private String lastPageFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_cateory_template);
        // The lists are created before any request goes out, because the callbacks write into
        // them.
        this.templateList = new ArrayList();
        this.oneIndustryList = new ArrayList();
        parseExtras();
        initViews();
        loadIndustries();
        // The first fetch passes an empty example id, while reloadTemplates sends exampleId.
        refreshTemplates(this.tagId, "");
    }

    private void loadIndustries() {
        // The two requests are independent and neither waits for the other; OneIndustryCallback
        // fills the industry row and TwoIndustryCallback fills tagList.
        new IndustryExampleRequest("2355").queryIndustryExamples(this.playType, new OneIndustryCallback(this));
        new IndustryTagRequest().queryIndustryTags(new TwoIndustryCallback(this));
    }

    /**
     * Without extras the field defaults stay and no title is set; a title is chosen only for
     * category ids "155", "154" and "157".
     */
    private void parseExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.exampleId = bundle.getString("exampleId");
            this.currentItem = bundle.getInt("currentItem", 0);
            this.playType = bundle.getString("playType");
            this.categoryId = bundle.getString("categoryId");
            this.scene = bundle.getString("scene");
            if ("155".equals(this.categoryId)) {
                initTitleBar("", "创建问卷调查", "");
            } else if ("154".equals(this.categoryId)) {
                initTitleBar("", "创建信息登记", "");
            } else if ("157".equals(this.categoryId)) {
                initTitleBar("", "创建考试评测", "");
            }
        }
    }

    public void initViews() {
        this.tagList = new ArrayList();
        this.twoIndustryList = new ArrayList();
        this.loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        this.emptyLayout = (LinearLayout) findViewById(R.id.employ);
        this.emptyText = (TextView) findViewById(R.id.empty_text);
        this.recyclerView = (XRecyclerView) findViewById(R.id.play_recy);
        this.industryLayout = (LinearLayout) findViewById(R.id.industry_layout);
        this.industryScrollView = (NestedScrollView) findViewById(R.id.industry_scrollView);
        this.templateAdapter = new PlayTypeListAdapter2(this, this.playType);
        this.templateAdapter.setActivityCode(this.categoryId);
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // The header is inflated with the recycler as its parent but is not attached;
        // addHeaderView below places it at the top of the grid, so it scrolls with the templates.
        View headerView = LayoutInflater.from(this).inflate(R.layout.home_tab_layout_header, this.recyclerView, false);
        this.industryTypeHeaderView = (HorizontalListView) headerView.findViewById(R.id.industry_type);
        this.headerLayout = (LinearLayout) headerView.findViewById(R.id.header_layout);
        // The fixed copies use ids ending in 1 and share the header rows' adapters, so a single
        // notifyDataSetChanged updates both copies.
        this.industryTypeView = (HorizontalListView) findViewById(R.id.industry_type1);
        this.industryAdapter = new PlayIndustryAdapter(this.twoIndustryList, this);
        this.industryTypeHeaderView.setAdapter(this.industryAdapter);
        this.industryTypeView.setAdapter(this.industryAdapter);
        this.industryAdapter.notifyDataSetChanged();
        this.tagHeaderView = (HorizontalListView) headerView.findViewById(R.id.tag_list);
        this.tagView = (HorizontalListView) findViewById(R.id.tag_list1);
        this.tagHeaderView.setOnItemClickListener(this);
        this.tagView.setOnItemClickListener(this);
        this.industryTypeHeaderView.setOnItemClickListener(this);
        this.industryTypeView.setOnItemClickListener(this);
        this.tagAdapter = new PlayTagAdapter(this.tagList, this);
        this.tagHeaderView.setAdapter(this.tagAdapter);
        this.tagView.setAdapter(this.tagAdapter);
        this.tagAdapter.notifyDataSetChanged();
        // Play type "5" hides both tag rows.
        if (this.playType.equals("5")) {
            this.tagView.setVisibility(View.GONE);
            this.tagHeaderView.setVisibility(View.GONE);
        }

        this.recyclerView.addHeaderView(headerView);
        this.recyclerView.setPullRefreshEnabled(true);
        this.recyclerView.setLoadingMoreEnabled(true);
        this.recyclerView.setAdapter(this.templateAdapter);
        bindPager(this.viewPager);
        bindListeners();
    }

    public void bindPager(ViewPager vp) {
        this.industryTypeHeaderView.setViewPager(vp);
        this.industryTypeView.setViewPager(vp);
        this.tagHeaderView.setViewPager(vp);
        this.tagView.setViewPager(vp);
    }

    public void bindListeners() {
        this.recyclerView.addOnScrollListener(new FormCategoryScrollListener(FormCateoryTemplateActivity.this));
        this.recyclerView.setOnScrollListener(new FormCategoryHeaderScrollListener(FormCateoryTemplateActivity.this));
        this.templateAdapter.setOnItemClickListener(new FormCategoryItemClickListener(FormCateoryTemplateActivity.this));
        this.recyclerView.setLoadingListener(new FormCategoryRefreshListener(FormCateoryTemplateActivity.this));
        this.loadingLayout.setOnReloadListener(new FormCategoryReloadListener(FormCateoryTemplateActivity.this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header copy and the fixed copy of a row share one case, so a click in either one has
        // the same effect.
        switch (parent.getId()) {
            case R.id.industry_type:
            case R.id.industry_type1:
                selectIndustryType(position);
                break;
            case R.id.tag_list:
            case R.id.tag_list1:
                selectTag(position);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the tag id and posts the position as a RecordData event on the default EventBus, so
     * subscribers such as PlayTypeActivity can mirror the choice. It then reloads page 1 and marks
     * only this tag with "1". Example: clicking position 2 of four tags leaves isSelect as
     * "0","0","1","0".
     */
    public void selectTag(int position) {
        this.tagId = this.tagList.get(position).id;
        RecordData recordData = new RecordData();
        recordData.count = position;
        EventBus.getDefault().post(recordData);
        reloadTemplates(this.tagId, this.exampleId, false);
        this.tagList.get(position).isSelect = "1";
        for (int i = 0; i < this.tagList.size(); i++) {
            if (i != position) {
                this.tagList.get(i).isSelect = "0";
            }
        }
        this.tagAdapter.notifyDataSetChanged();
    }

    public void selectIndustryType(int position) {
        // A repeated click on the current entry sends no request.
        if (position == this.selectedIndustryIndex) {
            return;
        }
        this.twoIndustryList.get(this.selectedIndustryIndex).isSelect = "0";
        this.twoIndustryList.get(position).isSelect = "1";
        // Selecting a second-level industry replaces categoryId, so every later load and refresh
        // uses that id.
        this.categoryId = this.twoIndustryList.get(position).id;
        reloadTemplates(this.tagId, this.exampleId, false);
        this.selectedIndustryIndex = position;
        this.industryAdapter.notifyDataSetChanged();
    }

    /**
     * Starts from page 1 and hands the reply to FormCategoryFirstPageCallback; str is sent as the
     * tag id and str2 as the example id.
     */
    public void refreshTemplates(String str, String str2) {
        this.isFirstLoad = false;
        this.page = 1;
        new TemplateListRequest("2606").queryTemplateList(this.playType, "" + this.page, this.categoryId, str, str2, new FormCategoryFirstPageCallback(FormCateoryTemplateActivity.this));
    }

    /**
     * A str of "0" ends paging, and str2 is parsed as an integer count. For play type "5" with a
     * count above 3, a blank entity is appended to re. TemplateListCallback calls this method
     * before it adds re to templateList, so the blank entry ends up last in the grid. Example:
     * flag "0" with count "5" adds the blank entry and sets no-more.
     */
    public void applyTemplateResult(String str, String str2, List<TemplateListEntity> re) {
        this.lastPageFlag = str;
        if (str.equals("0")) {
            if (this.playType.equals("5") && Integer.valueOf(str2).intValue() > 3) {
                re.add(re.size(), new TemplateListEntity());
            }
            this.recyclerView.setNoMore(true);
        } else {
            this.recyclerView.setNoMore(false);
        }
        this.templateAdapter.setTag(str);
    }

    /**
     * Sends the page value as it stands, without resetting it, and hands the reply to
     * FormCategoryNextPageCallback.
     */
    public void loadMoreTemplates(String str, String str2) {
        this.isFirstLoad = false;
        new TemplateListRequest("2606").queryTemplateList(this.playType, "" + this.page, this.categoryId, str, str2, new FormCategoryNextPageCallback(FormCateoryTemplateActivity.this));
    }

    /**
     * Used by tag and industry selection. The page is reset to 1 here, so TemplateListCallback
     * rebuilds templateList whether append is true or false.
     */
    public void reloadTemplates(String str, String str2, boolean append) {
        this.isFirstLoad = false;
        this.page = 1;
        new TemplateListRequest("2606").queryTemplateList(this.playType, "" + this.page, this.categoryId, str, str2, new TemplateListCallback(FormCateoryTemplateActivity.this, append));
    }

    // Fills the second-level industries of the chosen first-level industry, led by an "all" entry
    public void showSecondIndustries(int index) {
        this.twoIndustryList.clear();
        // When the chosen entry has no children, both industry rows are hidden and the list is
        // left empty.
        if (this.oneIndustryList.get(index).children.size() > 0) {
            this.twoIndustryList.addAll(this.oneIndustryList.get(index).children);
            for (int i = 0; i < this.twoIndustryList.size(); i++) {
                // The children are reset to "0" so that only the leading entry shows as selected.
                this.twoIndustryList.get(i).isSelect = "0";
            }
            PlayTwoIndustryEntity entity = new PlayTwoIndustryEntity();
            entity.isSelect = "1";
            entity.name = "全部";
            // The leading entry carries the first-level id. Example: parent id "20" with children
            // "21" and "22" gives the ids "20","21","22", with "20" selected.
            entity.id = this.oneIndustryList.get(index).id;
            this.twoIndustryList.add(0, entity);
            this.industryTypeHeaderView.setVisibility(View.VISIBLE);
            this.industryTypeView.setVisibility(View.VISIBLE);
        } else {
            this.industryTypeHeaderView.setVisibility(View.GONE);
            this.industryTypeView.setVisibility(View.GONE);
        }
        this.industryAdapter.notifyDataSetChanged();
    }

}
