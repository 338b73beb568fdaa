/*
 * Stores employee accounts in the empleado table and checks credentials against them. add and
 * update upper-case the login and store the output of MD5Generator.MD5 applied to the password
 * field. login repeats both steps on the entered values so the stored and entered forms compare
 * equal. getById and login return an Empleados object even when no row matches, and the id carries
 * the outcome.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.db.EmpleadosDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MD5Generator;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

/**
 * Clase encargada de implementar la interfaz {@link EmpleadosDao }
 *
 * @see Empleados
 * @see EmpleadosDao
 */


public class EmpleadosImpl implements EmpleadosDao {

    @Override
    public boolean add(Empleados u) {
        System.out.println("Insertando usuarios en la bd.....");
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbModelStruct.DF_EMPLEADO.idempleado.toString(), u.getIdempleado());
            cv.put(DbModelStruct.DF_EMPLEADO.nrodoc.toString(), u.getNrodoc());
            cv.put(DbModelStruct.DF_EMPLEADO.nombres.toString(), u.getNombres());
            cv.put(DbModelStruct.DF_EMPLEADO.apellidos.toString(), u.getApellidos());
            // Logins are stored upper-cased so they match login(), which upper-cases its argument,
            // whatever case was typed. A null login throws here, and add then returns false.
            cv.put(DbModelStruct.DF_EMPLEADO.login.toString(), u.getLogin().toUpperCase());
            // activo is stored as 1 or 0 because SQLite has no boolean column type, and readers
            // map 1 back to true.
            int activo  =  u.isActivo() ? 1 : 0;
            cv.put(DbModelStruct.DF_EMPLEADO.activo.toString(), activo);
            cv.put(DbModelStruct.DF_EMPLEADO.correofundacion.toString(), u.getCorreofundacion());
            // getPassmd5 is hashed here, so the object must carry the plain password. Passing a
            // value that is already hashed stores a hash of a hash, and login would no longer
            // match it.
            cv.put(DbModelStruct.DF_EMPLEADO.password.toString(), MD5Generator.MD5(u.getPassmd5()));
            long rows = DatabaseHelper.getDb().insert(DbModelStruct.DF_TABLES.empleado.toString(), null, cv);
            if (rows == -1) {
                UtilLogger.info("Error al insertar usuario");
                return false;
            } else {
                UtilLogger.info("Usuario insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("AddUsuarios", e);
            return false;
        }
    }

    @Override
    public boolean update(Empleados u) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DbModelStruct.DF_EMPLEADO.idempleado.toString(), u.getIdempleado());
            cv.put(DbModelStruct.DF_EMPLEADO.nrodoc.toString(), u.getNrodoc());
            cv.put(DbModelStruct.DF_EMPLEADO.nombres.toString(), u.getNombres());
            cv.put(DbModelStruct.DF_EMPLEADO.apellidos.toString(), u.getApellidos());
            cv.put(DbModelStruct.DF_EMPLEADO.login.toString(), u.getLogin().toUpperCase());
            int activo  =  u.isActivo() ? 1 : 0;
            cv.put(DbModelStruct.DF_EMPLEADO.activo.toString(), activo);
            cv.put(DbModelStruct.DF_EMPLEADO.correofundacion.toString(), u.getCorreofundacion());
            // Same rule as add: the password field is hashed again. An object read back from
            // getById or login holds the stored hash in that field, so it needs its plain password
            // set before update.
            cv.put(DbModelStruct.DF_EMPLEADO.password.toString(), MD5Generator.MD5(u.getPassmd5()));
            // The id is concatenated into the clause. update returns the affected row count, so 0
            // means there is no employee with that id.
            String where = DbModelStruct.DF_EMPLEADO.idempleado.toString() + " =" + u.getIdempleado();
            long rows = DatabaseHelper.getDb().update(DbModelStruct.DF_TABLES.empleado.toString(), cv, where, null);
            if (rows <= 0) {
                UtilLogger.info("Error al actualizar usuario");
                return false;
            } else {
                UtilLogger.info("usuario actializada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("UpdateVersion", e);
            return false;
        }
    }

    @Override
    public boolean delete(Empleados u) {
        // Always returns false and removes nothing.
        return false;
    }

    @Override
    public Empleados getById(Integer id) {
        Empleados retorno = new Empleados();
        try {
            // 0 marks not found. The same value is returned if the query throws, since the
            // exception is only printed.
            retorno.setIdempleado(0);
            System.out.println("Buscando  el usuario: " + id);
            String SQL ="SELECT "+DbModelStruct.DF_EMPLEADO.idempleado+" ,"+DbModelStruct.DF_EMPLEADO.nrodoc+" ,"+DbModelStruct.DF_EMPLEADO.nombres+" ,"+DbModelStruct.DF_EMPLEADO.apellidos+" ," +
                    ""+DbModelStruct.DF_EMPLEADO.login+" ,"+DbModelStruct.DF_EMPLEADO.password+" ,"+DbModelStruct.DF_EMPLEADO.correofundacion+" ,"+DbModelStruct.DF_EMPLEADO.activo+" FROM "+DbModelStruct.DF_TABLES.empleado
                    +" where "+DbModelStruct.DF_EMPLEADO.idempleado.toString().trim()+" = "+id;
            UtilLogger.info(SQL);
            Cursor c = DatabaseHelper.getDb().rawQuery(SQL,null);
            System.out.printf("size: " + c.getCount());
            if(c.moveToFirst()){
                retorno.setIdempleado(c.getInt(0));
                retorno.setNrodoc(c.getString(1));
                retorno.setNombres(c.getString(2));
                retorno.setApellidos(c.getString(3));
                retorno.setLogin(c.getString(4));
                retorno.setPassmd5(c.getString(5));
                retorno.setCorreofundacion(c.getString(6));
                retorno.setActivo((c.getInt(7)) == 1 ? true : false);
            }

            c.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return retorno;
    }
    @Override
    public List<Empleados> getAll() {
        // getAll and getMap return null, not empty collections.
        return null;
    }

    @Override
    public Map<Integer, Empleados> getMap() {
        return null;
    }
    @Override
    public Empleados login(Empleados empleado){
        Empleados retorno = new Empleados();
        // The id carries the outcome: 0 means no account has that login, and null means the login
        // exists but the password did not match. Any other value is a matched employee with all
        // fields filled. activo is not checked here.
        retorno.setIdempleado(0);
        System.out.println("Buscando  el usuario: " +  empleado.getLogin());
        // el login se pasa como parametro para evitar inyeccion SQL
        String SQL ="SELECT "+DbModelStruct.DF_EMPLEADO.idempleado+" ,"+DbModelStruct.DF_EMPLEADO.nrodoc+" ,"+DbModelStruct.DF_EMPLEADO.nombres+" ,"+DbModelStruct.DF_EMPLEADO.apellidos+" ," +
                ""+DbModelStruct.DF_EMPLEADO.login+" ,"+DbModelStruct.DF_EMPLEADO.password+" ,"+DbModelStruct.DF_EMPLEADO.correofundacion+" ,"+DbModelStruct.DF_EMPLEADO.activo+" FROM "+DbModelStruct.DF_TABLES.empleado
                +" where "+DbModelStruct.DF_EMPLEADO.login.toString().trim()+" = ?";
        UtilLogger.info(SQL);
        // The entered login is trimmed and upper-cased to match the form add stores. A null login
        // throws, and nothing in this method catches it, so the exception reaches the caller.
        Cursor c = DatabaseHelper.getDb().rawQuery(SQL, new String[]{empleado.getLogin().trim().toUpperCase()});
        if(c.moveToFirst()){
            System.out.println("Se encontro el usuario: " +  empleado.getLogin());
            retorno.setIdempleado(c.getInt(0));
            retorno.setNrodoc(c.getString(1));
            retorno.setNombres(c.getString(2));
            retorno.setApellidos(c.getString(3));
            retorno.setLogin(c.getString(4));
            retorno.setPassmd5(c.getString(5));
            retorno.setCorreofundacion(c.getString(6));
            retorno.setActivo((c.getInt(7)) == 1 ? true : false);
            // The entered password is hashed and trimmed, then compared exactly with the stored
            // value. This matches values written by add or update, which store the same hash.
            if(MD5Generator.MD5(empleado.getPassmd5()).trim().equals(retorno.getPassmd5())){
                UtilLogger.info("las contrasenas coinciden...");
            }else {
                // On a mismatch only the id is cleared; the other fields, including the stored
                // hash, stay set, so callers must test the id.
                retorno.setIdempleado(null);
                UtilLogger.error("NO coinicen las contrasenas");
            }

        }
        c.close();
        return retorno;
    }
}
