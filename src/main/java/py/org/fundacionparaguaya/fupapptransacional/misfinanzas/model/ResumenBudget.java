/*
 * Mutable record that pairs a descripcion with presupuestado and gastado amounts.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

public class ResumenBudget {

    private String descripcion;
    /**
     * These are boxed Floats, so unset values are null, and unboxing one in float arithmetic
     * throws NullPointerException.
     */
    private Float presupuestado;
    private Float gastado;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Float getPresupuestado() {
        return presupuestado;
    }

    public void setPresupuestado(Float presupuestado) {
        this.presupuestado = presupuestado;
    }

    public Float getGastado() {
        return gastado;
    }

    public void setGastado(Float gastado) {
        this.gastado = gastado;
    }
}
