package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.app.Activity;

public class ConvertToPx {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5, which becomes 5.
     */
    public int convertToPx(int dp, Activity c){
        // Get the screen's density scale
        final float scale = c.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

}
