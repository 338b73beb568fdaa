/*
 * Lists past sales between two dates and reprints a chosen sale's invoice on a Bluetooth printer.
 * The search calls VentaManager on a worker thread and fills the RecyclerView on the UI thread.
 * Printing runs as a chain: buscarImpresora makes sure Bluetooth is on, DeviceListActivity returns
 * a device address, run() opens an RFCOMM socket on a background thread, and mHandler then prints
 * the static venta as the customer original, which schedules a cashier duplicate five seconds
 * later. Static fields (mContext, mBluetoothAdapter, mBluetoothSocket, venta) carry state between
 * these steps and let the static print methods reach the current activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ReimpresionFacturaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDetDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.venta.VentaManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UnicodeFormatter;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

@SuppressWarnings("ALL")

public class ReimpresionFacturaActivity extends AppCompatActivity implements Runnable{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fecha11)
    EditText fecha1;

    @BindView(R.id.fecha22)
    EditText fecha2;

    @BindView(R.id.btnBuscar)
    TextView btnBuscar;

    @BindView(R.id.rvGrilla)
    RecyclerView recyclerView;

    /**
     * Holds the result of the last successful search; each search replaces it rather than adding
     * to it.
     */
    private List<VentaDTO> list = new ArrayList<>();

    /**
     * Request codes that onActivityResult uses to tell the device picker's result apart from the
     * result of the Bluetooth-enable prompt.
     */
    public static final int REQUEST_CONNECT_DEVICE=1;
    public static final int REQUEST_ENABLE_BT=2;
    public static final String TAG = "PRINT";
    private ProgressDialog mBluetoothConnectProgressDialog;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Static so that the static printing methods can use them; buscarImpresora sets the adapter
     * and run() sets the socket, and the socket stays open between prints until a new connection
     * or onDestroy closes it.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothSocket mBluetoothSocket;
    private ReimpresionFacturaAdapter adaptador;
    /**
     * Points at the instance that last ran onCreate; static helpers cast it back to
     * ReimpresionFacturaActivity to show dialogs and toasts and to start activities, so they act
     * on whichever instance set it.
     */
    private static Context mContext;
    /**
     * The sale printed once the printer connects; mHandler reads it, so it must hold the chosen
     * sale before the connection completes.
     */
    public static VentaDTO venta = new VentaDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimpresion_factura);
        ButterKnife.bind(this);

        // Set first so that getContext() returns this instance before any print path can run.
        mContext = this;

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both fields are filled by Utilities.getCurrentDate(), so the first search can run
        // without typing anything.
        Utilities.maskDate(fecha1);
        Utilities.maskDate(fecha2);
        fecha1.setText(Utilities.getCurrentDate());
        fecha2.setText(Utilities.getCurrentDate());

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkValidation returns true when a field is missing, so the search runs only
                // when it returns false.
                if (!checkValidation()) {
                    getData(fecha1.getText().toString(), fecha2.getText().toString());
                } else
                    Toast.makeText(ReimpresionFacturaActivity.this, "Fechas requeridas", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called on every successful search, so each time a new vertical LinearLayoutManager replaces
     * the previous one.
     */
    public void generarLineaLayoutVertical(){

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    /**
     * Also stores the new adapter in the adaptador field, replacing the one from any earlier
     * search.
     */
    public ReimpresionFacturaAdapter crearAdaptador(List<VentaDTO> list){
        adaptador = new ReimpresionFacturaAdapter(this,list);
        return adaptador;
    }

    public void inicializarAdaptadorRV(ReimpresionFacturaAdapter adaptador){
        recyclerView.setAdapter(adaptador);
    }

    //SE EVALUA SI LAS FECHAS DE BUSQUEDA SON REQUERIDAS.
    private Boolean checkValidation() {
        // Returns true if either date field is empty and false when both have text; the text is
        // not checked as a date here. Example: an empty first field with any text in the second
        // gives true.
        Boolean rsp= false;
        try {
            if (fecha1.getText().toString().length() == 0 )
                return true;
            if (fecha2.getText().toString().length() == 0 )
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsp;
    }

    /**
     * Back always opens HomeActivity and finishes this screen, instead of returning to whatever
     * was below it in the stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this,HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main,menu);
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
            // The toolbar up arrow goes through onBackPressed, so it also leads to HomeActivity.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    //BUSCA LAS VENTAS SEGUN LAS FECHAS DADAS
    private void getData(final String fechadesde, final String fechahasta){
        // The wait dialog is shown on the main thread before the worker starts, and the worker
        // dismisses it once the request returns.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                        // Network call on the worker thread; an exception here or in the checks
                        // below goes to the catch and is only printed.
                        final Respuesta rsp = new VentaManager().getReimpresionFacturas(fechadesde,fechahasta);
                        // Dismissal is posted to the UI thread because dialogs may be touched only
                        // there, and it happens whether or not the reply is "OK".
                        ReimpresionFacturaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        if (rsp.getEstado().equals("OK")) {
                            ReimpresionFacturaActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The payload is cast to List<VentaDTO>, and the layout
                                    // manager and adapter are rebuilt on the UI thread around the
                                    // new list.
                                    list = (List<VentaDTO>) rsp.getDatos();
                                    generarLineaLayoutVertical();
                                    //AÑADE LOS DATOS AL ADAPTADOR DE LA GRILLA
                                    inicializarAdaptadorRV(crearAdaptador(list));
                                }
                            });
                        } else {
                            // A non-"OK" reply is logged and shown, and the grid keeps showing the
                            // previous results.
                            UtilLogger.info("ERROR" + rsp.getError());
                            ReimpresionFacturaActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ReimpresionFacturaActivity.this, rsp.getError(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the instance stored in onCreate; the static methods rely on it being a
     * ReimpresionFacturaActivity because they cast it.
     */
    public static Context getContext(){
        return mContext;
    }

    /**
     * Second half of the printer search: REQUEST_ENABLE_BT follows the enable prompt and
     * REQUEST_CONNECT_DEVICE follows the device picker. A cancelled picker does nothing, and a
     * refused enable only shows a toast.
     */
    public void onActivityResult(int mRequestCode,int mResultCode,Intent mDataIntent)
    {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);

        switch(mRequestCode){
            //COMO SE PIDE PERMISO AL USUARIO ACA OBTENGO LO ELEGIDO
            case REQUEST_CONNECT_DEVICE:
                if(mResultCode==Activity.RESULT_OK)
                {
                    // The picker returns the chosen device in the "DeviceAddress" extra, and
                    // getRemoteDevice turns that address into a device object without connecting.
                    Bundle mExtra = mDataIntent.getExtras();
                    String mDeviceAddress=mExtra.getString("DeviceAddress");
                    Log.v(TAG, "Coming incoming address " + mDeviceAddress);
                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);
                    // The progress dialog is created before the thread starts because run() and
                    // closeSocket() use it; it is indeterminate and not cancelable, so it stays
                    // until the handler or closeSocket dismisses it.
                    mBluetoothConnectProgressDialog = ProgressDialog
                            .show(this, "Connecting...", mBluetoothDevice.getName()+" : "+ mBluetoothDevice.getAddress(), true, false);

                    //CUANDO SE ESTA HACIENDO OTRA COSA DISTINTA A LA GENERACION DE UNA INTERFAZ
                    //UTILIZO HILOS
                    Thread mBlutoothConnectThread = new Thread(this);
                    // Runs run() on a new thread because connect() blocks until the link opens or
                    // fails.
                    mBlutoothConnectThread.start();

                    System.out.println("REQUEST_CONNECT_DEVICE");

                }
                break;
            case REQUEST_ENABLE_BT:
                if(mResultCode==Activity.RESULT_OK)
                {
                    // After the user turns Bluetooth on, the flow continues as it does when
                    // Bluetooth was already on: it logs the paired devices and then opens the
                    // picker.
                    ListPairedDevices();
                    Intent mConnectIntent=new Intent(this,DeviceListActivity.class);
                    startActivityForResult(mConnectIntent, REQUEST_CONNECT_DEVICE);
                    System.out.println("REQUEST_ENABLE_BT");
                }
                else
                {
                    Toast.makeText(this,"onActivityResult REQUEST_ENABLE_BT",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    //METODO DE IMPRESION
    public static void imprimirFactura(final VentaDTO venta, final String original_cliente) {
        // Builds the invoice as plain text and sends it over the open socket on a thread of its
        // own; any failure, including a missing socket, missing sale data or no logged-in user,
        // lands in the catch and shows a toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    OutputStream mOutputStream = mBluetoothSocket.getOutputStream();
                    System.out.println(venta.toString());
                    String texto ="";
                    // Right-aligns the copy label in 10 columns; longer labels, such as "ORIGINAL:
                    // CLIENTE" with 17 characters, print unpadded.
                    texto = String.format("%1$10s",original_cliente) + "\n";
                    texto += ReimpresionFacturaActivity.getContext().getResources().getString(R.string.empresa) + "\n";
                    texto += ReimpresionFacturaActivity.getContext().getResources().getString(R.string.direccion_empresa) + "\n";
                    texto += "Tel: " + ReimpresionFacturaActivity.getContext().getResources().getString(R.string.telefono_empresa) + "\n";
                    texto += "Timbrado: " + venta.getFactura().getTimbrado() + "\n";
                    texto += "Venc.: " + new SimpleDateFormat("dd/MM/yyyy").format(venta.getFactura().getFechavencimiento()) + "\n";
                    texto += "RUC: " + ReimpresionFacturaActivity.getContext().getResources().getString(R.string.ruc_empresa) + "\n";
                    texto += "Factura.: " + venta.getFactura().getNrofacturacompleto() + "\n";
                    texto += "Condicion: " + venta.getTipoventa() +"\n";
                    texto += "Fecha.: " + Utilities.getCurrentDateTime() +"\n";
                    texto += "Usuario.: " + CredentialValues.getLoginData().getEmpleados().getLogin().toUpperCase() + "\n";
                    texto += "CLIENTE: " + venta.getClienteDTO().getNombres() + " " + venta.getClienteDTO().getApellidos() + "\n";
                    texto += "RUC/CI: " + venta.getClienteDTO().getNroDoc() + "\n";

                    texto += "-----------------------------\n";
                    // Column header: quantity padded to 10, description to 15 and total to 7
                    // characters.
                    texto += String.format("%1$-10s %2$-15s %3$-7s", "CANT.", "DESCRIPCION", "TOTAL");
                    texto += "\n";
                    texto += "-----------------------------\n";
                    // Running sums for the footer; all start at zero and grow with each detail
                    // line.
                    Double totalgeneral = new Double(0);
                    Double totalexenta  = new Double(0);
                    Double totalgrav5   = new Double(0);
                    Double totalgrav10  = new Double(0);
                    Double ivacinco     = new Double(0);
                    Double ivadiez      = new Double(0);

                    for (VentaDetDTO detalle : venta.getDetalles()) {

                        // The line amount is quantity times unit price, and that price already
                        // includes tax: for example 2 × 5,500 = 11,000 at rate 10 adds 11,000 to
                        // totalgrav10 and 11,000 / 11 = 1,000 to ivadiez.
                        Double precio = (detalle.getCantidad()) * (detalle.getPreciounitario());
                        if (detalle.getTipoiva() == 10) {
                            ivadiez = ivadiez + precio / 11;
                            totalgrav10 = totalgrav10 + precio;
                        } else if (detalle.getTipoiva() == 5) {
                            // For rate 5 the tax inside the price is price / 21, so a line of
                            // 21,000 adds 1,000 to ivacinco. A rate other than 10, 5 or 0 still
                            // prints but joins no subtotal.
                            ivacinco = ivacinco + precio / 21;
                            totalgrav5 = totalgrav5 + precio;
                        } else if (detalle.getTipoiva() == 0) {
                            totalexenta = totalexenta + precio;
                        }
                        // First row of a detail line: the quantity with two decimals and a comma,
                        // so 2.0 prints as "2,00", then the concept text after its first "-".
                        // Without a "-", indexOf gives -1 and the whole concept is kept; "A-B"
                        // prints "B".
                        texto += "\n " + String.format("%1$-5s %2$-20s"
                                , String.format("%.2f", detalle.getCantidad()).replace(".", ",")
                                , Utilities.normalizeText(detalle.getConcepto().substring(detalle.getConcepto().indexOf("-") + 1)))
                        ;
                        // Second row of a detail line: the line amount right-aligned in 35
                        // columns.
                        texto += "\n " + String.format("%1$35s",  Utilities.toStringFromDoubleWithFormat(precio));
                    }
                    texto += "\n";
                    texto += "-----------------------------\n";
                    texto += "\n\n ";
                    // The grand total comes from the sale itself, not from the line sums above,
                    // while the subtotals and tax figures below do come from those sums.
                    texto += "TOTAL GRAL:        " + Utilities.toStringFromDoubleWithFormat(venta.getTotal()) + " Gs. \n";
                    texto += "-----------------------------\n";
                    texto += "Total exentas:      " + Utilities.toStringFromDoubleWithFormat(totalexenta) + " Gs.\n";
                    texto += "Total 5%:           " + Utilities.toStringFromDoubleWithFormat(totalgrav5) + " Gs.\n";
                    texto += "Total 10%:          " + Utilities.toStringFromDoubleWithFormat(totalgrav10) + " Gs.\n";
                    texto += "-----------------------------\n";
                    texto += "Liq. IVA     \n";
                    texto += "Total 5%:           " + Utilities.toStringFromDoubleWithFormat(ivacinco) + " Gs.\n";
                    texto += "Total 10%:          " + Utilities.toStringFromDoubleWithFormat(ivadiez) + " Gs.\n";
                    texto += "\n\n ";
                    texto += "Autoimpresor Nro: 350050003429\n";
                    texto += "--Gracias por su preferencia--\n"; texto += "     \n";

                    // getBytes() uses the platform default charset, so the text goes to the
                    // printer in that encoding.
                    mOutputStream.write(texto.getBytes());

                    // Sends six single bytes after the text; each call writes the low-order byte
                    // that intToByteArray returns.
                    mOutputStream.write(intToByteArray(29));
                    mOutputStream.write(intToByteArray(104));
                    mOutputStream.write(intToByteArray(162));
                    mOutputStream.write(intToByteArray(29));
                    mOutputStream.write(intToByteArray(119));
                    mOutputStream.write(intToByteArray(2));

                    // Only a label containing "ORIGINAL" schedules another copy; that copy is
                    // labelled "DUPLICADO: CAJA", which does not contain it, so each original
                    // schedules one duplicate and the chain stops there.
                    if(original_cliente.indexOf("ORIGINAL")>-1){
                        TimerTask tarea = new TimerTask() {
                            @Override
                            public void run() {
                                imprimirFactura(venta, "DUPLICADO: CAJA");
                            }
                        };
                        // The duplicate runs 5,000 ms later on the thread of a new Timer and
                        // reuses the same sale and static socket.
                        Timer timer = new Timer();
                        timer.schedule(tarea, 5000);
                        ((ReimpresionFacturaActivity) ReimpresionFacturaActivity.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The question dialog opens right after the duplicate is
                                // scheduled, on the UI thread of the activity held in mContext,
                                // and it cannot be dismissed without choosing an answer.
                                new MaterialDialog.Builder(ReimpresionFacturaActivity.getContext())
                                        .title("Imprimio el comprobante?")
                                        .icon(ReimpresionFacturaActivity.getContext().getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText("Si")
                                        .negativeText("No, reimprimir")
                                        .cancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // Reprinting restarts the printer search; the
                                                // new original, which again schedules its own
                                                // duplicate, prints once the printer connects.
                                                buscarImpresora();
                                            }
                                        })
                                        .show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MainActivity", "Exe ", e);
                    // The toast is posted only if an activity is stored, and it runs on that
                    // activity's UI thread because this code is on a worker thread.
                    final Context ctx = ReimpresionFacturaActivity.getContext();
                    if (ctx != null) {
                        ((ReimpresionFacturaActivity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ctx, "No se pudo imprimir el comprobante", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Returns only the lowest-order byte of value. ByteBuffer writes the int big-endian, so b[3]
     * is the last byte: for 162 that byte is 0xA2, which is -94 as a Java byte, and
     * OutputStream.write(int) sends its low eight bits, which is 162 again. Each of the four bytes
     * is also printed to standard output.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();

        for (int k = 0; k < b.length; k++) {
            System.out.println("Nora  [" + k + "] = " + "0x"
                    + UnicodeFormatter.byteToHex(b[k]));
        }

        return b[3];
    }

    //LISTA EN EL LOG LOS DISPOSITIVOS EMPAREJADOS
    public static void ListPairedDevices(){
        // Only logs the bonded devices and selects none of them; it needs mBluetoothAdapter to
        // have been set by buscarImpresora first.
        Set<BluetoothDevice> mPairedDevices=ReimpresionFacturaActivity.mBluetoothAdapter.getBondedDevices();
        if(mPairedDevices.size()>0)
        {
            for(BluetoothDevice mDevice:mPairedDevices)
            {
                Log.v(TAG, "PairedDevices: "+mDevice.getName()+"  "+mDevice.getAddress());
            }
        }
    }

    /**
     * Entry point of the printer flow; it is static so the reprint dialog callback can call it,
     * and it works through the activity stored in mContext.
     */
    public static void buscarImpresora(){
        mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, and the flow stops with a
        // toast.
        if(mBluetoothAdapter==null)
        {
            Toast.makeText(getContext(), "No tiene soporte de bluetooht", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if(!mBluetoothAdapter.isEnabled())
            {
                // The answer arrives in onActivityResult under REQUEST_ENABLE_BT, and the picker
                // is opened from there.
                Intent mEnableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ((ReimpresionFacturaActivity) getContext()).startActivityForResult(mEnableBtIntent,REQUEST_ENABLE_BT);
            }
            else
            {
                ListPairedDevices();
                Intent mConnectIntent=new Intent(getContext(), DeviceListActivity.class);
                ((ReimpresionFacturaActivity) getContext()).startActivityForResult(mConnectIntent, REQUEST_CONNECT_DEVICE);
            }
        }
    }

    @Override
    public void run() {
        try
        {
            // Any earlier socket is closed first, so reconnecting, as after "No, reimprimir", does
            // not leave the previous connection open; a failure to close is only logged.
            if (mBluetoothSocket != null) {
                try { mBluetoothSocket.close(); } catch (IOException e) { Log.d(TAG, "CouldNotCloseSocket"); }
            }
            // Opens an RFCOMM socket to the picked device, using applicationUUID as the service
            // record id.
            mBluetoothSocket=mBluetoothDevice.createRfcommSocketToServiceRecord(applicationUUID);
            // Discovery is stopped before connect(), which blocks until the link is up or throws
            // IOException.
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            // Hands control back to the main thread, where the handler dismisses the progress
            // dialog and starts the customer-original print.
            mHandler.sendEmptyMessage(0);
            System.out.println("RUN");
        }
        catch(IOException eConnectException)
        {
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            // On failure the socket is closed, the connect dialog is dismissed and no print is
            // started.
            closeSocket(mBluetoothSocket);
            return;
        }
    }

    public void closeSocket(BluetoothSocket nOpenSocket)
    {
        try
        {
            if(nOpenSocket!=null)
                nOpenSocket.close();
            Log.d(TAG, "SocketClosed");
        }
        catch(IOException ex){Log.d(TAG, "CouldNotCloseSocket");}
        // Dismisses the connect dialog as well, so it expects onActivityResult to have created
        // that dialog.
        if(mBluetoothConnectProgressDialog.isShowing())
            mBluetoothConnectProgressDialog.dismiss();
    }


    private UUID applicationUUID= UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");



    /**
     * Created during construction on the main thread, so handleMessage runs there; it ignores the
     * message contents and treats any message as a successful connection.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            mBluetoothConnectProgressDialog.dismiss();
            Toast.makeText(ReimpresionFacturaActivity.this, "Impresora conectada.", Toast.LENGTH_SHORT).show();
            // Prints the static venta labelled as the customer original, and that print in turn
            // schedules the cashier duplicate.
            ReimpresionFacturaActivity.imprimirFactura(venta,"ORIGINAL: CLIENTE");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The socket is static and shared, so destroying this activity closes it and any later
            // print needs a new connection.
            if(ReimpresionFacturaActivity.mBluetoothSocket!=null) {
                ReimpresionFacturaActivity.mBluetoothSocket.close();
            }
        }catch (Exception e){
            Log.e("Tag", "Exe ", e);
        }
    }
}
