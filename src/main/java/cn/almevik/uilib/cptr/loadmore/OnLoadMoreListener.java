package cn.almevik.uilib.cptr.loadmore;

/**
 * Called when the list is scrolled to its end (or the footer is tapped) and more rows may come.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
