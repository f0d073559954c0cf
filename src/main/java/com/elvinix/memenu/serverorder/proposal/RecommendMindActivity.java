/*
 * Shows one recommended repair case for a service order. initData reads the order number and
 * recommend type from the launching intent and asks a CasePresenter to fetch the case. The
 * presenter hands the result back through showRecommendMind, which fills the header, fault
 * locations, three HTML text sections, three image grids, device fields, parts and tools. HTML is
 * parsed with URLImageParser, which returns placeholder URLDrawables that Universal Image Loader
 * fills in later, and with MyTagHandler, which makes inline images tappable. The loaded case is
 * kept in solutionCaseData so the call icon can dial its service phone number.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum2020.detail.adapter.PostImageAdapter;
import com.elvinix.memenu.serverorder.proposal.bean.FaultLocInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.PartsInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * Acts as the view side of CaseContract. The presenter drives this screen through showDialog,
 * hideDialog and showRecommendMind, while the other contract callbacks do nothing here.
 */
public class RecommendMindActivity extends BaseActivity implements CaseContract.View {

    /**
     * Created in initData with this activity as its view; setPresenter can replace it.
     */
    private CaseContract.Presenter mPresenter;
    private String orderNo;
    private String recommendType;
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_date;
    private TextView tv_fault_phenomenon;
    private TextView tv_fault_removal;
    private TextView tv_preventive_measure;
    private GridView gv_image_list01;
    private GridView gv_image_list02;
    private GridView gv_image_list03;
    private TextView tv_device_model;
    private TextView tv_device_no;
    private TextView tv_fault_code;
    private TextView tv_fault_desc;
    private TextView tv_order_no;
    private LinearLayout ll_fault_location;
    private LinearLayout ll_part;
    private LinearLayout ll_tool;
    private PostImageAdapter postImageAdapter1;
    private PostImageAdapter postImageAdapter2;
    private PostImageAdapter postImageAdapter3;
    private TextView tv_part;
    private TextView tv_tool;
    private TextView tv_engineer;
    private ImageView iv_call;
    /**
     * Case last delivered by showRecommendMind. It stays null until the presenter answers, and
     * onClick checks for that before dialing.
     */
    private SolutionCaseBean solutionCaseData;

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup below, because each lookup searches
        // this content view.
        setContentView(R.layout.act_recommend_mind);
        initToolbar("案例详情");
        tv_title = (TextView) getView(R.id.tv_title);
        tv_author = (TextView) getView(R.id.tv_author);
        tv_date = (TextView) getView(R.id.tv_date);
        tv_fault_phenomenon = (TextView) getView(R.id.tv_fault_phenomenon);
        tv_fault_removal = (TextView) getView(R.id.tv_fault_removal);
        tv_preventive_measure = (TextView) getView(R.id.tv_preventive_measure);
        gv_image_list01 = (GridView) getView(R.id.gv_image_list01);
        gv_image_list02 = (GridView) getView(R.id.gv_image_list02);
        gv_image_list03 = (GridView) getView(R.id.gv_image_list03);
        tv_device_model = (TextView) getView(R.id.tv_device_model);
        tv_device_no = (TextView) getView(R.id.tv_device_no);
        tv_fault_code = (TextView) getView(R.id.tv_fault_code);
        tv_fault_desc = (TextView) getView(R.id.tv_fault_desc);
        tv_order_no = (TextView) getView(R.id.tv_order_no);
        ll_fault_location = (LinearLayout) getView(R.id.ll_fault_location);
        ll_part = (LinearLayout) getView(R.id.ll_part);
        ll_tool = (LinearLayout) getView(R.id.ll_tool);
        tv_part = (TextView) getView(R.id.tv_part);
        tv_tool = (TextView) getView(R.id.tv_tool);
        tv_engineer = (TextView) getView(R.id.tv_engineer);
        iv_call = (ImageView) getView(R.id.iv_call);
    }

    @Override
    protected void initData() {
        // The presenter receives this activity, and its results come back through the
        // CaseContract.View callbacks.
        mPresenter = new CasePresenter(this);
        orderNo = getIntent().getStringExtra("orderNo");
        recommendType = getIntent().getStringExtra("recommendType");
        // getStringExtra returns null when a key is missing, so both values pass through
        // StringUtils.checkEmpty before the request is made.
        mPresenter.fetchRecommendMindInfo(StringUtils.checkEmpty(orderNo), StringUtils.checkEmpty(recommendType));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Routes taps to this activity's onClick. iv_call must already have been assigned in
        // initView, or this call has no view to attach to.
        iv_call.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_call) {
            // Dials only after a case has loaded and it carries a number. ACTION_DIAL opens the
            // dialer with the number filled in and does not place the call.
            if (solutionCaseData != null && !StringUtils.isEmpty(solutionCaseData.getSrvTel())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + solutionCaseData.getSrvTel())));
            }
        }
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
    public void showOrderCaseInfo(SolutionCaseBean data) {

    }

    @Override
    public void showRecommendMind(SolutionCaseBean data) {
        // Kept so onClick can later read the service phone number.
        solutionCaseData = data;
        tv_title.setText(data.getTitle());
        tv_author.setText(data.getSrvName());
        tv_date.setText(TimeUtils.parseTimeChina(data.getUpdateTime()));
        tv_engineer.setText(data.getSrvName());
        // An absent or empty list leaves the container as the layout defines it.
        if (data.getOrderFaultLocList() != null && data.getOrderFaultLocList().size() > 0) {
            ll_fault_location.setVisibility(View.VISIBLE);
            // Clears rows from any earlier delivery, so showing the case again does not duplicate
            // entries.
            ll_fault_location.removeAllViews();
            for (FaultLocInfoBean bean : data.getOrderFaultLocList()) {
                // Level 1 is always used, and levels 2 and 3 are appended with a dash only when
                // non-empty. Example: "Engine", "", "Pump" gives "Engine-Pump".
                String faultDesc = bean.getFaultLoc1Desc();
                if (!StringUtils.isEmpty(bean.getFaultLoc2Desc())) {
                    faultDesc = faultDesc + "-" + bean.getFaultLoc2Desc();
                } 
                if (!StringUtils.isEmpty(bean.getFaultLoc3Desc())) {
                    faultDesc = faultDesc + "-" + bean.getFaultLoc3Desc();
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_fault_item, null);
                TextView tv_fault = view.findViewById(R.id.tv_fault);
                tv_fault.setText(faultDesc);
                ll_fault_location.addView(view);
            }

        }
        // Each of the three rich-text fields is rendered only when non-empty; otherwise its
        // TextView keeps its previous text.
        if (!StringUtils.isEmpty(data.getPhenomenon())) {
            // ImageLoader must be initialised before fromHtml runs, because
            // URLImageParser.getDrawable calls ImageLoader.loadImage for every image in the HTML.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            URLImageParser p = new URLImageParser(tv_fault_phenomenon);
            MyTagHandler myTagHandler = new MyTagHandler(this);
            Spanned htmlSpan = Html.fromHtml(data.getPhenomenon(), p, myTagHandler);
            tv_fault_phenomenon.setText(htmlSpan);
            // LinkMovementMethod is what delivers taps to clickable spans, such as the
            // ClickableImage spans added by MyTagHandler. Without it those spans never respond.
            tv_fault_phenomenon.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!StringUtils.isEmpty(data.getReason())) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            URLImageParser p = new URLImageParser(tv_fault_removal);
            MyTagHandler myTagHandler = new MyTagHandler(this);
            Spanned htmlSpan = Html.fromHtml(data.getReason(), p, myTagHandler);
            tv_fault_removal.setText(htmlSpan);
            tv_fault_removal.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!StringUtils.isEmpty(data.getSolution())) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            URLImageParser p = new URLImageParser(tv_preventive_measure);
            MyTagHandler myTagHandler = new MyTagHandler(this);
            Spanned htmlSpan = Html.fromHtml(data.getSolution(), p, myTagHandler);
            tv_preventive_measure.setText(htmlSpan);
            tv_preventive_measure.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Picture fields hold comma-separated URLs. Example: "a.jpg,b.jpg" becomes two grid cells,
        // and tapping the second opens ImagePreviewActivity with both URLs and position 1.
        if (!StringUtils.isEmpty(data.getPhenomenonPic())) {
            gv_image_list01.setVisibility(View.VISIBLE);
            List<String> list = Arrays.asList(data.getPhenomenonPic().split(","));
            postImageAdapter1 = new PostImageAdapter(RecommendMindActivity.this, list);
            gv_image_list01.setAdapter(postImageAdapter1);
            gv_image_list01.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // putStringArrayList needs an ArrayList, so the fixed-size list from Arrays.asList
                // is converted first.
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(list));
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.setClass(RecommendMindActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            });
        } else {
            gv_image_list01.setVisibility(View.GONE);
        }
        // Same flow as the first grid, applied to the reason pictures.
        if (!StringUtils.isEmpty(data.getReasonPic())) {
            gv_image_list02.setVisibility(View.VISIBLE);
            List<String> list = Arrays.asList(data.getReasonPic().split(","));
            postImageAdapter2 = new PostImageAdapter(RecommendMindActivity.this, list);
            gv_image_list02.setAdapter(postImageAdapter2);
            gv_image_list02.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(list));
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.setClass(RecommendMindActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            });
        } else {
            gv_image_list02.setVisibility(View.GONE);
        }
        // Same flow again, applied to the solution pictures.
        if (!StringUtils.isEmpty(data.getSolutionPic())) {
            gv_image_list03.setVisibility(View.VISIBLE);
            List<String> list = Arrays.asList(data.getSolutionPic().split(","));
            postImageAdapter3 = new PostImageAdapter(RecommendMindActivity.this, list);
            gv_image_list03.setAdapter(postImageAdapter3);
            gv_image_list03.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(list));
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.setClass(RecommendMindActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            });
        } else {
            gv_image_list03.setVisibility(View.GONE);
        }
        // Plain device and order fields, each passed through checkEmpty before display.
        tv_device_model.setText(StringUtils.checkEmpty(data.getMachineTypeName()));
        tv_device_no.setText(StringUtils.checkEmpty(data.getSerialNo()));
        tv_fault_code.setText(StringUtils.checkEmpty(data.getFaultCode()));
        tv_fault_desc.setText(StringUtils.checkEmpty(data.getFaultCodeDesc()));
        tv_order_no.setText(StringUtils.checkEmpty(data.getSrvOrderNo()));
        // Each part becomes one line of the form name（code）. An empty partStr marks the first
        // entry, so only later entries get a newline prefix. Example: two parts give
        // "Filter（F1）\nBelt（B2）".
        if (data.getOrderPartsList() != null && data.getOrderPartsList().size() > 0) {
            ll_part.setVisibility(View.VISIBLE);
            String partStr = "";
            for (PartsInfoBean bean : data.getOrderPartsList()) {
                if (StringUtils.isEmpty(partStr)) {
                    partStr = bean.getMaterialName() + "（" + bean.getMaterialCode() + "）";
                } else {
                    partStr = partStr + "\n" + bean.getMaterialName() + "（" + bean.getMaterialCode() + "）";
                }
            }
            tv_part.setText(partStr);
        }
        // Tools are joined the same way, one name per line. Example: ["Wrench", "Meter"] gives
        // "Wrench\nMeter".
        if (data.getToolsList() != null && data.getToolsList().size() > 0) {
            ll_tool.setVisibility(View.VISIBLE);
            String toolStr = "";
            for (String tool : data.getToolsList()) {
                if (StringUtils.isEmpty(toolStr)) {
                    toolStr = tool;
                } else {
                    toolStr = toolStr + "\n" + tool;
                }
            }
            tv_tool.setText(toolStr);
        }

    }

    @Override
    public void updateFavor(int isHasLked) {

    }

    @Override
    public void updateCommentResult() {

    }

    @Override
    public void quoteSuccess() {

    }

    /**
     * Supplies drawables for img tags during Html.fromHtml and redraws its TextView once each
     * image arrives.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView t) {
            this.mTextView = t;
        }

        @Override
        public Drawable getDrawable(String url) {
            // fromHtml needs a drawable right away, so an empty placeholder is returned at once.
            // Its bounds stay zero until the image loads, so it takes up no space.
            final URLDrawable urlDrawable = new URLDrawable();

            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A failed load leaves the placeholder drawing nothing.
                    if (loadedImage == null) {
                        urlDrawable.bitmap = null;
                        return;
                    }
                    int w = loadedImage.getWidth();
                    int h = loadedImage.getHeight();
                    urlDrawable.bitmap = loadedImage;
                    // The bounds fix the space the image span takes. Example: a 300×200 bitmap
                    // reserves a 300×200 area, drawn at its pixel size.
                    urlDrawable.setBounds(0, 0, w, h);
                    mTextView.invalidate();
                    // Setting the same text again makes the TextView lay out its spans again, so
                    // the new bounds take effect. invalidate alone only redraws at the old size.
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }


    /**
     * Wraps each inline image it handles in a ClickableImage span, so tapping the image opens a
     * full preview.
     */
    public class MyTagHandler implements Html.TagHandler {

        private Context myContext = null;

        public MyTagHandler(Context context) {
            super();
            // Keeps the application context rather than the context it was given.
            myContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // The match ignores case, so "IMG" and "img" are treated alike.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                // The image placeholder is the last character written so far. Its ImageSpan gives
                // the source URL, and the same one-character range is then covered by a
                // ClickableImage holding that URL.
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Opens a single-image preview when its span is tapped.
         */
        private class ClickableImage extends ClickableSpan {

            private Context context;
            private String url;

            public ClickableImage(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View v) {
                // Passes only the one URL under "imageUrl", unlike the grids, which pass the whole
                // list and a position to a different preview activity.
                Intent intent = new Intent();
                intent.putExtra("imageUrl", url);
                intent.setClass(RecommendMindActivity.this, com.elvinix.aiservice.ImagePreviewActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Placeholder drawable whose bitmap is filled in by URLImageParser after loading finishes.
     */
    public class URLDrawable extends BitmapDrawable {
        // bitmap set once the image has been loaded
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // draws nothing until the bitmap is available
            if (bitmap != null) {
                // Draws at the drawable's origin, unscaled, using the drawable's own paint.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());

            }
        }
    }

    @Override
    public void setPresenter(CaseContract.Presenter presenter) {
        // Replaces the presenter created in initData with the one supplied here.
        this.mPresenter = presenter;
    }
}
