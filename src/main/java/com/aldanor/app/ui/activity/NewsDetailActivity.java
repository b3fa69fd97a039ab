/*
 * Shows one news item in a WebView together with its comment list, and lets the user post comments
 * and share the item. onCreate reads the id from the launching Intent and then starts two
 * independent requests: one for the article, whose HTML body is wrapped with a viewport tag and an
 * image style before loading, and one for the comments, which getCommentList loads into the shared
 * mCommentList that the adapter reads. Posting a comment, and the callback handed to
 * CommentModule, both call getCommentList again to refresh the list. The emoji callbacks write
 * into the popup's edit text, so they rely on popupCommentView having been built in onCreate.
 */
package com.aldanor.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.NewsDetailApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.databinding.ActivityNewsDetailBinding;
import com.aldanor.app.di.component.CommentComponent;
import com.aldanor.app.di.component.DaggerCommentComponent;
import com.aldanor.app.di.component.DaggerShareComponent;
import com.aldanor.app.di.module.CommentModule;
import com.aldanor.app.di.module.ShareModule;
import com.aldanor.app.model.Comment;
import com.aldanor.app.model.NewsDetail;
import com.aldanor.app.ui.adapter.ActivityCommentAdapter;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.aldanor.app.utils.ToastCenter;
import com.linearlistview.LinearListView;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class NewsDetailActivity extends BaseActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {
    /**
     * Extra key that the launcher must use to pass the news id; it is read once in onCreate.
     */
    public static final String KEY_NEWS_ID = "uid";
    ActivityNewsDetailBinding binding;
    String id;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.linear_list)
    LinearListView mListView;
    List<String> imageList = new ArrayList<>();
    @Inject
    OnekeyShare mOnekeyShare;
    /**
     * One list is shared by reference with the adapter and with CommentModule, so it is cleared
     * and refilled in place rather than replaced; that way all of them keep seeing the current
     * comments.
     */
    List<Comment> mCommentList = new ArrayList<>();
    private CommentApi mCommentApi;
    /**
     * Paging values sent with every comment request. offset is never changed here, so each refresh
     * fetches the first 20 comments again.
     */
    private int offset = 0;
    private final int row = 20;
    PopupCommentView popupCommentView;
    /**
     * The article request and the latest comment request, unsubscribed in onDestroy.
     */
    Subscription mSubscription;
    Subscription mCommentSubscription;

    @OnClick(R.id.tv_write_comment)
    public void writeCommentClick() {
        // Anchors the popup to the root view of the data-bound layout.
        popupCommentView.show(binding.getRoot());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail);
        // Must run after setContentView, because it looks up the toolbar, the list and the comment
        // button in the layout that was just inflated.
        ButterKnife.bind(this);
        NewsDetailApi detailApi = AldaNorApp.createApi(this, NewsDetailApi.class);
        mCommentApi = AldaNorApp.createApi(this, CommentApi.class);
        setSupportActionBar(mToolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.news);
        WebSettings webSettings = binding.webview.getSettings();

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        // A single-column layout, combined with a wide viewport and overview mode, fits the
        // article to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("url => " + url);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
        id = getIntent().getStringExtra(KEY_NEWS_ID);
        // The adapter reads mCommentList directly, so refills done in getCommentList appear after
        // notifyDataSetChanged.
        mListView.setAdapter(new ActivityCommentAdapter(mCommentList));
        // The comments are requested before the article, but the two requests run independently
        // and either reply may arrive first.
        getCommentList();
        mSubscription = detailApi.getNewsInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsDetailResponse -> {
                    // The reply can arrive after the user has left; skipping it then avoids
                    // touching the views of a finishing screen.
                    if (!isFinishing()) {
                        if (newsDetailResponse.isSuccess()) {
                            binding.setNews(newsDetailResponse.data);
                            // Applies the news fields to the layout right away rather than on the
                            // next frame.
                            binding.executePendingBindings();
                            // The viewport tag fixes the scale at device width, and the img rule
                            // caps each image at 100% of that width with proportional height, so
                            // wide pictures do not force horizontal scrolling.
                            String html =
                                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0\">\n" +
                                            "<style>" +
                                            "img{display: inline; height: auto; max-width: 100%;}" +
                                            "</style>\n" +
                                            newsDetailResponse.data.content;

                            binding.webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);//这种写法可以正确解码
                        } else {
                            // On a failed result the server's message is shown and the WebView
                            // stays empty.
                            ToastCenter.showToastLong(getActivity(), newsDetailResponse.msg);
                        }
                    }
                }, new OnApiFailureAction(getActivity()));
        popupCommentView = new PopupCommentView(this);
        popupCommentView.setOnSendClickListener(v -> {
            // Sends whatever the popup currently holds, and the popup is dismissed straight away
            // without waiting for the reply.
            mCommentApi.addNewsComment(id, popupCommentView.getCommentText())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The list is refreshed whether or not the post succeeded, but only a
                        // success clears the text, so a rejected comment stays in the box for
                        // another try; the server message is shown in both cases.
                        getCommentList();
                        if (response.isSuccess()) {
                            popupCommentView.getEditText().setText("");
                        }
                        ToastCenter.showToastLong(getActivity(), response.msg);
                    }, new OnApiFailureAction(getActivity()));
            popupCommentView.dismiss();
        });
        // The comment click handler gets the shared list, this news id and a callback to
        // getCommentList, so whatever it changes can reload the list.
        CommentComponent commentComponent = DaggerCommentComponent.builder().commentModule(
                new CommentModule(this, mCommentList, CommentApi.TYPE_NEWS, id,
                        () -> getCommentList())).build();
        mListView.setOnItemClickListener(commentComponent.onItemClickListener());
        // Sets mOnekeyShare; this has to happen before the share menu item can be used.
        DaggerShareComponent.builder().shareModule(new ShareModule(this)).build().inject(this);
    }

    /**
     * Fetches the first page of comments and replaces the list contents in place. A failed result,
     * or an activity that is finishing, leaves the list unchanged, while a successful reply with
     * null data empties it. The cast relies on the adapter set in onCreate.
     */
    final void getCommentList() {
        mCommentSubscription = mCommentApi.getNewsCommentList(id, offset, row)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    if (!isFinishing() && listResponse.isSuccess()) {
                        mCommentList.clear();
                        if (listResponse.data != null) {
                            mCommentList.addAll(listResponse.data);
                        }
                        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves exactly like Back.
                super.onBackPressed();
                break;
            case R.id.action_share:
                // The share case has no break and runs on into default, which does nothing more;
                // both cases then still reach the superclass.
                mOnekeyShare.show(this);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Emoji keyboard input and backspace act on the popup's comment field, not on any field of
        // the activity layout.
        EmojiconsFragment.backspace(popupCommentView.getEditText());
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(popupCommentView.getEditText(), emojicon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.webview != null) {
            // WebView timers apply to every WebView in the process; they are paused while this
            // screen is hidden and resumed when it returns.
            binding.webview.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.webview != null) {
            binding.webview.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending replies would otherwise keep this activity and its WebView until they arrive.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mCommentSubscription != null) {
            mCommentSubscription.unsubscribe();
        }
        if (binding.webview != null) {
            // The WebView is destroyed before super.onDestroy so that its resources are released
            // along with the activity.
            binding.webview.destroy();
        }
        super.onDestroy();
    }

}
