/*
 * Downloads a remote PDF named by the "fileUrl" extra and shows it page by page in a vertical
 * pager, with a page-X-of-Y label. initData sets the toolbar title from "fileName", falling back
 * to a fixed title, then shows a progress dialog and builds a new VerticalRemotePDFViewPager that
 * reports back through the DownloadFile.Listener callbacks. onSuccess creates the PDFPagerAdapter,
 * puts the new pager into the root layout and sets the label. onFailure only hides the dialog and
 * shows a toast. The adapter is closed in onDestroy.
 */
package com.elvinix.call.engineer.techImp;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.pdfViewer.VerticalRemotePDFViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class TechImpFileReaderActivity extends BaseRxActivity implements DownloadFile.Listener {

    private RelativeLayout rl_root_view;
    private VerticalRemotePDFViewPager rpv_pdf_viewer;
    private TextView tv_page_num;

    /**
     * Null until onSuccess, and onDestroy closes it only when it was set.
     */
    private PDFPagerAdapter pdfPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_tech_imp_file_reader);
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        rpv_pdf_viewer = (VerticalRemotePDFViewPager) getView(R.id.rpv_pdf_viewer);
        tv_page_num = (TextView) getView(R.id.tv_page_num);
    }

    @Override
    protected void initData() {
        String fileName = getIntent().getStringExtra("fileName");
        String fileUrl = getIntent().getStringExtra("fileUrl");

        if (!StringUtils.isEmpty(fileName))
            initToolbar(fileName);
        else
            initToolbar("技改文件");

        // With no URL, the screen toasts and leaves at once instead of starting a download.
        if (!StringUtils.isEmpty(fileUrl)) {
            showProgressDialog();
            setDownloadListener(fileUrl);
        } else {
            ToastUtils.show("文件异常");
            onBackPressed();
        }

        rpv_pdf_viewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page is shown as page 1 of getCount().
                tv_page_num.setText("当前第" + (position + 1) + "页，总计" + pdfPagerAdapter.getCount() + "页");
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    protected void setDownloadListener(String url) {
        // Replaces the pager bound from the layout with one that starts downloading url and calls
        // this activity back. It gets the same view id and only appears once updateLayout adds it.
        rpv_pdf_viewer = new VerticalRemotePDFViewPager(this, url, this);
        rpv_pdf_viewer.setId(R.id.rpv_pdf_viewer);
    }


    @Override
    public void onSuccess(String url, String destinationPath) {
        hideProgressDialog();
        // The adapter is given the file name taken from the URL, not destinationPath.
        pdfPagerAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        rpv_pdf_viewer.setAdapter(pdfPagerAdapter);
        updateLayout();
        tv_page_num.setText("当前第" + 1 + "页，总计" + pdfPagerAdapter.getCount() + "页");
    }

    private void updateLayout() {
        // Clears the root layout's children and puts the downloading pager in their place at full
        // width.
        rl_root_view.removeAllViewsInLayout();
        rl_root_view.addView(rpv_pdf_viewer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void onFailure(Exception e) {
        hideProgressDialog();
        ToastUtils.show("正在同步，请稍后重新查看");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfPagerAdapter != null) {
            pdfPagerAdapter.close();
        }
    }

}
