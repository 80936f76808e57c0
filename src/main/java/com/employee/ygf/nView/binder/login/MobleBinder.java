/*
 * Renders each LocalMobleBean as a list row in a MultiType adapter, showing the bean's user name
 * and sending clicks on both the whole row and its close icon to the one OnItemClick listener held
 * by the binder. The listener is given through setOnItemClick, and it has to be set before any row
 * is clicked, because both click handlers call it directly.
 */
package com.employee.ygf.nView.binder.login;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nView.bean.LocalMobleBean;
import com.garteza.baselibrary.interf.OnItemClick;

import me.drakeet.multitype.ItemViewBinder;

public class MobleBinder extends ItemViewBinder<LocalMobleBean,MobleBinder.ViewHolder> {
    private OnItemClick<LocalMobleBean> onItemClick;


    /**
     * Stores the listener in the typed field and returns this binder, so it can be configured
     * inline where it is created.
     */
    public MobleBinder setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return MobleBinder.this;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_moblebinder, parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LocalMobleBean item) {
        ((ImageView)holder.itemView.findViewById(R.id.item_moble_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon and the row make the same listener call with the same item, so
                // the listener can tell them apart only by the view it receives.
                onItemClick.itemClick(view,item);
            }
        });
        ((TextView)holder.itemView.findViewById(R.id.item_moble_cont)).setText(item.getUsname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.itemClick(view,item);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
