/*
 * Shows a paged list of material rows for the QR code relation passed in through the arguments,
 * loading 20 rows per page and fetching the next page when the user pulls up. requestFmMateriel
 * sends each request, and its success callback hands the JSON to initCommunityResponse. That
 * method parses the response with fastjson, fills the total-price bar on the first page and
 * appends the rows to mList, which the adapter reads directly. pageNum is advanced before a
 * load-more request and stepped back when the request fails or returns nothing, so a later pull
 * asks for the same page again. The server's totalCount decides when pulling up stops fetching.
 */
package com.calsalia.fm.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmMasMaterielAdapter;
import com.calsalia.fm.bean.FmMaterielPageBean;
import com.calsalia.fm.request.FmRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料列表
 */
public class FmMaterielFragment extends QdBaseFragment {

    /**
     * This is the same list instance handed to the adapter in initView, so rows must be added to
     * it in place rather than by assigning a new list.
     */
    private List<FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos> mList;
    private FmMasMaterielAdapter mAdapter;
    /**
     * One-based index of the last page requested; only the pull-up listener increments it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Total row count reported by the server. It stays 0 until a page with rows arrives, so a pull
     * before that only shows the all-loaded toast.
     */
    private int totalCount;
    private String qrCodeRelation;
    private RefreshableListView refreshableListView;
    private TextView mTvTotalPrice;
    private LinearLayout mLtvTotalPrice;
    private View view;


    /**
     * The code is stored under the "code" key, the same key onQdCreated reads back.
     */
    public static FmMaterielFragment instant(String qrCodeRelation) {
        FmMaterielFragment fragment = new FmMaterielFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", qrCodeRelation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_materiel_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            qrCodeRelation = getArguments().getString("code");
        }
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.lv_materiel_listView);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_fm_price);
        mLtvTotalPrice = (LinearLayout) findViewById(R.id.ll_fm_price);
        mList = new ArrayList<>();
        view = findViewById(R.id.emptyView);
        mAdapter = new FmMasMaterielAdapter(mContext, mList);
        if (null != refreshableListView) {
            // Only pulling up is enabled, because this screen appends pages and has no pull-down
            // reload.
            refreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            refreshableListView.setAdapter(mAdapter);
            refreshableListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once every reported row is in mList, the pull ends at once and no request is
                // made. For example, with totalCount 45 and pageSize 20, the third page brings
                // mList to 45 rows, and later pulls stop here.
                if (totalCount <= mList.size()) {
                    if (refreshableListView != null) {
                        refreshableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                } else {
                    pageNum++;
                    requestFmMateriel();
                }
            }
        });
    }

    @Override
    protected void getData() {
        requestFmMateriel();
    }

    private void requestFmMateriel() {
        FmRequest.getMaterielList(qrCodeRelation, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The response is applied before the refresh indicator is released, so the new
                // rows are in place when the list settles.
                initCommunityResponse(response);
                dialogOff();
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                dialogOff();
                showToast(message);
                // Undoes the increment made by the pull-up listener so the failed page is
                // requested again; page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }

    private void initCommunityResponse(String response) {
        FmMaterielPageBean fmMaterielPageBean = JSON.parseObject(response, FmMaterielPageBean.class);
        // A response that does not parse, or has no order-material block, adds nothing and rolls
        // back a load-more page.
        if (null == fmMaterielPageBean || null == fmMaterielPageBean.getFixOrderMaterielDto()) {
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }

        LogUtil.d("封装后的数据====="+ JSON.toJSONString(fmMaterielPageBean));

        // Header content is set only from the first page; later pages just append rows.
        if (pageNum == 1){
            if (CollectionUtils.isEmpty(fmMaterielPageBean.getFixOrderMaterielDto().getOrderMaterielDtos())){
                // The background choice depends on whether the first page carries any rows.
                mLtvTotalPrice.setBackgroundResource(R.drawable.shape_shadow_bg_nobottom_corner4);
            }else {
                mLtvTotalPrice.setBackgroundResource(R.drawable.shape_bg_fff_top_corner_4);
            }
            mLtvTotalPrice.setVisibility(View.VISIBLE);
            // The empty view is hidden on every parsed first-page response, even one with no rows.
            view.setVisibility(View.GONE);
            String textTotalPrice = "总金额: "+fmMaterielPageBean.getFixOrderMaterielDto().getTotalPrice()+"元";
            SpannableStringBuilder builder = new SpannableStringBuilder(textTotalPrice);
            // The spans run from index 4, the space after the colon, to length minus 1, which
            // leaves out the final "元". For a total price of 12.5, the text "总金额: 12.5元" has
            // length 10, and the 78 px size and dark grey colour cover " 12.5".
            builder.setSpan(new AbsoluteSizeSpan(78),4,builder.length()-1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),4,builder.length()-1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTotalPrice.setText(builder);
        }
        // An empty page on a load-more pull rolls pageNum back and leaves totalCount unchanged.
        if (CollectionUtils.isEmpty(fmMaterielPageBean.getFixOrderMaterielDto().getOrderMaterielDtos())) {
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        // totalCount is refreshed from each non-empty page.
        totalCount = fmMaterielPageBean.getFixOrderMaterielDto().getTotalCount();

        mList.addAll(fmMaterielPageBean.getFixOrderMaterielDto().getOrderMaterielDtos());
        mAdapter.notifyDataSetChanged();

    }
}
