/*
 * Loads a potential customer's visit chain. A loading dialog spans the request, and the JSON reply
 * is parsed into CustomerSourceEntity. The chain of the first group is appended to the activity's
 * chainList and pushed to chainAdapter, and that group's date is shown as the last visit time.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.entity.CustomerSourceEntity;

import java.util.List;

import app.api.service.callback.ResultCallbackAdapter;

class PotentialCustomersChainCallback extends ResultCallbackAdapter {
    final PotentialCustomersDetailsActivity activity;

    PotentialCustomersChainCallback(PotentialCustomersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
     activity.showLoadingDialog(false);

    }

    @Override
    public void onComplete(Object resultObj) {
     loadChainList((String) resultObj);

    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
     activity.dismissLoadingDialog();

    }

    @Override
    public void onNetError(String exceptionMsg) {
     activity.dismissLoadingDialog();

    }
    
    

    public void loadChainList(String resultObj){
        super.onComplete(resultObj);
           
        try {
            
               activity.dismissLoadingDialog();
               
               Gson gson = new Gson();
               CustomerSourceEntity  mCustomerSourceEntity =  gson.fromJson(resultObj,
                       CustomerSourceEntity.class);

               // Only the first element of getChainList is read; a null or empty list leaves the
               // list, adapter and label as they were.
               if (mCustomerSourceEntity.getChainList() != null && mCustomerSourceEntity.getChainList().size() > 0) {
                   List<CustomerSourceEntity.ChainListBean.ChainBean> mSubChainList = mCustomerSourceEntity.getChainList()
                           .get(0).getChain();
                   // addAll appends without clearing, so two successful replies leave items from
                   // both in chainList.
                   activity.chainList.addAll(mSubChainList);

                   activity.chainAdapter.setItems(activity.chainList);

                   activity.lastTimeView.setText("最后访问时间："+mCustomerSourceEntity.getChainList().get(0).getDate());

               }
           
        } catch (Exception e) {
            // Any exception, such as malformed JSON, ends the method quietly; the dialog was
            // already dismissed above, so nothing else is undone.
            return;
        }
   }
}
