/*
 * Keeps one Job's text on a job-row layout in step with that Job object. The constructor collects
 * the row's views and marks everything dirty. setJob or setVariable stores a Job and raises a
 * dirty bit, and executeBindings later takes and clears the bits and writes all five text views in
 * one pass. mDirtyFlags is the only state shared between the setters and executeBindings, so every
 * access to it is synchronized on this. Instances come from the static inflate and bind methods,
 * and bind rejects views from other layouts.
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
import com.aldanor.app.model.Job;
import com.github.curioustechizen.ago.RelativeTimeTextView;

/**
 * Binds one job list row: title, salary ("面议" when day_salary is "0"), pay type, company and
 * district. tvTime is found by id and left to JobsAdapter, which sets its reference time.
 */
public class ItemJobBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only tv_time is looked up by resource id, and it lands in slot 6 of the bindings array;
        // the other views reach slots 0 to 5 through their layout binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 6);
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
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    /**
     * Public so callers can reach the time view; executeBindings never writes to it, so its
     * content comes only from outside this class.
     */
    @NonNull
    public final RelativeTimeTextView tvTime;
    // variables
    @Nullable
    private Job mJob;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemJobBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the five bound views at 1 to 5, and tvTime at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so the tag is free for other use;
        // tvTime, found by id, keeps its tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTime = (RelativeTimeTextView) bindings[6];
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
                // starting value, and executeBindings acts on it through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings zeroes the field, so this is false
            // right after a pass until setJob or invalidateAll runs again.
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
            // A value that is not a Job throws ClassCastException here; null passes the cast and
            // blanks the row.
            case BR.job :
                setJob((Job) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setJob(@Nullable Job Job) {
        this.mJob = Job;
        synchronized(this) {
            // OR keeps any bit already set, so a pending full rebind is not lost when a Job
            // arrives before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Nullable
    public Job getJob() {
        return mJob;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The Job is not observed, so its own field changes never trigger a rebind; only setJob or
        // invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setJob that lands mid-pass raises a fresh
            // bit and gets its own later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Job job = mJob;
        String jobTitle = null;
        String jobDaySalary = null;
        boolean jobDaySalaryEquals0 = false;
        String jobDaySalaryEquals0MianyiJobDaySalary = null;
        String jobPayType = null;
        String jobCompanyTitle = null;
        String jobQuTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Job all five strings stay null, and each text view is given empty
                // text.
                if (job != null) {
                    // read job.title
                    jobTitle = job.title;
                    // read job.day_salary
                    jobDaySalary = job.day_salary;
                    // read job.pay_type
                    jobPayType = job.pay_type;
                    // read job.company_title
                    jobCompanyTitle = job.company_title;
                    // read job.qu_title
                    jobQuTitle = job.qu_title;
                }


                // read "0".equals(job.day_salary)
                jobDaySalaryEquals0 = "0".equals(jobDaySalary);
            if((dirtyFlags & 0x3L) != 0) {
                if(jobDaySalaryEquals0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read "0".equals(job.day_salary) ? "面议" : job.day_salary
                jobDaySalaryEquals0MianyiJobDaySalary = ((jobDaySalaryEquals0) ? ("\u9762\u8bae") : (jobDaySalary));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setText(jobTitle);
            // Salary example: day_salary "0" shows the fixed placeholder text, "150" shows "150"
            // as is, and null fails the equals test and shows as empty text.
            this.mboundView2.setText(jobDaySalaryEquals0MianyiJobDaySalary);
            this.mboundView3.setText(jobPayType);
            this.mboundView4.setText(jobCompanyTitle);
            this.mboundView5.setText(jobQuTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag mapping
    //     flag 0 (0x1L): job
    //     flag 1 (0x2L): null
    //     flag 2 (0x4L): "0".equals(job.day_salary) ? "面议" : job.day_salary ? false
    //     flag 3 (0x8L): "0".equals(job.day_salary) ? "面议" : job.day_salary ? true
    // end dirty flags

    @NonNull
    public static ItemJobBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemJobBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_job and returns its binding; with attachToRoot true the
        // row is also added to root.
        return DataBindingUtil.<ItemJobBinding>inflate(inflater, R.layout.item_job, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemJobBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemJobBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then goes through
        // bind and its tag check.
        return bind(inflater.inflate(R.layout.item_job, null, false), bindingComponent);
    }
    @NonNull
    public static ItemJobBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemJobBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with a RuntimeException
        // before any view is read.
        if (!"layout/item_job_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemJobBinding(bindingComponent, view);
    }
}
