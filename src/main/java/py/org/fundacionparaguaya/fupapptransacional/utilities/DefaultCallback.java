/*
 * Implements EasyImage.Callbacks with empty handlers for cancellation and picker errors, so
 * subclasses only need to supply the remaining callbacks.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {}

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {}
}
