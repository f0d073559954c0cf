/*
 * Holds the views of the published-device detail layout and the MyPublishDeviceBean shown in them.
 * The static inflate and bind methods create or attach the binding for that layout and return the
 * concrete subclass cast to this type. Calls without a component pass DataBindingUtil's default
 * component to their deprecated overloads. The subclass stores the bean through setBean, which is
 * what pushes its values into the views.
 */
package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceBean;

/**
 * Exposes the layout's views as public fields; bean handling is supplied by the subclass.
 */
public abstract class ActMyPublishDeviceDetailBinding extends ViewDataBinding {
    @NonNull
    public final EditText etDeviceDesc;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RelativeLayout rlDeleteDevice;
    @NonNull
    public final RelativeLayout rlDeviceCategory;
    @NonNull
    public final RelativeLayout rlDeviceLocation;
    @NonNull
    public final RelativeLayout rlDeviceModel;
    @NonNull
    public final RelativeLayout rlPrice;
    @NonNull
    public final RelativeLayout rlRentCategory;
    @NonNull
    public final RelativeLayout rlYear;
    @NonNull
    public final RecyclerView rvPhoto;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvRentCategory;
    @NonNull
    public final TextView tvSelectYear;
    @NonNull
    public final TextView tvWordLength;
    /**
     * Stays null until setBean runs; the subclass writes it and getBean reads it.
     */
    @Bindable
    protected MyPublishDeviceBean mBean;

    /**
     * The subclass must pass the views in exactly this parameter order, because each one is stored
     * in the field of the same name.
     */
    protected ActMyPublishDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etDeviceDesc
        , EditText etPhone, EditText etUserName, ImageView ivDelete, RelativeLayout rlDeleteDevice
        , RelativeLayout rlDeviceCategory, RelativeLayout rlDeviceLocation, RelativeLayout rlDeviceModel
        , RelativeLayout rlPrice, RelativeLayout rlRentCategory, RelativeLayout rlYear, RecyclerView rvPhoto
        , TextView tvConfirm, TextView tvRentCategory, TextView tvSelectYear, TextView tvWordLength) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDeviceDesc = etDeviceDesc;
        this.etPhone = etPhone;
        this.etUserName = etUserName;
        this.ivDelete = ivDelete;
        this.rlDeleteDevice = rlDeleteDevice;
        this.rlDeviceCategory = rlDeviceCategory;
        this.rlDeviceLocation = rlDeviceLocation;
        this.rlDeviceModel = rlDeviceModel;
        this.rlPrice = rlPrice;
        this.rlRentCategory = rlRentCategory;
        this.rlYear = rlYear;
        this.rvPhoto = rvPhoto;
        this.tvConfirm = tvConfirm;
        this.tvRentCategory = tvRentCategory;
        this.tvSelectYear = tvSelectYear;
        this.tvWordLength = tvWordLength;
    }
    /**
     * The implementation stores the bean, marks it dirty and requests a rebind.
     */
    public abstract void setBean(@Nullable MyPublishDeviceBean Bean);
    @Nullable
    public MyPublishDeviceBean getBean() {
        // Returns the bean stored by setBean, or null if none has been set.
        return mBean;
    }

    @NonNull
    public static ActMyPublishDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActMyPublishDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates act_my_publish_device_detail. The cast holds because this class is the binding
        // for that layout.
        return (ActMyPublishDeviceDetailBinding)inflateInternal(inflater, com.elvinix.R.layout.act_my_publish_device_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActMyPublishDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActMyPublishDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned root view is not attached
        // to any parent.
        return (ActMyPublishDeviceDetailBinding)inflateInternal(inflater, com.elvinix.R.layout.act_my_publish_device_detail, null, false, bindingComponent);
    }
    @NonNull
    public static ActMyPublishDeviceDetailBinding bind(@NonNull View view) {
        // Attaches a binding to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActMyPublishDeviceDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which layout the given view is expected to come from.
        return (ActMyPublishDeviceDetailBinding)bind(bindingComponent, view, com.elvinix.R.layout.act_my_publish_device_detail);
    }
}
