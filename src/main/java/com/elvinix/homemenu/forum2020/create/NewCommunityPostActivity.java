/*
 * Screen for writing a community post that shares a link. initData reads the share URL, title,
 * image and an optional topic id from the launching intent, shows the title and thumbnail, and
 * asks the presenter for topics. showTopicList turns the topic groups into picker options and
 * picks a default, preferring a matching activity topic when a topic id was passed. Tapping the
 * toolbar's publish text checks for content and asks the presenter whether a puzzle captcha is
 * needed. isNeedVerify then submits either after the captcha or at once, and showPostResult closes
 * the screen with RESULT_OK.
 */
package com.elvinix.homemenu.forum2020.create;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum2020.create.bean.NewPostBean;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.elvinix.util.CacheUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NewCommunityPostActivity extends BaseActivity implements NewPostContract.View, View.OnTouchListener {
    private NewPostContract.Presenter mPresenter;
    private TextView tv_right_text;
    private EditText et_post_detail;
    private TextView tv_word_length;
    private TextView tv_topic_desc;
    private ImageView iv_arrow;
    private ImageView iv_thumb;
    private TextView tv_share_desc;

    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private String topicId;

    /**
     * Rebuilt on every call to submitPost.
     */
    NewPostBean newPostBean;
    /**
     * Null until showTopicList finds at least one group; submitPost refuses to send while it is
     * null.
     */
    private  SelectTopicBean selectedTopic;
    /**
     * Filled in step with topicOptions1Items, so index i in both lists refers to the same group;
     * the picker's selected index is used on both.
     */
    private List<SelectTopicBean> topicSelectDta = new ArrayList<>();

    private OptionsPickerView mTopicPickerView;
    private List<TopicBean> mTopicListData;
    private ArrayList<String> topicOptions1Items = new ArrayList<>();
    private String url = "";

    @Override
    protected void initView() {
        // The layout must be set before the getView lookups below.
        setContentView(R.layout.act_forum_2021_new_post_community);

        initToolbar("发布贴子");
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("发布");

        et_post_detail = (EditText) getView(R.id.et_post_detail);
        tv_word_length = (TextView) getView(R.id.tv_word_length);
        tv_topic_desc = (TextView) getView(R.id.tv_topic_desc);
        iv_arrow = (ImageView) getView(R.id.iv_arrow);
        iv_thumb = (ImageView) getView(R.id.iv_thumb);
        tv_share_desc = (TextView) getView(R.id.tv_share_desc);
    }

    @Override
    protected void initData() {
        // Created first because fetchTopicList at the end of this method needs it.
        mPresenter = new NewPostPresenter(this);

        getIntent().getExtras();
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareImg = getIntent().getStringExtra("shareImg");
        topicId = getIntent().getStringExtra("topicId");

        iv_arrow.setVisibility(View.INVISIBLE);
        // The image URL goes through checkEmpty, and a default drawable is passed alongside it.
        GlideUtil.LoadImage(this, StringUtils.checkEmpty(shareImg)
                , R.mipmap.img_default_sany, iv_thumb);
        tv_share_desc.setText(shareTitle);
        mPresenter.fetchTopicList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Handled by onClick below, which acts only on the toolbar text and topic label ids.
        tv_right_text.setOnClickListener(this);
        // Lets the text box scroll inside a scrolling parent; see onTouch.
        et_post_detail.setOnTouchListener(this);
        et_post_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  abc " shows "3/1000".
                String pattenStr = et_post_detail.getText().toString().trim();
                int pattenLen=  pattenStr.length();
                StringBuffer num = new StringBuffer();
                num.append(pattenLen);
                tv_word_length.setText(num.append("/1000").toString());
                // Above 1000 characters, the box is reset to the first 1000 characters of the
                // trimmed text and the cursor is moved to the end. That setText runs this watcher
                // again, which then sees a length of 1000 and stops.
                if(!"".equals(StringUtils.checkEmpty(pattenStr)) && pattenLen>1000){
                    //输入文本框限制
                    String str = pattenStr.substring(0,1000);
                    et_post_detail.setText(str);
                    et_post_detail.setSelection(str.length());
                }
                NewPostBean newPostBean = new NewPostBean();
                try {
                    newPostBean.setContent(URLEncoder.encode(pattenStr,"utf-8"));
                } catch (Exception e) {
                    newPostBean.setContent("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.tv_toolbar_right) {
                // Empty or whitespace-only text is rejected before the presenter is called.
                if (StringUtils.isEmpty(et_post_detail.getText().toString().trim())) {
                    ToastUtils.show("请输入贴子内容");
                    return;
                }
                // The answer comes back through isNeedVerify.
                mPresenter.needVerify();
            } else if (id == R.id.tv_topic_desc) {
                // The picker is built in showTopicList, so a tap before the topics load does
                // nothing.
                if (mTopicPickerView != null) {
                    mTopicPickerView.show();
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void isNeedVerify(boolean isNeed) {
        if (isNeed) {
            BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this);
            blockPuzzleDialog.show();
            blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean captchaCheckResultBean) {
                    // The post is sent only when the dialog returns a non-null check result.
                    if (captchaCheckResultBean != null) {
                        //上传贴子内容
                        submitPost();
                    }
                }
            });
        } else {
            //直接上传贴子内容
            submitPost();
        }

    }

    @Override
    public void processCosUpload(COSConfigBean cosConfigBean) {

    }

    @Override
    public void showPostResult(String postId) {
        try {
            // A failure to clear the cache is ignored, so the toast, result and finish still
            // happen.
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
        }

        ToastUtils.show("上传完成，请等待人工审核");
        hideDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {

    }

    @Override
    public void showTopicList(List<TopicBean> topicListData) {
        // Both option lists are cleared first, so a repeated call rebuilds them instead of
        // appending.
        mTopicListData = topicListData;
        topicOptions1Items.clear();
        topicSelectDta.clear();
        if (mTopicListData != null && mTopicListData.size() > 0) {
            for (int i = 0; i < mTopicListData.size(); i++) {
                // Each group inside each TopicBean becomes one option, in order; two TopicBeans
                // holding 2 and 3 groups give 5 options.
                for (int j = 0; j < mTopicListData.get(i).getCommunityPostTopicGroupVOList().size(); j++) {
                    TopicDetailBean topicDetailBean = mTopicListData.get(i).getCommunityPostTopicGroupVOList().get(j);
                    SelectTopicBean topicSelectBean = new SelectTopicBean();
                    topicSelectBean.setTopicGroupId(topicDetailBean.getTopicGroupId());
                    topicSelectBean.setTopicGroupName(topicDetailBean.getTopicGroupName());
                    topicSelectBean.setCommunityPostTopicVOList(topicDetailBean.getCommunityPostTopicVOList());
                    topicSelectDta.add(topicSelectBean);
                    topicOptions1Items.add(topicDetailBean.getTopicGroupName());
                }
            }
        }
        // The first entry, if there is one, is the default selection.
        if (!topicSelectDta.isEmpty()) {
            // The first group is the default, with no topic id of its own.
            selectedTopic =  topicSelectDta.get(0);
            tv_topic_desc.setText(topicOptions1Items.get(0));
        }
        // With a topic id from the intent, the group whose id is "9" is searched for a sub-topic
        // whose activityId equals that id. A match replaces the default with a new entry carrying
        // group "9" and that sub-topic's id and name.
        if(!StringUtils.isEmpty(topicId)){
            for(SelectTopicBean topicSelectBean : topicSelectDta){
                if("9".equals(topicSelectBean.getTopicGroupId())){
                    if(topicSelectBean.getCommunityPostTopicVOList()!=null && topicSelectBean.getCommunityPostTopicVOList().size()>0){
                        for(TopicSubTypeBean topicSubTypeBean : topicSelectBean.getCommunityPostTopicVOList()){
                            if(topicId.equals(topicSubTypeBean.getActivityId())){
                                SelectTopicBean topic = new SelectTopicBean();
                                topic.setTopicGroupId("9");
                                topic.setTopicGroupName("论坛活动");
                                topic.setTopicId(topicSubTypeBean.getTopicId());
                                topic.setTopicName(topicSubTypeBean.getTopicName());
                                selectedTopic =topic;
                                tv_topic_desc.setText("论坛活动-"+topicSubTypeBean.getTopicName());
                                // Stops at the first matching sub-topic.
                                break;
                            }
                        }
                    }
                    // Leaves after the first group with id "9", whether or not a match was found
                    // there.
                    break;
                }
            }
        }


        //版块选择器
        mTopicPickerView = PickerHelper.initPicker(this, topicOptions1Items
                , "请选择论坛版块", new OnOptionsSelectListener() {
            // The picker is rebuilt on each call. Picking option i sets selectedTopic to entry i
            // of topicSelectDta, which has no topic id, so a manual pick replaces any activity
            // topic chosen above.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against an index past the end of the option list.
                if (topicOptions1Items != null & options1 < topicOptions1Items.size()) {
                    selectedTopic = topicSelectDta.get(options1);
                    tv_topic_desc.setText(topicOptions1Items.get(options1));
                }
            }
        });
    }

    @Override
    public void submitVideoPost() {

    }

    @Override
    public void setPresenter(NewPostContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work when the screen is destroyed.
        mPresenter.unsubscribe();
    }

    private void submitPost(){
        // The untrimmed text is sent, while the counter above measures the trimmed text.
        String pattenStr = et_post_detail.getText().toString();

        if (selectedTopic == null) {
            ToastUtils.show("请选择论坛版块");
            return;
        }

        newPostBean = new NewPostBean();

        String latitude = "";
        String longitude ="";
        String province =  "";
        String city = "";
        // The location fields stay empty unless Hawk holds "latitude"; in that case longitude,
        // province and city are read as well.
        if(Hawk.get("latitude")!=null){
            latitude = Hawk.get("latitude").toString();
            longitude = Hawk.get("longitude").toString();
            //省份
            province = Hawk.get("province").toString();
            //城市
             city = Hawk.get("city").toString();
        }
        newPostBean.setLat(latitude);
        newPostBean.setLon(longitude);
        newPostBean.setProvince(province);
        newPostBean.setCity(city);

        try {
            // The content is URL-encoded as UTF-8, so "a b" becomes "a+b"; if encoding fails, the
            // content is sent as empty.
            newPostBean.setContent(URLEncoder.encode(pattenStr,"utf-8"));
        } catch (Exception e) {
            newPostBean.setContent("");
        }
        // The group id text must be a whole number, because Integer.parseInt throws otherwise.
        newPostBean.setTopicGroupId(Integer.parseInt(selectedTopic.getTopicGroupId()));

        // A topic id is set only for an entry that carries one, which here is only the activity
        // match built in showTopicList.
        if(!StringUtils.isEmpty(selectedTopic.getTopicId())){
            newPostBean.setTopicId(Integer.parseInt(selectedTopic.getTopicId()));

        }
        // The post has no picture; the link, its title and its thumbnail come from the intent.
        newPostBean.setUserMode(1);
        newPostBean.setPicture("");
        newPostBean.setShareUrl(shareUrl);
        newPostBean.setShareUrlDesc(shareTitle);
        newPostBean.setThumbnail(shareImg);
        // The outcome arrives through showPostResult.
        mPresenter.submitNewPost(newPostBean);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the text can scroll, the parent is told not to take the touch stream, and
        // ACTION_UP hands it back. Returning false lets the EditText still handle the event
        // itself.
        if (v.getId() ==R.id.et_post_detail) {
            if (canVerticalScroll(et_post_detail)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Content height minus visible height, for example a layout of 900 in a 500-high view with 50
     * padding top and bottom, gives 900 - 400 = 500. Any scrollY above 0, or a scrollY below 499,
     * returns true. A difference of 0 returns false, and so does shorter content, such as 300 -
     * 400 = -100 at scrollY 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //获取控件的可见内容高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
