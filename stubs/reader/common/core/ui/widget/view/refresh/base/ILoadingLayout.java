package reader.common.core.ui.widget.view.refresh.base;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. A pull-to-refresh header or footer; the code calls nothing through this type.
 */
public interface ILoadingLayout {
}
