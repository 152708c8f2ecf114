/*
 * Part of the NetEase IM SDK stand-in: the chat rooms, kept in this process (there is no IM
 * server). A room comes to be when an account first enters it. Entering needs a signed-in
 * account (see LocalAuthService); the room's receive observers then get the ChatRoomMemberIn
 * notification of it. A message sent in a room the account is in is stamped, marked success
 * (its file, if any, transferred, the file itself being where the message's URL points), kept in
 * the room's history, and its status (and the file's progress) reach the status and progress
 * observers; as with the real service, the sender's own receive observers do not get it back.
 * Sending outside a room, or while muted, fails with the service's codes. Member queries answer
 * from the accounts that entered.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.LocalChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalChatRoomService implements ChatRoomService, ChatRoomServiceObserver {

    /** The codes of a member who may not speak, and of a room where nobody may. */
    public static final int CODE_MUTED = 13004;

    private static final LocalChatRoomService INSTANCE = new LocalChatRoomService();

    /** A room: its members by account, and its messages in order. */
    private static final class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<ChatRoomMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<AttachmentProgress>> progressObservers = new ArrayList<>();
    /**
     * Registered only: nothing here ever puts a member out of a room, so these observers never
     * hear an event, whereas the real service tells them when the account is kicked out of a chat
     * room.
     */
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new ArrayList<>();

    public static LocalChatRoomService get() {
        return INSTANCE;
    }

    private Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        return room;
    }

    /** The signed-in account's member in the room, if it is in it now. */
    private ChatRoomMember self(String roomId) {
        String account = NIMClient.getCurrentAccount();
        Room room = rooms.get(roomId);
        ChatRoomMember member = room == null || account == null ? null : room.members.get(account);
        return member != null && member.isOnline() ? member : null;
    }

    @Override
    public LocalFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // The retry count is ignored, and only the room ID is read from the enter data; the real
        // service retries a failed enter and gives the member the nickname and avatar set in that
        // data.
        final String account = NIMClient.getCurrentAccount();
        if (account == null || data == null || data.getRoomId() == null) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        final String roomId = data.getRoomId();
        final Room room = room(roomId);
        ChatRoomMember member = room.members.get(account);
        if (member == null) {
            member = new ChatRoomMember(roomId, account, System.currentTimeMillis());
            room.members.put(account, member);
        }
        member.setOnline(true);
        final LocalChatRoomMessage notice = new LocalChatRoomMessage(roomId, SessionTypeEnum.ChatRoom,
                MsgTypeEnum.notification, account, null, new ChatRoomNotificationAttachment(
                NotificationType.ChatRoomMemberIn, Collections.singletonList(account)));
        notice.setDirect(MsgDirectionEnum.In);
        notice.setStatus(MsgStatusEnum.success);
        room.history.add(notice);
        return LocalFuture.success(new EnterChatRoomResultData(roomId, member)).then(new Runnable() {
            @Override
            public void run() {
                List<ChatRoomMessage> messages = new ArrayList<>();
                messages.add(notice);
                for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(receiveObservers)) {
                    observer.onEvent(messages);
                }
            }
        });
    }

    @Override
    public void exitChatRoom(String roomId) {
        ChatRoomMember member = self(roomId);
        if (member != null) {
            member.setOnline(false);
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
        ChatRoomMember member = self(message.getSessionId());
        if (member == null || member.isMuted()) {
            message.setStatus(MsgStatusEnum.fail);
            return LocalFuture.<Void>failed(member == null ? ResponseCode.RES_EXCEPTION : CODE_MUTED)
                    .then(statusEvent(message, null));
        }
        if (message instanceof LocalChatRoomMessage) {
            LocalChatRoomMessage local = (LocalChatRoomMessage) message;
            local.setTime(System.currentTimeMillis());
            local.setChatRoomMessageExtension(new ChatRoomMessageExtension(member.getNick(), member.getAvatar()));
        }
        AttachmentProgress progress = null;
        // Nothing is uploaded here. A file without a URL gets the file URI of its local path, and
        // the progress observers hear one event with the whole size done. The real service uploads
        // the file to its server and reports progress as it goes.
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) message.getAttachment();
            if (file.getUrl() == null && file.getPath() != null) {
                file.setUrl(new File(file.getPath()).toURI().toString());
            }
            message.setAttachStatus(AttachStatusEnum.transferred);
            progress = new AttachmentProgress(message.getUuid(), file.getSize(), file.getSize());
        }
        message.setStatus(MsgStatusEnum.success);
        List<ChatRoomMessage> history = room(message.getSessionId()).history;
        if (!history.contains(message)) {
            history.add(message);
        }
        return LocalFuture.<Void>success(null).then(statusEvent(message, progress));
    }

    private Runnable statusEvent(final ChatRoomMessage message, final AttachmentProgress progress) {
        return new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    for (Observer<AttachmentProgress> observer : new ArrayList<>(progressObservers)) {
                        observer.onEvent(progress);
                    }
                }
                for (Observer<ChatRoomMessage> observer : new ArrayList<>(statusObservers)) {
                    observer.onEvent(message);
                }
            }
        };
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type,
                                                                    long time, int limit) {
        List<ChatRoomMember> found = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (ChatRoomMember member : room.members.values()) {
                boolean guest = member.getMemberType() == MemberType.GUEST;
                boolean wanted = type == MemberQueryType.GUEST ? guest
                        : !guest && (type != MemberQueryType.ONLINE_NORMAL || member.isOnline());
                if (wanted && (time <= 0 || member.getEnterTime() < time)) {
                    found.add(member);
                }
            }
        }
        Collections.sort(found, new Comparator<ChatRoomMember>() {
            @Override
            public int compare(ChatRoomMember a, ChatRoomMember b) {
                return Long.compare(b.getEnterTime(), a.getEnterTime());
            }
        });
        return LocalFuture.success(found.size() > limit && limit > 0
                ? new ArrayList<>(found.subList(0, limit)) : found);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> found = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null && accounts != null) {
            for (String account : accounts) {
                if (room.members.containsKey(account)) {
                    found.add(room.members.get(account));
                }
            }
        }
        return LocalFuture.success(found);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        register(progressObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        register(kickOutObservers, observer, register);
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
