package com.selvevio.plugin.common.library.event;

import com.calsalia.fm.event.FmEventAction;

/**
 * 事件行为: an EventBus message, told apart by its type; the payload fields (FmEventAction's) are
 * untyped and stay null unless the sender sets them.
 */
public class EventAction<T> extends FmEventAction<T> {

    public EventAction(EventType type) {
        super(type);
    }
}
