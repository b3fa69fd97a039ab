/*
 * Binds a Mood model to the mood detail layout. setMood stores the model and sets bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings writes the nickname and content text when either
 * bit is set. While the model is null, the nickname shows R.string.loading and the content is
 * cleared to null. The avatar, image list, time, delete and comment list views are only exposed as
 * fields, for code outside this class to fill.
 */
package com.aldanor.app.databinding;

import android.view.View;

import com.aldanor.app.BR;
import com.aldanor.app.R;

public class AcMoodDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views are found by id at slots 4 to 8. They keep their tags, and executeBindings never
     * writes to them.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.list_images, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_delete, 7);
        sViewsWithIds.put(R.id.list_comment, 8);
    }
    // views
    public final android.widget.ImageView ivAvatar;
    public final com.linearlistview.LinearListView listComment;
    public final com.linearlistview.LinearListView listImages;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout innerLayout;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvDelete;
    public final android.widget.TextView tvNickName;
    public final com.github.curioustechizen.ago.RelativeTimeTextView tvTime;
    // variables
    private com.aldanor.app.model.Mood mMood;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Fills a 9-slot array: slots 0 to 3 come from binding tags, which are then cleared, and slots
     * 4 to 8 come from sViewsWithIds. No observable fields are registered, so a rebind happens
     * only through setMood or invalidateAll.
     */
    public AcMoodDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivAvatar = (android.widget.ImageView) bindings[4];
        this.listComment = (com.linearlistview.LinearListView) bindings[8];
        this.listImages = (com.linearlistview.LinearListView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[3];
        this.tvContent.setTag(null);
        this.tvDelete = (android.widget.TextView) bindings[7];
        this.tvNickName = (android.widget.TextView) bindings[2];
        this.tvNickName.setTag(null);
        this.tvTime = (com.github.curioustechizen.ago.RelativeTimeTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 rather than ORing, and this still forces a full bind
                // because executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // BR.mood is the only variable id this layout accepts. Any other id returns false, and
            // the value is ignored.
            case BR.mood :
                setMood((com.aldanor.app.model.Mood) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMood(com.aldanor.app.model.Mood Mood) {
        // Stores the reference without the lock; the text changes only on the next executeBindings
        // pass.
        this.mMood = Mood;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.aldanor.app.model.Mood getMood() {
        return mMood;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then adds 0x8 for a null mood or 0x4 otherwise,
     * and reads the nickname only under 0x4. Example: setMood(null) turns the flags from 0x1 into
     * 0x9, so tvNickName gets the loading string and tvContent gets null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String MoodEnullElseLoadingMoodNickname = null;
        // A local copy, so both fields come from one model even if setMood runs again during the
        // pass.
        com.aldanor.app.model.Mood Mood = mMood;
        boolean MoodEnull = false;
        java.lang.String MoodContent = null;
        java.lang.String MoodNickname = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read Mood == null
            MoodEnull = (Mood) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (MoodEnull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
                // Content is read without a branch bit. For a null mood it stays null and clears
                // the view.
                if (Mood != null) {
                    // read Mood.content
                    MoodContent = Mood.content;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
                if (Mood != null) {
                    // read Mood.nickname
                    MoodNickname = Mood.nickname;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read Mood == null ? @string/loading : Mood.nickname
                MoodEnullElseLoadingMoodNickname = ((MoodEnull) ? (getRoot().getResources().getString(R.string.loading)) : (MoodNickname));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both writes happen on every pass that has 0x1 or 0x2 set; neither view is ever
            // updated alone.
            this.tvContent.setText(MoodContent);
            this.tvNickName.setText(MoodEnullElseLoadingMoodNickname);
        }
    }
    public static AcMoodDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMoodDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcMoodDetailBinding>inflate(inflater, com.aldanor.app.R.layout.ac_mood_detail, root, attachToRoot, bindingComponent);
    }
    public static AcMoodDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMoodDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldanor.app.R.layout.ac_mood_detail, null, false), bindingComponent);
    }
    public static AcMoodDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMoodDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root carries the tag layout/ac_mood_detail_0,
        // including when the tag is null.
        if (!"layout/ac_mood_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcMoodDetailBinding(bindingComponent, view);
    }
}
