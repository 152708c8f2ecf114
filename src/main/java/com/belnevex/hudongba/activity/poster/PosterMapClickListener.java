/*
 * Toggles one poster category between expanded and collapsed when its title row is tapped. It then
 * redraws the whole category list so PosterMapAdapter.getView shows or hides that category's grid.
 */
package com.belnevex.hudongba.activity.poster;

import android.view.View;

import app.api.service.result.entity.PosterMapEntity;

class PosterMapClickListener implements View.OnClickListener {
    private final PosterMapEntity entity;
    private final PosterStoreActivity.PosterMapAdapter adapter;

    PosterMapClickListener(PosterStoreActivity.PosterMapAdapter adapter, PosterMapEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "0" counts as expanded and flips to "0".
        if (entity.isExpand.equals("0")) {//收展开内容
            entity.isExpand = "1";
        } else {
            entity.isExpand = "0";
        }
        adapter.notifyDataSetChanged();

    }
}
