/*
 * Caches localities from the database in a shared static list and can write that list back row by
 * row through the DAO.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Constructor;

import android.content.Context;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Localidad;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;

public class ConstructorLocalidad {
    private Context context;
    public static ArrayList<Localidad> listaLocalidades = new ArrayList<Localidad>();

    public static ArrayList<Localidad> getLocalidades(){
        // Queries only while the cached list is empty; once it is loaded, later table changes are
        // not seen.
        if(listaLocalidades.isEmpty()){
            listaLocalidades = (ArrayList<Localidad>) DaoFactory.getLocalidades().getAll();
        }
        return listaLocalidades;
    }

    public void insertarLocalidades(){
        for (Localidad  b:listaLocalidades){
            DaoFactory.getLocalidades().add(b);
        }
    }


}
