/*
 * Holds one questionnaire question with its ids, number, text and type, all read through getters
 * only. The attached answer record is the single field with a setter, so it is the only part a
 * caller can replace.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Una pregunta del cuestionario de induccion de un cargo. tipo es "radio" (Si/No con observacion)
 * o "texto"; la respuesta del empleado queda en cuestinariodetalle.
 */
public class Cuestionario {
    private Integer idcuestionario;
    private Integer idcuestionariocargo;
    private Integer numero;
    private String pregunta;
    private String tipo;
    private Cuestionariodetalle cuestionariodetalle;

    public Integer getIdcuestionario() {
        return idcuestionario;
    }

    public Integer getIdcuestionariocargo() {
        return idcuestionariocargo;
    }

    public Integer getNumero() {
        return numero;
    }

    public String getPregunta() {
        return pregunta;
    }

    public String getTipo() {
        return tipo;
    }

    public Cuestionariodetalle getCuestinariodetalle() {
        return cuestionariodetalle;
    }

    /**
     * Replaces the attached answer object by reference; the getter returns that same instance, so
     * changes made through either reference reach this question.
     */
    public void setCuestinariodetalle(Cuestionariodetalle cuestionariodetalle) {
        this.cuestionariodetalle = cuestionariodetalle;
    }

    /**
     * Embeds cuestionariodetalle through its own toString and prints "null" when no answer is
     * attached.
     */
    @Override
    public String toString() {
        return "Cuestionario{" +
                "idcuestionario=" + idcuestionario +
                ", idcuestionariocargo=" + idcuestionariocargo +
                ", numero=" + numero +
                ", pregunta='" + pregunta + '\'' +
                ", tipo='" + tipo + '\'' +
                ", cuestionariodetalle=" + cuestionariodetalle +
                '}';
    }
}
