/*
 * Public-field Serializable bean that carries a job id together with the next user's id and name.
 */
package com.calsalia.property.business.jobdetail.bean;

import java.io.Serializable;

public class JobNextBean implements Serializable {
    public String jobId;
    public String nextUserId;
    public String nextUserName;
}
