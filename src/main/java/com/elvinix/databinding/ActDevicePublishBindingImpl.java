/*
 * Fills the act_device_publish views from a DevicePublishInputBean and writes user edits back into
 * it. setPublishBean and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes bean text into six
 * views; on a full rebind it also attaches text watchers to four of them. Those watchers call the
 * InverseBindingListener fields, which copy the current text into the bean's setters. The bean
 * itself is not observed, so changing it directly leaves the views stale until setPublishBean or
 * invalidateAll runs again.
 */
package com.elvinix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

public class ActDevicePublishBindingImpl extends ActDevicePublishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 17 hold views that are reached only by id. mapBindings places each view with
        // one of these ids at the listed index of the 18-slot array, and the constructor reads
        // them back by the same indices. Slots 0 to 6 are the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_device_model, 7);
        sViewsWithIds.put(R.id.rl_device_category, 8);
        sViewsWithIds.put(R.id.rl_year, 9);
        sViewsWithIds.put(R.id.tv_select_year, 10);
        sViewsWithIds.put(R.id.rl_price, 11);
        sViewsWithIds.put(R.id.rl_device_location, 12);
        sViewsWithIds.put(R.id.rl_rent_category, 13);
        sViewsWithIds.put(R.id.tv_rent_category, 14);
        sViewsWithIds.put(R.id.et_device_desc, 15);
        sViewsWithIds.put(R.id.tv_word_length, 16);
        sViewsWithIds.put(R.id.tv_skip, 17);
    }
    // views
    @NonNull
    private final TextView mboundView3;
    /**
     * Slot 4 shows the model brand and feeds edits back into the bean; slot 3 above does the same
     * for the model name.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Slot 5 shows dayMonthly one way only: no watcher is attached, so text changed here never
     * reaches the bean.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * Slot 6 shows the joined province, city and district text, also one way.
     */
    @NonNull
    private final TextView mboundView6;

    public ActDevicePublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves all 18 slots from the root view before the private constructor runs, because
        // the superclass constructor needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActDevicePublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observable fields, which is why onFieldChange
        // never sees changes inside the bean. Each slot is cast to the type of the matching
        // superclass parameter; for example, slot 2 becomes etPhone, slot 1 becomes etUserName and
        // slot 0 becomes llContainer.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the binding tags on the views that carry expressions, now that mapBindings has
        // located them; the views found only by id are not touched.
        this.etPhone.setTag(null);
        this.etUserName.setTag(null);
        this.llContainer.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Marks the root as belonging to this binding, so DataBindingUtil lookups on that root
        // find this instance.
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings both fills the text and
        // attaches the watchers even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value rather than ORing it in. Bit 0x2 alone means a full rebind,
                // and it also covers the bean bit because the text block in executeBindings tests
                // the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a pending setPublishBean or from invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 4, the same id that setPublishBean announces, and returns false
        // for any other id. An object of another type under id 4 throws ClassCastException at the
        // cast.
        if (4 == variableId) {
            setPublishBean((com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPublishBean(@Nullable com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean PublishBean) {
        // The field is written before the flag, so the rebind reads the new bean. Setting only bit
        // 0x1 refreshes the text but does not reattach the watchers.
        this.mPublishBean = PublishBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding of property 4, then schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no observable fields are registered; changes made through
        // the bean's own setters are not picked up here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setPublishBean that arrives during this
        // pass therefore sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one bean even if mPublishBean is replaced
        // meanwhile.
        com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean publishBean = mPublishBean;
        java.lang.String publishBeanGetMobileTel = null;
        java.lang.String publishBeanGetModelName = null;
        java.lang.String publishBeanGetModelBrand = null;
        java.lang.String publishBeanPlaceProvinceString = null;
        java.lang.String publishBeanGetDayMonthly = null;
        java.lang.String publishBeanGetRealName = null;
        java.lang.String publishBeanPlaceCityString = null;
        java.lang.String publishBeanPlaceDistrictString = null;
        java.lang.String publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceCityPublishBeanPlaceDistrictandroidStringStringUtilsGetStringPublishBeanPlaceDistrict = null;

        // Runs for either bit. With a null bean every string stays null, so all six views are set
        // from nulls. For example, after setPublishBean(null) the flags are 0x1, 0x1 & 0x3 is
        // nonzero, and the views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (publishBean != null) {
                    // read publishBean.modelName
                    publishBeanGetModelName = publishBean.getModelName();
                    // read publishBean.modelBrand
                    publishBeanGetModelBrand = publishBean.getModelBrand();
                    // read publishBean.placeProvince
                    publishBeanPlaceProvinceString = publishBean.getPlaceProvince();
                    // read publishBean.dayMonthly
                    publishBeanGetDayMonthly = publishBean.getDayMonthly();
                    // read publishBean.realName
                    publishBeanGetRealName = publishBean.getRealName();
                    // read publishBean.placeCity
                    publishBeanPlaceCityString = publishBean.getPlaceCity();
                    // read publishBean.placeDistrict
                    publishBeanPlaceDistrictString = publishBean.getPlaceDistrict();
                    // read publishBean.mobileTel
                    publishBeanGetMobileTel = publishBean.getMobileTel();
                }


                // read StringUtils.getString(publishBeanPlaceProvince)
                java.lang.String publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvince = com.elvinix.util.StringUtils.getString(publishBeanPlaceProvinceString);
                // read StringUtils.getString(publishBeanPlaceCity)
                java.lang.String publishBeanPlaceCityandroidStringStringUtilsGetStringPublishBeanPlaceCity = com.elvinix.util.StringUtils.getString(publishBeanPlaceCityString);
                // read StringUtils.getString(publishBeanPlaceDistrict)
                java.lang.String publishBeanPlaceDistrictandroidStringStringUtilsGetStringPublishBeanPlaceDistrict = com.elvinix.util.StringUtils.getString(publishBeanPlaceDistrictString);

                // read (StringUtils.getString(publishBeanPlaceProvince)) + (StringUtils.getString(publishBeanPlaceCity))
                java.lang.String publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceCity = (publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvince) + (publishBeanPlaceCityandroidStringStringUtilsGetStringPublishBeanPlaceCity);
                // read ((StringUtils.getString(publishBeanPlaceProvince)) + (StringUtils.getString(publishBeanPlaceCity))) + (StringUtils.getString(publishBeanPlaceDistrict))
                publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceCityPublishBeanPlaceDistrictandroidStringStringUtilsGetStringPublishBeanPlaceDistrict = (publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceCity) + (publishBeanPlaceDistrictandroidStringStringUtilsGetStringPublishBeanPlaceDistrict);
        }
        // Text is set before the watcher block below, so on the first full pass filling the views
        // does not call the inverse listeners. On later passes the watchers are already attached,
        // and a changed value is written straight back into the bean.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, publishBeanGetMobileTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, publishBeanGetRealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, publishBeanGetModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, publishBeanGetModelBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, publishBeanGetDayMonthly);
            // Combines province, city and district, each passed through StringUtils.getString and
            // joined with no separator.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, publishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceProvinceandroidStringStringUtilsGetStringPublishBeanPlaceCityPublishBeanPlaceDistrictandroidStringStringUtilsGetStringPublishBeanPlaceDistrict);
        }
        // Only a full rebind attaches watchers, and a bean swap keeps the ones already installed.
        // The watchers read mPublishBean at the moment of each change, so they follow the new
        // bean.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        // Called after each edit of etPhone. It reads the current text as a String and hands it to
        // setMobileTel on whatever bean is set at that moment.
        @Override
        public void onChange() {
            // Inverse of publishBean.mobileTel
            //         is publishBean.setMobileTel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // publishBean
            com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean publishBean = mPublishBean;
            // publishBean != null
            boolean publishBeanJavaLangObjectNull = false;



            // Without a bean, the edit is kept only in the view.
            publishBeanJavaLangObjectNull = (publishBean) != (null);
            if (publishBeanJavaLangObjectNull) {




                publishBean.setMobileTel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etUserNameandroidTextAttrChanged = new InverseBindingListener() {
        // Called after each edit of etUserName; passes the text to setRealName on the current
        // bean, or drops it when no bean is set.
        @Override
        public void onChange() {
            // Inverse of publishBean.realName
            //         is publishBean.setRealName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // publishBean
            com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean publishBean = mPublishBean;
            // publishBean != null
            boolean publishBeanJavaLangObjectNull = false;



            publishBeanJavaLangObjectNull = (publishBean) != (null);
            if (publishBeanJavaLangObjectNull) {




                publishBean.setRealName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Called after each edit of slot 3; passes the text to setModelName on the current bean,
        // or drops it when no bean is set.
        @Override
        public void onChange() {
            // Inverse of publishBean.modelName
            //         is publishBean.setModelName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // publishBean
            com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean publishBean = mPublishBean;
            // publishBean != null
            boolean publishBeanJavaLangObjectNull = false;


            publishBeanJavaLangObjectNull = (publishBean) != (null);
            if (publishBeanJavaLangObjectNull) {




                publishBean.setModelName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Called after each edit of slot 4; passes the text to setModelBrand. Slots 5 and 6 have
        // no counterpart listener.
        @Override
        public void onChange() {
            // Inverse of publishBean.modelBrand
            //         is publishBean.setModelBrand((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // publishBean
            com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean publishBean = mPublishBean;
            // publishBean != null
            boolean publishBeanJavaLangObjectNull = false;


            publishBeanJavaLangObjectNull = (publishBean) != (null);
            if (publishBeanJavaLangObjectNull) {




                publishBean.setModelBrand(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): publishBean
        flag 1 (0x2L): null (full rebind)
    flag mapping end*/
}
