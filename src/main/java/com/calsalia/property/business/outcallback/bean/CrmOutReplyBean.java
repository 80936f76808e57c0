/*
 * Serializable pair of a reply content string and a select flag. The flag starts unselected, and
 * the accessors store and return references without copying.
 */
package com.calsalia.property.business.outcallback.bean;

import java.io.Serializable;

public class CrmOutReplyBean implements Serializable {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
