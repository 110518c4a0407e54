/*
 * Click listener that passes the clicked view to BenShiPinFragment.onWorksClick; it is stateless,
 * and the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class ShiPinFragmentClickListener implements android.view.View.OnClickListener {
    public ShiPinFragmentClickListener() {
    }

    @Override
    public final void onClick(android.view.View p0) {
        BenShiPinFragment.onWorksClick(p0);
    }

    public ShiPinFragmentClickListener(int i) {
    }
}
