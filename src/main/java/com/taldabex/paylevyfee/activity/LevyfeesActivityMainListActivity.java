/*
 * Shows a paged, filterable list of rooms for one selected residential area, requesting data
 * through a DAO whose results come back through the listener callbacks implemented below. Start-up
 * loads the area tree, picks a saved or first area, then requests the first room page and that
 * area's buildings; tapping a building requests its units and floors. Filter choices live in a
 * "current" set of fields edited in the filter popup and a "history" set holding the last
 * committed filter; finish copies current into history and re-queries, cancel copies history back.
 * A registered touch listener hides or shows the header on vertical swipes, animating it and
 * shifting the list's top margin.
 */
package com.taldabex.paylevyfee.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.LevyFeePopCommunityListAdapter;
import com.taldabex.paylevyfee.adapter.LevyFeesBuildingTagAdapter;
import com.taldabex.paylevyfee.adapter.LevyfeesListAdapter;
import com.taldabex.paylevyfee.adapter.TagFloorsBaseAdapter;
import com.taldabex.paylevyfee.adapter.TagUnitsBaseAdapter;
import com.taldabex.paylevyfee.bean.LevyFessBuildingListBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;
import com.taldabex.paylevyfee.dao.LevyFeesGetRoomListDao;
import com.taldabex.paylevyfee.utils.LevyFeesIntentUtils;
import com.taldabex.paylevyfee.utils.LevySpUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.taldabex.paylevyfee.wiget.LevyFeesPopupWindow;
import com.taldabex.paylevyfee.wiget.TagCloudBean;
import com.taldabex.paylevyfee.wiget.TagCloudLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.taldabex.paylevyfee.wiget.TagView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能 ：关于缴费页列表页
 */

public class LevyfeesActivityMainListActivity extends QdBaseActivity implements View.OnClickListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, LevyFeesGetRoomListDao.LevyFeesListener {

    private Context mContext;
    /**
     * Single DAO for every request on this page; it is created in onQdCreate with this activity as
     * its listener, so every reply arrives through the LevyFeesListener methods of this class.
     */
    private LevyFeesGetRoomListDao mLevyFeesGetRoomListDao;
    /**
     * Created on the first room-list reply, when the list is also switched to pull in both
     * directions; it is null before that, which the failure path checks for.
     */
    private LevyfeesListAdapter mLevyfeesListAdapter;
    private RefreshableListView mRvLevyfeesRoomRefreshView;
    /**
     * Header block that slides up by the toolbar's height on an upward swipe; its height also sets
     * the room list's top margin in setMarginTop.
     */
    private View mLayout;
    private TextView mEditSearch;
    private TextView mMenuSearch;
    private ImageView mIvSearchKeyClear;
    private LinearLayout mLlResultEmpty;
    private TextView mFilterLable;
    private ImageView ivShowPop;
    private LinearLayout mLlTitle;
    private TextView tvTitle;
    private RelativeLayout mRlTitleContainer;
    private ImageView ivLeft;

    private LevyFeesPopupWindow popupWindow; //小区PopupWindow
    private LevyFeePopCommunityListAdapter popProjectListAdapter; //小区列表适配器
    /**
     * Same list object handed to the community adapter in initPopWindow; the region-tree callback
     * clears and refills it in place rather than replacing it.
     */
    private List<LevyfeesRegionTreeBean.RegionTreeVo> mProjectList;

    private LevyFeesPopupWindow popupFilterWindow; //筛选PopupWindow


    /**
     * Holds at most one selected building, set by setMaxSelectCount(1) in initPopFilterWindow.
     */
    private TagFlowLayout mBuildingNoLabel; //楼栋标签
    private RadioGroup mPayStatusLabel;
    private RadioButton mPayStatusAllPayLabel;
    private RadioButton mPayStatusNoPayLabel;
    private RadioButton mPayStatusHasPayLabel;

    private TagCloudLayout mUnitsLabelXl;
    private TagUnitsBaseAdapter mUnitsTagAdapterxl;
    private TagCloudLayout mFloorsLabelXl;
    private TagFloorsBaseAdapter mFloorsTagAdapterxl;

    private LevyFeesBuildingTagAdapter mBuildingTagAdapter; //楼栋标签适配器
    private View mPopFilterView;

    private View mToolbar;

    private TextView mFilterResetBtn;
    private TextView mFilterCancelBtn;
    private TextView mFilterFinishBtn;

    private int mCurrentSelectPageStatus; //页面-当前选择缴费状态 0-全部，1-未缴，2-已缴
    private String mCurrentSelectBulidingId; //页面-当前已选中楼栋id

    private int mHistroySelectPageStatus; //缓存-页面当前选择缴费状态 0-全部，1-未缴，2-已缴
    private String mHistroySelectBulidingId; //缓存-页面当前已选中楼栋id

    private String mSearchKey; //搜索关键字

    private String mSelectRegionId; //当前选中小区id
    private String mSelectRegionName; //当前选中小区name
    private LinearLayout mUnitLayout;
    private LinearLayout mFloorLayout;
    private List<LevyFessBuildingListBean.Building> mBuildingList = new ArrayList<>();

    private int mHistroySelectBulidingNoPosition = -1; //缓存-页面当前已选中楼栋下标
    private int mCurrentSelectBulidingNoPosition = -1; //页面-当前已选中楼栋下标
    //定义一个集合，用于存储上次保存的单元下的标签选中的位置
    private Map<String, List<Integer>> mMapHistroySelectUnitsPostion = new HashMap<>();

    /**
     * Committed floor tag positions per building id, written by the finish button and replayed
     * when that building's floors load again. Like the units map above, it is cleared on area
     * change, on reset and on each region-tree load.
     */
    private Map<String, List<Integer>> mMapHistroySelectFloorPostion = new HashMap<>();

    /**
     * Committed ("history") and in-progress ("current") unit choices: positions index into
     * mTagUnitsCloudList, where 0 is the "全部" entry, and the matching string lists hold the tag
     * names sent to the room query. Each pair is rebuilt together, so entry i of the positions
     * matches entry i of the names.
     */
    private List<Integer> mHistroySelectUnitsPostion = new ArrayList<>();
    private List<Integer> mCurrentSelectUnitsPostion = new ArrayList<>();
    private List<String> mHistroySelectUnits = new ArrayList<>();
    private List<String> mCurrentSelectUnits = new ArrayList<>();


    /**
     * Floor counterpart of the unit lists above, indexing into mTagFloorsCloudList with the same
     * rules.
     */
    private List<Integer> mHistroySelectFloorPostion = new ArrayList<>();
    private List<Integer> mCurrentSelectFloorPostion = new ArrayList<>();
    private List<String> mHistroySelectFloors = new ArrayList<>();
    private List<String> mCurrentSelectFloors = new ArrayList<>();

    /**
     * Raw unit and floor names with "全部" inserted at index 0; used only to build the tag beans.
     */
    private List<String> mUnitList = new ArrayList<>();
    private List<String> mFloorList = new ArrayList<>();
    /**
     * Tag beans shown in the unit and floor clouds; each bean's state flag marks selection and is
     * what updateUnitsRecordList and updateFloorRecordList read back.
     */
    private List<TagCloudBean> mTagUnitsCloudList = new ArrayList<>();
    private List<TagCloudBean> mTagFloorsCloudList = new ArrayList<>();

    private RefreshableListView rlvProject;

    private ObjectAnimator mAnimator;
    /**
     * Reset to 1 for each fresh query and incremented by pull-up; the room-list success callback
     * overwrites it with the count value the DAO passes back.
     */
    private int mCurrentPageNum = 1; //应该是当前的页码 ，第一页的话传1
    private int pageSize = 20; //默认查询20条
    /**
     * True while a popup is open; the swipe handler returns early on move events while it is set,
     * so the header stays still under an open popup.
     */
    private boolean mNoSliding = false;
    private boolean isShow = true;
    private boolean isLoadMore = false; //是否是上拉加载数据

    /**
     * Only onSingleTapUp reports a handled gesture; every other callback returns false or does
     * nothing.
     */
    GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });
    /**
     * Whether the header is currently slid up; flipped each time a hide or show animation starts.
     */
    private boolean mIsTitleHide = false;
    /**
     * Set when a header animation starts and cleared in onAnimationEnd; while true,
     * dispathTouchEvent ignores every event, so a second swipe cannot start an overlapping
     * animation.
     */
    private boolean mIsAnim = false;
    /**
     * Coordinates of the previous down or move event, used to measure the size of each move step.
     */
    private float lastX = 0;
    private float lastY = 0;

    private MyOnTouchListener myOnTouchListener;

    /**
     * Listeners that dispatchTouchEvent feeds every touch; in this class only the one from
     * initListener is added.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);
    /**
     * Direction chosen by the last counted move step: isUp means a hide was started, isDown a
     * show. onAnimationEnd reads isDown to restore the full top margin, and the filter-label tap
     * reads both.
     */
    private boolean isDown = false;
    private boolean isUp = false;

    @Override
    protected void getData() {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Creates the DAO and registers this activity as its listener; initPopWindow later calls the
     * DAO directly, so it depends on this having run first. The login id is stored through
     * LevySpUtils before any request is sent.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levyfees_activity_main_list1);
        mContext = this;
        mLevyFeesGetRoomListDao = new LevyFeesGetRoomListDao(mContext);
        mLevyFeesGetRoomListDao.setListener(this);
        LevySpUtils.setCurrentLoginId();
    }

    /**
     * Binds the title, search and list views and sets the room list's empty view, then builds both
     * popups; initPopWindow also sends the first region-tree request, which starts the whole load
     * chain.
     */
    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mRlTitleContainer = (RelativeLayout) findViewById(R.id.rl_title_container);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivShowPop = (ImageView) findViewById(R.id.iv_show_pop);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mFilterLable = (TextView) findViewById(R.id.menu_text_title);
        mMenuSearch = (TextView) findViewById(R.id.menu_search);
        mIvSearchKeyClear = (ImageView) findViewById(R.id.iv_search_clear);
        mEditSearch = (TextView) findViewById(R.id.et_search_input);
        mRvLevyfeesRoomRefreshView = (RefreshableListView) findViewById(R.id.rv_levyfees_roomlist);
        mLayout = findViewById(R.id.head_layout);
        mLlResultEmpty = (LinearLayout) findViewById(R.id.ll_result_empty);
        mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
        initPopWindow();
        initPopFilterWindow();


    }


    @Override
    protected void setListener() {

        //返回
        ivLeft.setOnClickListener(this);
        //选择项目
        mLlTitle.setOnClickListener(this);

        //过滤筛选
        mFilterLable.setOnClickListener(this);

        //搜索
        mMenuSearch.setOnClickListener(this);

        //清除搜索关键字
        mIvSearchKeyClear.setOnClickListener(this);

        mRlTitleContainer.setOnClickListener(this);
        mEditSearch.setOnClickListener(this);

        // Pull-down always requests page 1 and replaces the list; pull-up asks for the next page
        // and appends. Both send the current filter fields, not the history copies.
        mRvLevyfeesRoomRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPageNum = 1;
                isLoadMore = false;
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                mLevyFeesGetRoomListDao.queryRoomListBySearch(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId, mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with the counter at 1, a pull-up sends page 2 with isLoadMore true, so
                // the success handler appends the reply instead of replacing the list.
                mCurrentPageNum++;
                isLoadMore = true;
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                mLevyFeesGetRoomListDao.queryRoomListBySearch(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId, mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");
            }

        });


        //房间点击事件监听
        mRvLevyfeesRoomRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LevyfeesListBean.UrgedPayRoomVos urgedPayRoomVos = mLevyfeesListAdapter.getItem(position - 1); //减一是出去headView
                LevyFeesIntentUtils.startBillList(mContext, urgedPayRoomVos, mSelectRegionId, mSelectRegionName);

            }
        });

        // Registers the header swipe handler once the views exist, since that handler uses
        // mLayout, mToolbar and the room list.
        initListener();
    }

    /**
     * Routes title-bar clicks: back closes, the title opens the area popup, the filter label opens
     * the filter popup, the search field or button opens the search screen with the current area
     * and key, and the clear icon empties the search text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_title) {
            showPopupWindow();
        } else if (id == R.id.menu_text_title) {
            // Ignores the filter tap while the header is slid up after an upward swipe.
            if (mIsTitleHide && isUp && !isDown) return;
            // Blocks header swiping when the popup is about to open; showPopFilterWindow sets the
            // same flag again after closing the area popup.
            if (!popupFilterWindow.isShowing()) {
                mNoSliding = true;
            }
            showPopFilterWindow();
        } else if (id == R.id.menu_search || id == R.id.et_search_input) {
            LevyFeesIntentUtils.startLevyFeeSearch(this, mSelectRegionId, mSelectRegionName, mSearchKey);
        } else if (id == R.id.iv_search_clear) {
            mEditSearch.setText("");
            mIvSearchKeyClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化小区列表PopupWindow
     */
    private void initPopWindow() {
        // Shows a progress dialog and asks for the area tree at once;
        // LevyFeesRegionTreeListSuccess relabels that dialog, or onLevyFeesDataFail closes it.
        dialogOn();
        mLevyFeesGetRoomListDao.getRegionTreeList();
        View view = LayoutInflater.from(mContext).inflate(R.layout.levyfees_pop_project_list, null);
        TextView tvDismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        rlvProject = (RefreshableListView) view.findViewById(R.id.rlv_project);
        // Pulling is disabled here, so this list only shows the areas to pick from.
        rlvProject.setMode(PullToRefreshBase.Mode.DISABLED);
        rlvProject.getRefreshableView().setFooterDividersEnabled(true);
        mProjectList = new ArrayList<>();

        popProjectListAdapter = new LevyFeePopCommunityListAdapter(this, mProjectList);
        rlvProject.setAdapter(popProjectListAdapter);

        // Full-screen, focusable popup with a transparent background; outside touches are allowed,
        // so a tap outside its content closes it.
        popupWindow = new LevyFeesPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true); //设置可以点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoSliding = false;
                popupWindow.dismiss();
            }
        });


        rlvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // Subtracts one for the list's header row, the same offset the room list click
               // uses.
               LevyfeesRegionTreeBean.RegionTreeVo regionTreeVo = mProjectList.get(position -1);

                tvTitle.setText(regionTreeVo.getRegionTreeName());
                popupWindow.dismiss();


               /* 更改小区清楚所有缓存信息*/
                if (!mSelectRegionId.equals(regionTreeVo.getRegionId())){
                /*切换清除标签的选中状态*/
                    //1、本地已选的单元数，楼栋，楼层index清空
                    mCurrentSelectFloorPostion.clear();
                    mCurrentSelectUnitsPostion.clear(); //本地已选的单元
                    mCurrentSelectBulidingNoPosition = -1; //楼栋标记初始化

                    //2、全局当前的单元，楼栋，楼层及标签状态清空
                    mCurrentSelectPageStatus = 1;
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectUnits.clear();
                    mCurrentSelectFloors.clear();

                    //3、页面选择状态植恢复成初始值
                    mPayStatusNoPayLabel.setChecked(true);
                    mBuildingTagAdapter.setSelectedList(new HashSet<Integer>());
                    mBuildingTagAdapter.notifyDataChanged();
                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();
                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);


                    //4、缓存的单元，楼栋，楼层，标签状态清空
                    mHistroySelectPageStatus = 1;
                    mHistroySelectBulidingId = "";
                    mHistroySelectBulidingNoPosition = -1;
                    mHistroySelectUnitsPostion.clear();
                    mHistroySelectUnits.clear();
                    mHistroySelectFloorPostion.clear();
                    mHistroySelectFloors.clear();
                    mMapHistroySelectUnitsPostion.clear();
                    mMapHistroySelectFloorPostion.clear();
                }


                /*切换小区更改所有数据产生影响的操作*/
                mSelectRegionId = regionTreeVo.getRegionId();
                mSelectRegionName = regionTreeVo.getRegionTreeName();

                mCurrentPageNum = 1;
                popProjectListAdapter.setCurrentRegionId(mSelectRegionId);
                popProjectListAdapter.notifyDataSetChanged();
                LevySpUtils.saveSelectRegionId(mSelectRegionId);
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                mNoSliding = false;
                isLoadMore = false;
                mLevyFeesGetRoomListDao.queryRoomListBySearch(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId, mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");
                mLevyFeesGetRoomListDao.getBuildingListByRegionId(mSelectRegionId);

            }
        });
    }



    /**
     * 初始化筛选PopupWindow
     */
    private void initPopFilterWindow() {
        // The filter view is inflated once and its widgets keep their state between showings,
        // which is why cancel restores them by hand.
        mPopFilterView = LayoutInflater.from(mContext).inflate(R.layout.levyfees_pop_filter_search, null);

        mPayStatusLabel = (RadioGroup) mPopFilterView.findViewById(R.id.paystatus_radiogroup_layout);
        mPayStatusAllPayLabel = (RadioButton) mPopFilterView.findViewById(R.id.all_apy);
        mPayStatusNoPayLabel = (RadioButton) mPopFilterView.findViewById(R.id.no_pay);
        mPayStatusHasPayLabel = (RadioButton) mPopFilterView.findViewById(R.id.has_pay);
        // Unpaid (1) is the default for both current and history, so a cancel before any finish
        // restores unpaid.
        mPayStatusNoPayLabel.setChecked(true);
        mCurrentSelectPageStatus = 1;
        mHistroySelectPageStatus = 1;

        mUnitLayout = (LinearLayout) mPopFilterView.findViewById(R.id.ll_unit_layout);
        mFloorLayout = (LinearLayout) mPopFilterView.findViewById(R.id.ll_floor_layout);
        mUnitLayout.setVisibility(View.GONE);
        mFloorLayout.setVisibility(View.GONE);
        // Maps the radio buttons to pay status codes 0, 1 and 2; setChecked calls from cancel,
        // reset and area change also run this whenever the checked button changes, keeping the
        // field in step with the buttons.
        mPayStatusLabel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.has_pay) {

                    mCurrentSelectPageStatus = 2;
                } else if (checkedId == R.id.no_pay) {

                    mCurrentSelectPageStatus = 1;
                } else if (checkedId == R.id.all_apy) {

                    mCurrentSelectPageStatus = 0;
                }
            }
        });

        /*楼栋初始化标签*/

        mBuildingTagAdapter = new LevyFeesBuildingTagAdapter(null);
        mBuildingNoLabel = (TagFlowLayout) mPopFilterView.findViewById(R.id.building_label_layout);
        mBuildingNoLabel.setMaxSelectCount(1);
        mBuildingNoLabel.setAdapter(mBuildingTagAdapter);
        mBuildingNoLabel.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.isEmpty()) {
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectBulidingNoPosition = -1; //初始化楼栋标记
                    mCurrentSelectUnitsPostion.clear(); //初始化单元标记
                    mCurrentSelectFloorPostion.clear(); //初始化楼层标记
                    mCurrentSelectUnits.clear();
                    mCurrentSelectFloors.clear();
                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();
                    mBuildingTagAdapter.notifyDataChanged();
                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);
                } else {
                    mCurrentSelectUnitsPostion.clear(); //初始化单元标记
                    mCurrentSelectFloorPostion.clear(); //初始化楼层标记
                    mCurrentSelectUnits.clear();
                    mCurrentSelectFloors.clear();
                    for (Integer position : selectPosSet) {
                        mCurrentSelectBulidingNoPosition = position;
                        mCurrentSelectBulidingId = mBuildingTagAdapter.getItem(position).getId();
                    }
                }


            }
        });
        // If the tapped tag ended up unchecked, the same clearing as above runs; if checked, that
        // building's units and floors are requested and onUnitAndFloorListByBuildingIdSuccess
        // fills both clouds.
        mBuildingNoLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagView tagView = (TagView) view;
                if (!tagView.isChecked()) {
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectBulidingNoPosition = -1; //初始化楼栋标记
                    mCurrentSelectUnits.clear();
                    mCurrentSelectUnitsPostion.clear(); //初始化单元标记
                    mCurrentSelectFloors.clear();
                    mCurrentSelectFloorPostion.clear(); //初始化楼层标记
                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();
                    mBuildingTagAdapter.notifyDataChanged();
                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);
                } else {
                    //获取点击的楼栋标签里面装的bean，并查询该楼栋的单元与楼层
                    LevyFessBuildingListBean.Building bean = mBuildingTagAdapter.getItem(position);
                    mLevyFeesGetRoomListDao.getUnitAndFloorListByBuildingId(bean.getId());

                }
                return false;
            }
        });
        /*为单元标签设置监听*/
        mUnitsLabelXl = (TagCloudLayout) mPopFilterView.findViewById(R.id.unit_label_layout1);
        mUnitsTagAdapterxl = new TagUnitsBaseAdapter(LevyfeesActivityMainListActivity.this);
        mUnitsLabelXl.setAdapter(mUnitsTagAdapterxl);
        // A unit tap toggles its bean under the "全部" rules, then rebuilds the current unit
        // positions and names from all bean states before redrawing.
        mUnitsLabelXl.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                changeUnitsState(mTagUnitsCloudList, position);
                //更新单元数据状态
                updateUnitsRecordList();
                mUnitsTagAdapterxl.notifyDataSetChanged();

            }
        });
        //为楼层标签设置监听
        mFloorsLabelXl = (TagCloudLayout) mPopFilterView.findViewById(R.id.floors_label_layout1);
        mFloorsTagAdapterxl = new TagFloorsBaseAdapter(LevyfeesActivityMainListActivity.this);
        mFloorsLabelXl.setAdapter(mFloorsTagAdapterxl);
        // Floor taps follow the same toggle-then-rebuild steps as unit taps.
        mFloorsLabelXl.setItemClickListener(new TagCloudLayout.TagItemClickListener() {

            @Override
            public void itemClick(int position) {
                changeFloorsState(mTagFloorsCloudList, position);
                updateFloorRecordList();
                mFloorsTagAdapterxl.notifyDataSetChanged();

            }
        });
        mFilterCancelBtn = (TextView) mPopFilterView.findViewById(R.id.levyfees_filter_cancel_btn);
        mFilterResetBtn = (TextView) mPopFilterView.findViewById(R.id.levyfees_filter_reset_btn);
        mFilterFinishBtn = (TextView) mPopFilterView.findViewById(R.id.levyfees_filter_finish_btn);


        // Cancel closes the popup and copies every history field back into the current ones, then
        // puts the widgets back to match.
        mFilterCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFilterWindow.dismiss(); //关闭筛选去，还原选择的搜索条件到缓存
                mCurrentSelectPageStatus = mHistroySelectPageStatus;
                mCurrentSelectBulidingId = mHistroySelectBulidingId;
                mCurrentSelectBulidingNoPosition = mHistroySelectBulidingNoPosition;
                mCurrentSelectUnitsPostion.clear();
                mCurrentSelectUnitsPostion.addAll(mHistroySelectUnitsPostion);
                mCurrentSelectUnits.clear();
                mCurrentSelectUnits.addAll(mHistroySelectUnits);
                mCurrentSelectFloors.clear();
                mCurrentSelectFloors.addAll(mHistroySelectFloors);
                mCurrentSelectFloorPostion.clear();
                mCurrentSelectFloorPostion.addAll(mHistroySelectFloorPostion);

                // Re-checks the committed pay status button; a value outside 0 to 2 leaves the
                // buttons as they are.
                if (mHistroySelectPageStatus == 0) {
                    mPayStatusAllPayLabel.setChecked(true);
                } else if (mHistroySelectPageStatus == 1) {
                    mPayStatusNoPayLabel.setChecked(true);
                } else if (mHistroySelectPageStatus == 2) {
                    mPayStatusHasPayLabel.setChecked(true);
                }


                // With a committed building, its tag is reselected and its units and floors are
                // fetched again; that callback replays the positions saved under
                // mCurrentSelectBulidingId, just restored above, so the clouds show the committed
                // picks.
                if (mHistroySelectBulidingNoPosition != -1 && !TextUtils.isEmpty(mHistroySelectBulidingId)) {
                    mBuildingTagAdapter.setSelectedList(new int[]{mHistroySelectBulidingNoPosition});
                    mBuildingTagAdapter.notifyDataChanged();

                    if (mHistroySelectBulidingNoPosition != -1) {

                        LevyFessBuildingListBean.Building bean = (LevyFessBuildingListBean.Building) mBuildingTagAdapter.getItem(mHistroySelectBulidingNoPosition);
                        mLevyFeesGetRoomListDao.getUnitAndFloorListByBuildingId(bean.getId());
                    }
                } else {

                    //初始化楼栋的标记，单元，楼层的标记，存储单元和楼层标签的集合
                    mCurrentSelectBulidingId = "";
                    mCurrentSelectBulidingNoPosition = -1; //初始化楼栋标记
                    mCurrentSelectUnits.clear();
                    mCurrentSelectUnitsPostion.clear(); //初始化单元标记
                    mCurrentSelectFloors.clear();
                    mCurrentSelectFloorPostion.clear(); //初始化楼层标记
                    mTagUnitsCloudList.clear();
                    mTagFloorsCloudList.clear();
                    mBuildingTagAdapter.notifyDataChanged();
                    mUnitLayout.setVisibility(View.GONE);
                    mFloorLayout.setVisibility(View.GONE);
                }
                mNoSliding = false;
            }
        });
        // Reset clears both current and committed filters and the per-building maps, but keeps the
        // popup open and sends no query; the list is re-queried when finish is pressed.
        mFilterResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCurrentSelectPageStatus = 1;
                mPayStatusNoPayLabel.setChecked(true);
                //初始化楼栋的标记，单元，楼层的标记，存储单元和楼层标签的集合
                mCurrentSelectBulidingNoPosition = -1; //初始化楼栋标记
                mCurrentSelectBulidingId = "";
                mCurrentSelectUnits.clear();
                mCurrentSelectUnitsPostion.clear(); //初始化单元标记
                mCurrentSelectFloors.clear();
                mCurrentSelectFloorPostion.clear(); //初始化楼层标记
                mBuildingTagAdapter.setSelectedList(new HashSet<Integer>());
                mTagUnitsCloudList.clear();
                mTagFloorsCloudList.clear();
                mUnitLayout.setVisibility(View.GONE);
                mFloorLayout.setVisibility(View.GONE);

                /*重置缓存数据*/
                mHistroySelectPageStatus = 1;
                mHistroySelectBulidingId = "";
                mHistroySelectBulidingNoPosition = -1; //初始化楼栋标记
                mHistroySelectUnitsPostion.clear();
                mHistroySelectUnits.clear();
                mHistroySelectFloorPostion.clear();
                mHistroySelectFloors.clear();

                mMapHistroySelectUnitsPostion.clear();
                mMapHistroySelectFloorPostion.clear();

            }
        });
        // Finish commits the filter: with no building chosen the id is empty, and that empty id is
        // still used as the key for the maps below.
        mFilterFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFilterWindow.dismiss(); //关闭筛选去，并且筛选当前选择的条件
                mNoSliding = false;
                //没有选择楼栋，单元，楼层也应该要筛选
                //记录当前已选中的状态
                mHistroySelectPageStatus = mCurrentSelectPageStatus;
                mHistroySelectBulidingId = mCurrentSelectBulidingId;
                mHistroySelectBulidingNoPosition = mCurrentSelectBulidingNoPosition;
                mHistroySelectUnitsPostion.clear();
                mHistroySelectUnitsPostion.addAll(mCurrentSelectUnitsPostion);
                mHistroySelectUnits.clear();
                mHistroySelectUnits.addAll(mCurrentSelectUnits);
                mHistroySelectFloorPostion.clear();
                mHistroySelectFloorPostion.addAll(mCurrentSelectFloorPostion);
                mHistroySelectFloors.clear();
                mHistroySelectFloors.addAll(mCurrentSelectFloors);

                // The maps store copies of the history lists, keyed by building id, so each
                // building keeps its own committed positions.
                mMapHistroySelectUnitsPostion.put(mCurrentSelectBulidingId, new ArrayList<>(mHistroySelectUnitsPostion));
                mMapHistroySelectFloorPostion.put(mCurrentSelectBulidingId, new ArrayList<>(mHistroySelectFloorPostion));
                // A new filter always restarts at page 1 and replaces the list, because isLoadMore
                // is false.
                mCurrentPageNum = 1;
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
                isLoadMore = false;
                mLevyFeesGetRoomListDao.queryRoomListBySearch(mSelectRegionId, mCurrentSelectPageStatus, mCurrentSelectBulidingId, mCurrentSelectUnits, mCurrentSelectFloors, 1, mCurrentPageNum, pageSize, "initListData");

            }
        });

        // This popup is not focusable and ignores outside touches, so it stays open until one of
        // its buttons or the area popup dismisses it; those paths, not a dismiss listener, reset
        // mNoSliding.
        popupFilterWindow = new LevyFeesPopupWindow(mPopFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupFilterWindow.setTouchable(true);
        popupFilterWindow.setFocusable(false);
        popupFilterWindow.setOutsideTouchable(false);
        popupFilterWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 展示小区列表窗口
     */
    private void showPopupWindow() {
        // Only one popup shows at a time: the filter popup is closed first, and an already showing
        // area popup is closed and shown again.
        if (popupFilterWindow.isShowing()) {
            popupFilterWindow.dismiss();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mNoSliding = true;
        popupWindow.showAsDropDown(mRlTitleContainer);
        // Style, clipping and touch settings are applied after showing, so update() pushes them to
        // the open popup.
        popupWindow.setAnimationStyle(R.style.PopupAnimation); //设置动画
        popupWindow.setClippingEnabled(true);
        popupWindow.setOutsideTouchable(true);
        // The arrow icon flips while the popup is open; the dismiss listener flips it back and
        // re-enables swiping. The listener is replaced on every show.
        ivShowPop.setRotation(-180);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivShowPop.setRotation(0);
                mNoSliding = false;
            }
        });
    }

    /**
     * 展示筛选
     */
    private void showPopFilterWindow() {
        // Closing the area popup runs its dismiss listener, which clears mNoSliding; the flag is
        // set true again on the next line, so this order matters.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        mNoSliding = true;
        popupFilterWindow.showAsDropDown(mRlTitleContainer);
        popupFilterWindow.setAnimationStyle(R.style.PopupAnimation); //设置动画
        popupFilterWindow.setClippingEnabled(true);
        popupFilterWindow.setOutsideTouchable(false);
        popupFilterWindow.update();
        popupFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 缴费房间列表的数据回调
     */
    @Override
    public void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> roomList, String identityTag, int count) {
        // Every room reply first closes the dialog and ends any running pull animation.
        dialogOff();
        mRvLevyfeesRoomRefreshView.onRefreshComplete();
        // The page counter takes the count the DAO passes in; the branch below compares it with 1.
        mCurrentPageNum = count;

        if (mLevyfeesListAdapter == null) {
            mLevyfeesListAdapter = new LevyfeesListAdapter(mContext);
            mRvLevyfeesRoomRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            mRvLevyfeesRoomRefreshView.setAdapter(mLevyfeesListAdapter);
        }
        // Example: a reply with count 1 and 20 rooms replaces the list; a load-more reply with
        // count 2 appends. A non-load-more reply whose list is empty, or whose count is not 1,
        // clears the adapter and shows the empty view.
        if (mCurrentPageNum == 1 && !CollectionUtils.isEmpty(roomList)) {
            mLlResultEmpty.setVisibility(View.GONE);
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLevyfeesListAdapter.setList(roomList);
            mLevyfeesListAdapter.notifyDataSetChanged();
        } else {
            if (isLoadMore) {
                mLlResultEmpty.setVisibility(View.GONE);
                mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
                mLevyfeesListAdapter.addMoreData(roomList);
            } else {
                if (mLevyfeesListAdapter != null) {
                    mLevyfeesListAdapter.clearAll();
                }
                mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
                mLlResultEmpty.setVisibility(View.VISIBLE);
                mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
            }
        }
    }

    /**
     * @param code        返回编码
     * @param message     返回信息
     * @param requestName 请求标识
     *                    LevyFees错误异常返回值
     */
    @Override
    public void onLevyFeesDataFail(int code, String message, String requestName) {
        // Failures are routed by request name; a room-list failure empties the list and shows the
        // empty view.
        if ("GetRoomList".equals(requestName)) {
            dialogOff();
            mRvLevyfeesRoomRefreshView.onRefreshComplete();
            if (mLevyfeesListAdapter != null) {
                mLevyfeesListAdapter.clearAll();
            }
            // The list is now empty, so the next pull-up starts again from page 1.
            mCurrentPageNum = 0;
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
        } else if ("FeesRegionTreeList".equals(requestName)) {
            dialogOff();
            rlvProject.onRefreshComplete();
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
            DialogUtil.showAlert(mContext, getString(R.string.levyfees_no_regiontreelist_data), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    finish();
                }
            }, " 我知道了");
        } else if ("BuildingList".equals(requestName)) {
            showToast("该小区下的楼栋: " + message);
        } else if ("UnitAndFloorList".equals(requestName)) {
            dialogOff();
            showToast("该小区下的单元与楼层:  " + message);
        }
    }

    /**
     * 获取小区下的regionTreeId与小区的name
     */
    @Override
    public void LevyFeesRegionTreeListSuccess(List<LevyfeesRegionTreeBean.RegionTreeVo> regionTreeList) {
        // Chooses the area: the id saved by LevySpUtils if it appears in the reply, otherwise the
        // first entry. Example on first load: saved B and reply [A, B] selects B; saved C and
        // reply [A, B] selects A.
        rlvProject.onRefreshComplete();
        if (!CollectionUtils.isEmpty(regionTreeList)) {
            mProjectList.clear();
            if (!TextUtils.isEmpty(LevySpUtils.getSelectRegionId())) {
                //LevySpUtils.getSelectRegionId()  和返回的regionTreeList集合里面的regionId判断是否含有该小区
                for (int i = 0; i < regionTreeList.size(); i++) {

                    if (regionTreeList.get(i).getRegionId().equals(LevySpUtils.getSelectRegionId())) {
                        mSelectRegionId = regionTreeList.get(i).getRegionId();
                        mSelectRegionName = regionTreeList.get(i).getRegionTreeName();
                        break;
                    }
                }

                if (TextUtils.isEmpty(mSelectRegionId)) {
                    LevyfeesRegionTreeBean.RegionTreeVo regionTreeVo = regionTreeList.get(0);
                    if (regionTreeVo != null) {
                        mSelectRegionId = regionTreeVo.getRegionId();
                        mSelectRegionName = regionTreeVo.getRegionTreeName();
                    }
                }
            } else {
                LevyfeesRegionTreeBean.RegionTreeVo regionTreeVo = regionTreeList.get(0);
                if (regionTreeVo != null) {
                    mSelectRegionId = regionTreeVo.getRegionId();
                    mSelectRegionName = regionTreeVo.getRegionTreeName();
                }

            }
            tvTitle.setText(mSelectRegionName);
            mCurrentPageNum = 1;
            // Reuses the progress dialog opened in initPopWindow if it is still showing, only
            // changing its label, instead of opening a second one.
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.setLabel(getString(R.string.levyfees_queryroomList_loading_tips));
            } else{
                dialogOn(getString(R.string.levyfees_queryroomList_loading_tips));
            }

            //保存的单元与楼层的缓存置为空
            mMapHistroySelectUnitsPostion.clear();
            mMapHistroySelectFloorPostion.clear();

            isLoadMore = false;
            // This first room query uses the shorter DAO overload with fixed values rather than
            // the filter fields.
            mLevyFeesGetRoomListDao.queryRoomListBySearch(mSelectRegionId,  1,  1,  mCurrentPageNum, pageSize, "initListData");

            mLevyFeesGetRoomListDao.getBuildingListByRegionId(mSelectRegionId);
            LevySpUtils.saveSelectRegionId(mSelectRegionId);

            // Areas are added after the queries are sent; the adapter is then told which area to
            // highlight.
            mProjectList.addAll(regionTreeList);
            popProjectListAdapter.setCurrentRegionId(mSelectRegionId);
            popProjectListAdapter.notifyDataSetChanged();

        } else {
            dialogOff();
            mRvLevyfeesRoomRefreshView.setVisibility(View.VISIBLE);
            mLlResultEmpty.setVisibility(View.VISIBLE);
            mRvLevyfeesRoomRefreshView.setEmptyView(mLlResultEmpty);
            DialogUtil.showAlert(mContext, getString(R.string.levyfees_no_regiontreelist_data), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    finish();
                }
            }, " 我知道了");
        }
    }

    @Override
    public void onBuildingListByRegionIdSuccess(List<LevyFessBuildingListBean.Building> buildingList) {
        // An empty result leaves earlier tags in place. The committed building position is
        // selected before the data is set, so the tag shows checked when the filter opens; that
        // position is read as an index into this new list.
        if (!CollectionUtils.isEmpty(buildingList)) {
            mBuildingList.clear();
            mBuildingList.addAll(buildingList);
            //打开过滤界面的时候可以回显缓存中选中的楼栋
            if (mHistroySelectBulidingNoPosition != -1) {
                mBuildingTagAdapter.setSelectedList(new int[]{mHistroySelectBulidingNoPosition});
            }
            mBuildingTagAdapter.setTagDatas(mBuildingList);
            mBuildingTagAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onUnitAndFloorListByBuildingIdSuccess(List<String> unitList, List<String> floorList) {
        // Builds both tag clouds for the chosen building. Each list gets "全部" at index 0, so
        // server item k sits at position k+1.
        dialogOff();
        if (!CollectionUtils.isEmpty(unitList)) {


        /*构造单元的TagCloudList*/
            mUnitLayout.setVisibility(View.VISIBLE);
            mFloorLayout.setVisibility(View.VISIBLE);
            mUnitList.clear();
            mUnitList.add(0, "全部");
            mUnitList.addAll(unitList);
            mTagUnitsCloudList.clear();
            mTagUnitsCloudList = createUnitsData(mUnitList);
            mUnitsTagAdapterxl.setData(mTagUnitsCloudList);
            //更新单元数据。
            if (!mMapHistroySelectUnitsPostion.isEmpty()) {
                List<Integer> positions = mMapHistroySelectUnitsPostion.get(mCurrentSelectBulidingId);
                if (!CollectionUtils.isEmpty(positions)) {
                    for (Integer position : positions) {
                        int value = position;
                        changeUnitsState(mTagUnitsCloudList, value);
                    }
                    //更新单元数据状态
                    updateUnitsRecordList();
                }

            }
            mUnitsTagAdapterxl.notifyDataSetChanged();

        }
        if (!CollectionUtils.isEmpty(floorList)) {
        /*构造楼层的TagCloudList*/
            mFloorLayout.setVisibility(View.VISIBLE);

            mFloorList.clear();
            mFloorList.add(0, "全部");
            mFloorList.addAll(floorList);
            mTagFloorsCloudList.clear();
            mTagFloorsCloudList = createFloorsData(mFloorList);
            mFloorsTagAdapterxl.setData(mTagFloorsCloudList);
            // Same replay as for units, read from the floor map.
            if (!mMapHistroySelectFloorPostion.isEmpty()) {
                List<Integer> positions = mMapHistroySelectFloorPostion.get(mCurrentSelectBulidingId);
                if (!CollectionUtils.isEmpty(positions)) {
                    for (Integer position : positions) {
                        int value = position;
                        changeFloorsState(mTagFloorsCloudList, value);
                    }
                    updateFloorRecordList();
                }
            }
            mFloorsTagAdapterxl.notifyDataSetChanged();
        }
    }

    /**
     * Gives every registered listener each touch before normal dispatch; their return values are
     * ignored, so they observe events without consuming them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyOnTouchListener listener : onTouchListeners) {
        /*当屏幕被触摸时给每个注册的监听发送消息*/
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Hook for objects that want to see every touch reaching this activity.
     */
    public interface MyOnTouchListener {
        //接口中的抽象方法
        public boolean dispatchTouchEvent(MotionEvent ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
    /*如果接口不需要使用了，就删除掉*/
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * Wraps dispathTouchEvent in a MyOnTouchListener and registers it; onDestroy removes it again.
     */
    private void initListener() {
        myOnTouchListener = new MyOnTouchListener() {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return dispathTouchEvent(ev);
            }
        };
        registerMyOnTouchListener(myOnTouchListener); //最开始把自己注册进去
    }

    /**
     * After a show animation the list's top margin is restored to the full header height; the hide
     * case already changed the margin when its animation started. Clearing mIsAnim lets touches
     * through again.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        if (isDown) {
            setMarginTop(mLayout.getHeight());
        }
        mIsAnim = false;
    }

    /**
     * Turns vertical swipes into header hide/show animations. A move step counts when it travels
     * more than 12 px vertically and under 12 px horizontally; isUpPull is true when y grows.
     * Example: lastY 300, y 280, dx 3 gives dy 20 and isUpPull false, so with the header shown
     * isUp is set and the header hides.
     */
    private boolean dispathTouchEvent(MotionEvent ev) {
        if (mIsAnim) {//正在执行动画时不处理触摸事件
            return false;
        }

        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:

                // Returns before updating lastX and lastY, so after a popup closes the first move
                // is measured from the last recorded point.
                if (mNoSliding) return true;
                float dy = Math.abs(y - lastY);
                float dx = Math.abs(x - lastX);

                boolean isUpPull = y > lastY;
                //保存上一次滑动的坐标
                lastY = y;
                lastX = x;

                 // isUp and isDown exclude each other: one needs the header shown and y shrinking,
                 // the other the header hidden and y growing.
                 isUp = dx < 12 && dy > 12 && !mIsTitleHide && !isUpPull; //向上滑动
                 isDown = dx < 12 && dy > 12 && mIsTitleHide && isUpPull; //向下滑动

                if (isUp) {
                    // Slides the header up by exactly the toolbar height over 520 ms, and moves
                    // the list up at once so its top meets the header's new bottom edge.
                    com.nineoldandroids.animation.ObjectAnimator animation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mLayout, "translationY", 0, -mToolbar.getHeight());
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.setDuration(520);
                    animation.start();
                    animation.addListener(this);
                    animation.addUpdateListener(this);
                    setMarginTop(mLayout.getHeight() - mToolbar.getHeight());
                } else if (isDown) {
                    // Slides the header back down; the list's margin is restored only in
                    // onAnimationEnd.
                    com.nineoldandroids.animation.ObjectAnimator animation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mLayout, "translationY", -mToolbar.getHeight(), 0);
                    animation.setDuration(520);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.start();
                    animation.addListener(this);
                    animation.addUpdateListener(this);
                } else {
                    return false;
                }
                // Flips the hidden flag when the animation starts, not when it ends, so the next
                // swipe is judged against the target state.
                mIsTitleHide = !mIsTitleHide;
                mIsAnim = true;
                break;

        }
        return false;
    }


    /**
     * Replaces the room list's layout params with full-size RelativeLayout params carrying only
     * this top margin. Example: a 200 px header and a 56 px toolbar give 144 px while hidden and
     * 200 px when shown.
     */
    public void setMarginTop(int marginTop) {

    /*改变内容的margintatop，避免内容顶部被遮住*/
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, marginTop, 0, 0);
        mRvLevyfeesRoomRefreshView.setLayoutParams(params);
        mRvLevyfeesRoomRefreshView.invalidate();
    }

    /**
     * Dismisses any open popup before the activity is torn down, then drops the touch listener.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupFilterWindow.isShowing()) {
            popupFilterWindow.dismiss();
        }
        super.onDestroy();
        if (myOnTouchListener != null) {

            unregisterMyOnTouchListener(myOnTouchListener);
        }

    }

    /**
     * 构造单元list数据
     */
    private List<TagCloudBean> createUnitsData(List<String> list) {
        // Wraps each name in a new unselected bean in the same order, so bean index equals list
        // index.
        List<TagCloudBean> tagList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TagCloudBean tagCloudBean = new TagCloudBean();
            tagCloudBean.setName(list.get(i));
            tagCloudBean.setState(false);
            tagList.add(tagCloudBean);
        }
        return tagList;
    }

    /**
     * 构造楼层list数据
     */
    private List<TagCloudBean> createFloorsData(List<String> list) {
        // Same as createUnitsData, for floor names.
        List<TagCloudBean> tagList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TagCloudBean tagCloudBean = new TagCloudBean();
            tagCloudBean.setName(list.get(i));
            tagCloudBean.setState(false);
            tagList.add(tagCloudBean);
        }
        return tagList;
    }


    /**
     * 点击单位标签，更新状态
     *
     * @param list     标签List
     * @param position 位置
     */
    private void changeUnitsState(List<TagCloudBean> list, int position) {

        // Tap rules with "全部" at 0: tapping a selected tag deselects it; tapping 0 clears all and
        // selects 0; tapping another tag clears 0 and selects that tag. Example: [全部 on, 1, 2] tap
        // 2 gives [全部, 1, 2 on]; tapping 0 then gives [全部 on, 1, 2].
        if (list.get(position).isState()/*如果当前处于选中状态就变成反选状态就可以*/) {
            list.get(position).setState(false);

        } else /*如果要选中全部那么去除所有的反选状态*/ {
            if (position == 0) {

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setState(false);
                }
                list.get(0).setState(true);
            }
            /*如果不是全部选中状态那么把全部反选*/
            else {

                list.get(0).setState(false);
                list.get(position).setState(true);
            }

        }


    }

    /**
     * 点击楼层标签，更新状态
     *
     * @param list     标签List
     * @param position 位置
     */
    private void changeFloorsState(List<TagCloudBean> list, int position) {

        //第一个条目是全部
        if (list.get(position).isState()/*如果当前处于选中状态就变成反选状态就可以*/) {
            list.get(position).setState(false);

        } else /*如果要选中全部那么去除所有的反选状态*/ {
            if (position == 0) {

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setState(false);
                }
                list.get(0).setState(true);
            }
            /*如果不是全部选中状态那么把全部反选*/
            else {

                list.get(0).setState(false);
                list.get(position).setState(true);
            }

        }


    }

    /**
     * 更新单元选中记录
     */
    private void updateUnitsRecordList() {

        // Derives the current unit choice from bean states in index order, keeping positions and
        // names in step.
        mCurrentSelectUnitsPostion.clear();
        mCurrentSelectUnits.clear();
        for (int i = 0, len = mTagUnitsCloudList.size(); i < len; i++) {
            TagCloudBean mTagCloudBean = mTagUnitsCloudList.get(i);
            if (mTagCloudBean.isState()) {
                mCurrentSelectUnitsPostion.add(i);
                mCurrentSelectUnits.add(mTagCloudBean.getName());
            }
        }

    }

    /**
     * Copies the committed unit choice into the current lists, replacing what was there.
     */
    private void updateInitUnitsRecordList() {
        mCurrentSelectUnitsPostion.clear();
        mCurrentSelectUnits.clear();
        mCurrentSelectUnitsPostion.addAll(mHistroySelectUnitsPostion);
        mCurrentSelectUnits.addAll(mHistroySelectUnits);
    }

    /**
     * Copies the committed floor choice into the current lists, replacing what was there.
     */
    private void updateInitFloorRecordList() {
        mCurrentSelectFloorPostion.clear();
        mCurrentSelectFloors.clear();
        mCurrentSelectFloorPostion.addAll(mHistroySelectFloorPostion);
        mCurrentSelectFloors.addAll(mHistroySelectFloors);
    }

    /**
     * 更新楼层选中记录
     */
    private void updateFloorRecordList() {
        // Derives the current floor choice from bean states in index order, keeping positions and
        // names in step.
        mCurrentSelectFloorPostion.clear();
        mCurrentSelectFloors.clear();
        for (int i = 0, len = mTagFloorsCloudList.size(); i < len; i++) {
            TagCloudBean mTagCloudBean = mTagFloorsCloudList.get(i);
            if (mTagCloudBean.isState()) {
                mCurrentSelectFloorPostion.add(i);
                mCurrentSelectFloors.add(mTagCloudBean.getName());
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float elapsedValue = ((float) (animation.getAnimatedValue()));
    }


}
