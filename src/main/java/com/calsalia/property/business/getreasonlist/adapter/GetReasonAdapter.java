/*
 * Binds reason entries to list rows that show the type name plus one of three icons: a check mark,
 * an into arrow or a no-list mark. The jump flag picks whether rows may show the arrow at all, and
 * within that mode each entry's isHaveLeaf and isSelect pick the icon. Row views are reused
 * through a ViewHolder kept in the view tag, so each row view is inflated and searched only once.
 */
package com.calsalia.property.business.getreasonlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/*
* 获取原因的适配器
* */
public class GetReasonAdapter extends BaseAdapter<GetReasonInfo.DataEntity.ReasonListEntity> {
    /**
     * Fixed at construction; when false, the into arrow stays hidden on every row whatever the
     * entry holds.
     */
    private boolean jump;

    public GetReasonAdapter(Context context, boolean jump, List<GetReasonInfo.DataEntity.ReasonListEntity> list) {
        super(context, list);
        this.jump = jump;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the row is inflated, its child
        // views are looked up once, and the holder is stored in the tag for later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_getreason1, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetReasonInfo.DataEntity.ReasonListEntity entity =mList.get(position);
        holder.mTextTypeName.setText(entity.getWoTypeName());
        // Every branch below sets all three icons, because a recycled row keeps whatever
        // visibility the previous entry left on it. With jump true, an entry that has children and
        // is not selected shows only the arrow; once selected it shows only the check mark.
        if(jump){//如果是跳转的数据
            holder.mImgInto.setVisibility(View.VISIBLE);
            boolean haveLeaf= entity.isHaveLeaf();
            if(haveLeaf){
                holder.mImgInto.setVisibility(View.VISIBLE);
                holder.mImgIsSelect.setVisibility(View.GONE);
                holder.mImg_nolist.setVisibility(View.GONE);
                boolean select = entity.isSelect();
                if (select) {
                    holder.mImgIsSelect.setVisibility(View.VISIBLE);
                    holder.mImgInto.setVisibility(View.GONE);
                } else {
                    holder.mImgIsSelect.setVisibility(View.GONE);
                    holder.mImgInto.setVisibility(View.VISIBLE);

                }

            }else{//没有子节点的数据
                // Leaf entries never show the arrow; an unselected one shows the no-list mark in
                // place of the check.
                boolean select = entity.isSelect();
                holder.mImgInto.setVisibility(View.GONE);
                if(select){
                    holder.mImgIsSelect.setVisibility(View.VISIBLE);
                    holder.mImg_nolist.setVisibility(View.GONE);

                }else{
                    holder.mImgIsSelect.setVisibility(View.GONE);
                    holder.mImg_nolist.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // Without jump, the check and no-list marks swap on isSelect alone, and isHaveLeaf is
            // not read.
            boolean select = entity.isSelect();
            holder.mImgInto.setVisibility(View.GONE);
            holder.mImg_nolist.setVisibility(View.VISIBLE);
            if(select){
                holder.mImgIsSelect.setVisibility(View.VISIBLE);
                holder.mImg_nolist.setVisibility(View.GONE);
            }else{
                holder.mImgIsSelect.setVisibility(View.GONE);
                holder.mImg_nolist.setVisibility(View.VISIBLE);

            }
        }

        return convertView;
    }


    /**
     * Caches the four child views of a row so that getView does not search the layout on every
     * bind.
     */
    class ViewHolder {
        private TextView mTextTypeName;
        private ImageView mImgIsSelect;
        private ImageView mImgInto,mImg_nolist;

        private void initView(View itemView) {
            mTextTypeName = (TextView) itemView.findViewById(R.id.typeName_item);
            mImgIsSelect = (ImageView) itemView.findViewById(R.id.isSelect_item);
            mImgInto = (ImageView) itemView.findViewById(R.id.into_item);
            mImg_nolist = (ImageView) itemView.findViewById(R.id.into_item_nolist);
        }
    }
}
