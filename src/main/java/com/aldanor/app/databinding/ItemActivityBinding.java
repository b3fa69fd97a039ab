/*
 * Binds one row layout to an ActivityNewsModel. setModel stores the nullable model and sets dirty
 * bit 0x1, and invalidateAll sets the full-refresh bit 0x2. executeBindings takes those bits under
 * the instance lock; when either is set, it copies seven model fields into locals and pushes them
 * to the views. Four values go straight to TextViews. The picture URL, the id and the start time
 * are handed to static methods on NearbyActivityAdapter, each together with the view it applies
 * to.
 */
package com.aldanor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanor.app.BR;
import com.aldanor.app.R;
import com.aldanor.app.model.ActivityNewsModel;

public class ItemActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id table, mapBindings finds all seven views by their binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ImageView ivIcon;
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // variables
    @Nullable
    private ActivityNewsModel mModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6, one per tagged view; the casts below rely on this numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[1];
        // Each mapped view has its tag cleared after mapping, so the tag is free for other use.
        this.ivIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first pass, so the row is filled even before
        // setModel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces the all-ones starting value and any pending 0x1 bit; 0x2
                // alone makes every binding run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or a setter call until executeBindings clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.model :
                // The cast throws ClassCastException if a non-null object of another type is
                // passed for this id.
                setModel((ActivityNewsModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable ActivityNewsModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set on every call, even with the same model, so every field is reread.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public ActivityNewsModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model's fields are not observed, so a change to them shows only after setModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter call during this pass
            // schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ActivityNewsModel model = mModel;
        String modelPicUrl = null;
        String modelId = null;
        String modelCommentCount = null;
        String modelAddress = null;
        // Stays 0 when no model is bound, so formatTime is then called with 0 rather than skipped.
        long modelStartTime = 0;
        String modelTitle = null;
        String modelRegisCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null and the start time stays 0. The row is
                // still bound, with empty text and null arguments passed to the helpers.
                if (model != null) {
                    // read model.pic_url
                    modelPicUrl = model.pic_url;
                    // read model.id
                    modelId = model.id;
                    // read model.comment_count
                    modelCommentCount = model.comment_count;
                    // read model.address
                    modelAddress = model.address;
                    // read model.start_time
                    modelStartTime = model.start_time;
                    // read model.title
                    modelTitle = model.title;
                    // read model.regis_count
                    modelRegisCount = model.regis_count;
                }
        }
        // One mask test covers all seven views, so any dirty bit refreshes the whole row at once.
        if ((dirtyFlags & 0x3L) != 0) {

            // What these helpers do with the view and the raw value is defined in
            // NearbyActivityAdapter.
            com.aldanor.app.ui.adapter.NearbyActivityAdapter.loadImage(this.ivIcon, modelPicUrl);
            com.aldanor.app.ui.adapter.NearbyActivityAdapter.onClick(this.mboundView0, modelId);
            this.mboundView2.setText(modelTitle);
            this.mboundView3.setText(modelAddress);
            com.aldanor.app.ui.adapter.NearbyActivityAdapter.formatTime(this.mboundView4, modelStartTime);
            this.mboundView5.setText(modelCommentCount);
            this.mboundView6.setText(modelRegisCount);
        }
    }
    @NonNull
    public static ItemActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the layout is inflated into root as attachToRoot says.
        return DataBindingUtil.<ItemActivityBinding>inflate(inflater, R.layout.item_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result directly.
        return bind(inflater.inflate(R.layout.item_activity, null, false), bindingComponent);
    }
    @NonNull
    public static ItemActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemActivityBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker before any cast runs.
        if (!"layout/item_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemActivityBinding(bindingComponent, view);
    }
}
