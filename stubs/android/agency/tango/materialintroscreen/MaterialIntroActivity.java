// Stand-in for material-intro-screen (agency.tango.materialintroscreen): only the members this app calls.
// The added slides in a ViewPager with a button under them: "SIGUIENTE" moves to the next slide,
// "FINALIZAR" on the last one calls onFinish() and closes. With the last-slide alpha exit
// transition enabled, swiping past the last slide fades the screen out and closes it too.
// Slides may be added before or after super.onCreate().
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {

    /** A fixed id (below the range aapt hands out) so the pager's fragments come back after a restart. */
    private static final int PAGER_ID = 0x00ff1001;
    private static final long EXIT_PAGE_ID = -1;

    private final List<SlideFragment> slides = new ArrayList<>();
    private boolean alphaExitTransition;
    private boolean finishing;

    private LinearLayout root;
    private ViewPager viewPager;
    private FragmentPagerAdapter adapter;
    private LinearLayout buttonBar;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The layout is built in code with only the pager and one button, unlike the library's
        // screen, which also has a page indicator and back and skip buttons.
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        viewPager = new ViewPager(this);
        viewPager.setId(PAGER_ID);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        buttonBar = new LinearLayout(this);
        buttonBar.setGravity(Gravity.END);
        buttonBar.setPadding(pad, pad / 2, pad, pad);
        nextButton = new Button(this);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button moves on without asking the current slide whether it may be left,
                // unlike the library, where a slide can block moving on and show a message.
                if (viewPager.getCurrentItem() < slides.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                } else {
                    finishIntro();
                }
            }
        });
        buttonBar.addView(nextButton);
        root.addView(buttonBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position < slides.size() ? slides.get(position) : new Fragment();
            }

            @Override
            public long getItemId(int position) {
                return position < slides.size() ? position : EXIT_PAGE_ID;
            }

            @Override
            public int getItemPosition(Object object) {
                int index = slides.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @Override
            public int getCount() {
                return alphaExitTransition && !slides.isEmpty() ? slides.size() + 1 : slides.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (alphaExitTransition && position == slides.size() - 1) {
                    root.setAlpha(1 - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position >= slides.size()) {
                    finishIntro();
                } else {
                    showControls();
                }
            }
        });

        setContentView(root);
        showControls();
    }

    public void addSlide(SlideFragment slideFragment) {
        slides.add(slideFragment);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showControls();
        }
    }

    public void enableLastSlideAlphaExitTransition(boolean enableAlphaExitTransition) {
        alphaExitTransition = enableAlphaExitTransition;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Called when the user passes the last slide, just before the activity finishes. */
    public void onFinish() {
    }

    private void finishIntro() {
        if (!finishing) {
            finishing = true;
            onFinish();
            finish();
        }
    }

    /** Button text and colours of the slide on screen. */
    private void showControls() {
        int position = viewPager.getCurrentItem();
        // The button shows fixed Spanish text, unlike the library's next button, which shows an
        // arrow icon and a done icon on the last slide.
        nextButton.setText(position < slides.size() - 1 ? "SIGUIENTE" : "FINALIZAR");
        if (position < slides.size()) {
            SlideFragment slide = slides.get(position);
            if (slide.backgroundColor() != 0) {
                buttonBar.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
            }
            if (slide.buttonsColor() != 0) {
                nextButton.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));
            }
        }
    }
}
