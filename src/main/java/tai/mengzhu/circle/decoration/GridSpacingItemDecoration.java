/*
 * Gives RecyclerView grid items equal-width columns by splitting the horizontal spacing across
 * each row's cells. Items in the first grid row get no top gap. The first headerCount adapter
 * positions get no offsets at all, and column and row are counted from the position after them.
 * Spacing is given in dp and converted to pixels once, in the constructor.
 */
package tai.mengzhu.circle.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import tai.mengzhu.circle.App;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 均分等分
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int spanCount;
    private int headerCount;

    /**
     * Without headerCount there are no headers.
     */
    public GridSpacingItemDecoration(int spanCount, int verticalSpacingDp, int horizontalSpacingDp) {
        this(spanCount, verticalSpacingDp, horizontalSpacingDp, 0);
    }

    public GridSpacingItemDecoration(int spanCount, int verticalSpacingDp, int horizontalSpacingDp,int headerCount) {
        this.spanCount = spanCount;
        // The values are fixed at construction through the application context and are not
        // recomputed later.
        this.verticalSpacing = QMUIDisplayHelper.dp2px(App.getContext(), verticalSpacingDp);
        this.horizontalSpacing = QMUIDisplayHelper.dp2px(App.getContext(), horizontalSpacingDp);
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        // Header positions get zero offsets. So does a view reporting -1 (no adapter position)
        // whenever headerCount is 0 or more.
        if (position < this.headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int columnPosition = (position - this.headerCount) % this.spanCount;
        // Example with spanCount 3 and 30px spacing: columns 0, 1 and 2 get left/right of 0/20,
        // 10/10 and 20/0. Each cell loses 20px in total, and each gap between neighbours adds up
        // to 30px.
        outRect.left = columnPosition * this.horizontalSpacing / this.spanCount;
        outRect.right = this.horizontalSpacing - (columnPosition + 1) * this.horizontalSpacing / this.spanCount;
        // Only items past the first row after the headers get a top gap, so nothing is added above
        // the grid.
        if (position - this.headerCount >= this.spanCount) {
            outRect.top = this.verticalSpacing;
        }
    }
}
