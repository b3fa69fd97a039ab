/*
 * Shows a paged feed of moods and a grid of followed clubs above it. The feed has three modes: the
 * whole school, one club, or followed sources. The mode is held in `type` and `clubId`, and the
 * page position in `offset` and `limit`. Pull-down resets `offset` to 0 and pull-up advances it by
 * `limit`. Every mode's request ends in `mResponseMoods` or `onError`, which clear the list only
 * at offset 0 and step `offset` back after a failure. The club grid reloads on each resume. The
 * camera menu leads to a photo picker and then an upload screen, and a successful upload reloads
 * the school feed after a short delay.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.MoodListApi;
import com.aldanor.app.api.MyFollowApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.Club;
import com.aldanor.app.model.Mood;
import com.aldanor.app.model.User;
import com.aldanor.app.ui.adapter.CampusCircleCategoryAdapter;
import com.aldanor.app.ui.adapter.FeelingListAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.utils.ToastCenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.linearlistview.LinearListView;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class CampusCircleActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult whether a result comes from the photo picker or
     * from the upload screen.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int SEND_IMAGE_REQUEST_CODE = 2;

    /**
     * Feed modes stored in `type`. The refresh listener and the tab handlers choose which request
     * to send by this value.
     */
    static final int TYPE_MOOD = 0;
    static final int TYPE_ST = 1;
    static final int TYPE_SUB = 2;

    /**
     * Intent extra keys read in onCreate: a boolean that shows the unread banner, and the text
     * shown inside it.
     */
    public static final String KEY_HAS_UNREAD = "unread";
    public static final String KEY_HAS_UNREAD_TEXT = "UNREAD_TEXT";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.iv_unread_img)
    ImageView ivUnRead;
    @Bind(R.id.tv_unread_text)
    TextView tvUnRead;
    @Bind(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView ptrScrollView;
    @Bind(R.id.rv_campus_circle_types)
    RecyclerView rvCampusCircle;
    @Bind(R.id.rv_feelings)
    LinearListView rvMoods;
    @Bind(R.id.tv_only_my_follow)
    TextView tvOnlyMyFollow;
    @Bind(R.id.tv_campus_circle)
    TextView tvCampusCircle;

    @Bind(R.id.iv_background)
    ImageView ivBackground;

    /**
     * Adapter over mMoodList. The list is changed in place and the adapter is then notified, so
     * the list instance must stay the same object.
     */
    FeelingListAdapter mFeelingListAdapter;

    List<Mood> mMoodList = new ArrayList<>();
    /**
     * Clubs shown in the grid. When a cell is tapped, its grid position is used directly as an
     * index into this list.
     */
    List<Club> mClubList = new ArrayList<>();

    MoodListApi mMoodListApi;
    MyFollowApi mMyFollowApi;

    /**
     * `subscribe` holds the feed request currently running. `clubsSubscribe` holds the club list
     * request made by the latest onResume.
     */
    Subscription subscribe;
    Subscription clubsSubscribe;

    /**
     * Opens the login screen when nobody is logged in. Otherwise it opens the logged-in user's
     * profile and passes their uid as "uId".
     */
    @OnClick({R.id.iv_my_avatar, R.id.tv_nick_name})
    public void avatarClick() {
        if (!AldaNorApp.isLoggedIn(this)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("uId", AldaNorApp.getUser(this).getUid());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_campus_circle);
        ButterKnife.bind(this);

        // Downloads the background image and stores it, PNG-encoded, under "background" in Paper's
        // default book. The callback only stores the bytes and never sets ivBackground, so the
        // view shows whatever copy is stored when the check below runs.
        Glide.with(this)
                .load("http://app-host.example/Public/res/Api/images/background.jpg")
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        Paper.book().write("background", baos.toByteArray());
                    }
                });

        // Only a stored copy that is present and non-empty is decoded. Without one, the view keeps
        // its layout default.
        if (Paper.book().exist("background")) {
            byte[] bytes = Paper.book().read("background");
            if (bytes != null && bytes.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                ivBackground.setImageBitmap(bitmap);
            }
        }

        // Both API clients must exist before the first getMoodData call further down in onCreate.
        mMoodListApi = AldaNorApp.createApi(this, MoodListApi.class);
        mMyFollowApi = AldaNorApp.createApi(this, MyFollowApi.class);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.campus_circle);

        // The logged-in user supplies the avatar and nickname here, and the school id used by
        // every feed request.
        final User user = AldaNorApp.getUser(this);
        Glide.with(this)
                .load(user.getHeader_pic())
                .thumbnail(0.5f)
                .placeholder(R.drawable.default_image_item)
                .into(ivMyAvatar);
        tvNickName.setText(user.getNickname());

        // BOTH turns on pull-down and pull-up together, and each calls the request that matches
        // the current `type`.
        ptrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Restarting at the first page makes mResponseMoods clear the list instead of
                // appending to it.
                offset = 0;
                if (type == TYPE_MOOD) {
                    getMoodData();
                } else if (type == TYPE_ST) {
                    getStData(clubId);
                } else {
                    getSubData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Requests the next page. With limit 20, successive pull-ups send offsets 20, 40,
                // 60, and each page is appended because the offset is no longer 0.
                offset += limit;
                if (type == TYPE_MOOD) {
                    getMoodData();
                } else if (type == TYPE_ST) {
                    getStData(clubId);
                } else {
                    getSubData();
                }
            }
        });

        // Four clubs per row.
        rvCampusCircle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        CampusCircleCategoryAdapter stAdapter = new CampusCircleCategoryAdapter(mClubList);
        rvCampusCircle.setAdapter(stAdapter);

        rvCampusCircle.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            // Item view type ITEM_ADD is the entry that opens club management. Every other
            // position is treated as a club in mClubList.
            if (stAdapter.getItemViewType(position) == CampusCircleCategoryAdapter.ITEM_ADD) {
                /*
                 * 打开社团管理界面
                 */
                Intent intent = new Intent(getActivity(), SchoolClubsActivity.class);
                startActivity(intent);
            } else {
                // Tapping toggles the club cell and clears the other cells, so at most one club is
                // selected. When it becomes selected, the feed switches to that club. Tapping it
                // again returns to the school-wide feed. Both paths restart paging at 0.
                boolean selected = !view.isSelected();
                // Only the child views currently attached are cleared. The selection state lives
                // in those views, not in the club data.
                for (int i = 0; i < rvCampusCircle.getChildCount(); i++) {
                    rvCampusCircle.getChildAt(i).setSelected(false);
                }
                view.setSelected(selected);
                Club club = mClubList.get(position);
                // mResponseMoods or onError dismisses this dialog when the request finishes.
                getPgDialog().show();
                // Both tabs are enabled, so neither of them shows as the current feed while a club
                // is chosen or after it is deselected.
                tvOnlyMyFollow.setEnabled(true);
                tvCampusCircle.setEnabled(true);
                if (view.isSelected()) {
                    type = TYPE_ST;
                    clubId = club.shetuan_id;
                    offset = 0;
                    getStData(clubId);
                } else {
                    type = TYPE_MOOD;
                    offset = 0;
                    getMoodData();
                }
            }
        }));

        // The empty view is shown while mMoodList has no items, for example before the first page
        // arrives or after an empty reply at offset 0.
        mFeelingListAdapter = new FeelingListAdapter(getActivity(), mMoodList);
        rvMoods.setAdapter(mFeelingListAdapter);
        rvMoods.setEmptyView(findViewById(R.id.empty_view));


        // First load: the school-wide feed from offset 0, matching the starting values of `type`
        // and `offset`.
        getMoodData();

        Timber.d("getIntent().getBooleanExtra(KEY_HAS_UNREAD, false) >> " + getIntent().getBooleanExtra(KEY_HAS_UNREAD, false));
        // The unread banner is the parent of tvUnRead. It shows the user's own avatar and the text
        // from the intent, and tapping it opens UnreadActivity.
        if (getIntent().getBooleanExtra(KEY_HAS_UNREAD, false)) {
            ((View)tvUnRead.getParent()).setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(user.getHeader_pic())
                    .into(ivUnRead);
            tvUnRead.setText(getIntent().getStringExtra(KEY_HAS_UNREAD_TEXT));
            ((View)tvUnRead.getParent()).setOnClickListener(v -> startActivity(new Intent(getActivity(), UnreadActivity.class)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the feed request last stored in `subscribe`, as each new one cancels the one
        // before it, and the club list request of the last resume.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (clubsSubscribe != null) {
            clubsSubscribe.unsubscribe();
        }
    }

    /**
     * `limit` is the page size and `offset` is where the next request starts. `type` chooses the
     * feed, and `clubId` is used only when `type` is TYPE_ST.
     */
    final int limit = 20;
    int offset = 0;
    int type = TYPE_MOOD;
    String clubId = "";

    /**
     * Success handler shared by all three feed requests. With offset 0 the reply replaces the
     * list, and with offset 40 it is appended after the 40 items already loaded. It does nothing
     * once the activity is finishing.
     */
    final Action1<Response<List<Mood>>> mResponseMoods = moodResponse -> {
        if (!isFinishing()) {
            getPgDialog().dismiss();
            ptrScrollView.onRefreshComplete();
            if (moodResponse.isSuccess()) {
                if (offset == 0) {
                    mMoodList.clear();
                }
                mMoodList.addAll(moodResponse.data);
                mFeelingListAdapter.notifyDataSetChanged();
            } else {
                ToastCenter.showToastLong(getActivity(), moodResponse.msg);
                // A failed page is asked for again by the next pull-up.
                offset = Math.max(0, offset - limit);
            }
        }
    };

    /**
     * Requests the school-wide feed for the user's school, starting at the current `offset`, and
     * delivers the reply on the main thread.
     */
    private void getMoodData() {
        User user = AldaNorApp.getUser(this);
        // Only the most recent request is kept in `subscribe`. Starting a new one cancels the
        // previous one, so a late reply of another feed cannot replace the list.
        if (subscribe != null) subscribe.unsubscribe();
        subscribe = mMoodListApi.getMoodList(user.getSchool_id(), offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mResponseMoods, onError);
    }

    /**
     * Same as getMoodData, but limited to club stId. It reads `offset` from the field, so callers
     * set `offset` before calling it.
     */
    private void getStData(String stId) {
        User user = AldaNorApp.getUser(this);
        if (subscribe != null) subscribe.unsubscribe();
        subscribe = mMoodListApi.getStMoodList(user.getSchool_id(), stId, offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mResponseMoods, onError);
    }

    /**
     * Requests the followed-sources feed for the user's school, with the same paging and
     * cancelling as the other two requests.
     */
    private void getSubData() {
        User user = AldaNorApp.getUser(this);
        if (subscribe != null) subscribe.unsubscribe();
        subscribe = mMoodListApi.getSubMoodList(user.getSchool_id(), offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mResponseMoods, onError);
    }

    /**
     * Switches to the school-wide feed. Disabling its own tab marks it as current and stops
     * repeated taps. It also clears every attached club cell and restarts at page 0.
     */
    @OnClick(R.id.tv_campus_circle)
    public void CampusCircleClick() {
        type = TYPE_MOOD;
        tvCampusCircle.setEnabled(false);
        tvOnlyMyFollow.setEnabled(true);
        for (int i = 0; i < rvCampusCircle.getChildCount(); i++) {
            View view = rvCampusCircle.getChildAt(i);
            if (view != null) {
                view.setSelected(false);
            }
        }
        offset = 0;
        getMoodData();
    }

    /**
     * Switches to the followed feed in the same way: this tab is disabled, the school tab is
     * enabled, club cells are cleared, and paging restarts at 0.
     */
    @OnClick(R.id.tv_only_my_follow)
    public void onlyMyFollowClick() {
        type = TYPE_SUB;
        tvOnlyMyFollow.setEnabled(false);
        tvCampusCircle.setEnabled(true);
        for (int i = 0; i < rvCampusCircle.getChildCount(); i++) {
            View view = rvCampusCircle.getChildAt(i);
            if (view != null) {
                view.setSelected(false);
            }
        }
        offset = 0;
        getSubData();
    }

    /**
     * Shared error handler. Past the base failure handling, it also dismisses the progress dialog
     * and ends the pull-to-refresh spinner, so the UI does not stay stuck loading, and steps offset
     * back so the next pull-up asks for the failed page again. It is skipped once the activity is
     * finishing.
     */
    final Action1<Throwable> onError = new OnApiFailureAction(getActivity()) {
        @Override
        public void call(Throwable throwable) {
            if (!CampusCircleActivity.this.isFinishing()) {
                super.call(throwable);
                CampusCircleActivity.this.getPgDialog().dismiss();
                CampusCircleActivity.this.ptrScrollView.onRefreshComplete();
                // Example: a failed pull-up sent at offset 40 returns `offset` to 20, and a failed
                // first page stays at 0 because of the max.
                offset = Math.max(0, offset - limit);
            }
        }
    };

    /**
     * Requests the first 20 followed clubs from offset 0 on every resume, so the grid is reloaded
     * each time the screen comes back. A failure goes only to the base failure handler and leaves
     * the list as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clubsSubscribe = mMyFollowApi.getSubClubsList(0, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    if (!isFinishing()) {
                        // The list is cleared before the success check. A failed response
                        // therefore empties the list, and the adapter is notified either way.
                        mClubList.clear();
                        if (listResponse.isSuccess()) {
                            mClubList.addAll(listResponse.data);
                        }
                        rvCampusCircle.getAdapter().notifyDataSetChanged();
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.campus_circle_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like Back and the camera item opens the picker. Every other item is passed
        // to the base class, whose return value is used.
        boolean handled = true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.action_camera) {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            // At most 9 photos, with a camera entry and without GIFs.
            intent.setPhotoCount(9);
            intent.setShowCamera(true);
            intent.setShowGif(false);
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a picker result, the chosen paths are read from "SELECTED_PHOTOS". If there is at
        // least one, they are forwarded as "PHOTOS" to the upload screen, whose result returns
        // with SEND_IMAGE_REQUEST_CODE.
        if (RESULT_OK == resultCode && requestCode == IMAGE_REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            Timber.d("选择图片: %s", Arrays.toString(photos.toArray()));
            if (photos.size() > 0) {
                Intent intent = new Intent(this, PhotoUploadActivity.class);
                intent.putStringArrayListExtra("PHOTOS", photos);
                startActivityForResult(intent, SEND_IMAGE_REQUEST_CODE);
            }
        } else if (RESULT_OK == resultCode && requestCode == SEND_IMAGE_REQUEST_CODE) {
            /*
             * 更新动态
             */
            new Handler().postDelayed(() -> {
                // Runs 500 ms after a successful upload. Unless the activity is finishing, it
                // reloads the school-wide feed from offset 0, so the list is replaced rather than
                // appended to.
                if (!isFinishing()) {
                    offset = 0;
                    getMoodData();
                }
            }, 500);
        }
    }
}
