/*
 * Plain model for list items with text, an image URL, lists of images and contents, and a type
 * string; the TYPE_ constants supply string values for type.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class DemoModel {

    public String content;
    public String imageUrl;
    public String type;
    public  List<String> images;
    public  List<String>  contents;
    public boolean isBianji;

    public static final String TYPE_CAOGAO="caogao";
    public static final String TYPE_MESSAGE_FRAGMENT="messagefragment";
    public static final String TYPE_QIEHUAN="qiehuan";
    public static final String TYPE_TWO="button";



}
