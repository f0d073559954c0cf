package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

/**
 * Binds a JobInfo to the first job publishing step. Phone, working years and monthly pay are
 * two-way; the work address line is one-way only.
 */
public class ActOperatorJobsStep1BindingImpl extends ActOperatorJobsStep1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression. Their slots 5 to 9 follow the bound views
        // in slots 0 to 4, so mapBindings is given 10 slots.
        sViewsWithIds.put(R.id.step1_tv_salay, 5);
        sViewsWithIds.put(R.id.step1_tv_exper, 6);
        sViewsWithIds.put(R.id.step1_tv_addr, 7);
        sViewsWithIds.put(R.id.btn_collect_del, 8);
        sViewsWithIds.put(R.id.ors_jump_tv, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.mobileTel
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // The field is read once into a local, so the null check and the setter see the same
            // object. With no bean set, the edit is dropped.
            com.elvinix.homemenu.operator.bean.JobInfo bean = mBean;
            if (bean != null) {
                bean.setMobileTel(textString);
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.workingYears
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.elvinix.homemenu.operator.bean.JobInfo bean = mBean;
            if (bean != null) {
                bean.setWorkingYears(textString);
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.payMonthly
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            com.elvinix.homemenu.operator.bean.JobInfo bean = mBean;
            if (bean != null) {
                bean.setPayMonthly(textString);
            }
        }
    };

    public ActOperatorJobsStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActOperatorJobsStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The tags were needed only to locate these views during mapBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which writes every text and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the bean variable id. Any other id returns false.
        if (1 == variableId) {
            setBean((com.elvinix.homemenu.operator.bean.JobInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.elvinix.homemenu.operator.bean.JobInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanMobileTel = null;
        java.lang.String beanWorkingYears = null;
        java.lang.String beanPayMonthly = null;
        java.lang.String beanWorkPlaceProvince = null;
        java.lang.String beanWorkPlaceCity = null;
        java.lang.String beanWorkPlaceDistrict = null;
        java.lang.String addressText = null;
        com.elvinix.homemenu.operator.bean.JobInfo bean = mBean;

        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.mobileTel
                    beanMobileTel = bean.getMobileTel();
                    // read bean.workingYears
                    beanWorkingYears = bean.getWorkingYears();
                    // read bean.payMonthly
                    beanPayMonthly = bean.getPayMonthly();
                    // read bean.workPlaceProvince
                    beanWorkPlaceProvince = bean.getWorkPlaceProvince();
                    // read bean.workPlaceCity
                    beanWorkPlaceCity = bean.getWorkPlaceCity();
                    // read bean.workPlaceDistrict
                    beanWorkPlaceDistrict = bean.getWorkPlaceDistrict();
                }

            // The address parts pass through StringUtils.getString and are joined with no
            // separator, in the order province, city, district.
            addressText = com.elvinix.util.StringUtils.getString(beanWorkPlaceProvince) + com.elvinix.util.StringUtils.getString(beanWorkPlaceCity) + com.elvinix.util.StringUtils.getString(beanWorkPlaceDistrict);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanMobileTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanWorkingYears);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanPayMonthly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, addressText);
        }
        // Watchers are attached only on a full rebind, after the setText calls above, so the
        // initial values are not written back into the bean.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
