/*
 * Builds a form for requesting an advance payment and sends it to the server. onCreateView binds
 * the views through ButterKnife and fills the approver spinner from the employee list cached in
 * VacacionesActivity.empleados, or from getEmpleados when that cache is empty. It also fills the
 * currency spinner from a fixed list. Spinner listeners keep aprobador and monedaSeleccionada
 * current. The request button runs grabar, which validates with checkValidation, asks for
 * confirmation, then builds and posts an Ordendepagocab on a worker thread. Server replies are
 * shown back on the UI thread, and a success clears the amount, concept and checkbox fields.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pago.PagoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cotizacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Moneda;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ordendepagocab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.VacacionesActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class SolicitudAnticipoFragment extends Fragment {

    EditText concepto;

    MaterialBetterSpinner monedaSpinner;

    EditText monto;

    CheckBox procard;

    Button solicitar;

    TextView cotizacion;

    TextView textAprobador;

    SearchableSpinner aprobadorSpinner;

    /**
     * Adapter over the shared employee list; a new one is built each time the list is bound,
     * either in onCreateView or after getEmpleados fetches it.
     */
    ArrayAdapter<EmpleadoLite> productoAdapter;

    /**
     * Approver chosen in aprobadorSpinner; null until the first selection, which keeps
     * checkValidation failing, and its id is read later on the worker thread in grabar.
     */
    EmpleadoLite aprobador;

    /**
     * Currency sent with the request; starts as GS. with code 6900 and changes only when an item
     * is clicked in monedaSpinner.
     */
    Moneda monedaSeleccionada;

    ArrayAdapter<Moneda> monedaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_solicitud_anticipo, container, false);
        ButterKnife.bind(this, rootView);
        // The watcher from Utilities.numberFormat reacts to each edit of the amount; grabar
        // removes every dot from this text before parsing it.
        monto.addTextChangedListener(Utilities.numberFormat(monto));

        // Default matches the first entry of the currency list and the "GS." text set below, so a
        // request sent without touching the currency spinner uses code 6900.
        monedaSeleccionada = new Moneda(6900, "GS.");

        //Obtenemos la lista de empleados
        if (VacacionesActivity.empleados.isEmpty()) {
            // The fetch runs on its own thread, so the spinner has no adapter until the response
            // arrives and the UI callback sets one.
            getEmpleados();
        } else {
            // Reuses the list already cached in the static field, so no request is made when the
            // fragment is built again.
            productoAdapter = new ArrayAdapter<>(
                rootView.getContext(),
                android.R.layout.simple_dropdown_item_1line, VacacionesActivity.empleados);
            aprobadorSpinner.setAdapter(productoAdapter);
        }
        // Fixed currency choices, each pairing a numeric code with a label.
        List<Moneda> moneda = new ArrayList<>();
        moneda.add(new Moneda(6900, "GS."));
        moneda.add(new Moneda(1, "US$"));
        moneda.add(new Moneda(2, "TSH"));
        moneda.add(new Moneda(3, "LB"));
        monedaAdapter = new ArrayAdapter<Moneda>(
            rootView.getContext(),
            android.R.layout.simple_dropdown_item_1line, moneda);
        monedaSpinner.setAdapter(monedaAdapter);
        // Only the spinner text is set here; no click fires, so monedaSeleccionada keeps the value
        // assigned above.
        monedaSpinner.setText("GS.");


        aprobadorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The cast holds because the adapter is built over a list of EmpleadoLite.
                aprobador = (EmpleadoLite) parentView.getItemAtPosition(position);
                // Shows the pick as id, a dash, then names and surnames, for example "12 - Nombres
                // Apellidos".
                textAprobador.setText(aprobador.getIdempleado() + " - " + aprobador.getNombres() + " " + aprobador.getApellidos());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        monedaSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                final long id) {
                // Selection comes from the clicked item, since the spinner's text can be set
                // without any click.
                monedaSeleccionada = (Moneda) parent.getItemAtPosition(position);
                System.out.println(monedaSeleccionada.getCodmoneda());
                // In this list only GS. has a code of 6900 or more; picking it hides the
                // exchange-rate view, while other currencies leave its visibility as it was.
                if(monedaSeleccionada.getCodmoneda() >=6900){
                    cotizacion.setVisibility(View.GONE);
                }
            }
        });

        solicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                grabar(view);


            }
        });

        return rootView;
    }

    /**
     * Runs every check without stopping at the first failure, so the currency error and the
     * approver toast both appear even when an earlier text field already failed; returns true only
     * when all four checks pass.
     */
    public boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(concepto)) {
            ret = false;
        }
        if (!Validation.hasText(monto)) {
            ret = false;
        }
        // The spinner starts with "GS.", so this fires only after its text has been cleared.
        if (monedaSpinner.getText().toString().length() == 0) {
            monedaSpinner.setError(getResources().getString(R.string.required));
            ret = false;
        }
        if(aprobador == null){
            Utilities.sendToast(getContext(),"Seleccione a tu superior","error");
            ret = false;
        }
        return ret;
    }

    /**
     * Posts only after validation passes and the user taps the positive button; the blocking API
     * call then runs on a new thread while a SpotsDialog covers the screen.
     */
    public void grabar(final View view) {
        if (checkValidation()) {
            new MaterialDialog.Builder(view.getContext())
                .title("Estas seguro?")
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.si))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                        final AlertDialog dialog = new SpotsDialog.Builder().setContext(view.getContext()).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
                        dialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PagoManager api = new PagoManager();
                                    // Order fields are read from the views at send time on the
                                    // worker thread, not when the dialog opened.
                                    Ordendepagocab ord = new Ordendepagocab();
                                    ord.setConcepto(concepto.getText().toString());
                                    System.out.println(monto.getText().toString());
                                    System.out.println("Monto "+ monto.getText().toString().replace(".", ""));
                                    // Dots are removed before parsing, so "1.500.000" becomes
                                    // 1500000.0; any other non-digit text makes parseDouble throw,
                                    // which lands in the catch below with no request sent.
                                    ord.setImporte(Double.parseDouble(monto.getText().toString().replace(".", "")));
                                    ord.setMoneda(monedaSeleccionada);
                                    // Pagoencuenta mirrors the procard checkbox.
                                    if(procard.isChecked()){
                                        ord.setPagoencuenta(true);
                                    }
                                    else {
                                        ord.setPagoencuenta(false);
                                    }
                                    // The approver travels as a separate argument, by id, not
                                    // inside the order.
                                    final Respuesta respuesta = api.solicitarAnticipo(ord, aprobador.getIdempleado());
                                    dialog.dismiss();
                                    // Only an estado of exactly "OK" counts as success; any other
                                    // value leads to the error dialog built from
                                    // respuesta.getError().
                                    if(respuesta.getEstado().equals("OK")) {
                                    // Dialogs are built on the main thread, so both outcomes are
                                    // posted through runOnUiThread from this worker.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new MaterialDialog.Builder(view.getContext())
                                                    .title(view.getContext().getString(R.string.procesoExitoso))
                                                    .content(respuesta.getDatos().toString())
                                                    .icon(view.getContext().getResources().getDrawable(R.drawable.checked_48))
                                                    .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                                                    .alwaysCallSingleChoiceCallback()
                                                    .positiveText("Aceptar")
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            Utilities.sendToast(view.getContext(), "Te informaremos cuando tengamos novedades!", "info");
                                                            // Clears only the typed fields and the checkbox; the
                                                            // chosen currency and approver stay for the next
                                                            // request.
                                                            monto.setText(null);
                                                            concepto.setText(null);
                                                            procard.setChecked(false);
                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                    }
                                    else {
                                        //Si la respuesta viene con error
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                new MaterialDialog.Builder(view.getContext())
                                                        .title(view.getContext().getResources().getString(R.string.error))
                                                        .content(respuesta.getError().toString())
                                                        .titleColor(view.getContext().getResources().getColor(R.color.colorPrimary))
                                                        .icon(view.getContext().getResources().getDrawable(R.drawable.cancel_48))
                                                        .content(respuesta.getError())
                                                        .positiveText("OK")

                                                        .show();

                                            }
                                        });
                                    }
                                }
                                catch (Exception e){
                                    // Any failure, including a parse error or a null reply, is
                                    // only printed; no message is shown to the user.
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                })

                .show();
        }
    }

    /**
     * Fetches the exchange rate for monedaSeleccionada on a worker thread and dismisses the wait
     * dialog before checking estado; on "OK" the formatted rate is appended to whatever text the
     * cotizacion view already holds, and the view is made visible.
     */
    private void getCotizacion() {
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(getContext()).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PagoManager api = new PagoManager();

                    final Respuesta respuesta = api.getCotizacion(monedaSeleccionada.getCodmoneda());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    if (respuesta.getEstado().equals("OK")) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Cotizacion c = (Cotizacion) respuesta.getDatos();
                                cotizacion.append(Utilities.toStringFromDoubleWithFormat(c.getCotizacion()));
                                cotizacion.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Se usa para llenar el combo de empleados
     */
    public void getEmpleados() {
        // On an "OK" reply the list is stored in the static VacacionesActivity.empleados, so later
        // fragments take the cached branch in onCreateView; the adapter is then bound on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginManager api = new LoginManager();


                    final Respuesta respuesta = api.getEmpleadosHabilitados();

                    if (respuesta.getEstado().equals("OK")) {
                        VacacionesActivity.empleados = (ArrayList<EmpleadoLite>) respuesta.getDatos();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                productoAdapter = new ArrayAdapter<>(
                                    getContext(),
                                    android.R.layout.simple_dropdown_item_1line, VacacionesActivity.empleados);
                                aprobadorSpinner.setAdapter(productoAdapter);

                            }
                        });
                    } else {
                        // A non-OK reply leaves the cache empty, so the next onCreateView fetches
                        // again.
                        Utilities.sendToast(aprobadorSpinner.getContext(), "No se pudo obtener la lista de empleados", "error");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
