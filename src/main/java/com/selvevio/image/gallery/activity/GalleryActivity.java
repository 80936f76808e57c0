/*
 * Lets the user pick photos from a grid, with a folder list that can be shown or hidden above it.
 * A GalleryPresenter reads the media through the ContentResolver, and the View methods setFolders
 * and setPhotos replace the two lists the adapters read. Tapping a grid cell toggles that photo's
 * path in mChecked, up to mImageTotal, then redraws the checkboxes and the title count. Choosing a
 * folder hides the list and asks the presenter for that folder's photos. onFinishForResult hands
 * back every checked path, while Back first closes an open folder list and otherwise cancels.
 */
package com.selvevio.image.gallery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvevio.image.gallery.bean.FolderInfo;
import com.selvevio.image.gallery.bean.PhotoInfo;
import com.selvevio.image.gallery.contacts.GalleryContacts;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.image.gallery.fragment.TitleFragment;
import com.selvevio.image.gallery.presenter.GalleryPresenter;
import com.selvevio.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：按文件夹浏览手机照片并多选，最多 IMAGE_TOTAL 张（含已选的 IMAGE_CHECKED），
 * 完成时以 "photos" 返回全部已选照片路径
 */
public class GalleryActivity extends FragmentActivity implements GalleryContacts.View {
    /**
     * Extra key under which the checked paths are returned as an ArrayList of Strings.
     */
    public static final String RESULT_PHOTOS = "photos";

    /**
     * Photos of the current folder, in grid order; the PhotoAdapter and the grid click handler
     * both index this list.
     */
    private final List<PhotoInfo> mPhotos = new ArrayList<>();
    private final List<FolderInfo> mFolders = new ArrayList<>();
    /**
     * Checked photo paths, pre-selected ones first and then taps in order; the same list is what
     * gets returned.
     */
    private final ArrayList<String> mChecked = new ArrayList<>();
    /**
     * Upper bound on mChecked.size(), counting paths that were already selected on entry.
     */
    private int mImageTotal;
    private TitleFragment mTitleFragment;
    private PhotoAdapter mPhotoAdapter;
    private FolderAdapter mFolderAdapter;
    private ListView mFolderList;
    private TextView mFolderView;
    private GalleryContacts.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Defaults to 1 when the extra is missing; e.g. a limit of 9 with 2 paths passed in leaves
        // room for 7 more taps.
        mImageTotal = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 1);
        // Pre-selected paths join mChecked even if no loaded folder contains them, so they count
        // toward the limit and are returned unchanged unless the user untaps them.
        ArrayList<String> checked = getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue());
        if (checked != null) {
            mChecked.addAll(checked);
        }

        mTitleFragment = new TitleFragment();
        // commitNow attaches the fragment synchronously, so mTitleFragment exists for
        // updateCheckedTitle, though its views may not exist yet.
        getSupportFragmentManager().beginTransaction().replace(R.id.gallery_title_container, mTitleFragment).commitNow();

        GridView gridView = findViewById(R.id.gallery_grid);
        mPhotoAdapter = new PhotoAdapter();
        gridView.setAdapter(mPhotoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight to mPhotos because the adapter draws from that
                // same list.
                toggle(mPhotos.get(position).getPhotoPath());
            }
        });

        mFolderList = findViewById(R.id.gallery_folder_list);
        mFolderAdapter = new FolderAdapter();
        mFolderList.setAdapter(mFolderAdapter);
        mFolderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FolderInfo folderInfo = mFolders.get(position);
                mFolderView.setText(folderInfo.getFolderName());
                mFolderList.setVisibility(View.GONE);
                // mFolderView is assigned a few lines below; this handler only runs after onCreate
                // returns, so it is set by then.
                mPresenter.getPhotosByFolder(folderInfo);
            }
        });
        mFolderView = findViewById(R.id.gallery_folder);
        mFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder label works as a toggle for the list's visibility.
                mFolderList.setVisibility(mFolderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The presenter is created after both adapters exist, so any data it hands to setFolders
        // or setPhotos lands in ready adapters.
        mPresenter = new GalleryPresenter(this);
        mPresenter.getGalleryData(getContentResolver());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 标题栏的视图在 onStart 时才创建
        updateCheckedTitle();
    }

    /**
     * Unchecking is always allowed; adding is refused with a toast once the limit is reached. E.g.
     * with a limit of 3 and 3 checked, tapping a new photo only shows the toast, while tapping a
     * checked one drops the count to 2.
     */
    private void toggle(String path) {
        if (mChecked.contains(path)) {
            mChecked.remove(path);
        } else if (mChecked.size() >= mImageTotal) {
            Toast.makeText(this, "最多只能选择" + mImageTotal + "张照片", Toast.LENGTH_SHORT).show();
            // Returns early so nothing is redrawn when the selection did not change.
            return;
        } else {
            mChecked.add(path);
        }
        mPhotoAdapter.notifyDataSetChanged();
        updateCheckedTitle();
    }

    /**
     * Writes a label such as 完成(2/9); it does nothing while the title fragment has no view yet,
     * and onStart calls it again.
     */
    private void updateCheckedTitle() {
        TextView checkedView = mTitleFragment.getCheckedView();
        if (checkedView != null) {
            checkedView.setText("完成(" + mChecked.size() + "/" + mImageTotal + ")");
        }
    }

    /**
     * A null list clears the folders instead of keeping the old ones.
     */
    @Override
    public void setFolders(List<FolderInfo> folderInfos) {
        mFolders.clear();
        if (folderInfos != null) {
            mFolders.addAll(folderInfos);
        }
        mFolderAdapter.notifyDataSetChanged();
    }

    /**
     * A null list clears the grid, the same way setFolders clears the folders.
     */
    @Override
    public void setPhotos(List<PhotoInfo> photoInfos) {
        mPhotos.clear();
        if (photoInfos != null) {
            mPhotos.addAll(photoInfos);
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 完成：返回已选照片
     */
    public void onFinishForResult() {
        Intent intent = new Intent();
        // Passes the live mChecked list; its order is pre-selected paths first, then the order of
        // the taps.
        intent.putStringArrayListExtra(RESULT_PHOTOS, mChecked);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 返回：不带结果
     */
    public void onFinishForNocheck() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder list, and only a second press leaves without a result.
        if (mFolderList.getVisibility() == View.VISIBLE) {
            mFolderList.setVisibility(View.GONE);
            return;
        }
        onFinishForNocheck();
    }

    /**
     * Builds each cell in code as a FrameLayout whose child 0 is the image and child 1 the
     * checkbox; getView depends on that order when it reuses cells.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public PhotoInfo getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // The cell height is a quarter of the grid's width, e.g. 1080 px gives 270 px;
                // before the grid is measured its width is 0, so WRAP_CONTENT is used instead.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
                cell = new FrameLayout(GalleryActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox checkBox = new CheckBox(GalleryActivity.this);
                // The checkbox takes no clicks or focus, so taps reach the grid's item click,
                // which updates mChecked, and the box only mirrors that state.
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            // A recycled cell keeps its children, so both views are found by index instead of
            // being created again.
            ImageView imageView = (ImageView) cell.getChildAt(0);
            CheckBox checkBox = (CheckBox) cell.getChildAt(1);
            String path = getItem(position).getPhotoPath();
            Glide.with(GalleryActivity.this).load(new File(path)).centerCrop().into(imageView);
            // The check state is rebuilt from mChecked on every bind, so recycled cells never show
            // another photo's state.
            checkBox.setChecked(mChecked.contains(path));
            return cell;
        }
    }

    /**
     * Folder rows are plain TextViews, each showing the folder name and its photo count.
     */
    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFolders.size();
        }

        @Override
        public FolderInfo getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(GalleryActivity.this);
                // 16 dp of padding turned into pixels, e.g. 48 px at a density of 3.
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                textView.setPadding(pad, pad, pad, pad);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            FolderInfo folderInfo = getItem(position);
            // Shows the name followed by the count in full-width brackets and relies on
            // getPhotoList() being non-null.
            textView.setText(folderInfo.getFolderName() + "（" + folderInfo.getPhotoList().size() + "）");
            return textView;
        }
    }
}
