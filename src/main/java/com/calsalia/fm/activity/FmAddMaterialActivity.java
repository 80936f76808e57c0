/*
 * Reuses the maintain-device screen but builds only the materials tab. On confirm it posts the
 * chosen materials over the event bus and closes. mCategoryId, mDeviceId, mFragments, mTitles and
 * mAddMaterialFragment are inherited fields that this class fills in or reads.
 */
package com.calsalia.fm.activity;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.fragment.FmAddMaterialFragment;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加物料（不需填故障部位的设备/设施）：只有物料页，点确定回传物料
 */
public class FmAddMaterialActivity extends FmMaintainDeviceActivity {

    @Override
    protected int getTitleRes() {
        return R.string.fm_add_material_title;
    }

    @Override
    protected void addFragments(List<FmMainPartBean.MainPartCategory.PartCategoryItem> mainPartList,
                                List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialList) {
        // mainPartList is ignored. The fragment is kept in mAddMaterialFragment so that submit can
        // read the user's materials back from it.
        mAddMaterialFragment = FmAddMaterialFragment.instant(materialList);
        mFragments.add(mAddMaterialFragment);
        mTitles.add(getString(R.string.fm_maintain_device_tab_material));
    }

    /**
     * data1 类别id，data2 设备/设施id，data3 物料
     */
    @Override
    protected void submit() {
        List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialList = mAddMaterialFragment.getMaterialList();
        EventAction eventAction = new EventAction(EventType.FM_ADD_MATERIAL_CALLBACK);
        eventAction.data1 = mCategoryId;
        eventAction.data2 = mDeviceId;
        // A null list is replaced with an empty one, so listeners for FM_ADD_MATERIAL_CALLBACK
        // never get a null data3 from this page.
        eventAction.data3 = materialList == null ? new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>() : materialList;
        EventBusManager.getInstance().post(eventAction);
        finish();
    }
}
