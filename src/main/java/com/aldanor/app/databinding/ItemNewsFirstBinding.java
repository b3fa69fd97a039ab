/*
 * Fills the large first row of a news list from a News object, with the picture in an image view
 * and the title in a text view. setNews or setVariable stores the News and raises a dirty bit
 * under the lock on this. executeBindings later snapshots and clears the bits, then hands the
 * picture string to NearbyActivityAdapter.loadImage and sets the title. The static inflate and
 * bind methods create instances, and bind rejects views not inflated from this layout.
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
import com.aldanor.app.model.News;

/**
 * Binds the first, large row of the news list: the news picture above its title.
 */
public class ItemNewsFirstBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by resource id; the image and title are located through their layout
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private News mNews;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemNewsFirstBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the image view at 1 and the title at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding, so DataBindingUtil.getBinding on the root returns
        // this object.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything"; assigning it also drops the all-ones starting
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from setNews or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.news :
                // A value that is not a News throws ClassCastException; null is accepted.
                setNews((News) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNews(@Nullable News News) {
        this.mNews = News;
        synchronized(this) {
            // OR keeps any pending rebind-all bit rather than overwriting it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public News getNews() {
        return mNews;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The News is not observed, so its field changes show only after setNews or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setNews during the pass raise a new bit and schedule
            // another rebind.
            mDirtyFlags = 0;
        }
        News news = mNews;
        String newsGetPic = null;
        String newsTitle = null;

        // Mask 0x3 covers the News bit and the rebind-all bit; with neither set, the image and
        // title are not touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null News leaves both strings null; the null picture string is still passed to
                // loadImage, and the title view gets empty text.
                if (news != null) {
                    // read news.getPic()
                    newsGetPic = news.getPic();
                    // read news.title
                    newsTitle = news.title;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.aldanor.app.ui.adapter.NearbyActivityAdapter.loadImage(this.mboundView1, newsGetPic);
            this.mboundView2.setText(newsTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag mapping
    //     flag 0 (0x1L): news
    //     flag 1 (0x2L): null
    // end dirty flags

    @NonNull
    public static ItemNewsFirstBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsFirstBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_news_first through DataBindingUtil; attachToRoot decides whether the row
        // is added to root.
        return DataBindingUtil.<ItemNewsFirstBinding>inflate(inflater, R.layout.item_news_first, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNewsFirstBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsFirstBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs bind and its tag check.
        return bind(inflater.inflate(R.layout.item_news_first, null, false), bindingComponent);
    }
    @NonNull
    public static ItemNewsFirstBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsFirstBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for item_news_first passes; any other view throws a RuntimeException.
        if (!"layout/item_news_first_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsFirstBinding(bindingComponent, view);
    }
}
