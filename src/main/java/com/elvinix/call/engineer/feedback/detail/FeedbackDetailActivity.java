/*
 * Shows one engineer feedback record that arrives as a Serializable bean under "feedbackData" in
 * the launching Intent's extras. initView binds the labels and the image grid. initData reads the
 * bean, fills the labels, and decides which optional rows to show: machine ID, images and reply.
 * The grid's click handler reads imageList, which initData fills by splitting the bean's
 * comma-separated image string. Tapping an image opens ImagePreviewActivity with the whole list
 * and the tapped position.
 */
package com.elvinix.call.engineer.feedback.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum2020.detail.adapter.PostImageAdapter;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.view.CustomGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//工程师端请求反馈详情
public class FeedbackDetailActivity extends BaseActivity {

    private TextView tv_device_type;
    private TextView tv_device_model;
    private TextView tv_device_part;
    private TextView tv_time;
    private TextView tv_device_feedback;
    private TextView tv_reply;
    private EngineerFeedbackBean engineerFeedbackBean;
    private LinearLayout ll_reply_view;
    private TextView tv_feedback_type;
    private LinearLayout ll_machineId_view;
    private CustomGridView gv_image_list;
    /**
     * Set to an empty list in initData. When the bean has images, it is replaced by the fixed-size
     * list from Arrays.asList, which the adapter and the click handler share.
     */
    private List<String> imageList;
    private PostImageAdapter postImageAdapter;
    
    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_feedback_detail);
        initToolbar("问题反馈详情");
        tv_device_type = (TextView) getView(R.id.tv_device_type);
        tv_device_model = (TextView) getView(R.id.tv_device_model);
        tv_device_part = (TextView) getView(R.id.tv_device_part);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_device_feedback = (TextView) getView(R.id.tv_device_feedback);
        tv_reply = (TextView) getView(R.id.tv_reply);
        ll_reply_view = (LinearLayout) getView(R.id.ll_reply_view);
        tv_feedback_type = (TextView) getView(R.id.tv_feedback_type);
        ll_machineId_view = (LinearLayout) getView(R.id.ll_machineId_view);
        gv_image_list = (CustomGridView)findViewById(R.id.gv_image_list);
    }

    @Override
    protected void setListener() {
        gv_image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Bundle.putStringArrayList needs an ArrayList, so the list is converted first.
                // The "position" extra tells the preview which image to open at.
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(imageList));
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.setClass(FeedbackDetailActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // The list starts empty, so the click handler never sees null even when no bean or images
        // arrive.
        imageList = new ArrayList<>();
        // A missing bundle or bean leaves every label at its layout default and the grid at its
        // layout visibility.
        if(bundle != null){
            engineerFeedbackBean = (EngineerFeedbackBean)bundle.getSerializable("feedbackData");
            if(engineerFeedbackBean!=null){

                // 机器编号一栏只在反馈类型为1时显示
                if(1 != engineerFeedbackBean.getFeedback_type_id()){
                    ll_machineId_view.setVisibility(View.GONE);
                }
                // Null and "" both hide the grid. Java's split drops trailing empty strings, so
                // "a.jpg,b.jpg," gives two entries, but ",a.jpg" gives an empty first entry.
                if(engineerFeedbackBean.getFeedback_images() != null && engineerFeedbackBean.getFeedback_images().length()>0){
                    imageList = Arrays.asList(engineerFeedbackBean.getFeedback_images().split(","));
                    gv_image_list.setVisibility(View.VISIBLE);
                    postImageAdapter = new PostImageAdapter(this,imageList);
                    gv_image_list.setAdapter(postImageAdapter);
                } else {
                    gv_image_list.setVisibility(View.GONE);
                }
                tv_feedback_type.setText(engineerFeedbackBean.getName());
                tv_device_type.setText(engineerFeedbackBean.getMac_type());
                tv_device_model.setText(engineerFeedbackBean.getMac_model());
                tv_device_part.setText(engineerFeedbackBean.getMac_position());
                // The time shown is the bean's update_time, formatted by TimeUtils.parseTimeChina.
                tv_time.setText(TimeUtils.parseTimeChina(engineerFeedbackBean.getUpdate_time()));
                tv_device_feedback.setText(engineerFeedbackBean.getFeedback_content());
                // The reply section is visible only when reply_content is non-empty; otherwise the
                // whole section is GONE.
                ll_reply_view.setVisibility(StringUtils.isEmpty(engineerFeedbackBean.getReply_content()) ? View.GONE:View.VISIBLE);
                // tv_reply always gets text: the reply when present, otherwise the placeholder.
                tv_reply.setText(StringUtils.isEmpty(engineerFeedbackBean.getReply_content()) ? "暂无回复" : engineerFeedbackBean.getReply_content());
            }
        }
    }
}
