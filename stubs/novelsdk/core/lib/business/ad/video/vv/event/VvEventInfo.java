package novelsdk.core.lib.business.ad.video.vv.event;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Only passed to the player's handlers, which read nothing of it.
 */
public class VvEventInfo {
}
