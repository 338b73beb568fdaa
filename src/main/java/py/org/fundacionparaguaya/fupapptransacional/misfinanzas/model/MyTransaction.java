package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

/**
 * Movimiento (ingreso o gasto) de Mis Finanzas. Se guarda con Sugar ORM (tabla MY_TRANSACTION) y
 * se envia al servidor como JSON con Gson, con los mismos nombres de campo. category es el titulo
 * de la categoria, el que conoce el servidor; myCategory es la categoria local (Sugar guarda su id).
 * La moneda se guarda como su codigo ISO ("PYG").
 */
public class MyTransaction extends SugarRecord {

    // 1 ingreso, 2 gasto.
    private int transactionType;
    private float value;
    private Date timeStamp;
    private String currency;
    private String description;
    private String category;
    private MyCategory myCategory;
    private Integer idempleado;
    private boolean periodic;
    // Cada quantity range se repite, hasta endDate.
    private int quantity;
    private DateRange range;
    private Date endDate;
    private boolean remindMe;
    private String fechaCreacion;
    private Long idtransaction;

    public MyTransaction() {
    }

    public static MyTransaction newIncome() {
        MyTransaction transaction = new MyTransaction();
        transaction.transactionType = 1;
        return transaction;
    }

    public static MyTransaction newExpense() {
        MyTransaction transaction = new MyTransaction();
        transaction.transactionType = 2;
        return transaction;
    }

    /**
     * Otra vez del movimiento que se repite, en la fecha dada: un registro nuevo, sin id local ni
     * del servidor.
     */
    public MyTransaction copiaPara(Date fecha) {
        MyTransaction copia = new MyTransaction();
        copia.transactionType = transactionType;
        copia.value = value;
        copia.currency = currency;
        copia.description = description;
        copia.category = category;
        copia.myCategory = myCategory;
        copia.idempleado = idempleado;
        copia.periodic = true;
        copia.quantity = quantity;
        copia.range = range;
        copia.endDate = endDate;
        copia.remindMe = remindMe;
        copia.timeStamp = fecha;
        copia.fechaCreacion = new SimpleDateFormat("dd-MM-yyyy").format(fecha);
        return copia;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Currency getCurrency() {
        return currency != null ? Currency.getInstance(currency) : null;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency != null ? currency.getCurrencyCode() : null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getCategory() {
        return category;
    }

    public MyCategory getMyCategory() {
        return myCategory;
    }

    /**
     * Tambien deja el titulo de la categoria en category, que es lo que viaja al servidor.
     */
    public void setMyCategory(MyCategory myCategory) {
        this.myCategory = myCategory;
        if (myCategory != null) {
            this.category = myCategory.getTitle();
        }
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public boolean getPeriodic() {
        return periodic;
    }

    public boolean isPeriodic() {
        return periodic;
    }

    public void setPeriodic(boolean periodic) {
        this.periodic = periodic;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public DateRange getRange() {
        return range;
    }

    public void setRange(DateRange range) {
        this.range = range;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    public void setRemindMe(boolean remindMe) {
        this.remindMe = remindMe;
    }

    /**
     * Fecha como "dd-MM-yyyy".
     */
    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * Id del movimiento en el servidor.
     */
    public Long getIdtransaction() {
        return idtransaction;
    }

    public void setIdtransaction(int idtransaction) {
        this.idtransaction = (long) idtransaction;
    }
}
