/*
 * Shows one card per month of transaction history in a RecyclerView, reusing the budget card
 * layout. Each card shows the month name, total income, expenses, the remainder, and the share of
 * income spent as a percent and progress bar. Under 100 percent the card keeps a plain look; at
 * 100 it shows an accent legend; over 100 it turns red. The pdf icon builds a text summary with
 * getTransactionInfo and hands it to Utilities.generarPDF under a title naming the month. The view
 * icon opens a dialog listing that month's transactions through TransaccionAdapter.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.HistoricoTransaccion;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class HistoricoGastoAdapter extends RecyclerView.Adapter<HistoricoGastoAdapter.ViewHolder> {
    /**
     * Held as passed, not copied; positions in onBindViewHolder index straight into it and
     * getItemCount reads its size.
     */
    List<HistoricoTransaccion> transactions;
    Context context;
    Activity activity;

    public HistoricoGastoAdapter(List<HistoricoTransaccion> transactions, Context context, Activity activity){
        this.transactions = transactions;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_budget, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HistoricoTransaccion transaction = transactions.get(position);
        // getInstance starts from the current time. The day goes to the 1st before MONTH is
        // changed, so a day past the end of a shorter month cannot roll into the next one.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Establezco el calendario en el mes del histórico
        calendar.set(Calendar.MONTH, transaction.getMes());

        // The card title is the month name in the device's default locale, upper-cased.
        holder.category.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).toUpperCase());
        holder.presupuestado.setText("Ingresos");
        holder.budgetValue.setText("Gs. "+ Utilities.toStringFromFloatWithFormat(transaction.getTotalIngreso()));
        holder.budgetSpent.setText("Gs. "+Utilities.toStringFromFloatWithFormat(transaction.getTotalEgreso()));
        holder.budgetRemaining.setText("Gs. "+ Utilities.toStringFromFloatWithFormat(transaction.getTotalIngreso() - transaction.getTotalEgreso()));
        // The spent share is truncated to a whole percent, so income 1,500,000 with expenses
        // 1,000,000 gives 66.66 and shows 66%.
        int porcentage = (int) (transaction.getTotalEgreso() * 100 / transaction.getTotalIngreso());
        holder.percentage.setText(porcentage + "%");
        // With the maximum at 100, any share above that simply fills the bar.
        holder.progressBudget.setMax(100);
        holder.progressBudget.setProgress(porcentage);

        // A reused card first gets back the plain percent, bar and legend.
        holder.percentage.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.progressBudget.getProgressDrawable().clearColorFilter();
        holder.leyenda.setText("");
        holder.leyenda.setBackgroundColor(Color.TRANSPARENT);
        // Because of truncation, the exact-100 case also covers shares from 100 up to just under
        // 101; a share of 100.9 shows as 100 and gets the accent legend, not the red one.
        if(porcentage == 100){
            holder.leyenda.setText("JASALVÁ");
            holder.leyenda.setBackgroundColor(context.getResources().getColor(R.color.colorAccentLigth));
            holder.leyenda.setTextColor(context.getResources().getColor(R.color.primary_text));
        }else if( porcentage > 100){
            holder.percentage.setTextColor(context.getResources().getColor(R.color.colorYoutube));
            holder.progressBudget.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.colorYoutube), PorterDuff.Mode.SRC_IN);
            holder.leyenda.setText("HENDY");
            holder.leyenda.setBackgroundColor(context.getResources().getColor(R.color.colorYoutube));
        }

        // History cards offer only viewing and PDF export, so the edit, delete and share icons are
        // hidden on every bind.
        holder.delete.setVisibility(View.GONE);
        holder.edit.setVisibility(View.GONE);
        holder.ver.setVisibility(View.VISIBLE);
        holder.share.setVisibility(View.GONE);
        holder.pdf.setVisibility(View.VISIBLE);

        // The listener captures this bind's calendar and transaction; binding the holder again
        // replaces it, so a reused card never exports an older month.
        holder.pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.generarPDF(activity, context,
                        "HISTÓRICO MES DE " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).toUpperCase(),
                        getTransactionInfo(transaction));
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTransactionInfo(transaction);
            }
        });

        holder.ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets its own TransaccionAdapter over this month's transaction list,
                // and the close button dismisses it because of autoDismiss.
                new MaterialDialog.Builder(v.getContext())
                        .title("Detalles")
                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                        .adapter(new TransaccionAdapter(v.getContext(), transaction.getTransacciones()), null)
                        .autoDismiss(true)
                        .positiveText("Cerrar")
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Builds a plain-text report: the current timestamp, the logged-in employee's details from
     * CredentialValues, the month's totals and one line per transaction. Any exception is printed
     * and the text built so far is returned; if the login data is null, for example, only the date
     * line comes back.
     */
    public String getTransactionInfo(HistoricoTransaccion transaccion){
        String info = "";

        try {
            // The timestamp is the moment of the call, formatted with the default locale.
            info = "Fecha: " +new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + ".\n\n";

            info += "Nombres: " + CredentialValues.getLoginData().getEmpleados().getNombres() + ".\n";
            info += "Apellidos: " + CredentialValues.getLoginData().getEmpleados().getApellidos() + ".\n";
            info += "Sucursal: " + CredentialValues.getLoginData().getSucursal().getDescripcion() + ".\n";
            info += "Cargo: " + CredentialValues.getLoginData().getEmpleados().getCargo() + ".\n";
            info += "Correo: " + CredentialValues.getLoginData().getEmpleados().getCorreofundacion() + ".\n\n";

            info += "Total Ingresos: Gs. " + Utilities.toStringFromFloatWithFormat(transaccion.getTotalIngreso()) + ".\n";
            info += "Total Egresos: Gs. " + Utilities.toStringFromFloatWithFormat(transaccion.getTotalEgreso()) + ".\n";
            info += "Restantes: Gs. " + Utilities.toStringFromFloatWithFormat(transaccion.getTotalIngreso() - transaccion.getTotalEgreso())+ ".\n\n";

            info += "Detalles: \n";
            for (MyTransaction transaccValue : transaccion.getTransacciones()) {
                // A transaction with a description prints as "category - description: amount.",
                // and one without prints as "category: Gs. amount." The category is written
                // through its string form in both cases.
                if (transaccValue.getDescription() != null && transaccValue.getDescription().length() > 0) {
                    info += transaccValue.getMyCategory() + " - " + transaccValue.getDescription();
                    info += ": " + Utilities.toStringFromFloatWithFormat(transaccValue.getValue()) + ".\n";
                }else {
                    info += transaccValue.getMyCategory() + ": Gs. ";
                    info += Utilities.toStringFromFloatWithFormat(transaccValue.getValue()) + ".\n";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class and must not
     * be read before the constructor has run.
     */
    public static class  ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.presupuestado)
        TextView presupuestado;
        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.budget_value)
        TextView budgetValue;
        @BindView(R.id.budget_spent)
        TextView budgetSpent;
        @BindView(R.id.budget_remaining)
        TextView budgetRemaining;
        @BindView(R.id.progressBudget)
        ProgressBar progressBudget;
        @BindView(R.id.percentage)
        TextView percentage;
        @BindView(R.id.edit)
        ImageView edit;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.ver)
        ImageView ver;
        @BindView(R.id.leyenda)
        TextView leyenda;
        @BindView(R.id.share)
        ImageView share;
        @BindView(R.id.pdf)
        ImageView pdf;
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen here, before any onBindViewHolder call reads the fields.
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }
    }
}
