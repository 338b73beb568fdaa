/*
 * Holds nationality records, each an integer code and a description, in the local nacionalidad
 * table through the shared database from DatabaseHelper.getDb(). add inserts one row. update
 * writes the description into the row whose code matches. getAll maps every row to a
 * Nacionalidades object. Unlike the other tables here, the key is the code field rather than an
 * id. Exceptions are caught and logged, and reported as false or null.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Nacionalidades;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_NACIONALIDADES;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_TABLES;
import py.org.fundacionparaguaya.fupapptransacional.db.NacionlidadDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class NacionalidadImpl implements NacionlidadDao {
    @Override
    public boolean update(Nacionalidades nacionalidades) {
        try {
            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            // The code is both written and used as the row key. An update can therefore change the
            // description, but not move a row to a different code.
            values.put(DF_NACIONALIDADES.codnacionalidad.toString(),nacionalidades.getCodnacionalidad());
            values.put(DF_NACIONALIDADES.descripcion.toString(),nacionalidades.getDescripcion());

            // The code is joined into the clause as text. Code 3 gives a clause ending in " =3".
            String whereClause = DF_NACIONALIDADES.codnacionalidad.toString() + " =" + nacionalidades.getCodnacionalidad();
            long _nacionalidad =DatabaseHelper.getDb().update(DF_TABLES.nacionalidad.toString(),values,whereClause,null);
            if(_nacionalidad== -1){
                UtilLogger.db("Error al actualizar nacinalidad");
                return false;
            } else {
                UtilLogger.db("nacinalidad actualizado exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("Updatelocalidad",e);
            return false;
        }
    }

    @Override
    public boolean add(Nacionalidades nacionalidades) {
        try {

            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            values.put(DF_NACIONALIDADES.codnacionalidad.toString(),nacionalidades.getCodnacionalidad());
            values.put(DF_NACIONALIDADES.descripcion.toString(),nacionalidades.getDescripcion());

            // insert gives -1 when the row is rejected, for example on a constraint violation, and
            // the new row id otherwise. Only -1 is reported as false.
            long nacionalidad = DatabaseHelper.getDb().insert(DF_TABLES.nacionalidad.toString(), null, values);
            if(nacionalidad== -1){
                UtilLogger.db("Error al insertar nacionalidad");
                return false;
            } else {
                UtilLogger.db("nacionalidad insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("AddNacionalidad",e);
            return false;
        }
    }

    @Override
    public boolean delete(Nacionalidades nacionalidades) {
        return false;
    }

    @Override
    public List<Nacionalidades> getAll() {
        try {
            // The select order sets the cursor indexes used below: 0 is the nationality code and 1
            // the description.
            String sql = "SELECT ";
            sql += DF_NACIONALIDADES.codnacionalidad + " ,";
            sql += DF_NACIONALIDADES.descripcion ;
            sql += " FROM " + DF_TABLES.nacionalidad;
            List<Nacionalidades> nacionalidadesList = new ArrayList<Nacionalidades>();
            Cursor cursorIdes = DatabaseHelper.getDb().rawQuery(sql, null);
            // An empty table makes moveToFirst false, so an empty list is returned rather than
            // null.
            if (cursorIdes.moveToFirst()) {
                do {
                    Nacionalidades dfIde = new Nacionalidades();
                    dfIde.setCodnacionalidad(cursorIdes.getInt(0));
                    dfIde.setDescripcion(cursorIdes.getString(1));

                    nacionalidadesList.add(dfIde);
                } while (cursorIdes.moveToNext());
            }
            cursorIdes.close();
            UtilLogger.db("Total nacionalidades obtenidas: " + nacionalidadesList.size());
            return nacionalidadesList;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener nacionalidades ", e);
            // null here signals that the query threw. Callers have to handle it separately from
            // the empty list.
            return null;
        }
    }

    @Override
    public Nacionalidades getById(Integer integer) {
        return null;
    }

    @Override
    public Map<Integer, Nacionalidades> getMap() {
        return null;
    }
}
