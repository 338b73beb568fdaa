/*
 * Turns any uncaught throwable into a readable crash report and hands it to ErrorActivity before
 * ending the process. Once registered as a thread's uncaught-exception handler, uncaughtException
 * collects the stack trace, the logged-in employee from CredentialValues, a timestamp, the
 * hard-coded app version fields and Build properties. It joins them into one string with "\n<br>"
 * breaks and passes it in the "error" extra. The Activity given to the constructor is kept and
 * used to start ErrorActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.ErrorActivity;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler{

    private final Activity myContext;
    private final String LINE_SEPARATOR = "\n<br>";
    String versionName = "1.6.29";
    int versionCode = 155;

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        exception.printStackTrace();
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        SimpleDateFormat formateador = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Employee id and login joined by a single space, read from the current login data.
        String user_id = CredentialValues.getLoginData().getEmpleados().getIdempleado()+ " "+ CredentialValues.getLoginData().getEmpleados().getLogin();

        // Pattern gives year-month-day with 24-hour time, e.g. 2-digit month and seconds.
        String errorReport =  "Fecha: "+formateador.format(new Timestamp(System.currentTimeMillis()));
        String stacktrace = stackTrace.toString();
        String versionNrO = versionName;
        int verCodeS= versionCode;
        String brandI = Build.BRAND;
        String sdkI =  Build.DEVICE;
        String firmwareL= Build.MODEL;
        String releaseV=Build.ID;
        String idNumberV=Build.PRODUCT;
        String versionI=Build.VERSION.SDK;
        String devVersioI=Build.VERSION.RELEASE;
        String incremUPD=Build.VERSION.INCREMENTAL;

        Intent intent = new Intent(myContext, ErrorActivity.class);
        // Each line ends with both a newline and a br tag, so the report keeps its breaks whether
        // it is shown as plain text or as HTML.
        String errorInfo= "************ USUARIO************\n <br>"+
                user_id +
                "\n<br>" +
                "\n<br>************ CAUSE OF ERROR ************\n\n<br><br>" +
                errorReport+"\n<br>"+
                stacktrace +
                "\n<br>" +
                "************ APP VERSION ***********\n<br>" +
                "Version: "+ versionNrO+"\n<br>" +
                "Codigo: "+ verCodeS+"\n<br>" +
                "\n<br>************ DEVICE INFORMATION ***********<br>\n" +
                "Brand: "+ brandI+"\n<br>" +
                "Device: "+sdkI+"\n<br>" +
                "Model: "+ firmwareL+"\n<br>" +
                "Id: "+ releaseV+"\n<br>" +
                "Product: "+ idNumberV+"\n<br>" +
                "\n<br>************ FIRMWARE ************\n<br>" +
                "SDK: "+ versionI+"\n<br>" +
                "Release: " + devVersioI+"\n<br>" +
                "Incremental: "+ incremUPD+"\n<br>" ;

        // ErrorActivity reads the report under the key "error".
        intent.putExtra("error", errorInfo);
        myContext.startActivity(intent);

        // The process is killed right after the start request, so no code after the crash keeps
        // running here; System.exit(10) follows in case the kill returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);

    }
}
