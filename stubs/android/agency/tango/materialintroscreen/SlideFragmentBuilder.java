// Stand-in for material-intro-screen (agency.tango.materialintroscreen): only the members this app calls.
package agency.tango.materialintroscreen;

import android.os.Bundle;

public class SlideFragmentBuilder {

    private int backgroundColor;
    private int buttonsColor;
    private int image;
    private String title;
    private String description;

    public SlideFragmentBuilder backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SlideFragmentBuilder buttonsColor(int buttonsColor) {
        this.buttonsColor = buttonsColor;
        return this;
    }

    public SlideFragmentBuilder image(int image) {
        this.image = image;
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        this.title = title;
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        this.description = description;
        return this;
    }

    public SlideFragment build() {
        Bundle args = new Bundle();
        args.putInt(SlideFragment.BACKGROUND_COLOR, backgroundColor);
        args.putInt(SlideFragment.BUTTONS_COLOR, buttonsColor);
        args.putInt(SlideFragment.IMAGE, image);
        args.putString(SlideFragment.TITLE, title);
        args.putString(SlideFragment.DESCRIPTION, description);
        SlideFragment slide = new SlideFragment();
        slide.setArguments(args);
        return slide;
    }
}
