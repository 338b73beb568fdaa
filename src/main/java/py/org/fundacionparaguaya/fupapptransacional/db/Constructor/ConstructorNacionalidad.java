/*
 * Caches nationalities read from the database and seeds the table with four fixed entries, each
 * with a numeric code and an upper-case description.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Constructor;

import android.content.Context;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Nacionalidades;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;

public class ConstructorNacionalidad {
    private Context context;
    public static ArrayList<Nacionalidades> listaNaciones = new ArrayList<Nacionalidades>();

    public static ArrayList<Nacionalidades> getNacionalidades(){
        if(listaNaciones.isEmpty()){
            // Loaded only while empty, so rows added by insertarNacionalidades after a non-empty
            // load do not show up here.
            listaNaciones = (ArrayList<Nacionalidades>) DaoFactory.getNacionalidades().getAll();
        }
        return listaNaciones;
    }

    public void insertarNacionalidades(){
        // Each call sends the same four inserts without checking for existing rows, and it leaves
        // listaNaciones untouched.
        System.out.println("Insertando nacionalidades....");

        Nacionalidades paraguaya = new Nacionalidades();
        // Both setters are called before add, so each row gets its code and description together.
        paraguaya.setCodnacionalidad(586);
        paraguaya.setDescripcion("PARAGUAY");
        DaoFactory.getNacionalidades().add(paraguaya);

        Nacionalidades argentina = new Nacionalidades();
        argentina.setCodnacionalidad(63);
        argentina.setDescripcion("ARGENTINA");
        DaoFactory.getNacionalidades().add(argentina);

        Nacionalidades brasileira = new Nacionalidades();
        brasileira.setCodnacionalidad(105);
        brasileira.setDescripcion("BRASIL");
        DaoFactory.getNacionalidades().add(brasileira);

        Nacionalidades uruguaya = new Nacionalidades();
        uruguaya.setCodnacionalidad(845);
        uruguaya.setDescripcion("URUGUAY");
        DaoFactory.getNacionalidades().add(uruguaya);

    }

}
