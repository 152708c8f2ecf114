/*
 * Builds LitePal condition arrays for stored live-room messages. Element 0 is a clause with one ?
 * per value, and the remaining elements are the values in the same order. Each call returns a new
 * array, so a caller can pass it straight to where, updateAll, deleteAll or saveOrUpdate. Most
 * methods are aliases that return exactly what messageCondition, roomCondition,
 * lastViewedCondition or byRoomBetween return.
 */
package com.belnevex.hudongba.utils;

/**
 * 直播间消息（HistoryListModel）的查询条件：第一个元素是带 ? 的条件，后面依次是参数，
 * 直接交给 LitePal 的 where / updateAll / deleteAll / saveOrUpdate。
 */
public class ChatRoomKeys {

    /**
     * 直播间里的一条消息
     */
    public static String[] messageCondition(String roomId, String msgidClient) {
        // The clause names roomId before msgidClient, and the values follow in that order;
        // swapping the two arguments binds each value to the wrong column.
        return new String[]{"roomId = ? and msgidClient = ?", roomId, msgidClient};
    }

    /**
     * Returns the same array as messageCondition; this and every alias down to
     * saveMessageCondition differ only in name.
     */
    public static String[] messageConditions(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] roomMsgCondition(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] roomMessageConditions(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] whereRoomAndMsgId(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] getWhere(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] getWhereClause(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] buildKey(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] buildConditions(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    public static String[] saveMessageCondition(String roomId, String msgidClient) {
        return messageCondition(roomId, msgidClient);
    }

    /**
     * 直播间的全部消息
     */
    public static String[] roomCondition(String roomId) {
        // Only the room is filtered, so an updateAll or deleteAll given this array reaches every
        // stored message of that room.
        return new String[]{"roomId = ?", roomId};
    }

    public static String[] byRoom(String roomId) {
        return roomCondition(roomId);
    }

    /**
     * 直播间里某类（msgType）未撤回（revokeMessageState 为 revokeState）的消息
     */
    public static String[] buildWhere(String roomId, String msgType, String revokeState) {
        // All three columns must match. The "not revoked" meaning in the Javadoc holds only when
        // the caller passes the not-revoked state as revokeState.
        return new String[]{"roomId = ? and msgType = ? and revokeMessageState = ?", roomId, msgType, revokeState};
    }

    /**
     * 直播间里回复状态为 replyState 的消息（互动答疑）
     */
    public static String[] byReplyState(String roomId, String replyState) {
        return new String[]{"roomId = ? and replyMessageState = ?", roomId, replyState};
    }

    /**
     * 直播间里标着最后查看位置的消息
     */
    public static String[] lastViewedCondition(String roomId, String flag) {
        // The flag is compared as given, so the caller must pass the same value that was stored
        // when the position was marked.
        return new String[]{"roomId = ? and lastViewedPosition = ?", roomId, flag};
    }

    public static String[] byLastViewedFlag(String roomId, String flag) {
        return lastViewedCondition(roomId, flag);
    }

    /**
     * 从某个时间戳（含）起的消息
     */
    public static String[] sinceTimestamp(String roomId, String timestamp) {
        // Uses >=, so a message at exactly the given timestamp is included; afterTimestamp leaves
        // it out.
        return new String[]{"roomId = ? and liveMsgTimestamp >= ?", roomId, timestamp};
    }

    /**
     * 某个时间戳之后的消息
     */
    public static String[] afterTimestamp(String roomId, String timestamp) {
        // Strictly greater, so a timestamp equal to the argument does not match.
        return new String[]{"roomId = ? and liveMsgTimestamp > ?", roomId, timestamp};
    }

    /**
     * 某个时间戳之前的消息
     */
    public static String[] beforeTimestamp(String roomId, String timestamp) {
        return new String[]{"roomId = ? and liveMsgTimestamp < ?", roomId, timestamp};
    }

    /**
     * 两个时间戳之间（含两端）的消息
     */
    public static String[] byRoomBetween(String roomId, String from, String to) {
        // Both ends are inclusive. If from is greater than to, no row can satisfy both comparisons
        // and nothing matches.
        return new String[]{"roomId = ? and liveMsgTimestamp >= ? and liveMsgTimestamp <= ?", roomId, from, to};
    }

    /**
     * Same array as byRoomBetween.
     */
    public static String[] byRoomFromTo(String roomId, String from, String to) {
        return byRoomBetween(roomId, from, to);
    }
}
