/*
 * Sends a plain-text share intent with the URL as body and titulo as subject, inside a system
 * chooser titled titulo so the user picks the target app.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.content.Intent;

/**
 * Comparte un enlace con las aplicaciones que el usuario elija.
 */
public class Share {

    public static void shareRedeSociales(Context context, String url, String titulo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, titulo);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, titulo));
    }
}
