package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.jobs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;

import java.util.Calendar;
import java.util.Date;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager.MisFinanzasManager;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

/**
 * Crea la vez siguiente de un movimiento que se repite (cada quantity dias, semanas, meses o
 * años, hasta endDate) cuando llega su fecha, la respalda en el servidor y se programa para la
 * que sigue. Si esa vez ya esta (las pantallas pasan los periodicos al mes nuevo) no la repite:
 * sigue desde ella. MyJobCreator lo crea por su etiqueta; el id del movimiento va en los extras.
 */
public class TransactionJob extends Job {

    public static final String TAG = "TransactionJob";
    private static final int[] CAMPOS = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};

    /**
     * Programa la vez siguiente del movimiento para su fecha.
     */
    public static void programar(MyTransaction transaction, Context context) {
        BudgetJob.programar(context, TAG, transaction.getId(), siguiente(transaction).getTime() - System.currentTimeMillis());
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Controller controller = Controller.getInstance();
        MyTransaction transaction = controller.getTransaction(params.getExtras().getLong(BudgetJob.ID, 0));
        if (transaction == null || !transaction.isPeriodic()) {
            return Result.SUCCESS;
        }
        Date fecha = siguiente(transaction);
        if (transaction.getEndDate() != null && fecha.after(transaction.getEndDate())) {
            return Result.SUCCESS;
        }
        // Antes de su fecha solo se vuelve a programar.
        MyTransaction copia = fecha.after(new Date()) ? transaction : existente(transaction, fecha);
        if (copia == null) {
            copia = transaction.copiaPara(fecha);
            controller.addNewTransaction(copia);
            try {
                new MisFinanzasManager().grabarTransaccion(copia);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        programar(copia, getContext());
        return Result.SUCCESS;
    }

    /**
     * La fecha del movimiento mas quantity (al menos 1) veces su rango (mensual si no tiene).
     */
    static Date siguiente(MyTransaction transaction) {
        Calendar c = Calendar.getInstance();
        c.setTime(transaction.getTimeStamp());
        c.add(transaction.getRange() != null ? CAMPOS[transaction.getRange().ordinal()] : Calendar.MONTH,
                Math.max(transaction.getQuantity(), 1));
        return c.getTime();
    }

    /**
     * El mismo movimiento (tipo, valor, descripcion y categoria) con fecha despues de la suya y
     * hasta el fin del dia dado, o null.
     */
    private static MyTransaction existente(MyTransaction transaction, Date dia) {
        Calendar hasta = Calendar.getInstance();
        hasta.setTime(dia);
        hasta.set(hasta.get(Calendar.YEAR), hasta.get(Calendar.MONTH), hasta.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        for (MyTransaction t : MyTransaction.find(MyTransaction.class, "time_stamp > ? and time_stamp < ?",
                String.valueOf(transaction.getTimeStamp().getTime()), String.valueOf(hasta.getTimeInMillis()))) {
            if (t.getTransactionType() == transaction.getTransactionType() && t.getValue() == transaction.getValue()
                    && String.valueOf(t.getDescription()).equals(String.valueOf(transaction.getDescription()))
                    && String.valueOf(t.getCategory()).equals(String.valueOf(transaction.getCategory()))) {
                return t;
            }
        }
        return null;
    }
}
