/*
 * Loads the category to edit through Controller, or builds a new one for the logged-in employee,
 * then shows its title and color. Picking a color changes the category in memory at once, but it
 * is saved only from onAcceptClicked, and only when the title field has text. Cancelling just
 * closes the screen, so a color chosen before cancelling is never stored.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * El titulo y el color de una categoria: la del extra "CategoryId", o una nueva de ingresos o
 * gastos segun el extra "IsIncome". Se guarda solo en el equipo. Los campos los asigna
 * EditCategoryActivity_ViewBinding.
 */
public class EditCategoryActivity extends AppCompatActivity {

    EditText title;
    CardView colorPreview;
    ImageView caretMore;
    Button cancel;
    Button accept;

    private MyCategory category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);
        ButterKnife.bind(this);
        // A missing extra gives id 0. Whenever the lookup returns null, a new category is built
        // instead.
        category = Controller.getInstance().getCategory(getIntent().getLongExtra("CategoryId", 0));
        if (category == null) {
            // A new category starts with an empty title, the default icon and the first palette
            // color. A missing "IsIncome" extra makes it a non-income category.
            category = new MyCategory(getIntent().getBooleanExtra("IsIncome", false), "", R.drawable.ic_other_24dp,
                    getResources().getStringArray(R.array.mf_colores)[0]);
            category.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        }
        title.setText(category.getTitle());
        // Color.parseColor throws on a string it cannot read, so stored colors must be in a form
        // it accepts.
        colorPreview.setCardBackgroundColor(Color.parseColor(category.getColor()));
    }

    public void onSelectColor() {
        final String[] colores = getResources().getStringArray(R.array.mf_colores);
        new MaterialDialog.Builder(this)
                .title(R.string.mf_color)
                .items(R.array.mf_nombres_colores)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // position indexes mf_colores while the dialog lists mf_nombres_colores,
                        // so both arrays must keep the same order and length.
                        category.setColor(colores[position]);
                        colorPreview.setCardBackgroundColor(Color.parseColor(colores[position]));
                    }
                })
                .show();
    }

    public void onCancelClicked() {
        finish();
    }

    public void onAcceptClicked() {
        if (Validation.hasText(title)) {
            // The title is trimmed, and addNewCategory is called for both new and existing
            // categories.
            category.setTitle(title.getText().toString().trim());
            Controller.getInstance().addNewCategory(category);
            finish();
        }
    }
}
