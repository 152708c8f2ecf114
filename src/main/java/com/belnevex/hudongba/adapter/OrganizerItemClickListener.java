/*
 * Handles clicks on an organizer card using the adapter, entity and position captured when the
 * card was bound. Unless the entity is an "add" placeholder, it opens the shop URL in a web view.
 * In every case it then sends a click record named after the owner's listType (1 for quality
 * sponsors, any other value for newest VIPs) with the 1-based position.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.OrganizeEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 主办方列表item点击监听
 */
class OrganizerItemClickListener implements View.OnClickListener {
    final OrganizerListAdapter owner;
    final OrganizeEntity entity;
    final int position;

    OrganizerItemClickListener(OrganizerListAdapter owner, OrganizeEntity entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (!entity.isAddData) {
            HudongbaUtils.openWebView(owner.context, entity.shopUrl, "hdb_pos", owner.listType == 1 ? "homepage_qualitysponsor" : "homepage_newestvip", "");
        }

        // The click record is sent even for placeholder entries, which open no page.
        if (owner.listType == 1) {
            new ButtonClickRequest()
                    .sendClick("homepage_qualitysponsor", "", "homepage", "" + (position + 1), "");
        } else {
            new ButtonClickRequest()
                    .sendClick("homepage_newestvip", "", "homepage", "" + (position + 1), "");
        }
    }
}
