/*
 * Shows a list of notification templates for the type passed in the launching intent and returns
 * the chosen one to the caller. The template-type request is sent on creation, and sent again when
 * the network-error layout is tapped; its response goes to TemplateListCallback2, and list taps go
 * to TemplateItemClickListener2, both of which get this activity. The confirm button reads
 * selectionMade and selectedIndex to pick an entry from templates, then returns it with result
 * code 20004.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.SmsTemplateTypeRequest;
import app.api.service.result.entity.TemplateListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NotifyTemplateAdapter;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择模板
 */
public class SelectTemplateActivity extends BaseAppCompatActivity implements View.OnClickListener {

    XRecyclerView templateRecyclerView;
    NotifyTemplateAdapter templateAdapter;
    List<TemplateListEntity> templates;
    RelativeLayout loadingLayout, netErrorLayout, noDataLayout;
    private TextView noDataText;
    private ImageView noPraiseIcon;
    String templateType;

    /**
     * Position in templates of the entry returned on confirm; it must be a valid index whenever
     * selectionMade is nonzero, or templates.get throws.
     */
    int selectedIndex = 0;
    /**
     * While this is zero the confirm button only shows a toast and returns nothing.
     */
    int selectionMade = 0; // 是否有选中的

    /**
     * Id of a template chosen earlier, taken from the "templateId" extra.
     */
    String selectedTemplateId;

    String isPassType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_template);

        // The list exists before any response arrives, so the list field is never null.
        templates = new ArrayList<>();
        // Extras are read before initGlobalMonitor runs, because the request sends templateType.
        readIntentExtras();
        initViews();
        initGlobalMonitor();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra leaves the field null, and null is passed as-is to the request.
            templateType = intent.getStringExtra("type");
            isPassType = intent.getStringExtra("isPassType");
            selectedTemplateId = intent.getStringExtra("templateId");
        }
    }

    private void initViews() {
        initTitleBar("", "选择模板", "");

        loadingLayout = findViewById(R.id.layout_details_loading);
        netErrorLayout = findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);

        noDataLayout = findViewById(R.id.layout_notice_no_data);
        final ImageView imageView = findViewById(R.id.pb_vote_details_loading);
        // The cast requires the layout to give this ImageView an AnimationDrawable, or onCreate
        // throws; starting it makes the loading indicator animate while the first request is
        // pending.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        noPraiseIcon = findViewById(R.id.no_praisemsg);
        noPraiseIcon.setVisibility(View.VISIBLE);

        noDataText = findViewById(R.id.tv_manage_tab_no_data);

        findViewById(R.id.btn_sure).setOnClickListener(this);

        templateRecyclerView = findViewById(R.id.template_recy);
        templateAdapter = new NotifyTemplateAdapter(this, "", "2");
        // Pull-to-refresh is off, so the only reload is tapping the network-error layout.
        templateRecyclerView.setPullRefreshEnabled(false);
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        templateRecyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new TemplateItemClickListener2(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                initGlobalMonitor();
                break;
            case R.id.btn_sure:
                if (selectionMade == 0) {
                    showToast("请先选择一个模板", 0);
                    return;
                }
                Intent intent = new Intent();

                // Content, id and sunclassContent all come from the same entry at selectedIndex;
                // isPassType is echoed back unchanged and is null if the caller did not send it.
                intent.putExtra("notification_content", templates.get(selectedIndex).content);
                intent.putExtra("template_id", templates.get(selectedIndex).id);
                intent.putExtra("sunclassContent", templates.get(selectedIndex).sunclassContent);
                intent.putExtra("ispass_type", isPassType);
                // The caller tells this result apart from others by result code 20004.
                setResult(20004, intent);
                finishWithAnimation();
                break;
        }
    }


    public void initGlobalMonitor() {
        SmsTemplateTypeRequest request = new SmsTemplateTypeRequest();
        // The same request runs on first load and on each error-layout tap.
        request.requestTemplateType(templateType, new TemplateListCallback2(this));
    }
}
