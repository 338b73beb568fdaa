/*
 * Shows EmpleadoLite records as cards in a staff directory: an avatar found by the upper-cased
 * login, "Apellidos, Nombres", email, position, branch and a phone number. A snapshot of the list
 * taken at construction lets filter rebuild the shown list by name without losing entries. Each
 * card's options button opens a menu. That menu can dial the shown number when CALL_PHONE is
 * granted, or ask for confirmation and then write the employee into the device contacts with one
 * batch in addContact. Employees on vacation show their return date instead of phone, position and
 * options.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class GuiaAdapter extends RecyclerView.Adapter<GuiaAdapter.ResultadoViewHolder> {

    private List<EmpleadoLite> list;
    private Context context;
    /**
     * Filled once in the constructor and read only by filter; later changes to the caller's list
     * do not reach it.
     */
    private ArrayList<EmpleadoLite> listCopy;

    public GuiaAdapter(Context context, List<EmpleadoLite> list) {
        this.context = context;
        this.list = list;
        // A separate copy is needed because filter clears list; if both named the same object,
        // clearing it would empty the snapshot too.
        this.listCopy = new ArrayList<>();
        this.listCopy.addAll(list);
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCumple;
        private CircularImageView imgAvatar;
        private TextView nombresApellidos;
        private TextView areaOficina;
        private TextView cargo;
        private TextView cel;
        private TextView sucursal;
        private TextView tvVacaciones;
        private TextView pos;
        private ImageButton buttonOptions;
        public ResultadoViewHolder(View v) {
            super(v);

            cvCumple = (CardView) v.findViewById(R.id.cvCumple);
            imgAvatar = (CircularImageView) v.findViewById(R.id.imgAvatar);
            nombresApellidos = (TextView) v.findViewById(R.id.tvNombres);
            areaOficina = (TextView) v.findViewById(R.id.tvArea);
            cargo = (TextView) v.findViewById(R.id.tvCargo);
            cel = (TextView) v.findViewById(R.id.tvCel);
            sucursal = (TextView) v.findViewById(R.id.tvSucursal);
            tvVacaciones = (TextView)v.findViewById(R.id.tvVacaciones);
            pos = (TextView) v.findViewById(R.id.pos);
            buttonOptions = (ImageButton)v.findViewById(R.id.buttonOptions);
        }
    }

    @Override
    public GuiaAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_empleado_layout, parent, false);
        return new GuiaAdapter.ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GuiaAdapter.ResultadoViewHolder holder, int position) {
        final EmpleadoLite entity = list.get(position);
        // For example, login "abc" yields the file "PROFILE_ABC.jpg"; the blank user icon is shown
        // while loading and on failure.
        String login = entity.getLogin() != null ? entity.getLogin().toUpperCase() : "";
        Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/profile//" +
                "PROFILE_"+login +".jpg")
                .error(R.drawable.user_48_blank)
                .placeholder(R.drawable.user_48_blank)
                .into(holder.imgAvatar);
        holder.nombresApellidos.setText(entity.getApellidos()+", "+entity.getNombres());
        // The email goes into the areaOficina view, which is hidden when there is no email.
        if (entity.getCorreo()!=null && !entity.getCorreo().equals(""))
        {
            holder.areaOficina.setText(entity.getCorreo());
            holder.areaOficina.setVisibility(View.VISIBLE);
        }
        else{
            holder.areaOficina.setText("");
            holder.areaOficina.setVisibility(View.GONE);
        }
        // The visibility set here is set again by the vacation block below for every row, so only
        // the text set here lasts.
        if (entity.getCargo()!=null&&!entity.getCargo().equals("")){
            holder.cargo.setText(entity.getCargo());
        }else{
            holder.cargo.setText("");
            holder.cargo.setVisibility(View.GONE);
        }
        holder.sucursal.setText(entity.getSucursal());
        holder.cel.setText(entity.getCelular());

        // With no mobile number, the branch phone is shown instead, the same rule the call menu
        // item uses.
        if (entity.getCelular()==null || entity.getCelular().equals("")){
            holder.cel.setText(entity.getTelsucursal());
        }
        // After a filter this is the index within the filtered list, not within the snapshot.
        holder.pos.setText(String.valueOf(position));
        //Vacaciones
        if (entity.isVacacion()){
            holder.tvVacaciones.setVisibility(View.VISIBLE);
            //dd/MM/yyyy
            holder.tvVacaciones.setText("¡De vacaciones! \n Vuelve el "+Utilities.toStringFromDate(entity.getRetorno()));
            holder.cel.setVisibility(View.GONE);
            holder.cargo.setVisibility(View.GONE);
            holder.buttonOptions.setVisibility(View.GONE);
        }else{
            holder.tvVacaciones.setVisibility(View.GONE);
            holder.tvVacaciones.setText(null);
            holder.cel.setVisibility(View.VISIBLE);
            holder.cargo.setVisibility(View.VISIBLE);
            holder.buttonOptions.setVisibility(View.VISIBLE);
        }
        // Copied to a final local so the listener can use it as the popup's anchor.
        final ImageButton buttonOptions = holder.buttonOptions;
        buttonOptions.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, buttonOptions);
                popupMenu.inflate(R.menu.guia_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        switch (id){
                            case R.id.itemLlamar:
                                // The call dials the number shown on the row: the mobile, or the
                                // branch phone in its place.
                                String numero = entity.getCelular();
                                if (numero == null || numero.equals("")) {
                                    numero = entity.getTelsucursal();
                                }
                                Intent llamada = new Intent(Intent.ACTION_CALL);
                                llamada.setData(Uri.parse("tel:" + numero));
                                // The permission is checked at tap time; when it is missing only a
                                // notice is shown, and no permission request is made.
                                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(context, "No autorizo a la aplicacion para hacer esta accion", Toast.LENGTH_SHORT).show();
                                }else{
                                    context.startActivity(llamada);
                                }
                                return true;
                            case R.id.itemGuardar:
                                // Saving needs a mobile number; without one the item is still
                                // consumed and nothing happens.
                                if (entity.getCelular() !=null && !entity.getCelular().equals("")){
                                    mensajeGuardar(entity);
                                }
                                return true;
                            default:
                                // Returning false leaves unknown menu ids unhandled.
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A null search restores the full snapshot. An empty string also keeps everyone, since every
     * name contains "". Names and the search text are both normalized and lower-cased. An
     * exception in the loop is printed and leaves list untouched, since list is cleared only after
     * matching.
     */
    public void filter(CharSequence search){
        try{
            ArrayList<EmpleadoLite> listFilter = new ArrayList<>();
            if(search != null){
                System.out.println("BUSQUEDA: "+search.toString());
                // Matching is a substring test on the first names or the surnames, so the search
                // "ana" keeps someone named "Mariana".
                for (EmpleadoLite item : listCopy) {
                    // checking if the entered string matched with any item of our recycler view.
                    if(Utilities.normalizeText(item.getNombres().toLowerCase()).contains(Utilities.normalizeText(search.toString().toLowerCase())) ||
                            Utilities.normalizeText(item.getApellidos().toLowerCase()).contains(Utilities.normalizeText(search.toString().toLowerCase()))){
                        // if the item is matched we are
                        // adding it to our filtered list.
                        listFilter.add(item);
                    }
                }
            }else{
                System.out.println("esta vacio");
                listFilter.addAll(listCopy);
            }
            //pone la lista filtrada como nueva lista
            list.clear();
            // list is the caller's own list, changed in place, so the caller sees the filtered
            // content; notifyDataSetChanged then redraws every row.
            list.addAll(listFilter);
            notifyDataSetChanged();
            // addAll already copied the references into list, so clearing the temporary list does
            // not affect what is shown.
            listFilter.clear();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The positive button runs addContact and then closes the dialog; the negative button only
     * closes it.
     */
    private void mensajeGuardar(final EmpleadoLite entity) {
        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.atencion))
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .icon(context.getResources().getDrawable(R.drawable.attention_48))
                .content("¿Desea agregar a "+entity.getNombres()+" en sus contactos?")
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // addContact shows its own success or failure notice.
                        addContact(entity);
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds one batch: a raw contact with null account name and type, then rows for the name, the
     * mobile as a home number, and the email as a work address if there is one. Every data row
     * uses back reference 0, which points at the raw contact insert, so that insert must stay
     * first.
     */
    private void addContact(EmpleadoLite entity) {
        //Creamos una nueva entrada en la agenda
        ArrayList<ContentProviderOperation> cntProOper = new ArrayList<>();
        cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).build());

        //Nombre del contacto
        cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Contacts.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, entity.getNombres())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, entity.getApellidos()).build());

        //Número de teléfono
        cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Contacts.Data.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, entity.getCelular())
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME).build());

        //Correo electrónico
        if (entity.getCorreo() != null && !entity.getCorreo().equals("")) {
            cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, entity.getCorreo().toLowerCase())
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
        }
        try {
            // All operations are applied as one batch. Any exception is printed and a failure
            // notice is shown instead of the success one.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cntProOper);
            Toast.makeText(context, "Agregado a mis contactos", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "No se pudo agregar a mis contactos", Toast.LENGTH_SHORT).show();
        }
    }

}
