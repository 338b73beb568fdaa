package py.org.fundacionparaguaya.fupapptransacional.pojo;

/**
 * A crash report kept in SQLite until it is sent.
 */
public class Errorlog {

    /**
     * null for a new row, so SQLite assigns it.
     */
    private Integer id;
    private String log;
    private boolean enviado;

    public Errorlog() {
    }

    public Errorlog(String log, boolean enviado) {
        this.log = log;
        this.enviado = enviado;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public boolean getEnviado() {
        return enviado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }
}
