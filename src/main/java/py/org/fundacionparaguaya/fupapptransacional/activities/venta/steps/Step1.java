/*
 * Lets the user pick who the sale is for and writes that choice into VentaUtils.venta. For client
 * type 1 it searches clients through ClienteManager, then fills the form from a chosen result or
 * opens the form for a new client with id 0. For other types it looks up an employee by document
 * through LoginManager and lists it. Lookups run on worker threads and post dialogs and view
 * changes back with runOnUiThread. onStepVisible switches between the two layouts, nextIf gates
 * moving forward through checkValidation, and onNext copies the form into a new client's
 * ClienteDTO.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta.steps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.EmpleadoSimpleAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cliente.ClienteManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ClienteDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class Step1 extends AbstractStep {




    /**
     * Bound in onCreateView; id shows the selected client's id as text.
     */
    EditText cedula, nombres, apellidos, id,barrio, ciudad, busqueda, telefono;
    View view;
    ImageView buscar;
    String[] TIPODOC = new String[]{"CI","RUC","DNI"};
    EmpleadoSimpleAdapter adaptador;
    RecyclerView rvEmpleados;
    /**
     * Backs the employee list; buscarUsuarioLogin clears it, adds at most one result, then hands
     * it to a new adapter.
     */
    ArrayList<EmpleadoLite> empleadosList = new ArrayList<>();
    TextView stepTitulo;
    LinearLayout llCliente;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        view = inflater.inflate( R.layout.layout_step1, container, false );
        stepTitulo = view.findViewById(R.id.stepTitulo);
        buscar = (ImageView)view.findViewById(R.id.cliente_buscar);

        nombres = (EditText)view.findViewById(R.id.regNombres);
        apellidos = (EditText)view.findViewById(R.id.regApellidos);
        cedula = (EditText)view.findViewById(R.id.regCedula);
        id = (EditText)view.findViewById(R.id.regID);
        busqueda = (EditText)view.findViewById(R.id.text_busqueda);
        telefono = (EditText)view.findViewById(R.id.regTelefono);
        llCliente = (LinearLayout)view.findViewById(R.id.llCliente);
        rvEmpleados = view.findViewById(R.id.rvEmpleados);

        buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A tap with an empty search box does nothing; the trimmed text goes to the client
                // search for type 1 and to the employee lookup for any other type.
                if(Validation.hasText(busqueda)){
                   if(VentaUtils.tipoCliente==1) {
                       buscar(busqueda.getText().toString().trim());
                   }else{
                       buscarUsuarioLogin(busqueda.getText().toString().trim());
                   }

                }
            }
        });


        // Runs on both gaining and losing focus. A hyphen marks a RUC, so "80012345-6" gives RUC
        // and "1234567" gives CI. It does nothing while the sale holds no ClienteDTO.
        cedula.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(cedula.getText().toString().length()>0 && VentaUtils.venta.getClienteDTO()!=null){
                    if(cedula.getText().toString().indexOf("-")>-1){
                        VentaUtils.venta.getClienteDTO().setIdTipoDocumento("RUC");
                    }else{
                        VentaUtils.venta.getClienteDTO().setIdTipoDocumento("CI");
                    }
                }
            }
        });

        return view;
    }



    /**
     * Acts only with a network connection. It first clears any client already chosen, so a failed
     * or cancelled search leaves no client and checkValidation refuses to move on.
     */
    public void buscar(String param){

        if(Utilities.isNetworkConnected(view.getContext())){
            clearCliente();
            final AlertDialog dialog =
                    new SpotsDialog
                            .Builder()
                            .setContext(getContext())
                            .setTheme(R.style.spots)
                            .setMessage(R.string.aguarde)
                            .build();

            dialog.show();

            final String docFinal=param;
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        final Respuesta respuesta = new ClienteManager().getClientesByParams(docFinal);
                        // The spinner is dismissed as soon as the call returns, before the result
                        // is checked.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        if (respuesta.getEstado().equals("OK")) {
                            // An "OK" result is cast to a list of ClienteDTO without a type check.
                            final List<ClienteDTO> clientes = (List<ClienteDTO>) respuesta.getDatos();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no match, "Agregar Nuevo" starts a new client: id 0
                                    // marks it as new, the fields become editable, and the
                                    // searched text is prefilled as the document; onNext later
                                    // copies the form into this ClienteDTO. "Volver a buscar" has
                                    // no callback.
                                    if(clientes.isEmpty()){
                                        new MaterialDialog.Builder(getContext())
                                                .icon(getResources().getDrawable(R.drawable.attention_48))
                                                .title("Atencion!")
                                                .content("No se encontro el cliente.")
                                                .titleColor(getContext().getResources().getColor(R.color.colorPrimaryDark))
                                                .positiveText("Volver a buscar")
                                                .negativeText("Agregar Nuevo")
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        VentaUtils.venta.setIdcliente(0);
                                                        VentaUtils.venta.setClienteDTO(new ClienteDTO(0));
                                                        habilitarCampos();
                                                        cedula.setText(docFinal.trim());
                                                        nombres.requestFocus();

                                                    }
                                                })
                                                .show();
                                    }else{
                                        new MaterialDialog.Builder(getContext())
                                                .title("Resultado de la Busqueda")
                                                .titleColor(getContext().getResources().getColor(R.color.colorPrimaryDark))
                                                .items(clientes)
                                                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                                    @Override
                                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                        setCliente(clientes.get(which));
                                                        return true;
                                                    }
                                                })
                                                .positiveText("Aceptar")
                                                .negativeText("Cancelar")
                                                .show();
                                    }
                                }
                            });

                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any state other than "OK" shows an error dialog; the second
                                    // content call replaces the generic message with
                                    // respuesta.getError().
                                    new MaterialDialog.Builder(view.getContext())
                                            .title(view.getContext().getResources().getString(R.string.error))
                                            .content(view.getContext().getResources().getString(R.string.mastarde))
                                            .titleColor(view.getContext().getResources().getColor(R.color.colorPrimary))
                                            .icon(view.getContext().getResources().getDrawable(R.drawable.cancel_48))
                                            .content(respuesta.getError())
                                            .positiveText("OK")
                                            .show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * Re-enables touch and keyboard focus on the four client fields so a new client can be typed
     * in.
     */
    private void habilitarCampos() {
        nombres.setFocusableInTouchMode(true);
        nombres.setFocusable(true);
        apellidos.setFocusableInTouchMode(true);
        apellidos.setFocusable(true);
        cedula.setFocusableInTouchMode(true);
        cedula.setFocusable(true);
        telefono.setFocusableInTouchMode(true);
        telefono.setFocusable(true);

    }

    /**
     * Leaves VentaUtils.venta without a client id or ClienteDTO until a client is chosen or created.
     */
    private void clearCliente(){
        VentaUtils.venta.setIdcliente(null);
        VentaUtils.venta.setClienteDTO(null);
        nombres.setText(null);
        apellidos.setText(null);
        cedula.setText(null);
        telefono.setText(null);
        id.setText(null);
    }
    /**
     * Copies a found client into both the shared sale and the form; cliente must not be null. The
     * id field gets the id as text, so 42 becomes "42".
     */
    public void setCliente(ClienteDTO cliente) {
        VentaUtils.venta.setIdcliente(cliente.getIdCliente());
        VentaUtils.venta.setClienteDTO(cliente);
        nombres.setText(cliente.getNombres());
        apellidos.setText(cliente.getApellidos());
        cedula.setText(cliente.getNroDoc());
        telefono.setText(cliente.getTelefono());
        id.setText(String.valueOf(cliente.getIdCliente()));
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
    }

    @Override
    public String name() {
        // Reads the position argument; the stepper's createFragment passes an empty Bundle, so
        // this gives "Tab 0" unless a position is set.
        return "Tab "+getArguments().getInt("position",0);
    }

    /**
     * For type 2, the client form is swapped for the employee list, and back for type 1. Up to
     * 100 rows are kept in the view cache instead of being rebound.
     */
    @Override
    public void onStepVisible() {
        System.out.println("VISIBLE");
        if(VentaUtils.tipoCliente==2){
            stepTitulo.setText("Seleccione al colaborador");
            llCliente.setVisibility(View.GONE);
            rvEmpleados.setVisibility(View.VISIBLE);
            rvEmpleados.setItemViewCacheSize(100);
        }else{
            stepTitulo.setText(R.string.venta_seleccione_cliente);
            llCliente.setVisibility(View.VISIBLE);
            rvEmpleados.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNext() {
        super.onNext();

        // Only a new client (type 1 with id 0) has the form copied into its ClienteDTO: document
        // trimmed, names upper-cased (for example "ana" becomes "ANA"), phone as typed. A client
        // found by the search keeps the data it came with.
        if(VentaUtils.tipoCliente==1) {
            // The null check must come first, because comparing a null Integer with 0 would unbox
            // it and throw.
            if (VentaUtils.venta.getIdcliente() != null && VentaUtils.venta.getIdcliente() == 0) {
                VentaUtils.venta.getClienteDTO().setNroDoc(cedula.getText().toString().trim());
                VentaUtils.venta.getClienteDTO().setNombres(nombres.getText().toString().toUpperCase());
                VentaUtils.venta.getClienteDTO().setApellidos(apellidos.getText().toString().toUpperCase());
                VentaUtils.venta.getClienteDTO().setTelefono(telefono.getText().toString());
            }
        }
    }

    @Override
    public void onPrevious() {
        System.out.println("onPrevious");
    }

    @Override
    public boolean nextIf() {
        // The step moves forward only when checkValidation passes; error() holds the message for a
        // failed check.
        return checkValidation();
    }

    @Override
    public String error() {
       return "<b>Favor, Seleccione el Cliente</b>";
    }

    @Override
    public String optional() {
        return "You can skip";
    }

    @Override
    public boolean isOptional() {
        return false;
    }
    /**
     * Type 1 needs a client id (0 counts, for a new client) plus non-empty document, names and
     * surnames; the phone is not checked. Any other type needs only an employee id, which
     * buscarUsuarioLogin sets.
     */
    public boolean checkValidation(){
        if(VentaUtils.tipoCliente==1) {
            if(VentaUtils.venta.getIdcliente()==null){
                return false;
            }else{
                if (!Validation.hasText(cedula)) return false;
                if (!Validation.hasText(nombres)) return false;
                if (!Validation.hasText(apellidos)) return false;
            }
            return true;
        }else{
            if(VentaUtils.venta.getIdempleado()==null){
                return false;
            }else{
                return true;
            }
        }
    }


    /**
     * Clears the employee list and the sale's client and employee ids first, so a failed lookup
     * leaves nothing selected. Unlike buscar, no network check is made here.
     */
    public void buscarUsuarioLogin(String doc) {

        final AlertDialog dialog =
                new SpotsDialog
                        .Builder()
                        .setContext(getContext())
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();

        dialog.show();
        empleadosList.clear();
        VentaUtils.venta.setIdcliente(null);
        VentaUtils.venta.setClienteDTO(null);
        VentaUtils.venta.setIdempleado(null);
        final String docJJ = doc;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {


                    final Respuesta respuesta = new LoginManager().getUserByDoc(docJJ);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    if (respuesta.getEstado().equals("OK")) {
                        // A found employee becomes a ClienteDTO built from its client id, names
                        // and document, so the sale records both a client and an employee id; a
                        // null result leaves them cleared and shows a toast.
                        final EmpleadoLite emp = (EmpleadoLite) respuesta.getDatos();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(emp!=null) {
                                    empleadosList.add(emp);
                                    ClienteDTO c = new ClienteDTO();
                                    c.setIdCliente(emp.getIdcliente());
                                    c.setNombres(emp.getNombres());
                                    c.setApellidos(emp.getApellidos());
                                    c.setNroDoc(emp.getNrodoc());
                                    VentaUtils.venta.setIdcliente(c.getIdCliente());
                                    VentaUtils.venta.setClienteDTO(c);
                                    VentaUtils.venta.setIdempleado(emp.getIdempleado());
                                }else{
                                    Toast.makeText(getContext(), "No se encontraron resultados", Toast.LENGTH_SHORT).show();
                                }
                                // The layout manager and adapter are rebuilt on every lookup, in
                                // both branches, so the list shows the new result or becomes
                                // empty.
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(empleadosList));


                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(empleadosList));
                                Toast.makeText(getContext(), "No se encontraron resultados", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }
    public void generarLineaLayoutVertical() {
        LinearLayoutManager l = new LinearLayoutManager(getContext());
        l.setOrientation(LinearLayoutManager.VERTICAL);
        rvEmpleados.setLayoutManager(l);
    }

    /**
     * Keeps the new adapter in the adaptador field as well as returning it.
     */
    public EmpleadoSimpleAdapter crearAdaptador(ArrayList<EmpleadoLite> empleados) {
        adaptador = new EmpleadoSimpleAdapter(getContext(),empleados);

        return adaptador;
    }
    public void inicializarAdaptadorRV(EmpleadoSimpleAdapter adapter) {
        rvEmpleados.setAdapter(adapter);
    }

}
