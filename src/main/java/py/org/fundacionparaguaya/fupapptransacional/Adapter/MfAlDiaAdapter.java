/*
 * Shows each MfAlDia record as a card with a horizontal bar chart, up to three labelled amounts
 * and the first amount minus the second. onBindViewHolder fills a card from its record and, for
 * records whose tipofiltro is "S" or "R" and users whose idcargo passes Utilities.esGerencial,
 * shows a branch or zone spinner. Picking an entry runs updateItem, which fetches that card's data
 * again for the chosen id on a background thread and puts the answer back into the list on the UI
 * thread. The branch spinner reads the shared static LoginData.listSucursal when each holder is
 * built; getSucursales fills that list in the background and then attaches the adapter again,
 * using the RecyclerView saved in onAttachedToRecyclerView, so that new holders see it.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.microfinanzas.MicrofinanzaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.MfAlDia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sucursal;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class MfAlDiaAdapter extends RecyclerView.Adapter<MfAlDiaAdapter.MfAlDiaViewHolder> {

    /**
     * Records shown by position; updateItem replaces entries in place with list.set, so the list
     * given to the constructor must allow set.
     */
    private List<MfAlDia> list;
    private Context context;
    /**
     * Used to run the results of background requests on the UI thread.
     */
    private Activity activity;
    /**
     * Saved in onAttachedToRecyclerView and null before that; getSucursales uses it to attach this
     * adapter again once the branch list arrives.
     */
    private RecyclerView recyclerView;

    public MfAlDiaAdapter(Context context, Activity activity, List<MfAlDia> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so that getSucursales can reach the RecyclerView later.
        this.recyclerView = recyclerView;
    }

    @Override
    public MfAlDiaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_grafico_cartera, parent, false);

        // The branch list is fetched only while it is empty. The fetch runs on a background
        // thread, so this call returns before the list is filled; when it arrives, getSucursales
        // has the cards made again with it.
        if (LoginData.listSucursal.isEmpty()) {
            getSucursales();
        }

        // The holder builds its branch spinner from the branch list as it is at this moment, so
        // that spinner is empty for cards created before the fetch finishes.
        return new MfAlDiaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MfAlDiaViewHolder holder, final int position) {
        // Any exception while binding is only printed, which stops the rest of this card's setup
        // and leaves the remaining views as they were.
        try {
            final MfAlDia entity = list.get(position);
            // A null or other tipofiltro hides the spinner row; for "S" and "R" it is also hidden
            // when Utilities.esGerencial rejects the user's idcargo. For "S" the branch spinner is
            // shown and the zone spinner made INVISIBLE, so it still takes its space.
            if (entity.getTipofiltro() != null) {

                if (entity.getTipofiltro().equals("S")) {
                    if (Utilities.esGerencial(CredentialValues.getLoginData().getEmpleados().getIdcargo())){
                        holder.wrapSpinner.setVisibility(View.VISIBLE);
                        holder.spinnerZonas.setVisibility(View.INVISIBLE);
                        holder.spinnerAreas.setVisibility(View.VISIBLE);
                    } else {
                        holder.wrapSpinner.setVisibility(View.GONE);
                    }
                } else if (entity.getTipofiltro().equals("R")) {
                    // For "R" the branch spinner is hidden and the zone spinner shown, except for
                    // idcargo 44, where the zone spinner's visibility is not set here.
                    if (Utilities.esGerencial(CredentialValues.getLoginData().getEmpleados().getIdcargo())) {
                        holder.wrapSpinner.setVisibility(View.VISIBLE);
                        holder.spinnerAreas.setVisibility(View.INVISIBLE);

                        if ((CredentialValues.getLoginData().getEmpleados().getIdcargo().intValue() != 44)) {
                            holder.spinnerZonas.setVisibility(View.VISIBLE);
                        }

                    }  else {
                        holder.wrapSpinner.setVisibility(View.GONE);
                    }
                } else {
                    holder.wrapSpinner.setVisibility(View.GONE);
                }
            } else {
                holder.wrapSpinner.setVisibility(View.GONE);
            }



            // Listeners are set on every bind and replace those from the card's previous record,
            // capturing this bind's entity and position; a record without filtro ignores
            // selections.
            holder.spinnerAreas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position1, long id) {
                    try {
                        if (entity.getFiltro() != null) {

                            // The chosen branch's text goes to updateItem, which takes the number
                            // before " - " as the id, and the record's filtro, a request path,
                            // picks which request is made.
                            updateItem(position, (holder.sucursalAdapter.getItem(position1)).toString(), entity.getFiltro());

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

            holder.spinnerZonas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position2, long id) {
                    try {
                        if (entity.getFiltro() != null) {

                            // Same flow for zones; the entries come from the R.array.zonas
                            // resource, so their text must also start with a number followed by "
                            // - ".
                            updateItem(position, (holder.zonaAdapter.getItem(position2)).toString(), entity.getFiltro());

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });


            holder.titulo.setText(entity.getTitulo());

            // SETEOS DEL GRAFICO

            holder.chart1.setDrawBarShadow(false);

            holder.chart1.setDrawValueAboveBar(true);

            holder.chart1.getDescription().setEnabled(false);

            // scaling can now only be done on x- and y-axis separately
            holder.chart1.setPinchZoom(false);

            holder.chart1.setDrawGridBackground(false);

            // Both value axes hide their labels; only the x axis names the bars, using the keys
            // collected below.
            holder.chart1.getAxisLeft().setDrawLabels(false);
            holder.chart1.getAxisRight().setDrawLabels(false);

            Legend l = holder.chart1.getLegend();
            l.setEnabled(false);

            // Parallel lists: the bar at x = i is labelled labels.get(i).
            ArrayList<BarEntry> values = new ArrayList<BarEntry>();
            ArrayList<String> labels = new ArrayList<String>();

            // Ends as the first amount minus the second: with data {A=100}, {B=30} it is 100 - 30
            // = 70; a third amount is not subtracted.
            Double montoTextoCinco = 0.0; // DIFERENCIA / TOTAL

            int counter = 0;
            // The third text row is hidden first and shown only when a third amount exists, so a
            // recycled card does not keep an old one.
            holder.wrapTextoTres.setVisibility(View.GONE);

            // counter runs over every key of every map in getData, in list order; a map with
            // several keys gives several bars in HashMap iteration order, which is not defined.
            for (HashMap<String, Double> element : entity.getData()) {
                Set<String> keys = element.keySet();

                for (String key : keys) {
                    // A null value makes floatValue throw, and the outer catch ends binding for
                    // this card.
                    Double value = element.get(key);
                    // GRAFICO
                    values.add(new BarEntry(counter, value.floatValue()));
                    labels.add(key);

                    // LLENAR LOS TEXTOS Y LOS MONTOS
                    switch (counter) {

                        case 0:
                            try {
                                holder.texoUno.setText(key);
                                UtilLogger.info(entity.getTitulo());
                                // Titles containing "%" are shown with two decimals through
                                // String.format, which uses the default locale; other titles go
                                // through Utilities.toStringFromDoubleWithFormat.
                                if (entity.getTitulo().contains("%")) {
                                    holder.montoTexoUno.setText(String.format("%.2f", value));
                                } else {
                                    holder.montoTexoUno.setText(Utilities.toStringFromDoubleWithFormat(value));
                                }
                                montoTextoCinco = value;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                holder.texoDos.setText(key);
                                if (entity.getTitulo().contains("%")) {
                                    holder.montoTexoDos.setText(String.format("%.2f", value));
                                } else {
                                    holder.montoTexoDos.setText(Utilities.toStringFromDoubleWithFormat(value));
                                }
                                montoTextoCinco = montoTextoCinco - value;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                holder.wrapTextoTres.setVisibility(View.VISIBLE);
                                holder.texoTres.setText(key);
                                if (entity.getTitulo().contains("%")) {
                                    holder.montoTexoTres.setText(String.format("%.2f", value));
                                } else {
                                    holder.montoTexoTres.setText(Utilities.toStringFromDoubleWithFormat(value));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                    }

                    counter++;

                }

            }

            XAxis xAxis = holder.chart1.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f); // only intervals of 1
            xAxis.setLabelCount(4);

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // Maps an x value to its key: with three labels, 2.0 gives labels.get(2),
                    // while 3.0 or -1.0 gives an empty string; a fractional value such as 1.5 is
                    // truncated to 1 by the cast.
                    if (value >= 0 && value <= (labels.size() - 1)) {
                        return labels.get((int) value);
                    } else {
                        return "";
                    }
                }

            });

            // The data-set label is the title, but the legend was disabled above, so it is not
            // drawn.
            BarDataSet set1 = new BarDataSet(values, entity.getTitulo());

            BarData data = new BarData(set1);
            // Bars fill half of each x unit, leaving a gap between neighbours.
            data.setBarWidth(0.5f); // set custom bar width
            data.setValueTextSize(10f);

            holder.chart1.setData(data);
            holder.chart1.setFitBars(true); // make the x-axis fit exactly all bars
            holder.chart1.invalidate();
            holder.chart1.setAutoScaleMinMaxEnabled(true);

            // Default colour rule: a negative difference is shown in colorYoutube, otherwise in
            // the colour the layout gave the view. intValue truncates toward zero, so -0.5 counts
            // as 0 and is not negative.
            if (montoTextoCinco.intValue() < 0) {
                holder.montoDiferencia.setTextColor(context.getResources().getColor(R.color.colorYoutube));
            } else {
                holder.montoDiferencia.setTextColor(holder.colorDiferencia);
            }

            // Percent titles reverse the rule: a positive difference is colorYoutube, zero or less
            // colorPrimaryDark, overriding the colour just set.
            if (entity.getTitulo().contains("%")) {
                holder.montoDiferencia.setText(String.format("%.2f", montoTextoCinco));
                if (montoTextoCinco.intValue() > 0) {
                    holder.montoDiferencia.setTextColor(context.getResources().getColor(R.color.colorYoutube));
                } else {
                    holder.montoDiferencia.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                }
            } else {
                holder.montoDiferencia.setText(Utilities.toStringFromDoubleWithFormat(montoTextoCinco));
            }

            // Titles containing "previsiones" in any case use the same reversed rule, applied last
            // so it wins over both earlier colour choices.
            if (entity.getTitulo().toLowerCase().contains("previsiones")) {

                if (montoTextoCinco.intValue() > 0) {
                    holder.montoDiferencia.setTextColor(context.getResources().getColor(R.color.colorYoutube));
                } else {
                    holder.montoDiferencia.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Static, so it holds no reference to the adapter; its spinners depend only on the zone
     * resource, the branch list and the login data present when it is constructed.
     */
    public static class MfAlDiaViewHolder extends RecyclerView.ViewHolder {

        private TextView titulo;
        private RelativeLayout wrapTextoUno;
        private RelativeLayout wrapTextoDos;
        private RelativeLayout wrapTextoTres;
        private TextView texoUno;
        private TextView texoDos;
        private TextView texoTres;
        private TextView montoTexoUno;
        private TextView montoTexoDos;
        private TextView montoTexoTres;
        private TextView montoDiferencia;
        /**
         * Text colours read from the layout before any bind changes them, so onBindViewHolder can
         * restore them on a recycled card.
         */
        private ColorStateList colorDiferencia;
        private HorizontalBarChart chart1;
        private RelativeLayout wrapSpinner;
        private SearchableSpinner spinnerAreas;
        private SearchableSpinner spinnerZonas;
        private ArrayAdapter<String> zonaAdapter;
        private ArrayAdapter<Sucursal> sucursalAdapter;

        public MfAlDiaViewHolder(View itemView) {
            super(itemView);
            wrapSpinner = itemView.findViewById(R.id.wrapSpinner);
            spinnerAreas = itemView.findViewById(R.id.spinnerAreas);
            spinnerZonas = itemView.findViewById(R.id.spinnerZonas);
            titulo = itemView.findViewById(R.id.titulo);
            wrapTextoUno = itemView.findViewById(R.id.wrapTextoUno);
            wrapTextoDos = itemView.findViewById(R.id.wrapTextoDos);
            wrapTextoTres = itemView.findViewById(R.id.wrapTextoTres);
            texoUno = itemView.findViewById(R.id.textoUno);
            texoDos = itemView.findViewById(R.id.textoDos);
            texoTres = itemView.findViewById(R.id.textoTres);
            montoTexoUno = itemView.findViewById(R.id.montoTextoUno);
            montoTexoDos = itemView.findViewById(R.id.montoTextoDos);
            montoTexoTres = itemView.findViewById(R.id.montoTextoTres);
            montoDiferencia = itemView.findViewById(R.id.montoDiferencia);
            colorDiferencia = montoDiferencia.getTextColors();
            chart1 = itemView.findViewById(R.id.chart1);

            // CARGAR SPINNER
            zonaAdapter = new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_dropdown_item_1line, itemView.getContext().getResources().getStringArray(R.array.zonas));
            // Zone entries are fixed resource strings and do not depend on the login.
            spinnerZonas.setAdapter(zonaAdapter);


            // Branch entries: other users get the whole shared list, while idcargo 44 gets only
            // branches with the same codzona as the user's own branch and nrosucursal below 50.
            // This needs CredentialValues login data with an employee, and for idcargo 44 also a
            // branch.
            List<Sucursal> sucursales = LoginData.getListSucursal();
            if (CredentialValues.getLoginData().getEmpleados().getIdcargo().intValue() == 44) {
                sucursales = new ArrayList<>();
                for (Sucursal sucursal : LoginData.getListSucursal()) {
                    if ((sucursal.getCodzona() == CredentialValues.getLoginData().getSucursal().getCodzona())
                            && (sucursal.getNrosucursal().intValue() < 50)) {
                        sucursales.add(sucursal);
                    }
                }
            }
            // getSucursales assigns a new list to LoginData.listSucursal instead of filling the
            // old one, so this spinner keeps showing the list it was given here.
            sucursalAdapter = new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_dropdown_item_1line, sucursales);
            spinnerAreas.setAdapter(sucursalAdapter);

        }
    }

    /**
     * Called from the spinner listeners on the UI thread: shows a wait dialog, then requests the
     * record's data for the selected id in the background and swaps the answer into position.
     */
    private void updateItem(final int position, String textSelected, final String url) {
        final android.app.AlertDialog dialog = new SpotsDialog.Builder().setContext(context).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();

        try {
            // Takes the number before the first " - ", so "12 - Centro" gives 12; text without a
            // leading integer throws here, the catch below prints it and no request starts.
            final int id = Integer.parseInt(textSelected.split(" - ")[0]);

            // Network work runs off the UI thread; the card is changed only through runOnUiThread
            // below.
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        MicrofinanzaManager microfinanzaManager = new MicrofinanzaManager();

                        Respuesta respuesta = new Respuesta();


                        // url is the record's filtro and must equal one of these paths exactly.
                        // Paths ending in {nrosucursal} call the branch request and those ending
                        // in {codzona} the region request, each with the parsed id; any other path
                        // leaves the empty Respuesta made above.
                        switch (url) {
                            case "private/microfinanzas/cartera-sucursal/{nrosucursal}":
                                respuesta = microfinanzaManager.getCarteraBySucursal(id);
                                break;
                            case "private/microfinanzas/cartera-region/{codzona}":
                                respuesta = microfinanzaManager.getCarteraByRegion(id);
                                break;
                            case "private/microfinanzas/recuperacion-sucursal/{nrosucursal}":
                                respuesta = microfinanzaManager.getRecuperacionSucursal(id);
                                break;
                            case "private/microfinanzas/recuperacion-region/{codzona}":
                                respuesta = microfinanzaManager.getRecuperacionRegion(id);
                                break;
                            case "private/microfinanzas/mora-sucursal/{nrosucursal}":
                                respuesta = microfinanzaManager.getMoraBySucursal(id);
                                break;
                            case "private/microfinanzas/mora-region/{codzona}":
                                respuesta = microfinanzaManager.getMoraByRegion(id);
                                break;
                            case "private/microfinanzas/prevision-sucursal/{nrosucursal}":
                                respuesta = microfinanzaManager.getPrevisionSucursal(id);
                                break;
                            case "private/microfinanzas/prevision-region/{codzona}":
                                respuesta = microfinanzaManager.getPrevisionRegion(id);
                                break;
                            case "private/microfinanzas/cliente-sucursal/{nrosucursal}":
                                respuesta = microfinanzaManager.getClienteSucursal(id);
                                break;
                            case "private/microfinanzas/cliente-region/{codzona}":
                                respuesta = microfinanzaManager.getClienteRegion(id);
                                break;
                            case "private/microfinanzas/desembolso-sucursal/{nrosucursal}":
                                respuesta = microfinanzaManager.getDesembolsoSucursal(id);
                                break;
                            case "private/microfinanzas/desembolso-region/{codzona}":
                                respuesta = microfinanzaManager.getDesembolsoRegion(id);
                                break;
                        }

                        // Dismissed before the answer is checked, so the dialog closes whether or
                        // not the state is OK; if a request throws, this line is skipped.
                        dialog.dismiss();

                        // Only an "OK" state changes the card; anything else calls
                        // Utilities.sendToast with an error message and keeps the old data.
                        if (respuesta.getEstado().equals("OK")) {
                            final Respuesta finalRespuesta = respuesta;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // getDatos must hold an MfAlDia; otherwise the cast
                                        // throws, is printed, and the list is unchanged.
                                        MfAlDia datos = (MfAlDia) finalRespuesta.getDatos();
                                        list.set(position, datos);
                                        // Rebinds just this card, so onBindViewHolder draws the
                                        // new data and sets fresh listeners.
                                        MfAlDiaAdapter.this.notifyItemChanged(position);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            Utilities.sendToast(context, "Error recuperando la informacion", "info");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            t.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads all branches into the shared LoginData.listSucursal. context must be an Activity,
     * since it is cast for runOnUiThread.
     */
    public void getSucursales() {
        final android.app.AlertDialog dialog = new SpotsDialog.Builder().setContext(context).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    LoginManager loginManager = new LoginManager();

                    Respuesta respuesta = loginManager.getAllSucursales();

                    // On a state other than OK nothing changes, the list stays empty, and the next
                    // onCreateViewHolder starts another fetch.
                    if (respuesta.getEstado().equals("OK")) {
                        // The answer's data is taken to be a list of Sucursal; it replaces the
                        // shared list for every holder built later.
                        LoginData.listSucursal = (ArrayList) respuesta.getDatos();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The cards already made hold empty branch spinners.
                                if (recyclerView != null && recyclerView.getAdapter() == MfAlDiaAdapter.this) {
                                    // Setting the same adapter again drops the existing holders,
                                    // so onCreateViewHolder builds new ones from the filled list;
                                    // the check skips this before attachment or when another
                                    // adapter has taken over.
                                    recyclerView.setAdapter(MfAlDiaAdapter.this);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        t.start();
    }
}
