/*
 * Robolectric tests for the helpers built around AppListAdapter: the load-more retry click, the
 * load-more view's visibility for each status, drag and swipe flags, and grid span sizes. setUp
 * builds a three-item adapter whose row 0 reports BaseQuickAdapter's footer type, so each test has
 * one fixed-type row and two normal rows. Every row uses the load-more layout, so each holder
 * contains the load-more view ids.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import adapter.base.AppListAdapter;
import adapter.base.GridSpanSizeLookup;
import adapter.drag.DragSwipeCallback;
import adapter.loadmore.LoadMoreStatus;
import adapter.loadmore.SimpleLoadMoreView;
import adapter.loadmore.impl.LoadMoreController;
import adapter.loadmore.impl.RetryClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterPartsTest {

    private static final int FOOTER = BaseQuickAdapter.FOOTER_VIEW;
    private static final int LAYOUT = com.chad.library.R.layout.brvah_quick_view_load_more;

    private Activity activity;
    private RecyclerView recyclerView;
    private AppListAdapter<String, BaseViewHolder> adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        adapter = new AppListAdapter<String, BaseViewHolder>(LAYOUT, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public void convert(BaseViewHolder holder, String item) {
            }

            @Override
            public int getDefItemViewType(int position) {
                return position == 0 ? FOOTER : 0;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Test
    public void retryLoadsMoreOnlyFromFailOrComplete() {
        List<Integer> changed = new ArrayList<>();
        // Records the start of every changed range, so the test can see which row a retry
        // refreshed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        int[] requests = {0};
        LoadMoreController controller = new LoadMoreController();
        controller.adapter = adapter;
        // Counts load requests. The assertions below show that a request arrives only once the
        // main looper runs.
        controller.requestListener = () -> requests[0]++;
        RetryClickListener retry = new RetryClickListener(controller);

        controller.loadMoreStatus = LoadMoreStatus.Fail;
        // A click in Fail switches to Loading and marks row 3, the first position after the three
        // items, as changed. The request is posted, so the count stays 0 until the looper goes
        // idle.
        retry.onClick(null);
        assertEquals(LoadMoreStatus.Loading, controller.loadMoreStatus);
        assertEquals(Arrays.asList(3), changed);
        assertEquals(0, requests[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);

        // A second click while Loading and a click in End add neither a request nor a changed row,
        // so the count stays at 1.
        retry.onClick(null);
        controller.loadMoreStatus = LoadMoreStatus.End;
        retry.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);

        // Complete behaves like Fail: one more request and one more change at row 3.
        controller.loadMoreStatus = LoadMoreStatus.Complete;
        retry.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, requests[0]);
        assertEquals(Arrays.asList(3, 3), changed);
    }

    @Test
    public void loadMoreViewShowsTheViewOfEachStatus() {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(activity).inflate(LAYOUT, null));
        SimpleLoadMoreView view = new SimpleLoadMoreView();
        // The ids are ordered by LoadMoreStatus ordinal (Complete 0, Loading 1, Fail 2, End 3), so
        // view i must be visible exactly when i equals the status ordinal.
        int[] ids = {R.load_more_load_complete_view, R.load_more_loading_view, R.load_more_load_fail_view, R.load_more_load_end_view};
        // The statuses are visited out of order, so each convert must also hide the view that the
        // previous status showed.
        for (LoadMoreStatus status : new LoadMoreStatus[]{LoadMoreStatus.End, LoadMoreStatus.Complete, LoadMoreStatus.Loading, LoadMoreStatus.Fail}) {
            view.convert(holder, status);
            for (int i = 0; i < ids.length; i++) {
                assertEquals(status + " " + i, i == status.ordinal() ? View.VISIBLE : View.GONE, holder.getView(ids[i]).getVisibility());
            }
        }
    }

    @Test
    public void dragSwipeFlagsAndClearViewSkipFixedTypes() {
        DragSwipeCallback callback = new DragSwipeCallback();
        // In ItemTouchHelper's direction bits, drag 3 means up and down and swipe 12 means left
        // and right.
        callback.dragFlags = 3;
        callback.swipeFlags = 12;
        RecyclerView.ViewHolder row = adapter.createViewHolder(recyclerView, 0);
        RecyclerView.ViewHolder footer = adapter.createViewHolder(recyclerView, FOOTER);
        // The expected value follows ItemTouchHelper's packing: the idle byte holds 15 (drag or
        // swipe), the swipe byte holds 12<<8 and the drag byte holds 3<<16. Shifts bind tighter
        // than |, so the total is 199695.
        assertEquals(3 << 16 | 15 | 12 << 8, callback.getMovementFlags(recyclerView, row));
        // The footer row gets 0 flags, so it can be neither dragged nor swiped.
        assertEquals(0, callback.getMovementFlags(recyclerView, footer));

        // Both tags are set to true first, so the effect of clearView shows in the assertions.
        for (RecyclerView.ViewHolder holder : Arrays.asList(row, footer)) {
            holder.itemView.setTag(R.BaseQuickAdapter_dragging_support, true);
            holder.itemView.setTag(R.BaseQuickAdapter_swiping_support, true);
            callback.clearView(recyclerView, holder);
        }
        assertFalse((Boolean) row.itemView.getTag(R.BaseQuickAdapter_dragging_support));
        assertFalse((Boolean) row.itemView.getTag(R.BaseQuickAdapter_swiping_support));
        // The footer's tag stays true, so clearView leaves fixed-type rows alone.
        assertTrue((Boolean) footer.itemView.getTag(R.BaseQuickAdapter_dragging_support));
    }

    @Test
    public void gridSpanSizeFillsRowForFixedTypes() {
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        GridSpanSizeLookup lookup = new GridSpanSizeLookup(adapter, manager, new GridLayoutManager.DefaultSpanSizeLookup());
        // Position 0 has the footer type, so it fills all 4 spans. Position 1 gets 1 from the
        // default lookup.
        assertEquals(4, lookup.getSpanSize(0));
        assertEquals(1, lookup.getSpanSize(1));
        // The callback answers only for normal rows on this manager and returns -1 for anything
        // else.
        adapter.spanSizeCallback = (layoutManager, viewType, position) -> layoutManager == manager && viewType == 0 ? position + 1 : -1;
        // The callback's -1 for the footer type does not change its full-row span, while position
        // 2 now spans 2+1.
        assertEquals(4, lookup.getSpanSize(0));
        assertEquals(3, lookup.getSpanSize(2));
    }
}
