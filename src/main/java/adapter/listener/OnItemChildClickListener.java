package adapter.listener;

import android.view.View;

import adapter.base.AppListAdapter;

/**
 * Callback for clicks on child views inside a list item.
 */
public interface OnItemChildClickListener {
    // adaper:实际的adapter
    // view: 被点击的view, 通过view.getId, 来知道它的id
    // position: 当前position
    void onItemChildClick(AppListAdapter<?, ?> adapter, View view, int position);
}
