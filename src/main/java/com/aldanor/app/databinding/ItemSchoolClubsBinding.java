/*
 * Binds one club list row: it holds a club and three click listeners, records which of them
 * changed as bits in a dirty mask, and on the next rebind pass pushes only the affected values
 * into the row's views. Setters store the value, set their bit and call requestRebind.
 * executeBindings snapshots and clears the mask, then derives the title, follow text, enablement
 * and tag from the club and attaches the listeners. The static inflate and bind methods build it
 * from the item_school_clubs layout, and the constructor starts with every view marked dirty.
 */
package com.aldanor.app.databinding;

import com.aldanor.app.BR;
import com.aldanor.app.R;

public class ItemSchoolClubsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvSub;
    private final android.widget.ImageView logoView;
    private final android.widget.TextView titleView;
    private final android.widget.ImageView subIconView;
    private final android.widget.TextView cancelView;
    // variables
    private com.aldanor.app.model.Club mClub;
    private com.aldanor.app.model.BindingClickListener mClickSub;
    private com.aldanor.app.model.BindingClickListener mClickSubCancel;
    private com.aldanor.app.model.BindingClickListener mClickDetail;
    /**
     * Bits: 0x1 club, 0x2 clickSub, 0x4 clickSubCancel, 0x8 clickDetail, 0x10 full refresh; -1
     * sets every bit until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1l;

    public ItemSchoolClubsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the 6 views by index; tvSub sits at 4 and cancelView at 5, so the
        // indices don't follow the field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoView = (android.widget.ImageView) bindings[1];
        this.logoView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subIconView = (android.widget.ImageView) bindings[3];
        this.subIconView.setTag(null);
        this.cancelView = (android.widget.TextView) bindings[5];
        this.cancelView.setTag(null);
        this.tvSub = (android.widget.TextView) bindings[4];
        this.tvSub.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x10 is part of every mask in executeBindings, so the next
            // pass rebinds all views whatever else was pending.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero mask means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.club == variableId) {
            setClub((com.aldanor.app.model.Club) variable);
        } else if (BR.clickSub == variableId) {
            setClickSub((com.aldanor.app.model.BindingClickListener) variable);
        } else if (BR.clickSubCancel == variableId) {
            setClickSubCancel((com.aldanor.app.model.BindingClickListener) variable);
        } else if (BR.clickDetail == variableId) {
            setClickDetail((com.aldanor.app.model.BindingClickListener) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClub(com.aldanor.app.model.Club Club) {
        this.mClub = Club;
        synchronized(this) {
            // The field is written before the bit is set, so the pass that requestRebind triggers
            // reads the new club.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.aldanor.app.model.Club getClub() {
        return mClub;
    }
    public void setClickSub(com.aldanor.app.model.BindingClickListener ClickSub) {
        this.mClickSub = ClickSub;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public com.aldanor.app.model.BindingClickListener getClickSub() {
        return mClickSub;
    }
    public void setClickSubCancel(com.aldanor.app.model.BindingClickListener ClickSubCancel) {
        this.mClickSubCancel = ClickSubCancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    public com.aldanor.app.model.BindingClickListener getClickSubCancel() {
        return mClickSubCancel;
    }
    public void setClickDetail(com.aldanor.app.model.BindingClickListener ClickDetail) {
        this.mClickDetail = ClickDetail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }
    public com.aldanor.app.model.BindingClickListener getClickDetail() {
        return mClickDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor got 0), so changes inside a club
        // never trigger a rebind; the club must be set again to refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during this pass sets a fresh
            // bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean clubTitleNull = false;
        boolean notClubIsSub = false;
        com.aldanor.app.model.Club club = mClub;
        java.lang.String clubTitleOrEmpty = null;
        com.aldanor.app.model.BindingClickListener clickSub = mClickSub;
        com.aldanor.app.model.BindingClickListener clickSubCancel = mClickSubCancel;
        java.lang.String clubId = null;
        com.aldanor.app.model.BindingClickListener clickDetail = mClickDetail;
        boolean clubIsSub = false;
        java.lang.String clubLogo = null;
        java.lang.String clubTitle = null;
        java.lang.String subText = null;

        if ((dirtyFlags & 0x11L) != 0) {
            // With a null club the defaults stand: id, logo and title stay null and isSub stays
            // false, so the row shows the empty title, the follow text and an enabled tvSub.
            if (club != null) {
                // read club.id, club.isSub, club.logo, club.title
                clubId = club.id;
                clubIsSub = club.isSub();
                clubLogo = club.logo;
                clubTitle = club.title;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (clubIsSub) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // read !club.isSub
            notClubIsSub = !clubIsSub;
            // read club.isSub ? @string/followed : @string/follow
            subText = clubIsSub ? getRoot().getResources().getString(R.string.followed) : getRoot().getResources().getString(R.string.follow);
            // read club.title == null
            clubTitleNull = (clubTitle) == (null);
            if ((dirtyFlags & 0x11L) != 0) {
                if (clubTitleNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // A null title falls back to the R.string.empty resource, so setText gets no null title
        // from this branch.
        if ((dirtyFlags & 0x11L) != 0) {
            // read (club.title == null) ? @string/empty : club.title
            clubTitleOrEmpty = clubTitleNull ? getRoot().getResources().getString(R.string.empty) : clubTitle;
        }
        // Mask 0x18 matches a clickDetail change or a full refresh; the logo and the title share
        // the same detail listener.
        if ((dirtyFlags & 0x18L) != 0) {
            com.aldanor.app.model.Club.onSubClickListener(this.logoView, clickDetail);
            com.aldanor.app.model.Club.onSubClickListener(this.titleView, clickDetail);
        }
        // Example: setClub with isSub true sets only 0x1; 0x1 & 0x11 is nonzero, so this block
        // shows the followed text, enables cancelView and disables tvSub, while 0x1 & 0x18, 0x14
        // and 0x12 are zero, so no listener is reattached.
        if ((dirtyFlags & 0x11L) != 0) {
            com.aldanor.app.ui.adapter.NearbyActivityAdapter.loadImage(this.logoView, clubLogo);
            this.titleView.setText(clubTitleOrEmpty);
            com.aldanor.app.model.Club.loadImage(this.subIconView, clubIsSub);
            com.aldanor.app.model.Club.clickEnable(this.cancelView, clubIsSub);
            this.tvSub.setText(subText);
            com.aldanor.app.model.Club.clickEnable(this.tvSub, notClubIsSub);
            // The club id becomes tvSub's tag, where a click handler can read it; it is null when
            // the club is null.
            this.tvSub.setTag(clubId);
        }
        // Mask 0x14 matches a clickSubCancel change or a full refresh.
        if ((dirtyFlags & 0x14L) != 0) {
            com.aldanor.app.model.Club.onSubClickListener(this.cancelView, clickSubCancel);
        }
        // Mask 0x12 matches a clickSub change or a full refresh.
        if ((dirtyFlags & 0x12L) != 0) {
            com.aldanor.app.model.Club.onSubClickListener(this.tvSub, clickSub);
        }
    }
    public static com.aldanor.app.databinding.ItemSchoolClubsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.aldanor.app.databinding.ItemSchoolClubsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<com.aldanor.app.databinding.ItemSchoolClubsBinding>inflate(inflater, com.aldanor.app.R.layout.item_school_clubs, root, attachToRoot, bindingComponent);
    }
    public static com.aldanor.app.databinding.ItemSchoolClubsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.aldanor.app.databinding.ItemSchoolClubsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(com.aldanor.app.R.layout.item_school_clubs, null, false), bindingComponent);
    }
    public static com.aldanor.app.databinding.ItemSchoolClubsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.aldanor.app.databinding.ItemSchoolClubsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag; any other view, including one with no
        // tag, throws RuntimeException.
        if (!"layout/item_school_clubs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.aldanor.app.databinding.ItemSchoolClubsBinding(bindingComponent, view);
    }
}
