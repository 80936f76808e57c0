/*
 * Class with no fields or methods.
 */
package com.employee.ygf.nView.bean;

public class BaseMsgBean {
}
