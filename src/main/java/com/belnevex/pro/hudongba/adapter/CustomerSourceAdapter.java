/*
 * Lists a chain of users from CustomerSourceEntity on top of BaseListAdapter. The base class
 * creates holders through createHolder and binds each item through bindItem. Every row shows the
 * user's name and head image, plus a label picked by the type code. Each row also has an arrow
 * pointing on to the next row, which is hidden on the last row so the chain visibly ends there.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.CustomerSourceEntity;

/**
 * 客户来源的adapter
 */

public class CustomerSourceAdapter extends BaseListAdapter {
    public CustomerSourceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        // The cast requires every item in the list to be a ChainBean.
        bindChainItem((CustomerSourceViewHolder) holder, position, (CustomerSourceEntity.ChainListBean.ChainBean) item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    protected CustomerSourceViewHolder createViewHolder(RecyclerHolder holder) {
        return new CustomerSourceViewHolder(holder);
    }

    protected void bindChainItem(CustomerSourceViewHolder holder, int position, CustomerSourceEntity.ChainListBean.ChainBean bean) {
        try {
            holder.nameText.setText(bean.getUserName());
            GlideLoader.loadWithFade(context, bean.getUserHead(), R.drawable.default_headpic, holder.avatarView);
            // Type "0" shows 主办方 and "1" shows 直接分享人. Any other value, including null, makes the
            // label INVISIBLE, so it still keeps its layout space.
            if ("0".equals(bean.getType())) {
                holder.directText.setVisibility(View.VISIBLE);
                holder.directText.setText("主办方");
            } else if ("1".equals(bean.getType())) {
                holder.directText.setVisibility(View.VISIBLE);
                holder.directText.setText("直接分享人");
            } else {
                holder.directText.setVisibility(View.INVISIBLE);
            }
            // Example: with 3 items, position 2 hides the arrow while positions 0 and 1 show it.
            if (position == getItemCount() - 1) {
                holder.arrowView.setVisibility(View.INVISIBLE);
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            // Any failure while binding, such as a null bean, is printed and leaves the row only
            // partly filled.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_customer_source_layout;
    }


    public class CustomerSourceViewHolder extends BaseViewHolder {
        ImageView avatarView;
        ImageView arrowView;
        TextView nameText;
        TextView directText;
        public CustomerSourceViewHolder(RecyclerHolder holder) {
            super(holder);
            avatarView = (ImageView) holder.findView(R.id.iv_pic);
            arrowView = (ImageView) holder.findView(R.id.iv_arrow);
            directText = (TextView) holder.findView(R.id.tv_direct_people);
            nameText = (TextView) holder.findView(R.id.tv_name);
        }

    }
}
