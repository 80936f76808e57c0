/*
 * Binds FlatAreaBean rows for an area search, building the label "area | project" from styled
 * spans and passing row clicks to the listener given at construction. In edit mode the whole label
 * takes the highlight style. Otherwise the "area | " prefix uses the normal style, and each
 * character of the project name is highlighted if it occurs anywhere in the bean's search text.
 * The span list then goes to SpanTextUtils, which writes it into the row's name TextView.
 */
package com.employee.ygf.nView.binder.switcharea;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.span.SpanSetting;
import com.employee.ygf.nModle.projectUtils.span.SpanTextUtils;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class SearchAreaBinder extends ItemViewBinder<FlatAreaBean, SearchAreaBinder.ViewHolder> {

    private OnItemClick<FlatAreaBean> itemClick;

    public SearchAreaBinder(OnItemClick<FlatAreaBean> itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_companyarea, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final FlatAreaBean item) {
        List<SpanSetting> spanSettings = new ArrayList<>();
        // Edit mode skips the character matching and produces a single highlighted span for the
        // full label.
        if (item.isEditAction) {
            spanSettings.add(changeColor(item.areaName_pq + " | " + item.areaName_xm));
        } else {
            spanSettings.add(nomalColor(item.areaName_pq + " | "));
            // highlight each character of the project name that appears in the search text
            char[] chars = item.areaName_xm.toCharArray();
            char[] searchchar = item.searchName.toCharArray();
            // Matching is done per character, not per substring, and ignores order. For example,
            // project "Park" with search "ak" gives P normal, a highlighted, r normal, k
            // highlighted. Every repeat of a matching character is highlighted, and an empty
            // search text highlights nothing.
            for (int i = 0; i < chars.length; i++) {
                // The flag records whether the inner loop found a match, so that each character
                // adds exactly one span, either highlighted or normal.
                boolean isexit = false;
                for (int j = 0; j < searchchar.length; j++) {
                    if (searchchar[j] == chars[i]) {
                        spanSettings.add(changeColor(String.valueOf(chars[i])));
                        isexit = true;
                        break;
                    }
                }
                if (!isexit) {
                    spanSettings.add(nomalColor(String.valueOf(chars[i])));
                }
            }
        }
        SpanTextUtils.setText(holder.companyareaName, spanSettings);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.itemClick(view, item);
            }
        });
        // The divider is made visible on every bind, so a recycled holder always shows it.
        holder.companyareaLine.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up the name TextView and the divider once for each inflated row, so binding needs no
     * further view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView companyareaName;
        public View companyareaLine;

        public ViewHolder(View itemView) {
            super(itemView);
            companyareaName = itemView.findViewById(R.id.companyarea_name);
            companyareaLine = itemView.findViewById(R.id.companyarea_line);

        }
    }

    /**
     * Normal style: 14f font, no click span, and the T9B9A98 color resource read from the
     * application's resources on each call.
     */
    private SpanSetting nomalColor(String str) {
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(AppUtil.getApplication().getResources().getColor(R.color.T9B9A98));
        spanSetting.setCharSequence(str);
        spanSetting.setOnClickSpan(null);
        spanSetting.setFontSize(14f);
        return spanSetting;

    }

    /**
     * Same settings as nomalColor; only the color resource differs.
     */
    private SpanSetting changeColor(String str) {
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(AppUtil.getApplication().getResources().getColor(R.color.T001631));
        spanSetting.setCharSequence(str);
        spanSetting.setFontSize(14f);
        spanSetting.setOnClickSpan(null);
        return spanSetting;
    }
}
