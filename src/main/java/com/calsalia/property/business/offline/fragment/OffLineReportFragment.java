/*
 * Lists the offline report records cached on the device, newest first, and submits them to the
 * server either one row at a time or all at once. A batch walks an iterator over mList and sends
 * one CrmCreateReportRequest at a time. The next request is sent only when onEventBusListener
 * receives the success or failure event for the current one. mIsClickOneKeySubmitBtn tells the
 * event handler which mode a result belongs to: batch results are handled through
 * mListItemIterator, single-row results through mClickPosition. The adapter is built over mList in
 * initView, so later loads must change that same list in place.
 */
package com.calsalia.property.business.offline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.webrequest.CreateReportService;
import com.calsalia.property.business.createreport.webrequest.CrmCreateReportRequest;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OffLineReportAdapter;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述： desc 离线报事列表
 *
 */
public class OffLineReportFragment extends QdBaseFragment implements OffLineReportAdapter.OnSubmitCreateReportListener,
		View.OnClickListener {

	public static final String TAG = "OffLineReportFragment";
	private ListView mListView;// 列表控件
	private OffLineReportAdapter mAdapter;// 适配器
	/**
	 * The adapter holds this same list object, so it is cleared and refilled rather than replaced.
	 */
	private List<CrmCreateReportParamBean> mList = new ArrayList<CrmCreateReportParamBean>();// 数据源
	private CreateReportService mSelServce;
	private OffLineActivity mOffLineActivity;
	/**
	 * Row index of the last single-row submit; the result event uses it to remove or replace that
	 * row.
	 */
	private int mClickPosition;
	
	/**
	 * Cursor for a batch; successful items are removed through it so the walk continues over what
	 * remains.
	 */
	private Iterator<CrmCreateReportParamBean> mListItemIterator;
	// 全部提交
	private LinearLayout mOneKeySubmitLayout;
	private TextView mOneKeySubmitView;
	// 需要提交的总数
	private int mAllSize;
	private CrmCreateReportParamBean mCurrentListItem;
	/**
	 * True while a batch runs; a single-row click sets it false so its result takes the
	 * mClickPosition path.
	 */
	private boolean mIsClickOneKeySubmitBtn = false;

	public OffLineReportFragment() {
	}

	@Override
	protected int getQdContentView() {
		return R.layout.fragment_offline_report;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mSelServce = CreateReportService.getInstance();
		mOffLineActivity = (OffLineActivity) getActivity();
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.listView);

		mOneKeySubmitLayout = (LinearLayout) findViewById(R.id.one_key_submit_layout);
		mOneKeySubmitView = (TextView) findViewById(R.id.one_key_submit);

		mAdapter = new OffLineReportAdapter(mOffLineActivity, mList, this);

		if (mListView != null) {
			mListView.setAdapter(mAdapter);
			mListView.setEmptyView(findViewById(R.id.emptyView));
		}
	}

	@Override
	protected void setListener() {
		mOneKeySubmitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.one_key_submit) {
			// 全部提交
			oneKeySubmit();
		}
	}
	
	/**
	 * 一键提交执行流程
	 */
	private void oneKeySubmit() {
		if (!NetWorkUtils.isNetOK(mContext)) {
			ToastUtil.show(mContext, "你的网络信号不好，不能提交！");
			return;
		}

		// 防止快速点击
		if (ButtonUtils.isFastDoubleClick()) {
			return;
		}
		// 判断正在对话框是否正在显示
		if (mProgress != null && mProgress.isShowing()) {
			// A progress dialog already showing means a submit is in progress, so this tap is
			// ignored.
			return;
		}else {
			dialogOn();
		}

		if (CollectionUtils.isEmpty(mList)) {
			ToastUtil.show(mContext, "没有数据可提交");
			// The dialog was opened just above, so it must be closed before returning on an empty
			// list.
			dialogOff();
			return;
		}
		// 总共需要上传的数据总数
		mAllSize = mList.size();

		// Iterates the live list: while a batch runs, mList may only change through this iterator,
		// or the next call to next() throws ConcurrentModificationException.
		mListItemIterator = mList.iterator();

		mIsClickOneKeySubmitBtn = true;
		doNextTask();
	}

	/**
	 * 执行下一个流程
	 */
	private void doNextTask() {
		// Sends one request per call; the next call comes from the event handler once that request
		// reports back. When no items remain, the batch is summarised.
		if (mListItemIterator.hasNext()) {
			mCurrentListItem = mListItemIterator.next();
			mCurrentListItem.setBtnEnable(false);
			if (mCurrentListItem != null) {
				new CrmCreateReportRequest(mContext, mCurrentListItem, true,
						"离线-报事报修-创建报事", true).commit();
			}
		} else {
			submitDataComplete();
		}
	}
	
	/**
	 * 提交数据完毕
	 */
	private void submitDataComplete(){
		//提交失败的数据
		int failSize = mList.size();
		// Successful items were removed through the iterator, so whatever is left is a failure.
		// Example: mAllSize 5 with 2 left shows 3 succeeded and 2 failed; 0 left disables the
		// button.
		Log.d("submitDataComplete", "submitDataComplete=="+ "failSize=="+failSize+"===mAllSize=="+mAllSize);
		if(failSize == 0){//所有离线数据全部提交成功了
			showToast("成功提交" + mAllSize + "条离线数据");
			mOneKeySubmitView.setEnabled(false);
		}else if(failSize == mAllSize) {//所有离线数据全部提交失败了
			showToast("数据提交失败，请重试");
		}else {
			showToast("成功提交" + (mAllSize - failSize) + "条离线数据,"+"失败提交"+failSize+"条数据");
		}
		
		dialogOff();
	}

	@Override
	protected void getData() {
		// Without a CRM user id, nothing is loaded and one-key submit stays disabled.
		if (TextUtils.isEmpty(UserUtils.getInstance().getCrmUserId())) {
			mOneKeySubmitView.setEnabled(false);
			return;
		}
		mList.clear();

		List<CrmCreateReportParamBean> list = mSelServce
				.getCreateReportDataFromCache();
		// If nothing is cached, the button is disabled and the list is not sorted.
		if (list == null || list.isEmpty()) {
			mOneKeySubmitView.setEnabled(false);
			return;
		}
		mList.addAll(list);
		if (mList != null && mList.size() > 0) {
			// 按提交时间倒序
			Collections.sort(mList, new Comparator<CrmCreateReportParamBean>() {
				@Override
				public int compare(CrmCreateReportParamBean o1,
                                   CrmCreateReportParamBean o2) {
					// Comparing o2 to o1 reverses the natural order, so the latest submit time
					// comes first.
					return o2.getSubmitTime().compareTo(o1.getSubmitTime());
				}

			});
			mOneKeySubmitView.setEnabled(true);
		} else {
			mOneKeySubmitView.setEnabled(false);
		}
		mAdapter.notifyDataSetChanged();

		mAllSize = mList.size();
	}

	/**
	 * 判断一键提交按钮是否可用
	 */
	private void isOneKeySubmitViewVisbility() {
		// Enables one-key submit only while rows remain.
		if (!CollectionUtils.isEmpty(mList)) {
			mOneKeySubmitView.setEnabled(true);
		} else {
			mOneKeySubmitView.setEnabled(false);
		}
	}


	@Override
	public void onSubmitCreateReportClick(int position) {
		// Marks the request as a single-row submit so its result event is matched by
		// mClickPosition.
		mIsClickOneKeySubmitBtn = false;
		mClickPosition = position;
		mList.get(mClickPosition).setBtnEnable(false);
		mAdapter.notifyDataSetChanged();
		EnumModuleUtils.getInstance().setModuleValue(1);
		new CrmCreateReportRequest(mContext, mList.get(mClickPosition), true,
				"离线-报事报修-创建报事").commit();
	}

	@Override
	protected void onEventBusListener(EventAction action) {
		switch (action.getType()) {
		// In a batch, the current item is removed and the next one is sent; for a single submit,
		// the clicked row is removed.
		case CRM_CREATE_REPORT_SUCCESS:// 离线创建报事成功
			if (mIsClickOneKeySubmitBtn) {
				// 从实体集中移除已经成功提交的数据
				mListItemIterator.remove();
				mAdapter.notifyDataSetChanged();
				// 提交下一个数据
				doNextTask();
			} else {
				mList.remove(mClickPosition);
				mAdapter.notifyDataSetChanged();
				// 判断一键提交按钮状态
				isOneKeySubmitViewVisbility();
			}
			// Both modes ask the host activity to update its tab, unless the activity is
			// finishing.
			if(mOffLineActivity != null && !mOffLineActivity.isFinishing()){
				mOffLineActivity.updateTab();
			}
			break;
		case CRM_CREATE_REPORT_FAIL:// 离线创建报事失败
			if (mIsClickOneKeySubmitBtn) {
				// The failed item comes back in data1 and is re-enabled. It stays in mList, so the
				// batch summary counts it as failed.
				CrmCreateReportParamBean item = (CrmCreateReportParamBean) action.data1;
				if (item != null) {
					item.setBtnEnable(true);
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				// A failure does not stop the batch; the walk moves on to the next item.
				doNextTask();
			} else {
				CrmCreateReportParamBean item = (CrmCreateReportParamBean) action.data1;
				if (item != null) {
					item.setBtnEnable(true);
					// Writes the returned item back into the clicked row.
					mList.set(mClickPosition, item);
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				isOneKeySubmitViewVisbility();
			}
			break;
		default:
			break;
		}
	}
}
