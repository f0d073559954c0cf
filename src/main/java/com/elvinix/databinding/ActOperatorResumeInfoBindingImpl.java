/*
 * Keeps an OperatorInfo and the resume form in step. setBean and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads the bean once and writes its
 * values into the views, and on a full rebind it also attaches the six inverse listeners. Each
 * listener runs when its view's text changes and copies that text into whatever bean is set at
 * that moment. Bit 0x1 means a new bean and bit 0x2 a full rebind; both cause the text to be
 * rewritten, but only 0x2 attaches watchers.
 */
package com.elvinix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvinix.R;

/**
 * Binds an OperatorInfo bean to the resume edit form. Name, phone, birth year, working years,
 * monthly pay and profile are two-way. The address line is one-way only.
 */
public class ActOperatorResumeInfoBindingImpl extends ActOperatorResumeInfoBinding  {

    /**
     * There are no included layouts, so mapBindings finds views only through their binding tags
     * and the ids listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry an id but no binding expression. Their slots 8 to 12 follow the bound
        // views in slots 0 to 7, so mapBindings is given 13 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.step1_tv_birthday, 8);
        sViewsWithIds.put(R.id.step1_tv_exper, 9);
        sViewsWithIds.put(R.id.step1_tv_salay, 10);
        sViewsWithIds.put(R.id.step1_tv_addr, 11);
        sViewsWithIds.put(R.id.word_length, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.EditText etRealName;
    @NonNull
    private final android.widget.EditText etMobileTel;
    @NonNull
    private final android.widget.TextView tvBirthYear;
    @NonNull
    private final android.widget.TextView tvWorkingYears;
    @NonNull
    private final android.widget.TextView tvHopeMonthly;
    @NonNull
    private final android.widget.TextView tvHopeAddress;
    // listeners
    private InverseBindingListener realNameChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.realName
            //         is bean.setRealName((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(etRealName);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;



            // The check runs on the local copy, so a setBean call in between cannot turn it null
            // before the setter. With no bean, the typed name stays only in the view.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setRealName(((java.lang.String) text));
            }
        }
    };
    private InverseBindingListener mobileTelChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.mobileTel
            //         is bean.setMobileTel((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(etMobileTel);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;



            // With no bean set, the phone text stays in the view alone, and the next setBean
            // overwrites it with that bean's value.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setMobileTel(((java.lang.String) text));
            }
        }
    };
    private InverseBindingListener birthYearChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.birthYear
            //         is bean.setBirthYear((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(tvBirthYear);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;



            // tvBirthYear is a TextView, so this fires whenever its text is set, including by
            // executeBindings itself. In that case the same value is written back into the bean it
            // came from.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setBirthYear(((java.lang.String) text));
            }
        }
    };
    private InverseBindingListener workingYearsChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.workingYears
            //         is bean.setWorkingYears((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(tvWorkingYears);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;



            // Works the same way as the birth year listener, for tvWorkingYears.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setWorkingYears(((java.lang.String) text));
            }
        }
    };
    private InverseBindingListener hopeMonthlyChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.hopeMonthly
            //         is bean.setHopeMonthly((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(tvHopeMonthly);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;



            // The three hope address parts have no listener, so only the monthly figure flows back
            // from this row.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setHopeMonthly(((java.lang.String) text));
            }
        }
    };
    private InverseBindingListener profileChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.profile
            //         is bean.setProfile((java.lang.String) text)
            String text = TextViewBindingAdapter.getTextString(operatorEtNote);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;



            // operatorEtNote is a base-class field rather than a private view, but its text
            // reaches the bean the same way.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setProfile(((java.lang.String) text));
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActOperatorResumeInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are 0 to 7 for bound views and 8 to 12 for views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActOperatorResumeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7, the profile box, is both bound and a base field. Slots 8 to 12 are found by id
        // only, so their tags are not cleared below. The base parameters follow field-name order,
        // which is why slot 11 comes before slot 8.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // The tags served only to locate these views during mapBindings. The binding keeps them in
        // fields from here on.
        this.operatorEtNote.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etRealName = (android.widget.EditText) bindings[1];
        this.etRealName.setTag(null);
        this.etMobileTel = (android.widget.EditText) bindings[2];
        this.etMobileTel.setTag(null);
        this.tvBirthYear = (android.widget.TextView) bindings[3];
        this.tvBirthYear.setTag(null);
        this.tvWorkingYears = (android.widget.TextView) bindings[4];
        this.tvWorkingYears.setTag(null);
        this.tvHopeMonthly = (android.widget.TextView) bindings[5];
        this.tvHopeMonthly.setTag(null);
        this.tvHopeAddress = (android.widget.TextView) bindings[6];
        this.tvHopeAddress.setTag(null);
        // Links the root view back to this binding, so the binding can later be retrieved from the
        // root.
        setRootTag(root);
        // Schedules the first executeBindings, which fills the views and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops a pending 0x1 bit. That does no harm,
                // because 0x2 on its own passes the 0x3 mask and refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the bean variable, the same id that setBean passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing. A non-null value of another type fails the
        // cast with ClassCastException.
        if (1 == variableId) {
            setBean((com.elvinix.homemenu.operator.bean.OperatorInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.elvinix.homemenu.operator.bean.OperatorInfo Bean) {
        // The field is written before the flag bit is set under the lock. executeBindings reads
        // mBean after taking the flags, so it sees this bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks for id 1 run here, before the rebind that requestRebind schedules.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is
        // nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setBean that arrives during binding
        // sets fresh bits and triggers another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bean.mobileTel
        java.lang.String bgetMobileTel = null;
        // bean
        com.elvinix.homemenu.operator.bean.OperatorInfo bean = mBean;
        // bean != null
        boolean beanJavaLangObjectNull = false;
        // bean.birthYear
        java.lang.String bgetBirthYear = null;
        // bean.hopePlaceCity
        java.lang.String bgetHopePlaceCity = null;
        // bean.workingYears
        java.lang.String bgetWorkingYears = null;
        // bean.realName
        java.lang.String bgetRealName = null;
        // bean.hopePlaceProvince
        java.lang.String bgetHopePlaceProvince = null;
        // bean.profile
        java.lang.String bgetProfile = null;
        // bean.hopeMonthly
        java.lang.String bgetHopeMonthly = null;
        // bean.hopePlaceDistrict
        java.lang.String bgetHopePlaceDistrict = null;

        // Values are read both for a new bean and for a full rebind. With a null bean, every
        // getter value stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                // read bean != null
                beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bgetMobileTel = bean.getMobileTel();
                bgetBirthYear = bean.getBirthYear();
                bgetHopePlaceCity = bean.getHopePlaceCity();
                bgetWorkingYears = bean.getWorkingYears();
                bgetRealName = bean.getRealName();
                bgetHopePlaceProvince = bean.getHopePlaceProvince();
                bgetProfile = bean.getProfile();
                bgetHopeMonthly = bean.getHopeMonthly();
                bgetHopePlaceDistrict = bean.getHopePlaceDistrict();
            }

            // Only the three address parts go through StringUtils.getString. The other values
            // reach setText exactly as the getters return them.
            bgetHopePlaceCity = com.elvinix.util.StringUtils.getString(bgetHopePlaceCity);
            bgetHopePlaceProvince = com.elvinix.util.StringUtils.getString(bgetHopePlaceProvince);
            bgetHopePlaceDistrict = com.elvinix.util.StringUtils.getString(bgetHopePlaceDistrict);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRealName, bgetRealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMobileTel, bgetMobileTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthYear, bgetBirthYear);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkingYears, bgetWorkingYears);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHopeMonthly, bgetHopeMonthly);
            // The parts are joined with no separator, in the order province, city, district.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHopeAddress, bgetHopePlaceProvince + bgetHopePlaceCity + bgetHopePlaceDistrict);
            // With a null bean, the six directly bound views receive null here. Only the address
            // line is built from StringUtils output.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.operatorEtNote, bgetProfile);
        }
        // Watchers are attached only when 0x2 is set, which invalidateAll does, while setBean sets
        // only 0x1. On the first pass the setText calls above therefore run before any watcher
        // exists, so the initial values are not echoed into the bean.
        if ((dirtyFlags & 0x2L) != 0) {

            // With the three null callbacks, only the inverse listener is told about each text
            // change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRealName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, realNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMobileTel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileTelChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBirthYear, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, birthYearChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvWorkingYears, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, workingYearsChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvHopeMonthly, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hopeMonthlyChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.operatorEtNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, profileChanged);
        }
    }
}
