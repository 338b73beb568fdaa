package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Image picker: a chooser between the camera and the gallery, through Android's intents. The
 * camera writes the photo to a file of the app's images folder (shared with it through a
 * FileProvider); what is picked in the gallery is copied into that folder. The result, read in
 * the activity's onActivityResult, reaches the Callbacks as files. Settings and the pending
 * camera file are kept in the preferences "EASYIMAGE".
 */
public class EasyImage {

    private static final int REQ_SOURCE_CHOOSER = 7457;
    private static final String KEY_FOLDER = "folder";
    private static final String KEY_MULTIPLE = "multiple";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static class Configuration {
        private final SharedPreferences prefs;

        private Configuration(Context context) {
            prefs = preferencias(context);
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs.edit().putString(KEY_FOLDER, folderName).commit();
            return this;
        }

        public Configuration setAllowMultiplePickInGallery(boolean allowMultiple) {
            prefs.edit().putBoolean(KEY_MULTIPLE, allowMultiple).commit();
            return this;
        }
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void clearConfiguration(Context context) {
        preferencias(context).edit().clear().commit();
    }

    public static boolean canDeviceHandleGallery(Context context) {
        return !context.getPackageManager().queryIntentActivities(galeria(context), 0).isEmpty();
    }

    /**
     * Starts a chooser with the gallery and the camera; type comes back in the callbacks.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        File foto = new File(carpeta(activity), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyimage", foto);
        Intent camara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        int permisos = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        camara.addFlags(permisos);
        for (ResolveInfo app : activity.getPackageManager().queryIntentActivities(camara, PackageManager.MATCH_DEFAULT_ONLY)) {
            activity.grantUriPermission(app.activityInfo.packageName, uri, permisos);
        }
        preferencias(activity).edit().putString(KEY_PHOTO, foto.getAbsolutePath()).putInt(KEY_TYPE, type).commit();
        Intent chooser = Intent.createChooser(galeria(activity), chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camara});
        activity.startActivityForResult(chooser, REQ_SOURCE_CHOOSER);
    }

    /**
     * Reads the chooser's result: a gallery answer carries the picked Uris, a camera answer
     * none (the photo is in the file it was given). Other request codes are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_SOURCE_CHOOSER) return;
        SharedPreferences prefs = preferencias(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        boolean deGaleria = data != null && (data.getData() != null || data.getClipData() != null);
        ImageSource source = deGaleria ? ImageSource.GALLERY : ImageSource.CAMERA;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (deGaleria) {
                ClipData clip = data.getClipData();
                if (clip == null) {
                    files.add(copiar(activity, data.getData(), 0));
                } else {
                    for (int i = 0; i < clip.getItemCount(); i++) files.add(copiar(activity, clip.getItemAt(i).getUri(), i));
                }
            } else {
                File foto = lastlyTakenButCanceledPhoto(activity);
                if (foto == null || foto.length() == 0) throw new FileNotFoundException("La camara no guardo la foto");
                prefs.edit().remove(KEY_PHOTO).commit();
                files.add(foto);
            }
            callbacks.onImagesPicked(files, source, type);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    /**
     * The file that the last camera call was given, if the camera wrote it; else null.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = preferencias(context).getString(KEY_PHOTO, null);
        return path != null && new File(path).exists() ? new File(path) : null;
    }

    private static SharedPreferences preferencias(Context context) {
        return context.getSharedPreferences("EASYIMAGE", Context.MODE_PRIVATE);
    }

    private static Intent galeria(Context context) {
        return new Intent(Intent.ACTION_PICK).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, preferencias(context).getBoolean(KEY_MULTIPLE, false));
    }

    private static File carpeta(Context context) {
        File carpeta = new File(context.getCacheDir(), preferencias(context).getString(KEY_FOLDER, "EasyImage"));
        carpeta.mkdirs();
        return carpeta;
    }

    private static File copiar(Context context, Uri uri, int indice) throws IOException {
        String nombre = uri.getLastPathSegment();
        String extension = nombre != null && nombre.contains(".") ? nombre.substring(nombre.lastIndexOf('.')) : ".jpg";
        File destino = new File(carpeta(context), "IMG_" + System.currentTimeMillis() + "_" + indice + extension);
        FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), destino);
        return destino;
    }
}
