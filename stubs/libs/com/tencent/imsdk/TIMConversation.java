// Stand-in for Tencent IM (com.tencent.imsdk.TIMConversation): a conversation with one peer that
// keeps, for this process, the messages sent in it. There is no IM server, so nothing arrives.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Stores the message, then reports success on the main thread. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        synchronized (messages) {
            msg.markSent();
            messages.add(msg);
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(msg));
    }

    /**
     * Up to count messages older than last (or the newest ones when last is null), newest first,
     * delivered on the main thread.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (messages) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            if (end < 0) end = messages.size();
            for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(messages.get(i));
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(page));
    }
}
