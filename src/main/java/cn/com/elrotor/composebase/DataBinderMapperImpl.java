/*
 * Turns a layout resource id plus the root view's tag into the generated binding for this module's
 * single data-binding layout. Three static tables hold the mapping: resource id to local number,
 * tag string to resource id, and binding-variable id to name. getDataBinder, getLayoutId and
 * convertBrIdToString each read one of them.
 */
package cn.com.elrotor.composebase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.composebase.databinding.MultipleFilesUploadLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout (the upload progress window) to its binding; every other
 * layout is left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_MULTIPLEFILESUPLOADLOADING = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiple_files_upload_loading, LAYOUT_MULTIPLEFILESUPLOADLOADING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why local numbers start at 1; a
    // layout of another module yields 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_MULTIPLEFILESUPLOADLOADING) {
        // The root's tag must equal the key kept in InnerLayoutIdLookup; a different tag means the
        // view did not come from this layout, so it throws rather than binding the wrong views.
        if ("layout/multiple_files_upload_loading_0".equals(tag)) {
          return new MultipleFilesUploadLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multiple_files_upload_loading is invalid. Received: " + tag);
      }
    }
    // null means the layout is not one of this module's.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has several roots, so this form never yields a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same not-found value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is stored; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/multiple_files_upload_loading_0", R.layout.multiple_files_upload_loading);
    }
  }
}
