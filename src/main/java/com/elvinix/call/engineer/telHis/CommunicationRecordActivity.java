/*
 * Plays back a call recording and lets the user correct the transcript of that call sentence by
 * sentence, then submit the corrections. initData reads the call id and asks the presenter for the
 * sentences and the audio URL. The answers arrive through showRecordContentList and showRecordUrl,
 * and the URL is prepared asynchronously; play works only after onPrepared sets isPrepared. While
 * the recording plays, a self-reposting Handler message moves the seek bar. Tapping a sentence
 * opens a correction dialog, and each accepted edit rebuilds recordCorrectBean from all sentences
 * so the toolbar button can submit it.
 */
package com.elvinix.call.engineer.telHis;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.telHis.adapter.CommunicationRecordAdapter;
import com.elvinix.call.engineer.telHis.bean.RecordContentBean;
import com.elvinix.call.engineer.telHis.bean.RecordCorrectBean;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.RecordCorrectDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunicationRecordActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, CommunicationRecordAdapter.OnItemClickListener, CommunicationRecordContract.View {

    /**
     * Delay in milliseconds between two progress refreshes of the seek bar and the current-time
     * label.
     */
    private static final int INTERNAL_TIME = 300;
    private TextView tv_toolbar_right, tv_time;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private SeekBar seekBar;
    private ImageView iv_play;
    private TextView current_progress;
    private TextView total_progress;
    /**
     * Set by onPrepared and cleared by onCompletion; play taps are ignored while it is false.
     */
    private boolean isPrepared = false;

    private RecyclerView rv_record_correct;//修正记录列表
    private LinearLayout ll_no_data;    //无数据
    private String callId, record_url;
    private Long callTime;
    private CommunicationRecordAdapter adapter;
    /**
     * Sentences shown by the adapter and edited in place; replaced by the fetched list in
     * showRecordContentList.
     */
    private List<RecordContentBean> recordContentBeanList = new ArrayList<>();
    /**
     * Deep copy of the fetched sentences that is never edited, so the dialog length limit always
     * comes from the text as loaded, not from earlier corrections.
     */
    private List<RecordContentBean> recordContentBeanList2 = new ArrayList<>();
    /**
     * Length of the loaded text of the sentence open in the dialog; the positive button checks the
     * edit against it.
     */
    private int dialogLength;

    private CommunicationRecordContract.Presenter presenter;
    /**
     * Stays null until the user accepts a correction, so a submit before any edit only shows a
     * toast.
     */
    private RecordCorrectBean recordCorrectBean;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_toolbar_right) {
            if (recordCorrectBean != null) {
                presenter.fetchRecordCorrect(recordCorrectBean);
            } else {
                ToastUtils.show("提交前请先修正记录");
            }
        } else if (v.getId() == R.id.iv_play) {
            if (!isPrepared) {
                return;
            }
            // Seek bar max is the duration in milliseconds, so progress and seekTo positions use
            // the same unit.
            if (isPrepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                seekBar.setMax(mediaPlayer.getDuration());
                // Starts the self-reposting progress loop driven by mHandler.
                updateProgress();
                seekBar.setMax(mediaPlayer.getDuration());
                total_progress.setText(parseTime(mediaPlayer.getDuration()));
                iv_play.setImageResource(R.mipmap.ic_pause);
            } else if (isPrepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                iv_play.setImageResource(R.mipmap.ic_play);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_play.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        tv_toolbar_right.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_communication_record);
        initToolbar("沟通记录");
        tv_toolbar_right = getView(R.id.tv_toolbar_right);
        iv_play = getView(R.id.iv_play);
        tv_toolbar_right.setText("提交");
        tv_toolbar_right.setVisibility(View.VISIBLE);
        seekBar = getView(R.id.seekBar);
        rv_record_correct = getView(R.id.rv_record_correct);
        seekBar.setProgress(0);
        current_progress = getView(R.id.current_progress);
        total_progress = getView(R.id.total_progress);

        rv_record_correct = getView(R.id.rv_record_correct);
        tv_time = getView(R.id.tv_time);
        ll_no_data = getView(R.id.ll_no_data);
    }

    @Override
    protected void initData() {
        callId = getIntent().getStringExtra("callId");
        // Falls back to 0 when no call time was passed.
        callTime = getIntent().getLongExtra("callTime", 0);
        tv_time.setText(TimeUtils.parseTimeChina(callTime));
        // Without a call id no presenter is created and nothing is fetched.
        if (callId != null) {
            //获取沟通记录内容
            presenter = new CommunicationRecordPresenter(this);
            presenter.fetchRecordContentList(callId);
            //获取沟通记录url
            presenter.fetchRecordUrl(callId);
        }
        // The adapter is set up after the requests are sent; their results are delivered on the
        // main thread, so they arrive after initData returns and the adapter exists.
        adapter = new CommunicationRecordAdapter(this, recordContentBeanList);
        adapter.setOnItemClickListener(this);
        rv_record_correct.setAdapter(adapter);
        rv_record_correct.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Drops pending progress messages, which would otherwise read the player that has just
        // been released and set to null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each message updates the seek bar and label from the player position and then schedules the
     * next message, so the loop keeps running every 300 ms until onDestroy removes the messages.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(currentPosition);
            current_progress.setText(parseTime(currentPosition));
            updateProgress();
            return true;
        }
    });

    private void updateProgress() {
        Message message = Message.obtain();
        mHandler.sendMessageDelayed(message, INTERNAL_TIME);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Treats the value as epoch milliseconds and prints the minute and second fields of that Date
     * in the default zone; in a zone with a whole-hour offset, 125000 gives 02:05.
     */
    public static String parseTime(int oldTime) {
        final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(oldTime));
    }

    /**
     * Seeks only when the user lets go of the thumb, using the progress in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mediaPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // From here on the play button can start playback.
        isPrepared = true;
        total_progress.setText(parseTime(mediaPlayer.getDuration()));
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void setPresenter(CommunicationRecordContract.Presenter presenter) {

    }

    @Override
    public void onItemClick(View view, int position) {
        showCommunicationRecordDialog(position);
    }

    @Override
    public void onItemLongClick(View view) {

    }

    private void showCommunicationRecordDialog(int position) {
        RecordCorrectDialog dialog = new RecordCorrectDialog(this);
        dialog.setTitle("修正沟通记录");
        // Prefills the dialog with the corrected text if there is one, else with the recognized
        // text.
        if (recordContentBeanList != null && recordContentBeanList.size() > 0) {
            if (recordContentBeanList.get(position).getNewbest() != null && !recordContentBeanList.get(position).getNewbest().isEmpty()) {
                dialog.setRecordCorrect(recordContentBeanList.get(position).getNewbest());
            } else {
                dialog.setRecordCorrect(recordContentBeanList.get(position).getOnebest());
            }
            // The limit comes from the untouched copy; for a loaded sentence of 20 characters the
            // edit must be 15 to 25 characters long.
            if (recordContentBeanList2.get(position).getNewbest() != null && !recordContentBeanList2.get(position).getNewbest().isEmpty()) {
                dialogLength = recordContentBeanList2.get(position).getNewbest().length();
                dialog.setDialogLimitLength(dialogLength);
            } else {
                dialogLength = recordContentBeanList2.get(position).getOnebest().length();
                dialog.setDialogLimitLength(dialogLength);
            }
        }

        dialog.setPositive(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recordCorrect = dialog.getRecordCorrect();
                if (recordCorrect.isEmpty()) {
                    ToastUtils.show("请输入内容");
                } else if (recordCorrect.length() > (dialogLength + 5) || recordCorrect.length() < (dialogLength - 5)) {
                    ToastUtils.show("超出字符限制");
                } else {
                    dialog.dismiss();
                    recordContentBeanList.get(position).setNewbest(recordCorrect);
                    adapter.setDataList(recordContentBeanList);
                    // Rebuilds the whole submission from every sentence, edited or not, each
                    // keeping its bg, ed, onebest and newbest values.
                    recordCorrectBean = new RecordCorrectBean();
                    recordCorrectBean.setCallId(callId);
                    List<RecordCorrectBean.SentencesBean> list = new ArrayList<>();
                    for (int i = 0; i < recordContentBeanList.size(); i++) {
                        RecordCorrectBean.SentencesBean sentencesBean = new RecordCorrectBean.SentencesBean();
                        sentencesBean.setBg(recordContentBeanList.get(i).getBg());
                        sentencesBean.setEd(recordContentBeanList.get(i).getEd());
                        sentencesBean.setOnebest(recordContentBeanList.get(i).getOnebest());
                        sentencesBean.setNewbest(recordContentBeanList.get(i).getNewbest());
                        list.add(sentencesBean);
                    }
                    recordCorrectBean.setSentences(list);
                }

            }
        });
        dialog.setNegative(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the list by Java serialization so no element is shared with the source; every element
     * must be serializable, and on an IO or class error it prints the stack trace and returns
     * null.
     */
    public static <T> List<T> depCopy(List<T> srcList) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(srcList);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showRecordContentList(List<RecordContentBean> recordContentBeans) {
        if (recordContentBeans != null && recordContentBeans.size() > 0) {
            // The adapter and the dialog both work on this same list instance.
            recordContentBeanList = recordContentBeans;
            recordContentBeanList2 = depCopy(recordContentBeans);
            adapter.setDataList(recordContentBeanList);
        } else {
            // A null or empty list, which the presenter also sends on a request error, shows the
            // no-data view in place of the list.
            ll_no_data.setVisibility(View.VISIBLE);
            rv_record_correct.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecordUrl(String url) {
        if (url != null && !url.isEmpty()) {
            record_url = url;
            try {
                // If setting the source fails, the stack trace is printed and the player stays
                // unprepared, so play taps do nothing.
                mediaPlayer.setDataSource(record_url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showRecordCorrect(Boolean isSucceed) {
        // Only an explicit true shows the success toast; null from an error and false both show
        // nothing here.
        if (isSucceed != null && isSucceed) {
            ToastUtils.show("提交成功");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After playback ends the player is reset and prepared again from the same URL, so the
        // recording can be replayed; play stays ignored until onPrepared fires.
        if (record_url != null && !record_url.isEmpty()) {
            isPrepared = false;
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(record_url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.prepareAsync();
            iv_play.setImageResource(R.mipmap.ic_play);
        }
    }
}
