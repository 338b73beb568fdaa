/*
 * Stores and reads employee profile rows (an id and a description) in the local SQLite profile
 * table, always through the database returned by DatabaseHelper.getDb(). The add method inserts a
 * row and update rewrites the row whose id matches. The getById and getByIdPerfil methods run the
 * same id-filtered select: getById folds the result into one object, and getByIdPerfil returns
 * every matching row as a list. Table and column names come from the DbModelStruct enums. The add,
 * update and getByIdPerfil methods catch exceptions, log them and report false or null, while
 * getById lets them propagate.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.db.PerfilDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class PerfilImpl implements PerfilDao {
    @Override
    public boolean add(Perfilesempleado perfilesempleado) {
        try {
            ContentValues args = new ContentValues();
            // The ContentValues keys are the column names from DF_PERFIL, so both fields are
            // written under the same names the select queries read back.
            args.put(DbModelStruct.DF_PERFIL.idperfil
                    .toString(), perfilesempleado.getIdperfil());

            args.put(DbModelStruct.DF_PERFIL.descripcion.toString(),
                    perfilesempleado.getDescripcion());


            // SQLiteDatabase.insert returns the new row id, or -1 on error, so only -1 is reported
            // as failure.
            if (DatabaseHelper.getDb().insert(
                    DbModelStruct.DF_TABLES.perfil.toString(), null, args) == -1) {
                UtilLogger.info("Error al actualizar perfil");
                return false;
            } else {
                UtilLogger.info("perfil actializada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("UpdateVersion", e);
            return false;
        }
    }

    @Override
    public boolean update(Perfilesempleado perfilesempleado) {
        try {
            ContentValues args = new ContentValues();
            args.put(DbModelStruct.DF_PERFIL.idperfil
                    .toString(), perfilesempleado.getIdperfil());

            args.put(DbModelStruct.DF_PERFIL.descripcion.toString(),
                    perfilesempleado.getDescripcion());


            // The id is placed straight into the where clause and the selection args are null. For
            // an id of 3 the clause reads "<idperfil column> =3".
            String key = DbModelStruct.DF_PERFIL.idperfil.toString() + " =" + perfilesempleado.getIdperfil();

            // update returns the number of rows changed. When no row has this id the count is 0,
            // and the method reports false instead of inserting a row.
            if (DatabaseHelper.getDb().update(
                    DbModelStruct.DF_TABLES.perfil.toString(), args,
                    key, null) < 1) {
                UtilLogger.info("Error al actualizar perfil");
                return false;
            } else {
                UtilLogger.info("perfil actializada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("UpdateVersion", e);
            return false;
        }
    }

    @Override
    public boolean delete(Perfilesempleado perfilesempleado) {
        return false;
    }

    @Override
    public Perfilesempleado getById(Integer id_empleado) {
        Perfilesempleado perfilesempleado = new Perfilesempleado();
        // An id of 0 marks "not found". If no row matches, the caller gets this object rather than
        // null.
        perfilesempleado.setIdperfil(0);

        // A null id is concatenated as the text "null". In SQLite, "= null" matches no row, so the
        // result is the id-0 object.
        String query = "SELECT " + DbModelStruct.DF_PERFIL.idperfil
                + " ," +DbModelStruct.DF_PERFIL.descripcion
                + " FROM " + DbModelStruct.DF_TABLES.perfil
                +" where "+DbModelStruct.DF_PERFIL.idperfil
                .toString().trim()+" = " +id_empleado;

        Cursor cursor = DatabaseHelper.getDb().rawQuery(query, null);

        // Each row overwrites the same object, so if several rows share the id, the last row read
        // wins.
        if (cursor.moveToFirst()) {
            do {
                perfilesempleado.setIdperfil(cursor.getInt(0));
                perfilesempleado.setDescripcion(cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return perfilesempleado;
    }

    @Override
    public List<Perfilesempleado> getByIdPerfil(Integer id_empleado) {
        try {
            String query = "SELECT " + DbModelStruct.DF_PERFIL.idperfil
                    + " ," +DbModelStruct.DF_PERFIL.descripcion
                    + " FROM " + DbModelStruct.DF_TABLES.perfil
                    +" where "+DbModelStruct.DF_PERFIL.idperfil
                    .toString().trim()+" = " +id_empleado;

            // When nothing matches, the result is an empty list. The method returns null only when
            // an exception is caught.
            List<Perfilesempleado> arrayList = new ArrayList<>();
            Cursor cursor = DatabaseHelper.getDb().rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    Perfilesempleado epe = new Perfilesempleado();
                    // The column indexes 0 and 1 follow the order of the select list.
                    epe.setIdperfil(cursor.getInt(0));
                    epe.setDescripcion(cursor.getString(1));

                    arrayList.add(epe);

                } while (cursor.moveToNext());
            }
            cursor.close();
            UtilLogger.db("Total perfiles obtenidas: "+arrayList.size()+" para el perfil: "+id_empleado);
            return arrayList;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener nacionalidades ", e);
            return null;
        }
    }

    @Override
    public List<Perfilesempleado> getAll() {
        return null;
    }

    @Override
    public Map<Integer, Perfilesempleado> getMap() {
        return null;
    }
}
