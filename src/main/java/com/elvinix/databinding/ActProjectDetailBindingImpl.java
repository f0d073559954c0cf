/*
 * Fills the act_project_detail views from a ProjectDetailBean: executeBindings shows its update
 * time, the three work-place parts and the profile text. The binding is one-way and attaches no
 * listeners, so nothing typed into these views reaches the bean. setBean and invalidateAll set
 * bits 0x1 and 0x2 in mDirtyFlags and request a rebind, and executeBindings consumes those bits
 * under the same lock.
 */
package com.elvinix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;

public class ActProjectDetailBindingImpl extends ActProjectDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expressions land in slots 6 to 10 of the bindings array;
        // slots 1 to 5 are the views that receive values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_model_name, 6);
        sViewsWithIds.put(R.id.tv_price_rent, 7);
        sViewsWithIds.put(R.id.bottom, 8);
        sViewsWithIds.put(R.id.cb_collection, 9);
        sViewsWithIds.put(R.id.tv_chat, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slots 2 to 5 are private because only executeBindings writes them.
     */
    @NonNull
    private final android.widget.TextView tvProvince;
    @NonNull
    private final android.widget.TextView tvCity;
    @NonNull
    private final android.widget.TextView tvDistrict;
    @NonNull
    private final android.widget.TextView tvProfile;

    /**
     * -1L marks everything dirty until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActProjectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 11 slots: slot 0 is the root LinearLayout, slots 1 to 5 hold the bound text views
        // and slots 6 to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActProjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // itemOperatorTime (slot 1) is one of the parent's fields but is bound here to the bean's
        // update time, so its tag is cleared like those of the local views.
        this.itemOperatorTime.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvProvince = (android.widget.TextView) bindings[2];
        this.tvProvince.setTag(null);
        this.tvCity = (android.widget.TextView) bindings[3];
        this.tvCity.setTag(null);
        this.tvDistrict = (android.widget.TextView) bindings[4];
        this.tvDistrict.setTag(null);
        this.tvProfile = (android.widget.TextView) bindings[5];
        this.tvProfile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough, since executeBindings acts on either bit through
                // the 0x3 mask.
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
        // Only variable id 1 is handled. An object that is not a ProjectDetailBean throws
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setBean((com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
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
        // Copying and zeroing the flags in one locked step means a setBean arriving mid-bind sets
        // a new bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bean
        com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean bean = mBean;
        // bean.workPlaceCity
        java.lang.String bgetWorkPlaceCity = null;
        // bean.profile
        java.lang.String bgetProfile = null;
        // bean.updateTime
        java.lang.String bgetUpdateTime = null;
        // bean.workPlaceProvince
        java.lang.String bgetWorkPlaceProvince = null;
        // bean.workPlaceDistrict
        java.lang.String bgetWorkPlaceDistrict = null;

        // With a null bean all five values stay null; updateTime and profile go to their views as
        // null, while the place parts go through StringUtils.getString first.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.workPlaceCity
                    bgetWorkPlaceCity = bean.getWorkPlaceCity();
                    // read bean.profile
                    bgetProfile = bean.getProfile();
                    // read bean.updateTime
                    bgetUpdateTime = bean.getUpdateTime();
                    // read bean.workPlaceProvince
                    bgetWorkPlaceProvince = bean.getWorkPlaceProvince();
                    // read bean.workPlaceDistrict
                    bgetWorkPlaceDistrict = bean.getWorkPlaceDistrict();
                }

                // Only the three place parts pass through StringUtils.getString; updateTime and
                // profile are shown exactly as read.
                bgetWorkPlaceCity = com.elvinix.util.StringUtils.getString(bgetWorkPlaceCity);
                bgetWorkPlaceProvince = com.elvinix.util.StringUtils.getString(bgetWorkPlaceProvince);
                bgetWorkPlaceDistrict = com.elvinix.util.StringUtils.getString(bgetWorkPlaceDistrict);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOperatorTime, bgetUpdateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProvince, bgetWorkPlaceProvince);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCity, bgetWorkPlaceCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistrict, bgetWorkPlaceDistrict);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProfile, bgetProfile);
        }
    }
}
