/*
 * Binds a chat transcript held in one mixed list to RecyclerView rows, with an optional header
 * view at adapter position 0 that shifts every data index by one. Each data row inflates the same
 * layout, and onBindViewHolder shows or hides its sections depending on the entry. An
 * AIResponseBean is either an assistant answer or the user's own question, and an LLMResponseBean
 * is a streamed answer with recommendations and a stop/reset control. Taps go to the single
 * OnItemClickListener, and rating taps first write the rating into the bean and rebind. The
 * isClick flag is raised by touching the controller and lowered later by clickHandler, and while
 * it is raised setDataList skips its redraw.
 */
package com.elvinix.aiservice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvinix.R;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.aiservice.bean.ResponseBody;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.HtmlUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

/**
 * Every tap handler below calls mListener without a null check, so setOnItemClickListener must run
 * before any row can be tapped.
 */
public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.MyViewHolder> {

    /**
     * View types returned by getItemViewType; TYPE_HEADER applies only to adapter position 0, and
     * only while a header view is set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Compared against the type and subType of an answer or notice body: a text type gates the
     * follow-up chips and the notice list, the image subtype turns the answer value into an image
     * URL, and the two list subtypes pick which notices are drawn.
     */
    public static final String AI_TYPE_TEXT = "text";
    public static final String AI_TYPE_URL = "url";
    public static final String AI_SUBTYPE_TEXT = "text";
    public static final String AI_SUBTYPE_GUSESS_LIST = "guslist";
    public static final String AI_SUBTYPE_RELATE_LIST = "relatelist";
    public static final String AI_SUBTYPE_IMAGE = "text-te-pic";

    /**
     * Rating codes stored in a bean's commentType and passed to onCommentClick; a commentType of 0
     * means the entry is unrated and its three buttons stay live.
     */
    public static int AI_COMMENT_NOT_UNDERSTAND = 1;
    public static int AI_COMMENT_USELESS = 3;
    public static int AI_COMMENT_USEFUL = 5;

    private final Context mContext;
    /**
     * Mixed list of AIResponseBean and LLMResponseBean entries. setDataList stores the caller's
     * list reference itself, so later edits to that list show on the next bind.
     */
    private List<Object> mData;
    /**
     * Optional header row; while it is non-null it takes position 0, and each data index equals
     * the adapter position minus one.
     */
    private View mHeaderView;
    private final LayoutInflater mInflater;
    private final ImageLoader imageLoader;

    private OnItemClickListener mListener;

    /**
     * True from a press on the controller button until clickHandler runs 100 or 1200 ms later;
     * while it is true, setDataList replaces the list without notifying.
     */
    private boolean isClick;

    /**
     * Besides keeping the context and an inflater, the constructor initialises the Universal Image
     * Loader singleton with its default configuration for this context.
     */
    public CommunicationAdapter(Context context, List<Object> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
        //获取uil的实例，如果不传config会使用默认的
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * If a controller press is in progress the redraw is skipped, so the new entries stay off
     * screen until a later notify: for example a setDataList call after isClick drops, or
     * refreshDataList.
     */
    public void setDataList(List<Object> dataList) {
        mData = dataList;
        if (!isClick) {
            notifyDataSetChanged();
        }
    }

    /**
     * Forces a full rebind whatever isClick is, for callers that changed beans inside the current
     * list.
     */
    public void refreshDataList() {
        notifyDataSetChanged();
    }

    /**
     * With a header, position 0 is TYPE_HEADER and every other position is TYPE_NORMAL; without
     * one, every position is TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        //第一个item应该加载Header
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    //RecyclerView的count设置为数据总条数+ 1（如果有头部View）
    @Override
    public int getItemCount() {
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports an insertion at position 0 so existing rows shift down by one rather than being
     * rebound in place.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Maps a holder back to its mData index from its layout position; for the header holder itself
     * this yields -1.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * The header holder wraps the caller's single header instance. Every other row inflates
     * item_ai_communication_item without attaching it, and RecyclerView adds it to parent later.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //如果有头部View，并且viewType是type_header ，走这里
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // MyViewHolder runs its id lookups on the header view too, and any id the header lacks
            // leaves that field null; onBindViewHolder returns before reading fields of a header
            // holder.
            return new MyViewHolder(mHeaderView);
        }

        View view = mInflater.inflate(R.layout.item_ai_communication_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Binds by entry class. An entry that is neither bean type leaves the view untouched apart
     * from the recyclable flag.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        //如果是头部viewtype,return
        if (getItemViewType(position) == TYPE_HEADER) return;

        //注意：有头部时，数据下标为onBindViewHolder的position减1
        final int finalPosition = mHeaderView == null ? position : position - 1;

        // Example with a header: adapter position 1 reads index 0. finalPosition is also captured
        // by the controller click handler below to find the preceding question.
        Object entity = mData.get(finalPosition);

        // Keeps RecyclerView from placing this holder in its recycled pool when it scrolls away. A
        // view filled with this entry's dynamically added children and listeners is then not
        // rebound to a different entry.
        holder.setIsRecyclable(false);

        // isAi() true renders an assistant answer; false renders the user's question, or a typing
        // indicator while the reply is pending.
        if (entity instanceof AIResponseBean) {
            final AIResponseBean aiResponseBean = (AIResponseBean) entity;
            if (aiResponseBean.isAi()) {
                holder.rl_ai_answer.setVisibility(View.VISIBLE);
                // Follow-up chips are hidden first and shown again below only when the answer
                // carries them, so a rebind does not keep stale chips visible.
                holder.ll_ai_data_view.setVisibility(View.GONE);
                // Raw newlines become <br> because HTML parsing folds them into spaces. API 24 and
                // above use HtmlUtils.fromHtml with FROM_HTML_MODE_COMPACT, and older releases use
                // the Html.fromHtml overload without flags. Each <img> tag is resolved by p, which
                // loads the image later.
                URLImageParser p = new URLImageParser(holder.tv_ai_answer);
                Spanned span = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        HtmlUtils.fromHtml(aiResponseBean.getAnswer().getValue()
                                .replaceAll("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT, p, null) :
                        Html.fromHtml(aiResponseBean.getAnswer().getValue()
                                .replaceAll("\n", "<br>"), p, null);
                holder.tv_ai_answer.setText(span);
                // Tapping the answer text hands the whole bean to the listener.
                holder.tv_ai_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onAnswerClick(holder.itemView, aiResponseBean);
                    }
                });

                // Chips are built only for a text-type answer with a non-empty data list. Each
                // element is cast to String, so the list must hold strings or binding throws
                // ClassCastException.
                if (aiResponseBean.getAnswer().getData() != null && AI_TYPE_TEXT.equals(aiResponseBean.getAnswer().getType())
                        && aiResponseBean.getAnswer().getData().size() > 0) {
                    holder.ll_ai_data_view.setVisibility(View.VISIBLE);

                    // Cleared before adding, so rebinding this holder after notifyDataSetChanged
                    // does not double the chips.
                    holder.ll_ai_data_view.removeAllViews();

                    for (int i = 0; i < aiResponseBean.getAnswer().getData().size(); i++) {
                        TextView view = new TextView(mContext);
                        final String questionStr = (String) aiResponseBean.getAnswer().getData().get(i);

                        // Each chip wraps its text, is blue at 14 sp, and has a left margin of
                        // UIUtils.dp2px(5) and no other margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(UIUtils.dp2px(5), 0, 0, 0);
                        view.setLayoutParams(params);

                        view.setText(questionStr);
                        view.setTextColor(mContext.getResources().getColor(R.color.md_blue_800));
                        view.setTextSize(14);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A chip tap sends its own text, captured per iteration in
                                // questionStr, to the listener as a question.
                                mListener.onRelateQuestionClick(holder.itemView, questionStr);
                            }
                        });

                        holder.ll_ai_data_view.addView(view);
                    }
                }

                // The question, notice and image sections are hidden for every answer; only the
                // matching branch below opens one again.
                holder.rl_my_question_view.setVisibility(View.GONE);
                holder.ll_ai_notice_view.setVisibility(View.GONE);
                holder.tv_ai_notice.setVisibility(View.GONE);
                holder.iv_ai_response_image_view.setVisibility(View.GONE);
                holder.iv_ai_response_image.setVisibility(View.GONE);

                // The rating bar starts visible, and the intention branch below may hide it again.
                holder.ll_ai_comment_view.setVisibility(View.VISIBLE);
                // Unrated (0): all three buttons are enabled and wired. A tap first records the
                // code in the bean, then notifyDataSetChanged rebinds the row into the locked
                // branch, then the listener gets the session id, the code and the bean's AI type.
                if (aiResponseBean.getCommentType() == 0) {
                    holder.ll_ai_comment_useful.setClickable(true);
                    holder.ll_ai_comment_useless.setClickable(true);
                    holder.ll_ai_comment_not_understand.setClickable(true);
                    holder.ll_ai_comment_useful.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            aiResponseBean.setCommentType(AI_COMMENT_USEFUL);
                            notifyDataSetChanged();
                            mListener.onCommentClick(holder.itemView, aiResponseBean.getSessionId(), AI_COMMENT_USEFUL, aiResponseBean.getAiType());
                        }
                    });
                    holder.ll_ai_comment_useless.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            aiResponseBean.setCommentType(AI_COMMENT_USELESS);
                            notifyDataSetChanged();
                            mListener.onCommentClick(holder.itemView, aiResponseBean.getSessionId(), AI_COMMENT_USELESS, aiResponseBean.getAiType());
                        }
                    });
                    holder.ll_ai_comment_not_understand.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            aiResponseBean.setCommentType(AI_COMMENT_NOT_UNDERSTAND);
                            notifyDataSetChanged();
                            mListener.onCommentClick(holder.itemView, aiResponseBean.getSessionId(),AI_COMMENT_NOT_UNDERSTAND, aiResponseBean.getAiType());
                        }
                    });
                } else {
                    holder.ll_ai_comment_useful.setClickable(false);
                    holder.ll_ai_comment_useless.setClickable(false);
                    holder.ll_ai_comment_not_understand.setClickable(false);
                    if (AI_COMMENT_USEFUL == aiResponseBean.getCommentType()) {
                        holder.ll_ai_comment_useful.setBackgroundResource(R.drawable.shape_ai_comment_commented);
                        holder.iv_comment_useful.setImageResource(R.mipmap.ic_comment_useful_done);
                        holder.tv_comment_useful.setTextColor(Color.parseColor("#111111"));

                        holder.ll_ai_comment_useless.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                        holder.iv_comment_useless.setImageResource(R.mipmap.ic_comment_useless_todo);
                        holder.tv_comment_useless.setTextColor(Color.parseColor("#DAE0EA"));

                        holder.ll_ai_comment_not_understand.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                        holder.iv_comment_not_understand.setImageResource(R.mipmap.ic_comment_not_understand_todo);
                        holder.tv_comment_not_understand.setTextColor(Color.parseColor("#DAE0EA"));
                    } else if (AI_COMMENT_USELESS == aiResponseBean.getCommentType()) {
                        holder.ll_ai_comment_useful.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                        holder.iv_comment_useful.setImageResource(R.mipmap.ic_comment_useful_todo);
                        holder.tv_comment_useful.setTextColor(Color.parseColor("#DAE0EA"));

                        holder.ll_ai_comment_useless.setBackgroundResource(R.drawable.shape_ai_comment_commented);
                        holder.iv_comment_useless.setImageResource(R.mipmap.ic_comment_useless_done);
                        holder.tv_comment_useless.setTextColor(Color.parseColor("#111111"));

                        holder.ll_ai_comment_not_understand.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                        holder.iv_comment_not_understand.setImageResource(R.mipmap.ic_comment_not_understand_todo);
                        holder.tv_comment_not_understand.setTextColor(Color.parseColor("#DAE0EA"));
                    } else if (AI_COMMENT_NOT_UNDERSTAND == aiResponseBean.getCommentType()) {
                        holder.ll_ai_comment_useful.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                        holder.iv_comment_useful.setImageResource(R.mipmap.ic_comment_useful_todo);
                        holder.tv_comment_useful.setTextColor(Color.parseColor("#DAE0EA"));

                        holder.ll_ai_comment_useless.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                        holder.iv_comment_useless.setImageResource(R.mipmap.ic_comment_useless_todo);
                        holder.tv_comment_useless.setTextColor(Color.parseColor("#DAE0EA"));

                        holder.ll_ai_comment_not_understand.setBackgroundResource(R.drawable.shape_ai_comment_commented);
                        holder.iv_comment_not_understand.setImageResource(R.mipmap.ic_comment_not_understand_done);
                        holder.tv_comment_not_understand.setTextColor(Color.parseColor("#111111"));
                    }
                }
                // 选择机器类型 提示
                if (!StringUtils.isEmpty(aiResponseBean.getAnswer().getIntention()) && "machineID".equals(aiResponseBean.getAnswer().getIntention())) {
                    holder.ll_ai_comment_view.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onSelectDeviceClick(holder.itemView);
                        }
                    });
                }
                // 图片
                if (AI_SUBTYPE_IMAGE.equals(aiResponseBean.getAnswer().getSubType())) {
                    holder.tv_ai_answer.setVisibility(View.GONE);
                    holder.iv_ai_response_image_view.setVisibility(View.VISIBLE);
                    holder.iv_ai_response_image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(aiResponseBean.getAnswer().getValue()).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            holder.iv_ai_response_image.setImage(ImageSource.uri(Uri.fromFile(resource)),new ImageViewState(1.0f, new PointF(0, 0), 0));
                        }
                    });
                    // Pan and zoom are off so the inline image stays fixed; a tap opens the
                    // preview with the same URL instead.
                    holder.iv_ai_response_image.setPanEnabled(false);
                    holder.iv_ai_response_image.setZoomEnabled(false);
                    holder.iv_ai_response_image.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mListener.onPreviewImageClick(holder.itemView, aiResponseBean.getAnswer().getValue());
                        }
                    });
                }
                // 相关问题
                if (aiResponseBean.getNotice() != null) {
                    ResponseBody notice = aiResponseBean.getNotice();
                    // The notice block is drawn only for a text notice of the guess-list or
                    // relate-list subtype with at least one entry. Its heading line appears only
                    // when the notice value is non-empty.
                    if (AI_TYPE_TEXT.equals(notice.getType())
                            && (AI_SUBTYPE_GUSESS_LIST.equals(notice.getSubType()) || AI_SUBTYPE_RELATE_LIST.equals(notice.getSubType()))
                            && notice.getData() != null && notice.getData().size() > 0) {
                        holder.ll_ai_notice_view.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(notice.getValue())) {
                            holder.tv_ai_notice.setVisibility(View.VISIBLE);
                            holder.tv_ai_notice.setText(notice.getValue());
                        }

                        // Cleared first for the same reason as the answer chips. Entries are built
                        // the same way and also report through onRelateQuestionClick.
                        holder.ll_ai_relate_view.removeAllViews();

                        for (int i = 0; i < notice.getData().size(); i++) {
                            TextView view = new TextView(mContext);
                            final String questionStr = (String) notice.getData().get(i);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(UIUtils.dp2px(5), 0, 0, 0);
                            view.setLayoutParams(params);

                            view.setText(questionStr);
                            view.setTextColor(mContext.getResources().getColor(R.color.md_blue_800));
                            view.setTextSize(14);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListener.onRelateQuestionClick(holder.itemView, questionStr);
                                }
                            });

                            holder.ll_ai_relate_view.addView(view);
                        }
                    }
                }
            } else {
                // 加载头像
                List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
                // The avatar comes from the first user in the list stored under "user_info_v3" in
                // Hawk. With no stored list, an empty list or an empty head icon, no load is
                // started.
                if (userList != null && userList.size() > 0 && !StringUtils.isEmpty(userList.get(0).getHead_ico())) {
                    GlideUtil.LoadTestImage(mContext, userList.get(0).getHead_ico(), R.mipmap.ic_me_head, holder.iv_user_icon);
                }

                // While the bean is marked inputting, the question text gives way to an animated
                // GIF. Any exception from starting that load is swallowed, so the row still binds.
                if (aiResponseBean.isInputting()) {
                    holder.rl_ai_answer.setVisibility(View.GONE);
                    holder.rl_my_question_view.setVisibility(View.VISIBLE);
                    holder.tv_my_question.setVisibility(View.GONE);
                    holder.ll_inputting_view.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(mContext).asGif().load(R.mipmap.ic_ai_input_new).into(holder.iv_inputting);
                    } catch (Exception e) {
                    }
                } else {
                    // Normal question row: the bean's answer value is shown as the question text,
                    // and a tap reports that same text back.
                    holder.rl_ai_answer.setVisibility(View.GONE);

                    holder.ll_inputting_view.setVisibility(View.GONE);
                    holder.rl_my_question_view.setVisibility(View.VISIBLE);
                    holder.tv_my_question.setVisibility(View.VISIBLE);
                    holder.tv_my_question.setText(aiResponseBean.getAnswer().getValue());
                    holder.tv_my_question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onQuestionClick(holder.itemView, aiResponseBean.getAnswer().getValue());
                        }
                    });
                }
            }
        } else if (entity instanceof LLMResponseBean) {
            // The LLM text is set as plain text with no HTML parsing, and the same question,
            // notice and image sections are hidden as for an AI answer.
            LLMResponseBean llmResponse = (LLMResponseBean) entity;
            holder.rl_ai_answer.setVisibility(View.VISIBLE);
            holder.ll_ai_data_view.setVisibility(View.GONE);
            URLImageParser p = new URLImageParser(holder.tv_ai_answer);
            holder.tv_ai_answer.setText(llmResponse.getResponseStr());

            holder.rl_my_question_view.setVisibility(View.GONE);
            holder.ll_ai_notice_view.setVisibility(View.GONE);
            holder.tv_ai_notice.setVisibility(View.GONE);
            holder.iv_ai_response_image_view.setVisibility(View.GONE);
            holder.iv_ai_response_image.setVisibility(View.GONE);

            // Recommendations appear only after the response has ended and only if it carries at
            // least one. Each inflated row shows the content, picks its icon by type, and forwards
            // its RecommendMindBean on tap.
            holder.ll_llm_recommend_view.setVisibility(View.GONE);
            if (llmResponse.isResponseEnd() && llmResponse.getRecommendData() != null && llmResponse.getRecommendData().size() > 0) {
                holder.ll_llm_recommend_view.setVisibility(View.VISIBLE);
                holder.ll_llm_recommend_data.removeAllViews();
                for (int i = 0; i < llmResponse.getRecommendData().size(); i++) {
                    RecommendMindBean recommendMind = llmResponse.getRecommendData().get(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_mind, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onRecommendClick(holder.itemView, recommendMind);
                        }
                    });
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText(recommendMind.getContent());
                    // Only type "tortevik_order_crm" gets the CRM icon. Every other type, including
                    // null, gets the other icon.
                    if ("tortevik_order_crm".equals(recommendMind.getType())) {
                        ImageView iv_type = view.findViewById(R.id.iv_type);
                        iv_type.setImageResource(R.mipmap.ic_recommend_crm);
                    } else {
                        ImageView iv_type = view.findViewById(R.id.iv_type);
                        iv_type.setImageResource(R.mipmap.ic_recommend_sts);
                    }
                    holder.ll_llm_recommend_data.addView(view);
                }
            }

            // The controller appears only on the entry at the last mData index, and earlier LLM
            // rows hide it. Its icon and label follow isResponseEnd(): an ended response shows the
            // continue icon, a streaming one the stop icon.
            if (finalPosition == (mData.size() - 1)) {
                holder.ll_ai_mqtt_controller.setVisibility(View.VISIBLE);
                if (llmResponse.isResponseEnd()) {
                    holder.iv_ai_mqtt_controller.setImageResource(R.mipmap.ic_ai_continue);
                    holder.tv_ai_mqtt_controller.setText("重置");
                } else {
                    holder.iv_ai_mqtt_controller.setImageResource(R.mipmap.ic_ai_stop);
                    holder.tv_ai_mqtt_controller.setText("停止");
                }

                holder.ll_ai_mqtt_controller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The question passed along is read from the entry at finalPosition - 1,
                        // which must exist and be an AIResponseBean for the cast to succeed.
                        mListener.onAiControllerClick(holder.itemView, llmResponse, ((AIResponseBean) mData.get(finalPosition - 1)).getAnswer().getValue());
                    }
                });

                // A press raises isClick, so setDataList skips its notify until clickHandler
                // lowers it: 1200 ms later while streaming, 100 ms once ended. Returning false
                // lets the click listener above still fire.
                holder.ll_ai_mqtt_controller.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isClick = true;
                            int delay = !llmResponse.isResponseEnd() ? 1200 : 100;
                            clickHandler.sendMessageDelayed(new Message(), delay);
                        }
                        return false;
                    }
                });

            } else {
                holder.ll_ai_mqtt_controller.setVisibility(View.GONE);
            }

            // Same rating flow as for an AI answer, except that the id comes from getCommentId()
            // and the AI type sent is always 4.
            if (llmResponse.getCommentType() == 0) {
                holder.ll_ai_comment_useful.setClickable(true);
                holder.ll_ai_comment_useless.setClickable(true);
                holder.ll_ai_comment_not_understand.setClickable(true);
                holder.ll_ai_comment_useful.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        llmResponse.setCommentType(AI_COMMENT_USEFUL);
                        notifyDataSetChanged();
                        mListener.onCommentClick(holder.itemView, llmResponse.getCommentId(), AI_COMMENT_USEFUL, 4);
                    }
                });
                holder.ll_ai_comment_useless.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        llmResponse.setCommentType(AI_COMMENT_USELESS);
                        notifyDataSetChanged();
                        mListener.onCommentClick(holder.itemView, llmResponse.getCommentId(), AI_COMMENT_USELESS, 4);
                    }
                });
                holder.ll_ai_comment_not_understand.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        llmResponse.setCommentType(AI_COMMENT_NOT_UNDERSTAND);
                        notifyDataSetChanged();
                        mListener.onCommentClick(holder.itemView, llmResponse.getCommentId(),AI_COMMENT_NOT_UNDERSTAND, 4);
                    }
                });
            } else {
                // Locked state, styled exactly as in the AI answer branch.
                holder.ll_ai_comment_useful.setClickable(false);
                holder.ll_ai_comment_useless.setClickable(false);
                holder.ll_ai_comment_not_understand.setClickable(false);
                if (AI_COMMENT_USEFUL == llmResponse.getCommentType()) {
                    holder.ll_ai_comment_useful.setBackgroundResource(R.drawable.shape_ai_comment_commented);
                    holder.iv_comment_useful.setImageResource(R.mipmap.ic_comment_useful_done);
                    holder.tv_comment_useful.setTextColor(Color.parseColor("#111111"));

                    holder.ll_ai_comment_useless.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                    holder.iv_comment_useless.setImageResource(R.mipmap.ic_comment_useless_todo);
                    holder.tv_comment_useless.setTextColor(Color.parseColor("#DAE0EA"));

                    holder.ll_ai_comment_not_understand.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                    holder.iv_comment_not_understand.setImageResource(R.mipmap.ic_comment_not_understand_todo);
                    holder.tv_comment_not_understand.setTextColor(Color.parseColor("#DAE0EA"));
                } else if (AI_COMMENT_USELESS == llmResponse.getCommentType()) {
                    holder.ll_ai_comment_useful.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                    holder.iv_comment_useful.setImageResource(R.mipmap.ic_comment_useful_todo);
                    holder.tv_comment_useful.setTextColor(Color.parseColor("#DAE0EA"));

                    holder.ll_ai_comment_useless.setBackgroundResource(R.drawable.shape_ai_comment_commented);
                    holder.iv_comment_useless.setImageResource(R.mipmap.ic_comment_useless_done);
                    holder.tv_comment_useless.setTextColor(Color.parseColor("#111111"));

                    holder.ll_ai_comment_not_understand.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                    holder.iv_comment_not_understand.setImageResource(R.mipmap.ic_comment_not_understand_todo);
                    holder.tv_comment_not_understand.setTextColor(Color.parseColor("#DAE0EA"));
                } else if (AI_COMMENT_NOT_UNDERSTAND == llmResponse.getCommentType()) {
                    holder.ll_ai_comment_useful.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                    holder.iv_comment_useful.setImageResource(R.mipmap.ic_comment_useful_todo);
                    holder.tv_comment_useful.setTextColor(Color.parseColor("#DAE0EA"));

                    holder.ll_ai_comment_useless.setBackgroundResource(R.drawable.shape_ai_comment_normal);
                    holder.iv_comment_useless.setImageResource(R.mipmap.ic_comment_useless_todo);
                    holder.tv_comment_useless.setTextColor(Color.parseColor("#DAE0EA"));

                    holder.ll_ai_comment_not_understand.setBackgroundResource(R.drawable.shape_ai_comment_commented);
                    holder.iv_comment_not_understand.setImageResource(R.mipmap.ic_comment_not_understand_done);
                    holder.tv_comment_not_understand.setTextColor(Color.parseColor("#111111"));
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the adapter. Any message clears isClick, and its contents are never read.
     */
    private Handler clickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            isClick = false;
        }
    };

    /**
     * Caches every row sub-view found by id, so binding never searches the hierarchy again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_my_question_view;
        private final LinearLayout ll_inputting_view;
        private final ImageView iv_inputting;
        private final RelativeLayout rl_ai_answer;
        private LinearLayout ll_llm_recommend_view;
        private LinearLayout ll_llm_recommend_data;
        private final TextView tv_my_question;
        private final ImageView iv_user_icon;
        private final TextView tv_ai_answer;
        private final LinearLayout ll_ai_data_view;
        private final LinearLayout ll_ai_notice_view;
        private final LinearLayout ll_ai_relate_view;
        private final TextView tv_ai_notice;
        private final LinearLayout iv_ai_response_image_view;
        private final SubsamplingScaleImageView iv_ai_response_image;
        private final LinearLayout ll_ai_comment_view;
        /**
         * Stop/reset controller container, icon and label, used only on the last LLM row.
         */
        private final LinearLayout ll_ai_mqtt_controller;
        private final ImageView iv_ai_mqtt_controller;
        private final TextView tv_ai_mqtt_controller;
        /**
         * Each rating button is a container with its own icon and label, and all three parts are
         * restyled together once the entry is rated.
         */
        private final LinearLayout ll_ai_comment_useful;
        private final ImageView iv_comment_useful;
        private final TextView tv_comment_useful;
        private final LinearLayout ll_ai_comment_useless;
        private final ImageView iv_comment_useless;
        private final TextView tv_comment_useless;
        private final LinearLayout ll_ai_comment_not_understand;
        private final ImageView iv_comment_not_understand;
        private final TextView tv_comment_not_understand;

        public MyViewHolder(View convertView) {
            super(convertView);
            rl_my_question_view = (RelativeLayout) convertView.findViewById(R.id.rl_my_question_view);
            ll_inputting_view = (LinearLayout) convertView.findViewById(R.id.ll_inputting_view);
            iv_inputting = (ImageView) convertView.findViewById(R.id.iv_inputting);
            rl_ai_answer = (RelativeLayout) convertView.findViewById(R.id.rl_ai_answer);
            ll_llm_recommend_view = convertView.findViewById(R.id.ll_llm_recommend_view);
            ll_llm_recommend_data = convertView.findViewById(R.id.ll_llm_recommend_data);
            tv_my_question = convertView.findViewById(R.id.tv_my_question);
            iv_user_icon = convertView.findViewById(R.id.iv_user_icon);
            tv_ai_answer = convertView.findViewById(R.id.tv_ai_answer);
            ll_ai_data_view = (LinearLayout) convertView.findViewById(R.id.ll_ai_data_view);
            ll_ai_notice_view = (LinearLayout) convertView.findViewById(R.id.ll_ai_notice_view);
            ll_ai_relate_view = (LinearLayout) convertView.findViewById(R.id.ll_ai_relate_view);
            tv_ai_notice = convertView.findViewById(R.id.tv_ai_notice);
            iv_ai_response_image_view = (LinearLayout) convertView.findViewById(R.id.iv_ai_response_image_view);
            iv_ai_response_image = (SubsamplingScaleImageView) convertView.findViewById(R.id.iv_ai_response_image);

            ll_ai_comment_view = (LinearLayout) convertView.findViewById(R.id.ll_ai_comment_view);
            ll_ai_mqtt_controller = convertView.findViewById(R.id.ll_ai_mqtt_controller);
            iv_ai_mqtt_controller = convertView.findViewById(R.id.iv_ai_mqtt_controller);
            tv_ai_mqtt_controller = convertView.findViewById(R.id.tv_ai_mqtt_controller);

            ll_ai_comment_useful = (LinearLayout) convertView.findViewById(R.id.ll_ai_comment_useful);
            iv_comment_useful = (ImageView) convertView.findViewById(R.id.iv_comment_useful);
            tv_comment_useful = (TextView) convertView.findViewById(R.id.tv_comment_useful);
            ll_ai_comment_useless = (LinearLayout) convertView.findViewById(R.id.ll_ai_comment_useless);
            iv_comment_useless = (ImageView) convertView.findViewById(R.id.iv_comment_useless);
            tv_comment_useless = (TextView) convertView.findViewById(R.id.tv_comment_useless);
            ll_ai_comment_not_understand = (LinearLayout) convertView.findViewById(R.id.ll_ai_comment_not_understand);
            iv_comment_not_understand = (ImageView) convertView.findViewById(R.id.iv_comment_not_understand);
            tv_comment_not_understand = (TextView) convertView.findViewById(R.id.tv_comment_not_understand);
        }
    }

    /**
     * Cancels Glide requests tied to the avatar and answer image views. Exceptions from clear are
     * swallowed so recycling carries on.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            Glide.with(mContext).clear(holder.iv_user_icon);
            Glide.with(mContext).clear(holder.iv_ai_response_image);
        } catch (Exception e){}
    }

    /**
     * Receives every user action from the rows; the adapter itself never handles any.
     */
    public interface OnItemClickListener {

        void onQuestionClick(View view, String data);

        void onRelateQuestionClick(View view, String data);

        void onRecommendClick(View view, RecommendMindBean data);

        /**
         * question is the answer value of the entry just before the LLM row.
         */
        void onAiControllerClick(View view, LLMResponseBean llmResponse, String question);

        void onAnswerClick(View view, AIResponseBean data);

        void onPreviewImageClick(View view, String data);

        /**
         * sessionId holds the session id for AI answers and the comment id for LLM answers. aiType
         * is the bean's own type for AI answers and 4 for LLM answers.
         */
        void onCommentClick(View view, String sessionId, int commentType, int aiType);

        /**
         * Fired by a tap anywhere on a row whose answer intention is "machineID".
         */
        void onSelectDeviceClick(View view);
    }

    /**
     * Placeholder returned to Html at parse time. Its bounds start empty, so it takes no space and
     * draws nothing until URLImageParser stores the bitmap and sets bounds; then it draws at the
     * canvas origin with the drawable's paint.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * Image getter bound to one TextView: each <img> source gets a fresh URLDrawable at once, and
     * Glide fills it in later.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView view) {
            this.mTextView = view;
        }

        @Override
        public Drawable getDrawable(String source) {

            final URLDrawable urlDrawable = new URLDrawable();

            // Automatic disk caching lets Glide reuse the downloaded bitmap when the same source
            // comes up again on a later bind.
            Glide.with(mContext)
                    .asBitmap()
                    .load(source)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            // Bounds are the bitmap's pixel size with no scaling; for example, a
                            // 300x200 bitmap takes 300x200 px in the text.
                            urlDrawable.bitmap = resource;

                            urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());

                            // invalidate alone only redraws; the span's size is measured at layout
                            // time, so the empty bounds hold until the text is set again.
                            mTextView.invalidate();

                            // re-set text so the loaded image is drawn
                            mTextView.setText(mTextView.getText());
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

            // Returned before the load finishes, so the first layout reserves no space for this
            // image.
            return urlDrawable;
        }
    }

    /**
     * When started with setTargetPosition and LayoutManager.startSmoothScroll, it scrolls until
     * the target item's bottom edge meets the list's bottom edge.
     */
    public class MySmoothScroller extends LinearSmoothScroller {

        public MySmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_END;//将需要滑动到的item移动到终点位置
        }

        /**
         * Horizontal lists line up the same way: the target's end edge meets the list's end edge.
         */
        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_END;
        }
    }
}
