package com.employee.ygf.nView.activity.baseActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MultiTypeAdapter2 extends MultiTypeAdapter {

    /**
     * refresh and addAll hand this same list to setItems. Items appended by addAll reach the adapter
     * through that shared list.
     */
    private ArrayList items = new ArrayList();

    /**
     * A null list is ignored and leaves the current items in place. An empty list clears them.
     */
    public void refresh(List<?> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            setItems(this.items);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<?> items) {
        if (items != null) {
            this.items.addAll(items);
            setItems(this.items);
            notifyDataSetChanged();
        }
    }

}
