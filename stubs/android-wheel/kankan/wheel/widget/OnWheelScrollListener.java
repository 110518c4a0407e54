// Stand-in for android-wheel (kankan.wheel, a library project never published), not served here: only the members this app calls
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
