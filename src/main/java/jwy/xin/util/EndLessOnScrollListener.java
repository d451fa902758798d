/*
 * Detects when a RecyclerView has been scrolled near its end and asks the subclass for the next
 * page. On each scroll it compares the adapter item count with the count seen at the last load to
 * decide whether the previous load has finished. It then fires onLoadMore with an increasing page
 * number once the first visible position reaches the remaining item count. While a load is
 * pending, no further onLoadMore calls are made.
 */
package jwy.xin.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0; // 上次一共的条目数
    private boolean loading = true; // 是否正在等待新数据加载
    private int visibleItemCount;//可见的条目数
    private int totalItemCount;//总共加载了多少条
    private int firstVisibleItem;//第一个可见的条目
    private int currentPage = 0;//当前页
    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager LinearLayoutManager) {
        mLinearLayoutManager = LinearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // getChildCount counts the child views currently attached to the RecyclerView, which is
        // used here as the visible item count.
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // A load is treated as finished only when the item count has grown. If a load adds no
            // items, loading stays true and onLoadMore is never called again.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

        }
        // Example: after the first 10 items arrive, previousTotal is 10. With 5 attached views, a
        // load fires once the first visible position is at least 10 - 5 = 5.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // currentPage starts at 0, so the first call passes 1.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
