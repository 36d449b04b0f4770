package cn.dradanor.net;

/**
 * Page index of a paged list: refresh (1001) goes back to page 1, load more (1002) to the next.
 */
public class V2RefreshHelper {
    public static final int MODE_REFRESH = 1001;
    public static final int MODE_LOAD_MORE = 1002;
    private int pageIndex = 1;

    public void changeMode(int mode) {
        if (mode == MODE_REFRESH) {
            pageIndex = 1;
        } else if (mode == MODE_LOAD_MORE) {
            pageIndex++;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
