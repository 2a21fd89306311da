/*
 * Handles window insets for a ViewPager so that each page receives the full insets, while the
 * parent sees only what no page used. After the view's default handling, every child is dispatched
 * the same insets. For each side, the smallest system-window inset that any child hands back is
 * kept, and those minimums replace the system window insets in the returned object. A side that
 * some page consumed therefore reads 0 outward. If the default handling already consumed
 * everything, the children are not visited.
 */
package viewpager.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * A class, meant for completely consuming window insets within the ViewPager
 * but leaving it accessible for all of its children.
 * All insets which apply to any of the children, will be consumed by ViewPager, and all insets
 * that don't apply to any children, will preserved for outside ViewPager.
 */
public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager mViewPager;
    public final Rect mTempRect;

    /**
     * Creates a new listener for the given ViewPager.
     *
     * @param viewPager The ViewPager whose insets are handled.
     */
    public ViewPagerInsetsListener(ViewPager viewPager) {
        mViewPager = viewPager;
        mTempRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Runs v's own inset handling first, because installing this listener replaces it. The
        // children then see what that handling left.
        final WindowInsetsCompat appliedInsets = ViewCompat.onApplyWindowInsets(v, insets);
        if (appliedInsets.isConsumed()) {
            // We've consumed all insets; we don't need to go any further as even if we apply
            // subsequent insets, they'd be consumed as well.
            return appliedInsets;
        }

        // The field is reused scratch space that avoids an allocation per call. Its contents are
        // overwritten on every call and mean nothing between calls.
        Rect outerInsets = this.mTempRect;

        // We'll update outerInsets to the minimum insets of incoming and already applied
        // insets to the children.
        outerInsets.left = appliedInsets.getSystemWindowInsetLeft();
        outerInsets.top = appliedInsets.getSystemWindowInsetTop();
        outerInsets.right = appliedInsets.getSystemWindowInsetRight();
        outerInsets.bottom = appliedInsets.getSystemWindowInsetBottom();

        // Every child receives the same appliedInsets rather than what an earlier sibling left, so
        // children never consume insets from each other.
        final int childCount = mViewPager.getChildCount();
        // Each side ends at the smallest value any child returns. Example: incoming top 48, child
        // A returns top 0, child B returns 48, so outer top is 0. With no children, the incoming
        // values stay unchanged.
        for (int i = 0; i < childCount; i++) {
            final View child = mViewPager.getChildAt(i);
            // Dispatched on the platform view: core 1.3.1's ViewCompat.dispatchApplyWindowInsets
            // returns its input instead of the child's result.
            WindowInsetsCompat childInsets = WindowInsetsCompat.toWindowInsetsCompat(
                    child.dispatchApplyWindowInsets(
                    appliedInsets.toWindowInsets()
            ));

            // Now we'll consume the all unconsumed insets which are applied to the children
            outerInsets.left = Math.min(childInsets.getSystemWindowInsetLeft(), outerInsets.left);
            outerInsets.top = Math.min(childInsets.getSystemWindowInsetTop(), outerInsets.top);
            outerInsets.right = Math.min(childInsets.getSystemWindowInsetRight(), outerInsets.right);
            outerInsets.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), outerInsets.bottom);
        }
        // Only the system window insets change; other kinds pass through as applied. Example: with
        // incoming (0, 48, 0, 96) and one child returning (0, 0, 0, 96), the parent sees (0, 0, 0,
        // 96). The page used the top inset, and the bottom one remains for views outside.
        return appliedInsets.replaceSystemWindowInsets(outerInsets.left, outerInsets.top,
                outerInsets.right, outerInsets.bottom);
    }
}
