/*
 * Keeps link rows between a profile and a class in the perfilclase table. add inserts one pair.
 * getByPerfil reads back every pair for one profile. deleteByPerfil removes every pair of a
 * profile in one call. Calling deleteByPerfil before re-adding pairs leaves only the new set for
 * that profile. Exceptions are logged and come back as false or null.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PerfilClase;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_PERFIL_CLASE;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct.DF_TABLES;
import py.org.fundacionparaguaya.fupapptransacional.db.PerfilClaseDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class PerfilClaseImpl implements PerfilClaseDao {
    @Override
    public boolean update(PerfilClase perfilClase) {
        return false;
    }

    @Override
    public boolean add(PerfilClase perfiles) {
        try {
            ContentValues values = new ContentValues();
            // Each call stores exactly one profile and class pair. No lookup for an identical
            // existing pair is made before the insert.
            values.put(DF_PERFIL_CLASE.idclase.toString(),perfiles.getIdclase());
            values.put(DF_PERFIL_CLASE.idperfil.toString(),perfiles.getIdperfil());

            // insert returns -1 when the row is rejected. Any other value is the new row id and
            // means success.
            long DataRegional = DatabaseHelper.getDb().insert(DF_TABLES.perfilclase.toString(), null, values);
            if(DataRegional== -1){
                UtilLogger.info("Error al actualizar clase");
                return false;
            } else {
                UtilLogger.info("clase actializada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("clase",e);
            return false;
        }
    }

    @Override
    public boolean delete(PerfilClase perfilClase) {
        return false;
    }

    @Override
    public List<PerfilClase> getAll() {
        return null;
    }

    @Override
    public PerfilClase getById(Integer integer) {
        return null;
    }

    @Override
    public List<PerfilClase> getByPerfil(Integer perfil) {
        try {
            String sql = "SELECT ";
            // The select order sets the cursor indexes: 0 is the profile id and 1 the class id.
            sql += DF_PERFIL_CLASE.idperfil + " ,";
            sql += DF_PERFIL_CLASE.idclase ;
            // The profile id is joined into the SQL as text. For perfil 4 the condition reads "=
            // 4". A null perfil turns into the text "null", and a comparison with NULL matches no
            // row, so the result is an empty list.
            sql += " FROM " + DF_TABLES.perfilclase + " where " + DF_PERFIL_CLASE.idperfil.toString().trim() + " = " + perfil ;
            List<PerfilClase> lstClases = new ArrayList<PerfilClase>();
            Cursor cursorIdes = DatabaseHelper.getDb().rawQuery(sql, null);
            // When no rows match, moveToFirst is false and an empty list is returned, not null.
            if (cursorIdes.moveToFirst()) {
                do {
                    PerfilClase dfIde = new PerfilClase();
                    dfIde.setIdperfil(cursorIdes.getInt(0));
                    dfIde.setIdclase(cursorIdes.getInt(1));

                    lstClases.add(dfIde);
                } while (cursorIdes.moveToNext());
            }
            cursorIdes.close();
            UtilLogger.db("Total perfilclase obtenidas: " + lstClases.size() + " para el perfil: " + perfil);
            return lstClases;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener nacionalidades ", e);
            return null;
        }
    }

    @Override
    public Map<Integer, PerfilClase> getMap() {
        return null;
    }

    @Override
    public boolean deleteByPerfil(Integer perfil) {
        try {
            DatabaseHelper.getDb();
            // Every row of the profile is matched at once. For perfil 3 the clause ends in " =3".
            String whereClause = DF_PERFIL_CLASE.idperfil.toString() + " =" + perfil;
            long deletedtSocioEconomicas = DatabaseHelper.getDb().delete(DF_TABLES.perfilclase.toString(), whereClause, null);
            // delete returns how many rows were removed. Only -1 is treated as failure, so a
            // profile with no rows still returns true.
            if(deletedtSocioEconomicas== -1){
                UtilLogger.info("Error al borrar perfilclase");
                return false;
            } else {
                UtilLogger.info("perfilclase borrada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("DeletedtSocioEconomica",e);
            return false;
        }
    }
}
