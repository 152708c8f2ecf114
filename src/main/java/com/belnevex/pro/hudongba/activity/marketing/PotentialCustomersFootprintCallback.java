/*
 * Fills the activity's footprint list page by page. Each reply is parsed into
 * CustomerFootprintEntity and merged into the shared trailList, which is then given to
 * footprintAdapter. After that, the recycler view's refresh and load-more indicators are stopped.
 * Error paths stop and reset the recycler view instead, and a parse failure in loadFootprints is
 * routed to that same error path.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belnevex.pro.hudongba.entity.CustomerFootprintEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.service.callback.ResultCallbackAdapter;

class PotentialCustomersFootprintCallback extends ResultCallbackAdapter {
    final PotentialCustomersDetailsActivity activity;

    PotentialCustomersFootprintCallback(PotentialCustomersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object resultObj) {
        // 加载足迹列表
        loadFootprints((String) resultObj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.reset();
        
    }

    @Override
    public void onNetError(String exceptionMsg) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.reset();
        
    }
    

    /**
     * Page 1 replaces trailList and any other page appends to it. A JSONException or a Gson parse
     * failure is caught here.
     */
    public void loadFootprints(String resultObj) {
        super.onComplete(resultObj);
        

        try {
            // optString yields an empty string when the key is missing, so hasNextPage is never
            // null for the equals check below.
            String  hasNextPage = new JSONObject(resultObj).optString("hasNextPage");
           
            Gson gson = new Gson();
            CustomerFootprintEntity  customerFootprintEntity = gson.fromJson(resultObj
                    , CustomerFootprintEntity.class);
            if(activity.page==1){
                activity.trailList.clear();
            }
            // A reply without a trail list still reaches setItems, so page 1 with no list leaves
            // the adapter empty.
            if(customerFootprintEntity.getTrailList()!=null){
                activity.trailList.addAll(customerFootprintEntity.getTrailList());
            }
            activity.footprintAdapter.setItems(activity.trailList);

            activity.recyclerView.loadMoreComplete();
            activity.recyclerView.refreshComplete();
            // Only the exact string "0" ends paging; "1", an empty string or any other value gives
            // setNoMore(false) and keeps load-more enabled.
            if(hasNextPage.equals("0")){
                activity.recyclerView.setNoMore(true);
            }else{
                activity.recyclerView.setNoMore(false);
            }
            
            
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            // Passing null works because onDataError never reads its argument; it only stops and
            // resets the recycler view.
            onDataError(null);
        }

    }
}
