/*
 * Concrete binding that keeps three switches and three text views in step with an AddtionBean in
 * both directions. setBean and invalidateAll set dirty bits and request a rebind. executeBindings
 * then copies the bean's values into the views and, when bit 0x2 is set, attaches listeners that
 * write user changes back into the bean. Bit 0x1 marks a bean change and bit 0x2 marks that
 * listeners must be attached. Every read or write of the flags is synchronized on this object.
 */
package com.elvinix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.authorization.add.AddtionBean;
import com.elvinix.view.CleanEditText;
import com.elvinix.view.UISwitchButton;

public class ActAddAuthBindingImpl extends ActAddAuthBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no bound expression get array slots 7 to 11 so that
        // mapBindings can return them. Slots 0 to 6 hold the root and the six bound views that the
        // constructor takes from the array.
        sViewsWithIds.put(R.id.layout_choose_machine, 7);
        sViewsWithIds.put(R.id.imageView14, 8);
        sViewsWithIds.put(R.id.auth_layout_normal, 9);
        sViewsWithIds.put(R.id.auth_ck_secHand, 10);
        sViewsWithIds.put(R.id.auth_tx_sumbit, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener authCkDataandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // bean.ckData <- authCkData.checked
            boolean checked = authCkData.isChecked();
            AddtionBean bean = mBean;
            // Each inverse listener reads the widget's current state into the bean and skips the
            // write when there is no bean. A change made before setBean is therefore lost when the
            // bean's values are bound.
            if (bean != null) {
                bean.setCkData(checked);
            }
        }
    };
    private InverseBindingListener authCkPaymentandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // bean.ckPayment <- authCkPayment.checked
            boolean checked = authCkPayment.isChecked();
            AddtionBean bean = mBean;
            if (bean != null) {
                bean.setCkPayment(checked);
            }
        }
    };
    private InverseBindingListener authCkServiceandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // bean.ckService <- authCkService.checked
            boolean checked = authCkService.isChecked();
            AddtionBean bean = mBean;
            if (bean != null) {
                bean.setCkService(checked);
            }
        }
    };
    private InverseBindingListener authEdPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // bean.mobile <- authEdPhone.text
            String textString = TextViewBindingAdapter.getTextString(authEdPhone);
            AddtionBean bean = mBean;
            if (bean != null) {
                bean.setMobile(textString);
            }
        }
    };
    private InverseBindingListener authEdRemarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // bean.remark <- authEdRemark.text
            String textString = TextViewBindingAdapter.getTextString(authEdRemark);
            AddtionBean bean = mBean;
            if (bean != null) {
                bean.setRemark(textString);
            }
        }
    };
    /**
     * authTxMachineId is a TextView, so this listener fires when code sets its text, not when the
     * user types.
     */
    private InverseBindingListener authTxMachineIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // bean.machineId <- authTxMachineId.text
            String textString = TextViewBindingAdapter.getTextString(authTxMachineId);
            AddtionBean bean = mBean;
            if (bean != null) {
                bean.setMachineId(textString);
            }
        }
    };

    public ActAddAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 12-slot array, placing tagged views and the views
        // listed in sViewsWithIds at their indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActAddAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UISwitchButton) bindings[4]
            , (UISwitchButton) bindings[6]
            , (UISwitchButton) bindings[10]
            , (UISwitchButton) bindings[5]
            , (CleanEditText) bindings[2]
            , (CleanEditText) bindings[3]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            );
        // After mapping, the bound views' tags are cleared so any other code that reads view tags
        // finds null.
        this.authCkData.setTag(null);
        this.authCkPayment.setTag(null);
        this.authCkService.setTag(null);
        this.authEdPhone.setTag(null);
        this.authEdRemark.setTag(null);
        this.authTxMachineId.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by invalidating, so the first executeBindings pass both writes the
        // still-null bean values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits, including the
                // all-ones starting value of mDirtyFlags. 0x2 alone is enough because
                // executeBindings tests it against both masks: 0x2 & 0x3 = 0x2 and 0x2 & 0x2 =
                // 0x2, so values and listeners are both applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4, the same id that setBean announces, is accepted. Any other id
        // returns false so the caller knows nothing was set.
        if (4 == variableId) {
            setBean((com.elvinix.memenu.authorization.add.AddtionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable AddtionBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The OR keeps any pending 0x2, so the listeners are still attached if setBean runs
            // before the first binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the local field count of 0, so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setBean that arrives while the
            // views are being written sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddtionBean bean = mBean;
        java.lang.Boolean beanCkPayment = null;
        java.lang.String beanRemark = null;
        java.lang.String beanMobile = null;
        java.lang.String beanMachineId = null;
        java.lang.Boolean beanCkService = null;
        java.lang.Boolean beanCkData = null;
        boolean safeUnboxBeanCkPayment = false;
        boolean safeUnboxBeanCkService = false;
        boolean safeUnboxBeanCkData = false;

        // Values are read when either bit is set. safeUnbox turns a null Boolean into false, so a
        // null bean or a null flag leaves the switch unchecked.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.ckPayment
                    beanCkPayment = bean.getCkPayment();
                    // read bean.remark
                    beanRemark = bean.getRemark();
                    // read bean.mobile
                    beanMobile = bean.getMobile();
                    // read bean.machineId
                    beanMachineId = bean.getMachineId();
                    // read bean.ckService
                    beanCkService = bean.getCkService();
                    // read bean.ckData
                    beanCkData = bean.getCkData();
                }

                // read safeUnbox(bean.ckPayment)
                safeUnboxBeanCkPayment = ViewDataBinding.safeUnbox(beanCkPayment);
                // read safeUnbox(bean.ckService)
                safeUnboxBeanCkService = ViewDataBinding.safeUnbox(beanCkService);
                // read safeUnbox(bean.ckData)
                safeUnboxBeanCkData = ViewDataBinding.safeUnbox(beanCkData);
        }
        // This value block runs before the listener block, so on the first pass the views are
        // filled before any inverse listener exists and nothing is written back into the bean.
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.authCkData, safeUnboxBeanCkData);
            CompoundButtonBindingAdapter.setChecked(this.authCkPayment, safeUnboxBeanCkPayment);
            CompoundButtonBindingAdapter.setChecked(this.authCkService, safeUnboxBeanCkService);
            TextViewBindingAdapter.setText(this.authEdPhone, beanMobile);
            TextViewBindingAdapter.setText(this.authEdRemark, beanRemark);
            TextViewBindingAdapter.setText(this.authTxMachineId, beanMachineId);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Listeners are attached only when bit 0x2 is set, which in this class comes from
            // invalidateAll, so a plain setBean does not reattach them. The other callback slots
            // are passed as null.
            CompoundButtonBindingAdapter.setListeners(this.authCkData, (CompoundButton.OnCheckedChangeListener)null, authCkDataandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.authCkPayment, (CompoundButton.OnCheckedChangeListener)null, authCkPaymentandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.authCkService, (CompoundButton.OnCheckedChangeListener)null, authCkServiceandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.authEdPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, authEdPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.authEdRemark, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, authEdRemarkandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.authTxMachineId, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, authTxMachineIdandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
