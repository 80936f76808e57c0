/*
 * Builds and shows a bottom menu of tappable rows followed by a separate cancel row, using
 * NiceDialog with a layout whose ll_root LinearLayout receives views created in code. Callers
 * chain create(), insert or insertList, optional line and cancel settings, then show(). The state
 * collected on the builder is read when the dialog's ViewConvertListener runs convertView, not
 * when show() is called. Rows are RoundButtons whose corner radii depend on their position, so the
 * group reads as one rounded block split by lines. A tap dismisses the dialog and then calls the
 * MenuItem's callback.
 */
package com.frame.photo;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.frame.photo.dialog.BaseNiceDialog;
import com.frame.photo.dialog.NiceDialog;
import com.frame.photo.dialog.ViewConvertListener;
import com.frame.photo.dialog.ViewHolder;
import com.frame.photo.gallery.GalleryFinal;
import com.frame.photo.gallery.widget.RoundButton;

import java.util.ArrayList;

public class DialogBottomSelect {
    /**
     * Color and dp height of the separators between rows; the height goes through dip2px, so the
     * default 1 means one dp, not one pixel.
     */
    private int lineColor = Color.parseColor("#E7E7E7");
    private float lineHeight = 1;

    private FragmentManager mFragmentManager;
    private ArrayList<MenuItem> mMenuItems = new ArrayList<>();
    /**
     * Read only by the default cancel item; once setCancelItem supplies an item, that item's own
     * text and listener are used and this callback is ignored.
     */
    private OnMenuItemClickCallBack mCancelCallBack;
    private MenuItem mCancelMenuItem;

    private DialogBottomSelect(FragmentManager fm) {
        this.mFragmentManager = fm;
    }

    /**
     * Builds a fresh default item with id -1 on each call when none was set, so a callback set any
     * time before convertView runs is the one attached.
     */
    private MenuItem getCancelMenuItem() {
        return mCancelMenuItem == null ? MenuItem.create(-1, "取消").setOnClickListener(mCancelCallBack) : mCancelMenuItem;
    }

    public static DialogBottomSelect create(FragmentManager fm) {
        return new DialogBottomSelect(fm);
    }

    public DialogBottomSelect setLineColor(int color) {
        this.lineColor = color;
        return this;
    }

    public DialogBottomSelect setLineHeight(float height) {
        this.lineHeight = height;
        return this;
    }

    /**
     * Null items are skipped, and rows appear in insertion order from top to bottom.
     */
    public DialogBottomSelect insert(MenuItem item) {
        if (item != null) {
            mMenuItems.add(item);
        }
        return this;
    }

    public DialogBottomSelect insertList(ArrayList<MenuItem> list) {
        if (list != null && !list.isEmpty()) {
            mMenuItems.addAll(list);
        }
        return this;
    }

    public DialogBottomSelect setCancelCallBack(OnMenuItemClickCallBack onClickListener) {
        this.mCancelCallBack = onClickListener;
        return this;
    }

    public DialogBottomSelect setCancelItem(MenuItem menuItem) {
        this.mCancelMenuItem = menuItem;
        return this;
    }

    public DialogBottomSelect show() {
        // Nothing is shown with a null FragmentManager or an empty item list, so a cancel row
        // never appears on its own. Each call shows a new dialog with every item inserted so far.
        if (mFragmentManager != null && !mMenuItems.isEmpty()) {
            NiceDialog.init().
                    setLayoutId(R.layout.base_dialog_bottom_selected).
                    setConvertListener(new ViewConvertListener() {
                        // Radius of 12 dp used for rounded corners, and zero used for square ones.
                        private int corner = DeviceUtils.dip2px(GalleryFinal.sApplication, 12);
                        private int zero = 0;

                        // Passes the radius for the first two corner arguments and zero for the
                        // last two. addBottomButton does the reverse, so together they round
                        // opposite ends of the group while the edges that meet stay square.
                        private void addTopButton(BaseNiceDialog dialog, LinearLayout rootView, MenuItem item) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dip2px(GalleryFinal.sApplication, 50));
                            RoundButton button = new RoundButton(rootView.getContext());
                            button.setGravity(Gravity.CENTER);
                            button.setRbTextColor(item.textColor);
                            button.setCorner(corner, corner, zero, zero);
                            button.setSolidColor(item.solidColor);
                            button.setPressedColor(item.pressedColor);
                            button.setText(item.text);
                            button.setTextSize(item.textSize);
                            // The dialog is dismissed before the item's callback runs, and a row
                            // whose item has no listener only dismisses.
                            button.setOnClickListener((view) -> {
                                dialog.dismiss();
                                if(item.getOnClickListener()!=null){
                                    item.getOnClickListener().onMenuItemClick(item);
                                }
                            });
                            rootView.addView(button, layoutParams);
                        }

                        // Used only when the menu has exactly one item, so all four corners get
                        // the radius.
                        private void addOneButton(BaseNiceDialog dialog, LinearLayout rootView, MenuItem item) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dip2px(GalleryFinal.sApplication, 50));
                            RoundButton button = new RoundButton(rootView.getContext());
                            button.setGravity(Gravity.CENTER);
                            button.setRbTextColor(item.textColor);
                            button.setCorner(corner, corner, corner, corner);
                            button.setSolidColor(item.solidColor);
                            button.setPressedColor(item.pressedColor);
                            button.setText(item.text);
                            button.setTextSize(item.textSize);
                            button.setOnClickListener((view) -> {
                                dialog.dismiss();
                                if(item.getOnClickListener()!=null){
                                    item.getOnClickListener().onMenuItemClick(item);
                                }
                            });
                            rootView.addView(button, layoutParams);
                        }

                        private void addBottomButton(BaseNiceDialog dialog, LinearLayout rootView, MenuItem item) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dip2px(GalleryFinal.sApplication, 50));
                            RoundButton button = new RoundButton(rootView.getContext());
                            button.setGravity(Gravity.CENTER);
                            button.setRbTextColor(item.textColor);
                            button.setCorner(zero, zero, corner, corner);
                            button.setSolidColor(item.solidColor);
                            button.setPressedColor(item.pressedColor);
                            button.setText(item.text);
                            button.setTextSize(item.textSize);
                            button.setOnClickListener((view) -> {
                                dialog.dismiss();
                                if(item.getOnClickListener()!=null){
                                    item.getOnClickListener().onMenuItemClick(item);
                                }
                            });
                            rootView.addView(button, layoutParams);
                        }

                        // Middle rows get square corners on all sides; the separators between them
                        // come from addLine.
                        private void addCenterButton(BaseNiceDialog dialog, LinearLayout rootView, MenuItem item) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dip2px(GalleryFinal.sApplication, 50));
                            RoundButton button = new RoundButton(rootView.getContext());
                            button.setGravity(Gravity.CENTER);
                            button.setRbTextColor(item.textColor);
                            button.setCorner(zero, zero, zero, zero);
                            button.setSolidColor(item.solidColor);
                            button.setPressedColor(item.pressedColor);
                            button.setText(item.text);
                            button.setTextSize(item.textSize);
                            button.setOnClickListener((view) -> {
                                dialog.dismiss();
                                if(item.getOnClickListener()!=null){
                                    item.getOnClickListener().onMenuItemClick(item);
                                }
                            });
                            rootView.addView(button, layoutParams);
                        }

                        // Uses lineColor and lineHeight as they are when convertView runs, so
                        // setters called after show() but before the view is built still apply.
                        private void addLine(LinearLayout rootView) {
                            View line = new View(rootView.getContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dip2px(GalleryFinal.sApplication, lineHeight));
                            line.setBackgroundColor(lineColor);
                            rootView.addView(line, layoutParams);
                        }

                        // Always added last, 10 dp below the group. It colors its text with the
                        // item's cancelTextColor instead of textColor and rounds all four corners.
                        private void addCancelButton(BaseNiceDialog dialog, LinearLayout rootView) {
                            MenuItem item = getCancelMenuItem();
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dip2px(GalleryFinal.sApplication, 50));
                            layoutParams.setMargins(0, DeviceUtils.dip2px(GalleryFinal.sApplication, 10), 0, 0);
                            RoundButton button = new RoundButton(rootView.getContext());
                            button.setGravity(Gravity.CENTER);
                            button.setRbTextColor(item.cancelTextColor);
                            button.setCorner(corner, corner, corner, corner);
                            button.setSolidColor(item.solidColor);
                            button.setPressedColor(item.pressedColor);
                            button.setText(item.text);
                            button.setTextSize(item.textSize);
                            button.setOnClickListener((view) -> {
                                dialog.dismiss();
                                if(item.getOnClickListener()!=null){
                                    item.getOnClickListener().onMenuItemClick(item);
                                }
                            });
                            rootView.addView(button, layoutParams);
                        }

                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            super.convertView(holder, dialog);
                            LinearLayout rootView = holder.getView(R.id.ll_root);
                            // Chooses row shapes by item count. With four items this adds top,
                            // line, center, line, center, line and bottom, then the cancel row, so
                            // eight views go into ll_root.
                            if (mMenuItems.size() == 1) {
                                addOneButton(dialog, rootView, mMenuItems.get(0));
                            } else if (mMenuItems.size() == 2) {
                                addTopButton(dialog, rootView, mMenuItems.get(0));
                                addLine(rootView);
                                addBottomButton(dialog, rootView, mMenuItems.get(1));
                            } else if (mMenuItems.size() >= 3) {
                                addTopButton(dialog, rootView, mMenuItems.get(0));
                                addLine(rootView);
                                // Covers indices 1 to size-2, so three items give one center row
                                // and four items give two.
                                for (int i = 1; i < mMenuItems.size() - 1; i++) {
                                    addCenterButton(dialog, rootView, mMenuItems.get(i));
                                    addLine(rootView);
                                }
                                addBottomButton(dialog, rootView, mMenuItems.get(mMenuItems.size() - 1));
                            }
                            addCancelButton(dialog, rootView);
                        }

                    }).
                    setOutCancel(false).
                    setShowBottom(true).
                    setAnimStyle(R.style.base_dialog_bottom_animation).
                    show(mFragmentManager);
        }
        return this;
    }

    /**
     * One row of the menu, holding its id, text, text size 16, normal and cancel text colors,
     * pressed and solid background colors, and an optional click callback. Only the listener,
     * textColor and cancelTextColor have setters, so the other values keep their defaults.
     */
    public static class MenuItem {
        private String text = "";
        private int id;
        private int textSize = 16;
        private int cancelTextColor = Color.parseColor("#5B92FD");
        private int textColor = Color.parseColor("#473F3F");
        private int pressedColor = Color.parseColor("#eeeeee");
        private int solidColor = Color.parseColor("#ffffff");
        private OnMenuItemClickCallBack mListener;

        private MenuItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public static MenuItem create(String text) {
            // Items made without an id get 0, so callers that tell rows apart by id need the
            // two-argument form.
            return new MenuItem(0, text);
        }

        public static MenuItem create(int id, String text) {
            return new MenuItem(id, text);
        }

        public MenuItem setOnClickListener(OnMenuItemClickCallBack onClickListener) {
            this.mListener = onClickListener;
            return this;
        }

        public MenuItem setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Read only when this item is used as the cancel row; textColor is read only for ordinary
         * rows.
         */
        public MenuItem setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public OnMenuItemClickCallBack getOnClickListener() {
            return this.mListener;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Receives the clicked item itself, so one callback can serve several rows by checking getId()
     * or getText().
     */
    public interface OnMenuItemClickCallBack {
        void onMenuItemClick(MenuItem item);
    }
}
