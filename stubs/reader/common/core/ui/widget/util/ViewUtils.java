package reader.common.core.ui.widget.util;

import android.widget.TextView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls.
 */
public class ViewUtils {

    /** Width of the view's text in its paint, in pixels. */
    public static int getTextWidth(TextView view) {
        CharSequence text = view.getText();
        return text == null ? 0 : (int) Math.ceil(view.getPaint().measureText(text.toString()));
    }
}
