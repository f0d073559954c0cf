/*
 * Binds one OperatorInfo object to a job-info screen, filling eight text views from its getters
 * and writing edits in three of them back into the same object. setOperatorInfo or setVariable
 * stores the object and sets dirty bit 0x1, while invalidateAll sets bit 0x2; both request a
 * rebind. executeBindings later takes the bits under a lock and clears them. It copies text into
 * every view when either bit is set, and it attaches the text watchers only when 0x2 is set. The
 * three InverseBindingListeners read mOperatorInfo when they fire, so they always update whichever
 * object is current at that moment.
 */
package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

public class ActJobInfoBindingImpl extends ActJobInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 9 to 11 hold
     * views that have an id but no binding expression; slots 0 to 8 hold the bound views. The
     * array is sized 12, so the highest slot, 11, is in range.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom, 9);
        sViewsWithIds.put(R.id.collection_cb, 10);
        sViewsWithIds.put(R.id.tv_call, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of operatorInfo.machineryName
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            com.elvinix.homemenu.operator.bean.OperatorInfo operatorInfo = mOperatorInfo;
            if (operatorInfo != null) {
                operatorInfo.setMachineryName(textString);
            }
        }
    };
    /**
     * Same pattern as the listener above, writing the text of mboundView5 into modelName.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of operatorInfo.modelName
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            com.elvinix.homemenu.operator.bean.OperatorInfo operatorInfo = mOperatorInfo;
            if (operatorInfo != null) {
                operatorInfo.setModelName(textString);
            }
        }
    };
    /**
     * Same pattern again, writing the text of mboundView7 into workingYears as a String.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of operatorInfo.workingYears
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            com.elvinix.homemenu.operator.bean.OperatorInfo operatorInfo = mOperatorInfo;
            if (operatorInfo != null) {
                operatorInfo.setWorkingYears(textString);
            }
        }
    };

    public ActJobInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates all views in one pass over the layout, then hands the filled array to the
        // private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActJobInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the ActJobInfoBinding constructor; each
        // index picks a view from the mapBindings result. A local field count of 0 means no
        // observable child fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        // Each bound view's tag is reset to null once mapBindings has found the view through it.
        this.itemOperatorRentPrice.setTag(null);
        this.itemOperatorTime.setTag(null);
        this.itemOperatorTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        setRootTag(root);
        // Forces a first pass with bit 0x2 set, so the text views are filled and the three
        // watchers are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending 0x1 bit is dropped, but 0x2 lies inside the
                // 0x3 mask, so every text update still runs on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts; any other id returns false so the caller
        // knows the variable was not applied.
        if (3 == variableId) {
            setOperatorInfo((com.elvinix.homemenu.operator.bean.OperatorInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOperatorInfo(@Nullable com.elvinix.homemenu.operator.bean.OperatorInfo OperatorInfo) {
        this.mOperatorInfo = OperatorInfo;
        synchronized(this) {
            // Example: after this call mDirtyFlags is 0x1. On the next executeBindings, 0x1 & 0x3
            // is 1, so all text is refreshed; 0x1 & 0x2 is 0, so the watchers are not attached
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty and the result is always false, so no field-change callback ever
        // triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock. A setter that runs during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String operatorInfoUpdateTime = null;
        java.lang.String operatorInfoWorkingYears = null;
        java.lang.String operatorInfoHopePlaceCity = null;
        java.lang.String operatorInfoHopeMonthly = null;
        java.lang.String operatorInfoProfile = null;
        java.lang.String operatorInfoRealName = null;
        java.lang.String operatorInfoModelName = null;
        java.lang.String operatorInfoMachineryName = null;
        // Read once, so all eight getters below see the same object even if setOperatorInfo runs
        // meanwhile.
        com.elvinix.homemenu.operator.bean.OperatorInfo operatorInfo = mOperatorInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no OperatorInfo, all eight strings stay null, and null is what the views
                // are given below.
                if (operatorInfo != null) {
                    // read operatorInfo.updateTime
                    operatorInfoUpdateTime = operatorInfo.getUpdateTime();
                    // read operatorInfo.workingYears
                    operatorInfoWorkingYears = operatorInfo.getWorkingYears();
                    // read operatorInfo.hopePlaceCity
                    operatorInfoHopePlaceCity = operatorInfo.getHopePlaceCity();
                    // read operatorInfo.hopeMonthly
                    operatorInfoHopeMonthly = operatorInfo.getHopeMonthly();
                    // read operatorInfo.profile
                    operatorInfoProfile = operatorInfo.getProfile();
                    // read operatorInfo.realName
                    operatorInfoRealName = operatorInfo.getRealName();
                    // read operatorInfo.modelName
                    operatorInfoModelName = operatorInfo.getModelName();
                    // read operatorInfo.machineryName
                    operatorInfoMachineryName = operatorInfo.getMachineryName();
                }
        }
        // mboundView6 and mboundView8 get text here but have no watcher below, so edits to them
        // are not written back.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOperatorRentPrice, operatorInfoHopeMonthly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOperatorTime, operatorInfoUpdateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOperatorTitle, operatorInfoRealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, operatorInfoMachineryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, operatorInfoModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, operatorInfoHopePlaceCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, operatorInfoWorkingYears);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, operatorInfoProfile);
        }
        // Only the full-refresh bit attaches watchers, so replacing the OperatorInfo never stacks
        // a second set of listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operatorInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
