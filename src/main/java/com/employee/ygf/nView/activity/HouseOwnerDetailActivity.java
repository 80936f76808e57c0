/*
 * Shows one owner's or tenant's details for a room. initView reads the ids and the type from the
 * launching intent, relabels the basic-info headings and asks HouseOwnerP for the record. Results
 * come back through the HouseOwnerDetailV callbacks ownerDetailSuccess or ownerDetailFail, and
 * both hide the loading indicator. initInfo shows or hides the room, base-info, parking and car
 * sections depending on what the record holds, and writes "暂无" for blank values. The stored
 * FROMMESSAGE flag is read at start, changes one request parameter, and is removed in onDestroy.
 */
package com.employee.ygf.nView.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.HouseOwnerP;
import com.employee.ygf.nModle.projectUtils.DensityUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.FuckSPUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.OwnerDetailBean;
import com.employee.ygf.nView.view.HouseOwnerDetailV;

public class HouseOwnerDetailActivity extends BaseActivity implements HouseOwnerDetailV {
    /**
     * The last non-null result. It stays null until the first success, which is why onViewClicked
     * checks it.
     */
    private OwnerDetailBean detailBean;
    /**
     * 0, which is also the default when the extra is missing, selects the owner labels. Any other
     * value selects the tenant labels. The value is also passed to the request.
     */
    private int mOwnerType;
    private HouseOwnerP ownerP;
    private String ownerId;
    private String ownerRoomId;
    /**
     * A copy of the stored FROMMESSAGE flag taken in initView. The flag itself is removed in
     * onDestroy.
     */
    private boolean fromMessge;
    /**
     * These view fields are assigned by HouseOwnerDetailActivity_ViewBinding and set back to null
     * by its unbind.
     */
    TextView hwdetailAddress;
    TextView hwdetailLiveTime;
    TextView hwdetailLivestatus;
    TextView hwdetailName;
    TextView hwdetailSex;
    TextView hwdetailTel;
    TextView hwdetailBirn;
    TextView hwdetailIdnum;
    TextView hwdetailParkname;
    TextView hwdetailParknum;
    TextView hwdetailParkfunc;
    TextView hwdetailParkstatus;
    TextView hwdetailCarnum;
    TextView hwdetailCarband;
    TextView hwdetailCarcolor;
    LinearLayout houseParent;
    LinearLayout baseParent;
    LinearLayout parkParent;
    LinearLayout carParent;
    TextView tvInfo;
    TextView tvName;
    TextView tvPhone;
    TextView tvBir;
    TextView backTitle;
    TextView titleMiddle;
    TextView searchTitle;


    @Override
    public int setLayoutId() {
        return R.layout.activity_houseownerdetail;
    }

    @Override
    public void initView() {
        super.initView();
        showMiddleBar("客户信息详情");
        showCloseIcon();
        ownerId = getIntent().getStringExtra("ownerId");
        ownerRoomId = getIntent().getStringExtra("ownerRoomId");
        mOwnerType = getIntent().getIntExtra("ownerType", 0);
        fromMessge = FuckSPUtil.getBooleanData("FROMMESSAGE");
        // The four headings must be bound before this runs, because they are relabelled by type
        // here.
        if (mOwnerType == 0) {
            tvInfo.setText("业主基本信息");
            tvName.setText("业主姓名");
            tvPhone.setText("业主手机号");
            tvBir.setText("业主生日");
        } else {
            tvInfo.setText("租户基本信息");
            tvName.setText("租户姓名");
            tvPhone.setText("租户手机号");
            tvBir.setText("租户生日");
        }
        getData();
    }

    private void getData() {
        // Both ids must be non-empty. Otherwise no request is sent, no loading is shown, and the
        // sections keep their layout defaults.
        if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(ownerRoomId)) {
            // The presenter is created once and reused if getData runs again.
            if (null == ownerP)
                ownerP = new HouseOwnerP(this);
            // The user id comes from the stored login object under GET_LOGIN, and the community
            // from the stored communityId string.
            LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
            String communityId = Share.getString("communityId");
            // The flag becomes "0" when true and an empty string when false.
            ownerP.getOwnerInfoByParams(String.valueOf(loginBean.userInfo.id), ownerId, communityId, ownerRoomId, fromMessge ? "0" : "", mOwnerType);
            // Shown after the request is issued. Every callback path below calls dismissLoading.
            showLoading();
        }

    }

    @Override
    public void ownerDetailSuccess(OwnerDetailBean detailBean) {
        // A null result only hides the loading indicator; any earlier detailBean and the screen
        // are left unchanged.
        if (detailBean == null) {
            dismissLoading();
            return;
        }
        this.detailBean = detailBean;
        initInfo();
        dismissLoading();
    }

    @Override
    public void ownerDetailFail(String message) {
        // The message passed in is preferred; the fixed text is the fallback when it is null.
        if (message != null) {
            toast(message);
        } else {
            toast("获取用户信息数据失败，请稍后重试");
        }
        dismissLoading();
    }

    //添加数据到界面
    private void initInfo() {
        // houseParent is null once the binding has been unbound, so a late result returns here
        // without touching any views.
        if (houseParent == null) return;
        if (detailBean.landOwnerRoomInfo != null) {
            houseParent.setVisibility(View.VISIBLE);
            hwdetailAddress.setText(TextUtils.isEmpty(detailBean.landOwnerRoomInfo.roominfo) ? "暂无" : detailBean.landOwnerRoomInfo.roominfo);
            hwdetailLiveTime.setText(TextUtils.isEmpty(detailBean.landOwnerRoomInfo.handoverDate) ? "暂无" : detailBean.landOwnerRoomInfo.handoverDate);
            hwdetailLivestatus.setText(TextUtils.isEmpty(detailBean.landOwnerRoomInfo.leaseStatusName) ? "暂无" : detailBean.landOwnerRoomInfo.leaseStatusName);
        } else {
            houseParent.setVisibility(View.GONE);
        }
        if (detailBean.baseInfo != null) {
            baseParent.setVisibility(View.VISIBLE);
            hwdetailName.setText(TextUtils.isEmpty(detailBean.baseInfo.ownerName) ? "暂无" : detailBean.baseInfo.ownerName);
            hwdetailSex.setText(TextUtils.isEmpty(detailBean.baseInfo.sex) ? "暂无" : detailBean.baseInfo.sex);
            // The phone icon and its 5 dp padding, converted to pixels by DensityUtil, are added
            // only when a number exists.
            if (TextUtils.isEmpty(detailBean.baseInfo.telephone)) {
                hwdetailTel.setText("暂无");
            } else {
                hwdetailTel.setText(detailBean.baseInfo.telephone);
                hwdetailTel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.repair_phone, 0, 0, 0);
                hwdetailTel.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));
            }
            hwdetailBirn.setText(TextUtils.isEmpty(detailBean.baseInfo.birthyDay) ? "暂无" : detailBean.baseInfo.birthyDay);
            hwdetailIdnum.setText(TextUtils.isEmpty(detailBean.baseInfo.idCard) ? "暂无" : detailBean.baseInfo.idCard);
        } else {
            baseParent.setVisibility(View.GONE);
        }
        // Only the first parking space in the list is shown; any later entries are ignored.
        if (ListUtils.isEmpty(detailBean.landOwnerCarSpaceInfoList) || detailBean.landOwnerCarSpaceInfoList.size() <= 0) {
            parkParent.setVisibility(View.GONE);
        } else {
            parkParent.setVisibility(View.VISIBLE);
            hwdetailParkname.setText(TextUtils.isEmpty(detailBean.landOwnerCarSpaceInfoList.get(0).parkName) ? "暂无" : detailBean.landOwnerCarSpaceInfoList.get(0).parkName);
            hwdetailParknum.setText(TextUtils.isEmpty(detailBean.landOwnerCarSpaceInfoList.get(0).carAreaName) ? "暂无" : detailBean.landOwnerCarSpaceInfoList.get(0).carAreaName);
            hwdetailParkfunc.setText(TextUtils.isEmpty(detailBean.landOwnerCarSpaceInfoList.get(0).parkFunction) ? "暂无" : detailBean.landOwnerCarSpaceInfoList.get(0).parkFunction);
            hwdetailParkstatus.setText(TextUtils.isEmpty(detailBean.landOwnerCarSpaceInfoList.get(0).leaseStatusName) ? "暂无" : detailBean.landOwnerCarSpaceInfoList.get(0).leaseStatusName);
        }
        // Likewise, only the first car entry is displayed.
        if (ListUtils.isEmpty(detailBean.landOwnerCarInfoList) || detailBean.landOwnerCarInfoList.size() <= 0) {
            carParent.setVisibility(View.GONE);
        } else {
            carParent.setVisibility(View.VISIBLE);
            hwdetailCarnum.setText(TextUtils.isEmpty(detailBean.landOwnerCarInfoList.get(0).plateNumber) ? "暂无" : detailBean.landOwnerCarInfoList.get(0).plateNumber);
            hwdetailCarband.setText(TextUtils.isEmpty(detailBean.landOwnerCarInfoList.get(0).carType) ? "暂无" : detailBean.landOwnerCarInfoList.get(0).carType);
            hwdetailCarcolor.setText(TextUtils.isEmpty(detailBean.landOwnerCarInfoList.get(0).carColor) ? "暂无" : detailBean.landOwnerCarInfoList.get(0).carColor);
        }

    }


    /**
     * The binding wires this to clicks on hwdetail_tel, the only id handled here.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.hwdetail_tel:
                // Ignores taps before data has loaded, or when the record has no base info or no
                // phone number.
                if (detailBean == null || detailBean.baseInfo == null)
                    return;
                if (TextUtils.isEmpty(detailBean.baseInfo.telephone))
                    return;
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + detailBean.baseInfo.telephone));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so that it applies only to the launch that read it.
        FuckSPUtil.removeDatafromShare("FROMMESSAGE");
    }
}
