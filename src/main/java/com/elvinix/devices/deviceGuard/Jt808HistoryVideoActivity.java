/*
 * Lists the recorded video segments of one device for a single calendar day and plays a chosen
 * segment in an overlay. initView binds the views and sets the day to today's midnight, and
 * initData creates the presenter, which registers itself back through setPresenter, then runs the
 * first query. The previous/next buttons move the day and query again, and the presenter answers
 * through the Contract.View callbacks. Tapping a row opens the overlay and asks for a pull
 * address, which onPlaybackSuccess hands to a WssFlvProxy whose local URL feeds an IjkMediaPlayer.
 * At most one player and proxy pair is held, and stopPlayerInternal tears it down on restart,
 * close and destroy.
 */
package com.elvinix.devices.deviceGuard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.deviceGuard.bean.Jt808HistoryItemBean;
import com.elvinix.util.ToastUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * JT808 历史视频查询播放页。
 * 按天查询，点击列表项后拉取播放地址并交给 IJK 播放。
 */
public class Jt808HistoryVideoActivity extends BaseActivity implements View.OnClickListener, Jt808HistoryVideoContract.View {

    private static final String TAG = "Jt808HistoryVideo";

    /**
     * Intent extra keys, written by start and read back in initView.
     */
    private static final String EXTRA_DEVICE_NO = "deviceNo";
    private static final String EXTRA_DEVICE_NAME = "deviceName";

    /**
     * Assigned by setPresenter from inside the presenter's constructor in initData, and null
     * before that call.
     */
    private Jt808HistoryVideoContract.Presenter mPresenter;

    private String deviceNo;
    private String deviceName;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCurrentDate;
    private TextView tvPrevDay;
    private TextView tvNextDay;
    private RecyclerView rvVideoList;
    private TextView tvEmpty;
    private ProgressBar pbLoading;
    private RelativeLayout rlPlayer;
    private SurfaceView svPlayer;
    private LinearLayout llPlayerLoading;
    private TextView tvClosePlayer;
    private TextView tvPlayerTime;

    /**
     * Midnight of the day being shown; after initView only its day moves, so the time fields stay
     * zero.
     */
    private Calendar mCurrentDate;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Request timestamps: the day's midnight formats as the date digits followed by 000000, and
     * the end bound as the date digits followed by 235959.
     */
    private SimpleDateFormat mApiFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Backs VideoAdapter; fetchVideoList empties it before each query and onHistoryListSuccess
     * fills it.
     */
    private List<Jt808HistoryItemBean> mVideoList = new ArrayList<>();
    private VideoAdapter mAdapter;

    /* IJK 播放 + WssFlvProxy 代理 */
    private IjkMediaPlayer mPlayer;
    /**
     * Created together with mPlayer in startPlayer; both are null whenever nothing is playing.
     */
    private WssFlvProxy mProxy;
    /**
     * Holder handed to the player; the surface callback replaces it once the surface exists.
     */
    private SurfaceHolder mHolder;

    /**
     * Launch helper; either extra may be null, which leaves the layout's title and sends a null
     * productId.
     */
    public static void start(Context context, String deviceNo, String deviceName) {
        Intent intent = new Intent(context, Jt808HistoryVideoActivity.class);
        intent.putExtra(EXTRA_DEVICE_NO, deviceNo);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_jt808_history_video);

        deviceNo = getIntent().getStringExtra(EXTRA_DEVICE_NO);
        deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);

        ivBack = getView(R.id.iv_back);
        tvTitle = getView(R.id.tv_title);
        tvCurrentDate = getView(R.id.tv_current_date);
        tvPrevDay = getView(R.id.tv_prev_day);
        tvNextDay = getView(R.id.tv_next_day);
        rvVideoList = getView(R.id.rv_video_list);
        tvEmpty = getView(R.id.tv_empty);
        pbLoading = getView(R.id.pb_loading);
        rlPlayer = getView(R.id.rl_player);
        svPlayer = getView(R.id.sv_player);
        llPlayerLoading = getView(R.id.ll_player_loading);
        tvClosePlayer = getView(R.id.tv_close_player);
        tvPlayerTime = getView(R.id.tv_player_time);

        // The title is replaced only for a non-empty name.
        if (!TextUtils.isEmpty(deviceName)) {
            tvTitle.setText(deviceName + " 历史视频");
        }

        /* 默认当天 */
        mCurrentDate = Calendar.getInstance();
        // Zeroing the time fields makes the clones in fetchVideoList start at 00:00:00 and keeps
        // day steps landing on midnight.
        mCurrentDate.set(Calendar.HOUR_OF_DAY, 0);
        mCurrentDate.set(Calendar.MINUTE, 0);
        mCurrentDate.set(Calendar.SECOND, 0);
        mCurrentDate.set(Calendar.MILLISECOND, 0);
        updateDateDisplay();

        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoAdapter();
        rvVideoList.setAdapter(mAdapter);

        /* 预绑定 SurfaceHolder */
        mHolder = svPlayer.getHolder();
        // startPlayer attaches mHolder directly, and this callback re-attaches once the surface is
        // created, so playback works whichever happens first.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mHolder = holder;
                if (mPlayer != null) {
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        tvPrevDay.setOnClickListener(this);
        tvNextDay.setOnClickListener(this);
        tvClosePlayer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The constructor calls setPresenter, so mPresenter is set before fetchVideoList uses it;
        // swapping these two lines would dereference null.
        new Jt808HistoryVideoPresenter(this);
        fetchVideoList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_prev_day) {
            // Calendar.add carries across month and year ends, so stepping back from the first of
            // a month gives the last day of the previous month; no bound limits either direction.
            mCurrentDate.add(Calendar.DAY_OF_MONTH, -1);
            updateDateDisplay();
            fetchVideoList();
        } else if (id == R.id.tv_next_day) {
            mCurrentDate.add(Calendar.DAY_OF_MONTH, 1);
            updateDateDisplay();
            fetchVideoList();
        } else if (id == R.id.tv_close_player) {
            closePlayer();
        }
    }

    private void updateDateDisplay() {
        tvCurrentDate.setText(mDateFormat.format(mCurrentDate.getTime()));
    }

    /**
     * 拉取 [当天 0:00:00, 当天 23:59:59] 历史视频列表。
     */
    private void fetchVideoList() {
        // Emptying first keeps the new day's results from being appended to the old ones and lets
        // the empty and loading states react to an empty list.
        mVideoList.clear();
        mAdapter.notifyDataSetChanged();

        // Clones leave mCurrentDate untouched; only the end copy is moved to 23:59:59 of the same
        // day.
        Calendar startDate = (Calendar) mCurrentDate.clone();
        Calendar endDate = (Calendar) mCurrentDate.clone();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);

        Map<String, Object> body = new HashMap<>();
        body.put("productId", deviceNo);
        body.put("stime", mApiFormat.format(startDate.getTime()));
        body.put("etime", mApiFormat.format(endDate.getTime()));
        mPresenter.fetchHistoryList(body);
    }

    /**
     * 选中列表项后向后端拿播放地址。
     */
    private void playHistoryVideo(Jt808HistoryItemBean item) {
        // Forwards the row's own fields unchanged, so the backend receives the same stime and
        // etime it returned in the list.
        Map<String, Object> body = new HashMap<>();
        body.put("channel", item.getChannel());
        body.put("productId", deviceNo);
        body.put("stime", item.getStime());
        body.put("etime", item.getEtime());
        body.put("mltype", item.getMltype());
        body.put("type", item.getType());
        body.put("zcqtype", item.getZcqtype());

        /* 立即显示播放器浮层 */
        rlPlayer.setVisibility(View.VISIBLE);
        // The overlay is already visible at this point, which is what onPlaybackSuccess checks
        // before starting playback.
        String timeText = formatItemTime(item);
        tvPlayerTime.setText(timeText);

        mPresenter.fetchHistoryPlayback(body);
    }

    /**
     * 启动 IJK + WssFlvProxy 播放后端返回的地址。
     */
    private void startPlayer(String pullAddress) {
        // Releasing any previous player and proxy first keeps a single stream when another row is
        // tapped while one is playing.
        stopPlayerInternal();

        // Only failure is acted on; the view changes are posted with runOnUiThread so they run on
        // the main thread whichever thread reports the failure.
        mProxy = new WssFlvProxy(new WssFlvProxy.Callback() {
            @Override
            public void onProxyOpened() {
            }

            @Override
            public void onProxyFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePlayerLoading();
                        ToastUtils.show("历史视频连接失败");
                    }
                });
            }
        });
        // The proxy turns the backend address into a local URL the player reads. An empty result
        // hides the spinner and returns before any player is created.
        String localUrl = mProxy.start(pullAddress);
        if (TextUtils.isEmpty(localUrl)) {
            hidePlayerLoading();
            return;
        }

        mPlayer = new IjkMediaPlayer();
        // start-on-prepared is off so playback begins in onPrepared. The format options cut
        // startup and buffering: 500000 µs (0.5 s) of stream analysis, a 10240-byte probe, a
        // 5000000 µs (5 s) timeout, nobuffer, no packet buffering and frame dropping when behind.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 500000);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 5000000);

        try {
            mPlayer.setDataSource(localUrl);
        } catch (IOException e) {
            hidePlayerLoading();
            ToastUtils.show("历史视频地址无效");
            return;
        }
        // mHolder may not have a surface yet; surfaceCreated attaches it once the surface appears.
        mPlayer.setDisplay(mHolder);
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // The spinner stays up through preparation and is hidden only when the first video
                // frame renders; returning true marks every info event handled.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    hidePlayerLoading();
                }
                return true;
            }
        });
        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Errors only hide the spinner; the overlay stays open until the user closes it.
                hidePlayerLoading();
                return true;
            }
        });
        // Returns at once; onPrepared later starts playback.
        mPlayer.prepareAsync();
    }

    /**
     * Hiding the overlay also makes a playback response still in flight start nothing in
     * onPlaybackSuccess.
     */
    private void closePlayer() {
        stopPlayerInternal();
        rlPlayer.setVisibility(View.GONE);
    }

    /**
     * Stops and releases the player before stopping the proxy it reads from; nulling both makes
     * repeated calls do nothing.
     */
    private void stopPlayerInternal() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mProxy != null) {
            mProxy.stop();
            mProxy = null;
        }
    }

    private void showPlayerLoading(boolean show) {
        llPlayerLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showListLoading(boolean show) {
        // Shows the list spinner only while the list is still empty.
        pbLoading.setVisibility(show && mVideoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateEmptyState() {
        // Exactly one of the empty label and the list is visible; called after every list
        // response, success or error.
        tvEmpty.setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);
        rvVideoList.setVisibility(mVideoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the compact stamps into HH:mm:ss, e.g. an stime ending in 083000 with an etime ending
     * in 091500 gives "08:30:00 - 09:15:00". A side that fails to parse becomes empty, and a null
     * stamp makes parse throw, which the outer catch turns into "".
     */
    private String formatItemTime(Jt808HistoryItemBean item) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            SimpleDateFormat out = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String startTime = "";
            try {
                Date d = in.parse(item.getStime());
                if (d != null) startTime = out.format(d);
            } catch (ParseException ignored) {
            }
            String endTime = "";
            try {
                Date d = in.parse(item.getEtime());
                if (d != null) endTime = out.format(d);
            } catch (ParseException ignored) {
            }
            return startTime + " - " + endTime;
        } catch (Exception e) {
            return "";
        }
    }

    private String formatDateTime(String timeStr) {
        // Null or empty gives "--"; an unparseable value is shown as received.
        if (TextUtils.isEmpty(timeStr)) return "--";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date d = in.parse(timeStr);
            if (d != null) return out.format(d);
        } catch (ParseException ignored) {
        }
        return timeStr;
    }

    private int dp(int value) {
        // Converts dp to pixels, e.g. 16 dp at density 2.625 is 42.0, rounded to 42 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    @Override
    public void setPresenter(Jt808HistoryVideoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showListLoading() {
        // Unlike the boolean overload, this shows the spinner regardless of the list's contents.
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onHistoryListSuccess(List<Jt808HistoryItemBean> list) {
        // Appends to the list fetchVideoList emptied, then swaps the empty label for the list when
        // anything arrived.
        mVideoList.addAll(list);
        mAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onHistoryListError(String message) {
        // The list was emptied before the request, so the empty label appears after the message.
        ToastUtils.show(message);
        updateEmptyState();
    }

    @Override
    public void showPlayerLoading() {
        llPlayerLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayerLoading() {
        llPlayerLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackSuccess(String pullAddress) {
        // A response that arrives after the overlay was closed starts nothing.
        if (rlPlayer.getVisibility() != View.VISIBLE) {
            return;
        }
        startPlayer(pullAddress);
    }

    @Override
    public void onPlaybackError(String message) {
        // The presenter hides the player spinner before calling this; the overlay stays open.
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player and proxy still held when the screen goes away.
        stopPlayerInternal();
    }

    /**
     * 历史视频列表适配器
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VH> {

        /**
         * Rows are built in code rather than inflated; the framework ids text1 and text2 let
         * onBindViewHolder find the two labels.
         */
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout ll = new LinearLayout(parent.getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setBackgroundColor(Color.WHITE);
            ll.setPadding(dp(16), dp(14), dp(16), dp(14));

            TextView tvTitle = new TextView(parent.getContext());
            tvTitle.setId(android.R.id.text1);
            tvTitle.setTextColor(Color.parseColor("#1F2329"));
            tvTitle.setTextSize(15);

            TextView tvSub = new TextView(parent.getContext());
            tvSub.setId(android.R.id.text2);
            tvSub.setTextColor(Color.parseColor("#8F959E"));
            tvSub.setTextSize(12);

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p1.bottomMargin = dp(6);
            ll.addView(tvTitle, p1);
            ll.addView(tvSub);

            RecyclerView.LayoutParams rp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rp.bottomMargin = dp(8);
            ll.setLayoutParams(rp);
            // setElevation takes pixels, so the dp value is converted first.
            ll.setElevation(dp(2));
            return new VH(ll);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // The final item is captured by the click listener, so a tap plays the row bound at
            // that moment.
            final Jt808HistoryItemBean item = mVideoList.get(position);
            TextView tvTitle = holder.itemView.findViewById(android.R.id.text1);
            TextView tvSub = holder.itemView.findViewById(android.R.id.text2);

            tvTitle.setText("历史视频  通道" + item.getChannel());
            // Each bound shows as yyyy-MM-dd HH:mm:ss, or "--" when it is missing.
            tvSub.setText(formatDateTime(item.getStime()) + "  ~  " + formatDateTime(item.getEtime()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playHistoryVideo(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mVideoList.size();
        }

        /**
         * Holds only itemView; the labels are looked up on each bind.
         */
        class VH extends RecyclerView.ViewHolder {
            VH(View itemView) {
                super(itemView);
            }
        }
    }
}
