/*
 * Maps barrio objects to and from the barrios table of the shared SQLite database. add, update and
 * delete each write single rows keyed by idbarrio, and getAll reads the whole table back into
 * objects. Failures are logged and reported as false or null instead of being thrown.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Barrios;
import py.org.fundacionparaguaya.fupapptransacional.db.BarriosDao;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class BarriosImpl implements BarriosDao {
    @Override
    public boolean add(Barrios p) {
        try {
            DatabaseHelper.getDb();
            // The column keys are the toString of the DbModelStruct constants, so they have to
            // match the table's column names.
            ContentValues cv = new ContentValues();
            cv.put(DbModelStruct.DF_BARRIOS.idbarrio.toString(), p.getIdbarrio());
            cv.put(DbModelStruct.DF_BARRIOS.descripcion.toString(), p.getDescripcion());
            // SQLiteDatabase.insert returns the new row id, or -1 on error, so only -1 is treated
            // as failure.
            long rows = DatabaseHelper.getDb().insert(DbModelStruct.DF_TABLES.barrios.toString(), null, cv);
            if (rows == -1) {
                UtilLogger.db("Error al insertar barrio");
                return false;
            } else {
                UtilLogger.db("barrio insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("AddBarrios", e);
            return false;
        }
    }

    @Override
    public boolean update(Barrios p) {
        try {
            DatabaseHelper.getDb();
            ContentValues cv = new ContentValues();
            cv.put(DbModelStruct.DF_BARRIOS.idbarrio.toString(), p.getIdbarrio());
            cv.put(DbModelStruct.DF_BARRIOS.descripcion.toString(), p.getDescripcion());
            // The id is concatenated into the clause; for id 5 this gives idbarrio =5 when the
            // constant prints as its name.
            String where = DbModelStruct.DF_BARRIOS.idbarrio.toString() + " =" + p.getIdbarrio();
            long rows = DatabaseHelper.getDb().update(DbModelStruct.DF_TABLES.barrios.toString(), cv, where, null);
            // update returns the count of changed rows, so 0 means no row had that id and the
            // result is false.
            if (rows <= 0) {
                UtilLogger.db("Error al actualizar barrio");
                return false;
            } else {
                UtilLogger.db("barrio actualizado exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("UpdateBarrios", e);
            return false;
        }
    }

    @Override
    public boolean delete(Barrios p) {
        try {
            DatabaseHelper.getDb();
            String where = DbModelStruct.DF_BARRIOS.idbarrio.toString() + " =" + p.getIdbarrio();
            // SQLiteDatabase.delete returns the number of rows removed, so a delete that matches
            // no row still reports true.
            long rows = DatabaseHelper.getDb().delete(DbModelStruct.DF_TABLES.barrios.toString(), where, null);
            if (rows == -1) {
                UtilLogger.db("Error al borrar barrio");
                return false;
            } else {
                UtilLogger.db("Barrio borrada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("DeletePreguntas", e);
            return false;
        }
    }

    @Override
    public Barrios getById(Integer id) {
        // Always returns null, so lookup by id is not available here.
        return null;
    }
    @Override
    public List<Barrios> getAll() {
        String SQL = "SELECT " +
                DbModelStruct.DF_BARRIOS.idbarrio + " ," +
                DbModelStruct.DF_BARRIOS.descripcion +
                " FROM " + DbModelStruct.DF_TABLES.barrios;
        List<Barrios> lista = new ArrayList<Barrios>();
        try {
            Cursor c = DatabaseHelper.getDb().rawQuery(SQL, null);
            // Columns are read by position, 0 for idbarrio and 1 for descripcion, matching the
            // SELECT order. An empty table gives an empty list, while any exception gives null.
            if (c.moveToFirst()) {
                do {
                    Barrios src = new Barrios();
                    src.setIdbarrio(c.getInt(0));
                    src.setDescripcion(c.getString(1));
                    lista.add(src);
                }while (c.moveToNext());
            }
            c.close();
            UtilLogger.db("Total barrios obtenidas: "+lista.size());
        }catch (Exception e){
            UtilLogger.error("Error al obtener dtpreguntas ",e);
            return null;
        }
        return lista;
    }

    @Override
    public Map<Integer, Barrios> getMap() {
        // Always returns null, not an empty map.
        return null;
    }
}
