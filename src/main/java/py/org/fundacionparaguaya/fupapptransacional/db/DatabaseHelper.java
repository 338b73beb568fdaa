/*
 * Opens and owns the app's SQLite database: the constructor opens it for writing and stores the
 * handle in a static field that getDb hands out. SQLiteOpenHelper calls onCreate to run
 * DbModelStruct's CREATE statements on a new file, and calls onUpgrade when the version constant
 * rises. dropDB and sizeTable both act on a table named by the caller.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Fupainterno.db";
    private static SQLiteDatabase db;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing file the next time
     * it is opened.
     */
    private static int version = 11;
    private String TAG = "BASE DATOS";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, version);
        try {
            // Opening here runs onCreate or onUpgrade before it returns. The handle lands in the
            // static field, so later getDb and dropDB calls see the handle of the last helper
            // constructed.
            db = this.getWritableDatabase();
        } catch (SQLException sql){
            new Exception("Error with DB Open");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase pDB) {
        UtilLogger.info( "databaseHelpeer, Create Struct");
        pDB.execSQL(DbModelStruct.TBL_BARRIOS);
        pDB.execSQL(DbModelStruct.TBL_LOCALIDADES);
        pDB.execSQL(DbModelStruct.TBL_NACIONALIDADES);
        pDB.execSQL(DbModelStruct.TBL_ERROR_LOG);
        pDB.execSQL(DbModelStruct.TBL_EMPLEADOS);
        pDB.execSQL(DbModelStruct.TBL_PERFIL_EMPLEADO);
        pDB.execSQL(DbModelStruct.TBL_CLASE);
        pDB.execSQL(DbModelStruct.TBL_PERFIL);
        pDB.execSQL(DbModelStruct.TBL_PERFIL_CLASE);
        pDB.execSQL(DbModelStruct.TBL_PRODUCTO);
        pDB.execSQL(DbModelStruct.TBL_FONDO);
        pDB.execSQL(DbModelStruct.TBL_SOLICITUD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase pDB, int oldVersion, int newVersion) {
        UtilLogger.info( "databaseHelpeer, onUpgrade");
        // Se elimina la versión anterior de la tabla
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.barrios );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.localidad );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.nacionalidad );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.errorlog );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.empleado );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.perfilempleado );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.clase );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.perfil );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.perfilclase );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.fondo );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.producto );
        pDB.execSQL("DROP TABLE IF EXISTS " + DbModelStruct.DF_TABLES.solicitudpersona );

        // Without this call the upgraded file would be left with no tables.
        this.onCreate(pDB);
    }

    /**
     * Metodo para limpiar una tabla de la base de datos.
     */
    public void dropDB(String table)
    {
        // Uses the static handle. A null whereClause deletes every row, while the table itself
        // remains.
        db.delete(table, null, null);
    }


    /**
     * Null until a DatabaseHelper constructor has opened the database, because only the
     * constructor assigns this field.
     */
    public static SQLiteDatabase getDb() {
        return db;
    }


    public int sizeTable(String nombreTabla){

        SQLiteDatabase db = this.getWritableDatabase();
        int numTuplas = 0;

        // The name is concatenated into the SQL text, so it must be an existing table, such as a
        // DF_TABLES constant name.
        String consulta = "select count(*)  from " + nombreTabla;
        Cursor c = db.rawQuery(consulta, null);

        // count(*) returns a single row; for a table holding 5 rows, numTuplas becomes 5.
        if(c.moveToNext()) {
            numTuplas = c.getInt(0);
        }

        c.close();

        return numTuplas;
    }

}
