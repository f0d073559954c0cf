/*
 * Gives typed access to the views of the act_device_publish layout and holds the
 * DevicePublishInputBean shown in it. Every static inflate and bind variant ends in
 * ViewDataBinding's inflateInternal or bind with that one layout id, and the default binding
 * component is supplied when the caller passes none. The concrete subclass fills the view fields
 * and implements setPublishBean. Callers first inflate or bind, then hand a bean to setPublishBean
 * so the views can be filled.
 */
package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;
import com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean;

public abstract class ActDevicePublishBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDeviceDesc;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  /**
   * Root of the layout; the subclass passes binding slot 0 here.
   */
  @NonNull
  public final LinearLayout llContainer;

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
  public final TextView tvRentCategory;

  @NonNull
  public final TextView tvSelectYear;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWordLength;

  /**
   * Holds the last bean passed to setPublishBean, and getPublishBean returns it as is; it stays
   * null until the first call.
   */
  @Bindable
  protected DevicePublishInputBean mPublishBean;

  /**
   * Only stores the views it is given. The subclass resolves each view from the tree and passes
   * them in this parameter order, so any reordering here must be matched there.
   */
  protected ActDevicePublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDeviceDesc, EditText etPhone, EditText etUserName, LinearLayout llContainer,
      RelativeLayout rlDeviceCategory, RelativeLayout rlDeviceLocation,
      RelativeLayout rlDeviceModel, RelativeLayout rlPrice, RelativeLayout rlRentCategory,
      RelativeLayout rlYear, TextView tvRentCategory, TextView tvSelectYear, TextView tvSkip,
      TextView tvWordLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDeviceDesc = etDeviceDesc;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.llContainer = llContainer;
    this.rlDeviceCategory = rlDeviceCategory;
    this.rlDeviceLocation = rlDeviceLocation;
    this.rlDeviceModel = rlDeviceModel;
    this.rlPrice = rlPrice;
    this.rlRentCategory = rlRentCategory;
    this.rlYear = rlYear;
    this.tvRentCategory = tvRentCategory;
    this.tvSelectYear = tvSelectYear;
    this.tvSkip = tvSkip;
    this.tvWordLength = tvWordLength;
  }

  public abstract void setPublishBean(@Nullable DevicePublishInputBean publishBean);

  @Nullable
  public DevicePublishInputBean getPublishBean() {
    return mPublishBean;
  }

  @NonNull
  public static ActDevicePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component; root and
    // attachToRoot behave as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActDevicePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActDevicePublishBinding>inflateInternal(inflater, R.layout.act_device_publish, root, attachToRoot, component);
  }

  @NonNull
  public static ActDevicePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActDevicePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActDevicePublishBinding>inflateInternal(inflater, R.layout.act_device_publish, null, false, component);
  }

  public static ActDevicePublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActDevicePublishBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_device_publish layout, because the cast depends on the
    // binding created for that layout id being of this type.
    return (ActDevicePublishBinding)bind(component, view, R.layout.act_device_publish);
  }
}
