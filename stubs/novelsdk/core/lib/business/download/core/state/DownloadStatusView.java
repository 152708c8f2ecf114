package novelsdk.core.lib.business.download.core.state;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. A view that shows the state of an ad's app download.
 */
public interface DownloadStatusView {

    void onStateChanged(DownloadState state, int progress);

    /** Whether the view takes a click itself instead of the download task. */
    default boolean shouldIntercept() {
        return false;
    }
}
