package cn.com.elrotor.mobile.base.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Lays tips over a view: the first time, the view is moved into a {@link TipsContainer} in its
 * place; each tip type is shown at most once, on top, and removed by {@link #hideTips}.
 */
public final class TipsUtils {
    private TipsUtils() {
    }

    /** Shows the tip of the type over the target (once) and returns the tip's view. */
    public static View showTips(View target, TipsType type) {
        TipsContainer container = containerOf(target);
        View tips = container.findViewWithTag(type);
        if (tips == null) {
            tips = LayoutInflater.from(target.getContext()).inflate(type.layoutId, container, false);
            tips.setTag(type);
            container.addView(tips);
        }
        tips.bringToFront();
        return tips;
    }

    public static void hideTips(View target, TipsType type) {
        if (target == null || !(target.getParent() instanceof TipsContainer)) {
            return;
        }
        TipsContainer container = (TipsContainer) target.getParent();
        View tips = container.findViewWithTag(type);
        if (tips != null) {
            container.removeView(tips);
        }
    }

    private static TipsContainer containerOf(View target) {
        if (target.getParent() instanceof TipsContainer) {
            return (TipsContainer) target.getParent();
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        TipsContainer container = new TipsContainer(target.getContext());
        container.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent instanceof RefreshLayout) {
            // a refresh layout measures only the content it knows: the container becomes that content
            ((RefreshLayout) parent).setRefreshContent(container);
        } else {
            parent.addView(container, index, params);
        }
        return container;
    }
}
