package com.aspsine.irecyclerview;

/**
 * Replacement of IRecyclerView's refresh callback (not served by Maven Central): called when the
 * list starts refreshing. Written for this project.
 */
public interface OnRefreshListener {
    void onRefresh();
}
