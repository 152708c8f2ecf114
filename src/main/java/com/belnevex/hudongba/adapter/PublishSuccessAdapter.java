package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.PublishSuccessOtherEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * Rows on the publish-success screen, each with a description and an action button.
 */
public class PublishSuccessAdapter extends BaseRecylerAdapter<PublishSuccessOtherEntity, BaseRecylerAdapter.ViewHolder> {
    private String source;

    public PublishSuccessAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_publish_success;
    }

    @Override
    protected OtherHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected OtherHolder setOnItemClickListener(ViewFinder finder) {
        return new OtherHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, PublishSuccessOtherEntity model) {
        bindOther((OtherHolder) holder, position, model);
    }

    protected void bindOther(OtherHolder holder, int position, PublishSuccessOtherEntity other) {
        // descView shows leadDesc, while the clickable leadDescView shows buttonDesc.
        holder.descView.setText(other.leadDesc);
        holder.leadDescView.setText(other.buttonDesc);
        holder.leadDescView.setOnClickListener(view -> onButtonClick(other, view));
    }

    private void onButtonClick(PublishSuccessOtherEntity other, View view) {
        // The statistic is recorded before either navigation.
        StatisticsUtils.record(other.dataType);
        // buttonType "1" opens the verification status screen. Any other value, including null,
        // opens buttonUrl.
        if ("1".equals(other.buttonType)) {
            Intent authIntent = new Intent();
            authIntent.setClass(context, AuthenticationAuditStateActivity.class);
            // When setSource was never called, this sends "publishSuccess|null".
            authIntent.putExtra("fromWhere", "publishSuccess|" + source);
            context.startActivity(authIntent);
        } else {
            CommonUtils.openLink(context, other.buttonUrl, "");
        }
    }

    public class OtherHolder extends ViewHolder {
        TextView descView;
        TextView leadDescView;

        public OtherHolder(ViewFinder finder) {
            super(finder);
            descView = (TextView) finder.findView(R.id.tv_desc);
            leadDescView = (TextView) finder.findView(R.id.tv_lead_desc);
        }
    }

    /**
     * Call this before rows can be clicked, since the value is read at click time.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
