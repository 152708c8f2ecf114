/*
 * Hosts a face-verification web page in a WebView and handles the camera permission that page's
 * capture flow needs. On creation it reads the launch extras, configures the WebView with a
 * JavaScript bridge and file-chooser client, then asks the server for the page address and loads
 * it. Camera requests from the page go through requestCameraPermission; a grant opens the camera
 * through the chrome client, a refusal goes to a settings dialog, and returning from settings
 * re-runs the check through onActivityResult. The recordVideo flag is kept between these calls.
 * Back navigation is routed by the fromWhere extra to the screen that launched the flow.
 */
package com.belnevex.hudongba.activity.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.ServiceRequest;
import app.api.service.result.entity.AuditPayEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.details.HDBJSBridge;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.pay.PartyIncomeActivityNew;
import com.belnevex.hudongba.activity.publish.PublishSuccessActivity;
import com.belnevex.hudongba.activity.shop.ShopEditActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.MediaManager;
import com.belnevex.hudongba.utils.FileChooserChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class H5FaceVerifyActivity  extends BaseActivity{
    private static final String TAG = "H5FaceVerifyActivity";

    /**
     * Caller tag read from the "fromWhere" extra; onBackPressed matches it against fixed codes and
     * against the "publishSuccess" and "webDetail" prefixes to pick where to return.
     */
    private String fromWhere;
    private String sales;
    /**
     * Remembers the video flag passed to requestCameraPermission so it is still known when the
     * permission result or the return from settings arrives later and the verify camera must be
     * opened.
     */
    private boolean recordVideo;
    /**
     * Optional "data" extra; when present its applyTypeName becomes the title, otherwise a fixed
     * title is shown.
     */
    private AuditPayEntity auditPayEntity=null;
    private WebView webView;
    /**
     * Kept as a field because the permission paths call openCamera or openCameraForVerify on this
     * same client after the user answers.
     */
    private FileChooserChromeClient webChromeClient;
    /**
     * Current settings-prompt dialog; both buttons and onDestroy dismiss it and set it to null, so
     * at most one reference is held.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_face_verify);
        // Intent data must be read before the title is set, because the title depends on
        // auditPayEntity.
        initIntentData();
        initWebView();

        LinearLayout mainLeftLayout = findViewById(R.id.main_left_button);
        TextView titleTV = findViewById(R.id.tv_title_bar_title);
        titleTV.setText(auditPayEntity == null ? "认证核验" : auditPayEntity.applyTypeName);
        mainLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("data")) {
                auditPayEntity = (AuditPayEntity) intent.getSerializableExtra("data");
            }
            fromWhere = intent.getStringExtra("fromWhere");
            sales = intent.getStringExtra("sales");
        }
    }

    /**
     * Builds the WebView: a logging WebViewClient, the file-chooser chrome client, file, content
     * and DOM storage access, JavaScript with the HDBJSBridge object exposed as
     * "HudongbaJsBridge", and MediaManager setup. requestFaceUrl runs last so the page loads into
     * a fully configured view.
     */
    private void initWebView() {
        webView = findViewById(R.id.main_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Logs the view's current URL, not the request target. Returning the super result
                // leaves the navigation to the WebView itself.
                String del = view.getUrl();
                Log.d(TAG, "wbtest shouldOverrideUrlLoading():" + del);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "wbtest onPageStarted():" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "wbtest onPageFinished():" + url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Log.e(TAG, "webview访问网址ssl证书无效！");
                // Only logs, then hands the error to the default WebViewClient handling, which
                // cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        });
        webChromeClient = new FileChooserChromeClient(this);
        webView.setWebChromeClient(webChromeClient);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgentString = webView.getSettings().getUserAgentString();
        // Appends " Belnevex.Hudongba/" and the app version name to the default user agent, so the
        // page can recognise the app and its version.
        String newUserAgent = userAgentString + " Belnevex.Hudongba/" + CommonUtils.getVersionName(this);
        webView.getSettings().setUserAgentString(newUserAgent);
        MediaManager.getInstance().setupWebView(webView, getApplicationContext());
        webView.addJavascriptInterface(new HDBJSBridge(H5FaceVerifyActivity.this), "HudongbaJsBridge");

        requestFaceUrl();
    }

    /**
     * A loading dialog is shown on onBeginConnect and dismissed by each of the complete,
     * data-error and net-error callbacks, so it closes whichever way the request ends. On success
     * the body is parsed as JSON and its "faceIdUrl" field is loaded.
     */
    private void requestFaceUrl(){
        ServiceRequest request=new ServiceRequest();
        request.request(new ResultCallbackAdapter<String>() {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    final String faceIdUrl=jsonObject.optString("faceIdUrl");
                    // Loading is posted through a Handler bound to the calling thread's looper,
                    // with a 50 ms delay, not called directly. A JSON parse failure is only
                    // printed, so the page stays blank.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(faceIdUrl);
                        }
                    },50);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBeginConnect() {
                showLoadingDialog(true);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                dismissLoadingDialog();
            }

            @Override
            public void onNetError(String msg) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG,"onActivityResult --------"+ requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 17 ||
                requestCode == MediaManager.getInstance().REQUEST_CODE_VIDEO) {
            Log.d(TAG,"onActivityResult recordVideo");
            if (MediaManager.getInstance().handleActivityResult(requestCode, resultCode, intent)) {
                return;
            }
        } else if (requestCode == 12) {
            Log.d(TAG,"onActivityResult camera");
            requestCameraPermission(true, recordVideo);
        } else if (requestCode == 11) {
            Log.d(TAG,"onActivityResult cameraAndSome");
            requestCameraPermission(false, recordVideo);
        }
    }
    /**
     * isCamrea selects the request code: true uses 12 and later opens the plain camera, false uses
     * 11 and opens the verify camera with the video flag. With the permission already granted, the
     * camera opens at once. From Android M the runtime request is made, and both rationale
     * branches send the same request. Below M the permission cannot be requested at runtime, so
     * the settings dialog is shown.
     */
    public void requestCameraPermission(boolean isCamrea, boolean reocrdVideo) {
        this.recordVideo = reocrdVideo;
        if (checkSdkPermission(Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG,"checkSelfPermission false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.
                        shouldShowRequestPermissionRationale(H5FaceVerifyActivity.this, Manifest.permission.
                                CAMERA)) {
                    Log.d(TAG,"shouldShowRequestPermissionRationale true");
                    if (isCamrea) {
                        ActivityCompat.requestPermissions(H5FaceVerifyActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                12);
                    } else {
                        ActivityCompat.requestPermissions(H5FaceVerifyActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                11);
                    }
                } else {
                    Log.d(TAG,"shouldShowRequestPermissionRationale false");
                    if (isCamrea) {
                        ActivityCompat.requestPermissions(H5FaceVerifyActivity.this, new String[]{Manifest.permission
                                        .CAMERA},
                                12);
                    } else {
                        ActivityCompat.requestPermissions(H5FaceVerifyActivity.this, new String[]{Manifest.permission
                                        .CAMERA},
                                11);
                    }
                }
            } else {
                if (isCamrea) {
                    promptPermissionSettings(12);
                } else {
                    promptPermissionSettings(11);
                }
            }
        } else {
            Log.d(TAG,"checkSelfPermission true");
            if (isCamrea) {
                webChromeClient.openCamera();
            } else {
                webChromeClient.openCameraForVerify(reocrdVideo);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            case 12:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG,"onRequestPermissionsResult grant");
                        webChromeClient.openCamera();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED &&
                            (!ActivityCompat.shouldShowRequestPermissionRationale(H5FaceVerifyActivity.this,
                                    Manifest.permission.CAMERA))) {
                        Log.d(TAG,"onRequestPermissionsResult deny");
                        promptPermissionSettings(12);
                    } else {
                        Log.d(TAG,"拒绝权限并且之前没有点击不再提醒");
                        onCameraPermissionDenied();
                    }
                }
                break;
            case 11:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG,"PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ");
                        webChromeClient.openCameraForVerify(recordVideo);
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(H5FaceVerifyActivity.this,
                                    Manifest.permission.CAMERA)) {
                        // Code 11 adds a long toast pointing to the permission settings before the
                        // dialog appears.
                        Toast.makeText(this, "请前往设置->应用->权限中打开相机权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                        promptPermissionSettings(11);
                    } else {
                        Log.d(TAG,"onRequestPermissionsResult  camera deny");
                        onCameraPermissionDenied();
                    }
                }
                break;
        }
    }
    private void promptPermissionSettings(int requestCode) {
        showPermissionDialog(requestCode);
    }
    /**
     * requestCode is passed through startActivityForResult so that, on return, onActivityResult
     * can tell the plain camera case (12) from the verify case (11). If no activity resolves the
     * settings intent, nothing is started and the flow simply stops.
     */
    private void openAppSettings(int requestCode) {
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(),null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        }
    }
    private void onCameraPermissionDenied() {
        Toast.makeText(H5FaceVerifyActivity.this, "用户拒绝了权限,5秒后按钮可再点击", Toast
                .LENGTH_SHORT).show();
        // MediaManager is told about the refusal in this path and when the settings dialog is
        // cancelled.
        MediaManager.getInstance().onPermissionDenied();
    }
    /**
     * The dialog cannot be cancelled, so the user must choose a button. "OK" dismisses it and
     * opens app settings with the same request code. "Cancel" dismisses it and reports the denial
     * to MediaManager. Both clear the dialog field.
     */
    private void showPermissionDialog(final int requestCode) {
        dialog = new AlertDialog
                .Builder(this)
                .setTitle("权限申请提示")
                .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int
                            paramInt) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        openAppSettings(requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int
                            paramInt) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = null;
                        MediaManager.getInstance().onPermissionDenied();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when the activity is destroyed avoids leaking
        // its window.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;

        }
    }

    /**
     * Returns a PackageManager permission constant. From M it uses the runtime check. Below M it
     * asks the package manager whether the permission was granted at install time. The starting
     * value -1 equals PERMISSION_DENIED, but both branches replace it.
     */
    private int checkSdkPermission(String permission) {
        int check = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            check = ContextCompat.checkSelfPermission(this, permission);
            Log.d(TAG,"checkSdkPermission >=23 " + check + " permission=" +
                    permission);
        } else {
            check = getPackageManager().checkPermission(permission,
                    getPackageName());
            Log.d(TAG,"checkSdkPermission <23 =" + check + " permission=" +
                    permission);
        }
        return check;
    }

    @Override
    public void onBackPressed() {
        // An empty or null fromWhere just finishes. Otherwise each matching code starts its return
        // screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity. The checks are separate
        // ifs after the first group, but the listed values are distinct, so one value matches at
        // most one branch.
        if (!StringUtils.isEmpty(fromWhere)) {
            if (fromWhere.equals("1")) {
                Intent intent = new Intent(this, TabMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAnimRightOut();

            } else if (fromWhere.equals("2")) {
                Intent intent = new Intent(this, ShopEditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAnimRightOut();
            } else if (fromWhere.equals("3")) {
                Intent intentShow = new Intent(this, PartyIncomeActivityNew.class);
                intentShow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentShow);
                finishAnimRightOut();
            }

            if (fromWhere.equals("6") || fromWhere.equals("5") || fromWhere.equals("7")) {
                Intent intentAuthen = new Intent(this, AuthenticationAuditStateActivity.class);
                intentAuthen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentAuthen);
                finishAnimRightOut();
            }
            // 发布成功页面
            if (fromWhere.startsWith("publishSuccess")) {
                String[] fromWheres = fromWhere.split("\\|");
                Intent intentShow = new Intent(this, PublishSuccessActivity.class);
                intentShow.putExtra("infoId", fromWheres[1]);
                intentShow.putExtra("infoType", fromWheres[2]);
                intentShow.putExtra("partyType", fromWheres[3]);
                intentShow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentShow);
                finishAnimRightOut();
            }
            if (fromWhere.startsWith("webDetail")) {
                // 通知刷新并关闭详情页
                sendBroadcast(new Intent("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb"));
                // Every open WebDetailsActivity in the app's activity stack is closed along with
                // this screen.
                ActivityStack.finishActivityOfClass(WebDetailsActivity.class);
                finishAnimRightOut();
            }

            if (fromWhere.equals("10")) {
                // Code "10" sends the "update_customsmsignature" broadcast before finishing, so
                // listeners can refresh.
                sendBroadcast(new Intent("update_customsmsignature"));
                finishAnimRightOut();
            }
        } else {
            finishAnimRightOut();
        }
    }
}
