package com.selvevio.plugin.common.library.event;

import com.selvevio.plugin.common.library.bean.ReportPBean;

/**
 * 事件行为: an EventBus message, told apart by its type; the payload fields are untyped and stay
 * null unless the sender sets them.
 */
public class EventAction<T> {
    public Object data1;
    public Object data2;
    public Object data3;
    public Object data4;
    public EventType type;
    public ReportPBean customerBean;

    public EventAction(EventType type) {
        super();
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public Object getData1() {
        return data1;
    }

    public void setData1(Object data1) {
        this.data1 = data1;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public Object getData3() {
        return data3;
    }

    public void setData3(Object data3) {
        this.data3 = data3;
    }

    public Object getData4() {
        return data4;
    }

    public void setData4(Object data4) {
        this.data4 = data4;
    }
}
