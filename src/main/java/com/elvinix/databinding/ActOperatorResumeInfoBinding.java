/*
 * Abstract base for the act_operator_resume_info binding. The static inflate and bind methods
 * build the concrete subclass through ViewDataBinding, which passes the views it found to the
 * protected constructor. The subclass then moves data between mBean and those views. Callers get a
 * binding from inflate or bind, hand an OperatorInfo to setBean, and can read it back with
 * getBean.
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
 * Binding for act_operator_resume_info (editing the operator's saved resume). It exposes the views
 * that have ids, and the OperatorInfo set through setBean; getBean returns whatever was last set.
 */
public abstract class ActOperatorResumeInfoBinding extends ViewDataBinding {
  /**
   * Each public view field is final and assigned once in the constructor, so it keeps pointing at
   * the view found when the layout was inflated or bound.
   */
  @NonNull
  public final EditText operatorEtNote;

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
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * come in alphabetical order of field name, not in layout slot order.
   */
  protected ActOperatorResumeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText operatorEtNote, RelativeLayout step1TvAddr, RelativeLayout step1TvBirthday,
      RelativeLayout step1TvExper, RelativeLayout step1TvSalay, TextView wordLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operatorEtNote = operatorEtNote;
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
  public static ActOperatorResumeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, so adapters installed with
    // DataBindingUtil.setDefaultComponent take part in binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOperatorResumeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated view is added to
    // it, as with LayoutInflater.inflate.
    return ViewDataBinding.<ActOperatorResumeInfoBinding>inflateInternal(inflater, R.layout.act_operator_resume_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActOperatorResumeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActOperatorResumeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new root view is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.<ActOperatorResumeInfoBinding>inflateInternal(inflater, R.layout.act_operator_resume_info, null, false, component);
  }

  /**
   * The view must be the root of act_operator_resume_info, because that layout id is passed on.
   */
  public static ActOperatorResumeInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActOperatorResumeInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of the package-level bind to this binding type.
    return (ActOperatorResumeInfoBinding)bind(component, view, R.layout.act_operator_resume_info);
  }
}
