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
    private boolean notifyMe;
    private boolean periodic;
    // Un presupuesto global es el del mes entero, sin categoria.
    private boolean global;
    private Long idBudget;

    public MyBudget() {
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public MyCategory getCategory() {
        return category;
    }

    public void setCategory(MyCategory category) {
        this.category = category;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public boolean isNotifyMe() {
        return notifyMe;
    }

    public void setNotifyMe(boolean notifyMe) {
        this.notifyMe = notifyMe;
    }

    public boolean isPeriodic() {
        return periodic;
    }

    public void setPeriodic(boolean periodic) {
        this.periodic = periodic;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    /**
     * Id del presupuesto en el servidor.
     */
    public Long getIdBudget() {
        return idBudget;
    }
}
