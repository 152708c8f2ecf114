/*
 * Fills the comment list from a server response. It shows the loading view when the request starts
 * and hides it on each outcome. On success it replaces the activity's commentEntities with the
 * parsed "list" and refreshes the adapter. Data and network errors show a toast instead.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 评论列表：结果中的 "list" 为评论（与 CommentListService 读取的字段相同）
 */
class CommentLoadListener extends ResultCallbackAdapter<String> {
    final CommentActivity activity;

    CommentLoadListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.commentLoading.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(String result) {
        activity.commentLoading.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(result);
            // Cleared before parsing, so a response without "list" leaves an empty list instead of
            // the old comments.
            activity.commentEntities.clear();
            if (json.has("list")) {
                List<ResultCommentEntity> comments = JSON.parseArray(json.getString("list"), ResultCommentEntity.class);
                activity.commentEntities.addAll(comments);
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.commentLoading.setVisibility(View.GONE);
        activity.showToast(error.errorContext, 0);
    }

    @Override
    public void onNetError(String err) {
        activity.commentLoading.setVisibility(View.GONE);
        activity.showToast(R.string.check_network, 0);
    }
}
