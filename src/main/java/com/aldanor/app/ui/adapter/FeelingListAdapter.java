/*
 * Feeds a list of Mood posts to an AdapterView, reusing each row's holder through the view tag.
 * getView inflates item_feelings only when no recycled view is offered, and otherwise reads back
 * the FeelingViewHolder stored on it. Either way, bindData refills every widget from the Mood at
 * that position and replaces its click listeners. One MoodAddLikeApi, built in the constructor, is
 * shared by all rows for like requests.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.MoodAddLikeApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.model.Mood;
import com.aldanor.app.ui.activity.MoodDetailActivity;
import com.aldanor.app.ui.activity.PhotoPreviewActivity;
import com.aldanor.app.ui.activity.UserInfoActivity;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class FeelingListAdapter extends BaseAdapter {
    List<Mood> mMoods;
    MoodAddLikeApi mMoodAddLikeApi;

    /**
     * The list is kept by reference, so getCount and getItem follow any later change made to it.
     */
    public FeelingListAdapter(Context ctx, List<Mood> moods) {
        mMoods = moods;
        mMoodAddLikeApi = AldaNorApp.createApi(ctx, MoodAddLikeApi.class);
    }

    @Override
    public int getCount() {
        return mMoods.size();
    }

    @Override
    public Object getItem(int position) {
        return mMoods.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        Context context = parent.getContext();
        Mood mood = mMoods.get(position);
        FeelingViewHolder holder;

        // A new row gets its holder attached as the tag; a recycled convertView already carries
        // one because only this branch creates rows.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_feelings, parent, false);
            holder = new FeelingViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FeelingViewHolder) view.getTag();
        }

        // Runs for new and recycled rows alike, so content and listeners from the previous Mood
        // are always overwritten.
        holder.bindData(mood, mMoodAddLikeApi);

        return view;
    }

    public static class FeelingViewHolder {
        @Bind(R.id.iv_user_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_date)
        RelativeTimeTextView tvDate;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.grid_images)
        GridView mGridView;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.linearLayout_content)
        View linearLayoutContent;
        Context mContext;
        final View mView;

        public FeelingViewHolder(View view) {
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            mView = view;

            mView.setFocusable(true);
            mView.setClickable(true);
        }

        public void bindData(final Mood mood, final MoodAddLikeApi moodAddLikeApi) {
            // create_time is read as seconds and scaled to milliseconds, e.g. 1500000000 becomes
            // 1500000000000; the long literal keeps the product from overflowing int.
            tvDate.setReferenceTime(mood.create_time * 1000L);
            tvContent.setText(mood.content);
            tvComment.setText(mContext.getString(R.string.comment_count_times, mood.comment_count));
            tvNickName.setText(mood.nickname);

            int avatarSize = mContext.getResources().getDimensionPixelSize(R.dimen.avatar_size);
            Glide.with(mContext).load(mood.headerurl).thumbnail(0.1f)
                    .placeholder(R.drawable.ic_65).error(R.drawable.ic_65)
                    .override(avatarSize, avatarSize).centerCrop()
                    .into(ivAvatar);

            ivAvatar.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("uId", mood.uid);
                mContext.startActivity(intent);
            });

            // A fresh PicsAdapter per bind makes the grid show only the current mood's pictures.
            mGridView.setAdapter(new PicsAdapter(mContext, mood.pics));

            // This one listener is shared by the content, comment count, date and content area,
            // and opens MoodDetailActivity with the whole Mood under KEY_MOOD.
            View.OnClickListener onClickListener = view -> {
                Timber.d(" item Click  ");
                Intent intent = new Intent(mContext, MoodDetailActivity.class);
                intent.putExtra("KEY_MOOD", mood);
                mContext.startActivity(intent);
            };

            tvContent.setOnClickListener(onClickListener);
            tvComment.setOnClickListener(onClickListener);
            tvDate.setOnClickListener(onClickListener);
            linearLayoutContent.setOnClickListener(onClickListener);

            // The like button is hidden on every bind, so its listener only fires if other code
            // shows the button.
            ivLike.setVisibility(View.GONE);
            ivLike.setOnClickListener(view -> moodAddLikeApi.like(mood.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The selected state flips only on success, which toggles the icon; the
                        // server message is shown either way, and errors go to OnApiFailureAction.
                        if (response.isSuccess()) {
                            view.setSelected(!view.isSelected());
                        }
                        response.showMsg(mContext);
                    }, new OnApiFailureAction(mContext)));

            // Passes the full picture list plus the tapped grid position so the preview opens on
            // that picture.
            mGridView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                intent.putExtra("photos", mood.pics);
                intent.putExtra("current_item", position);
                mContext.startActivity(intent);
            });
        }
    }
}
