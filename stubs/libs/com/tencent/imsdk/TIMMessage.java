// Stand-in for Tencent IM (com.tencent.imsdk.TIMMessage): a message made of elements. Nothing
// arrives from other users here, so every message is this user's own; it is stamped when sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private long timestamp = System.currentTimeMillis() / 1000;

    /** Returns 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    /** The element at index i, or null outside the message. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public boolean isSelf() {
        return true;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    void markSent() {
        timestamp = System.currentTimeMillis() / 1000;
    }
}
