package adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import adapter.item.MultiItem;

import g.w.u;

import j.i_2;
import app.collections.g_2;

import java.util.List;

/**
 * 实现多类型adapter
 */
public abstract class ItemAdapter<T extends MultiItem, VH extends BaseViewHolder>
        extends AppListAdapter<T, VH> {

    // 资源类型和layout的映射
    public final j.c typeLayoutMap;

    /**
     * The item's own type is used as the view type, so it must have a layout registered in
     * typeLayoutMap.
     */
    @Override
    public int getDefItemViewType(int pos) {
        return data.get(pos).getItemType();
    }

    @Override
    public VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        g_2.f(parent, "parent");

        int layoutResId = ((SparseIntArray) typeLayoutMap.getValue()).get(viewType);

        // A missing mapping reads as 0, which is never a valid layout id, so unregistered types
        // throw here.
        if (!(layoutResId != 0)) {
            String message = "ViewType: " + viewType + " found layoutResId，please use addItemType() first!";
            throw new IllegalArgumentException(message.toString());
        }

        g_2.f(parent, "parent");
        return createBaseViewHolder(u.d0(parent, layoutResId));
    }

    public ItemAdapter(List<T> data, int defaultsMask) {
        super(0, null);
        // 默认参数掩码，未使用
        int unusedDefaults = defaultsMask & 1;
        ViewTypeLayoutHolder initializer = ViewTypeLayoutHolder.INSTANCE;
        g_2.e(initializer, "initializer");
        // Built from the shared initializer. defaultsMask has no effect on the result.
        typeLayoutMap = new i_2<>(initializer);
    }
}
