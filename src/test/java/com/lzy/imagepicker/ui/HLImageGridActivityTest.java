/*
 * Tests the photo grid activity against a stub media store. A ContentProvider registered under the
 * media store authority answers every query with three rows. A caller activity starts the grid
 * through ImagePickerHelper with a limit of 2, and the grid is launched from the intent that the
 * caller sent. Each test waits for the loader to fill the adapter, then drives the grid by
 * clicking cell check boxes and the commit button, and reads the result through the activity
 * shadow.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.ImagePickerHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking photos from the device's media store in the grid: the select limit and the result it returns. */
public class HLImageGridActivityTest extends AppTest {

    /** The device's image list: three photos in the app's files folder. */
    public static class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever projection the loader asks for and puts four values in
            // each row in that order. A projection of any other length makes addRow throw. The
            // paths point into the app's files folder.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 3; i++) {
                cursor.addRow(new Object[]{"p" + i + ".jpg", new File(app().getFilesDir(), "p" + i + ".jpg").getPath(), 1000L * i, 100L - i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private void tick(RecyclerView grid, int position) {
        ((CheckBox) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_check)).performClick();
    }

    @Test
    public void tickingPastTheLimitIsRefusedAndCommitReturnsTheSelectionCoverFirst() throws Exception {
        // The stub provider and the storage permission are set up before the grid is started,
        // because the grid queries the store once it is running.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = launch(Activity.class);
        // Starts with an empty prior selection, a limit of 2 and request code 4099.
        ImagePickerHelper.startImageSelect(caller, new ArrayList<ImageItem>(), 2, 4099);

        HLImageGridActivity grid = launch(HLImageGridActivity.class, nextForResult(caller).intent);
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // the media store is read on a loader thread
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 4);
        tick(recycler, 1);     // cell 0 is the camera
        tick(recycler, 2);
        tick(recycler, 3);
        // The third tick goes past the limit of 2, so the grid toasts its limit message and leaves
        // cell 3 unchecked.
        assertEquals("最多选择2张图片", toast());
        assertFalse(((CheckBox) recycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_check)).isChecked());

        grid.findViewById(R.id.commit).performClick();
        ShadowActivity shadow = shadowOf(grid);
        // Commit returns result code 1004 and the two chosen items under "extra_result_items". The
        // first photo ticked comes first and is marked isSetFirst.
        assertEquals(1004, shadow.getResultCode());
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(2, items.size());
        assertEquals(new File(app().getFilesDir(), "p1.jpg").getPath(), items.get(0).path);
        assertTrue(items.get(0).isSetFirst);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void theGridStillShowsThePhotosWhenItComesBackToTheFront() throws Exception {
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = launch(Activity.class);
        ImagePickerHelper.startImageSelect(caller, new ArrayList<ImageItem>(), 2, 4099);
        ActivityController<HLImageGridActivity> controller = Robolectric.buildActivity(HLImageGridActivity.class, nextForResult(caller).intent).setup();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 4);
        // Runs a full stop and restart cycle; later() then lets pending work run before the count
        // is checked again: still the camera cell plus three photos.
        controller.pause().stop().restart().start().resume();   // e.g. back from the preview
        later();
        assertEquals(4, recycler.getAdapter().getItemCount());
    }
}
