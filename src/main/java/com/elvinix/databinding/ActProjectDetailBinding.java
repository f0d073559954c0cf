/*
 * Abstract binding for the act_project_detail layout. It exposes six views as public fields and
 * keeps the bound ProjectDetailBean in mBean, which subclasses update through setBean. Every
 * static inflate and bind method resolves to ViewDataBinding.inflateInternal or bind with this
 * layout id, and the shorter overloads supply DataBindingUtil's default component.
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
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;

public abstract class ActProjectDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CheckBox cbCollection;

  @NonNull
  public final TextView itemOperatorTime;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvPriceRent;

  @Bindable
  protected ProjectDetailBean mBean;

  /**
   * The views arrive already located by the subclass; this constructor only stores them in
   * parameter order.
   */
  protected ActProjectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, CheckBox cbCollection, TextView itemOperatorTime, TextView tvChat,
      TextView tvModelName, TextView tvPriceRent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.cbCollection = cbCollection;
    this.itemOperatorTime = itemOperatorTime;
    this.tvChat = tvChat;
    this.tvModelName = tvModelName;
    this.tvPriceRent = tvPriceRent;
  }

  public abstract void setBean(@Nullable ProjectDetailBean Bean);

  @Nullable
  public ProjectDetailBean getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static ActProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActProjectDetailBinding>inflateInternal(inflater, R.layout.act_project_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static ActProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActProjectDetailBinding>inflateInternal(inflater, R.layout.act_project_detail, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from act_project_detail instead of inflating a new one.
   */
  @NonNull
  public static ActProjectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActProjectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActProjectDetailBinding)bind(component, view, R.layout.act_project_detail);
  }
}
