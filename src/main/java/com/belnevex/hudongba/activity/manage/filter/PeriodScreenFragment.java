/*
 * Shows the time-period filter entries from the "screen" argument in a grid and tracks one
 * selected object_id, which starts at "-1". Tapping an item records its id; selectScreen moves the
 * grid highlight from outside; reset picks the first entry; OK passes the current id to the host
 * activity's applyFilter.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.result.entity.ScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.PartyOrderManagerActivity;
import com.belnevex.hudongba.adapter.ScreenAdapter;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Time filter overlay
 */
public class PeriodScreenFragment extends BaseFilterFragment implements View.OnClickListener {

    private View rootView;
    private Context context;

    private ScreenAdapter adapter;
    private List<ScreenEntity> screens = new ArrayList<>();
    /**
     * Sent when OK is pressed; stays "-1" until an item is tapped, reset is pressed or
     * selectScreen changes it.
     */
    private String selectedObjectId = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_period_screen, container, false);
        readArguments(getArguments());
        initViews(rootView);
        return rootView;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            screens = (List<ScreenEntity>) arguments.getSerializable("screen");
        }
    }

    private void initViews(View rootView) {
        ScrollGridView gv_period = (ScrollGridView) rootView.findViewById(R.id.gv_select_period);
        adapter = new ScreenAdapter(context, screens);
        // Item taps report through onScreenSelected, which only stores the id.
        adapter.setListener(this::onScreenSelected);
        gv_period.setAdapter(adapter);

        rootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Item click callback
     *
     * @param screen
     */
    private boolean onScreenSelected(ScreenEntity screen) {
        selectedObjectId = screen.object_id;
        return true;
    }

    /**
     * Select the specified time period
     *
     * @param object_id
     */
    public void selectScreen(String object_id) {
        // An id equal to the current one is ignored. An unknown id is still stored as selected,
        // but the grid highlight stays where it was.
        if (selectedObjectId.equals(object_id)) {
            return;
        }
        selectedObjectId = object_id;
        // Linear scan; the first entry with a matching object_id is highlighted.
        for (int i = 0; i < screens.size(); i++) {
            ScreenEntity post = screens.get(i);
            if (post.object_id.equals(object_id)) {
                adapter.setSelected(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Reset needs at least one entry, since it reads screens.get(0).
                adapter.setSelected(0);
                selectedObjectId = screens.get(0).object_id;
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_ok:
                // The context must be a PartyOrderManagerActivity.
                PartyOrderManagerActivity parent = (PartyOrderManagerActivity) context;
                parent.applyFilter(selectedObjectId);
                break;
        }
    }
}
