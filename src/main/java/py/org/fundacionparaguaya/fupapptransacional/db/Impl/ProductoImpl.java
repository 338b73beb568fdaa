/*
 * Persists product rows (an id and a description) in the local SQLite product table and reads them
 * all back. The add method inserts a row, update rewrites the row matched by the product id, and
 * getAll loads every row into a list of ProductoBean. All three methods catch exceptions, log them
 * and return false or null.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Impl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ProductoBean;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.db.ProductoDao;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class ProductoImpl implements ProductoDao {

    @Override
    public boolean add(ProductoBean productoBean) {

        try {
            DatabaseHelper.getDb();
            ContentValues args = new ContentValues();
            // Column names come from DF_PRODUCTO, which getAll uses as well, so the names written
            // here match the names read back.
            args.put(DbModelStruct.DF_PRODUCTO.idproducto.toString(), productoBean.getIdproducto());

            args.put(DbModelStruct.DF_PRODUCTO.descripcion.toString(), productoBean.getDescripcion());


            // insert signals an error only by returning -1. Any other value is the new row id and
            // counts as success.
            if (DatabaseHelper.getDb().insert(
                    DbModelStruct.DF_TABLES.producto.toString(), null, args) == -1) {
                UtilLogger.db("Error al insertar producto");
                return false;
            } else {
                UtilLogger.db("producto insertada exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("AddBarrios", e);
            return false;
        }
    }

    @Override
    public boolean update(ProductoBean productoBean) {

        try {
            DatabaseHelper.getDb();
            ContentValues args = new ContentValues();
            args.put(DbModelStruct.DF_PRODUCTO.idproducto.toString(), productoBean.getIdproducto());

            args.put(DbModelStruct.DF_PRODUCTO.descripcion.toString(), productoBean.getDescripcion());

            // The id is placed straight into the where clause. For product 7 the clause is
            // "<idproducto column> =7", and no selection args are passed.
            String key = DbModelStruct.DF_PRODUCTO.idproducto.toString() + " =" + productoBean.getIdproducto();

            // Fewer than one changed row means no product has this id, and the method reports
            // false without inserting.
            if (DatabaseHelper.getDb().update(
                    DbModelStruct.DF_TABLES.producto.toString(), args,
                    key, null) < 1) {
                UtilLogger.db("Error al actualizar producto");
                return false;
            } else {
                UtilLogger.db("producto actualizado exitosamente");
                return true;
            }
        } catch (Exception e) {
            UtilLogger.error("Updatelocalidad", e);
            return false;
        }
    }

    @Override
    public boolean delete(ProductoBean productoBean) {
        return false;
    }

    @Override
    public ProductoBean getById(Integer idlocalidad) {
        return null;
    }

    @Override
    public Map<Integer, ProductoBean> getMap() {
        return null;
    }

    @Override

    public List<ProductoBean> getAll() {

        try {
            // The query has no where or order by clause, so it returns every product in the order
            // SQLite reads them.
            String query = "SELECT " + DbModelStruct.DF_PRODUCTO.idproducto
                    + " ," + DbModelStruct.DF_PRODUCTO.descripcion
                    + " FROM " + DbModelStruct.DF_TABLES.producto;

            // An empty table gives an empty list. The method returns null only when an exception
            // is caught.
            List<ProductoBean> arrayList = new ArrayList<>();
            Cursor cursor = DatabaseHelper.getDb().rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    ProductoBean db = new ProductoBean();

                    // Index 0 is the id and index 1 the description, matching the order of the
                    // select list.
                    db.setIdproducto(cursor.getInt(0));

                    db.setDescripcion(cursor.getString(1));

                    arrayList.add(db);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before returning. Each bean holds values already read out, so
            // the list stays usable after the cursor is closed.
            cursor.close();

            UtilLogger.db("Total fondos obtenidas: " + arrayList.size());

            return arrayList;
        } catch (Exception e) {
            UtilLogger.error("Error al obtener fondos ", e);
            return null;
        }
    }
}
