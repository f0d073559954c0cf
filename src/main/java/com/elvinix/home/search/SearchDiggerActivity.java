/*
 * Search screen where a logged-in user looks up a machine by serial number and can follow it.
 * initData builds the presenter, which registers itself back through setPresenter. Taps on the
 * search and follow labels go to the presenter, and its results return through the show methods. A
 * found machine replaces the empty placeholder with a detail card that holds the name, update
 * time, total work hours, a reverse-geocoded address and a coloured state badge. The follow button
 * is set according to whether the machine is already followed. The user code is read from Hawk
 * whenever it is needed, and the presenter's subscriptions are released when the screen is
 * destroyed.
 */
package com.elvinix.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.home.search.data.AdditionDiggerBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;

public class SearchDiggerActivity extends BaseRxActivity implements SearchDiggerContract.View {

    private EditText et_digger_serio;
    private TextView tv_search;
    private SearchDiggerContract.Presenter mPresenter;
    private LinearLayout ll_empty;
    private RelativeLayout rl_digger;
    private TextView tv_digger_name;
    private TextView tv_work_time;
    private TextView tv_location;
    private TextView tv_work_state;
    private TextView tv_follow;
    private TextView tv_update_time;

    /**
     * Copy of the stored user code; getUid refreshes it whenever the key exists.
     */
    private String uniquecode;

    /**
     * Pattern "0.00" gives exactly two decimals, so 12.5 is shown as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void initView() {
        setContentView(R.layout.act_search_digger);
        initToolbar(R.string.sda_toolbar_title);
        et_digger_serio = getView(R.id.et_digger_serio);
        tv_search = getView(R.id.tv_search);
        ll_empty = getView(R.id.ll_empty);
        rl_digger = getView(R.id.rl_digger);
        tv_digger_name = getView(R.id.tv_digger_serial_number);
        tv_work_time = getView(R.id.tv_total_work_time);
        tv_location = getView(R.id.tv_location);
        tv_work_state = getView(R.id.tv_work_state);
        tv_follow = getView(R.id.tv_follow);
        tv_update_time = getView(R.id.tv_update_time);

    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter, which assigns this same object to
        // mPresenter.
        mPresenter = new SearchDiggerPresenter(this);
        // Leaves uniquecode null when no user code is stored.
        if(Hawk.get("uniquecode") != null){
            uniquecode = Hawk.get("uniquecode");
        }
    }

    @Override
    protected void setListener() {
        // The activity itself handles both taps in onClick below.
        tv_search.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public String getSerialno() {
        // Trimmed, so input made only of spaces becomes an empty string, which the presenter
        // rejects.
        return et_digger_serio.getText().toString().trim();
    }

    @Override
    public String getUid() {
        // Null means no one is logged in, and searchDigger stops before any request in that case.
        if(Hawk.get("uniquecode") != null){
            uniquecode = Hawk.get("uniquecode");
            return uniquecode;
        }else{
            return null;
        }
    }

    @Override
    public void showAdditionDiggerBean(AdditionDiggerBean bean) {
        int result = bean.getResult();
        // Both 1 and -1 mean the machine was found; any other code only shows the server message
        // and leaves the current card as it was.
        if(result == 1 || result == -1){
            ll_empty.setVisibility(View.GONE);
            rl_digger.setVisibility(View.VISIBLE);
        }else{
            ToastUtils.show(bean.getMessage());
            return;
        }
        // 1 means the machine is not yet followed, so the button stays enabled; -1 means it is
        // already followed, so the button is disabled.
        if(result == 1){
            tv_follow.setText("关注");
            tv_follow.setEnabled(true);
        }
        if(result == -1){
            tv_follow.setText("已关注");
            tv_follow.setEnabled(false);
        }

        if(result == 1 || result == -1) {
            AdditionDiggerBean.AdditionData data = bean.getData();
            tv_digger_name.setText(data.getMacid());
            tv_update_time.setText(TimeUtils.parseTimeDay(data.getUpdatetime()));
            // Hours are formatted by df, so 3.456 is shown as "3.46小时".
            tv_work_time.setText(df.format(data.getTotalwktime())+"小时");
            // A zero longitude or a zero latitude counts as no position fix, and the cannot-locate
            // text is shown without calling the geocoder.
            if(data.getLongitude() != 0 && data.getLatitude() != 0){
                // Latitude is passed first. The callback fills in the address when the lookup
                // returns, or shows the cannot-locate text if the result is null.
                BaiduUtils.getInstance().getAddressDetail_V3(data.getLatitude(), data.getLongitude(), new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult result) {
                        if(result == null){
                            tv_location.setText("无法定位");
                        }else{
                            tv_location.setText(result.getAddress());
                        }
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult result) {

                    }
                });
            }else{
                tv_location.setText("无法定位");
            }
            // An unknown state leaves the badge's text and background unchanged.
            changSate2Text(tv_work_state,data.getState());
        }
    }

    /**
     * Maps 0, 1 and 2 to offline, working and powered-on, each with its own background; the text
     * goes to the tv_work_state field, which is the same view passed in at the one call site.
     */
    private void changSate2Text(TextView view,int state){
        switch (state) {
            case 0:
                view.setBackgroundResource(R.drawable.bg_radius_grey_30);
                tv_work_state.setText("离线");
                break;
            case 1:
                view.setBackgroundResource(R.drawable.bg_radius_green_30);
                tv_work_state.setText("工作");
                break;
            case 2:
                view.setBackgroundResource(R.drawable.bg_radius_blue_30);
                tv_work_state.setText("上电");
                break;
            default:
                break;
        }

    }

    @Override
    public void showFollowDiggerResult(FollowResultBean bean) {
        // Only result 1 marks the machine as followed and disables the button, but the server
        // message is shown for every result.
        if(bean.getResult() == 1){
            tv_follow.setText("已关注");
            tv_follow.setEnabled(false);
        }
        ToastUtils.show(bean.getMessage());
    }

    @Override
    public void setPresenter(SearchDiggerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                mPresenter.searchDigger();
                break;
            case R.id.tv_follow:
                // Follows whatever serial number is in the field now, which can differ from the
                // one last searched if the text was edited.
                mPresenter.followDigger(getSerialno());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to release its subscriptions after the base class teardown.
        mPresenter.unsubscribe();
    }
}
