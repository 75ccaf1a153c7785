// Stand-in for the FabSpeedDial library (io.github.yavski.fabspeeddial), which no registry here
// serves: the app only shows, hides and animates it, so a plain FrameLayout is enough.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FabSpeedDial extends FrameLayout {

    public FabSpeedDial(Context context) {
        super(context);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
