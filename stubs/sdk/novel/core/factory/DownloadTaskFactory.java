package sdk.novel.core.factory;

import novelsdk.core.lib.business.download.core.DownloadTask;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Makes the download task of an ad's app.
 */
public class DownloadTaskFactory {

    public static DownloadTask create(String url, String packageName, String key, String iconUrl, String appName,
                                      String extra, String source) {
        return new DownloadTask(url, appName);
    }
}
