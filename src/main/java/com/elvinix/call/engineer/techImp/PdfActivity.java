/*
 * Shows a PDF from a URL passed in the intent, with a toolbar title, back navigation and zoom up
 * to a maximum scale. A progress dialog is shown before the layout is set, and only the PDFView
 * download-completed callback dismisses it.
 */
package com.elvinix.call.engineer.techImp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvinix.base.BaseActivity;
import com.dordebex.plugins.pdfplugin.PDFView;
import com.dordebex.plugins.pdfplugin.ProgressDialog;
import com.dordebex.plugins.pdfplugin.R;

public class PdfActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tv_toolbar_title;

    private PDFView pdfView;
    private String title;
    private String url;
    private int maxScale;

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before setContentView. Because only onDownloadCompleted dismisses it, it stays up
        // when no URL is given.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // R here is the plugin's resource class, so activity_pdf and its ids come from that
        // module.
        setContentView(R.layout.activity_pdf);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

       /* setting button listener*/
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        title = getIntent().getStringExtra("fileName");
        url = getIntent().getStringExtra("fileUrl");
        // maxScale defaults to 10 when the extra is missing, while fileName and fileUrl are null
        // when missing.
        maxScale = getIntent().getIntExtra("maxScale", 10);
        tv_toolbar_title.setText(title);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.setOffscreenPageLimit(2);
        pdfView.isCanZoom(true);
        pdfView.setMaxScale(maxScale); //set the maxscale of pdf file
        pdfView.setOnPageChangedListener(new PDFView.OnPageChangedListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
            }
        });

        pdfView.setOnDownloadCompletedListener(new PDFView.OnDownloadCompletedListener() {
            @Override
            public void onDownloadCompleted() {
                dialog.dismiss();
            }
        });
        // A null or empty URL skips loading entirely.
        if (url != null && url.length() > 0) {
            pdfView.showPdfFromUrl(url);
        }
    }


    @Override
    protected void initView() {

    }
}
