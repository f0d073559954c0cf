/*
 * Holds the id-bearing views of the first job-publishing step and the JobInfo bound to it. The
 * inflate and bind overloads that take no component fill in DataBindingUtil.getDefaultComponent().
 * Every path then reaches inflateInternal or bind with the layout id act_operator_jobs_step1.
 */
package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.JobInfo;

/**
 * Binding for act_operator_jobs_step1 (first step of publishing a job). It exposes the views that
 * have ids, and the JobInfo set through setBean; getBean returns whatever was last set.
 */
public abstract class ActOperatorJobsStep1Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnCollectDel;

  @NonNull
  public final TextView orsJumpTv;

  @NonNull
  public final RelativeLayout step1TvAddr;

  @NonNull
  public final RelativeLayout step1TvExper;

  @NonNull
  public final RelativeLayout step1TvSalay;

  @Bindable
  protected JobInfo mBean;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The five views are stored as given, with no
   * null checks.
   */
  protected ActOperatorJobsStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCollectDel, TextView orsJumpTv, RelativeLayout step1TvAddr,
      RelativeLayout step1TvExper, RelativeLayout step1TvSalay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCollectDel = btnCollectDel;
    this.orsJumpTv = orsJumpTv;
    this.step1TvAddr = step1TvAddr;
    this.step1TvExper = step1TvExper;
    this.step1TvSalay = step1TvSalay;
  }

  /**
   * The concrete subclass stores the value and schedules a rebind. Null is allowed.
   */
  public abstract void setBean(@Nullable JobInfo bean);

  @Nullable
  public JobInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ActOperatorJobsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOperatorJobsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActOperatorJobsStep1Binding>inflateInternal(inflater, R.layout.act_operator_jobs_step1, root, attachToRoot, component);
  }

  @NonNull
  public static ActOperatorJobsStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOperatorJobsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root is not attached, and its layout params are not
    // resolved against a parent.
    return ViewDataBinding.<ActOperatorJobsStep1Binding>inflateInternal(inflater, R.layout.act_operator_jobs_step1, null, false, component);
  }

  /**
   * The view must be the root of act_operator_jobs_step1, because that layout id is passed on.
   */
  public static ActOperatorJobsStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOperatorJobsStep1Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActOperatorJobsStep1Binding)bind(component, view, R.layout.act_operator_jobs_step1);
  }
}
