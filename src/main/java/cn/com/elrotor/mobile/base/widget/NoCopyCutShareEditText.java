/*
 * Blocks copy, cut and share in two ways: the selection action mode callback strips those items
 * from the menu, and onTextContextMenuItem refuses the same ids when they arrive another way, such
 * as a keyboard shortcut. Paste, select all and the other items are left alone. Every constructor
 * calls init, so the callback is installed however the view is created.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/** A text field (passwords, codes) whose text cannot be copied, cut or shared from its menu. */
public class NoCopyCutShareEditText extends AppCompatEditText {
    public NoCopyCutShareEditText(Context context) {
        super(context);
        init();
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true lets the action mode start, so selection and the remaining items
                // still work.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Removed in prepare, which runs before the menu shows and on each refresh of it.
                menu.removeItem(android.R.id.copy);
                menu.removeItem(android.R.id.cut);
                menu.removeItem(android.R.id.shareText);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // False leaves clicks on the remaining items to the default handling.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.shareText) {
            // False reports the action as not handled, so nothing goes to the clipboard.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
