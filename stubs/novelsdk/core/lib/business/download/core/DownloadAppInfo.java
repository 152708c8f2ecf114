package novelsdk.core.lib.business.download.core;

import android.widget.TextView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. The facts shown about an ad's app; it puts each into its text view. No ad is served here, so none holds any.
 */
public class DownloadAppInfo {
    private String version;
    private String developerName;
    private String privacy;
    private String permission;

    public void bindVersion(TextView view) {
        bind(view, version);
    }

    public void bindDeveloperName(TextView view) {
        bind(view, developerName);
    }

    public void bindPrivacy(TextView view) {
        bind(view, privacy);
    }

    public void bindPermission(TextView view) {
        bind(view, permission);
    }

    private static void bind(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
