/*
 * Stores error-log entries in the local SQLite table through the shared database from
 * DatabaseHelper.getDb(). Each entry is a log text plus a sent flag, kept as the integer 1 or 0.
 * add and update write that pair, delete removes an entry by id, and getAll reads back only the
 * entries whose flag is 0, turning 1 back into true. Each working method catches any exception,
 * logs it and returns false or null, so callers learn of a failure only through the return value.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_ERRORLOG;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_TABLES;
import py.org.fundacionparaguaya.fupapptransacional.db.ErrorlogDao;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Errorlog;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class ErrorlogImpl implements ErrorlogDao {
    @Override
    public boolean update(Errorlog errorlog) {
        try {
            ContentValues values = new ContentValues();
            values.put(DF_ERRORLOG.log.toString(), errorlog.getLog());
            // true is stored as 1 and false as 0. getAll reads the flag back with == 1, so any
            // other stored number comes back as false.
            values.put(DF_ERRORLOG.enviado.toString(), errorlog.getEnviado() ? 1 : 0);
            // False also when no row has this id.
            return DatabaseHelper.getDb().update(DF_TABLES.errorlog.toString(), values,
                    DF_ERRORLOG.id + " = ?", new String[]{String.valueOf(errorlog.getId())}) > 0;
        } catch (Exception e) {
            UtilLogger.error("Updateerrorlog", e);
            return false;
        }
    }

    @Override
    public boolean add(Errorlog errorlog) {
        try {

            DatabaseHelper.getDb();
            ContentValues values = new ContentValues();
            // add writes the id column from the object itself. update never writes it and only
            // uses it to find the row.
            values.put(DF_ERRORLOG.id.toString(),errorlog.getId());
            values.put(DF_ERRORLOG.log.toString(),errorlog.getLog());
            int enviado = 0;
            if(errorlog.getEnviado()){
                enviado = 1;
            }
            values.put(DF_ERRORLOG.enviado.toString(),enviado);

            // insert returns the new row id, or -1 when SQLite rejects the row, for example on a
            // constraint violation. Only -1 is mapped to false.
            long Errorlog = DatabaseHelper.getDb().insert(DF_TABLES.errorlog.toString(), null, values);
            if(Errorlog== -1){
                UtilLogger.info("Error al insertar errorlog");
                return false;
            } else {
                UtilLogger.info("errorlog insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("Adderrorlog",e);
            return false;
        }
    }

    @Override
    public boolean delete(Errorlog errorlog) {
        try {
            DatabaseHelper.getDb();
            // The id is joined into the where clause as text rather than passed as a bound
            // argument. An id of 7 gives a clause ending in " =7".
            String whereClause = DF_ERRORLOG.id.toString() + " =" + errorlog.getId();
            long DeleterrorlogBeans = DatabaseHelper.getDb().delete(DF_TABLES.errorlog.toString(), whereClause, null);
            // delete returns how many rows it removed. An id that matches no row gives 0, and that
            // is reported as false in the same way as an error.
            if(DeleterrorlogBeans <= 0){
                UtilLogger.info("Error al borrar logerror");
                return false;
            } else {
                UtilLogger.info("logerror borrada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("DeletedtSocioEconomica",e);
            return false;
        }
    }

    @Override
    public Errorlog getById(Integer integer) {
        return null;
    }

    @Override
    public List<Errorlog> getAll() {
        UtilLogger.info("Buscando en el log de las errores....");
        try {
            // The columns are selected in a fixed order that the cursor reads below depend on: 0
            // is the id, 1 the log text and 2 the sent flag.
            String sql = "SELECT ";
            sql += DF_ERRORLOG.id + " ,";
            sql += DF_ERRORLOG.log + " ,";
            sql += DF_ERRORLOG.enviado;
            // Only unsent entries, those with a flag of 0, are returned. Marking an entry as sent
            // through update takes it out of later results.
            sql += " FROM " + DF_TABLES.errorlog + " where " + DF_ERRORLOG.enviado + " = 0";
            List<Errorlog> archivoLogs = new ArrayList<Errorlog>();
            Cursor cursorIdes = DatabaseHelper.getDb().rawQuery(sql, null);
            // moveToFirst is false when there are no rows, so a table with no unsent entries
            // yields an empty list, not null.
            if (cursorIdes.moveToFirst()) {
                do {
                    Errorlog dfErrorlog = new Errorlog();
                    dfErrorlog.setId(cursorIdes.getInt(0));
                    dfErrorlog.setLog(cursorIdes.getString(1));
                    dfErrorlog.setEnviado(cursorIdes.getInt(2) == 1);
                    archivoLogs.add(dfErrorlog);
                } while (cursorIdes.moveToNext());
            }
            cursorIdes.close();
            UtilLogger.info("Total Log errores obtenidas: " + archivoLogs.size());
            return archivoLogs;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener Log errores ", e);
            // null means the read failed, while an empty list means there was nothing to send, so
            // callers have to tell the two apart.
            return null;
        }
    }

    @Override
    public Map<Integer, Errorlog> getMap() {
        return null;
    }
}
