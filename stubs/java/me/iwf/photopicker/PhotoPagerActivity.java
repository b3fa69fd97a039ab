// Stand-in for PhotoPicker's PhotoPagerActivity (not served by any registry): pages through the
// "photos" (local paths) from "current_item" in a ViewPager built in code, with one control, "删除",
// which removes the shown photo (and leaves once none is left); on back it returns the list under
// "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerActivity extends AppCompatActivity {
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";

    private ArrayList<String> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(PhotoPagerActivity.this).load(new File(mPhotos.get(position))).fitCenter().into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a removal.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            mPhotos.remove(pager.getCurrentItem());
            pager.getAdapter().notifyDataSetChanged();
            if (mPhotos.isEmpty()) {
                onBackPressed();
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(pager);
        root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, mPhotos));
        super.onBackPressed();
    }
}
