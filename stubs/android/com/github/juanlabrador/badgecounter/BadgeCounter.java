// Stand-in for the BadgeCounter library (com.github.juanlabrador.badgecounter): only the members this app calls.
// The menu item's action view is built in code: the icon with a round count badge over its corner,
// hidden at 0. A click on it goes to the activity's onOptionsItemSelected, as the library does.
package com.github.juanlabrador.badgecounter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BadgeCounter {

    private static final String COUNT_TAG = "badge_counter_count";

    public enum BadgeColor {
        RED(0xFFF44336);

        final int color;

        BadgeColor(int color) {
            this.color = color;
        }
    }

    public static void update(final Activity activity, final MenuItem menu, int icon, BadgeColor color, int count) {
        float density = activity.getResources().getDisplayMetrics().density;

        FrameLayout layout = new FrameLayout(activity);
        int pad = (int) (8 * density);
        layout.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(activity);
        image.setImageResource(icon);
        int size = (int) (24 * density);
        layout.addView(image, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        TextView counter = new TextView(activity);
        counter.setTag(COUNT_TAG);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(10);
        counter.setGravity(Gravity.CENTER);
        int badge = (int) (16 * density);
        counter.setMinWidth(badge);
        counter.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color.color);
        background.setCornerRadius(badge / 2f);
        counter.setBackground(background);
        layout.addView(counter, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, badge, Gravity.TOP | Gravity.END));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onOptionsItemSelected(menu);
            }
        });
        menu.setActionView(layout);
        update(menu, count);
    }

    public static void update(MenuItem menu, int count) {
        View actionView = menu.getActionView();
        if (actionView == null) {
            return;
        }
        TextView counter = (TextView) actionView.findViewWithTag(COUNT_TAG);
        counter.setText(String.valueOf(count));
        counter.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
