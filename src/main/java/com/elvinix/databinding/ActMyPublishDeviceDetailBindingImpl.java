/*
 * Fills the published-device detail form from a MyPublishDeviceBean and writes four edited fields
 * back into that bean. setBean or setVariable stores the bean and sets dirty bit 0x1, while
 * invalidateAll sets bit 0x2. executeBindings reads the bean's getters, joins province, city and
 * district into one location string, and sets six text views. On the 0x2 bit it also attaches
 * watchers to the four two-way fields. The InverseBindingListeners read mBean only when they fire,
 * so edits always go to the bean that is current at that moment.
 */
package com.elvinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

public class ActMyPublishDeviceDetailBindingImpl extends ActMyPublishDeviceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_photo, 7);
        sViewsWithIds.put(R.id.et_user_name, 8);
        sViewsWithIds.put(R.id.rl_device_model, 9);
        sViewsWithIds.put(R.id.rl_device_category, 10);
        sViewsWithIds.put(R.id.rl_year, 11);
        sViewsWithIds.put(R.id.tv_select_year, 12);
        sViewsWithIds.put(R.id.rl_price, 13);
        sViewsWithIds.put(R.id.rl_device_location, 14);
        sViewsWithIds.put(R.id.rl_rent_category, 15);
        sViewsWithIds.put(R.id.tv_rent_category, 16);
        sViewsWithIds.put(R.id.tv_word_length, 17);
        sViewsWithIds.put(R.id.rl_delete_device, 18);
        sViewsWithIds.put(R.id.iv_delete, 19);
        sViewsWithIds.put(R.id.tv_confirm, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener etDeviceDescandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.profile
            //         is bean.setProfile((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDeviceDesc);
            // localize variables for thread safety
            // bean != null
            boolean beanNotNull = false;
            // bean
            com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean bean = mBean;



            // The check is made on the local copy, so the setter below cannot hit a bean that was
            // cleared after the check.
            beanNotNull = (bean) != (null);
            if (beanNotNull) {




                bean.setProfile(((java.lang.String) (textString)));
            }
        }
    };
    /**
     * Same pattern as above: writes the text of etPhone into mobileTel.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.mobileTel
            //         is bean.setMobileTel((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // bean != null
            boolean beanNotNull = false;
            // bean
            com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean bean = mBean;



            beanNotNull = (bean) != (null);
            if (beanNotNull) {




                bean.setMobileTel(((java.lang.String) (textString)));
            }
        }
    };
    /**
     * Same pattern: writes the text of mboundView2 into modelName.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.modelName
            //         is bean.setModelName((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // bean != null
            boolean beanNotNull = false;
            // bean
            com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean bean = mBean;



            beanNotNull = (bean) != (null);
            if (beanNotNull) {




                bean.setModelName(((java.lang.String) (textString)));
            }
        }
    };
    /**
     * Same pattern: writes the text of mboundView3 into modelBrand.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.modelBrand
            //         is bean.setModelBrand((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // bean != null
            boolean beanNotNull = false;
            // bean
            com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean bean = mBean;



            beanNotNull = (bean) != (null);
            if (beanNotNull) {




                bean.setModelBrand(((java.lang.String) (textString)));
            }
        }
    };

    public ActMyPublishDeviceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all views of the layout into an array of 21 slots before the private
        // constructor assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActMyPublishDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of the ActMyPublishDeviceDetailBinding constructor.
        // etDeviceDesc comes from slot 6 and etPhone from slot 1, both bound views. etUserName
        // comes from slot 8, an id-only view, so it is never filled from the bean.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            );
        // Only views taken from bound slots get their tags reset; the id-only views are left as
        // they are.
        this.etDeviceDesc.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Runs the first pass with bit 0x2, so the text is filled and the four watchers are
        // attached together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit. It falls inside the 0x3 text mask, so a pending
                // 0x1 bit that is overwritten here loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views still lag behind the bean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setBean((com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Example: with only 0x1 set, the next pass refreshes all six texts (0x1 & 0x3 is 1)
            // but skips the watchers (0x1 & 0x2 is 0).
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, the id that setVariable maps to this bean.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field-change callback returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock. A setBean call made during the pass then
        // sets new bits instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String placeDistrictText = null;
        java.lang.String beanMobileTel = null;
        java.lang.String beanModelBrand = null;
        java.lang.String beanProfile = null;
        java.lang.String beanModelName = null;
        // Read once, so every getter below reads the same bean.
        com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean bean = mBean;
        java.lang.String placeCityText = null;
        java.lang.String beanDayMonthly = null;
        java.lang.String placeProvinceText = null;
        java.lang.String provinceCityText = null;
        java.lang.String locationText = null;
        java.lang.String beanPlaceCity = null;
        java.lang.String beanPlaceDistrict = null;
        java.lang.String beanPlaceProvince = null;

        // Example: province "P", city "C" and district "D", each passed through
        // StringUtils.getString, give provinceCityText "PC" and then locationText "PCD". The three
        // getString calls run even when the bean is null, receiving null arguments.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no bean, the eight values read here stay null.
                if (bean != null) {
                    // read bean.placeDistrict
                    beanPlaceDistrict = bean.getPlaceDistrict();
                    // read bean.placeCity
                    beanPlaceCity = bean.getPlaceCity();
                    // read bean.mobileTel
                    beanMobileTel = bean.getMobileTel();
                    // read bean.placeProvince
                    beanPlaceProvince = bean.getPlaceProvince();
                    // read bean.modelBrand
                    beanModelBrand = bean.getModelBrand();
                    // read bean.profile
                    beanProfile = bean.getProfile();
                    // read bean.modelName
                    beanModelName = bean.getModelName();
                    // read bean.dayMonthly
                    beanDayMonthly = bean.getDayMonthly();
                }


                // read StringUtils.getString(bean.placeDistrict)
                placeDistrictText = com.elvinix.util.StringUtils.getString(beanPlaceDistrict);
                // read StringUtils.getString(bean.placeCity)
                placeCityText = com.elvinix.util.StringUtils.getString(beanPlaceCity);
                // read StringUtils.getString(bean.placeProvince)
                placeProvinceText = com.elvinix.util.StringUtils.getString(beanPlaceProvince);

            // com.elvinix.util.StringUtils.getString(bean.placeProvince) + com.elvinix.util.StringUtils.getString(bean.placeCity)
            provinceCityText = (placeProvinceText) + (placeCityText);
            // com.elvinix.util.StringUtils.getString(bean.placeProvince) + com.elvinix.util.StringUtils.getString(bean.placeCity) + com.elvinix.util.StringUtils.getString(bean.placeDistrict)
            locationText = (provinceCityText) + (placeDistrictText);
        }
        // mboundView4 receives dayMonthly and mboundView5 the joined location. Neither view gets a
        // watcher below, so edits to them are not written back.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDeviceDesc, beanProfile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, beanMobileTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanModelBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanDayMonthly);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, locationText);
        }
        // Watchers are attached only on the full-refresh bit, so a new bean never adds duplicate
        // listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDeviceDesc, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDeviceDescandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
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
