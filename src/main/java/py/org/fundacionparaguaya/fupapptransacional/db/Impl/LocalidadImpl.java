/*
 * Keeps locality records, each an integer id and a description, in the local localidad table
 * through the shared database from DatabaseHelper.getDb(). add inserts a row. update writes the
 * description into the row whose id matches. getAll reads every row back as Localidad objects.
 * Exceptions are logged and turned into false or null instead of being thrown, so the return value
 * is the only sign of failure.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Localidad;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_LOCALIDADES;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_TABLES;
import py.org.fundacionparaguaya.fupapptransacional.db.LocalidadDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class LocalidadImpl implements LocalidadDao {
    @Override
    public boolean update(Localidad localidad) {
        try {
            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            // The id is put into the values and also used as the match key, so the key column
            // keeps the value it was matched on.
            values.put(DF_LOCALIDADES.idlocalidad.toString(),localidad.getIdlocalidad());
            values.put(DF_LOCALIDADES.descripcion.toString(),localidad.getDescripcion());

            // The id is joined into the where clause as text. For id 12 the clause ends in " =12".
            String whereClause = DF_LOCALIDADES.idlocalidad.toString() + " =" + localidad.getIdlocalidad();
            long _localidads =DatabaseHelper.getDb().update(DF_TABLES.localidad.toString(),values,whereClause,null);
            if(_localidads== -1){
                UtilLogger.db("Error al actualizar localidad");
                return false;
            } else {
                UtilLogger.db("localidad actualizado exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("Updatelocalidad",e);
            return false;
        }
    }

    @Override
    public boolean add(Localidad localidad) {
        try {

            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            values.put(DF_LOCALIDADES.idlocalidad.toString(),localidad.getIdlocalidad());
            values.put(DF_LOCALIDADES.descripcion.toString(),localidad.getDescripcion());

            // A result of -1 means SQLite refused the insert, for example because of a constraint.
            // Any other value is the new row id.
            long localidads = DatabaseHelper.getDb().insert(DF_TABLES.localidad.toString(), null, values);
            if(localidads== -1){
                UtilLogger.db("Error al insertar localidad");
                return false;
            } else {
                UtilLogger.db("localidad insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("AddBarrios",e);
            return false;
        }
    }

    @Override
    public boolean delete(Localidad localidad) {
        return false;
    }

    @Override
    public List<Localidad> getAll() {
        try {
            // The selected order sets the cursor indexes: 0 is the locality id and 1 its
            // description.
            String sql = "SELECT ";
            sql += DF_LOCALIDADES.idlocalidad + " ,";
            sql += DF_LOCALIDADES.descripcion ;
            sql += " FROM " + DF_TABLES.localidad;
            List<Localidad> lsLocalidads = new ArrayList<Localidad>();
            Cursor cursorIdes = DatabaseHelper.getDb().rawQuery(sql, null);
            // With no rows, moveToFirst returns false and the loop body never runs, so the result
            // is an empty list.
            if (cursorIdes.moveToFirst()) {
                do {
                    Localidad dfIde = new Localidad();
                    dfIde.setIdlocalidad(cursorIdes.getInt(0));
                    dfIde.setDescripcion(cursorIdes.getString(1));

                    lsLocalidads.add(dfIde);
                } while (cursorIdes.moveToNext());
            }
            cursorIdes.close();
            UtilLogger.db("Total localidades obtenidas: " + lsLocalidads.size());
            return lsLocalidads;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener localidades ", e);
            // This returns null instead of an empty list, so callers must check for null before
            // iterating.
            return null;
        }
    }

    @Override
    public Localidad getById(Integer integer) {
        return null;
    }

    @Override
    public Map<Integer, Localidad> getMap() {
        return null;
    }
}
