package g.a;

import androidx.activity.OnBackPressedDispatcher;

import g.o.j_2;

/**
 * An owner that provides an OnBackPressedDispatcher for back button presses.
 */
public interface c extends j_2 {

    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
