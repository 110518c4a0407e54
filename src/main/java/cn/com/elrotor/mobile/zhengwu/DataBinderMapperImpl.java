/*
 * Maps this module's data-binding layouts to their binding classes and back. getDataBinder turns a
 * layout resource id into a small local code through LAYOUT_ID_CODES, checks the root view's tag
 * against the expected "layout/<name>_0" string, and constructs the matching binding. getLayoutId
 * does the reverse lookup from tag string to resource id through InnerLayoutIdLookup.
 * convertBrIdToString resolves bindable-property ids to names, and collectDependencies returns the
 * mappers of the modules this one builds on. All lookup tables are static, filled once in class
 * initializers and shared by every instance.
 */
package cn.com.elrotor.mobile.zhengwu;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.elrotor.mobile.zhengwu.databinding.FragmentLifeServiceHomeBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.FragmentServiceHomeBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.ItemZhengwuHuifuListBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengBanshiListItemBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengGonggaoListItemBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengListItemBaseBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengLiuyanListItemBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengTougaoItemBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WzAppentranceItemBindingImpl;
import cn.com.elrotor.mobile.zhengwu.databinding.WzListItemBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The codes below must match the literals put into LAYOUT_ID_CODES, because getDataBinder switches
 * on these constants. A code changed in one place and not the other makes that layout fall through
 * the switch and return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_FRAGMENTLIFESERVICEHOME = 1;

    private static final int LAYOUT_FRAGMENTSERVICEHOME = 2;

    private static final int LAYOUT_ITEMZHENGWUHUIFULIST = 3;

    private static final int LAYOUT_WENZHENGBANSHILISTITEM = 4;

    private static final int LAYOUT_WENZHENGGONGGAOLISTITEM = 5;

    private static final int LAYOUT_WENZHENGLISTITEMBASE = 6;

    private static final int LAYOUT_WENZHENGLIUYANLISTITEM = 7;

    private static final int LAYOUT_WENZHENGTOUGAOITEM = 8;

    private static final int LAYOUT_WZAPPENTRANCEITEM = 9;

    private static final int LAYOUT_WZLISTITEMBASE = 10;

    /**
     * Keyed by R.layout id, with codes 1 to 10 as values. SparseIntArray.get yields 0 for an
     * absent key, which is why 0 is never used as a code and callers test for a positive result.
     */
    private static final SparseIntArray LAYOUT_ID_CODES = new SparseIntArray(10);

    static {
        LAYOUT_ID_CODES.put(R.layout.fragment_life_service_home, 1);
        LAYOUT_ID_CODES.put(R.layout.fragment_service_home, 2);
        LAYOUT_ID_CODES.put(R.layout.item_zhengwu_huifu_list, 3);
        LAYOUT_ID_CODES.put(R.layout.wenzheng_banshi_list_item, 4);
        LAYOUT_ID_CODES.put(R.layout.wenzheng_gonggao_list_item, 5);
        LAYOUT_ID_CODES.put(R.layout.wenzheng_list_item_base, 6);
        LAYOUT_ID_CODES.put(R.layout.wenzheng_liuyan_list_item, 7);
        LAYOUT_ID_CODES.put(R.layout.wenzheng_tougao_item, 8);
        LAYOUT_ID_CODES.put(R.layout.wz_appentrance_item, 9);
        LAYOUT_ID_CODES.put(R.layout.wz_list_item_base, 10);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout id that is not in the table gives 0, the whole block is skipped, and
        // the method returns null.
        int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout must carry its tag on the root view. A missing tag is raised as an
            // exception rather than reported by returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTLIFESERVICEHOME: {
                    // The tag must name the same layout as the id. A view tagged
                    // "layout/wz_list_item_base_0" that arrives with the
                    // fragment_life_service_home id throws IllegalArgumentException instead of
                    // being given a mismatched binding.
                    if("layout/fragment_life_service_home_0".equals(tag)) {
                        return new FragmentLifeServiceHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_life_service_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSERVICEHOME: {
                    if("layout/fragment_service_home_0".equals(tag)) {
                        return new FragmentServiceHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_service_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMZHENGWUHUIFULIST: {
                    if("layout/item_zhengwu_huifu_list_0".equals(tag)) {
                        return new ItemZhengwuHuifuListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zhengwu_huifu_list is invalid. Received: " + tag);
                }
                case  LAYOUT_WENZHENGBANSHILISTITEM: {
                    if("layout/wenzheng_banshi_list_item_0".equals(tag)) {
                        return new WenzhengBanshiListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wenzheng_banshi_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WENZHENGGONGGAOLISTITEM: {
                    if("layout/wenzheng_gonggao_list_item_0".equals(tag)) {
                        return new WenzhengGonggaoListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wenzheng_gonggao_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WENZHENGLISTITEMBASE: {
                    if("layout/wenzheng_list_item_base_0".equals(tag)) {
                        return new WenzhengListItemBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wenzheng_list_item_base is invalid. Received: " + tag);
                }
                case  LAYOUT_WENZHENGLIUYANLISTITEM: {
                    if("layout/wenzheng_liuyan_list_item_0".equals(tag)) {
                        return new WenzhengLiuyanListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wenzheng_liuyan_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WENZHENGTOUGAOITEM: {
                    if("layout/wenzheng_tougao_item_0".equals(tag)) {
                        return new WenzhengTougaoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wenzheng_tougao_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WZAPPENTRANCEITEM: {
                    if("layout/wz_appentrance_item_0".equals(tag)) {
                        return new WzAppentranceItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wz_appentrance_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WZLISTITEMBASE: {
                    if("layout/wz_list_item_base_0".equals(tag)) {
                        return new WzListItemBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wz_list_item_base is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids outside LAYOUT_ID_CODES, since every known code either
        // returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array before views[0] is read, so no index error can
        // occur here.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so a layout id found in the table still ends in null once
            // its first view passes the tag check.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same "not found" value that
        // SparseIntArray uses for LAYOUT_ID_CODES.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static initializer, so the map is built
        // on first use rather than when this class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id without an entry, so only ids 0 to 2 give a name
        // here.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Seven mappers, one per dependency module, matching the initial capacity. Fresh instances
        // are created on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new cn.com.elrotor.mobile.base.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.common.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.video.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.xhnmedia.DataBinderMapperImpl());
        result.add(new cn.com.elrotor.mobile.xhnnews.DataBinderMapperImpl());
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.evnedor.wxhn.gaodemap.DataBinderMapperImpl());
        return result;
    }

    /**
     * Bindable-property names indexed by their int ids 0 to 2. The holder class defers building
     * the array until convertBrIdToString first needs it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
            sKeys.put(2, "commonBottomViewModel");
        }
    }

    /**
     * Inverse of the tag checks in getDataBinder. Every tag string accepted there appears here
     * with its layout id, so the two lists must change together.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/fragment_life_service_home_0", R.layout.fragment_life_service_home);
            sKeys.put("layout/fragment_service_home_0", R.layout.fragment_service_home);
            sKeys.put("layout/item_zhengwu_huifu_list_0", R.layout.item_zhengwu_huifu_list);
            sKeys.put("layout/wenzheng_banshi_list_item_0", R.layout.wenzheng_banshi_list_item);
            sKeys.put("layout/wenzheng_gonggao_list_item_0", R.layout.wenzheng_gonggao_list_item);
            sKeys.put("layout/wenzheng_list_item_base_0", R.layout.wenzheng_list_item_base);
            sKeys.put("layout/wenzheng_liuyan_list_item_0", R.layout.wenzheng_liuyan_list_item);
            sKeys.put("layout/wenzheng_tougao_item_0", R.layout.wenzheng_tougao_item);
            sKeys.put("layout/wz_appentrance_item_0", R.layout.wz_appentrance_item);
            sKeys.put("layout/wz_list_item_base_0", R.layout.wz_list_item_base);
        }
    }
}
