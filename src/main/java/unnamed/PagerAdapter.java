package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for adapters that supply pages to a paging view.
 */
public abstract class PagerAdapter {
    /**
     * Final, so observers registered here stay attached for the adapter's whole life.
     */
    public final DataSetObservable observable = new DataSetObservable();
    /**
     * Written under this adapter's monitor in setViewPagerObserver; readers should hold the same
     * lock to see the latest observer.
     */
    public DataSetObserver viewPagerObserver;

    /**
     * Return the number of pages available.
     */
    public abstract int getCount();

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return An Object representing the new page.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Called to mark which item is the current page.
     *
     * @param container The containing View.
     * @param position The page position that is now the primary.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    /**
     * Called when a change in the shown pages has been completed.
     */
    public abstract void finishUpdate(ViewGroup container);

    /**
     * Check whether a page view is associated with a key object as returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Save any instance state associated with this adapter and its pages.
     *
     * @return Saved state for this adapter
     */
    public abstract Parcelable saveState();

    /**
     * Restore instance state that was previously saved.
     *
     * @param state State previously saved
     * @param loader A ClassLoader to use for any restored objects.
     */
    public abstract void restoreState(Parcelable state, ClassLoader loader);

    /**
     * Called when a change in the shown pages is going to start being made.
     */
    public abstract void startUpdate(ViewGroup container);

    /**
     * Returns the proportional width of a given page; 1 by default.
     *
     * @param position The position of the page requested
     * @return Proportional width for the given page position
     */
    public float getPageWidth(int position) {
        // One means a page is as wide as the pager; subclasses override this for narrower or wider
        // pages.
        return 1.f;
    }

    /**
     * Returns the title of the page at <code>position</code>.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    public abstract CharSequence getPageTitle(int position);

    /**
     * Returns the new position of the given item; -1 by default.
     *
     * @param object Object representing an item, previously returned by a call to
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public int getItemPosition(Object object) {
        // Subclasses return a position derived from the given object; this base returns -1 for
        // every object.
        return -1;
    }

    public void setViewPagerObserver(DataSetObserver observer) {
        // Locks on the adapter itself, so code that synchronizes on the adapter excludes this
        // write.
        synchronized (this) {
            viewPagerObserver = observer;
        }
    }

}
