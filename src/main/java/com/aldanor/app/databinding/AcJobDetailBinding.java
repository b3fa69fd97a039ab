/*
 * Binds one job record to the job detail layout. The constructor looks up fifteen views once.
 * setInfo stores a JobInfo and marks the binding dirty, and executeBindings later copies the
 * record's fields into the text views. A long of bit flags, shared under the object's lock,
 * records what changed: bit 0x1 means the record was set and bit 0x2 means everything was
 * invalidated. executeBindings adds branch bits to choose which fields to read. While the record
 * is null, the title shows a loading string and the comment and view-count lines show an empty
 * string. The static inflate and bind methods create an instance from the layout.
 */
package com.aldanor.app.databinding;

import android.view.View;

import com.aldanor.app.BR;
import com.aldanor.app.R;
import com.aldanor.app.utils.BindingUtils;

public class AcJobDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array for views that are found by id rather
     * than by binding tag. Only the one-key call view is listed, at slot 14, so its tag is not
     * cleared in the constructor and executeBindings never writes to it.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_onekey_call, 14);
    }
    // views
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvCompany;
    /**
     * Public and never written in this class, so any text or listener on this view comes from code
     * outside it.
     */
    public final android.widget.TextView tvOnekeyCall;
    public final android.widget.TextView tvViewCount;
    /**
     * The root layout is held but never written; the other private text views are set only by
     * executeBindings.
     */
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView tvTitle;
    private final android.widget.TextView tvUpdateTime;
    private final android.widget.TextView tvSalary;
    private final android.widget.TextView tvPayType;
    private final android.widget.TextView tvId;
    private final android.widget.TextView tvNum;
    private final android.widget.TextView tvClaim;
    private final android.widget.TextView tvExpiration;
    private final android.widget.TextView tvDescription;
    private final android.widget.TextView tvAddress;
    // variables
    private com.aldanor.app.api.JobInfo mInfo;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passes 0 observable fields to the superclass, so no field changes are watched. mapBindings
     * fills a 15-slot array from the tagged views plus sViewsWithIds, and each tagged view then
     * has its tag cleared. The flag field starts with every bit set, but invalidateAll replaces it
     * with 0x2 before the first bind.
     */
    public AcJobDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvClaim = (android.widget.TextView) bindings[10];
        this.tvClaim.setTag(null);
        this.tvExpiration = (android.widget.TextView) bindings[11];
        this.tvExpiration.setTag(null);
        this.tvDescription = (android.widget.TextView) bindings[12];
        this.tvDescription.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[13];
        this.tvAddress.setTag(null);
        this.tvUpdateTime = (android.widget.TextView) bindings[2];
        this.tvUpdateTime.setTag(null);
        this.tvSalary = (android.widget.TextView) bindings[4];
        this.tvSalary.setTag(null);
        this.tvPayType = (android.widget.TextView) bindings[5];
        this.tvPayType.setTag(null);
        this.tvId = (android.widget.TextView) bindings[6];
        this.tvId.setTag(null);
        this.tvNum = (android.widget.TextView) bindings[9];
        this.tvNum.setTag(null);
        this.tvComment = (android.widget.TextView) bindings[8];
        this.tvComment.setTag(null);
        this.tvCompany = (android.widget.TextView) bindings[7];
        this.tvCompany.setTag(null);
        this.tvOnekeyCall = (android.widget.TextView) bindings[14];
        this.tvViewCount = (android.widget.TextView) bindings[3];
        this.tvViewCount.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll then requests the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. That is harmless because
                // 0x2 alone passes every 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.info. A value of another type under that id fails the cast with
     * ClassCastException, and any other id is ignored and returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.info :
                setInfo((com.aldanor.app.api.JobInfo) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(com.aldanor.app.api.JobInfo Info) {
        // The reference is stored outside the lock and only the flag update is synchronized. The
        // views change on the next executeBindings pass, not here.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.aldanor.app.api.JobInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies the flags and clears them under the lock, so a setInfo that arrives mid-pass sets a
     * fresh bit and requests another pass rather than being lost. Every view write is gated on
     * 0x3, so any pass started by setInfo or invalidateAll rewrites all thirteen text views
     * together.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean infoEnull = false;
        java.lang.String infoNum = null;
        java.lang.String infoDaySalaryEnullElseDaySalary = null;
        java.lang.String infoId = null;
        java.lang.String infoPayType = null;
        java.lang.String infoEnullElseTitle = null;
        java.lang.String infoClaim = null;
        java.lang.String commentCountText = null;
        java.lang.String infoViewCount = null;
        java.lang.String infoAddress = null;
        // Read once into a local, so every field in this pass comes from the same record even if
        // setInfo replaces mInfo meanwhile.
        com.aldanor.app.api.JobInfo info = mInfo;
        long infoUpdateTime = 0l;
        java.lang.String infoDaySalary = null;
        java.lang.String salaryText = null;
        java.lang.String infoCompanyTitle = null;
        java.lang.String infoTitle = null;
        boolean infoViewCountEnull = false;
        boolean infoDaySalaryEnull = false;
        long infoLastTime = 0l;
        java.lang.String infoEnullElseCommentCount = null;
        java.lang.String infoCompanyComment = null;
        java.lang.String infoDescription = null;
        boolean infoDaySalaryEquals0 = false;
        java.lang.String infoEnullElseViewCount = null;
        java.lang.String viewCountText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read info == null
                infoEnull = (info) == (null);
            // Branch bits record which side of info == null was taken: 0x80, 0x800 and 0x2000 for
            // null, and 0x40, 0x400 and 0x1000 for non-null. Later blocks test only the non-null
            // bits, so the title, comment and view-count reads are skipped for a null record.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoEnull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800l;
                        dirtyFlags |= 0x2000l;
                } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400l;
                        dirtyFlags |= 0x1000l;
                }
            }

                // For a null record these locals keep null, or 0 for the two timestamps, and those
                // defaults are what reach the views.
                if (info != null) {
                    // read info.num
                    infoNum = info.num;
                    // read info.id
                    infoId = info.id;
                    // read info.pay_type
                    infoPayType = info.pay_type;
                    // read info.claim
                    infoClaim = info.claim;
                    // read info.address
                    infoAddress = info.address;
                    // read info.update_time
                    infoUpdateTime = info.update_time;
                    // read info.day_salary
                    infoDaySalary = info.day_salary;
                    // read info.company_title
                    infoCompanyTitle = info.company_title;
                    // read info.last_time
                    infoLastTime = info.last_time;
                    // read info.description
                    infoDescription = info.description;
                }

                // read "0".equals(info.day_salary)
                infoDaySalaryEquals0 = "0".equals(infoDaySalary);
            // "0" picks 0x200 and the fixed salary literal; anything else, a null salary included,
            // picks 0x100. Example: day_salary "0" sets 0x200 and skips the null check below,
            // while "120" sets 0x100 and is shown as 120.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoDaySalaryEquals0) {
                        dirtyFlags |= 0x200l;
                } else {
                        dirtyFlags |= 0x100l;
                }
            }
        }
        // Mask 0x1540 is the union of 0x1000, 0x400, 0x100 and 0x40, so this block runs when any
        // of those branch bits is set.
        if ((dirtyFlags & 0x1540l) != 0) {
            if ((dirtyFlags & 0x1000l) != 0) {
                    if (info != null) {
                        // read info.view_count
                        infoViewCount = info.view_count;
                    }
                    // read info.view_count == null
                    infoViewCountEnull = (infoViewCount) == (null);
                // Sets 0x8 for a null view count and 0x4 otherwise.
                if((dirtyFlags & 0x1000l) != 0) {
                    if(infoViewCountEnull) {
                            dirtyFlags |= 0x8L;
                    } else {
                            dirtyFlags |= 0x4L;
                    }
                }
            }
            // This block is also reached for a null record, because null fails the "0" check.
            // infoDaySalary then stays null, and the salary view shows the empty string.
            if ((dirtyFlags & 0x100l) != 0) {
                    if (info != null) {
                        // read info.day_salary
                        infoDaySalary = info.day_salary;
                    }
                    // read info.day_salary == null
                    infoDaySalaryEnull = (infoDaySalary) == (null);
                if((dirtyFlags & 0x100l) != 0) {
                    if(infoDaySalaryEnull) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                    if (info != null) {
                        // read info.title
                        infoTitle = info.title;
                    }
            }
            // company_comment is passed to R.string.comment_count as is, even when it is null.
            if ((dirtyFlags & 0x400l) != 0) {
                    if (info != null) {
                        // read info.company_comment
                        infoCompanyComment = info.company_comment;
                    }
                    // read @string/comment_count(info.company_comment)
                    commentCountText = getRoot().getResources().getString(R.string.comment_count, infoCompanyComment);
            }
        }
        // For a null record the title shows R.string.loading and the comment line shows
        // R.string.empty. Otherwise the title is info.title, which may itself be null, and the
        // comment line is the formatted count.
        if ((dirtyFlags & 0x3L) != 0) {
                // read info == null ? @string/loading : info.title
                infoEnullElseTitle = ((infoEnull) ? (getRoot().getResources().getString(R.string.loading)) : (infoTitle));
                // read info == null ? @string/empty : @string/comment_count(info.company_comment)
                infoEnullElseCommentCount = ((infoEnull) ? (getRoot().getResources().getString(R.string.empty)) : (commentCountText));
        }
        if ((dirtyFlags & 0x100l) != 0) {
                // read info.day_salary == null ? "" : info.day_salary
                infoDaySalaryEnullElseDaySalary = ((infoDaySalaryEnull) ? ("") : (infoDaySalary));
        }
        if ((dirtyFlags & 0x4L) != 0) {
                if (info != null) {
                    // read info.view_count
                    infoViewCount = info.view_count;
                }
        }
        // A null view_count is replaced by R.string.empty before it is formatted into
        // R.string.view_count, so the count line is built from that format string in both cases.
        if ((dirtyFlags & 0x1000l) != 0) {
                // read info.view_count == null ? @string/empty : info.view_count
                java.lang.String infoViewCountEnullElseViewCount = ((infoViewCountEnull) ? (getRoot().getResources().getString(R.string.empty)) : (infoViewCount));
                // read @string/view_count(...)
                viewCountText = getRoot().getResources().getString(R.string.view_count, infoViewCountEnullElseViewCount);
        }
        // Uses the fixed literal when day_salary is "0"; otherwise it uses the null-checked value
        // from the 0x100 block.
        if ((dirtyFlags & 0x3L) != 0) {
                // read "0".equals(info.day_salary) ? "面议" : info.day_salary
                salaryText = ((infoDaySalaryEquals0) ? ("\u9762\u8bae") : (infoDaySalaryEnullElseDaySalary));
        }
        // For a null record the view-count line shows R.string.empty instead of the formatted
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
                // read info == null ? @string/empty : @string/view_count(...)
                infoEnullElseViewCount = ((infoEnull) ? (getRoot().getResources().getString(R.string.empty)) : (viewCountText));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvTitle.setText(infoEnullElseTitle);
            this.tvClaim.setText(infoClaim);
            // Formatting of the expiry and update times is handed to static helpers that receive
            // the view and the raw long; for a null record both receive 0.
            com.aldanor.app.api.JobInfo.expiration_date(this.tvExpiration, infoLastTime);
            this.tvDescription.setText(infoDescription);
            this.tvAddress.setText(infoAddress);
            BindingUtils.formatTimeYYMMDDHHMMSS(this.tvUpdateTime, infoUpdateTime);
            this.tvSalary.setText(salaryText);
            this.tvPayType.setText(infoPayType);
            this.tvId.setText(infoId);
            this.tvNum.setText(infoNum);
            this.tvComment.setText(infoEnullElseCommentCount);
            this.tvCompany.setText(infoCompanyTitle);
            this.tvViewCount.setText(infoEnullElseViewCount);
        }
    }
    /**
     * Uses the default binding component; the overload below inflates through DataBindingUtil,
     * which adds the view to root only when attachToRoot is true.
     */
    public static AcJobDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcJobDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcJobDetailBinding>inflate(inflater, com.aldanor.app.R.layout.ac_job_detail, root, attachToRoot, bindingComponent);
    }
    public static AcJobDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then relies on bind to check the root's tag.
     */
    public static AcJobDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldanor.app.R.layout.ac_job_detail, null, false), bindingComponent);
    }
    public static AcJobDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcJobDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/ac_job_detail_0. A view from another layout, or one
        // with no tag, throws RuntimeException naming the tag it found.
        if (!"layout/ac_job_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcJobDetailBinding(bindingComponent, view);
    }
}
