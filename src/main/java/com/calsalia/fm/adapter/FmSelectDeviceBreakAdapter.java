/*
 * Shows a RecyclerView list of chosen broken parts, each row giving the part name, its causes
 * joined into one line, and a delete button. A delete first asks for confirmation through a
 * dialog. On confirm, the item is removed from the list the caller passed in, every row is
 * redrawn, and the DeviceBreakDeleteListener is told once the list becomes empty so its owner can
 * refresh. The listener must be set before the last row can be deleted.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class FmSelectDeviceBreakAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Stored by reference from the constructor, so removals made here also change the caller's
     * list.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList;
    private DeviceBreakDeleteListener mDeleteListener;

    public void setDeviceBreakDeleteListener(DeviceBreakDeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    /**
     * Callback fired only when a confirmed deletion leaves the list empty.
     */
    public interface DeviceBreakDeleteListener {
        void doDeleteRefresh();
    }

    public FmSelectDeviceBreakAdapter(Context context, List<FmMainPartBean.MainPartCategory.PartCategoryItem> deviceBreakList) {
        this.mContext = context;
        this.mList = deviceBreakList;
    }

    /**
     * Holds the row's three text views, looked up once when the row is inflated.
     */
    class DeviceBreakViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextPart;
        private TextView mTextReason;
        private TextView mTextDelete;

        public DeviceBreakViewHolder(View itemView) {
            super(itemView);
            mTextPart = (TextView) itemView.findViewById(R.id.tv_item_device_break_devName);
            mTextReason = (TextView) itemView.findViewById(R.id.tv_item_device_break_reason);
            mTextDelete = (TextView) itemView.findViewById(R.id.tv_item_device_break_delete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_device_break, parent, false);
        return new DeviceBreakViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DeviceBreakViewHolder) {
            final DeviceBreakViewHolder deviceBreakViewHolder = (DeviceBreakViewHolder) viewHolder;
            FmMainPartBean.MainPartCategory.PartCategoryItem deviceBreakItemBean = mList.get(position);
            deviceBreakViewHolder.mTextPart.setText(mContext.getString(R.string.fm_device_break_part) + deviceBreakItemBean.getPartName());
            // Joins cause names with a full-width comma and adds none after the last one. For
            // causes A, B, C the text is "A，B，C", and an empty cause list leaves only the prefix.
            StringBuilder breakReason = new StringBuilder();
            for (int i = 0; i < deviceBreakItemBean.getCauseVoList().size(); i++) {
                if (i == deviceBreakItemBean.getCauseVoList().size() - 1) {
                    breakReason.append(deviceBreakItemBean.getCauseVoList().get(i).getCauseName());
                } else {
                    breakReason.append(deviceBreakItemBean.getCauseVoList().get(i).getCauseName() + "，");
                }
            }
            deviceBreakViewHolder.mTextReason.setText(mContext.getString(R.string.fm_device_break_part_reason) + breakReason.toString());

            deviceBreakViewHolder.mTextDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除当前的 item
                    DialogUtil.showConfirm(mContext, mContext.getString(R.string.fm_device_break_confirm_delete), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // Removes the index captured when the row was bound.
                            // notifyDataSetChanged then rebinds every visible row, which also
                            // refreshes the positions their click listeners hold.
                            mList.remove(position);
                            notifyDataSetChanged();
                            // Only the deletion that empties the list notifies the listener.
                            if (mList.size() == 0) {
                                mDeleteListener.doDeleteRefresh();
                            }
                        }
                    });

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data is supplied.
        if (null != mList && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so onCreateViewHolder ignores viewType.
        return 0;
    }
}
