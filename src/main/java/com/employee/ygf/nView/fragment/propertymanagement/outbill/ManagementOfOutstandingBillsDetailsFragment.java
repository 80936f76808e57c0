/*
 * Shows one room's overdue bills, grouped by charge name, and lets the user pick single lines,
 * whole groups or everything before opening the payment screen. getInstance puts the room bean and
 * community name in a Bundle under keys that initVariables reads back. onActivityCreated fills the
 * header and calls getData. On success, getData builds an outer list of groups (NormalInfoItem),
 * and each group holds an inner list of lines (BillInfoItem). One HashMap, shared by reference
 * with both binders, holds every bound line, and the lines' isChecked flags are the selection.
 * Line clicks travel upward through callbacks to the fragment, which recomputes the footer total
 * in whole cents.
 */
package com.employee.ygf.nView.fragment.propertymanagement.outbill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.OverdueBillBean;
import com.employee.ygf.nView.bean.OverdueBillDetailsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.garteza.baselibrary.interf.OnItemClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Hosts the header, the grouped bill list, a select-all row and a footer with the selected count,
 * the total and the generate-bill button.
 */
public class ManagementOfOutstandingBillsDetailsFragment extends BaseFragment {
	
	/**
	 * Bundle key for the parcelled OverdueBillBean; the class name keeps it apart from the plain
	 * string keys below.
	 */
	public static final String NETDATA = ManagementOfOutstandingBillsDetailsFragment.class.getName();
	public static final String COMMUNITYNAME = "communityName";
	public static final String QRCODEURL = "qrCodeUrl";
	
	/**
	 * Room whose bills are shown; when null the header stays empty and no request is made.
	 */
	private OverdueBillBean mOverdueBillBean;
	/**
	 * Groups from the last successful response; null until then, which makes the generate-bill
	 * click do nothing.
	 */
	private ArrayList<OverdueBillDetailsBean> mResultList;
	private String mCommunityName;
	/**
	 * Key is the group name, an underscore and the line's adapter position; the value is the line
	 * itself, so its isChecked flag is read here when totalling. The same map is passed to the
	 * payment screen.
	 */
	private final HashMap<String, OverdueBillDetailsBean.ValueBeanX> mHashMap = new HashMap<>();
	/**
	 * Null until data arrives, so the select-all row does nothing before that.
	 */
	private NormalInfoItem mNormalInfoItem;
	
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;
	@BindView(R.id.tv_user_room_info)
	TextView tv_user_room_info;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tv_unSelect)
	TextView tvUnSelect;
	@BindView(R.id.checkbox)
	CheckBox mCheckBox;
	@BindView(R.id.tv_generate_bill)
	TextView tvGenerateBill;
	@BindView(R.id.ll_total_price)
	LinearLayout llTotalPrice;
	@BindView(R.id.tv_total_price)
	TextView tvTotalPrice;
	@BindView(R.id.tv_num)
	TextView tvNum;
	
	/**
	 * Hands the room and community name to ActivityBindFragment in a Bundle, under the keys that
	 * initVariables reads.
	 */
	public static void getInstance(Context context, OverdueBillBean overdueBillBean, String communityName) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(NETDATA, overdueBillBean);
		bundle.putString(COMMUNITYNAME, communityName);
		ActivityBindFragment.getInstance(context, ManagementOfOutstandingBillsDetailsFragment.class, bundle);
	}
	
	Unbinder unbinder;
	
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_management_of_outstanding_bills_details, container, false);
		// The Unbinder is kept so onDestroyView can release these bindings.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void initVariables(Bundle saveInstanceState) {
		super.initVariables(saveInstanceState);
		// A missing key yields null, which onActivityCreated checks before using the bean.
		mOverdueBillBean = saveInstanceState.getParcelable(NETDATA);
		mCommunityName = saveInstanceState.getString(COMMUNITYNAME);
	}
	
	@Override
	protected void setDefaultFragmentTitle(String title) {
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The outer list reports that it cannot scroll vertically, so it does not handle vertical
		// drags itself; the inner lists do the same.
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int itemCount = parent.getAdapter().getItemCount();
				int itemPosition = parent.getChildAdapterPosition(view);
				// Only the last row gets 15dp of bottom space; with 3 groups, only position 2
				// matches.
				if (itemPosition == itemCount - 1) {
					outRect.bottom = ScreenUtil.dp2px(mActivity, 15.0F);
				}
			}
		});
		
		if (mOverdueBillBean != null) {
			if (StringUtils.isNotEmpty(mOverdueBillBean.ownerName)) {
				String tvOwnerName = mOverdueBillBean.ownerName;
				// Appends ownerSign inside the bracket characters only when it is present; a
				// missing owner name shows a fixed placeholder text instead.
				if (StringUtils.isNotEmpty(mOverdueBillBean.ownerSign)) {
					tvOwnerName += "【" + mOverdueBillBean.ownerSign + "】";
				}
				tv_user_name.setText(tvOwnerName);
			} else {
				tv_user_name.setText("无业主");
			}
			tv_user_room_info.setText(mOverdueBillBean.fullRoomName);
			// Loading starts only after the null check, because getData reads roomCode from the
			// bean.
			getData();
		}
		
	}
	
	/**
	 * Posts the room code; code 100 with a non-empty list builds the adapter, its observer and the
	 * outer binder. Another code shows the server message as a toast when it is non-empty, and a
	 * failure only hides the loader.
	 */
	private void getData() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("roomCode", mOverdueBillBean.roomCode);
		showLoading();
		OkhttpHelper.doRequest(RequestUrl.GETARERRSBILLINFO, params, new HttpCallbackResult() {
			@Override
			public void onSuccess(String result, String msg) {
				dismissLoading();
				ResultData resultData = FromJsonUtils.fromJson(result, OverdueBillDetailsBean.class);
				if (resultData.code == 100) {
					ArrayList<OverdueBillDetailsBean> resultList = (ArrayList<OverdueBillDetailsBean>) resultData.data;
					if (!ListUtils.isEmpty(resultList)) {
						// The response may arrive after onDestroyView has unbound the views; a
						// null list view means there is nothing to fill, so the result is dropped.
						if (recyclerView == null) {
							return;
						}
						mResultList = resultList;
						MultiTypeAdapter adapter = new MultiTypeAdapter();
						// Runs on every notifyDataSetChanged of the outer adapter, including the
						// first one below and the one that NormalInfoItem.setChecked issues after
						// a select-all toggle.
						adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
							@Override
							public void onChanged() {
								super.onChanged();
								// An empty map means no line has been bound yet, so there is
								// nothing to total.
								if (mHashMap.size() <= 0) {
									return;
								}
								// When select-all is ticked, every entry in the map is counted
								// without reading isChecked, because the rebind that follows sets
								// each line's flag to match the box.
								if (mCheckBox.isChecked()) {
									tvGenerateBill.setEnabled(true);
									tvGenerateBill.setBackgroundColor(Color.parseColor("#ff5b92fd"));
									tvUnSelect.setVisibility(View.GONE);
									llTotalPrice.setVisibility(View.VISIBLE);
									// total in cents
									int money = 0;
									Set<Map.Entry<String, OverdueBillDetailsBean.ValueBeanX>> entrySet = mHashMap.entrySet();
									for (Map.Entry<String, OverdueBillDetailsBean.ValueBeanX> entry : entrySet) {
										// Each amount is rounded to whole cents before adding;
										// '12.35' and '0.10' give 1235 + 10 = 1245, shown as
										// 12.45. The compound assignment narrows the long from
										// Math.round back to int.
										money += Math.round(CommonUtils.string2Double(entry.getValue().paymentMoney) * 100);
									}
									// The pattern always keeps two decimals and at least one
									// integer digit, so 5 cents prints as 0.05.
									DecimalFormat df = new DecimalFormat("######0.00");
									SpannableString result = CommonUtils.setPriceSize(df.format(1.0 * money / 100), true);
									tvTotalPrice.setText(result);
									tvNum.setText(String.format(Locale.CHINESE, "共选中%d笔", mHashMap.size()));
								} else {
									tvGenerateBill.setEnabled(false);
									tvGenerateBill.setBackgroundColor(Color.parseColor("#ffcddefe"));
									tvUnSelect.setVisibility(View.VISIBLE);
									llTotalPrice.setVisibility(View.GONE);
								}
							}
						});
						mNormalInfoItem = new NormalInfoItem(mActivity, mHashMap);
						// Called by NormalInfoItem whenever lines change; the passed value is
						// ignored and the footer is rebuilt from the isChecked flags of the whole
						// map.
						mNormalInfoItem.setParentItemClick((view, data) -> {
							Set<Map.Entry<String, OverdueBillDetailsBean.ValueBeanX>> entrySet = mHashMap.entrySet();
							int mMoney = 0;
							int mNum = 0;
							for (Map.Entry<String, OverdueBillDetailsBean.ValueBeanX> entry : entrySet) {
								if (entry.getValue().isChecked) {
									mMoney += Math.round(CommonUtils.string2Double(entry.getValue().paymentMoney) * 100);
									mNum++;
								}
							}
							// Select-all follows the lines: ticked for 3 checked of 3, cleared for
							// 2 of 3.
							mCheckBox.setChecked(mNum == mHashMap.size());
							// With no checked line, the button is disabled and the total gives way
							// to the unselected hint.
							if (mNum == 0) {
								tvGenerateBill.setEnabled(false);
								tvGenerateBill.setBackgroundColor(Color.parseColor("#ffcddefe"));
								tvUnSelect.setVisibility(View.VISIBLE);
								llTotalPrice.setVisibility(View.GONE);
							} else {
								tvGenerateBill.setEnabled(true);
								tvGenerateBill.setBackgroundColor(Color.parseColor("#ff5b92fd"));
								tvUnSelect.setVisibility(View.GONE);
								llTotalPrice.setVisibility(View.VISIBLE);
								DecimalFormat df = new DecimalFormat("######0.00");
								tvTotalPrice.setText(CommonUtils.setPriceSize(df.format(1.0 * mMoney / 100), true));
								tvNum.setText(String.format(Locale.CHINESE, "共选中%d笔", mNum));
							}
						});
						adapter.register(OverdueBillDetailsBean.class, mNormalInfoItem);
						recyclerView.setAdapter(adapter);
						
						Items items = new Items();
						items.addAll(resultList);
						adapter.setItems(items);
						// Besides showing the groups, this notify also fires the observer
						// registered above.
						adapter.notifyDataSetChanged();
					}
				} else {
					if (StringUtils.isNotEmpty(resultData.msg)) {
						Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFail(Exception e, String msg) {
				dismissLoading();
			}
		});
	}
	
	/**
	 * im_close finishes the host activity. Generate passes the room, groups, community name and
	 * selection map once data exists. ll_check flips select-all and pushes the new state to the
	 * outer binder.
	 */
	@OnClick({R.id.im_close, R.id.tv_generate_bill, R.id.ll_check})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.im_close:
				mActivity.finish();
				break;
			case R.id.tv_generate_bill:
				if (mResultList != null) {
					OutBillPayFragment.getInstance(mActivity, mOverdueBillBean, mResultList, mCommunityName, mHashMap);
				}
				break;
			case R.id.ll_check:
				if (mNormalInfoItem != null) {
					// The row flips the box by hand, and the next line reads the new state back.
					mCheckBox.setChecked(!mCheckBox.isChecked());
					mNormalInfoItem.setChecked(mCheckBox.isChecked());
				}
				break;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	/**
	 * Binds one group row: its name, a nested list of its lines, a group checkbox and a group
	 * total. It keeps a select-all flag that each bind applies, and forwards line changes to the
	 * fragment through mParentItemClick.
	 */
	public static class NormalInfoItem extends ItemViewBinder<OverdueBillDetailsBean, NormalInfoItem.NormalHolder> {
		
		private final Context mContext;
		private final HashMap<String, OverdueBillDetailsBean.ValueBeanX> mHashMap;
		private boolean isChecked;
		private OnItemClick<OverdueBillDetailsBean.ValueBeanX> mParentItemClick;
		
		public void setParentItemClick(OnItemClick<OverdueBillDetailsBean.ValueBeanX> parentItemClick) {
			mParentItemClick = parentItemClick;
		}
		
		/**
		 * Stores the flag and rebinds every group through the owning adapter, which also fires the
		 * fragment's observer.
		 */
		public void setChecked(boolean checked) {
			isChecked = checked;
			getAdapter().notifyDataSetChanged();
		}
		
		public NormalInfoItem(Context context, HashMap<String, OverdueBillDetailsBean.ValueBeanX> hashMap) {
			mContext = context;
			mHashMap = hashMap;
		}
		
		@Override
		protected NormalHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
			View inflate = inflater.inflate(R.layout.item_management_of_outstanding_bills_details_billinfo, parent, false);
			return new NormalHolder(inflate);
		}
		
		@Override
		protected void onBindViewHolder(NormalHolder holder, OverdueBillDetailsBean item) {
			holder.tv_bill_name.setText(item.name);
			// A group with a null or empty line list shows only its name, with no nested list,
			// checkbox state or total.
			List<OverdueBillDetailsBean.ValueBeanX> list = item.value;
			if (list != null && list.size() > 0) {
				holder.rv_bill.setLayoutManager(new LinearLayoutManager(mContext) {
					@Override
					public boolean canScrollVertically() {
						return false;
					}
				});
				MultiTypeAdapter adapter = new MultiTypeAdapter();
				// Each bind makes a new inner binder with an empty mSelfMap and its flag off, so a
				// rebind resets the group's lines to the select-all flag applied below.
				BillInfoItem billInfoItem = new BillInfoItem(mHashMap, item.name);
				billInfoItem.setOnItemClick((view, data) -> {
					// The data here is the inner binder's own map of this group's lines; the group
					// total and count are summed from it.
					Set<Map.Entry<String, OverdueBillDetailsBean.ValueBeanX>> entrySet = data.entrySet();
					DecimalFormat df = new DecimalFormat("######0.00");
					int money = 0;
					int num = 0;
					for (Map.Entry<String, OverdueBillDetailsBean.ValueBeanX> entry : entrySet) {
						if (entry.getValue().isChecked) {
							money += Math.round(CommonUtils.string2Double(entry.getValue().paymentMoney) * 100);
							num++;
						}
					}
					// The total is hidden when the checked sum is zero, for example when no line
					// is checked.
					holder.tvTotal.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
					holder.tvTotal.setText(String.format(Locale.CHINESE, "共 %s元", df.format(1.0 * money / 100)));
					holder.mCheckBox.setChecked(num == list.size());
					if (mParentItemClick != null) {
						// The view tag holds the line's adapter position, set in BillInfoItem's
						// bind, and picks the matching line to pass up.
						mParentItemClick.itemClick(view, list.get((int) view.getTag()));
					}
				});
				adapter.register(OverdueBillDetailsBean.ValueBeanX.class, billInfoItem);
				holder.rv_bill.setAdapter(adapter);
				holder.rv_bill.setFocusableInTouchMode(false);
				
				Items items = new Items();
				items.addAll(list);
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				
				// Tapping the group row flips the group box, marks the inner binder and rebinds
				// the lines so that each takes the new state.
				holder.itemView.setOnClickListener(view -> {
					holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
					billInfoItem.setChecked(holder.mCheckBox.isChecked());
					adapter.notifyDataSetChanged();
					if (holder.mCheckBox.isChecked()) {
						getPrice(holder, list);
					} else {
						holder.tvTotal.setVisibility(View.GONE);
					}
					// Each line's flag is also set here directly, and the fragment is notified
					// once per line, so its footer is rebuilt that many times.
					for (int i = 0; i < list.size(); i++) {
						OverdueBillDetailsBean.ValueBeanX valueBeanX = list.get(i);
						valueBeanX.isChecked = holder.mCheckBox.isChecked();
						if (mParentItemClick != null) {
							mParentItemClick.itemClick(view, valueBeanX);
						}
					}
				});
				
				holder.mCheckBox.setVisibility(View.VISIBLE);
				// Each bind reapplies the select-all flag, so after setChecked every group shows
				// the same state.
				holder.mCheckBox.setChecked(isChecked);
				if (isChecked) {
					billInfoItem.setChecked(holder.mCheckBox.isChecked());
					adapter.notifyDataSetChanged();
					getPrice(holder, list);
				} else {
					holder.tvTotal.setVisibility(View.GONE);
				}
			}
		}
		
		/**
		 * Sums every line of the group in cents, checked or not; it is called only when the whole
		 * group is selected. For example, 20.00 and 15.50 give 3550 cents, shown as 35.50.
		 */
		private void getPrice(NormalHolder holder, List<OverdueBillDetailsBean.ValueBeanX> list) {
			holder.tvTotal.setVisibility(View.VISIBLE);
			int money = 0;
			for (int i = 0; i < list.size(); i++) {
				OverdueBillDetailsBean.ValueBeanX valueBeanX = list.get(i);
				money += Math.round(CommonUtils.string2Double(valueBeanX.paymentMoney) * 100);
			}
			DecimalFormat df = new DecimalFormat("######0.00");
			holder.tvTotal.setText(String.format(Locale.CHINESE, "共 %s元", df.format(1.0 * money / 100)));
		}
		
		/**
		 * Looks up the views of one group row once, when the holder is created.
		 */
		private static class NormalHolder extends RecyclerView.ViewHolder {
			
			private final TextView tv_bill_name;
			private final RecyclerView rv_bill;
			private final CheckBox mCheckBox;
			private final TextView tvTotal;
			
			private NormalHolder(View inflate) {
				super(inflate);
				tv_bill_name = (TextView) inflate.findViewById(R.id.tv_bill_name);
				rv_bill = (RecyclerView) inflate.findViewById(R.id.rv_bill);
				mCheckBox = (CheckBox) inflate.findViewById(R.id.checkbox);
				tvTotal = (TextView) inflate.findViewById(R.id.tv_total);
			}
		}
	}
	
	/**
	 * Binds one bill line: its name, its amount and a checkbox. Each bind sets the line's checkbox
	 * and flag from the group flag and registers the line in both maps; a click flips the line,
	 * registers it again and reports mSelfMap through mOnItemClick.
	 */
	public static class BillInfoItem extends ItemViewBinder<OverdueBillDetailsBean.ValueBeanX, BillInfoItem.TextHolder> {
		
		private final HashMap<String, OverdueBillDetailsBean.ValueBeanX> mHashMap;
		private final String parentName;
		
		/**
		 * Holds only this group's lines, keyed like the shared map, so the group row can total its
		 * own lines.
		 */
		private HashMap<String, OverdueBillDetailsBean.ValueBeanX> mSelfMap;
		private boolean isChecked;
		private OnItemClick<HashMap<String, OverdueBillDetailsBean.ValueBeanX>> mOnItemClick;
		
		/**
		 * Only stores the flag; it takes effect when the caller next rebinds the lines.
		 */
		public void setChecked(boolean checked) {
			isChecked = checked;
		}
		
		public void setOnItemClick(OnItemClick<HashMap<String, OverdueBillDetailsBean.ValueBeanX>> onItemClick) {
			mOnItemClick = onItemClick;
		}
		
		
		public BillInfoItem(HashMap<String, OverdueBillDetailsBean.ValueBeanX> map, String name) {
			mHashMap = map;
			parentName = name;
			mSelfMap = new HashMap<>();
		}
		
		@Override
		protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
			View inflate = inflater.inflate(R.layout.item_management_of_outstanding_bills_details_billinfo_date, parent, false);
			return new TextHolder(inflate);
		}
		
		@Override
		protected void onBindViewHolder(TextHolder holder, OverdueBillDetailsBean.ValueBeanX item) {
			holder.tv_bill_date.setText(item.name);
			holder.tv_bill_money.setText(item.paymentMoney);
			// The group binder's click listener reads this tag to find the line in its list.
			holder.itemView.setTag(holder.getAdapterPosition());
			holder.itemView.setOnClickListener(view -> {
				// A click flips only this line; the key stays the same, so the map entry is
				// replaced, not duplicated.
				item.isChecked = !item.isChecked;
				holder.mCheckBox.setChecked(item.isChecked);
				mHashMap.put(parentName + "_" + holder.getAdapterPosition(), item);
				mSelfMap.put(parentName + "_" + holder.getAdapterPosition(), item);
				if (mOnItemClick != null) {
					mOnItemClick.itemClick(view, mSelfMap);
				}
			});
			holder.mCheckBox.setVisibility(View.VISIBLE);
			holder.mCheckBox.setChecked(isChecked);
			// Binding forces the line to the group flag, so a line checked by hand becomes
			// unchecked again when its list is rebound with the flag off.
			item.isChecked = isChecked;
			// With a group named Water, position 2 gives the key Water_2.
			mHashMap.put(parentName + "_" + holder.getAdapterPosition(), item);
			mSelfMap.put(parentName + "_" + holder.getAdapterPosition(), item);
		}
		
		/**
		 * Looks up one line's views once, when the holder is created.
		 */
		static class TextHolder extends RecyclerView.ViewHolder {
			
			private final TextView tv_bill_date;
			private final TextView tv_bill_money;
			private final CheckBox mCheckBox;
			
			TextHolder(View inflate) {
				super(inflate);
				tv_bill_date = (TextView) inflate.findViewById(R.id.tv_bill_date);
				tv_bill_money = (TextView) inflate.findViewById(R.id.tv_bill_money);
				mCheckBox = (CheckBox) inflate.findViewById(R.id.checkbox);
			}
		}
	}
}
