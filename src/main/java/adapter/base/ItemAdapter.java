/*
 * Multi-type list adapter whose items report their own view type, with each view type mapped to a
 * layout resource in a lazily built SparseIntArray. getDefItemViewType takes the type straight
 * from the item at that position. onCreateDefViewHolder looks up the layout for that type and
 * inflates it without attaching it to the parent. The map is created without locking on the first
 * getValue(), by the shared ViewTypeLayoutHolder.
 */
package adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import adapter.item.MultiItem;

import kotlin.UnsafeLazyImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 实现多类型adapter
 */
public abstract class ItemAdapter<T extends MultiItem, VH extends BaseViewHolder>
        extends AppListAdapter<T, VH> {

    // 资源类型和layout的映射
    public final kotlin.Lazy typeLayoutMap;

    @Override
    public int getDefItemViewType(int pos) {
        return data.get(pos).getItemType();
    }

    @Override
    public VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // SparseIntArray.get returns 0 for a key that was never put, so 0 is read as "no layout"
        // below, and a type with no registered layout fails here with IllegalArgumentException.
        int layoutResId = ((SparseIntArray) typeLayoutMap.getValue()).get(viewType);

        if (layoutResId == 0) {
            String message = "ViewType: " + viewType + " found layoutResId，please use addItemType() first!";
            throw new IllegalArgumentException(message.toString());
        }

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public ItemAdapter(List<T> data, int defaultsMask) {
        super(0, data);
        ViewTypeLayoutHolder initializer = ViewTypeLayoutHolder.INSTANCE;
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        typeLayoutMap = new UnsafeLazyImpl<>(initializer);
    }
}
