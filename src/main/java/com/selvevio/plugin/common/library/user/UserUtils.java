/*
 * Keeps the user data for all modules in one process-wide instance. The whole UserBean is stored
 * as a JSON string under the shared-preference key "crmUserInfo", parsed back with fastjson into
 * mUserBean, and read through per-module getters. saveUserBean writes the string and then reloads
 * it. initUserBean must run, either directly or through saveUserBean or getmUserBean, before the
 * other getters see any data, because until then mUserBean is null and they fall back to defaults.
 * The id and bean getters return "" or a freshly built empty bean instead of null, and the isLogin
 * methods turn those ids into booleans, several of them also requiring a crm user id.
 */
package com.selvevio.plugin.common.library.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;

public class UserUtils {
    /**
     * Created lazily by the synchronized getInstance, so a single instance is shared per class
     * loader.
     */
    private static UserUtils instance;
    /**
     * Null until initUserBean runs, then replaced as a whole on every reload; stored data is never
     * merged into it.
     */
    private UserBean mUserBean;

    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    private UserUtils() {

    }

    /**
     * Overwrites whatever was stored before and reparses at once. If fastjson cannot read the
     * string, mUserBean becomes an empty UserBean, not the previous value.
     */
    public void saveUserBean(String josnObject) {
        DefaultSpUtils.getInstance().putString("crmUserInfo", josnObject);
        initUserBean();
    }


    /**
     * A missing or empty preference and any exception thrown while parsing both end in a new
     * UserBean with all records null. The later getters then return their defaults instead of
     * failing.
     */
    public void initUserBean() {
        String crmUserBeanStr = DefaultSpUtils.getInstance().getString("crmUserInfo");
        if (crmUserBeanStr == null || TextUtils.isEmpty(crmUserBeanStr)) {
            mUserBean = new UserBean();
        } else {
            try {
                mUserBean = JSON.parseObject(crmUserBeanStr, UserBean.class);
            } catch (Exception e) {
                mUserBean = new UserBean();
            }
        }
    }


    /**
     * crm用户ID
     *
     * @return
     */
    public String getCrmUserId() {
        // Each getter walks mUserBean, then the module record, then the field it keys on, and
        // returns stored data only when all three are non-null.
        if (mUserBean != null && mUserBean.getCrmUserBean() != null
                && mUserBean.getCrmUserBean().getLFUserId() != null) {
            return mUserBean.getCrmUserBean().getLFUserId();
        }
        return "";
    }

    /**
     * crm用户角色
     *
     * @return
     */
    public String[] getCrmUserRoles() {
        // Returns an empty array when no roles string is stored. A stored string goes through
        // getUserRolesArray, which can still return null.
        if (mUserBean != null && mUserBean.getCrmUserBean() != null
                && mUserBean.getCrmUserBean().getLFUserRoles() != null) {
            return getUserRolesArray(mUserBean.getCrmUserBean().getLFUserRoles());
        }
        return new String[0];
    }

    /**
     * 获取roles数组
     *
     * @param dataRight
     * @return
     */
    public String[] getUserRolesArray(String dataRight) {
        // Returns null, not an empty array, whenever StringUtils.isNull accepts the input.
        if (StringUtils.isNull(dataRight)) {
            return null;
        }

        // Commons Lang split treats every ',' as a separator, drops empty tokens and does not
        // trim. For example, "a,,b" gives ["a", "b"], and " a, b" gives [" a", " b"].
        return org.apache.commons.lang.StringUtils.split(dataRight, ",");
    }


    /**
     * crm用户Saas信息
     *
     * @return
     */
    public SaasBean getCrmSaasBean() {
        // Only checks that the crm record holds a SaasBean; unlike getCrmUserBean, it does not
        // require a user id. The fallback is a new SaasBean on every call, so changes made to it
        // are not kept.
        if (mUserBean != null && mUserBean.getCrmUserBean() != null
                && mUserBean.getCrmUserBean().getSaasBean() != null) {
            return mUserBean.getCrmUserBean().getSaasBean();
        }
        return new SaasBean();
    }

    /**
     * crm用户信息
     *
     * @return
     */
    public CrmUserBean getCrmUserBean() {
        // A crm record without a user id counts as absent, so callers get a new empty CrmUserBean
        // instead of the partial stored record.
        if (mUserBean != null && mUserBean.getCrmUserBean() != null
                && mUserBean.getCrmUserBean().getLFUserId() != null) {
            return mUserBean.getCrmUserBean();
        }
        return new CrmUserBean();
    }

    /**
     * RBA用户ID
     *
     * @return
     */
    public String getRbaUserId() {
        if (mUserBean != null && mUserBean.getRbaUserBean() != null
                && mUserBean.getRbaUserBean().getLfuserid() != null) {
            return mUserBean.getRbaUserBean().getLfuserid();
        }
        return "";
    }

    /**
     * RBA用户信息
     *
     * @return
     */
    public RbaUserBean getRbaUserBean() {
        if (mUserBean != null && mUserBean.getRbaUserBean() != null
                && mUserBean.getRbaUserBean().getLfuserid() != null) {
            return mUserBean.getRbaUserBean();
        }
        return new RbaUserBean();
    }

    /**
     * fm 用户ID
     *
     * @return
     */
    public String getFmUserId() {
        if (mUserBean != null && mUserBean.getFmUserBean() != null
                && mUserBean.getFmUserBean().getLfuserid() != null) {
            return mUserBean.getFmUserBean().getLfuserid();
        }
        return "";
    }

    /**
     * fm 用户
     *
     * @return
     */
    public FmUserBean getFmUserBean() {
        if (mUserBean != null && mUserBean.getFmUserBean() != null
                && mUserBean.getFmUserBean().getLfuserid() != null) {
            return mUserBean.getFmUserBean();
        }
        return new FmUserBean();
    }

    /**
     * 新修单用户信息
     *
     * @return
     */
    public FmOrderUserBean getFmOrderUserBean() {
        // Presence is decided here by getOrganId() being non-null, not by a user id as in the
        // other bean getters.
        if (mUserBean != null && mUserBean.getFmOrderUserBean() != null
                && mUserBean.getFmOrderUserBean().getOrganId() != null) {
            return mUserBean.getFmOrderUserBean();
        }
        return new FmOrderUserBean();
    }

    /**
     * EV用户ID
     *
     * @return
     */
    public String getEvUserId() {
        if (mUserBean != null && mUserBean.getEvUserBean() != null
                && mUserBean.getEvUserBean().getLfUserid() != null) {
            return mUserBean.getEvUserBean().getLfUserid();
        }
        return "";
    }

    /**
     * EV用户的Saas信息
     *
     * @return
     */
    public SaasBean getElevSaasBean() {
        if (mUserBean != null && mUserBean.getEvUserBean() != null
                && mUserBean.getEvUserBean().getSaasBean() != null) {
            return mUserBean.getEvUserBean().getSaasBean();
        }
        return new SaasBean();
    }

    /**
     * EV用户信息
     *
     * @return
     */
    public EvUserBean getEvUserBean() {
        if (mUserBean != null && mUserBean.getEvUserBean() != null
                && mUserBean.getEvUserBean().getLfUserid() != null) {
            return mUserBean.getEvUserBean();
        }
        return new EvUserBean();
    }


    /**
     * fmJob用户ID
     *
     * @return
     */
    public String getFmJobUserId() {
        if (mUserBean != null && mUserBean.getFmJobUserBean() != null
                && mUserBean.getFmJobUserBean().getLfUserid() != null) {
            return mUserBean.getFmJobUserBean().getLfUserid();
        }
        return "";
    }

    /**
     * 新fm用户ID（取fmJob用户）
     *
     * @return
     */
    public String getNewFmUserId() {
        // Reads the same fmJob record and field as getFmJobUserId, so the two methods always
        // return the same value.
        if (mUserBean != null && mUserBean.getFmJobUserBean() != null
                && mUserBean.getFmJobUserBean().getLfUserid() != null) {
            return mUserBean.getFmJobUserBean().getLfUserid();
        }
        return "";
    }

    /**
     * fmJob用户的Saas信息
     *
     * @return
     */
    public SaasBean getFmJobSaasBean() {
        if (mUserBean != null && mUserBean.getFmJobUserBean() != null
                && mUserBean.getFmJobUserBean().getSaasBean() != null) {
            return mUserBean.getFmJobUserBean().getSaasBean();
        }
        return new SaasBean();
    }

    /**
     * fmJob用户信息
     *
     * @return
     */
    public FmJobUserBean getFmJobUserBean() {
        if (mUserBean != null && mUserBean.getFmJobUserBean() != null
                && mUserBean.getFmJobUserBean().getLfUserid() != null) {
            return mUserBean.getFmJobUserBean();
        }
        return new FmJobUserBean();
    }

    /**
     * 新fm用户信息（取fmJob用户）
     *
     * @return
     */
    public FmJobUserBean getNewFmUserBean() {
        // Uses the same check and returns the same record as getFmJobUserBean.
        if (mUserBean != null && mUserBean.getFmJobUserBean() != null
                && mUserBean.getFmJobUserBean().getLfUserid() != null) {
            return mUserBean.getFmJobUserBean();
        }
        return new FmJobUserBean();
    }


    /**
     * 报修用户ID
     *
     * @return
     */
    public String getRepairUserId() {
        if (mUserBean != null && mUserBean.getRepairUserBean() != null
                && mUserBean.getRepairUserBean().getLfuserid() != null) {
            return mUserBean.getRepairUserBean().getLfuserid();
        }
        return "";
    }

    /**
     * 报修用户信息
     *
     * @return
     */
    public RepairUserBean getRepairUserBean() {
        if (mUserBean != null && mUserBean.getRepairUserBean() != null
                && mUserBean.getRepairUserBean().getLfuserid() != null) {
            return mUserBean.getRepairUserBean();
        }
        return new RepairUserBean();
    }

    /**
     * 质检用户ID
     *
     * @return
     */
    public String getQualityUserId() {
        if (mUserBean != null && mUserBean.getQualityUserBean() != null
                && mUserBean.getQualityUserBean().getLFUserid() != null) {
            return mUserBean.getQualityUserBean().getLFUserid();
        }
        return "";
    }

    /**
     * 质检用户Saas信息
     *
     * @return
     */
    public SaasBean getQualitySaasBean() {
        if (mUserBean != null && mUserBean.getQualityUserBean() != null
                && mUserBean.getQualityUserBean().getSaasBean() != null) {
            return mUserBean.getQualityUserBean().getSaasBean();
        }
        return new SaasBean();
    }

    /**
     * 质检用户信息
     *
     * @return
     */
    public QualityUserBean getQualityUserBean() {
        if (mUserBean != null && mUserBean.getQualityUserBean() != null
                && mUserBean.getQualityUserBean().getLFUserid() != null) {
            return mUserBean.getQualityUserBean();
        }
        return new QualityUserBean();
    }

    /*******************************是否登录**************************************/

    /**
     * crm 是否登录
     *
     * @return
     */
    public boolean isLoginCrm() {
        // Only the crm id is checked; an empty id means not logged in.
        return !TextUtils.isEmpty(getCrmUserId());
    }

    /**
     * Rba 是否登录
     *
     * @return
     */
    public boolean isLoginRba() {
        // Rba, fm and repair login each require a crm user id first and then their own module id.
        // Without a crm id, the module id is never consulted.
        if (TextUtils.isEmpty(getCrmUserId())) {
            return false;
        }
        return !TextUtils.isEmpty(getRbaUserId());
    }

    /**
     * fm 是否登录
     *
     * @return
     */
    public boolean isLoginFm() {
        if (TextUtils.isEmpty(getCrmUserId())) {
            return false;
        }
        return !TextUtils.isEmpty(getFmUserId());
    }


    /**
     * 新修单模块 是否登录
     *
     * @return
     */
    public boolean isLoginNewFm() {
        // The file is read before the crm check, so it is read even when the method then returns
        // false. Any non-empty content counts as logged in, and the content is not parsed.
        String newFmJson = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");

        if (TextUtils.isEmpty(getCrmUserId())) {
            return false;
        }
        return !TextUtils.isEmpty(newFmJson);
    }


    /**
     * 获取新修单模块用户信息
     *
     * @return
     */
    public FmOrderUserBean getLoginNewFm() {
        String newFmJson = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");
        // If parsing yields null, the next check substitutes an empty FmOrderUserBean. Any
        // exception from parsing reaches the caller, because there is no catch here, unlike in
        // initUserBean.
        FmOrderUserBean fmOrderUserBean = JSON.parseObject(newFmJson, FmOrderUserBean.class);
        if (fmOrderUserBean == null) {
            fmOrderUserBean = new FmOrderUserBean();
        }
        return fmOrderUserBean;
    }


    /**
     * EV 是否登录
     *
     * @return
     */
    public boolean isLoginEv() {
        // EV, fmJob and quality login check only their own module id and do not require a crm id.
        return !TextUtils.isEmpty(getEvUserId());
    }

    /**
     * fmJob 是否登录
     *
     * @return 只要有这个人员，就可以登录
     */
    public boolean isLoginFmJob() {
        return !TextUtils.isEmpty(getFmJobUserId());
    }


    /**
     * 报修 是否登录
     *
     * @return
     */
    public boolean isLoginRepair() {
        if (TextUtils.isEmpty(getCrmUserId())) {
            return false;
        }
        return !TextUtils.isEmpty(getRepairUserId());
    }

    /**
     * quality 是否登录
     *
     * @return
     */
    public boolean isLoginQuality() {
        return !TextUtils.isEmpty(getQualityUserId());
    }

    public UserBean getmUserBean() {
        // Loads from preferences when mUserBean is null, either on first access or after
        // setmUserBean(null).
        if (mUserBean == null) {
            initUserBean();
        }
        return mUserBean;
    }

    public void setmUserBean(UserBean mUserBean) {
        // Replaces only the in-memory data and leaves the stored preference unchanged, so the next
        // initUserBean or saveUserBean call overwrites this value.
        this.mUserBean = mUserBean;
    }
}
