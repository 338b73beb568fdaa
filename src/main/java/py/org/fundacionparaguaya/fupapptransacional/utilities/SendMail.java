/*
 * Sends one HTML email over authenticated SMTP/SSL on a background thread, optionally with file
 * attachments or a medical-leave record and its files. A constructor picks which fields are
 * filled. doInBackground then chooses among three branches by which of reposo and adjuntos are
 * null, and builds a multipart message whose first part is the shared email template with its
 * macro tokens replaced by readEmailFromHtml. Any send error only sets the failed flag.
 * onPostExecute or isFailed report that flag after the task ends, so create a new instance per
 * send and call execute() once.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import py.org.fundacionparaguaya.fupapptransacional.config.Config;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ReposoMedico;

/**
 * Void parameters, progress and result: every input comes through a constructor, and the only
 * outcome is the failed flag.
 */
public class SendMail extends AsyncTask<Void, Void, Void> {

    //Declaring Variables
    private Context context;
    private View view;
    //Information to send email
    private String email;
    private String subject;
    private String message;
    private String cc_email;
    private String cc_ayuda;
    private Boolean progress = true;

    //Attachment
    private ArrayList<File> adjuntos;
    /**
     * When non-null, this selects the medical-leave branch in doInBackground, which ignores
     * subject, message and cc_email2.
     */
    private ReposoMedico reposo;
    private String cc_email2;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the background write
     * visible to the main thread there.
     */
    private boolean failed = false;
    //Class Constructor
    public SendMail(String subject, String message, String email, String cc_ayuda) {
        //Initializing variables
        this.email = email;
        // No context is set, so a failure with this constructor shows no toast; callers must check
        // isFailed.
        this.subject = subject;
        this.message = message;
        this.cc_ayuda = cc_ayuda;
    }

    //Class Constructor
    public SendMail(String subject, String message, String email, String cc_email, String cc_ayuda, String cc_email2) {
        //Initializing variables
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.cc_email = cc_email;
        this.cc_ayuda = cc_ayuda;
        // cc_email2 becomes a second CC recipient, added only in the non-medical-leave branches.
        this.cc_email2 = cc_email2;
    }

    //Class Constructor
    public SendMail(String subject, String message, String email, String cc_email, String cc_ayuda) {
        //Initializing variables
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.cc_email = cc_email;
        this.cc_ayuda = cc_ayuda;
    }

    //Class Constructor
    public SendMail(Context context, String email, ReposoMedico reposo, String cc_ayuda) {
        //Initializing variables
        this.context = context;
        // Only this constructor sets context and reposo, and it leaves cc_email null, so the
        // medical-leave message goes to the TO address only.
        this.email = email;
        this.reposo = reposo;
        this.cc_ayuda = cc_ayuda;
    }

    //Class Constructor
    public SendMail(String subject, String message, String email, ArrayList<File> adjuntos, String cc_ayuda) {
        //Initializing variables
        this.email = email;
        this.subject = subject;
        this.message = message;
        // A non-null list, even an empty one, sends through the attachment branch; an empty list
        // yields a message with just the HTML part.
        this.adjuntos = adjuntos;
        this.cc_ayuda = cc_ayuda;
    }

    //Class Constructor
    public SendMail(String subject, String message, String email, ArrayList<File> adjuntos, Boolean progress, String cc_email) {
        //Initializing variables
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.adjuntos = adjuntos;
        this.progress = progress;
        this.cc_email = cc_email;
        // The help address defaults to the same address used as the sender.
        this.cc_ayuda = "app@sender.example";
    }

    //Class Constructor
    public SendMail(String subject, String message, String email, ArrayList<File> adjuntos, Boolean progress, String cc_email, String cc_email2) {
        //Initializing variables
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.adjuntos = adjuntos;
        this.progress = progress;
        this.cc_email = cc_email;
        this.cc_email2 = cc_email2;
        // Same as the constructor above plus a second CC address.
        this.cc_ayuda = "app@sender.example";
    }


    //Processing email sending
    private Session session;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the main thread after doInBackground returns; the toast needs a Context, so it
     * appears only for medical-leave sends.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (failed && context != null) {
            Toast.makeText(context, "No se pudo enviar el reposo médico", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The return value is always null; success or failure is recorded only in failed.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        //Creating properties
        Properties props = new Properties();

        //Configuring SMTP over SSL
        props.put("mail.smtp.host", Config.SMTP_HOST);
        // The socket factory makes the connection TLS from the start on this port, rather than
        // upgrading a plain connection.
        props.put("mail.smtp.socketFactory.port", Config.SMTP_PORT);
        props.put("mail.smtp.socketFactory.class",
                "javax.net.ssl.SSLSocketFactory");
        // With auth enabled, Transport.send asks the session's Authenticator below for the login.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", Config.SMTP_PORT);

        //Creating a new session
        session = Session.getDefaultInstance(props,
                new javax.mail.Authenticator() {
                    //Authenticating the password
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication("app@sender.example", "SMTP_PASSWORD_PLACEHOLDER");
                    }
                });

        // Branch order: reposo wins, then adjuntos null means a single HTML part, otherwise the
        // HTML part plus one part per file.
        if (reposo == null) {
            if (adjuntos == null) {
                try {
                    //Creating MimeMessage object
                    MimeMessage mm = new MimeMessage(session);

                    //Setting sender address
                    mm.setFrom(new InternetAddress("app@sender.example"));
                    //Adding receiver
                    mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
                    //Adding receiver
                    if (cc_email != null) {
                        // CC addresses are added only when set; an invalid address throws
                        // AddressException, a MessagingException, caught below.
                        mm.addRecipient(Message.RecipientType.CC, new InternetAddress(cc_email));
                    }
                    if (cc_email2 != null) {
                        mm.addRecipient(Message.RecipientType.CC, new InternetAddress(cc_email2));
                    }
                    //Adding subject
                    mm.setSubject(subject);
                    //Creating multipart
                    Multipart multipart = new MimeMultipart();

                    BodyPart textBodyPart = new MimeBodyPart();

                    // Keys are literal tokens searched in the template; CorreoInfo is left
                    // unreplaced in the template when no help address is set.
                    Map<String, String> macros = new HashMap<>();
                    macros.put("Titulo", subject);
                    macros.put("Contenido", message);

                    if (cc_ayuda != null) {
                        macros.put("CorreoInfo", cc_ayuda);
                    }

                    // The replaced template is sent as UTF-8 HTML so accented Spanish text
                    // survives.
                    textBodyPart.setContent(readEmailFromHtml(macros), "text/html; charset=UTF-8");


                    //Adding first body part(the text message)
                    multipart.addBodyPart(textBodyPart);
                    mm.setContent(multipart);

                    //Sending email
                    Transport.send(mm);
                } catch (MessagingException e) {
                    e.printStackTrace();
                    failed = true;
                }
            } else {
                // Same message layout as the plain branch, with attachments appended after the
                // text part.
                System.out.println("Enviando mensaje con adjunto.... ");

                try {

                    MimeMessage mm = new MimeMessage(session);

                    //Setting sender address
                    mm.setFrom(new InternetAddress("app@sender.example"));
                    //Adding receiver
                    mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
                    //Adding receiver
                    if (cc_email != null) {
                        mm.addRecipient(Message.RecipientType.CC, new InternetAddress(cc_email));
                    }
                    if (cc_email2 != null) {
                        mm.addRecipient(Message.RecipientType.CC, new InternetAddress(cc_email2));
                    }
                    //Adding subject
                    mm.setSubject(subject);
                    //Creating multipart
                    Multipart multipart = new MimeMultipart();

                    BodyPart textBodyPart = new MimeBodyPart();

                    Map<String, String> macros = new HashMap<>();
                    macros.put("Titulo", subject);
                    macros.put("Contenido", message);

                    if (cc_ayuda != null) {
                        macros.put("CorreoInfo", cc_ayuda);
                    }

                    textBodyPart.setContent(readEmailFromHtml(macros), "text/html; charset=UTF-8");
                    //Adding first body part(the text message)
                    multipart.addBodyPart(textBodyPart);


                    // FileDataSource reads the file at send time, not here, so each file must
                    // still exist when Transport.send runs; a missing one fails the whole send.
                    for (File f : adjuntos) {
                        BodyPart messageBodyPart = new MimeBodyPart();
                        String filename = f.getAbsolutePath();
                        FileDataSource source = new FileDataSource(filename);
                        messageBodyPart.setDataHandler(new DataHandler(source));
                        // Only the short file name is exposed to the recipient, not the device
                        // path.
                        messageBodyPart.setFileName(f.getName());
                        multipart.addBodyPart(messageBodyPart);

                    }

                    mm.setContent(multipart);

                    Transport.send(mm);

                } catch (Exception e) {
                    // This branch catches any Exception, so runtime errors while attaching also
                    // end up as failed = true.
                    e.printStackTrace();
                    failed = true;
                }
            }
        } else {
            System.out.println("Enviando reposo medico.... ");

            // Subject and body come from the reposo and the logged-in employee, not from the
            // subject and message fields.
            try {
                //Creating MimeMessage object
                MimeMessage mm = new MimeMessage(session);

                //Setting sender address
                mm.setFrom(new InternetAddress("app@sender.example"));
                //Adding receiver
                mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
                //Adding receiver
                if (cc_email != null) {
                    mm.addRecipient(Message.RecipientType.CC, new InternetAddress(cc_email));
                }
                // Fixed subject, independent of any subject passed elsewhere.
                mm.setSubject("Heroes - Reposo Medico");

                // Shadows the message field; names come from CredentialValues.getLoginData(), so
                // the login data must be loaded before this task runs, and reposo.toString() is
                // expected to produce list items for the ul.
                String message = "<h3>El colaborador " + CredentialValues.getLoginData().getEmpleados().getNombres() + " " + CredentialValues.getLoginData().getEmpleados().getApellidos() + " ha enviado el siguiente reposo médico:</h3> \n" + "<ul>" + reposo.toString() + "</ul>";

                //Creating multipart
                Multipart multipart = new MimeMultipart();

                BodyPart textBodyPart = new MimeBodyPart();

                Map<String, String> macros = new HashMap<>();
                macros.put("Titulo", "Heroes Colaboradores - Reposo Medico");
                macros.put("Contenido", message);

                if (cc_ayuda != null) {
                    macros.put("CorreoInfo", cc_ayuda);
                }

                textBodyPart.setContent(readEmailFromHtml(macros), "text/html; charset=UTF-8");
                //Adding first body part(the text message)
                multipart.addBodyPart(textBodyPart);

                // Each file of the record becomes an attachment; an empty list sends just the HTML
                // part.
                for (File f : reposo.getFiles()) {
                    BodyPart messageBodyPart = new MimeBodyPart();
                    String filename = f.getAbsolutePath();
                    FileDataSource source = new FileDataSource(filename);
                    messageBodyPart.setDataHandler(new DataHandler(source));
                    messageBodyPart.setFileName(f.getName());
                    multipart.addBodyPart(messageBodyPart);

                }


                mm.setContent(multipart);

                //Sending email
                Transport.send(mm);
            } catch (MessagingException e) {
                // Only MessagingException is caught here, so other exceptions thrown in this
                // branch are not turned into failed = true.
                e.printStackTrace();
                failed = true;
            }
        }
        return null;
    }

    /**
     * True once the background send has failed; read it from onPostExecute or after get().
     */
    public boolean isFailed() {
        // Meaningful only after the task has finished; before that it is still false.
        return failed;
    }

    /**
     * Fills the shared email template by plain text substitution of each macro key; the map is not
     * modified.
     */
    protected String readEmailFromHtml(Map<String, String> macros) {
        String returnValue = "";
        // The template is fetched fresh for each call, so replacements never carry over between
        // messages.
        returnValue = Utilities.getEmailTemplate();
        try {

            // HashMap gives no fixed order, so if one value contains another key's text, whether
            // that text is replaced as well depends on iteration order.
            for (Map.Entry<String, String> entry : macros.entrySet()) {
                System.out.println(entry.getKey().trim());
                System.out.println(entry.getValue());
                // String.replace is literal and replaces every occurrence; e.g. a template with
                // Titulo in both the title tag and a heading and subject "Aviso" gets Aviso in
                // both places.
                returnValue = returnValue.replace(entry.getKey().trim(), entry.getValue());
            }
        } catch (Exception ex) {
            // A null value makes replace throw; the template is returned with only the keys
            // handled before that entry replaced.
            ex.printStackTrace();
        }
        return returnValue;
    }


}
