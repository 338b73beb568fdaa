/*
 * Declares the generic create, read, update and delete contract for entity type E; getMap returns
 * entities keyed by type T.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import java.util.List;
import java.util.Map;

public interface AbstractDao<E, T>{

    boolean add(E object);

    boolean update(E object);

    boolean delete(E object);

    E getById(Integer ID);

    List<E> getAll();

    Map<T, E> getMap();
}
