// Stand-in for Tencent IM (com.tencent.imsdk.TIMManager): the IM entry point. It keeps one
// conversation per type and peer for this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** There is no push service here, so no offline push ever reaches the listener. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    /** The same conversation object for the same type and peer. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) conversations.put(key, conversation = new TIMConversation(type, peer));
        return conversation;
    }
}
