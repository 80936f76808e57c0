/*
 * Drives an expandable list of inspection groups, where each group row shows one piece of
 * equipment and each child row is one inspection item that the user fills in. Child views are
 * chosen by the item's type code and bound through view holders. Text watchers, radio clicks,
 * option pickers and camera callbacks write the user's input straight back into the item beans in
 * the group list, so that list is the adapter's model. Recycled rows keep their previous watcher
 * in the EditText's tag, and each bind removes it before calling setText and then attaches a fresh
 * one. Order id, region id and capture location are set by the host and read only when a click or
 * camera callback fires.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.Space;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.InputFilter10Million2Dec;
import com.calsalia.fm.utils.ToastUtils;
import com.calsalia.fm.widget.FmPlanOrderInspectionCheckWindow;
import com.calsalia.fm.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Group and child positions double as ids, and every child row is rebuilt from its bean on each
 * bind, so row state lives only in the beans and never in the views.
 */
public class FmPlanOrderInspectionNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The caller's own list, held without a copy; the adapter edits its child items in place, so
     * the caller sees every input as it is entered.
     */
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mGroups;
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mAlertGroups;
    private ItemGroupClickListener mItemGroupClickListener;
    /**
     * Held but not read by any method here.
     */
    private ListView mListView;
    /**
     * Stamped on each photo added through the camera, read when the callback runs rather than when
     * the row is bound, so a value set after binding still applies to later photos.
     */
    private String mLocationAdress;
    /**
     * Passed on as an extra only by the second choice of the abnormal-item action sheet.
     */
    private String regionId;
    /**
     * A single filter instance shared by the value fields of every type 4 row; its callback shows
     * the decimal-limit toast.
     */
    private MyInputFilter inputFilter;
    /**
     * Passed as the orderId extra to every create-order screen started from this adapter.
     */
    private String mOrderId;
    /**
     * Holds only the most recently opened option window, so destroy can dismiss it; each tap on an
     * option field replaces it.
     */
    private FmPlanOrderInspectionCheckWindow fmPlanOrderInspectionCheckWindow;

    /**
     * Returns the capture location last set by the host, or null if none has been set.
     */
    public String getLocationAdress() {
        return mLocationAdress;
    }

    public void setLocationAdress(String locationAdress) {
        this.mLocationAdress = locationAdress;
    }

    /**
     * Stores the listener; no method shown here invokes it.
     */
    public void setItemGroupClickListener(ItemGroupClickListener itemGroupClickListener) {
        this.mItemGroupClickListener = itemGroupClickListener;
    }

    /**
     * Callback type for taps on a group row, given the group position.
     */
    public interface ItemGroupClickListener {
        void itemGroupClick(int position);
    }

    /**
     * Builds the shared numeric filter once, so every numeric row reuses the same instance and the
     * same toast callback.
     */
    public FmPlanOrderInspectionNewAdapter(Context context, ArrayList<FmDetailDtoBean.ItemDtoListBean> groups, ListView listView) {
        this.mContext = context;
        this.mGroups = groups;
        this.mListView = listView;
        // Integer.MAX_VALUE and 2 are passed straight to the filter; the callback toast tells the
        // user about the decimal limit.
        inputFilter = new MyInputFilter(Integer.MAX_VALUE, 2);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtils.showToast(Util.getString(R.string.fm_plan_order_inspection_et_number_decimal_limit));
            }
        });
    }

    @Override
    public int getGroupCount() {
        // The group count follows the size of the shared list, so the host must call
        // notifyDataSetChanged after changing that list.
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null item list counts as zero children instead of throwing.
        FmDetailDtoBean.ItemDtoListBean groupItem = mGroups.get(groupPosition);
        if (groupItem != null) {
            if (groupItem.getInspectionItemDtoList() != null) {
                return groupItem.getInspectionItemDtoList().size();
            }
        }
        return 0;
    }

    @Override
    public FmDetailDtoBean.ItemDtoListBean getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does no null check, so it must only be called for
        // positions that getChildrenCount reports.
        return mGroups.get(groupPosition).getInspectionItemDtoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds returns false to match, because the list can
        // change under the adapter.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fm_plan_order_inspection, null);
            groupViewHolder.initView(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only the first group gets the top spacer, so the list has a leading gap without doubling
        // the gap between later groups.
        if (groupPosition == 0) {
            groupViewHolder.mSpace.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.mSpace.setVisibility(View.GONE);
        }

        FmDetailDtoBean.ItemDtoListBean itemDtoListBean = mGroups.get(groupPosition);
        if (itemDtoListBean != null) {
            groupViewHolder.order_des_tv.setText(itemDtoListBean.getLocation());
            groupViewHolder.order_code_tv.setText(itemDtoListBean.getCode() + "   " + itemDtoListBean.getName());
            // The state icon follows isOver, and the expand arrow plus the corner shape follow the
            // bean's own isExpand flag rather than the isExpanded argument, so the caller must
            // keep that flag in step with the list.
            if (itemDtoListBean.isOver()) {
                groupViewHolder.mIvState.setImageResource(R.drawable.fm_inspection_done);
            } else {
                groupViewHolder.mIvState.setImageResource(R.drawable.fm_inspection_free);
            }

            // An expanded group uses a background rounded only at the top, because its last child
            // supplies the rounded bottom through setShadowBackground.
            if (itemDtoListBean.isExpand()) {
                groupViewHolder.openBtn.setImageResource(R.drawable.fm_arrow_up);
                groupViewHolder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            } else {
                groupViewHolder.openBtn.setImageResource(R.drawable.fm_arrow_down);
                groupViewHolder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View resultView = null;
        int type = getChildType(groupPosition, childPosition);
        final int childrenCount = getChildrenCount(groupPosition);
        final int equipmentId = getGroup(groupPosition).getEquipmentId();
        final FmDetailDtoBean.ItemDtoListBean itemDtoListBean = getGroup(groupPosition);
        final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem = getChild(groupPosition, childPosition);
        // Copies equipment id, name, instructor type and target type from the group into the child
        // on every bind, because the abnormal create-order path reads them from the child bean.
        childItem.setEquipmentId(itemDtoListBean.getEquipmentId());
        childItem.setEquipmentName(itemDtoListBean.getName());
        childItem.setInstructorType(itemDtoListBean.getInstructorType());
        childItem.setTargetType(itemDtoListBean.getTargetType());
        // Each type keeps its own layout, and the list recycles views per type from getChildType,
        // so the holder cast on a recycled view matches what was inflated for that type.
        if (type == 1) {//带照片item
            final ChildPhotoViewHolder photoViewHolder;
            if (convertView == null) {
                photoViewHolder = new ChildPhotoViewHolder();
                convertView = View.inflate(mContext, R.layout.fm_new_table_with_photo, null);
                photoViewHolder.initView(convertView);
                convertView.setTag(photoViewHolder);
            } else {
                photoViewHolder = (ChildPhotoViewHolder) convertView.getTag();
            }

            // The photo row has no value field, so only the title, remark and photo label colours
            // and the photo data are bound.
            setShadowBackground(photoViewHolder.mLayoutContent, childrenCount, childPosition);
            setCreateOrderView(photoViewHolder.mLayoutCreate, childrenCount, childPosition, equipmentId, childItem);
            setRedAlert(photoViewHolder.titleTv, childItem);
            setRemarkRedAlert(photoViewHolder.remarkTitletv, childItem);
            setPhotoRedAlert(photoViewHolder.photoTitleTv, childItem);
            bindPhotoHolderData(photoViewHolder, childItem, groupPosition, childPosition);
            resultView = convertView;
        } else if (type == 2 || type == 3 || type == 4) {//"数字及金额文本框及文字扩展textView"-不带编辑状态带照片item
            final ChildNumberViewHolder numberViewHolder;
            if (convertView == null) {
                numberViewHolder = new ChildNumberViewHolder();
                convertView = View.inflate(mContext, R.layout.fm_new_table_with_text, null);
                numberViewHolder.initView(convertView);
                convertView.setTag(numberViewHolder);
            } else {
                numberViewHolder = (ChildNumberViewHolder) convertView.getTag();
            }

            setShadowBackground(numberViewHolder.mLayoutContent, childrenCount, childPosition);
            setCreateOrderView(numberViewHolder.mLayoutCreate, childrenCount, childPosition, equipmentId, childItem);
            setRedAlert(numberViewHolder.titleTv, childItem);
            setRemarkRedAlert(numberViewHolder.remarkTitletv, childItem);
            setPhotoRedAlert(numberViewHolder.photoTitleTv, childItem);
            bindNumberHolderData(type, numberViewHolder, childItem, groupPosition, childPosition);
            resultView = convertView;

        } else if (type == 5 || type == 6) {//"选择单选及及下拉框选择"不带编辑状态带照片item
            final ChildCheckViewHolder checkViewHolder;
            if (convertView == null) {
                checkViewHolder = new ChildCheckViewHolder();
                convertView = View.inflate(mContext, R.layout.fm_plan_order_inspection_option_check_layout, null);
                checkViewHolder.initView(convertView);
                convertView.setTag(checkViewHolder);
            } else {
                checkViewHolder = (ChildCheckViewHolder) convertView.getTag();
            }
            setShadowBackground(checkViewHolder.mLayoutContent, childrenCount, childPosition);
            setCreateOrderView(checkViewHolder.mLayoutCreate, childrenCount, childPosition, equipmentId, childItem);
            setRedAlert(checkViewHolder.tvTitle, childItem);
            setRemarkRedAlert(checkViewHolder.remarkTitletv, childItem);
            setPhotoRedAlert(checkViewHolder.photoTitleTv, childItem);
            bindCheckHolderData(type, checkViewHolder, childItem, groupPosition, childPosition, equipmentId);
            resultView = convertView;

        } else if (type == 7) {//耗材
            final ChildMaterielViewHolder materielViewHolder;
            if (convertView == null) {
                materielViewHolder = new ChildMaterielViewHolder();
                convertView = View.inflate(mContext, R.layout.item_plan_order_inspection_materiel, null);
                materielViewHolder.initView(convertView);
                convertView.setTag(materielViewHolder);
            } else {
                materielViewHolder = (ChildMaterielViewHolder) convertView.getTag();
            }
            setShadowBackground(materielViewHolder.mLayoutContent, childrenCount, childPosition);
            setCreateOrderView(materielViewHolder.mLayoutCreate, childrenCount, childPosition, equipmentId, childItem);
            bindMaterielHolderData(materielViewHolder, childItem);
            resultView = convertView;
        } else {
            resultView = convertView;
        }
        return resultView;
    }

    /**
     * The last child of a group gets the bottom-rounded background, closing the card that the
     * expanded group row opened; for example, with 3 children only position 2 gets it.
     */
    private void setShadowBackground(LinearLayout layoutContent, int childrenCount, int childPosition) {
        if (childPosition == childrenCount - 1) {
            layoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
        } else {
            layoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
        }
    }

    /**
     * The create-order footer appears only under the last child of a group and only for users with
     * create permission; every other row hides it, which also clears any footer a recycled view
     * still shows.
     */
    private void setCreateOrderView(final LinearLayout layoutCreate, final int childrenCount, final int childPosition, final int equipmentId,
                                    final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem) {
        if (childPosition == childrenCount - 1) {
            if (FmUserUtils.getCreateOrderPermission()) {
                layoutCreate.setVisibility(View.VISIBLE);
                layoutCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmation dialog comes first; only its positive button starts the
                        // job-creation screen, and the negative button just dismisses the dialog.
                        DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.fm_order_inspection), "创建工单", new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                Intent intent = new Intent(mContext, FmJobCreateActivity.class);
                                intent.putExtra("from", "from_inspection");
                                // The equipment id travels as a string, built by concatenation
                                // with an empty string.
                                intent.putExtra("equipmentId", "" + equipmentId);
                                intent.putExtra("orderId", getmOrderId());
                                mContext.startActivity(intent);
                            }
                        }, "取消", new ColorDialog.OnNegativeListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            } else {
                layoutCreate.setVisibility(View.GONE);
            }
        } else {
            layoutCreate.setVisibility(View.GONE);
        }

    }

    /**
     * A red-alert item turns its whole title red; otherwise the title is drawn in the normal
     * colour with only the trailing asterisk in red.
     */
    private void setRedAlert(final TextView titleTv, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem) {
        if (childItem.isredalert()) {/*巡检标准项中的 异常项*/
            titleTv.setText(String.format(Locale.getDefault(), Util.getString(R.string.fm_plan_order_inspection_item_step_tip), childItem.getItemCode())
                    + childItem.getItemDescription() + " *");
            titleTv.setTextColor(mContext.getResources().getColor(R.color.FM_red));
        } else {
            // The title is the formatted step text with the item code, then the description, then
            // " *".
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ForegroundColorSpan stageSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c3));
            ForegroundColorSpan stageSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.FM_red));
            ssb.append(String.format(Locale.getDefault(), Util.getString(R.string.fm_plan_order_inspection_item_step_tip), childItem.getItemCode())).append(childItem.getItemDescription()).append(" *");
            // For a title of length n, the normal colour covers [0, n-1) and the red span covers
            // [n-1, n), which is only the final asterisk; for n = 10, that is characters 0 to 8
            // and character 9.
            ssb.setSpan(stageSpan,
                    0, ssb.toString().length() - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(stageSpan2, ssb.toString().length() - 1, ssb.toString().length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleTv.setText(ssb);
        }
    }

    /**
     * Only canPhoto 2 can turn the photo label red, and then only when the item's photo alert flag
     * is set; every other case resets the normal colour so recycled rows lose earlier alerts.
     */
    private void setPhotoRedAlert(TextView photoTitleTv, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem) {
        if (childItem.getCanPhoto() == 2) {
            if (childItem.isPhotoRedAlert()) {
                photoTitleTv.setTextColor(mContext.getResources().getColor(R.color.FM_red));
            } else {
                photoTitleTv.setTextColor(mContext.getResources().getColor(R.color.c3));
            }
        } else {
            photoTitleTv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * Same rule as the photo label: red only when canRemark is 2 and the remark alert flag is set,
     * and the normal colour in every other case.
     */
    private void setRemarkRedAlert(TextView remarkTitletv, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem) {
        if (childItem.getCanRemark() == 2) {
            if (childItem.isRemarkRedAlert()) {
                remarkTitletv.setTextColor(mContext.getResources().getColor(R.color.FM_red));
            } else {
                remarkTitletv.setTextColor(mContext.getResources().getColor(R.color.c3));
            }
        } else {
            remarkTitletv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * Binds the material memo and price fields to the item through fresh watchers, after detaching
     * the watchers a recycled view still carries.
     */
    private void bindMaterielHolderData(final ChildMaterielViewHolder materielViewHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem) {
        final TextWatcher materielMemoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The memo is trimmed before it is stored, so leading and trailing spaces never
                // reach the bean.
                String memoStr = s.toString().trim();
                if (childItem != null) {
                    childItem.setMaterielMemo(memoStr);
                }
            }
        };

        final TextWatcher materielPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceStr;
                // Text that does not parse as a number is logged and leaves both stored prices as
                // they were.
                if (childItem != null) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            priceStr = s.toString().trim();
                            double price = Double.parseDouble(priceStr);
                            childItem.setMaterielPrice(price);
                            // Both prices are saved: a whole value such as "12" stores 12.0 and
                            // 12, while "12.5" stores 12.5 as the material price and 0 as the
                            // integer price.
                            childItem.setPrice(price == (int) price ? (int) price : 0);

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Clearing the field resets both prices to 0.
                        childItem.setPrice(0);
                        childItem.setMaterielPrice(0);
                    }
                }
            }
        };

        // Old watchers are removed before setText, because setText would otherwise fire a previous
        // row's watcher and write this row's text into that row's item.
        if (materielViewHolder.etMaterielMemo.getTag() instanceof TextWatcher) {
            materielViewHolder.etMaterielMemo.removeTextChangedListener((TextWatcher) materielViewHolder.etMaterielMemo.getTag());
        }
        if (materielViewHolder.etMaterielPrice.getTag() instanceof TextWatcher) {
            materielViewHolder.etMaterielPrice.removeTextChangedListener((TextWatcher) materielViewHolder.etMaterielPrice.getTag());
        }

        if (childItem != null) {
            if (!TextUtils.isEmpty(childItem.getMaterielMemo())) {
                materielViewHolder.etMaterielMemo.setText(childItem.getMaterielMemo());
            } else {
                materielViewHolder.etMaterielMemo.setText("");
            }

            // The integer price is shown first, so 12 shows as "12" rather than "12.0"; a
            // fractional price such as 12.5 has integer price 0 and falls to the material price;
            // both 0 leave the field empty.
            if (childItem.getPrice() != 0) {
                materielViewHolder.etMaterielPrice.setText(childItem.getPrice() + "");
            } else if (childItem.getMaterielPrice() != 0) {
                materielViewHolder.etMaterielPrice.setText(childItem.getMaterielPrice() + "");
            } else {
                materielViewHolder.etMaterielPrice.setText("");
            }
        } else {
            materielViewHolder.etMaterielMemo.setText("");
            materielViewHolder.etMaterielPrice.setText("");
        }

        // Each watcher is stored in the view tag so the next bind of this recycled view can find
        // and remove it.
        materielViewHolder.etMaterielMemo.setTag(materielMemoWatcher);
        materielViewHolder.etMaterielMemo.addTextChangedListener(materielMemoWatcher);
        materielViewHolder.etMaterielPrice.setTag(materielPriceWatcher);
        // The price field gets a fresh InputFilter10Million2Dec filter after its watcher is
        // attached; per the existing comment, it allows at most two decimals.
        materielViewHolder.etMaterielPrice.addTextChangedListener(materielPriceWatcher);

        //设置只能输入两位小数
        materielViewHolder.etMaterielPrice.setFilters(new InputFilter[]{new InputFilter10Million2Dec()});

    }

    private void bindCheckHolderData(int type, final ChildCheckViewHolder checkHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, final int groupPosition, final int childPosition, final int equipmentId) {
        //选择单选
        if (5 == type) {
            checkHolder.mLayoutRadio.setVisibility(View.VISIBLE);
            checkHolder.tvOptionCheck.setVisibility(View.GONE);
            // Selection is derived from the stored content: an empty value selects neither button,
            // one of the two literals checked here selects Yes, and any other text selects No and
            // shows the create-order button.
            if (!TextUtils.isEmpty(childItem.getItemContent())) {
                if (!childItem.getItemContent().equals("正常") && !childItem.getItemContent().equals("是")) {
                    checkHolder.mRadioButtonNo.setSelected(true);
                    checkHolder.mRadioButtonYes.setSelected(false);
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                } else {
                    checkHolder.mRadioButtonYes.setSelected(true);
                    checkHolder.mRadioButtonNo.setSelected(false);
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            } else {
                checkHolder.mRadioButtonYes.setSelected(false);
                checkHolder.mRadioButtonNo.setSelected(false);
                checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
            }
            //是否可以多次创建工单
            if (childItem.isItemAbnornalCreateJob()) {
                // Once an abnormal job has been created for the item, both radio buttons and the
                // create button are disabled and greyed, so the answer can no longer change.
                checkHolder.mRadioButtonYes.setEnabled(false);
                checkHolder.mRadioButtonNo.setEnabled(false);
                checkHolder.mAbnormalRadioBtnCreateOrder.setEnabled(false);
                checkHolder.mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
            } else {
                checkHolder.mRadioButtonYes.setEnabled(true);
                checkHolder.mRadioButtonNo.setEnabled(true);
                checkHolder.mAbnormalRadioBtnCreateOrder.setEnabled(true);
                checkHolder.mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
            }


            // Click listeners are set again on every bind, replacing the previous row's listeners,
            // so they always write into the item now bound.
            checkHolder.mRadioButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkHolder.mRadioButtonYes.setSelected(true);
                    checkHolder.mRadioButtonNo.setSelected(false);
                    // Choosing Yes stores the same literal that the bind step checks first, so a
                    // rebind selects Yes again.
                    childItem.setItemContent("正常");
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });
            checkHolder.mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkHolder.mRadioButtonNo.setSelected(true);
                    checkHolder.mRadioButtonYes.setSelected(false);
                    // Choosing No stores a literal outside the Yes set, so a rebind selects No and
                    // shows the create-order button.
                    childItem.setItemContent("异常");
                    // The button's enabled state is checked again here, so it stays disabled if a
                    // job already exists for this item.
                    if (childItem.isItemAbnornalCreateJob()) {
                        checkHolder.mAbnormalRadioBtnCreateOrder.setEnabled(false);
                        checkHolder.mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
                    } else {
                        checkHolder.mAbnormalRadioBtnCreateOrder.setEnabled(true);
                        checkHolder.mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
                    }
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.VISIBLE);
                }
            });
            checkHolder.mAbnormalRadioBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an item with instructor type 2 and target type 2 gets the two-choice
                    // action sheet; every other item goes straight to the job-creation screen.
                    if (childItem.getInstructorType() == 2 && childItem.getTargetType() == 2) {
                        DialogUtil.showActionSheet(mContext, new String[]{"创建维修工单", "指派维保方处理"}, new ActionSheet.ItemClikListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                // The first entry opens the job-creation screen and the second
                                // starts an activity through an implicit intent with a fixed
                                // action string.
                                if (position == 0) {
                                    createFmOrder(equipmentId, groupPosition, childPosition);
                                } else if (position == 1) {
                                    Intent intent = new Intent("com.calsalia.property.plugin.action_elevetor_createjob");
                                    intent.putExtra("from", "from_inspection");
                                    intent.putExtra("fm_check_item_abnormal", true);
                                    intent.putExtra("orderId", getmOrderId());
                                    // This path sends the item's elevator id and equipment name in
                                    // place of the group's equipment id, along with region id and
                                    // login phone.
                                    intent.putExtra("equipmentId", childItem.getElevetorId());
                                    intent.putExtra("equipmentName", childItem.getEquipmentName());
                                    intent.putExtra("regionId", getRegionId());
                                    intent.putExtra("userId", FmUserUtils.getLoginPhone());
                                    // The group and child positions travel with the intent so the
                                    // started screen receives which row raised the abnormal item.
                                    intent.putExtra("mGroupPosition", groupPosition);
                                    intent.putExtra("mChildPosition", childPosition);
                                    mContext.startActivity(intent);
                                }
                            }
                        }, "取消", null);
                    } else {
                        createFmOrder(equipmentId, groupPosition, childPosition);
                    }
                }
            });
        } else {
            // Switching to the option field hides the radio pair and clears the text first, so a
            // recycled view never shows another item's choice.
            checkHolder.tvOptionCheck.setVisibility(View.VISIBLE);
            checkHolder.mLayoutRadio.setVisibility(View.GONE);
            checkHolder.tvOptionCheck.setText("");
            if (5 == type && !TextUtils.isEmpty(childItem.getItemContent())) {
                String tips = childItem.getItemContent();
                checkHolder.tvOptionCheck.setText(tips);
            }
            // Type 6 rows show the option text saved by the picker, held separately from the item
            // content.
            if (6 == type && !TextUtils.isEmpty(childItem.getOptionCheck())) {
                String tips = childItem.getOptionCheck();
                checkHolder.tvOptionCheck.setText(tips);
            }

            checkHolder.tvOptionCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean is true only when the type is 5, which selects single-choice
                    // mode in the picker.
                    showOptionCheckPW(checkHolder.tvOptionCheck, true == (5 == type), childItem);
                }
            });
        }

        // The remark watcher trims the input and stores it on the item; text over 150 characters
        // shows a toast and is not stored.
        final TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strContent = "";
                if (!TextUtils.isEmpty(s)) {
                    strContent = s.toString().trim();
                }
                if (strContent.length() > 150) {
                    ToastUtils.showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                    return;
                }
                // An empty field stores an empty string, never null, so the later bind's setText
                // always receives text.
                if (!TextUtils.isEmpty(s)) {
                    childItem.setRemark(strContent);
                } else {
                    childItem.setRemark("");
                }
            }
        };

        //移除之前加载过的观察者对象
        if (checkHolder.mRemarkLabelEt.getTag() instanceof TextWatcher) {
            // The previous watcher is removed before the visibility check, so even a row that
            // hides its remark stops writing to an earlier item.
            checkHolder.mRemarkLabelEt.removeTextChangedListener((TextWatcher) checkHolder.mRemarkLabelEt.getTag());
        }

        // canRemark 1 or 2 shows the remark section; 2 also shows the suffix view, and any other
        // value hides the section without attaching a watcher.
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            checkHolder.mLayoutRemark.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2) {
                checkHolder.remarkTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                checkHolder.remarkTitleSuffix.setVisibility(View.GONE);
            }
            // The remark box is capped at 150 characters, made multi-line with at least four
            // lines, filled from the item, and only then given its watcher, so setText does not
            // echo back into the bean.
            checkHolder.mRemarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            checkHolder.mRemarkLabelEt.setSingleLine(false);
            checkHolder.mRemarkLabelEt.setMinLines(4);
            checkHolder.mRemarkLabelEt.setText(childItem.getRemark());
            checkHolder.mRemarkLabelEt.setTag(remarkWatcher);
            checkHolder.mRemarkLabelEt.addTextChangedListener(remarkWatcher);
        } else {
            checkHolder.mLayoutRemark.setVisibility(View.GONE);
        }

        // canPhoto 1 or 2 shows the photo grid, with 2 also showing the suffix; any other value
        // hides the grid and leaves the grid unbound.
        if (childItem.getCanPhoto() == 1 || childItem.getCanPhoto() == 2) {
            checkHolder.mLayoutPhoto.setVisibility(View.VISIBLE);
            if (childItem.getCanPhoto() == 2) {
                checkHolder.phoneTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                checkHolder.phoneTitleSuffix.setVisibility(View.GONE);
            }
            bindChildCheckPhotoHolderData(checkHolder, childItem, groupPosition, childPosition);
        } else {
            checkHolder.mLayoutPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 创建工单
     */
    private void createFmOrder(int equipmentId, int groupPosition, int childPosition) {
        // Starts the job-creation screen flagged as coming from an abnormal check item, with the
        // order id, equipment id as a string, and the row positions.
        Intent intent = new Intent(mContext, FmJobCreateActivity.class);
        intent.putExtra("from", "from_inspection");
        intent.putExtra("fm_check_item_abnormal", true);
        intent.putExtra("orderId", getmOrderId());
        intent.putExtra("equipmentId", equipmentId + "");
        intent.putExtra("mGroupPosition", groupPosition);
        intent.putExtra("mChildPosition", childPosition);
        mContext.startActivity(intent);
    }

    private void bindPhotoHolderData(final ChildPhotoViewHolder holder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem
            , final int groupPostion, final int childPositin) {
        if (childItem != null) {
            final TextWatcher remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String strContent = "";
                    if (!TextUtils.isEmpty(s)) {
                        strContent = s.toString().trim();
                    }
                    if (strContent.length() > 150) {
                        ToastUtils.showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                        return;
                    }
                    if (!TextUtils.isEmpty(s)) {
                        childItem.setRemark(strContent);
                    } else {
                        childItem.setRemark("");
                    }
                }
            };

            //移除之前加载过的观察者对象
            if (holder.mRemarkLabelEt.getTag() instanceof TextWatcher) {
                holder.mRemarkLabelEt.removeTextChangedListener((TextWatcher) holder.mRemarkLabelEt.getTag());
            }

            if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
                holder.mLayoutRemark.setVisibility(View.VISIBLE);
                if (childItem.getCanRemark() == 2) {
                    holder.remarkTitleSuffix.setVisibility(View.VISIBLE);
                } else {
                    holder.remarkTitleSuffix.setVisibility(View.GONE);
                }
                holder.mRemarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                holder.mRemarkLabelEt.setSingleLine(false);
                holder.mRemarkLabelEt.setMinLines(4);
                holder.mRemarkLabelEt.setText(childItem.getRemark());
                holder.mRemarkLabelEt.setTag(remarkWatcher);
                holder.mRemarkLabelEt.addTextChangedListener(remarkWatcher);
            } else {
                holder.mLayoutRemark.setVisibility(View.GONE);
            }

            holder.mLayoutPhoto.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind over the item's own attachment list, so
            // photos added later go straight into the bean.
            final PhotoAdapterNew photoAdapter = new PhotoAdapterNew(mContext, childItem.imageAttachList, 3, true);
            holder.mgvPhoto.setAdapter(photoAdapter);
            holder.mgvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on an existing attachment opens the preview with the row positions; a
                    // tap on any position at or past the list size opens the camera.
                    if (!CollectionUtils.isEmpty(childItem.imageAttachList) && childItem.imageAttachList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, childItem.imageAttachList, position, false, true, true, groupPostion, childPositin);
                    } else {
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> paths, boolean isCameraResult) {

                                List<AttachBean> pictures = new ArrayList<>();
                                if (!CollectionUtils.isEmpty(paths)) {
                                    for (String str : paths) {
                                        AttachBean picture = new AttachBean();
                                        picture.setLocationTime(TimeUtils.getTimeTamp());
                                        // Each captured path becomes an attachment with the
                                        // current time, the current capture location and attach
                                        // type 1.
                                        picture.setLocation(mLocationAdress);
                                        picture.setAttachType(1);
                                        picture.setUrl(str);
                                        pictures.add(picture);
                                    }
                                    // New photos are appended to the bean's list and the grid
                                    // adapter is notified; an empty result adds nothing and does
                                    // not refresh the grid.
                                    childItem.imageAttachList.addAll(pictures);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onGalleryError(int errorCode, String msg) {
                                LogUtil.d("====onGalleryError===" + msg);
                            }
                        });
                    }
                }
            });
        }
    }

    private void bindChildCheckPhotoHolderData(final ChildCheckViewHolder holder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem
            , final int groupPostion, final int childPosition) {
        if (childItem != null) {
            final PhotoAdapterNew photoAdapter = new PhotoAdapterNew(mContext, childItem.imageAttachList, 3, true);
            holder.mgvPhoto.setAdapter(photoAdapter);
            holder.mgvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(childItem.imageAttachList) && childItem.imageAttachList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, childItem.imageAttachList, position, false, true, true, groupPostion, childPosition);
                    } else {
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> paths, boolean isCameraResult) {

                                List<AttachBean> pictures = new ArrayList<>();
                                if (!CollectionUtils.isEmpty(paths)) {
                                    for (String str : paths) {
                                        AttachBean picture = new AttachBean();
                                        picture.setLocationTime(TimeUtils.getTimeTamp());
                                        picture.setLocation(mLocationAdress);
                                        picture.setAttachType(1);
                                        picture.setUrl(str);
                                        pictures.add(picture);
                                    }
                                    childItem.imageAttachList.addAll(pictures);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onGalleryError(int errorCode, String msg) {
                                LogUtil.d("====onGalleryError===" + msg);
                            }
                        });
                    }
                }
            });
        }
    }

    private void bindChildNumberViewPhotoHolderData(final ChildNumberViewHolder holder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem
            , final int groupPostion, final int childPosition) {
        if (childItem != null) {
            final PhotoAdapterNew photoAdapter = new PhotoAdapterNew(mContext, childItem.imageAttachList, 3, true);
            holder.mgvPhoto.setAdapter(photoAdapter);
            holder.mgvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(childItem.imageAttachList) && childItem.imageAttachList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, childItem.imageAttachList, position, false, true, true, groupPostion, childPosition);
                    } else {
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> paths, boolean isCameraResult) {

                                List<AttachBean> pictures = new ArrayList<>();
                                if (!CollectionUtils.isEmpty(paths)) {
                                    for (String str : paths) {
                                        AttachBean picture = new AttachBean();
                                        picture.setLocationTime(TimeUtils.getTimeTamp());
                                        picture.setLocation(mLocationAdress);
                                        picture.setAttachType(1);
                                        picture.setUrl(str);
                                        pictures.add(picture);
                                    }
                                    childItem.imageAttachList.addAll(pictures);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onGalleryError(int errorCode, String msg) {
                                LogUtil.d("====onGalleryError===" + msg);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 文本及数字输入
     */
    private void bindNumberHolderData(int type, final ChildNumberViewHolder holder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, final int groupPosition, final int childPosition) {
        // The content watcher treats type 2 as short text, type 3 as long text and any other type
        // here (type 4) as a number checked against the item's thresholds.
        final TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strContent = "";
                if (!TextUtils.isEmpty(s)) {
                    strContent = s.toString().trim();
                }
                // The trimmed text is always stored as item content first; for the text types the
                // length check afterwards only updates the counter and shows a toast.
                childItem.setItemContent(strContent);
                if (2 == type) {
                    // The counter shows the trimmed length against the cap, such as "7/20" for
                    // seven characters.
                    holder.tvContentCount.setText(strContent.length() + "/20");
                    if (strContent.length() > 20) {
                        ToastUtils.showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                        return;
                    }
                } else if (3 == type) {
                    holder.tvContentCount.setText(strContent.length() + "/150");
                    if (strContent.length() > 150) {
                        ToastUtils.showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            String numberStr = s.toString().trim();
                            double number = Double.parseDouble(numberStr);
                            childItem.setNumber(numberStr);
                            childItem.setItemNum(number);

                            //数字(金额),阈值高于上限的，要进行提示
                            if (number > childItem.getThresholdUpper()) {
                                // A value above the upper threshold loses its last character; with
                                // an upper limit of 100, typing "1005" becomes "100" and 100.0 is
                                // stored.
                                ToastUtils.showToast("阀值上限为" + childItem.getThresholdUpper() + ",请输入合理值");
                                String reallyStr = numberStr.substring(0, numberStr.length() - 1);
                                // An empty remainder, such as a single digit cut to nothing,
                                // stores 0 rather than parsing an empty string.
                                double reallyNumber = TextUtils.isEmpty(reallyStr) ? 0 : Double.parseDouble(reallyStr);
                                // Setting the trimmed text runs this watcher again on the shorter
                                // value, and the cursor is then moved to the end.
                                holder.labelEt.setText(reallyStr);
                                //光标移到末尾
                                holder.labelEt.setSelection(reallyStr.length());
                                childItem.setNumber(reallyStr);
                                childItem.setItemNum(reallyNumber);
                            } else if (number < childItem.getThresholdLower()) {
                                // A value below the lower threshold is kept and only warned about,
                                // because a larger number may still be on its way as the user
                                // types.
                                ToastUtils.showToast("阀值下限为" + childItem.getThresholdLower() + ",请输入合理值");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A cleared number field stores an empty string and 0.
                        childItem.setNumber("");
                        childItem.setItemNum(0);
                    }
                }
            }
        };

        // The remark watcher for text and number rows stores trimmed text, skipping text over 150
        // characters.
        final TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strContent = "";
                if (!TextUtils.isEmpty(s)) {
                    strContent = s.toString().trim();
                }
                if (strContent.length() > 150) {
                    ToastUtils.showToast(StringUtils.getString(R.string.fm_et_content_over_limit));
                    return;
                }
                childItem.setRemark(strContent);
            }
        };

        //移除之前加载过的观察者对象
        if (holder.labelEt.getTag() instanceof TextWatcher) {
            // Both the value watcher and the remark watcher of a recycled view are removed before
            // any setText below.
            holder.labelEt.removeTextChangedListener((TextWatcher) holder.labelEt.getTag());
        }

        if (holder.mRemarkLabelEt.getTag() instanceof TextWatcher) {
            holder.mRemarkLabelEt.removeTextChangedListener((TextWatcher) holder.mRemarkLabelEt.getTag());
        }
        // Type 2 gets a two-line field capped at 20 characters, type 3 a four-line field capped at
        // 150, each with a visible counter; other types get a decimal number keyboard, the shared
        // filter and no counter.
        if (2 == type) {
            holder.tvContentCount.setVisibility(View.VISIBLE);
            holder.labelEt.setLines(2);
            holder.labelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // The counter is seeded from the stored content so a rebound row shows its current
            // length.
            holder.tvContentCount.setText(childItem.getItemContent().length() + "/20");
            holder.labelEt.setText(childItem.getItemContent());
        } else if (3 == type) {
            holder.tvContentCount.setVisibility(View.VISIBLE);

            holder.labelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            holder.labelEt.setSingleLine(false);
            holder.labelEt.setMinLines(4);
            holder.labelEt.setMaxLines(4);

            holder.tvContentCount.setText(childItem.getItemContent().length() + "/150");
            holder.labelEt.setText(childItem.getItemContent());
        } else {
            holder.tvContentCount.setVisibility(View.GONE);
            holder.labelEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.labelEt.setFilters(new InputFilter[]{inputFilter});
            // The raw typed string is preferred so the field shows what the user entered; the
            // parsed number is the fallback, and 0 shows an empty field.
            if (!TextUtils.isEmpty(childItem.getNumber())) {
                holder.labelEt.setText(childItem.getNumber());
            } else if (childItem.getItemNum() != 0) {
                holder.labelEt.setText(childItem.getItemNum() + "");
            } else {
                holder.labelEt.setText("");
            }
        }

        // The value watcher is attached only after the text is set, so binding does not write back
        // into the bean.
        holder.labelEt.setTag(contentWatcher);
        holder.labelEt.addTextChangedListener(contentWatcher);


        // The remark section uses the same canRemark rules as the other row types.
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            holder.mLayoutRemark.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2) {
                holder.remarkTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                holder.remarkTitleSuffix.setVisibility(View.GONE);
            }
            holder.mRemarkLabelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            holder.mRemarkLabelEt.setSingleLine(false);
            holder.mRemarkLabelEt.setMinLines(4);
            holder.mRemarkLabelEt.setText(childItem.getRemark());
            holder.mRemarkLabelEt.setTag(remarkWatcher);
            holder.mRemarkLabelEt.addTextChangedListener(remarkWatcher);
        } else {
            holder.mLayoutRemark.setVisibility(View.GONE);
        }

        // The photo section uses the same canPhoto rules as option rows.
        if (childItem.getCanPhoto() == 1 || childItem.getCanPhoto() == 2) {
            holder.mLayoutPhoto.setVisibility(View.VISIBLE);
            if (childItem.getCanPhoto() == 2) {
                holder.phoneTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                holder.phoneTitleSuffix.setVisibility(View.GONE);
            }
            bindChildNumberViewPhotoHolderData(holder, childItem, groupPosition, childPosition);
        } else {
            holder.mLayoutPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the option picker anchored to the tapped field, writes the selection into the item and
     * the field, and keeps the window so destroy can close it.
     */
    private void showOptionCheckPW(TextView tvOptionCheck, boolean singleChoice, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item) {
        // The keyboard is hidden first so it does not cover the picker.
        KeyBoardUtil.hideKeyBoard(mContext, tvOptionCheck);
        fmPlanOrderInspectionCheckWindow = new FmPlanOrderInspectionCheckWindow(mContext, tvOptionCheck, singleChoice, item, new FmPlanOrderInspectionCheckWindow.SelectCallbackListener() {
            @Override
            public void onCallBack(TextView view, boolean singleChoice, ArrayList<FmInspectionOptionCheckBean> optionCheckList) {
                // An empty selection leaves both the item and the field unchanged.
                if (CollectionUtils.isEmpty(optionCheckList)) {
                    return;
                }
                LogUtil.d(singleChoice + "====singleChoice===optionCheckList========" + optionCheckList.toString());
                // Single choice stores the first option name as item content.
                if (singleChoice) {
                    item.setItemContent(optionCheckList.get(0).getOptionName());
                    view.setText(optionCheckList.get(0).getOptionName());
                } else {
                    // Multiple choice joins option names with ";" into the option-check value; for
                    // example, options A and B give "A;B".
                    StringBuilder sb = new StringBuilder();
                    for (FmInspectionOptionCheckBean optionCheck : optionCheckList) {
                        sb.append(optionCheck.getOptionName()).append(";");
                    }
                    // Drops the trailing separator; the list was checked to be non-empty, so there
                    // is always one to remove.
                    sb.deleteCharAt(sb.length() - 1);
                    item.setOptionCheck(sb.toString());
                    view.setText(sb.toString());
                }
            }
        });
        fmPlanOrderInspectionCheckWindow.show(tvOptionCheck.getRootView());

    }

    /**
     * Dismisses the option window only if it exists and is showing; the host should call this when
     * its screen is torn down.
     */
    public void destroy() {
        if (fmPlanOrderInspectionCheckWindow != null && fmPlanOrderInspectionCheckWindow.isShowing()) {
            fmPlanOrderInspectionCheckWindow.dismiss();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The bean's item type is the view type, so it must stay within 0 to 7 to match
        // getChildTypeCount.
        return getChild(groupPosition, childPosition).getItemType();
    }

    @Override
    public int getChildTypeCount() {
        // Eight view types cover codes 0 to 7, which includes the codes 1 to 7 that getChildView
        // handles.
        return 8;
    }


    /**
     * 耗材的父布局
     */
    private class ChildMaterielViewHolder {
        /**
         * Views of the material row, looked up once at inflate time.
         */
        EditText etMaterielMemo;
        EditText etMaterielPrice;
        LinearLayout mLayoutContent;
        LinearLayout mLayoutCreate;

        public void initView(View view) {
            etMaterielMemo = view.findViewById(R.id.et_materiel_memo);
            etMaterielPrice = view.findViewById(R.id.et_materiel_price);
            mLayoutContent = view.findViewById(R.id.ll_plan_order_inspection_material_ll);
            mLayoutCreate = view.findViewById(R.id.ll_layout_create_order);
        }
    }

    /**
     * Views of a group row, looked up once at inflate time; mBottomSpace is looked up but not set
     * by getGroupView.
     */
    private class GroupViewHolder {
        private TextView order_des_tv;//位置
        private TextView order_code_tv;//设备编号及名称
        private ImageView openBtn;
        private Space mSpace;
        private Space mBottomSpace;
        private ImageView mIvState;
        private RelativeLayout mLayoutContent;

        private void initView(View view) {
            order_des_tv = (TextView) view.findViewById(R.id.order_des_tv);
            openBtn = (ImageView) view.findViewById(R.id.open_btn);
            mIvState = (ImageView) view.findViewById(R.id.iv_fm_plan_inspection_ivstate);
            order_code_tv = (TextView) view.findViewById(R.id.order_code_tv);
            mSpace = (Space) view.findViewById(R.id.space_item_plan_inspection_topspace);
            mBottomSpace = (Space) view.findViewById(R.id.space_item_plan_inspection_bottomspace);
            mLayoutContent = (RelativeLayout) view.findViewById(R.id.item_plan_order_inspection_rl1);
        }
    }

    /**
     * Views shared by type 2, 3 and 4 rows; labelEt switches between text and number input on each
     * bind.
     */
    private class ChildNumberViewHolder {
        TextView titleTv;
        ScrollableEditText labelEt;
        TextView tvContentCount;
        private LinearLayout mLayoutContent;
        LinearLayout mLayoutCreate;
        LinearLayout mLayoutRemark;
        ScrollableEditText mRemarkLabelEt;
        LinearLayout mLayoutPhoto;
        MyGridView mgvPhoto;
        TextView photoTitleTv;
        TextView remarkTitletv;
        TextView phoneTitleSuffix;
        TextView remarkTitleSuffix;

        public void initView(View view) {
            titleTv = view.findViewById(R.id.title_tv);
            labelEt = view.findViewById(R.id.label_et);
            tvContentCount = view.findViewById(R.id.tv_content_count);
            mLayoutContent = view.findViewById(R.id.ll_fm_inspection_all_ll);
            mLayoutCreate = view.findViewById(R.id.ll_layout_create_order);
            mLayoutRemark = view.findViewById(R.id.ll_fm_inspection_remark_ll);
            mRemarkLabelEt = view.findViewById(R.id.remark_label_et);
            mLayoutPhoto = view.findViewById(R.id.ll_inspection_photo_ll);
            mgvPhoto = view.findViewById(R.id.mgv_photo);
            photoTitleTv = view.findViewById(R.id.phone_title_tv);
            remarkTitletv = view.findViewById(R.id.remark_tv);
            phoneTitleSuffix = view.findViewById(R.id.phone_title_suffix);
            remarkTitleSuffix = view.findViewById(R.id.remark_suffix);
        }
    }

    /**
     * Views of option rows: the radio pair for type 5, the option field for type 6, plus remark
     * and photo sections.
     */
    private class ChildCheckViewHolder {
        private TextView tvTitle;
        private TextView tvOptionCheck;
        private LinearLayout mLayoutContent;
        private RadioButton mRadioButtonNo;
        private RadioButton mRadioButtonYes;
        private TextView mAbnormalRadioBtnCreateOrder;
        private LinearLayout mLayoutRadio;
        LinearLayout mLayoutCreate;
        LinearLayout mLayoutRemark;
        ScrollableEditText mRemarkLabelEt;
        LinearLayout mLayoutPhoto;
        MyGridView mgvPhoto;
        TextView photoTitleTv;
        TextView remarkTitletv;
        TextView phoneTitleSuffix;
        TextView remarkTitleSuffix;

        public void initView(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvOptionCheck = view.findViewById(R.id.tv_option_check);
            mLayoutContent = view.findViewById(R.id.ll_fm_plan_inspection_all_check_ll);
            mLayoutRadio = view.findViewById(R.id.ll_fm_plan_inspection_radio);
            mRadioButtonNo = view.findViewById(R.id.radio_btn_inspection_no);
            mRadioButtonYes = view.findViewById(R.id.radio_btn_inspection_yes);
            mAbnormalRadioBtnCreateOrder = view.findViewById(R.id.abnormal_create_order);
            mLayoutCreate = view.findViewById(R.id.ll_layout_create_order);
            mLayoutRemark = view.findViewById(R.id.ll_fm_inspection_remark_ll);
            mRemarkLabelEt = view.findViewById(R.id.remark_label_et);
            mLayoutPhoto = view.findViewById(R.id.ll_inspection_photo_ll);
            mgvPhoto = view.findViewById(R.id.mgv_photo);
            photoTitleTv = view.findViewById(R.id.phone_title_tv);
            remarkTitletv = view.findViewById(R.id.remark_tv);
            phoneTitleSuffix = view.findViewById(R.id.phone_title_suffix);
            remarkTitleSuffix = view.findViewById(R.id.remark_suffix);
        }
    }

    /**
     * Views of the photo-type row, which has a title, remark and photo grid but no value field.
     */
    private class ChildPhotoViewHolder {
        TextView titleTv;
        LinearLayout mLayoutCreate;
        LinearLayout mLayoutRemark;
        ScrollableEditText mRemarkLabelEt;
        LinearLayout mLayoutPhoto;
        MyGridView mgvPhoto;
        TextView photoTitleTv;
        TextView remarkTitletv;
        TextView remarkTitleSuffix;
        private LinearLayout mLayoutContent;

        public void initView(View view) {
            titleTv = view.findViewById(R.id.title_tv);
            mgvPhoto = view.findViewById(R.id.mgv_photo);

            mLayoutContent = view.findViewById(R.id.ll_inspection_photo_all_ll);
            mLayoutCreate = view.findViewById(R.id.ll_layout_create_order);
            mLayoutRemark = view.findViewById(R.id.ll_fm_inspection_remark_ll);
            mRemarkLabelEt = view.findViewById(R.id.remark_label_et);
            mLayoutPhoto = view.findViewById(R.id.ll_inspection_photo_ll);
            photoTitleTv = view.findViewById(R.id.phone_title_tv);
            remarkTitletv = view.findViewById(R.id.remark_tv);
            remarkTitleSuffix = view.findViewById(R.id.remark_suffix);
        }
    }

    /**
     * Must be set before any create-order action, because every intent reads the order id at click
     * time.
     */
    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    private String getmOrderId() {
        return mOrderId;
    }

    public String getRegionId() {
        return regionId;
    }

    /**
     * Read when the second action-sheet choice starts its activity, so it must be set before that
     * tap.
     */
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
