/*
 * Declares the storage contract for categories: expense, own-expense and income lists, lookup by
 * title or id, and add, edit and removal by a category string, each reporting a boolean.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.database;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;

public interface CategoriesDatabase {
     List<MyCategory> getExpenses();
     List<MyCategory> getMyExpenses();
     List<MyCategory> getIncomes();
     MyCategory getByTitle(String title);
     MyCategory get(long id);
     boolean add(MyCategory category);
     boolean edit(MyCategory category);

     boolean remove(String category);
}
