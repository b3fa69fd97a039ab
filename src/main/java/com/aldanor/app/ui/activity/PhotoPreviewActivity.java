/*
 * Pages through a mood's pictures: "photos" holds their URLs and "current_item" the one to start
 * at. Each page is an ImageView that Glide fills from its URL.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPreviewActivity extends BaseActivity {
    /**
     * Intent extra keys: an ArrayList of image URLs, and the index of the page to open first.
     */
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_CURRENT_ITEM = "current_item";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Never null once onCreate has run, so the adapter can call size() and get() without checks.
     */
    ArrayList<String> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_photo_preview);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just installed the toolbar, so the action bar exists. The assert
        // is checked only when assertions are enabled.
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_photo_preview);

        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        // Without the extra, the pager gets an empty list and shows no pages instead of crashing.
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so ViewPager matches pages to
                // views by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // The view is added to the container before the load starts, so Glide can measure
                // the full-size target.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide.with(activity) ties the request to the activity's lifecycle. The
                // placeholder shows while the image loads, and the error icon replaces it if the
                // URL fails.
                Glide.with(PhotoPreviewActivity.this)
                        .load(mPhotos.get(position))
                        .fitCenter()
                        .placeholder(R.drawable.ic_photo_black_48dp)
                        .error(R.drawable.ic_broken_image_black_48dp)
                        .into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page that ViewPager has dropped from its kept range, which is what
                // lets the pages be recreated later.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the valid range: with 5 photos, a current_item of 7 opens
        // page 4. With no photos the call does nothing.
        mViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like Back and closes this screen, rather than going to a
                // declared parent.
                onBackPressed();
                break;
        }
        // Returns the superclass result even for the handled home item.
        return super.onOptionsItemSelected(item);
    }
}
