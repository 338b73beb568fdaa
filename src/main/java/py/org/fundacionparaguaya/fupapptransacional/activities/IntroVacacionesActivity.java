/*
 * Shows a two-slide introduction built with the material intro screen library: onCreate adds both
 * slides, each with the primary background, accent buttons, an icon, and a title and text taken
 * from string resources.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import android.os.Bundle;

import py.org.fundacionparaguaya.fupapptransacional.R;

/**
 * Explica, la primera vez, como elegir las fechas de las vacaciones.
 */
public class IntroVacacionesActivity extends MaterialIntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added, so the help slide comes first and the checked
        // slide second.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorPrimary)
                .buttonsColor(R.color.colorAccent)
                .image(R.drawable.help_48)
                .title(getString(R.string.intro_vacaciones_titulo1))
                .description(getString(R.string.intro_vacaciones_texto1))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorPrimary)
                .buttonsColor(R.color.colorAccent)
                .image(R.drawable.checked_48)
                .title(getString(R.string.intro_vacaciones_titulo2))
                .description(getString(R.string.intro_vacaciones_texto2))
                .build());
    }
}
