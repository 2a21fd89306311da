package app.adapter;

import androidx.fragment.app.Fragment;

import g.l.d.r;
import g.l.d.w;

import java.util.List;

/**
 * The page count comes from fragments alone, so a null list gives 0 pages. titles is not checked.
 */
public class HomePagerAdapter extends w {

    public List<Fragment> fragments;
    public List<String> titles;

    public HomePagerAdapter(r fm, List<Fragment> fragments, List<String> titles) {
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public int c() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

}
