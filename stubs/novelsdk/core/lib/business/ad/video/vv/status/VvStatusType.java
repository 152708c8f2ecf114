package novelsdk.core.lib.business.ad.video.vv.status;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. A status of the ad video player; only passed to its handler, which reads nothing of it.
 */
public class VvStatusType {
}
