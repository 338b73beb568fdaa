/*
 * Shows one evaluation result received in the intent extra "RESPUESTA": its period, evaluation
 * date, one table row per category score, totals and a pie chart of the same scores. onCreate
 * binds the views and reads the Serializable extra. Only when the extra is present does it fill
 * the text fields and call createTableRow and then createChartPie, both of which iterate the
 * evaluation's resumenes. Each of these steps catches and prints its own exceptions, so a failure
 * in one leaves the rest of the screen as already drawn. Back and Up both just finish.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.evaluaciones;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuestaevaluacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Resumenevaluacion;
import py.org.fundacionparaguaya.fupapptransacional.utilities.ChartUtil;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ResultadoEvaluacionActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView periodo;
    private TextView fecha;
    private TableLayout tablaUno;
    private TextView totalPuntos;
    private TextView puntajeTotal;
    private TextView porcentajeTotal;
    private PieChart chart;

    /**
     * Starts as an empty instance, but onCreate overwrites it with the intent extra, which is null
     * when the extra is absent.
     */
    private Respuestaevaluacion respuestaevaluacion = new Respuestaevaluacion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_evaluacion);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) mToolbar.findViewById(R.id.toolbar_title))
                .setText("Mi resultado");

        periodo = (TextView) findViewById(R.id.periodo);
        fecha = (TextView) findViewById(R.id.fecha);
        tablaUno = (TableLayout) findViewById(R.id.tablaUno);
        totalPuntos = (TextView) findViewById(R.id.totalPuntos);
        puntajeTotal = (TextView) findViewById(R.id.puntajeTotal);
        porcentajeTotal = (TextView) findViewById(R.id.porcentajeTotal);
        chart = (PieChart) findViewById(R.id.chart1);


        try {

            // getSerializableExtra returns null when "RESPUESTA" is missing; the check below then
            // leaves every view at its layout default.
            respuestaevaluacion = (Respuestaevaluacion) getIntent().getSerializableExtra("RESPUESTA");

            if(respuestaevaluacion != null) {

                // The period reads as the start date, the word "hasta", then the end date, each
                // formatted by Utilities.toStringFromDate.
                periodo.setText(Utilities.toStringFromDate(respuestaevaluacion.getFechadesde()) + " hasta "
                        + Utilities.toStringFromDate(respuestaevaluacion.getFechahasta()));

                fecha.setText(Utilities.toStringFromDate(respuestaevaluacion.getFechaevaluacion()));
                createTableRow();
                totalPuntos.setText(Utilities.toStringFromDoubleWithFormat(respuestaevaluacion.getTotalpuntos()));
                puntajeTotal.setText(Utilities.toStringFromDoubleWithFormat(respuestaevaluacion.getPuntajealcanzado()));
                // The formatted percentage gets a literal "%" appended.
                porcentajeTotal.setText(Utilities.toStringFromDoubleWithFormat(respuestaevaluacion.getPorcentajetotal()).concat("%"));

                createChartPie();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one TableRow per resumen to tablaUno: the category description, then its formatted
     * calificacion right-aligned in bold. Rows go after whatever the layout already holds.
     */
    private void createTableRow() {
        try {

            for(Resumenevaluacion resumenevaluacion : this.respuestaevaluacion.getResumenes()) {

                TableRow trhead = new TableRow(this);

                TextView n1 = new TextView(this);
                n1.setText(resumenevaluacion.getCategoriapreguntaevaluacion().getDescripcion());
                // TableRow.LayoutParams(1) places the description in column index 1, so the score
                // that follows lands in column 2.
                n1.setLayoutParams(new TableRow.LayoutParams(1));
                n1.setPadding(3,10,3,10);
                n1.setAllCaps(true);
                n1.setTextSize(16);

                TextView n2 = new TextView(this);
                n2.setText(Utilities.toStringFromDoubleWithFormat(resumenevaluacion.getCalificacion()));
                n2.setGravity(Gravity.RIGHT);
                n2.setPadding(3,10,3,10);
                n2.setAllCaps(true);
                // Keeps the current typeface family and only adds bold.
                n2.setTypeface(n2.getTypeface(), Typeface.BOLD);
                n2.setTextSize(16);

                trhead.addView(n1);
                trhead.addView(n2);

                tablaUno.addView(trhead);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void createChartPie() {

        try {

            List<PieEntry> pieEntries = new ArrayList<>();
            // Four colours from the app's colour resources, handed to ChartUtil together with the
            // entries.
            int[] colorsPie = new int[] {getResources().getColor(R.color.colorInstagram), getResources().getColor(R.color.colorFacebook), getResources().getColor(R.color.colorTwitter), getResources().getColor(R.color.colorYoutube)};

            // One slice per resumen, valued by calificacion as a float and labelled with the
            // category description, in the same order as the table rows.
            for(Resumenevaluacion resumenevaluacion : respuestaevaluacion.getResumenes()) {
                pieEntries.add(new PieEntry(resumenevaluacion.getCalificacion().floatValue(), resumenevaluacion.getCategoriapreguntaevaluacion().getDescripcion()));
            }

            // ChartUtil receives the chart view, colours, entries, an empty string, this activity
            // and true; init is called right after construction to set up the chart.
            ChartUtil chartUtil = new ChartUtil(chart, colorsPie, pieEntries, "", this, true);
            chartUtil.init();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike EvaluacionesActivity, no new activity is started, so the screen below this one on
        // the back stack reappears.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id){
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this,
                        getResources().getString(R.string.url_share),
                        getResources().getString(R.string.title_share));
                break;
            case android.R.id.home:

                // The Up arrow does the same as Back here.
                finish();
                break;
        }

        // Handled items still reach the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

}
