package py.org.fundacionparaguaya.fupapptransacional.RestApi.proforma;

import android.content.Context;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Proformacab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Proformas (operaciones de credito) y sus documentos digitalizados. Cada metodo espera la
 * respuesta, asi que se llama fuera del hilo de la interfaz.
 */
public class ProformaManager {

    /** datos: la Proformacab de esa sucursal, año y numero, o null si no hay ninguna. */
    public Respuesta getBySucursalAnioNro(Integer nrosucursal, Integer anio, Integer nro) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest()
                .getProformaBySucursalAnioNro(nrosucursal, anio, nro), Proformacab.class);
    }

    /** Envia el PDF de los documentos de la proforma. datos: el nombre con que quedo guardado. */
    public Respuesta subirArchivo(Integer idproformacab, String filePath, Context context) throws Exception {
        File file = new File(filePath);
        MultipartBody.Part parte = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/pdf"), file));
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().digitalizarProforma(
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(idproformacab)), parte), String.class);
    }
}
