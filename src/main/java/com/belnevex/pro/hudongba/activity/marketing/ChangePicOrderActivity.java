/*
 * Lets the user reorder and delete images in a three-column grid before returning them. The images
 * arrive as a JSON list under "data". An ItemTouchHelper built with ChangePicOrderTouchCallback
 * adds drag handling to the grid, and the adapter gets a delete listener. Save sends the images
 * list back as JSON with result code 100, while close finishes without a result.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.pro.hudongba.adapter.SelectImageAdapter;
import com.belnevex.pro.hudongba.entity.SortImageBean;

import java.util.List;

/**
 * 排序画面
 */

public class ChangePicOrderActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ImageView closeButton;
    private ImageView saveButton;
    SelectImageAdapter sortAdapter;
    List<SortImageBean> images;

    /**
     * Created with the activity but only takes effect after attachToRecyclerView in initViews.
     */
    private ItemTouchHelper dragHelper = new ItemTouchHelper(new ChangePicOrderTouchCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color_15),0);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_change_pic_order);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        closeButton = (ImageView) findViewById(R.id.close);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        Gson gson = new Gson();
        String imagseStr = getIntent().getStringExtra("data");
        images = gson.fromJson(imagseStr, new ChangePicOrderTypeToken(this).getType());
        // Save serializes the images field, so only changes made to this list object are returned.
        sortAdapter = new SelectImageAdapter(images, this);
        recyclerView.setAdapter(sortAdapter);
        dragHelper.attachToRecyclerView(recyclerView);
        sortAdapter.setDeleteListener(new ImageDeleteClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Finishing without setResult leaves the caller with the cancelled result and no
                // data.
                finish();
                break;
            case R.id.save:
                Intent intent = new Intent();
                Gson gson = new Gson();
                intent.putExtra("data", gson.toJson(images));
                setResult(100, intent);
                finish();
                break;
        }
    }
}
