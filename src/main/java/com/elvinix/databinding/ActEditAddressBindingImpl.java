/*
 * Shows an AddressListBean's mobile, username and address in the act_edit_address views and copies
 * user edits back into it. setBean and invalidateAll set dirty bits and request a rebind.
 * executeBindings takes a snapshot of the bits, clears them and fills four views; on a full rebind
 * it also attaches text watchers whose InverseBindingListeners call the bean setters. The address
 * appears in two views, etAddressDetail and tvAddress, and both write back through setAddress. The
 * bean is not observed, so direct changes to it show only after setBean or invalidateAll.
 */
package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

public class ActEditAddressBindingImpl extends ActEditAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the submit view is found by id alone, and it goes into slot 5; slots 0 to 4 are the
        // root and the views that carry expressions.
        sViewsWithIds.put(R.id.tx_submit, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActEditAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: the root, four bound views and the submit view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActEditAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 registers no observable fields. Slots map to parameters as 4 to
        // etAddressDetail, 1 to etUserName, 2 to etUserPhone, 3 to tvAddress and 5 to txSubmit.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags now that mapBindings has found these views; txSubmit, which is
        // located by id, is not touched.
        this.etAddressDetail.setTag(null);
        this.etUserName.setTag(null);
        this.etUserPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        setRootTag(root);
        // A full rebind is pending from the start, so the first pass fills the text and attaches
        // the watchers even with no bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value rather than ORing it in. The text block tests the mask 0x3, so
                // a full rebind also refreshes the text.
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
        // Accepts only id 1, the id that setBean announces, and returns false for other ids. An
        // object of another type under id 1 throws ClassCastException at the cast.
        if (1 == variableId) {
            setBean((com.elvinix.memenu.address.AddressListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.elvinix.memenu.address.AddressListBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Only bit 0x1 is set, so the text refreshes on the next pass while the watchers stay
            // as installed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false; with no registered fields, changes inside the bean mark nothing
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps and clears under the lock, so a setBean during this pass schedules its own pass
        // instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvinix.memenu.address.AddressListBean bean = mBean;
        java.lang.String beanMobile = null;
        java.lang.String beanAddress = null;
        java.lang.String beanUsername = null;

        // A null bean leaves all three strings null, so every bound view is set from null. For
        // example, setBean(null) sets 0x1, 0x1 & 0x3 is nonzero, and the views get null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.mobile
                    beanMobile = bean.getMobile();
                    // read bean.address
                    beanAddress = bean.getAddress();
                    // read bean.username
                    beanUsername = bean.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text is set before the watchers below are attached, so the first fill does not echo
            // back into the bean. The same address string feeds both etAddressDetail and
            // tvAddress.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddressDetail, beanAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, beanUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserPhone, beanMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, beanAddress);
        }
        // Watchers are attached only on a full rebind, and they read mBean when an edit happens,
        // so they follow a swapped bean.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddressDetail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressDetailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvAddressandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener etAddressDetailandroidTextAttrChanged = new InverseBindingListener() {
        // After an edit of etAddressDetail, passes its text to setAddress on the bean set at that
        // moment; without a bean, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of bean.address
            //         is bean.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddressDetail);
            // localize variables for thread safety
            // bean
            com.elvinix.memenu.address.AddressListBean bean = mBean;
            // bean != null
            boolean beanJavaLangObjectNull = false;



            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etUserNameandroidTextAttrChanged = new InverseBindingListener() {
        // After an edit of etUserName, passes its text to setUsername on the current bean, or
        // drops it when there is none.
        @Override
        public void onChange() {
            // Inverse of bean.username
            //         is bean.setUsername((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // bean
            com.elvinix.memenu.address.AddressListBean bean = mBean;
            // bean != null
            boolean beanJavaLangObjectNull = false;



            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setUsername(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etUserPhoneandroidTextAttrChanged = new InverseBindingListener() {
        // After an edit of etUserPhone, passes its text to setMobile on the current bean, or drops
        // it when there is none.
        @Override
        public void onChange() {
            // Inverse of bean.mobile
            //         is bean.setMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserPhone);
            // localize variables for thread safety
            // bean
            com.elvinix.memenu.address.AddressListBean bean = mBean;
            // bean != null
            boolean beanJavaLangObjectNull = false;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvAddressandroidTextAttrChanged = new InverseBindingListener() {
        // tvAddress also writes to setAddress, so whichever of the two address views changed last
        // sets the value. The other view keeps its old text until the next rebind.
        @Override
        public void onChange() {
            // Inverse of bean.address
            //         is bean.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvAddress);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.memenu.address.AddressListBean bean = mBean;


            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null (full rebind)
    flag mapping end*/
}
