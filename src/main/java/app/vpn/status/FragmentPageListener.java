/*
 * Page change listener that keeps ServersActivity.currentFragment pointing at the fragment of the
 * selected ViewPager page. Scroll callbacks are ignored.
 */
package app.vpn.status;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldemex.freevpn.hotspotvpn.activity.ServersActivity;

import java.util.ArrayList;

// 页面更新监听
public final class FragmentPageListener implements ViewPager.OnPageChangeListener {

    // 负责的对象
    public final ServersActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside the fragments list throws IndexOutOfBoundsException, which is caught
        // and printed, leaving currentFragment as it was. A null list sets it to null.
        try {
            ArrayList<Fragment> fragments = activity.fragments;

            // 从现存的页面中获取展示的fragment或者为空
            activity.currentFragment = fragments != null ? fragments.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FragmentPageListener(ServersActivity serversActivity) {
        this.activity = serversActivity;
    }
}
