package com.sensetime.admob;

/**
 * User data that may go with an ad request: id, gender and birthday (yyyyMMdd).
 */
public class STUserInfo {
    private final String userId;
    private final String gender;
    private final String birthday;

    public STUserInfo(String userId, String gender, String birthday) {
        this.userId = userId;
        this.gender = gender;
        this.birthday = birthday;
    }
}
