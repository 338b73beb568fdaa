/*
 * Static helper that forwards getById to the given EmpleadosDao and returns its result.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

public final class EmpleadosDao$_CC {
    public static Object $default$getById(EmpleadosDao empleadosDao, Integer ID) {
        return empleadosDao.getById(ID);
    }
}
