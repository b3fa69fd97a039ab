/*
 * Holds references to the views of the user info layout without binding any data. The layout
 * declares no variables, so setVariable rejects every id and executeBindings only clears the dirty
 * flags. Callers use the public view fields, such as the scroll view, the grid, the list and the
 * two button views, and fill them from their own code. The static inflate and bind methods create
 * the instance and check the root's tag.
 */
package com.aldanor.app.databinding;

import android.view.View;

import com.aldanor.app.R;

public class AcUserInfoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine views are found by id at slots 2 to 10; only the two layouts at slots 0 and 1 come from
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ptr_scroll, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_nick_name, 4);
        sViewsWithIds.put(R.id.tv_school, 5);
        sViewsWithIds.put(R.id.tv_club, 6);
        sViewsWithIds.put(R.id.gv_mood, 7);
        sViewsWithIds.put(R.id.btn_sub, 8);
        sViewsWithIds.put(R.id.btn_cancel_sub, 9);
        sViewsWithIds.put(R.id.linearListView, 10);
    }
    // views
    public final android.widget.TextView btnCancelSub;
    public final android.widget.TextView btnSub;
    public final com.aldanor.app.ui.adapter.WrapContentGridView gvMood;
    public final android.widget.ImageView ivAvatar;
    public final com.linearlistview.LinearListView linearListView;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout innerLayout;
    public final com.handmark.pulltorefresh.library.PullToRefreshScrollView ptrScroll;
    public final android.widget.TextView tvClub;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvSchool;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slots 0 and 1 have their tags cleared, while the id-mapped views keep theirs. The
     * constructor still calls invalidateAll, so hasPendingBindings reports true until the first
     * pass, which writes nothing, has run.
     */
    public AcUserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCancelSub = (android.widget.TextView) bindings[9];
        this.btnSub = (android.widget.TextView) bindings[8];
        this.gvMood = (com.aldanor.app.ui.adapter.WrapContentGridView) bindings[7];
        this.ivAvatar = (android.widget.ImageView) bindings[3];
        this.linearListView = (com.linearlistview.LinearListView) bindings[10];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.ptrScroll = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) bindings[2];
        this.tvClub = (android.widget.TextView) bindings[6];
        this.tvNickName = (android.widget.TextView) bindings[4];
        this.tvSchool = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses, since there is no variable to mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable exists for this layout, so every id returns false and the value is dropped,
        // including ids that other layouts accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to 0 and writes no view, so these views keep what the layout inflated
     * or what outside code has set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static AcUserInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcUserInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcUserInfoBinding>inflate(inflater, com.aldanor.app.R.layout.ac_user_info, root, attachToRoot, bindingComponent);
    }
    public static AcUserInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcUserInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldanor.app.R.layout.ac_user_info, null, false), bindingComponent);
    }
    public static AcUserInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcUserInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not layout/ac_user_info_0, a null tag included, with a
        // RuntimeException naming the tag it found.
        if (!"layout/ac_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcUserInfoBinding(bindingComponent, view);
    }
}
