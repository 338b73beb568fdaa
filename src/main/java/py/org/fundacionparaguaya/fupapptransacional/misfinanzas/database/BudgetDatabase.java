/*
 * Declares the storage contract for budget records: reading all of them, those for a given month
 * or global ones in a month, or one by id or category, plus add, edit and removal calls that each
 * report a boolean.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.database;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;

public interface BudgetDatabase {
     List<MyBudget> get();
     List<MyBudget> getInMonth(int mes);

     List<MyBudget> getGlobalInMonth(int month);

     MyBudget get(long id);
     MyBudget getByCategoria(long categoria);
     boolean add(MyBudget presupuesto);
     boolean edit(MyBudget transaction);
     boolean removeBudget(MyBudget budget);
     boolean removeAll();
}
