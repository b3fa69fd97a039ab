/*
 * Binds a single ImageView, the layout's root, to a banner entity. setBanner stores the entity and
 * marks bit 0x1, invalidateAll marks bit 0x2, and each asks for a rebind. executeBindings then
 * passes the banner's pic to NearbyActivityAdapter's static loadImage, or null when no banner is
 * set. Nothing inside the entity is observed.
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

import com.aldanor.app.BR;
import com.aldanor.app.R;
import com.aldanor.app.model.MainPage;

/**
 * Binds one banner page: the root view is the image, loaded from banner.pic through
 * NearbyActivityAdapter.loadImage.
 */
public class ItemBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view needs an id here; the only view is the root, which is found through its layout
        // tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView0;
    // variables
    @Nullable
    private MainPage.BannerEntity mBanner;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, for the root at tag 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil can find it from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the full-refresh bit; either 0x1 or 0x2
                // triggers the image load.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has taken the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            case BR.banner :
                setBanner((MainPage.BannerEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is allowed and reaches loadImage as a null picture.
     */
    public void setBanner(@Nullable MainPage.BannerEntity Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public MainPage.BannerEntity getBanner() {
        return mBanner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits together under the lock, so a setBanner that arrives during
        // the image load sets a new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainPage.BannerEntity banner = mBanner;
        String bannerPic = null;

        // Example: construction followed by setBanner gives 0x2 | 0x1 = 0x3, which is non-zero
        // under the mask. So pic is read and loaded once on the next frame, even though two
        // changes were requested.
        if ((dirtyFlags & 0x3L) != 0) {



                if (banner != null) {
                    // read banner.pic
                    bannerPic = banner.pic;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.aldanor.app.ui.adapter.NearbyActivityAdapter.loadImage(this.mboundView0, bannerPic);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag mapping
    //     flag 0 (0x1L): banner
    //     flag 1 (0x2L): null
    // end dirty flags

    @NonNull
    public static ItemBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBannerBinding>inflate(inflater, R.layout.item_banner, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.item_banner, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBannerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from item_banner, naming the tag it found.
        if (!"layout/item_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBannerBinding(bindingComponent, view);
    }
}
