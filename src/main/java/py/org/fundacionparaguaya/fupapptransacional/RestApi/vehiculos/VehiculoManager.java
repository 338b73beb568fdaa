package py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculoarea;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculocombustible;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;

/**
 * Vehiculos: los del area del empleado, sus solicitudes y cargas de combustible, y las solicitudes
 * que atiende el responsable. Cada metodo espera la respuesta, asi que se llama fuera del hilo de
 * la interfaz.
 */
public class VehiculoManager {

    /** datos: ArrayList&lt;Vehiculoarea&gt;, los vehiculos del area del empleado. */
    public Respuesta getVehiculosHabilitados() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getVehiculosHabilitados(),
                new TypeToken<ArrayList<Vehiculoarea>>() {
                }.getType());
    }

    /** datos: ArrayList&lt;Vehiculomovimiento&gt;, las solicitudes del empleado. */
    public Respuesta getVehiculosByEmpleado() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getVehiculosByEmpleado(),
                new TypeToken<ArrayList<Vehiculomovimiento>>() {
                }.getType());
    }

    /** datos: ArrayList&lt;Vehiculomovimiento&gt;, las solicitudes de los vehiculos a cargo del empleado. */
    public Respuesta getVehiculosByResponsable() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getVehiculosByResponsable(),
                new TypeToken<ArrayList<Vehiculomovimiento>>() {
                }.getType());
    }

    /** datos: ArrayList&lt;Vehiculocombustible&gt;, las cargas de combustible del empleado. */
    public Respuesta getCombustibleByEmpleado() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getCombustibleByEmpleado(),
                new TypeToken<ArrayList<Vehiculocombustible>>() {
                }.getType());
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta solicitarVehiculo(Vehiculomovimiento vehiculomovimiento) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().solicitarVehiculo(vehiculomovimiento),
                String.class);
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta updateVehiculoMovimiento(Vehiculomovimiento vehiculomovimiento) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().updateVehiculoMovimiento(vehiculomovimiento),
                String.class);
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta updateVehiculoCombustible(Vehiculocombustible vehiculocombustible) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().updateVehiculoCombustible(vehiculocombustible),
                String.class);
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta aprobarVehiculo(Integer id, Boolean aprobado, String obs) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().aprobarVehiculo(id, aprobado, obs),
                String.class);
    }
}
