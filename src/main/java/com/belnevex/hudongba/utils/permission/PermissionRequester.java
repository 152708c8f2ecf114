package com.belnevex.hudongba.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless PermissionFragment added to the activity and
 * hands the answers back as Observables (the RxPermissions scheme): request gives one Boolean,
 * true only when every permission is granted; requestEach gives one Permission per name.
 * Permissions already granted (or any permission below Android 6) answer at once without a dialog.
 */
public class PermissionRequester {

    static final String TAG = "RxPermissions";

    PermissionFragment fragment;

    PermissionRequester(Activity activity) {
        fragment = findOrAddFragment(activity);
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester getInstance(Activity activity) {
        return with(activity);
    }

    private PermissionFragment findOrAddFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionFragment found = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (found == null) {
            found = new PermissionFragment();
            fragmentManager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return found;
    }

    /** One Boolean: true when all the permissions are granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.<Object>just(null).compose(new PermissionTransformer(this, permissions));
    }

    /** One Permission per name, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        return request(Observable.just(null), permissions);
    }

    Observable<Permission> request(Observable<?> trigger, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("PermissionRequester.request requires at least one input permission");
        }
        // A request still pending for the same names (after a configuration change) is answered
        // too, not only the new trigger.
        Observable<?> source = trigger == null ? Observable.just(null) : Observable.merge(trigger, pending(permissions));
        return source.flatMap(new PermissionRequestFunc(this, permissions));
    }

    private Observable<?> pending(String[] permissions) {
        for (String permission : permissions) {
            if (!fragment.hasSubject(permission)) {
                return Observable.empty();
            }
        }
        return Observable.just(null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    Observable<Permission> requestPermissions(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                results.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getSubject(permission);
            if (subject == null) {
                toAsk.add(permission);
                subject = PublishSubject.create();
                fragment.putSubject(permission, subject);
            }
            results.add(subject);
        }
        if (!toAsk.isEmpty()) {
            fragment.askPermissions(toAsk.toArray(new String[toAsk.size()]));
        }
        return Observable.concat(Observable.from(results));
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.isRevoked(permission);
    }
}
