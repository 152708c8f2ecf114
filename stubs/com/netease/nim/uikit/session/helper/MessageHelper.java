// Stand-in for the NetEase IM UI kit's MessageHelper: keeps which messages were taken back and by
// whom (the kit would put a "taken back" tip in the conversation's local history, which the
// stand-in SDK does not keep).
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MessageHelper {

    private static final MessageHelper INSTANCE = new MessageHelper();

    /** The account that took back each message, by message ID. */
    private final Map<String, String> revoked = new LinkedHashMap<>();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public void onRevokeMessage(IMMessage message, String revokeAccount) {
        if (message != null) {
            revoked.put(message.getUuid(), revokeAccount);
        }
    }
}
