/*
 * Holds one nullable Context variable. setContext and invalidateAll set bits in mDirtyFlags under
 * the instance lock and request a rebind, and executeBindings later consumes those bits. The
 * constructor maps fifteen views: slots 0 to 2 are found by binding tag, and slots 3 to 14 through
 * the id table, which the public fields are cast from. On each pass with bit 0x1 or 0x2 set, the
 * stored context goes to AldaNorApp.getUser, and the result picks the visibility that is written
 * to the container.
 */
package com.aldanor.app.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.BR;
import com.aldanor.app.R;

/**
 * Binds the home page layout. Only the visibility of mboundView2 is computed here, from whether
 * AldaNorApp returns a user for the bound context. All other views are exposed for code to
 * fill.
 */
public class FmMainPageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id a fixed slot in the bindings array. The constructor's casts read these exact
     * slot numbers, so reordering an entry means changing both places.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.gv_navigation_icons, 4);
        sViewsWithIds.put(R.id.vp_banner, 5);
        sViewsWithIds.put(R.id.tv_news1_title, 6);
        sViewsWithIds.put(R.id.tv_news2_title, 7);
        sViewsWithIds.put(R.id.tv_news1_subtitle, 8);
        sViewsWithIds.put(R.id.tv_news2_subtitle, 9);
        sViewsWithIds.put(R.id.tv_news3_title, 10);
        sViewsWithIds.put(R.id.tv_news4_title, 11);
        sViewsWithIds.put(R.id.tv_news3_subtitle, 12);
        sViewsWithIds.put(R.id.tv_news4_subtitle, 13);
        sViewsWithIds.put(R.id.rv_home_activity, 14);
    }
    // views
    @NonNull
    public final GridView gvNavigationIcons;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    @NonNull
    public final RecyclerView rvHomeActivity;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvNews1Subtitle;
    @NonNull
    public final TextView tvNews1Title;
    @NonNull
    public final TextView tvNews2Subtitle;
    @NonNull
    public final TextView tvNews2Title;
    @NonNull
    public final TextView tvNews3Subtitle;
    @NonNull
    public final TextView tvNews3Title;
    @NonNull
    public final TextView tvNews4Subtitle;
    @NonNull
    public final TextView tvNews4Title;
    @NonNull
    public final ViewPager vpBanner;
    // variables
    @Nullable
    private Context mContext;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FmMainPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array size of 15 is the highest slot, 14, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.gvNavigationIcons = (GridView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag once the view is mapped, so the tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rvHomeActivity = (RecyclerView) bindings[14];
        // Slots 3 to 14 come from the id table, and these views keep their own tags untouched.
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        this.tvNews1Subtitle = (TextView) bindings[8];
        this.tvNews1Title = (TextView) bindings[6];
        this.tvNews2Subtitle = (TextView) bindings[9];
        this.tvNews2Title = (TextView) bindings[7];
        this.tvNews3Subtitle = (TextView) bindings[12];
        this.tvNews3Title = (TextView) bindings[10];
        this.tvNews4Subtitle = (TextView) bindings[13];
        this.tvNews4Title = (TextView) bindings[11];
        this.vpBanner = (ViewPager) bindings[5];
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first pass, so visibility is computed once
        // even if setContext is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops the all-ones starting value and any pending 0x1 bit; 0x2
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
        // An unknown id changes nothing and is reported with false.
        boolean variableSet = true;
        switch (variableId) {
            case BR.context :
                setContext((Context) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContext(@Nullable Context Context) {
        // The context is stored before the lock, and the 0x1 bit is set on every call, even with
        // the same context, so each call forces getUser to be asked again.
        this.mContext = Context;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public Context getContext() {
        return mContext;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change in what getUser returns is not noticed by itself; call
        // setContext or invalidateAll to recompute the visibility.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter call during this pass
            // leaves fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Context context = mContext;
        // Starts at 0, the value of View.VISIBLE; it is only written to the view inside the same
        // dirty check that computes it.
        int aldaNorAppGetUserContextNullViewGONEViewVISIBLE = 0;

        // Either bit under mask 0x3 triggers the recompute. For example, flags of 0x2 from
        // invalidateAll give 0x2 & 0x3 = 2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // read AldaNorApp.getUser(context) == null
                boolean aldaNorAppGetUserContextNull = (AldaNorApp.getUser(context) == null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(aldaNorAppGetUserContextNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read AldaNorApp.getUser(context) == null ? View.GONE : View.VISIBLE
                aldaNorAppGetUserContextNullViewGONEViewVISIBLE = ((aldaNorAppGetUserContextNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null user gives View.GONE, which hides the container and frees its space; any
            // other result gives View.VISIBLE.
            this.mboundView2.setVisibility(aldaNorAppGetUserContextNullViewGONEViewVISIBLE);
        }
    }
    @NonNull
    public static FmMainPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FmMainPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the layout is inflated into root as attachToRoot says.
        return DataBindingUtil.<FmMainPageBinding>inflate(inflater, R.layout.fm_main_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FmMainPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FmMainPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result directly.
        return bind(inflater.inflate(R.layout.fm_main_page, null, false), bindingComponent);
    }
    @NonNull
    public static FmMainPageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FmMainPageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker before any cast runs.
        if (!"layout/fm_main_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmMainPageBinding(bindingComponent, view);
    }
}
