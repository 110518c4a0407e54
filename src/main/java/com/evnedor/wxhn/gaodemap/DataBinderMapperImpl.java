/*
 * Tells the data-binding runtime which binding class belongs to this module's one layout,
 * recyclerview_item_poi. getDataBinder checks the layout id against LAYOUT_IDS, requires the
 * view's binding tag to match exactly, and builds RecyclerviewItemPoiBindingImpl. getLayoutId maps
 * a tag back to a layout id. convertBrIdToString names variable ids. collectDependencies lists the
 * mappers of the other modules, which the runtime also consults for layouts this one does not map.
 */
package com.evnedor.wxhn.gaodemap;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.evnedor.wxhn.gaodemap.databinding.RecyclerviewItemPoiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and 0 then
     * means the layout is not from this module.
     */
    private static final int POI_LAYOUT_TYPE = 1;

    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

    static {
        LAYOUT_IDS.put(R.layout.recyclerview_item_poi, POI_LAYOUT_TYPE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Three dependency mappers are returned in this order: the base module, the common module,
        // and the library adapters.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new cn.com.elrotor.mobile.base.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.common.DataBinderMapperImpl());
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

        static {
            layoutIds.put("layout/recyclerview_item_poi_0", R.layout.recyclerview_item_poi);
        }
    }

    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray<String>(3);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "viewModel");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from another module yields 0, skips the block and returns null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A view without a tag cannot be checked against the expected layout variant, so
                // it is rejected with an exception instead of a null result.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case POI_LAYOUT_TYPE: {
                    // The tag must match exactly. "layout/recyclerview_item_poi_0" builds the
                    // binding, while any other tag, such as one from a different layout, throws
                    // IllegalArgumentException.
                    if ("layout/recyclerview_item_poi_0".equals(tag)) {
                        return new RecyclerviewItemPoiBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recyclerview_item_poi is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root variant never builds a binding: it returns null for a null or empty array
        // and also after the tag check. It still throws if the first view of a known layout has no
        // tag.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from a binding tag to a layout id. A null or unknown tag gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 gives "_all" and id 1 gives "viewModel". Any other id gives null, because
        // SparseArray.get returns null for missing keys.
        String tmpVal = InnerBrLookup.brNames.get(localId);
        return tmpVal;
    }
}
