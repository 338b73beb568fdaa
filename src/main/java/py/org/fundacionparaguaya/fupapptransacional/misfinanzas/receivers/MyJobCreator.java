/*
 * Maps android-job tags to jobs: each call builds a fresh TransactionJob or BudgetJob, and any
 * other tag yields null.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.receivers;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.jobs.BudgetJob;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.jobs.TransactionJob;

public class MyJobCreator implements JobCreator {
    @Override
    public Job create(String tag){
        // Matching is exact and case-sensitive, and a null tag throws NullPointerException in this
        // switch.
        switch (tag){
            case "TransactionJob":
                return new TransactionJob();
            case "BudgetJob":
                return new BudgetJob();
            default:
                return null;
        }
    }
}
