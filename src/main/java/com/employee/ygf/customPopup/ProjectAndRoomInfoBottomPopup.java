/*
 * Runs a six-tab bottom picker that walks an organisation tree (region company, district, project)
 * read from the AreaBean, then a tower, unit and floor tree fetched for the chosen project.
 * Selecting a tab sets mType and refills the one visible RecyclerView from the chosen ids, and an
 * item click records the choice, relabels the tabs and selects the next tab, so control loops from
 * click to tab select to switchProjectData or switchRoomData. Choices collect in mHashMap, keyed 0
 * to 5 by level. The confirm button hands that map to the OnItemClick callback and stores it
 * through Share before dismissing. The setters must run before onCreate, which reads the AreaBean
 * and replays a previous map for levels 0–2; dealRoomData replays levels 3–5 once rooms arrive.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.adapter.AreaAdapter;
import com.employee.ygf.nView.adapter.RoomAdapter;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.RoomBean;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.frame.photo.gallery.widget.RoundButton;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garteza.baselibrary.interf.OnItemClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The confirm button is enabled only by a tower, unit or floor click or by the restore step in
 * dealRoomData, and every switch back to an organisation level disables it again.
 */
public class ProjectAndRoomInfoBottomPopup extends BottomPopupView {
    /**
     * getData().get(0) is treated as the single root: its children form the level-1 list, their
     * children level 2 and theirs the projects at level 3.
     */
    private AreaBean mAreaBean;

    private TabLayout tabLayout;
    private RecyclerView rvArea, rvRoom;
    private RoundButton rButton;

    /**
     * Organisation level codes 1–3. The tab listener sets mType to the tab position plus one, so
     * tab 2 gives AREA (3).
     */
    private final int PROVINCE = 1;//区域公司
    private final int CITY = 2;//片区
    private final int AREA = 3;//项目
    /**
     * Read by both adapters' click handlers to know which level a clicked row belongs to, and by
     * the switch methods to pick the list to build.
     */
    private int mType = PROVINCE;

    private AreaAdapter areaAdapter;
    /**
     * Keys 0–5 are region company, district, project, tower, unit and floor; each value holds the
     * chosen name and id.
     */
    private HashMap<Integer, DataForResult> mHashMap = new HashMap<>();//现在选中的
    /**
     * Read only while restoring. getJsonFromUrl sets it to null when it can't be used, which also
     * stops dealRoomData from replaying rooms.
     */
    private HashMap<Integer, DataForResult> mGetHashMap;//上一次选中的
    /**
     * Makes the room-level replay in dealRoomData run only for the first room load, so later
     * project changes open at the tower tab.
     */
    private boolean isFirst = true;

    /**
     * Ids chosen at each organisation level. The switch methods find child lists by matching these
     * against getOrgId, so an id with no match yields an empty list.
     */
    public int selectP = -1;
    public int selectC = -1;
    public int selectA = -1;
    /**
     * Index of the highlighted row at each level, -1 for none. The clicks below clear deeper
     * indices when a higher choice changes.
     */
    private int position1 = -1;
    private int position2 = -1;
    private int position3 = -1;
    /**
     * Each flag lets its level search once for the row of a restored id; after that the positions
     * set by clicks are used.
     */
    private boolean isFirstP1 = true;
    private boolean isFirstP2 = true;
    private boolean isFirstP3 = true;

    /**
     * Used for the layout managers and the toast.
     */
    private Context mContext;
    /**
     * Room levels continue the numbering, so tab positions 3–5 map to codes 4–6 the same way as
     * the organisation tabs.
     */
    private final int TOWER = 4;//楼栋
    private final int UNIT = 5;//单元
    private final int FLOOR = 6;//楼层

    /**
     * Room ids chosen at each room level. Unit rows carry their tower id in parentId, which the
     * unit click copies back into selectT.
     */
    public int selectT = -1;
    public int selectU = -1;
    public int selectF = -1;
    /**
     * Row indices and one-time search flags for the room levels, used like their
     * organisation-level counterparts.
     */
    private int position4 = -1;
    private int position5 = -1;
    private int position6 = -1;
    private boolean isFirstP4 = true;
    private boolean isFirstP5 = true;
    private boolean isFirstP6 = true;

    /**
     * Towers for the chosen project, each holding units that hold floors. Replaced on every
     * response with code 100.
     */
    private ArrayList<RoomBean> mRoomBeans;
    /**
     * Null until the first successful room load; switchRoomData returns early while it is null.
     */
    private RoomAdapter mRoomAdapter;

    /**
     * Only stores the context; the views are looked up in onCreate.
     */
    public ProjectAndRoomInfoBottomPopup(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Must be called before onCreate, which reads getData() from this bean.
     */
    public void setAreaBean(AreaBean mAreaBean) {
        this.mAreaBean = mAreaBean;
    }

    /**
     * Receives the button view and mHashMap when the user confirms.
     */
    private OnItemClick<HashMap<Integer, DataForResult>> mOnItemClick;

    public void setOnItemClick(OnItemClick<HashMap<Integer, DataForResult>> onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Previous selection keyed like mHashMap. Restoring needs keys 0, 1 and 2; keys 3–5 are
     * replayed once the rooms load.
     */
    public void setGetSparseArray(HashMap<Integer, DataForResult> mGetHashMap) {
        this.mGetHashMap = mGetHashMap;
    }

    /**
     * Finds the views, sizes both lists, adds the level tabs, runs the setup and restore in
     * getJsonFromUrl, then wires the confirm button.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // The sheet closes through the close icon or the confirm button rather than by a swipe or
        // an outside tap.
        bottomPopupContainer.enableDrag(false);
        bottomPopupContainer.dismissOnTouchOutside(false);
        tabLayout = findViewById(R.id.tabLayout);
        rvArea = findViewById(R.id.rv_area);
        rvRoom = findViewById(R.id.rv_room);
        rButton = findViewById(R.id.rb_button);

        // Both lists get window height × 0.57 × 0.53, truncated, minus the navigation bar when it
        // shows: for a 2000 px window and a 120 px bar, (int) 604.2 − 120 = 484 px.
        boolean isHaveNavBar = XPopupUtils.isNavBarVisible(getContext());
        LinearLayoutCompat.LayoutParams layoutParams1 = (LinearLayoutCompat.LayoutParams) rvArea.getLayoutParams();
        layoutParams1.height = (int) (XPopupUtils.getWindowHeight(getContext()) * 0.57d * 0.53d)
                - (isHaveNavBar ? XPopupUtils.getNavBarHeight() : 0);
        rvArea.setLayoutParams(layoutParams1);

        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) rvRoom.getLayoutParams();
        layoutParams.height = (int) (XPopupUtils.getWindowHeight(getContext()) * 0.57d * 0.53d)
                - (isHaveNavBar ? XPopupUtils.getNavBarHeight() : 0);
        rvRoom.setLayoutParams(layoutParams);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // One tab per level. Only the first is labelled at the start; the rest are labelled as the
        // user reaches them.
        tabLayout.addTab(tabLayout.newTab().setText("区域公司"));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));

        // May start the room request when a previous selection is restored.
        getJsonFromUrl();
        // Reads the field at click time, so the trimmed copies that later clicks put in place are
        // what gets delivered and stored.
        rButton.setOnClickListener((v) -> {
            if (mOnItemClick != null) {
                mOnItemClick.itemClick(v, mHashMap);
            }
            // Stored under the class name; getJsonFromUrl removes this entry when the passed-in
            // previous map is not usable.
            Share.putObject("ProjectAndRoomInfoBottomPopup", mHashMap);
            dismiss();
        });
    }

    /**
     * Restores a previous selection only when the area tree has data and the previous map holds at
     * least keys 0, 1 and 2, which are read below without null checks. In every other case the
     * stored selection is dropped and the picker starts at the region company level.
     */
    private void getJsonFromUrl() {
        if (tabLayout != null && tabLayout.getChildCount() > 0 && !ListUtils.isEmpty(mAreaBean.getData()) && mGetHashMap != null && mGetHashMap.size() >= 3) {
            if (tabLayout.getTabAt(0) != null) {
                tabLayout.getTabAt(0).setText(mGetHashMap.get(0).getName());
            }
            if (tabLayout.getTabAt(1) != null) {
                tabLayout.getTabAt(1).setText(mGetHashMap.get(1).getName());
            }
            if (tabLayout.getTabAt(2) != null) {
                tabLayout.getTabAt(2).setText(mGetHashMap.get(2).getName());
            }

            // Seeding the ids lets the first switchProjectData call find and highlight the
            // restored rows.
            selectP = mGetHashMap.get(0).getId();
            selectC = mGetHashMap.get(1).getId();
            selectA = mGetHashMap.get(2).getId();

            // The tab listener is attached further down, so this select moves the indicator
            // without running switchProjectData.
            if (tabLayout.getTabAt(2) != null) {
                tabLayout.getTabAt(2).select();
            }
            // dealProjectData then opens on the project list of the restored district; a
            // successful room response later moves mType to TOWER.
            mType = AREA;
            // Key 2 holds the project's org id, the same value an AREA click sends, so it can go
            // straight to the room request.
            getRoomData(String.valueOf(mGetHashMap.get(2).getId()));
            // Copies levels 0–2 into the working map; dealRoomData adds levels 3–5 from the
            // previous map.
            mHashMap.put(0, new DataForResult((mGetHashMap.get(0).getName()), (mGetHashMap.get(0).getId())));
            mHashMap.put(1, new DataForResult((mGetHashMap.get(1).getName()), (mGetHashMap.get(1).getId())));
            mHashMap.put(2, new DataForResult((mGetHashMap.get(2).getName()), (mGetHashMap.get(2).getId())));

        } else {
            Share.remove("ProjectAndRoomInfoBottomPopup");
            mGetHashMap = null;
        }
        // With no area data, no adapter and no tab listener are set up.
        if (ListUtils.isEmpty(mAreaBean.getData())) {
            return;
        }
            // Builds the adapter and fills the list for the current mType before the listener
            // exists.
            dealProjectData();
            // Each tab sets the level, refills the visible list and blanks deeper tab labels, so
            // returning to a higher level clears the lower ones. Tabs 3–5 chosen before any rooms
            // load change only mType and labels, because switchRoomData returns early.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    Log.e("TAG", "onTabSelected: " + position);
                    switch (position) {
                        // Tab 0 goes back to its placeholder text, dropping the chosen name from
                        // the label; mHashMap keeps its entries.
                        case 0:
                            mType = PROVINCE;
                            switchProjectData();
                            if (tabLayout.getTabAt(0) != null) {
                                tabLayout.getTabAt(0).setText("区域公司");
                            }
                            tabLayout.getTabAt(1).setText("");
                            tabLayout.getTabAt(2).setText("");
                            tabLayout.getTabAt(3).setText("");
                            tabLayout.getTabAt(4).setText("");
                            tabLayout.getTabAt(5).setText("");
                            break;
                        case 1:
                            mType = CITY;
                            switchProjectData();
                            tabLayout.getTabAt(1).setText("片区");
                            tabLayout.getTabAt(2).setText("");
                            tabLayout.getTabAt(3).setText("");
                            tabLayout.getTabAt(4).setText("");
                            tabLayout.getTabAt(5).setText("");
                            break;
                        case 2:
                            mType = AREA;
                            switchProjectData();
                            tabLayout.getTabAt(2).setText("小区");
                            tabLayout.getTabAt(3).setText("");
                            tabLayout.getTabAt(4).setText("");
                            tabLayout.getTabAt(5).setText("");
                            break;
                        case 3:
                            mType = TOWER;
                            switchRoomData();
                            tabLayout.getTabAt(3).setText("楼栋");
                            tabLayout.getTabAt(4).setText("");
                            tabLayout.getTabAt(5).setText("");
                            break;
                        case 4:
                            mType = UNIT;
                            switchRoomData();
                            tabLayout.getTabAt(4).setText("单元");
                            tabLayout.getTabAt(5).setText("");
                            break;
                        // Tab 5 keeps its label: the unit click sets the placeholder and the floor
                        // click replaces it with the name.
                        case 5:
                            mType = FLOOR;
                            switchRoomData();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting the current tab does nothing, which is why the floor click sets its
                // highlight itself.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
    }


    /**
     * One adapter serves all three organisation levels, since changeToAreasBean1–3 turn every
     * level into the same row type.
     */
    private void dealProjectData() {
        rvArea.setLayoutManager(new LinearLayoutManager(mContext));
        areaAdapter = new AreaAdapter();
        areaAdapter.setShowDuiGou(true);
        areaAdapter.setOnItemClickListener((view, position) -> {
            // The adapter only ever receives lists from changeToAreasBean1–3 or null in this
            // class, so this cast holds at every level.
            AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean data = (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean) areaAdapter.getList().get(position);
            Log.e("TAG", "onItemClick: " + mType);
            switch (mType) {
                case PROVINCE:
                    // Another region company makes the district and project indices meaningless,
                    // so they are cleared; picking the same one again keeps them.
                    if (selectP != data.getOrgId()) {
                        position2 = -1;
                        position3 = -1;
                    }
                    selectP = data.getOrgId();
                    // Selecting tab 1 fires the listener, which switches to CITY and fills the
                    // list with this company's districts.
                    tabLayout.getTabAt(0).setText(data.getOrgnazationName());
                    tabLayout.getTabAt(1).setText("片区");
                    tabLayout.getTabAt(1).select();
                    mHashMap.put(0, new DataForResult(data.getOrgnazationName(), data.getOrgId()));
                    // Stored after the tab switch, so it only matters when the user comes back to
                    // tab 0.
                    position1 = position;
                    break;
                case CITY:
                    selectC = data.getOrgId();
                    // changeToAreasBean2 set parentId to the company's org id, so this keeps
                    // selectP consistent with the clicked district.
                    selectP = data.getParentId();
                    tabLayout.getTabAt(1).setText(data.getOrgnazationName());
                    tabLayout.getTabAt(2).setText("项目");
                    tabLayout.getTabAt(2).select();
                    mHashMap.put(1, new DataForResult(data.getOrgnazationName(), data.getOrgId()));
                    position2 = position;
                    break;
                case AREA:
                    selectA = data.getOrgId();
                    tabLayout.getTabAt(2).setText(data.getOrgnazationName());

                    // Walks root, then company selectP, then district selectC, collecting ids,
                    // names and codes per level. If the district is missing, the plain break
                    // leaves the outer loop with the district fields unset.
                    FlatAreaBean flatAreaBean = new FlatAreaBean();
                    flatAreaBean.areaid_zgs = "" + mAreaBean.getData().get(0).getOrgId();
                    flatAreaBean.areaName_zgs = mAreaBean.getData().get(0).getOrgnazationName();
                    flatAreaBean.codeIdentification_zgs = mAreaBean.getData().get(0).getCodeIdentification();
                    LOOP:
                    for (AreaBean.DataBean.ChildrenBeanXX bb : mAreaBean.getData().get(0).getChildren()) {
                        if (bb.getOrgId() == selectP) {
                            flatAreaBean.areaid_dq = "" + bb.getOrgId();
                            flatAreaBean.areaName_dq = bb.getOrgnazationName();
                            flatAreaBean.codeIdentification_dq = bb.getCodeIdentification();
                            for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX b : bb.getChildren()) {
                                if (b.getOrgId() == selectC) {
                                    flatAreaBean.areaid_pq = "" + b.getOrgId();
                                    flatAreaBean.areaName_pq = b.getOrgnazationName();
                                    flatAreaBean.codeIdentification_pq = b.getCodeIdentification();
                                    break LOOP;
                                }
                            }
                            break;
                        }
                    }
                    // Projects carry an org id and a separate id; the org id is what the room
                    // request and key 2 use.
                    flatAreaBean.areaorgId_xm = "" + data.getOrgId();
                    flatAreaBean.areaName_xm = data.getOrgnazationName();
                    flatAreaBean.areaid_xm = "" + data.getId();
                    flatAreaBean.codeIdentification_xm = data.getCodeIdentification();
                    // A new project makes every room row index meaningless.
                    position4 = -1;
                    position5 = -1;
                    position6 = -1;
                    // Asynchronous: the towers appear through dealRoomData when the response
                    // arrives.
                    getRoomData(flatAreaBean.areaorgId_xm);
                    mHashMap.put(2, new DataForResult(data.getOrgnazationName(), data.getOrgId()));
                    // Rebuilds the map with keys 0–2 only, dropping tower, unit and floor from an
                    // earlier project. clear() empties the old map object, so any holder of that
                    // reference sees it empty.
                    HashMap hashMap = new HashMap();
                    hashMap.put(0, mHashMap.get(0));
                    hashMap.put(1, mHashMap.get(1));
                    hashMap.put(2, mHashMap.get(2));
                    mHashMap.clear();
                    mHashMap = hashMap;
                    position3 = position;
                    break;
                default:
                    break;
            }
        });
        rvArea.setAdapter(areaAdapter);
        switchProjectData();
    }

    /**
     * Shows the organisation list, disables confirm and fills the adapter with the children of the
     * parent chosen one level up, found by walking from the root with selectP and selectC. A
     * parent that can't be found gives setData(null).
     */
    private void switchProjectData() {
        Log.e("TAG", "switchData: " + mType);
        rvArea.setVisibility(VISIBLE);
        rvRoom.setVisibility(GONE);
        setRButtonState(false);
        if (mType == PROVINCE) {
            List<AreaBean.DataBean.ChildrenBeanXX> list = mAreaBean.getData().get(0).getChildren();
            // Level-1 rows get the root's org id as parentId.
            areaAdapter.setData(changeToAreasBean1(list, mAreaBean.getData().get(0).getOrgId()));
            // First visit only: finds the restored company's row. If selectP is -1 or absent,
            // position1 stays -1.
            if (isFirstP1) {
                if (!ListUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getOrgId() == selectP) {
                            position1 = i;
                            break;
                        }
                    }
                }
                isFirstP1 = false;
            }
            areaAdapter.setSelectPosition(position1);
        } else if (mType == CITY) {
            List<AreaBean.DataBean.ChildrenBeanXX> list = mAreaBean.getData().get(0).getChildren();
            boolean get = false;
            // The district list comes from the company whose org id equals selectP.
            for (AreaBean.DataBean.ChildrenBeanXX bb : list) {
                if (bb.getOrgId() == selectP) {
                    get = true;
                    areaAdapter.setData(changeToAreasBean2(bb.getChildren(), bb.getOrgId()));
                    break;
                }
            }
            if (!get) {
                areaAdapter.setData(null);
            }
            // The same one-time search one level deeper, for the restored district.
            if (isFirstP2) {
                if (!ListUtils.isEmpty(list)) {
                    FastLOOP:
                    for (AreaBean.DataBean.ChildrenBeanXX bb : list) {
                        if (bb.getOrgId() == selectP) {
                            List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX> listX = bb.getChildren();
                            if (!ListUtils.isEmpty(listX)) {
                                for (int i = 0; i < listX.size(); i++) {
                                    if (listX.get(i).getOrgId() == selectC) {
                                        position2 = i;
                                        break;
                                    }
                                }
                            }
                            break FastLOOP;
                        }
                    }
                }
                isFirstP2 = false;
            }
            areaAdapter.setSelectPosition(position2);
        } else if (mType == AREA) {
            List<AreaBean.DataBean.ChildrenBeanXX> list = mAreaBean.getData().get(0).getChildren();
            boolean get = false;
            // If the company matches but no district does, the plain break ends the outer loop and
            // leaves get false.
            LOOP:
            for (AreaBean.DataBean.ChildrenBeanXX bb : list) {
                if (bb.getOrgId() == selectP) {
                    for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX b : bb.getChildren()) {
                        if (b.getOrgId() == selectC) {
                            get = true;
                            areaAdapter.setData(changeToAreasBean3(b.getChildren(), b.getOrgId()));
                            break LOOP;
                        }
                    }
                    break;
                }
            }
            if (!get) {
                areaAdapter.setData(null);
            }
            // One-time search for the restored project inside company selectP and district
            // selectC; both labelled breaks stop at the first company match whether or not a row
            // was found.
            if (isFirstP3) {
                if (!ListUtils.isEmpty(list)) {
                    FastLOOP:
                    for (AreaBean.DataBean.ChildrenBeanXX bb : list) {
                        if (bb.getOrgId() == selectP) {
                            List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX> listX = bb.getChildren();
                            if (!ListUtils.isEmpty(listX)) {
                                for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX b : listX) {
                                    if (b.getOrgId() == selectC) {
                                        List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> listC = b.getChildren();
                                        if (!ListUtils.isEmpty(listC)) {
                                            for (int i = 0; i < listC.size(); i++) {
                                                if (listC.get(i).getOrgId() == selectA) {
                                                    position3 = i;
                                                    break;
                                                }
                                            }
                                        }
                                        break FastLOOP;
                                    }
                                }
                            }
                            break FastLOOP;
                        }
                    }
                }
                isFirstP3 = false;
            }
            areaAdapter.setSelectPosition(position3);
        }
    }

    /**
     * Copies name, id, org id, pid and code into the row type used at every level, with parentId
     * from the caller so a click on the next level can recover its parent. Null or empty input
     * returns null, not an empty list.
     */
    private ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean1(List<AreaBean.DataBean.ChildrenBeanXX> list, int parentId) {
        if (list != null && list.size() > 0) {
            ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> areas = new ArrayList<>();
            for (AreaBean.DataBean.ChildrenBeanXX childrenBeanX : list) {
                AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean area = new AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                area.setOrgnazationName(childrenBeanX.getOrgnazationName());
                area.setId(childrenBeanX.getId());
                area.setOrgId(childrenBeanX.getOrgId());
                area.setPid(childrenBeanX.getPid());
                area.setParentId(parentId);
                area.setCodeIdentification(childrenBeanX.getCodeIdentification());
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    /**
     * The same conversion for district rows; switchProjectData passes the company's org id as
     * parentId.
     */
    private ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean2(List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX> list, int parentId) {
        if (list != null && list.size() > 0) {
            ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> areas = new ArrayList<>();
            for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX : list) {
                AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean area = new AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                area.setOrgnazationName(childrenBeanX.getOrgnazationName());
                area.setId(childrenBeanX.getId());
                area.setOrgId(childrenBeanX.getOrgId());
                area.setPid(childrenBeanX.getPid());
                area.setParentId(parentId);
                area.setCodeIdentification(childrenBeanX.getCodeIdentification());
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    /**
     * The same for project rows, with the district's org id as parentId. New row objects are
     * built, so setting parentId leaves the tree's own project objects untouched.
     */
    private ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean3(List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list, int parentId) {
        if (list != null && list.size() > 0) {
            ArrayList<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> areas = new ArrayList<>();
            for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBeanX : list) {
                AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean area = new AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
                area.setOrgnazationName(childrenBeanX.getOrgnazationName());
                area.setId(childrenBeanX.getId());
                area.setOrgId(childrenBeanX.getOrgId());
                area.setPid(childrenBeanX.getPid());
                area.setParentId(parentId);
                area.setCodeIdentification(childrenBeanX.getCodeIdentification());
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    /**
     * Requests the tower, unit and floor tree for a project org id. On code 100 with a non-empty
     * list it switches to TOWER and rebuilds the room adapter, and an empty list shows a 'no tower
     * info' toast. Other codes and failures leave the UI as it was.
     */
    public void getRoomData(String id) {
        ApiDateCenter.create().getRoomInfoByCommunityId(id, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                ResultData _result = FromJsonUtils.fromJson(result, RoomBean.class);
                if (100 == _result.code) {
                    // Assigned before the size check, so an empty response also replaces an
                    // earlier project's towers.
                    mRoomBeans = (ArrayList<RoomBean>) _result.data;
                    if (mRoomBeans != null && mRoomBeans.size() > 0) {
                        // Set before dealRoomData so room clicks count as tower clicks even when
                        // no tab change follows.
                        mType = TOWER;
                        dealRoomData();
                    } else {
                        Toast.makeText(mContext, "暂无楼栋信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String msg) {

            }
        });
    }

    /**
     * Builds a new room adapter for each load, then either replays the previous room selection
     * once or opens the tower tab. Each tab select fires the listener, which fills the list
     * through switchRoomData.
     */
    private void dealRoomData() {
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext));
        mRoomAdapter = new RoomAdapter();
        mRoomAdapter.setOnItemClickListener((view, position) -> {
            // Rows come from change2Tower, change2Unit or change2Floor, all the same type.
            RoomBean.ChildrenBeanX.ChildrenBean data = (RoomBean.ChildrenBeanX.ChildrenBean) mRoomAdapter.getList().get(position);
            switch (mType) {
                case TOWER:
                    // A new tower clears the unit and floor indices that belonged to the old one.
                    selectT = data.id;
                    position5 = -1;
                    position6 = -1;
                    tabLayout.getTabAt(3).setText(data.name);
                    tabLayout.getTabAt(4).setText("单元");
                    // Fires listener case 4, which shows this tower's units and blanks tab 5.
                    tabLayout.getTabAt(4).select();
                    mHashMap.put(3, new DataForResult(data.name, data.id));
                    // Rebuilds the map with keys 0–3, dropping unit and floor from an earlier
                    // tower.
                    HashMap hashMap = new HashMap();
                    hashMap.put(0, mHashMap.get(0));
                    hashMap.put(1, mHashMap.get(1));
                    hashMap.put(2, mHashMap.get(2));
                    hashMap.put(3, mHashMap.get(3));
                    mHashMap.clear();
                    mHashMap = hashMap;
                    setRButtonState(true);
                    position4 = position;
                    break;
                case UNIT:
                    selectU = data.id;
                    // change2Unit stored the tower id in parentId, keeping selectT in step with
                    // the row's tower.
                    selectT = data.parentId;
                    position6 = -1;
                    tabLayout.getTabAt(4).setText(data.name);
                    tabLayout.getTabAt(5).setText("楼层");
                    // Fires listener case 5, which shows this unit's floors.
                    tabLayout.getTabAt(5).select();
                    setRButtonState(true);
                    mHashMap.put(4, new DataForResult(data.name, data.id));
                    // Keeps keys 0–4, dropping a floor chosen under an earlier unit.
                    HashMap hashMap4 = new HashMap();
                    hashMap4.put(0, mHashMap.get(0));
                    hashMap4.put(1, mHashMap.get(1));
                    hashMap4.put(2, mHashMap.get(2));
                    hashMap4.put(3, mHashMap.get(3));
                    hashMap4.put(4, mHashMap.get(4));
                    mHashMap.clear();
                    mHashMap = hashMap4;
                    position5 = position;
                    break;
                case FLOOR:
                    selectF = data.id;
                    tabLayout.getTabAt(5).setText(data.name);
                    // Tab 5 is already selected and reselection does nothing, so the highlight is
                    // set here directly.
                    mRoomAdapter.setSelectPosition(position);
                    setRButtonState(true);
                    // Highest level, so the map needs no trimming.
                    mHashMap.put(5, new DataForResult(data.name, data.id));
                    position6 = position;
                    break;
                default:
                    break;
            }
        });
        rvRoom.setAdapter(mRoomAdapter);
        // Runs once, and only when getJsonFromUrl kept the previous map. Its size picks the depth
        // to replay: 4 for tower, 5 for unit, any other size for floor, each needing its keys
        // present.
        if (mGetHashMap != null && isFirst) {
            Set<Integer> set = mGetHashMap.keySet();
            if (mGetHashMap.size() == 4) {
                if (set.contains(3)) {
                    selectT = mGetHashMap.get(3).getId();
                    mHashMap.put(3, new DataForResult(mGetHashMap.get(3).getName(), mGetHashMap.get(3).getId()));
                    // Each select runs the listener, which overwrites labels, so a name is set
                    // after the select that would clear it. select(3) shows the towers and finds
                    // position4 for selectT; select(4) then shows that tower's units.
                    tabLayout.getTabAt(3).select();
                    tabLayout.getTabAt(3).setText(mGetHashMap.get(3).getName());
                    tabLayout.getTabAt(4).select();
                }
            } else if (mGetHashMap.size() == 5) {
                if (set.contains(3) && set.contains(4)) {
                    selectT = mGetHashMap.get(3).getId();
                    selectU = mGetHashMap.get(4).getId();
                    mHashMap.put(3, new DataForResult(mGetHashMap.get(3).getName(), mGetHashMap.get(3).getId()));
                    mHashMap.put(4, new DataForResult(mGetHashMap.get(4).getName(), mGetHashMap.get(4).getId()));
                    // Same ordering one level deeper: select(4) blanks tab 5, so its placeholder
                    // is set after select(5).
                    tabLayout.getTabAt(3).select();
                    tabLayout.getTabAt(4).select();
                    tabLayout.getTabAt(3).setText(mGetHashMap.get(3).getName());
                    tabLayout.getTabAt(4).setText(mGetHashMap.get(4).getName());
                    tabLayout.getTabAt(5).select();
                    tabLayout.getTabAt(5).setText("楼层");
                }
            } else {
                // A map holding only keys 0–2 fails this check, so the replay is skipped while
                // confirm is still enabled below.
                if (set.contains(3) && set.contains(4) && set.contains(5)) {
                    selectT = mGetHashMap.get(3).getId();
                    selectU = mGetHashMap.get(4).getId();
                    selectF = mGetHashMap.get(5).getId();
                    mHashMap.put(3, new DataForResult(mGetHashMap.get(3).getName(), mGetHashMap.get(3).getId()));
                    mHashMap.put(4, new DataForResult(mGetHashMap.get(4).getName(), mGetHashMap.get(4).getId()));
                    mHashMap.put(5, new DataForResult(mGetHashMap.get(5).getName(), mGetHashMap.get(5).getId()));
                    tabLayout.getTabAt(3).select();
                    tabLayout.getTabAt(4).select();
                    tabLayout.getTabAt(3).setText(mGetHashMap.get(3).getName());
                    tabLayout.getTabAt(4).setText(mGetHashMap.get(4).getName());
                    tabLayout.getTabAt(5).select();
                    tabLayout.getTabAt(5).setText(mGetHashMap.get(5).getName());
                }
            }
            // Cleared even when the checks failed, so the next project load opens at the tower
            // tab.
            isFirst = false;
            setRButtonState(true);
        } else {
            // Selecting tab 3 runs the listener, which shows the towers and blanks tabs 4 and 5.
            tabLayout.getTabAt(3).setText("楼栋");
            tabLayout.getTabAt(3).select();
        }
    }

    /**
     * Shows the room list and fills it for mType from mRoomBeans using selectT and selectU,
     * mirroring switchProjectData. It returns before the first room adapter exists and, unlike
     * switchProjectData, leaves the confirm button as it is.
     */
    private void switchRoomData() {
        if (mRoomAdapter == null) {
            return;
        }
        rvArea.setVisibility(GONE);
        rvRoom.setVisibility(VISIBLE);
        if (mType == TOWER) {
            // An empty room list clears the tower list. Every tower row gets the first tower's id
            // as parentId.
            mRoomAdapter.setData(ListUtils.isEmpty(mRoomBeans) ? null : change2Tower(mRoomBeans, mRoomBeans.get(0).id));
            // One-time search for the restored tower's row.
            if (isFirstP4) {
                if (!ListUtils.isEmpty(mRoomBeans)) {
                    for (int i = 0; i < mRoomBeans.size(); i++) {
                        if (mRoomBeans.get(i).id == selectT) {
                            position4 = i;
                            break;
                        }
                    }
                }
                isFirstP4 = false;
            }
            mRoomAdapter.setSelectPosition(position4);
        } else if (mType == UNIT) {
            boolean get = false;
            // Units of the tower whose id equals selectT, each row carrying that tower id as
            // parentId.
            for (RoomBean bb : mRoomBeans) {
                if (bb.id == selectT) {
                    get = true;
                    mRoomAdapter.setData(change2Unit(bb.children, bb.id));
                    break;
                }
            }
            if (!get) {
                mRoomAdapter.setData(null);
            }
            if (isFirstP5) {
                if (!ListUtils.isEmpty(mRoomBeans)) {
                    FastLOOP:
                    for (RoomBean bb : mRoomBeans) {
                        if (bb.id == selectT) {
                            List<RoomBean.ChildrenBeanX> listX = bb.children;
                            if (!ListUtils.isEmpty(listX)) {
                                for (int i = 0; i < listX.size(); i++) {
                                    if (listX.get(i).id == selectU) {
                                        position5 = i;
                                        break;
                                    }
                                }
                            }
                            break FastLOOP;
                        }
                    }
                }
                isFirstP5 = false;
            }
            mRoomAdapter.setSelectPosition(position5);
        } else if (mType == FLOOR) {
            boolean get = false;
            // Floors of unit selectU inside tower selectT. A missing unit ends the outer loop
            // through the plain break and empties the list.
            LOOP:
            for (RoomBean bb : mRoomBeans) {
                if (bb.id == selectT) {
                    for (RoomBean.ChildrenBeanX b : bb.children) {
                        if (b.id == selectU) {
                            get = true;
                            mRoomAdapter.setData(change2Floor(b.children, b.id));
                            break LOOP;
                        }
                    }
                    break;
                }
            }
            if (!get) {
                mRoomAdapter.setData(null);
            }
            // One-time search for the restored floor by the same nested walk.
            if (isFirstP6) {
                if (!ListUtils.isEmpty(mRoomBeans)) {
                    FastLOOP:
                    for (RoomBean bb : mRoomBeans) {
                        if (bb.id == selectT) {
                            List<RoomBean.ChildrenBeanX> listX = bb.children;
                            if (!ListUtils.isEmpty(listX)) {
                                for (RoomBean.ChildrenBeanX b : listX) {
                                    if (b.id == selectU) {
                                        List<RoomBean.ChildrenBeanX.ChildrenBean> listC = b.children;
                                        if (!ListUtils.isEmpty(listC)) {
                                            for (int i = 0; i < listC.size(); i++) {
                                                if (listC.get(i).id == selectF) {
                                                    position6 = i;
                                                    break;
                                                }
                                            }
                                        }
                                        break FastLOOP;
                                    }
                                }
                            }
                            break FastLOOP;
                        }
                    }
                }
                isFirstP6 = false;
            }
            mRoomAdapter.setSelectPosition(position6);
        }
    }

    /**
     * Enables or disables confirm and paints it in the same blue, opaque (alpha FF) when enabled
     * or at alpha 0x88, 136 of 255, when disabled.
     */
    private void setRButtonState(boolean have) {
        rButton.setEnabled(have);
        rButton.setSolidColor(have ? Color.parseColor("#FF3F6FF9") : Color.parseColor("#883F6FF9"));
    }

    /**
     * Converts towers to the row type the room adapter shows, copying name, id, pid and type. Null
     * or empty input returns null.
     */
    private ArrayList<RoomBean.ChildrenBeanX.ChildrenBean> change2Tower(List<RoomBean> list, int parentId) {
        if (list != null && list.size() > 0) {
            ArrayList<RoomBean.ChildrenBeanX.ChildrenBean> areas = new ArrayList<>();
            for (RoomBean childrenBeanX : list) {
                RoomBean.ChildrenBeanX.ChildrenBean area = new RoomBean.ChildrenBeanX.ChildrenBean();
                area.name = childrenBeanX.name;
                area.id = childrenBeanX.id;
                area.pid = childrenBeanX.pid;
                area.type = childrenBeanX.type;
                area.parentId = parentId;
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    /**
     * The same for units; parentId is the tower id, which the unit click copies into selectT.
     */
    private ArrayList<RoomBean.ChildrenBeanX.ChildrenBean> change2Unit(List<RoomBean.ChildrenBeanX> list, int parentId) {
        if (list != null && list.size() > 0) {
            ArrayList<RoomBean.ChildrenBeanX.ChildrenBean> areas = new ArrayList<>();
            for (RoomBean.ChildrenBeanX childrenBeanX : list) {
                RoomBean.ChildrenBeanX.ChildrenBean area = new RoomBean.ChildrenBeanX.ChildrenBean();
                area.name = childrenBeanX.name;
                area.id = childrenBeanX.id;
                area.pid = childrenBeanX.pid;
                area.type = childrenBeanX.type;
                area.parentId = parentId;
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    /**
     * The same for floors, with the unit id as parentId.
     */
    private ArrayList<RoomBean.ChildrenBeanX.ChildrenBean> change2Floor(List<RoomBean.ChildrenBeanX.ChildrenBean> list, int parentId) {
        if (list != null && list.size() > 0) {
            ArrayList<RoomBean.ChildrenBeanX.ChildrenBean> areas = new ArrayList<>();
            for (RoomBean.ChildrenBeanX.ChildrenBean childrenBeanX : list) {
                RoomBean.ChildrenBeanX.ChildrenBean area = new RoomBean.ChildrenBeanX.ChildrenBean();
                area.name = childrenBeanX.name;
                area.id = childrenBeanX.id;
                area.pid = childrenBeanX.pid;
                area.type = childrenBeanX.type;
                area.parentId = parentId;
                areas.add(area);
            }
            return areas;
        }
        return null;
    }

    /**
     * Caps the sheet at 80 % of the window height, for example 1600 px for a 2000 px window; the
     * list heights come from onCreate.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.8);
    }

    /**
     * Layout holding the tabs, both lists, the close icon and the confirm button that onCreate
     * looks up.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_project_and_room_info_bottom_popup;
    }


    //最终返回的数据，name是用来给tab标签赋值的，id用来传给接口的
    public static class DataForResult implements Serializable {
        /**
         * There are no setters, so a changed level always gets a new instance through put.
         */
        private String name;
        /**
         * Org id for levels 0–2 (orgId, not id, for projects) and room id for levels 3–5.
         */
        private int id;

        public DataForResult(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
