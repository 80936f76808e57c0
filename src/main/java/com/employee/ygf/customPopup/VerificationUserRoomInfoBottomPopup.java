/*
 * Bottom popup that walks the user down a seven-level location tree, one tab per level. The first
 * three levels come from the tree given through setList and are shown in rvArea. Tower, unit,
 * floor and room come from a server request keyed by the chosen community and are shown in rvRoom.
 * mType holds the current level: an item click stores the code, labels the next tab and selects
 * it, and the tab listener then fills the list for that level. Each choice after the first goes
 * into mHashMap, which the bottom button (enabled once a room is picked) hands to the OnItemClick
 * callback before closing.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.url.VerificationUrl;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.VerificationRoomBean;
import com.employee.ygf.nView.bean.VerificationUserRoomInfoBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.newcustomerverification.VerificationUserInfoFragment;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garteza.baselibrary.interf.OnItemClick;
import com.garteza.baselibrary.interf.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:申报房间时选择公司、区域、房间信息的弹窗(底部效果)
 */
public class VerificationUserRoomInfoBottomPopup extends BottomPopupView {
    /**
     * Location tree given by setList; only the element at index 0 is read, and its children are
     * the entries of the first tab.
     */
    private List<VerificationUserRoomInfoBean> mList;

    private TabLayout tabLayout;
    /**
     * Towers returned by the room request for the chosen community, each carrying its units,
     * floors and rooms as nested children; stays null until a request succeeds.
     */
    private List<VerificationRoomBean.ListBean> mRoomBeans;

    /**
     * Level numbers held in mType; each equals the tab index plus one, so PROVINCE is tab 0 and
     * ROOM (7) is tab 6.
     */
    private final int PROVINCE = 1;//省
    private final int CITY = 2;//市
    private final int AREA = 3;
    /**
     * Current level, set by the tab listener and by a successful room request; both item-click
     * listeners branch on it to decide which select field, tab and map key a click updates.
     */
    private int mType = PROVINCE;

    private Context mContext;
    private RecyclerView rvArea;
    private RecyclerView rvRoom;
    private TextView tvButton;//底部按钮
    private AreaAdapter areaAdapter;
    private RoomAdapter mRoomAdapter;
    private VerificationUserInfoFragment mFragment;
    /**
     * Receives mHashMap when the bottom button is pressed; if it is null the button just closes
     * the popup.
     */
    private OnItemClick<HashMap<Integer, DataForResult>> mOnItemClick;

    /**
     * Chosen name and code per level, keyed by tab index minus one: 片区 (tab 1) is key 0, 小区 is 1,
     * tower 2, unit 3, floor 4, room 5. The first tab's choice is kept only in selectP. Going back
     * to an earlier tab does not remove later keys; they are overwritten when the user picks
     * again.
     */
    private HashMap<Integer, DataForResult> mHashMap = new HashMap<>();

    //存储省
    public int selectP = -1;//0
    //存储市
    public int selectC = -1;//1
    //存储区
    public int selectA = -1;//2

    /**
     * Room-side levels; the select fields below hold the chosen code for each and stay -1 until
     * that level is picked.
     */
    private final int TOWER = 4;//楼栋
    private final int UNIT = 5;//单元
    private final int FLOOR = 6;//楼层
    private final int ROOM = 7;//房间
    //存储楼栋
    public int selectT = -1;//3
    //存储单元
    public int selectU = -1;//4
    //存储楼层
    public int selectF = -1;//5
    //存储房间
    public int selectR = -1;//6

    /**
     * The fragment is required: the room request calls its showPopLoading and dismissPopLoading
     * around the network call.
     */
    public VerificationUserRoomInfoBottomPopup(Context context, VerificationUserInfoFragment fragment) {
        super(context);
        mContext = context;
        mFragment = fragment;
    }

    /**
     * Must be called before the popup is created, because onCreate reads mList through
     * getJsonFromUrl and skips all setup when the list is null or empty.
     */
    public void setList(List<VerificationUserRoomInfoBean> list) {
        mList = list;
    }

    public void setOnItemClick(OnItemClick<HashMap<Integer, DataForResult>> onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dragging and outside taps are turned off, so the popup is closed by the close icon, the
        // bottom button or the dismiss calls in this class.
        bottomPopupContainer.enableDrag(false);
        bottomPopupContainer.dismissOnTouchOutside(false);
        tabLayout = findViewById(R.id.tabLayout);
        rvArea = findViewById(R.id.rv_area);
        rvRoom = findViewById(R.id.rv_room);
        tvButton = findViewById(R.id.tv_button);
        //区域部分layout设置参数
        boolean isHaveNavBar = XPopupUtils.isNavBarVisible(getContext());
        // Both lists get the same fixed height: window height times 0.57 times 0.53, truncated,
        // minus the navigation bar if visible. For a 2000 px window that is 604.2, truncated to
        // 604, and with a 120 px bar it is 484.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) rvArea.getLayoutParams();
        layoutParams.height = (int) (XPopupUtils.getWindowHeight(getContext()) * .57 * 0.53)/*height占0.57*/ - (isHaveNavBar ? XPopupUtils.getNavBarHeight() : 0);
        rvArea.setLayoutParams(layoutParams);
        //房间部分layout设置参数
        LinearLayoutCompat.LayoutParams layoutParams2 = (LinearLayoutCompat.LayoutParams) rvRoom.getLayoutParams();
        // Same formula as rvArea, so switching between the two lists keeps the popup height
        // steady.
        layoutParams2.height = (int) (XPopupUtils.getWindowHeight(getContext()) * .57 * 0.53)/*height占0.57*/ - (isHaveNavBar ? XPopupUtils.getNavBarHeight() : 0);
        rvRoom.setLayoutParams(layoutParams2);

        findViewById(R.id.iv_close).setOnClickListener(view -> {//关闭弹窗
            dismiss();
        });
        // Seven tabs, one per level; only the first is labelled at start, and later tabs get a
        // label when the level before them is chosen.
        tabLayout.addTab(tabLayout.newTab().setText("区域公司"));  //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(""));  //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(""));  //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(""));  //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(""));  //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(""));  //添加tab
        tabLayout.addTab(tabLayout.newTab().setText(""));  //添加tab
        // Runs after the tabs exist so the tab checks in its guard pass and later tab lookups by
        // index succeed.
        getJsonFromUrl();
        // The map holds whatever levels have been chosen so far; the button itself is enabled only
        // after a room click.
        tvButton.setOnClickListener(view -> {
            if (mOnItemClick != null) {
                mOnItemClick.itemClick(view, mHashMap);
            }
            dismiss();
        });
    }

    private void getJsonFromUrl() {
        // Without a tab layout or a non-empty mList the lists stay empty and no tab listener is
        // attached, so the popup shows nothing to choose.
        if (tabLayout == null || tabLayout.getChildCount() <= 0 || ListUtils.isEmpty(mList)) {
            return;
        }
        //初始化数据
        dealProjectData();
        // The first tab is already selected when it is added, and this listener is attached
        // afterwards. That first selection never reaches it, which is why dealProjectData fills
        // the first level directly.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight to a level. Selecting a tab reloads that level's list
                // and clears the labels of every later tab; the select fields are left as they
                // are.
                int position = tab.getPosition();
                Log.e("TAG", "onTabSelected: " + position);
                switch (position) {
                    case 0: {
                        //点击Tab0设置type为省级List集合
                        mType = PROVINCE;
                        // Tabs 0 to 2 read the local tree; tabs 3 to 6 read the downloaded room
                        // data.
                        switchProjectData();
                        if (tabLayout.getTabAt(0) != null) {
                            tabLayout.getTabAt(0).setText("区域公司");
                        }
                        // Clearing later labels only changes what is shown; entries already in
                        // mHashMap remain until overwritten.
                        tabLayout.getTabAt(1).setText("");
                        tabLayout.getTabAt(2).setText("");
                        tabLayout.getTabAt(3).setText("");
                        tabLayout.getTabAt(4).setText("");
                        tabLayout.getTabAt(5).setText("");
                        tabLayout.getTabAt(6).setText("");
                    }
                    break;
                    case 1: {
                        mType = CITY;
                        switchProjectData();
                        tabLayout.getTabAt(1).setText("片区");
                        tabLayout.getTabAt(2).setText("");
                        tabLayout.getTabAt(3).setText("");
                        tabLayout.getTabAt(4).setText("");
                        tabLayout.getTabAt(5).setText("");
                        tabLayout.getTabAt(6).setText("");
                    }
                    break;
                    case 2: {
                        mType = AREA;
                        switchProjectData();
                        tabLayout.getTabAt(2).setText("小区");
                        tabLayout.getTabAt(3).setText("");
                        tabLayout.getTabAt(4).setText("");
                        tabLayout.getTabAt(5).setText("");
                        tabLayout.getTabAt(6).setText("");
                    }
                    break;
                    // If no community has been loaded yet, switchRoomData only shows the empty
                    // room list, because mRoomAdapter is still null.
                    case 3: {
                        mType = TOWER;
                        switchRoomData();
                        tabLayout.getTabAt(3).setText("楼栋");
                        tabLayout.getTabAt(4).setText("");
                        tabLayout.getTabAt(5).setText("");
                        tabLayout.getTabAt(6).setText("");
                    }
                    break;
                    case 4: {
                        mType = UNIT;
                        switchRoomData();
                        tabLayout.getTabAt(4).setText("单元");
                        tabLayout.getTabAt(5).setText("");
                        tabLayout.getTabAt(6).setText("");
                    }
                    break;
                    case 5: {
                        mType = FLOOR;
                        switchRoomData();
                        tabLayout.getTabAt(5).setText("楼层");
                        tabLayout.getTabAt(6).setText("");
                    }
                    break;
                    // The room tab's label is not reset here; it is set to 房间 by a floor click and
                    // replaced by the room name on a room click.
                    case 6: {
                        mType = ROOM;
                        switchRoomData();
                    }
                    break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //处理区域数据
    private void dealProjectData() {
        // The area adapter is built once and reused for the first three levels; only its data
        // changes as tabs switch.
        rvArea.setLayoutManager(new LinearLayoutManager(mContext));
        areaAdapter = new AreaAdapter();
        areaAdapter.setShowDuiGou(true);
        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row is read from the adapter's current list, which switchProjectData
                // has filled for the level in mType.
                VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean =
                        areaAdapter.getList().get(position);
                Log.e("TAG", "onItemClick: " + mType);
                // selectP must be set before the next tab is selected, because selecting fires the
                // listener, which calls switchProjectData to find the children whose parent code
                // equals selectP. Example: clicking code 5 shows the children of entry 5.
                if (mType == PROVINCE) {
                    selectP = bean.code;//0
                    tabLayout.getTabAt(0).setText(bean.name);
                    tabLayout.getTabAt(1).setText("片区");
                    tabLayout.getTabAt(1).select();
                } else if (mType == CITY) {
                    selectC = bean.code;//1
                    tabLayout.getTabAt(1).setText(bean.name);
                    tabLayout.getTabAt(2).setText("项目");
                    tabLayout.getTabAt(2).select();
                    // Stored under key 0, one below this level's tab index.
                    mHashMap.put(0, new DataForResult(bean.name, bean.code));
                } else if (mType == AREA) {
                    selectA = bean.code;//2
                    tabLayout.getTabAt(2).setText(bean.name);
                    // The loading indicator shown here is hidden in both the success and the
                    // failure path of getRoomData.
                    mFragment.showPopLoading();
                    getRoomData(bean.code);
                    // getRoomData returns before its callback runs, so this entry is in place by
                    // the time the tower list appears.
                    mHashMap.put(1, new DataForResult(bean.name, bean.code));
                }
            }
        });
        // The initial fill happens here because the tab listener does not see the first tab's
        // selection.
        rvArea.setAdapter(areaAdapter);
        //初始变化，默认只有第一个tab
        switchProjectData();
    }

    /**
     * 切换数据
     */
    private void switchProjectData() {
        // Fills rvArea for PROVINCE, CITY or AREA by walking the tree with the stored codes, and
        // shows rvArea instead of rvRoom. The button is disabled because no room is chosen at
        // these levels.
        Log.e("TAG", "switchData: " + mType);
        rvArea.setVisibility(View.VISIBLE);
        rvRoom.setVisibility(View.GONE);
        tvButton.setEnabled(false);
        // First level: the children of mList's first element, converted to the adapter's item
        // type; an empty level clears the list.
        if (mType == PROVINCE) {
            //省级别
            if (ListUtils.isEmpty(mList.get(0).children)) {
                areaAdapter.setData(emptyProjectList());
                return;
            }
            areaAdapter.setData(changeToAreasBean1(mList.get(0).children, mList.get(0).code));
        } else if (mType == CITY) {
            // The loop does not stop at a match, so if several entries share selectP the last
            // one's children are shown. If none match, the adapter keeps the list it had.
            for (VerificationUserRoomInfoBean.ChildrenBeanXX childrenBeanXX : mList.get(0).children) {
                if (childrenBeanXX.code == selectP) {
                    if (ListUtils.isEmpty(childrenBeanXX.children)) {
                        areaAdapter.setData(emptyProjectList());
                        return;
                    }
                    areaAdapter.setData(changeToAreasBean2(childrenBeanXX.children, childrenBeanXX.code));
                }
            }
        } else if (mType == AREA) {
            //市级别
            for (VerificationUserRoomInfoBean.ChildrenBeanXX childrenBeanXX : mList.get(0).children) {
                // Finds the entry for selectP, then its child for selectC, and shows that child's
                // children.
                if (childrenBeanXX.code == selectP) {
                    for (VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX : childrenBeanXX.children) {
                        if (childrenBeanX.code == selectC) {
                            if (ListUtils.isEmpty(childrenBeanX.children)) {
                                areaAdapter.setData(emptyProjectList());
                                return;
                            }
                            areaAdapter.setData(changeToAreasBean3(childrenBeanX.children, childrenBeanX.code));
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies name, id, code, pid and codeIdentification into the adapter's item type, so one
     * adapter can show nodes from any of the three tree levels.
     */
    private ArrayList<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean1(List<VerificationUserRoomInfoBean.ChildrenBeanXX> list, int parentId) {
        ArrayList<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationUserRoomInfoBean.ChildrenBeanXX bean : list) {
            VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.id = bean.id;
            childrenBean.code = bean.code;
            childrenBean.pid = bean.pid;
            childrenBean.codeIdentification = bean.codeIdentification;
            beans.add(childrenBean);
        }
        return beans;
    }

    /**
     * Same copy as changeToAreasBean1, for second-level nodes.
     */
    private ArrayList<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean2(List<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX> list, int parentId) {
        ArrayList<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX bean : list) {
            VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.id = bean.id;
            childrenBean.code = bean.code;
            childrenBean.pid = bean.pid;
            childrenBean.codeIdentification = bean.codeIdentification;
            beans.add(childrenBean);
        }
        return beans;
    }

    /**
     * Same copy, for third-level nodes; the result is a new list, so later adapter changes do not
     * touch the tree.
     */
    private ArrayList<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> changeToAreasBean3(List<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list, int parentId) {
        ArrayList<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean : list) {
            VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.id = bean.id;
            childrenBean.code = bean.code;
            childrenBean.pid = bean.pid;
            childrenBean.codeIdentification = bean.codeIdentification;
            beans.add(childrenBean);
        }
        return beans;
    }

    //请求网络数据
    public void getRoomData(int cid) {
        // Request body: the chosen community code and the logged-in user's id.
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", cid);
        map.put("userId", CommonUtils.getLoginSuccessBean().userInfo.id);
        // The callback either advances to the tower level or closes the popup; in both paths the
        // loading indicator is hidden.
        OkhttpHelper.doRequest(VerificationUrl.GETALLROOMINFOBYCOMMUNITY, map, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                ResultData<VerificationRoomBean> data = FromJsonUtils.fromJson(result, VerificationRoomBean.class);
                // Only code 100 is handled; any other code leaves the popup on the community level
                // with just the loading indicator hidden.
                if (100 == data.code) {
                    VerificationRoomBean bean = data.data;
                    mRoomBeans = bean.list;
                    if (mRoomBeans != null && mRoomBeans.size() > 0) {
                        // mType is set before dealRoomData selects tab 3, which also sets it
                        // through the tab listener.
                        mType = TOWER;
                        dealRoomData();
                    } else {
                        // With no towers there is nothing further to choose, so the popup closes
                        // after the toast.
                        Toast.makeText(mContext, "暂无楼栋信息", Toast.LENGTH_SHORT).show();
                        VerificationUserRoomInfoBottomPopup.this.dismiss();
                    }
                }
                // Runs after both branches, including the one that has already dismissed the
                // popup.
                mFragment.dismissPopLoading();
            }

            @Override
            public void onFail(Exception ex, String emessage) {
                mFragment.dismissPopLoading();
            }
        });
    }

    //处理房间数据
    private void dealRoomData() {
        // A new RoomAdapter is made for each loaded community, which replaces any list from an
        // earlier community.
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext));
        mRoomAdapter = new RoomAdapter();
        mRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean =
                        mRoomAdapter.getList().get(position);
                // Each room-level click stores the code, labels and selects the next tab; the tab
                // listener then calls switchRoomData, which uses the fields set here.
                if (mType == TOWER) {
                    selectT = bean.code;//3
                    tabLayout.getTabAt(3).setText(bean.name);
                    tabLayout.getTabAt(4).setText("单元");
                    tabLayout.getTabAt(4).select();
                    mHashMap.put(2, new DataForResult(bean.name, bean.code));
                } else if (mType == UNIT) {
                    selectU = bean.code;//4
                    // The unit item's parentId is the code of the tower it was listed under (set
                    // by change2Unit), so this keeps selectT matched to the unit shown.
                    selectT = bean.parentId;
                    tabLayout.getTabAt(4).setText(bean.name);
                    tabLayout.getTabAt(5).setText("楼层");
                    tabLayout.getTabAt(5).select();
                    mHashMap.put(3, new DataForResult(bean.name, bean.code));
                } else if (mType == FLOOR) {
                    selectF = bean.code;//5
                    tabLayout.getTabAt(5).setText(bean.name);
                    tabLayout.getTabAt(6).setText("房间");
                    tabLayout.getTabAt(6).select();
                    // A floor choice alone does not allow confirming; the button waits for a room.
                    tvButton.setEnabled(false);
                    mHashMap.put(4, new DataForResult(bean.name, bean.code));
                } else if (mType == ROOM) {
                    selectR = bean.code;//6
                    tabLayout.getTabAt(6).setText(bean.name);
                    // Enabling the button here means mHashMap holds keys for every level chosen in
                    // this pass, from 片区 down to the room.
                    tvButton.setEnabled(true);
                    mHashMap.put(5, new DataForResult(bean.name, bean.code));
                    // Shows the checkmark and highlight on the chosen room; setData on any later
                    // level change resets it.
                    mRoomAdapter.setSelectPosition(position);
                }
            }
        });
        rvRoom.setAdapter(mRoomAdapter);
        // At this point tab 2 is selected, so selecting tab 3 fires onTabSelected, which calls
        // switchRoomData and fills the tower list.
        tabLayout.getTabAt(3).select();
    }

    /**
     * 切换数据
     */
    private void switchRoomData() {
        // Fills rvRoom for the current room level by walking mRoomBeans with selectT, selectU and
        // selectF, and shows rvRoom instead of rvArea.
        rvArea.setVisibility(View.GONE);
        rvRoom.setVisibility(View.VISIBLE);
        tvButton.setEnabled(false);
        // Before any community is loaded, only the visibility switch applies.
        if (mRoomAdapter == null) {
            return;
        }
        if (mType == TOWER) {
            //楼栋级别
            if (ListUtils.isEmpty(mRoomBeans)) {
                mRoomAdapter.setData(emptyRoomList());
                return;
            }
            // Every tower gets the first tower's code as parentId.
            mRoomAdapter.setData(change2Tower(mRoomBeans, mRoomBeans.get(0).code));
        } else if (mType == UNIT) {
            // Shows the units of the tower whose code is selectT; if none match, the list is left
            // unchanged.
            for (VerificationRoomBean.ListBean bean : mRoomBeans) {
                if (bean.code == selectT) {
                    //单元级别
                    if (ListUtils.isEmpty(bean.children)) {
                        mRoomAdapter.setData(emptyRoomList());
                        return;
                    }
                    mRoomAdapter.setData(change2Unit(bean.children, bean.code));
                    return;
                }
            }
        } else if (mType == FLOOR) {
            //楼层级别
            for (VerificationRoomBean.ListBean bean : mRoomBeans) {
                if (bean.code == selectT) {
                    // Within the matched tower, finds the unit for selectU and shows its floors;
                    // returns once the tower is found, even without a unit match.
                    for (VerificationRoomBean.ListBean.ChildrenBeanXX childBean : bean.children) {
                        if (childBean.code == selectU) {
                            //楼层级别
                            if (ListUtils.isEmpty(childBean.children)) {
                                mRoomAdapter.setData(emptyRoomList());
                                return;
                            }
                            mRoomAdapter.setData(change2Floor(childBean.children, childBean.code));
                            return;
                        }
                    }
                    return;
                }
            }
        } else if (mType == ROOM) {
            //房间级别
            for (VerificationRoomBean.ListBean bean : mRoomBeans) {
                if (bean.code == selectT) {
                    for (VerificationRoomBean.ListBean.ChildrenBeanXX childBean : bean.children) {
                        if (childBean.code == selectU) {
                            // Same walk one level deeper: tower, unit, then floor selectF, whose
                            // rooms are shown.
                            for (VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX beanX : childBean.children) {
                                if (beanX.code == selectF) {
                                    if (ListUtils.isEmpty(beanX.children)) {
                                        mRoomAdapter.setData(emptyRoomList());
                                        return;
                                    }
                                    mRoomAdapter.setData(change2Room(beanX.children, beanX.code));
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * A fresh empty list, so setData clears the area list rather than skipping the update as it
     * does for null.
     */
    private List<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> emptyProjectList() {
        return new ArrayList<>();
    }

    private List<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> emptyRoomList() {
        return new ArrayList<>();
    }

    /**
     * The four change2 methods copy name, pid and code into the room adapter's item type and set
     * parentId to the code passed in, so one adapter can show all four room levels.
     */
    private ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> change2Tower(List<VerificationRoomBean.ListBean> list, int parentId) {
        ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationRoomBean.ListBean bean : list) {
            VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.pid = bean.pid;
            childrenBean.code = bean.code;
            childrenBean.parentId = parentId;
            beans.add(childrenBean);
        }
        return beans;
    }

    /**
     * parentId here is the matched tower's code, later read back on a unit click to set selectT.
     */
    private ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> change2Unit(List<VerificationRoomBean.ListBean.ChildrenBeanXX> list, int parentId) {
        ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationRoomBean.ListBean.ChildrenBeanXX bean : list) {
            VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.pid = bean.pid;
            childrenBean.code = bean.code;
            childrenBean.parentId = parentId;
            beans.add(childrenBean);
        }
        return beans;
    }

    /**
     * parentId here is the matched unit's code.
     */
    private ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> change2Floor(List<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX> list, int parentId) {
        ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX bean : list) {
            VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.pid = bean.pid;
            childrenBean.code = bean.code;
            childrenBean.parentId = parentId;
            beans.add(childrenBean);
        }
        return beans;
    }

    /**
     * parentId here is the matched floor's code.
     */
    private ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> change2Room(List<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list, int parentId) {
        ArrayList<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> beans = new ArrayList<>();
        for (VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean bean : list) {
            VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean childrenBean = new VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean();
            childrenBean.name = bean.name;
            childrenBean.pid = bean.pid;
            childrenBean.code = bean.code;
            childrenBean.parentId = parentId;
            beans.add(childrenBean);
        }
        return beans;
    }

    @Override
    protected int getMaxHeight() {//弹窗高度
        // Caps the popup at 80% of the window height, for example 1600 px in a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8);
    }

    @Override
    protected int getImplLayoutId() {//布局
        return R.layout.custom_project_and_room_info_bottom_popup;
    }

    /**
     * 区域列表适配器
     */
    private static class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {
        /**
         * Shared with setData, which refills this same list instead of replacing it, so getList
         * always returns the rows on screen.
         */
        private List<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> mList = new ArrayList<>();
        /**
         * -1 means no row is highlighted; setData resets to it whenever the level changes.
         */
        private int selectPosition = -1;
        private OnItemClickListener mOnItemClickListener;
        private boolean showDuiGou;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public List<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> getList() {
            return mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_companyarea,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.companyareaName.setText(mList.get(position).name);
            // The selected row gets the highlight colour, and the checkmark too only if showDuiGou
            // is set.
            if (selectPosition == holder.getAdapterPosition()) {
                holder.iv_duigou.setVisibility(showDuiGou ? View.VISIBLE : View.GONE);
                //本条目处于选中状态
                holder.companyareaName.setTextColor(Color.parseColor("#FF004DA1"));
            } else {
                holder.iv_duigou.setVisibility(View.GONE);
                //本条目处于未选中状态
                holder.companyareaName.setTextColor(Color.parseColor("#FF667385"));
            }
            // The position is read when the click happens, so it matches the row's current place
            // even if the list changed after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * A null list is ignored, so the old rows stay; an empty list clears them.
         */
        public void setData(List<VerificationUserRoomInfoBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list) {
            if (list == null) {
                return;
            }
            selectPosition = -1;
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Redraws every row so the old selection loses its highlight and the new one gains it.
         */
        public void setSelectPosition(int position) {
            selectPosition = position;
            notifyDataSetChanged();
        }

        public void setShowDuiGou(boolean showDuiGou) {
            this.showDuiGou = showDuiGou;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private TextView companyareaName;
            private ImageView iv_duigou;

            public ViewHolder(View itemView) {
                super(itemView);
                companyareaName = itemView.findViewById(R.id.companyarea_name);
                iv_duigou = itemView.findViewById(R.id.iv_duigou);
            }
        }
    }

    /**
     * 房间Info列表适配器
     */
    private static class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {
        /**
         * Same structure as AreaAdapter for the tower, unit, floor and room levels; the checkmark
         * always appears on the selected row.
         */
        private List<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> mList = new ArrayList<>();
        private int selectPosition = -1;
        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public List<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> getList() {
            return mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_companyarea,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.companyareaName.setText(mList.get(position).name);
            // Compared with the holder's adapter position, so only the row at selectPosition is
            // highlighted.
            if (selectPosition == holder.getAdapterPosition()) {
                holder.iv_duigou.setVisibility(View.VISIBLE);
                //本条目处于选中状态
                holder.companyareaName.setTextColor(Color.parseColor("#FF004DA1"));
            } else {
                holder.iv_duigou.setVisibility(View.GONE);
                //本条目处于未选中状态
                holder.companyareaName.setTextColor(Color.parseColor("#FF667385"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Resets the selection on every refill, so a room checkmark does not carry over to another
         * level's list.
         */
        public void setData(List<VerificationRoomBean.ListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list) {
            if (list == null) {
                return;
            }
            selectPosition = -1;
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void setSelectPosition(int position) {
            selectPosition = position;
            notifyDataSetChanged();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private TextView companyareaName;
            private ImageView iv_duigou;

            public ViewHolder(View itemView) {
                super(itemView);
                companyareaName = itemView.findViewById(R.id.companyarea_name);
                iv_duigou = itemView.findViewById(R.id.iv_duigou);
            }
        }
    }

    /**
     * Name and code of one chosen level, stored in mHashMap and passed out through OnItemClick.
     */
    public static class DataForResult implements Serializable {
        public String name;
        public int code;

        public DataForResult(String name, int code) {
            this.name = name;
            this.code = code;
        }
    }
}
