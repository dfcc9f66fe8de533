package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the GDT ad SDK (not the SDK itself):  the view a native video plays in, a placeholder that says what plays. */
public class MediaView extends TextView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE65100);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
