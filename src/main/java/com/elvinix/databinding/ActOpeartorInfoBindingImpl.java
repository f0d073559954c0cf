/*
 * Maps the layout's tagged views into slots, then copies eight JobInfo strings into TextViews
 * whenever the binding is marked dirty. setJobInfo stores the bean and sets flag 0x1, and
 * invalidateAll sets 0x2; executeBindings rereads every getter for either flag. Nothing observes
 * the bean's own fields, so edits to a JobInfo already set reach the views only after another
 * setJobInfo or invalidateAll.
 */
package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

/**
 * Binds a JobInfo to the job info layout seen by an operator. Every bound text is one-way; the
 * screen writes the display forms (pay with "/月", the joined address) into the bean itself.
 */
public class ActOpeartorInfoBindingImpl extends ActOpeartorInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression, in slots 9 and 10 after the tagged views.
        sViewsWithIds.put(R.id.chat_tv, 9);
        sViewsWithIds.put(R.id.collection_cb, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView8 receive the eight texts in getter order from title to profile; a
     * view's slot number alone decides which field it shows.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ActOpeartorInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of binding slots, 0 to 10. Slots 0 to 8 come from tagged views and
        // slots 9 and 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActOpeartorInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable object is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            );
        // The tags were needed only to locate these views during mapBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on that view finds it
        // again.
        setRootTag(root);
        // With no bean yet set, this first pass gives every text view null text.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops any pending 0x1; both flags lead to the
     * same full update, so the outcome does not change.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The initial all-ones value also counts as pending, before the constructor's invalidateAll
     * overwrites it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the jobInfo variable id. Any other id returns false.
        if (2 == variableId) {
            setJobInfo((com.elvinix.homemenu.operator.bean.JobInfo) variable);
        }
        else {
            // A false result tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJobInfo(@Nullable com.elvinix.homemenu.operator.bean.JobInfo JobInfo) {
        this.mJobInfo = JobInfo;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit alongside the new one.
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 2, the same id setVariable accepts for jobInfo.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Always false: with 0 local fields no observed field can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setJobInfo during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String jobInfoTitle = null;
        java.lang.String jobInfoUpdateTime = null;
        java.lang.String jobInfoPayMonthly = null;
        java.lang.String jobInfoMachineryName = null;
        java.lang.String jobInfoModelName = null;
        java.lang.String jobInfoWorkPlaceCity = null;
        java.lang.String jobInfoWorkingYears = null;
        java.lang.String jobInfoProfile = null;
        // Reading mJobInfo once into a local keeps the whole pass on one bean even if setJobInfo
        // replaces it meanwhile.
        com.elvinix.homemenu.operator.bean.JobInfo jobInfo = mJobInfo;

        // 0x3 covers both flags, so either a new bean or a full invalidation rereads every getter.
        if ((dirtyFlags & 0x3L) != 0) {



                // When jobInfo is null, all strings stay null and every view gets null text.
                if (jobInfo != null) {
                    // read jobInfo.title
                    jobInfoTitle = jobInfo.getTitle();
                    // read jobInfo.updateTime
                    jobInfoUpdateTime = jobInfo.getUpdateTime();
                    // read jobInfo.payMonthly
                    jobInfoPayMonthly = jobInfo.getPayMonthly();
                    // read jobInfo.machineryName
                    jobInfoMachineryName = jobInfo.getMachineryName();
                    // read jobInfo.modelName
                    jobInfoModelName = jobInfo.getModelName();
                    // read jobInfo.workPlaceCity
                    jobInfoWorkPlaceCity = jobInfo.getWorkPlaceCity();
                    // read jobInfo.workingYears
                    jobInfoWorkingYears = jobInfo.getWorkingYears();
                    // read jobInfo.profile
                    jobInfoProfile = jobInfo.getProfile();
                }
        }
        // Same mask as above, so texts are set only after the strings were just read; with no
        // two-way fields, no TextWatcher is ever attached here.
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips a view whose text is unchanged, and a null string shows as empty
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, jobInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, jobInfoUpdateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, jobInfoPayMonthly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, jobInfoMachineryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, jobInfoModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, jobInfoWorkPlaceCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, jobInfoWorkingYears);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, jobInfoProfile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
