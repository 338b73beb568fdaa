/*
 * Registers a new MyJobCreator with the android-job JobManager that the library passes to this
 * receiver's addJobCreator callback.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.receivers;

import android.content.Context;

import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

public class AddReceiver extends JobCreator.AddJobCreatorReceiver {
    @Override protected void addJobCreator(Context context, JobManager manager){
        manager.addJobCreator(new MyJobCreator());
    }
}
