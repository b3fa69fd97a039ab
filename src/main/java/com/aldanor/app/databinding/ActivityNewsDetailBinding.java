/*
 * Binds the news detail layout to a nullable NewsDetail and copies its title into the one bound
 * TextView. setNews and invalidateAll set bits in mDirtyFlags under the instance lock and request
 * a rebind. executeBindings later takes and clears those bits, and updates the view only when bit
 * 0x1 (news changed) or 0x2 (full refresh) is set. The two LinearListView fields and the WebView
 * are only exposed for callers to fill.
 */
package com.aldanor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanor.app.BR;
import com.aldanor.app.R;
import com.aldanor.app.model.NewsDetail;
import com.linearlistview.LinearListView;

public class ActivityNewsDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 3 to 5 of the array that mapBindings returns; slots 0 to 2 hold the
     * views found by binding tag, and the casts in the constructor depend on this numbering.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_image, 3);
        sViewsWithIds.put(R.id.webview, 4);
        sViewsWithIds.put(R.id.linear_list, 5);
    }
    // views
    @NonNull
    public final LinearListView linearList;
    @NonNull
    public final LinearListView lvImage;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final WebView webview;
    // variables
    @Nullable
    private NewsDetail mNews;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNewsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 6 slots, either by binding tag or through the id
        // table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.linearList = (LinearListView) bindings[5];
        this.lvImage = (LinearListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag once the view has been mapped, so the tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.webview = (WebView) bindings[4];
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-refresh bit and schedules the first
        // pass, so the title is set even if setNews is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone already makes every binding run, so a
                // pending 0x1 bit adds nothing.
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
            case BR.news :
                setNews((NewsDetail) variable);
                break;
            // An unknown id changes nothing and is reported with false.
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNews(@Nullable NewsDetail News) {
        this.mNews = News;
        synchronized(this) {
            // The bit is set on every call, even when the same object is passed again, so each
            // call forces the title to be reread.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public NewsDetail getNews() {
        return mNews;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so only setNews and invalidateAll mark this binding dirty; a later
        // change to the bound object's title shows only after one of them is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one step, so a setter called during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        NewsDetail news = mNews;
        String newsTitle = null;

        // Mask 0x3 matches either bit. After setNews the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // title is reread.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no news bound the title stays null, which leaves the TextView empty.
                if (news != null) {
                    // read news.title
                    newsTitle = news.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setText(newsTitle);
        }
    }
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the layout is inflated into root as attachToRoot says.
        return DataBindingUtil.<ActivityNewsDetailBinding>inflate(inflater, R.layout.activity_news_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result directly.
        return bind(inflater.inflate(R.layout.activity_news_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, such as a view from a
        // different layout, before any cast runs.
        if (!"layout/activity_news_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewsDetailBinding(bindingComponent, view);
    }
}
