/*
 * Plain holder for a jump entity whose field names match the keys in the sample JSON.
 */
package com.taldabex.entrycomponent.skipmodel.bean;

/**
 * 跳转json中entity的内容
 * {"entity":{"pcode":1,"skno":10000,"pluginAction":"...","pluginParam":"...","url":"...","source":"26","showMessage":"..."}}
 */
public class SkipBean {

    /**
     * A primitive int, so a missing skno reads as 0.
     */
    private int skno;

    /**
     * Boxed, so a missing pcode stays null and can be told apart from 0.
     */
    private Integer pcode;

    private String pluginAction;

    private String pluginParam;

    private String url;

    /**
     * Kept as a string, as the sample gives it quoted.
     */
    private String source;

    private String showMessage;

    public int getSkno() {
        return skno;
    }

    public void setSkno(int skno) {
        this.skno = skno;
    }

    public Integer getPcode() {
        return pcode;
    }

    public void setPcode(Integer pcode) {
        this.pcode = pcode;
    }

    public String getPluginAction() {
        return pluginAction;
    }

    public void setPluginAction(String pluginAction) {
        this.pluginAction = pluginAction;
    }

    public String getPluginParam() {
        return pluginParam;
    }

    public void setPluginParam(String pluginParam) {
        this.pluginParam = pluginParam;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }
}
