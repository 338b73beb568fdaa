/*
 * onCreate inflates layout(), binds the fields, fills the repeat spinner, then builds the movement
 * with cargar() and copies it into the widgets with mostrar(). The Calendars fecha and fechaFin
 * sit between the date pickers and the movement. On save, leer() copies the form back and
 * validates it, and only then does the movement get stored locally, sent to the server in the
 * background, scheduled if periodic, and the screen closed. layout, cargar, leer and programar are
 * the hooks a subclass reuses.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.jobs.TransactionJob;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager.MisFinanzasManager;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.DateRange;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * Nuevo ingreso (extra "IsIncome" true) o gasto: valor, fecha, categoria, descripcion y, si se
 * repite, cada cuanto y hasta cuando. Se guarda en el equipo y se respalda en el servidor.
 * Los campos los asigna NewTransactionActivity_ViewBinding. EditTransactionActivity usa el mismo
 * formulario.
 */
public class NewTransactionActivity extends AppCompatActivity {

    Toolbar toolbar;
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBar;
    TextInputEditText value;
    TextView date;
    TextView category;
    TextInputEditText description;
    AppCompatCheckBox periodicity;
    EditText quantityDateRange;
    Spinner dateRange;
    AppCompatCheckBox duration;
    TextView endDate;
    AppCompatCheckBox reminderable;
    Button save;
    FloatingActionButton fab;
    TextInputLayout endDateWrapper;
    LinearLayout periodicityForm;

    Controller controller = Controller.getInstance();
    MyTransaction transaction;
    /**
     * Starts at now, but mostrar replaces it with the movement's timestamp.
     */
    Calendar fecha = Calendar.getInstance();
    // null mientras no se elija una fecha final.
    Calendar fechaFin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() lets a subclass inflate its own layout, and ButterKnife.bind must come after
        // setContentView.
        setContentView(layout());
        ButterKnife.bind(this);
        // A layout may have no toolbar, so the action bar is set only when one is bound.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Spinner positions must line up with DateRange ordinals, because mostrar selects by
        // ordinal and leer maps the position back through DateRange.values().
        dateRange.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.date_range)));
        // cargar runs first because mostrar reads the movement it returns, and cargar needs
        // toolbarLayout already bound to set the title.
        transaction = cargar();
        mostrar();
    }

    protected int layout() {
        return R.layout.activity_new_transaction;
    }

    /**
     * El movimiento que muestra el formulario: uno nuevo, de hoy y de la categoria por defecto.
     */
    protected MyTransaction cargar() {
        MyTransaction nuevo;
        if (getIntent().getBooleanExtra("IsIncome", false)) {
            nuevo = MyTransaction.newIncome();
            nuevo.setMyCategory(controller.getDefaultIncomeCategory());
            toolbarLayout.setTitle(getString(R.string.nuevo_ingreso));
        } else {
            nuevo = MyTransaction.newExpense();
            nuevo.setMyCategory(controller.getDefaultExpenseCategory());
            toolbarLayout.setTitle(getString(R.string.nuevo_gasto));
        }
        nuevo.setTimeStamp(new Date());
        // These defaults mean that ticking periodicity on a new movement shows "1" and the Monthly
        // entry.
        nuevo.setQuantity(1);
        nuevo.setRange(DateRange.Monthly);
        return nuevo;
    }

    private void mostrar() {
        // A zero value leaves the field empty. The cast drops decimals, so 1500.0 is shown as
        // "1500".
        if (transaction.getValue() > 0) {
            value.setText(String.valueOf((long) transaction.getValue()));
        }
        // The pickers open on the movement's own day because fecha takes its time here.
        fecha.setTime(transaction.getTimeStamp());
        date.setText(Utilities.toStringFromDate(fecha.getTime()));
        category.setText(String.valueOf(transaction.getMyCategory()));
        description.setText(transaction.getDescription());
        periodicity.setChecked(transaction.isPeriodic());
        // Called directly so the repeat section's visibility follows the loaded flag.
        isPeriodic(periodicity, transaction.isPeriodic());
        quantityDateRange.setText(String.valueOf(transaction.getQuantity()));
        // With no range, the spinner keeps its first entry.
        if (transaction.getRange() != null) {
            dateRange.setSelection(transaction.getRange().ordinal());
        }
        // fechaFin stays null without an end date, and leer then stores none unless the user picks
        // one.
        if (transaction.getEndDate() != null) {
            fechaFin = Calendar.getInstance();
            fechaFin.setTime(transaction.getEndDate());
            endDate.setText(Utilities.toStringFromDate(transaction.getEndDate()));
        }
        // "Forever" is ticked only for a periodic movement with no end date, which hides the
        // end-date field through isForever.
        duration.setChecked(transaction.isPeriodic() && transaction.getEndDate() == null);
        isForever(duration, duration.isChecked());
        reminderable.setChecked(transaction.isRemindMe());
    }

    public void onDateClicked() {
        elegirFecha(fecha, date);
    }

    public void onEndDateClicked() {
        // Created lazily, starting from today, the first time the end date is picked.
        if (fechaFin == null) {
            fechaFin = Calendar.getInstance();
        }
        elegirFecha(fechaFin, endDate);
    }

    /**
     * Se cambia solo el dia: la hora queda.
     */
    private void elegirFecha(final Calendar calendario, final TextView campo) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change. Both the picker and Calendar count months from
                // zero, so the values pass through unchanged.
                calendario.set(year, month, dayOfMonth);
                campo.setText(Utilities.toStringFromDate(calendario.getTime()));
            }
        }, calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Las categorias del mismo tipo que el movimiento.
     */
    public void onCategoryClicked() {
        // Transaction type 1 counts as income here, as in TimeSection.
        boolean ingreso = transaction.getTransactionType() == 1;
        new ListCategoryDialog(this, ingreso, ingreso ? controller.getIncomesCategories() : controller.getExpensesCategories()) {
            @Override
            protected void onCategorySelected(MyCategory categoria) {
                // The category goes onto the movement at once; the other fields are copied only on
                // save.
                transaction.setMyCategory(categoria);
                category.setText(categoria.getTitle());
            }
        }.show();
    }

    /**
     * The signature matches CompoundButton.OnCheckedChangeListener; only isChecked is used.
     */
    public void isPeriodic(CompoundButton button, boolean isChecked) {
        periodicityForm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public void isForever(CompoundButton button, boolean isChecked) {
        // A ticked "forever" hides the end date, and leer then stores none.
        endDateWrapper.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    public void onSaveClicked() {
        // If leer fails, nothing is stored and the screen stays open. Otherwise the local save
        // comes before the backup and the scheduling, both of which take the same movement.
        if (leer()) {
            controller.addNewTransaction(transaction);
            respaldar(transaction, false);
            programar();
            finish();
        }
    }

    /**
     * Pasa el formulario al movimiento. false, con el aviso en el campo, si falta el valor o, en
     * uno periodico, cada cuanto se repite.
     */
    boolean leer() {
        // The value is always required; the repeat count is required only for a periodic movement.
        if (!Validation.hasText(value) || (periodicity.isChecked() && !Validation.hasText(quantityDateRange))) {
            return false;
        }
        // Dots are removed as thousands separators, so "1.500" is stored as 1500.0.
        transaction.setValue(Float.parseFloat(value.getText().toString().replace(".", "")));
        transaction.setTimeStamp(fecha.getTime());
        // Day, month and year are zero-padded, so the 5th of March becomes "05-03-" followed by
        // the four-digit year.
        transaction.setFechaCreacion(new SimpleDateFormat("dd-MM-yyyy").format(fecha.getTime()));
        transaction.setCurrency(Currency.getInstance(Locale.getDefault()));
        transaction.setDescription(description.getText().toString());
        // Reads the logged-in employee, so a login must already exist.
        transaction.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        transaction.setPeriodic(periodicity.isChecked());
        // For a non-periodic movement, quantity, range, end date and reminder keep their earlier
        // values (1 and Monthly for a new one).
        if (periodicity.isChecked()) {
            transaction.setQuantity(Integer.parseInt(quantityDateRange.getText().toString()));
            transaction.setRange(DateRange.values()[dateRange.getSelectedItemPosition()]);
            // With the end date cleared, "forever" or no chosen date gives null.
            transaction.setEndDate(duration.isChecked() || fechaFin == null ? null : fechaFin.getTime());
            transaction.setRemindMe(reminderable.isChecked());
        }
        return true;
    }

    /**
     * La vez siguiente de un movimiento que se repite queda a cargo de TransactionJob.
     */
    void programar() {
        // Only periodic movements get a scheduled next occurrence.
        if (transaction.isPeriodic()) {
            TransactionJob.programar(transaction, getApplicationContext());
        }
    }

    /**
     * Copia en el servidor (o borra de el) el movimiento, en otro hilo; sin conexion queda solo en
     * el equipo.
     */
    static void respaldar(final MyTransaction movimiento, final boolean borrar) {
        // The network call runs off the main thread and is never awaited, since onSaveClicked
        // finishes right after starting it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MisFinanzasManager manager = new MisFinanzasManager();
                    if (borrar) {
                        manager.borrarTransaccion(movimiento);
                    } else {
                        manager.grabarTransaccion(movimiento);
                    }
                } catch (Exception e) {
                    // Any failure is only printed; nothing here retries it.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves without saving anything from the form.
        finish();
        return true;
    }
}
