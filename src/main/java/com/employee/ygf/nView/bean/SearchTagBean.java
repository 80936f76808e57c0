/*
 * Serializable holder for a list of hot search tags plus one separate ad search tag.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTagBean implements Serializable {


    public List<String> hotSearchTagList;

    public String adSearchTag;

}
