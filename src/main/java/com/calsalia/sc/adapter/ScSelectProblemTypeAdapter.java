/*
 * Shows a list of problem types, one TextView row per ProblemTypeBean, built on the framework
 * BaseAdapter, whose getItem supplies the bean at each position. Rows are recycled: a ViewHolder
 * is created once per inflated row and kept as the row's tag.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ScSelectProblemTypeAdapter extends BaseAdapter<ProblemTypeBean> {

    private Context mContext;

    public ScSelectProblemTypeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sc_item_select_problem_type, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Reads the holder back from the tag for both fresh and recycled rows, so both cases share
        // one lookup path.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        ProblemTypeBean item = getItem(position);

        holder.problemTypeName.setText(item.getProblemTypeName());

        return convertView;
    }

    class ViewHolder {
        TextView problemTypeName;

        public ViewHolder(View view) {
            problemTypeName = view.findViewById(R.id.tv_problem_type);
        }
    }
}
