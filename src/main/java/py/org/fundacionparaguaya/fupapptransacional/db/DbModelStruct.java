/*
 * Holds the local schema as data. Enum constants supply table and column names, and TBL_ strings
 * concatenate those names with DF_TYPES values into CREATE TABLE statements. Concatenation uses
 * the enum's default toString, which yields the constant name, so renaming a constant renames the
 * SQL table or column. DatabaseHelper runs the TBL_ strings on creation and drops the DF_TABLES
 * names on upgrade, so both lists must stay in step.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

/*** Base Struct  ***/
public class DbModelStruct {

    /**
     * Each constant's name is the literal table name used by both the CREATE and the DROP
     * statements.
     */
    public enum DF_TABLES
    {
        barrios,
        localidad,
        nacionalidad,
        errorlog,
        empleado,
        perfilempleado,
        clase,
        perfil,
        perfilclase,
        fondo,
        producto,
        /**
         * This name is the table built by TBL_SOLICITUD from the DF_SOLICITUD columns.
         */
        solicitudpersona
    };

    /**
     * Only the names are used, placed between a column name and its constraint in each statement.
     */
    public enum DF_TYPES  { TEXT, INTEGER, REAL };

    /** Table barrios **/
    public enum DF_BARRIOS { idbarrio, descripcion };
    /**
     * Concatenation gives " CREATE TABLE barrios(idbarrio INTEGER PRIMARY KEY, descripcion TEXT )
     * ". In SQLite, an INTEGER PRIMARY KEY column is an alias for the rowid.
     */
    public static final String TBL_BARRIOS = 	
            			" CREATE TABLE " + DF_TABLES.barrios + "(" +
                        DF_BARRIOS.idbarrio      + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                        DF_BARRIOS.descripcion   + " " + DF_TYPES.TEXT    + " ) ";
    
    /** Table Localidades **/
    public enum DF_LOCALIDADES { idlocalidad, descripcion };
    /**
     * Same two-column layout as barrios; each enum's descripcion belongs only to its own table.
     */
    public static final String TBL_LOCALIDADES =
            			" CREATE TABLE " + DF_TABLES.localidad + "(" +
                        DF_LOCALIDADES.idlocalidad  + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                        DF_LOCALIDADES.descripcion + " " + DF_TYPES.TEXT    + " ) ";
    /** Table Nacionalidades **/
    public enum DF_NACIONALIDADES { codnacionalidad, descripcion };
    /**
     * The key column is codnacionalidad rather than an id-prefixed name, but it is an integer
     * primary key like the other lookup tables.
     */
    public static final String TBL_NACIONALIDADES =
            				" CREATE TABLE " + DF_TABLES.nacionalidad + "(" +
                            DF_NACIONALIDADES.codnacionalidad  + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                            DF_NACIONALIDADES.descripcion + " " + DF_TYPES.TEXT    + " ) ";

    /** Table ErrorLog **/
    public enum DF_ERRORLOG { id, log , enviado };
    /**
     * AUTOINCREMENT stops SQLite from reusing ids, even after deletes. enviado is stored as
     * INTEGER because SQLite has no boolean type.
     */
    public static final String TBL_ERROR_LOG =
            " CREATE TABLE " + DF_TABLES.errorlog + "(" +
                    DF_ERRORLOG.id    + " " + DF_TYPES.INTEGER + " PRIMARY KEY AUTOINCREMENT, " +
                    DF_ERRORLOG.log    + " " + DF_TYPES.TEXT + " , " +
                    DF_ERRORLOG.enviado  + " " + DF_TYPES.INTEGER    + " ) ";

    /** Table Empleados **/
    public enum DF_EMPLEADO {idempleado, login, nrodoc, nombres, apellidos, password, correofundacion, activo};
    /**
     * Column order here differs from the enum order, with login placed after apellidos. A
     * DF_EMPLEADO ordinal therefore does not match its column position in SELECT *: login has
     * ordinal 1 but is column 4.
     */
    public static final String TBL_EMPLEADOS =
            " CREATE TABLE " + DF_TABLES.empleado + "(" +
                    DF_EMPLEADO.idempleado    + " " + DF_TYPES.INTEGER + " PRIMARY KEY , " +
                    DF_EMPLEADO.nrodoc  + " " + DF_TYPES.TEXT + " , " +
                    DF_EMPLEADO.nombres  + " " + DF_TYPES.TEXT + " , " +
                    DF_EMPLEADO.apellidos  + " " + DF_TYPES.TEXT + " , " +
                    DF_EMPLEADO.login  + " " + DF_TYPES.TEXT + " , " +
                    DF_EMPLEADO.password  + " " + DF_TYPES.TEXT + " , " +
                    DF_EMPLEADO.correofundacion  + " " + DF_TYPES.TEXT + " , " +
                    DF_EMPLEADO.activo  + " " + DF_TYPES.INTEGER + " ) ";

    /** Table Perfil Empleado **/
    public enum DF_PERFILEMPLEADO {idempleado, idperfil};
    /**
     * There is no key or uniqueness constraint, so the same idperfil and idempleado pair can be
     * stored more than once. The columns also appear in the reverse of the enum order.
     */
    public static final String TBL_PERFIL_EMPLEADO =
            " CREATE TABLE " + DF_TABLES.perfilempleado + "(" +
                    DF_PERFILEMPLEADO.idperfil    + " " + DF_TYPES.INTEGER + " , " +
                    DF_PERFILEMPLEADO.idempleado  + " " + DF_TYPES.INTEGER + " ) ";

    /** Table clase **/
    public enum DF_CLASE { idclase, descripcion, activity };
    /**
     * idclase is the integer key; activity is stored as TEXT.
     */
    public static final String TBL_CLASE =
            " CREATE TABLE " + DF_TABLES.clase + "(" +
                    DF_CLASE.idclase    + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                    DF_CLASE.descripcion  + " " + DF_TYPES.TEXT + " , " +
                    DF_CLASE.activity  + " " + DF_TYPES.TEXT + " ) ";

    /** Table perfil **/
    public enum DF_PERFIL { idperfil, descripcion };
    /**
     * perfilempleado and perfilclase both hold idperfil as plain integers, with no declared
     * reference to this key.
     */
    public static final String TBL_PERFIL =
            " CREATE TABLE " + DF_TABLES.perfil + "(" +
                    DF_PERFIL.idperfil    + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                    DF_PERFIL.descripcion  + " " + DF_TYPES.TEXT + " ) ";

    /** Table perfil-clase **/
    public enum DF_PERFIL_CLASE { idperfil, idclase };
    /**
     * Like perfilempleado, this is a keyless pair table, so duplicate pairs are possible and
     * nothing ties them to rows in perfil or clase.
     */
    public static final String TBL_PERFIL_CLASE =
            " CREATE TABLE " + DF_TABLES.perfilclase + "(" +
                    DF_PERFIL_CLASE.idperfil    + " " + DF_TYPES.INTEGER + " , " +
                    DF_PERFIL_CLASE.idclase  + " " + DF_TYPES.INTEGER + " ) ";

    /** Table fondo **/
    public enum DF_FONDO { idfondo, nombre };
    /**
     * The text column here is nombre, not descripcion as in the other lookup tables.
     */
    public static final String TBL_FONDO =
            " CREATE TABLE " + DF_TABLES.fondo + "(" +
                    DF_FONDO.idfondo    + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                    DF_FONDO.nombre  + " " + DF_TYPES.TEXT + " ) ";

    /** Table producto **/
    public enum DF_PRODUCTO { idproducto, descripcion };
    /**
     * solicitudpersona has a column of the same name, idproducto, with no declared reference to
     * this table.
     */
    public static final String TBL_PRODUCTO =
            " CREATE TABLE " + DF_TABLES.producto + "(" +
                    DF_PRODUCTO.idproducto    + " " + DF_TYPES.INTEGER + " PRIMARY KEY, " +
                    DF_PRODUCTO.descripcion  + " " + DF_TYPES.TEXT + " ) ";

    /** Table Solicitud **/
    public enum DF_SOLICITUD  {
        /**
         * The DDL lists these columns in this same order, so each ordinal equals the column's
         * index in SELECT *; for example, idfondo has ordinal 22 and is column 22.
         */
        id,
        idtitular,
        idconyugue,
        totingresos,
        totegresos,
        sueldo,
        honorarios,
        ingresosconyugue,
        otrosingresos,
        alquiler,
        cuotascomerciales,
        cuotas,
        gastosfamiliares,
        otrosegresos,
        referencia1,
        referencia1telefono,
        referencia1celular,
        referencia2,
        referencia2telefono,
        referencia2celular,
        montosolicitado,
        plazo,
        idfondo,
        idproducto,
        scoring,
        idempleado,
        fechasolicitud,
        /**
         * Appending new columns after this one keeps the existing ordinals aligned. An existing
         * file only gets a new column after a version bump triggers onUpgrade.
         */
        sincronizado
    };

    /**
     * Builds 28 columns, one for each DF_SOLICITUD constant. totingresos, totegresos, the
     * reference fields, plazo, scoring and fechasolicitud are TEXT, and sorting on them is by
     * text, so "9" sorts after "10".
     */
    public static final String TBL_SOLICITUD =
            " CREATE TABLE " + DF_TABLES.solicitudpersona + "(" +
                            DF_SOLICITUD.id    + " " + DF_TYPES.INTEGER + " PRIMARY KEY AUTOINCREMENT , " +
                            DF_SOLICITUD.idtitular  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.idconyugue  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.totingresos  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.totegresos  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.sueldo  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.honorarios  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.ingresosconyugue  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.otrosingresos  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.alquiler  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.cuotascomerciales  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.cuotas  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.gastosfamiliares  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.otrosegresos  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.referencia1  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.referencia1telefono  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.referencia1celular  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.referencia2  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.referencia2telefono  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.referencia2celular  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.montosolicitado  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.plazo  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.idfondo  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.idproducto  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.scoring  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.idempleado  + " " + DF_TYPES.INTEGER + " , " +
                            DF_SOLICITUD.fechasolicitud  + " " + DF_TYPES.TEXT + " , " +
                            DF_SOLICITUD.sincronizado  + " " + DF_TYPES.INTEGER + " ) ";
}
