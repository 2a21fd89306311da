package viewpager.widget;

import android.database.DataSetObservable;
import android.view.ViewGroup;

/**
 * Base class for an adapter that supplies pages.
 */
public abstract class PagerAdapter {
    // Observers notified when the data set changes
    public final DataSetObservable mObservable = new DataSetObservable();

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    /**
     * Called with the containing View which is displaying this adapter's page views.
     */
    public abstract void startUpdate(ViewGroup container);

    /**
     * Called with the containing View which is displaying this adapter's page views.
     */
    public abstract void finishUpdate(ViewGroup container);

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position that is being destroyed.
     * @param object The object that represents the page.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

}
