/*
 * Abstract base for the act_operator_resume_step1 binding. The static inflate and bind methods
 * have ViewDataBinding create the concrete subclass, which hands the located views to the
 * protected constructor and then links them to mBean. A caller gets a binding through inflate or
 * bind, then calls setBean with an OperatorInfo; getBean returns that same reference.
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
import com.elvinix.homemenu.operator.bean.OperatorInfo;

/**
 * Binding for act_operator_resume_step1 (first step of the operator's resume). It exposes the views
 * that have ids, and the OperatorInfo set through setBean; getBean returns whatever was last set.
 */
public abstract class ActOperatorResumeStep1Binding extends ViewDataBinding {
  /**
   * Each public view field is final and assigned once in the constructor. It keeps the view that
   * was found when the layout was inflated or bound.
   */
  @NonNull
  public final EditText operatorEtNote;

  /**
   * orsJumpTv is the one field here that act_operator_resume_info's binding does not have.
   */
  @NonNull
  public final TextView orsJumpTv;

  @NonNull
  public final RelativeLayout step1TvAddr;

  @NonNull
  public final RelativeLayout step1TvBirthday;

  @NonNull
  public final RelativeLayout step1TvExper;

  @NonNull
  public final RelativeLayout step1TvSalay;

  @NonNull
  public final TextView wordLength;

  @Bindable
  protected OperatorInfo mBean;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The seven view arguments
   * follow alphabetical order of field name, not layout slot order.
   */
  protected ActOperatorResumeStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText operatorEtNote, TextView orsJumpTv, RelativeLayout step1TvAddr,
      RelativeLayout step1TvBirthday, RelativeLayout step1TvExper, RelativeLayout step1TvSalay,
      TextView wordLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operatorEtNote = operatorEtNote;
    this.orsJumpTv = orsJumpTv;
    this.step1TvAddr = step1TvAddr;
    this.step1TvBirthday = step1TvBirthday;
    this.step1TvExper = step1TvExper;
    this.step1TvSalay = step1TvSalay;
    this.wordLength = wordLength;
  }

  /**
   * The concrete subclass stores the value and schedules a rebind. Null is allowed.
   */
  public abstract void setBean(@Nullable OperatorInfo bean);

  @Nullable
  public OperatorInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ActOperatorResumeStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so adapters installed with
    // DataBindingUtil.setDefaultComponent apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOperatorResumeStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and attachToRoot controls whether the new view is added to it,
    // matching LayoutInflater.inflate.
    return ViewDataBinding.<ActOperatorResumeStep1Binding>inflateInternal(inflater, R.layout.act_operator_resume_step1, root, attachToRoot, component);
  }

  @NonNull
  public static ActOperatorResumeStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOperatorResumeStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is left unattached and has no container layout params.
    return ViewDataBinding.<ActOperatorResumeStep1Binding>inflateInternal(inflater, R.layout.act_operator_resume_step1, null, false, component);
  }

  /**
   * The view must be the root of act_operator_resume_step1, because that layout id is passed on.
   */
  public static ActOperatorResumeStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOperatorResumeStep1Binding bind(@NonNull View view, @Nullable Object component) {
    // The package-level bind returns a ViewDataBinding, which is cast to this type.
    return (ActOperatorResumeStep1Binding)bind(component, view, R.layout.act_operator_resume_step1);
  }
}
