/*
 * A LinearLayout subclass that adds no behaviour.
 */
package core.internal.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AboutItemView extends LinearLayout {

    public AboutItemView(Context context) {
        super(context);
    }

    public AboutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three-argument LinearLayout constructor needs Honeycomb.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AboutItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
