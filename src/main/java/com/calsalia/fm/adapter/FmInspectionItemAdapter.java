/*
 * Binds inspection records to rows showing the handler name, handle and finish times, and either
 * text content or a set of photos. getView picks the top and bottom connector views and the
 * background from the row's position, and formats both times with a fixed pattern. For records
 * whose item type is 1, it hands the URL entries that pass StringUtils.isUrl to
 * LFImageLayoutManager, which builds the photo views inside the row.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmInspectionPicItemBean;
import com.calsalia.fm.helper.LFImageLayoutManager;
import com.calsalia.fm.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检列表适配器
 */
public class FmInspectionItemAdapter extends BaseAdapter<FmInspectionPicItemBean.OrderInspections> {

    public FmInspectionItemAdapter(Context context, List<FmInspectionPicItemBean.OrderInspections> fmInspectionItems) {
        super(context, fmInspectionItems);
    }

    @Override
     public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up; a reused convertView returns the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_master_inspection, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row never shows a top connector and shows a bottom one only when more rows
        // follow. The last row shows a top one but no bottom, and middle rows show both. With
        // three rows, position 0 shows bottom only, 1 shows both, and 2 shows top only with the
        // bottom-rounded background.
        if (position == 0) {
           if (mList.size()==1){
               holder.vBottom.setVisibility(View.GONE);
           }else {
               holder.vBottom.setVisibility(View.VISIBLE);
           }
            holder.vTop.setVisibility(View.GONE);
            holder.mLlnspectionItem.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        } else if (position == mList.size() - 1) {
            holder.vTop.setVisibility(View.VISIBLE);
            holder.vBottom.setVisibility(View.GONE);
            holder.mLlnspectionItem.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
        } else {
            holder.vTop.setVisibility(View.VISIBLE);
            holder.vBottom.setVisibility(View.VISIBLE);
            holder.mLlnspectionItem.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        FmInspectionPicItemBean.OrderInspections orderInspections = mList.get(position);
        String handleTime = mList.get(position).getHandleTime();
        String finishTime = mList.get(position).getFinishTime();
        String handlerName = mList.get(position).getHandlerName();
        String itemContent = mList.get(position).getItemContent();

        holder.handlerName.setText(handlerName);
        // Both timestamps become text through TimeUtils.changeTampToDate with the "yyyy-MM-dd
        // HH:mm:ss" pattern.
        holder.handleTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", handleTime));
        holder.finishTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", finishTime));
        // The photo area is hidden first so a recycled row does not keep a previous record's
        // photos; initImage shows it again only when the record has URLs.
        holder.mLayoutPhoto.setVisibility(View.GONE);
        if (mList.get(position).getItemType() == 1){//如果为拍照巡检 隐藏掉文本 显示图片.
            holder.itemContent.setVisibility(View.GONE);
            initImage(orderInspections,holder.mLayoutPhoto);//根据图片url 展示图片控件.

        } else if (TextUtils.isEmpty(itemContent)){
            holder.itemContent.setVisibility(View.GONE);
        }else {
            holder.itemContent.setVisibility(View.VISIBLE);
            holder.itemContent.setText(itemContent);
        }

        return convertView;
     }

    //根据图片链接 显示 ui
    private void initImage(FmInspectionPicItemBean.OrderInspections orderInspections, LinearLayout llPhotos) {
        List<String> urls = orderInspections.getAttachUrls();
        // A null or empty URL list hides the photo area and returns before any image work.
        if (CollectionUtils.isEmpty(urls)){
            llPhotos.setVisibility(View.GONE);
            return;
        }else {
            llPhotos.setVisibility(View.VISIBLE);
        }
        // Only entries accepted by StringUtils.isUrl are copied. For example, three entries of
        // which two pass give a two-item list.
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            if (StringUtils.isUrl(urls.get(i))){//如果是链接 加入集合,生成可见图片数组
                imageList.add(urls.get(i));
            }
        }
        // LFImageLayoutManager.initLlImages is called only when at least one entry passed the URL
        // check.
        if (!imageList.isEmpty()){
            LFImageLayoutManager.initLlImages(mContext,llPhotos,imageList);
        }


    }

    /**
     * Holds the row's connector views, its text fields, the item container whose background varies
     * by position, and the photo area.
     */
    class ViewHolder{
        private View vTop;
         private View vBottom;
         private View vBottomLine;
         private TextView handlerName;
         private TextView handleTime;
         private TextView finishTime;
         private TextView itemContent;
         private LinearLayout mLlnspectionItem;
         private LinearLayout mLayoutPhoto;

         public void initView(View view) {
             vTop =  (View) view.findViewById(R.id.v_item_ofollow_top);
            vBottom = (View) view.findViewById(R.id.v_item_ofollow_bottom);
             vBottomLine =  (View) view.findViewById(R.id.v_item_ofollow_bottomLine);
             handlerName = view.findViewById(R.id.tv_item_name);
                                handleTime = view.findViewById(R.id.tv_item_handleTime);
                 finishTime = view.findViewById(R.id.tv_item_finishTime);
                               itemContent = view.findViewById(R.id.tv_item_itemContent);
              mLlnspectionItem = view.findViewById(R.id.ll_inspection_item);
             mLayoutPhoto = view.findViewById(R.id.ll_item_ofollow_photo);
         }

    }
}
