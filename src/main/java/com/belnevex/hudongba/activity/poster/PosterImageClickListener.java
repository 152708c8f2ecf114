/*
 * Opens PosterPreviewActivity when a thumbnail in the poster library is tapped. It passes the
 * owning PosterStoreActivity's full preview list, plus the tapped image's large URL and category.
 * Request code 100 is the one PosterStoreActivity.onActivityResult matches to read the chosen
 * poster back.
 */
package com.belnevex.hudongba.activity.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.service.result.entity.PosterImageEntity;

class PosterImageClickListener implements View.OnClickListener {
    private final PosterStoreActivity.PosterChildAdapter adapter;
    private final PosterImageEntity entity;

    PosterImageClickListener(PosterStoreActivity.PosterChildAdapter adapter, PosterImageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner, PosterPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poster_list", adapter.owner.childList);//所有图片的集合
        bundle.putString("curUrl", entity.image_url);//当前查看的图片大图的地址
        bundle.putString("imageType", entity.image_type_name);//当前查看的图片的分类
        intent.putExtras(bundle);
        // The owner activity starts the preview, not the adapter, so the result returns to
        // PosterStoreActivity.onActivityResult.
        adapter.owner.startActivityForResult(intent, 100);

    }
}
