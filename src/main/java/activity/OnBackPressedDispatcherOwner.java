/*
 * A lifecycle owner that also supplies the OnBackPressedDispatcher that receives its back presses.
 */
package activity;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * An owner that provides an OnBackPressedDispatcher for back button presses.
 */
public interface OnBackPressedDispatcherOwner extends LifecycleOwner {

    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
