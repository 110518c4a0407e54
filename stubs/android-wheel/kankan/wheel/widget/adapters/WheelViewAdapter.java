// Stand-in for android-wheel (kankan.wheel, a library project never published), not served here: only the members this app calls
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** The items of a WheelView: their number and the view of each. */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
