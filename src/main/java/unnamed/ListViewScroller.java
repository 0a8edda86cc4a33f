/*
 * Static wrappers that forward list scrolling to ListView's own scrollListBy and canScrollList,
 * with the outer method delegating through ScrollCompat.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewScroller {

  public static void scrollListBy(ListView listView, int y) {
    ScrollCompat.scrollListBy(listView, y);
  }

  public static class ScrollCompat {
    public static boolean canScrollList(ListView listView, int direction) {
      return listView.canScrollList(direction);
    }

    public static void scrollListBy(ListView listView, int y) {
      listView.scrollListBy(y);
    }
  }
}
