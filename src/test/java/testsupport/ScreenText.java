/*
 * Collects the visible text of an activity by walking its decor view depth-first. Each visible
 * TextView adds its text, and each Compose root is laid out and then adds the texts and content
 * descriptions of its unmerged semantics tree before its child views. Callers either search the
 * list for a whole string or join it with newlines for substring checks and failure messages.
 */
package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

/** What the screen shows: the texts of the view tree and of the Compose semantics trees, in order. */
public final class ScreenText {
    private ScreenText() {
    }

    public static List<String> of(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static String joined(Activity activity) {
        return String.join("\n", of(activity));
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so Compose content
        // inside it is not read either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are dropped, so the list holds no blank entries from views.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewRootForTest) {
            // Robolectric draws no frames by itself: lay the composition out before reading it
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // The unmerged tree keeps each node's own text, so texts that Compose merges into a
            // parent still appear as separate entries.
            semantics(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void semantics(SemanticsNode node, List<String> out) {
        // With a null default, a node that has no text property yields null instead of throwing.
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) {
            for (AnnotatedString t : texts) {
                out.add(t.getText());
            }
        }
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null) {
            out.addAll(descriptions);
        }
        for (SemanticsNode child : node.getChildren()) {
            semantics(child, out);
        }
    }
}
