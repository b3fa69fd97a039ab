/*
 * The user's messages: the moods that Api/Comment/my_mood_lists returns for the signed-in user,
 * one item_message row per mood. Tapping a row opens that mood's detail page with the Mood under
 * MoodDetailActivity.KEY_MOOD.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.R;
import com.aldanor.app.api.MoodListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.databinding.ItemMessageBinding;
import com.aldanor.app.model.Mood;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * onCreate sets up the list with the inner MessageAdapter, which reads mMoodList directly, then
 * shows the progress dialog and requests the user's mood list. On the main thread a success
 * replaces the contents of mMoodList and notifies the adapter, a server error is shown as a long
 * toast, and either outcome closes the dialog. One list backs both the rows and the tap handler,
 * so a tapped position maps to the mood drawn in that row.
 */
public class UnreadActivity extends BaseActivity {

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created once with the activity and never reassigned; MessageAdapter and the tap handler both
     * index into it, so updates go through clear and addAll.
     */
    List<Mood> mMoodList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_unread);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_unread);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new MessageAdapter());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                (View view, int position) -> {
                    Intent intent = new Intent(this, MoodDetailActivity.class);
                    // position is the row index from the click listener; it matches mMoodList
                    // because the adapter has one row per entry.
                    intent.putExtra(MoodDetailActivity.KEY_MOOD, mMoodList.get(position));
                    startActivity(intent);
                }));

        // Shown before the request and closed in both callbacks below.
        getPgDialog().show();
        AldaNorApp.createApi(this, MoodListApi.class)
                .getMyMoodLists()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    dissmissPg();
                    // Success replaces the whole list with the server's data, whose order becomes
                    // the row order.
                    if (listResponse.isSuccess()) {
                        mMoodList.clear();
                        mMoodList.addAll(listResponse.data);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        ToastCenter.showToastLong(getActivity(), listResponse.msg);
                    }
                }, new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs OnApiFailureAction's handling first, then closes the dialog, so a
                        // failed request does not leave it up.
                        super.call(throwable);
                        dissmissPg();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows over mMoodList, each bound through ItemMessageBinding's mood variable.
     */
    class MessageAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemMessageBinding>> {
        @Override
        public DataBoundViewHolder<ItemMessageBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates item_message through its generated binding; attachToRoot is false because
            // the RecyclerView adds the row itself.
            return new DataBoundViewHolder<>(ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(DataBoundViewHolder<ItemMessageBinding> holder, int position) {
            // Sets the row's mood variable, then executePendingBindings applies it at once, so a
            // recycled row does not show its previous mood for a frame.
            holder.getBinding().setMood(mMoodList.get(position));
            holder.getBinding().executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // One row per mood; an empty list shows no rows.
            return mMoodList.size();
        }
    }
}
