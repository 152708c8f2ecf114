package reader.common.core.theme.util;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. The reader's night theme is the SDK's own setting, which is absent here: the day theme is
 * always on.
 */
public class ThemeUtils {

    public static boolean isNightMode() {
        return false;
    }
}
