package novelsdk.core.lib.business.download.core.state;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. States of an ad's app download, in the order the views switch on.
 */
public enum DownloadState {
    STATE_NONE, STATE_DOWNLOADING, STATE_PAUSED, STATE_PREPARING, STATE_DOWNLOADED, STATE_INSTALLING,
    STATE_CANCELLED, STATE_FAILED, STATE_INSTALLED, STATE_OPENED, STATE_RESUMING
}
