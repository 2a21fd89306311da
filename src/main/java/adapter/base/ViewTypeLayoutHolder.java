/*
 * Kotlin Function0 that serves as the lazy initializer for ItemAdapter's type-to-layout map. The
 * one shared INSTANCE returns a new empty SparseIntArray on each invoke, so adapters that share it
 * still get separate maps.
 */
package adapter.base;

import android.util.SparseIntArray;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 创建类型对应布局集合
 */
public final class ViewTypeLayoutHolder extends Lambda<SparseIntArray> implements Function0<SparseIntArray> {
    // 延迟初始化时创建新的映射
    @Override
    public SparseIntArray invoke() {
        return new SparseIntArray();
    }

    public static final ViewTypeLayoutHolder INSTANCE = new ViewTypeLayoutHolder();

    public ViewTypeLayoutHolder() {
        super(0);
    }
}
