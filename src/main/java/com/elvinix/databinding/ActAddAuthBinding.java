/*
 * Abstract binding for the act_add_auth layout. It exposes the layout's switches, edit fields,
 * text views and containers as final fields, along with a bindable AddtionBean variable. The
 * static inflate and bind factories create instances from that layout id through DataBindingUtil
 * or ViewDataBinding.bind. The concrete subclass provides setBean and the logic that moves values
 * between the bean and the views. Overloads that take no DataBindingComponent use
 * DataBindingUtil's default component.
 */
package com.elvinix.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.authorization.add.AddtionBean;
import com.elvinix.view.CleanEditText;
import com.elvinix.view.UISwitchButton;

public abstract class ActAddAuthBinding extends ViewDataBinding {

    /**
     * Holds the current bean, which may be null. Of the code shown, only the subclass's setBean
     * assigns it, and getBean returns it as it is.
     */
    @Bindable
    protected AddtionBean mBean;

    @NonNull
    public final UISwitchButton authCkData;
    @NonNull
    public final UISwitchButton authCkPayment;
    @NonNull
    public final UISwitchButton authCkSecHand;
    @NonNull
    public final UISwitchButton authCkService;
    @NonNull
    public final CleanEditText authEdPhone;
    @NonNull
    public final CleanEditText authEdRemark;
    @NonNull
    public final LinearLayout authLayoutNormal;
    @NonNull
    public final TextView authTxMachineId;
    @NonNull
    public final TextView authTxSumbit;
    @NonNull
    public final ImageView imageView14;
    @NonNull
    public final RelativeLayout layoutChooseMachine;
  /**
   * Receives views already located in the inflated layout. The local field count is passed to
   * ViewDataBinding unchanged.
   */
  protected ActAddAuthBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , UISwitchButton authCkData, UISwitchButton authCkPayment, UISwitchButton authCkSecHand
        , UISwitchButton authCkService, CleanEditText authEdPhone, CleanEditText authEdRemark
        , LinearLayout authLayoutNormal, TextView authTxMachineId, TextView authTxSumbit
        , ImageView imageView14, RelativeLayout layoutChooseMachine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authCkData = authCkData;
        this.authCkPayment = authCkPayment;
        this.authCkSecHand = authCkSecHand;
        this.authCkService = authCkService;
        this.authEdPhone = authEdPhone;
        this.authEdRemark = authEdRemark;
        this.authLayoutNormal = authLayoutNormal;
        this.authTxMachineId = authTxMachineId;
        this.authTxSumbit = authTxSumbit;
        this.imageView14 = imageView14;
        this.layoutChooseMachine = layoutChooseMachine;
    }
    /**
     * An implementation must store the bean and schedule a rebind so that the views show its
     * values.
     */
    public abstract void setBean(@Nullable AddtionBean bean);
    @Nullable
    public AddtionBean getBean() {
        return mBean;
    }

    @NonNull
    public static ActAddAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActAddAuthBinding>inflate(inflater, R.layout.act_add_auth, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActAddAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to the hierarchy itself.
        return DataBindingUtil.<ActAddAuthBinding>inflate(inflater, R.layout.act_add_auth, null, false, bindingComponent);
    }
    public static ActAddAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActAddAuthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Meant for a view inflated from act_add_auth. The cast assumes the binding created for
        // that layout is of this type.
        return (ActAddAuthBinding)bind(bindingComponent, view, R.layout.act_add_auth);
    }
}
