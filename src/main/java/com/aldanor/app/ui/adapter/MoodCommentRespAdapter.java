/*
 * Reuses MoodCommentAdapter unchanged for the replies to one comment, adding only the parent's
 * nickname, which getParentName hands back. Being this type also makes the parent's getView hide
 * the comment icon on every row.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;

import com.aldanor.app.model.Comment;

import java.util.List;

/**
 * 动态评论的回复的adapter
 */
@Deprecated
public class MoodCommentRespAdapter extends MoodCommentAdapter {

    private String pName;

    public MoodCommentRespAdapter(Context context, List<Comment> commentList, String pName, String contentId) {
        super(context, commentList, contentId);
        this.pName = pName;
    }

    public String getParentName() {
        return pName;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }
}
