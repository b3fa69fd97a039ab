/*
 * Binds the item_school layout (a LinearLayout root and one TextView) to a School variable named
 * s. Setting s or invalidating raises a bit in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears the flags under the lock and writes s.title into the text view. The static
 * inflate and bind methods build an instance from a layout id or an already inflated view, and
 * bind first checks the view's layout tag.
 */
package com.aldanor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanor.app.BR;
import com.aldanor.app.R;
import com.aldanor.app.model.School;

/**
 * Binds one school choice row, showing the School title.
 */
public class ItemSchoolBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts and has no views to look up by id alone,
     * so mapBindings relies on the binding tags only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private School mS;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 0 passed as the local field count means no observable fields are watched, which is why
     * onFieldChange has nothing to handle.
     */
    public ItemSchoolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the 2 tagged views into an array by tag index: 0 is the root and 1 is the title
        // text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears each view's binding tag once it is mapped; setRootTag then stores this binding on
        // the root, so DataBindingUtil can find it from the view later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" flag from the mapping at the end of the class. It lies inside
                // the 0x3 mask that executeBindings tests, so a full invalidation always rewrites
                // the text even if s was never set. Assigning instead of OR-ing drops a pending
                // 0x1, but that bit falls in the same mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts, whether it came from setS or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.s is this layout's only variable; any other id returns false so the caller can tell
        // the variable does not belong here.
        switch (variableId) {
            case BR.s :
                setS((School) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setS(@Nullable School S) {
        // mS is written outside the lock; raising the flag afterwards makes the next
        // executeBindings read the new value.
        this.mS = S;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public School getS() {
        return mS;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setS that arrives during the
        // view writes raises a fresh flag and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on a local copy, so a concurrent setS cannot swap the object between the null
        // check and the read.
        School s = mS;
        String sTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null s leaves sTitle null, and TextView.setText(null) shows empty text.
                if (s != null) {
                    // read s.title
                    sTitle = s.title;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setText(sTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag mapping
    //     flag 0 (0x1L): s
    //     flag 1 (0x2L): null
    // end dirty flags

    @NonNull
    public static ItemSchoolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component set in DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSchoolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.<ItemSchoolBinding>inflate(inflater, R.layout.item_school, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSchoolBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSchoolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent means the root's layout_* attributes are not applied until the
        // caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.item_school, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSchoolBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSchoolBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag "layout/item_school_0" marks the root of this layout; any other view, including
        // one from a different layout, is rejected.
        if (!"layout/item_school_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSchoolBinding(bindingComponent, view);
    }
}
