package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Listas de los textos HTML que Html.fromHtml no conoce: cada &lt;li&gt; empieza un renglon con
 * una viñeta y el fin de una &lt;ul&gt; cierra el renglon.
 */
public class MyTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li") && opening) {
            output.append("\n• ");
        } else if (tag.equalsIgnoreCase("ul") && !opening) {
            output.append("\n");
        }
    }
}
