/*
 * Builds a form inside this layout from a PlanBean's dataList: a photo grid for each type 0 item,
 * a titled spinner for type 1, a titled text field for type 2 and a tappable hint row for type 3.
 * setData clears the old rows and then makes four separate passes over the list, so rows come out
 * grouped by kind rather than in list order. Tapping an existing photo opens a preview and
 * remembers that item and its adapter in two fields. A main-thread EventBus SEND_IMG event later
 * replaces that item's images. The view listens to EventBus only while attached to a window, and
 * detaching also forgets the remembered photo item.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoAdapter2;
import com.calsalia.fm.bean.fmbean.PlanBean;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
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
 * The two fields are shared between a grid click handler, which sets them, and onDataSynEvent,
 * which reads them; they stay null until a photo preview has been opened.
 */
public class FmJobPlanContainerLayout extends LinearLayout {

    /**
     * 触发选择的图片控件
     */
    PlanBean.PhotoItem clickedItem;

    /**
     * 触发选择的图片控件的adapter
     */
    PhotoAdapter2 clickedAdapter;

    public FmJobPlanContainerLayout(Context context) {
        super(context);
    }

    public FmJobPlanContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FmJobPlanContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window attachment so events arrive only while the view is on
        // screen; it must be balanced by the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Clearing these means that after the view is attached again, SEND_IMG events are ignored
        // until a new preview tap picks a target.
        clickedAdapter = null;
        clickedItem = null;
    }

    public void setData(PlanBean data) {
        // Without this, a second setData call would append a second copy of every row.
        removeAllViews();

        // The call order fixes the row order: every photo row comes first, then every spinner,
        // then text fields, then dialog rows, whatever their positions in dataList.
        addPhotoLayout(data);
        addSpinner(data);
        addEditText(data);
        addChoiceDialog(data);
    }

    //数据同步的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction action) {
        if (action != null && action.getType() != null) {
            switch (action.getType()) {
                // data1 is cast unchecked to a list of image paths.
                case SEND_IMG:
                    List<String> imgList = (List<String>) action.data1;
                    // The event is applied only when a preview tap has set a target. The target
                    // list is cleared and refilled in place rather than reassigned, because it is
                    // the same list object that was handed to the grid's adapter.
                    if (clickedItem != null && clickedItem.imgList != null && clickedAdapter != null) {
                        clickedItem.imgList.clear();
                        clickedItem.imgList.addAll(imgList);
                        clickedAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }

    /**
     * 添加图片选择控件
     */
    private void addPhotoLayout(PlanBean data) {
        if (data == null || CollectionUtils.isEmpty(data.dataList)) {
            return;
        }
        List<PlanBean.PlanItem> dataList = data.dataList;
        for (int i = 0; i < dataList.size(); i++) {
            PlanBean.PlanItem planItem = dataList.get(i);
            // An item needs both the matching type code and the matching subclass; a type 0 item
            // of another class is skipped.
            if (planItem != null && planItem.type == 0 && planItem instanceof PlanBean.PhotoItem) {
                View view = View.inflate(getContext(), R.layout.layout_fm_job_plan_expand_photo, null);
                final PlanBean.PhotoItem photoItem = (PlanBean.PhotoItem) planItem;
                MyGridView gridViewPhoto = view.findViewById(R.id.gridview_fm_job_plan_photos);
                final PhotoAdapter2 photoAdapter = new PhotoAdapter2(getContext(), photoItem.imgList, 3);
                gridViewPhoto.setAdapter(photoAdapter);
                gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // A position inside imgList previews that image; any position at or past
                        // its size opens the camera. For example, with two images, positions 0 and
                        // 1 preview and position 2 opens the camera. An empty list always opens
                        // the camera.
                        if (!CollectionUtils.isEmpty(photoItem.imgList) && photoItem.imgList.size() > position) {
                            // Remembering this item and adapter lets a SEND_IMG event sent back
                            // from the preview rewrite this grid's images.
                            clickedItem = photoItem;
                            clickedAdapter = photoAdapter;
                            //预览图片
                            ImagePreviewActivity.startActivity(adapterView.getContext(), photoItem.imgList, position, true, true);
                        } else {
                            //拍照
                            PhotoManager.getInstance().openCamera(adapterView.getContext(), new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> list, boolean isPermission) {
                                    if (!CollectionUtils.isEmpty(list)) {
                                        // Camera results are appended to the existing images; a
                                        // null or empty result changes nothing.
                                        photoItem.imgList.addAll(list);
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGalleryError(int code, String msg) {
                                    // A camera failure is only logged; the grid stays as it was.
                                    LogUtil.d("====onGalleryError===" + msg);
                                }
                            });

                        }
                    }
                });
                addView(view);
            }
        }
    }

    private int mPhotoItemSize;
    private int mSpinnerIndex;
    private int mSpinnerItemSize;

    /**
     * 添加Spinner选择器
     */
    private void addSpinner(PlanBean data) {
        if (data == null || CollectionUtils.isEmpty(data.dataList)) {
            return;
        }
        List<PlanBean.PlanItem> dataList = data.dataList;
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            PlanBean.PlanItem planItem = dataList.get(i);
            if (planItem != null && planItem.type == 1 && planItem instanceof PlanBean.ChoiceItem) {
                PlanBean.ChoiceItem choiceItem = (PlanBean.ChoiceItem) planItem;
                // itemIndex is the position in the whole dataList, not a count of spinners: in
                // [photo, choice] the spinner gets index 1.
                final int itemIndex = i;
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, choiceItem.choiceList);
                View view = View.inflate(getContext(), R.layout.layout_fm_job_plan_expand_spinner, null);
                TextView tvTitle = view.findViewById(R.id.tv_fm_job_plan_spinner_title);
                Spinner spinner = view.findViewById(R.id.spinner_fm_job_plan);
                tvTitle.setText(choiceItem.title);
                spinner.setAdapter(adapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // mSpinnerIndex keeps the dataList index of the spinner that last reported
                        // a selection.
                        mSpinnerIndex = itemIndex;
                        ToastUtil.show(getContext(), "Item " + mSpinnerIndex + " choice " + parent.getAdapter().getItem(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                addView(view);
            }
        }
    }

    /**
     * 添加输入框
     */
    private void addEditText(PlanBean data) {
        if (data == null || CollectionUtils.isEmpty(data.dataList)) {
            return;
        }
        List<PlanBean.PlanItem> dataList = data.dataList;
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            PlanBean.PlanItem planItem = dataList.get(i);
            if (planItem != null && planItem.type == 2 && planItem instanceof PlanBean.EditItem) {
                View view = View.inflate(getContext(), R.layout.layout_fm_job_plan_expand_edit, null);
                PlanBean.EditItem editItem = (PlanBean.EditItem) planItem;
                TextView tvTitle = view.findViewById(R.id.tv_fm_job_plan_edit_title);
                final EditText editText = view.findViewById(R.id.et_fm_job_plan);
                tvTitle.setText(editItem.title);
                // Each text field gets only its title and hint from the item; it starts with no
                // text.
                editText.setHint(editItem.editHint);
                addView(view);
            }
        }

    }

    /**
     * 添加选择提示框
     */
    private void addChoiceDialog(PlanBean data) {
        if (data == null || CollectionUtils.isEmpty(data.dataList)) {
            return;
        }
        List<PlanBean.PlanItem> dataList = data.dataList;
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            PlanBean.PlanItem planItem = dataList.get(i);
            if (planItem != null && planItem.type == 3 && planItem instanceof PlanBean.DialogItem) {
                View view = View.inflate(getContext(), R.layout.layout_fm_job_plan_expand_dialog, null);
                final PlanBean.DialogItem dialogItem = (PlanBean.DialogItem) planItem;
                TextView tvTitle = view.findViewById(R.id.tv_fm_job_plan_dialog_title);
                final TextView tvHint = view.findViewById(R.id.tv_fm_job_plan_dialog_hint);
                // The hint text doubles as the tap target that opens the option sheet.
                tvTitle.setText(dialogItem.title);
                tvHint.setText(dialogItem.hint);

                //显示提示框
                tvHint.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null or empty dialogData, tapping the hint does nothing.
                        if (!CollectionUtils.isEmpty(dialogItem.dialogData)) {

                            // The option strings are copied into an array for the action sheet;
                            // the chosen index is not stored anywhere in this class.
                            DialogUtil.showActionSheet(getContext(), dialogItem.dialogData.toArray(new String[0]), new ActionSheet.ItemClikListener() {
                                @Override
                                public void onItemClick(ActionSheet sheet, int whichIndex) {
                                }
                            });
                        }
                    }
                });
                addView(view);
            }
        }
    }

    public void saveData() {

    }
}
