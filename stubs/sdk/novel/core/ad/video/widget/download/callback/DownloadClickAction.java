package sdk.novel.core.ad.video.widget.download.callback;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Told that an ad's download button was clicked.
 */
public interface DownloadClickAction {

    void onDownloadClick();
}
