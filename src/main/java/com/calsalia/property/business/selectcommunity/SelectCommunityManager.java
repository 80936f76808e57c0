/*
 * Holds selection state shared between screens in one lazily created instance. The state is the
 * current community id, the list of communities loaded for the user, and a cache of rooms for the
 * room-picking screen. Callers must fill these through the setters before readers use them, such
 * as the community screen's membership check. ISPUBLIC is the bundle key for the public flag.
 */
package com.calsalia.property.business.selectcommunity;

import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;

import java.util.List;

public class SelectCommunityManager {
    private static SelectCommunityManager instance;
    private String mCommunityId;
    public static final String ISPUBLIC = "isPublic";
    public static final String TYPE = "type";
    /**
     * Holds the caller's list itself, not a copy. The community screen passes its mSourceList, so
     * clearing that list also empties this one.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mCommunityInfos;
    /**
     * Set by the community screen just before it opens the room screen, to the screen's own
     * mRoomList instance.
     */
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> mRoomCache;

    public List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> getRoomCache() {
        return mRoomCache;
    }

    public void setRoomCache(List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> mRoomCache) {
        this.mRoomCache = mRoomCache;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * stored fields outlive any single screen.
     */
    public static SelectCommunityManager getInstance() {
        if (null == instance){
            instance = new SelectCommunityManager();
        }

        return instance;
    }

    public List<CommunityInfo.DataBean.RegionlistBean> getmCommunityInfos() {
        return mCommunityInfos;
    }

    public void setmCommunityInfos(List<CommunityInfo.DataBean.RegionlistBean> mCommunityInfos) {
        this.mCommunityInfos = mCommunityInfos;
    }

    public String getmCommunityId() {
        return mCommunityId;
    }

    public void setmCommunityId(String mCommunityId) {
        this.mCommunityId = mCommunityId;
    }
}
