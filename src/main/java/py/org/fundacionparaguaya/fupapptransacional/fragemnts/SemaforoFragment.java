/*
 * Shows the current indicator list from SemaforoActivity in a RecyclerView, or an empty-state
 * layout when there is none, and lets the user report progress on one indicator through a dialog.
 * The static modal method opens that dialog, collects a description and offers a photo chooser.
 * The static enviar method mails an HTML report with the logged-in employee's data and the shared
 * fotos list, then writes an API log entry. modal and enviar rely on the static view field set in
 * onCreateView, so they work only while a fragment view exists.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SemaforoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Dtindicador;
import py.org.fundacionparaguaya.fupapptransacional.activities.semaforo.SemaforoActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class SemaforoFragment extends Fragment {
    private RecyclerView rvList;
    private LinearLayout sinDatos;

    /**
     * Bundle key under which the pending photo list survives a saved instance state.
     */
    private static final String FOTOS_KEY = "easy_image_photos_list";

    private static Button adjuntar;
    /**
     * Static so that the static dialog methods can reach a context. onCreateView sets it and
     * onDestroyView clears it.
     */
    private static View view;
    private static View galleryButton;
    /**
     * Photos to attach to the next report. It is reset when modal opens, when Cancel is pressed,
     * and after enviar passes it to SendMail.
     */
    public static ArrayList<File> fotos = new ArrayList<>();
    private static EditText descripcion;


    public SemaforoFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_semaforo, container, false);
        rvList = (RecyclerView) view.findViewById(R.id.rvResultados);
        sinDatos = (LinearLayout)view.findViewById(R.id.sinDatos);
        // A null list and an empty list both show the empty-state layout. Otherwise the current
        // indicators are passed to the adapter together with the previous ones, or with an empty
        // list when there are no previous ones.
        if(SemaforoActivity.list != null) {
            if (SemaforoActivity.list.isEmpty()) {
                sinDatos.setVisibility(View.VISIBLE);
            } else {
                generarLineaLayoutVertical();
                if (SemaforoActivity.listAnterior != null) {
                    SemaforoAdapter adaptador = crearAdaptador(SemaforoActivity.list, SemaforoActivity.listAnterior);
                    inicializarAdaptadorRV(adaptador);
                } else {
                    SemaforoAdapter adaptador = crearAdaptador(SemaforoActivity.list, new ArrayList<Dtindicador>());
                    inicializarAdaptadorRV(adaptador);
                }
            }
        }else{
            sinDatos.setVisibility(View.VISIBLE);
        }

        // The photo list saved in onSaveInstanceState is restored here and replaces the static
        // list.
        if (savedInstanceState != null) {
            fotos = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
        }

        EasyImage.configuration(view.getContext())
                .setImagesFolderName("EasyImage sample")
                .setAllowMultiplePickInGallery(true);

        // Storage and camera access are requested from the activity with request code 1, but only
        // when at least one of them is not granted.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                if(!hasPermissions(view.getContext(), permissions)){
                    ActivityCompat.requestPermissions(getActivity(), permissions,1);
                }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The static fields are cleared only while they still point at this fragment's view, so a
        // newer fragment instance that has already replaced them keeps its references.
        if (view == getView()) {
            view = null;
            adjuntar = null;
            descripcion = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FOTOS_KEY, fotos);
    }


    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public SemaforoAdapter crearAdaptador(ArrayList<Dtindicador> actuales, ArrayList<Dtindicador> anteriores){
        return new SemaforoAdapter(this.getActivity(), getContext(), actuales, anteriores);
    }

    public void inicializarAdaptadorRV(SemaforoAdapter adaptador) {
        rvList.setAdapter(adaptador);
    }
    public static void modal(final Dtindicador dtindicador){
        try {
            // Each report starts with no photos, even if the last dialog was closed without Cancel.
            fotos = new ArrayList<>();
            MaterialDialog dialog = new MaterialDialog.Builder(view.getContext())
                    .title("Reportar progreso")
                    .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                    .positiveText("Enviar")
                    .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                    .customView(R.layout.layout_nuevo_avance_semaforo, true)
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // With autoDismiss off, pressing Enviar with an empty description
                            // leaves the dialog open and sends nothing.
                            if(descripcion.getText().length()>0) {
                                enviar(descripcion.getText().toString(), dtindicador);
                                dialog.dismiss();
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            fotos = new ArrayList<>();
                        }
                    })
                    .build();
            View customView = dialog.getCustomView();
            // The dialog's fields are stored statically so that the Enviar callback can read the
            // description.
            descripcion = (EditText) customView.findViewById(R.id.texto);
            adjuntar = (Button) customView.findViewById(R.id.btnAdjuntarFotos);
            adjuntar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chooser is opened on the activity that hosts the fragment view, with
                    // type 0.
                    EasyImage.openChooserWithGallery((Activity)(SemaforoFragment.view.getContext()),
                            "Seleccione desde", 0);
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void enviar(String descripcionTexto, Dtindicador dtindicador) {
        try {
            // The body is HTML: the employee's name in bold, then the branch, institutional email,
            // indicator date, indicator text, answer and description.
            String cuerpoMensaje = "El colaborador <b>";
            cuerpoMensaje += CredentialValues.getLoginData().getEmpleados().getNombres();
            cuerpoMensaje += " ";
            cuerpoMensaje += CredentialValues.getLoginData().getEmpleados().getApellidos()+"</b> ";
            cuerpoMensaje += "de la sucursal "+CredentialValues.getLoginData().getSucursal().getDescripcion();
            cuerpoMensaje += ", con correo "+CredentialValues.getLoginData().getEmpleados().getCorreofundacion();
            cuerpoMensaje += " ha enviado el siguiente avance del semáforo:<br><br>";
            cuerpoMensaje += "<b>Fecha semáforo:</b> " + dtindicador.getFecha().toString() + "<br>";
            cuerpoMensaje += "<b>Indicador:</b> " + dtindicador.toString() + "<br>";
            String respuesta = "";
            // nroopcion values 1, 2 and 3 map to Rojo, Amarillo and Verde; any other value leaves
            // the answer empty in the mail.
            switch (dtindicador.getNroopcion()) {
                case 1:
                    respuesta = "Rojo";
                    break;
                case 2:
                    respuesta = "Amarillo";
                    break;
                case 3:
                    respuesta = "Verde";
                    break;
            }
            cuerpoMensaje += "<b>Respuesta:</b> " + respuesta + "<br>";
            cuerpoMensaje += "<b>Descripción:</b> " + descripcionTexto + "<br>";
            SendMail send = new SendMail("Heroes App - Nuevo Avance Semáforo",
                    cuerpoMensaje,
                    "remitente@mail.example",
                    fotos,
                    "soporte@mail.example");
            send.execute();
            Toast.makeText(view.getContext(),"Se envió su reporte con éxito", Toast.LENGTH_LONG).show();
            // The list is replaced rather than cleared, so the list object already passed to
            // SendMail is left unchanged.
            fotos = new ArrayList<>();
            Apilog apilog = new Apilog("avance_semaforo", "", "", "", "APP");
            // An avance_semaforo entry with the APP source is logged after the send is started.
            Utilities.grabarApiLog(apilog, view.getContext());
        }catch (Exception e){
            e.printStackTrace();
            // On failure, an error toast is shown only if the fragment view still exists.
            if (view != null) {
                Toast.makeText(view.getContext(), "No se pudo enviar su reporte", Toast.LENGTH_LONG).show();
            }
        }
    }
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or when the context or the array is null, this returns true without
        // checking anything. Otherwise it returns false at the first permission that is not
        // granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
