/*
 * Attaches a BudgeFragment to its inflated layout. The constructor fills the fragment's list and
 * addBudge fields from source and sends debounced clicks on addBudge to onViewClicked. unbind
 * reverses this once: it nulls both fields and the listener, and a second call throws.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

@SuppressWarnings("ALL")
public class BudgeFragment_ViewBinding implements Unbinder {
    private BudgeFragment target;

    /**
     * Kept so that unbind can remove the listener, which captures target and would otherwise keep
     * the fragment reachable.
     */
    private View addBudgeClickView;

    public BudgeFragment_ViewBinding(final BudgeFragment target, View source) {
        this.target = target;

        View view;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // addBudge is found once as a plain View, and that same object becomes the typed field and
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.addBudge, "field 'addBudge' and method 'onViewClicked'");
        target.addBudge = Utils.castView(view, R.id.addBudge, "field 'addBudge'", FloatingActionButton.class);
        addBudgeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BudgeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.addBudge = null;

        addBudgeClickView.setOnClickListener(null);
        addBudgeClickView = null;
    }
}
