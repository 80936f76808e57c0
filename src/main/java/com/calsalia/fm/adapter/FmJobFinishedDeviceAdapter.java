/*
 * Lists the facilities and then the equipment of one FmEquipFacilityBean as a single run of rows,
 * mapping each adapter position to an index in the matching list. The mode passed as partCause
 * decides what a row does: with 2 the arrow shows, a tap opens the maintain-device screen with
 * parts and materials, a long press deletes, and unfinished entries turn red; with any other value
 * the arrow hides, a tap opens the material screen and a separate delete area deletes. Deleting
 * removes the entry from the bean's own list, tells the activity when no facility or equipment is
 * left, and redraws every row. Each view holder also forwards whole-row clicks to an optional
 * DeviceClickListener.
 */
package com.calsalia.fm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobFinishedNewActivity;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

public class FmJobFinishedDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Used both as the context for layouts, strings and colours and as the target of the callbacks
	 * made when the last device is deleted.
	 */
	private FmJobFinishedNewActivity mContext;

	/**
	 * The delete actions remove from this bean's lists in place, so the caller sees the same
	 * changes.
	 */
	private FmEquipFacilityBean bean;

	/**
	 * Only the value 2 selects the maintain mode; any other value selects the material-and-delete
	 * mode.
	 */
	private int mPartCause;

	/**
	 * Handed to each holder when it is created, so it must be set before the rows are first built
	 * to reach them.
	 */
	DeviceClickListener mItemClickListener;

	public FmJobFinishedDeviceAdapter(FmJobFinishedNewActivity mContext, FmEquipFacilityBean bean, int partCause) {
		this.mContext = mContext;
		this.bean = bean;
		this.mPartCause = partCause;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the default type, so every row shares the one layout made in onCreateViewHolder.
		return super.getItemViewType(position);
	}

	public void setOnItemClickListener(DeviceClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		// Inflating against the parent without attaching keeps the RecyclerView's layout params
		// for the row.
		itemView = LayoutInflater.from(mContext).inflate(R.layout.item_finished_device_info, parent, false);
		return new FinishedDeviceViewHolder(itemView, mItemClickListener);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof FinishedDeviceViewHolder) {
			final FinishedDeviceViewHolder viewHolder = (FinishedDeviceViewHolder) holder;
			int type = 0;
			// facilities come first, equipment follows; position becomes an index into the matching list
			if (bean.getFacilityList().size() > position) {
				bean.getFacilityList().get(position);
				type = 1;
			} else {
				// With 2 facilities and 3 equipment, position 3 fails the check and becomes
				// equipment index 1.
				position -= bean.getFacilityList().size();
				type = 2;
			}
			if (type == 1) {
				viewHolder.mTextTitle.setText(mContext.getString(R.string.fm_device_facility));
				// Name and code are joined by two spaces; the title line tells facility and
				// equipment apart.
				viewHolder.mTextName.setText(bean.getFacilityList().get(position).getFacilityName() + "  " + bean.getFacilityList().get(position).getFacilityCode());
			} else {
				viewHolder.mTextTitle.setText(mContext.getString(R.string.fm_device_equipment));
				viewHolder.mTextName.setText(bean.getEquipmentList().get(position).getEquipmentName() + "  " + bean.getEquipmentList().get(position).getEquipmentCode());
			}
			if (mPartCause == 2) {
				viewHolder.mIvNext.setVisibility(View.VISIBLE);
				// Final copies let the listeners capture the list index and kind of this row
				// rather than the adapter position.
				final int type0 = type;
				final int pos = position;
				viewHolder.mLayoutItem.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						DialogUtil.showConfirm(mContext, mContext.getString(R.string.fm_device_confirm_delete), new ColorDialog.OnPositiveListener() {
							@Override
							public void onClick(ColorDialog colorDialog) {
								if (type0 == 1) {
									// The int overload of remove drops the element at that index,
									// shifting later entries down.
									bean.getFacilityList().remove(pos);
								} else {
									bean.getEquipmentList().remove(pos);
								}
								// The two sizes cannot be negative, so this fires only when both
								// lists are empty.
								if (bean.getFacilityList().size() + bean.getEquipmentList().size() <= 0) {
									mContext.hideDeviceRemid();
									mContext.setIsShowAlert();
								}
								// Every row is rebound, so the index each row's listeners captured
								// matches the lists after the shift.
								notifyDataSetChanged();
							}
						});
						return true;
					}
				});
				viewHolder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type0 == 1) {
							IntentUtil.startMaintainDeviceActivity(mContext,
									bean.getFacilityList().get(pos).getFacilityCategoryId(),
									bean.getFacilityList().get(pos).getFacilityId(),
									bean.getFacilityList().get(pos).getmPartList(),
									bean.getFacilityList().get(pos).getmMaterialList());
						} else {
							IntentUtil.startMaintainDeviceActivity(mContext,
									bean.getEquipmentList().get(pos).getEquipmentCategoryId(),
									bean.getEquipmentList().get(pos).getEquipmentId(),
									bean.getEquipmentList().get(pos).getmPartList(),
									bean.getEquipmentList().get(pos).getmMaterialList());
						}
					}
				});
				// Colours are set on both branches so a recycled row in this mode does not keep
				// the previous row's red or normal colour.
				if (type == 1) {
					if (!bean.getFacilityList().get(position).isFinished()) {
						viewHolder.mTextName.setTextColor(mContext.getResources().getColor(R.color.FM_red));
						viewHolder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.FM_red));
					} else {
						viewHolder.mTextName.setTextColor(mContext.getResources().getColor(R.color.c4));
						viewHolder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
					}
				} else {
					if (!bean.getEquipmentList().get(position).isFinished()) {
						viewHolder.mTextName.setTextColor(mContext.getResources().getColor(R.color.FM_red));
						viewHolder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.FM_red));
					} else {
						viewHolder.mTextName.setTextColor(mContext.getResources().getColor(R.color.c4));
						viewHolder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
					}
				}
			} else {
				viewHolder.mIvNext.setVisibility(View.GONE);
				final int type0 = type;
				final int pos = position;
				// Unlike the maintain mode, only the material list is passed on, with no part
				// list.
				viewHolder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type0 == 1) {
							IntentUtil.startMaterialActivity(mContext,
									bean.getFacilityList().get(pos).getFacilityCategoryId(),
									bean.getFacilityList().get(pos).getFacilityId(),
									bean.getFacilityList().get(pos).getmMaterialList());
						} else {
							IntentUtil.startMaterialActivity(mContext,
									bean.getEquipmentList().get(pos).getEquipmentCategoryId(),
									bean.getEquipmentList().get(pos).getEquipmentId(),
									bean.getEquipmentList().get(pos).getmMaterialList());
						}
					}
				});
				// In this mode deletion goes through the delete area instead of a long press, with
				// the same removal and redraw steps.
				viewHolder.mLayoutDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.showConfirm(mContext, mContext.getString(R.string.fm_device_confirm_delete), new ColorDialog.OnPositiveListener() {
							@Override
							public void onClick(ColorDialog colorDialog) {
								if (type0 == 1) {
									bean.getFacilityList().remove(pos);
								} else {
									bean.getEquipmentList().remove(pos);
								}
								if (bean.getFacilityList().size() + bean.getEquipmentList().size() <= 0) {
									mContext.hideDeviceRemid();
									mContext.setIsShowAlert();
								}
								notifyDataSetChanged();
							}
						});
					}
				});
			}

		}
	}

	@Override
	public int getItemCount() {
		int count = 0;
		// The row count is facilities plus equipment, e.g. 2 + 3 = 5; with both lists empty it
		// returns 0.
		if (!bean.getFacilityList().isEmpty() || !bean.getEquipmentList().isEmpty()) {
			count = bean.getEquipmentList().size() + bean.getFacilityList().size();
			return count;
		}
		return 0;
	}

	/**
	 * Replaces the whole bean and redraws every row; the mode and listener are kept.
	 */
	public void setData(FmEquipFacilityBean bean) {
		this.bean = bean;
		notifyDataSetChanged();
	}

	/**
	 * Receives the clicked view and the row's flat adapter position.
	 */
	public interface DeviceClickListener {
		void onItemClick(View view, int pos);
	}

	class FinishedDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView mTextTitle;
		private TextView mTextName;
		private ImageView mIvNext;
		private LinearLayout mLayoutDelete;
		private LinearLayout mLayoutItem;
		private View vLine;
		private DeviceClickListener mListener;

		public FinishedDeviceViewHolder(View view, DeviceClickListener listener) {
			super(view);
			mListener = listener;
			// The whole row view forwards its clicks to the listener held by this holder.
			view.setOnClickListener(this);
			vLine = view.findViewById(R.id.item_device_info_vline);
			mLayoutItem = (LinearLayout) view.findViewById(R.id.ll_item_device_info_item);
			mLayoutDelete = (LinearLayout) view.findViewById(R.id.ll_item_device_info_delete);
			mTextTitle = (TextView) view.findViewById(R.id.tv_item_device_info_title);
			mTextName = (TextView) view.findViewById(R.id.tv_item_device_info_name);
			mIvNext = (ImageView) view.findViewById(R.id.iv_item_device_info_img);
		}

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				// The position passed is the flat row position, so a receiver must split it into
				// facility and equipment itself.
				mListener.onItemClick(v, getPosition());
			}
		}
	}

}
