/*
 * Builds and submits a configurable master-data form for one QR code, either as a facility record
 * (type 1, when isEquipment is false) or as an equipment record (type 2). The arguments carry the
 * QR code, its region, whether the code is already in use, and its target type. getData then does
 * one of two things: it shows an existing record's rows through doData, or it fills the project
 * and group from cache or from the network. Choosing a category calls displyData, which loads the
 * matching field configuration from the offline basic-data file and adds one row per field through
 * addInspectionItem. Picker results arrive in onEventBusListener. Submitting validates the form,
 * maps the rows onto a request bean, and posts it, caching it under the code when the post fails
 * without an exception.
 */
package com.calsalia.fm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.calsalia.fm.R;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.fm.bean.FmMasterDataEntryValueNameBean;
import com.calsalia.fm.bean.FmProjectGroupBean;
import com.calsalia.fm.bean.FmSuccessBean;
import com.calsalia.property.business.offline.bean.DataConfigureDtoListBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.property.business.offline.bean.FmBasicDataBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean.PrecutDetailVoList;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.dao.FmBasicDataParaDao;
import com.calsalia.fm.dao.FmCacheEntryDao;
import com.calsalia.fm.dao.FmMasterDataDao;
import com.calsalia.fm.dao.FmProjectGroupDao;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.InputFilter10Million2Dec;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row state lives in parallel structures. dataConfigureDtoList holds one config bean per displayed
 * row, and mText and mTextTitle hold that row's value view and title view at the same index.
 * Picker results and required-field alerts both address rows by that shared index, so rows must be
 * added to all three in the same order.
 */
public class FmMasterDataEntryFragment extends QdBaseFragment implements View.OnClickListener {

    private RelativeLayout mRlSelectGroup;
    private RelativeLayout mRlSelectProject;
    private RelativeLayout mRlSelectType;

    private TextView mCommit;
    private LinearLayout mLlInspectionContainer;
    /**
     * Argument key for the isEquipment flag. The other arguments use literal keys that onQdCreated
     * reads back by the same names.
     */
    private static final String ARG_TYPE = "type";
    private TextView mRegionName;
    private TextView mTvGroupName;
    private TextView mTvClassName;
    /**
     * True gives the equipment form and false the facility form. onQdCreated turns it into type,
     * and type is the value compared against every picker event and written into the cached
     * project/group bean and the QR cache as targetType.
     */
    private boolean isEquipment;
    private int type;
    private String regionId;
    private String regionName;
    private String groupId;
    private String groupName;
    private String equipmentCategoryId;
    private String equipmentCategoryName;
    private String facilityCategoryName;
    private String facilityCategoryId;
    private FmMasterDataQrBean fmMasterDataQrBean;
    private FmBasicDataBean fmBasicDataBean;
    private FmMasterDataEntryBean fmMasterDataInputBean;
    private FmMasterDataEntryValueNameBean fmMasterDataEntryValueNameBean;
    private FmBasicDataBean.DataConfigureVoListBean dataConfigureVoListBean;
    private DataConfigureDtoListBean dataConfigureDtoListBean;
    /**
     * Rows rendered in the form container, one per config bean. The header items for project,
     * group and category are kept apart in mNoListViewDataConfigureDtoList and join this list only
     * while a submission is being mapped.
     */
    private List<DataConfigureDtoListBean> dataConfigureDtoList;
    /**
     * Items with ifApp "1", or with field regionId, groupId, equipmentCategoryId or
     * facilityCategoryId. They get no row, because the fixed header views at the top show them;
     * noListViewAddValue copies the current selections into them before validation and mapping.
     */
    private List<DataConfigureDtoListBean> mNoListViewDataConfigureDtoList;
    private List<DataConfigureDtoListBean> dataAllConfigureDtoList;
    /**
     * Names of the files in the offline "fm/basic" directory. displyData reads only the file whose
     * name equals qrCodeRegionId, so an empty list means choosing a category renders no rows.
     */
    private List<String> cacheData;
    /**
     * The scanned QR code. It is the cache key in saveData and changeStatus, the qrCodeRelation of
     * the request bean, and the identifier sent by the scrap/enable request.
     */
    private String code;

    /**
     * Comes from the existing record in doData or from the chosen category in onEventBusListener.
     * displyData uses it to pick the config group, and it is copied onto every header item and
     * onto the request bean.
     */
    private String managementGranularity;
    private String equipmentStatus;
    private String facilityStatus;
    private String facilityId;
    private LinearLayout mLlExist;
    private TextView tvScrap;
    private TextView tvExistCommit;
    /**
     * Set only through instant(). doData reads it to show an existing record; when the fragment
     * came from getFragment it is null and doData returns at once.
     */
    private PrecutDetailVoList precutDetailVolistBean;
    private TextView mTypeTitle;
    private FmEquipFacilityBean.EquipmentCategoryListBean entity;
    /**
     * Region the QR code belongs to, read from the "regionId" argument. It differs from regionId,
     * which is the project the user selected: displyData and the category pickers use this one,
     * and the group and field pickers use regionId.
     */
    private String qrCodeRegionId;
    private FmProjectGroupBean fmProjectGroupBean;
    /**
     * Set in getData when the cached project/group bean has no region id, which sends the fragment
     * to the network project list instead of restoring the cache.
     */
    private boolean isFirstEntry;
    private RelativeLayout mLayoutAlert;
    private ScrollView mScrollView;
    /**
     * Value sent by scrapOrStartHttp. scrapOrStart sets it to 3 when scrapping and to 1 when
     * enabling; it starts at 1.
     */
    private int status = 1;
    /**
     * "2" means the code is already bound to a record and the existing-record bar is shown; "1"
     * means a new entry. getData calls equals on it, so the argument must be present.
     */
    private String ifUse;
    private String targetType;
    /**
     * Read-only flags for the three header pickers, copied from the matching rows in doData.
     * onClick refuses to open a picker when its flag is "1"; on the new-entry path they stay null
     * and every header picker opens.
     */
    private String mRegionIdReadOnly;
    private String mGroupIdReadOnly;
    private String mClassReadOnly;
    private TextView mProjectTitle;
    private TextView mGroupTitle;
    private ImageView mImProjectRightArrow;
    private ImageView mImGroupRightArrow;
    private ImageView mImSelectClassRightArrow;
    /**
     * Form types. DIVICE is used when isEquipment is false and leads to facilitieSubmit; EQUIPMENT
     * leads to equipmentSubmit.
     */
    public static final int DIVICE = 1;
    public static final int EQUIPMENT = 2;

    public FmMasterDataEntryFragment() {
    }

    /**
     * New-entry factory. It carries the cached project/group bean, which getData uses to restore
     * or fetch the project and group; it passes no precut detail.
     */
    public static Fragment getFragment(boolean isEquipment, FmProjectGroupBean fmProjectGroupBean, String code, String regionId, String ifUse, String targetType) {
        FmMasterDataEntryFragment fragment = new FmMasterDataEntryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_TYPE, isEquipment);
        args.putParcelable("fmProjectGroupBean", fmProjectGroupBean);
        args.putString("code", code);
        args.putString("regionId", regionId);
        args.putString("ifUse", ifUse);
        args.putString("targetType", targetType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Existing-record factory. It carries the precut detail that doData renders and does not put a
     * project/group bean into the arguments.
     */
    public static Fragment instant(boolean isEquipment, PrecutDetailVoList precutDetailVolistBean, String code, String regionId, String ifUse, String targetType) {
        FmMasterDataEntryFragment fragment = new FmMasterDataEntryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_TYPE, isEquipment);
        args.putString("code", code);
        args.putString("regionId", regionId);
        args.putString("ifUse", ifUse);
        args.putString("targetType", targetType);
        args.putParcelable("precutDetailVolistBean", precutDetailVolistBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_fg_master_data;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Every bean and list is created before the arguments are read, so later code that clears
        // or appends to these lists never meets null. fmProjectGroupBean is then replaced by the
        // argument value.
        fmMasterDataQrBean = new FmMasterDataQrBean();
        fmBasicDataBean = new FmBasicDataBean();
        fmMasterDataInputBean = new FmMasterDataEntryBean();
        fmMasterDataEntryValueNameBean = new FmMasterDataEntryValueNameBean();
        dataConfigureVoListBean = new FmBasicDataBean.DataConfigureVoListBean();
        dataConfigureDtoListBean = new DataConfigureDtoListBean();
        dataConfigureDtoList = new ArrayList<>();
        mNoListViewDataConfigureDtoList = new ArrayList<>();
        dataAllConfigureDtoList = new ArrayList<>();
        cacheData = new ArrayList<>();
        fmProjectGroupBean = new FmProjectGroupBean();
        if (getArguments() != null) {
            isEquipment = getArguments().getBoolean(ARG_TYPE);
            fmProjectGroupBean = getArguments().getParcelable("fmProjectGroupBean");
            code = getArguments().getString("code");
            qrCodeRegionId = getArguments().getString("regionId");
            ifUse = getArguments().getString("ifUse");
            targetType = getArguments().getString("targetType");
            precutDetailVolistBean = getArguments().getParcelable("precutDetailVolistBean");
        }
        // Derives the form type once from the argument. Nothing changes type afterwards, so event
        // filtering stays fixed for the fragment's life.
        if (isEquipment) {
            type = EQUIPMENT;
        } else {
            type = DIVICE;
        }
    }

    @Override
    protected void initView() {
        mRlSelectType = (RelativeLayout) findViewById(R.id.rl_select_type);
        mRlSelectGroup = (RelativeLayout) findViewById(R.id.rl_select_group_type);
        mRlSelectProject = (RelativeLayout) findViewById(R.id.rl_select_class);
        mLlInspectionContainer = (LinearLayout) findViewById(R.id.ll_inspection_container);
        mCommit = (TextView) findViewById(R.id.tv_commit);
        mRegionName = (TextView) findViewById(R.id.tv_type_item_name);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        mTvClassName = (TextView) findViewById(R.id.tv_class_name);
        mLlExist = (LinearLayout) findViewById(R.id.ll_exist);
        tvScrap = (TextView) findViewById(R.id.tv_scrap);
        tvExistCommit = (TextView) findViewById(R.id.tv_exist_commit);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_fm_create_alert);
        mScrollView = (ScrollView) findViewById(R.id.sc_fm_create_scrollView);
        mProjectTitle = (TextView) findViewById(R.id.tv_type_item_title);
        mGroupTitle = (TextView) findViewById(R.id.tv_group);
        mTypeTitle = (TextView) findViewById(R.id.tv_type_title);
        mImProjectRightArrow = (ImageView) findViewById(R.id.item_project_right_arrow);
        mImGroupRightArrow = (ImageView) findViewById(R.id.item_group_right_arrow);
        mImSelectClassRightArrow = (ImageView) findViewById(R.id.item_select_class_right_arrow);
    }

    @Override
    protected void setListener() {
        mRlSelectType.setOnClickListener(this);
        mRlSelectGroup.setOnClickListener(this);
        mRlSelectProject.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        tvScrap.setOnClickListener(this);
        tvExistCommit.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Loads cacheData first, because displyData reads it later when a category is picked. For
        // a used code whose targetType equals this form's type, the existing record is shown and
        // the method stops. For a used code of the other type, the commit button stays hidden and
        // the code falls through to the project logic.
        cacheData = FmBasicDataParaDao.getCacheDataName();
        if (ifUse.equals("2")) {
            mCommit.setVisibility(View.GONE);
            if (targetType.equals(String.valueOf(type))) {
                mLlExist.setVisibility(View.VISIBLE);
                doData();
                return;
            }
        } else if (ifUse.equals("1")) {
            mLlExist.setVisibility(View.GONE);
        }
        // An empty region in the cached bean marks a first entry, which fetches the project list;
        // otherwise the cached selection may be restored below.
        if (TextUtils.isEmpty(fmProjectGroupBean.getRegionId())) {
            isFirstEntry = true;
        }
        if (isFirstEntry) {
            // The flag on the bean is cleared before projectData runs, so the copy that
            // initProjectResponse saves to FmProjectGroupDao no longer reads as first entry.
            fmProjectGroupBean.setFirstEntry(false);
            projectData();
        } else {
            // The cached project and group are reused only when the cached region equals the QR
            // code's region. For example, a cached region "A" with a scan from region "B" leaves
            // regionId and groupId empty, so the user must pick both.
            String sRegionId = fmProjectGroupBean.getRegionId();
            if (sRegionId.equals(qrCodeRegionId)) {
                regionId = fmProjectGroupBean.getRegionId();
                groupId = fmProjectGroupBean.getGroupId();
                regionName = fmProjectGroupBean.getRegionName();
                groupName = fmProjectGroupBean.getGroupName();
                if (!TextUtils.isEmpty(regionName)) {
                    mRegionName.setText(regionName);
                }
                if (!TextUtils.isEmpty(groupName)) {
                    mTvGroupName.setText(groupName);
                }
            }
        }
    }

    /**
     * 项目请求数据
     */
    private void projectData() {
        // Loads the project list. When the failure callback gets a null exception, the offline
        // "fm/offline/region" community cache is parsed the same way as a network response; any
        // other failure only shows the message.
        FmRequest.getCommunityList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initProjectResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                if (exception == null) {
                    String cacheData = DaoUtils.getCacheData("fm/offline/region", "community");
                    initProjectResponse(cacheData);
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void initProjectResponse(String response) {
        // A region is selected automatically only when the list has exactly one entry. That
        // region's groups are then requested, and the bean is saved with type 2. With zero or
        // several regions nothing is selected, and the user opens the project picker.
        NewFmCommunityBean fmCommunityBean = JSON.parseObject(response, NewFmCommunityBean.class);
        if (fmCommunityBean == null)
            return;
        if (fmCommunityBean.getRegionlist().size() == 1) {
            regionId = fmCommunityBean.getRegionlist().get(0).getRegionId();
            regionName = fmCommunityBean.getRegionlist().get(0).getRegionName();
            mRegionName.setText(regionName);
            groupData(regionId);
            fmProjectGroupBean.setRegionId(regionId);
            fmProjectGroupBean.setRegionName(regionName);
            fmProjectGroupBean.setType(2);
            FmProjectGroupDao.saveCacheData(JSON.toJSONString(fmProjectGroupBean));
        }
    }

    /**
     * 分组请求数据
     */
    private void groupData(final String regionId) {
        // No request is made for an empty region. Offline, the group list is read from the
        // "fm/offline/group" file named after the region id.
        if (!TextUtils.isEmpty(regionId)) {
            FmRequest.getGroupList(regionId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    initResponse(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException exception, String message) {
                    dialogOff();
                    if (exception == null) {
                        String cacheData = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/group")}, regionId);
                        initResponse(cacheData);
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }


    private void initResponse(String response) {
        // A response that fails to parse shows the http_failure toast. As with projects, a group
        // is selected only when exactly one exists, and the updated bean is saved to the cache.
        FmGroupBean fmGroupBean = JSON.parseObject(response, FmGroupBean.class);
        if (fmGroupBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (fmGroupBean.getGrouplist().size() == 1) {
            groupId = fmGroupBean.getGrouplist().get(0).getGroupId();
            groupName = fmGroupBean.getGrouplist().get(0).getGroupName();
            mTvGroupName.setText(groupName);
            fmProjectGroupBean.setGroupId(groupId);
            fmProjectGroupBean.setGroupName(groupName);
            FmProjectGroupDao.saveCacheData(JSON.toJSONString(fmProjectGroupBean));
        }
    }

    /**
     * Time of the last commit tap that isFastClick saw. It starts at 0, so the first tap always
     * passes.
     */
    private long lastClickTime = 0;// 上次点击的时间

    private final int MIN_CLICK_DELAY_TIME = 1000;// 快速点击的判断时间间隔
    /**
     * Gate for submission. submitAlert sets it to false for each empty required item, and only
     * hideAlertByView and hideClassAlertByView set it back to true. A blocked submit therefore
     * stays blocked until an edit or selection calls one of them.
     */
    private boolean isNoEmpty = true;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each header picker first checks its read-only flag. The project picker gets the form
        // type and code, so the result event can be matched to this form.
        if (id == R.id.rl_select_type) {
            if (!TextUtils.isEmpty(mRegionIdReadOnly) && mRegionIdReadOnly.equals("1")) {
                ToastUtil.show(mContext, "不可编辑");
            } else {
                IntentUtil.startFmProjectActivity(mContext, type, code);
            }
        } else if (id == R.id.rl_select_group_type) {
            if (!TextUtils.isEmpty(mGroupIdReadOnly) && mGroupIdReadOnly.equals("1")) {
                ToastUtil.show(mContext, "不可编辑");
            } else {
                // Groups belong to a region, so the group picker opens only once a project is
                // chosen.
                if (TextUtils.isEmpty(regionId)) {
                    ToastUtil.show(mContext, "请选择项目");
                } else {
                    IntentUtil.startMasFmGroupActivity(mContext, type, regionId);
                }
            }
        } else if (id == R.id.rl_select_class) {
            if (!TextUtils.isEmpty(mClassReadOnly) && mClassReadOnly.equals("1")) {
                ToastUtil.show(mContext, "不可编辑");
            } else {
                // Choosing a category rebuilds the rows through displyData. Clearing the flag
                // keeps the key-parameter focus check off until the user types into the new
                // key-parameter row.
                isHasKeyParam = false;
                if (isEquipment) {
                    // Both category pickers receive the QR code's region rather than the selected
                    // project, together with the current group id.
                    IntentUtil.startMsDataFmDeviceClassifyActivity(mContext, qrCodeRegionId, "", groupId, false, 0);
                } else {
                    IntentUtil.startMasDataFmFacilityClassifyActivity(mContext, qrCodeRegionId, groupId, "", false, 0);
                }
            }
        } else if (id == R.id.tv_commit) {
            // isFastClick rejects a second tap within one second. The button is disabled before
            // submitting, and each validation or request failure path re-enables it; success
            // finishes the activity.
            if (isFastClick()) {
                fmMasterDataInputBean.setEditStatus(1);
                mCommit.setEnabled(false);
                if (isEquipment) {
                    equipmentSubmit();
                } else {
                    facilitieSubmit();
                }
            }
        } else if (id == R.id.tv_scrap) {
            // Scrap/enable first asks for confirmation; the request is sent only from the dialog's
            // positive button.
            scrapOrStart();
        } else if (id == R.id.tv_exist_commit) {
            // The existing-record commit uses ButtonUtils' double-click guard instead and marks
            // the bean with edit status 2. The commit button is not disabled here, because it is
            // hidden on this path.
            if (!ButtonUtils.isFastDoubleClick()) {
                fmMasterDataInputBean.setEditStatus(2);
                if (isEquipment) {
                    equipmentSubmit();
                } else {
                    facilitieSubmit();
                }
            }
        }
    }

    /**
     * Shows an existing record. It splits the stored rows into header items and form rows, fills
     * the header from them, and takes their read-only flags. It records the current status so the
     * scrap button can be labelled, then renders the rows with notEdit set, so readonly "1" is
     * honoured.
     */
    private void doData() {
        if (precutDetailVolistBean == null) {
            return;
        }
        for (int i = 0; i < precutDetailVolistBean.getDataConfigureDtoList().size(); i++) {
            dataConfigureDtoListBean = precutDetailVolistBean.getDataConfigureDtoList().get(i);
            managementGranularity = dataConfigureDtoListBean.getManagementGranularity();

            // The single | evaluates every comparison, but the result matches a logical or. An
            // item goes to the header list when any test holds.
            if (("1".equals(dataConfigureDtoListBean.getIfApp())) | ("regionId".equals(dataConfigureDtoListBean.getField())) | ("groupId".equals(dataConfigureDtoListBean.getField())) | ("equipmentCategoryId".equals(dataConfigureDtoListBean.getField())) | ("facilityCategoryId".equals(dataConfigureDtoListBean.getField()))) {
                mNoListViewDataConfigureDtoList.add(dataConfigureDtoListBean);
            } else {
                dataConfigureDtoList.add(dataConfigureDtoListBean);
            }

            // Header values come from the stored value and valueName. The picker arrow is hidden
            // whenever the item is present, whatever its readonly value.
            if ("groupId".equals(dataConfigureDtoListBean.getField())) {
                groupId = dataConfigureDtoListBean.getValue();
                groupName = dataConfigureDtoListBean.getValueName();
                mTvGroupName.setText(groupName);
                mGroupIdReadOnly = dataConfigureDtoListBean.getReadonly();
                mImGroupRightArrow.setVisibility(View.GONE);
            } else if ("regionId".equals(dataConfigureDtoListBean.getField())) {
                regionId = dataConfigureDtoListBean.getValue();
                regionName = dataConfigureDtoListBean.getValueName();
                mRegionName.setText(regionName);
                mRegionIdReadOnly = dataConfigureDtoListBean.getReadonly();
                mImProjectRightArrow.setVisibility(View.GONE);
            } else if ("facilityCategoryId".equals(dataConfigureDtoListBean.getField())) {
                facilityCategoryId = dataConfigureDtoListBean.getValue();
                facilityCategoryName = dataConfigureDtoListBean.getValueName();
                mTvClassName.setText(facilityCategoryName);
                mClassReadOnly = dataConfigureDtoListBean.getReadonly();
                mImSelectClassRightArrow.setVisibility(View.GONE);
            } else if ("equipmentCategoryId".equals(dataConfigureDtoListBean.getField())) {
                equipmentCategoryId = dataConfigureDtoListBean.getValue();
                equipmentCategoryName = dataConfigureDtoListBean.getValueName();
                mTvClassName.setText(equipmentCategoryName);
                mClassReadOnly = dataConfigureDtoListBean.getReadonly();
                mImSelectClassRightArrow.setVisibility(View.GONE);
            } else if ("facilityStatus".equals(dataConfigureDtoListBean.getField())) {
                facilityStatus = dataConfigureDtoListBean.getValue();
            } else if ("equipmentStatus".equals(dataConfigureDtoListBean.getField())) {
                equipmentStatus = dataConfigureDtoListBean.getValue();
            }
        }
        // Facility status is checked before equipment status. "3" labels the button 启用 and "1"
        // labels it 报废; any other value, such as "2", keeps the layout's own text.
        if (!TextUtils.isEmpty(facilityStatus)) {
            if (facilityStatus.equals("3")) {
                tvScrap.setText("启用");
            }
            if (facilityStatus.equals("1")) {
                tvScrap.setText("报废");
            }
        } else if (!TextUtils.isEmpty(equipmentStatus)) {
            if (equipmentStatus.equals("3")) {
                tvScrap.setText("启用");
            }
            if (equipmentStatus.equals("1")) {
                tvScrap.setText("报废");
            }
        }
        // A key-parameter row without a name is dropped. j is stepped back so the row that slides
        // into its slot is not skipped. For example, rows [a, key(no name), b] become [a, b], b is
        // rendered with index 1, and index 1 is its position in mText.
        mLlInspectionContainer.removeAllViews();
        for (int j = 0; j < (dataConfigureDtoList.size()); j++) {
            if ("keyParameter".equals(dataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(dataConfigureDtoList.get(j).getName())) {
                dataConfigureDtoList.remove(j);
                j--;
            } else {
                addInspectionItem(dataConfigureDtoList.get(j).getDataType(), dataConfigureDtoList.get(j), j, true);
            }
        }
        mLlExist.setVisibility(View.VISIBLE);
    }

    /**
     * 检查项目数据，并展示出来
     */
    private void displyData(int type) {
        // All four lists are cleared, so picking a second category rebuilds the form from scratch
        // instead of appending to the old rows.
        dataConfigureDtoList.clear();
        mNoListViewDataConfigureDtoList.clear();
        mText.clear();
        mTextTitle.clear();
        if (!CollectionUtils.isEmpty(cacheData)) {
            boolean isBreak = false;
            String text = null;
            for (int i = 0; i < cacheData.size(); i++) {
                if (!TextUtils.isEmpty(cacheData.get(i))) {
                    // Only the basic-data file named after the QR code's region is read. The text
                    // from that file is then parsed for the config groups.
                    if (qrCodeRegionId.equals(cacheData.get(i))) {
                        text = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/basic")}, cacheData.get(i));
                    }
                    if (!TextUtils.isEmpty(text)) {
                        fmBasicDataBean = JSON.parseObject(text, FmBasicDataBean.class);
                        List<FmBasicDataBean.DataConfigureVoListBean> dataConfigureVoListBeans = fmBasicDataBean.getData().getDataConfigureVoList();
                        for (int j = 0; j < dataConfigureVoListBeans.size(); j++) {
                            dataConfigureVoListBean = dataConfigureVoListBeans.get(j);
                            // A config group is used only when both its management granularity and
                            // its type match. For example, granularity "G" on the equipment form
                            // selects the group with managementGranularity "G" and type "2"; with
                            // an empty granularity nothing is rendered.
                            if (!TextUtils.isEmpty(managementGranularity) && managementGranularity.equals(dataConfigureVoListBean.getManagementGranularity()) && String.valueOf(type).equals(dataConfigureVoListBean.getType())) {
                                for (int h = 0; h < dataConfigureVoListBean.getDataConfigureDtoList().size(); h++) {
                                    dataConfigureDtoListBean = dataConfigureVoListBean.getDataConfigureDtoList().get(h);
                                    if (("1".equals(dataConfigureDtoListBean.getIfApp())) | ("regionId".equals(dataConfigureDtoListBean.getField())) | ("groupId".equals(dataConfigureDtoListBean.getField())) | ("equipmentCategoryId".equals(dataConfigureDtoListBean.getField())) | ("facilityCategoryId".equals(dataConfigureDtoListBean.getField()))) {
                                        mNoListViewDataConfigureDtoList.add(dataConfigureDtoListBean);
                                    } else {
                                        dataConfigureDtoList.add(dataConfigureDtoListBean);
                                    }
                                }
                                // Values known from the chosen category are written into the rows
                                // before rendering. The key-parameter row takes the category's key
                                // parameter name as its title, so a category without one loses
                                // that row in the loop below.
                                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                                    if ("keyParameter".equals(config.getField())) {
                                        config.setName(keyParameterName);
                                    } else if ("managementGranularity".equals(config.getField())) {
                                        config.setValue(managementGranularity);
                                        config.setValueName(managementGranularity);
                                    } else if ("facilityName".equals(config.getField())) {
                                        config.setValue(facilityCategoryName);
                                        config.setValueName(facilityCategoryName);
                                    } else if ("equipmentName".equals(config.getField())) {
                                        config.setValue(equipmentCategoryName);
                                        config.setValueName(equipmentCategoryName);
                                    }
                                }
                                mLlInspectionContainer.removeAllViews();
                                for (int k = 0; k < (dataConfigureDtoList.size()); k++) {
                                    if ("keyParameter".equals(dataConfigureDtoList.get(k).getField()) && TextUtils.isEmpty(dataConfigureDtoList.get(k).getName())) {
                                        dataConfigureDtoList.remove(k);
                                        k--;
                                    } else {
                                        // notEdit is false here, so a new entry ignores readonly
                                        // and every row stays editable.
                                        addInspectionItem(dataConfigureDtoList.get(k).getDataType(), dataConfigureDtoList.get(k), k, false);
                                    }
                                }
                                // The first matching group ends both the inner loop and the file
                                // loop.
                                isBreak = true;
                                break;
                            }
                        }
                        if (isBreak == true) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Set only by the equipment category event. The facility category event leaves the previous
     * value, and displyData names the key-parameter row with it.
     */
    private String keyParameterName;

    /**
     * The key-parameter edit text, captured when the user types into it. checkParameters refocuses
     * it after its dialog is dismissed.
     */
    private EditText mParamEtSingleDescribe;

    /**
     * 按数据类型添加表单项
     */
    private void addInspectionItem(int type, final DataConfigureDtoListBean dataConfigureDtoListBean, final int index, boolean notEdit) {

        // Adds one row for dataType 1 (single line), 2 (multi-line), 3 (choice from checkMap), 4
        // (date), 5 (picker screen) or 6 (number); other values add nothing. Each branch appends
        // the value view to mText and the title to mTextTitle, and index is the row's position,
        // which picker screens send back.
        if (1 == type) {
            View inspectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_online, null);
            TextView mTvOnlineTitle = (TextView) inspectionLayout.findViewById(R.id.tv_online_title);
            TextView mLayoutAlertRed1 = (TextView) inspectionLayout.findViewById(R.id.layout_alert_red);
            final EditText mEtSingleDescribe = (EditText) inspectionLayout.findViewById(R.id.et_single_describe);
            // For this row type the required-marker view is stored in mText, not the edit text.
            mText.add(mLayoutAlertRed1);
            mTextTitle.add(mTvOnlineTitle);
            mTvOnlineTitle.setText(dataConfigureDtoListBean.getName());
            mEtSingleDescribe.setText(dataConfigureDtoListBean.getValueName());
            // Required value 2 shows the red marker. submitAlert uses the same value when it
            // decides which empty rows block submission.
            if (2 == dataConfigureDtoListBean.getRequired()) {
                mLayoutAlertRed1.setVisibility(View.VISIBLE);
            }
            mLlInspectionContainer.addView(inspectionLayout);

            // readonly is honoured only when notEdit is set, which means existing records. The
            // field then loses focus and a tap only shows a toast.
            if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                mEtSingleDescribe.setFocusable(false);
                mEtSingleDescribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show(mContext, "不可编辑");
                    }
                });
            } else {
                mEtSingleDescribe.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Text of 50 or more characters is not stored and only raises a toast, so the
                    // bean keeps the last shorter value. For example, with 49 characters stored,
                    // typing a 50th leaves the 49-character value. Typing into a key-parameter row
                    // records its view, field, name and value for checkParameters at submit.
                    @Override
                    public void afterTextChanged(Editable s) {
                        String describe = s.toString();
                        if (describe.length() >= 50) {
                            ToastUtil.show(mContext, "你输入的字数已经超过了限制！");
                        } else {
                            dataConfigureDtoListBean.setValueName(describe);
                            dataConfigureDtoListBean.setValue(describe);
                            if ("keyParameter".equals(dataConfigureDtoListBean.getField())) {
                                mParamEtSingleDescribe = mEtSingleDescribe;
                                mParamRequired = dataConfigureDtoListBean.getRequired();
                                mParamField = dataConfigureDtoListBean.getField();
                                mParamName = dataConfigureDtoListBean.getName();
                                mParamValue = dataConfigureDtoListBean.getValue();
                                isHasKeyParam = true;
                            }
                            // The alert is hidden only for non-empty text. Clearing the field does
                            // not restore the alert; submitAlert raises it again.
                            if (!TextUtils.isEmpty(dataConfigureDtoListBean.getValue())) {
                                hideAlertByView(dataConfigureDtoListBean.getValue(), mTvOnlineTitle);
                            }
                        }
                    }
                });

                // Checks the key-parameter format when focus leaves, but only after the user has
                // typed into it. It shows the same dialog as checkParameters and does not block
                // anything.
                mEtSingleDescribe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!isHasKeyParam) {
                            return;
                        }
                        if (!hasFocus) {
                            if ("keyParameter".equals(dataConfigureDtoListBean.getField())) {
                                if (TextUtils.isEmpty(dataConfigureDtoListBean.getValue())) {
                                    return;
                                }
                                if (dataConfigureDtoListBean.getName().contains("、") && !dataConfigureDtoListBean.getValue().contains("、")) {
                                    DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(ColorDialog colorDialog) {
                                            dialogOff();
                                            colorDialog.dismiss();
                                        }
                                    });
                                } else {
                                    Pattern pFlag = Pattern.compile("、");
                                    Pattern pFlag2 = Pattern.compile("、");
                                    Matcher nameMatcher = pFlag.matcher(dataConfigureDtoListBean.getName());
                                    Matcher valueMatcher = pFlag2.matcher(dataConfigureDtoListBean.getValue());
                                    int namePage = 0;
                                    int valuePage = 0;
                                    while (nameMatcher.find()) {
                                        namePage++;
                                    }
                                    while (valueMatcher.find()) {
                                        valuePage++;
                                    }
                                    // Java's split drops trailing empty parts, so the value is
                                    // accepted only when its parts number one more than its
                                    // separators and its separator count equals the name's. For
                                    // example, name "A、B、C" has 2 separators; "1、2、3" gives 2
                                    // separators and 3 parts and passes, while "1、2、" gives 2
                                    // separators and only 2 parts and raises the dialog.
                                    String[] valueNumber = dataConfigureDtoListBean.getValue().split("、");
                                    int valueNumberInt = 0;
                                    if (valueNumber.length == 0) {
                                        valueNumberInt = 0;
                                    } else {
                                        valueNumberInt = valueNumber.length;
                                    }
                                    boolean valueName = true;
                                    if ((valueNumberInt - 1) == valuePage) {
                                        valueName = false;
                                    }
                                    if ((valuePage != namePage) || valueName) {
                                        DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(ColorDialog colorDialog) {
                                                dialogOff();
                                                colorDialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (2 == type) {
            // Multi-line rows allow up to 499 stored characters. The counter is updated before the
            // limit check, so it can read 500/500 while the bean keeps the last 499-character
            // value.
            View inspectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_multiline, null);
            TextView tvMultilineTitle = (TextView) inspectionLayout.findViewById(R.id.tv_multilie_title);
            TextView mLayoutAlertRed2 = (TextView) inspectionLayout.findViewById(R.id.layout_alert_red);
            final EditText etMultilineDescribe = (EditText) inspectionLayout.findViewById(R.id.et_multiline_describe);
            mText.add(etMultilineDescribe);
            mTextTitle.add(tvMultilineTitle);
            final TextView mTvCrmCreateReportDescribeNum = (TextView) inspectionLayout.findViewById(R.id.tv_crmCreateReport_describeNum);
            tvMultilineTitle.setText(dataConfigureDtoListBean.getName());
            etMultilineDescribe.setText(dataConfigureDtoListBean.getValueName());
            if (2 == dataConfigureDtoListBean.getRequired()) {
                mLayoutAlertRed2.setVisibility(View.VISIBLE);
            }
            // The counter starts from the prefilled text, so an existing 20-character value shows
            // 20/500.
            mTvCrmCreateReportDescribeNum.setText(etMultilineDescribe.length() + "/" + 500);
            mLlInspectionContainer.addView(inspectionLayout);
            if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                etMultilineDescribe.setFocusable(false);
                etMultilineDescribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show(mContext, "不可编辑");
                    }
                });
            } else {
                etMultilineDescribe.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String describe = s.toString();
                        mTvCrmCreateReportDescribeNum.setText(describe.length() + "/" + 500);
                        if (describe.length() >= 500) {
                            ToastUtil.show(mContext, "你输入的字数已经超过了限制！");
                        } else {
                            dataConfigureDtoListBean.setValueName(describe);
                            dataConfigureDtoListBean.setValue(describe);
                            if (!TextUtils.isEmpty(dataConfigureDtoListBean.getValue())) {
                                hideAlertByView(dataConfigureDtoListBean.getValue(), tvMultilineTitle);
                            }
                        }
                    }
                });
            }

        } else if (3 == type) {
            // Defaults are written into the bean before rendering: inMonitor becomes "2" and an
            // equipment or facility status becomes "1". A row the user never touches still submits
            // a value, and required checks see it as filled.
            if (dataConfigureDtoListBean.getField().equals("inMonitor") && TextUtils.isEmpty(dataConfigureDtoListBean.getValueName())) {
                dataConfigureDtoListBean.setValue("2");
                dataConfigureDtoListBean.setValueName("否");
            }
            if (dataConfigureDtoListBean.getField().equals("equipmentStatus")) {
                if (TextUtils.isEmpty(dataConfigureDtoListBean.getValueName())) {
                    dataConfigureDtoListBean.setValue("1");
                    dataConfigureDtoListBean.setValueName("运行");
                }
            } else if (dataConfigureDtoListBean.getField().equals("facilityStatus")) {
                if (TextUtils.isEmpty(dataConfigureDtoListBean.getValueName())) {
                    dataConfigureDtoListBean.setValue("1");
                    dataConfigureDtoListBean.setValueName("运行");
                }
            }
            View inspectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_choise_type, null);
            RelativeLayout rlChoiseType = (RelativeLayout) inspectionLayout.findViewById(R.id.rl_choise_type);
            final TextView tvChoiseTitle = (TextView) inspectionLayout.findViewById(R.id.tv_choise_title);
            TextView mLayoutAlertRed3 = (TextView) inspectionLayout.findViewById(R.id.layout_alert_red);
            ImageView ivItemChoiseTypeRightArrow = (ImageView) inspectionLayout.findViewById(R.id.iv_item_choise_type_right_arrow);
            final TextView tvChoiseType = (TextView) inspectionLayout.findViewById(R.id.tv_choise_type);
            mText.add(tvChoiseType);
            mTextTitle.add(tvChoiseTitle);
            if (2 == dataConfigureDtoListBean.getRequired()) {
                mLayoutAlertRed3.setVisibility(View.VISIBLE);
            }
            tvChoiseTitle.setText(dataConfigureDtoListBean.getName());
            tvChoiseType.setText(dataConfigureDtoListBean.getValueName());
            // When checkMap is empty the method returns below before the row listener is set. The
            // row then keeps this fragment as its listener, and this fragment's onClick matches
            // none of the row's ids.
            rlChoiseType.setOnClickListener(this);
            mLlInspectionContainer.addView(inspectionLayout);
            String checkMap = dataConfigureDtoListBean.getCheckMap();
            if (TextUtils.isEmpty(checkMap))
                return;
            // checkMap is a JSON object of stored key to shown label. Keys and labels go into
            // arrays in the same iteration order, so the sheet index i maps to key[i]. For
            // example, {"1":"A","2":"B"} lists A and B.
            JSONObject object = JSON.parseObject(checkMap);
            final String[] key = new String[object.size()];
            final String[] value = new String[object.size()];
            final List<String> keyName = new ArrayList<>();
            final List<String> valueName = new ArrayList<>();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                keyName.add(entry.getKey());
                valueName.add((String) entry.getValue());
            }
            for (int i = 0; i < keyName.size(); i++) {
                key[i] = keyName.get(i);
            }
            for (int i = 0; i < valueName.size(); i++) {
                value[i] = valueName.get(i);
            }
            // The shown label is replaced by the checkMap label whose key equals the stored value.
            // With the example map and value "2" it shows "B".
            for (int j = 0; j < keyName.size(); j++) {
                if (keyName.get(j).equals(dataConfigureDtoListBean.getValue())) {
                    tvChoiseType.setText(valueName.get(j));
                }
            }
            if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                ivItemChoiseTypeRightArrow.setVisibility(View.GONE);
            }
            rlChoiseType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                        ToastUtil.show(mContext, "不可编辑");
                    } else {
                        hideInput(v);
                        // A pick stores the key as value and the label as valueName. The keyboard
                        // is hidden first so it does not cover the sheet.
                        DialogUtil.showActionSheet(mContext, value, new ActionSheet.ItemClikListener() {
                            @Override
                            public void onItemClick(ActionSheet sheet, int index) {
                                tvChoiseType.setText(value[index]);
                                dataConfigureDtoListBean.setValue(key[index]);
                                dataConfigureDtoListBean.setValueName(value[index]);
                                if (!TextUtils.isEmpty(tvChoiseType.getText().toString())) {
                                    hideAlertByView(tvChoiseType.getText().toString(), tvChoiseTitle);
                                }
                            }
                        }, "退出", null);
                    }
                }
            });
        } else if (4 == type) {
            // Date rows store the same yyyy-MM-dd string as value and valueName.
            View inspectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_time, null);
            RelativeLayout rlSelectDate = (RelativeLayout) inspectionLayout.findViewById(R.id.rl_select_date);
            final TextView tvSelectTimeTitle = (TextView) inspectionLayout.findViewById(R.id.tv_select_time_title);
            TextView mLayoutAlertRed4 = (TextView) inspectionLayout.findViewById(R.id.layout_alert_red);
            ImageView ivTvSelectTimeTitleRightArrow = (ImageView) inspectionLayout.findViewById(R.id.iv_tv_select_time_title_right_arrow);
            final TextView mTvSelectTime = (TextView) inspectionLayout.findViewById(R.id.tv_select_time);
            mText.add(mTvSelectTime);
            mTextTitle.add(tvSelectTimeTitle);
            if (2 == dataConfigureDtoListBean.getRequired()) {
                mLayoutAlertRed4.setVisibility(View.VISIBLE);
            }
            tvSelectTimeTitle.setText(dataConfigureDtoListBean.getName());
            mTvSelectTime.setText(dataConfigureDtoListBean.getValueName());
            mLlInspectionContainer.addView(inspectionLayout);
            if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                ivTvSelectTimeTitleRightArrow.setVisibility(View.GONE);
            }
            rlSelectDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                        ToastUtil.show(mContext, "不可编辑");
                    } else {
                        hideInput(v);
                        TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
                        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                // The chosen date is turned into epoch milliseconds and formatted
                                // back as yyyy-MM-dd, so the time of day is dropped.
                                long tamp = date.getTime();
                                mTvSelectTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd", String.valueOf(tamp)));
                                dataConfigureDtoListBean.setValue(mTvSelectTime.getText().toString());
                                dataConfigureDtoListBean.setValueName(mTvSelectTime.getText().toString());
                                if (!TextUtils.isEmpty(mTvSelectTime.getText().toString())) {
                                    hideAlertByView(mTvSelectTime.getText().toString(), tvSelectTimeTitle);
                                }
                            }
                        });
                        pvTime.show();
                    }
                }
            });

        } else if (5 == type) {
            // Picker rows open another screen chosen by the row's field and pass the row index.
            // The result event updates mText at that index and the config beans with the same
            // field.
            View inspectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_belong, null);
            RelativeLayout mRlSelectBelong = (RelativeLayout) inspectionLayout.findViewById(R.id.rl_select_belong);
            TextView mTvSelectBelongTitle = (TextView) inspectionLayout.findViewById(R.id.tv_select_belong_title);
            TextView mLayoutAlertRed5 = (TextView) inspectionLayout.findViewById(R.id.layout_alert_red);
            ImageView mIvTvSelectBelongTitleRightArrow = (ImageView) inspectionLayout.findViewById(R.id.iv_tv_select_belong_title_right_arrow);
            if (2 == dataConfigureDtoListBean.getRequired()) {
                mLayoutAlertRed5.setVisibility(View.VISIBLE);
            }
            mTvSelectBelongTitle.setText(dataConfigureDtoListBean.getName());
            mLlInspectionContainer.addView(inspectionLayout);
            final TextView mTvSelectClass = (TextView) inspectionLayout.findViewById(R.id.tv_select_class);
            mTvSelectClass.setText(dataConfigureDtoListBean.getValueName());
            mText.add(mTvSelectClass);
            mTextTitle.add(mTvSelectBelongTitle);
            if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                mIvTvSelectBelongTitleRightArrow.setVisibility(View.GONE);
            }
            mRlSelectBelong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                        ToastUtil.show(mContext, "不可编辑");
                    } else {
                        // A facility pick needs both a project and a group. The superior device,
                        // company, parameter and brand pickers open without that check, taking the
                        // current region, group and equipment category as they are; unlisted
                        // fields do nothing.
                        switch (dataConfigureDtoListBean.getField()) {
                            case "facilityId":
                                if (TextUtils.isEmpty(regionId)) {
                                    ToastUtil.show(mContext, "请选择项目");
                                } else if (TextUtils.isEmpty(groupId)) {
                                    ToastUtil.show(mContext, "请选择分组");
                                } else {
                                    IntentUtil.startMasDataFmFacilityClassifyActivity(mContext, regionId, groupId, "", true, index);
                                }
                                break;
                            case "superiorId":
                                IntentUtil.startMsDataFmDeviceClassifyActivity(mContext, regionId, "", groupId, true, index);
                                break;
                            case "fixCompanyId":
                                IntentUtil.startMasDataFmFixCompanyActivity(mContext, "fixCompanyId", index);
                                break;
                            case "maintenanceCompany":
                                IntentUtil.startMasDataFmFixCompanyActivity(mContext, "maintenanceCompany", index);
                                break;
                            case "paramValue1":
                                IntentUtil.startFmParamValueActivity(mContext, regionId, equipmentCategoryId, "paramValue1", index);

                                break;
                            case "paramValue2":
                                IntentUtil.startFmParamValueActivity(mContext, regionId, equipmentCategoryId, "paramValue2", index);

                                break;
                            case "paramValue3":
                                IntentUtil.startFmParamValueActivity(mContext, regionId, equipmentCategoryId, "paramValue3", index);

                                break;
                            case "brand":
                                IntentUtil.startMasDataFmBrandActivity(mContext, regionId, equipmentCategoryId, index);
                                break;

                            default:
                                break;
                        }

                    }
                }
            });
        } else if (6 == type) {
            // Number rows other than the 数量 row get the InputFilter10Million2Dec filter. The 数量
            // row switches to integer input and has its stored decimal trimmed before display.
            View inspectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fm_master_online_number, null);
            TextView tvNumberOnlineTitle = (TextView) inspectionLayout.findViewById(R.id.tv_online_number_title);
            TextView mLayoutAlertRed6 = (TextView) inspectionLayout.findViewById(R.id.layout_alert_red);
            EditText etSingleNumberDescribe = (EditText) inspectionLayout.findViewById(R.id.et_single_number_describe);
            mText.add(etSingleNumberDescribe);
            mTextTitle.add(tvNumberOnlineTitle);
            if (!"数量".equals(dataConfigureDtoListBean.getName())) {
                etSingleNumberDescribe.setFilters(new InputFilter[]{new InputFilter10Million2Dec()});
            }
            tvNumberOnlineTitle.setText(dataConfigureDtoListBean.getName());
            String valueName1 = dataConfigureDtoListBean.getValueName();
            if ("数量".equals(dataConfigureDtoListBean.getName())) {
                etSingleNumberDescribe.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!TextUtils.isEmpty(valueName1)) {
                    if (valueName1.contains(".")) {
                        // The part before the last dot is kept, and a zero becomes 1. For example,
                        // "12.50" shows as "12" and "0.5" shows as "1". Only the display changes;
                        // the bean keeps its value until the user edits.
                        int valueName2 = Integer.valueOf(valueName1.substring(0, valueName1.lastIndexOf(".")));
                        if (valueName2 == 0) {
                            valueName1 = "1";
                        } else {
                            valueName1 = valueName2 + "";
                        }
                        Log.d("数量=1valueName=", "数量=after=" + valueName1);
                    }
                }
            }
            etSingleNumberDescribe.setText(valueName1);
            if (2 == dataConfigureDtoListBean.getRequired()) {
                mLayoutAlertRed6.setVisibility(View.VISIBLE);
            }
            mLlInspectionContainer.addView(inspectionLayout);
            if (notEdit && "1".equals(dataConfigureDtoListBean.getReadonly())) {
                etSingleNumberDescribe.setFocusable(false);
                etSingleNumberDescribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show(mContext, "不可编辑");
                    }
                });
            } else {
                // The same 50-character rule as single-line rows applies; longer input raises the
                // toast and is not stored.
                etSingleNumberDescribe.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String describe = s.toString();
                        if (describe.length() >= 50) {
                            ToastUtil.show(mContext, "你输入的字数已经超过了限制！");
                        } else {
                            dataConfigureDtoListBean.setValueName(describe);
                            dataConfigureDtoListBean.setValue(describe);
                            if (!TextUtils.isEmpty(dataConfigureDtoListBean.getValue())) {
                                hideAlertByView(dataConfigureDtoListBean.getValue(), tvNumberOnlineTitle);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Key-parameter state captured by the single-line watcher. The submit methods pass it to
     * checkParameters only when field, name and value are all non-empty.
     */
    private boolean isHasKeyParam = false;
    private String mParamField;
    private String mParamName;
    private String mParamValue;
    private int mParamRequired;

    /**
     * Returns false to block submission. When a key-parameter name lists several parts with "、",
     * the value must list the same number. Dismissing the dialog makes the captured edit text
     * focusable again and requests focus, so the user lands on the field. Non-key fields always
     * return true.
     */
    private boolean checkParameters(EditText mEtSingleDescribe, String mParamField, String mParamName, String mParamValue) {
        if ("keyParameter".equals(mParamField)) {
            if (TextUtils.isEmpty(mParamValue)) {
                return false;
            }
            if (mParamName.contains("、") && !mParamValue.contains("、")) {
                DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        dialogOff();
                        colorDialog.dismiss();
                        mEtSingleDescribe.setFocusable(true);
                        mEtSingleDescribe.setFocusableInTouchMode(true);
                        mEtSingleDescribe.requestFocus();
                        mEtSingleDescribe.findFocus();
                    }
                });
                return false;
            } else {
                Pattern pFlag = Pattern.compile("、");
                Pattern pFlag2 = Pattern.compile("、");
                Matcher nameMatcher = pFlag.matcher(mParamName);
                Matcher valueMatcher = pFlag2.matcher(mParamValue);
                int namePage = 0;
                int valuePage = 0;
                while (nameMatcher.find()) {
                    namePage++;
                }
                while (valueMatcher.find()) {
                    valuePage++;
                }
                // Same count rule as the focus check. For example, name "A、B" with value "1、2"
                // gives separators 1 and 1 and 2 parts and returns true; value "1、" gives 1
                // separator but 1 part and returns false.
                String[] valueNumber = mParamValue.split("、");
                int valueNumberInt = 0;
                if (valueNumber.length == 0) {
                    valueNumberInt = 0;
                } else {
                    valueNumberInt = valueNumber.length;
                }
                boolean valueName = true;
                if ((valueNumberInt - 1) == valuePage) {
                    valueName = false;
                }
                if ((valuePage != namePage) || valueName) {
                    DialogUtil.showAlert(mContext, StringUtils.getString(R.string.fm_scan_master_data_project_keyParam_is), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            dialogOff();
                            colorDialog.dismiss();
                            mEtSingleDescribe.setFocusable(true);
                            mEtSingleDescribe.setFocusableInTouchMode(true);
                            mEtSingleDescribe.requestFocus();
                            mEtSingleDescribe.findFocus();
                        }
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles picker results. Header results update the selected ids and the cached project/group
     * bean. Row results write the picked value into every config bean with the matching field and
     * update the row view at the index the picker received.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        int NumPage1;
        switch (event.getType()) {
            case FM_MASTER_PREJECT_CALLBACK:
                // data3 is the form type that opened the picker, so only that form takes the
                // project. A new project clears the group, since groups are fetched per region.
                // The alert is hidden from the current regionId even when the event was for the
                // other form.
                if (event.data3.equals(type)) {
                    regionName = (String) event.data1;
                    mRegionName.setText(regionName);
                    regionId = (String) event.data2;
                    groupName = "";
                    groupId = "";
                    mTvGroupName.setText("请选择");
                    fmProjectGroupBean.setRegionId(regionId);
                    fmProjectGroupBean.setRegionName(regionName);
                    fmProjectGroupBean.setType(type);
                    FmProjectGroupDao.saveCacheData(JSON.toJSONString(fmProjectGroupBean));
                }
                hideAlertByView(regionId, mProjectTitle);
                break;
            case FM_MASTER_GROUP_CALLBACK:
                // Group results are filtered the same way and saved to the cached bean with the
                // form type.
                if (event.data3.equals(type)) {
                    groupName = (String) event.data1;
                    mTvGroupName.setText(groupName);
                    groupId = (String) event.data2;
                    fmProjectGroupBean.setGroupId(groupId);
                    fmProjectGroupBean.setGroupName(groupName);
                    fmProjectGroupBean.setType(type);
                    FmProjectGroupDao.saveCacheData(JSON.toJSONString(fmProjectGroupBean));
                }
                hideAlertByView(groupId, mGroupTitle);
                break;
            case FM_MASTER_DEVICE_CLASSIFY:
                // An equipment category carries management granularity and key parameter name. The
                // render step below rebuilds the rows through displyData and shows the commit
                // button; both branches do the same once typeClass equals type.
                int typeClass = (int) event.data2;
                entity = (FmEquipFacilityBean.EquipmentCategoryListBean) event.data1;
                if (entity != null && typeClass == type) {
                    equipmentCategoryName = entity.getEquipmentCategoryName();
                    equipmentCategoryId = entity.getEquipmentCategoryId();
                    managementGranularity = entity.getManagementGranularity();
                    keyParameterName = entity.getKeyParameterName();
                    if (type == DIVICE && typeClass == DIVICE) {
                        mTvClassName.setText(equipmentCategoryName);
                        displyData(typeClass);
                        mCommit.setVisibility(View.VISIBLE);
                    } else if (type == EQUIPMENT && typeClass == EQUIPMENT) {
                        mTvClassName.setText(equipmentCategoryName);
                        displyData(typeClass);
                        mCommit.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even for a non-matching event; with equipmentCategoryId still null it does
                // nothing.
                hideClassAlertByView(equipmentCategoryId, mTypeTitle);
                break;
            case FM_MASTER_FACILITY_CLASSIFY:
                if (event.data1 != null && event.data2 != null) {
                    FmEquipFacilityBean.FacilityCategoryListBean entity = (FmEquipFacilityBean.FacilityCategoryListBean) event.data1;
                    // This local type shadows the field, hence this.type in the comparisons.
                    // Facility categories carry no key parameter name, so keyParameterName keeps
                    // its previous value.
                    int type = (int) event.data2;
                    if (entity != null && this.type == type) {
                        facilityCategoryName = entity.getFactilityCategoryName();
                        facilityCategoryId = entity.getFactilityCategoryId();
                        managementGranularity = entity.getManagementGranularity();
                        if (this.type == DIVICE && type == DIVICE) {
                            mTvClassName.setText(facilityCategoryName);
                            displyData(type);
                            mCommit.setVisibility(View.VISIBLE);
                        } else if (this.type == EQUIPMENT && type == EQUIPMENT) {
                            mTvClassName.setText(facilityCategoryName);
                            displyData(type);
                            mCommit.setVisibility(View.VISIBLE);
                        }
                    }
                    hideClassAlertByView(facilityCategoryId, mTypeTitle);
                }
                break;
            case FMJOB_FACILITY_CALLBACK:
                // Both forms hear every picker's result, but only the form on screen opened the
                // picker, so the other form leaves its rows alone.
                if (!getUserVisibleHint()) {
                    break;
                }
                FacilityListBean entity2 = (FacilityListBean) event.data1;
                NumPage1 = (int) event.data2;
                // NumPage1 is the row index that addInspectionItem passed to the picker. Because
                // rendering removes key-parameter rows before adding views, that index points at
                // the same row in mText.
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(entity2.getFacilityName());
                }
                // The facility id is kept in a field and written into every row with field
                // facilityId, with the facility name as valueName.
                facilityId = entity2.getFacilityId();
                for (DataConfigureDtoListBean config2 : dataConfigureDtoList) {
                    if ("facilityId".equals(config2.getField())) {
                        config2.setValue(facilityId);
                        config2.setValueName(entity2.getFacilityName());
                    }
                }
                break;
            case FM_MASTER_FIX_COMPANY:
                if (!getUserVisibleHint()) {
                    break;
                }
                String name = (String) event.data1;
                String id = (String) event.data2;
                NumPage1 = (int) event.data3;
                String type1 = (String) event.data4;
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(name);
                }
                // Both company pickers share one event, so data4 selects which field receives the
                // id and name.
                switch (type1) {
                    case "fixCompanyId":
                        for (DataConfigureDtoListBean config2 : dataConfigureDtoList) {
                            if ("fixCompanyId".equals(config2.getField())) {
                                config2.setValue(id);
                                config2.setValueName(name);
                            }
                        }
                        break;
                    case "maintenanceCompany":
                        for (DataConfigureDtoListBean config2 : dataConfigureDtoList) {
                            if ("maintenanceCompany".equals(config2.getField())) {
                                config2.setValue(id);
                                config2.setValueName(name);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            // data2 is the brand's value and data1 its shown name. Both go into the brand rows.
            case FM_MASTER_BRAND:
                if (!getUserVisibleHint()) {
                    break;
                }
                String name1 = (String) event.data1;
                String brand = (String) event.data2;
                NumPage1 = (int) event.data3;
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(name1);
                }
                for (DataConfigureDtoListBean config2 : dataConfigureDtoList) {
                    if ("brand".equals(config2.getField())) {
                        config2.setValue(brand);
                        config2.setValueName(name1);
                    }
                }
                break;
            // The selected device's id becomes the superiorId value and its name the valueName.
            case FM_MASTER_SELECT_DEVICE:
                if (!getUserVisibleHint()) {
                    break;
                }
                String name2 = (String) event.data1;
                String equip2 = (String) event.data2;
                NumPage1 = (int) event.data3;
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(name2);
                }
                for (DataConfigureDtoListBean config2 : dataConfigureDtoList) {
                    if ("superiorId".equals(config2.getField())) {
                        config2.setValue(equip2);
                        config2.setValueName(name2);
                    }
                }

                break;
            // Parameter pickers return one string, stored as both value and valueName.
            case FM_MASTER_PARAMVALUE1:
                if (!getUserVisibleHint()) {
                    break;
                }
                String value = (String) event.data1;
                NumPage1 = (int) event.data2;
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(value);
                }
                for (DataConfigureDtoListBean config1 : dataConfigureDtoList) {
                    if ("paramValue1".equals(config1.getField())) {
                        config1.setValue(value);
                        config1.setValueName(value);
                    }
                }

                break;
            case FM_MASTER_PARAMVALUE2:
                if (!getUserVisibleHint()) {
                    break;
                }
                String value1 = (String) event.data1;
                NumPage1 = (int) event.data2;
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(value1);
                }
                for (DataConfigureDtoListBean config1 : dataConfigureDtoList) {
                    if ("paramValue2".equals(config1.getField())) {
                        config1.setValue(value1);
                        config1.setValueName(value1);
                    }
                }

                break;
            case FM_MASTER_PARAMVALUE3:
                if (!getUserVisibleHint()) {
                    break;
                }
                String value2 = (String) event.data1;
                NumPage1 = (int) event.data2;
                if (mText.get(NumPage1) != null) {
                    ((TextView) mText.get(NumPage1)).setText(value2);
                }
                for (DataConfigureDtoListBean config1 : dataConfigureDtoList) {
                    if ("paramValue3".equals(config1.getField())) {
                        config1.setValue(value2);
                        config1.setValueName(value2);
                    }
                }
                break;
        }
    }

    /**
     * 隐藏提示信息
     */
    private void hideAlertByView(String value, TextView title) {
        // Only null skips the reset, so an empty string still hides the alert and re-opens
        // submission.
        if (value != null) {
            isNoEmpty = true;
            AlertUtils.hideAlertByView(title, mLayoutAlert);
        }
    }

    /**
     * 隐藏提示信息
     */
    private void hideClassAlertByView(String value, TextView title) {
        // Same as hideAlertByView, but hands the title to AlertUtils' master-data variant. The
        // category events use it for the category title.
        if (value != null) {
            isNoEmpty = true;
            AlertUtils.hideMasterDataAlertByView(title, mLayoutAlert);
        }
    }


    /**
     * 取消输入法
     */
    private void hideInput(View v) {
        // Called before action sheets and date pickers so the soft keyboard does not cover them.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
    }


    /**
     * 准备报废状态的值
     */
    private void scrapOrStart() {
        // Toggles the record between scrapped and active. Status "1" or "2" sets the status rows'
        // value to "3" and status to 3; "3" sets them to "1" and status to 1; an empty status
        // counts as "1". Only the rows' value changes; their valueName keeps the old text.
        String dialogMgs = null;
        if (type == EQUIPMENT) {
            if (TextUtils.isEmpty(equipmentStatus)) {
                equipmentStatus = "1";
            }
            if (equipmentStatus.equals("1")) {
                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                    if ("equipmentStatus".equals(config.getField())) {
                        config.setValue("3");
                    }
                }
                status = 3;
                dialogMgs = StringUtils.getString(R.string.fm_scan_master_data_scrap_equipment);
            } else if (equipmentStatus.equals("2")) {
                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                    if ("equipmentStatus".equals(config.getField())) {
                        config.setValue("3");
                    }
                }
                status = 3;
                dialogMgs = StringUtils.getString(R.string.fm_scan_master_data_scrap_equipment);
            } else if (equipmentStatus.equals("3")) {
                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                    if ("equipmentStatus".equals(config.getField())) {
                        config.setValue("1");
                    }
                }
                status = 1;
                dialogMgs = StringUtils.getString(R.string.fm_scan_master_data_scrap_up_equipment);
            }
        } else if (type == DIVICE) {
            if (TextUtils.isEmpty(facilityStatus)) {
                facilityStatus = "1";
            }
            if (facilityStatus.equals("1")) {
                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                    if ("facilityStatus".equals(config.getField())) {
                        config.setValue("3");
                    }
                }
                status = 3;
                dialogMgs = StringUtils.getString(R.string.fm_scan_master_data_scrap_facility);
            } else if (facilityStatus.equals("2")) {
                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                    if ("facilityStatus".equals(config.getField())) {
                        config.setValue("3");
                    }
                }
                status = 3;
                dialogMgs = StringUtils.getString(R.string.fm_scan_master_data_scrap_facility);
            } else if (facilityStatus.equals("3")) {
                for (DataConfigureDtoListBean config : dataConfigureDtoList) {
                    if ("facilityStatus".equals(config.getField())) {
                        config.setValue("1");
                    }
                }
                status = 1;
                dialogMgs = StringUtils.getString(R.string.fm_scan_master_data_up_faciliy);

            }
        }
        // The request goes out only when the dialog is confirmed, and a rapid second confirm is
        // ignored.
        DialogUtil.showConfirm(mContext, dialogMgs, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                scrapOrStartHttp();
            }
        });
    }

    /**
     * 报废和启用
     */
    private void scrapOrStartHttp() {
        // User and organisation ids are empty strings when no user bean exists. The request
        // carries status and the QR code.
        String userId = "";
        String organId = "";
        if (FmUserUtils.getFmOrderUserBean() != null) {
            userId = FmUserUtils.getFmOrderUserBean().getUserId();
            organId = FmUserUtils.getFmOrderUserBean().getOrganId();
        }
        FmRequest.scrapMasterData(userId, organId, status, code, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                FmSuccessBean fmSuccessBean = JSON.parseObject(response, FmSuccessBean.class);
                ToastUtil.show(mContext, fmSuccessBean.getMessage());
                // The scrap path never joined the header items into the rows, so
                // changeStatus(true) fills and appends them before the QR cache is updated. The
                // activity finishes right after the write starts in the background.
                changeStatus(true);
                getActivity().finish();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                ToastUtil.show(mContext, message);
            }
        });
    }

    /**
     * 提交设施数据
     */

    private void facilitieSubmit() {
        // submitAlert runs first so the header items hold current selections and isNoEmpty
        // reflects missing required values. The request bean then gets the QR code, user,
        // granularity, group name and type 1. The key-parameter check runs last, and a failed
        // check re-enables the button and stops.
        submitAlert();
        factilityParam();
        if (!TextUtils.isEmpty(mParamField) && !TextUtils.isEmpty(mParamName) && !TextUtils.isEmpty(mParamValue)) {
            boolean paramsValid = checkParameters(mParamEtSingleDescribe, mParamField, mParamName, mParamValue);
            if (!paramsValid) {
                mCommit.setEnabled(true);
                return;
            }
        }
        if (isNoEmpty) {

            // Header items (project, group, category) are appended before mapping so their ids
            // reach the request bean. A failed attempt removes them again.
            dataConfigureDtoList.addAll(mNoListViewDataConfigureDtoList);
            addfmMasterDataInputBean();
            FmRequest.createMasterData(fmMasterDataInputBean, new HttpRequestAbstractCallBack() {

                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    dialogOff();
                    // The combined row list stays intact on success, so changeStatus(false) writes
                    // it into the QR cache and marks the code as used with this form's type.
                    ToastUtil.show(mContext, "数据已提交");
                    changeStatus(false);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException exception, String message) {
                    dialogOff();
                    // Taking the header items out again means a retry does not append them twice,
                    // and row positions keep matching mTextTitle for submitAlert.
                    dataConfigureDtoList.removeAll(mNoListViewDataConfigureDtoList);
                    // A failure without an exception is treated as offline. The record is cached
                    // under the QR code and the page closes once the cache is written.
                    if (exception == null) {
                        saveData();
                    } else {
                        mCommit.setEnabled(true);
                        ToastUtil.show(mContext, message);
                    }
                }
            });
        } else {
            mCommit.setEnabled(true);
        }
    }

    /**
     * 提交设备数据
     */
    private void equipmentSubmit() {
        // Same flow as the facility submit, except the bean is typed 2 and the equipment endpoint
        // is called.
        submitAlert();
        equipmentParam();
        if (!TextUtils.isEmpty(mParamField) && !TextUtils.isEmpty(mParamName) && !TextUtils.isEmpty(mParamValue)) {
            boolean paramsValid = checkParameters(mParamEtSingleDescribe, mParamField, mParamName, mParamValue);
            if (!paramsValid) {
                mCommit.setEnabled(true);
                return;
            }
        }
        if (isNoEmpty) {

            // The header items are joined for mapping and stay joined after success, so
            // changeStatus(false) stores the full list; a failure removes them.
            dataConfigureDtoList.addAll(mNoListViewDataConfigureDtoList);
            addfmMasterDataInputBean();

            FmRequest.createMasterDataEquipment(fmMasterDataInputBean, new HttpRequestAbstractCallBack() {

                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    dialogOff();
                    ToastUtil.show(mContext, "数据已提交");
                    changeStatus(false);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException exception, String message) {
                    dialogOff();
                    dataConfigureDtoList.removeAll(mNoListViewDataConfigureDtoList);
                    if (exception == null) {
                        // Offline the request and its display-name copy are cached under the QR
                        // code, and the page closes only if both writes succeed.
                        saveData();
                    } else {
                        mCommit.setEnabled(true);
                        ToastUtil.show(mContext, message);
                    }
                }
            });
        } else {
            mCommit.setEnabled(true);
        }
    }

    /**
     * Value and title views per rendered row, at the same indexes as dataConfigureDtoList.
     * displyData clears both; doData appends without clearing.
     */
    private ArrayList<View> mText = new ArrayList<>();
    private List<View> mTextTitle = new ArrayList<>();

    /**
     * 提示
     */
    private void submitAlert() {
        // Required rows (required 2) with an empty value raise an alert at their title and block
        // submission. Row i's title is mTextTitle.get(i), which relies on the header items not
        // being in the row list yet. Header items are checked after noListViewAddValue copies the
        // current selections into them. Nothing here sets isNoEmpty back to true.
        for (int i = 0; i < dataConfigureDtoList.size(); i++) {
            if (2 == dataConfigureDtoList.get(i).getRequired()) {
                if (TextUtils.isEmpty(dataConfigureDtoList.get(i).getValue())) {
                    if (mTextTitle.get(i) != null) {
                        AlertUtils.showAlertByMasterDataView((TextView) mTextTitle.get(i), mLayoutAlert, mScrollView, mContext);
                        isNoEmpty = false;
                    }
                }
            }
        }
        noListViewAddValue();
        for (int j = 0; j < mNoListViewDataConfigureDtoList.size(); j++) {
            if (2 == mNoListViewDataConfigureDtoList.get(j).getRequired()) {
                if ("regionId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    // The project, group and category header items each map to a fixed title view,
                    // since they have no row title in mTextTitle.
                    AlertUtils.showAlertByMasterDataView(mProjectTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
                if ("groupId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    AlertUtils.showAlertByMasterDataView(mGroupTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
                if ("equipmentCategoryId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    AlertUtils.showAlertByMasterDataView(mTypeTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
                if ("facilityCategoryId".equals(mNoListViewDataConfigureDtoList.get(j).getField()) && TextUtils.isEmpty(mNoListViewDataConfigureDtoList.get(j).getValue())) {
                    AlertUtils.showAlertByMasterDataView(mTypeTitle, mLayoutAlert, mScrollView, mContext);
                    isNoEmpty = false;
                }
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // The request bean and the display-name bean are cached separately under the QR code. Both
        // writes must succeed to finish the page; otherwise the commit button is re-enabled.
        String locationJson = JSON.toJSONString(fmMasterDataInputBean);
        String valueNameJson = JSON.toJSONString(fmMasterDataEntryValueNameBean);
        boolean dicText = FmCacheEntryDao.saveCacheData(code, locationJson);
        boolean dicTextValue = FmCacheEntryDao.saveValueNameCacheData(code, valueNameJson);
        if (dicText && dicTextValue) {
            ToastUtil.show(mContext, Util.getString(R.string.fm_scan_master_data_status_save_tips));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            mCommit.setEnabled(true);
            ToastUtil.show(mContext, "保存失败");
        }
    }

    /**
     * 快速点击判断，防止快速点击
     */

    public boolean isFastClick() {
        // Returns false when less than 1000 ms passed since the previous call, and every call
        // moves lastClickTime. For example, taps at 0, 400 and 1200 ms return true, false, false,
        // because the third is only 800 ms after the second.
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    /**
     * 不在listView值的获取和存储
     */

    private void noListViewAddValue() {
        // Copies the current project, group and category selections into the matching header
        // items. An empty selection leaves the item's earlier value, such as one set by doData.
        // Every header item also gets the current management granularity, even when it is null.
        for (int h = 0; h < mNoListViewDataConfigureDtoList.size(); h++) {
            if ("groupId".equals(mNoListViewDataConfigureDtoList.get(h).getField())) {
                if (!TextUtils.isEmpty(groupId)) {
                    mNoListViewDataConfigureDtoList.get(h).setValue(groupId);
                    mNoListViewDataConfigureDtoList.get(h).setValueName(groupName);
                }
            } else if ("regionId".equals(mNoListViewDataConfigureDtoList.get(h).getField())) {
                if (!TextUtils.isEmpty(regionId)) {
                    mNoListViewDataConfigureDtoList.get(h).setValue(regionId);
                    mNoListViewDataConfigureDtoList.get(h).setValueName(regionName);
                }
            } else if ("facilityCategoryId".equals(mNoListViewDataConfigureDtoList.get(h).getField())) {
                if (!TextUtils.isEmpty(facilityCategoryId)) {
                    mNoListViewDataConfigureDtoList.get(h).setValue(facilityCategoryId);
                    mNoListViewDataConfigureDtoList.get(h).setValueName(facilityCategoryName);
                }
            } else if ("equipmentCategoryId".equals(mNoListViewDataConfigureDtoList.get(h).getField())) {
                if (!TextUtils.isEmpty(equipmentCategoryId)) {
                    mNoListViewDataConfigureDtoList.get(h).setValue(equipmentCategoryId);
                    mNoListViewDataConfigureDtoList.get(h).setValueName(equipmentCategoryName);
                }
            }
            mNoListViewDataConfigureDtoList.get(h).setManagementGranularity(managementGranularity);
        }
    }

    /**
     * 修改数据状态
     *
     * @param noFristing 为true时先补全不在列表中的项，并加入提交数据
     */

    private void changeStatus(final boolean noFristing) {

        // With noFristing set, the header items are refreshed and appended first, because the
        // scrap path has not added them. The QR cache is then updated on a background thread,
        // reading the cached page data for the code; nothing is written when no cache exists.
        if (noFristing) {
            noListViewAddValue();
            dataConfigureDtoList.addAll(mNoListViewDataConfigureDtoList);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FmMasterDataDao fmMasterDataDao = new FmMasterDataDao();
                String qrText = fmMasterDataDao.readFileMasterData(code);
                if (TextUtils.isEmpty(qrText)) {
                    return;
                }
                fmMasterDataQrBean = JSON.parseObject(qrText, FmMasterDataQrBean.class);
                String qrRegionId = fmMasterDataQrBean.getRegionId();
                if (fmMasterDataQrBean != null) {
                    List<PrecutDetailVoList> precutDetailVoList = fmMasterDataQrBean.getPrecutDetailVoList();
                    // Matching region: the entry for the code is marked used ("2") and gets the
                    // submitted rows and this form's type as targetType, saved under the region id
                    // plus page number. Otherwise only the used flag is set, and the page is saved
                    // under the cache's own region.
                    if (regionId.equals(fmMasterDataQrBean.getRegionId())) {
                        for (int f = 0; f < precutDetailVoList.size(); f++) {
                            PrecutDetailVoList precutDetailVoList1 = precutDetailVoList.get(f);
                            if (precutDetailVoList1.code.equals(code)) {
                                precutDetailVoList1.setIfUse("2");
                                precutDetailVoList1.setDataConfigureDtoList(dataConfigureDtoList);
                                precutDetailVoList1.setTargetType(String.valueOf(type));
                                fmMasterDataDao.updateCacheData(regionId + fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));
                                break;
                            }
                        }
                    } else {
                        for (int f = 0; f < precutDetailVoList.size(); f++) {
                            PrecutDetailVoList precutDetailVoList1 = precutDetailVoList.get(f);
                            if (precutDetailVoList1.code.equals(code)) {
                                precutDetailVoList1.setIfUse("2");
                                fmMasterDataDao.updateCacheData(qrRegionId + fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));
                                break;
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 添加设施点传递的参数
     */
    private void factilityParam() {
        // Request fields that come from fragment state rather than from rows. Type 1 marks a
        // facility record, and the user bean supplies user and organisation ids.
        if (fmMasterDataInputBean != null) {
            fmMasterDataInputBean.setQrCodeRelation(code);
            fmMasterDataInputBean.setUserId(FmUserUtils.getFmOrderUserBean().getUserId());
            fmMasterDataInputBean.setOrganId(FmUserUtils.getFmOrderUserBean().getOrganId());
            fmMasterDataInputBean.setManagementGranularity(managementGranularity);
            fmMasterDataInputBean.setGroupName(groupName);
            fmMasterDataInputBean.setType(1);
        }
    }

    /**
     * 添加设备点传递的参数
     */
    private void equipmentParam() {
        // Same fields as factilityParam with type 2. addfmMasterDataInputBean may later overwrite
        // management granularity if a row carries that field.
        if (fmMasterDataInputBean != null) {
            fmMasterDataInputBean.setQrCodeRelation(code);
            fmMasterDataInputBean.setUserId(FmUserUtils.getFmOrderUserBean().getUserId());
            fmMasterDataInputBean.setOrganId(FmUserUtils.getFmOrderUserBean().getOrganId());
            fmMasterDataInputBean.setManagementGranularity(managementGranularity);
            fmMasterDataInputBean.setGroupName(groupName);
            fmMasterDataInputBean.setType(2);
        }
    }

    /**
     * 将配置表中数据同步到实体类，以便后台接口调用
     */
    private void addfmMasterDataInputBean() {
        // Maps each row onto the request bean by its field name, with value going to the request
        // bean and valueName to the name bean that saveData caches alongside it. remainingTime,
        // checkoutPeriod and number are parsed as doubles only when non-empty, so an empty row
        // leaves the previous bean value. equipmentValue and depreciationRate parse both value and
        // valueName as doubles. Fields not named here are not sent.
        for (int k = 0; k < dataConfigureDtoList.size(); k++) {
            if ("equipmentCategory".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEquipmentCategory(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentCategory(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEquipmentId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentId(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentCode".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEquipmentCode(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentCode(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentName".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEquipmentName(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentName(dataConfigureDtoList.get(k).getValueName());
            } else if ("remainingTime".equals(dataConfigureDtoList.get(k).getField())) {
                if (!TextUtils.isEmpty(dataConfigureDtoList.get(k).getValue())) {
                    fmMasterDataInputBean.setRemainingTime(Double.valueOf(dataConfigureDtoList.get(k).getValue()));
                    fmMasterDataEntryValueNameBean.setRemainingTime(dataConfigureDtoList.get(k).getValueName());
                }
            } else if ("checkoutPeriod".equals(dataConfigureDtoList.get(k).getField())) {
                if (!TextUtils.isEmpty(dataConfigureDtoList.get(k).getValue())) {
                    fmMasterDataInputBean.setCheckoutPeriod(Double.valueOf(dataConfigureDtoList.get(k).getValue()));
                    fmMasterDataEntryValueNameBean.setCheckoutPeriod(dataConfigureDtoList.get(k).getValueName());
                }
            } else if ("newFixDate".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setNewFixDate(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setNewFixDate(dataConfigureDtoList.get(k).getValueName());
            } else if ("fixYears".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFixYears(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFixYears(dataConfigureDtoList.get(k).getValueName());
            } else if ("factoryName".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFactoryName(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFactoryName(dataConfigureDtoList.get(k).getValueName());
            } else if ("memo".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setMemo(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setMemo(dataConfigureDtoList.get(k).getValueName());
            } else if ("contractExpireDate".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setContractExpireDate(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setContractExpireData(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentStatus".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEquipmentStatus(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentStatus(dataConfigureDtoList.get(k).getValueName());
            } else if ("facilityId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFacilityId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFacilityId(dataConfigureDtoList.get(k).getValueName());
            } else if ("managementGranularity".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setManagementGranularity(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setManagementGranularity(dataConfigureDtoList.get(k).getValueName());
            } else if ("regionId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setRegionId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setRegionId(dataConfigureDtoList.get(k).getValueName());
            } else if ("groupId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setGroupId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setGroupId(dataConfigureDtoList.get(k).getValueName());
            } else if ("location".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setLocation(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setLocation(dataConfigureDtoList.get(k).getValueName());
            } else if ("inMonitor".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setInMonitor(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setInMonitor(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentCategoryName".equals(dataConfigureDtoList.get(k).getField())) {
                // Rows with field equipmentCategoryName fill the same equipmentName slot as the
                // equipmentName field, so whichever comes later in the list wins.
                fmMasterDataInputBean.setEquipmentName(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentName(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentCategoryId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEquipmentCategoryId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEquipmentCategoryId(dataConfigureDtoList.get(k).getValueName());
            } else if ("facilityCategoryId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFacilityCategoryId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFacilityCategoryId(dataConfigureDtoList.get(k).getValueName());
            } else if ("number".equals(dataConfigureDtoList.get(k).getField())) {
                if (!TextUtils.isEmpty(dataConfigureDtoList.get(k).getValue())) {
                    fmMasterDataInputBean.setNumber(Double.valueOf(dataConfigureDtoList.get(k).getValue()));
                    fmMasterDataEntryValueNameBean.setNumber(dataConfigureDtoList.get(k).getValueName());
                }
            } else if ("managementGranularity".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setManagementGranularity(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setManagementGranularity(dataConfigureDtoList.get(k).getValueName());
            } else if ("inMonitor".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setInMonitor(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setInMonitor(dataConfigureDtoList.get(k).getValueName());
            } else if ("facilityUsualName".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFacilityUsualName(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFacilityUsualName(dataConfigureDtoList.get(k).getValueName());
            } else if ("facilityStatus".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFacilityStatus(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFacilityStatus(dataConfigureDtoList.get(k).getValueName());
            } else if ("facilityName".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFacilityName(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFacilityName(dataConfigureDtoList.get(k).getValueName());
            } else if ("facilityCode".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFacilityCode(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFacilityCode(dataConfigureDtoList.get(k).getValueName());
            } else if ("description".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setDescription(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setDescription(dataConfigureDtoList.get(k).getValueName());
            } else if ("phoneNumber".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setPhoneNumber(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setPhoneNumber(dataConfigureDtoList.get(k).getValueName());
            } else if ("lastCheckDate".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setLastCheckDate(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setLastCheckDate(dataConfigureDtoList.get(k).getValueName());
            } else if ("brand".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setBrand(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setBrand(dataConfigureDtoList.get(k).getValueName());
            } else if ("enableTime".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setEnableTime(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setEnableTime(dataConfigureDtoList.get(k).getValueName());
            } else if ("flow".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFlow(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFlow(dataConfigureDtoList.get(k).getValueName());
            } else if ("fixCompanyId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setFixCompanyId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setFixCompanyId(dataConfigureDtoList.get(k).getValueName());
            } else if ("keyParameter".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setKeyParameter(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setKeyParameter(dataConfigureDtoList.get(k).getValueName());
            } else if ("lift".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setLift(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setLift(dataConfigureDtoList.get(k).getValueName());
            } else if ("model".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setModel(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setModel(dataConfigureDtoList.get(k).getValueName());
            } else if ("maintenanceFrequency".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setMaintenanceFrequency(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setMaintenanceFrequency(dataConfigureDtoList.get(k).getValueName());
            } else if ("paramValue1".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setParamValue1(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setParamValue1(dataConfigureDtoList.get(k).getValueName());
            } else if ("paramValue2".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setParamValue2(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setParamValue2(dataConfigureDtoList.get(k).getValueName());
            } else if ("paramValue3".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setParamValue3(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setParamValue3(dataConfigureDtoList.get(k).getValueName());
            } else if ("power".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setPower(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setPower(dataConfigureDtoList.get(k).getValueName());
            } else if ("maintenanceCompany".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setMaintenanceCompany(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setMaintenanceCompany(dataConfigureDtoList.get(k).getValueName());
            } else if ("remark".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setRemark(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setRemark(dataConfigureDtoList.get(k).getValueName());
            } else if (" memo".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setMemo(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setMemo(dataConfigureDtoList.get(k).getValueName());
            } else if ("superiorId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setSuperiorId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setSuperiorId(dataConfigureDtoList.get(k).getValueName());
            } else if ("equipmentValue".equals(dataConfigureDtoList.get(k).getField())) {
                if (!StringUtils.isNull(dataConfigureDtoList.get(k).getValue())) {
                    fmMasterDataInputBean.setEquipmentValue(Double.valueOf(dataConfigureDtoList.get(k).getValue()));
                    fmMasterDataEntryValueNameBean.setEquipmentValue(Double.valueOf(dataConfigureDtoList.get(k).getValueName()));
                }
            } else if ("depreciationRate".equals(dataConfigureDtoList.get(k).getField())) {
                if (!StringUtils.isNull(dataConfigureDtoList.get(k).getValue())) {
                    fmMasterDataInputBean.setDepreciationRate(Double.valueOf(dataConfigureDtoList.get(k).getValue()));
                    fmMasterDataEntryValueNameBean.setDepreciationRate(Double.valueOf(dataConfigureDtoList.get(k).getValueName()));
                }
            } else if ("supplierId".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setSupplierId(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setSupplierId(dataConfigureDtoList.get(k).getValueName());
            } else if ("afterSale".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setAfterSale(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setAfterSale(dataConfigureDtoList.get(k).getValueName());
            } else if ("afterSalePhone".equals(dataConfigureDtoList.get(k).getField())) {
                fmMasterDataInputBean.setAfterSalePhone(dataConfigureDtoList.get(k).getValue());
                fmMasterDataEntryValueNameBean.setAfterSalePhone(dataConfigureDtoList.get(k).getValueName());
            }
        }
    }
}
