/*
 * Four reporting periods, Daily to Yearly, in declared order.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

public enum DateRange {
    Daily, Weekly, Monthly,Yearly
}
