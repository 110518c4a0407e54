/*
 * Turns a layout resource id plus the tag on an inflated root view into the binding object for
 * that layout, and answers the reverse lookups from tag to layout id and from binding id to name.
 * getDataBinder first maps the resource id to a small local code through LAYOUT_ID_CODES, then
 * checks the root tag against the one tag expected for that layout before it builds the binding.
 * getLayoutId and convertBrIdToString read two holder classes that build their tables on first
 * use, and collectDependencies lists the mappers of the modules this one builds on.
 */
package cn.com.elrotor.mobile.video;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.elrotor.mobile.video.databinding.ListItemVideoBindingImpl;
import cn.com.elrotor.mobile.video.databinding.UiVideoPlayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the video module's layout resource ids and root-view tags to their binding classes (the
 * older video list item and the player controls it includes).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes 1 and 2 must match the values stored in LAYOUT_ID_CODES; 0 stays unused because
     * SparseIntArray.get returns 0 for a missing key.
     */
    private static final int LAYOUT_LISTITEMVIDEO = 1;

    private static final int LAYOUT_UIVIDEOPLAYER = 2;

    private static final SparseIntArray LAYOUT_ID_CODES = new SparseIntArray(2);

    static {
        LAYOUT_ID_CODES.put(R.layout.list_item_video, 1);
        LAYOUT_ID_CODES.put(R.layout.ui_video_player, 2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id this module does not own is missing from the table, so get returns 0, the
        // check below fails and null is returned.
        int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout this module owns whose root view has no tag is rejected with an exception
            // rather than bound.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_LISTITEMVIDEO: {
                    // Only the exact tag string matches; a view inflated under this id but tagged
                    // with any other name throws IllegalArgumentException naming the tag it got.
                    if("layout/list_item_video_0".equals(tag)) {
                        return new ListItemVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_video is invalid. Received: " + tag);
                }
                case  LAYOUT_UIVIDEOPLAYER: {
                    if("layout/ui_video_player_0".equals(tag)) {
                        return new UiVideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ui_video_player is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty or null array gives null before any lookup, so views[0] below is always in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No case is listed, so a known id with a tagged first view still falls through to
            // null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag missing from the table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id but 0, the only one stored.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.base.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.common.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // Reverse of LAYOUT_ID_CODES: each tag checked in getDataBinder maps back to its
            // layout resource id.
            sKeys.put("layout/list_item_video_0", R.layout.list_item_video);
            sKeys.put("layout/ui_video_player_0", R.layout.ui_video_player);
        }
    }
}
