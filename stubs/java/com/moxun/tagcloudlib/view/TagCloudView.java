// Stand-in for the TagCloud library (com.moxun.tagcloudlib), which no registry here serves:
// the app only holds a field of this type, so a plain FrameLayout is enough.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TagCloudView extends FrameLayout {

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
