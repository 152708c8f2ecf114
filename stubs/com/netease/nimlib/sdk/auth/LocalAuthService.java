// Part of the NetEase IM SDK stand-in: signing in is local (there is no IM server): any account
// with a non-empty token the app gives becomes the signed-in account, and the online-status
// observers hear LOGINED; logout makes it UNLOGIN. A wrong (empty) account or token fails with
// 302, as the service answers it.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public final class LocalAuthService implements AuthService, AuthServiceObserver {

    private static final LocalAuthService INSTANCE = new LocalAuthService();

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;

    public static LocalAuthService get() {
        return INSTANCE;
    }

    public String account() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return LocalFuture.failed(ResponseCode.RES_EUIDPASS);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            if (!statusObservers.contains(observer)) {
                statusObservers.add(observer);
            }
        } else {
            statusObservers.remove(observer);
        }
    }

    private void setStatus(final StatusCode newStatus) {
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        final List<Observer<StatusCode>> observers = new ArrayList<>(statusObservers);
        LocalFuture.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : observers) {
                    observer.onEvent(newStatus);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
