package novelsdk.core.lib.business.download.core;

import novelsdk.core.lib.business.download.core.state.DownloadState;
import novelsdk.core.lib.business.download.core.state.DownloadStatusView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls.
 * An ad's app download. Downloading ad apps belongs to the ad service, which is not rebuilt: the
 * task stays in STATE_NONE and a click starts nothing.
 */
public class DownloadTask {
    private final String url;
    private final String appName;
    private DownloadStatusView statusView;

    public DownloadTask(String url, String appName) {
        this.url = url;
        this.appName = appName;
    }

    public void setStatusView(DownloadStatusView view) {
        this.statusView = view;
    }

    /** Tells the status view the current state. */
    public void refreshState() {
        if (statusView != null) {
            statusView.onStateChanged(DownloadState.STATE_NONE, 0);
        }
    }

    public void handleClick() {
    }
}
