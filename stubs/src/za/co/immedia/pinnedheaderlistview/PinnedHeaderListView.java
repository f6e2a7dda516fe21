/*
 * Stand-in for za.co.immedia.pinnedheaderlistview.PinnedHeaderListView (library not served): a
 * ListView over a SectionedBaseAdapter that keeps the header of the section at the top pinned
 * there while its rows scroll under it; the next section's header pushes it up as it arrives.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Takes its own scroll callbacks, passes them on to any listener set through setOnScrollListener,
 * and redraws. After the rows are drawn, dispatchDraw draws the section header of the first
 * visible row at the top, reusing that view while the section is unchanged. If the next row is a
 * header that has entered the pinned one's height, the pinned header moves up by the overlap: with
 * a height of 40 and the next row's top at 25, it moves up by 15.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private SectionedBaseAdapter sectionedAdapter;
    private OnScrollListener onScrollListener;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionedAdapter == null || sectionedAdapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(first);
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
        }
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());

        int offset = 0;
        View next = getChildAt(1);
        if (next != null && sectionedAdapter.isSectionHeader(first + 1) && next.getTop() < pinnedHeader.getHeight()) {
            offset = next.getTop() - pinnedHeader.getHeight();
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
