/*
 * Lets the user type a name, asks the server for matching area trees and shows one list row for
 * each fourth-level node of those trees; tapping a row either saves it as the user's current
 * community or opens a QR-code settings fragment with it. Each text change starts a live search.
 * The keyboard's search action starts a final search, hides the keyboard and may show the
 * empty-result panel. latestSearchName is shared by all requests, so only the reply to the newest
 * query changes the list. The view fields are filled by SearchAreaActivity_ViewBinding, which also
 * sends clicks to onViewClicked.
 */
package com.employee.ygf.nView.activity.switcharea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.JianPanUtils;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.binder.switcharea.SearchAreaBinder;
import com.employee.ygf.nView.fragment.registermanage.QrcodeParameterSettingsFragment;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class SearchAreaActivity extends BaseActivity implements OnItemClick<FlatAreaBean> {
    ImageView searchareaBack;
    EditText searchareaEdit;
    ImageView searchareaClear;
    RelativeLayout searchareaRl;
    TextView searchareaCancel;
    LinearLayout searchareaBar;
    RecyclerView switchareaSearch;
    TextView searchareaEmptyback;
    LinearLayout searchareaEmptyll;

    private MultiTypeAdapter areaAdapter;
    private List<FlatAreaBean> currentFlatBeans;
    /**
     * Chooses the outcome in itemClick: true saves the row as the current community, false opens
     * QrcodeParameterSettingsFragment with it.
     */
    public boolean isSave = true;
    /**
     * Text of the most recent query; replies whose query differs from it are dropped.
     */
    private String latestSearchName;

    @Override
    public int setLayoutId() {
        return R.layout.activity_searcharea;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives true, so a caller must pass false to reach the fragment path.
        isSave = getIntent().getBooleanExtra("isSave", true);
        searchareaEdit.addTextChangedListener(new TextChangeListener());
        searchareaEdit.setOnEditorActionListener(new EditorActionListener());
        // Returning true consumes the touch, so the EditText's own touch handling does not run;
        // inStatus puts the cursor, keyboard and cancel button back instead.
        searchareaEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inStatus();
                return true;
            }
        });
        inStatus();
        JianPanUtils.showSoftInput(searchareaEdit);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        areaAdapter = new MultiTypeAdapter();
        // Passing this as the callback sends row taps to itemClick.
        areaAdapter.register(FlatAreaBean.class, new SearchAreaBinder(this));
        switchareaSearch.setLayoutManager(new LinearLayoutManager(this));
        switchareaSearch.setAdapter(areaAdapter);
    }

    /**
     * Back, the search row and cancel all close the screen. Clearing empties the field, but
     * afterTextChanged skips empty text, so the last results stay visible.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searcharea_back:
            case R.id.searcharea_Searchll:
            case R.id.searcharea_cancel:
                finish();
                break;
            case R.id.searcharea_clear:
                searchareaEdit.setText("");
                searchareaClear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the fade replaces the default close animation on every
        // finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void itemClick(View view, FlatAreaBean flatAreaBean) {
        if (isSave) {
            saveUserCommunity(flatAreaBean);
        } else {
            Bundle bundle = new Bundle();
            // The fragment must read the row back under this same key.
            bundle.putParcelable("FlatAreaBean", flatAreaBean);
            ActivityBindFragment.getInstance(mActivity, QrcodeParameterSettingsFragment.class, bundle);
        }

    }

    public class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text sends no request. The flag false means an empty reply hides both the list
            // and the empty panel rather than showing "no results".
            if (!TextUtils.isEmpty(s)) {
                searchCommunityInfo(s.toString(), false);
            }
        }
    }

    public class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled and consumed; for any other action, returning
            // false leaves the default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(searchareaEdit.getText())) {
                    searchCommunityInfo(searchareaEdit.getText().toString(), true);
                    outStatus();
                } else {
                    SearchAreaActivity.this.toast("请输入想要搜索的内容");
                }
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * No-argument variant, used by the empty panel's back text.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * Edit mode: cursor and keyboard on, cancel shown in place of back, and the clear button shown
     * only when the field has text.
     */
    private void inStatus() {
        searchareaEdit.setCursorVisible(true);
        JianPanUtils.showWindowToggl2(this, searchareaEdit);
        searchareaClear.setVisibility(TextUtils.isEmpty(searchareaEdit.getEditableText()) ? View.GONE : View.VISIBLE);
        searchareaBack.setVisibility(View.GONE);
        searchareaCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Display mode after an explicit search: keyboard and cursor off, back shown in place of
     * cancel and clear.
     */
    private void outStatus() {
        searchareaEdit.setCursorVisible(false);
        JianPanUtils.hideIme(this);
        searchareaClear.setVisibility(View.GONE);
        searchareaCancel.setVisibility(View.GONE);
        searchareaBack.setVisibility(View.VISIBLE);

    }

    /**
     * 按名称搜索区域树形结构
     */
    public void searchCommunityInfo(String searchName, boolean editActionDone) {
        // Stored before the request so that a reply can be checked against the newest query.
        latestSearchName = searchName;
        ApiDateCenter.create().getCommunityInfoByUserId(searchName, new HttpCallbackResult() {
            @Override
            public void onSuccess(String data, String message) {
                // Drops stale replies: typing "ab" then "abc" sends two requests, and if the "ab"
                // reply arrives last, "ab" does not equal "abc" and it is ignored. Empty data is
                // ignored as well.
                if (!TextUtils.isEmpty(data) && searchName.equals(latestSearchName)) {
                    AreaBean bean = GsonUtils.jsonToBean(data, AreaBean.class);
                    // Only code 100 updates the screen; other codes leave it unchanged.
                    if (Integer.parseInt(bean.getCode()) == 100) {
                        if (!ListUtils.isEmpty(bean.getData())) {
                            searchareaEmptyll.setVisibility(View.GONE);
                            switchareaSearch.setVisibility(View.VISIBLE);
                            currentFlatBeans = getFlatArea(searchName, editActionDone, bean.getData());
                            areaAdapter.setItems(currentFlatBeans);
                            areaAdapter.notifyDataSetChanged();
                        } else {
                            // The empty panel appears only for the keyboard search action; while
                            // typing, both the list and the panel are hidden.
                            searchareaEmptyll.setVisibility(editActionDone ? View.VISIBLE : View.GONE);
                            switchareaSearch.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A failed request leaves the screen unchanged.
            @Override
            public void onFail(Exception e, String message) {
            }
        });
    }
    /**
     * 组转搜索结果 集合类
     */
    public List<FlatAreaBean> getFlatArea(String searchName, boolean editActionDone, List<AreaBean.DataBean> beans) {
        // Walks four levels of nesting and makes one row for each fourth-level node. Each row
        // holds the name, pid, id, orgId and code of that node and of its three ancestors. Any
        // branch with an empty child list adds nothing. Example: one area with two children, each
        // with one child that has three children, gives 2 × 1 × 3 = 6 rows.
        List<FlatAreaBean> flatBeans = new ArrayList<>();
        if (ListUtils.isEmpty(beans)) {
            return flatBeans;
        }
        for (AreaBean.DataBean area : beans) {
            if (!ListUtils.isEmpty(area.getChildren())) {
                for (AreaBean.DataBean.ChildrenBeanXX pq : area.getChildren()) {
                    if (!ListUtils.isEmpty(pq.getChildren())) {
                        for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX ld : pq.getChildren()) {
                            if (!ListUtils.isEmpty(ld.getChildren())) {
                                for (AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean dyh : ld.getChildren()) {
                                    FlatAreaBean flatBean = new FlatAreaBean(
                                            area.getOrgnazationName(), String.valueOf(area.getPid()), String.valueOf(area.getId()), String.valueOf(area.getOrgId()), area.getCodeIdentification(),
                                            pq.getOrgnazationName(), String.valueOf(pq.getPid()), String.valueOf(pq.getId()), String.valueOf(pq.getOrgId()), pq.getCodeIdentification(),
                                            ld.getOrgnazationName(), String.valueOf(ld.getPid()), String.valueOf(ld.getId()), String.valueOf(ld.getOrgId()), ld.getCodeIdentification(),
                                            dyh.getOrgnazationName(), String.valueOf(dyh.getPid()), String.valueOf(dyh.getId()), String.valueOf(dyh.getOrgId()), dyh.getCodeIdentification());
                                    // Each row carries the query text and the search-action flag
                                    // so the binder can use them.
                                    flatBean.isEditAction(editActionDone);
                                    flatBean.setSearchName(searchName);
                                    flatBeans.add(flatBean);
                                }
                            }
                        }
                    }
                }
            }
        }

        return flatBeans;
    }

    /**
     * 调保存已切换的地址信息接口
     */
    public void saveUserCommunity(FlatAreaBean bean) {
        // The loading indicator is dismissed in the failure and non-100 branches, and before
        // navigating on success.
        showLoading();
        // Sends the fourth-level node's orgId and name as the chosen community.
        ApiDateCenter.create().saveUserCommunity(bean.areaorgId_xm, bean.areaName_xm, new HttpCallbackResult() {
            @Override
            public void onSuccess(String data, String message) {
                BaseDataBean baseData = JsonUtil.parseDataObject(data, BaseDataBean.class);
                if (baseData.code == 100) {
                    // Updates the cached login object. checkTree takes the ids and names of all
                    // four levels, and the community fields take the fourth-level values.
                    LoginSucessBean lableBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                    lableBean.userInfo.checkTree = new LoginSucessBean.UserInfon.CheckTree(bean.areaid_zgs, bean.areaName_zgs, bean.areaid_dq, bean.areaName_dq, bean.areaid_pq, bean.areaName_pq, bean.areaid_xm, bean.areaName_xm);
                    lableBean.userInfo.communityId = bean.areaorgId_xm;
                    lableBean.userInfo.communityName = bean.areaName_xm;
                    lableBean.userInfo.codeIdentification = bean.codeIdentification_xm;

                    // The new community is written to Share, then the whole login object is stored
                    // as JSON in shared preferences.
                    Share.putString("communityId", "" + bean.areaorgId_xm);
                    Share.putString("xiaoquName", bean.areaName_xm);
                    Share.putObject("GET_LOGIN", lableBean);
                    SharedPreferencesUtil.saveEmloyeeInfoData(AppUtil.getApplication(), GsonUtils.toJson(lableBean));

                    if (lableBean != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", lableBean.userInfo.id);
                        map.put("communityId", bean.areaorgId_xm);
                        dismissLoading();
                        // The "loginsuccess" event is posted only when the cached login object's
                        // code is 0.
                        if (lableBean.code == 0) {
                            EventBean event = new EventBean();
                            event.shijian = "loginsuccess";
                            EventBus.getDefault().post(event);
                        }
                        // CLEAR_TOP with SINGLE_TOP goes back to an existing FirstActivity
                        // instance and removes the activities above it, this one included.
                        EasyRouter.of(SearchAreaActivity.this).
                                flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                                target(FirstActivity.class).
                                start();
                    }
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFail(Exception e, String message) {
                dismissLoading();
            }
        });
    }
}
