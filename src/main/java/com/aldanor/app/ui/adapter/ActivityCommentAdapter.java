/*
 * Feeds a list of Comment objects to a list view, one row per comment inflated from
 * item_activity_comment. getView reuses a recycled row when one is passed in, reading its
 * ViewHolder from the view tag, and otherwise inflates a row and stores a new holder in the tag.
 * Either way bindData then fills the nickname, content, relative time and avatar from the comment
 * at that position. Replies get a colored reply prefix built by getCommentResponseContent.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;
import com.aldanor.app.model.Comment;
import com.aldanor.app.ui.activity.UserInfoActivity;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.List;

import timber.log.Timber;

/**
 * 活动评论适配器
 */
public class ActivityCommentAdapter extends BaseAdapter{

    List<Comment> mCommentList;

    public ActivityCommentAdapter(List<Comment> commentList) {
        super();
        mCommentList = commentList;
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public Comment getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the comment's hashCode, so it depends on how Comment defines hashCode and two
        // comments with equal hashes share an id.
        return mCommentList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Comment comment = getItem(position);
        holder.bindData(comment);
        return convertView;
    }

    protected static class ViewHolder {
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_create_time)
        RelativeTimeTextView tvCreateTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        Context mContext;
        public ViewHolder(View itemView) {
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Comment comment) {
            tvNickName.setText(comment.nickname);
            // A comment is treated as a reply only when puid is non-empty and not "0"; a null or
            // empty puid, or "0", shows the plain content.
            if(TextUtils.isEmpty(comment.puid) || comment.puid.equals("0")) {
                tvContent.setText(comment.content);
            } else {
                tvContent.setText(getCommentResponseContent(comment.content, comment.p_nickname));
            }
            // create_time is in seconds and the view takes milliseconds; the long literal makes
            // the multiply run in long arithmetic, so 1500000000 becomes 1500000000000 without
            // overflowing an int.
            tvCreateTime.setReferenceTime(comment.create_time * 1000L);

            Glide.with(mContext)
                .load(comment.headerurl)
                .centerCrop()
                .placeholder(R.drawable.ic_65)
                .into(ivAvatar);

            // Each bind sets a new listener that captures this comment, so a recycled row opens
            // UserInfoActivity for the comment it currently shows.
            ivAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("uId", comment.uid);
                mContext.startActivity(intent);
            });
        }

        public CharSequence getCommentResponseContent(String content, String pName) {
            Spannable wordtoSpan;
            String head = "回复" + "@" + pName + ": ";
            wordtoSpan = new SpannableString(head + content);
            // The span covers only "@" plus the name: it starts after the two characters of "回复"
            // and ends before ": ", so for pName "ab" it colors indexes 2 up to 5.
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#44587D")), "回复".length(), "回复".length() + ("@" + pName).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Timber.d("getCommentResponseContent %s",wordtoSpan.toString());
            return wordtoSpan;
        }
    }

}
