/*
 * Static helpers that read and write files on external storage, mainly in the PATH_PDF_STORAGE
 * folder under the storage root and in the public Downloads folder. Most methods first replace the
 * calling thread's StrictMode policy with permitAll, so disk work on that thread is not flagged.
 * checkDir asks for storage permissions and creates the folder chain, and getFile resolves names
 * inside that folder. saveToSdCard and saveToDownloadDirectory copy streams into files, and
 * checkifImageExists decodes a file found through getFile.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.apache.commons.io.FileUtils;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class FileStorage {

    /**
     * Request code handed to requestPermissions; the activity's permission-result callback gets it
     * back.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Storage root that the PDF folder paths below are built on; the Downloads helpers use the
     * public directory instead.
     */
    public static File getMainDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static boolean saveFileToPublicDirectory(File archivoOriginal) {
        // The permitAll policy stays on the calling thread after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        System.out.println("Grabando el archivo " + archivoOriginal.getAbsolutePath());
        // Keeps the source file name inside Downloads; FileUtils.copyFile overwrites a file
        // already there, and only an IOException makes the result false.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + archivoOriginal.getName();
        File destino = new File(path);
        System.out.println("a: " + destino.getAbsolutePath());
        try {
            FileUtils.copyFile(archivoOriginal, destino);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Owns the stream it is given: it is closed on the early return and in the finally block.
     */
    public static boolean saveToSdCard(InputStream is, String archivo) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        UtilLogger.info("Save sdCard File>" + archivo);
        try {
            File file = null;
            File dir = new File(getMainDirectory(), ConstantesRestApi.PATH_PDF_STORAGE);
            // mkdir makes only the last path level and its result is not checked; if it fails,
            // opening the FileOutputStream below throws.
            if (!dir.exists()) dir.mkdir();
            file = new File(dir.getAbsoluteFile(), archivo);
            // An existing file counts as success without reading the stream or comparing content,
            // e.g. a second save of "a.pdf" returns true at once.
            if (file.exists()) {
                if (is != null) is.close();
                return true;
            }

            FileOutputStream fos = null;
            boolean sw = false;
            try {
                fos = new FileOutputStream(file);
                int leido = 0;
                byte[] buffer = new byte[4096];

                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((leido = is.read(buffer)) != -1)

                {
                    // Set only when at least one chunk arrives, so an empty stream leaves an empty
                    // file and the method returns false.
                    sw = true;
                    fos.write(buffer, 0, leido);
                }
                fos.flush();

            } catch (Exception ex) {
                ex.printStackTrace();
                // Rethrown after the finally block closes both streams; the outer catch logs it
                // and rethrows it again to the caller.
                throw ex;

            } finally {

                if (fos != null) fos.close();
                if (is != null) is.close();

            }
            UtilLogger.info("RETURN " + sw);

            return sw;
        } catch (Exception e) {
            UtilLogger.error("Save to SD ", e);
            throw e;
        }
    }

    /**
     * Builds root + PATH_PDF_STORAGE + name, creating missing folders with mkdirs; the file itself
     * need not exist, and null is returned only when an exception is caught.
     */
    public static File getFile(final String archivo) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        File obtenindoArchivo = null;
        try {
            String path = getMainDirectory().toString() + File.separator + ConstantesRestApi.PATH_PDF_STORAGE;
            File dir = new File(path);
            if (!dir.exists()) {
                UtilLogger.info("getImage > No existe el directorio > " + dir);
                dir.mkdirs();
            }
            obtenindoArchivo = new File(dir.getPath() + File.separator + archivo);

        } catch (Exception e) {
            e.printStackTrace();
            UtilLogger.error("getImage > Error obtenindoArchivo > " + ConstantesRestApi.PATH_PDF_STORAGE + archivo, e);
        }
        return obtenindoArchivo;
    }

    /**
     * If nothing exists at archivo, mkdirs creates it and every missing parent as directories, so
     * the returned File then names a directory.
     */
    public static File getAbsoluteFile(final String archivo) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        File obtenindoArchivo = null;
        try {
            String path = archivo;
            File dir = new File(path);
            if (!dir.exists()) {
                UtilLogger.info("getImage > No existe el directorio > " + dir);
                dir.mkdirs();
            }
            obtenindoArchivo = new File(path);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obtenindoArchivo;
    }

    public static boolean checkDir(final Activity activity) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            String path = getMainDirectory().toString();
            // requestPermissions is asynchronous: the checks below run without waiting for the
            // user's answer.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

            File dir = new File(path);
            if (!dir.exists()) {
                UtilLogger.info("checkDir > No existe el directorio > " + dir);
                return false;

            }
            UtilLogger.info("checkDir > Existe el directorio > " + dir);
            UtilLogger.info("checkDir > obtenindoArchivo > " + dir.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);

            // Creates Android, then Android/data, one level at a time, before the PDF folder.
            File dir1 = new File(dir.getPath() + "/Android");
            if (!dir1.exists()) {
                UtilLogger.info("checkDir > No existe el directorio creando> " + dir1);
                dir1.mkdir();

            } else {
                UtilLogger.info("checkDir > Existe el directorio > " + dir1);
            }
            File dir2 = new File(dir.getPath() + "/Android/data");
            if (!dir2.exists()) {
                UtilLogger.info("checkDir > No existe el directorio, creando> " + dir2);
                dir2.mkdir();

            } else {
                UtilLogger.info("checkDir > Existe el directorio > " + dir2);
            }
            File dir3 = new File(dir.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE);
            if (!dir3.exists()) {
                UtilLogger.info("checkDir >No existe el directorio - creando> " + dir3);
                dir3.mkdir();

            } else {
                UtilLogger.info("checkDir > Existe el directorio > " + dir3);
            }
            File dir4;
            if (!(dir4 = new File(dir.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE)).exists()) {
                UtilLogger.info("checkDir > No existe el directorio creando> " + dir4);
                dir4.mkdir();

            } else {
                UtilLogger.info("checkDir > Existe el directorio > " + dir4);
            }
            if (!(dir4 = new File(dir.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE)).exists()) {
                UtilLogger.info("checkDir > No existe el directorio - creando > " + dir4);
                dir4.mkdir();

            } else {
                UtilLogger.info("checkDir > Existe el directorio > " + dir4);
            }
            // The result is whether the PDF folder exists after these attempts; a caught exception
            // gives false.
            return new File(dir.getPath() + "/" + ConstantesRestApi.PATH_PDF_STORAGE).exists();

        } catch (Exception e) {
            e.printStackTrace();
            UtilLogger.error("checkDir > Error checkDir > " + ConstantesRestApi.PATH_PDF_STORAGE, e);
        }
        return false;
    }

    public static boolean checkifImageExists(String imgName) {
        Bitmap bm = null;
        // The leading "/" doubles the separator getFile adds; File collapses it, so "x.jpg"
        // resolves inside the PDF folder.
        File file = getFile("/" + imgName);
        String path = file.getAbsolutePath();

        if (path != null) {
            // Decodes the whole file, so the result is true only when it is a readable image; a
            // missing or non-image file decodes to null and gives false.
            bm = BitmapFactory.decodeFile(path);
        }

        if (bm == null || bm.equals(""))
            return false;
        else
            return true;
    }

    public static Boolean saveImageToSDCard(Bitmap bmp, String imgName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "");

        folder.mkdirs();

        Random rn = new Random();
        // Random suffix 0 to 9999 goes before ".jpg", e.g. "foto.jpg" with 42 becomes
        // "foto42.jpg"; a name without ".jpg" gets it added.
        int id = rn.nextInt(10000);

        imgName = imgName.replace(".jpg", "") + id + ".jpg";
        File file = new File(folder, imgName);
        // A file left from an earlier save with the same suffix is deleted before writing.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();
            out.close();
            Log.d("Filestore", "Wallpaper saved to: " + file.getAbsolutePath());
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void eliminarPorExtension(final String subdirectorio, final String extension) {
        UtilLogger.info("Buscando archivos en " + getMainDirectory().toString() + subdirectorio);
        File directorio = new File(getMainDirectory().toString() + subdirectorio);

        File[] archivos = directorio.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (pathname.isFile()) return pathname.getName().endsWith("." + extension);
                return false;
            }
        });
        // listFiles gives null when the folder is missing, in which case nothing is deleted.
        if (archivos != null) {
            for (File arc : archivos) {
                UtilLogger.info("Eliminando el archivo: " + arc.getName());
                arc.delete();
            }
        }
    }

    /**
     * Same copy steps as saveToSdCard but into the public Downloads folder; an existing file with
     * that name again returns true without reading the stream.
     */
    public static boolean saveToDownloadDirectory(InputStream is, String archivo) throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        UtilLogger.info("Guardando en descargas>" + archivo);
        try {
            File file = null;
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "");
            if (!dir.exists()) dir.mkdir();
            file = new File(dir.getAbsoluteFile(), archivo);
            if (file.exists()) {
                if (is != null) is.close();
                return true;
            }

            FileOutputStream fos = null;
            boolean sw = false;
            try {
                fos = new FileOutputStream(file);
                int leido = 0;
                byte[] buffer = new byte[4096];

                while ((leido = is.read(buffer)) != -1)

                {
                    sw = true;
                    fos.write(buffer, 0, leido);
                }
                fos.flush();

            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;

            } finally {

                if (fos != null) fos.close();
                if (is != null) is.close();

            }
            UtilLogger.info("RETURN " + sw);

            return sw;
        } catch (Exception e) {
            UtilLogger.error("Save to SD ", e);
            throw e;
        }
    }

}
