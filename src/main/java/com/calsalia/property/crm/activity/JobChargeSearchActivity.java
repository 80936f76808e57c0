/*
 * Searches repair fee items by keyword, lets the user set a quantity or a price for each result,
 * and submits the selected work and materials as a repair fee order. Selections live in two shared
 * places: the JobChargeSingleBean singleton and the static JobChargeActivity.mMaterialMap, keyed
 * to the static JobChargeActivity.mOrderCode. A search fills the adapter, and each row edit
 * changes its bean in place. The adapter then hands the whole list to the singleton, whose
 * calculation refreshes the badge, total price and charge button. A successful charge opens
 * RepairChargeActivity and posts HOUSEHOLD_SUCCESS, and that event closes this screen.
 */
package com.calsalia.property.crm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.JobChargeSingleBean;
import com.calsalia.property.crm.bean.RepairFeeBean;
import com.calsalia.property.crm.service.JobChargeRequest;
import com.calsalia.property.crm.widget.AmountView;
import com.calsalia.property.crm.widget.dialog.JobChargeBottomDialog;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.JsonUtils;
import com.lxj.xpopup.XPopup;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.garteza.baselibrary.interf.OnItemClickListener;
import com.garteza.baselibrary.views.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Search screen for charge items; it keeps no selection state of its own and reads and writes the
 * shared singleton and material map.
 */
public class JobChargeSearchActivity extends QdBaseActivity {
	
	private EditText mEtSearch;
	private TextView mTvTotalPrice;
	private TextView mTvCharge;
	private RecyclerView mRecyclerView;
	private MyAdapter mAdapter;
	/**
	 * Count badge on the summary bar; calculation receives it and updates it.
	 */
	private Badge mBadge;
	/**
	 * Shown instead of the list when a search returns no items.
	 */
	private RelativeLayout mRlEmptyLayout;
	private TextView mTvEmptyTip;
	
	/**
	 * Nothing is loaded on open: the list stays empty, with a count of zero, until the first
	 * search.
	 */
	@Override
	protected void getData() {
	}
	
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏软键盘
		setContentView(R.layout.activity_job_charge_search);
	}
	
	@Override
	protected void initView() {
		initTitleView("收费项目");
		mEtSearch = (EditText) findViewById(R.id.et_search);
		// An empty search box sends no request, so a blank search neither clears nor refreshes the
		// list.
		findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
					goSearch();
				}
			}
		});
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		
		mTvCharge = (TextView) findViewById(R.id.tv_charge);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new MyAdapter(mContext);
		// After any row change, the adapter's whole current list replaces the singleton's list,
		// and totals are recomputed together with the shared material map.
		mAdapter.setOnNotifyListener(new OnNotifyListener() {
			@Override
			public void onServiceNotify(List<RepairFeeBean.TypeListBean> list) {
				JobChargeSingleBean.getInstance().setListBeans(list);
				JobChargeSingleBean.getInstance().calculation(JobChargeActivity.mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
			}
			
			@Override
			public void onMaterialNotify(Pair<String, String> material) {
			
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		FrameLayout flBadge = (FrameLayout) findViewById(R.id.fl_badge);
		// The badge is attached to the fl_badge frame, which also opens the selection dialog
		// below.
		mBadge = new QBadgeView(mContext)
				.bindTarget(flBadge)
				.setGravityOffset(0f, 10f, true)
				.setShowShadow(false)
				.setBadgeTextSize(12, true)
				.setBadgePadding(5, true);
		// The button starts disabled; calculation, which is passed this button, then reflects any
		// selections already held in the singleton or the material map.
		mTvCharge.setEnabled(false);
		// Runs after mBadge is assigned, so calculation gets the real badge and not null.
		JobChargeSingleBean.getInstance().calculation(JobChargeActivity.mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
		mTvCharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				generateRepairFee();
			}
		});
		mRlEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
		mTvEmptyTip = (TextView) findViewById(R.id.tv_error_tip);
		
		flBadge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection dialog opens only when materials or selected items exist;
				// otherwise a tap on the badge does nothing.
				if (JobChargeActivity.mMaterialMap.keySet().size() > 0 ||
						!CollectionUtils.isEmpty(JobChargeSingleBean.getInstance().getSelectList())) {
					final JobChargeBottomDialog chargeBottomDialog = new JobChargeBottomDialog(mContext);
					chargeBottomDialog.setOnItemClick(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							// Totals are recomputed after any item click in the dialog; position 1
							// also asks for confirmation before charging.
							JobChargeSingleBean.getInstance().calculation(JobChargeActivity.mMaterialMap, mBadge, mTvTotalPrice, mTvCharge);
							if (position == 1) {
								showConfirm();
							}
						}
					});
					new XPopup.Builder(mContext)
							.asCustom(chargeBottomDialog)
							.show();
				}
			}
		});
	}
	
	/**
	 * 展示确认框
	 */
	private void showConfirm() {
		// Confirming calls generateRepairFee and then closes the dialog; cancelling only closes
		// it.
		new BaseDialog.Builder()
				.setActivity(mContext)
				.setResID(R.layout.dialog_confirm_sure)
				.setGravity(Gravity.CENTER)
				.setOnBindView(new BaseDialog.onBindView() {
					@Override
					public void showBindView(View view, final BaseDialog dialog) {
						TextView tvCancel = view.findViewById(R.id.tv_cancel);
						TextView tvSure = view.findViewById(R.id.tv_sure);
						tvCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						tvSure.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								generateRepairFee();
								dialog.dismiss();
							}
						});
					}
				})
				.build();
	}
	
	/**
	 * 生成收费单
	 */
	private void generateRepairFee() {
		// repairOrderFeeDto is always sent. The labour fee list and the material map are added
		// only when non-empty, so empty ones are left out of the request instead of sent as empty
		// values.
		Map<String, Object> map = new HashMap<>();
		
		Map<String, Object> orderFeeMap = new HashMap<>();
		orderFeeMap.put("orderCode", JobChargeActivity.mOrderCode);
		orderFeeMap.put("createUserId", CrmUserUtils.getUserId());
		orderFeeMap.put("createUserName", CrmUserUtils.getUserName());
		
		map.put("repairOrderFeeDto", orderFeeMap);
		if (JobChargeSingleBean.getInstance().getRepairOrderArtificialFee().size() > 0) {
			map.put("repairOrderArtificialFeeDtos", JobChargeSingleBean.getInstance().getRepairOrderArtificialFee());
		}
		if (JobChargeActivity.mMaterialMap.keySet().size() > 0) {
			map.put("repairOrderMaterialFeeDto", JobChargeActivity.mMaterialMap);
		}
		
		// A loading dialog covers the request. On success the charge screen opens for the same
		// order code, and HOUSEHOLD_SUCCESS is posted. On failure only a non-empty server message
		// is shown.
		JobChargeRequest.getInstance().generateRepairFee(map, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				dialogOn();
			}
			
			@Override
			public void onSuccessCallBack(String response) {
				dialogOff();
				RepairChargeActivity.getInstance(mContext, JobChargeActivity.mOrderCode);
				EventAction action = new EventAction(EventType.HOUSEHOLD_SUCCESS);
				EventBusManager.getInstance().post(action);
			}
			
			@Override
			public void onFailureCallBack(HttpException e, String responseString) {
				dialogOff();
				if (!TextUtils.isEmpty(responseString)) {
					showToast(responseString);
				}
			}
		});
	}
	
	@Override
	protected void setListener() {
	
	}
	
	private void goSearch() {
		// The raw search text is sent to the server unchanged.
		JobChargeRequest.getInstance().repairCostList(mEtSearch.getText().toString(), new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				dialogOn();
			}
			
			@Override
			public void onSuccessCallBack(String response) {
				dialogOff();
				// Only the "data" field is parsed; if parsing yields null, the list and the empty
				// view are left as they were.
				String data = JsonUtils.getStringByKey(response, "data");
				RepairFeeBean repairFeeBean = JsonUtils.parseObject(data, RepairFeeBean.class);
				if (repairFeeBean != null) {
					List<RepairFeeBean.TypeListBean> typeListBeans = new ArrayList<>();
					List<RepairFeeBean.TypeListBean> dataList = repairFeeBean.getDataList();
					// The empty view follows the server's result count, before any merge with the
					// parent data.
					if (!CollectionUtils.isEmpty(dataList)) {
						typeListBeans.addAll(dataList);
						showEmptyView(false);
					} else {
						showEmptyView(true);
					}
					
					// When the singleton holds the parent list, rows are swapped for the matching
					// parent objects. Quantities and prices entered earlier then show in the
					// results, and edits here change those same objects.
					List<RepairFeeBean.TypeListBean> parentData = JobChargeSingleBean.getInstance().getParentData();
					if (!CollectionUtils.isEmpty(parentData)) {
						dealWithData(parentData, typeListBeans);
					} else {
						mAdapter.setTypeListBeans(typeListBeans);
					}
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException e, String responseString) {
				dialogOff();
				// A failed search clears the list, so stale results are not left on screen.
				mAdapter.setTypeListBeans(new ArrayList<RepairFeeBean.TypeListBean>());
				showToast(TextUtils.isEmpty(responseString) ? "搜索失败" : responseString);
			}
		});
	}
	
	/**
	 * 同步原数据
	 *
	 * @param parentData
	 * @param typeListBeans
	 */
	private void dealWithData(List<RepairFeeBean.TypeListBean> parentData, List<RepairFeeBean.TypeListBean> typeListBeans) {
		// For each search result, in search order, every parent entry with the same repairTypeId
		// and repairTypeDetailId is added. Search results with no parent match are dropped. For
		// example, results [A, B] with parent [B] give just parent's B. The search result's ids
		// are compared with equals, so they must not be null.
		List<RepairFeeBean.TypeListBean> list = new ArrayList<>();
		for (RepairFeeBean.TypeListBean bean : typeListBeans) {
			for (RepairFeeBean.TypeListBean listBean : parentData) {
				if (bean.getRepairTypeId().equals(listBean.getRepairTypeId())
						&& bean.getRepairTypeDetailId().equals(listBean.getRepairTypeDetailId()))
					list.add(listBean);
			}
		}
		mAdapter.setTypeListBeans(list);
	}
	
	/**
	 * 无数据
	 *
	 * @param show
	 */
	private void showEmptyView(boolean show) {
		// Does nothing if the empty layout or the tip view was not found.
		if (mRlEmptyLayout != null && mTvEmptyTip != null) {
			if (show) {
				mRecyclerView.setVisibility(View.GONE);
				mRlEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				mRecyclerView.setVisibility(View.VISIBLE);
				mRlEmptyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onEventBusListener(EventAction event) {
		super.onEventBusListener(event);
		// Only HOUSEHOLD_SUCCESS is acted on, by closing the screen; other events go only to the
		// base class.
		switch (event.getType()) {
			case HOUSEHOLD_SUCCESS:
				finish();
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted after super.onDestroy on every destroy, whether the screen closed after a charge
		// or by back navigation.
		EventAction action = new EventAction(EventType.HOUSEHOLD_SEARCH);
		EventBusManager.getInstance().post(action);
	}
	
	/**
	 * Shows search results. Rows change their TypeListBean in place and report the whole list
	 * through OnNotifyListener.
	 */
	static private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
		
		private final Activity mActivity;
		private OnNotifyListener mOnNotifyListener;
		private List<RepairFeeBean.TypeListBean> mTypeListBeans;
		
		public MyAdapter(Activity activity) {
			mActivity = activity;
		}
		
		public void setOnNotifyListener(OnNotifyListener listener) {
			this.mOnNotifyListener = listener;
		}
		
		/**
		 * Keeps the given list itself, with no copy, and redraws every row.
		 */
		public void setTypeListBeans(List<RepairFeeBean.TypeListBean> mTypeListBeans) {
			this.mTypeListBeans = mTypeListBeans;
			notifyDataSetChanged();
		}
		
		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			final ViewHolder viewHolder = new ViewHolder(LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_job_charge_search, parent, false));
			return viewHolder;
		}
		
		@Override
		public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
			// Binding happens only when the count is above zero, and the count is zero while the
			// list is null.
			final RepairFeeBean.TypeListBean typeListBean = mTypeListBeans.get(position);
			holder.mTvName.setText(typeListBean.getRepairTypeDetailName());
			holder.mTvUnit.setText(String.format(Locale.CHINESE, "/%s", typeListBean.getRepairUnitName()));
			// Holders are reused, so the badge is cleared first; otherwise a previous row's count
			// would show on this row.
			holder.mBadge.setBadgeNumber(0);
			//收费方式：1=金额；2=数量
			if (typeListBean.getRepairMode() == 1) {
				holder.mTvPrice.setText(String.format(Locale.CHINESE, "¥%s-%2s", typeListBean.getMinPriceStr(),
						typeListBean.getMaxPriceStr()));
				holder.mAmountView.setVisibility(View.GONE);
				holder.mTvChoosePrice.setVisibility(View.VISIBLE);
				
				//设置 选中标识
				int realNum = NumberUtils.toInt(typeListBean.getRealNum());
				if (realNum > 0) {
					holder.mBadge.setBadgeNumber(realNum);
				}
				holder.mTvChoosePrice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDialog(typeListBean);
					}
				});
			} else {
				holder.mTvPrice.setText("¥" + typeListBean.getMinPriceStr());
				holder.mAmountView.setVisibility(View.VISIBLE);
				holder.mTvChoosePrice.setVisibility(View.GONE);
				// The stepper allows zero and starts at the stored count, folded unless the count
				// is above 0.
				holder.mAmountView.setSupportZero(true);
				holder.mAmountView.setCurrentNum(NumberUtils.toInt(typeListBean.getRealNum()));
				holder.mAmountView.defaultFold();
				if (NumberUtils.toInt(typeListBean.getRealNum()) > 0){
					holder.mAmountView.showExpand();
				}

				holder.mAmountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
					@Override
					public void onAmountAdd(int currentNum) {
						// The view changes first, and then its new count is written to the bean as
						// text; that write and the total refresh happen only when a listener is
						// set.
						holder.mAmountView.add();
						if (mOnNotifyListener != null) {
							typeListBean.setRealNum(String.valueOf(holder.mAmountView.getCurrenNum()));
							mOnNotifyListener.onServiceNotify(mTypeListBeans);
						}
					}
					
					@Override
					public void onAmountSub(int currentNum) {
						holder.mAmountView.sub();
						if (mOnNotifyListener != null) {
							typeListBean.setRealNum(String.valueOf(holder.mAmountView.getCurrenNum()));
							mOnNotifyListener.onServiceNotify(mTypeListBeans);
						}
					}
					
					@Override
					public void onAmountNumberClick(int currentNum, int goodsStock) {
						
					}
				});
			}
		}
		
		/**
		 * Price-and-quantity dialog for amount-mode rows. The quantity starts at 1, and any stored
		 * count, price and total on the bean are filled back in.
		 */
		private void showDialog(final RepairFeeBean.TypeListBean typeListBean) {
			new BaseDialog.Builder()
					.setActivity(mActivity)
					.setResID(R.layout.dialog_choose_price)
					.setGravity(Gravity.CENTER)
					.setOnBindView(new BaseDialog.onBindView() {
						@Override
						public void showBindView(View view, final BaseDialog dialog) {
							TextView tvTitle = view.findViewById(R.id.tv_title);
							final TextView tvStandard = view.findViewById(R.id.tv_standard);
							final EditText etPrice = view.findViewById(R.id.et_price);
							final AmountView amountView = view.findViewById(R.id.amountView);
							final TextView tvTip = view.findViewById(R.id.tv_tip);
							final TextView tvPrice = view.findViewById(R.id.tv_price);
							final TextView tvNum = view.findViewById(R.id.tv_show_num);
							final TextView tvTotalPrice = view.findViewById(R.id.tv_total_price);
							final TextView tvSure = view.findViewById(R.id.tv_sure);
							ImageView ivClose = view.findViewById(R.id.iv_close);
							amountView.setCurrentNum(1);
							tvTitle.setText(typeListBean.getRepairTypeDetailName());
							tvStandard.setText(String.format(Locale.CHINESE, "¥%1s-%s/%s",
									typeListBean.getMinPriceStr(), typeListBean.getMaxPriceStr(), typeListBean.getRepairUnitName()));
							if (amountView.getCurrenNum() > 0) {
								amountView.showExpand();
								tvNum.setText(String.valueOf(amountView.getCurrenNum()));
							}
							if (NumberUtils.toInt(typeListBean.getRealNum()) > 0) {
								tvNum.setText(typeListBean.getRealNum());
								tvPrice.setText(typeListBean.getRealPrice());
								tvTotalPrice.setText(typeListBean.getRealTotalPrice());
								etPrice.setText(typeListBean.getRealPrice());
								amountView.setCurrentNum(NumberUtils.toInt(typeListBean.getRealNum()));
								amountView.showExpand();
							}

							etPrice.addTextChangedListener(new TextWatcher() {
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {
								
								}
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
								
								}
								
								@Override
								public void afterTextChanged(Editable s) {
									// An out-of-range price sets the price to "0" and the total to
									// "0.00"; the tip is hidden when the box is empty. For
									// example, with min 10, max 50 and quantity 3, typing 20 gives
									// a total of "60.00", and typing 60 shows the tip.
									double sDouble = NumberUtils.toDouble(s.toString());
									if (sDouble < NumberUtils.toDouble(typeListBean.getMinPriceStr())
											|| sDouble > NumberUtils.toDouble(typeListBean.getMaxPriceStr())) {
										if (TextUtils.isEmpty(s)) {
											tvTip.setVisibility(View.GONE);
										} else {
											tvTip.setVisibility(View.VISIBLE);
										}
										tvPrice.setText("0");
										tvTotalPrice.setText("0.00");
									} else {
										tvTip.setVisibility(View.INVISIBLE);
										tvPrice.setText(s);
										tvTotalPrice.setText(String.format(Locale.CHINESE, "%.2f",
												sDouble * NumberUtils.toInt(tvNum.getText().toString())));
									}
								}
							});
							
							amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
								@Override
								public void onAmountAdd(int currentNum) {
									// Each quantity step recomputes the total from the price
									// currently shown, so while an invalid "0" price is shown the
									// total stays "0.00".
									amountView.add();
									tvNum.setText(String.valueOf(amountView.getCurrenNum()));
									tvTotalPrice.setText(String.format(Locale.CHINESE, "%.2f", NumberUtils.toDouble(tvPrice.getText().toString())
											* amountView.getCurrenNum()));
								}
								
								@Override
								public void onAmountSub(int currentNum) {
									amountView.sub();
									tvNum.setText(String.valueOf(amountView.getCurrenNum()));
									tvTotalPrice.setText(String.format(Locale.CHINESE, "%.2f", NumberUtils.toDouble(tvPrice.getText().toString())
											* amountView.getCurrenNum()));
								}
								
								@Override
								public void onAmountNumberClick(int currentNum, int goodsStock) {
								
								}
							});
							
							tvSure.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									KeyBoardUtil.hideKeyBoard(mActivity, etPrice);
									
									// Rejects the "0" price that invalid input leaves behind, so
									// an out-of-range price is never saved.
									if (NumberUtils.toDouble(tvPrice.getText().toString()) <= 0) {
										Toast.makeText(mActivity, "请输入正确的价格", Toast.LENGTH_SHORT).show();
										return;
									}
									
									// The dialog's values are stored as text on the bean. The
									// listener then recomputes the totals, and a full redraw shows
									// the new count on the row badge.
									typeListBean.setRealNum(tvNum.getText().toString());
									typeListBean.setRealPrice(tvPrice.getText().toString());
									typeListBean.setRealTotalPrice(tvTotalPrice.getText().toString());
									
									if (mOnNotifyListener != null) {
										mOnNotifyListener.onServiceNotify(mTypeListBeans);
									}
									notifyDataSetChanged();
									dialog.dismiss();
								}
							});
							
							ivClose.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					})
					.build();
		}
		
		@Override
		public int getItemCount() {
			// A null list counts as empty.
			return mTypeListBeans == null ? 0 : mTypeListBeans.size();
		}
		
		static public class ViewHolder extends RecyclerView.ViewHolder {
			private final TextView mTvName;
			private final TextView mTvPrice;
			private final TextView mTvUnit;
			private final AmountView mAmountView;
			private final TextView mTvChoosePrice;
			private final Badge mBadge;
			
			
			public ViewHolder(@NonNull View itemView) {
				super(itemView);
				mTvName = itemView.findViewById(R.id.tv_name);
				mTvPrice = itemView.findViewById(R.id.tv_price);
				mTvUnit = itemView.findViewById(R.id.tv_unit);
				mAmountView = itemView.findViewById(R.id.amountView);
				mTvChoosePrice = itemView.findViewById(R.id.tv_choose_price);
				// Each row gets its own badge, attached to that row's fl_badge view.
				mBadge = new QBadgeView(itemView.getContext())
						.bindTarget(itemView.findViewById(R.id.fl_badge))
						.setGravityOffset(0f, 0f, true)
						.setShowShadow(false)
						.setBadgeTextSize(12, true)
						.setBadgePadding(5, true);
			}
		}
	}
}
