/*
 * Holds the views of the published-project detail layout together with a MyPublishProjectBean. The
 * static inflate and bind methods create the binding for act_my_publish_project_detail, or attach
 * it to an existing view. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated ones. The concrete subclass implements setBean, which pushes the
 * bean's values into the views.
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

import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectBean;

public abstract class ActMyPublishProjectDetailBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etProjectDesc;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RelativeLayout rlDeleteDevice;
    @NonNull
    public final RelativeLayout rlDeviceLocation;
    @NonNull
    public final RelativeLayout rlDeviceModel;
    @NonNull
    public final RelativeLayout rlPrice;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvWordLength;
    /**
     * Null until setBean stores a bean; getBean returns whatever is stored.
     */
    @Bindable
    protected MyPublishProjectBean mBean;

    /**
     * Subclasses must supply the views in this exact order, because each argument is assigned to
     * the field of the same name.
     */
    protected ActMyPublishProjectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etPhone, EditText etProjectDesc, EditText etUserName, ImageView ivDelete
        , RelativeLayout rlDeleteDevice, RelativeLayout rlDeviceLocation, RelativeLayout rlDeviceModel
        , RelativeLayout rlPrice, TextView tvConfirm, TextView tvWordLength) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.etProjectDesc = etProjectDesc;
        this.etUserName = etUserName;
        this.ivDelete = ivDelete;
        this.rlDeleteDevice = rlDeleteDevice;
        this.rlDeviceLocation = rlDeviceLocation;
        this.rlDeviceModel = rlDeviceModel;
        this.rlPrice = rlPrice;
        this.tvConfirm = tvConfirm;
        this.tvWordLength = tvWordLength;
    }
    /**
     * The implementation stores the bean and schedules a rebind of the views.
     */
    public abstract void setBean(@Nullable MyPublishProjectBean Bean);
    @Nullable
    public MyPublishProjectBean getBean() {
        return mBean;
    }

    @NonNull
    public static ActMyPublishProjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActMyPublishProjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because this class is the binding for act_my_publish_project_detail.
        return (ActMyPublishProjectDetailBinding)inflateInternal(inflater, com.elvinix.R.layout.act_my_publish_project_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActMyPublishProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActMyPublishProjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root view is created without a parent and is returned unattached.
        return (ActMyPublishProjectDetailBinding)inflateInternal(inflater, com.elvinix.R.layout.act_my_publish_project_detail, null, false, bindingComponent);
    }
    @NonNull
    public static ActMyPublishProjectDetailBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActMyPublishProjectDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes this layout's id so bind knows which layout the view should match.
        return (ActMyPublishProjectDetailBinding)bind(bindingComponent, view, com.elvinix.R.layout.act_my_publish_project_detail);
    }
}
