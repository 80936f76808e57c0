/*
 * Multitype item binder that inflates and fills one row per OwnerBean in a HouseOwnerActivity
 * list. On each bind it reads the activity's owner type to pick the name label. It also wires a
 * row click that opens HouseOwnerDetailActivity with the owner ids, room id and type. The talk
 * area is shown only when a stored flag equals 1. Clicks on the turn view go to the caller's
 * talkCallBack with the item attached as the view's tag.
 */
package com.employee.ygf.nView.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.HouseOwnerActivity;
import com.employee.ygf.nView.activity.HouseOwnerDetailActivity;
import com.employee.ygf.nView.bean.OwnerBean;

import me.drakeet.multitype.ItemViewBinder;

public class HOwnerBinder extends ItemViewBinder<OwnerBean, HOwnerBinder.ViewHolder> {
    private HouseOwnerActivity mHouseOwnerActivity;

    /**
     * Supplied by the caller. It receives the clicked view, whose tag is that row's OwnerBean.
     */
    private View.OnClickListener talkCallBack;


    public HOwnerBinder(HouseOwnerActivity houseOwnerActivity, View.OnClickListener talkCallBack) {
        mHouseOwnerActivity = houseOwnerActivity;

        this.talkCallBack = talkCallBack;

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_houseowner, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OwnerBean item) {
        // The type is read on every bind and held final, so the click listener captures the type
        // in force when the row was bound. A value of 0 chooses the first label; any other value
        // chooses the second.
        final int ownerType = mHouseOwnerActivity.getOwnerType();
        holder.itemName.setText((ownerType == 0 ? "业主姓名：" : "租户姓名：") + item.ownerName);
        holder.itemAds.setText("房屋地址：" + item.roomInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyRouter.of(holder.itemView.getContext())
                        .with("ownerId", item.landownerIds)
                        .with("ownerRoomId", item.roomId)
                        .with("ownerType", ownerType)
                        .target(HouseOwnerDetailActivity.class)
                        .start();
            }
        });
        // Defaults to 0 when nothing is stored, which hides the talk area.
        int isImRight = SharedPreferencesUtil.getIntData(holder.itemView.getContext(), SharedPreferencesUtil.ISIMRIGHT, 0);
        holder.ll_talk.setVisibility(isImRight == 1 ? View.VISIBLE : View.GONE);
        holder.itemTurn.setOnClickListener(view -> {
            // The tag is set before the callback so the listener can fetch the OwnerBean with
            // getTag. Listeners are replaced on every bind, so recycled rows carry their current
            // item.
            view.setTag(item);
            talkCallBack.onClick(view);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_ads)
        TextView itemAds;
        @BindView(R.id.ll_talk)
        LinearLayout ll_talk;
        @BindView(R.id.item_turn)
        TextView itemTurn;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up HOwnerBinder$ViewHolder_ViewBinding to fill the @BindView fields. The
            // returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
