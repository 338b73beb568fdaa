/*
 * Reads and writes fund records, each an integer id and a name, in the local fondo table through
 * the shared database from DatabaseHelper.getDb(). add inserts one row. update writes the name
 * into the row whose id matches the bean's id. getAll turns every row back into a FondoBean.
 * Exceptions are caught and logged and come back as false or null, so no method here throws to its
 * caller.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FondoBean;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_FONDO;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_TABLES;
import py.org.fundacionparaguaya.fupapptransacional.db.FondoDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class FondoImpl implements FondoDao {
    @Override
    public boolean update(FondoBean fondoBean) {
        try {
            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            // The id goes into the written values as well as into the where clause, so the key
            // column is rewritten with the same value it is matched on.
            values.put(DF_FONDO.idfondo.toString(),fondoBean.getIdfondo());
            values.put(DF_FONDO.nombre.toString(),fondoBean.getNombre());

            // The id is joined into the clause as text. An id of 5 gives a clause ending in " =5".
            String whereClause = DF_FONDO.idfondo.toString() + " =" + fondoBean.getIdfondo();
            long _fondos =DatabaseHelper.getDb().update(DF_TABLES.fondo.toString(),values,whereClause,null);
            if(_fondos== -1){
                UtilLogger.db("Error al actualizar fondo");
                return false;
            } else {
                UtilLogger.db("fondo actualizado exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("Updatelocalidad",e);
            return false;
        }
    }

    @Override
    public boolean add(FondoBean fondoBean) {
        try {

            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            values.put(DF_FONDO.idfondo.toString(),fondoBean.getIdfondo());
            values.put(DF_FONDO.nombre.toString(),fondoBean.getNombre());

            // insert returns -1 when SQLite rejects the row, for example on a constraint
            // violation. Any other value is the new row id and counts as success.
            long fondoBeans = DatabaseHelper.getDb().insert(DF_TABLES.fondo.toString(), null, values);
            if(fondoBeans== -1){
                UtilLogger.db("Error al insertar fondo");
                return false;
            } else {
                UtilLogger.db("fondo insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("AddBarrios",e);
            return false;
        }
    }

    @Override
    public boolean delete(FondoBean fondoBean) {
        return false;
    }

    @Override
    public FondoBean getById(Integer integer) {
        return null;
    }

    @Override
    public List<FondoBean> getAll() {
        try {
            // The column order here fixes the cursor indexes used below: 0 for the id and 1 for
            // the name.
            String sql = "SELECT ";
            sql += DF_FONDO.idfondo + " ,";
            sql += DF_FONDO.nombre ;
            sql += " FROM " + DF_TABLES.fondo;
            List<FondoBean> FondoBeans = new ArrayList<FondoBean>();
            Cursor cursorIdes = DatabaseHelper.getDb().rawQuery(sql, null);
            // An empty table leaves moveToFirst false, so the method returns an empty list.
            if (cursorIdes.moveToFirst()) {
                do {
                    FondoBean dfIde = new FondoBean();
                    dfIde.setIdfondo(cursorIdes.getInt(0));
                    dfIde.setNombre(cursorIdes.getString(1));

                    FondoBeans.add(dfIde);
                } while (cursorIdes.moveToNext());
            }
            cursorIdes.close();
            UtilLogger.db("Total fondos obtenidas: " + FondoBeans.size());
            return FondoBeans;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener fondos ", e);
            // null means the query failed, which is different from the empty list returned for an
            // empty table.
            return null;
        }
    }

    @Override
    public Map<Integer, FondoBean> getMap() {
        return null;
    }
}
