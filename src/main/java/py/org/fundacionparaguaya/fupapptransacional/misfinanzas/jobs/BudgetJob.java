package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.jobs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Calendar;
import java.util.Date;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;

/**
 * Renueva un presupuesto que se repite cada mes: cuando ya empezo un mes posterior al de su fecha,
 * lo pasa al mes en curso (la categoria sigue con un solo presupuesto) y se programa para el mes
 * que viene. MyJobCreator lo crea por su etiqueta; el id del presupuesto va en los extras.
 */
public class BudgetJob extends Job {

    public static final String TAG = "BudgetJob";
    static final String ID = "id";

    /**
     * La renovacion del presupuesto dentro de millis.
     */
    public void schedulePeriodicJob(long millis, MyBudget budget, Context context) {
        programar(context, TAG, budget.getId(), millis);
    }

    /**
     * Un trabajo exacto para el registro id dentro de millis (al menos un segundo: el ultimo dia
     * del mes llega 0, y una fecha ya pasada, menos). Cada registro tiene una sola programacion:
     * la que tenia se cancela.
     */
    static void programar(Context context, String tag, long id, long millis) {
        JobManager manager = JobManager.create(context);
        for (JobRequest request : manager.getAllJobRequestsForTag(tag)) {
            if (request.getExtras().getLong(ID, 0) == id) {
                manager.cancel(request.getJobId());
            }
        }
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putLong(ID, id);
        new JobRequest.Builder(tag).setExact(Math.max(millis, 1000)).setExtras(extras).build().schedule();
    }

    /**
     * Antes de que cambie el mes (el pedido llega redondeado a dias) solo se vuelve a programar.
     */
    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Controller controller = Controller.getInstance();
        MyBudget budget = controller.getBudget(params.getExtras().getLong(ID, 0));
        if (budget == null || !budget.isPeriodic()) {
            return Result.SUCCESS;
        }
        Date ahora = new Date();
        if (mes(budget.getTimeStamp()) < mes(ahora)) {
            budget.setTimeStamp(ahora);
            controller.editBudget(budget);
        }
        Calendar proximo = Calendar.getInstance();
        proximo.set(proximo.get(Calendar.YEAR), proximo.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
        schedulePeriodicJob(proximo.getTimeInMillis() - ahora.getTime(), budget, getContext());
        return Result.SUCCESS;
    }

    private static int mes(Date fecha) {
        Calendar c = Calendar.getInstance();
        c.setTime(fecha);
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
    }
}
