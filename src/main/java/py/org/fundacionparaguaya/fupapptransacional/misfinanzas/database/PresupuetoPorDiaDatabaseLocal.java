/*
 * Reads and writes per-day budget records through the model class's static find and findById calls
 * and its instance save call, behind one lazily created shared instance. Add and edit take the
 * same save path. Both turn any exception into a logged false instead of letting it propagate.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.database;

import android.util.Log;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyPresupuestoPorDia;

public class PresupuetoPorDiaDatabaseLocal implements PresupuestoPorDiaDatabase{

     private static final String TAG = "PresupuestDatabaseLocal";

     /**
      * Stays null until the first getInstance call creates it. Because the constructor is private,
      * getInstance is the only way to obtain an instance.
      */
     private static PresupuetoPorDiaDatabaseLocal ourInstance = null;

     public static PresupuetoPorDiaDatabaseLocal getInstance() {
          if (ourInstance == null){
                ourInstance = new PresupuetoPorDiaDatabaseLocal();
          }
          return ourInstance;
     }

     private PresupuetoPorDiaDatabaseLocal() {
     }


     /**
      * The query filters on the idEmpleado argument.
      */
     @Override
     public List<MyPresupuestoPorDia> getByEmpleado(Integer idEmpleado) {
          // String.valueOf supplies the text bound to the ? placeholder, so a null idEmpleado is
          // bound as the text "null".
          return MyPresupuestoPorDia.find(MyPresupuestoPorDia.class, "idempleado = ?",String.valueOf(idEmpleado));
     }

     @Override
     public MyPresupuestoPorDia get(long id) {
          return MyPresupuestoPorDia.findById(MyPresupuestoPorDia.class, id);
     }

     @Override
     public boolean add(MyPresupuestoPorDia presupuesto) {
          // The save call serves both new and existing records, so add and edit behave the same.
          // Any exception is logged under TAG and reported as false rather than thrown.
          try {
               presupuesto.save();
               return true;
          } catch (Exception e) {
               Log.e(TAG, "add: ", e);
               return false;
          }
     }

     @Override
     public boolean edit(MyPresupuestoPorDia presupuesto) {
          try {
               // This is the same save call that add uses, so an edit goes through the identical
               // write path.
               presupuesto.save();
               return true;
          } catch (Exception e) {
               Log.e(TAG, "add: ", e);
               return false;
          }
     }
}
