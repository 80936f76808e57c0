/*
 * Renders a read-only expandable list of inspection records. Each group is one ItemDtoListBean, a
 * located and coded target, and each child is one of its inspection items, drawn with one of four
 * row layouts chosen by the item's numeric type. getChildView copies group-level equipment data
 * onto the child bean, sets the shared title, remark and photo cues, then hands off to a
 * per-layout bind method that fills text, choices, remarks and a photo grid. Row views are reused
 * through view holders stored in each view's tag, so every bind pass resets each field it touches
 * instead of relying on layout defaults. Tapping a photo opens a preview at that position, tapping
 * a multi-choice field opens a choice window whose result is written back into the item bean, and
 * destroy() dismisses that window.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.calsalia.fm.utils.ToastUtils;
import com.calsalia.fm.widget.FmPlanOrderInspectionCheckWindow;
import com.calsalia.fm.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;

/**
 * 工单详情中某个类别的巡检项列表适配器
 */
public class FmCheckRecordDeatilsAdapter extends BaseExpandableListAdapter {

    /**
     * Group data behind every count and lookup; each index is a group position, and the list is
     * held as passed in, not copied by this class.
     */
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mGroups;
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mAlertGroups;
    private MyInputFilter inputFilter;
    private ItemGroupClickListener mItemGroupClickListener;
    private String mLocationAdress;
    private Context mContext;
    private String mOrderId;
    private String regionId;
    /**
     * Most recently opened choice window, kept so destroy() can dismiss it if it is still showing.
     */
    private FmPlanOrderInspectionCheckWindow fmPlanOrderInspectionCheckWindow;
    private ListView mListView;

    public FmCheckRecordDeatilsAdapter(Context context, ArrayList<FmDetailDtoBean.ItemDtoListBean> groups, ListView listView) {
        this.mContext = context;
        this.mGroups = groups;
        this.mListView = listView;
        // 数量的inputFilter，小数点后两位
        inputFilter = new MyInputFilter(2147483647L, 2);
        // One filter instance is shared by every number row (bindNumberHolderData installs it), so
        // this callback and its decimal-limit toast serve all of them.
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtils.showToast(Util.getString(R.string.fm_plan_order_inspection_et_number_decimal_limit));
            }
        });

    }

    /**
     * Item type values as returned by getItemType(); getChildView switches on them, with types 2
     * to 4 sharing the text layout and 5 and 6 sharing the choice layout.
     */
    private static final int TYPE_JUST_PHOTO = 1;
    private static final int TYPE_JUST_TEXT = 2;
    private static final int TYPE_JUST_MULTITEXT = 3;
    private static final int TYPE_JUST_NUMBER = 4;
    private static final int TYPE_JUST_SINGLE_CHECK = 5;
    private static final int TYPE_JUST_MULTICHOICE_CHECK = 6;
    private static final int TYPE_JUST_MATERIEL = 7;

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * Android needs getChildType to return a value in [0, count); item types 1 through 7 are
     * returned unchanged, so 8 slots hold them with slot 0 unused.
     */
    @Override
    public int getChildTypeCount() {
        return 8;
    }

    /**
     * A null group, or one with no item list, counts as empty; for example a group whose
     * getInspectionItemDtoList() is null reports 0 children and shows no rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        FmDetailDtoBean.ItemDtoListBean inspectionOptionCheckDtoListBean = mGroups.get(groupPosition);
        if (inspectionOptionCheckDtoListBean == null || inspectionOptionCheckDtoListBean.getInspectionItemDtoList() == null) {
            return 0;
        }
        return inspectionOptionCheckDtoListBean.getInspectionItemDtoList().size();
    }

    /**
     * Returns the group bean itself; getChildView reads it for equipment data and the material row
     * reads its memo and price.
     */
    @Override
    public FmDetailDtoBean.ItemDtoListBean getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    /**
     * No null or range checks: callers must pass positions below getChildrenCount(groupPosition)
     * for a group that has an item list.
     */
    @Override
    public FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getInspectionItemDtoList().get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds() returning false, so the list cannot
     * follow rows across data changes by id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // First use inflates the header and caches a holder in its tag; a recycled view reuses
        // that holder.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fm_plan_order_inspection, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Only the first group shows the top spacer, giving the list a leading gap.
        if (groupPosition == 0) {
            holder.mSpace.setVisibility(View.VISIBLE);
        } else {
            holder.mSpace.setVisibility(View.GONE);
        }

        // A null group skips this block, so a recycled header keeps its previous texts and
        // backgrounds.
        FmDetailDtoBean.ItemDtoListBean inspectionOptionCheckDtoBean = mGroups.get(groupPosition);
        if (inspectionOptionCheckDtoBean != null) {
            holder.order_des_tv.setText(inspectionOptionCheckDtoBean.getLocation());
            holder.order_code_tv.setText(inspectionOptionCheckDtoBean.getCode() + "   " + inspectionOptionCheckDtoBean.getName());
            // The state icon is set to the done image for every non-null group.
            holder.mIvState.setImageResource(R.drawable.fm_inspection_done);

            // The bean's own expand flag picks the arrow image and the card background: top-only
            // rounded corners when expanded, so the children's cards continue below, or full
            // rounded corners when collapsed.
            if (inspectionOptionCheckDtoBean.isExpand()) {
                holder.openBtn.setImageResource(R.drawable.fm_arrow_up);
                holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            } else {
                holder.openBtn.setImageResource(R.drawable.fm_arrow_down);
                holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }
        }


        // arrow and openBtn are both bound to the open_btn view, so this step, driven by the
        // list's actual expanded state, sets the final arrow image over the one picked from the
        // bean flag.
        if (isExpanded) {
            holder.arrow.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.fm_arrow_up));
        } else {
            holder.arrow.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.fm_arrow_down));
        }

        return convertView;
    }

    /**
     * Returns the item's raw type. It must lie within 0 to 7 to satisfy getChildTypeCount(), and
     * getChildView only builds a row for values 1 to 7.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {

        return mGroups.get(groupPosition).getInspectionItemDtoList().get(childPosition).getItemType();

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Android passes a convertView from the same type slot, so the tag cast in each branch
        // matches the holder created for that layout.
        final int myChildType = getChildType(groupPosition, childPosition);
        ChildPhotoViewHolder photoViewHolder = null;
        ChildNumberViewHolder numberViewHolder = null;
        ChildCheckViewHolder checkHolder = null;
        ChildMaterielViewHolder materielViewHolder = null;
        final int childrenCount = getChildrenCount(groupPosition);
        // The group's equipment id, passed on to bindCheckHolderData.
        int typeId = getGroup(groupPosition).getEquipmentId();
        final FmDetailDtoBean.ItemDtoListBean childCheckBean = getGroup(groupPosition);

        final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean bean = getChild(groupPosition, childPosition);
        // Copies the group's equipment id, name, instructor type and target type onto the child
        // bean on every bind, so the item carries its group's data when it is handed on, for
        // example to the option-check window.
        bean.setEquipmentId(childCheckBean.getEquipmentId());
        bean.setEquipmentName(childCheckBean.getName());
        bean.setInstructorType(childCheckBean.getInstructorType());
        bean.setTargetType(childCheckBean.getTargetType());
        switch (myChildType) {
            // Photo-only items; the photo area is hidden again when the item has no attachments,
            // overriding the VISIBLE set inside bindPhotoHolderData.
            case TYPE_JUST_PHOTO:
                if (convertView == null) {
                    photoViewHolder = new ChildPhotoViewHolder();
                    convertView = View.inflate(mContext, R.layout.fm_new_table_with_photo, null);
                    photoViewHolder.initView(convertView);
                    convertView.setTag(photoViewHolder);
                } else {
                    photoViewHolder = (ChildPhotoViewHolder) convertView.getTag();
                }
                // Shared steps for every non-material row: the card background first, then the
                // title, remark and photo label colors from the item's alert flags, and only then
                // the type-specific bind.
                setShadowBackground(photoViewHolder.mLayoutContent, childrenCount, childPosition);
                setRedAlert(photoViewHolder.titleTv, bean);
                setRemarkRedAlert(photoViewHolder.remarkTitletv, bean);
                setPhotoRedAlert(photoViewHolder.photoTitleTv, bean);
                bindPhotoHolderData(photoViewHolder, bean, groupPosition, childPosition);
                // The create-order area is hidden in every layout that has one.
                photoViewHolder.mLayoutCreate.setVisibility(View.GONE);
                if (bean.getAttachUrls().size() == 0) {
                    photoViewHolder.mLayoutPhoto.setVisibility(View.GONE);
                }
                break;
            // Text, multi-line text and number items share one layout; bindNumberHolderData sets
            // up the editor for each type.
            case TYPE_JUST_MULTITEXT:
            case TYPE_JUST_NUMBER:
            case TYPE_JUST_TEXT:
                if (convertView == null) {
                    numberViewHolder = new ChildNumberViewHolder();
                    convertView = View.inflate(mContext, R.layout.fm_new_table_with_text, null);
                    numberViewHolder.initView(convertView);
                    convertView.setTag(numberViewHolder);
                } else {
                    numberViewHolder = (ChildNumberViewHolder) convertView.getTag();
                }

                setShadowBackground(numberViewHolder.mLayoutContent, childrenCount, childPosition);
                setRedAlert(numberViewHolder.titleTv, bean);
                setRemarkRedAlert(numberViewHolder.remarkTitletv, bean);
                setPhotoRedAlert(numberViewHolder.photoTitleTv, bean);
                bindNumberHolderData(myChildType, numberViewHolder, bean, groupPosition, childPosition);
                numberViewHolder.mLayoutCreate.setVisibility(View.GONE);
                if (bean.getAttachUrls().size() == 0) {
                    numberViewHolder.mLayoutPhoto.setVisibility(View.GONE);
                }
                break;
            // Both choice kinds share a layout; bindCheckHolderData shows radio buttons for single
            // choice and a tappable summary text for multiple choice.
            case TYPE_JUST_SINGLE_CHECK:
            case TYPE_JUST_MULTICHOICE_CHECK:
                if (convertView == null) {
                    checkHolder = new ChildCheckViewHolder();
                    convertView = View.inflate(mContext, R.layout.fm_plan_order_inspection_option_check_layout, null);
                    checkHolder.initView(convertView);
                    convertView.setTag(checkHolder);
                } else {
                    checkHolder = (ChildCheckViewHolder) convertView.getTag();
                }
                setShadowBackground(checkHolder.mLayoutContent, childrenCount, childPosition);
                setRedAlert(checkHolder.tvTitle, bean);
                setRemarkRedAlert(checkHolder.remarkTitletv, bean);
                setPhotoRedAlert(checkHolder.photoTitleTv, bean);
                bindCheckHolderData(myChildType, checkHolder, bean, groupPosition, childPosition, typeId);
                checkHolder.mLayoutCreate.setVisibility(View.GONE);
                if (bean.getAttachUrls().size() == 0) {
                    checkHolder.mLayoutPhoto.setVisibility(View.GONE);
                }
                break;
            // Material rows read memo and price from the group bean, not from the child item, and
            // skip the red-alert cues.
            case TYPE_JUST_MATERIEL:
                if (convertView == null) {
                    materielViewHolder = new ChildMaterielViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_plan_order_inspection_materiel, null);
                    materielViewHolder.initView(convertView);
                    convertView.setTag(materielViewHolder);
                } else {
                    materielViewHolder = (ChildMaterielViewHolder) convertView.getTag();
                }
                setShadowBackground(materielViewHolder.mLayoutContent, childrenCount, childPosition);
                bindMaterielHolderData(materielViewHolder, getGroup(groupPosition));
                materielViewHolder.mLayoutCreate.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * Rows form one card under their group header. With 3 children, position 2 equals 3 - 1 and
     * gets the bottom-rounded background, while positions 0 and 1 get the side-only background.
     */
    private void setShadowBackground(LinearLayout layout, int childrenCount, int childPosition) {
        if (childPosition == childrenCount - 1) {
            layout.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
        } else {
            layout.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
        }
    }

    /**
     * The title is the item code formatted into the step-tip string resource, followed by the
     * description. A red-alert item also gets a trailing " *" and red text; otherwise the default
     * color is set again, because the view may be reused from a red row.
     */
    private void setRedAlert(TextView tvTitle, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean bean) {
        if (bean.isredalert()) {
            tvTitle.setText(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), bean.getItemCode()) + bean.getItemDescription() + " *");
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.FM_red));
        } else {
            tvTitle.setText(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), bean.getItemCode()) + bean.getItemDescription());
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * The photo label turns red only when photos are required (canPhoto 2) and the item's photo
     * alert flag is set; every other case resets it to the default color.
     */
    private void setPhotoRedAlert(TextView photoTitleTv, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean bean) {
        if (bean.getCanPhoto() == 2) {
            if (bean.isPhotoRedAlert()) {
                photoTitleTv.setTextColor(mContext.getResources().getColor(R.color.FM_red));
            } else {
                photoTitleTv.setTextColor(mContext.getResources().getColor(R.color.c3));
            }
        } else {
            photoTitleTv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * Same rule as the photo label, driven by canRemark and the remark alert flag.
     */
    private void setRemarkRedAlert(TextView remarkTitletv, FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean bean) {
        if (bean.getCanRemark() == 2) {
            if (bean.isRemarkRedAlert()) {
                remarkTitletv.setTextColor(mContext.getResources().getColor(R.color.FM_red));
            } else {
                remarkTitletv.setTextColor(mContext.getResources().getColor(R.color.c3));
            }
        } else {
            remarkTitletv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }


    /**
     * Fills a material row from group-level fields and leaves both fields non-focusable by touch,
     * so they only display values.
     */
    private void bindMaterielHolderData(ChildMaterielViewHolder holder, FmDetailDtoBean.ItemDtoListBean itemDtoListBean) {
        // Detaches any TextWatcher kept in the tag before setText, so the text reset on a recycled
        // row is not reported to a watcher as an edit.
        if (holder.etMaterielMemo.getTag() instanceof TextWatcher) {
            holder.etMaterielMemo.removeTextChangedListener((TextWatcher) holder.etMaterielMemo.getTag());
        }
        if (holder.etMaterielPrice.getTag() instanceof TextWatcher) {
            holder.etMaterielPrice.removeTextChangedListener((TextWatcher) holder.etMaterielPrice.getTag());
        }

        if (itemDtoListBean != null) {
            if (!TextUtils.isEmpty(itemDtoListBean.getMaterielMemo())) {
                holder.etMaterielMemo.setText(itemDtoListBean.getMaterielMemo());
            } else {
                holder.etMaterielMemo.setText("");
            }

            // A non-empty string price wins. Otherwise a non-zero numeric materielPrice is shown
            // through string concatenation, and 0 is shown as an empty field so a missing price
            // does not read as zero.
            if (!TextUtils.isEmpty(itemDtoListBean.getPrice())) {
                holder.etMaterielPrice.setText(itemDtoListBean.getPrice());
            } else {
                if (itemDtoListBean.getMaterielPrice() != 0) {
                    holder.etMaterielPrice.setText(itemDtoListBean.getMaterielPrice() + "");
                } else {
                    holder.etMaterielPrice.setText("");
                }
            }
        } else {
            // A null group clears both fields so a recycled row shows no stale values.
            holder.etMaterielMemo.setText("");
            holder.etMaterielPrice.setText("");
        }

        holder.etMaterielMemo.setFocusableInTouchMode(false);
        holder.etMaterielPrice.setFocusableInTouchMode(false);
    }

    /**
     * Binds a choice row: radio buttons for single-choice items or a tappable summary text for
     * multi-choice ones, then the optional remark and photo sections.
     */
    private void bindCheckHolderData
            (
                    final int itemType, final ChildCheckViewHolder checkHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, final int groupPosition, final int childPosition
                    , int typeId
            ) {
        if (TYPE_JUST_SINGLE_CHECK == itemType) {
            checkHolder.mLayoutRadio.setVisibility(View.VISIBLE);
            checkHolder.tvOptionCheck.setVisibility(View.GONE);
            // Empty content clears both selections. Content equal to 正常 or 是 selects yes, and any
            // other non-empty text selects no. The create-order text stays hidden in all three
            // cases.
            if (TextUtils.isEmpty(childItem.getItemContent())) {
                checkHolder.mRadioButtonYes.setSelected(false);
                checkHolder.mRadioButtonNo.setSelected(false);
                checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
            } else {
                if (childItem.getItemContent().equals("正常") || childItem.getItemContent().equals("是")) {
                    checkHolder.mRadioButtonYes.setSelected(true);
                    checkHolder.mRadioButtonNo.setSelected(false);
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                } else {
                    checkHolder.mRadioButtonNo.setSelected(true);
                    checkHolder.mRadioButtonYes.setSelected(false);
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            }

            // 已创建异常工单时禁用选项
            if (childItem.isItemAbnornalCreateJob()) {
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

            // Tapping yes writes 正常 into the item bean. The choice is kept there, because the
            // views themselves are rebound from the bean when rows are recycled.
            checkHolder.mRadioButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkHolder.mRadioButtonYes.setSelected(true);
                    checkHolder.mRadioButtonNo.setSelected(false);
                    childItem.setItemContent("正常");
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });

            // Tapping no writes 异常 and refreshes the create-order text's enabled state and color
            // from the item's abnormal-order flag.
            checkHolder.mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkHolder.mRadioButtonNo.setSelected(true);
                    checkHolder.mRadioButtonYes.setSelected(false);
                    childItem.setItemContent("异常");

                    if (childItem.isItemAbnornalCreateJob()) {
                        checkHolder.mAbnormalRadioBtnCreateOrder.setEnabled(false);
                        checkHolder.mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c9));
                    } else {
                        checkHolder.mAbnormalRadioBtnCreateOrder.setEnabled(true);
                        checkHolder.mAbnormalRadioBtnCreateOrder.setTextColor(mContext.getResources().getColor(R.color.c11));
                    }
                    checkHolder.mAbnormalRadioBtnCreateOrder.setVisibility(View.GONE);
                }
            });

        } else {
            // Multi-choice path: the summary text is cleared first so a recycled row never shows
            // another item's selection.
            checkHolder.tvOptionCheck.setVisibility(View.VISIBLE);
            checkHolder.mLayoutRadio.setVisibility(View.GONE);
            checkHolder.tvOptionCheck.setText("");

            if (TYPE_JUST_SINGLE_CHECK == itemType && !TextUtils.isEmpty(childItem.getItemContent())) {
                String itemContent = childItem.getItemContent();
                checkHolder.tvOptionCheck.setText(itemContent);
            }
            // Shows the stored selection, a semicolon-joined list such as A;B written back by
            // showOptionCheckPW.
            if (TYPE_JUST_MULTICHOICE_CHECK == itemType && !TextUtils.isEmpty(childItem.getOptionCheck())) {
                String optionCheck = childItem.getOptionCheck();
                checkHolder.tvOptionCheck.setText(optionCheck);
            }
            // A new listener is set on each bind so it captures this row's item and not the item
            // the view showed before.
            checkHolder.tvOptionCheck.setOnClickListener
                    (
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The flag is true only for single-choice items.
                                    showOptionCheckPW(checkHolder.tvOptionCheck, TYPE_JUST_SINGLE_CHECK == itemType, childItem);
                                }
                            }
                    );
        }

        // Removes the remark field's tagged watcher before its text is reset below.
        if (checkHolder.mRemarkLabelEt.getTag() instanceof TextWatcher) {
            checkHolder.mRemarkLabelEt.removeTextChangedListener((TextWatcher) checkHolder.mRemarkLabelEt.getTag());
        }
        // canRemark 1 or 2 shows the remark box, and 2 also shows the suffix marker; any other
        // value hides it. The box takes up to 150 characters, shows at least 4 lines and cannot
        // take focus by touch.
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            checkHolder.mLayoutRemark.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2) {
                checkHolder.remarkTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                checkHolder.remarkTitleSuffix.setVisibility(View.GONE);
            }
            checkHolder.mRemarkLabelEt.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(150))});
            checkHolder.mRemarkLabelEt.setSingleLine(false);
            checkHolder.mRemarkLabelEt.setMinLines(4);
            checkHolder.mRemarkLabelEt.setText(childItem.getRemark());
            checkHolder.mRemarkLabelEt.setFocusableInTouchMode(false);
        } else {
            checkHolder.mLayoutRemark.setVisibility(View.GONE);
        }

        // Photos follow the same rule: shown for canPhoto 1 or 2, with the suffix only for 2, and
        // the grid bound inside. getChildView hides the area again afterwards when there are no
        // attachments.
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

        // Both radio buttons end up disabled after every bind, whatever the abnormal-order branch
        // set, so the recorded answer is display-only here; the create-order text keeps the state
        // chosen above.
        checkHolder.mRadioButtonYes.setEnabled(false);
        checkHolder.mRadioButtonNo.setEnabled(false);
    }

    /**
     * Binds a photo-only row: an optional remark under the canRemark rule, then a grid over the
     * item's attachment URLs. A null item leaves the recycled views unchanged.
     */
    private void bindPhotoHolderData(ChildPhotoViewHolder photoViewHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, int groupPostion, int childPositin) {
        if (childItem != null) {

            if (photoViewHolder.mRemarkLabelEt.getTag() instanceof TextWatcher) {
                photoViewHolder.mRemarkLabelEt.removeTextChangedListener((TextWatcher) photoViewHolder.mRemarkLabelEt.getTag());
            }
            if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
                photoViewHolder.mLayoutRemark.setVisibility(View.VISIBLE);
                if (childItem.getCanRemark() == 2) {
                    photoViewHolder.remarkTitleSuffix.setVisibility(View.VISIBLE);
                } else {
                    photoViewHolder.remarkTitleSuffix.setVisibility(View.GONE);
                }
                photoViewHolder.mRemarkLabelEt.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(150))});
                photoViewHolder.mRemarkLabelEt.setSingleLine(false);
                photoViewHolder.mRemarkLabelEt.setMinLines(4);
                photoViewHolder.mRemarkLabelEt.setText(childItem.getRemark());
                photoViewHolder.mRemarkLabelEt.setFocusableInTouchMode(false);
            } else {
                photoViewHolder.mLayoutRemark.setVisibility(View.GONE);
            }

            // The photo area is always shown at this point; getChildView hides it afterwards if
            // there are no attachments.
            photoViewHolder.mLayoutPhoto.setVisibility(View.VISIBLE);
            // PhotoAdapter2 receives the URL list together with its size as the item count.
            PhotoAdapter2 photoAdapter = new PhotoAdapter2(mContext, childItem.getAttachUrls(), childItem.getAttachUrls().size());
            photoViewHolder.mgvPhoto.setAdapter(photoAdapter);
            photoViewHolder.mgvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores taps beyond the current list; for example, with 2 URLs a tap at
                    // position 2 does nothing. Each URL is wrapped in an AttachBean, and the
                    // preview opens at the tapped index, also receiving the row's group and child
                    // positions.
                    if (!CollectionUtils.isEmpty(childItem.getAttachUrls()) && childItem.getAttachUrls().size() > position) {
                        ArrayList<AttachBean> attachList = new ArrayList<>();
                        for (String photoUrl : childItem.getAttachUrls()) {
                            AttachBean bean = new AttachBean();
                            bean.setUrl(photoUrl);
                            attachList.add(bean);
                        }
                        ImagePreviewActivity2.startActivity(mContext, attachList, position, false, true, true, groupPostion, childPositin);
                    }
                }
            });
        }
    }

    /**
     * Photo grid binding for choice rows, with the same tap-to-preview behavior as
     * bindPhotoHolderData but without remark handling.
     */
    private void bindChildCheckPhotoHolderData(ChildCheckViewHolder photoViewHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, int groupPostion, int childPosition) {
        if (childItem != null) {
            PhotoAdapter2 photoAdapter = new PhotoAdapter2(mContext, childItem.getAttachUrls(), childItem.getAttachUrls().size());
            photoViewHolder.mgvPhoto.setAdapter(photoAdapter);
            photoViewHolder.mgvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(childItem.getAttachUrls()) && childItem.getAttachUrls().size() > position) {
                        ArrayList<AttachBean> attachList = new ArrayList<>();
                        for (String photoUrl : childItem.getAttachUrls()) {
                            AttachBean bean = new AttachBean();
                            bean.setUrl(photoUrl);
                            attachList.add(bean);
                        }
                        ImagePreviewActivity2.startActivity(mContext, attachList, position, false, true, true, groupPostion, childPosition);
                    }
                }
            });
        }
    }

    /**
     * The same photo grid binding for text and number rows; bindNumberHolderData calls it only
     * when the item has at least one attachment.
     */
    private void bindChildNumberViewPhotoHolderData(ChildNumberViewHolder photoViewHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, int groupPostion, int childPosition) {
        if (childItem != null) {
            PhotoAdapter2 photoAdapter = new PhotoAdapter2(mContext, childItem.getAttachUrls(), childItem.getAttachUrls().size());
            photoViewHolder.mgvPhoto.setAdapter(photoAdapter);
            photoViewHolder.mgvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!CollectionUtils.isEmpty(childItem.getAttachUrls()) && childItem.getAttachUrls().size() > position) {
                        ArrayList<AttachBean> attachList = new ArrayList<>();
                        for (String photoUrl : childItem.getAttachUrls()) {
                            AttachBean bean = new AttachBean();
                            bean.setUrl(photoUrl);
                            attachList.add(bean);
                        }
                        ImagePreviewActivity2.startActivity(mContext, attachList, position, false, true, true, groupPostion, childPosition);
                    }
                }
            });
        }
    }

    /**
     * Sets up the shared editor as text, multi-line text or number, then the remark and photo
     * sections, and leaves both editors non-focusable by touch so they show recorded values.
     */
    private void bindNumberHolderData(final int childTye, final ChildNumberViewHolder numberViewHolder, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childItem, int groupPosition, int childPosition) {
        // Both editors drop any TextWatcher stored in their tags before their text is replaced
        // below.
        if (numberViewHolder.labelEt.getTag() instanceof TextWatcher) {
            numberViewHolder.labelEt.removeTextChangedListener((TextWatcher) numberViewHolder.labelEt.getTag());
        }
        if (numberViewHolder.mRemarkLabelEt.getTag() instanceof TextWatcher) {
            numberViewHolder.mRemarkLabelEt.removeTextChangedListener((TextWatcher) numberViewHolder.mRemarkLabelEt.getTag());
        }

        // Text items get a 20-character limit and a counter, for example content "abc" shows 3/20.
        if (TYPE_JUST_TEXT == childTye) {
            numberViewHolder.tvContentCount.setVisibility(View.VISIBLE);
            numberViewHolder.labelEt.setLines(2);
            numberViewHolder.labelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            numberViewHolder.tvContentCount.setText(childItem.getItemContent().length() + "/20");
            numberViewHolder.labelEt.setText(childItem.getItemContent());
        } else if (TYPE_JUST_MULTITEXT == childTye) {
            numberViewHolder.tvContentCount.setVisibility(View.VISIBLE);
            numberViewHolder.labelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            numberViewHolder.labelEt.setSingleLine(false);
            numberViewHolder.labelEt.setMinLines(4);
            numberViewHolder.labelEt.setMaxLines(4);
            numberViewHolder.tvContentCount.setText(childItem.getItemContent().length() + "/150");
            numberViewHolder.labelEt.setText(childItem.getItemContent());
        } else {
            // Number items hide the counter, switch to decimal number input and install the shared
            // two-decimal filter. A non-empty string number wins; otherwise a non-zero itemNum is
            // shown, for example 3 becomes "3", and 0 is shown as an empty field.
            numberViewHolder.tvContentCount.setVisibility(View.GONE);
            numberViewHolder.labelEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            numberViewHolder.labelEt.setFilters(new InputFilter[]{inputFilter});
            if (!TextUtils.isEmpty(childItem.getNumber())) {
                numberViewHolder.labelEt.setText(childItem.getNumber());
            } else {
                if (childItem.getItemNum() != 0) {
                    numberViewHolder.labelEt.setText(childItem.getItemNum() + "");
                } else {
                    numberViewHolder.labelEt.setText("");

                }
            }
        }

        // Remark section under the same 1-or-2 rule as the other layouts; touch focus is turned
        // off at the end of this method.
        if (childItem.getCanRemark() == 1 || childItem.getCanRemark() == 2) {
            numberViewHolder.mLayoutRemark.setVisibility(View.VISIBLE);
            if (childItem.getCanRemark() == 2) {
                numberViewHolder.remarkTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                numberViewHolder.remarkTitleSuffix.setVisibility(View.GONE);
            }
            numberViewHolder.mRemarkLabelEt.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(150))});
            numberViewHolder.mRemarkLabelEt.setSingleLine(false);
            numberViewHolder.mRemarkLabelEt.setMinLines(4);
            numberViewHolder.mRemarkLabelEt.setText(childItem.getRemark());
        } else {
            numberViewHolder.mLayoutRemark.setVisibility(View.GONE);
        }

        // Photos are shown for canPhoto 1 or 2, but the area is hidden again when the item has no
        // attachments, so an empty grid never appears.
        if (childItem.getCanPhoto() == 1 || childItem.getCanPhoto() == 2) {
            numberViewHolder.mLayoutPhoto.setVisibility(View.VISIBLE);
            if (childItem.getCanPhoto() == 2) {
                numberViewHolder.phoneTitleSuffix.setVisibility(View.VISIBLE);
            } else {
                numberViewHolder.phoneTitleSuffix.setVisibility(View.GONE);
            }

            if (childItem.getAttachUrls().size() > 0) {
                bindChildNumberViewPhotoHolderData(numberViewHolder, childItem, groupPosition, childPosition);
            } else {
                numberViewHolder.mLayoutPhoto.setVisibility(View.GONE);
            }
        } else {
            numberViewHolder.mLayoutPhoto.setVisibility(View.GONE);
        }
        numberViewHolder.labelEt.setFocusableInTouchMode(false);
        numberViewHolder.mRemarkLabelEt.setFocusableInTouchMode(false);
    }

    /**
     * Opens the choice window for an item and writes the picked result into both the item bean and
     * the tapped text view.
     */
    private void showOptionCheckPW(TextView view, boolean isSingleChoice, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item) {

        // Hides the soft keyboard first so it does not cover the window.
        KeyBoardUtil.hideKeyBoard(mContext, view);

        // Each call creates a new window and stores it in the field, replacing the reference that
        // destroy() uses.
        fmPlanOrderInspectionCheckWindow = new FmPlanOrderInspectionCheckWindow(mContext, view, isSingleChoice, item, new FmPlanOrderInspectionCheckWindow.SelectCallbackListener() {
            @Override
            public void onCallBack(TextView optionCheckContent, boolean isSingleChoice, ArrayList<FmInspectionOptionCheckBean> result) {
                // An empty result leaves the item and the text unchanged.
                if (CollectionUtils.isEmpty(result)) return;
                LogUtil.d(isSingleChoice + "====singleChoice===optionCheckList========" + result.toString());
                // Single choice stores only the first result's name, as itemContent.
                if (isSingleChoice) { // 单选
                    item.setItemContent(result.get(0).getOptionName());
                    optionCheckContent.setText(result.get(0).getOptionName());
                } else { // 多选
                    // Multi-choice joins the names with ";" and drops the trailing separator: [A,
                    // B] builds "A;B;", which becomes "A;B" and is stored as optionCheck.
                    StringBuilder builder = new StringBuilder();
                    for (FmInspectionOptionCheckBean option : result) {
                        builder.append(option.getOptionName())
                                .append(";");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    item.setOptionCheck(builder.toString());
                    optionCheckContent.setText(builder.toString());
                }
            }
        });

        // The window is shown against the tapped view's root view.
        fmPlanOrderInspectionCheckWindow.show(view.getRootView());


    }

    /**
     * Holder for group headers; openBtn and arrow both look up open_btn, so they refer to the same
     * ImageView.
     */
    private class GroupViewHolder {
        private TextView order_des_tv, order_code_tv;
        private ImageView openBtn, mIvState;
        private Space mSpace, mBottomSpace;
        private RelativeLayout mLayoutContent;
        private ImageView arrow;

        private void initView(View convertView) {
            order_des_tv = (TextView) convertView.findViewById(R.id.order_des_tv);
            openBtn = (ImageView) convertView.findViewById(R.id.open_btn);
            mIvState = (ImageView) convertView.findViewById(R.id.iv_fm_plan_inspection_ivstate);
            order_code_tv = (TextView) convertView.findViewById(R.id.order_code_tv);
            mSpace = (Space) convertView.findViewById(R.id.space_item_plan_inspection_topspace);
            mBottomSpace = (Space) convertView.findViewById(R.id.space_item_plan_inspection_bottomspace);
            mLayoutContent = (RelativeLayout) convertView.findViewById(R.id.item_plan_order_inspection_rl1);
            arrow = (ImageView) convertView.findViewById(R.id.open_btn);
        }
    }

    /**
     * Holder for photo-only rows; unlike the choice and number holders, it has no photo suffix
     * view.
     */
    private class ChildPhotoViewHolder {
        private TextView titleTv;
        private LinearLayout mLayoutContent;
        LinearLayout mLayoutCreate;
        LinearLayout mLayoutRemark;
        ScrollableEditText mRemarkLabelEt;
        LinearLayout mLayoutPhoto;
        MyGridView mgvPhoto;
        TextView photoTitleTv, remarkTitletv, remarkTitleSuffix;

        public void initView(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            mgvPhoto = (MyGridView) convertView.findViewById(R.id.mgv_photo);
            mLayoutContent = (LinearLayout) convertView.findViewById(R.id.ll_inspection_photo_all_ll);
            mLayoutCreate = (LinearLayout) convertView.findViewById(R.id.ll_layout_create_order);
            mLayoutRemark = (LinearLayout) convertView.findViewById(R.id.ll_fm_inspection_remark_ll);
            mRemarkLabelEt = (ScrollableEditText) convertView.findViewById(R.id.remark_label_et);
            mLayoutPhoto = (LinearLayout) convertView.findViewById(R.id.ll_inspection_photo_ll);
            photoTitleTv = (TextView) convertView.findViewById(R.id.phone_title_tv);
            remarkTitletv = (TextView) convertView.findViewById(R.id.remark_tv);
            remarkTitleSuffix = (TextView) convertView.findViewById(R.id.remark_suffix);
        }
    }

    /**
     * Holder for single- and multi-choice rows, covering both the radio buttons and the option
     * summary text.
     */
    private class ChildCheckViewHolder {
        TextView tvTitle, tvOptionCheck;
        private LinearLayout mLayoutContent;
        LinearLayout mLayoutRadio;
        RadioButton mRadioButtonNo, mRadioButtonYes;
        TextView mAbnormalRadioBtnCreateOrder;
        LinearLayout mLayoutCreate;
        LinearLayout mLayoutRemark;
        ScrollableEditText mRemarkLabelEt;
        LinearLayout mLayoutPhoto;
        MyGridView mgvPhoto;
        TextView photoTitleTv, remarkTitletv, remarkTitleSuffix, phoneTitleSuffix;


        public void initView(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvOptionCheck = (TextView) convertView.findViewById(R.id.tv_option_check);
            mLayoutContent = (LinearLayout) convertView.findViewById(R.id.ll_fm_plan_inspection_all_check_ll);
            mLayoutRadio = (LinearLayout) convertView.findViewById(R.id.ll_fm_plan_inspection_radio);
            mRadioButtonNo = (RadioButton) convertView.findViewById(R.id.radio_btn_inspection_no);
            mRadioButtonYes = (RadioButton) convertView.findViewById(R.id.radio_btn_inspection_yes);
            mAbnormalRadioBtnCreateOrder = (TextView) convertView.findViewById(R.id.abnormal_create_order);
            mLayoutCreate = (LinearLayout) convertView.findViewById(R.id.ll_layout_create_order);
            mLayoutRemark = (LinearLayout) convertView.findViewById(R.id.ll_fm_inspection_remark_ll);
            mRemarkLabelEt = (ScrollableEditText) convertView.findViewById(R.id.remark_label_et);
            mLayoutPhoto = (LinearLayout) convertView.findViewById(R.id.ll_inspection_photo_ll);
            mgvPhoto = (MyGridView) convertView.findViewById(R.id.mgv_photo);
            photoTitleTv = (TextView) convertView.findViewById(R.id.phone_title_tv);
            remarkTitletv = (TextView) convertView.findViewById(R.id.remark_tv);
            phoneTitleSuffix = (TextView) convertView.findViewById(R.id.phone_title_suffix);
            remarkTitleSuffix = (TextView) convertView.findViewById(R.id.remark_suffix);
        }
    }

    /**
     * Holder for text and number rows; labelEt is the main editor and tvContentCount is its length
     * counter.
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
        TextView photoTitleTv, remarkTitletv, remarkTitleSuffix, phoneTitleSuffix;


        public void initView(View convertView) {
            titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            labelEt = (ScrollableEditText) convertView.findViewById(R.id.label_et);
            tvContentCount = (TextView) convertView.findViewById(R.id.tv_content_count);
            mLayoutContent = (LinearLayout) convertView.findViewById(R.id.ll_fm_inspection_all_ll);
            mLayoutCreate = (LinearLayout) convertView.findViewById(R.id.ll_layout_create_order);

            mLayoutRemark = (LinearLayout) convertView.findViewById(R.id.ll_fm_inspection_remark_ll);
            mRemarkLabelEt = (ScrollableEditText) convertView.findViewById(R.id.remark_label_et);
            mLayoutPhoto = (LinearLayout) convertView.findViewById(R.id.ll_inspection_photo_ll);
            mgvPhoto = (MyGridView) convertView.findViewById(R.id.mgv_photo);
            photoTitleTv = (TextView) convertView.findViewById(R.id.phone_title_tv);
            remarkTitletv = (TextView) convertView.findViewById(R.id.remark_tv);
            phoneTitleSuffix = (TextView) convertView.findViewById(R.id.phone_title_suffix);
            remarkTitleSuffix = (TextView) convertView.findViewById(R.id.remark_suffix);
        }
    }

    /**
     * Holder for material rows, which use plain EditTexts for memo and price.
     */
    private class ChildMaterielViewHolder {
        EditText etMaterielMemo, etMaterielPrice;
        LinearLayout mLayoutContent;
        LinearLayout mLayoutCreate;

        public void initView(View convertView) {
            etMaterielMemo = (EditText) convertView.findViewById(R.id.et_materiel_memo);
            etMaterielPrice = (EditText) convertView.findViewById(R.id.et_materiel_price);
            mLayoutContent = (LinearLayout) convertView.findViewById(R.id.ll_plan_order_inspection_material_ll);
            mLayoutCreate = (LinearLayout) convertView.findViewById(R.id.ll_layout_create_order);
        }
    }

    // callback of group
    public interface ItemGroupClickListener {
        void itemGroupClick(int groupPosition);
    }


    /**
     * Returning true lets the list deliver clicks on child rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * For the host's teardown: dismisses the last choice window if it is still showing, and does
     * nothing when none was opened.
     */
    public void destroy() {
        if (fmPlanOrderInspectionCheckWindow != null && fmPlanOrderInspectionCheckWindow.isShowing()) {
            fmPlanOrderInspectionCheckWindow.dismiss();
        }
    }


    /**
     * Stores the work order id, which is read back only through the private getmOrderId().
     */
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    private String getmOrderId() {
        return mOrderId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

}
