/*
 * Lists people by name with a tick image. The image drawable and the text view's selected state
 * follow each person's selection flag. Rows reuse views through a holder kept in the view's tag.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.bean.Person;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PersonAdapter extends BaseAdapter<Person> {

    public PersonAdapter(Context context, List<Person> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout params on the item's root are not resolved
            // against the list.
            view = mInflater.inflate(R.layout.item_screen_fragment_listview, null);
            holder.mTextview = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_screen_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //下标越界
        if (position < 0 || position >= mList.size()) {
            return view;
        }
        Person person = mList.get(position);
        // A null entry leaves the row as it was last bound.
        if (null != person) {
            // Selected gives a selected text state and the select2x icon. Unselected gives the n2x
            // icon.
            if (person.isSelscted()) {
                holder.mTextview.setSelected(true);
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
            } else {
                holder.mTextview.setSelected(false);
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
            }
            holder.mTextview.setText(person.getName());
        }
        return view;
    }

    class ViewHolder {
        TextView mTextview;
        ImageView mImageView;
    }
}
