// Stand-in for AndroidTagView (co.lujun:androidtagview 1.1.x), not served here: only the members this app calls
package co.lujun.androidtagview;

import android.content.Context;
import android.widget.TextView;

/** One tag of a TagContainerLayout. */
public class TagView extends TextView {

    public TagView(Context context, String text) {
        super(context);
        setText(text);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
