package app.connected;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps a ConnectedFragment reference and overrides no callback methods.
 */
public final class SheetCallback extends BottomSheetBehavior.b {
    public final ConnectedFragment fragment;

    public SheetCallback(ConnectedFragment connectedFragment) {
        this.fragment = connectedFragment;
    }
}
