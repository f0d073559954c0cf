/*
 * Runs the first step of an operator résumé form. It loads any existing record for the user code
 * passed in the intent and lets the user fill in work region, salary range, birth year and
 * experience from option pickers. Each picker callback writes into the shared operatorInfo and
 * re-binds it, so the layout shows the choice. The toolbar button reads the bean back from the
 * binding, checks the required fields, and opens the second step. A result code of 100 from that
 * step closes this screen with the same code.
 */
package com.elvinix.homemenu.operator.resume;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.databinding.ActOperatorResumeInfoBinding;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.presenter.IOperatorInfoPresenter;
import com.elvinix.homemenu.operator.presenter.OperatorInfoPresenter;
import com.elvinix.homemenu.operator.view.OperatorInfoView;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 机手简历info
 */
public class OpeResumeInfoActivity extends BaseActivity implements OperatorInfoView{
	private ActOperatorResumeInfoBinding binding;
	/**
	 * Nested region lists filled by PickerUtil.initProvnice. options2Items.get(p) holds the
	 * entries under options1Items.get(p), and options3Items.get(p).get(c) the entries under that
	 * city, as the region callback indexes them.
	 */
	private ArrayList<String > options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
	private ArrayList<String> years;//生日年限

	/**
	 * Labels shown by the salary picker; the selected index maps back into this array, so its
	 * order must match the picker's list.
	 */
	private String[] rentPri={"2000以下","2-3千","3-4.5千","4.5-6千","6-8千","0.8-1万","1-1.5万","1.5-2万"};
	private String[] experArray={"1年以内","1-3年","3-5年","5-10年","10年以上"};

	private OptionsPickerView addressPickerView;//地址选择
	private OptionsPickerView rentPickerView;//月薪选择器
	private OptionsPickerView experPickerView;//工作经验选择器
	private OptionsPickerView yearsPickerView;//年份选择器
	/**
	 * Lets onClick dismiss whichever picker is open before showing another.
	 */
	private BasePickerView showPickerView;// 记录目前正在展示的选择器

	private OperatorInfoPresenter infoPresenter;//presenter
	private OperatorInfo operatorInfo;
	private EditText operator_et_note;
	private String userUniquecode;

	@Override
	protected void initView() {
		binding = DataBindingUtil.setContentView(this, R.layout.act_operator_resume_info);
		// Read before initData uses it for the lookup and the fresh bean.
		userUniquecode = getIntent().getStringExtra("userUniquecode");
		initToolbar(R.string.ope_res_info_title);
		getToolbarRightView().setText(R.string.common_next);
		operator_et_note = getView(R.id.operator_et_note);
	}

	@Override
	protected void initData() {
		// Must fill the region lists before initPicker builds the address picker from them.
		PickerUtil.initProvnice(this, options1Items, options2Items, options3Items, null, null);
		infoPresenter = new IOperatorInfoPresenter(this);
		operatorInfo = new OperatorInfo();
		operatorInfo.setUserUniquecode(userUniquecode);
		// The result comes back through getEviModelOperator, which replaces the blank operatorInfo
		// created above.
		infoPresenter.getEviModelOperatorByUserCode(userUniquecode);
		initPicker();
	}

	@Override
	protected void setListener() {
		getToolbarRightView().setOnClickListener(this);
		getView(R.id.step1_tv_birthday).setOnClickListener(this);
		getView(R.id.step1_tv_salay).setOnClickListener(this);
		getView(R.id.step1_tv_exper).setOnClickListener(this);
		getView(R.id.step1_tv_addr).setOnClickListener(this);
		operator_et_note.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter uses the trimmed length. Typing 53 characters cuts the text to its
				// first 50 and moves the cursor to the end. The setText call fires this watcher
				// again, but the length is then 50, so the truncation does not repeat.
				String input = operator_et_note.getText().toString().trim();
				int length = input.length();
				StringUtils.setTextView(length + "/50", R.id.word_length, OpeResumeInfoActivity.this);
				if(!"".equals(StringUtils.checkEmpty(input))){
					if(length > 50){
						input = input.substring(0,50);
						operator_et_note.setText(input);
						operator_et_note.setSelection(input.length());
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Closes any open picker first, so at most one picker from this handler is on screen.
		if (showPickerView != null && showPickerView.isShowing()){
			showPickerView.dismiss();
		}
		if (id == R.id.step1_tv_birthday) {
			//出生日期
			yearsPickerView.show();
			showPickerView = yearsPickerView;
		} else if (id == R.id.step1_tv_salay) {
			//期望月薪
			rentPickerView.show();
			showPickerView = rentPickerView;
		} else if (id == R.id.step1_tv_exper) {
			//工作经验
			experPickerView.show();
			showPickerView = experPickerView;
		} else if (id == R.id.step1_tv_addr) {
			//地址
			addressPickerView.show();
			showPickerView = addressPickerView;
		}  else if (getToolbarRightView() == v) {
			// Validation uses the bean held by the binding. The checks run in order, and the first
			// failure shows its toast and stops navigation.
			operatorInfo = binding.getBean();
			// province city district
			if ("".equals(StringUtils.checkEmpty(operatorInfo.getHopePlaceDistrict()))){
				ToastUtils.show("请选择期望工作地址！");
				return;
			}

			if ("".equals(StringUtils.checkEmpty(operatorInfo.getHopeMonthly()))) {
				ToastUtils.show("请填写期望月薪！");
				return;
			}

			if ("".equals(StringUtils.checkEmpty(operatorInfo.getRealName()))) {
				ToastUtils.show("请填写姓名！");
				return;
			}
			// Counts chars, so a name of 20 Chinese characters still passes.
			if (operatorInfo.getRealName().length() > 20) {
				ToastUtils.show("填写的姓名不能超过20个字！");
				return;
			}

			if ("".equals(StringUtils.checkEmpty(operatorInfo.getBirthYear()))) {
				ToastUtils.show("请选出生年份！");
				return;
			}

			if ("".equals(StringUtils.checkEmpty(operatorInfo.getProfile()))) {
				ToastUtils.show("请填写个人介绍！");
				return;
			}

			if ("".equals(StringUtils.checkEmpty(operatorInfo.getMobileTel()))) {
				ToastUtils.show("请填写联系电话！");
				return;
			}
			if (!StringUtils.isPhoneNumberValid(operatorInfo.getMobileTel())){
				ToastUtils.show("联系电话格式不正确！");
				return;
			}

			Intent intent = new Intent(this, OpeResumeStep2Activity.class);
			// Forwards the caller's flag unchanged, defaulting to false when it was absent.
			intent.putExtra("noFirstJump", getIntent().getBooleanExtra("noFirstJump", false));
			intent.putExtra("operatorInfo", operatorInfo);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 from the second step is passed up, so the whole flow closes together.
		if (100 == resultCode){
			setResult(100);
			finish();
		}
	}

	private void initPicker(){
		addressPickerView = PickerHelper.initRegionPicker(this, options1Items, options2Items, options3Items, null, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3, View v) {
				String province = "";
				String city = "";
				String district = "";
				// Each level is read only if the index lies inside its list. Any level that cannot
				// be resolved stays an empty string, as do the levels below it, and the
				// next-button check then rejects the address.
				if (options1Items != null && option1 < options1Items.size()){
					province = options1Items.get(option1);
					if (options2Items.get(option1) != null && option2 < options2Items.get(option1).size()){
						city = options2Items.get(option1).get(option2);
						if (options3Items.get(option1).get(option2) != null && option3 < options3Items.get(option1).get(option2).size()){
							district = options3Items.get(option1).get(option2).get(option3);
						}
					}
				}
				operatorInfo.setHopePlaceProvince(province);
				operatorInfo.setHopePlaceCity(city);
				operatorInfo.setHopePlaceDistrict(district);
				binding.setBean(operatorInfo);
			}
		});

		ArrayList<String> rentList = new ArrayList<>();
		rentList.addAll(Arrays.asList(rentPri));
		rentPickerView = PickerHelper.initPicker(this, rentList, "选择薪酬范围", new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3, View v) {
				// Stores the label text itself, for example index 0 gives "2000以下".
				operatorInfo.setHopeMonthly(rentPri[option1]);
				binding.setBean(operatorInfo);
			}
		});

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Builds one label per year from 1900 through the current year inclusive. Index 0 is
		// "1900年", so option1 maps straight to years.get(option1).
		int yearLimitStart = 1900;
		int yearLimitEnd = calendar.get(Calendar.YEAR);
		years = new ArrayList<>();
		for (int x = yearLimitStart; x <= yearLimitEnd; x++) {
			years.add(x + "年");
		}
		yearsPickerView = PickerHelper.initPicker(this, years, "", new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3, View v) {
				// The stored birth year keeps the "年" suffix from the label.
				operatorInfo.setBirthYear(years.get(option1));
				binding.setBean(operatorInfo);
			}
		});

		ArrayList<String> experList = new ArrayList<>();
		experList.addAll(Arrays.asList(experArray));
		experPickerView = PickerHelper.initPicker(this, experList, "选择工作年限", new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3, View v) {
				// Same index-to-label mapping as salary, so experArray order must match experList.
				operatorInfo.setWorkingYears(experArray[option1]);
				binding.setBean(operatorInfo);
			}
		});
	}

	@Override
	public void getEviModelOperator(OperatorInfo bean) {
		// With no stored record, a fresh bean carrying the user code is bound, so the form starts
		// empty but stays tied to this user.
		if (bean == null){
			bean = new OperatorInfo();
			bean.setUserUniquecode(userUniquecode);
		}
		// Replaces the bean the pickers write into, so later choices edit the loaded record.
		operatorInfo = bean;
		binding.setBean(bean);
	}

	@Override
	public void saveOrEditEvimodelOpeInfo(String id) {
		// Only the id "0" produces the success toast; any other value is ignored here.
		if ("0".equals(id)) {
			ToastUtils.show("修改成功");
		}
	}
}
