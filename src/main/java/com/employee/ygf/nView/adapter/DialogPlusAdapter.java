/*
 * Fills a grid with city names from a CityCartBean list, reusing row views through a tag-held
 * holder. Tapping a name shows a toast with that row's position.
 */
package com.employee.ygf.nView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nView.bean.CityCartBean;

import java.util.List;

public class DialogPlusAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Context context;
    List<CityCartBean> ccb;

    public DialogPlusAdapter(Context context, List<CityCartBean> ccb) {
        this.context = context;
        this.ccb = ccb;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list yields zero rows, so getView is never called with such a list.
     */
    public int getCount() {
        if (ccb != null && ccb.size() > 0) {
            return ccb.size();
        }
        return 0;
    }

    /**
     * Returns the index, not the CityCartBean at that index.
     */
    public Object getItem(int i) {
        return i;
    }

    public View getView(final int position, View view, final ViewGroup parent) {

//        convertView为null的时候初始化convertView。
        ViewHolder holder = null;
        // A row view is inflated only when there is none to recycle; the holder stored in its tag
        // saves repeated findViewById calls. imageView is never assigned.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.dialog_plus_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.textView = view.findViewById(R.id.dialog_plus_text_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textView.setText(ccb.get(position).cityName);
        // The listener is replaced on every bind, so the captured position always belongs to the
        // row currently shown.
        holder.textView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Toast.makeText(parent.getContext(), "" + position, Toast.LENGTH_SHORT).show();
            }

        });

        return view;
    }

    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;

    }
}
