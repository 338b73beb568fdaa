/*
 * Builds one text row per paired Bluetooth device, holding its name and its address. On a tap it
 * cuts the address back out of that row's text and returns it to the caller. The row strings are
 * the only data the list and the click handler share.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import py.org.fundacionparaguaya.fupapptransacional.R;

/**
 * Elige la impresora entre los dispositivos Bluetooth emparejados. Devuelve RESULT_OK con la
 * direccion del elegido en el extra "DeviceAddress"; al volver sin elegir, RESULT_CANCELED.
 */
public class DeviceListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Set before anything else, so any exit other than a tap reports a cancelled result.
        setResult(Activity.RESULT_CANCELED);

        final BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
        // Cada fila es "nombre\ndireccion"; la direccion son los ultimos 17 caracteres.
        final ArrayAdapter<String> dispositivos = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // getBondedDevices lists only devices already paired. This screen starts no discovery.
        for (BluetoothDevice dispositivo : adaptador.getBondedDevices()) {
            dispositivos.add(dispositivo.getName() + "\n" + dispositivo.getAddress());
        }

        ListView lista = (ListView) findViewById(R.id.lvDispositivos);
        // With no paired devices, the sinDispositivos view is shown in place of the list.
        lista.setEmptyView(findViewById(R.id.sinDispositivos));
        lista.setAdapter(dispositivos);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Discovery is costly for the radio and slows connections, so any running scan is
                // stopped before the caller uses the address.
                adaptador.cancelDiscovery();
                String fila = dispositivos.getItem(position);
                Intent datos = new Intent();
                // A Bluetooth address is always 17 characters (six two-digit hex pairs plus five
                // colons, 6*2+5=17), so the row's tail is the address. This holds even when the
                // name is "null" or contains a newline.
                datos.putExtra("DeviceAddress", fila.substring(fila.length() - 17));
                setResult(Activity.RESULT_OK, datos);
                finish();
            }
        });
    }
}
