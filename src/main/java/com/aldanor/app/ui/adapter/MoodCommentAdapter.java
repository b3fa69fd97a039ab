/*
 * Feeds a list of Comment objects to an AdapterView, one row per comment, using the holder
 * pattern: getView inflates the layout from getLayoutId once per new row, stores a ViewHolder in
 * the view's tag, and on reuse fetches it back before bindData fills avatar, nickname, text and
 * relative time. Replies are recognized by a parent id that is neither empty nor "0", and they get
 * a prefix with the parent's nickname tinted. The comment icon appears only on the first row, and
 * only when the adapter is not a MoodCommentRespAdapter.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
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
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.di.component.CommentComponent;
import com.aldanor.app.model.Comment;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.linearlistview.LinearListView;

import java.util.List;
import java.util.WeakHashMap;

import timber.log.Timber;

/**
 * 动态评论adapter
 */
public class MoodCommentAdapter extends BaseAdapter {

    WeakHashMap<String, Boolean> mWeakReference = new WeakHashMap<>();
    protected CommentComponent commentComponent;
    private List<Comment> mComments;
    private Context mContext;
    private String contentId;
    private CommentApi commentApi;

    public MoodCommentAdapter(Context context, List<Comment> dataList, String contentId) {
        mComments = dataList;
        mContext = context;
        this.contentId = contentId;
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Comment getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        Comment comment = getItem(position);
        // A null convertView means no row is offered for reuse; the tag set here is what the else
        // branch casts back, so every row from this adapter carries a ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(comment);
        // Both branches set visibility because a recycled row keeps whatever state it last had;
        // INVISIBLE rather than GONE keeps the icon's space so rows line up.
        if (position == 0 && !(this instanceof MoodCommentRespAdapter)) {
            viewHolder.ivComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivComment.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Subclasses override this to choose another row layout, which must contain every id the
     * holder binds.
     */
    public int getLayoutId() {
        return R.layout.item_mood_comment;
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        RelativeTimeTextView tvTime;
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        @Bind(R.id.list_resp)
        LinearListView listResp;

        Context mContext;
        private List<Comment> mCommentList;
        private boolean hasParentName = false;
        private String pName;

        public ViewHolder(View itemView) {
            mContext = itemView.getContext();
            // Fills the @Bind fields from itemView; bindData relies on them being non-null.
            ButterKnife.bind(this, itemView);
        }

        public void setParentName(String pName) {
            Timber.d("setParentName %s", pName);
            this.pName = pName;
            hasParentName = true;
        }

        public void bindData(Comment comment) {
            // thumbnail(0.1f) first shows a copy at a tenth of the size, and the placeholder
            // drawable stays until the avatar arrives.
            Glide.with(mContext).load(comment.headerurl).thumbnail(0.1f).centerCrop().placeholder(R.drawable.ic_65).into(ivAvatar);
            tvNickName.setText(comment.nickname);
            // A puid that is null, empty or "0" marks a top-level comment shown as is; any other
            // value marks a reply.
            if (TextUtils.isEmpty(comment.puid) || comment.puid.equals("0"))
                tvContent.setText(comment.content);
            else {
                tvContent.setText(getCommentResponseContent(comment.content, comment.p_nickname));
            }
            // create_time is in seconds; the 1000L factor turns it into milliseconds in long
            // arithmetic, so large values do not wrap.
            tvTime.setReferenceTime(comment.create_time * 1000L);
        }

        /**
         * @param content 回复内容
         * @param pName   父评论昵称
         */
        public CharSequence getCommentResponseContent(String content, String pName) {
            // Builds "回复@name: content" and tints only the "@name" part. Example: pName "abc"
            // gives replyLength 2 and atNameLength 4, so the span covers characters 2 to 6,
            // exactly "@abc". A null pName becomes the text "null" and is tinted the same way.
            Spannable wordtoSpan = new SpannableString("回复@" + pName + ": " + content);
            int replyLength = ("回复").length();
            int atNameLength = ("@" + pName).length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the color.
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#44587D")), replyLength, replyLength + atNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Timber.d("getCommentResponseContent %s", wordtoSpan.toString());
            return wordtoSpan;
        }

    }

}
