/*
 * Feeds a photo grid with the chosen images plus an optional add placeholder. getCount decides how
 * many cells exist, and getView shows each list entry with a delete button and shows the
 * placeholder for the extra cell. Deleting removes the entry from the list passed to the
 * constructor, refreshes the grid and then reports the removed position to PhotoDeleteListener.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class CrmPhotoAdapterNew extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<AccessBean> mList;

	private Context mContext;

	/**
	 * The most cells shown when isShowFirst is true.
	 */
	private int mCount;

	private PhotoDeleteListener mPhotoDeleteListener;

	/**
	 * When true, an add cell follows the photos until mCount is reached.
	 */
	private boolean isShowFirst;

	public void setPhotoDeleteListener(PhotoDeleteListener photoDeleteListener) {
		this.mPhotoDeleteListener = photoDeleteListener;
	}

	public CrmPhotoAdapterNew(Context context, List<AccessBean> objects, int count, boolean isShow) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mList = objects;
		this.mCount = count;
		this.isShowFirst = isShow;
	}

	@Override
	public int getCount() {
		if (this.isShowFirst) {
			// With mCount 9, three photos give 4 cells and nine photos give 9, so the add cell
			// disappears.
			return mList.size() < mCount ? (mList.size() + 1) : mCount;
		} else {
			return mList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so it returns null.
		return mList.size() - 1 >= position ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the holder only
		// groups the lookups.
		ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.item_photo_crm_new, null);
		holder.mImgCrmPhoto = (ImageView) view.findViewById(R.id.crm_img_item_new);
		holder.ivDelete = (ImageView) view.findViewById(R.id.crm_item_photos_iv_delete);

		if (mList.size() > position) {
			AccessBean url = mList.get(position);
			ImageManager.displayImage(mContext, url.getPath(), holder.mImgCrmPhoto);
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is the index captured at binding; removing an entry shifts later
					// photos, and notifyDataSetChanged rebinds every cell.
					mList.remove(position);
					notifyDataSetChanged();
					if (null != mPhotoDeleteListener) {
						mPhotoDeleteListener.doPhotoDelete(position);
					}
				}
			});
		} else {
			// The extra cell shows the placeholder image and no delete button.
			holder.ivDelete.setVisibility(View.GONE);
			holder.mImgCrmPhoto.setImageResource(R.drawable.img_push_crm);
		}
		return view;
	}

	class ViewHolder {
		private ImageView mImgCrmPhoto;
		private ImageView ivDelete;
	}

	public interface PhotoDeleteListener {
		public void doPhotoDelete(int pos);
	}

}
