/*
 * A plain holder that pairs a MsgType with an untyped content object; subscribers switch on the
 * type and cast the content.
 */
package com.evratia.eventbus;

public class Event {
    private MsgType mEventMsgType;
    private Object mMsgContent;

    /**
     * Leaves both fields null, and a subscriber that switches on a null type throws a
     * NullPointerException.
     */
    public Event() {
    }

    public Event(MsgType eventMsgType) {
        this.mEventMsgType = eventMsgType;
    }

    public Event(MsgType eventMsgType, Object msgContent) {
        this.mEventMsgType = eventMsgType;
        this.mMsgContent = msgContent;
    }

    public MsgType getEventMsgType() {
        return mEventMsgType;
    }

    public void setEventMsgType(MsgType eventMsgType) {
        this.mEventMsgType = eventMsgType;
    }

    public Object getMsgContent() {
        return mMsgContent;
    }

    public void setMsgContent(Object msgContent) {
        this.mMsgContent = msgContent;
    }

}
