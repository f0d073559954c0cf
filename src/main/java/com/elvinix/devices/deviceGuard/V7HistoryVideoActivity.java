/*
 * Shows one device's recorded video files for a single chosen day, fetched page by page through
 * the presenter, and lets the user ask the device to download a file, stop a download, or play a
 * file that already has a record URL in an inline preview. A fetch starts from resetAndFetch or
 * loadNextPage, goes through fetchListRequest and the presenter, and comes back through the
 * contract callbacks into handleListResult, which normalizes rows, then replaces, merges or
 * appends them and calls syncPollingTasks. While any row is waiting or in progress, a main-thread
 * runnable repeats a silent page-0 fetch every ten seconds. mIsLoading, mPageNumber and
 * mSilentRefresh are shared by these paths and tell the result handler how to apply each response.
 * Preview playback waits for the TextureView surface and keeps its state in a string that the
 * progress bar reads.
 */
package com.elvinix.devices.deviceGuard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.deviceGuard.bean.V7HistoryVideoBean;
import com.elvinix.devices.deviceGuard.custom.BatteryWarningView;
import com.elvinix.devices.deviceGuard.custom.PreviewFullscreenController;
import com.elvinix.devices.deviceGuard.custom.PreviewProgressBar;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * V7 历史视频 Activity
 * <p>
 * 支持两种入口：视频历史（isSentinel=false）和报警历史（isSentinel=true）。
 * 内部切换「全部视频」Tab 和「已下载视频」Tab。
 * </p>
 */
public class V7HistoryVideoActivity extends BaseActivity implements V7HistoryVideoContract.View, View.OnClickListener {

    private static final String TAG = "V7HistoryVideo";
    private static final String ACTION_PLAY = "play";
    private static final String ACTION_WAITING = "waiting";
    private static final String ACTION_UPLOADING = "uploading";
    private static final String ACTION_FAILED = "failed";
    private static final String ACTION_UPLOAD = "upload";
    /**
     * Raw status values compared with the bean's file status; getUploadActionType treats "99" like
     * "92" as failed, and any other non-empty value besides "-1" as in progress.
     */
    private static final String FILE_STATUS_STOPPED = "99";
    private static final String FILE_STATUS_WAITING = "-1";
    private static final String FILE_STATUS_FAILED = "92";
    private static final String MSG_MISSING_SERIAL_NO = "缺少设备机号";
    private static final String MSG_EARLIEST_DATE = "已是最早日期";
    private static final String MSG_AFTER_TODAY = "不可超过当天";
    private static final String TAB_ALL = "all";
    private static final String TAB_DOWNLOADED = "downloaded";
    private static final String EXTRA_IS_SENTINEL = "isSentinel";
    private static final String EXTRA_SERIAL_NO = "serialNo";

    /**
     * Values of mPreviewPlaybackState; idle covers the time between building a player and its
     * prepared callback.
     */
    private static final String STATE_IDLE = "idle";
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_PAUSED = "paused";
    private static final String STATE_ENDED = "ended";
    /**
     * Also the end-of-list test: a page with fewer raw rows than this marks the list as fully
     * loaded.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Delay between silent refreshes while downloads are pending, and also before the first one.
     */
    private static final long POLLING_INTERVAL_MS = 10_000L;
    private static final int VIDEO_ITEM_INTERVAL = UIUtils.dp2px(6);
    /**
     * Detects epoch timestamps, which parseTimestampMillis scales and formats.
     */
    private static final Pattern DIGITS_ONLY = Pattern.compile("^\\d+$");
    /**
     * A size string holding any letter is taken as already formatted and shown trimmed.
     */
    private static final Pattern CONTAINS_LETTER = Pattern.compile(".*[a-zA-Z].*");
    /**
     * Splits a size into number and unit, e.g. "1.5 MB" gives "1.5" and "MB"; the anchors require
     * the whole string to match.
     */
    private static final Pattern SIZE_WITH_UNIT = Pattern.compile("^(\\d+(?:\\.\\d+)?)\\s*([a-zA-Z]+)$");
    /**
     * Tried in this order with lenient parsing off; SimpleDateFormat.parse(String) may stop before
     * the end of the text, so the longer patterns come first to keep the time part from being
     * dropped by a shorter pattern.
     */
    private static final String[] FILE_NAME_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    /**
     * Picks the toolbar title and is sent to the server as the isSentinel filter.
     */
    private boolean mIsSentinel;
    /**
     * Trimmed, upper-cased device serial from the intent; null when the extra is absent, and every
     * request path checks it for emptiness first.
     */
    private String mSerialNo;

    /**
     * Used for the date chip when the selected day is not today.
     */
    private SimpleDateFormat mDisplayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    /**
     * Formats days as yyyy-MM-dd so two calendars can be compared by day alone, ignoring time of
     * day.
     */
    private SimpleDateFormat mApiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Always midnight of the chosen day, since every assignment comes from startOfDay or from day
     * arithmetic on such a value.
     */
    private Calendar mSelectedDate;
    /**
     * Twelve months before the moment the screen opened, keeping that time of day; the day checks
     * compare midnight values against it.
     */
    private Calendar mMinDate;

    /**
     * Decides whether fetchListRequest calls fetchDownloadList or fetchFileList.
     */
    private String mCurrentTab = TAB_ALL;
    /**
     * Zero-based page index sent in the pagination map; reset to 0 by resetAndFetch and by each
     * polling tick.
     */
    private int mPageNumber = 0;
    /**
     * Set when a request is sent and cleared by either result handler; while set, tab switches,
     * swipe refresh, load-more and polling ticks send nothing.
     */
    private boolean mIsLoading = false;
    /**
     * Stops load-more; set by a short page, by a failed request, or when the serial number is
     * missing.
     */
    private boolean mIsAllLoaded = false;
    /**
     * When true, the next page-0 result is merged in place rather than replacing the list, so rows
     * do not flash empty.
     */
    private boolean mSilentRefresh = false;

    private VideoAdapter mAdapter;
    private List<V7HistoryVideoBean> mVideoList = new ArrayList<>();
    /**
     * Index in mVideoList of the highlighted row, or -1 for none; only the adapter's onItemClick
     * and resetSelection change it.
     */
    private int selectedItemIndex = -1;

    /**
     * Resolved ids of rows currently waiting or in progress; rebuilt from the list after each
     * change, and polling runs only while it is non-empty.
     */
    private Set<String> mPollingTaskIds = new HashSet<>();
    /**
     * Bound to the main looper so polling ticks run on the UI thread next to the views they touch.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPollingRunnable;
    /**
     * Guards startPolling against scheduling a second runnable and lets a queued tick see that
     * polling has stopped.
     */
    private boolean mIsPolling = false;

    private V7HistoryVideoContract.Presenter mPresenter;

    private IjkMediaPlayer mPreviewPlayer;
    private TextureView texturePreview;
    private View ivPlaceholder;
    private LinearLayout llPreviewActions;
    private LinearLayout llBtnResume;
    private TextView tvResumeText;
    private LinearLayout llBtnRealtime;
    /**
     * Wraps the TextureView's SurfaceTexture; null before the texture is available and after it is
     * destroyed, and playback cannot start while it is null.
     */
    private Surface mPreviewSurface;
    private String mPreviewVideoUrl;
    /**
     * Set when playback is requested before a surface exists; onSurfaceTextureAvailable consumes
     * it and starts the player.
     */
    private boolean mPendingPreviewStart;
    private String mPreviewPlaybackState = STATE_IDLE;
    private PreviewProgressBar previewProgressBar;

    private View appbar;
    private View llDateBar;
    private View flList;
    private View flPreview;

    private PreviewFullscreenController fullscreenController;
    private ImageView ivFullscreen;
    private ImageView ivFullscreenExit;
    private TextView tvFilterChip;
    private TextView tvTabAll;
    private TextView tvTabDownloaded;
    private RecyclerView rvVideoList;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvEmpty;
    private ProgressBar pbLoading;
    private LinearLayout llLoadMore;
    private BatteryWarningView warningView;

    @Override
    protected void initView() {
        setContentView(R.layout.act_v7_history_video);

        // Trimming and upper-casing with Locale.ROOT makes the result independent of device
        // locale, e.g. " ab12 " becomes "AB12".
        mSerialNo = getIntent().getStringExtra(EXTRA_SERIAL_NO);
        if (mSerialNo != null) {
            mSerialNo = mSerialNo.trim().toUpperCase(Locale.ROOT);
        }
        mIsSentinel = getIntent().getBooleanExtra(EXTRA_IS_SENTINEL, false);
        initToolbar(mIsSentinel ? "报警历史" : "历史视频");

        texturePreview = getView(R.id.texture_preview);
        ivPlaceholder = getView(R.id.iv_placeholder);
        llPreviewActions = getView(R.id.ll_preview_actions);
        llBtnResume = getView(R.id.ll_btn_resume);
        tvResumeText = getView(R.id.tv_resume_text);
        llBtnRealtime = getView(R.id.ll_btn_realtime);
        previewProgressBar = getView(R.id.preview_progress);
        // The progress bar pulls position and duration through the first callback, seeks through
        // the second and toggles play or pause through the third.
        previewProgressBar.bind(
                this::snapshotPreviewPlayback,
                this::seekPreviewTo,
                this::togglePreviewPlayback
        );

        appbar = getView(R.id.appbar);
        llDateBar = getView(R.id.ll_date_bar);
        flList = getView(R.id.fl_list);
        flPreview = getView(R.id.fl_preview);
        ivFullscreen = getView(R.id.iv_fullscreen);
        ivFullscreenExit = getView(R.id.iv_fullscreen_exit);
        tvFilterChip = getView(R.id.tv_filter_chip);
        tvTabAll = getView(R.id.tv_tab_all);
        tvTabDownloaded = getView(R.id.tv_tab_downloaded);
        rvVideoList = getView(R.id.rv_video_list);
        swipeRefresh = getView(R.id.swipe_refresh);
        tvEmpty = getView(R.id.tv_empty);
        pbLoading = getView(R.id.pb_loading);
        llLoadMore = getView(R.id.ll_load_more);
        warningView = getView(R.id.battery_warning);

        // The selected day starts at today's midnight.
        mSelectedDate = startOfDay(Calendar.getInstance());
        mMinDate = Calendar.getInstance();
        mMinDate.add(Calendar.MONTH, -12);
        updateDateDisplay();

        mAdapter = new VideoAdapter();
        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        rvVideoList.setAdapter(mAdapter);
        // Puts a gap under every row except the last; with five rows, positions 0 to 3 get
        // VIDEO_ITEM_INTERVAL below them and position 4 gets 0.
        rvVideoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == RecyclerView.NO_POSITION) return;
                RecyclerView.Adapter<?> adapter = parent.getAdapter();
                if (adapter == null) return;
                outRect.bottom = (pos == adapter.getItemCount() - 1) ? 0 : VIDEO_ITEM_INTERVAL;
            }
        });
        swipeRefresh.setColorSchemeColors(0xFF3F8CFF);
        // The controller is handed every view it hides or reveals when the preview goes fullscreen
        // or comes back.
        fullscreenController = new PreviewFullscreenController(
                this,
                appbar,
                warningView,
                llDateBar,
                getView(R.id.ll_tabs),
                flList,
                flPreview,
                ivFullscreen,
                ivFullscreenExit
        );
        // While the bar is tracking playback, the fullscreen controller is told to keep the
        // progress area visible.
        previewProgressBar.setTrackingVisibilityListener(tracking -> fullscreenController.setProgressVisible(tracking));

        texturePreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Any earlier Surface is released before the new texture is wrapped, so at most
                // one Surface is held.
                releasePreviewSurface();
                mPreviewSurface = new Surface(surface);
                if (mPreviewPlayer != null) {
                    mPreviewPlayer.setSurface(mPreviewSurface);
                }
                // Starts playback that was asked for before the surface existed.
                if (mPendingPreviewStart) {
                    mPendingPreviewStart = false;
                    doStartPreviewPlayback();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Pauses playback first, if it is playing, so the state and the resume button
                // match the lost picture.
                handlePreviewSurfaceLost();
                if (mPreviewPlayer != null) {
                    try {
                        mPreviewPlayer.setSurface(null);
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "detach preview surface failed: " + e.getMessage());
                    }
                }
                releasePreviewSurface();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {}
        });
    }

    @Override
    protected void setListener() {
        llBtnRealtime.setOnClickListener(this);
        llBtnResume.setOnClickListener(this);
        ivFullscreen.setOnClickListener(this);
        ivFullscreenExit.setOnClickListener(this);
        tvTabAll.setOnClickListener(this);
        tvTabDownloaded.setOnClickListener(this);

        findViewById(R.id.tv_prev_day).setOnClickListener(this);
        findViewById(R.id.tv_next_day).setOnClickListener(this);
        findViewById(R.id.ll_date_center).setOnClickListener(this);

        // Swipe refresh is silent: the current rows stay visible and page 0 is merged over them.
        swipeRefresh.setOnRefreshListener(() -> {
            if (!mIsLoading) resetAndFetch(true);
        });

        // onScrolled also fires after layout with zero deltas, so a list that fits on screen can
        // request the next page without any scroll, unless the first page was short.
        rvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int total = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();
                // Loads more once the last visible row is within three of the end, e.g. with 20
                // rows this fires when row 17 becomes visible.
                if (!mIsLoading && !mIsAllLoaded && lastVisible >= total - 3) {
                    loadNextPage();
                }
            }
        });

        // The battery warning countdown closes this screen; the lambda returns null to satisfy the
        // listener's return type.
        warningView.setOnCountdownEndListener(() -> {
            finish();
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_btn_realtime) {
            goRealtimeVideo();
        } else if (id == R.id.ll_btn_resume) {
            togglePreviewPlayback();
        } else if (id == R.id.tv_tab_all) {
            switchTab(TAB_ALL);
        } else if (id == R.id.tv_tab_downloaded) {
            switchTab(TAB_DOWNLOADED);
        } else if (id == R.id.tv_prev_day) {
            switchToPrevDay();
        } else if (id == R.id.tv_next_day) {
            switchToNextDay();
        } else if (id == R.id.iv_fullscreen || id == R.id.iv_fullscreen_exit) {
            fullscreenController.toggle();
        } else if (id == R.id.ll_date_center) {
            openDateCalendar();
        }
    }

    @Override
    protected void initData() {
        // The presenter must exist before the first fetch, because fetchListRequest calls it
        // directly.
        mPresenter = new V7HistoryVideoPresenter(this);
        resetAndFetch(false);
    }

    private void switchTab(String tab) {
        // Ignored while a request is in flight, so the tab cannot change under a pending response.
        if (tab.equals(mCurrentTab) || mIsLoading) return;
        mCurrentTab = tab;
        updateTabUI();
        resetAndFetch(false);
    }

    private void updateTabUI() {
        if (TAB_ALL.equals(mCurrentTab)) {
            tvTabAll.setTextColor(0xFF1F2329);
            tvTabDownloaded.setTextColor(0xFF8F959E);
        } else {
            tvTabDownloaded.setTextColor(0xFF1F2329);
            tvTabAll.setTextColor(0xFF8F959E);
        }
    }

    private void switchToPrevDay() {
        Calendar prev = (Calendar) mSelectedDate.clone();
        prev.add(Calendar.DAY_OF_MONTH, -1);
        // A candidate day earlier than mMinDate is refused with a toast and the selection stays as
        // it was.
        if (prev.before(mMinDate)) {
            ToastUtils.show(MSG_EARLIEST_DATE);
            return;
        }
        mSelectedDate = prev;
        updateDateDisplay();
        resetAndFetch(false);
    }

    private void switchToNextDay() {
        Calendar next = (Calendar) mSelectedDate.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        Calendar today = startOfDay(Calendar.getInstance());
        // Selected days are midnight values, so "after today's midnight" means tomorrow or later.
        if (next.after(today)) {
            ToastUtils.show(MSG_AFTER_TODAY);
            return;
        }
        mSelectedDate = next;
        updateDateDisplay();
        resetAndFetch(false);
    }

    private void openDateCalendar() {
        int year = mSelectedDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same as the month that DatePickerDialog takes and
        // returns.
        int month = mSelectedDate.get(Calendar.MONTH);
        int day = mSelectedDate.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starting from today's midnight and then setting year, month and day gives
                // midnight of the chosen day.
                Calendar selected = startOfDay(Calendar.getInstance());
                selected.set(year, month, dayOfMonth);

                // The picker applies the same earliest-day and no-future rules as the previous and
                // next buttons.
                if (selected.before(mMinDate)) {
                    ToastUtils.show(MSG_EARLIEST_DATE);
                    return;
                }

                Calendar today = startOfDay(Calendar.getInstance());
                if (selected.after(today)) {
                    ToastUtils.show(MSG_AFTER_TODAY);
                    return;
                }

                mSelectedDate = selected;
                updateDateDisplay();
                resetAndFetch(false);
            }
        }, year, month, day).show();
    }


    /**
     * Works on a clone, so the caller's Calendar is left unchanged.
     */
    private static Calendar startOfDay(Calendar cal) {
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void updateDateDisplay() {
        // Compared as yyyy-MM-dd strings so only the day matters, not the time of day.
        String today = mApiDateFormat.format(Calendar.getInstance().getTime());
        String selected = mApiDateFormat.format(mSelectedDate.getTime());
        if (today.equals(selected)) {
            tvFilterChip.setText("今天");
        } else {
            tvFilterChip.setText(mDisplayFormat.format(mSelectedDate.getTime()));
        }
    }

    /**
     * A non-silent reset clears the list and selection and shows the spinner; a silent one keeps
     * the rows until the result is merged.
     */
    private void resetAndFetch(boolean silent) {
        mPageNumber = 0;
        mIsAllLoaded = false;
        mSilentRefresh = silent;
        if (!silent) {
            mAdapter.resetSelection();
            mVideoList.clear();
            mAdapter.notifyDataSetChanged();
            pbLoading.setVisibility(View.VISIBLE);
        }
        // Hidden either way; updateEmptyView shows it again if the result turns out empty.
        tvEmpty.setVisibility(View.GONE);
        fetchListRequest();
    }

    private void loadNextPage() {
        if (mIsLoading || mIsAllLoaded) return;
        // The page index moves forward before the request; if it fails, mIsAllLoaded blocks
        // further loads until the next reset.
        mPageNumber++;
        llLoadMore.setVisibility(View.VISIBLE);
        fetchListRequest();
    }

    private void fetchListRequest() {
        // Without a serial number nothing is sent: the spinners are cleared and load-more is shut
        // off, and mIsLoading stays false because no callback will come.
        if (TextUtils.isEmpty(mSerialNo)) {
            pbLoading.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            llLoadMore.setVisibility(View.GONE);
            ToastUtils.show(MSG_MISSING_SERIAL_NO);
            mIsAllLoaded = true;
            return;
        }

        mIsLoading = true;
        Map<String, Object> params = buildRequestParams();

        if (TAB_DOWNLOADED.equals(mCurrentTab)) {
            mPresenter.fetchDownloadList(params);
        } else {
            mPresenter.fetchFileList(params);
        }
    }

    /**
     * Covers the selected local day in epoch milliseconds, from 00:00:00.000 to 23:59:59.999, with
     * pagination sent as a nested map.
     */
    private Map<String, Object> buildRequestParams() {
        Calendar dayStart = startOfDay(mSelectedDate);
        Calendar dayEnd = (Calendar) mSelectedDate.clone();
        dayEnd.set(Calendar.HOUR_OF_DAY, 23);
        dayEnd.set(Calendar.MINUTE, 59);
        dayEnd.set(Calendar.SECOND, 59);
        dayEnd.set(Calendar.MILLISECOND, 999);

        Map<String, Object> pagination = new HashMap<>();
        pagination.put("pageNumber", mPageNumber);
        pagination.put("pageSize", DEFAULT_PAGE_SIZE);

        Map<String, Object> params = new HashMap<>();
        params.put("startDate", dayStart.getTimeInMillis());
        params.put("endDate", dayEnd.getTimeInMillis());
        params.put("isSentinel", mIsSentinel);
        params.put("serialNo", mSerialNo); // 设备机号参与查询
        params.put("pagination", pagination);
        return params;
    }

    @Override
    public void onFileListSuccess(List<V7HistoryVideoBean> rows) {
        // Both list types share one result path and one error path.
        handleListResult(rows);
    }

    @Override
    public void onFileListError(String error) {
        handleListError(error);
    }

    @Override
    public void onDownloadListSuccess(List<V7HistoryVideoBean> rows) {
        handleListResult(rows);
    }

    @Override
    public void onDownloadListError(String error) {
        handleListError(error);
    }

    /**
     * Page 0 either replaces the list or, after a silent request, is merged over it; any later
     * page is appended at the end.
     */
    private void handleListResult(List<V7HistoryVideoBean> rawList) {
        mIsLoading = false;
        pbLoading.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        llLoadMore.setVisibility(View.GONE);

        // Normalizing fills the display texts and byte counts that binding and progress depend on.
        List<V7HistoryVideoBean> list = normalizeList(rawList);

        if (mPageNumber == 0) {
            if (mSilentRefresh) {
                mergeSilently(list);
            } else {
                mAdapter.resetSelection();
                mVideoList.clear();
                mVideoList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            int startPos = mVideoList.size();
            mVideoList.addAll(list);
            mAdapter.notifyItemRangeInserted(startPos, list.size());
        }

        mSilentRefresh = false;
        // Based on the raw row count: a full page of 20 means more may follow, while 7 rows means
        // the day is exhausted.
        mIsAllLoaded = rawList.size() < DEFAULT_PAGE_SIZE;
        updateEmptyView();
        // Runs after every result, so polling starts or stops as rows enter or leave the pending
        // states.
        syncPollingTasks();
    }

    /**
     * Merges by position: with 5 old rows and 3 fresh ones, rows 0 to 2 are replaced and keep
     * their selected flags, rows 3 and 4 are removed, and rows 0 to 2 are then reported as
     * changed.
     */
    private void mergeSilently(List<V7HistoryVideoBean> freshList) {
        int oldCount = mVideoList.size();
        int commonCount = Math.min(oldCount, freshList.size());

        for (int i = 0; i < commonCount; i++) {
            V7HistoryVideoBean freshItem = freshList.get(i);
            boolean selected = mVideoList.get(i).isSelected();
            // The selected flag moves by index, not by file id, so a reordered server list carries
            // the highlight to whatever row now sits at that index.
            freshItem.setSelected(selected);
            mVideoList.set(i, freshItem);
        }

        if (freshList.size() > oldCount) {
            mVideoList.addAll(freshList.subList(oldCount, freshList.size()));
            mAdapter.notifyItemRangeInserted(oldCount, freshList.size() - oldCount);
        } else if (freshList.size() < oldCount) {
            mVideoList.subList(freshList.size(), oldCount).clear();
            mAdapter.notifyItemRangeRemoved(freshList.size(), oldCount - freshList.size());
        }

        // Added or dropped rows are reported above. The rows present in both lists are reported
        // as changed.
        mAdapter.notifyItemRangeChanged(0, commonCount);
    }

    /**
     * Marks everything loaded so scrolling does not retry in a loop; the empty view is updated
     * only for page 0, so rows already shown stay in place after a failed load-more.
     */
    private void handleListError(String error) {
        mIsLoading = false;
        mSilentRefresh = false;
        pbLoading.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        llLoadMore.setVisibility(View.GONE);
        mIsAllLoaded = true;
        if (mPageNumber == 0) updateEmptyView();
        ToastUtils.show(TextUtils.isEmpty(error) ? "获取历史视频失败" : error);
    }

    @Override
    public void onDownloadSubmitted(String fileId) {
        ToastUtils.show("下载任务已下发");
        // Marks the row waiting ("-1") right away, then resyncs polling so later refreshes pick up
        // the server's status.
        updateItemFileStatus(fileId, "-1");
        syncPollingTasks();
    }

    @Override
    public void onDownloadSubmitError(String fileId, String error) {
        ToastUtils.show(TextUtils.isEmpty(error) ? "下载失败，请重试" : error);
    }

    @Override
    public void onStopDownloadResult(String fileId) {
        ToastUtils.show("已停止下载");
        // A stopped download is shown with the failed badge and button, which lets the user
        // request it again.
        updateItemFileStatus(fileId, FILE_STATUS_STOPPED);
        syncPollingTasks();
    }

    @Override
    public void onStopDownloadError(String fileId, String error) {
        ToastUtils.show(TextUtils.isEmpty(error) ? "停止下载失败" : error);
    }

    /**
     * Updates only the first row whose resolved id matches and redraws just that row; an empty id
     * changes nothing.
     */
    private void updateItemFileStatus(String fileId, String fileStatus) {
        if (TextUtils.isEmpty(fileId)) return;
        for (int i = 0; i < mVideoList.size(); i++) {
            V7HistoryVideoBean v = mVideoList.get(i);
            if (v == null) continue;
            if (!TextUtils.equals(fileId, resolveHistoryFileId(v))) continue;
            v.setFileStatus(fileStatus);
            mAdapter.notifyItemChanged(i);
            return;
        }
    }

    @Override
    public void setPresenter(V7HistoryVideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Mutates each incoming bean in place and collects them into a new list; one SimpleDateFormat
     * serves the whole call.
     */
    private List<V7HistoryVideoBean> normalizeList(List<V7HistoryVideoBean> rawList) {
        List<V7HistoryVideoBean> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        for (V7HistoryVideoBean item : rawList) {
            String rawStartTime = item.getStartTime();
            String rawEndTime = item.getEndTime();
            String rawFileSize = item.getFileSize();
            String rawTransferred = item.getTransferredSize();
            item.setStartTimeText(formatDateTime(rawStartTime, sdf));
            item.setEndTimeText(formatDateTime(rawEndTime, sdf));
            item.setFileSizeText(formatFileSize(rawFileSize));
            // A missing transferred size counts as zero, so progress reads "0B" rather than "--".
            if (TextUtils.isEmpty(rawTransferred) || "null".equals(rawTransferred)) {
                rawTransferred = "0";
            }
            item.setTransferredSizeText(formatFileSize(rawTransferred));
            item.setFileSizeBytes(normalizeSizeToBytes(rawFileSize));
            item.setTransferredSizeBytes(normalizeSizeToBytes(rawTransferred));
            // Transferred bytes above a known file size are reset to zero, e.g. 1500 of 1000
            // becomes 0 and "0B"; with an unknown size of 0 the value is kept.
            if (item.getTransferredSizeBytes() > item.getFileSizeBytes() && item.getFileSizeBytes() > 0) {
                item.setTransferredSizeBytes(0);
                item.setTransferredSizeText("0B");
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Returns "--" for empty or literal "null", a formatted time for numeric timestamps, and any
     * other text unchanged.
     */
    private String formatDateTime(String value, SimpleDateFormat dtFormat) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "--";
        }
        long timestampMillis = parseTimestampMillis(value);
        if (timestampMillis >= 0) {
            return dtFormat.format(new Date(timestampMillis));
        }
        return value;
    }

    /**
     * Returns -1 for anything that is not all digits, and for digit strings too long for a long.
     */
    private long parseTimestampMillis(String value) {
        if (TextUtils.isEmpty(value) || !DIGITS_ONLY.matcher(value).matches()) {
            return -1;
        }
        try {
            long timestamp = Long.parseLong(value);
            // Values below 10^12 are taken as seconds: a 10-digit value is multiplied by 1000,
            // while a 13-digit value is already milliseconds and kept.
            if (timestamp < 1_000_000_000_000L) {
                timestamp *= 1000L;
            }
            return timestamp;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Scales a byte count by powers of 1024, e.g. "1536" gives 1.50KB, "2097152" gives 2.00MB and
     * "512" gives 512B, with the decimal separator of the default locale.
     */
    private String formatFileSize(String bytesStr) {
        if (TextUtils.isEmpty(bytesStr) || "null".equals(bytesStr)) return "--";
        if (CONTAINS_LETTER.matcher(bytesStr).matches()) {
            return bytesStr.trim();
        }
        try {
            double bytes = Double.parseDouble(bytesStr.trim());
            if (bytes >= 1024 * 1024 * 1024) {
                return String.format(Locale.getDefault(), "%.2fGB", bytes / 1024 / 1024 / 1024);
            } else if (bytes >= 1024 * 1024) {
                return String.format(Locale.getDefault(), "%.2fMB", bytes / 1024 / 1024);
            } else if (bytes >= 1024) {
                return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024);
            } else {
                return String.format(Locale.getDefault(), "%.0fB", bytes);
            }
        } catch (NumberFormatException e) {
            // Text without letters that still fails to parse, such as "--", is shown as given.
            return bytesStr;
        }
    }

    /**
     * Converts a raw size to bytes for the progress math: "1.5MB" gives 1572864 and "2K" gives
     * 2048, while an unknown unit, a negative plain number or unparsable text gives 0.
     */
    private long normalizeSizeToBytes(String rawSize) {
        if (TextUtils.isEmpty(rawSize) || "null".equals(rawSize)) return 0;
        String value = rawSize.trim();
        if (value.isEmpty()) return 0;

        Matcher matcher = SIZE_WITH_UNIT.matcher(value);
        if (matcher.find()) {
            double num = Double.parseDouble(matcher.group(1));
            String unit = matcher.group(2).toUpperCase();
            switch (unit) {
                case "B":
                    return (long) num;
                case "K":
                case "KB":
                    return (long) (num * 1024);
                case "M":
                case "MB":
                    return (long) (num * 1024 * 1024);
                case "G":
                case "GB":
                    return (long) (num * 1024 * 1024 * 1024);
                default:
                    return 0;
            }
        }

        try {
            double raw = Double.parseDouble(value);
            return raw > 0 ? (long) raw : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checked in priority order: a record URL means playable whatever the status; an empty status
     * means not yet requested; "92" or "99" means failed; "-1" means waiting; anything else means
     * in progress.
     */
    private String getUploadActionType(V7HistoryVideoBean item) {
        if (hasRecordUrl(item)) return ACTION_PLAY;
        String status = item.getFileStatus();
        if (TextUtils.isEmpty(status)) return ACTION_UPLOAD;
        if (FILE_STATUS_FAILED.equals(status) || FILE_STATUS_STOPPED.equals(status)) return ACTION_FAILED;
        if (FILE_STATUS_WAITING.equals(status)) return ACTION_WAITING;
        return ACTION_UPLOADING;
    }

    private boolean hasRecordUrl(V7HistoryVideoBean item) {
        return !TextUtils.isEmpty(item.getRecordUrl());
    }

    /**
     * Badge text for each action type; the default covers the not-yet-requested case.
     */
    private String getStatusBadgeText(V7HistoryVideoBean item) {
        switch (getUploadActionType(item)) {
            case ACTION_PLAY:
                return "可播放";
            case ACTION_WAITING:
                return "待处理";
            case ACTION_UPLOADING:
                return "处理中";
            case ACTION_FAILED:
                return "失败";
            default:
                return "待下载";
        }
    }

    /**
     * Button text for the same action types as the badge.
     */
    private String getUploadBtnText(V7HistoryVideoBean item) {
        switch (getUploadActionType(item)) {
            case ACTION_PLAY:
                return "播放";
            case ACTION_WAITING:
                return "等待下载";
            case ACTION_UPLOADING:
                return "下载中";
            case ACTION_FAILED:
                return "下载失败";
            default:
                return "下载";
        }
    }

    /**
     * Progress shows only for waiting or in-progress rows whose file size is known, because the
     * percentage divides by it.
     */
    private boolean showDownloadProgress(V7HistoryVideoBean item) {
        String actionType = getUploadActionType(item);
        if (!ACTION_UPLOADING.equals(actionType) && !ACTION_WAITING.equals(actionType)) {
            return false;
        }
        return item.getFileSizeBytes() > 0;
    }

    /**
     * Rounds transferred over total, e.g. 512 of 2048 gives 25; the result is clamped to 0 to 100
     * and shows as 99 rather than 100 until a record URL exists.
     */
    private int getDownloadProgressPercent(V7HistoryVideoBean item) {
        long fileSize = item.getFileSizeBytes();
        long transferred = item.getTransferredSizeBytes();
        if (fileSize <= 0) return 0;
        if (transferred <= 0) return 0;
        int percent = (int) Math.round((double) transferred / fileSize * 100.0);
        percent = Math.max(0, Math.min(100, percent));
        if (percent == 100 && !hasRecordUrl(item)) {
            return 99;
        }
        return percent;
    }

    /**
     * Playable rows open the preview, pending rows ask to stop, and failed or new rows request a
     * download; the "ccd" argument is passed to the presenter unchanged.
     */
    private void onUploadClick(V7HistoryVideoBean item) {
        String actionType = getUploadActionType(item);
        if (ACTION_PLAY.equals(actionType)) {
            playRecordVideo(item);
            return;
        }
        if (ACTION_WAITING.equals(actionType) || ACTION_UPLOADING.equals(actionType)) {
            confirmStopUpload(item);
            return;
        }
        Map<String, Object> params = buildUploadParams(item);
        if (params == null) return;
        mPresenter.checkAndDownloadVideo(params, "ccd");
    }

    /**
     * Takes the first non-empty id in this fixed order and returns "" for a null item; the same
     * chain keys status updates, polling and download parameters.
     */
    private String resolveHistoryFileId(V7HistoryVideoBean item) {
        if (item == null) return "";
        if (!TextUtils.isEmpty(item.getHistoryFileId())) return item.getHistoryFileId();
        if (!TextUtils.isEmpty(item.getFileId())) return item.getFileId();
        if (!TextUtils.isEmpty(item.getId())) return item.getId();
        if (!TextUtils.isEmpty(item.getRecordId())) return item.getRecordId();
        if (!TextUtils.isEmpty(item.getTaskId())) return item.getTaskId();
        return "";
    }

    /**
     * Returns null after a toast when the file id or serial number is missing, and every caller
     * stops on null.
     */
    private Map<String, Object> buildUploadParams(V7HistoryVideoBean item) {
        String historyFileId = resolveHistoryFileId(item);
        if (TextUtils.isEmpty(historyFileId)) {
            ToastUtils.show("缺少historyFileId");
            return null;
        }
        if (TextUtils.isEmpty(mSerialNo)) {
            ToastUtils.show(MSG_MISSING_SERIAL_NO);
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("historyFileId", historyFileId);
        params.put("serialNo", mSerialNo);
        params.put("fileName", buildUploadFileName(item));
        return params;
    }

    /**
     * Prefers the server's file name; otherwise builds serial (or "video"), then "_" and a
     * yyyyMMddHHmmss start time if one parses, then "_" and the id (or the current millis), plus
     * ".mp4", e.g. "AB12_<14 digits>_f9.mp4".
     */
    private String buildUploadFileName(V7HistoryVideoBean item) {
        String itemFileName = item.getFileName();
        if (!TextUtils.isEmpty(itemFileName)) {
            return itemFileName;
        }

        String fileId = resolveHistoryFileId(item);
        String startTimeSegment = formatDateTimeForFileName(item.getStartTime());
        return (!TextUtils.isEmpty(mSerialNo) ? mSerialNo : "video")
                + (!TextUtils.isEmpty(startTimeSegment) ? "_" + startTimeSegment : "")
                + "_" + (TextUtils.isEmpty(fileId) ? String.valueOf(System.currentTimeMillis()) : fileId)
                + ".mp4";
    }

    /**
     * Numeric timestamps are tried first, then each text pattern strictly; "" when none parse,
     * which leaves the time part out of the name.
     */
    private String formatDateTimeForFileName(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "";
        }

        SimpleDateFormat outFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        long timestampMillis = parseTimestampMillis(value);
        if (timestampMillis >= 0) {
            return outFormat.format(new Date(timestampMillis));
        }

        String raw = value.trim();
        for (String pattern : FILE_NAME_PATTERNS) {
            SimpleDateFormat inFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            inFormat.setLenient(false);
            try {
                Date date = inFormat.parse(raw);
                if (date != null) {
                    return outFormat.format(date);
                }
            } catch (ParseException ignored) {
            }
        }
        return "";
    }

    /**
     * Stopping a pending download needs an explicit confirmation; cancel just closes the dialog.
     */
    private void confirmStopUpload(V7HistoryVideoBean item) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前视频正在下载，是否停止下载？")
                .setPositiveButton("停止下载", (dialog, which) -> stopUploadByItem(item))
                .setNegativeButton("取消", null)
                .show();
    }

    private void stopUploadByItem(V7HistoryVideoBean item) {
        Map<String, Object> params = buildUploadParams(item);
        if (params == null) return;
        mPresenter.stopDownload(params);
    }

    /**
     * Only rows with a record URL reach here; after starting, the list scrolls back to the top.
     */
    private void playRecordVideo(V7HistoryVideoBean item) {
        String url = item.getRecordUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("视频地址无效");
            return;
        }
        mPreviewVideoUrl = url;
        startPreviewPlayback();
        rvVideoList.scrollToPosition(0);
    }

    /**
     * Any earlier player is released first, and the state stays idle until the new player reports
     * prepared.
     */
    private void startPreviewPlayback() {
        stopPreviewPlayer();
        ivPlaceholder.setVisibility(View.GONE);
        texturePreview.setVisibility(View.VISIBLE);
        llPreviewActions.setVisibility(View.GONE);
        llBtnResume.setVisibility(View.GONE);
        mPreviewPlaybackState = STATE_IDLE;

        // With no surface yet, playback is deferred to onSurfaceTextureAvailable.
        if (mPreviewSurface == null) {
            mPendingPreviewStart = true;
            return;
        }
        mPendingPreviewStart = false;
        doStartPreviewPlayback();
    }

    /**
     * Builds a new player for each start; prepared moves to playing, completion to ended with a
     * replay button, and errors to paused with a resume button.
     */
    private void doStartPreviewPlayback() {
        if (mPreviewSurface == null) {
            mPendingPreviewStart = true;
            return;
        }
        try {
            mPreviewPlayer = new IjkMediaPlayer();
            mPreviewPlayer.setDataSource(mPreviewVideoUrl);
            mPreviewPlayer.setSurface(mPreviewSurface);
            mPreviewPlayer.setOnPreparedListener(mp -> {
                mPreviewPlaybackState = STATE_PLAYING;
                previewProgressBar.startTracking();
            });
            mPreviewPlayer.setOnCompletionListener(mp -> {
                mPreviewPlaybackState = STATE_ENDED;
                showPreviewResumeAction("重播");
                previewProgressBar.stopTracking(false);
            });
            mPreviewPlayer.setOnErrorListener((mp, what, extra) -> {
                enterPreviewPausedState();
                ToastUtils.show("视频播放失败");
                return true;
            });
            mPreviewPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "playRecordVideo error: " + e.getMessage());
            enterPreviewPausedState();
            ToastUtils.show("视频播放失败");
        }
    }

    private void showPreviewResumeAction(String actionText) {
        llPreviewActions.setVisibility(View.VISIBLE);
        llBtnResume.setVisibility(View.VISIBLE);
        tvResumeText.setText(actionText);
    }

    /**
     * Does nothing without a player; otherwise restarts it, hides the overlay and restarts
     * progress tracking.
     */
    private void resumePreviewPlayback() {
        if (mPreviewPlayer == null) return;
        mPreviewPlayer.start();
        mPreviewPlaybackState = STATE_PLAYING;
        llPreviewActions.setVisibility(View.GONE);
        llBtnResume.setVisibility(View.GONE);
        previewProgressBar.startTracking();
    }

    private void enterPreviewPausedState() {
        mPreviewPlaybackState = STATE_PAUSED;
        showPreviewResumeAction("继续播放");
        previewProgressBar.stopTracking();
    }

    /**
     * Duration is clamped at 0; after completion the position equals the duration, otherwise it is
     * clamped to 0..duration, e.g. 12000 ms reported against 10000 ms becomes 10000.
     */
    private PreviewProgressBar.Snapshot snapshotPreviewPlayback() {
        long duration = mPreviewPlayer == null ? 0 : Math.max(mPreviewPlayer.getDuration(), 0);
        long position = STATE_ENDED.equals(mPreviewPlaybackState) ? duration :
                mPreviewPlayer == null ? 0 : Math.min(Math.max(mPreviewPlayer.getCurrentPosition(), 0), duration);
        return new PreviewProgressBar.Snapshot(position, duration, STATE_PLAYING.equals(mPreviewPlaybackState));
    }

    /**
     * After completion a seek also resumes playback; while paused the bar is refreshed so it shows
     * the new position.
     */
    private void seekPreviewTo(long positionMs) {
        if (mPreviewPlayer == null) return;
        mPreviewPlayer.seekTo(positionMs);
        if (STATE_ENDED.equals(mPreviewPlaybackState)) {
            resumePreviewPlayback();
        } else if (STATE_PAUSED.equals(mPreviewPlaybackState)) {
            previewProgressBar.refresh();
        }
    }

    /**
     * Ended rebuilds the player from the stored URL, playing pauses, paused resumes, and idle
     * (still preparing) does nothing.
     */
    private void togglePreviewPlayback() {
        if (TextUtils.isEmpty(mPreviewVideoUrl)) return;
        if (STATE_ENDED.equals(mPreviewPlaybackState)) {
            startPreviewPlayback();
            return;
        }
        if (mPreviewPlayer == null) return;
        if (STATE_PLAYING.equals(mPreviewPlaybackState)) {
            mPreviewPlayer.pause();
            mPreviewPlaybackState = STATE_PAUSED;
            previewProgressBar.stopTracking(false);
            return;
        }
        if (STATE_PAUSED.equals(mPreviewPlaybackState)) {
            resumePreviewPlayback();
        }
    }

    /**
     * Clearing the pending flag keeps a later surface from starting stale playback.
     */
    private void stopPreviewPlayer() {
        mPendingPreviewStart = false;
        previewProgressBar.stopTracking();
        if (mPreviewPlayer != null) {
            mPreviewPlayer.stop();
            mPreviewPlayer.release();
            mPreviewPlayer = null;
        }
    }

    /**
     * Acts only while playing; a pause that throws is logged and the state still moves to paused.
     */
    private void handlePreviewSurfaceLost() {
        if (!STATE_PLAYING.equals(mPreviewPlaybackState)) return;
        if (mPreviewPlayer != null) {
            try {
                mPreviewPlayer.pause();
            } catch (IllegalStateException e) {
                Log.w(TAG, "pause on surface lost failed: " + e.getMessage());
            }
        }
        enterPreviewPausedState();
    }

    private void releasePreviewSurface() {
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
    }

    /**
     * The realtime screen receives the serial number under the "deviceNo" key.
     */
    private void goRealtimeVideo() {
        if (TextUtils.isEmpty(mSerialNo)) {
            ToastUtils.show(MSG_MISSING_SERIAL_NO);
            return;
        }
        Intent intent = new Intent(this, LiveVideoActivity.class);
        intent.putExtra("deviceNo", mSerialNo);
        startActivity(intent);
    }

    /**
     * Rebuilds the pending set from the whole list each time, then starts or stops polling to
     * match it.
     */
    private void syncPollingTasks() {
        mPollingTaskIds.clear();
        for (V7HistoryVideoBean item : mVideoList) {
            String actionType = getUploadActionType(item);
            if (ACTION_WAITING.equals(actionType) || ACTION_UPLOADING.equals(actionType)) {
                String fileId = resolveHistoryFileId(item);
                if (!TextUtils.isEmpty(fileId)) {
                    mPollingTaskIds.add(fileId);
                }
            }
        }
        if (!mPollingTaskIds.isEmpty()) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    /**
     * Idempotent; each tick requests page 0 silently unless a request is already in flight, then
     * schedules itself again.
     */
    private void startPolling() {
        if (mIsPolling) return;
        mIsPolling = true;
        mPollingRunnable = new Runnable() {
            @Override
            public void run() {
                // A tick that finds polling stopped or the set empty ends the loop instead of
                // rescheduling.
                if (!mIsPolling || mPollingTaskIds.isEmpty()) {
                    stopPolling();
                    return;
                }
                if (!mIsLoading) {
                    mSilentRefresh = true;
                    mPageNumber = 0;
                    fetchListRequest();
                }
                mHandler.postDelayed(this, POLLING_INTERVAL_MS);
            }
        };
        mHandler.postDelayed(mPollingRunnable, POLLING_INTERVAL_MS);
    }

    /**
     * Removes the queued tick and drops the runnable, so a later startPolling creates a fresh one.
     */
    private void stopPolling() {
        mIsPolling = false;
        if (mPollingRunnable != null) {
            mHandler.removeCallbacks(mPollingRunnable);
            mPollingRunnable = null;
        }
    }

    /**
     * The empty message depends on the current tab.
     */
    private void updateEmptyView() {
        if (mVideoList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(TAB_DOWNLOADED.equals(mCurrentTab) ? "暂无已下载视频" : "暂无历史视频");
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen if the controller handles it, and only otherwise closes the
        // screen.
        if (fullscreenController != null && fullscreenController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fullscreenController != null) {
            fullscreenController.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed first; polling, the player and the surface are released
        // after.
        if (mPresenter != null) mPresenter.unsubscribe();
        super.onDestroy();
        stopPolling();
        stopPreviewPlayer();
        releasePreviewSurface();
    }

    /**
     * Reads mVideoList directly and relies on the outer class for status text, colors and click
     * handling.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

        /**
         * A payload that redraws only the card's selected state instead of rebinding the whole
         * row.
         */
        private static final String PAYLOAD_SELECTION = "payload_selection";

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_v7_history_video, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(mVideoList.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Selection-only updates skip the full bind; any other payload falls through to bind.
            if (payloads.contains(PAYLOAD_SELECTION)) {
                holder.bindSelection(mVideoList.get(position));
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return mVideoList.size();
        }

        /**
         * Clearing the old row and marking the new one both use the selection payload, so only two
         * card states are redrawn.
         */
        void onItemClick(int position) {
            Log.d(TAG, "[onItemClick] index: " + position + " | selectedItemIndex: " + selectedItemIndex);
            if (position == selectedItemIndex) {
                return;
            }
            if (position < 0 || position >= mVideoList.size()) {
                return;
            }
            int oldIndex = selectedItemIndex;
            if (oldIndex != -1 && oldIndex < mVideoList.size()) {
                V7HistoryVideoBean oldItem = mVideoList.get(oldIndex);
                if (oldItem != null) {
                    oldItem.setSelected(false);
                    notifyItemChanged(oldIndex, PAYLOAD_SELECTION);
                }
            }
            V7HistoryVideoBean selected = mVideoList.get(position);
            if (selected == null) {
                return;
            }
            selectedItemIndex = position;
            selected.setSelected(true);
            notifyItemChanged(position, PAYLOAD_SELECTION);
        }

        /**
         * Clears only the flag and the index without notifying; callers redraw after changing the
         * list.
         */
        void resetSelection() {
            if (selectedItemIndex != -1 && selectedItemIndex < mVideoList.size()) {
                V7HistoryVideoBean old = mVideoList.get(selectedItemIndex);
                if (old != null) old.setSelected(false);
            }
            selectedItemIndex = -1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItemCard;
            TextView tvStatusBadge;
            TextView tvStartTime;
            TextView tvEndTime;
            TextView tvFileSize;
            TextView tvActionBtn;
            LinearLayout llProgress;
            TextView tvProgressSize;
            TextView tvProgressPercent;
            View vProgressFill;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                llItemCard = itemView.findViewById(R.id.ll_item_card);
                tvStatusBadge = itemView.findViewById(R.id.tv_status_badge);
                tvStartTime = itemView.findViewById(R.id.tv_start_time);
                tvEndTime = itemView.findViewById(R.id.tv_end_time);
                tvFileSize = itemView.findViewById(R.id.tv_file_size);
                tvActionBtn = itemView.findViewById(R.id.tv_action_btn);
                llProgress = itemView.findViewById(R.id.ll_progress);
                tvProgressSize = itemView.findViewById(R.id.tv_progress_size);
                tvProgressPercent = itemView.findViewById(R.id.tv_progress_percent);
                vProgressFill = itemView.findViewById(R.id.v_progress_fill);
            }

            /**
             * Runs on every full bind and recomputes the action type, so the click lambdas always
             * capture the item now shown.
             */
            void bind(V7HistoryVideoBean item) {
                llItemCard.setSelected(item.isSelected());

                tvStatusBadge.setText(getStatusBadgeText(item));
                String actionType = getUploadActionType(item);
                int badgeRes;
                switch (actionType) {
                    case ACTION_PLAY:
                        badgeRes = R.drawable.bg_status_play;
                        break;
                    case ACTION_WAITING:
                        badgeRes = R.drawable.bg_status_waiting;
                        break;
                    case ACTION_UPLOADING:
                        badgeRes = R.drawable.bg_status_uploading;
                        break;
                    case ACTION_FAILED:
                        badgeRes = R.drawable.bg_status_failed;
                        break;
                    default:
                        badgeRes = R.drawable.bg_status_upload;
                        break;
                }
                tvStatusBadge.setBackgroundResource(badgeRes);

                tvStartTime.setText(MessageFormat.format("开始时间：{0}", item.getStartTimeText()));
                tvEndTime.setText(MessageFormat.format("结束时间：{0}", item.getEndTimeText()));
                tvFileSize.setText(MessageFormat.format("文件大小 {0}", item.getFileSizeText()));
                tvActionBtn.setText(getUploadBtnText(item));
                int actionRes;
                switch (actionType) {
                    case ACTION_PLAY:
                        actionRes = R.drawable.bg_upload_btn_play_light;
                        break;
                    case ACTION_WAITING:
                    case ACTION_UPLOADING:
                        actionRes = R.drawable.bg_upload_btn_disabled_light;
                        break;
                    case ACTION_FAILED:
                        actionRes = R.drawable.bg_upload_btn_failed_light;
                        break;
                    case ACTION_UPLOAD:
                        actionRes = R.drawable.bg_upload_btn_upload_light;
                        break;
                    default:
                        actionRes = R.drawable.bg_upload_btn_light;
                        break;
                }
                tvActionBtn.setBackgroundResource(actionRes);
                tvActionBtn.setOnClickListener(v -> {
                    onUploadClick(item);
                });

                if (showDownloadProgress(item)) {
                    llProgress.setVisibility(View.VISIBLE);
                    tvProgressSize.setText(MessageFormat.format("{0} / {1}", item.getTransferredSizeText(), item.getFileSizeText()));
                    int percent = getDownloadProgressPercent(item);
                    tvProgressPercent.setText(MessageFormat.format("{0}%", percent));
                    // 让进度条 fill 的宽度按百分比设置。
                    vProgressFill.post(() -> {
                        android.view.ViewGroup.LayoutParams lp = vProgressFill.getLayoutParams();
                        int containerWidth = ((View) vProgressFill.getParent()).getWidth();
                        if (containerWidth > 0) {
                            lp.width = (int) (containerWidth * percent / 100f);
                            vProgressFill.setLayoutParams(lp);
                        }
                    });
                } else {
                    llProgress.setVisibility(View.GONE);
                }

                // Reads the position at click time, so rows shifted since binding still select
                // correctly, and clicks during a pending layout are ignored.
                itemView.setOnClickListener(v -> {
                    int pos = getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    onItemClick(pos);
                });
            }

            /**
             * Used for selection payloads; only the card's selected state changes.
             */
            void bindSelection(V7HistoryVideoBean item) {
                llItemCard.setSelected(item.isSelected());
            }
        }
    }
}
