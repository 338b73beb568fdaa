package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

import com.orm.SugarRecord;

/**
 * Monto que el empleado se fija para gastar por dia, guardado con Sugar ORM (tabla
 * MY_PRESUPUESTO_POR_DIA). Solo local: no tiene copia en el servidor.
 */
public class MyPresupuestoPorDia extends SugarRecord {

    private Float value;
    private Integer idempleado;

    public MyPresupuestoPorDia() {
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }
}
