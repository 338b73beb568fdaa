package standin;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import jakarta.mail.internet.MimeMessage;

/**
 * Stand-in for the foundation's mail server: GreenMail receiving SMTP over SSL on a free loopback
 * port, with any login accepted. It keeps every message it receives. The JVM is set to trust
 * GreenMail's own certificate, so the app's SSL connection is accepted as it is.
 */
public class CorreoStandIn {

    private final GreenMail greenMail;

    private CorreoStandIn(GreenMail greenMail) {
        this.greenMail = greenMail;
    }

    public static CorreoStandIn start() throws Exception {
        return start(0);
    }

    /** On the given port, or on a free one for 0. */
    public static CorreoStandIn start(int puerto) throws Exception {
        confiarEnSuCertificado();
        ServerSetup smtps = new ServerSetup(puerto, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS);
        GreenMail greenMail = new GreenMail(puerto == 0 ? smtps.dynamicPort() : smtps)
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        return new CorreoStandIn(greenMail);
    }

    public int getPuerto() {
        return greenMail.getSmtps().getPort();
    }

    public MimeMessage[] getMensajes() {
        return greenMail.getReceivedMessages();
    }

    public void stop() {
        greenMail.stop();
    }

    /** Makes GreenMail's self-signed certificate (greenmail.p12 in its jar) a trusted one. */
    private static void confiarEnSuCertificado() throws Exception {
        KeyStore llaves = KeyStore.getInstance("PKCS12");
        try (InputStream in = GreenMail.class.getClassLoader().getResourceAsStream("greenmail.p12")) {
            llaves.load(in, "changeit".toCharArray());
        }
        KeyStore confiables = KeyStore.getInstance(KeyStore.getDefaultType());
        confiables.load(null, null);
        for (String alias : java.util.Collections.list(llaves.aliases())) {
            Certificate certificado = llaves.getCertificate(alias);
            confiables.setCertificateEntry(alias, certificado);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(confiables);
        SSLContext contexto = SSLContext.getInstance("TLS");
        contexto.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(contexto);
    }
}
