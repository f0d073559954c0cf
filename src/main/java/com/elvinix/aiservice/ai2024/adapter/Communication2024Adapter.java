/*
 * Binds a chat list whose entries are either AIResponseBean rows (the user's question, or a typing
 * animation while it is being entered) or LLMResponseBean rows (a model answer rendered as
 * Markdown, with optional deep-think text, recommendations, related questions, a stop/regenerate
 * control and rating buttons). An optional header view sits at adapter position 0, so
 * getRealPosition subtracts one from the layout position before indexing mData. Taps are passed to
 * the OnItemClickListener set by the caller. Rows share two pieces of adapter state: the
 * isShowDeepThink toggle, and the isClick flag, which setDataList checks before refreshing. Helper
 * classes load Html images through Glide and scroll with end snapping.
 */
package com.elvinix.aiservice.ai2024.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvinix.R;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.noties.markwon.Markwon;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.recycler.MarkwonAdapter;
import io.noties.markwon.recycler.SimpleEntry;
import io.noties.markwon.recycler.table.TableEntry;
import io.noties.markwon.recycler.table.TableEntryPlugin;

import java.util.List;

import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.node.FencedCodeBlock;

/**
 * setOnItemClickListener must be called before the user can tap a row, because every click handler
 * bound below calls mListener directly.
 */
public class Communication2024Adapter extends RecyclerView.Adapter<Communication2024Adapter.MyViewHolder> {

    /**
     * View types returned by getItemViewType; only the header row uses TYPE_HEADER (0), and every
     * data row uses TYPE_NORMAL (1).
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    public static final String AI_TYPE_TEXT = "text";
    public static final String AI_TYPE_URL = "url";
    public static final String AI_SUBTYPE_TEXT = "text";
    public static final String AI_SUBTYPE_IMAGE = "text-te-pic";
    public static final String AI_SUBTYPE_GUSESS_LIST = "guslist";
    public static final String AI_SUBTYPE_RELATE_LIST = "relatelist";

    // 有用
    public static int AI_COMMENT_USEFUL = 5;
    // 没用
    public static int AI_COMMENT_USELESS = 3;
    // 不理解
    public static int AI_COMMENT_NOT_UNDERSTAND = 1;

    /**
     * Mixed list holding AIResponseBean and LLMResponseBean objects. The list is kept by
     * reference, so changes the caller makes show up on the next notify. An entry of any other
     * type matches neither branch in onBindViewHolder and keeps its inflated views as they are.
     */
    private List<Object> mData;
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Universal Image Loader singleton; the constructor initializes it with the default
     * configuration for this context.
     */
    private final ImageLoader imageLoader;
    private OnItemClickListener mListener;
    /**
     * One Markwon instance, built once and shared by every answer row. It has Glide image loading
     * and the table-entry plugin, so Markdown images and GFM tables can render inside the nested
     * answer list.
     */
    private Markwon markwon;
    /**
     * Shared by all rows. Tapping the deep-think label in any row flips this value; other rows
     * only pick up the change the next time they are bound.
     */
    private boolean isShowDeepThink = true;

    private View mHeaderView;

    /**
     * Set to true on ACTION_DOWN over the stop/regenerate control and cleared by clickHandler
     * after a delay. While it is true, setDataList stores the new list but does not notify.
     */
    private boolean isClick;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the adapter. Any message it receives clears isClick, whatever the message
     * contains.
     */
    @SuppressLint("HandlerLeak") private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isClick = false;
        }
    };

    /**
     * Order matters here: the inflater, the image loader and the Markwon renderer all come from
     * the given context and must exist before the first onCreateViewHolder or onBindViewHolder
     * call.
     */
    public Communication2024Adapter(Context context, List<Object> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        markwon = Markwon.builder(context)
                .usePlugin(GlideImagesPlugin.create(context))
                .usePlugin(TableEntryPlugin.create(context))
                .build();
    }

    /**
     * Callbacks for taps inside rows. In the code shown, each callback receives the row's
     * itemView, not the child view that was tapped.
     */
    public interface OnItemClickListener {
        void onAnswerClick(View view, AIResponseBean answerBean);

        void onQuestionClick(View view, String question);

        void onRecommendClick(View view, RecommendMindBean recommendMindBean);

        void onRelateQuestionClick(View view, String relateQuestion);

        void onSelectDeviceClick(View view);

        void onPreviewImageClick(View view, String previewImageUrl);

        /**
         * From this adapter, commentType is always one of the AI_COMMENT_* values and stsType is
         * always 4.
         */
        void onCommentClick(View view, String commentId, int commentType, int stsType);

        /**
         * question is the answer text of the AIResponseBean that sits directly above the tapped
         * LLMResponseBean in mData.
         */
        void onAiControllerClick(View view, LLMResponseBean responseBean, String question);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list reference. If a controller touch is still pending (isClick is true), no
     * notify happens and the RecyclerView keeps showing the old rows until a later setDataList or
     * refreshDataList call.
     */
    public void setDataList(List<Object> dataList) {
        mData = dataList;
        if (!isClick) {
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies unconditionally, ignoring isClick. Use it when the list was changed in place.
     */
    public void refreshDataList() {
        notifyDataSetChanged();
    }

    /**
     * With a header, position 0 maps to TYPE_HEADER and every other position to TYPE_NORMAL.
     * Without a header, every position is TYPE_NORMAL, so position 0 is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Only stores the flag; nothing is redrawn until a row is bound again.
     */
    public void setShowDeepThink(boolean showDeepThink) {
        isShowDeepThink = showDeepThink;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * notifyItemInserted(0) keeps the RecyclerView consistent with getItemCount, which adds one
     * row when a header is present.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Uses the holder's layout position rather than the bind argument. Example: with a header,
     * layout position 3 maps to mData index 2; without one, it stays 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * The header holder wraps mHeaderView itself. Its findViewById lookups return null for ids the
     * header does not contain, which is fine because onBindViewHolder returns early for the header
     * type.
     */
    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        View view = mInflater.inflate(R.layout.item_ai_communication_item_2024, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Redraws the deep-think label and shows or hides ll_ai_think from the shared isShowDeepThink
     * flag. When the flag is true, the label shows ic_arrow_up and the think text is visible; when
     * it is false, ic_arrow_down is shown and the text is GONE.
     */
    private void showThinkingOrNot(MyViewHolder myViewHolder) {

        // setCompoundDrawables uses the bounds already set on each drawable, so every drawable
        // gets explicit pixel bounds first (42x42 for the icon, 36x20 for the arrows); without
        // bounds it would draw at zero size.
        Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.ic_deep_think_default);
        drawableLeft.setBounds(0, 0, 42, 42);

        Drawable drawableRight = mContext.getResources().getDrawable(R.mipmap.ic_arrow_up);
        drawableRight.setBounds(0, 0, 36, 20);

        Drawable drawableRightUp = mContext.getResources().getDrawable(R.mipmap.ic_arrow_down);
        drawableRightUp.setBounds(0, 0, 36, 20);
        if (isShowDeepThink) {
            myViewHolder.tv_deep_think.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            myViewHolder.ll_ai_think.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tv_deep_think.setCompoundDrawables(drawableLeft, null, drawableRightUp, null);
            myViewHolder.ll_ai_think.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the runtime class of the data item. Each branch sets the visibility of every
     * view it relies on, because a holder may already have been bound to another item.
     */
    @Override public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {

        int viewType = this.getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }

        // The data index is computed from the holder, so it already accounts for the header
        // offset.
        int finalPosition = getRealPosition(myViewHolder);
        Object item = mData.get(finalPosition);

        // Marks the holder as not recyclable, so its dynamically added child views and listeners
        // are not handed to another item through the recycled view pool.
        myViewHolder.setIsRecyclable(false);

        // A question row: while isInputting is true, the question container shows only the
        // animated indicator; otherwise it shows the question text and forwards taps on it.
        if (item instanceof AIResponseBean) {
            // ai 回复的输入状态
            final AIResponseBean answerBean = (AIResponseBean) item;
            if (answerBean.isInputting()) {
                // 第一句话，ai正在回复
                myViewHolder.rl_ai_answer.setVisibility(View.GONE);
                myViewHolder.rl_my_question_view.setVisibility(View.VISIBLE);
                myViewHolder.tv_my_question.setVisibility(View.GONE);
                myViewHolder.ll_inputting_view.setVisibility(View.VISIBLE);
                // If the GIF load throws, the exception is ignored, so the row still appears
                // without the animation.
                try {
                    Glide.with(mContext)
                            .asGif()
                            .load(R.mipmap.ic_ai_input_new)
                            .into(myViewHolder.iv_inputting);
                } catch (Exception e) {

                }
            } else {
                // note: 第一句话
                myViewHolder.rl_ai_answer.setVisibility(View.GONE);
                myViewHolder.ll_inputting_view.setVisibility(View.GONE);
                myViewHolder.rl_my_question_view.setVisibility(View.VISIBLE);
                myViewHolder.tv_my_question.setVisibility(View.VISIBLE);
                myViewHolder.tv_my_question.setText(answerBean.getAnswer().getValue());
                // Reads the question text again when tapped, so it reflects the bean's value at
                // tap time.
                myViewHolder.tv_my_question.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        mListener.onQuestionClick(myViewHolder.itemView, answerBean.getAnswer().getValue());
                    }
                });
            }
        } else if (item instanceof LLMResponseBean) {
            // An answer row starts in the loading state (data view hidden, loading GIF shown). The
            // loading view is hidden once response text is non-empty or think text is shown below.
            final LLMResponseBean aiResponseBean = (LLMResponseBean) item;

            // ai回复加载中
            myViewHolder.ll_ai_data_view.setVisibility(View.GONE);
            myViewHolder.ll_loading_view.setVisibility(View.VISIBLE);
            try {
                Glide.with(mContext)
                        .asGif()
                        .load(R.mipmap.ic_ai_input_new)
                        .into(myViewHolder.iv_loading);
            } catch (Exception e) {

            }

            try {
                // ai回复文字、图片
                if (!StringUtils.isEmpty(aiResponseBean.getResponseStr())) {
                    myViewHolder.rl_ai_answer.setVisibility(View.VISIBLE);
                    myViewHolder.tv_deep_think.setText("已深度思考...");
                    myViewHolder.ll_loading_view.setVisibility(View.GONE);
                }


                // A new MarkwonAdapter is built on every bind. Fenced code blocks and GFM tables
                // get their own layouts, and all other Markdown nodes render into the adapter_node
                // TextView. An exception anywhere in this block is ignored and leaves the answer
                // list as it was.
                MarkwonAdapter adapter = MarkwonAdapter.builderTextViewIsRoot(R.layout.adapter_node)
                        .include(FencedCodeBlock.class, SimpleEntry.create(R.layout.adapter_node_code_block, R.id.text_view))
                        .include(TableBlock.class, TableEntry.create(builder -> builder
                                .tableLayout(R.layout.adapter_node_table_block, R.id.table_layout)
                                .textLayoutIsRoot(R.layout.view_table_entry_cell)))
                        .build();

                // The layout manager is set before the adapter so the nested list can lay out as
                // soon as setMarkdown parses the text and publishes its entries.
                myViewHolder.rv_ai_answer.setLayoutManager(new LinearLayoutManager(mContext));
                myViewHolder.rv_ai_answer.setAdapter(adapter);
                adapter.setMarkdown(markwon, aiResponseBean.getResponseStr());
            } catch (Exception e) {

            }

            // ai深度思考
            if (!StringUtils.isEmpty(aiResponseBean.getThinkStr()) && finalPosition == mData.size() - 1) {
                myViewHolder.rl_ai_think.setVisibility(View.VISIBLE);
                myViewHolder.ll_loading_view.setVisibility(View.GONE);
                myViewHolder.tv_ai_think.setText(aiResponseBean.getThinkStr());
            } else {
                myViewHolder.rl_ai_think.setVisibility(View.GONE);
            }

            // 深度思考展开收起
            showThinkingOrNot(myViewHolder);
            myViewHolder.tv_deep_think.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    isShowDeepThink = !isShowDeepThink;
                    showThinkingOrNot(myViewHolder);
                }
            });

            // Hides the question, notice and image parts of the shared item layout, since answer
            // rows use none of them.
            myViewHolder.rl_my_question_view.setVisibility(View.GONE);
            myViewHolder.ll_ai_notice_view.setVisibility(View.GONE);
            myViewHolder.tv_ai_notice.setVisibility(View.GONE);
            myViewHolder.iv_ai_response_image_view.setVisibility(View.GONE);
            myViewHolder.iv_ai_response_image.setVisibility(View.GONE);
            myViewHolder.ll_llm_recommend_view.setVisibility(View.GONE);
            myViewHolder.ll_llm_relate_view.setVisibility(View.GONE);

            // ai回复的推荐消息
            if (aiResponseBean.isResponseEnd() && aiResponseBean.getRecommendData() != null && aiResponseBean.getRecommendData().size() > 0 && finalPosition == mData.size() - 1) {
                myViewHolder.ll_llm_recommend_view.setVisibility(View.VISIBLE);
                myViewHolder.ll_llm_recommend_data.removeAllViews();
                for (int i = 0; i < aiResponseBean.getRecommendData().size(); i++) {
                    final RecommendMindBean recommendMindBean = aiResponseBean.getRecommendData().get(i);
                    // Inflating with a null parent drops the root layout params from the XML, so
                    // each entry uses the LinearLayout defaults of the container it is added to.
                    View recommendView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_mind, null);
                    recommendView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#AAAAAA"));
                            mListener.onRecommendClick(myViewHolder.itemView, recommendMindBean);
                        }
                    });

                    TextView tv_title = recommendView.findViewById(R.id.tv_title);
                    tv_title.setText(recommendMindBean.getContent());

                    // equals is called on the literal, so a null type falls to the else branch and
                    // gets the ic_recommend_sts icon.
                    if ("tortevik_order_crm".equals(recommendMindBean.getType())) {
                        ImageView iv_type = recommendView.findViewById(R.id.iv_type);
                        iv_type.setImageResource(R.mipmap.ic_recommend_crm);
                    } else {
                        ImageView iv_type = recommendView.findViewById(R.id.iv_type);
                        iv_type.setImageResource(R.mipmap.ic_recommend_sts);
                    }

                    myViewHolder.ll_llm_recommend_data.addView(recommendView);
                }
            }

            // ai回复的关联问题消息
            if (aiResponseBean.isResponseEnd() && aiResponseBean.getRelateQuestion() != null && aiResponseBean.getRelateQuestion().size() > 0 && finalPosition == mData.size() - 1) {
                myViewHolder.ll_llm_relate_view.setVisibility(View.VISIBLE);
                myViewHolder.ll_llm_relate_data.removeAllViews();
                for (int i = 0; i < aiResponseBean.getRelateQuestion().size(); i++) {
                    final String relateQuestion = aiResponseBean.getRelateQuestion().get(i);
                    View relateQuestionView = LayoutInflater.from(mContext).inflate(R.layout.item_relate_question, null);
                    // Because the view is inflated without a parent, explicit wrap-content params
                    // are set here. They add a top margin of 8 dp, converted to pixels by
                    // UIUtils.dip2px, between related questions.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, UIUtils.dip2px(mContext, 8.0F), 0, 0);
                    relateQuestionView.setLayoutParams(params);
                    relateQuestionView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            mListener.onRelateQuestionClick(myViewHolder.itemView, relateQuestion);
                        }
                    });

                    TextView tv_title = relateQuestionView.findViewById(R.id.tv_title);
                    tv_title.setText(relateQuestion);
                    myViewHolder.ll_llm_relate_data.addView(relateQuestionView);
                }
            }

            // 停止生成按钮
            if (finalPosition == mData.size() - 1) {
                myViewHolder.ll_ai_mqtt_controller.setVisibility(View.VISIBLE);
                if (aiResponseBean.isResponseEnd()) {
                    myViewHolder.iv_ai_mqtt_controller.setImageResource(R.mipmap.ic_ai_continue);
                    myViewHolder.tv_ai_mqtt_controller.setText("重新生成");
                } else {
                    myViewHolder.iv_ai_mqtt_controller.setImageResource(R.mipmap.ic_ai_stop);
                    myViewHolder.tv_ai_mqtt_controller.setText("停止生成");
                }
                myViewHolder.ll_ai_mqtt_controller.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Requires the entry at finalPosition - 1 to be the AIResponseBean holding
                        // the question that produced this answer; its answer value is passed along
                        // as the question.
                        mListener.onAiControllerClick(myViewHolder.itemView, aiResponseBean,
                                ((AIResponseBean) mData.get(finalPosition - 1)).getAnswer().getValue());
                    }
                });

                // Returning false lets the click listener above still run. ACTION_DOWN raises
                // isClick and schedules its reset after 100 ms for a finished response or 1200 ms
                // while streaming. Earlier messages are not removed, so the first one to arrive
                // clears the flag.
                myViewHolder.ll_ai_mqtt_controller.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility") @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            isClick = true;
                            int delayTime = aiResponseBean.isResponseEnd() ? 100 : 1200;
                            clickHandler.sendMessageDelayed(new Message(), delayTime);
                        }
                        return false;
                    }
                });
            } else {
                myViewHolder.ll_ai_mqtt_controller.setVisibility(View.GONE);
            }

            // 对话评论
            if (aiResponseBean.getCommentType() == 0) {
                myViewHolder.ll_ai_comment_useful.setClickable(true);
                myViewHolder.ll_ai_comment_useless.setClickable(true);
                myViewHolder.ll_ai_comment_not_understand.setClickable(true);
                myViewHolder.ll_ai_comment_useful.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        aiResponseBean.setCommentType(AI_COMMENT_USEFUL);
                        notifyDataSetChanged();
                        mListener.onCommentClick(myViewHolder.itemView, aiResponseBean.getCommentId(), AI_COMMENT_USEFUL, 4);
                    }
                });
                myViewHolder.ll_ai_comment_useless.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        aiResponseBean.setCommentType(AI_COMMENT_USELESS);
                        notifyDataSetChanged();
                        mListener.onCommentClick(myViewHolder.itemView, aiResponseBean.getCommentId(), AI_COMMENT_USELESS, 4);
                    }
                });
                myViewHolder.ll_ai_comment_not_understand.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        aiResponseBean.setCommentType(AI_COMMENT_NOT_UNDERSTAND);
                        notifyDataSetChanged();
                        mListener.onCommentClick(myViewHolder.itemView, aiResponseBean.getCommentId(), AI_COMMENT_NOT_UNDERSTAND, 4);
                    }
                });
            } else {
                // Once a rating exists, the buttons stop accepting taps. Only ratings of 5 and 3
                // change the thumb icons; a rating of 1 leaves the icons as the layout or this
                // holder's earlier bind set them.
                myViewHolder.ll_ai_comment_useful.setClickable(false);
                myViewHolder.ll_ai_comment_useless.setClickable(false);
                myViewHolder.ll_ai_comment_not_understand.setClickable(false);
                if (AI_COMMENT_USEFUL == aiResponseBean.getCommentType()) {
                    myViewHolder.iv_comment_useful.setImageResource(R.mipmap.forum_good_done);
                    myViewHolder.iv_comment_useless.setImageResource(R.mipmap.ic_forum_down);
                } else if (AI_COMMENT_USELESS == aiResponseBean.getCommentType()) {
                    myViewHolder.iv_comment_useful.setImageResource(R.mipmap.ic_forum_up);
                    myViewHolder.iv_comment_useless.setImageResource(R.mipmap.forum_tread_done);
                }
            }

            // An empty commentId hides all three rating buttons. Otherwise only useful and useless
            // are shown; not_understand stays GONE in both cases.
            if (StringUtils.isEmpty(aiResponseBean.getCommentId())) {
                myViewHolder.ll_ai_comment_useful.setVisibility(View.GONE);
                myViewHolder.ll_ai_comment_useless.setVisibility(View.GONE);
                myViewHolder.ll_ai_comment_not_understand.setVisibility(View.GONE);
            } else {
                myViewHolder.ll_ai_comment_useful.setVisibility(View.VISIBLE);
                myViewHolder.ll_ai_comment_useless.setVisibility(View.VISIBLE);
                myViewHolder.ll_ai_comment_not_understand.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cancels any Glide requests on the user icon and response image when a holder is recycled;
     * exceptions from Glide here are ignored.
     */
    @Override public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            Glide.with(mContext).clear(holder.iv_user_icon);
            Glide.with(mContext).clear(holder.iv_ai_response_image);
        } catch (Exception e) {

        }
    }

    /**
     * Example: 5 data entries plus a header give 6 rows; without the header, 5.
     */
    @Override public int getItemCount() {
        if (mHeaderView == null) {
            return mData.size();
        }
        return mData.size() + 1;
    }

    /**
     * Looks up every child view once per holder. For the header holder, ids the header does not
     * contain resolve to null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_my_question_view;
        private final LinearLayout ll_inputting_view;
        private final ImageView iv_inputting;
        private final RelativeLayout rl_ai_answer;
        private LinearLayout ll_llm_recommend_view;
        private LinearLayout ll_llm_recommend_data;
        private final LinearLayout ll_llm_relate_view;
        private final LinearLayout ll_llm_relate_data;
        private final TextView tv_my_question;
        private final ImageView iv_user_icon;
        private final TextView tv_ai_answer;
        private final RecyclerView rv_ai_answer;
        private final LinearLayout ll_ai_data_view;
        private final LinearLayout ll_ai_notice_view;
        private final LinearLayout ll_ai_relate_view;
        private final TextView tv_ai_notice;
        private final LinearLayout iv_ai_response_image_view;
        private final SubsamplingScaleImageView iv_ai_response_image;
        private final LinearLayout ll_ai_comment_view;
        private final LinearLayout ll_ai_mqtt_controller;
        private final ImageView iv_ai_mqtt_controller;
        private final TextView tv_ai_mqtt_controller;
        private final LinearLayout ll_ai_comment_useful;
        private final ImageView iv_comment_useful;
        private final TextView tv_comment_useful;
        private final LinearLayout ll_ai_comment_useless;
        private final ImageView iv_comment_useless;
        private final TextView tv_comment_useless;
        private final LinearLayout ll_ai_comment_not_understand;
        private final ImageView iv_comment_not_understand;
        private final TextView tv_comment_not_understand;
        private final RelativeLayout rl_ai_think;
        private final LinearLayout ll_ai_think;
        private final TextView tv_ai_think;
        private final LinearLayout ll_loading_view;
        private final ImageView iv_loading;
        private final TextView tv_deep_think;

        public MyViewHolder(View convertView) {
            super(convertView);
            rl_my_question_view = convertView.findViewById(R.id.rl_my_question_view);
            ll_inputting_view = convertView.findViewById(R.id.ll_inputting_view);
            iv_inputting = convertView.findViewById(R.id.iv_inputting);
            rl_ai_answer = convertView.findViewById(R.id.rl_ai_answer);
            ll_llm_recommend_view = convertView.findViewById(R.id.ll_llm_recommend_view);
            ll_llm_recommend_data = convertView.findViewById(R.id.ll_llm_recommend_data);
            ll_llm_relate_view = convertView.findViewById(R.id.ll_llm_relate_view);
            ll_llm_relate_data = convertView.findViewById(R.id.ll_llm_relate_data);
            tv_my_question = convertView.findViewById(R.id.tv_my_question);
            iv_user_icon = convertView.findViewById(R.id.iv_user_icon);
            tv_ai_answer = convertView.findViewById(R.id.tv_ai_answer);
            rv_ai_answer = convertView.findViewById(R.id.rv_ai_answer);
            ll_ai_data_view = convertView.findViewById(R.id.ll_ai_data_view);
            ll_ai_notice_view = convertView.findViewById(R.id.ll_ai_notice_view);
            ll_ai_relate_view = convertView.findViewById(R.id.ll_ai_relate_view);
            tv_ai_notice = convertView.findViewById(R.id.tv_ai_notice);
            iv_ai_response_image_view = convertView.findViewById(R.id.iv_ai_response_image_view);
            iv_ai_response_image = convertView.findViewById(R.id.iv_ai_response_image);
            ll_ai_comment_view = convertView.findViewById(R.id.ll_ai_comment_view);
            ll_ai_mqtt_controller = convertView.findViewById(R.id.ll_ai_mqtt_controller);
            iv_ai_mqtt_controller = convertView.findViewById(R.id.iv_ai_mqtt_controller);
            tv_ai_mqtt_controller = convertView.findViewById(R.id.tv_ai_mqtt_controller);
            ll_ai_comment_useful = convertView.findViewById(R.id.ll_ai_comment_useful);
            iv_comment_useful = convertView.findViewById(R.id.iv_comment_useful);
            tv_comment_useful = convertView.findViewById(R.id.tv_comment_useful);
            ll_ai_comment_useless = convertView.findViewById(R.id.ll_ai_comment_useless);
            iv_comment_useless = convertView.findViewById(R.id.iv_comment_useless);
            tv_comment_useless = convertView.findViewById(R.id.tv_comment_useless);
            ll_ai_comment_not_understand = convertView.findViewById(R.id.ll_ai_comment_not_understand);
            iv_comment_not_understand = convertView.findViewById(R.id.iv_comment_not_understand);
            tv_comment_not_understand = convertView.findViewById(R.id.tv_comment_not_understand);
            rl_ai_think = convertView.findViewById(R.id.rl_ai_think);
            ll_ai_think = convertView.findViewById(R.id.ll_ai_think);
            tv_ai_think = convertView.findViewById(R.id.tv_ai_think);
            ll_loading_view = convertView.findViewById(R.id.ll_loading_view);
            iv_loading = convertView.findViewById(R.id.iv_loading);
            tv_deep_think = convertView.findViewById(R.id.tv_deep_think);
        }
    }

    /**
     * Draws the bitmap at the origin with the drawable's own Paint, and draws nothing until
     * URLImageParser has filled in a bitmap.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * Html.ImageGetter that hands back a placeholder drawable at once and fills it asynchronously,
     * redrawing the given TextView when the image arrives.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }

        /**
         * Returns an empty URLDrawable with zero bounds, so the image takes no space at first.
         * When Glide delivers the bitmap (with automatic disk caching), it is stored and the
         * bounds are set to its pixel size; for example, a 300x200 bitmap gives bounds (0, 0, 300,
         * 200). Setting the text again makes the TextView measure the drawable at its new size.
         */
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();

            RequestBuilder<Bitmap> builder = Glide.with(mContext)
                    .asBitmap()
                    .load(source)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            builder.into(new CustomTarget<Bitmap>() {
                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // set the correct bound according to the loaded bitmap
                    urlDrawable.bitmap = resource;
                    urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());

                    // re-set the text so the TextView picks up the new drawable size
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }

                @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // return reference to URLDrawable which will asynchronously load the image specified in the src tag
            return urlDrawable;
        }
    }

    /**
     * SNAP_TO_END on both axes aligns the target child's end edge with the RecyclerView's end
     * edge, so a smooth scroll to the last message brings its bottom into view rather than its
     * top.
     */
    public class MySmoothScroller extends LinearSmoothScroller {

        /**
         * Create a MySmoothScroller.
         */
        public MySmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_END;
        }
        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_END;
        }
    }
}
