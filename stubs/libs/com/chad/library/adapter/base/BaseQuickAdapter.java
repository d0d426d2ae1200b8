// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter):
// a RecyclerView adapter over a list of items, one layout per row, with a header row, a footer
// row, an empty view and a load-more row at the end that asks the listener for the next page.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;

    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = LOAD_MORE_LOADING;
    /** Set once the listener was asked for the current page, cleared when the page arrives. */
    private boolean loadMoreRequested;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    /** Makes the holder for a row; override when K is a subclass of BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    // ---- data ----

    public List<T> getData() {
        return data;
    }

    /** The item at a data position (header not counted), or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the list (kept, not copied) and starts load-more over from the first page. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LOAD_MORE_LOADING;
        loadMoreRequested = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty view ----

    public int addHeaderView(View header) {
        if (headerLayout == null) headerLayout = newRowLayout(header);
        return addToRow(headerLayout, header);
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) footerLayout = newRowLayout(footer);
        return addToRow(footerLayout, footer);
    }

    public void removeFooterView(View footer) {
        if (footerLayout == null) return;
        footerLayout.removeView(footer);
        notifyDataSetChanged();
    }

    /** 1 when there is a header row (holding every header view), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** 1 when there is a footer row (holding every footer view), else 0. */
    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Shown in place of the rows while the list is empty; header and footer stay. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private LinearLayout newRowLayout(View child) {
        LinearLayout row = new LinearLayout(child.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int addToRow(LinearLayout row, View child) {
        detach(child);
        row.addView(child);
        notifyDataSetChanged();
        return row.getChildCount() - 1;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    // ---- load more ----

    /** Turns load-more on; the listener is asked for a page when the load-more row shows. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_LOADING);
    }

    /** The page asked for failed; the row offers a retry on tap. */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    /** There are no more pages; the row says so. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_MORE_END);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        loadMoreRequested = false;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener == null || !loadMoreEnabled || data.isEmpty() ? 0 : 1;
    }

    private void bindLoadMoreRow(TextView row) {
        if (loadMoreStatus == LOAD_MORE_LOADING) {
            row.setText("加载中...");
            if (!loadMoreRequested) {
                loadMoreRequested = true;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (loadMoreListener != null && loadMoreEnabled) loadMoreListener.onLoadMoreRequested();
                });
            }
        } else {
            row.setText(loadMoreStatus == LOAD_MORE_FAIL ? "加载失败" : "没有更多了");
        }
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + getFooterLayoutCount();
        return showsEmptyView() ? count + 1 : count + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        int rows = showsEmptyView() ? 1 : data.size();
        if (index < rows) return showsEmptyView() ? EMPTY_VIEW : ITEM_VIEW;
        return index - rows < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detached(headerLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detached(footerLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detached(emptyLayout));
            case LOADING_VIEW:
                return createLoadMoreHolder(parent);
            default:
                View row = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                return createBaseViewHolder(row);
        }
    }

    private static View detached(View view) {
        detach(view);
        return view;
    }

    private K createLoadMoreHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(v -> {
            if (loadMoreStatus == LOAD_MORE_FAIL) loadMoreComplete();
        });
        return createBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                return;
            case LOADING_VIEW:
                bindLoadMoreRow((TextView) holder.itemView);
                return;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> {
                        int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                        if (itemClickListener != null && index >= 0 && index < data.size()) {
                            itemClickListener.onItemClick(BaseQuickAdapter.this, v, index);
                        }
                    });
                }
        }
    }
}
