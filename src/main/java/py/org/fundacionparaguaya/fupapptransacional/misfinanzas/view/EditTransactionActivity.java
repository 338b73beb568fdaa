package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

/**
 * Cambia o borra el movimiento guardado cuyo id viene en el extra "TransactionId"; el cambio
 * tambien llega a la copia del servidor. Es el formulario de NewTransactionActivity, sin barra y
 * con el boton de borrar; los campos los asigna EditTransactionActivity_ViewBinding.
 */
public class EditTransactionActivity extends NewTransactionActivity {

    View endDateLine;
    Button delete;

    @Override
    protected int layout() {
        return R.layout.activity_edit_transaction;
    }

    @Override
    protected MyTransaction cargar() {
        return controller.getTransaction(getIntent().getLongExtra("TransactionId", 0));
    }

    @Override
    public void isForever(CompoundButton button, boolean isChecked) {
        super.isForever(button, isChecked);
        endDateLine.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    public void onDeleteClicked() {
        controller.removeTransaction(transaction);
        respaldar(transaction, true);
        finish();
    }
}
