/*
 * Holds the detail page's views and redraws them from one ActivityInfoModel variable. The
 * constructor finds the views once and calls invalidateAll, which marks everything dirty and asks
 * for a rebind. setInfo marks the variable dirty and asks again. executeBindings later takes the
 * dirty bits under the lock, reads every model field in one pass and writes them to the views. No
 * field inside the model is watched, so edits to a model that is already set only show after
 * setInfo or invalidateAll.
 */
package com.aldanor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanor.app.BR;
import com.aldanor.app.R;
import com.aldanor.app.model.ActivityInfoModel;
import com.linearlistview.LinearListView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * Binds the activity detail page from an ActivityInfoModel: picture and start time through the
 * model's own adapters, then title, address, organiser, counts and the registration button text.
 * The HTML content is not bound; the activity puts it into expandTextView itself.
 */
public class AcActivityDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to slots 9 to 13, after the slots the
     * tagged views take.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expand_text_view, 9);
        sViewsWithIds.put(R.id.expandable_text, 10);
        sViewsWithIds.put(R.id.expand_collapse, 11);
        sViewsWithIds.put(R.id.linear_list, 12);
        sViewsWithIds.put(R.id.tv_write_comment, 13);
    }
    // views
    @NonNull
    public final ImageButton expandCollapse;
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final TextView expandableText;
    @NonNull
    public final LinearListView linearList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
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
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final TextView tvEnterFor;
    @NonNull
    public final TextView tvWriteComment;
    // variables
    @Nullable
    private ActivityInfoModel mInfo;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AcActivityDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 14 slots: tagged views land at their tag number, the
        // ids above at their mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.expandCollapse = (ImageButton) bindings[11];
        this.expandTextView = (ExpandableTextView) bindings[9];
        this.expandableText = (TextView) bindings[10];
        this.linearList = (LinearListView) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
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
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvEnterFor = (TextView) bindings[8];
        this.tvEnterFor.setTag(null);
        // This view has an id but no binding, so its tag is left as it is.
        this.tvWriteComment = (TextView) bindings[13];
        // Ties this binding to the root view, so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x2 is kept, so the all-ones start value is never seen
                // by executeBindings. Either 0x1 or 0x2 is enough for a full redraw.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings to clear it.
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
            case BR.info :
                setInfo((ActivityInfoModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is accepted. Each call only sets bit 0x1 and asks for the same rebind, so several calls
     * before the next frame end in one pass.
     */
    public void setInfo(@Nullable ActivityInfoModel Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public ActivityInfoModel getInfo() {
        return mInfo;
    }

    /**
     * The constructor declares zero observed fields, so changes made inside a model that is
     * already set are not picked up.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. A setInfo that arrives while the
        // views are written sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityInfoModel info = mInfo;
        String infoPicUrl = null;
        String infoTitle = null;
        long infoStartTime = 0;
        String infoAddress = null;
        String infoNickanme = null;
        String infoRegisCount = null;
        String infoCommentCount = null;
        String infoIsRegis = null;
        boolean infoIsRegisEquals1 = false;
        String infoIsRegisEquals1YibaomingWoyaobaoming = null;

        // Mask 0x3 covers both a new model and a full refresh. Example: after construction and
        // setInfo the bits are 0x2 | 0x1 = 0x3, so every field is read. With a null model each
        // string stays null, the start time stays 0, and the null is_regis makes the "1" test
        // false.
        if ((dirtyFlags & 0x3L) != 0) {



                // Fields are read directly, not through getters.
                if (info != null) {
                    // read info.pic_url
                    infoPicUrl = info.pic_url;
                    // read info.title
                    infoTitle = info.title;
                    // read info.start_time
                    infoStartTime = info.start_time;
                    // read info.address
                    infoAddress = info.address;
                    // read info.nickanme
                    infoNickanme = info.nickanme;
                    // read info.regis_count
                    infoRegisCount = info.regis_count;
                    // read info.comment_count
                    infoCommentCount = info.comment_count;
                    // read info.is_regis
                    infoIsRegis = info.is_regis;
                }


                // read "1".equals(info.is_regis)
                infoIsRegisEquals1 = "1".equals(infoIsRegis);
            if((dirtyFlags & 0x3L) != 0) {
                if(infoIsRegisEquals1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read "1".equals(info.is_regis) ? "已报名" : "我要报名"
                infoIsRegisEquals1YibaomingWoyaobaoming = ((infoIsRegisEquals1) ? ("\u5df2\u62a5\u540d") : ("\u6211\u8981\u62a5\u540d"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.aldanor.app.model.ActivityInfoModel.loadImage(this.mboundView1, infoPicUrl);
            this.mboundView2.setText(infoTitle);
            // The start time goes through the model's static formatTime instead of setText, just
            // as the picture goes through loadImage.
            com.aldanor.app.model.ActivityInfoModel.formatTime(this.mboundView3, infoStartTime);
            this.mboundView4.setText(infoAddress);
            this.mboundView5.setText(infoNickanme);
            this.mboundView6.setText(infoRegisCount);
            this.mboundView7.setText(infoCommentCount);
            // The first label shows only when is_regis is the string "1"; any other value, null
            // included, gives the second.
            this.tvEnterFor.setText(infoIsRegisEquals1YibaomingWoyaobaoming);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag mapping
    //     flag 0 (0x1L): info
    //     flag 1 (0x2L): null
    //     flag 2 (0x4L): "1".equals(info.is_regis) ? "已报名" : "我要报名" ? false
    //     flag 3 (0x8L): "1".equals(info.is_regis) ? "已报名" : "我要报名" ? true
    // end dirty flags

    @NonNull
    public static AcActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default. Both adapters here
        // are static, so the component is only passed along.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AcActivityDetailBinding>inflate(inflater, R.layout.ac_activity_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AcActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout parameters are not applied, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.ac_activity_detail, null, false), bindingComponent);
    }
    @NonNull
    public static AcActivityDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AcActivityDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here, and the message carries the tag that view has.
        if (!"layout/ac_activity_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcActivityDetailBinding(bindingComponent, view);
    }
}
