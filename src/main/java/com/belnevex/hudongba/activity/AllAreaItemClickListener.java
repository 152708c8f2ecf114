/*
 * Handles taps in the area list of AllAreaListSelectActivity: the tapped AreaEntity either hands a
 * city back to the caller or restarts location lookup. Each handed-back choice sets result code
 * 20034 with "city" and "cityId" extras, then closes the activity. The current-location row hands
 * back a city only once its state is "2".
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.activity.pay.BindCardActivtiy;
import com.belnevex.hudongba.service.GetLocationService;

class AllAreaItemClickListener implements AdapterView.OnItemClickListener {
    final AllAreaListSelectActivity activity;

    AllAreaItemClickListener(final AllAreaListSelectActivity allAreaListSelectActivity) {
        this.activity = allAreaListSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView< ?> perent, View view, int position, long id) {
        // The adapter must hold AreaEntity items, because the item is cast without a check.
        AreaEntity areaEntity= (AreaEntity) perent.getItemAtPosition(position);
        //当前城市
        if ("1".equals(areaEntity.is_current)) {
            // The current-location row is ignored until it has an area id. State "1" is also a
            // no-op, so repeated taps while locating start no second service.
            if(areaEntity.area_id == null) {
                return;
            }
            if("1".equals(areaEntity.state)) {
                //正在定位
            }else if("2".equals(areaEntity.state)) {
                //定位结束
                Intent intent=new Intent(activity,TabSearchNewActivity.class);
                intent.putExtra("city", areaEntity.area_name);
                intent.putExtra("cityId", areaEntity.area_id);
                activity.setResult(20034, intent);
                activity.closeActivity();
            }else if("3".equals(areaEntity.state)) {
                //定位失败，重新获取
                areaEntity.state = "1";
                areaEntity.area_name = "正在定位中...";
                activity.adapter.notifyDataSetChanged();
                activity.serviceIntent = new Intent(activity,GetLocationService.class);
                activity.startService(activity.serviceIntent);
            }
        }else {
            //选择了指定城市
            Intent intent=new Intent(activity,BindCardActivtiy.class);
            intent.putExtra("city", areaEntity.area_name);
            intent.putExtra("cityId", areaEntity.area_id);
            activity.setResult(20034, intent);
            activity.closeActivity();
        }
    }
}
