/*
 * Holds shared static lists of funds and products and writes each entry to its table through the
 * DAOs. Nothing here fills the lists, so an empty list inserts nothing.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Constructor;

import android.content.Context;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FondoBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ProductoBean;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;

public class ConstructorFondoProducto {
    private Context context;
    public static ArrayList<ProductoBean> listProductos = new ArrayList<ProductoBean>();
    public static ArrayList<FondoBean> listFondos = new ArrayList<FondoBean>();
    public void insertarFondos(){
        // The results of add are ignored, so one failed row does not stop the rest.
        for (FondoBean f:listFondos){
            DaoFactory.getFondoDao().add(f);
        }
    }
    public void insertarProductos(){
        for (ProductoBean  p : listProductos){
            DaoFactory.getProductoDao().add(p);
        }
    }
}
