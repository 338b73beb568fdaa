/*
 * Shows the home menu as a RecyclerView of cards and routes a tap on each card to a screen chosen
 * by the item's type or, for item 23, through a first-use setup of the personal finance screen.
 * Cards are bound from a list shared with the caller, and filter rewrites that list in place from
 * a snapshot taken at construction. The finance path runs two background requests, a commission
 * average and a payroll settlement, linked through the hiloComision field. The settlement thread
 * then posts to the UI thread, which records salary, commission, retentions and savings as
 * transactions, starts a copy of periodic movements and opens the target screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.liquidacion.LiquidacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Liquidacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.SubMenuActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager.MisFinanzasManager;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ResultadoViewHolder> {

    /**
     * Used to inflate views, load images, start activities and show dialogs; on the finance path
     * it is also cast to SubMenuActivity to reach runOnUiThread, so that path expects that
     * activity as the context.
     */
    private Context context;
    /**
     * The caller's list, bound directly and rewritten in place by filter, so the caller sees the
     * filtered contents too.
     */
    private List<HomeItem> list;
    /**
     * Snapshot of the items at construction; filter always searches this, so items added to the
     * caller's list later are not found by a search.
     */
    private ArrayList<HomeItem> listCopy;
    /**
     * Written by the commission thread and read on the UI thread only after getLiquidacion joins
     * that thread, and the join makes the write visible. Because it starts at zero, no commission
     * transaction is recorded unless a request succeeds.
     */
    private Double promedioComision = 0.00D;
    /**
     * Last commission thread started, picked up by getLiquidacion so it can wait for that request.
     */
    private Thread hiloComision;
    /**
     * Shared finance controller, used to check this month's incomes, look up categories and add
     * transactions.
     */
    Controller controller;

    public HomeItemAdapter(Context context, List<HomeItem> list) {
        this.context = context;
        this.list = list;
        this.listCopy = new ArrayList<>();
        // Copies the items so that list.clear in filter does not empty the snapshot.
        listCopy.addAll(list);
        this.controller = Controller.getInstance();
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_card_home_layout,
                viewGroup, false);
        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder ResultadoViewHolder, int position) {
        final HomeItem entity = list.get(position);
        // Writes the adapter position into the pos view, e.g. "0" for the first card.
        ResultadoViewHolder.pos.setText(String.valueOf(position));
        ResultadoViewHolder.tvTituloHome.setText(entity.getTitulo());
        ResultadoViewHolder.tvSubtituloHome.setText(entity.getDescripcion());
        // Only items with a non-empty image name load a background, and getImagen must not return
        // null here. The URL is ROOT_URL followed by public/image/public/ and the name; the
        // placeholder colour shows while loading and bgloginuno replaces a failed image.
        if (!entity.getImagen().equals("")) {
            Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getImagen()).error(R.drawable.bgloginuno).placeholder(R.color.colorPrimaryLight).into(ResultadoViewHolder.ivFondoHome, new Callback() {
                @Override
                public void onSuccess() {
                    // On success the spinner is hidden and the mascara overlay is made fully
                    // transparent so the loaded image shows through.
                    ResultadoViewHolder.progress_view.setVisibility(View.INVISIBLE);
                    ResultadoViewHolder.mascara.setAlpha(0F);
                    System.out.println("SUCCES");
                }

                @Override
                public void onError() {
                    // On failure only the spinner is hidden; the overlay keeps its alpha over the
                    // error drawable.
                    System.out.println("ERROR");
                    ResultadoViewHolder.progress_view.setVisibility(View.INVISIBLE);
                }
            });
        }
        // An avatar of 0 means no logo resource, so the logo view is left as inflated.
        if (entity.getAvatar() != 0) {
            ResultadoViewHolder.ivLogoHome.setImageResource(entity.getAvatar());
        }

        ResultadoViewHolder.llContenidoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item 23 skips the type dispatch and goes through misFinanzas, which may fetch
                // data before opening the item's url.
                if (entity.getIditem() == 23) {
                    misFinanzas(entity);
                } else {
                    // tipo selects how url is used: F opens SubMenuActivity with url as the back
                    // extra, A treats url as an activity class name, and M does the same while
                    // adding the item's lista as SUBMENU. Any other tipo makes the tap do nothing;
                    // getTipo must not be null.
                    if (entity.getTipo().equals("F")) {
                        Intent intent = new Intent(context, SubMenuActivity.class);
                        intent.putExtra("back", entity.getUrl());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (entity.getTipo().equals("A")) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setClassName resolves url as an activity class in the context's package;
                        // a name with no declared activity makes startActivity throw.
                        intent.setClassName(context, entity.getUrl());
                        context.startActivity(intent);
                    } else if (entity.getTipo().equals("M")) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName(context, entity.getUrl());
                        intent.putExtra("SUBMENU", entity.getLista());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list rather than the snapshot.
        return list.size();
    }

    /**
     * Caches the card's views once per inflated row, so binding only sets content.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTituloHome;
        private TextView tvSubtituloHome;
        private ImageView ivFondoHome;
        private ImageView ivLogoHome;
        /**
         * Click target for the whole card.
         */
        private RelativeLayout llContenidoHome;
        private RelativeLayout mascara;
        private TextView pos;
        /**
         * Spinner shown until Picasso reports success or failure.
         */
        private CircularProgressView progress_view;


        public ResultadoViewHolder(View v) {
            super(v);
            this.pos = (TextView) v.findViewById(R.id.pos);
            this.tvSubtituloHome = (TextView) v.findViewById(R.id.tvSubtituloHome);
            this.tvTituloHome = (TextView) v.findViewById(R.id.tvTituloHome);
            this.ivFondoHome = (ImageView) v.findViewById(R.id.ivFondoHome);
            this.ivLogoHome = (ImageView) v.findViewById(R.id.ivLogoHome);
            this.llContenidoHome = (RelativeLayout) v.findViewById(R.id.llContenidoHome);
            this.mascara = (RelativeLayout) v.findViewById(R.id.mascara);
            this.progress_view = (CircularProgressView) v.findViewById(R.id.progress_view);
        }
    }

    /**
     * A null or empty query restores the construction-time snapshot. Otherwise an item is kept
     * when its lowercased and normalized title or description contains the query, lowercased and
     * normalized the same way. Any exception is
     * printed and the list is left as it was at that point.
     */
    public void filter(CharSequence cs) {
        try {
            ArrayList<HomeItem> temp = new ArrayList<>();
            if (cs != null) {
                if (cs.toString().length() > 0) {
                    for (HomeItem homeItem : listCopy) {
                        // Each comparison lowercases and then normalizes both sides; for the query
                        // "Sal", a title "Salario" matches through "sal". A null title or
                        // description throws before list is touched, so the catch leaves the list
                        // unchanged.
                        if (Utilities.normalizeText(homeItem.getTitulo().toLowerCase()).contains(Utilities.normalizeText(cs.toString().toLowerCase())) || Utilities.normalizeText(homeItem.getDescripcion().toLowerCase()).contains(Utilities.normalizeText(cs.toString().toLowerCase())))
                            temp.add(homeItem);
                    }
                } else {
                    temp.addAll(listCopy);
                }
            } else {
                temp.addAll(listCopy);
            }

            // The list is cleared and refilled in place rather than replaced, so the caller's
            // reference stays in step with what is shown.
            this.list.clear();
            this.list.addAll(temp);
            // A full refresh is used because any number of rows may appear or vanish.
            notifyDataSetChanged();
            temp.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void misFinanzas(HomeItem entity) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January gives 0; the controller is asked for incomes
        // under that index.
        int mes = calendar.get(Calendar.MONTH);
        if (LoginData.getListLiquidacion().isEmpty() && controller.getIncomesInMonth(mes).size() == 0) {//cuando es el primer ingreso, no hay liquidacion y el mes esta sin contenido
            // When offline nothing happens: no request and no navigation.
            if (Utilities.isNetworkConnected(context)) {//Consultar si existe movimientos del mes
                // Both calls start their own background thread and progress dialog, and
                // getLiquidacion waits for the commission request before using its result.
                getPromedioComision();
                getLiquidacion(entity);
            }
        } else {
            // Once a settlement list is loaded or the month already has incomes, the target screen
            // opens without any request.
            Intent intent = new Intent();
            intent.setClassName(context, entity.getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //Trae el promedio de comisión desde la API
    private void getPromedioComision() {
        // Shown on the calling UI thread; the worker dismisses it through runOnUiThread.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage("Obteniendo movimientos del mes..")
                .build();
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LiquidacionManager liquidacionManager = new LiquidacionManager();
                    // Blocking request on the worker thread for the logged-in employee's
                    // commission average over 3 periods, the same span the later transaction names
                    // as Promedio últimos 3 meses.
                    final Respuesta resp = liquidacionManager.getPromedioComisionEmpleado(CredentialValues.getLoginData().getEmpleados().getIdempleado(), 3);
                    ((SubMenuActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is dismissed before the status is checked, so it closes on both
                    // outcomes. On OK, datos is cast to Double and stored; otherwise a toast
                    // reports the failure and promedioComision keeps its previous value. A null
                    // response or a non-Double datos throws and is only printed.
                    if (resp.getEstado().equals("OK")) {
                        promedioComision = (Double) resp.getDatos();
                    } else
                        ((SubMenuActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Error recuperando el promedio de comisiones", Toast.LENGTH_SHORT).show();
                            }
                        });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Published before start so getLiquidacion, called right after, finds this thread to join.
        hiloComision = thread;
        thread.start();
    }

    //Obtiene los movimientos programados del mes
    private void getMovimientosByEmpleadoAndMes(final int idempleado, final int mes) {
        // Shows its own spinner, separate from the other two requests' dialogs.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage("Obteniendo movimientos del mes..")
                .build();
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MisFinanzasManager misFinanzasManager = new MisFinanzasManager();
                    Respuesta resp = misFinanzasManager.getMovimientosByEmpleadoAndMes(idempleado, mes);
                    ((SubMenuActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Only an OK response is processed; otherwise the dialog has already closed
                    // and nothing is copied.
                    if (resp.getEstado().equals("OK")) {
                        List<MyTransaction> list = (List<MyTransaction>) resp.getDatos();
                        for (MyTransaction myTransaction : list) {
                            // Each periodic movement is carried into the next month: its timestamp
                            // moves one month forward and fechaCreacion is rewritten as
                            // dd-MM-yyyy, so day 15 of month 3 becomes day 15 of month 4.
                            // Calendar.add clamps the day, so a 31st followed by a 30-day month
                            // lands on the 30th. Non-periodic movements are skipped.
                            if (myTransaction.getPeriodic()) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(myTransaction.getTimeStamp());
                                calendar.add(Calendar.MONTH, 1);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                myTransaction.setTimeStamp(calendar.getTime());
                                myTransaction.setFechaCreacion(dateFormat.format(calendar.getTime()));
                                // The server id, if any, is kept as idtransaction, and id is
                                // cleared before the copy is added locally and sent with
                                // grabarTransaccion.
                                if (myTransaction.getId() != null) {
                                    myTransaction.setIdtransaction(myTransaction.getId().intValue());
                                }
                                myTransaction.setId(null);
                                myTransaction.setMyCategory(controller.getByTitle(myTransaction.getCategory()));
                                controller.addNewTransaction(myTransaction);
                                // A failed save is printed and the loop goes on with the next
                                // movement; the local copy has already been added.
                                try {
                                    misFinanzasManager.grabarTransaccion(myTransaction);
                                } catch (Exception ex) {
                                    System.out.println(ex.getMessage());
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void getLiquidacion(final HomeItem entity) {
        // Captures the commission thread before this worker starts, so the join below waits for
        // the request misFinanzas just launched.
        final Thread comision = hiloComision;
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage("Obteniendo movimientos del mes..")
                .build();
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LiquidacionManager liquidacionManager = new LiquidacionManager();
                    // The settlement request runs while the commission request may still be in
                    // flight, so the two waits overlap instead of adding up.
                    final Respuesta respuesta = liquidacionManager.getInfo(0);
                    // After the join, promedioComision holds the commission result, if any, before
                    // the UI block reads it.
                    if (comision != null) comision.join();
                    ((SubMenuActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    // Only an OK response records transactions and navigates; any other status
                    // leaves the dialog closed and the user on the current screen.
                    if (respuesta.getEstado().equals("OK")) {
                        ((SubMenuActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stores the settlement lists globally; once non-empty, the next
                                // misFinanzas call opens the screen directly. Only the first list
                                // is summed below.
                                LoginData.setListLiquidacion((List) respuesta.getDatos());
                                Calendar calendar = Calendar.getInstance();
                                java.util.Currency currency = Currency.getInstance(Locale.getDefault());
                                // Every transaction recorded here is stamped on day 1 of the
                                // current month, keeping the current time of day.
                                calendar.set(Calendar.DAY_OF_MONTH, 1);
                                Double ingreso = new Double(0);
                                Double egreso = new Double(0);
                                Double ahorro = new Double(0);

                                for (Liquidacion liquidacion : LoginData.getListLiquidacion().get(0)) {
                                    if (liquidacion.getColumna().equals("I")) {
                                        if (liquidacion.getIdconceptosueldo() != 17)
                                            ingreso += liquidacion.getImporte();
                                    } else if (liquidacion.getColumna().equals("D")) {
                                        if (liquidacion.getIdconceptosueldo() == 128 || liquidacion.getIdconceptosueldo() == 131)
                                            ahorro += liquidacion.getImporte();
                                        else
                                            egreso += liquidacion.getImporte();
                                    }
                                }

                                //Ingresos
                                try {//Guarda el importe del salario
                                    // Each transaction sits in its own try, so a failure in one
                                    // still lets the others and the navigation run. The salary is
                                    // recorded even when ingreso is 0, and its description adds
                                    // the month's full name in the default locale.
                                    MyTransaction myTransaction = MyTransaction.newIncome();
                                    myTransaction.setTimeStamp(calendar.getTime());
                                    myTransaction.setCurrency(currency);
                                    myTransaction.setDescription("Salario " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
                                    myTransaction.setValue(ingreso.floatValue());
                                    myTransaction.setMyCategory(controller.getDefaultIncomeCategory());
                                    myTransaction.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                    controller.addNewTransaction(myTransaction);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {//Guarda el importe de la comisión
                                    // The commission income is only added when the average fetched
                                    // earlier is above zero.
                                    if (promedioComision > 0) {
                                        MyTransaction myTransactionExtra = MyTransaction.newIncome();
                                        myTransactionExtra.setTimeStamp(calendar.getTime());
                                        myTransactionExtra.setCurrency(currency);
                                        myTransactionExtra.setDescription("Promedio últimos 3 meses");
                                        myTransactionExtra.setValue(promedioComision.floatValue());
                                        try {
                                            // When getByTitle throws, the catch creates and saves
                                            // a Comisiones category. A found category without an
                                            // id leaves the transaction with no category set.
                                            MyCategory myCategory = controller.getByTitle("Comisiones");
                                            if (myCategory.getId() != null)
                                                myTransactionExtra.setMyCategory(myCategory);
                                            else
                                                System.out.println("No se pudo crear categoria comisioines");
                                        } catch (Exception ex) {//Si no existe, entonces lo crea
                                            // The first constructor argument is true here, beside
                                            // an income, and false for the savings category,
                                            // beside an expense.
                                            MyCategory myCategory = new MyCategory(true, "Comisiones", R.drawable.ic_monetization_on_black_24dp, "#6666ff");
                                            myCategory.save();
                                            if (myCategory.getId() != null)
                                                myTransactionExtra.setMyCategory(myCategory);
                                        }
                                        myTransactionExtra.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                        controller.addNewTransaction(myTransactionExtra);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                //Egresos
                                try {//Guarda el importe de las retenciones
                                    // Retentions are recorded on every run, even when egreso is 0.
                                    MyTransaction myTransaction = MyTransaction.newExpense();
                                    myTransaction.setTimeStamp(calendar.getTime());
                                    myTransaction.setCurrency(currency);
                                    myTransaction.setDescription("Retenciones " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
                                    myTransaction.setValue(egreso.floatValue());
                                    myTransaction.setMyCategory(controller.getDefaultExpenseCategory());
                                    myTransaction.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                    controller.addNewTransaction(myTransaction);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                System.out.println("El monto de ahorro es " + ahorro);
                                // Savings are recorded only when concepts 128 and 131 summed above
                                // zero, with the same find-or-create category step as commissions.
                                if (ahorro > 0) {
                                    try {//Guarda el importe del ahorro programado
                                        MyTransaction myTransaction = MyTransaction.newExpense();
                                        myTransaction.setTimeStamp(calendar.getTime());
                                        myTransaction.setCurrency(currency);
                                        myTransaction.setDescription("Ahorros " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
                                        myTransaction.setValue(ahorro.floatValue());
                                        try {
                                            MyCategory myCategory = controller.getByTitle("Ahorro Programado");
                                            if (myCategory.getId() != null)
                                                myTransaction.setMyCategory(myCategory);
                                            else
                                                System.out.println("No se pudo crear categoria");
                                        } catch (Exception ex) {//Si no existe, entonces lo crea
                                            MyCategory myCategory = new MyCategory(false, "Ahorro Programado", R.drawable.ic_monetization_on_black_24dp, "#6666ff");
                                            myCategory.save();
                                            if (myCategory.getId() != null)
                                                myTransaction.setMyCategory(myCategory);
                                        }
                                        myTransaction.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                        controller.addNewTransaction(myTransaction);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                try {
                                    // Starts the periodic copy in the background with the
                                    // zero-based current month minus one, e.g. 4 during month
                                    // index 5. It is not awaited, so the navigation below does not
                                    // wait for it.
                                    getMovimientosByEmpleadoAndMes(CredentialValues.getLoginData().getEmpleados().getIdempleado(), calendar.get(Calendar.MONTH) - 1);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Opens the target screen on the UI thread, after the transactions
                                // are added.
                                Intent intent = new Intent();
                                intent.setClassName(context, entity.getUrl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
