/*
 * Empty serializable class with an empty nested serializable class; neither holds any fields.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class CreateJobInfo implements Serializable {

    public static class ReportdetailInfo implements Serializable {
    }
}
