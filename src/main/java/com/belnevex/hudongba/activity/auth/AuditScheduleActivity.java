/*
 * Shows the audit progress steps passed in the "auditScheduleList" intent extra as a vertical
 * list. initView must run first, because initGlobalMonitor attaches the adapter to the
 * RecyclerView set up there.
 */
package com.belnevex.hudongba.activity.auth;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.service.result.entity.AuditScheduleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.AuditScheduleAdapter;
import com.belnevex.hudongba.base.BaseAbsAppCompatActivity;

import java.util.List;

public class AuditScheduleActivity extends BaseAbsAppCompatActivity {

    /**
     * Public, and null whenever the intent lacks the extra.
     */
    public List<AuditScheduleEntity> scheduleList;

    private RecyclerView recyclerView;
    @Override
    protected void handleGlobalIntent(Intent intent) {
        if (null != intent) {
            // The extra is read as a Parcelable ArrayList; a missing key yields null.
            scheduleList = intent.getParcelableArrayListExtra("auditScheduleList");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_schedule;
    }

    @Override
    protected void initView() {
        initTitleBar("", "审核进度", "");
        recyclerView = (RecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initGlobalMonitor() {
        // If there is no list, no adapter is attached and the screen shows an empty list.
        if (null != scheduleList) {
            AuditScheduleAdapter adapter = new AuditScheduleAdapter(this);
            adapter.setItems(scheduleList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
