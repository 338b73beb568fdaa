/*
 * Links employees to profiles in the perfilempleado table and reads an employee's profiles
 * together with their descriptions. add takes the profile id and the employee id from the objects
 * nested in a PerfilEmpleado and inserts that pair. getByEmpleado joins perfilempleado with the
 * perfil table, returning the id and description of each linked profile. deleteByEmpleado removes
 * every link of one employee. Errors are logged and turned into false or null.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PerfilEmpleado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_PERFIL;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_PERFILEMPLEADO;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_TABLES;
import py.org.fundacionparaguaya.fupapptransacional.db.PerfilEmpleadoDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class PerfilEmpleadoImpl implements PerfilEmpleadoDao {
    @Override
    public boolean update(PerfilEmpleado perfilEmpleado) {
        return false;
    }

    @Override
    public boolean add(PerfilEmpleado perfilempleado) {
        try {
            ContentValues values = new ContentValues();
            // Both ids are read through nested objects. If getPerfil() or getEmpleados() returns
            // null, the resulting NullPointerException is caught and add returns false.
            values.put(DF_PERFILEMPLEADO.idperfil.toString(),perfilempleado.getPerfil().getIdperfil());
            values.put(DF_PERFILEMPLEADO.idempleado.toString(),perfilempleado.getEmpleados().getIdempleado());

            // insert returns -1 when SQLite rejects the row. Any other value is the new row id.
            long DataRegional = DatabaseHelper.getDb().insert(DF_TABLES.perfilempleado.toString(), null, values);
            if(DataRegional== -1){
                UtilLogger.info("Error al add perfilempleado");
                return false;
            } else {
                UtilLogger.info("perfilempleado add exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("add",e);
            return false;
        }
    }

    @Override
    public boolean delete(PerfilEmpleado perfilEmpleado) {
        return false;
    }

    @Override
    public List<PerfilEmpleado> getAll() {
        return null;
    }

    @Override
    public PerfilEmpleado getById(Integer integer) {
        return null;
    }

    @Override
    public List<Perfilesempleado> getByEmpleado(Integer empleado) {
        try {
            // Here a is perfilempleado and b is perfil, joined on the profile id. Column 0 is the
            // profile id taken from a, and column 1 is the description taken from b, in the order
            // the cursor reads them.
            String sql = "SELECT a.";
            sql += DF_PERFILEMPLEADO.idperfil + " ,b.";
            sql += DF_PERFIL.descripcion ;
            sql += " FROM " + DF_TABLES.perfilempleado + " a ";
            sql += " join " + DF_TABLES.perfil + " b ";
            sql += " on a." + DF_PERFILEMPLEADO.idperfil + " = b." + DF_PERFIL.idperfil;
            // The employee id is joined into the SQL as text. For empleado 12 the query ends in "=
            // 12". A null empleado gives "= null", which matches no row.
            sql += " where a." + DF_PERFILEMPLEADO.idempleado.toString().trim() + " = " + empleado ;
            List<Perfilesempleado> lstPerfiles = new ArrayList<Perfilesempleado>();
            // The full SQL text is logged before it runs, so it shows up in the log even when the
            // query then throws.
            UtilLogger.info(sql);
            Cursor cursorIdes = DatabaseHelper.getDb().rawQuery(sql, null);
            // The inner join leaves out links whose profile id has no row in perfil. Those
            // profiles are never returned.
            if (cursorIdes.moveToFirst()) {
                do {
                    Perfilesempleado dfIde = new Perfilesempleado();
                    dfIde.setIdperfil(cursorIdes.getInt(0));
                    dfIde.setDescripcion(cursorIdes.getString(1));

                    lstPerfiles.add(dfIde);
                } while (cursorIdes.moveToNext());
            }
            cursorIdes.close();
            UtilLogger.db("Total perfiles obtenidas: " + lstPerfiles.size() + " para el empleado: " + empleado);
            return lstPerfiles;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener nacionalidades ", e);
            return null;
        }
    }

    @Override
    public Map<Integer, PerfilEmpleado> getMap() {
        return null;
    }

    @Override
    public boolean deleteByEmpleado(Integer empleado) {
        try {
            // This removes every link of the employee in one call. A count of 0 still returns
            // true, because only -1 is treated as failure.
            String whereClause = DF_PERFILEMPLEADO.idempleado.toString() + " = " + empleado;
            long deletedtSocioEconomicas = DatabaseHelper.getDb().delete(DF_TABLES.perfilempleado.toString(), whereClause, null);
            if(deletedtSocioEconomicas== -1){
                UtilLogger.info("Error al borrar perfilempleado");
                return false;
            } else {
                UtilLogger.info("perfilempleado borrada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("DeletedtSocioEconomica",e);
            return false;
        }
    }
}
