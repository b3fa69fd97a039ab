/*
 * Shows a RecyclerView list of clubs through data-bound rows, each with subscribe, unsubscribe and
 * detail handlers. Subscribe and unsubscribe call the club API, receive the response on the main
 * thread, and on success flip the club's is_sub flag, refresh the row and toast the server's
 * message. The detail handler starts SchoolClubDetailActivity for the club. The API client is
 * built once in the constructor and shared by every row's handlers.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.ShetuanSubApi;
import com.aldanor.app.databinding.ItemSchoolClubsBinding;
import com.aldanor.app.model.Club;
import com.aldanor.app.model.User;
import com.aldanor.app.ui.activity.SchoolClubDetailActivity;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;
import com.aldanor.app.utils.ToastCenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SchoolClubAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemSchoolClubsBinding>> {

    Context context;
    List<Club> mClubs;
    View.OnClickListener mOnClickListener;
    ShetuanSubApi mShetuanSubApi;
    User user;

    public SchoolClubAdapter(Context context, List<Club> clubs) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it need notify calls to
        // appear.
        mClubs = clubs;
        mShetuanSubApi = AldaNorApp.createApi(context, ShetuanSubApi.class);
        user = AldaNorApp.getUser(context);
    }

    @Override
    public DataBoundViewHolder<ItemSchoolClubsBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSchoolClubsBinding binding = ItemSchoolClubsBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemSchoolClubsBinding> holder, final int position) {
        // The handlers below capture this Club object, so a response still updates the club that
        // was tapped even if the holder has since been recycled.
        Club club = mClubs.get(position);
        holder.getBinding().setClub(club);
        holder.getBinding().setClickSub(view -> {
            // A new request is sent on every tap; nothing here blocks repeated taps while a call
            // is pending.
            mShetuanSubApi.sub(club.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Success is either isSuccess() or a status of 0; any other response
                        // leaves is_sub unchanged.
                        if (response.isSuccess() || (response.status == 0)) {
                            // The model is changed in place so the new state survives rebinding
                            // from mClubs. The holder is updated only while it still shows this
                            // club, since a recycled holder now shows another row.
                            club.is_sub = 1;
                            if (holder.getBinding().getClub() == club) {
                                holder.getBinding().setClub(club);
                                holder.getBinding().executePendingBindings();
                            }
                            // Also forces a full rebind of this position, so whichever holder now
                            // shows it matches the model.
                            notifyItemChanged(position);
                        }
                        // The toast runs for every response that arrives, success or not, showing
                        // the server's msg text.
                        ToastCenter.showToastLong(context, response.msg);
                    }, new OnApiFailureAction(context));
        });
        holder.getBinding().setClickSubCancel(view -> {
            mShetuanSubApi.cancelSub(club.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Same rule as subscribe, with is_sub set back to 0 on success.
                        if (response.isSuccess() || (response.status == 0)) {
                            club.is_sub = 0;
                            if (holder.getBinding().getClub() == club) {
                                holder.getBinding().setClub(club);
                                holder.getBinding().executePendingBindings();
                            }
                            notifyItemChanged(position);
                        }
                        ToastCenter.showToastLong(context, response.msg);
                    }, new OnApiFailureAction(context));
        });

        holder.getBinding().setClickDetail(view -> {
            Intent intent = new Intent(context, SchoolClubDetailActivity.class);
            // The club id is passed under the key "uid".
            intent.putExtra("uid", club.id);
            context.startActivity(intent);
        });

        // Applies the bindings now instead of on the next frame, so the row has its content when
        // RecyclerView measures it.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mClubs.size();
    }

    /**
     * Returns mOnClickListener, which no code shown here assigns.
     */
    public View.OnClickListener getSubLister() {
        return mOnClickListener;
    }


}
