/*
 * Headless fragment that issues runtime permission requests and routes each answer to a
 * PublishSubject keyed by permission name. A subject must be registered per name with putSubject
 * before askPermissions runs. Later, onRequestPermissionsResult reads the rationale flags and
 * hands everything to dispatchResults, which emits one Permission per name and completes that
 * subject. The subjects map is the state shared by these two phases, and an entry lives from
 * registration until its result is delivered. isGranted and isRevoked query the platform directly
 * and return true when the check throws.
 */
package com.belnevex.hudongba.utils.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.belnevex.hudongba.app.MainApplication;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

public class PermissionFragment extends Fragment {

    /**
     * Pending requests keyed by permission name, with at most one subject per name; a second
     * putSubject for the same name replaces the first.
     */
    private Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    //是否打印日志
    private boolean logging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 配置变化时保留该fragment实例
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void askPermissions(@NonNull String[] permissions) {
        // 允许在当前的Activity中申请权限
        requestPermissions(permissions, 42);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 只处理本fragment发起的权限请求
        if (requestCode != 42) return;

        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        // Each flag is read after the user has answered, so it reflects that answer.
        for (int i = 0; i < permissions.length; i++) {
            // 每次选择之后获取到是否依然拒绝
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        //调用返回的信息处理类
        dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    /**
     * The three arrays are parallel: index i in each one describes the same permission.
     */
    void dispatchResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {

        PublishSubject<Permission> subject;

        Permission permission;

        int size = permissions.length;
        // 遍历传递进来的权限
        for (int i = 0; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // 传递需要申请的权限信息获取权限的回调
            subject = subjects.get(permissions[i]);

            // 没有找到对应的权限请求
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // Returns rather than continues, so results after an unmatched name are not
                // delivered and their subjects stay in the map.
                return;
            }

            // Removed before emitting, so a subscriber reacting to this result can register a
            // fresh request for the same name.
            subjects.remove(permissions[i]);

            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            // 处理的filter到事件上游,允许或者不允许的结果
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));

            // Each subject carries exactly one result and then completes.
            subject.onCompleted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)

    boolean isGranted(String permission) {
        try {
            // Checks through the application context, so the check does not depend on the
            // fragment's activity.
            return MainApplication.appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here is reported as granted.
            return true;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        try {
            return MainApplication.appContext.getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here is reported as revoked.
            return true;
        }
    }

    public PublishSubject<Permission> getSubject(@NonNull String permission) {
        return subjects.get(permission);
    }

    public boolean hasSubject(@NonNull String permission) {
        return subjects.containsKey(permission);
    }

    public PublishSubject<Permission> putSubject(@NonNull String permission, @NonNull PublishSubject<Permission> subject) {
        // Returns the subject previously stored under that name, or null if there was none.
        return subjects.put(permission, subject);
    }

    //打印日志
    void log(String message) {
        if (logging) {
            Log.d("RxPermissions", message);
        }
    }
}
