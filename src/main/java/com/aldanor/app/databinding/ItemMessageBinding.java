/*
 * Fills one message row from a Mood: the author's nickname, the content, and the comment count set
 * into a string resource. setMood or setVariable stores the Mood and raises a dirty bit under the
 * lock on this. executeBindings later snapshots and clears the bits, reads the three fields and
 * writes the three text views together. The static inflate and bind methods build instances, and
 * bind checks that the view really comes from this layout.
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
import com.aldanor.app.model.Mood;

/**
 * Binds one row of the unread list, a mood with new comments: its author's nickname, its content
 * and its comment count.
 */
public class ItemMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All views are found through their layout binding tags, none by resource id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private Mood mMood;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three text views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view to this binding, so DataBindingUtil.getBinding on the root returns
        // this object.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything"; assigning it also replaces the all-ones
                // starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; the field is zeroed only by executeBindings.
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
            case BR.mood :
                // A value that is not a Mood throws ClassCastException; null is accepted.
                setMood((Mood) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMood(@Nullable Mood Mood) {
        this.mMood = Mood;
        synchronized(this) {
            // OR keeps a pending rebind-all bit, so one pass covers both.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public Mood getMood() {
        return mMood;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The Mood is not observed, so edits to its fields appear only after setMood or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The local copy is taken and cleared under the lock, so a setMood during the pass
            // raises a new bit and a later rebind.
            mDirtyFlags = 0;
        }
        Mood mood = mMood;
        String moodNickname = null;
        String moodContent = null;
        String moodCommentCount = null;
        String commentCountTimesMoodCommentCount = null;

        // Mask 0x3 covers the Mood bit and the rebind-all bit; if neither is set, nothing is read
        // or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Mood, nickname and content stay null and show as empty text, but the
                // count string is still built below with a null argument.
                if (mood != null) {
                    // read mood.nickname
                    moodNickname = mood.nickname;
                    // read mood.content
                    moodContent = mood.content;
                    // read mood.comment_count
                    moodCommentCount = mood.comment_count;
                }


                // read @string/comment_count_times(mood.comment_count)
                commentCountTimesMoodCommentCount = getRoot().getResources().getString(R.string.comment_count_times, moodCommentCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setText(moodNickname);
            this.mboundView2.setText(moodContent);
            // The count is not shown raw: it is the format argument to the comment_count_times
            // resource, taken from the root view's resources, so the wording follows the active
            // resource set; comment_count "3" is placed into that template.
            this.mboundView3.setText(commentCountTimesMoodCommentCount);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag mapping
    //     flag 0 (0x1L): mood
    //     flag 1 (0x2L): null
    // end dirty flags

    @NonNull
    public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates item_message through DataBindingUtil; attachToRoot decides whether the row
        // joins root.
        return DataBindingUtil.<ItemMessageBinding>inflate(inflater, R.layout.item_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_message, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMessageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMessageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's throws a RuntimeException here.
        if (!"layout/item_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageBinding(bindingComponent, view);
    }
}
