/*
 * Lists registrations as selectable rows of select_addressee_item with a checkbox, title and
 * participant count. bindItem casts each item to RegistrationListEntity and bindEvent sets the
 * title, the bracketed count and the checkbox from isCheck; an ItemActionListener can be kept
 * through setItemListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

public class EventListAdapter extends BaseRecylerAdapter {
        private EventListAdapter.ItemActionListener itemListener;        
    public EventListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object t) {
        bindEvent((EventViewHolder) holder, position, (RegistrationListEntity) t);
    }

    protected EventViewHolder createViewHolder(ViewFinder viewFinder) {
        return new EventViewHolder(viewFinder);
    }

    
    protected void bindEvent(EventViewHolder holder, int position, RegistrationListEntity entity) {
        holder.title.setText(entity.title);
        // The count is wrapped in brackets with a unit, so join 12 reads "(12人)".
        holder.joinCount.setText("("+entity.join+"人)");
        // isCheck "0" unchecks the box and any other value checks it; both branches set the state
        // so a recycled row never keeps the previous check, and isCheck must be non-null since
        // equals is called on it.
        if(entity.isCheck.equals("0")){
        	holder.checkBox.setChecked(false);
        }else{
        	holder.checkBox.setChecked(true);
        }       
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.select_addressee_item;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }

    /**
     * Callback given the tapped view, its position and the row's title and count views.
     */
    public interface ItemActionListener {
    	void onItemClick(View v, int position, TextView title,TextView joinCount);
    }

    public class EventViewHolder extends ViewHolder {
        CheckBox checkBox;
        TextView title;
        TextView joinCount;
       
       
        /**
         * Views are found once per holder; binds only set their state.
         */
        public EventViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            checkBox = (CheckBox) viewFinder.findView(R.id.cb_list_select);
            title = (TextView) viewFinder.findView(R.id.title);
            joinCount =(TextView) viewFinder.findView(R.id.moblie_num);
        }
    }
}
