/*
 * Static factory for the data-access objects. Each getter builds a new implementation instance on
 * every call and returns it typed as one of this package's interfaces, so callers never name the
 * Impl classes. The factory has no fields and caches nothing, so two calls to the same getter
 * yield two distinct objects.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.db.Impl.BarriosImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.ClaseImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.EmpleadosImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.ErrorlogImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.FondoImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.LocalidadImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.NacionalidadImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.PerfilClaseImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.PerfilEmpleadoImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.PerfilImpl;
import py.org.fundacionparaguaya.fupapptransacional.db.Impl.ProductoImpl;

public class DaoFactory {


    /**
     * A caller that wants one DAO across several operations must keep the returned reference
     * rather than call the getter again.
     */
    public static BarriosDao getBarrios(){
        return new BarriosImpl();
    }

    public static NacionlidadDao getNacionalidades(){
        return new NacionalidadImpl();
    }

    public static LocalidadDao getLocalidades(){
        return new LocalidadImpl();
    }

    public static ErrorlogDao getErrorLog(){
        return new ErrorlogImpl();
    }

    public static EmpleadosDao getEmpleados(){
        return new EmpleadosImpl();
    }

    public static PerfilDao getPerfil(){
        return new PerfilImpl();
    }

    public static PerfilClaseDao getPerfilClase() { return new PerfilClaseImpl(); }

    public static PerfilEmpleadoDao getPerfilEmpleado() {return new PerfilEmpleadoImpl(); }

    public static ClaseDao getClase() {return new ClaseImpl(); }

    /**
     * Unlike the other getters, these two include Dao in their names.
     */
    public static FondoDao getFondoDao() { return new FondoImpl(); }
    public static ProductoDao getProductoDao() { return new ProductoImpl(); }

}
