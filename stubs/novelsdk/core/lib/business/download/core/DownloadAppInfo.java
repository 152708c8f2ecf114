package novelsdk.core.lib.business.download.core;

import android.widget.TextView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. The facts shown about an ad's app; it puts each into its text view.
 */
public class DownloadAppInfo {
    private final String version;
    private final String developerName;
    private final String privacy;
    private final String permission;

    public DownloadAppInfo(String version, String developerName, String privacy, String permission) {
        this.version = version;
        this.developerName = developerName;
        this.privacy = privacy;
        this.permission = permission;
    }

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
