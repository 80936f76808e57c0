/*
 * Connects HouseOwnerDetailActivity's fields to the views of its layout and sends clicks on the
 * phone-number view to onViewClicked. The constructor assigns 26 view fields under one root, and
 * unbind nulls the same 26 fields and removes the single click listener. After unbind, the
 * activity's initInfo returns early at its houseParent null check, so a result that arrives late
 * does not touch the released views.
 */
package com.employee.ygf.nView.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class HouseOwnerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind throws.
   */
  private HouseOwnerDetailActivity target;

  /**
   * The only view given a listener, kept so that unbind can detach it.
   */
  private View hwdetailTelView;

  /**
   * Searches from the window's decor view, so it must run after the activity's layout is attached.
   */
  public HouseOwnerDetailActivity_ViewBinding(HouseOwnerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseOwnerDetailActivity_ViewBinding(final HouseOwnerDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that message.
    target.backTitle = Utils.findRequiredViewAsType(source, R.id.back_title, "field 'backTitle'", TextView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TextView.class);
    target.hwdetailAddress = Utils.findRequiredViewAsType(source, R.id.hwdetail_address, "field 'hwdetailAddress'", TextView.class);
    target.hwdetailLiveTime = Utils.findRequiredViewAsType(source, R.id.hwdetail_liveTime, "field 'hwdetailLiveTime'", TextView.class);
    target.hwdetailLivestatus = Utils.findRequiredViewAsType(source, R.id.hwdetail_livestatus, "field 'hwdetailLivestatus'", TextView.class);
    target.hwdetailName = Utils.findRequiredViewAsType(source, R.id.hwdetail_name, "field 'hwdetailName'", TextView.class);
    target.hwdetailSex = Utils.findRequiredViewAsType(source, R.id.hwdetail_sex, "field 'hwdetailSex'", TextView.class);
    // This view is looked up without a type first, so the same View can both fill the field and
    // receive the listener.
    View view = Utils.findRequiredView(source, R.id.hwdetail_tel, "field 'hwdetailTel' and method 'onViewClicked'");
    target.hwdetailTel = Utils.castView(view, R.id.hwdetail_tel, "field 'hwdetailTel'", TextView.class);
    hwdetailTelView = view;
    // The debouncing listener ignores repeat clicks that arrive too quickly, so one tap opens the
    // dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hwdetailBirn = Utils.findRequiredViewAsType(source, R.id.hwdetail_birn, "field 'hwdetailBirn'", TextView.class);
    target.hwdetailIdnum = Utils.findRequiredViewAsType(source, R.id.hwdetail_Idnum, "field 'hwdetailIdnum'", TextView.class);
    target.hwdetailParkname = Utils.findRequiredViewAsType(source, R.id.hwdetail_parkname, "field 'hwdetailParkname'", TextView.class);
    target.hwdetailParknum = Utils.findRequiredViewAsType(source, R.id.hwdetail_parknum, "field 'hwdetailParknum'", TextView.class);
    target.hwdetailParkfunc = Utils.findRequiredViewAsType(source, R.id.hwdetail_parkfunc, "field 'hwdetailParkfunc'", TextView.class);
    target.hwdetailParkstatus = Utils.findRequiredViewAsType(source, R.id.hwdetail_parkstatus, "field 'hwdetailParkstatus'", TextView.class);
    target.hwdetailCarnum = Utils.findRequiredViewAsType(source, R.id.hwdetail_carnum, "field 'hwdetailCarnum'", TextView.class);
    target.hwdetailCarband = Utils.findRequiredViewAsType(source, R.id.hwdetail_carband, "field 'hwdetailCarband'", TextView.class);
    target.hwdetailCarcolor = Utils.findRequiredViewAsType(source, R.id.hwdetail_carcolor, "field 'hwdetailCarcolor'", TextView.class);
    // These four section containers are made visible or gone by initInfo, depending on what the
    // record contains.
    target.houseParent = Utils.findRequiredViewAsType(source, R.id.hwdetail_house_parent, "field 'houseParent'", LinearLayout.class);
    target.baseParent = Utils.findRequiredViewAsType(source, R.id.hwdetail_base_parent, "field 'baseParent'", LinearLayout.class);
    target.parkParent = Utils.findRequiredViewAsType(source, R.id.hwdetail_park_parent, "field 'parkParent'", LinearLayout.class);
    target.carParent = Utils.findRequiredViewAsType(source, R.id.hwdetail_car_parent, "field 'carParent'", LinearLayout.class);
    // These headings are relabelled by initView according to the owner type, so they must be bound
    // before it runs.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBir = Utils.findRequiredViewAsType(source, R.id.tv_bir, "field 'tvBir'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseOwnerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind fails at the check above.
    this.target = null;

    target.backTitle = null;
    target.titleMiddle = null;
    target.searchTitle = null;
    target.hwdetailAddress = null;
    target.hwdetailLiveTime = null;
    target.hwdetailLivestatus = null;
    target.hwdetailName = null;
    target.hwdetailSex = null;
    target.hwdetailTel = null;
    target.hwdetailBirn = null;
    target.hwdetailIdnum = null;
    target.hwdetailParkname = null;
    target.hwdetailParknum = null;
    target.hwdetailParkfunc = null;
    target.hwdetailParkstatus = null;
    target.hwdetailCarnum = null;
    target.hwdetailCarband = null;
    target.hwdetailCarcolor = null;
    target.houseParent = null;
    target.baseParent = null;
    target.parkParent = null;
    target.carParent = null;
    target.tvInfo = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvBir = null;

    // The anonymous listener captures target, so removing it stops this view from keeping the
    // activity reachable.
    hwdetailTelView.setOnClickListener(null);
    hwdetailTelView = null;
  }
}
