/*
 * Loads one page of the organizers a user follows and delivers them, with two paging values, to a
 * MyFocusOrganizerListener. loadFocusList signs the uid and page number with the private secret
 * and posts. On success the inner listener runs parseFocusList, which reads the organizer fields,
 * the nested share_info object and an optional icon list. Connection start, data errors and
 * network errors are forwarded unchanged, while a JSON failure is reported as a data error with a
 * null entity.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.MyFocusOrganizerListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MyFoucusOrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 我关注的主办方
 *
 */
public class MyFocusOrganizerRequest extends TaskHandler<String> {

    private Map<String, String> params;

    /**
     * Set only when loadFocusList receives a non-null listener; otherwise the one from an earlier
     * call stays in use.
     */
    private MyFocusOrganizerListener listener;

    public MyFocusOrganizerRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadFocusList(String uid, String page, MyFocusOrganizerListener l){
        if(l!=null) {
            listener = l;
            setOnTransListener(new MyFocusListener());
        }
        Map<String,String> map = new HashMap();
        map.put("uid",uid);
        map.put("page_num",page);
        // Signed with mode "2" and AppConfig.privateSecret, because the request is tied to the
        // given uid.
        params = ApiConfig.signParams("api.open.user.manager_focus_myfocus", map, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * Parses the focus_list array, where each element must have every key read with getString plus
     * a share_info object. Any missing required key throws a JSONException, and the listener then
     * receives no entries for the page.
     */
    public void parseFocusList(BaseEntity result)throws JSONException{
        List<MyFoucusOrganizerEntity> list = new ArrayList<MyFoucusOrganizerEntity>();
        JSONObject obj = new JSONObject(result.result);
        JSONArray array = new JSONArray(obj.getString("focus_list"));
        for(int i=0;i<array.length();i++){
            MyFoucusOrganizerEntity entity = new MyFoucusOrganizerEntity();
            JSONObject focusobj = array.getJSONObject(i);
            entity.address = focusobj.getString("address");
            entity.info_count = focusobj.getString("info_count");
            // info_desc is optional; when it is absent the entity keeps its default value.
            if(focusobj.has("info_desc")){
                entity.info_desc = focusobj.getString("info_desc");
            }
            entity.myself_url = focusobj.getString("myself_url");
            entity.join_count = focusobj.getString("join_count");
            entity.shop_desc = focusobj.getString("shop_desc");
            entity.shop_icon = focusobj.getString("shop_icon");
            entity.shop_name = focusobj.getString("shop_name");
            entity.shop_id = focusobj.getString("shop_id");
            entity.authType=getString(focusobj,"authType");

            // share_info is mandatory. Its fields are assigned directly onto entity.share_info, so
            // the entity must already hold a non-null share_info object.
            JSONObject shareobj = focusobj.getJSONObject("share_info");
            entity.share_info.shareTitle = shareobj.getString("share_title");
            entity.share_info.shareSummary = shareobj.getString("share_description");
            entity.share_info.sendToSMS = shareobj.getString("share_sms");
            entity.share_info.shareWechatUrl = shareobj.getString("share_wechat_url");
            entity.share_info.shareWapUrl = shareobj.getString("share_wap_url");
            entity.share_info.qqIconUrl = shareobj.getString("qq_icon");
            entity.share_info.weiboIconUrl = shareobj.getString("weibo_icon");
            entity.share_info.wechatIconUrl = shareobj.getString("weixin_msg_icon");
            entity.share_info.timelineIconUrl = shareobj.getString("weixin_tl_icon");
            entity.share_info.info_image=getString(shareobj,"info_image");
            // shopIconList is optional and, when present, is parsed with fastjson into a List of
            // String.
            if (focusobj.has("shopIconList")) {
                entity.shopIconList = JSON.parseArray(focusobj.getString("shopIconList"), String.class);
            }
            list.add(entity);
        }
        // The local next holds next_page and the local next_page holds focus_count. They are
        // passed to the listener in that order.
        String next = obj.getString("next_page");
        String next_page = obj.getString("focus_count");
        listener.onMyFocusOrganizersLoaded(list, next, next_page);
    }

    /**
     * 我关注的主办方listener
     */
    private class MyFocusListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseFocusList(result);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the sibling requests, a JSON failure here passes a null error entity, so
                // the listener's onDataError must accept null.
                listener.onDataError((ResultErrorEntity) null);
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String err) {
            listener.onNetError(err);
        }
    }
}
