/*
 * Stores SolicitudPersonaApp objects in the local SQLite table named by
 * DF_TABLES.solicitudpersona, with one column for each DF_SOLICITUD constant and a getter or
 * setter on each side. add and update build the same set of 27 ContentValues entries, so a new
 * column has to be added to both. update picks its single target row by id. getById, getAll and
 * getByEstado run the same 28-column SELECT and read the results back by position; only their
 * WHERE clauses differ. The sincronizado column is the shared flag: writes store 1 or 0, reads
 * treat only 1 as true, and getCount and getByEstado filter on it.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPersonaApp;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.db.SolicitudPersonaDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

/**
 * The class has no fields. Every method reaches the database through DatabaseHelper.getDb(), so
 * instances hold no state of their own and any instance behaves the same as another.
 */
public class SolicitudPersonaImpl implements SolicitudPersonaDao {
    /**
     * Inserts one row built from every field except id. The value returned by insert is only
     * compared with -1 and is never written back to the argument, so a caller that needs the new
     * row's id must query for it. The method returns true only for a result other than -1. Any
     * exception thrown while calling the getters or inserting is logged and reported as false.
     */
    @Override
    public boolean add(SolicitudPersonaApp solicitudpersonaApp) {

        try{

            // Keys come from the toString() of the DF_SOLICITUD constants. The SELECT queries
            // below build their column names from the same constants, so renaming a constant
            // changes both the write side and the read side.
            ContentValues values = new ContentValues();

            values.put(DbModelStruct.DF_SOLICITUD.idtitular.toString(), solicitudpersonaApp.getIdtitular());
            values.put(DbModelStruct.DF_SOLICITUD.idconyugue.toString(), solicitudpersonaApp.getIdconyugue());
            // totingresos and totegresos are read back with getString, while the amounts from
            // sueldo onward are read with getDouble. A change to how one of these is stored must
            // be matched in the reads.
            values.put(DbModelStruct.DF_SOLICITUD.totingresos.toString(), solicitudpersonaApp.getTotIngresos());

            values.put(DbModelStruct.DF_SOLICITUD.totegresos.toString(), solicitudpersonaApp.getTotEgresos());
            values.put(DbModelStruct.DF_SOLICITUD.sueldo.toString(), solicitudpersonaApp.getSueldo());


            values.put(DbModelStruct.DF_SOLICITUD.honorarios.toString(), solicitudpersonaApp.getHonorarios());
            values.put(DbModelStruct.DF_SOLICITUD.ingresosconyugue.toString(), solicitudpersonaApp.getIngresosConyuge());
            values.put(DbModelStruct.DF_SOLICITUD.otrosingresos.toString(), solicitudpersonaApp.getOtrosIngresos());
            values.put(DbModelStruct.DF_SOLICITUD.alquiler.toString(), solicitudpersonaApp.getAlquiler());
            values.put(DbModelStruct.DF_SOLICITUD.cuotascomerciales.toString(), solicitudpersonaApp.getCuotasComerciales());
            values.put(DbModelStruct.DF_SOLICITUD.cuotas.toString(), solicitudpersonaApp.getCuotas());
            values.put(DbModelStruct.DF_SOLICITUD.gastosfamiliares.toString(), solicitudpersonaApp.getGastosFamiliares());
            values.put(DbModelStruct.DF_SOLICITUD.otrosegresos.toString(), solicitudpersonaApp.getOtrosEgresos());
            values.put(DbModelStruct.DF_SOLICITUD.referencia1.toString(), solicitudpersonaApp.getReferencia1());
            values.put(DbModelStruct.DF_SOLICITUD.referencia1telefono.toString(), solicitudpersonaApp.getReferencia1Telefono());
            values.put(DbModelStruct.DF_SOLICITUD.referencia1celular.toString(), solicitudpersonaApp.getReferencia1Celular());

            values.put(DbModelStruct.DF_SOLICITUD.referencia2.toString(), solicitudpersonaApp.getReferencia2());
            values.put(DbModelStruct.DF_SOLICITUD.referencia2telefono.toString(), solicitudpersonaApp.getReferencia2Telefono());
            values.put(DbModelStruct.DF_SOLICITUD.referencia2celular.toString(), solicitudpersonaApp.getReferencia2Celular());
            values.put(DbModelStruct.DF_SOLICITUD.montosolicitado.toString(), solicitudpersonaApp.getMontoSolicitado());
            values.put(DbModelStruct.DF_SOLICITUD.plazo.toString(), solicitudpersonaApp.getPlazo());
            values.put(DbModelStruct.DF_SOLICITUD.idfondo.toString(), solicitudpersonaApp.getIdfondo());
            values.put(DbModelStruct.DF_SOLICITUD.idproducto.toString(), solicitudpersonaApp.getIdproducto());
            values.put(DbModelStruct.DF_SOLICITUD.scoring.toString(), solicitudpersonaApp.getScoring());
            values.put(DbModelStruct.DF_SOLICITUD.idempleado.toString(), solicitudpersonaApp.getIdempleado());
            values.put(DbModelStruct.DF_SOLICITUD.fechasolicitud.toString(), solicitudpersonaApp.getFechaSolicitud());
            // The boolean is stored as an integer: true becomes 1 and false becomes 0. The reads
            // map only 1 back to true, and getCount and getByEstado compare this column with
            // numbers, so this 1/0 encoding has to stay.
            values.put(DbModelStruct.DF_SOLICITUD.sincronizado.toString(), (solicitudpersonaApp.isSincronizado() ? 1 : 0));





            // SQLiteDatabase.insert signals failure by returning -1 instead of throwing. That is
            // why the result is checked here as well as by the catch block.
            long idx = DatabaseHelper.getDb().insert(DbModelStruct.DF_TABLES.solicitudpersona.toString(), null, values);
            if (idx == -1)
            {
                UtilLogger.info("Error al insertar solicitud persona");
                return false;
            }

            else
            {
                UtilLogger.info("Solicitud persona insertada exitosamente");
                return true;
            }

        }
        catch (Exception ex) {
            // A null argument also ends up here, because the first getter call on it throws.
            UtilLogger.error("AddSolicitudPersona", ex);

            return false;
        }


    }

    /**
     * Overwrites the 27 columns of the row whose id equals the argument's getId(), using the same
     * column set as add. Every column is written, so an object whose isSincronizado() is false
     * sets the stored flag back to 0. The row then counts again in getCount and shows up in
     * getByEstado(0).
     */
    @Override
    public boolean update(SolicitudPersonaApp solicitudpersonaApp) {

        try{

            // id is not among the values, so update never changes a row's id. It only uses the id
            // to choose the row.
            ContentValues values = new ContentValues();

            values.put(DbModelStruct.DF_SOLICITUD.idtitular.toString(), solicitudpersonaApp.getIdtitular());
            values.put(DbModelStruct.DF_SOLICITUD.idconyugue.toString(), solicitudpersonaApp.getIdconyugue());
            values.put(DbModelStruct.DF_SOLICITUD.totingresos.toString(), solicitudpersonaApp.getTotIngresos());

            values.put(DbModelStruct.DF_SOLICITUD.totegresos.toString(), solicitudpersonaApp.getTotEgresos());
            values.put(DbModelStruct.DF_SOLICITUD.sueldo.toString(), solicitudpersonaApp.getSueldo());
            values.put(DbModelStruct.DF_SOLICITUD.honorarios.toString(), solicitudpersonaApp.getHonorarios());
            values.put(DbModelStruct.DF_SOLICITUD.ingresosconyugue.toString(), solicitudpersonaApp.getIngresosConyuge());
            values.put(DbModelStruct.DF_SOLICITUD.otrosingresos.toString(), solicitudpersonaApp.getOtrosIngresos());
            values.put(DbModelStruct.DF_SOLICITUD.alquiler.toString(), solicitudpersonaApp.getAlquiler());
            values.put(DbModelStruct.DF_SOLICITUD.cuotascomerciales.toString(), solicitudpersonaApp.getCuotasComerciales());
            values.put(DbModelStruct.DF_SOLICITUD.cuotas.toString(), solicitudpersonaApp.getCuotas());
            values.put(DbModelStruct.DF_SOLICITUD.gastosfamiliares.toString(), solicitudpersonaApp.getGastosFamiliares());
            values.put(DbModelStruct.DF_SOLICITUD.otrosegresos.toString(), solicitudpersonaApp.getOtrosEgresos());
            values.put(DbModelStruct.DF_SOLICITUD.referencia1.toString(), solicitudpersonaApp.getReferencia1());
            values.put(DbModelStruct.DF_SOLICITUD.referencia1telefono.toString(), solicitudpersonaApp.getReferencia1Telefono());
            values.put(DbModelStruct.DF_SOLICITUD.referencia1celular.toString(), solicitudpersonaApp.getReferencia1Celular());

            values.put(DbModelStruct.DF_SOLICITUD.referencia2.toString(), solicitudpersonaApp.getReferencia2());
            values.put(DbModelStruct.DF_SOLICITUD.referencia2telefono.toString(), solicitudpersonaApp.getReferencia2Telefono());
            values.put(DbModelStruct.DF_SOLICITUD.referencia2celular.toString(), solicitudpersonaApp.getReferencia2Celular());
            values.put(DbModelStruct.DF_SOLICITUD.montosolicitado.toString(), solicitudpersonaApp.getMontoSolicitado());
            values.put(DbModelStruct.DF_SOLICITUD.plazo.toString(), solicitudpersonaApp.getPlazo());
            values.put(DbModelStruct.DF_SOLICITUD.idfondo.toString(), solicitudpersonaApp.getIdfondo());
            values.put(DbModelStruct.DF_SOLICITUD.idproducto.toString(), solicitudpersonaApp.getIdproducto());
            values.put(DbModelStruct.DF_SOLICITUD.scoring.toString(), solicitudpersonaApp.getScoring());
            values.put(DbModelStruct.DF_SOLICITUD.idempleado.toString(), solicitudpersonaApp.getIdempleado());
            values.put(DbModelStruct.DF_SOLICITUD.fechasolicitud.toString(), solicitudpersonaApp.getFechaSolicitud());
            values.put(DbModelStruct.DF_SOLICITUD.sincronizado.toString(), (solicitudpersonaApp.isSincronizado() ? 1 : 0));


            // The id is joined into the clause as text. For example, getId() of 7 gives the
            // constant's column text followed by " =7". No selection arguments are passed.
            String whereClause = DbModelStruct.DF_SOLICITUD.id.toString() + " =" +  solicitudpersonaApp.getId();

            // SQLiteDatabase.update returns the number of rows changed. A missing id gives 0
            // rather than -1, so both are treated as a failure.
            long idx= DatabaseHelper.getDb().update(DbModelStruct.DF_TABLES.solicitudpersona.toString(), values, whereClause, null);
            if (idx <= 0)
            {
                UtilLogger.info("Error al actualizar solicitud persona");
                return false;
            }

            else
            {
                UtilLogger.info("Solicitud persona actualizada exitosamente");
                return true;
            }

        }
        catch (Exception ex) {
            // As in add, any exception is logged and reported as false. Callers therefore see the
            // same result for a missing row and for a database error.
            UtilLogger.error("UpdateSolicitudPersona", ex);

            return false;
        }

    }

    @Override
    public boolean delete(SolicitudPersonaApp solicitudpersonaApp) {
        return false;
    }

    /**
     * Always returns a new object, never null. When no row matches, only the preset id of 0 is
     * set, and every other field keeps the model's defaults. Only the first matching row is read.
     * This method has no catch block, so an exception from the query reaches the caller instead of
     * being logged as it is in getAll and getByEstado.
     */
    @Override
    public SolicitudPersonaApp getById(Integer id) {

        SolicitudPersonaApp infoTemp = new SolicitudPersonaApp();
        // This 0 is kept only when no row matches; a matched row sets the id read below.
        infoTemp.setId(0);

        // This list, and the lists in getAll and getByEstado, must keep the same column order as
        // the index-based reads that follow them. Inserting or removing a column shifts every
        // later index. id and idproducto are selected last, so the earlier indexes stay the same.
        String selectQuery = "SELECT " +
                DbModelStruct.DF_SOLICITUD.idtitular + " ," +                   //0
                DbModelStruct.DF_SOLICITUD.idconyugue + " ," +                  //1
                DbModelStruct.DF_SOLICITUD.totingresos + " ," +                 //2
                DbModelStruct.DF_SOLICITUD.totegresos + " ," +                  //3
                DbModelStruct.DF_SOLICITUD.sueldo + " ," +                      //4
                DbModelStruct.DF_SOLICITUD.honorarios + " ," +                  //5
                DbModelStruct.DF_SOLICITUD.ingresosconyugue+ " ," +             //6
                DbModelStruct.DF_SOLICITUD.otrosingresos + " ," +               //7
                DbModelStruct.DF_SOLICITUD.alquiler + " ," +                    //8
                DbModelStruct.DF_SOLICITUD.cuotascomerciales + " ," +           //9
                DbModelStruct.DF_SOLICITUD.cuotas + " ," +                      //10
                DbModelStruct.DF_SOLICITUD.gastosfamiliares + " ," +            //11
                DbModelStruct.DF_SOLICITUD.otrosegresos + " ," +                //12
                DbModelStruct.DF_SOLICITUD.referencia1 + " ," +                 //13
                DbModelStruct.DF_SOLICITUD.referencia1telefono + " ," +         //14
                DbModelStruct.DF_SOLICITUD.referencia1celular + " ," +          //15
                DbModelStruct.DF_SOLICITUD.referencia2 + " ," +                 //16
                DbModelStruct.DF_SOLICITUD.referencia2telefono + " ," +         //17
                DbModelStruct.DF_SOLICITUD.referencia2celular + " ," +          //18
                DbModelStruct.DF_SOLICITUD.montosolicitado + " ," +             //19
                DbModelStruct.DF_SOLICITUD.plazo + " ," +                       //20
                DbModelStruct.DF_SOLICITUD.idfondo + " ," +                     //21
                DbModelStruct.DF_SOLICITUD.scoring + " ," +                     //22
                DbModelStruct.DF_SOLICITUD.idempleado + " ," +                  //23
                DbModelStruct.DF_SOLICITUD.fechasolicitud + " ," +              //24
                DbModelStruct.DF_SOLICITUD.sincronizado + " ," +                //25
                DbModelStruct.DF_SOLICITUD.id + " ," +                          //26
                DbModelStruct.DF_SOLICITUD.idproducto +                         //27
                " FROM " + DbModelStruct.DF_TABLES.solicitudpersona +
                " WHERE " + DbModelStruct.DF_SOLICITUD.id.toString().trim() + " = " +
                id;
        UtilLogger.info(selectQuery);
        // The id is already part of the SQL text, so the selection arguments are null. For id 5
        // the statement ends with the trimmed id column followed by " = 5". A null id produces "=
        // null", which SQL never treats as true, so no row matches and the defaults are returned.
        Cursor cursor = DatabaseHelper.getDb().rawQuery(selectQuery, null);
        int size=cursor.getCount();
        System.out.printf("size: "+size);
        // moveToFirst returns false for an empty result, which skips every setter. Each read below
        // uses the index noted next to its column in the SELECT. The getter used, getInt,
        // getDouble or getString, has to match the type of the model field being set.
        if (cursor.moveToFirst()) {
            (infoTemp).setIdtitular((cursor.getInt(0)));
            (infoTemp).setIdconyugue((cursor.getInt(1)));
            (infoTemp).setTotIngresos((cursor.getString(2)));
            (infoTemp).setTotEgresos((cursor.getString(3)));
            (infoTemp).setSueldo((cursor.getDouble(4)));
            (infoTemp).setHonorarios((cursor.getDouble(5)));
            (infoTemp).setIngresosConyuge((cursor.getDouble(6)));
            (infoTemp).setOtrosIngresos((cursor.getDouble(7)));
            (infoTemp).setAlquiler((cursor.getDouble(8)));
            (infoTemp).setCuotasComerciales((cursor.getDouble(9)));
            (infoTemp).setCuotas((cursor.getDouble(10)));
            (infoTemp).setGastosFamiliares((cursor.getDouble(11)));
            (infoTemp).setOtrosEgresos((cursor.getDouble(12)));
            (infoTemp).setReferencia1((cursor.getString(13)));
            (infoTemp).setReferencia1Telefono((cursor.getString(14)));
            (infoTemp).setReferencia1Celular((cursor.getString(15)));
            (infoTemp).setReferencia2((cursor.getString(16)));
            (infoTemp).setReferencia2Telefono((cursor.getString(17)));
            (infoTemp).setReferencia2Celular((cursor.getString(18)));
            (infoTemp).setMontoSolicitado((cursor.getDouble(19)));
            (infoTemp).setPlazo((cursor.getString(20)));
            (infoTemp).setIdfondo((cursor.getInt(21)));
            (infoTemp).setScoring((cursor.getString(22)));
            (infoTemp).setIdempleado((cursor.getInt(23)));
            (infoTemp).setFechaSolicitud((cursor.getString(24)));
            (infoTemp).setSincronizado(((cursor.getInt(25) == 1) ? true : false));
            (infoTemp).setId((cursor.getInt(26)));
            (infoTemp).setIdproducto((cursor.getInt(27)));
        }
        // The cursor is closed on both the match path and the no-match path before the object is
        // returned.
        cursor.close();
        return infoTemp;

    }

    /**
     * Loads every row with no filter and no ORDER BY, so the list comes back in whatever order
     * SQLite returns. An empty table gives an empty list, while a caught exception gives null, so
     * callers need to handle both cases.
     */
    @Override
    public List<SolicitudPersonaApp> getAll() {

       try{

           String selectQuery = "SELECT " +
                   DbModelStruct.DF_SOLICITUD.idtitular + " ," +                   //0
                   DbModelStruct.DF_SOLICITUD.idconyugue + " ," +                  //1
                   DbModelStruct.DF_SOLICITUD.totingresos + " ," +                 //2
                   DbModelStruct.DF_SOLICITUD.totegresos + " ," +                  //3
                   DbModelStruct.DF_SOLICITUD.sueldo + " ," +                      //4
                   DbModelStruct.DF_SOLICITUD.honorarios + " ," +                  //5
                   DbModelStruct.DF_SOLICITUD.ingresosconyugue + " ," +            //6
                   DbModelStruct.DF_SOLICITUD.otrosingresos + " ," +               //7
                   DbModelStruct.DF_SOLICITUD.alquiler + " ," +                    //8
                   DbModelStruct.DF_SOLICITUD.cuotascomerciales + " ," +           //9
                   DbModelStruct.DF_SOLICITUD.cuotas + " ," +                      //10
                   DbModelStruct.DF_SOLICITUD.gastosfamiliares + " ," +            //11
                   DbModelStruct.DF_SOLICITUD.otrosegresos + " ," +                //12
                   DbModelStruct.DF_SOLICITUD.referencia1 + " ," +                 //13
                   DbModelStruct.DF_SOLICITUD.referencia1telefono + " ," +         //14
                   DbModelStruct.DF_SOLICITUD.referencia1celular + " ," +          //15
                   DbModelStruct.DF_SOLICITUD.referencia2 + " ," +                 //16
                   DbModelStruct.DF_SOLICITUD.referencia2telefono + " ," +         //17
                   DbModelStruct.DF_SOLICITUD.referencia2celular + " ," +          //18
                   DbModelStruct.DF_SOLICITUD.montosolicitado + " ," +             //19
                   DbModelStruct.DF_SOLICITUD.plazo + " ," +                       //20
                   DbModelStruct.DF_SOLICITUD.idfondo + " ," +                     //21
                   DbModelStruct.DF_SOLICITUD.scoring + " ," +                     //22
                   DbModelStruct.DF_SOLICITUD.idempleado + " ," +                  //23
                   DbModelStruct.DF_SOLICITUD.fechasolicitud + " ," +              //24
                   DbModelStruct.DF_SOLICITUD.sincronizado + " ," +                //25
                   DbModelStruct.DF_SOLICITUD.id + " ," +                          //26
                   DbModelStruct.DF_SOLICITUD.idproducto +                         //27
                   " FROM " + DbModelStruct.DF_TABLES.solicitudpersona;


           // The list is created before the query runs, so a table with no rows still returns an
           // empty list and not null.
           List<SolicitudPersonaApp> infoTemp = new ArrayList<SolicitudPersonaApp>();


           Cursor cursor = DatabaseHelper.getDb().rawQuery(selectQuery, null);


           // moveToFirst places the cursor on the first row, and the do/while reads that row
           // before its first moveToNext. With three rows the body runs three times, and the loop
           // stops when moveToNext returns false.
           if (cursor.moveToFirst()) {
               do {
                   // The column positions and getter types here are the same as in getById, so any
                   // change to the SELECT must be repeated in all three readers.
                   SolicitudPersonaApp solicitudpersonaApp = new SolicitudPersonaApp();
                   (solicitudpersonaApp).setIdtitular((cursor.getInt(0)));
                   (solicitudpersonaApp).setIdconyugue((cursor.getInt(1)));
                   (solicitudpersonaApp).setTotIngresos((cursor.getString(2)));
                   (solicitudpersonaApp).setTotEgresos((cursor.getString(3)));
                   (solicitudpersonaApp).setSueldo((cursor.getDouble(4)));
                   (solicitudpersonaApp).setHonorarios((cursor.getDouble(5)));
                   (solicitudpersonaApp).setIngresosConyuge((cursor.getDouble(6)));
                   (solicitudpersonaApp).setOtrosIngresos((cursor.getDouble(7)));
                   (solicitudpersonaApp).setAlquiler((cursor.getDouble(8)));
                   (solicitudpersonaApp).setCuotasComerciales((cursor.getDouble(9)));
                   (solicitudpersonaApp).setCuotas((cursor.getDouble(10)));
                   (solicitudpersonaApp).setGastosFamiliares((cursor.getDouble(11)));
                   (solicitudpersonaApp).setOtrosEgresos((cursor.getDouble(12)));
                   (solicitudpersonaApp).setReferencia1((cursor.getString(13)));
                   (solicitudpersonaApp).setReferencia1Telefono((cursor.getString(14)));
                   (solicitudpersonaApp).setReferencia1Celular((cursor.getString(15)));
                   (solicitudpersonaApp).setReferencia2((cursor.getString(16)));
                   (solicitudpersonaApp).setReferencia2Telefono((cursor.getString(17)));
                   (solicitudpersonaApp).setReferencia2Celular((cursor.getString(18)));
                   (solicitudpersonaApp).setMontoSolicitado((cursor.getDouble(19)));
                   (solicitudpersonaApp).setPlazo((cursor.getString(20)));
                   (solicitudpersonaApp).setIdfondo((cursor.getInt(21)));
                   (solicitudpersonaApp).setScoring((cursor.getString(22)));
                   (solicitudpersonaApp).setIdempleado((cursor.getInt(23)));
                   (solicitudpersonaApp).setFechaSolicitud((cursor.getString(24)));
                   (solicitudpersonaApp).setSincronizado(((cursor.getInt(25) == 1) ? true : false));
                   (solicitudpersonaApp).setId((cursor.getInt(26)));
                   (solicitudpersonaApp).setIdproducto((cursor.getInt(27)));
                   // A new object is built for each row so that list entries never share state.
                   // Their id is read from the selected id column.
                   infoTemp.add(solicitudpersonaApp);
               } while (cursor.moveToNext());
           }
           // Closing the cursor after the loop is safe because every value has already been copied
           // into the objects in the list.
           cursor.close();

           // Logs the number of rows loaded. A three-row table, for example, logs "Total
           // solicitudes persona obtenidas: 3".
           UtilLogger.db("Total solicitudes persona obtenidas: " + infoTemp.size());

           return infoTemp;}

       catch (Exception ex) {
           UtilLogger.error("Error al obtener solicitud persona ", ex);
           // This null differs from the empty list returned for an empty table, and callers can
           // tell the two apart only by checking for null.
           return null;
       }

    }

    /**
     * Counts only rows whose sincronizado flag is 0, meaning rows last written with
     * isSincronizado() false. For example, three rows flagged 0, 0 and 1 give 2. COUNT on the id
     * column skips any row whose id is NULL.
     */
    @Override
    public Integer getCount() {
        String selectQuery = "SELECT COUNT(" + DbModelStruct.DF_SOLICITUD.id +
                ") FROM " + DbModelStruct.DF_TABLES.solicitudpersona +
                " WHERE " + DbModelStruct.DF_SOLICITUD.sincronizado +
                " = " + "0";

        Cursor cursor = DatabaseHelper.getDb().rawQuery(selectQuery, null);
        // An aggregate query with no GROUP BY always returns exactly one row, even when the table
        // is empty. So moveToFirst succeeds and getInt(0) reads 0 instead of failing.
        cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();
        // count is a primitive int that is auto-boxed into the Integer return type, so this method
        // never returns null. Exceptions from the query reach the caller.
        return count;
    }

    /**
     * Returns the rows whose sincronizado equals estado. Because add and update store 1 or 0,
     * passing 0 selects rows written with isSincronizado() false and passing 1 selects those
     * written with true. Other numbers match nothing this class writes. A null estado produces "=
     * null", which matches no row, so the list comes back empty.
     */
    @Override
    public List<SolicitudPersonaApp> getByEstado(Integer estado) {
        // The list is declared outside the try, so a query with no matches returns it empty. The
        // catch path returns null instead.
        List<SolicitudPersonaApp> result = new ArrayList<SolicitudPersonaApp>();



        try{
            // Uses the same column list and positions as getById and getAll, so the reads below
            // use the same indexes. Only the WHERE clause on the flag is different.
            String selectQuery = "SELECT " +
                    DbModelStruct.DF_SOLICITUD.idtitular + " ," +                   //0
                    DbModelStruct.DF_SOLICITUD.idconyugue + " ," +                  //1
                    DbModelStruct.DF_SOLICITUD.totingresos + " ," +                 //2
                    DbModelStruct.DF_SOLICITUD.totegresos + " ," +                  //3
                    DbModelStruct.DF_SOLICITUD.sueldo + " ," +                      //4
                    DbModelStruct.DF_SOLICITUD.honorarios + " ," +                  //5
                    DbModelStruct.DF_SOLICITUD.ingresosconyugue + " ," +            //6
                    DbModelStruct.DF_SOLICITUD.otrosingresos + " ," +               //7
                    DbModelStruct.DF_SOLICITUD.alquiler + " ," +                    //8
                    DbModelStruct.DF_SOLICITUD.cuotascomerciales + " ," +           //9
                    DbModelStruct.DF_SOLICITUD.cuotas + " ," +                      //10
                    DbModelStruct.DF_SOLICITUD.gastosfamiliares + " ," +            //11
                    DbModelStruct.DF_SOLICITUD.otrosegresos + " ," +                //12
                    DbModelStruct.DF_SOLICITUD.referencia1 + " ," +                 //13
                    DbModelStruct.DF_SOLICITUD.referencia1telefono + " ," +         //14
                    DbModelStruct.DF_SOLICITUD.referencia1celular + " ," +          //15
                    DbModelStruct.DF_SOLICITUD.referencia2 + " ," +                 //16
                    DbModelStruct.DF_SOLICITUD.referencia2telefono + " ," +         //17
                    DbModelStruct.DF_SOLICITUD.referencia2celular + " ," +          //18
                    DbModelStruct.DF_SOLICITUD.montosolicitado + " ," +             //19
                    DbModelStruct.DF_SOLICITUD.plazo + " ," +                       //20
                    DbModelStruct.DF_SOLICITUD.idfondo + " ," +                     //21
                    DbModelStruct.DF_SOLICITUD.scoring + " ," +                     //22
                    DbModelStruct.DF_SOLICITUD.idempleado + " ," +                  //23
                    DbModelStruct.DF_SOLICITUD.fechasolicitud + " ," +              //24
                    DbModelStruct.DF_SOLICITUD.sincronizado + " ," +                //25
                    DbModelStruct.DF_SOLICITUD.id + " ," +                          //26
                    DbModelStruct.DF_SOLICITUD.idproducto +                         //27
                    " FROM " + DbModelStruct.DF_TABLES.solicitudpersona +
                    " WHERE " + DbModelStruct.DF_SOLICITUD.sincronizado + " = " +
                    estado;


            // estado is already part of the SQL text, so no selection arguments are passed.
            Cursor cursor = DatabaseHelper.getDb().rawQuery(selectQuery, null);


                if (cursor.moveToFirst()) {
                    do {
                        // A new object is created for each row, as in getAll, so entries in the
                        // returned list never share state.
                        SolicitudPersonaApp ingreso = new SolicitudPersonaApp();
                        (ingreso).setIdtitular((cursor.getInt(0)));
                        (ingreso).setIdconyugue((cursor.getInt(1)));
                        (ingreso).setTotIngresos((cursor.getString(2)));
                        (ingreso).setTotEgresos((cursor.getString(3)));
                        (ingreso).setSueldo((cursor.getDouble(4)));
                        (ingreso).setHonorarios((cursor.getDouble(5)));
                        (ingreso).setIngresosConyuge((cursor.getDouble(6)));
                        (ingreso).setOtrosIngresos((cursor.getDouble(7)));
                        (ingreso).setAlquiler((cursor.getDouble(8)));
                        (ingreso).setCuotasComerciales((cursor.getDouble(9)));
                        (ingreso).setCuotas((cursor.getDouble(10)));
                        (ingreso).setGastosFamiliares((cursor.getDouble(11)));
                        (ingreso).setOtrosEgresos((cursor.getDouble(12)));
                        (ingreso).setReferencia1((cursor.getString(13)));
                        (ingreso).setReferencia1Telefono((cursor.getString(14)));
                        (ingreso).setReferencia1Celular((cursor.getString(15)));
                        (ingreso).setReferencia2((cursor.getString(16)));
                        (ingreso).setReferencia2Telefono((cursor.getString(17)));
                        (ingreso).setReferencia2Celular((cursor.getString(18)));
                        (ingreso).setMontoSolicitado((cursor.getDouble(19)));
                        (ingreso).setPlazo((cursor.getString(20)));
                        (ingreso).setIdfondo((cursor.getInt(21)));
                        (ingreso).setScoring((cursor.getString(22)));
                        (ingreso).setIdempleado((cursor.getInt(23)));
                        (ingreso).setFechaSolicitud((cursor.getString(24)));
                        (ingreso).setSincronizado(((cursor.getInt(25) == 1) ? true : false));
                        (ingreso).setId((cursor.getInt(26)));
                        (ingreso).setIdproducto((cursor.getInt(27)));
                        result.add(ingreso);
                    } while (cursor.moveToNext());
                }


            // The cursor is closed only after the loop has copied every row into result.
            cursor.close();

            return result;
        }

        catch (Exception ex) {
            // This log tag is different from the one in getAll, so a failure here can be told
            // apart in the log.
            UtilLogger.error("Error al obtener getByEstado ", ex);
            return null;
        }

    }

    @Override
    public Map<Integer, SolicitudPersonaApp> getMap() {
        return null;
    }
}
