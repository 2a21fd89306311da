/*
 * A RecyclerView adapter that keeps a list of items, inflates layoutResId for every row and lets
 * subclasses fill each row in convert. Creating a holder attaches one click listener to its root
 * view. Binding passes the item at that position to convert. The view type comes from
 * getDefItemViewType, which is 0 unless a subclass overrides it. The RecyclerView is stored on
 * attach and is the source of getContext.
 */
package adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import adapter.listener.OnItemChildClickListener;
import adapter.listener.SpanSizeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base: one layout per row unless a subclass maps view types. A row click
 * reaches itemChildClickListener.
 */
public abstract class AppListAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public final int layoutResId;
    public List<T> data;
    public OnItemChildClickListener itemChildClickListener;
    public SpanSizeCallback spanSizeCallback;
    public RecyclerView recyclerView;

    public AppListAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes a new empty list, so data is never null after construction. A list
        // that is passed in is kept by reference, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setItems(List<T> items) {
        data = items == null ? new ArrayList<T>() : items;
        // notifyDataSetChanged rebinds every visible row rather than animating single changes.
        notifyDataSetChanged();
    }

    public abstract void convert(VH holder, T item);

    public Context getContext() {
        // This works only after onAttachedToRecyclerView has run, because recyclerView is null
        // before that.
        return recyclerView.getContext();
    }

    // Load-more, header, footer and empty rows (BRVAH's fixed view types)
    public boolean isFixedViewType(int type) {
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOAD_MORE_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }

    public int getDefItemViewType(int position) {
        return 0;
    }

    public VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, so every type inflates layoutResId. Passing false for
        // attachToRoot leaves adding the view to RecyclerView.
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public VH createBaseViewHolder(View view) {
        // The cast is unchecked, so a subclass whose VH is narrower than BaseViewHolder overrides
        // this method to build its own holder.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, because the row
                // may have moved since. NO_POSITION during a removal or a pending layout drops the
                // click.
                int position = holder.getAdapterPosition();
                if (itemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemChildClickListener.onItemChildClick(AppListAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // position indexes data directly, so getItemCount and data always agree and no header rows
        // shift the index.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
