// Stand-in for material-intro-screen (agency.tango.materialintroscreen): only the members this app calls.
// One intro slide: the image, the title and the description on the slide's background colour.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlideFragment extends Fragment {

    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";

    /** The slide's background colour resource. */
    public int backgroundColor() {
        return getArguments().getInt(BACKGROUND_COLOR);
    }

    /** The colour resource of the activity's buttons while this slide is shown. */
    public int buttonsColor() {
        return getArguments().getInt(BUTTONS_COLOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (32 * density);

        // The slide's view is built in code, with fixed white text, sizes and padding, unlike the
        // library, which inflates its own slide layout.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        if (backgroundColor() != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor()));
        }

        if (args.getInt(IMAGE) != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt(IMAGE));
            image.setAdjustViewBounds(true);
            int size = (int) (200 * density);
            image.setMaxHeight(size);
            image.setMaxWidth(size);
            layout.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView title = new TextView(getContext());
        title.setText(args.getString(TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad, 0, pad / 2);
        layout.addView(title);

        TextView description = new TextView(getContext());
        description.setText(args.getString(DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setTextSize(16);
        description.setGravity(Gravity.CENTER);
        layout.addView(description);

        return layout;
    }
}
