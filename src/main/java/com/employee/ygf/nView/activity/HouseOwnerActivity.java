/*
 * Searches for property owners or tenants by a criterion chosen in a tab bar and lists the results
 * with load-more paging. The selected tab position picks the search way passed to HouseOwnerP, the
 * input length and keyboard type, and the slot in cache and pageCache, so the tabs, tabkeys and
 * maxLength must stay in the same order. Results come back through ownerInfoSuccess or
 * ownerInfoFail. owners is the one list the adapter shows, and it is refilled from cache on each
 * tab switch. Tapping an item's item_turn view looks up that person's chat account and opens a
 * chat.
 */
package com.employee.ygf.nView.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.HouseOwnerP;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.ChatHelper;
import com.employee.ygf.nModle.projectUtils.JianPanUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.TabUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.InputTypeBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.OwnerBean;
import com.employee.ygf.nView.bean.YiJiaOwnerBean;
import com.employee.ygf.nView.binder.HOwnerBinder;
import com.employee.ygf.nView.view.HouseOwnerListV;
import com.employee.ygf.nView.view.YiJiaOwnerV;
import com.employee.ygf.nView.widget.loadmore.OnLoadMoreListener;
import com.employee.ygf.nView.widget.loadmore.RecyclerViewWithFooter;
import com.employee.ygf.nView.widget.recycleview.divider.HorizontalDividerItemDecoration;
import com.pelrovo.im.sdk.eim.manager.calllback.IMWorkOrderCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 查询房产人
 */
public class HouseOwnerActivity extends BaseActivity implements HouseOwnerListV, YiJiaOwnerV, View.OnClickListener {

    /**
     * Intent extra: when true, only the first three tabs (room number, phone, name) are offered.
     */
    public static final String FINDOWNER = "FINDOWNER";

    @BindView(R.id.tabHowner)
    TabLayout tabHowner;
    @BindView(R.id.editHowner)
    EditText editHowner;
    @BindView(R.id.search_howner)
    TextView searchHowner;
    @BindView(R.id.recyHowner)
    RecyclerViewWithFooter recyHowner;
    @BindView(R.id.sresultHowner)
    LinearLayout sresultHowner;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_tenant)
    TextView tvTenant;
    @BindView(R.id.empty)
    TextView empty;

    /**
     * Rows currently bound to the adapter; the same instance is handed to setItems and then
     * changed in place.
     */
    private List<OwnerBean> owners;

    private MultiTypeAdapter mAdater;

    private HouseOwnerP hownerP;

    /**
     * Rows loaded so far per tab label. Every tab starts with an empty list.
     */
    private Map<String, List<OwnerBean>> cache;

    /**
     * Last loaded page number per tab label, kept alongside cache.
     */
    private Map<String, Integer> pageCache = new HashMap<>();


    private int mOwnerType = 0;// 搜索类型，1租户  0业主
    private List<String> tabkeys;//缓存key

    /**
     * Input type and maximum length for each tab, indexed by tab position.
     */
    private List<InputTypeBean> maxLength;

    /**
     * Page of the current search; 1 marks a fresh search whose results replace the old rows.
     */
    private int pageIndex = 1;

    @Override
    public void initView() {
        super.initView();
        initOwner();
        showCloseIcon();
        // These must exist before initTabLayout, which appends to tabkeys and puts an entry per
        // tab into cache.
        cache = new HashMap<>();
        owners = new ArrayList<>();
        tabkeys = new ArrayList<>();
        maxLength = new ArrayList<>();
        initRecy();
        initTabLayout();
        initMaxLength();
    }

    //设置tab对应的最大输入长度和类型
    private void initMaxLength() {
        // The entries line up with the tab positions: 房号 text 15, 手机号 phone 11, 姓名 text 10, 身份证
        // number 18, 车牌号 text 15. With FINDOWNER set, only the first three are reached.
        maxLength.add(new InputTypeBean(InputType.TYPE_CLASS_TEXT, 15));
        maxLength.add(new InputTypeBean(InputType.TYPE_CLASS_PHONE, 11));
        maxLength.add(new InputTypeBean(InputType.TYPE_CLASS_TEXT, 10));
        maxLength.add(new InputTypeBean(InputType.TYPE_CLASS_NUMBER, 18));
        maxLength.add(new InputTypeBean(InputType.TYPE_CLASS_TEXT, 15));
        // The first tab is already selected before the listener is attached, so its limits are
        // applied here rather than through onTabSelected.
        InputFilter[] filter = {new InputFilter.LengthFilter(maxLength.get(0).length)};
        editHowner.setFilters(filter);
        editHowner.setInputType(maxLength.get(0).type);
    }

    private void initTabLayout() {
        tabkeys.add("房号");
        tabkeys.add("手机号");
        tabkeys.add("姓名");
        Intent mIntent = getIntent();
        // Without the extra, the ID card and plate tabs are added and the bar scrolls; with it,
        // the three tabs use a fixed layout.
        if (!mIntent.getBooleanExtra(FINDOWNER, false)) {
            tabkeys.add("身份证");
            tabkeys.add("车牌号");
            tabHowner.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabHowner.setTabMode(TabLayout.MODE_FIXED);
        }
        tabHowner.removeAllTabs();
        if (tabkeys != null && tabkeys.size() > 0) {
            for (int i = 0; i < tabkeys.size(); i++) {
                tabHowner.addTab(tabHowner.newTab().setText(tabkeys.get(i)));
                // Every label gets an empty list, so onTabSelected always finds a non-null entry.
                cache.put(tabkeys.get(i), new ArrayList<>());
            }
        }
        tabHowner.addOnTabSelectedListener(new MyOnTabSelectedListener());
        TabUtil.reflex(tabHowner, 30);
    }

    @OnClick({R.id.tv_tenant, R.id.search_howner, R.id.tv_owner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_owner:
                initOwner();
                break;
            case R.id.tv_tenant:
                initTenant();
                break;
            case R.id.search_howner:
                JianPanUtils.hideIme(this);
                getData();
                break;
        }
    }

    /**
     * The owner and tenant toggles set mOwnerType and swap the colours of the two buttons; the new
     * type applies only to the next request, and the rows already shown stay.
     */
    private void initOwner() {
        mOwnerType = 0;
        tvOwner.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tvOwner.setBackgroundResource(R.drawable.select_owner);
        tvTenant.setTextColor(ContextCompat.getColor(mActivity, R.color.T004da1));
        tvTenant.setBackgroundResource(R.drawable.unselect_tenant);
    }

    private void initTenant() {
        mOwnerType = 1;
        tvOwner.setTextColor(ContextCompat.getColor(mActivity, R.color.T004da1));
        tvOwner.setBackgroundResource(R.drawable.unselect_owner);
        tvTenant.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tvTenant.setBackgroundResource(R.drawable.select_tenant);
    }

    /**
     * Returns 0 in owner mode and 1 in tenant mode.
     */
    public int getOwnerType() {
        return mOwnerType;
    }

    private void initRecy() {
        recyHowner.setLayoutManager(new LinearLayoutManager(this));
        recyHowner.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(AppUtil.getApplication())
                .sizeResId(R.dimen.dp_0_5)
                .colorResId(R.color.TE5E6E8)
                .build());
        mAdater = new MultiTypeAdapter();
        // HOwnerBinder receives this activity as its click listener, so item taps arrive in
        // onClick below.
        mAdater.register(OwnerBean.class, new HOwnerBinder((HouseOwnerActivity) mActivity, this));
        recyHowner.setAdapter(mAdater);
        recyHowner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                if (hownerP == null) {
                    hownerP = new HouseOwnerP(HouseOwnerActivity.this);
                }
                // Tab position 0 maps to search way 1, so 房号 is 1, 手机号 is 2, and so on.
                int searchWay = tabHowner.getSelectedTabPosition() + 1;
                String areaId = Share.getString("communityId");

                // The page is raised before the request, and ownerInfoFail lowers it again, so the
                // next load-more retries the same page. The request reads the current box text and
                // owner type.
                pageIndex++;
                hownerP.getOwnerInfoListByParams(String.valueOf(loginBean.userInfo.id),
                        searchWay,
                        editHowner.getText().toString(),
                        areaId,
                        mOwnerType, pageIndex);
            }
        });
    }

    private void getData() {
        // Empty input stops here with a toast; no request is sent and pageIndex is left unchanged.
        if (TextUtils.isEmpty(editHowner.getText().toString())) {
            toast("请输入查询内容");
            return;
        }
        LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (hownerP == null) {
            hownerP = new HouseOwnerP(this);
        }
        int searchWay = tabHowner.getSelectedTabPosition() + 1;
        String areaId = Share.getString("communityId");
        // A new search always restarts at page 1, which makes ownerInfoSuccess clear the earlier
        // rows.
        pageIndex = 1;
        hownerP.getOwnerInfoListByParams(String.valueOf(loginBean.userInfo.id),
                searchWay,
                editHowner.getText().toString(),
                areaId,
                mOwnerType,
                pageIndex);
    }

    @Override
    public void ownerInfoSuccess(List<OwnerBean> beans) {
        if (pageIndex == 1) {
            owners.clear();
        }
        // An empty page marks the end of the list and keeps the rows already shown; for example,
        // 20 rows followed by an empty page 3 still shows those 20.
        if (ListUtils.isEmpty(beans) || beans.size() == 0) {
            if (null != recyHowner) {
                recyHowner.setEnd();
            }
        } else {
            owners.addAll(beans);

        }
        if (!ListUtils.isEmpty(owners)) {
            sresultHowner.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            int selectItem = tabHowner.getSelectedTabPosition();
            if (selectItem != -1) {
                // All rows loaded so far are cached, so returning to this tab shows everything loaded.
                cache.put(tabkeys.get(tabHowner.getSelectedTabPosition()), new ArrayList<>(owners));
                pageCache.put(tabkeys.get(tabHowner.getSelectedTabPosition()), pageIndex);
            }

            mAdater.setItems(owners);
            mAdater.notifyDataSetChanged();
        } else {
            // When nothing was found, the empty view shows and the tab's cache entry is left as it
            // was.
            sresultHowner.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ownerInfoFail(String msg) {
        // Page 1 never drops below 1; a later page is stepped back so that the next load-more asks
        // for it again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        toast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_turn:
                // The row's OwnerBean is read from the tapped view's tag.
                getYiJiaOwnerInfo((OwnerBean) v.getTag());
                break;
        }
    }

    private void getYiJiaOwnerInfo(OwnerBean bean) {
        // A phone number is required for the lookup; without one, no request is sent.
        if (TextUtils.isEmpty(bean.telephone)) {
            toast("电话号码为空");
            return;
        }
        if (hownerP == null) {
            hownerP = new HouseOwnerP(this);
        }
        hownerP.getYiJiaOwnerInfo(bean.id, bean.telephone, bean.roomId);
    }

    @Override
    public void yiJiaOwnerSuccess(YiJiaOwnerBean yiJiaOwnerBean) {
        // A null result, or one with no id, is reported to the user as chat not being open for
        // this person.
        if (yiJiaOwnerBean == null || yiJiaOwnerBean.id == null) {
            toast("该用户暂未开放聊天功能");
        } else {
            ChatHelper.startTalkWithCB(
                    this,
                    ChatHelper.disposeYIJIAID(yiJiaOwnerBean.getTalId()),
                    yiJiaOwnerBean.getTalkName(),
                    yiJiaOwnerBean.avatar == null ? "" : "" + yiJiaOwnerBean.avatar.getPicUrl(),
                    null,
                    new IMWorkOrderCallBack() {
                        @Override
                        public void call(String result) {

                        }
                    });
        }
    }

    @Override
    public void yiJiaOwnerFail(String msg) {
        toast(msg);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_houseowner;
    }

    /**
     * Swaps the shown rows, the page number and the input limits to those saved for the newly
     * selected tab; unselect and reselect do nothing.
     */
    class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The guard holds for every tab built in initTabLayout, since each has a non-empty
            // label and a cache entry.
            if (tabHowner.getSelectedTabPosition() != -1 && !TextUtils.isEmpty(tabkeys.get(tabHowner.getSelectedTabPosition())) && cache.get(tabkeys.get(tabHowner.getSelectedTabPosition())) != null) {
                JianPanUtils.hideIme(HouseOwnerActivity.this);
                //让切换的时候显示切换的数据
                owners.clear();
                owners.addAll(cache.get(tabkeys.get(tabHowner.getSelectedTabPosition())));
                Integer page = pageCache.get(tabkeys.get(tabHowner.getSelectedTabPosition()));
                // The saved page is restored so that load-more carries on where this tab stopped;
                // a tab never searched starts at 1.
                pageIndex = page == null ? 1 : page;

                if (!ListUtils.isEmpty(owners)) {
                    sresultHowner.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                } else {
                    // A tab with no cached rows hides both the list and the empty view, so the
                    // empty message appears only after a search has returned nothing.
                    sresultHowner.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                }
                mAdater.setItems(owners);
                mAdater.notifyDataSetChanged();
                //改变输入框类型
                InputFilter[] filter = {new InputFilter.LengthFilter(maxLength.get(tabHowner.getSelectedTabPosition()).length)};
                editHowner.setFilters(filter);
                editHowner.setInputType(maxLength.get(tabHowner.getSelectedTabPosition()).type);
                JianPanUtils.showIme(HouseOwnerActivity.this, editHowner);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
