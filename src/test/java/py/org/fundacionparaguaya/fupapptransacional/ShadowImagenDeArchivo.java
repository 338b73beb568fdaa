package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's image decoder reads no image from a file descriptor on SDK 35 (the one ImageView
 * opens for a file or content URI): it reads the same file as a stream instead.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowImagenDeArchivo extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
}
