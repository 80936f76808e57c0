/*
 * Carries one event: an EventType set in the constructor, untyped payload slots, a ReportPBean and
 * a remind object. Each is reachable both as a public field and through a getter and setter. No
 * member uses the type parameter T, so a receiver must cast each Object slot to whatever the
 * sender stored.
 */
package com.calsalia.fm.event;

import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventType;

/**
 * 事件行为
 */
public class FmEventAction<T> {
	/**
	 * The numbered slots have no fixed meaning here; the sender and the receiver of each EventType
	 * must agree on what each slot holds.
	 */
	public Object data1;
	public Object data2;
    public Object data3;
	public Object data4;
	public EventType type;
	public ReportPBean customerBean;
	public Object remind;
	public Object data5;

	/**
	 * Only the type is set; every other field stays null until it is assigned or set.
	 */
	public FmEventAction(EventType type) {
		super();
		this.type = type;
	}

	public Object getData5() {
		return data5;
	}

	public void setData5(Object data5) {
		this.data5 = data5;
	}

	public Object getRemind() {
		return remind;
	}

	public void setRemind(Object remind) {
		this.remind = remind;
	}

	public Object getData4() {
		return data4;
	}

	public void setData4(Object data4) {
		this.data4 = data4;
	}
    public Object getData3() {
        return data3;
    }

    public void setData3(Object data3) {
        this.data3 = data3;
    }

	public ReportPBean getCustomerBean() {
		return customerBean;
	}

	public void setCustomerBean(ReportPBean customerBean) {
		this.customerBean = customerBean;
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


}
