/*
 * Turns a clicked push notification into an app launch. onCreate reads the JSON payload from the
 * "parm1" extra and passes it to parsePushData. That method updates the red-dot counters from the
 * optional "ext" object, then always calls startTargetActivity. startTargetActivity maps the push
 * type to a start-tab name and records the target in CacheUtil. It then starts TabMainActivity or
 * SplashActivity, depending on the cached "is_start_splash" flag, and finishes this activity.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiClickActivity extends Activity
{

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        Intent launchIntent = getIntent();
        // If the intent is missing or has no "parm1" extra, nothing is parsed or launched from
        // here.
        if( launchIntent == null || !launchIntent.hasExtra( "parm1" ) )
        {
        }
        else
        {
            String payload = launchIntent.getStringExtra( "parm1" );
            parsePushData( this, payload );
        }
    }

    /**
     * 解析个推推送过来的数据
     */
    private void parsePushData( Context context, String payload ){
        String title = null;
        // type starts as "" rather than null so the switch in startTargetActivity can still run
        // when parsing fails; "" matches no case and leaves the tab string empty.
        String type = "";
        String data = null;
        String content = null;
        try{
            // getString throws JSONException when its key is absent, so a missing "pushType",
            // "title" or "content" stops parsing at that key; fields read before it keep their
            // values.
            JSONObject jsonObj = new JSONObject( payload );

            type = jsonObj.getString("pushType");
            title = jsonObj.getString("title");
            // optString with a null fallback lets "data" be absent without aborting; the value is
            // later cached as the tab index and sent as the "value" extra.
            data = jsonObj.optString("data", null);
            content = jsonObj.getString("content");
            // 解析ext
            if (jsonObj.has("ext")) {
                // "ext" holds a JSON string inside the payload, so it is parsed a second time;
                // each counter key is optional, only present keys update their red-dot count, and
                // one update notification follows.
                JSONObject ext = new JSONObject(jsonObj.getString("ext"));
                // 显示“我”里面的小红点
                if (ext.has("fans_count")) {// 新增的粉丝数
                    String fansCount = ext.getString("fans_count");
                    RedDotUtils.setMyFansCount(fansCount);
                }
                if (ext.has("manage_count")) {
                    String manageCount = ext.getString("manage_count");
                    RedDotUtils.setPartyManagerCount(manageCount);
                }
                if (ext.has("my_count")) {
                    String myCount = ext.getString("my_count");
                    RedDotUtils.setMyNoticeCount(myCount);
                }
                if (ext.has("manager_voteArticle_count")) {// 待处理文章投票
                    String articleVoteCount = ext.getString("manager_voteArticle_count");
                    RedDotUtils.setArticleVoteCount(articleVoteCount);
                }
                RedDotUtils.notifyRedDotUpdate(MainApplication.appContext);
            }
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Runs after the try block, so a malformed or partly read payload still launches the app
        // with whatever was parsed.
        startTargetActivity(type, context, title, content, data);
    }

    private void startTargetActivity(String type, Context context, String title, String content, String data) {
        String initTabStr = "";
        // Maps the push type to a start tab; e.g. pushType "12" gives "tour_tab", "13" gives
        // "mine_tab", and an unlisted value such as "5" leaves initTabStr as "".
        switch (type){
            case "0":
            case "1":
            case "11":
                //跳转到tab推荐
                initTabStr = "recommend_tab";
                break;
            case "2":
            case "6":
                //跳转到tab商家
                initTabStr = "shop_tab";
                break;
            case "3":
            case "13":
                //跳转到tab我
                initTabStr = "mine_tab";
                break;
            case "4":
            case "15":
            case "16":
            case "18":
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
                //跳转到tab我
                initTabStr = "mine_tab";
                break;
            case "12":
                initTabStr = "tour_tab";
                break;
        }
        StatisticsUtils.onEvent("me_push");
        // Defaults to true when the flag was never stored, which takes the TabMainActivity branch.
        boolean isStartSplash = CacheUtil.getBoolean(context, "is_start_splash", true);
        //原生推送点击 激活app
        CacheUtil.putBoolean(context, "acache.isclickpush", true);

        // These three cache entries hold the same target as the intent extras below, with "push"
        // as the source type.
        CacheUtil.putString(context, "tabtype_switch", "push");
        CacheUtil.putString(context, "tabindex_switch", data);
        CacheUtil.putString(context, "tab_switch", initTabStr);

        // When true, the background start time is reset to 0 and TabMainActivity opens in a new
        // task; otherwise "acache.isneed_delely" is set and SplashActivity opens. Both intents
        // carry the same four extras.
        if (isStartSplash) {
            SharedPrefsUtils.putLong2(context, "SPNewUtil.run_background_start_time", 0L);//app启动时间
            Intent appIntent = new Intent(context, TabMainActivity.class);
            appIntent.putExtra("type", "push");
            appIntent.putExtra("value", data);
            appIntent.putExtra("tab", initTabStr);
            appIntent.putExtra("typeValue", type);
            appIntent.setAction(Intent.ACTION_MAIN);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(appIntent);
        } else {
            CacheUtil.putBoolean(context, "acache.isneed_delely", true);
            Intent appIntent = new Intent(context, SplashActivity.class);
            appIntent.putExtra("type", "push");
            appIntent.putExtra("value", data);
            appIntent.putExtra("tab", initTabStr);
            appIntent.putExtra("typeValue", type);
            appIntent.setAction(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appIntent);
        }

        // Closes this activity once the target has been started.
        finish();
    }
}
