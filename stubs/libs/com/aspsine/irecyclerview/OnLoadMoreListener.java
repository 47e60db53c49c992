package com.aspsine.irecyclerview;

/**
 * Replacement of IRecyclerView's load-more callback (not served by Maven Central): called when a
 * scroll comes to rest with the end of the list in sight. Written for this project.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
