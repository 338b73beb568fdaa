package py.org.fundacionparaguaya.fupapptransacional.RestApi.liquidacion;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Liquidacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Liquidaciones de sueldo del empleado. Cada metodo espera la respuesta, asi que se llama fuera
 * del hilo de la interfaz.
 */
public class LiquidacionManager {

    /**
     * datos: Double, el promedio de comisiones de los ultimos limit meses.
     */
    public Respuesta getPromedioComisionEmpleado(Integer idempleado, int limit) throws Exception {
        System.out.println("Obteniendo promedio de comisiones del empleado " + idempleado);
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPromedioComisionEmpleadoByParams(idempleado, limit),
                Double.class);
    }

    /**
     * page 0 es la ultima liquidacion. datos: List<List<Liquidacion>>, una lista de lineas por
     * liquidacion.
     */
    public Respuesta getInfo(int page) throws Exception {
        System.out.println("Obteniendo liquidacion " + page);
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getLiquidacion(page),
                new TypeToken<List<List<Liquidacion>>>() {}.getType());
    }

    /**
     * datos: Double, el monto de anticipo de salario disponible este mes.
     */
    public Respuesta getAnticipoSalario() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getAnticipoSalario(), Double.class);
    }

    /**
     * datos: String, el mensaje del servidor.
     */
    public Respuesta grabarAnticipoSalario(Integer importe) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarAnticipoSalario(importe), String.class);
    }

    /**
     * datos: String, el mensaje del servidor.
     */
    public Respuesta grabarAnticipoGasto(int importe, String concepto, Integer aprobador) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarAnticipoGasto(importe, concepto, aprobador),
                String.class);
    }
}
