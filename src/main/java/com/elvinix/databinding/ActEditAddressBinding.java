/*
 * A typed holder for the act_edit_address layout's views and the AddressListBean they display.
 * Every inflate and bind variant resolves to ViewDataBinding's inflateInternal or bind with that
 * layout id, using the default binding component unless one is passed. The subclass fills the view
 * fields and implements setBean.
 */
package com.elvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinix.R;
import com.elvinix.memenu.address.AddressListBean;

public abstract class ActEditAddressBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAddressDetail;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserPhone;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView txSubmit;

  /**
   * Holds the last bean given to setBean, and getBean returns it; it is null before the first
   * call.
   */
  @Bindable
  protected AddressListBean mBean;

  /**
   * Just stores the views. The subclass supplies them in this parameter order, for example slot 4
   * as etAddressDetail and slot 1 as etUserName.
   */
  protected ActEditAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAddressDetail, EditText etUserName, EditText etUserPhone, TextView tvAddress,
      TextView txSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddressDetail = etAddressDetail;
    this.etUserName = etUserName;
    this.etUserPhone = etUserPhone;
    this.tvAddress = tvAddress;
    this.txSubmit = txSubmit;
  }

  public abstract void setBean(@Nullable AddressListBean bean);

  @Nullable
  public AddressListBean getBean() {
    return mBean;
  }

  @NonNull
  public static ActEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActEditAddressBinding>inflateInternal(inflater, R.layout.act_edit_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActEditAddressBinding>inflateInternal(inflater, R.layout.act_edit_address, null, false, component);
  }

  public static ActEditAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActEditAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_edit_address layout for the cast to this type to hold.
    return (ActEditAddressBinding)bind(component, view, R.layout.act_edit_address);
  }
}
