/*
 * Binds a ProjectPublishInputBean to the publish form in both directions. setBean stores the bean
 * and sets a dirty bit, and executeBindings later copies the bean's phone, name, model,
 * daily/monthly and location strings into the views. Three inverse listeners are attached once, on
 * a full invalidation, and they push edits in etPhone, etUserName and mboundView3 back into
 * whichever bean is current at that moment. Pending work is kept in mDirtyFlags under the object's
 * lock, so the setters and executeBindings each read and change it as one atomic step.
 */
package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishInputBean;
import com.elvinix.util.StringUtils;

public class ActProjectPublishBindingImpl extends ActProjectPublishBinding {

    /**
     * There are no included sub-layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expressions, and each integer is the view's slot in
        // the bindings array; tv_skip, for example, lands in slot 11, which the constructor passes
        // to the superclass as a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvinix.R.id.rl_device_model, 6);
        sViewsWithIds.put(com.elvinix.R.id.rl_price, 7);
        sViewsWithIds.put(com.elvinix.R.id.rl_device_location, 8);
        sViewsWithIds.put(com.elvinix.R.id.et_project_desc, 9);
        sViewsWithIds.put(com.elvinix.R.id.tv_word_length, 10);
        sViewsWithIds.put(com.elvinix.R.id.tv_skip, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to bean.mobileTel
            java.lang.String text = TextViewBindingAdapter.getTextString(etPhone);
            // Reading mBean into a local once keeps the null check and the setter on the same
            // bean, even if setBean swaps mBean in between.
            ProjectPublishInputBean bean = mBean;
            // With no bean, the edit stays only in the view and nothing in the model changes.
            if (bean != null) {
                bean.setMobileTel(text);
            }
        }
    };
    private InverseBindingListener etUserNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to bean.realName
            java.lang.String text = TextViewBindingAdapter.getTextString(etUserName);
            ProjectPublishInputBean bean = mBean;
            if (bean != null) {
                bean.setRealName(text);
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to bean.modelName
            java.lang.String text = TextViewBindingAdapter.getTextString(mboundView3);
            ProjectPublishInputBean bean = mBean;
            if (bean != null) {
                bean.setModelName(text);
            }
        }
    };

    public ActProjectPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, which covers the slots 0 to 11 used by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActProjectPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed local fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.etPhone.setTag(null);
        this.etUserName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // setRootTag attaches this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // This must run after every view field is assigned, because the rebind it requests writes
        // to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it replaces the all-ones initial value with
                // 0x2 alone; 0x2 still passes the 0x3 text mask and the 0x2 watcher mask in
                // executeBindings.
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
        // 1 is the same id that setBean reports through notifyPropertyChanged; any other id leaves
        // the binding unchanged and returns false.
        if (1 == variableId) {
            setBean((com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishInputBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishInputBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Only bit 0x1 is set, so the next executeBindings refreshes the texts but does not
            // attach the text watchers again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setBean that arrives during the
        // rebind sets fresh bits that the following pass will handle.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String placeDistrict = null;
        java.lang.String placeCity = null;
        java.lang.String mobileTel = null;
        java.lang.String placeProvince = null;
        java.lang.String realName = null;
        com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishInputBean bean = mBean;
        java.lang.String modelName = null;
        java.lang.String dayMonthly = null;
        java.lang.String location = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every field stays null and is still passed on to
                // StringUtils.getString and the views.
                if (bean != null) {
                    // read bean.placeDistrict
                    placeDistrict = bean.getPlaceDistrict();
                    // read bean.placeCity
                    placeCity = bean.getPlaceCity();
                    // read bean.mobileTel
                    mobileTel = bean.getMobileTel();
                    // read bean.placeProvince
                    placeProvince = bean.getPlaceProvince();
                    // read bean.realName
                    realName = bean.getRealName();
                    // read bean.modelName
                    modelName = bean.getModelName();
                    // read bean.dayMonthly
                    dayMonthly = bean.getDayMonthly();
                }


                // read StringUtils.getString(placeDistrict)
                java.lang.String districtText = StringUtils.getString(placeDistrict);
                // read StringUtils.getString(placeCity)
                java.lang.String cityText = StringUtils.getString(placeCity);
                // province + city + district
                location = StringUtils.getString(placeProvince) + cityText + districtText;
        }
        // This uses the same 0x3 mask as the read block, so the views are written exactly when the
        // values were read; a setBean call (0x1) alone refreshes all five texts.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.etPhone, mobileTel);
            TextViewBindingAdapter.setText(this.etUserName, realName);
            TextViewBindingAdapter.setText(this.mboundView3, modelName);
            TextViewBindingAdapter.setText(this.mboundView4, dayMonthly);
            TextViewBindingAdapter.setText(this.mboundView5, location);
        }
        // Only invalidateAll sets 0x2, so the watchers are attached on the first pass and after
        // later full invalidations, not after every setBean.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the last argument is set, so etPhone, etUserName and mboundView3 write edits
            // back to mBean, while mboundView4 and mboundView5 only display values.
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etUserName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Bean
        flag 1 (0x2L): null
    flag mapping end*/
}
