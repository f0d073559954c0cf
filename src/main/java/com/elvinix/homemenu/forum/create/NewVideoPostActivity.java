/*
 * Lets the user publish a forum post built around a recorded video, using the thumbnail and video
 * paths passed in by the launching Intent. The activity acts as the view for a NewPostContract
 * presenter: it loads the post types, and the division list, repeat rate and each step of
 * publishing arrive through the view callbacks. Publishing runs in a fixed order: validation, then
 * getCOSKey, then processCosUpload, which builds the storage path and starts the video upload.
 * After that, submitVideoPost sends the post with the thumbnail attached, and showPostResult
 * closes the screen or continues to order creation when the order checkbox is ticked.
 */
package com.elvinix.homemenu.forum.create;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum.create.adapter.DivisionTypeAdapter;
import com.elvinix.homemenu.forum.create.adapter.PostTypeAdapter;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.create.bean.NewPostBean;
import com.elvinix.homemenu.forum.create.bean.NewPostResponseBean;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.CacheUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.GetPointDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Also listens for touches so the post editor can scroll inside the outer scrolling layout.
 */
public class NewVideoPostActivity extends BaseActivity implements NewPostContract.View,
        View.OnTouchListener {
    private NewPostContract.Presenter  mPresenter;
    private TextView tv_right_text;
    private List<PostTypeBean> postTypeList;
    private PostTypeAdapter postTypeAdapter;
    private CustomGridView gv_post_type;
    private PostTypeBean selectedPostType;
    private EditText et_post_detail;
    private TextView tv_word_length;
    private CustomGridView gv_division_type;
    private DivisionTypeAdapter divisionTypeAdapter;
    private List<DivisionBean> divisionList;
    private DivisionBean selectedDivision;
    /**
     * Toggled by the order checkbox; when true, a successful post goes on to the device list and
     * order creation instead of closing straight away.
     */
    private Boolean createOrder;
    private CheckBox cb_create_order;
    /**
     * Set from the created post in doNavigation and passed to CreateOrderActivity as "postId".
     */
    private String newPostId;
    private final int GET_PERMISSION_REQUEST_PLAY = 133;
    private String uid;
    private FrameLayout fl_video_view;
    private ImageView iv_video_image;
    private ImageView iv_play_video;
    private String imagePath;
    private String videoPath;
    /**
     * Remote object path chosen in processCosUpload; submitVideoPost sends it, so it must be set
     * before that call.
     */
    private String videoCosPath;
    private LinearLayout ll_repeat_rate_view;
    private ProgressBar pb_repeat_rate;
    private TextView tv_repeat_rate_percent;
    /**
     * Stays 0 until showRepeatRate reports a value, and is sent with the post as is.
     */
    private double repeatRate;

    @Override
    protected void initView() {
        setContentView(R.layout.act_new_post_video);
        initToolbar("发布贴子");
        // The toolbar's right-hand text acts as the publish button; onClick matches it by
        // R.id.tv_toolbar_right.
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("发布");
        gv_post_type = getView(R.id.gv_post_type);
        gv_division_type = getView(R.id.gv_division_type);
        et_post_detail = getView(R.id.et_post_detail);
        tv_word_length = getView(R.id.tv_word_length);
        cb_create_order = getView(R.id.cb_create_order);
        fl_video_view = getView(R.id.fl_video_view);
        iv_video_image = getView(R.id.iv_video_image);
        iv_play_video = getView(R.id.iv_play_video);
        ll_repeat_rate_view = getView(R.id.ll_repeat_rate_view);
        pb_repeat_rate = getView(R.id.pb_repeat_rate);
        tv_repeat_rate_percent = getView(R.id.tv_repeat_rate_percent);
    }

    @Override
    protected void initData() {
        // The user's unique code is used in the post-type request, the upload path and the
        // device-list request.
        uid = (String) Hawk.get("uniquecode");
        imagePath = getIntent().getStringExtra("imagePath");
        videoPath = getIntent().getStringExtra("videoPath");
        fl_video_view.setVisibility(View.VISIBLE);
        // imagePath is expected in the Intent; it is turned into a File here and read again for
        // the multipart upload.
        File image = new File(imagePath);
        Glide.with(this).load(image).into(iv_video_image);
        createOrder = false;
        mPresenter = new NewPostPresenter(this);
        // Only the post-type list is requested here; the other view callbacks depend on the
        // presenter.
        mPresenter.fetchPostTypeList(uid);
        repeatRate = 0;
    }

    @Override
    protected void setListener() {
        tv_right_text.setOnClickListener(this);
        gv_post_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Post-type choice is single-select and cannot be cleared: tapping the current
                // item keeps it selected, and tapping another moves the mark.
                PostTypeBean postTypeBean = postTypeList.get(position);
                postTypeBean.setSelected(true);
                if (selectedPostType != null && selectedPostType != postTypeBean) {
                    selectedPostType.setSelected(false);
                }
                selectedPostType = postTypeBean;
                postTypeAdapter.notifyDataSetChanged();
            }
        });
        gv_division_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Division choice is optional and toggles: tapping the selected division clears
                // it, so submitVideoPost then sends an empty division id.
                DivisionBean divisionBean = divisionList.get(position);
                if (selectedDivision != null) {
                    if (selectedDivision == divisionBean) {
                        selectedDivision.setSelected(false);
                        selectedDivision = null;
                    } else {
                        selectedDivision.setSelected(false);
                        divisionBean.setSelected(true);
                        selectedDivision = divisionBean;
                    }
                } else {
                    divisionBean.setSelected(true);
                    selectedDivision = divisionBean;
                }
                divisionTypeAdapter.notifyDataSetChanged();
            }
        });
        et_post_detail.setOnTouchListener(this);
        et_post_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and the 1000-character limit both use the trimmed text.
                String content = et_post_detail.getText().toString().trim();
                if (content.length() == 0) {
                    ll_repeat_rate_view.setVisibility(View.GONE);
                }
                String all = "1000";
                int l = content.length();
                StringBuffer sb = new StringBuffer();
                // The counter is written before truncation: pasting to a trimmed length of 1003
                // first shows "1003/1000". The setText below runs this watcher again, which then
                // shows "1000/1000" and makes no further change.
                tv_word_length.setText(sb.append(l).append("/").append(all).toString());
                if (!"".equals(StringUtils.checkEmpty(content))) {
                    if (l > 1000) {
                        content = content.substring(0, 1000);
                        et_post_detail.setText(content);
                        // Puts the cursor at the end, because setText would otherwise leave it at
                        // the start.
                        et_post_detail.setSelection(content.length());
                    }
                }
                NewPostBean newPostBean = new NewPostBean();
                try {
                    newPostBean.setContent(URLEncoder.encode(content, "utf-8"));
                } catch (Exception e) {
                    newPostBean.setContent("");
                }
            }
        });
        cb_create_order.setOnClickListener(this);
        iv_play_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.cb_create_order) {
            // The drawable is chosen from the old value before the flag flips, so the icon always
            // shows the new state.
            if (createOrder) {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_create_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }
            createOrder = !createOrder;
        } else if (vId == R.id.tv_toolbar_right) {
            String postDetail = et_post_detail.getText().toString().trim();
            // Publishing needs non-blank content and a post type; the type is normally already set
            // because showPostTypeList preselects the first entry.
            if (StringUtils.isEmpty(postDetail)) {
                ToastUtils.show("请输入贴子内容");
                return;
            }
            if (selectedPostType == null) {
                ToastUtils.show("请选择贴子类型");
                return;
            }
            // Starts the upload chain: the storage config comes back through processCosUpload.
            mPresenter.getCOSKey();
        } else if (vId == R.id.iv_play_video) {
            videoPlay();
        }
    }

    private void videoPlay() {
        // From Android M onward, storage access is checked at runtime. If the user refuses,
        // onDenied does nothing and the preview is not opened. Older versions grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                navigateToVideoPlay();
            } else {
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> grantedPermission, boolean isAll) {
                        navigateToVideoPlay();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, boolean never) {
                    }
                });
            }
        } else {
            navigateToVideoPlay();
        }
    }

    private void navigateToVideoPlay() {
        // Silently does nothing unless both the thumbnail and the video path are present.
        if (StringUtils.isEmpty(imagePath) || StringUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(NewVideoPostActivity.this, VideoPreviewActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("videoPath", videoPath);
        startActivity(intent);
    }

    @Override
    public void setPresenter(NewPostContract.Presenter presenter) {
        // Replaces the presenter that initData created.
        mPresenter = presenter;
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
    public void showPostTypeList(List<PostTypeBean> postList) {
        postTypeList = new ArrayList<>();
        // Post types with topic id 1 are shown only to users in role group 5; for those users the
        // grid also widens to 4 columns.
        boolean isRole5 = false;
        if (Hawk.contains("user_config") && Hawk.get("user_config") != null) {
            UserConfigBean config = (UserConfigBean) Hawk.get("user_config");
            // Iterates config.getListRole() directly, so a stored config must carry a non-null
            // role list.
            for (UserRoleBean role : config.getListRole()) {
                if (role.getRole_group_id() == 5) {
                    isRole5 = true;
                    break;
                }
            }
            if (isRole5) {
                gv_post_type.setNumColumns(4);
            }
        }
        for (PostTypeBean bean : postList) {
            if (bean.getTopicId() == 1) {
                if (isRole5) {
                    postTypeList.add(bean);
                }
            } else {
                postTypeList.add(bean);
            }
        }
        // The first visible type is preselected so publishing has a default. With an empty list no
        // adapter is attached and selectedPostType keeps its previous value.
        if (postTypeList.size() > 0) {
            postTypeList.get(0).setSelected(true);
            selectedPostType = postTypeList.get(0);
            postTypeAdapter = new PostTypeAdapter(postTypeList);
            gv_post_type.setAdapter(postTypeAdapter);
        }
    }

    @Override
    public void showDivisions(List<DivisionBean> divisions) {
        // The list is kept by reference, so item clicks toggle the same beans the adapter draws.
        divisionList = divisions;
        divisionTypeAdapter = new DivisionTypeAdapter(divisionList);
        gv_division_type.setAdapter(divisionTypeAdapter);
    }

    @Override
    public void showRepeatRate(double rate) {
        repeatRate = rate;
        ll_repeat_rate_view.setVisibility(View.VISIBLE);
        // The rate is treated as a fraction: 0.456 becomes 45.6, rounds to 46, and is shown as
        // "46%" on the progress bar.
        int percent = Math.round((float) rate * 100);
        pb_repeat_rate.setProgress(percent);
        tv_repeat_rate_percent.setText(percent + "%");
    }

    @Override
    public void processCosUpload(COSConfigBean bean) {
        // The stamp has 17 characters in the form yyyyMMddHHmmssSSS, and its first 8 give the day
        // folder.
        String timeStamp = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
        String date = timeStamp.substring(0, 8);
        // The extension is taken from the last dot, so videoPath must contain one; with no dot,
        // lastIndexOf gives -1 and substring throws.
        int dotIndex = videoPath.lastIndexOf('.');
        String extensionName = videoPath.substring(dotIndex);
        // For uid "u1" and a path ending in "clip.mp4", this gives
        // "/Forum/<yyyyMMdd>/u1/u1_<stamp>.mp4", so each upload gets a new name under a per-day,
        // per-user folder.
        videoCosPath = "/Forum/" + date + "/" + uid + "/" + uid + "_" + timeStamp + extensionName;
        mPresenter.uploadVideoToCOS(bean, videoCosPath, videoPath);
    }

    @Override
    public void submitVideoPost() {
        // Unlike the check in onClick, the content is sent untrimmed.
        String postDetail = et_post_detail.getText().toString();
        String lat = "", lon = "", prov = "", city = "";
        NewPostBean postBean = new NewPostBean();
        // Location is read only when a latitude is stored, and then longitude, province and city
        // must be stored too, since toString would throw on a missing one. Without a latitude, all
        // four are sent empty.
        if (Hawk.get("latitude") != null) {
            lat = Hawk.get("latitude").toString();
            lon = Hawk.get("longitude").toString();
            prov = Hawk.get("province").toString();
            city = Hawk.get("city").toString();
        }
        postBean.setLat(lat);
        postBean.setLon(lon);
        postBean.setProvince(prov);
        postBean.setCity(city);
        try {
            // The content is URL-encoded as UTF-8; if encoding fails, an empty content is sent.
            postBean.setContent(URLEncoder.encode(postDetail, "utf-8"));
        } catch (Exception e) {
            postBean.setContent("");
        }
        String divisionId = "";
        if (selectedDivision != null) {
            divisionId = selectedDivision.getId() + "";
        }
        postBean.setDivisionDefId(divisionId);
        // This relies on a post type being selected, which onClick checks before the chain starts.
        postBean.setTopicId(selectedPostType.getTopicId());
        postBean.setUserMode(1);
        postBean.setRepeatRate(repeatRate);
        postBean.setPictures("");

        List<MultipartBody.Part> fileList = new ArrayList<>();
        // Only the thumbnail travels in the request, as the multipart part "file"; the video is
        // referred to by its uploaded path.
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        fileList.add(filePart);
        mPresenter.submitNewPostWithVideo(fileList, videoCosPath, postBean);
    }

    @Override
    public void showPostResult(final NewPostResponseBean postResponseBean) {
        // Result types 4 and 3 open dialogs and return early, so the cache is cleared only for
        // other results. Dismissing either dialog still reaches doNavigation.
        if (postResponseBean.getResultType() != null) {
            if (postResponseBean.getResultType().getValue() == 4) {
                final CampaignDialog campaignDialog = new CampaignDialog(this);
                campaignDialog.setImageSource(R.mipmap.ic_campaign_201903);
                campaignDialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        campaignDialog.dismiss();
                        doNavigation(postResponseBean.getForumPost());
                    }
                });
                // Joining the campaign opens the campaign web page and closes this screen
                // directly, bypassing doNavigation, so no order is created even when the checkbox
                // is ticked.
                campaignDialog.setJoinNow(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        campaignDialog.dismiss();
                        Intent intent = new Intent(NewVideoPostActivity.this, ReactWebViewActivity.class);
                        String url = "http://campaign.example/web/index.html?uid=" + Hawk.get("uniquecode");
                        intent.putExtra("home_item_url", url);
                        intent.putExtra("home_item_title", "挖友组团寻宝藏");
                        intent.putExtra("shareType", 2);
                        startActivity(intent);
                        hideDialog();
                        ToastUtils.show("贴子发布成功");
                        finish();
                    }
                });
                return;
            } else if (postResponseBean.getResultType().getValue() == 3) {
                final GetPointDialog dialog = new GetPointDialog(this);
                // The points dialog shows the message text that came with the result type.
                dialog.setMessage(postResponseBean.getResultType().getMsg());
                dialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doNavigation(postResponseBean.getForumPost());
                    }
                });
                return;
            }
        }
        // If clearing the cache throws, the exception is dropped so the navigation below still
        // happens.
        try {
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
        }
        doNavigation(postResponseBean.getForumPost());
    }

    private void doNavigation(PostBean newPost) {
        // The id is saved because order creation needs it after the device list arrives in
        // showDeviceList.
        newPostId = newPost.getPostUniquecode();
        ToastUtils.show("贴子发布成功");
        // When an order was requested, the progress dialog stays up and the screen stays open
        // until showDeviceList finishes it.
        if (createOrder) {
            StatService.onEvent(this, "V9_Srv_Order_New_Post",
                    "服务-论坛发贴-创建订单", 1);
            mPresenter.fetchMachineRtList(uid, 0, 0);
        } else {
            hideDialog();
            finish();
        }
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> responseBean) {
        if (responseBean != null && responseBean.size() > 0) {
            Bundle bundle = new Bundle();
            // With devices but no post id, nothing opens and the screen just closes.
            if (!StringUtils.isEmpty(newPostId)) {
                Intent intent = new Intent();
                bundle.putSerializable("deviceList", responseBean);
                intent.putExtras(bundle);
                intent.putExtra("postId", newPostId);
                intent.setClass(mContext, CreateOrderActivity.class);
                mContext.startActivity(intent);
            }
        } else {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
        }
        // Closes the screen in every case, whether or not an order screen was opened.
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_post_detail) {
            // While the editor has overflowing text, the parent is asked not to take the gesture,
            // so swipes scroll the text rather than the page. The request is released on
            // ACTION_UP.
            if (canVerticalScroll(et_post_detail)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText, so focus, cursor placement and its own
        // scrolling still work.
        return false;
    }

    /**
     * et是否可以垂直滚动，不能滚动表示已经显示全部内容了.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //文本内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件可显示内容的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //超出可显示区域的高度
        int scrollDifference = scrollRange - scrollExtent;
        // When the text exactly fills the visible area there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // With a text height of 500 and a visible area of 300, the difference is 200: scrollY 0
        // gives true (0 < 199), and so does scrollY 200 (200 > 0). With text shorter than the
        // view, say a difference of -100, scrollY 0 gives false.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }
}
