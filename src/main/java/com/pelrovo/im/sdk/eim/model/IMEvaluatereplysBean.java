/*
 * Serializable holder for a single reply to an evaluation, with an id, content, replier and reply
 * time.
 */
package com.pelrovo.im.sdk.eim.model;

import java.io.Serializable;

public class IMEvaluatereplysBean implements Serializable {
    /**
     * erid : 1
     * erContent : 评论内容
     * erReplyuser : 回复人
     * erReplytime : 回复时间
     */
    public int erid;
    public String erContent;
    public String erReplyuser;
    public String erReplytime;

    @Override
    public String toString() {
        return "EvaluatereplysBean{" +
                "erid=" + erid +
                ", erContent='" + erContent + '\'' +
                ", erReplyuser='" + erReplyuser + '\'' +
                ", erReplytime='" + erReplytime + '\'' +
                '}';
    }
}
