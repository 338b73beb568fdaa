/*
 * Drives one page of a sale wizard, from a search box to the sale's list of lines. The search
 * button calls buscar, which queries the server off the main thread with the branch and deposit
 * stored in VentaUtils and then lists the matches. Picking a match calls agregar, whose quantity
 * dialog appends a VentaDetDTO to VentaUtils.venta and refreshes the cart badge. All steps share
 * that static sale, so the lines added here are the ones the summary step totals and edits. The
 * stepper calls onStepVisible each time the page shows and nextIf before moving on, with error()
 * as its refusal message.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta.steps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andremion.counterfab.CounterFab;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialIconView;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.VentaDialogAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Articulo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDetDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.venta.VentaManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * Articles step. Searches the stock of the sale's branch and deposit, adds the chosen article with
 * its quantity to VentaUtils.venta.getDetalles(), and the cart button (its count is the number of
 * lines) shows those lines to change a quantity or delete one.
 */
public class Step2 extends AbstractStep {

    /**
     * Root of the inflated layout. buscar also takes its context to check connectivity, so this
     * field is only usable after onCreateView.
     */
    View view;
    EditText busqueda;
    /**
     * Cart button whose badge is set to the number of sale lines, not to the sum of their
     * quantities.
     */
    CounterFab carrito;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the stepper's container
        // adds it.
        view = inflater.inflate(R.layout.layout_step2, container, false);
        busqueda = (EditText) view.findViewById(R.id.step2Busqueda);
        carrito = (CounterFab) view.findViewById(R.id.step2Carrito);

        ((ImageView) view.findViewById(R.id.step2Buscar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box does nothing, and trimming keeps leading or trailing spaces out of
                // the query.
                if (Validation.hasText(busqueda)) {
                    buscar(busqueda.getText().toString().trim());
                }
            }
        });

        carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's adapter works on the sale's own list, so what it deletes or edits
                // is the sale.
                ListView lineas = new ListView(getContext());
                lineas.setAdapter(new VentaDialogAdapter(getContext(), VentaUtils.venta.getDetalles(), carrito));
                // Passing false to customView keeps the ListView out of an extra scroll wrapper,
                // since a ListView scrolls on its own.
                new MaterialDialog.Builder(getContext())
                        .title(getString(R.string.venta_carrito))
                        .customView(lineas, false)
                        .positiveText(R.string.aceptar)
                        .show();
            }
        });
        return view;
    }

    /**
     * Does nothing when offline. No match gives the toast "No se encontraron resultados";
     * otherwise the matches are listed to pick one.
     */
    public void buscar(final String param) {
        // When offline, the method returns before the wait dialog is built, so nothing at all is
        // shown.
        if (!Utilities.isNetworkConnected(view.getContext())) {
            return;
        }
        // The wait dialog is shown on the main thread before the worker starts, and it is
        // dismissed only from the runnable posted back to the UI thread.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        // The network call runs on a plain thread because Android rejects network calls made on
        // the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Branch and deposit are read when the thread runs, so an earlier step must
                    // already have set them.
                    final Respuesta respuesta = new VentaManager().getArticulosBySucAndDep(VentaUtils.sucursal, VentaUtils.deposito, param);
                    // Dialogs and toasts must be built on the UI thread, so all handling of the
                    // response is posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Any estado other than exactly "OK" shows the server's error text and
                            // stops there.
                            if (!respuesta.getEstado().equals("OK")) {
                                new MaterialDialog.Builder(getContext())
                                        .title(getString(R.string.error))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .content(respuesta.getError())
                                        .positiveText("OK")
                                        .show();
                                return;
                            }
                            // Unchecked cast: for this call, datos has to hold Articulo objects.
                            final List<Articulo> articulos = (List<Articulo>) respuesta.getDatos();
                            if (articulos.isEmpty()) {
                                Toast.makeText(getContext(), "No se encontraron resultados", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // items is built in the same order as articulos, so the chosen index
                            // maps straight back to its article.
                            List<String> items = new ArrayList<>();
                            for (Articulo a : articulos) {
                                items.add(a.getDescripcion() + " - Gs. " + Utilities.toStringFromDoubleWithFormat(a.getPrecioventa())
                                        + " (Stock: " + Utilities.toStringFromDoubleWithFormat(a.getStock()) + ")");
                            }
                            new MaterialDialog.Builder(getContext())
                                    .title("Resultado de la Busqueda")
                                    .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                    .items(items)
                                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            agregar(articulos.get(which));
                                            return true;
                                        }
                                    })
                                    .positiveText("Aceptar")
                                    .negativeText("Cancelar")
                                    .show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Asks the quantity (1 to start, the arrows add or take one, a fraction may be typed) and adds
     * the line. The concept is "referencia-descripcion"; the printed invoice keeps what follows the
     * first '-'.
     */
    private void agregar(final Articulo articulo) {
        // autoDismiss(false) keeps the dialog open when Aceptar finds an empty or unparsable
        // quantity. For that reason both buttons dismiss it themselves.
        final MaterialDialog dialogo = new MaterialDialog.Builder(getContext())
                .customView(R.layout.layout_agregar_articulo, true)
                .autoDismiss(false)
                .positiveText(getString(R.string.aceptar))
                .negativeText(R.string.cancelar)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText cantidad = (EditText) dialog.getCustomView().findViewById(R.id.aa_cantidad);
                        // An empty quantity returns with the dialog still open and nothing added.
                        if (!Validation.hasText(cantidad)) {
                            return;
                        }
                        VentaDetDTO linea = new VentaDetDTO();
                        linea.setArticulo(articulo.getIdarticulo());
                        linea.setConcepto(articulo.getReferencia() + "-" + articulo.getDescripcion());
                        try {
                            // A quantity Double cannot parse, such as "2,5", returns before the
                            // add, so the half-built line is dropped and the dialog stays open.
                            linea.setCantidad(Double.valueOf(cantidad.getText().toString()));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Price and VAT type are copied from the search result as it was fetched,
                        // not read again later.
                        linea.setPreciounitario(articulo.getPrecioventa());
                        linea.setTipoiva(articulo.getTipoiva());
                        // Each accepted dialog appends a line. Choosing the same article twice
                        // gives two lines, not one line with a larger quantity.
                        VentaUtils.venta.getDetalles().add(linea);
                        carrito.setCount(VentaUtils.venta.getDetalles().size());
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // This dismiss is needed because autoDismiss is off.
                        dialog.dismiss();
                    }
                })
                .build();
        // The custom view exists once build() returns, so its fields are filled before show.
        View alta = dialogo.getCustomView();
        final EditText cantidad = (EditText) alta.findViewById(R.id.aa_cantidad);
        final TextView monto = (TextView) alta.findViewById(R.id.aa_monto);
        ((TextView) alta.findViewById(R.id.aa_id)).setText(String.valueOf(articulo.getIdarticulo()));
        ((TextView) alta.findViewById(R.id.aa_descripcion)).setText(articulo.getDescripcion());
        ((TextView) alta.findViewById(R.id.aa_precio)).setText(Utilities.toStringFromDoubleWithFormat(articulo.getPrecioventa()));
        // Keeps aa_monto equal to price times the typed quantity: a price of 5000 and "2.5" give
        // 12500 before formatting. Text Double cannot parse, such as an empty box, blanks the
        // amount.
        cantidad.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    monto.setText(Utilities.toStringFromDoubleWithFormat(articulo.getPrecioventa() * Double.valueOf(s.toString())));
                } catch (NumberFormatException e) {
                    monto.setText("");
                }
            }
        });
        // Set after the watcher is attached, so the amount is already filled for the starting
        // quantity of 1.
        cantidad.setText("1");
        ((MaterialIconView) alta.findViewById(R.id.aa_up)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // String.valueOf of a Double keeps the decimal, so "1" becomes "2.0". A box
                    // that cannot be parsed is left unchanged.
                    cantidad.setText(String.valueOf(Double.valueOf(cantidad.getText().toString()) + 1));
                } catch (NumberFormatException e) {
                }
            }
        });
        ((MaterialIconView) alta.findViewById(R.id.aa_down)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Double menos = Double.valueOf(cantidad.getText().toString()) - 1;
                    // A new value is written only when it is above zero. So 1.0 stays as it is,
                    // while 1.5 goes to 0.5, and the down arrow never reaches zero.
                    if (menos > 0) {
                        cantidad.setText(String.valueOf(menos));
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        dialogo.show();
    }

    @Override
    public String name() {
        // The position argument is read with 0 as the default when the key is absent.
        return "Tab " + getArguments().getInt("position", 0);
    }

    /**
     * Lines may have been deleted in the summary, so the count is read again.
     */
    @Override
    public void onStepVisible() {
        carrito.setCount(VentaUtils.venta.getDetalles().size());
    }

    @Override
    public boolean nextIf() {
        // Blocks the step while the sale has no lines; error() supplies the HTML message for that
        // case.
        return !VentaUtils.venta.getDetalles().isEmpty();
    }

    @Override
    public String error() {
        return "<b>Favor, Agregue al menos un articulo</b>";
    }
}
