package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

import com.orm.SugarRecord;

import java.util.Date;

/**
 * Presupuesto mensual de Mis Finanzas, de una categoria de gastos. Se guarda con Sugar ORM (tabla
 * MY_BUDGET) y se envia al servidor como JSON con Gson.
 */
public class MyBudget extends SugarRecord {

    private float amount;
    private MyCategory category;
    private Date timeStamp;
    private Integer idempleado;

    public MyBudget() {
    }
}
