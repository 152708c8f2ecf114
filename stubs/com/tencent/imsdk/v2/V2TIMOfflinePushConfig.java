// Stand-in for the Tencent IM SDK: where the IM service is to send offline pushes, the push
// vendor's certificate ID (businessID) and this device's token with that vendor.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {

    final long businessID;
    final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
