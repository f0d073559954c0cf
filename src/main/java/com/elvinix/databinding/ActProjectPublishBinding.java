/*
 * Abstract binding for the act_project_publish layout. It holds eight views as public fields
 * (three EditTexts, three RelativeLayout rows and two TextViews) plus the bound
 * ProjectPublishInputBean in mBean. setBean is left to a subclass. Every static inflate and bind
 * overload resolves to ViewDataBinding.inflateInternal or bind with the act_project_publish layout
 * id, and the shorter ones use DataBindingUtil's default component.
 */
package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;
import com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishInputBean;

public abstract class ActProjectPublishBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etProjectDesc;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final RelativeLayout rlDeviceLocation;

  @NonNull
  public final RelativeLayout rlDeviceModel;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWordLength;

  @Bindable
  protected ProjectPublishInputBean mBean;

  /**
   * Stores the views in parameter order; finding them in the inflated tree is the subclass's job.
   */
  protected ActProjectPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, EditText etProjectDesc, EditText etUserName,
      RelativeLayout rlDeviceLocation, RelativeLayout rlDeviceModel, RelativeLayout rlPrice,
      TextView tvSkip, TextView tvWordLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etProjectDesc = etProjectDesc;
    this.etUserName = etUserName;
    this.rlDeviceLocation = rlDeviceLocation;
    this.rlDeviceModel = rlDeviceModel;
    this.rlPrice = rlPrice;
    this.tvSkip = tvSkip;
    this.tvWordLength = tvWordLength;
  }

  public abstract void setBean(@Nullable ProjectPublishInputBean Bean);

  @Nullable
  public ProjectPublishInputBean getBean() {
    return mBean;
  }

  @NonNull
  public static ActProjectPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActProjectPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view.
    return ViewDataBinding.<ActProjectPublishBinding>inflateInternal(inflater, R.layout.act_project_publish, root, attachToRoot, component);
  }

  @NonNull
  public static ActProjectPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActProjectPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ActProjectPublishBinding>inflateInternal(inflater, R.layout.act_project_publish, null, false, component);
  }

  @NonNull
  public static ActProjectPublishBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from act_project_publish instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActProjectPublishBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActProjectPublishBinding)bind(component, view, R.layout.act_project_publish);
  }
}
