/*
 * Loads unpaid-room data for a paged room list and the filter data behind it: regions, the
 * buildings in a region, and the units and floors in a building. Results are pushed to listener
 * fields set through setters instead of being returned, so those setters must be called before a
 * response arrives. Room-list results go to OnLevyFeesGetRoomListListener when fromPage is
 * "searchpage" and to LevyFeesListener otherwise. The region, building and unit/floor requests
 * report only to LevyFeesListener. Every callback first calls the inherited dialogOff. The shorter
 * queryRoomListBySearch overloads fill in defaults and delegate to the ten-argument version.
 */
package com.taldabex.paylevyfee.dao;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.paylevyfee.bean.LevyFessBuildingListBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;
import com.taldabex.paylevyfee.bean.LevyfeesUnitAndFloorListBean;
import com.taldabex.paylevyfee.utils.CommonParamsWrapper;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevyFeesGetRoomListDao extends QdBaseService {
    /**
     * Receives room-list success and failure only for requests made with fromPage "searchpage".
     */
    private OnLevyFeesGetRoomListListener mOnLevyFeesGetRoomListListener;
    private LevyFeesRegionTreeListener mLevyFeesRegionTreeListener;
    /**
     * Receives every other result and failure of this class.
     */
    private LevyFeesListener mListener;


    public void setOnLevyFeesGetRoomListListener(OnLevyFeesGetRoomListListener onLevyFeesGetRoomListListener) {
        mOnLevyFeesGetRoomListListener = onLevyFeesGetRoomListListener;
    }

    public void setLevyFeesRegionTreeListener(LevyFeesRegionTreeListener levyFeesRegionTreeListener) {
        mLevyFeesRegionTreeListener = levyFeesRegionTreeListener;
    }

    public void setListener(LevyFeesListener listener) {
        mListener = listener;
    }

    public LevyFeesGetRoomListDao(Context context) {
        super(context);
    }

    /**
      查询房间列表回调
      */
    public interface OnLevyFeesGetRoomListListener {
        /**
         * fromPage echoes the value given to the request, and page is the current page reported by
         * the server.
         */
        void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> list, String fromPage, int page);
        void OnLevyFeesGetRoomListFail(String msg, String fromPage);
    }

    /**
     * 根据联网拿到所有项目
     */
    public interface LevyFeesRegionTreeListener {
        void LevyFeesRegionTreeListSuccess(List<LevyfeesRegionTreeBean.RegionTreeVo> list);
        void LevyFeesRegionTreeListFail(String msg);
    }


    /**
     * One listener serves all four requests. Failures share onLevyFeesDataFail with a tag naming
     * the source: "GetRoomList", "FeesRegionTreeList", "BuildingList" or "UnitAndFloorList".
     */
    public interface LevyFeesListener {
        void LevyFeesRegionTreeListSuccess(List<LevyfeesRegionTreeBean.RegionTreeVo> list);
        void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> list, String fromPage, int page);
        void onLevyFeesDataFail(int code, String msg, String from);
        void onBuildingListByRegionIdSuccess(List<LevyFessBuildingListBean.Building> list);
        void onUnitAndFloorListByBuildingIdSuccess(List<String> unitList, List<String> floorList);
    }


    /**
     * 查询欠费房间
     */
    public void queryRoomListBySearch(String regionId,String conditions, int isMerge, int page, int pageSize, String fromPage){
        // Keyword search: payStatus 0, an empty building number, and fresh empty unit and floor
        // lists.
        queryRoomListBySearch(regionId,0,"",new ArrayList<String>(),new ArrayList<String>(),conditions,isMerge,page,pageSize,fromPage);
    }

    /**
     * 查询欠费房间
     */
    public void queryRoomListBySearch(String regionId, int isMerge, int page, int pageSize, String fromPage){
        // Default listing: payStatus 1 with no building, unit, floor or keyword filter.
        queryRoomListBySearch(regionId,1,"",new ArrayList<String>(),new ArrayList<String>(),"",isMerge,page,pageSize,fromPage);
    }
    /**
     * 查询欠费房间
     */
    public void queryRoomListBySearch(String regionId,int payStatus, int isMerge, int page, int pageSize, String fromPage){
        // Same as the default listing, but the caller chooses payStatus.
        queryRoomListBySearch(regionId,payStatus,"",new ArrayList<String>(),new ArrayList<String>(),"",isMerge,page,pageSize,fromPage);
    }

    /**
     * 查询欠费房间
     */
    public void queryRoomListBySearch(String regionId,int payStatus, String buildingNum, List<String> units, List<String> floors, int isMerge, int page, int pageSize, String fromPage){
        // Building, unit and floor filters with an empty keyword.
        queryRoomListBySearch(regionId,payStatus,buildingNum,units,floors,"",isMerge,page,pageSize,fromPage);
    }

    /**
     * 查询欠费房间
     */
    public void queryRoomListBySearch(String regionId,int payStatus, String buildingNum, List<String> units, List<String> floors,String conditions, int isMerge, int page, int pageSize, final String fromPage){

        // Builds the search body from every filter and routes the result by fromPage. The unit and
        // floor lists may be modified in place before sending.
        String url = "/taldabex-hk/task/oasBill/queryRoomListBySearch";
        Map<String,Object> map = new HashMap<>();
        map.put("regionId",regionId);
        map.put("payStatus",payStatus);
        map.put("buildingNum",buildingNum);
        // A list containing "全部" means no filter: the caller's list itself is cleared, so ["全部",
        // "1"] becomes [] and is sent empty.
        if(!CollectionUtils.isEmpty(units) && units.contains("全部")){
            units.clear();
        }
        if(!CollectionUtils.isEmpty(floors) && floors.contains("全部")){
            floors.clear();
        }
        map.put("units",units);
        map.put("floors",floors);
        map.put("conditions",conditions);
        // isMerge, page and pageSize are sent as strings while payStatus stays an int. For
        // example, page 2 becomes "2".
        map.put("isMerge",""+isMerge);
        map.put("pageNum",page+"");
        map.put("pageSize",""+pageSize);
        EasyHttp.post(url).params("body", CommonParamsWrapper.assembleBodyRequestParams(map)).execute(
                new SimpleCallBack<LevyfeesListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        dialogOff();
                        // A null or different fromPage sends the failure to mListener with the
                        // server's error code instead.
                        if(!TextUtils.isEmpty(fromPage) && fromPage.equals("searchpage")){
                            mOnLevyFeesGetRoomListListener.OnLevyFeesGetRoomListFail(e.getMessage(), fromPage);
                        }else {
                            mListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "GetRoomList");
                        }
                    }

                    @Override
                    public void onSuccess(final LevyfeesListBean response) {
                        dialogOff();
                        // A null response or a null room list reports nothing to either listener,
                        // though the dialog is still dismissed.
                        if (response != null && response.getUrgedPayRoomVos() != null) {
                            final List<LevyfeesListBean.UrgedPayRoomVos> list = response.getUrgedPayRoomVos();
                            if(!TextUtils.isEmpty(fromPage) && fromPage.equals("searchpage")){
                                mOnLevyFeesGetRoomListListener.OnLevyFeesGetRoomListSuccess(list,fromPage, response.getCurrentPage());
                            }else {
                                mListener.OnLevyFeesGetRoomListSuccess(list,fromPage, response.getCurrentPage());
                            }
                        }
                    }
                });

    }


    /**
     * 通过联网拿到所有项目
     */
    public void getRegionTreeList() {
        String url = "/taldabex-hk/task/oasBill/getRegionTreeList";
        // No parameters are posted; the region tree is requested as a whole.
        EasyHttp.post(url).execute(new SimpleCallBack<LevyfeesRegionTreeBean>() {
            @Override
            public void onError(ApiException e) {
                dialogOff();
                mListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "FeesRegionTreeList");

            }

            @Override
            public void onSuccess(LevyfeesRegionTreeBean response) {
                dialogOff();
                if (response != null && response.getRegionTreeVoList() != null) {
                    List<LevyfeesRegionTreeBean.RegionTreeVo> list = response.getRegionTreeVoList();
                    mListener.LevyFeesRegionTreeListSuccess(list);
                }
            }
        });

    }


    /**
     * 根据项目 id 获取楼栋信息
     */
    public void getBuildingListByRegionId(String regionId) {
        String url = "/taldabex-hk/task/oasBill/getBuildingListByRegionId";
        // regionId goes as a plain "regionId" parameter, not wrapped in a "body" as the room
        // search is.
        EasyHttp.post(url).params("regionId", regionId).execute(new SimpleCallBack<LevyFessBuildingListBean>() {
            @Override
            public void onError(ApiException e) {
                dialogOff();
                mListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "BuildingList");


            }
            @Override
            public void onSuccess(LevyFessBuildingListBean response) {
                dialogOff();
                if (response != null && response.getBuildingList() != null) {
                    List<LevyFessBuildingListBean.Building> list= response.getBuildingList();
                    mListener.onBuildingListByRegionIdSuccess(list);
                }
            }
        });

    }


    /**
     * 根据楼栋信息获取单元和楼层
     */
    public void getUnitAndFloorListByBuildingId(String buildingId) {
        String url = "/taldabex-hk/task/oasBill/getUnitAndFloorListByBuildingId";
        // buildingId is likewise sent as a plain parameter.
        EasyHttp.post(url).params("buildingId", buildingId).execute(new SimpleCallBack<LevyfeesUnitAndFloorListBean>() {
            @Override
            public void onError(ApiException e) {
                dialogOff();
                mListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "UnitAndFloorList");

            }

            @Override
            public void onSuccess(LevyfeesUnitAndFloorListBean response) {
                dialogOff();
                // Both lists must be non-null; if either is missing, the listener hears nothing.
                if (response != null && response.getUnitList() != null && response.getFloorList() != null) {
                    List<String> floorList = response.getFloorList();
                    List<String> unitList = response.getUnitList();
                    // The unit list is passed first, matching the listener's parameter order, even
                    // though the floor list is read first.
                    mListener.onUnitAndFloorListByBuildingIdSuccess(unitList, floorList);
                }
            }
        });
    }

}
