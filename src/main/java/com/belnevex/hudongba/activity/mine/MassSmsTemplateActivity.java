/*
 * Lets the user pick an SMS template and returns the choice to the caller. At creation,
 * initGlobalMonitor requests the template categories, and loadTemplateContent fetches the
 * templates for one category and keyword through TemplateListCallback. The list is a
 * HomeRecyclerView with a header holding a category grid and a footer hint, and
 * NotifyTemplateAdapter renders the rows. A popup category grid slides in under a mask when the
 * header is toggled. Listener and callback classes fill the shared fields templates,
 * recommendTemplates, selectedIndex, selectedTypeIndex and selectedCount. The confirm button reads
 * those fields and returns result 20005, and a 30000 result from a child screen is forwarded with
 * event details.
 */
package com.belnevex.hudongba.activity.mine;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.SmsTemplateListRequest;
import app.api.service.TemplateCategoryRequest;
import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NotifyTemplateAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.ScrollGridView;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MassSmsTemplateActivity extends BaseAppCompatActivity implements View.OnClickListener {

    HomeRecyclerView templateRecycler;
    LinearLayoutManager layoutManager;

    private View maskView;

    /**
     * Distance used by hidePopup as the popup's upward translationY.
     */
    int popHeight;
    RelativeLayout noDataLayout;

    LoadingLayout loadingLayout;

    // 选中的模板分类位置
    int selectedTypeIndex = 0;

    /**
     * Index into templates of the chosen template, read by the confirm button and by
     * onActivityResult.
     */
    int selectedIndex = 0;
    /**
     * Zero means no template is chosen, and the confirm button then shows a prompt instead of
     * returning a result.
     */
    int selectedCount = 0;
    private String sign;
    NotifyTemplateAdapter smsTemplateAdapter;
    List<TemplateListEntity> templates;
    List<TemplateListEntity> recommendTemplates;
    TextView noSuitableHint;

    LinearLayout headerLayout;
    TextView headerTitle;
    ScrollGridView headerGridView;
    ScrollGridView popGridView;
    TemplateAdapter templateAdapter;
    LinearLayout popLayout;
    private View footerView;
    /**
     * Counts header taps so that parity picks the action: the first tap gives 1, which is odd and
     * opens the popup; the second gives 2, which is even and closes it. hidePopup resets the count
     * to 0 so that the next tap opens the popup again.
     */
    private int headerToggleCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_sms_template);
        // Both lists are created before the views and before the first request, so callbacks and
        // onClick never find them null.
        templates = new ArrayList<>();
        recommendTemplates = new ArrayList<>();
        initView();
        initGlobalMonitor();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Passed to NotifyTemplateAdapter; it is null when the caller gives no "sign" extra.
        sign = this.getIntent().getStringExtra("sign");


        initTitleBar("", "选择模板", "");
        loadingLayout = findView(R.id.loading_layout);
        templateRecycler = (HomeRecyclerView) findViewById(R.id.template_recy);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        // Pull-to-refresh and load-more are off, so the list is filled only through
        // loadTemplateContent.
        templateRecycler.setPullRefreshEnabled(false);
        templateRecycler.setLoadingMoreEnabled(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        templateRecycler.setLayoutManager(layoutManager);

        smsTemplateAdapter = new NotifyTemplateAdapter(this, sign,"1");
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_sms_template_header,
                templateRecycler, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_sms_template_footer, templateRecycler, false);
        noSuitableHint = (TextView) footerView.findViewById(R.id.no_suitable_hint);
        noSuitableHint.setText("没有合适的模板？请通过电脑登录www.events.example\n" +
                "进入主办方活动管理中心创建模板");
        headerGridView = (ScrollGridView) headerView.findViewById(R.id.grid_view);
        headerGridView.setVisibility(View.VISIBLE);

        templateRecycler.addHeaderView(headerView);
        // Called after addHeaderView so that the count includes the header, letting the adapter
        // know how many header rows come before the templates.
        smsTemplateAdapter.setHeaderCount(templateRecycler.getHeaderCount());
        templateRecycler.setAdapter(smsTemplateAdapter);
        maskView = findViewById(R.id.view_mask_bg);
        maskView.setOnClickListener(this);

        popGridView = (ScrollGridView) findViewById(R.id.grid_pop);
        popLayout = (LinearLayout) findViewById(R.id.pop_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);

        popLayout.setOnClickListener(this);
        // ConsumeTouchListener is attached to the popup as well as the click listener set just
        // above.
        popLayout.setOnTouchListener(new ConsumeTouchListener(this));

        // The retry action of the loading layout starts the whole load again from the categories.
        loadingLayout.setOnReloadListener(this::onSkipClicked);

        smsTemplateAdapter.setOnItemClickListener(new TemplateItemClickListener(this));


        headerTitle = (TextView) findViewById(R.id.header_tv);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);

        findViewById(R.id.header_relate).setOnClickListener(this);
        headerLayout.setOnClickListener(this);

        templateRecycler.addOnScrollListener(new ScrollVisibilityListener(this));
    }

    private void onSkipClicked(View view) {
        initGlobalMonitor();
    }

    /**
     * 加载数据
     */
    public void loadTemplateContent(String typeId, String key) {
        SmsTemplateListRequest dataRequest = new SmsTemplateListRequest();
        // The category id also goes to the callback, so the response can be tied to the category
        // that was asked for.
        dataRequest.requestSmsTemplateList(typeId, key, new TemplateListCallback(this, typeId));
    }

    public void initGlobalMonitor() {
        new TemplateCategoryRequest().requestTemplateCategories(new TemplateLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (selectedCount == 0) {
                    showMessageDialog("请先选择一个模板");
                    return;
                }
                Intent intent = new Intent();
                // Uses selectedIndex and selectedTypeIndex as direct list indexes, so the
                // selection listeners must keep them inside the current lists.
                intent.putExtra("template_content", templates.get(selectedIndex).content);
                intent.putExtra("template_id", templates.get(selectedIndex).id);
                intent.putExtra("recomment_tem", recommendTemplates.get(selectedTypeIndex).name);
                // Result code 20005 is what the calling screen checks to pick up template_content,
                // template_id and recomment_tem.
                setResult(20005, intent);
                finishWithAnimation();
                break;
            case R.id.pop_layout:
            // A tap on the popup background or on the dimming mask closes the popup.
            case R.id.view_mask_bg:
                hidePopup();
                break;
            case R.id.header_relate:
                headerToggleCount++;
                if (headerToggleCount % 2 == 0) {
                    hidePopup();
                } else {
                    showPopup();
                }
                break;
        }
    }

    public void hidePopup() {
        headerToggleCount = 0;
        maskView.setVisibility(View.GONE);
        // Slides the popup from 0 to -popHeight in 200 ms; the popup is only moved, not set to
        // GONE.
        ObjectAnimator.ofFloat(popLayout, "translationY", 0, -popHeight)
                .setDuration(200)
                .start();
    }

    private void showPopup() {
        maskView.setVisibility(View.VISIBLE);
        popLayout.setVisibility(View.VISIBLE);
        // The slide-in is left to ViewLayoutAnimator, which runs on a global layout pass after the
        // popup becomes visible.
        popLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutAnimator(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 30000 result is expected to carry extras; they are copied together with the selected
        // template's content and sent back under the same code.
        if (30000 == resultCode) {
            Bundle bundle = data.getExtras();
            String partyName = bundle.getString("party_name");
            String startDate = bundle.getString("start_date");
            String infoUrl = bundle.getString("info_url");
            String location = bundle.getString("location");
            String notice = bundle.getString("notice");

            Intent it = new Intent();
            it.putExtra("template_content", templates.get(selectedIndex).content);
            it.putExtra("party_name", partyName);
            it.putExtra("start_date", startDate);
            it.putExtra("info_url", infoUrl);
            it.putExtra("location", location);
            it.putExtra("notice", notice);
            // The flag carries this class's simple name so the receiver can tell which screen sent
            // the data.
            it.putExtra("flag", MassSmsTemplateActivity.class.getSimpleName());
            setResult(30000, it);
            finish();
        }
    }


    /**
     * Grid adapter for template categories; each cell is a chip whose look follows the entity's
     * isChecked string.
     */
    public class TemplateAdapter extends BaseAdapter {
        private Context context;
        private List<TemplateListEntity> items;

        public TemplateAdapter(Context context, List<TemplateListEntity> items) {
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
            // The position doubles as the id, since the items have no numeric id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TemplateViewHolder holder;
            // A new cell is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.layout_sms_template_header_item, null);
                holder = new TemplateViewHolder();
                holder.typeText = (TextView) convertView.findViewById(R.id.template_type);
                convertView.setTag(holder);
            } else {
                holder = (TemplateViewHolder) convertView.getTag();
            }

            // The string "0" means unchecked (grey chip, dark text), and any other value gives the
            // blue chip with white text; isChecked must not be null.
            if (items.get(position).isChecked.equals("0")) {
                holder.typeText.setBackgroundResource(R.drawable.gray_shpae_2r);
                holder.typeText.setTextColor(Color.parseColor("#233040"));
            } else {
                holder.typeText.setBackgroundResource(R.drawable.blue_shpae_2r);
                holder.typeText.setTextColor(Color.WHITE);
            }
            holder.typeText.setText(items.get(position).name);
            return convertView;
        }

        public class TemplateViewHolder {
            TextView typeText;
        }
    }
}
