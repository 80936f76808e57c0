/*
 * Shows a map of worker positions for one community: the community id arrives as an Intent extra,
 * the screen fetches a location list through OrdersService, parses it into XAddress with fastjson,
 * and draws one labelled marker per entry that has a usable coordinate string. Each marker carries
 * its entry as its object, so tapping it opens PersonnalInfomateActivity for that user. The
 * activity is also the map's LocationSource: it starts LocationTools when the map calls activate
 * and stops it after the first fix. setListener uses mAMap, which only setUpMap assigns, so
 * initView must run before it. Every lifecycle callback is forwarded to the MapView.
 */
package com.calsalia.property.business.map.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.calsalia.property.R;
import com.calsalia.property.business.map.bean.XAddress;
import com.calsalia.property.business.map.service.OrdersService;
import com.calsalia.property.business.personalinformation.activity.PersonnalInfomateActivity;
import com.calsalia.property.business.selectcommunity.activity.SelectCommunityActivity;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

public class BaseMapActivity  extends QdBaseActivity implements LocationTools.OnLocationListener, LocationSource {

    public static final String TAG = "BaseMapActivity";

    /**
     * Intent extra key under which getIntent stores the community id and onQdCreate reads it back.
     */
    private static final String Community_Id = "BaseMapActivity";
    /**
     * Community whose workers are requested; it is passed as the id argument of the OrdersService
     * call.
     */
    private String mCommunityId;

    private ImageView mBtnBack;
    private TextView mTextTitle;

    private MapView mMapView;

    private AMap mAMap;
    private UiSettings mUiSettings;

    /**
     * Listener the map hands to activate; getLocation pushes the fix into it, and deactivate sets
     * it back to null.
     */
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    private LocationTools mLocationTools;
    /**
     * Holds the icon of the most recently added marker; each loop pass in addMarkersToMap replaces
     * it.
     */
    private BitmapDescriptor mIconMarker;

    /**
     * Builds the launch Intent; the second argument is stored under Community_Id and read back as
     * the community id.
     */
    public static Intent getIntent(Context context, String activity){
        Intent intent = new Intent(context , BaseMapActivity.class);
        intent.putExtra(Community_Id, activity);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basemap);

        mCommunityId = getIntent().getStringExtra(Community_Id);
        // With no community id, the screen closes its dialog, sends the user to
        // SelectCommunityActivity to pick a community, and finishes.
        if (mCommunityId == null || TextUtils.isEmpty(mCommunityId)){
            dialogOff();
            startActivity(SelectCommunityActivity.newIntent(this,new Bundle(),0));
            finish();
        }

        mMapView = (MapView)findViewById(R.id.mapView_basicMap);
        // The MapView must get the saved state here. onResume, onPause, onSaveInstanceState and
        // onDestroy forward the rest of the lifecycle to it.
        mMapView.onCreate(savedInstanceState);//此方法必须调用
    }

    @Override
    protected void initView() {
        mBtnBack = (ImageView)findViewById(R.id.back_title);

        mTextTitle = (TextView)findViewById(R.id.content_title);
        mTextTitle.setText("员工地理信息");

        setUpMap();
    }
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The map object and its settings come from the MapView, so onQdCreate must have found
        // that view first.
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_myloc));// 自定义定位蓝点图标
        myLocationStyle.strokeColor(Color.BLACK);

        myLocationStyle.strokeWidth(1.0f);//精度范围的圆形边框宽度
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationRotateAngle(180);

        // 地图的定位资源 定位服务
        mAMap.setLocationSource(this);
        // Because setLocationSource(this) was called just above, the map drives locating through
        // activate and deactivate on this activity.
        mUiSettings.setMyLocationButtonEnabled(true);

        //  比例尺
        mUiSettings.setScaleControlsEnabled(true);
        // 缩放控件
        mUiSettings.setZoomControlsEnabled(true);
        // 地图类型  MAP_TYPE_NORMAL - 普通地图
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // 缩放级别
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }
    /**
     * 将工程师位置添加到地图
     */
    private void addMarkersToMap(List<XAddress.DataEntity.LocationlistEntity> locationlist) {
        // 清除地图覆盖物
        mAMap.clear();

        // Entries are handled in list order, and clear() above removes all earlier overlays, so
        // the map shows only this response.
        for (int i = 0; i < locationlist.size(); i++) {
            XAddress.DataEntity.LocationlistEntity entity = locationlist.get(i);

            //获取工程师经纬度
            String latitudeAndLongitude = null;
            // baidup is preferred, and gaodep is used only when baidup is null or empty; an entry
            // with neither, or whose text has no comma, is skipped.
            if (entity.getBaidup() != null && !TextUtils.isEmpty(entity.getBaidup())){
                latitudeAndLongitude = entity.getBaidup();
            }else if (entity.getGaodep() != null && !TextUtils.isEmpty(entity.getGaodep())){
                latitudeAndLongitude = entity.getGaodep();
            }
            if (latitudeAndLongitude == null || !latitudeAndLongitude.contains(",")){
                continue;
            }
            //拆分字符串
            String latLngS [] = latitudeAndLongitude.trim().split(",");
            // The text must split into exactly two parts: "22.54,113.95" gives latitude 22.54 and
            // longitude 113.95, while "1,2,3" (three parts) and "22.5," (the trailing empty part
            // is dropped, leaving one) are skipped.
            if (latLngS.length != 2){
                continue;
            }
            //增加Marker
            LatLng latLng = new LatLng(Double.parseDouble(latLngS[0]),Double.parseDouble(latLngS[1]));
            // The label view is rendered into a bitmap, so the marker icon shows the worker's
            // name.
            mIconMarker = BitmapDescriptorFactory.fromBitmap(getViewBitmap(getMarkerView(entity)));
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(mIconMarker);
            // 设置该marker是否可以拖动
            options.draggable(true);
            // Attaching the entry to the marker lets the click listener in setListener recover the
            // user's id and name.
            mAMap.addMarker(options).setObject(entity);

            //设置定位视角
            final CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    16,0,30));
            // The camera moves on every pass, so it ends centered on the last drawn marker at zoom
            // 16, tilt 0 and bearing 30.
            mAMap.moveCamera(update);

        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A marker with no attached entry does nothing. Returning false does not consume
                // the click, so the map's own marker handling still runs.
                XAddress.DataEntity.LocationlistEntity locationlistEntity = (XAddress.DataEntity.LocationlistEntity) marker.getObject();
                if (locationlistEntity != null){
                    startActivity(PersonnalInfomateActivity.getIntent(BaseMapActivity.this,locationlistEntity.getUserid(),
                            locationlistEntity.getUsername()));
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        getWorkersData();
    }

    /**
     * 获取工程师经纬度
     */
    private void getWorkersData() {
        // Requests the worker-area URL with this community id. The dialog is shown on start; it is
        // closed on success after the markers are drawn, or on failure before the error text is
        // toasted.
        OrdersService.getInstance().getData(GlobleConstant.Crm.URL_WORKERAREA,mCommunityId,null,OrdersService.START_ORDER,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        super.onSuccessCallBack(response);
                        initXaddressData(response);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String s) {
                        super.onFailureCallBack(e, s);
                        dialogOff();
                        showToast(s);
                    }
                });
    }

    private void initXaddressData(String response) {
        // A null parse result or any non-zero code is treated as a failed request.
        XAddress xAddress = JSON.parseObject(response,XAddress.class);

        if (xAddress == null || xAddress.getCode() != 0){
            showToast(R.string.http_failure);
            return;
        }

        //处理返回数据中的qdp code
        new BeanUtils(this).handleQdpCode(xAddress.getData());

        //显示地图上
        List<XAddress.DataEntity.LocationlistEntity> locationlist = xAddress.getData().getLocationlist();
        // handleQdpCode runs on the data before the list is read. A null or empty list leaves the
        // map untouched, because clear() is only reached inside addMarkersToMap.
        if (locationlist != null && !locationlist.isEmpty()){
            addMarkersToMap(locationlist);
        }
    }

    /**
     * 自定义Marker的布局
     */
    private View getMarkerView(XAddress.DataEntity.LocationlistEntity entity){
        View view = getLayoutInflater().inflate(R.layout.layout_marker , null);
        TextView textView = (TextView)view.findViewById(R.id.name_marker);

        //设置名称
        String  name = entity.getUsername();
        String nameId = entity.getUserid();
        // The user id is set first and then replaced by the name when there is one. The label
        // therefore shows the name, falls back to the id, and keeps the layout's own text when
        // both are null.
        if (nameId != null){
            textView.setText(nameId);
        }
        if (name != null){
            textView.setText(name);
        }
        // The view is inflated with no parent, so it is given wrap-content params before
        // getViewBitmap measures it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view ;
    }

    /** 将View绘制为Bitmap */
    private Bitmap getViewBitmap(View view)
    {
        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the view take its natural size, and laying it out at the
        // origin gives it bounds, so the drawing cache is built at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        return bitmap;
    }

    /**
     * 方法必须重写
     * 取消定位并关闭定位服务
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops LocationTools whenever the screen leaves the foreground; locating starts again
        // only when the map calls activate.
        deactivate();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 定位完成,获取自定位信息并添加到地图上显示
     */
    @Override
    public void getLocation(AMapLocation location) {
        // Forwards the fix to the map so it can draw the location icon, then stops LocationTools,
        // so each activation yields a single fix.
        mLocationChangedListener.onLocationChanged(location);
        mLocationTools.stop();
    }

    /**
     * 激活定位服务,并设置监听
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mLocationChangedListener = listener;
        // A new LocationTools is made on each activation and reports back to getLocation on this
        // activity.
        mLocationTools = new LocationTools(this,this);
        mLocationTools.start();
    }

    /**
     * 关闭自定位并移除所有监听
     */
    @Override
    public void deactivate() {
        mLocationChangedListener = null;
        // The null check covers a deactivate from onPause before activate has ever run.
        if(mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = null;
    }
}
