package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.File;
import java.util.ArrayList;

/**
 * A medical leave sent by mail (SendMail), with its photos as attachments.
 */
public class ReposoMedico {

    /**
     * The dates are kept as typed (dd/MM/yyyy).
     */
    private String fechadesde;
    private String fechahasta;
    private String observacion;
    private ArrayList<File> files;

    public ReposoMedico() {
    }

    public String getFechadesde() {
        return fechadesde;
    }

    public void setFechadesde(String fechadesde) {
        this.fechadesde = fechadesde;
    }

    public String getFechahasta() {
        return fechahasta;
    }

    public void setFechahasta(String fechahasta) {
        this.fechahasta = fechahasta;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * The body of the mail: one HTML <li> per field; SendMail wraps it in <ul>.
     */
    @Override
    public String toString() {
        return "<li><b>Desde:</b> " + fechadesde + "</li>" +
                "<li><b>Hasta:</b> " + fechahasta + "</li>" +
                "<li><b>Observación:</b> " + observacion + "</li>";
    }
}
