/*
 * Maps layout resource ids and root-view tag strings to generated binding classes for twelve
 * layouts, and maps BR ids to property names. getDataBinder takes a layout id, checks that the
 * root view's tag equals the expected "layout/<name>_0" string, and only then builds the binding.
 * getLayoutId does the reverse lookup from tag string to layout id, and convertBrIdToString
 * indexes a static name table. The two lookups agree: a tag that getLayoutId maps to a layout is
 * exactly the tag getDataBinder accepts for that layout.
 */
package android.databinding;

import android.view.View;

import com.elvinix.R;
import com.elvinix.databinding.ActAddAuthBinding;
import com.elvinix.databinding.ActDevicePublishBinding;
import com.elvinix.databinding.ActEditAddressBinding;
import com.elvinix.databinding.ActJobInfoBinding;
import com.elvinix.databinding.ActMyPublishDeviceDetailBinding;
import com.elvinix.databinding.ActMyPublishProjectDetailBinding;
import com.elvinix.databinding.ActOpeartorInfoBinding;
import com.elvinix.databinding.ActOperatorJobsStep1Binding;
import com.elvinix.databinding.ActOperatorResumeInfoBinding;
import com.elvinix.databinding.ActOperatorResumeStep1Binding;
import com.elvinix.databinding.ActProjectDetailBinding;
import com.elvinix.databinding.ActProjectPublishBinding;

/**
 * Holds no instance state; the only data is the static InnerBrLookup table, so any instance
 * answers identically.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
      case R.layout.act_add_auth: {
        // The tag is compared with equals on the constant string, so a tag that is not a String
        // also falls through to the mismatch exception rather than a ClassCastException.
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        // Example: for R.layout.act_add_auth, a root tagged "layout/act_add_auth_0" yields an
        // ActAddAuthBinding, while a tag of "layout/act_add_auth_1" reaches the
        // IllegalArgumentException below with that tag in its message.
        if ("layout/act_add_auth_0".equals(tag)) {
          return new ActAddAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_add_auth is invalid. Received: " + tag);
      }
      case R.layout.act_device_publish: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_device_publish_0".equals(tag)) {
          return new ActDevicePublishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_device_publish is invalid. Received: " + tag);
      }
      case R.layout.act_edit_address: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_edit_address_0".equals(tag)) {
          return new ActEditAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_edit_address is invalid. Received: " + tag);
      }
      case R.layout.act_job_info: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_job_info_0".equals(tag)) {
          return new ActJobInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_job_info is invalid. Received: " + tag);
      }
      case R.layout.act_my_publish_device_detail: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_my_publish_device_detail_0".equals(tag)) {
          return new ActMyPublishDeviceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_my_publish_device_detail is invalid. Received: " + tag);
      }
      case R.layout.act_my_publish_project_detail: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_my_publish_project_detail_0".equals(tag)) {
          return new ActMyPublishProjectDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_my_publish_project_detail is invalid. Received: " + tag);
      }
      case R.layout.act_opeartor_info: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_opeartor_info_0".equals(tag)) {
          return new ActOpeartorInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_opeartor_info is invalid. Received: " + tag);
      }
      case R.layout.act_operator_jobs_step1: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_operator_jobs_step1_0".equals(tag)) {
          return new ActOperatorJobsStep1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_operator_jobs_step1 is invalid. Received: " + tag);
      }
      case R.layout.act_operator_resume_info: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_operator_resume_info_0".equals(tag)) {
          return new ActOperatorResumeInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_operator_resume_info is invalid. Received: " + tag);
      }
      case R.layout.act_operator_resume_step1: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_operator_resume_step1_0".equals(tag)) {
          return new ActOperatorResumeStep1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_operator_resume_step1 is invalid. Received: " + tag);
      }
      case R.layout.act_project_detail: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_project_detail_0".equals(tag)) {
          return new ActProjectDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_project_detail is invalid. Received: " + tag);
      }
      case R.layout.act_project_publish: {
        final Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if ("layout/act_project_publish_0".equals(tag)) {
          return new ActProjectPublishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for act_project_publish is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches none of the twelve cases; a missing or wrong tag on a
    // known layout never gets here because those branches throw.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unrecognised tag, and 0 is never a valid resource
    // id, so callers can treat 0 as "no layout".
    if (tag == null) {
      return 0;
    }
    // A String switch matches by equals, so case order is irrelevant. Example:
    // "layout/act_job_info_0" returns R.layout.act_job_info, and "layout/act_job_info" without the
    // suffix returns 0.
    switch(tag) {
      case "layout/act_operator_resume_info_0":
        return R.layout.act_operator_resume_info;
      case "layout/act_operator_resume_step1_0":
        return R.layout.act_operator_resume_step1;
      case "layout/act_my_publish_project_detail_0":
        return R.layout.act_my_publish_project_detail;
      case "layout/act_opeartor_info_0":
        return R.layout.act_opeartor_info;
      case "layout/act_add_auth_0":
        return R.layout.act_add_auth;
      case "layout/act_my_publish_device_detail_0":
        return R.layout.act_my_publish_device_detail;
      case "layout/act_project_detail_0":
        return R.layout.act_project_detail;
      case "layout/act_edit_address_0":
        return R.layout.act_edit_address;
      case "layout/act_job_info_0":
        return R.layout.act_job_info;
      case "layout/act_project_publish_0":
        return R.layout.act_project_publish;
      case "layout/act_device_publish_0":
        return R.layout.act_device_publish;
      case "layout/act_operator_jobs_step1_0":
        return R.layout.act_operator_jobs_step1;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Bounds check against the table length. With five entries, id 4 returns "publishBean", while
    // id 5 or -1 returns null instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Each array position is the id that convertBrIdToString receives, so reordering entries would
   * change which name every id maps to.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "bean",
      "jobInfo",
      "operatorInfo",
      "publishBean"};
  }
}
