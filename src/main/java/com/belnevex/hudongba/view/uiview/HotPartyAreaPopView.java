/*
 * Shows a vertical list of areas inside a popup and reports a tapped area to an
 * AreaSelectListener. Nothing is built at construction; setAreas stores the list and calls
 * initView, which inflates layout_hotparty_left only if its list container is absent, then empties
 * that container and adds one adapter-built row plus a one-pixel divider per area. Tapping a row
 * records the area name in selected and passes the area id and name to the listener. The
 * PopupLifecycle hooks do nothing here.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.AreaListAdapter;

import java.util.List;

/**
 * 热门聚会 区域列表
 */
public class HotPartyAreaPopView extends RelativeLayout implements PopupLifecycle {

    private AreaListAdapter adapter;
    private Context context;
    /**
     * Null until setAreas runs; initView walks this list, so it relies on that call having
     * supplied one.
     */
    List<AreaEntity> areas=null;
    private AreaSelectListener listener;
    private String selected="";
    public  String getSelected(){
        return this.selected;
    }
    /**
     * Returns the value it stored, so a caller can set and read it in one expression.
     */
    public  String setSelected(String select){
        this.selected=select;
        return this.selected;
    }
    public HotPartyAreaPopView(Context context) {
        super(context);
    }

    public HotPartyAreaPopView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HotPartyAreaPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setAreas(List<AreaEntity> areas){

        this.areas=areas;
        // Each call rebuilds every row from the new list; earlier rows and their click handlers
        // are dropped by removeAllViews in initView.
        initView(getContext());

    }
    private void initView(Context context) {

        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout listView = (LinearLayout) findViewById(R.id.layout_pop_list);
        // Inflation happens only while the container is missing, so repeated setAreas calls reuse
        // one container instead of stacking copies of the layout.
        if (listView == null) {
            mLayoutInflater.inflate(R.layout.layout_hotparty_left, this, true);
            listView = (LinearLayout) findViewById(R.id.layout_pop_list);
        }
        adapter = new AreaListAdapter(context, areas);
        listView.removeAllViews();
        for (int i = 0; i < areas.size(); i++) {
            // The adapter is asked for a row with no recycled view and no parent, so each call
            // builds a fresh row that goes straight into the LinearLayout.
            View item = adapter.getView(i, null, null);
            listView.addView(item);
            final AreaEntity area= areas.get(i);
            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // selected only changes when a listener is set; a tap with no listener leaves
                    // it as it was.
                    if (listener != null) {

                        selected = area.area_name;
                        listener.onAreaSelected(area.area_id,area.area_name);
                    }

                }
            });
            //加一个分割线
            View divider=new View(this.context);
            divider.setBackgroundColor(
                    this.context.getResources().getColor(R.color.buttom_bar_divider));
            // The height of 1 is in pixels, not dp, so the divider stays one physical pixel tall
            // at any screen density.
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,1));
            listView.addView(divider);
        }
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Both arguments are passed as strings straight from the tapped AreaEntity.
     */
    public interface AreaSelectListener {

        void onAreaSelected(String areaId, String areaName);

    }
}
