/*
 * Reads and writes rows of the clase table, each holding an id, a description and an activity
 * value. It resolves the classes linked to a profile in code: getByPerfil fetches the profile's
 * links from the PerfilClase DAO and then loads each class with getById. getById never returns
 * null and uses an id of 0 to mark a missing row.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clase;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PerfilClase;
import py.org.fundacionparaguaya.fupapptransacional.db.ClaseDao;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class ClaseImpl implements ClaseDao {
    @Override
    public boolean add(Clase p) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbModelStruct.DF_CLASE.idclase.toString(), p.getIdclase());
            cv.put(DbModelStruct.DF_CLASE.descripcion.toString(), p.getDescripcion());
            cv.put(DbModelStruct.DF_CLASE.activity.toString(), p.getActivity());
            // A -1 from insert marks failure; any other value is the new row id.
            long rows = DatabaseHelper.getDb().insert(DbModelStruct.DF_TABLES.clase.toString(), null, cv);
            if (rows == -1) {
                UtilLogger.info("Error al actualizar clase");
                return false;
            } else {
                UtilLogger.info("clase actializada exitosamente");
                return true;
            }
        }  catch (Exception e) {
            UtilLogger.error("clase", e);
            return false;
        }
    }

    @Override
    public boolean update(Clase p) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbModelStruct.DF_CLASE.idclase.toString(), p.getIdclase());
            cv.put(DbModelStruct.DF_CLASE.descripcion.toString(), p.getDescripcion());
            cv.put(DbModelStruct.DF_CLASE.activity.toString(), p.getActivity());
            // The id is appended directly to the clause, so only the row with that idclase is
            // targeted, and rows < 1 means none matched.
            String where = DbModelStruct.DF_CLASE.idclase.toString() + " =" + p.getIdclase();
            long rows = DatabaseHelper.getDb().update(DbModelStruct.DF_TABLES.clase.toString(), cv, where, null);
            if (rows < 1) {
                UtilLogger.info("Error al actualizar clase");
                return false;
            } else {
                UtilLogger.info("clase actializada exitosamente");
                return true;
            }
        }  catch (Exception e) {
            UtilLogger.error("clase", e);
            return false;
        }
    }

    @Override
    public boolean delete(Clase p) {
        // Always returns false and removes nothing.
        return false;
    }

    @Override
    public Clase getById(Integer id) {
        Clase retorno = new Clase();
        try {
            // Preset to 0, so a missing row or a failed query leaves a placeholder with id 0 and
            // with description and activity unset. The exception is only printed.
            retorno.setIdclase(0);
            System.out.println("Buscando  la clase: " + id);
            String SQL = "SELECT " + DbModelStruct.DF_CLASE.idclase + " ," + DbModelStruct.DF_CLASE.descripcion + " ," + DbModelStruct.DF_CLASE.activity + " FROM " + DbModelStruct.DF_TABLES.clase
                    + " where " + DbModelStruct.DF_CLASE.idclase.toString().trim() + " = " + id;
            Cursor c = DatabaseHelper.getDb().rawQuery(SQL, null);
            if (c.moveToFirst()) {
                retorno.setIdclase(c.getInt(0));
                retorno.setDescripcion(c.getString(1));
                retorno.setActivity(c.getString(2));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    @Override
    public List<Clase> getByPerfil(Integer idPerfil) {
        List<Clase> lista = new ArrayList<Clase>();
         try {
            // Runs one getById query per link, in the order the links come back.
            List<PerfilClase> perfiles = DaoFactory.getPerfilClase().getByPerfil(idPerfil);
            for (PerfilClase pf:perfiles){
                // A link to a missing class adds the id-0 placeholder instead of being skipped, so
                // callers should check getIdclase.
                Clase aux = getById(pf.getIdclase());
                lista.add(aux);
            }
        }catch (Exception e){
            UtilLogger.error("Error al obtener clases ",e);
            return null;
        }
        return lista;
    }

    @Override
    public List<Clase> getAll() {
        // Both getAll and getMap return null rather than data.
        return null;
    }

    @Override
    public Map<Integer, Clase> getMap() {
        return null;
    }
}
