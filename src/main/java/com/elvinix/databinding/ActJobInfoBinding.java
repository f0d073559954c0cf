/*
 * A typed holder for the act_job_info layout's views and the OperatorInfo bound to it. Every
 * inflate and bind variant routes to ViewDataBinding's inflateInternal or bind with that layout
 * id, and the default binding component is supplied when none is given. setOperatorInfo is left to
 * a subclass, which must also pass the six views to the constructor.
 */
package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.OperatorInfo;

public abstract class ActJobInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CheckBox collectionCb;

  @NonNull
  public final TextView itemOperatorRentPrice;

  @NonNull
  public final TextView itemOperatorTime;

  @NonNull
  public final TextView itemOperatorTitle;

  @NonNull
  public final TextView tvCall;

  /**
   * Holds the last value given to setOperatorInfo, and getOperatorInfo returns it; it is null
   * before the first call.
   */
  @Bindable
  protected OperatorInfo mOperatorInfo;

  /**
   * Only assigns the six views. The super call records the root view and local field count before
   * any binding work.
   */
  protected ActJobInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, CheckBox collectionCb, TextView itemOperatorRentPrice,
      TextView itemOperatorTime, TextView itemOperatorTitle, TextView tvCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.collectionCb = collectionCb;
    this.itemOperatorRentPrice = itemOperatorRentPrice;
    this.itemOperatorTime = itemOperatorTime;
    this.itemOperatorTitle = itemOperatorTitle;
    this.tvCall = tvCall;
  }

  public abstract void setOperatorInfo(@Nullable OperatorInfo operatorInfo);

  @Nullable
  public OperatorInfo getOperatorInfo() {
    return mOperatorInfo;
  }

  @NonNull
  public static ActJobInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActJobInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActJobInfoBinding>inflateInternal(inflater, R.layout.act_job_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActJobInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActJobInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActJobInfoBinding>inflateInternal(inflater, R.layout.act_job_info, null, false, component);
  }

  public static ActJobInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActJobInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_job_info layout, because the cast depends on the binding
    // created for that id being of this type.
    return (ActJobInfoBinding)bind(component, view, R.layout.act_job_info);
  }
}
