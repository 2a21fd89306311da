/*
 * Exposes the NativeRenderView styleable array under this package's own name.
 */
package app;

import com.soldemex.freevpn.hotspotvpn.R;

// Styleable attribute arrays, the same as R.styleable
public final class AdStyles {
    public static final int[] NativeRenderView = R.styleable.NativeRenderView;
}
