/*
 * Builds an intro slideshow from the static list, which must be filled before the activity starts.
 * Slides are added in list order, one per IntroItem. Because the list is static, every instance
 * shares it, and onDestroy empties it once the activity finishes.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import android.os.Bundle;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.pojo.IntroItem;

public class IntroActivity extends MaterialIntroActivity {

    public static ArrayList<IntroItem> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fades the screen out when the user leaves from the last slide.
        enableLastSlideAlphaExitTransition(true);

        // With an empty list no slides are added.
        if (!list.isEmpty()){

            for (IntroItem item : list){
                addSlide(new SlideFragmentBuilder()
                                .backgroundColor(item.getBackgroundColor())
                                .buttonsColor(item.getButtonColor())
                                .image(item.getImagen())
                                .title(item.getTitulo())
                                .description(item.getDescripcion())
                                .build());
            }
        }
    }

    @Override
    public void onFinish() {
        // No extra work is done at the end of the intro beyond the library's default.
        super.onFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset when the intro is closed so the next launch starts empty instead of repeating
        // slides. A rotation recreates the activity, which adds the same slides again.
        if (isFinishing()) {
            IntroActivity.list = new ArrayList<IntroItem>();
        }
    }
}
