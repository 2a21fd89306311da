/*
 * Orders AppUseData items by the string form of their app name, using Kotlin's compareValues. Any
 * other item type fails the cast.
 */
package app.connected;

import com.soldemex.freevpn.hotspotvpn.entity.AppUseData;

import java.util.Comparator;

public final class AppNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AppUseData) first).getAppName().toString(), ((AppUseData) second).getAppName().toString());
    }
}
