/*
 * Gathers the inputs for a reply on a job into one Serializable object: the job id, an integer
 * option, lists of callback and custom parameter beans, a signature URL and path, a nested holder
 * of user and role ids, and two complaint texts. It only stores values; nothing here checks that
 * fields are filled in or consistent with each other.
 */
package com.calsalia.property.business.reply.bean;

import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;
import java.io.Serializable;
import java.util.List;

public class CrmReplyParams implements Serializable {
    private String jobId;
    /**
     * Primitive, so it reads 0 when never set; a caller cannot tell an unset option from an
     * explicit 0.
     */
    private int option;
    private List<AccessBean> backcall;
    private List<ApiCustomParamBean> customize;
    private String signUrl;
    private String signPath;
    /**
     * Held as a CrmRemindPepleParam, so its user and role id lists are serialized together with
     * this object.
     */
    private CrmRemindPepleParam procUserLlist;
    private String complaintsFeedback;
    private String complaintsAction;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public List<AccessBean> getBackcall() {
        return backcall;
    }

    public void setBackcall(List<AccessBean> backcall) {
        this.backcall = backcall;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getSignPath() {
        return signPath;
    }

    public void setSignPath(String signPath) {
        this.signPath = signPath;
    }

    public CrmRemindPepleParam getProcUserLlist() {
        return procUserLlist;
    }

    public void setProcUserLlist(CrmRemindPepleParam procUserLlist) {
        this.procUserLlist = procUserLlist;
    }

    public String getComplaintsFeedback() {
        return complaintsFeedback;
    }

    public void setComplaintsFeedback(String complaintsFeedback) {
        this.complaintsFeedback = complaintsFeedback;
    }

    public String getComplaintsAction() {
        return complaintsAction;
    }

    public void setComplaintsAction(String complaintsAction) {
        this.complaintsAction = complaintsAction;
    }
}
