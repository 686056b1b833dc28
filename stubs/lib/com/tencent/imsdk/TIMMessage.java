/* Stand-in for the Tencent IM SDK's message (see TIMManager). */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    /** The conversation a sent or received message belongs to; a new message has none. */
    private TIMConversation conversation;

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Returns 0, the element being added. */
    public int addElement(TIMElem element) {
        elements.add(element);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }
}
