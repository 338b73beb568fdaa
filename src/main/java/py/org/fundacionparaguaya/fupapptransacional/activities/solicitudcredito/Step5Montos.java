/*
 * Collects the requested loan amount, the term, the fund and product, and a scoring text, then
 * writes them into MainStepper.solicitud in onNext. Fund and product choices come from static
 * lists in ConstructorFondoProducto. These are filled from the local database only when empty, so
 * later views reuse the cached lists. Term choices come from a fixed string array resource. nextIf
 * requires an amount, a term and a selection in both searchable spinners, and the scoring field is
 * never checked.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FondoBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ProductoBean;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorFondoProducto;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class Step5Montos extends AbstractStep {

    private EditText monto, inforconf;
    private MaterialBetterSpinner plazo;
    private SearchableSpinner fondo;
    private SearchableSpinner producto;
    private Button registrar;
    private HashMap<String, String> mapAux;
    private HashMap<String, String> map = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view =  inflater.inflate(R.layout.step5_monto_layout,container,false);

        monto = (EditText)view.findViewById(R.id.step1monto);
        inforconf = (EditText)view.findViewById(R.id.step6Inforconf);
        plazo = (MaterialBetterSpinner) view.findViewById(R.id.step1Plazo);
        fondo = (SearchableSpinner)view.findViewById(R.id.step6Fondo);
        producto = (SearchableSpinner)view.findViewById(R.id.step6Producto);
        registrar = (Button)view.findViewById(R.id.step5Registrar);

        // The amount field uses the shared formatting watcher, and onNext removes the dots before
        // parsing.
        monto.addTextChangedListener(Utilities.numberFormat(monto));

        // Term choices come from the plazos string array, and the chosen text itself is what gets
        // stored.
        ArrayAdapter<String> plazoAdapter = new ArrayAdapter<String>(view.getContext(),android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(R.array.plazos));
        plazo.setAdapter(plazoAdapter);

        // Loads from the DAO only when the static list is empty. An empty table therefore triggers
        // a reload each time the view is created.
        if(ConstructorFondoProducto.listProductos.isEmpty()) {
            // getAll's result is cast through a wildcard list to ArrayList<ProductoBean>. The cast
            // needs an ArrayList instance and is unchecked for elements, so an element of another
            // type fails with ClassCastException only when read as a ProductoBean.
            ConstructorFondoProducto.listProductos = (ArrayList<ProductoBean>)(ArrayList<?>) DaoFactory.getProductoDao().getAll();
        }
        if(ConstructorFondoProducto.listFondos.isEmpty()) {
            ConstructorFondoProducto.listFondos = (ArrayList<FondoBean>)(ArrayList) DaoFactory.getFondoDao().getAll();
        }

        // ArrayAdapter shows each bean's toString() as the dropdown text.
        ArrayAdapter<ProductoBean> productoAdapter = new ArrayAdapter<>(view.getContext(),android.R.layout.simple_dropdown_item_1line, ConstructorFondoProducto.listProductos);
        ArrayAdapter<FondoBean> fondoAdapter = new ArrayAdapter<>(view.getContext(),android.R.layout.simple_dropdown_item_1line, ConstructorFondoProducto.listFondos);
        producto.setAdapter(productoAdapter);
        fondo.setAdapter(fondoAdapter);

        return  view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public String name() {
        // The title is 'Tab ' plus the position argument, or 'Tab 0' when absent.
        return "Tab " + getArguments().getInt("position",0);
    }

    @Override
    public void onNext() {
        // Dots are stripped before parsing, so "1.500.000" becomes 1500000.0. This runs before
        // nextIf, so an empty amount is left for its check.
        if (monto.getText().toString().trim().length() > 0)
            MainStepper.solicitud.setMontoSolicitado(Double.parseDouble(monto.getText().toString().trim().replace(".","")));

        // The term text is stored as shown, even when empty.
        MainStepper.solicitud.setPlazo(plazo.getText().toString());

        // getSelectedItem returns null when nothing is chosen. In that case the fund id and name
        // already in solicitud are left as they were.
        FondoBean fondoSeleccionado = (FondoBean)fondo.getSelectedItem();
        if(fondoSeleccionado != null) {
            MainStepper.solicitud.setIdfondo(fondoSeleccionado.getIdfondo());
            MainStepper.solicitud.setFondo(fondoSeleccionado.getNombre());
        }

        // The product works the same way: id and description are copied only for a real selection.
        ProductoBean productoSeleccionado = (ProductoBean)producto.getSelectedItem();

        if(productoSeleccionado != null) {
            MainStepper.solicitud.setIdproducto(productoSeleccionado.getIdproducto());
            MainStepper.solicitud.setProducto(productoSeleccionado.getDescripcion());
        }

        // The scoring text is stored raw, including an empty string.
        MainStepper.solicitud.setScoring(inforconf.getText().toString());

        System.out.println(("onNext"));

    }

    @Override
    public void onPrevious() {
        System.out.println(("onPrevious"));
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public void onStepVisible() {
    }

    @Override
    public boolean nextIf() {
        return checkValidation();

    }

    @Override
    public String error() {
        return "<b>"+ getResources().getString(R.string.complete_campos) +"</b>";
    }

    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(monto)) ret = false;
        // The term spinner is text-based, so empty text means no choice. It is the only check here
        // that sets a visible required error.
        if (plazo.getText().toString().length()==0){
            ret = false;
            plazo.setError(getContext().getResources().getString(R.string.required));
        }
        // A null selection means no fund or product was picked from the list.
        if(fondo.getSelectedItem()==null){
            ret = false;
        }
        if(producto.getSelectedItem()==null){
            ret = false;
        }

        return ret;
    }

    @Override
    public String optional() {
        // Text for skipping, although isOptional returns false.
        return "You can skip";
    }
}
