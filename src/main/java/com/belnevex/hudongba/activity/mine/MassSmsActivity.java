/*
 * Sets up the bulk SMS page: a title bar, plus three tappable rows for recipients, message content
 * and send time, all routed to this activity's onClick.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;

public class MassSmsActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private LinearLayout addresseeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is applied before the layout is set, the same order as in
        // MassSmsTemplateActivity.
        setStatusBarStyle();
        setContentView(R.layout.activity_mass_sms);
        initView();
    }

    private void initView() {
        initTitleBar("返回", "群发短信", "");

        addresseeLayout = (LinearLayout) findViewById(R.id.layout_addressee);
        findViewById(R.id.layout_addressee).setOnClickListener(this);
        findViewById(R.id.layout_sms_content).setOnClickListener(this);
        findViewById(R.id.layout_send_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; ids without a case, including the content and send-time rows, go
        // to the default branch.
        switch (view.getId()) {
            case R.id.layout_addressee:

                break;

            default:
                break;
        }

    }
}
