package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for Android's PDF writer (Skia), which Robolectric lacks: the document gets one page
 * of the given size (/MediaBox) per finished page; what was drawn on them is not kept.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument real;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long documento, int ancho, int alto, int izquierda, int arriba, int derecha, int abajo) {
        // The page's canvas: a Canvas without a bitmap, as Robolectric makes them.
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void nativeWriteTo(long documento, OutputStream salida, byte[] bloque) throws IOException {
        List<PdfDocument.PageInfo> paginas = ReflectionHelpers.getField(real, "mPages");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [");
        for (int i = 0; i < paginas.size(); i++) {
            pdf.append(i + 3).append(" 0 R ");
        }
        pdf.append("] /Count ").append(paginas.size()).append(" >> endobj\n");
        for (int i = 0; i < paginas.size(); i++) {
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(paginas.get(i).getPageWidth()).append(' ').append(paginas.get(i).getPageHeight())
                    .append("] >> endobj\n");
        }
        salida.write(pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
