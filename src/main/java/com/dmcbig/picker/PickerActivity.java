/*
 * Queries the external media store once in onCreate and fills medias with the rows whose file
 * still exists. Their display names are shown in a check-box list built in code. List rows line up
 * one to one with medias, and done relies on this to map checked rows back to Media objects. The
 * chosen list is serialized into the result intent, which lets EngineFragment cast it back.
 */
package com.dmcbig.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dmcbig.picker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片/视频: lists the media store's pictures (select_mode 100), videos (102) or both (101),
 * newest first, up to max_select_size bytes each; 确定 returns up to max_select_count of them in
 * EXTRA_RESULT.
 */
public class PickerActivity extends Activity {

    /**
     * Key under which done stores the ArrayList of chosen Media, and EngineFragment reads the same
     * key.
     */
    public static final String EXTRA_RESULT = "select_result";

    private final List<Media> medias = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the defaults are mode 101 (pictures and videos), no size cap and at most
        // 9 picks.
        int mode = getIntent().getIntExtra("select_mode", 101);
        long maxSize = getIntent().getLongExtra("max_select_size", Long.MAX_VALUE);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        load(mode, maxSize);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        // With a limit of 1 the list uses single choice, so picking another row replaces the
        // earlier one instead of adding to it.
        listView.setChoiceMode(maxCount == 1 ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (Media media : medias) {
            names.add(media.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this,
                maxCount == 1 ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multiple-choice mode checks the row before this listener runs, so the count
                // already includes the click. With maxCount 9, a tenth check gives 10 > 9 and is
                // reverted. Unchecking never passes the test.
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Height 0 with weight 1 makes the list take all the height the button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    private void load(int mode, long maxSize) {
        String selection;
        if (mode == 100) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (mode == 102) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        // The size limit is bound as a query argument, and with the default Long.MAX_VALUE every
        // size passes.
        selection += " AND " + MediaStore.Files.FileColumns.SIZE + "<=?";
        // The column indices read below follow this order: 0 id, 1 path, 2 name, 3 date added, 4
        // media type, 5 size.
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.SIZE};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection,
                    new String[]{String.valueOf(maxSize)}, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows whose path is null or whose file is gone are skipped, so medias can hold
                // fewer items than the cursor.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                medias.add(new Media(path, cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getLong(5), cursor.getInt(0)));
            }
        } catch (Exception e) {
            // On a query failure, medias keeps the rows already read and the picker shows only
            // those.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keeps the checked rows in newest-first order. With nothing checked, an empty list is still
     * returned with RESULT_OK.
     */
    private void done() {
        ArrayList<Media> result = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(medias.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
