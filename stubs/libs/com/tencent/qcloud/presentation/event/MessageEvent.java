// Stand-in for the Tencent IM demo's MessageEvent (com.tencent.qcloud.presentation.event): the
// observable that screens watch for new messages. clear() drops the watchers, e.g. on logout.
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

public class MessageEvent extends Observable {

    private static final MessageEvent INSTANCE = new MessageEvent();

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    public void clear() {
        deleteObservers();
    }
}
