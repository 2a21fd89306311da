/*
 * Orders AppUseData by app name for sorting. A null element or a null name becomes a null key,
 * which compareValues puts before every non-null name. Names compare as case-sensitive strings, so
 * "Bravo" sorts before "alpha" because 'B' (66) is below 'a' (97). Elements of any other type
 * throw ClassCastException.
 */
package app.vpn.status;

import com.soldemex.freevpn.hotspotvpn.entity.AppUseData;

import java.util.Comparator;

// App名字的排序比较类
public final class AppNameComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T lhs, T rhs) {

        AppUseData left = (AppUseData) lhs;
        String rightName = null;
        String leftName;
        if (left == null || (leftName = left.getAppName()) == null) {
            leftName = null;
        }

        AppUseData right = (AppUseData) rhs;
        if (right != null) {
            String name = right.getAppName();
            if (name != null) {
                rightName = name;
            }
        }

        // 名称可为空，交给工具方法比较
        return kotlin.comparisons.ComparisonsKt.compareValues(leftName, rightName);

    }

}
