/*
 * Shows a paged, single-choice list of codes fetched through PagedListRequest, and hands the
 * chosen code back to the caller. Intent extras set up the screen: "from" picks the title,
 * "promotionId36" is stored, and "state" decides whether the empty message or the loading layout
 * shows, and which clickable phrase it carries. Tapping a row moves the adapter's selectedIndex,
 * which starts at 0. Save copies the selected entry's fields into result 1002, while the close
 * button and back press only finish with the slide-down animation. Package-private fields such as
 * page, codes, adapter and loadingLayout can be reached by the helper classes built with this
 * activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.PagedListRequest;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;
import com.belnevex.pro.hudongba.entity.ActivityCodeListEntity;

import java.util.ArrayList;

/**
 * 选择活码
 */

public class ChoseCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to transparent on the close path just before the activity finishes.
     */
    private LinearLayout bgLayout;
    private TextView closeButton;
    UpDownListView listView;
    LoadingLayout loadingLayout;
    private TextView saveButton;
    /**
     * The page number sent by loadCodes, starting at 1; loadCodes itself never changes it.
     */
    int page = 1;
    CodeAdapter adapter;
    /**
     * Backing list for CodeAdapter, which reads it directly; the save branch also checks its size.
     */
    ArrayList<ActivityCodeListEntity.DataBeanX.DataBean> codes = new ArrayList<>();
    /**
     * Stays empty when the caller passes no "from" extra, and the layout's own title then remains.
     */
    private String from = "";
    private String promotionId = "";
    private TextView titleText;
    LinearLayout emptyLayout;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons
        // so they stay visible on a light background.
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.transparent), 0);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_chose_code);
        // initViews runs before the first request, so the adapter and loading layout exist before
        // loadCodes starts page 1.
        initViews();
        loadCodes();
    }

    private void initViews() {
        Intent intent = getIntent();

        titleText = (TextView) findViewById(R.id.tv_title_dialog);
        listView = (UpDownListView) findViewById(R.id.listView);
        saveButton = (TextView) findViewById(R.id.tv_save);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
            // Three callers get the customer-service title and one gets the traffic title; any
            // other "from" keeps the layout default.
            if ("TemplatePartyActivity".equals(from) || "PartyEditFragment".equals(from) || "ShopInfoActivity".equals(from)) {
                titleText.setText("选择客服活码");
            } else if ("TicketCodeSettingForProActivity".equals(from)) {
                titleText.setText("选择引流活码");
            }
        }
        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
        }

        // Must come before the state block, because those branches set loadingLayout's visibility
        // and the field is only assigned here.
        initLoading();


        if (intent.hasExtra("state")) {
            String codeState = intent.getStringExtra("state");
            String str = "";
            String str1 = "";
            // State "1" hides the loader and shows the empty message with a contact-support link.
            if ("1".equals(codeState)) {
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                str = "暂未绑定示例平台私域管家\n联系客服";
                str1 = "联系客服";
            } else if ("2".equals(codeState) || "4".equals(codeState)) {
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                str = "暂无数据\n快去创建活码";
                str1 = "创建活码";
            } else if ("3".equals(codeState)) {//活码不够
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                str = "所有活码已超使用容量\n若需扩容，请 联系客服";
                str1 = "联系客服";
            }
            SpannableString spannableString = new SpannableString(str);
            // The span covers the first occurrence of str1 inside str. For state "3" only "联系客服"
            // after "请 " becomes tappable, not the whole sentence.
            int indexOf = str.indexOf(str1);
            spannableString.setSpan(new ClickableLinkSpan(view -> returnCodeType(codeState, view)), indexOf, indexOf + str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableLinkSpan would get no taps; the transparent
            // highlight hides the press colour.
            emptyText.setMovementMethod(LinkMovementMethod.getInstance());
            emptyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            emptyText.setText(spannableString);
        }

        saveButton.setOnClickListener(this);

        bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
        closeButton = (TextView) findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);

        adapter = new CodeAdapter();
        listView.setBaseAdapter(adapter);
        listView.setLoadMoreListener(new ChoseCodeRefreshListener(this));
        // Preselects the first row, so save has a selection even if the user never taps one.
        adapter.setSelectedIndex(0);
    }

    /**
     * States "2" and "4" answer codeType "1" and every other state answers "0", both as result 1003.
     * onBackPressed then closes through the close path, which does not replace that result.
     */
    private void returnCodeType(String codeState, View view) {
        if ("2".equals(codeState) || "4".equals(codeState)) {//新增活码
            // Only the create-code path logs a tracking event before returning.
            HudongbaUtils.trackEvent("app_cjbm_xzhm_establish");
            Intent intent = new Intent();
            intent.putExtra("codeType", "1");
            setResult(1003, intent);
            onBackPressed();
        } else {
            Intent intent = new Intent();
            intent.putExtra("codeType", "0");
            setResult(1003, intent);
            onBackPressed();
        }
    }

    private void initLoading() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        if (null != loadingLayout) {
            // Puts the loading layout into state 4 before any data arrives; reload taps go to
            // ReloadListener with this activity.
            loadingLayout.setState(4);
        }
        loadingLayout.setOnReloadListener(new ReloadListener(this));
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through the close branch, so back and the close button behave the
        // same.
        onClick(closeButton);
    }

    final void loadCodes() {
        PagedListRequest request = new PagedListRequest();
        // The result comes back through ActivityCodeCallback, which receives this activity.
        request.loadPagedList(page, new ActivityCodeCallback(this));
    }

    /**
     * Inner adapter over the outer codes list, with exactly one selected position.
     */
    class CodeAdapter extends BaseAdapter {
        private int selectedIndex = 0;

        private CodeAdapter() {}

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return (codes == null) ? 0 : codes.size();
        }

        @Override
        public Object getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ChoseCodeActivity.this).inflate(R.layout.item_chose_code, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name_mybill_partyList);
                viewHolder.check = (ImageView) convertView.findViewById(R.id.iv_mybill_partyList);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The check image is set for every bound row, so a recycled view never keeps another
            // row's checked state.
            if (position == selectedIndex) {
                viewHolder.check.setBackgroundResource(R.drawable.pay_checked);
            } else {
                viewHolder.check.setBackgroundResource(R.drawable.pay_uncheck);
            }

            viewHolder.title.setText(codes.get(position).getCodeName());
            // The listener is rebound on each bind because a recycled view may now stand for a
            // different position.
            convertView.setOnClickListener(v -> onItemClick(position, v));
            return convertView;
        }

        private void onItemClick(int position, View view) {
            // Moves the single selection and redraws every row, so the previous check mark clears.
            selectedIndex = position;
            notifyDataSetChanged();
        }


        /**
         * These getters read the entry at selectedIndex, so codes must not be empty; onClick
         * checks this before calling them.
         */
        public String getQrCode2() {
            return codes.get(selectedIndex).getQrCode();
        }

        public String getLogo2() {
            return codes.get(selectedIndex).getLogo();
        }

        public String getCodeName2() {
            return codes.get(selectedIndex).getCodeName();
        }

        public String getFinalQrcode2() {
            return codes.get(selectedIndex).getFinalQrcode();
        }
    }

    static class ViewHolder {
        TextView title;
        ImageView check;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save://确认
                // An empty list shows a hint and leaves the activity open instead of returning a
                // result.
                if (codes.size() == 0) {
                    showHintDialog("暂无可用数据");
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("ticketCode", adapter.getQrCode2());
                    intent.putExtra("ticketLogo", adapter.getLogo2());
                    // The placeholder entry "不使用活码" is returned as an empty codeName, while its
                    // other fields pass through unchanged.
                    if (adapter.getCodeName2().equals("不使用活码")) {
                        intent.putExtra("codeName", "");
                    } else {
                        intent.putExtra("codeName", adapter.getCodeName2());
                    }
                    intent.putExtra("finalQrcode", adapter.getFinalQrcode2());
                    setResult(1002, intent);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
                break;

            case R.id.tv_close://关闭
                // Clears the backdrop before finishing so it does not linger during the slide-out
                // animation.
                bgLayout.setBackgroundResource(R.color.transparent);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
        }
    }
}
