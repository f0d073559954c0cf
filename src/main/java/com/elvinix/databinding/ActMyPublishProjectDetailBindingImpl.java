/*
 * Keeps the views of the project detail layout in step with a MyPublishProjectBean. setBean stores
 * the bean and sets dirty bit 0x1, and invalidateAll sets bit 0x2. Both then ask for a rebind.
 * executeBindings later takes and clears mDirtyFlags, reads the bean's fields and writes them to
 * the views. Edits in etPhone, mboundView2 and etProjectDesc flow back through the three
 * InverseBindingListener fields into whatever bean mBean holds at that moment. After construction,
 * mDirtyFlags is read and written only inside synchronized(this), because setters and the binding
 * pass can run at different times.
 */
package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

/**
 * Binds a MyPublishProjectBean. profile, mobileTel and modelName are two-way; payMonthly and the
 * combined work place text are one-way.
 */
public class ActMyPublishProjectDetailBindingImpl extends ActMyPublishProjectDetailBinding  {

    /**
     * Null because no included layouts are mapped; it is handed to mapBindings as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 13 hold views that have ids but no expression. Each slot must match the cast
        // used for it in the constructor.
        sViewsWithIds.put(R.id.et_user_name, 6);
        sViewsWithIds.put(R.id.rl_device_model, 7);
        sViewsWithIds.put(R.id.rl_price, 8);
        sViewsWithIds.put(R.id.rl_device_location, 9);
        sViewsWithIds.put(R.id.tv_word_length, 10);
        sViewsWithIds.put(R.id.rl_delete_device, 11);
        sViewsWithIds.put(R.id.iv_delete, 12);
        sViewsWithIds.put(R.id.tv_confirm, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 2 to 4 are views with expressions but no ids, so the base class has no field for them.
     * mboundView2 shows modelName two-way, mboundView3 shows payMonthly, and mboundView4 shows the
     * combined location.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.mobileTel
            //         is bean.setMobileTel((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // bean
            com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean bean = mBean;
            // With no bean set, the edit is dropped and nothing is stored.
            if ((bean) != (null)) {
                bean.setMobileTel(((java.lang.String) (textString)));
            }
        }
    };
    /**
     * Same pattern as for etPhone, for the model name view at slot 2, which is reached through
     * mboundView2 because it has no id.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.modelName
            //         is bean.setModelName((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean bean = mBean;
            if ((bean) != (null)) {
                bean.setModelName(((java.lang.String) (textString)));
            }
        }
    };
    /**
     * etProjectDesc feeds bean.profile the same way.
     */
    private InverseBindingListener etProjectDescandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.profile
            //         is bean.setProfile((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProjectDesc);
            com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean bean = mBean;
            if ((bean) != (null)) {
                bean.setProfile(((java.lang.String) (textString)));
            }
        }
    };

    public ActMyPublishProjectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of slots, 0 to 13. Slots 0 to 5 come from tagged views and slots 6 to
        // 13 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 is the local field count: no bean field is observed on its own, which is why
     * onFieldChange has no cases.
     */
    private ActMyPublishProjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // Views found through their binding tag get that tag cleared once they are held in fields.
        // The views found by id in slots 6 to 13 are left as they are.
        this.etPhone.setTag(null);
        this.etProjectDesc.setTag(null);
        // Slot 0 is the layout's root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view, so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass, which sets all texts and attaches the three watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 & 0x3 is nonzero, so the texts are reset, and 0x2 &
                // 0x2 is nonzero, so the watchers are attached as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, because mDirtyFlags starts with every bit set, and again after
        // each setBean or invalidateAll, until executeBindings clears the flags.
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
        // 1 is the bean variable's id, the same id that setBean passes to notifyPropertyChanged.
        // Any other id returns false. A value that is not a MyPublishProjectBean makes the cast
        // throw ClassCastException.
        if (1 == variableId) {
            setBean((com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean Bean) {
        // Null is accepted. The next pass then writes null to the phone, model, pay and profile
        // views.
        this.mBean = Bean;
        synchronized(this) {
            // ORs, so a pending full rebind (0x2) is kept alongside the new bean bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed field reaches here. Returning false requests
        // no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen under one lock, so a setBean during the pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanMobileTel = null;
        java.lang.String beanModelName = null;
        java.lang.String beanPayMonthly = null;
        java.lang.String beanProfile = null;
        java.lang.String beanWorkPlaceProvince = null;
        java.lang.String beanWorkPlaceCity = null;
        java.lang.String beanWorkPlaceDistrict = null;
        java.lang.String locationText = null;
        // The bean is read once, so every getter below uses the same object even if setBean runs
        // meanwhile.
        com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean bean = mBean;

        // The location joins the three StringUtils.getString results with no separator, in the
        // order province, city, district.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all seven locals null.
                if (bean != null) {
                    // read bean.mobileTel
                    beanMobileTel = bean.getMobileTel();
                    // read bean.modelName
                    beanModelName = bean.getModelName();
                    // read bean.payMonthly
                    beanPayMonthly = bean.getPayMonthly();
                    // read bean.profile
                    beanProfile = bean.getProfile();
                    // read bean.workPlaceProvince
                    beanWorkPlaceProvince = bean.getWorkPlaceProvince();
                    // read bean.workPlaceCity
                    beanWorkPlaceCity = bean.getWorkPlaceCity();
                    // read bean.workPlaceDistrict
                    beanWorkPlaceDistrict = bean.getWorkPlaceDistrict();
                }

            // Computed even when the bean is null, from three null arguments.
            locationText = com.elvinix.util.StringUtils.getString(beanWorkPlaceProvince) + com.elvinix.util.StringUtils.getString(beanWorkPlaceCity) + com.elvinix.util.StringUtils.getString(beanWorkPlaceDistrict);
        }
        // After setBean alone the flags are 0x1, so the texts update but the watchers are not
        // attached again.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, beanMobileTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanPayMonthly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, locationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProjectDesc, beanProfile);
        }
        // Only on a full rebind, after the setText calls above, so the initial values are not
        // echoed back into the bean.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProjectDesc, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProjectDescandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
