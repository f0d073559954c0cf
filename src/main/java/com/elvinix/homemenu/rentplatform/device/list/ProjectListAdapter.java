/*
 * Binds listing beans to item_project_list rows for a ListView, reusing recycled rows through a
 * ViewHolder kept in the view's tag. setDataList replaces the list reference and redraws.
 * getCount, getItem and getView all read whichever list was set last, and item ids are simply
 * positions. An element that isn't a ProjectListBean still gets a row, but its text is left as the
 * recycled view had it.
 */
package com.elvinix.homemenu.rentplatform.device.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {
	private Context context;
	private List dataList;

	public ProjectListAdapter(Context context, List dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = dataList.get(position);
		ViewHolder holder;
		// A new row is inflated and its seven text views looked up once; recycled rows get them
		// back from the tag instead of searching again.
		if (convertView == null) {
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_project_list, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_district = (TextView) convertView.findViewById(R.id.tv_district);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_profile = (TextView) convertView.findViewById(R.id.tv_profile);
			holder.updateTime = (TextView) convertView.findViewById(R.id.tv_update_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (obj instanceof ProjectListBean) {
			ProjectListBean bean = (ProjectListBean) obj;
			// The title prefers the model name and falls back to the machinery name when
			// checkEmpty gives the model name as an empty string.
			String mName = StringUtils.checkEmpty(bean.getModelName());
			String mname = StringUtils.checkEmpty(bean.getMachineryName());
			String modelName="".equals(mName)?mname:mName;
			holder.tv_name.setText(StringUtils.checkEmpty(modelName));
			holder.tv_province.setText(StringUtils.checkEmpty(bean.getWorkPlaceProvince()));
			holder.tv_city.setText(StringUtils.checkEmpty(bean.getWorkPlaceCity()));
			holder.tv_district.setText(StringUtils.checkEmpty(bean.getWorkPlaceDistrict()));
			// A missing pay value, or one starting with "面", is shown as it stands. Any other value gets the
			// per-day suffix, so "300" shows as "300元/天".
			if(bean.getPayMonthly() == null || bean.getPayMonthly().startsWith("面")){
				holder.tv_price.setText(StringUtils.checkEmpty(bean.getPayMonthly()));
			}else{
				holder.tv_price.setText(StringUtils.checkEmpty(bean.getPayMonthly()+"元/天"));
			}
			holder.updateTime.setText(StringUtils.checkEmpty(bean.getUpdateTime()));
			// The "描述：" label is always prefixed, so an empty profile still shows the label alone.
			holder.tv_profile.setText("描述：" + StringUtils.checkEmpty(bean.getProfile()));
		}
		return convertView;
	}
	class ViewHolder {
		TextView tv_name,tv_province,tv_city,tv_district,tv_price,tv_profile;
		TextView updateTime;
	}

}
