/*
 * Runs the forum home screen: a header with search, profile, filter, message and used-machine
 * entries above a TabLayout paired with a ViewPager of post-list pages, one page per topic.
 * initData creates the presenter and asks it for video-post rights and the topic list, and
 * onResume asks it for reminders; the replies arrive through the View callbacks, which build the
 * tabs or toggle icons. A floating button opens a new-post dialog. Picked or recorded videos pass
 * through onActivityResult, which saves a cover frame and may transcode the video. createVideoPost
 * then sends the shared imagePath and videoPath fields to the video post screen.
 */
package com.elvinix.homemenu.forum.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.create.NewPicturePostActivity;
import com.elvinix.homemenu.forum.create.NewUsedMachineActivity;
import com.elvinix.homemenu.forum.create.NewVideoPostActivity;
import com.elvinix.homemenu.forum.home.adapter.PostListPagerAdapter;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.NewPosttypeAuthBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.home.pop.DivisionTagPop;
import com.elvinix.homemenu.forum.home.videoCompressor.VideoCompress;
import com.elvinix.homemenu.forum.message.NewMessageActivity;
import com.elvinix.homemenu.forum.search.SearchResultActivity;
import com.elvinix.homemenu.forum.used.list.UsedMachineActivity;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.NewPostDialog;
import com.elvinix.view.ProgressDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the take-image dialog listener, whose two buttons lead to
 * recording a video or picking one.
 */
public class ForumHomeActivity extends BaseRxActivity implements ForumHomeContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Request code for the storage, audio and camera permission request made in videoRecord;
     * onRequestPermissionsResult acts only on results that carry it.
     */
    private final int GET_PERMISSION_REQUEST = 132; // 权限申请自定义码

    private LinearLayout ll_header_view;
    private AppBarLayout tv_title;
    private LinearLayout ll_search;
    private LinearLayout ll_search_normal;
    private ImageView iv_mine;
    private ImageView iv_filter;
    private ImageView iv_new_message;
    private LinearLayout ll_used_view;
    private TabLayout tl_topic_list;
    private ViewPager vg_post_pager;

    private TextView tv_user_location;

    /**
     * Unique user code read from Hawk; it is passed to the presenter for the topic and reminder
     * loads and to the profile screen.
     */
    private String uid;

    private ForumHomeContract.Presenter mPresenter;
    /**
     * Progress dialog covering cover extraction and transcoding; a new one is created for each
     * picked video and closed by createVideoPost or by a compression callback.
     */
    private ProgressDialog compressProgressDialog;
    /**
     * Cover image and video paths for a pending video post. onActivityResult sets both, a
     * successful transcode replaces videoPath with the transcoded file, and createVideoPost reads
     * them.
     */
    private String imagePath;
    private String videoPath;

    /**
     * Hides the dimming overlay when the filter popup closes, undoing the VISIBLE set in
     * showFilterPopupWindow.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            pop_shadow.setVisibility(View.GONE);
        }
    };
    private DivisionTagPop filterPop;

    /**
     * Dimming overlay shown under the filter popup while it is open.
     */
    private View pop_shadow;
    private RelativeLayout rl_root_view;
    /**
     * Request code for the search screen; its result opens the search result screen.
     */
    private static final int REQUEST_CODE_SEARCH_POST = 138;
    private ArrayList<PostTypeBean> postTypeList;
    /**
     * Pages in tab order; null until showPostTypeList runs, which is why the filter listener
     * checks it.
     */
    private List<BaseFragment> fragmentList;
    private PostListPagerAdapter postListPagerAdapter;
    /**
     * Stays false until showNewPostTypeList finds the video permission, and decides whether the
     * new-post dialog offers a video option.
     */
    private boolean canPostVideo;
    private ImageView ic_forum_new_forum;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_home);

        ll_header_view = (LinearLayout) getView(R.id.ll_header_view);
        tv_title = (AppBarLayout) getView(R.id.tv_title);
        ll_search = (LinearLayout) getView(R.id.ll_search);
        ll_search_normal = (LinearLayout) getView(R.id.ll_search_normal);
        iv_mine = (ImageView) getView(R.id.iv_mine);
        iv_filter = (ImageView) getView(R.id.iv_filter);
        iv_new_message = (ImageView) getView(R.id.iv_new_message);
        ll_used_view = (LinearLayout) getView(R.id.ll_used_view);
        tl_topic_list = (TabLayout) getView(R.id.tl_topic_list);
        vg_post_pager = (ViewPager) getView(R.id.vg_post_pager);
        tv_user_location = (TextView) getView(R.id.tv_user_location);
        pop_shadow = getView(R.id.pop_shadow);
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        ic_forum_new_forum = (ImageView) getView(R.id.ic_forum_new_forum);


        initHeader();
        // Floating draggable button on the root layout; each tap builds a fresh NewPostDialog. The
        // picture and used-machine choices close the dialog and open their create screens.
        FloatDragView.addFloatDragView(this, rl_root_view, R.mipmap.ic_forum_new_post, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                NewPostDialog dialog = new NewPostDialog(ForumHomeActivity.this);
                dialog.setNegative(view1 -> {
                    dialog.dismiss();
                });
                dialog.setClickNewPicture(view1 -> {
                    dialog.dismiss();
                    startActivity(new Intent(ForumHomeActivity.this, NewPicturePostActivity.class));
                });
                dialog.setClickNewVideo(view1 -> {
                });
                dialog.setClickNewUsed(view1 -> {
                    dialog.dismiss();
                    startActivity(new Intent(ForumHomeActivity.this, NewUsedMachineActivity.class));
                });

                // Read at tap time, so the video entry appears only once the permission reply has
                // arrived.
                if (canPostVideo){
                    dialog.showNewVideo();
                }

            }
        });
    }

    /**
     * Loads stored user data, creates the presenter and filter popup, then starts the remote loads
     * whose replies come back through the View callbacks.
     */
    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        mPresenter = new ForumHomePresenter(this);
        filterPop = new DivisionTagPop(this);

        String userLocation = "";
        // The city is shown only when a latitude has been stored; otherwise the label is set to an
        // empty string.
        if (Hawk.get("latitude") != null) {
            userLocation = Hawk.get("city").toString();
        }
        tv_user_location.setText(userLocation);
        if (Hawk.contains("user_config")) {
            if (Hawk.get("user_config") != null) {
                UserConfigBean userConfigBean = Hawk.get("user_config");
                if (userConfigBean != null) {
                    List<UserRoleBean> userRoles = userConfigBean.getListRole();
                    for (UserRoleBean userRoleBean : userRoles) {
                        // The filter icon is revealed at the first role with group id 5 and role
                        // id 1; without such a role it keeps the visibility set in the layout.
                        if (userRoleBean.getRole_group_id() == 5 && userRoleBean.getRole_id() == 1) {
                            iv_filter.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        // Reset before the auth request, so video posting stays disabled until a reply grants it.
        canPostVideo=false;
        mPresenter.fetchNewPostTypeAuth();

        mPresenter.fetchPostTypeList(uid);

        // Campaign dialog with no close button; its negative action dismisses it and its join
        // action opens the home screen of the forum2020 package.
        CampaignDialog dialog = new CampaignDialog(this);
        dialog.setImageSource(R.mipmap.ic_forum_new_forum_2020);
        dialog.hideCloseBtn();
        dialog.setNegative(view -> {
            dialog.dismiss();
        });
        dialog.setJoinNow(view -> {

            dialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(this, com.elvinix.homemenu.forum2020.home.ForumHomeActivity.class);
            startActivity(intent);});


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes reminders each time the screen returns, asking for page 1 with 10 items;
        // showNewMessage toggles the message icon from the reply.
        mPresenter.fetchRemindList(uid, 1, 10);
    }

    /**
     * Installs the toolbar as the action bar with an up arrow that acts as back and no title. It
     * then makes the header transparent (color 0) and shows the normal search bar in place of the
     * other one.
     */
    private void initHeader() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_header_view.setBackgroundColor(0);
        ll_search_normal.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
    }

    /**
     * Routes clicks to this activity's onClick and hooks the filter popup, so filterPop from
     * initData must already exist when this runs.
     */
    @Override
    protected void setListener() {
        ll_search.setOnClickListener(this);
        ll_search_normal.setOnClickListener(this);
        filterPop.setOnDismissListener(dismissListener);
        iv_mine.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
        iv_new_message.setOnClickListener(this);
        ll_used_view.setOnClickListener(this);
        ic_forum_new_forum.setOnClickListener(this);
        filterPop.setOnSelectListener(new DivisionTagPop.OnSelectListener() {
            @Override
            public void OnSelectListener(DivisionBean divisionId, String tagId) {
                // The chosen tag is stored under forum_filter_tag and then applied to each page.
                // The cast to PostListFragment holds because showPostTypeList fills fragmentList
                // only with those.
                Hawk.put("forum_filter_tag", tagId);
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        ((PostListFragment) fragmentList.get(i)).filterPost(divisionId, tagId);
                    }
                }
            }
        });

        // Selecting a page hides the badge on that page's tab.
        vg_post_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateBadge(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 搜索
     */
    public void doSearch() {
        // Opens the search screen in search type 2 with an empty bundle; the typed keyword comes
        // back to onActivityResult under REQUEST_CODE_SEARCH_POST.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, SearchActivity.class);
        intent.putExtra("searchType", 2);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_POST);
    }

    /**
     * Last keyword returned by the search screen; it is also stored in Hawk under
     * forum_search_keyword.
     */
    private String mSearchContent = "";
    /**
     * Latest transcoder progress fraction. The callback in startCompressed writes it, and the
     * handler reads it when message 100 arrives.
     */
    private float percentage;

    @Override
    public void onClick(View v) {
        // Routes taps by view id; both search bars start the same search. The used-machine screen
        // is opened for result 188, so onActivityResult can close this screen too when that screen
        // returns RESULT_OK.
        int id = v.getId();
        if (id == R.id.iv_mine) {
            Intent intent = new Intent();
            intent.setClass(this, UserInfoActivity.class);
            intent.putExtra("userUid", uid);
            startActivity(intent);
        } else if (id == R.id.iv_filter) {
            showFilterPopupWindow(filterPop);
        } else if (id == R.id.iv_new_message) {
            Intent intent = new Intent();
            intent.setClass(this, NewMessageActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_search) {
            doSearch();
        } else if (id == R.id.ll_search_normal) {
            doSearch();
        } else if (id == R.id.ll_used_view) {
            Intent intent = new Intent();
            intent.setClass(this, UsedMachineActivity.class);
            startActivityForResult(intent, 188);
        }else if(id == R.id.ic_forum_new_forum){
            Intent intent = new Intent();
            intent.setClass(this, com.elvinix.homemenu.forum2020.home.ForumHomeActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 选择视频
     */
    private void selectVideo() {
        // Opens the media picker in mode 102 for a single item of up to 1024*1024*1000 =
        // 1,048,576,000 bytes; the choice comes back under request 200.
        Intent intent = new Intent(ForumHomeActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        long maxSize = 1024 * 1024 * 1000;
        intent.putExtra("max_select_size", maxSize);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 200);
    }

    /**
     * 小视频拍摄
     */
    private void videoRecord() {
        // Before Android M, permissions are granted at install, so the camera screen opens
        // directly. From M on, all three runtime permissions must be granted first; otherwise they
        // are requested and the camera opens from the permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 权限检测
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasRecordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                    && hasRecordAudioPermission == PackageManager.PERMISSION_GRANTED
                    && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                // 进入录像
                Intent intent = new Intent(this, CameraActivity.class);
                // Request 100 for the camera screen; onActivityResult reads its outcome from
                // result codes 101 to 103.
                startActivityForResult(intent, 100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            }
        }else {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results follow the order of the request in videoRecord: storage, audio,
        // camera. Any denial shows a toast pointing to the settings; if all are granted, the
        // camera screen opens for request 100.
        switch (requestCode) {
            case GET_PERMISSION_REQUEST:
                if (grantResults.length >= 1) {
                    int writeResult = grantResults[0];
                    //读写内存权限
                    boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                    int recordPermissionResult = grantResults[1];
                    boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;//录音权限
                    int cameraPermissionResult = grantResults[2];
                    boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;//相机权限

                    if (!writeGranted || !recordPermissionGranted || !cameraPermissionGranted) {
                        Toast.makeText(ForumHomeActivity.this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                    } else {
                        // 进入录像
                        Intent intent = new Intent(this, CameraActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setPresenter(ForumHomeContract.Presenter presenter) {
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

    /**
     * Sets canPostVideo once an entry named ForumVideoAuth has status 1; other entries, or that
     * entry with another status, change nothing.
     */
    @Override
    public void showNewPostTypeList(List<NewPosttypeAuthBean> postTypeBeanList) {
        for (NewPosttypeAuthBean auth : postTypeBeanList) {
            if ("ForumVideoAuth".equals(auth.getAuthName())){
                if (1 == auth.getIsStatus()) {
                    canPostVideo=true;
                    break;
                }
            }
        }
    }

    @Override
    public void showPostTypeList(List<PostTypeBean> postTypeBeanList) {
        // Tab order is a built-in first tab with topic id 0 marked selected, then the server's
        // topics, then four fixed tabs that share topic id 666 and each carry a device type code.
        // With three server topics this gives 1 + 3 + 4 = 8 tabs.
        postTypeList = new ArrayList<>();
        PostTypeBean postTypeBean = new PostTypeBean(0, "推荐");
        postTypeBean.setSelected(true);
        postTypeList.add(postTypeBean);
        if (postTypeBeanList.size() > 0) {
            for (PostTypeBean postTypeBean2 : postTypeBeanList) {
                postTypeList.add(postTypeBean2);
            }
        }
        //增设上新话题
        PostTypeBean categoryBean1 = new PostTypeBean(666, "大挖", "MT0000000274");
        postTypeList.add(categoryBean1);
        PostTypeBean categoryBean2 = new PostTypeBean(666, "中挖", "MT0000000275");
        postTypeList.add(categoryBean2);
        PostTypeBean categoryBean3 = new PostTypeBean(666, "小挖", "MT0000000276");
        postTypeList.add(categoryBean3);
        PostTypeBean categoryBean4 = new PostTypeBean(666, "旋挖", "MT0000000278");
        postTypeList.add(categoryBean4);
        // Keeps every page alive, so switching tabs never recreates a list; with 8 tabs the limit
        // is 8.
        vg_post_pager.setOffscreenPageLimit(postTypeList.size());
        fragmentList = new ArrayList<>();
        for (int index = 0; index < postTypeList.size(); index++) {
            tl_topic_list.addTab(tl_topic_list.newTab());
            // Each page gets its topic id; only the 666 tabs also pass their device type code, and
            // the rest pass an empty string.
            fragmentList.add(PostListFragment.Instance(postTypeList.get(index).getTopicId(), "", "", postTypeList.get(index).getTopicId() == 666 ? postTypeList.get(index).getDeviceTypeCode() : ""));
        }

        postListPagerAdapter = new PostListPagerAdapter(this, fragmentList, postTypeList, getSupportFragmentManager());
        vg_post_pager.setAdapter(postListPagerAdapter);
        // Ties tab selection to page scrolling; setUpTabBadge then replaces the tab views, so it
        // must run after this call.
        tl_topic_list.setupWithViewPager(vg_post_pager);
        setUpTabBadge();
    }

    /**
     * Gives each tab the adapter's custom view for its index. A view that still has a parent is
     * detached first, since a view can belong to only one parent. Finally the selected tab's view
     * is marked selected so it draws in its selected state.
     */
    private void setUpTabBadge() {
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tab = tl_topic_list.getTabAt(i);
            View tabCustomView = tab.getCustomView();
            if (tabCustomView != null) {
                ViewParent tabCustomViewParent = tabCustomView.getParent();
                if (tabCustomViewParent != null) {
                    ((ViewGroup) tabCustomViewParent).removeView(tabCustomView);
                }
            }
            tab.setCustomView(postListPagerAdapter.getTabItemView(i));
        }
        TabLayout.Tab tab = tl_topic_list.getTabAt(tl_topic_list.getSelectedTabPosition());
        View currentTabView = tab.getCustomView();
        currentTabView.setSelected(true);

    }


    /**
     * Hides the badge text in the tab at position when that tab has a custom view holding
     * tv_tab_badge. Any exception, such as no tab at that position, is swallowed, so a page change
     * never fails here.
     */
    private void updateBadge(int position) {
        try {
            TabLayout.Tab tab = tl_topic_list.getTabAt(position);
            View tabCustomView = tab.getCustomView();
            if (tabCustomView != null) {
                TextView tv_tab_badge = (TextView) tabCustomView.findViewById(R.id.tv_tab_badge);
                if (tv_tab_badge != null) {
                    tv_tab_badge.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void showNewMessage(List<PostBean> postBeanList) {
        // The message icon shows only for a non-empty reminder list; a null or empty list hides
        // it.
        if (postBeanList != null && postBeanList.size() > 0) {
            iv_new_message.setVisibility(View.VISIBLE);
        } else {
            iv_new_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUsedMachineList(List<UsedMachineBean> UsedMachineBeanList) {

    }

    /**
     * 显示过滤菜单
     *
     * @param pop
     */
    public void showFilterPopupWindow(PopupWindow pop) {
        // Works as a toggle. If the popup is already open, it is closed and the local reference
        // cleared, so the second branch is skipped. Otherwise the dimming overlay is shown and the
        // popup drops below the app bar with its animation style.
        if (null != pop && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        if (pop != null) {
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);
            pop.showAsDropDown(tv_title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First dispatch, by request code. A search result opens SearchResultActivity with the
        // keyword, and RESULT_OK from the used-machine screen closes this screen as well.
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_POST:
                if (data != null) {
                    mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                    Hawk.put("forum_search_keyword", mSearchContent);
                    Intent intent = new Intent();
                    intent.setClass(this, SearchResultActivity.class);
                    intent.putExtra("searchKeyword", mSearchContent);
                    startAnimActivity(intent);
                }
                break;

            case 188:
                if (resultCode == RESULT_OK) {
                    onBackPressed();
                }
                break;
        }
        // Second dispatch, by result code alone, for the camera screen: 101 is a picture and 102 a
        // video with a cover path and a video path, both of which must be non-empty to open
        // NewVideoPostActivity. 103 shows a toast asking the user to check camera permission.
        switch (resultCode) {
            case 101:
                Log.i("CJT", "picture");
                data.getStringExtra("path");
                break;
            case 102:
                Log.i("CJT", "video");
                String imagePath = data.getStringExtra("path");
                String videoPath = data.getStringExtra("videoPath");
                if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewVideoPostActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("videoPath", videoPath);
                    startActivity(intent);
                }
                break;
            case 103:
                Toast.makeText(ForumHomeActivity.this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
        }

        // Picker result: request 200 together with the picker's result code 19901026.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select != null && select.size() > 0) {
                // The dialog appears before any work starts and ignores touches outside it.
                compressProgressDialog = new ProgressDialog(ForumHomeActivity.this);
                compressProgressDialog.setCanceledOnTouchOutside(false);
                compressProgressDialog.show();
                compressProgressDialog.setMessage("视频压缩处理中...");
                Media video = select.get(0);
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(video.path);
                // Takes the sync frame closest to 1 microsecond, the opening frame, as the cover.
                // It is saved as a JPEG named after the current milliseconds in the pictures
                // directory, and imagePath points at that file.
                Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                String dirStr = EnvironmentFilesPath.DIRECTORY_PICTURES;
                File appDir = new File(dirStr);
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                saveFile(bitmap, appDir, fileName);
                imagePath = dirStr + File.separator + fileName;
                videoPath = video.path;
                // Files whose size is above 30485760 are transcoded first; smaller ones go
                // straight to the post screen with the original path.
                if (video.size > 30485760L) {
                    startCompressed(video.path);
                } else {
                    createVideoPost();
                }
            }
        }
    }


    /**
     * Final step of each video route: closes the progress dialog if it is open, then opens
     * NewVideoPostActivity only when both paths are non-empty.
     */
    private void createVideoPost() {
        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
            compressProgressDialog.dismiss();
        }
        if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent();
            intent.setClass(ForumHomeActivity.this, NewVideoPostActivity.class);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("videoPath", videoPath);
            startActivity(intent);
        }
    }

    /**
     * Transcodes filepath to transCoded.mp4 in the pictures directory at the source width and
     * height with bitrate level 3 (1,200,000). The file must supply width and height metadata for
     * Integer.parseInt. Success replaces videoPath and continues to createVideoPost, and failure
     * shows a retry toast; both switch to the UI thread first.
     */
    public void compressVideoResouce(String filepath) {
        if (StringUtils.isEmpty(filepath)) {
            ToastUtils.show("请先选择转码文件！");
        } else {
            final String targetPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
            final PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(mContext, filepath, targetPath);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filepath);
            String videoH = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoW = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            transcoder.transcode(Integer.parseInt(videoW), Integer.parseInt(videoH), getEncodingBitrateLevel(3), false, new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(String path) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                                compressProgressDialog.dismiss();
                            }
                            videoPath = targetPath;
                            createVideoPost();
                        }
                    });

                }

                @Override
                public void onSaveVideoFailed(final int errorCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                                compressProgressDialog.dismiss();
                            }
                            ToastUtils.show("视频压缩失败，请重试");
                        }
                    });

                }

                @Override
                public void onSaveVideoCanceled() {

                }

                @Override
                public void onProgressUpdate(float percentage) {

                }
            });
        }
    }

    /**
     * Same flow as compressVideoResouce but through VideoCompress.compressVideoLow; each progress
     * callback rewrites the dialog text with the percent formatted to 0 decimals.
     */
    public void compressVideoResourceNew(String filepath) {
        if (StringUtils.isEmpty(filepath)) {
            ToastUtils.show("请先选择转码文件！");
        } else {
            final String targetPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";

            VideoCompress.compressVideoLow(filepath, targetPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    videoPath = targetPath;
                    createVideoPost();
                }

                @Override
                public void onFail() {
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    ToastUtils.show("视频压缩失败，请重试");
                }

                @Override
                public void onProgress(float percent) {
                    LogUtils.e("loki:" + percent);
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, (percent)) + "%");
                    }
                }
            });
        }
    }

    /**
     * Transcoding used by onActivityResult: source dimensions, bitrate level 6 (2,500,000), output
     * transCoded.mp4 in the pictures directory. Success, cancel and progress go to handler as
     * messages 103, 101 and 100, so the dialog work runs on the handler's thread.
     */
    private void startCompressed(String path) {
        String dirStr = EnvironmentFilesPath.DIRECTORY_PICTURES;
        final String targetPath = dirStr + "transCoded.mp4";

        final PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(this, path, targetPath);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String videoH = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String videoW = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        transcoder.transcode(Integer.parseInt(videoW), Integer.parseInt(videoH), getEncodingBitrateLevel(6), false, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                handler.sendEmptyMessage(103);
            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Maps transcoder error codes to messages: 13 no video information, 14
                        // source and target paths equal, 15 not enough phone storage. Any other
                        // code is shown raw.
                        switch (errorCode) {
                            case 13:
                                ToastUtils.show("该文件没有视频信息！");
                                break;
                            case 14:
                                ToastUtils.show("源文件路径和目标路径不能相同！");
                                break;
                            case 15:
                                ToastUtils.show("手机内存不足，无法对该视频进行时光倒流！");
                                break;
                            default:
                                ToastUtils.show("transcode failed: " + errorCode);
                                break;
                        }
                    }
                });

            }

            @Override
            public void onSaveVideoCanceled() {
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onProgressUpdate(float percentage) {
                ForumHomeActivity.this.percentage = percentage;
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Built while the activity is constructed, so it uses the main looper and its callback runs on
     * the UI thread. Message 100 shows percentage*100 in the dialog (0.456 becomes 45.6 before
     * formatting). 101 reports a cancel, and 103 points videoPath at the transcoded file and calls
     * createVideoPost.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, (percentage * 100)) + "%");
                    }
                    break;
                case 101:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    ToastUtils.show("压缩取消了");
                    break;
                case 103:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    videoPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
                    createVideoPost();
                    break;
            }
            return false;
        }
    });

    /**
     * Bitrate choices indexed by getEncodingBitrateLevel, from 500,000 at index 0 to 8,000,000 at
     * index 8.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = new int[]{
            500 * 1000,
            800 * 1000,
            1000 * 1000,
            1200 * 1000,
            1600 * 1000,
            2000 * 1000,
            2500 * 1000,
            4000 * 1000,
            8000 * 1000
    };

    /**
     * Plain lookup; an index outside 0..8 throws ArrayIndexOutOfBoundsException.
     */
    private int getEncodingBitrateLevel(int resolutionEnumValue) {
        return ENCODING_BITRATE_LEVEL_ARRAY[resolutionEnumValue];
    }

    /**
     * 检验相机可用性
     *
     * @return
     */
    public static boolean isCameraUseable() {
        // Opens the default camera and writes its own parameters back; an exception at either step
        // counts as unusable. The camera is released whenever it was opened, so the check holds no
        // camera afterwards.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }


    /**
     * Returns available() from a new stream for an existing file. A missing file is created empty
     * and 0 is returned, and any exception is printed and also gives 0.
     */
    private static long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                size = fis.available();
            } else {
                f.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Divides the byte count by 1024 at each step and rounds half up to 2 places. For example,
     * 5,242,880 gives 5.00MB and 3,221,225,472 gives 3.00GB.
     */
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "MB";
        }

        double megaByte = kiloByte / 1024;

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result3 = new BigDecimal(teraBytes);
        return result3
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen is destroyed.
        mPresenter.unsubscribe();
    }

    /**
     * Dialog callbacks: the take-photo button records a video, and the image box picks one from
     * the device.
     */
    @Override
    public void takephotoBtnClicked() {
        videoRecord();
    }

    @Override
    public void imageboxClicked() {
        selectVideo();
    }

    /**
     * Writes bm as a JPEG at quality 80 into appDir/fileName. A null bitmap writes nothing, and
     * I/O errors are only printed.
     */
    public void saveFile(Bitmap bm, File appDir, String fileName) {
        if (bm == null) {
            return;
        }
        File myCaptureFile = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
