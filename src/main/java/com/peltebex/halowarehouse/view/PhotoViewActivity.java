/*
 * A full-screen image viewer. start packs a URL list and a start index into the Intent, and
 * initData reads them back, builds a PhotoPagerAdapter and jumps to the chosen page. With an empty
 * list it shows a toast instead of setting an adapter.
 */
package com.peltebex.halowarehouse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;

import library.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseDialogActivity {


    private static final String EXTRA_URL_DATAS = "img_url_datas";
    private static final String EXTRA_URL_POSITION = "img_url_position";

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private List<String> imageUrls = new ArrayList<>();
    private int position;

    public static void start(Context context, List<String> imageUrls, int clickedImagePosition) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // The list is cast to Serializable, so the caller must pass a serializable implementation
        // such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra(EXTRA_URL_DATAS, (Serializable) imageUrls);
        intent.putExtra(EXTRA_URL_POSITION, clickedImagePosition);
        context.startActivity(intent);
    }

    private void readIntent() {
        imageUrls = (List<String>) getIntent().getSerializableExtra(EXTRA_URL_DATAS);
        // Defaults to 0, the first page, when no index was put in the intent.
        position = getIntent().getIntExtra(EXTRA_URL_POSITION, 0);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_photo_view);
    }

    @Override
    public void initData() {
        readIntent();
        // findViewById relies on the layout set in initBundle having been applied before this
        // runs.
        viewPager = findViewById(R.id.view_pager);
        if (imageUrls.size() > 0) {
            adapter = new PhotoPagerAdapter(this, imageUrls);
            viewPager.setAdapter(adapter);
            // ViewPager clamps an out-of-range index to the first or last page instead of failing.
            viewPager.setCurrentItem(position);
        } else {
            ToastUtil.show(HaloHouseApplication.getInstance(), "暂无图片资源");
        }
    }
}
