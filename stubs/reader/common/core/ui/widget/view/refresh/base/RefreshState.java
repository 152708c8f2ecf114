package reader.common.core.ui.widget.view.refresh.base;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. States of a pull-to-refresh header or footer, in the order LoadingLayout switches on.
 */
public enum RefreshState {
    NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, LOADING, NO_MORE_DATA, REFRESH_COMPLETE
}
