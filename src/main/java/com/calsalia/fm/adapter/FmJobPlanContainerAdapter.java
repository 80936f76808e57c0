/*
 * Binds each plan item to one of two row kinds: a photo grid backed by PhotoAdapter2, or a titled
 * Spinner over the item's choice strings. getItemViewType passes the item's type value straight
 * through, so every item's type must be 0 or 1 to match the two layouts counted by
 * getViewTypeCount. Photo rows act as their own grid click listeners: a tap inside the image list
 * opens ImagePreviewActivity, and a tap at or past its end opens the camera. The photoViewHolder
 * field links the preview click to onDataSynEvent, which writes the returned images into that
 * row's item.
 */
package com.calsalia.fm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.PlanBean;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List adapter showing each plan item as either a photo grid or a titled spinner, chosen by the
 * item's type field. It registers itself on the default EventBus when a preview opens from one of
 * its photo rows, and unregisters once that preview's images come back, so the bus keeps no
 * adapter a screen has dropped.
 */
public class FmJobPlanContainerAdapter extends BaseAdapter {



    /**
     * These values must equal the type field of the plan items, because getItemViewType returns
     * that field unchanged and the list widget expects view types in the range 0 to
     * getViewTypeCount() - 1.
     */
    private final static int PHOTO_TYPE = 0;
    private final static int SPINNER_TYPE = 1;

    /**
     * The constructor copies the list reference out of data, so changes made inside that list show
     * here, but assigning a new list to data.dataList later does not.
     */
    private PlanBean data;
    private List<PlanBean.PlanItem> dataList;

    /**
     * Written only by PhotoViewHolder.onItemClick and cleared by onDataSynEvent, so it is non-null
     * only while a preview started from this adapter is open.
     */
    private PhotoViewHolder photoViewHolder; //保存当前点击放大图片的Holder, 以方便更新新选择的图片


    /**
     * A null bean leaves dataList null, which makes getCount return 0 so no rows are requested.
     */
    public FmJobPlanContainerAdapter(PlanBean data) {
        this.data = data;
        if (data != null) {
            dataList = data.dataList;
        }
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).type;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // The guard tests data rather than dataList, and any index outside 0 to size - 1 returns
        // null instead of throwing.
        if (data == null || i < 0 || i >= dataList.size()) {
            return null;
        }
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The switch covers only 0 and 1; any other type matches no case, and convertView is
        // returned exactly as it was passed in.
        final int type = getItemViewType(position);
        switch (type) {
            case PHOTO_TYPE:
                PlanBean.PhotoItem item = (PlanBean.PhotoItem) dataList.get(position);
                // This local shadows the field of the same name. A fresh holder is kept only when
                // a new view is inflated; a recycled view keeps its tagged holder and just gets
                // the current item.
                PhotoViewHolder photoViewHolder = new PhotoViewHolder(item);
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.layout_fm_job_plan_expand_photo, null);
                    convertView.setTag(photoViewHolder);
                } else {
                    // The cast holds because the list widget recycles only views of the same view
                    // type, so a recycled view here was inflated by this branch.
                    photoViewHolder = (PhotoViewHolder) convertView.getTag();
                    photoViewHolder.data = item;
                }

                // The grid adapter is rebuilt on every bind, so a recycled row always shows the
                // current item's imgList. The holder keeps it so onDataSynEvent can call
                // notifyDataSetChanged on it.
                photoViewHolder.gridview_fm_job_plan_photos = (MyGridView) convertView.findViewById(R.id.gridview_fm_job_plan_photos);
                photoViewHolder.photoAdapter = new PhotoAdapter2(parent.getContext(), item.imgList, 3);

                photoViewHolder.gridview_fm_job_plan_photos.setAdapter(photoViewHolder.photoAdapter);
                // The holder is the listener, so clicks read holder.data, which was updated above
                // for recycled rows.
                photoViewHolder.gridview_fm_job_plan_photos.setOnItemClickListener(photoViewHolder);
                break;

            case SPINNER_TYPE:
                PlanBean.ChoiceItem spinnerItem = (PlanBean.ChoiceItem) dataList.get(position);

                SpinnerViewHolder holder = new SpinnerViewHolder();
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.layout_fm_job_plan_expand_spinner, null);
                    convertView.setTag(holder);
                } else {
                    holder = (SpinnerViewHolder) convertView.getTag();
                }
                // A null item skips the title and spinner setup, so the row keeps whatever its
                // recycled view last showed.
                if (spinnerItem == null) {
                    break;
                }

                holder.spinner_fm_job_plan = (Spinner) convertView.findViewById(R.id.spinner_fm_job_plan);
                holder.tv_fm_job_plan_spinner_title = (TextView) convertView.findViewById(R.id.tv_fm_job_plan_spinner_title);
                if (holder.tv_fm_job_plan_spinner_title != null) {
                    holder.tv_fm_job_plan_spinner_title.setText(spinnerItem.title);
                }
                if (holder.spinner_fm_job_plan != null) {
                    // A new ArrayAdapter over choiceList is set on each bind, using the platform's
                    // simple_spinner_item layout.
                    holder.spinner_fm_job_plan.setAdapter(new ArrayAdapter<String>(parent.getContext(),
                            android.R.layout.simple_spinner_item, spinnerItem.choiceList));
                    holder.spinner_fm_job_plan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Appending "" turns the selected item into a String, and a null item
                            // shows as "null".
                            ToastUtil.show(parent.getContext(), parent.getAdapter().getItem(position) + "");
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                break;

        }
        return convertView;
    }


    /**
     * Holds one photo row's grid and grid adapter, and serves as that grid's click listener, which
     * depends on the item in data.
     */
    class PhotoViewHolder implements AdapterView.OnItemClickListener {
        MyGridView gridview_fm_job_plan_photos;
        PhotoAdapter2 photoAdapter;
        PlanBean.PhotoItem data;


        public PhotoViewHolder(PlanBean.PhotoItem data) {
            this.data = data;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with two images, position 2 gives 2 <= 2 and opens the camera, while
            // position 1 opens the preview at that image. An empty or null list always opens the
            // camera.
            if (CollectionUtils.isEmpty(data.imgList) || data.imgList.size() <= position) {
                PhotoManager.getInstance().openCamera(parent.getContext(), new PhotoManager.IGalleryCallBack() {

                    @Override
                    public void onGalleryPhotos(List<String> photoList, boolean originalChecked) {

                    }

                    @Override
                    public void onGalleryError(int code, String msg) {
                        // Camera or gallery errors are only logged; nothing in the row changes.
                        LogUtil.d("====onGalleryError===" + msg);
                    }
                });
            } else {
                // Remembers this holder so the images sent back from the preview land in this
                // row's list; the adapter listens on the bus until they do.
                photoViewHolder = this;
                // EventBus throws if an object that is already registered is registered again, so
                // repeated taps must check first.
                if (!EventBus.getDefault().isRegistered(FmJobPlanContainerAdapter.this)) {
                    EventBus.getDefault().register(FmJobPlanContainerAdapter.this);
                }
                // Passes the row's image list and the tapped index so the preview starts on that
                // image.
                ImagePreviewActivity.startActivity(parent.getContext(), data.imgList, position, true);
            }

        }
    }


    /**
     * MAIN delivery runs the handler on the UI thread, which is required because it calls
     * notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction eventAction) {
        // Events with no type are ignored and leave the adapter on the bus.
        if (eventAction == null || eventAction.getType() == null) {
            return;
        }
        switch (eventAction.getType()) {

            case SEND_IMG:
                // Unchecked cast; a SEND_IMG event is expected to carry a list of image path
                // strings in data1.
                List<String> list = (List<String>) eventAction.data1;
                if (photoViewHolder != null) {
                    // The list is cleared and refilled in place, so the same list object stays on
                    // the item; a null payload leaves the row with no images.
                    photoViewHolder.data.imgList.clear();
                    if (list != null) {
                        photoViewHolder.data.imgList.addAll(list);
                    }
                    photoViewHolder.photoAdapter.notifyDataSetChanged();
                }
                // The preview's images are handled once; the adapter leaves the bus until the next
                // preview opens from it.
                photoViewHolder = null;
                EventBus.getDefault().unregister(this);
                break;

        }

    }


    /**
     * Caches the title and spinner views of a choice row, found again on every bind.
     */
    class SpinnerViewHolder {
        Spinner spinner_fm_job_plan;
        TextView tv_fm_job_plan_spinner_title;
    }

}
