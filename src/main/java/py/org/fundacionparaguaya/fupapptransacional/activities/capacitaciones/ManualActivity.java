/*
 * Shows a list of manuals taken from the static listManuales, which the caller must fill before
 * starting the screen, and lets the user drill down through it. Each tap goes to abrir. If the
 * item has submenus, abrir replaces listManuales with them and starts a new instance of this same
 * screen; otherwise it opens the manual's PDF in PdfWiewActivity. isFromFinanciera, also static,
 * only chooses the toolbar title. Each instance keeps the list reference it had when created, so
 * going back shows the parent list unchanged.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Manuales;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;

/**
 * Lista los manuales de listManuales, que llena quien abre esta pantalla: los comunes de
 * Educacion Financiera (isFromFinanciera) o los del cargo (InduccionActivity). Un manual con
 * submenues abre otra lista con ellos; uno con url abre su PDF.
 */
public class ManualActivity extends AppCompatActivity {

    /**
     * A raw list that each screen reads once in onCreate. abrir assigns a new list instead of
     * editing this one, so screens already open keep their own items.
     */
    public static ArrayList listManuales = new ArrayList<>();
    public static boolean isFromFinanciera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacitaciones);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText(isFromFinanciera ? "Educación Financiera" : "Manuales del cargo");
        // The list comes from memory rather than from a request, so pull-to-refresh is turned off.
        findViewById(R.id.refresDashboard).setEnabled(false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.container_body);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps this screen's list even after abrir points listManuales at a child's submenus. The
        // cast to Manuales happens when get is called.
        final List<Manuales> manuales = listManuales;
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_politicas, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Manuales manual = manuales.get(position);
                ((TextView) holder.itemView.findViewById(R.id.titulo)).setText(manual.getNombre());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        abrir(manual);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return manuales.size();
            }
        });
    }

    private void abrir(Manuales manual) {
        // Submenus take priority over the url: an item with both opens the submenu list, and an
        // item with neither does nothing when tapped.
        if (manual.getSubmenues() != null && !manual.getSubmenues().isEmpty()) {
            listManuales = new ArrayList<>(manual.getSubmenues());
            startActivity(new Intent(this, ManualActivity.class));
        } else if (manual.getUrl() != null) {
            Intent intent = new Intent(this, PdfWiewActivity.class);
            intent.putExtra("descargar", "si");
            intent.putExtra("filename", manual.getUrl());
            // The local file name is the text after the last slash, so ".../docs/guia.pdf" gives
            // "guia.pdf". If there is no slash, lastIndexOf returns -1, which becomes 0, and the
            // whole url is used.
            intent.putExtra("path", manual.getUrl().substring(manual.getUrl().lastIndexOf('/') + 1));
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes only this level and returns to the parent list.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
