/*
 * Serializable parameter bean of string fields plus two lists: customize holds ApiCustomParamBean
 * items and jobdetails holds AccessBean items. The accessors are plain and have no checks or
 * defaults, so every field is null until set and a caller sets only the fields it needs.
 */
package com.calsalia.property.business.jobtransmit.bean;

import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;
import java.io.Serializable;
import java.util.List;

public class CrmTransmitJobParamBean implements Serializable {
    private String jobid;
    private String becommunityid;
    /**
     * Both lists are kept by reference, so changes a caller makes after setting one are seen
     * through this bean.
     */
    private List<ApiCustomParamBean> customize;
    private List<AccessBean> jobdetails;
    private String recodeversion;
    /**
     * reasenid1, reasename and reasenid2 are separate strings. Setting one does not touch the
     * others, so callers must fill every value they intend to send.
     */
    private String reasenid1;
    private String reasename;
    private String reasenid2;
    /**
     * transmitpid and transmitpname are likewise independent, and nothing here keeps an id matched
     * with its name.
     */
    private String transmitpid;
    private String transmitpname;
    private String diccode;
    private String dicname;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getBecommunityid() {
        return becommunityid;
    }

    public void setBecommunityid(String becommunityid) {
        this.becommunityid = becommunityid;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public List<AccessBean> getJobdetails() {
        return jobdetails;
    }

    public void setJobdetails(List<AccessBean> jobdetails) {
        this.jobdetails = jobdetails;
    }

    public String getRecodeversion() {
        return recodeversion;
    }

    public void setRecodeversion(String recodeversion) {
        this.recodeversion = recodeversion;
    }

    public String getReasenid1() {
        return reasenid1;
    }

    public void setReasenid1(String reasenid1) {
        this.reasenid1 = reasenid1;
    }

    public String getReasename() {
        return reasename;
    }

    public void setReasename(String reasename) {
        this.reasename = reasename;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getTransmitpid() {
        return transmitpid;
    }

    public void setTransmitpid(String transmitpid) {
        this.transmitpid = transmitpid;
    }

    public String getTransmitpname() {
        return transmitpname;
    }

    public void setTransmitpname(String transmitpname) {
        this.transmitpname = transmitpname;
    }

    public String getDiccode() {
        return diccode;
    }

    public void setDiccode(String diccode) {
        this.diccode = diccode;
    }

    public String getDicname() {
        return dicname;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }
}
