package com.calsalia.fm.widget.RecyclerviewItemDecoration;

public final class RVItemDecorationConst {
    /**
     * LinearLayoutManager 的方向 水平
     */
    public final static int MODE_HORIZONTAL = 0;
    /**
     * LinearLayoutManager 的方向 垂直
     */
    public final static int MODE_VERTICAL = 1;
    /**
     * 如果 LayoutManager 为 GridLayoutManager
     */
    public static final int MODE_GRID = 2;

    /**
     * Negative so it stays apart from the three mode values above.
     */
    public final static int MODE_UNKNOWN = -1;

}
