/*
 * Lets a user repoint the app at other servers. There are three fields: the main web address, the
 * ajax (API) address and the webview address. Each hint shows the current ApiConfig value. Preset
 * buttons fill all three fields, but nothing is stored until OK. OK clears the cache and user
 * info, normalizes each field, writes it to the encrypted cache under web_realm, ajax_realm and
 * webview_realm, starts SplashActivity in a new task and ends the process.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.SplashActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import app.api.config.ApiConfig;

/**
 * @Description: 可设置ip的dialog <br>
 * @FileName: com.belnevex.hudongba.view.SetIPDialog.java <br>
 */

public class SetIPDialog extends Dialog {

    private final View contentView;

    @SuppressLint("SetTextI18n")
    public SetIPDialog(@NonNull Context context) {
        super(context, R.style.TransDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_setip, null);
        setContentView(contentView);

        ClearEditText etSetip1 = (ClearEditText) findViewById(R.id.et_setip1);
        ClearEditText etSetip2 = (ClearEditText) findViewById(R.id.et_setip2);
        ClearEditText etSetip3 = (ClearEditText) findViewById(R.id.et_setip3);
        // The hints show the addresses in use now; the fields themselves start empty.
        etSetip1.setHint("IP:" + ApiConfig.webRealm);
        etSetip2.setHint("ajax IP:" + ApiConfig.ajaxRealm);
        etSetip3.setHint("web IP:" + ApiConfig.wwwRealm);

        // Each preset overwrites all three fields at once; the clicked view is passed along but
        // never read.
        findViewById(R.id.tv_214).setOnClickListener((v) -> setTest214Urls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.tv_215).setOnClickListener((v) -> setTest215Urls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.tv_cc).setOnClickListener((v) -> setCcAppUrls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.tv_cc1api).setOnClickListener((v) -> setCc1AppUrls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.tv_cchdb).setOnClickListener((v) -> setCcUrls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.tv_cc1hdb).setOnClickListener((v) -> setCc1Urls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.tv_www).setOnClickListener((v) -> setProdUrls(etSetip1, etSetip2, etSetip3, v));

        findViewById(R.id.btn_cancel).setOnClickListener((v) -> dismissDialog(v));

        findViewById(R.id.btn_ok).setOnClickListener((v) -> saveAndRestart(etSetip1, etSetip2, etSetip3, context, v));
    }

    private static void setTest214Urls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://test214.service.example");
        etSetip2.setText("https://test214-api.service.example");
        etSetip3.setText("https://test214.service.example");
    }

    private static void setTest215Urls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://test215.service.example");
        etSetip2.setText("https://test215-api.service.example");
        etSetip3.setText("https://test215.service.example");
    }

    private static void setCcAppUrls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://cc-app.service.example");
        etSetip2.setText("https://cc-api.service.example");
        etSetip3.setText("https://cc.service.example");
    }

    private static void setCc1AppUrls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://cc1-app.service.example");
        etSetip2.setText("https://cc1-api.service.example");
        etSetip3.setText("https://cc1.service.example");
    }

    private static void setCcUrls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://cc.service.example");
        etSetip2.setText("https://cc.service.example");
        etSetip3.setText("https://cc.service.example");
    }

    private static void setCc1Urls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://cc1.service.example");
        etSetip2.setText("https://cc1.service.example");
        etSetip3.setText("https://cc1.service.example");
    }

    private static void setProdUrls(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, View v) {
        etSetip1.setText("https://app.service.example");
        etSetip2.setText("https://api.service.example");
        etSetip3.setText("https://www.service.example");
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    private void saveAndRestart(ClearEditText etSetip1, ClearEditText etSetip2, ClearEditText etSetip3, Context context, View v) {
        // Trimmed, so a field of only spaces counts as empty in the check below.
        String strSetip1 = etSetip1.getText().toString().trim();
        String strSetip2 = etSetip2.getText().toString().trim();
        String strSetip3 = etSetip3.getText().toString().trim();

        // Clearing happens before the writes below; if it ran after them, a clear of the same
        // cache would also drop the new addresses.
        CacheUtil.clear(context);
        SharedPrefsUtils.clearUserInfo(context);

        // If the first or second field is empty, all three fall back to the current ApiConfig
        // values, and text typed into the third field is thrown away.
        if (TextUtils.isEmpty(strSetip1) || TextUtils.isEmpty(strSetip2)) {
            strSetip1 = ApiConfig.webRealm;
            strSetip2 = ApiConfig.ajaxRealm;
            strSetip3 = ApiConfig.wwwRealm;
        }

        // One to three digits are shorthand for a numbered test host: "215" is stored as the http
        // address built from "test215". matches needs the whole string to be digits, so "21a" or
        // "2150" go to the branches below.
        if (strSetip1.matches("[0-9]+") && strSetip1.length() <= 3) {//covert web_realm
            CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", (Object) ("http://test" + strSetip1 + ".service.example"));
        } else {
            if (!strSetip1.startsWith("http")) {
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", (Object) ("https://" + strSetip1));
            } else {
                CacheUtil.putEncryptedData(MainApplication.appContext, "web_realm", (Object) strSetip1);
            }
        }

        // Same rules as above, but the shorthand builds the "-api" host and uses https.
        if (strSetip2.matches("[0-9]+") && strSetip2.length() <= 3) {//covert ajax_realm
            CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", (Object) ("https://test" + strSetip2 + "-api.service.example"));
        } else {
            if (!strSetip2.startsWith("http")) {
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", (Object) ("https://" + strSetip2));
            } else {
                CacheUtil.putEncryptedData(MainApplication.appContext, "ajax_realm", (Object) strSetip2);
            }
        }

        // Stored under webview_realm, not www_realm.
        if (strSetip3.matches("[0-9]+") && strSetip3.length() <= 3) {//covert www_realm
            CacheUtil.putEncryptedData(MainApplication.appContext, "webview_realm", (Object) ("http://test" + strSetip3 + ".service.example"));
        } else {
            if (!strSetip3.startsWith("http")) {
                CacheUtil.putEncryptedData(MainApplication.appContext, "webview_realm", (Object) ("https://" + strSetip3));
            } else {
                CacheUtil.putEncryptedData(MainApplication.appContext, "webview_realm", (Object) strSetip3);
            }
        }

        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // System.exit ends the process, so every in-memory state, static fields included, is lost
        // at this point.
        ActivityStack.exitApp();
        System.exit(0);
        dismiss();
    }

}
