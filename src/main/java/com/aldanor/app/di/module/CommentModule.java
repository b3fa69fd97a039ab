/*
 * Supplies the comment API client, one reply popup and a click listener for a comment list, all
 * tied to the activity, target id and type given to the constructor. Clicking a row reads that
 * row's comment from the list held here, puts the commenter's nickname into the popup's hint and
 * wires its send button to post a reply through the API. On a successful reply the popup is
 * cleared and closed and the caller's callback runs. The server's message is shown either way, and
 * request errors go to OnApiFailureAction.
 */
package com.aldanor.app.di.module;

import android.support.v4.app.FragmentActivity;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.model.Comment;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.linearlistview.LinearListView;

import dagger.Provides;

import java.util.List;

import javax.inject.Singleton;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@dagger.Module
public class CommentModule {

    private final FragmentActivity mContext;
    private final String id;
    private final int type;
    final SuccessCallback mSuccessCallback;
    /**
     * The caller's own list, read by click position, so it must stay in step with the rows the
     * list view shows.
     */
    private List<Comment> mCommentList;

    public CommentModule(FragmentActivity context,
                         List<Comment> commentList,
                         int type,
                         String id,
                         SuccessCallback successCallback) {
        mContext = context;
        mCommentList = commentList;
        this.type = type;
        this.id = id;
        mSuccessCallback = successCallback;
    }

    @Provides
    @Singleton
    public CommentApi provideApi() {
        return AldaNorApp.createApi(mContext, CommentApi.class);
    }

    @Provides
    @Singleton
    public PopupCommentView providePopupCommentView() {
        return new PopupCommentView(mContext);
    }

    @Provides
    @Singleton
    public LinearListView.OnItemClickListener provideOnItemClickListener(
            final PopupCommentView popupCommentView,
            final CommentApi commentApi) {
        Timber.d("inject OnItemClickListener ~ ");
        // The send listener is replaced on every click, so a send always replies to the most
        // recently clicked comment, passing its id as the parent.
        return (parent, view, position, itemId) -> {
            Timber.d("click comment ~ ");
            final Comment comment = mCommentList.get(position);
            popupCommentView.getEditText().setHint(String.format("回复%s:", comment.nickname));
            popupCommentView.setOnSendClickListener(v -> {
                // The reply is posted with this module's id and type plus the popup's current
                // text, and the result is handled on the main thread because it touches views.
                commentApi.addComment(id, popupCommentView.getCommentText(), comment.id, type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                    if (response.isSuccess()) {
                        popupCommentView.getEditText().setText("");
                        popupCommentView.dismiss();
                        mSuccessCallback.onSuccess();
                    }
                    // Runs for successful and unsuccessful responses alike, so the user sees the
                    // server's message in both cases.
                    response.showMsg(mContext);
                }, new OnApiFailureAction(mContext));
            });

            popupCommentView.show(parent);
        };
    }

    public interface SuccessCallback {
        void onSuccess();
    }
}
