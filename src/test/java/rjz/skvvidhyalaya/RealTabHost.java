/*
 * The empty bodies add no methods, so TabHost and TabSpec calls reach the framework's own code,
 * and TabHost keeps only the view-group shadowing it inherits.
 */
package rjz.skvvidhyalaya;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's fake TabHost and TabSpec shadows, so that FragmentTabHost runs on the
 * real TabHost.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
