/*
 * Registering this with a BottomSheetBehavior leaves the sheet's behavior unchanged, since no
 * state change or slide triggers any work here.
 */
package app.connected;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps a ConnectedFragment reference; its callbacks do nothing.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ConnectedFragment fragment;

    public SheetCallback(ConnectedFragment connectedFragment) {
        this.fragment = connectedFragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
