/*
 * Feeds a list of user comments into a list widget, one row per comment showing the replier's
 * nickname and the original title, and opens the detail screen matching a comment's type when a
 * row is tapped. getView reuses recycled rows through a holder stored in the row's tag, so each
 * row's views are looked up only once. The click listener is separate from the adapter and keeps
 * its own list reference, so it must get the same list in the same order for tapped positions to
 * match the rows.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.R;
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.UserComment;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.CompanyInfoActivity;
import com.aldanor.app.ui.activity.MoodDetailActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;
import com.linearlistview.LinearListView;

import java.util.List;

public class UserCommentAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself rather than a copy; getCount and getItem read it on every
     * call, so it must not be null.
     */
    List<UserComment> mUserComments;

    public UserCommentAdapter(List<UserComment> userComments) {
        mUserComments = userComments;
    }

    @Override
    public int getCount() {
        return mUserComments.size();
    }

    @Override
    public UserComment getItem(int position) {
        return mUserComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so they are not guaranteed to be unique across rows.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and a new
        // holder is attached as its tag; otherwise the holder stored earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserComment userComment = mUserComments.get(position);
        holder.bindData(userComment);

        return convertView;
    }

    static class ViewHolder {
        final View itemView;
        Context mContext;
        @Bind(R.id.tv_huifu)
        TextView tvHuiFu;
        @Bind(R.id.tv_yuan_wen)
        TextView tvYuanWen;

        public ViewHolder(View itemView) {
            mContext = itemView.getContext();
            // Binding must come before the focus settings below, which dereference the bound
            // fields.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
// 设置 TextView 不获取焦点 让 listView.setOnItemClickListener 生效
            tvHuiFu.setFocusable(false);
            tvYuanWen.setFocusable(false);
            tvYuanWen.setClickable(false);
        }

        public void bindData(UserComment userComment) {
            // With p_nickname "abc" this shows "回复 abc: "; a null nickname is formatted as "null".
            tvHuiFu.setText(String.format("回复 %s: ", userComment.p_nickname));
            tvYuanWen.setText(String.format("原文: %s ", userComment.title));
        }
    }

    public static class OnCommentItemClickListener implements LinearListView.OnItemClickListener {

        Context mContext;
        List<UserComment> mUserComments;

        public OnCommentItemClickListener(Context context, List<UserComment> userComment) {
            mContext = context;
            mUserComments = userComment;
        }

        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            Intent intent = null;
            // A type matching none of the four cases leaves intent null, so the tap does nothing;
            // each case passes aid under the target screen's own key.
            UserComment userComment = mUserComments.get(position);
            switch (userComment.type) {
                case CommentApi.TYPE_ACTIVITY: // 活动
                    intent = new Intent(mContext, ActivityDetailActivity.class);
                    intent.putExtra(ActivityDetailActivity.KEY_ID, userComment.aid);
                    break;
                case CommentApi.TYPE_COMPANY: // 招聘
                    intent = new Intent(mContext, CompanyInfoActivity.class);
                    intent.putExtra(CompanyInfoActivity.KEY_COMPANY_ID, userComment.aid);
                    break;
                case CommentApi.TYPE_NEWS: // 新闻
                    intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra(NewsDetailActivity.KEY_NEWS_ID, userComment.aid);
                    break;
                case CommentApi.TYPE_MOOD: // 心情
                    intent = new Intent(mContext, MoodDetailActivity.class);
                    intent.putExtra(MoodDetailActivity.KEY_MOOD_ID, userComment.aid);
                    break;
            }
            if (intent != null)
                mContext.startActivity(intent);
        }
    }
}
