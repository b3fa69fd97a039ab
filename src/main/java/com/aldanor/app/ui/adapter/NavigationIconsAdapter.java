/*
 * Supplies the five home-screen navigation cells, pairing icon i from homeNavIconIds with label i
 * from a string-array resource. getView reuses cells through a holder kept in the tag, and each
 * bind sets the icon and label and installs a click listener on the label's parent view. The
 * listener branches on the icon's drawable id. The first four open a screen with a shared-element
 * transition on the icon, or send users who are not logged in to LoginActivity instead. The fifth
 * selects the second tab of MainActivity.
 */
package com.aldanor.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.MainActivity;
import com.aldanor.app.R;
import com.aldanor.app.ui.activity.ActivityNewActivity;
import com.aldanor.app.ui.activity.CampusCircleActivity;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.NewsListActivity;
import com.aldanor.app.ui.activity.SchoolClubsActivity;

/**
 * 首页的导航图标
 */
public class NavigationIconsAdapter extends BaseAdapter {
    /**
     * Position i here must match entry i of home_nav_icon_texts, and the click switch keys on
     * these ids.
     */
    final int[] homeNavIconIds = new int[]{
            R.drawable.ic_1,
            R.drawable.ic_2,
            R.drawable.ic_3,
            R.drawable.ic_4,
            R.drawable.ic_5
    };
    String[] homeNavIconTexts;
    Context mContext;

    public NavigationIconsAdapter(Context context) {
        mContext = context;
        // The string array must hold at least five entries, since getView and getItem index it up
        // to position 4.
        homeNavIconTexts = mContext.getResources().getStringArray(R.array.home_nav_icon_texts);
    }

    @Override
    public int getCount() {
        // Fixed at five to match homeNavIconIds; changing the icon count means changing this too.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return homeNavIconTexts[position];
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids do not tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationIconViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_icon, parent, false);
            viewHolder = new NavigationIconViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavigationIconViewHolder) convertView.getTag();
        }
        viewHolder.bindData(homeNavIconIds[position], homeNavIconTexts[position]);
        return convertView;
    }

    public static class NavigationIconViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_home_nav_text)
        TextView tvText;
        @Bind(R.id.iv_home_nav_icon)
        ImageView ivIcon;
        Context mContext;

        public NavigationIconViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int iconId, String text) {
            tvText.setText(text);
            ivIcon.setImageResource(iconId);
            ((View) tvText.getParent()).setOnClickListener(v -> {
                // The options are built before the switch on every click, so mContext must be an
                // Activity or the cast fails. The icon is shared with the target screen under the
                // name from shared_transition_name.
                ActivityOptionsCompat opts = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, ivIcon, mContext.getString(R.string.shared_transition_name));
                switch (iconId) {
                    case R.drawable.ic_1://校园圈
                        // The login screen starts without the transition bundle; a logged-in user
                        // goes straight to CampusCircleActivity with it.
                        if (!AldaNorApp.isLoggedIn(mContext)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else
                            ActivityCompat.startActivity(((Activity) mContext)
                                    , new Intent(mContext, CampusCircleActivity.class)
                                    , opts.toBundle()
                            );
                        break;
                    case R.drawable.ic_2://校闻
                        if (!AldaNorApp.isLoggedIn(mContext)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else
                            ActivityCompat.startActivity(((Activity) mContext)
                                    , new Intent(mContext, NewsListActivity.class)
                                    , opts.toBundle()
                            );
                        break;
                    case R.drawable.ic_3://校社
                        if (!AldaNorApp.isLoggedIn(mContext)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else
                            ActivityCompat.startActivity(((Activity) mContext)
                                    , new Intent(mContext, SchoolClubsActivity.class)
                                    , opts.toBundle()
                            );
                        break;
                    case R.drawable.ic_4://校内活动
                        if (!AldaNorApp.isLoggedIn(mContext)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else
                            ActivityCompat.startActivity(((Activity) mContext)
                                    , new Intent(mContext, ActivityNewActivity.class)
                                    , opts.toBundle()
                            );
                        break;
                    case R.drawable.ic_5://切换到主页的第二个标签
                        // Outside MainActivity this click does nothing; tab index 1 is the second
                        // tab.
                        if (mContext instanceof MainActivity) {
                            ((MainActivity) mContext).getTabLayout().getTabAt(1).select();
                        }
                        break;
                }
            });
        }
    }
}
