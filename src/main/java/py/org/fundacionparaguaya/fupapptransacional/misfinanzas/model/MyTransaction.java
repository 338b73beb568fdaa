package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

import com.orm.SugarRecord;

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

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency != null ? currency.getCurrencyCode() : null;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getCategory() {
        return category;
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

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public boolean getPeriodic() {
        return periodic;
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
    public void setIdtransaction(int idtransaction) {
        this.idtransaction = (long) idtransaction;
    }
}
