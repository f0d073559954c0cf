package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.JobInfo;

/**
 * Binding for act_opeartor_info (a job posting as an operator sees it). It exposes the chat button and
 * the collect box, and the JobInfo set through setJobInfo; getJobInfo returns whatever was last set.
 */
public abstract class ActOpeartorInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatTv;

  @NonNull
  public final CheckBox collectionCb;

  @Bindable
  protected JobInfo mJobInfo;

  /**
   * Arguments follow the field order. A subclass must pass the views in this exact order.
   */
  protected ActOpeartorInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatTv, CheckBox collectionCb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatTv = chatTv;
    this.collectionCb = collectionCb;
  }

  /**
   * The concrete subclass stores the value and schedules a rebind. Null is allowed.
   */
  public abstract void setJobInfo(@Nullable JobInfo jobInfo);

  @Nullable
  public JobInfo getJobInfo() {
    return mJobInfo;
  }

  @NonNull
  public static ActOpeartorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOpeartorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActOpeartorInfoBinding>inflateInternal(inflater, R.layout.act_opeartor_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActOpeartorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOpeartorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActOpeartorInfoBinding>inflateInternal(inflater, R.layout.act_opeartor_info, null, false, component);
  }

  /**
   * The view must be the root of act_opeartor_info, because that layout id is passed on.
   */
  public static ActOpeartorInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOpeartorInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActOpeartorInfoBinding)bind(component, view, R.layout.act_opeartor_info);
  }
}
