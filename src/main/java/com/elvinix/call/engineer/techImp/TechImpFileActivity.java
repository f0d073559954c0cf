/*
 * Lists the technical-improvement documents attached to one TechImpBean passed in the starting
 * Intent, and opens a chosen one in TechImpFileReaderActivity. initView binds the RecyclerView.
 * initData turns up to four name/URL pairs from the bean into TechImpFileBean rows and installs
 * the adapter. setListener hooks item clicks, and because it reads the adapter field it needs
 * initData to have run first. The tapped row's name and URL go to the reader as the "fileName" and
 * "fileUrl" extras.
 */
package com.elvinix.call.engineer.techImp;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.techImp.adapter.TechImpFileAdapter;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.elvinix.call.engineer.techImp.bean.TechImpFileBean;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TechImpFileActivity extends BaseRxActivity {

    private RecyclerView cl_tech_imp_file;

    /**
     * Rows shown by the adapter, which is built over this same list in initData.
     */
    private List<TechImpFileBean> techImpFileBeanList;
    private TechImpFileAdapter techImpFileAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_tech_imp_file);
        initToolbar("技改文件");

        cl_tech_imp_file = (RecyclerView) getView(R.id.cl_tech_imp_file);
    }

    @Override
    protected void initData() {
        techImpFileBeanList = new ArrayList<>();

        // Read from the Serializable extra "techImpData". If it is null, the list stays empty and
        // the screen shows no rows.
        TechImpBean techImpData = (TechImpBean) getIntent().getExtras().getSerializable("techImpData");

        if (techImpData != null) {
            // Each of the four documents is added only when both its URL and its display name are
            // non-empty, always in the order notice, details, guide, compare. For example, a bean
            // with only guide and compare set yields two rows, with guide at position 0.
            if (!StringUtils.isEmpty(techImpData.getFilePathNoticeAll()) && !StringUtils.isEmpty(techImpData.getFilePathNoticeName()))
            {
                TechImpFileBean techImpFileBean = new TechImpFileBean(techImpData.getFilePathNoticeName(), techImpData.getFilePathNoticeAll());
                techImpFileBeanList.add(techImpFileBean);
            }

            if (!StringUtils.isEmpty(techImpData.getFilePathDetailsAll()) && !StringUtils.isEmpty(techImpData.getFilePathDetailsName()))
            {
                TechImpFileBean techImpFileBean = new TechImpFileBean(techImpData.getFilePathDetailsName(), techImpData.getFilePathDetailsAll());
                techImpFileBeanList.add(techImpFileBean);
            }

            if (!StringUtils.isEmpty(techImpData.getFilePathGuideAll()) && !StringUtils.isEmpty(techImpData.getFilePathGuideName()))
            {
                TechImpFileBean techImpFileBean = new TechImpFileBean(techImpData.getFilePathGuideName(), techImpData.getFilePathGuideAll());
                techImpFileBeanList.add(techImpFileBean);
            }

            if (!StringUtils.isEmpty(techImpData.getFilePathCompareAll()) && !StringUtils.isEmpty(techImpData.getFilePathCompareName()))
            {
                TechImpFileBean techImpFileBean = new TechImpFileBean(techImpData.getFilePathCompareName(), techImpData.getFilePathCompareAll());
                techImpFileBeanList.add(techImpFileBean);
            }
        }

        // The adapter is created here, so setListener can attach the click handler only after this
        // runs.
        techImpFileAdapter = new TechImpFileAdapter(this, techImpFileBeanList);
        cl_tech_imp_file.setAdapter(techImpFileAdapter);
        cl_tech_imp_file.setLayoutManager(new LinearLayoutManager(this));
        cl_tech_imp_file.addItemDecoration(new SpaceItemDecoration(1));
    }

    @Override
    protected void setListener() {
        techImpFileAdapter.setOnItemClickListener(new TechImpFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, String fileName, String fileUrl) {
                Intent intent = new Intent(TechImpFileActivity.this, TechImpFileReaderActivity.class);
                intent.putExtra("fileName", fileName);
                intent.putExtra("fileUrl", fileUrl);
                startActivity(intent);
            }
        });
    }

}
