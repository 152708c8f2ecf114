/*
 * Lists SMS package records in rows of activity_deseno_smslist_item: bindItem casts each item to
 * DesenoSmsListEntity and bindSmsItem writes the state, type with total, remaining count, validity
 * period and an optional remark. Rows whose state text is exactly "已过期" draw type and count in
 * grey, all others in a dark colour.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.DesenoSmsListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;

public class DesenoSmsListAdapter extends BaseRecylerAdapter {
    private Context context2;

    public DesenoSmsListAdapter(Context context) {
        super(context);
        context2=context;
    }

    @SuppressLint("ResourceAsColor")
	@Override
	protected void bindItem(ViewHolder holder, int position, Object t) {
		bindSmsItem((SmsViewHolder) holder, position, (DesenoSmsListEntity) t);	
	}

    protected SmsViewHolder createViewHolder(ViewFinder viewFinder) {
        return new SmsViewHolder(viewFinder);
    }
    
    @SuppressLint("ResourceAsColor")
	protected void bindSmsItem(SmsViewHolder holder, int position, DesenoSmsListEntity entity) {   	   	
        holder.overdue.setText(entity.stateText);
        // Both colours are set in each branch because a recycled holder would otherwise keep the
        // previous row's colour; stateText must be non-null since equals is called on it.
        if(entity.stateText.equals("已过期")){
        	holder.smsType.setTextColor(Color.parseColor("#65717F"));
        	holder.smsCount.setTextColor(Color.parseColor("#65717F"));
        }else{
        	holder.smsType.setTextColor(Color.parseColor("#233040"));
        	holder.smsCount.setTextColor(Color.parseColor("#233040"));
        }
        // Type and total are joined with a dash, so typeText "A" with totalNum 100 reads "A-100".
        holder.smsType.setText(entity.typeText+"-"+entity.totalNum);
        // remainNum 5 reads "剩余5条".
        holder.smsCount.setText("剩余"+entity.remainNum+"条");
        holder.validityTime.setText("有效期:"+entity.period);  
        // The remark is shown only when CommonUtils.isNotEmpty accepts it; otherwise the view is
        // GONE and takes no space, though its old text is left in place.
        if(CommonUtils.isNotEmpty(entity.remark)){
        	holder.presented.setText(entity.remark);
        	holder.presented.setVisibility(View.VISIBLE);
        }else{
        	holder.presented.setVisibility(View.GONE);
        }
        
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deseno_smslist_item;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }


    public class SmsViewHolder extends ViewHolder {
        TextView smsType;
        TextView smsCount;
        TextView validityTime;
        TextView overdue;
        TextView presented;

        public SmsViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            smsType = (TextView) viewFinder.findView(R.id.sms_type);
            smsCount = (TextView) viewFinder.findView(R.id.sms_count);
            validityTime = (TextView) viewFinder.findView(R.id.validity_time);
            overdue = (TextView) viewFinder.findView(R.id.sms_overdue);
            presented = (TextView) viewFinder.findView(R.id.presented);
        }
    }
}
