/*
 * Lists handlers in the item_letter layout. Each row shows a worker's name and select icon, and
 * the first row of each letter group also shows that letter and a divider line. getView decides
 * this by mapping the row to a section with getSectionForPosition, then mapping the section back
 * to the group's first index with getPositionForSection. Headers fall in the right places only
 * when mList keeps equal first letters together, since getPositionForSection returns the first
 * match in the whole list.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 梯控+  选择处理人
 */
public class EvSelectWorkerAdapter extends BaseAdapter<HandlerEntity.DataEntity.UserListEntity> {
    public EvSelectWorkerAdapter(Context context, List<HandlerEntity.DataEntity.UserListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_letter, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HandlerEntity.DataEntity.UserListEntity userListEntity = mList.get(position);
        // Example with letters "a", "a", "b": position 1 maps to section 65, whose first index is
        // 0, so its header stays hidden; position 2 maps to 66 at index 2, so "B" is shown.
        int selection = getSectionForPosition(position);
        int positionForSection = getPositionForSection(selection);
        if (userListEntity != null) {
            // A row whose letter is null or empty yields section -1, which no char equals, so its
            // header stays hidden. Letter is read below only after a match has shown it is
            // non-empty.
            if (position == positionForSection) {
                viewHolder.mTextLetter.setVisibility(View.VISIBLE);
                viewHolder.mLineLetter.setVisibility(View.VISIBLE);
                viewHolder.mTextLetter.setText(userListEntity.letter.toUpperCase());
            } else {
                viewHolder.mTextLetter.setVisibility(View.GONE);
                viewHolder.mLineLetter.setVisibility(View.GONE);
            }
            viewHolder.mTextWorkerName.setText(userListEntity.name);
            if (userListEntity.isSelect) {
                viewHolder.mImgSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mImgSelect.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * The section is the character code of the uppercased first letter; for example, letter "z"
     * gives 'Z', which is 90. An empty list, or a null or empty letter, returns -1.
     */
    public int getSectionForPosition(int position) {
        if (mList.size() != 0) {
            String letter = mList.get(position).letter;
            if (letter == null || letter.isEmpty()) {
                return -1;
            }
            return letter.toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }

    /**
     * Returns the first index whose uppercased first character equals section. The scan stops with
     * -1 at the first null or empty letter met before a match, or when nothing matches.
     */
    public int getPositionForSection(int section) {
        // Scans the list from the start on each call, so binding every row costs one pass per row.
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).letter;
            if (sortStr == null || sortStr.isEmpty()) {
                return -1;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches the four row views, found once in initView when the row is inflated.
     */
    class ViewHolder {
        private TextView mTextLetter;   // 字母
        private View mLineLetter;       // 灰色线条
        private TextView mTextWorkerName;   // 员工名字
        private ImageView mImgSelect;   // 选择图标

        private void initView(View view) {
            mTextLetter = view.findViewById(R.id.letter_item);
            mLineLetter = view.findViewById(R.id.lineLetter_item);
            mTextWorkerName = view.findViewById(R.id.name_item);
            mImgSelect = view.findViewById(R.id.isSelect_item);
        }
    }
}
