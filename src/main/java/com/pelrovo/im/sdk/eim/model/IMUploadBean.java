/*
 * Serializable result of an upload, holding only the path string.
 */
package com.pelrovo.im.sdk.eim.model;

import java.io.Serializable;

public class IMUploadBean implements Serializable {

    public String src; //路径

}
