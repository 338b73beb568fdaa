/*
 * Builds the new-client registration form. onCreateView loads the city, neighbourhood, nationality
 * and marital-status lists from the local constructors into shared static lists, binds them and
 * two fixed string arrays to spinners, and attaches a date mask to the birth-date field. The
 * Guardar button runs checkValidation, then copies the form into a Personas with one Direcciones,
 * optional GPS coordinates and a Tipospersona code, and passes it to ThreadPersonaManager. Spinner
 * choices reach the save step in three ways: through getSelectedItem, through the spinner text, or
 * through the estadoSeleccionado field that an item click fills.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.persona.manager.ThreadPersonaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Barrios;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Direcciones;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Estadosciviles;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Localidad;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Nacionalidades;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tipospersona;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorBarrios;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorLocalidad;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorNacionalidad;
import py.org.fundacionparaguaya.fupapptransacional.utilities.GPSTracker;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class RegistroClienteFragment extends Fragment {
    View view;
    private GPSTracker gps;
    EditText nombres;
    EditText apellidos;
    EditText telefono;
    EditText cedula;
    EditText fechanac;
    EditText direccion;
    EditText nrocasa;
    EditText celular;
    MaterialBetterSpinner estados;
    /**
     * Fixed person-type choices. The save step maps the exact text FISICA to code 2 and any other
     * text to 1, so renaming an entry changes the code that is sent.
     */
    String[] TIPOSPER = new String[]{"JURIDICA","FISICA"};
    /**
     * Fixed sex choices. Only the first character of the chosen text is stored, so MASCULINO
     * becomes M and FEMENINO becomes F.
     */
    String[] SEXO = new String[]{"MASCULINO", "FEMENINO"};
    MaterialBetterSpinner tipopersona;
    SearchableSpinner barrio;
    SearchableSpinner ciudad;
    /**
     * These public static lists are replaced with fresh constructor results on every onCreateView,
     * so any other code that reads them sees the data of the most recently created form.
     */
    public static List<Localidad> ciudades = new ArrayList<>();
    public static List<Barrios> barrios = new ArrayList<>();
    public static List<Nacionalidades> nacionalidades = new ArrayList<>();
    SearchableSpinner lugarnac;
    CheckBox check;
    public static List<Estadosciviles> estadosciviles = new ArrayList<>();
    MaterialBetterSpinner sexo;
    SearchableSpinner nacionalidad;
    Nacionalidades naciolidadseleccionada;
    Button guardar;
    /**
     * Set only by a click in the marital-status dropdown. It stays null until the user picks an
     * entry, and this value, not the spinner text, is what the saved Personas receives.
     */
    Estadosciviles estadoSeleccionado;

    public RegistroClienteFragment() {
    }

    public static RegistroClienteFragment newInstance() {
        return new RegistroClienteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registro_cliente, container, false);
        view = rootView;
        // The tracker is built with the view's context and is read only on save, when the check
        // box is ticked.
        gps=new GPSTracker(view.getContext());
        ciudades = ConstructorLocalidad.getLocalidades();
        barrios = ConstructorBarrios.getBarrios();

        estadosciviles =  ConstructorBarrios.getEstadosCiviles();
        nacionalidades = ConstructorNacionalidad.getNacionalidades();
        ArrayAdapter<String> adapterTipoPersona = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line,TIPOSPER);
        ArrayAdapter<String> adapterSexo = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line,SEXO);
        // One adapter backs both the city spinner and the birthplace spinner, so both show the
        // same localidad list.
        ArrayAdapter<Localidad> adapterCiudad = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line,ciudades);

        ArrayAdapter<Nacionalidades> adapterNacionalidad = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line,nacionalidades);
        ArrayAdapter<Barrios> adapterBarrio = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line,barrios);

        ArrayAdapter<Estadosciviles> adapterEstadoCivil = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line,estadosciviles);

        nombres = (EditText)view.findViewById(R.id.regNombres);
        apellidos = (EditText)view.findViewById(R.id.regApellidos);
        cedula = (EditText)view.findViewById(R.id.regCedula);
        fechanac = (EditText)view.findViewById(R.id.regFechanac);
        lugarnac = (SearchableSpinner) view.findViewById(R.id.regNacimiento);
        nacionalidad = (SearchableSpinner)view.findViewById(R.id.regNacionalidad);
        tipopersona = (MaterialBetterSpinner) view.findViewById(R.id.regTipoPersona);
        estados = (MaterialBetterSpinner) view.findViewById(R.id.regEstadoCivil);
        tipopersona.setAdapter(adapterTipoPersona);
        estados.setAdapter(adapterEstadoCivil);
        sexo = (MaterialBetterSpinner)view.findViewById(R.id.regSexo);
        sexo.setAdapter(adapterSexo);
        direccion = (EditText)view.findViewById(R.id.regDireccion);
        nrocasa = (EditText)view.findViewById(R.id.regNrocasa);
        telefono = (EditText)view.findViewById(R.id.regTelefono);
        celular = (EditText)view.findViewById(R.id.regCelular);
        barrio = (SearchableSpinner)view.findViewById(R.id.regBarrio);
        ciudad = (SearchableSpinner)view.findViewById(R.id.regCiudad);
        check = (CheckBox)view.findViewById(R.id.checkin);

        ciudad.setAdapter(adapterCiudad);

        lugarnac.setAdapter(adapterCiudad);

        nacionalidad.setAdapter(adapterNacionalidad);

        barrio.setAdapter(adapterBarrio);
        ciudad.setTitle("Seleccione una opcion");
        ciudad.setPositiveButton("OK");

        lugarnac.setTitle("Seleccione una opcion");
        lugarnac.setPositiveButton("OK");

        nacionalidad.setTitle("Seleccione una opcion");
        nacionalidad.setPositiveButton("OK");


        // Date mask for the birth-date field in dd/MM/yyyy form. On each change it strips
        // everything but digits and dots, pads the missing positions with letters from the
        // ddmmyyyy template, inserts the slashes, writes the result back and moves the cursor past
        // the typed digits.
        TextWatcher tw = new TextWatcher() {
            // Last text this watcher wrote. Because setText fires onTextChanged again, comparing
            // against this value stops the watcher from reacting to its own change.
            private String current = "";
            private String ddmmyyyy = "DDMMAAAA";
            private Calendar cal = Calendar.getInstance();

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    // Cursor position: one step per typed digit plus one for each slash already
                    // passed. With 4 digits, i takes the values 2 and 4, giving 6, which is right
                    // after 15/02/.
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Example: the digits 1502 are padded with AAAA from the template to 1502AAAA,
                    // which is shown as 15/02/AAAA.
                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        // A full date is clamped: a month above 12 becomes 12, the year is held
                        // within 1900 to 2100, and the day is cut to the month's last day.
                        // Example: 31022013 gives month 2 and year 2013; February then has 28
                        // days, so the text becomes 28/02/2013.
                        mon = mon > 12 ? 12 : mon;
                        cal.set(Calendar.MONTH, mon-1);
                        year = (year<1900)?1900:(year>2100)?2100:year;
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012

                        day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                        // %02d still prints all four digits of a four-digit year, so the string
                        // stays eight characters long for the substrings below.
                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    // The slash correction can push sel below zero, so it is clamped to 0 here;
                    // below, it is also capped at the length of the formatted text.
                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    fechanac.setText(current);
                    fechanac.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        };


        fechanac.addTextChangedListener(tw);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("has chekeado...");

            }
        });
        // The chosen Estadosciviles is kept in a field because the save step reads the marital
        // status from there, not from the spinner text.
        estados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                estadoSeleccionado = (Estadosciviles)parent.getItemAtPosition(position);
            }
        });
        guardar = (Button)view.findViewById(R.id.regGuardar);
        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built or sent unless checkValidation passes.
                if(checkValidation()) {
                    //guardar
                    String[] fecha = fechanac.getText().toString().split("/");
                    Date date = null;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    System.out.println("Enviando......");
                    Personas p = new Personas();
                    p.setNombres(nombres.getText().toString());
                    p.setApellidos(apellidos.getText().toString());
                    p.setNrodoc(cedula.getText().toString());
                    try {
                        // The field is split as dd/MM/yyyy and rebuilt in the order the yyyy-MM-dd
                        // formatter expects. If parsing fails, the field is marked as required and
                        // nothing is saved.
                        date = formatter.parse(fecha[2] + "-" + fecha[1] + "-" + fecha[0]);
                        Date d = new Date(date.getTime());
                        // The parsed date is stored as a java.sql.Date carrying the same
                        // millisecond value.
                        p.setFechanacimiento(new java.sql.Date(d.getTime()));
                        System.out.println("fecha nacimiento: "+ p.getFechanacimiento());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        fechanac.setError("Campo Requerido");
                        return;
                    }


                    p.setSexo(String.valueOf(sexo.getText().toString().charAt(0)));

                    Tipospersona tipos = new Tipospersona();
                    tipos.setDescripcion(tipopersona.getText().toString());
                    if(tipopersona.getText().toString().equals("FISICA"))
                        tipos.setCodtipopersona(2);
                    else
                        tipos.setCodtipopersona(1);
                    p.setTipospersona(tipos);
                    p.setEstadociviles(estadoSeleccionado);
                    // Nationality comes from the spinner's current selection and is set on both
                    // the person and the address.
                    Nacionalidades nac = (Nacionalidades)nacionalidad.getSelectedItem();
                    System.out.println("Nacionalidad: "+ nac.getCodnacionalidad()+" - "+nac.getDescripcion());
                    p.setNacionalidad(nac);

                    Direcciones dir = new Direcciones();

                    dir.setNacionalidad(nac);
                    Barrios b = (Barrios) barrio.getSelectedItem();
                    Localidad l = (Localidad) ciudad.getSelectedItem();
                    dir.setBarrio(b);
                    dir.setLocalidad(l);
                    dir.setDireccion(direccion.getText().toString());
                    dir.setTelefono(telefono.getText().toString());
                    // The house number is stored as an int parsed from the text field.
                    dir.setNumerocasa(Integer.parseInt(nrocasa.getText().toString()));
                    dir.setTelefonocel(celular.getText().toString());
                    ArrayList<Direcciones> dirs = new ArrayList<>();
                    dirs.add(dir);
                    p.setDirecciones(dirs);


                    // When the box is ticked, the current GPS fix is written as latitude,longitude
                    // with up to ten decimals and a dot separator, whatever the device locale. The
                    // pattern has no required integer digit, so 0.5 prints as .5. When the box is
                    // unticked, the coordinates are the literal 0,0.
                    if (check.isChecked()) {
                        Location l1 = gps.getLocation();

                        DecimalFormat df = new DecimalFormat(".##########", DecimalFormatSymbols.getInstance(Locale.US));
                        p.setCoordenadas(df.format(l1.getLatitude()) + "," + df.format(l1.getLongitude()));
                    }else{
                        p.setCoordenadas("0,0");
                    }
                    // The finished person, the success message and the save action are handed to
                    // ThreadPersonaManager, and execute starts it.
                    ThreadPersonaManager tpm = new ThreadPersonaManager(p,"Agregado Correctamente","save",getContext());
                    tpm.execute();
                }
            }
        });
        return rootView;
    }
    //nombres apellidos cedula fechanac direccion telefon casenro
    private boolean checkValidation() {
        // Every check runs even after an earlier one fails, so all problems are flagged in one
        // pass, and the result is false if any check fails. The three dropdowns are checked by
        // their text and get their error set here.
        boolean ret = true;

        if (!Validation.hasText((EditText)view.findViewById(R.id.regNombres))) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.regApellidos))) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.regCedula))) ret = false;

        if (!Validation.hasText((EditText)view.findViewById(R.id.regFechanac))) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.regDireccion))) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.regTelefono))) ret = false;
        if (!Validation.hasText((EditText)view.findViewById(R.id.regNrocasa))) ret = false;

        if(estados.getText().toString().length()==0)
        {
            estados.setError(getContext().getResources().getString(R.string.required));
            ret=false;
        }
        if(sexo.getText().toString().length()==0)
        {
            sexo.setError("Campo Requerido");
            ret=false;
        }
        if(tipopersona.getText().toString().length()==0) {
            tipopersona.setError("Campo Requerido");
            ret=false;
        }

        return ret;
    }
    @Override
    public void onResume() {
        super.onResume();
        gps.stopUsingGPS();

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the tracker's GPS use when the fragment leaves the foreground.
        gps.stopUsingGPS();

    }
}
