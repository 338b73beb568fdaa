// Stand-in for MaterialIconView (net.steamcrafted.materialiconlib): an ImageView that shows the
// drawable its layout gives it (android:src) in place of a named Material icon.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
