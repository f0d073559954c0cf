/*
 * Resolves generated binding classes for eleven layouts. getDataBinder turns an R.layout id into a
 * local code from 1 to 11 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's
 * tag equals "layout/<name>_0" and constructs the matching binding. getLayoutId goes the other
 * way, from a tag string back to the R.layout id. convertBrIdToString turns BR ids into variable
 * names. The three static tables are filled once, during class initialization, and are read-only
 * afterwards. Adding a layout means updating the constants, both layout tables and the switch
 * together.
 */
package com.elvinix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvinix.databinding.ActDevicePublishBindingImpl;
import com.elvinix.databinding.ActEditAddressBindingImpl;
import com.elvinix.databinding.ActJobInfoBindingImpl;
import com.elvinix.databinding.ActMyPublishDeviceDetailBindingImpl;
import com.elvinix.databinding.ActMyPublishProjectDetailBindingImpl;
import com.elvinix.databinding.ActOpeartorInfoBindingImpl;
import com.elvinix.databinding.ActOperatorJobsStep1BindingImpl;
import com.elvinix.databinding.ActOperatorResumeInfoBindingImpl;
import com.elvinix.databinding.ActOperatorResumeStep1BindingImpl;
import com.elvinix.databinding.ActProjectDetailBindingImpl;
import com.elvinix.databinding.ActProjectPublishBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 11 and serve as switch cases. Starting at 1 keeps 0 free to mean a
   * layout not handled here.
   */
  private static final int LAYOUT_ACTDEVICEPUBLISH = 1;

  private static final int LAYOUT_ACTEDITADDRESS = 2;

  private static final int LAYOUT_ACTJOBINFO = 3;

  private static final int LAYOUT_ACTMYPUBLISHDEVICEDETAIL = 4;

  private static final int LAYOUT_ACTMYPUBLISHPROJECTDETAIL = 5;

  private static final int LAYOUT_ACTOPEARTORINFO = 6;

  private static final int LAYOUT_ACTOPERATORJOBSSTEP1 = 7;

  private static final int LAYOUT_ACTOPERATORRESUMEINFO = 8;

  private static final int LAYOUT_ACTOPERATORRESUMESTEP1 = 9;

  private static final int LAYOUT_ACTPROJECTDETAIL = 10;

  private static final int LAYOUT_ACTPROJECTPUBLISH = 11;

  /**
   * The keys are R.layout ids and the values are the local codes above; the initial capacity of 11
   * matches the eleven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_device_publish, LAYOUT_ACTDEVICEPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_edit_address, LAYOUT_ACTEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_job_info, LAYOUT_ACTJOBINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_my_publish_device_detail, LAYOUT_ACTMYPUBLISHDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_my_publish_project_detail, LAYOUT_ACTMYPUBLISHPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_opeartor_info, LAYOUT_ACTOPEARTORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_operator_jobs_step1, LAYOUT_ACTOPERATORJOBSSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_operator_resume_info, LAYOUT_ACTOPERATORRESUMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_operator_resume_step1, LAYOUT_ACTOPERATORRESUMESTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_project_detail, LAYOUT_ACTPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvinix.R.layout.act_project_publish, LAYOUT_ACTPROJECTPUBLISH);
  }

  /**
   * A tag mismatch throws rather than returning null, so a view inflated from the wrong layout is
   * caught early.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id from elsewhere fails the > 0
    // test and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required for a known layout; a null tag throws before the switch runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTDEVICEPUBLISH: {
          // equals is called on the literal, so a non-String tag just fails the comparison. For
          // example, the tag "layout/act_device_publish_1" on this layout reaches the
          // IllegalArgumentException, which shows the received tag.
          if ("layout/act_device_publish_0".equals(tag)) {
            return new ActDevicePublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_device_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTEDITADDRESS: {
          if ("layout/act_edit_address_0".equals(tag)) {
            return new ActEditAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_edit_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTJOBINFO: {
          if ("layout/act_job_info_0".equals(tag)) {
            return new ActJobInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_job_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMYPUBLISHDEVICEDETAIL: {
          if ("layout/act_my_publish_device_detail_0".equals(tag)) {
            return new ActMyPublishDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my_publish_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMYPUBLISHPROJECTDETAIL: {
          if ("layout/act_my_publish_project_detail_0".equals(tag)) {
            return new ActMyPublishProjectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my_publish_project_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOPEARTORINFO: {
          if ("layout/act_opeartor_info_0".equals(tag)) {
            return new ActOpeartorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_opeartor_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOPERATORJOBSSTEP1: {
          if ("layout/act_operator_jobs_step1_0".equals(tag)) {
            return new ActOperatorJobsStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_operator_jobs_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOPERATORRESUMEINFO: {
          if ("layout/act_operator_resume_info_0".equals(tag)) {
            return new ActOperatorResumeInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_operator_resume_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTOPERATORRESUMESTEP1: {
          if ("layout/act_operator_resume_step1_0".equals(tag)) {
            return new ActOperatorResumeStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_operator_resume_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPROJECTDETAIL: {
          if ("layout/act_project_detail_0".equals(tag)) {
            return new ActProjectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_project_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPROJECTPUBLISH: {
          if ("layout/act_project_publish_0".equals(tag)) {
            return new ActProjectPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_project_publish is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every local code has
    // a case that either returns or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, the only effect is the exception when views[0] has no tag; every path in
    // this method ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the layout table: for example, "layout/act_job_info_0" gives R.layout.act_job_info.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same result as an unknown tag, so callers see one "not found"
      // value.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 4 give the names from InnerBrLookup; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters library's own mapper is returned as a dependency alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder whose table is built on first access to sKeys, not when the outer class loads.
   * Its entries mirror the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "jobInfo");
      sKeys.put(3, "operatorInfo");
      sKeys.put(4, "publishBean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key is the same tag literal that getDataBinder checks, so the two must stay identical
     * for a layout to resolve both ways.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/act_device_publish_0", com.elvinix.R.layout.act_device_publish);
      sKeys.put("layout/act_edit_address_0", com.elvinix.R.layout.act_edit_address);
      sKeys.put("layout/act_job_info_0", com.elvinix.R.layout.act_job_info);
      sKeys.put("layout/act_my_publish_device_detail_0", com.elvinix.R.layout.act_my_publish_device_detail);
      sKeys.put("layout/act_my_publish_project_detail_0", com.elvinix.R.layout.act_my_publish_project_detail);
      sKeys.put("layout/act_opeartor_info_0", com.elvinix.R.layout.act_opeartor_info);
      sKeys.put("layout/act_operator_jobs_step1_0", com.elvinix.R.layout.act_operator_jobs_step1);
      sKeys.put("layout/act_operator_resume_info_0", com.elvinix.R.layout.act_operator_resume_info);
      sKeys.put("layout/act_operator_resume_step1_0", com.elvinix.R.layout.act_operator_resume_step1);
      sKeys.put("layout/act_project_detail_0", com.elvinix.R.layout.act_project_detail);
      sKeys.put("layout/act_project_publish_0", com.elvinix.R.layout.act_project_publish);
    }
  }
}
