/*
 * Robolectric shadow for PdfRenderer and its Page. The constructor reads the whole file and
 * records the width and height of each /MediaBox, in file order, as one page each. It rejects a
 * file that lacks the %PDF header or has no such box. openPage builds a real Page through
 * reflection, and its shadow looks up its size in the parent renderer's list by index. Rendering
 * and closing do nothing.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Android's PDF engine (pdfium), which Robolectric lacks: the pages and their sizes
 * are read from the file's /MediaBox entries, and rendering leaves the bitmap as it is.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Only boxes with origin 0 0, integer sizes and single spaces between numbers match:
     * "/MediaBox [0 0 595 842]" gives 595 and 842, while decimals or another origin are not
     * counted.
     */
    private static final Pattern MEDIABOX = Pattern.compile("/MediaBox\\s*\\[\\s*0 0 (\\d+) (\\d+)\\s*\\]");

    @RealObject
    private PdfRenderer real;
    /**
     * One {width, height} pair per page; the list index is the page index used by openPage.
     */
    private final List<int[]> paginas = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        // ISO-8859-1 maps every byte to one char, so binary content in the file cannot break the
        // text search.
        Matcher m = MEDIABOX.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
        while (m.find()) {
            paginas.add(new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))});
        }
        // Any matching /MediaBox counts as a page wherever it appears, so a box on a non-page
        // object would add a page.
        if (!bytes.toString("ISO-8859-1").startsWith("%PDF") || paginas.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    @Implementation
    protected int getPageCount() {
        return paginas.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // This constructor call is intercepted by ShadowPage's __constructor__ below; an
        // out-of-range index fails there in List.get with IndexOutOfBoundsException.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private int[] tamano;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // The page shares the renderer's int[] rather than copying the sizes.
            tamano = ((ShadowPdfRenderer) Shadow.extract(renderer)).paginas.get(index);
        }

        @Implementation
        protected int getWidth() {
            return tamano[0];
        }

        @Implementation
        protected int getHeight() {
            return tamano[1];
        }

        /**
         * The destination bitmap is left untouched, so tests see whatever pixels it already had.
         */
        @Implementation
        protected void render(Bitmap destino, Rect recorte, Matrix transformacion, int modo) {
        }

        @Implementation
        protected void close() {
        }
    }
}
