/*
 * Shows a fixed layout under a title bar; it loads no data and handles no input.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;

public class LayoutStandardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_standard);
        setupTitle();
    }

    private void setupTitle() {
        initTitleBar("", "\u914d\u56fe\u6807\u51c6", "");
    }

}
