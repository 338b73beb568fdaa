/*
 * Shows purchase-listing entries, each tied to an employee, as cards and lets the user act on each
 * one. onBindViewHolder fills a card with the employee's avatar, name, branch abbreviation,
 * description, phone and categories, plus up to six listing photos that Picasso loads from the
 * REST root URL. The card's options button opens a popup menu whose items show details or a
 * summary dialog, call the phone number, open the entry for editing, or save the employee to the
 * device contacts through mensajeGuardar and then addContact. filter narrows the shown rows
 * against a snapshot taken in the constructor, and it rewrites the very list object the caller
 * passed in.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.InfoEmpleadoCompraActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class EmpleadosComprasAdapter extends RecyclerView.Adapter<EmpleadosComprasAdapter.ResultadoViewHolder> {
    /**
     * Rows currently shown. This is the caller's own list object, so the clear and addAll in
     * filter also change it for the caller.
     */
    private List<Empleadoscompras> list;
    private Context context;
    /**
     * Full set of entries, copied once here. filter always searches this copy, so entries added to
     * the caller's list after construction are never found by a search.
     */
    private ArrayList<Empleadoscompras> listCopy;

    public EmpleadosComprasAdapter(Context context, List<Empleadoscompras> list){
        this.context=context;
        this.list=list;
        // The snapshot must be taken before any filtering, because filter clears list and refills
        // it from this copy.
        listCopy=new ArrayList<>();
        listCopy.addAll(list);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_empleado_compra, parent, false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {
        final Empleadoscompras entity=list.get(position);
        String imgProfile="",login="";
        // The login is uppercased into the file name. For example, "abc" gives
        // ".../PROFILE_ABC.jpg". A null login leaves it empty and gives ".../PROFILE_.jpg".
        if(entity.getEmpleado().getLogin()!=null){
            login=entity.getEmpleado().getLogin().toUpperCase();
        }

        /**
         * Formar url para cargar la imagen del empleado
         */
        imgProfile=ConstantesRestApi.ROOT_URL + "public/image/profile//PROFILE_"+login+".jpg";
        // The placeholder shows while the image loads, and the same blank user drawable shows if
        // the load fails.
        Picasso.with(context).load(imgProfile)
                .error(R.drawable.user_48_blank)
                .placeholder(R.drawable.user_48_blank).into(holder.imgAvatar);
        String value="";
        // The display name is built by plain concatenation, so a null part prints as "null".
        value=entity.getEmpleado().getNombres() + " " + entity.getEmpleado().getApellidos();
        holder.empleado.setText(value);

        /**
         * Mostrar hasta 6 imagenes cargadas; las que no existen se ocultan
         */
        mostrarImagenes(holder, entity.getFotos()!=null ? View.VISIBLE : View.GONE);
        // Each slot i loads photo index i-1. get(i) past the end of the list throws
        // IndexOutOfBoundsException, and the catch hides only that slot. With three photos, slots
        // 1 to 3 load and slots 4 to 6 are hidden. A failed network load does not throw here;
        // Picasso shows no_img instead.
        if(entity.getFotos()!=null){
            try{
                // fit() scales the image to the ImageView's measured size, and centerCrop() fills
                // that size by cropping the overflow.
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/"+entity.getFotos().get(0).getImagen()).fit().centerCrop()
                        .error(R.drawable.no_img)
                        .placeholder(R.drawable.no_img).into(holder.imagen1);
            }catch (Exception e){
                holder.imagen1.setVisibility(View.GONE);
            }

            try{
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/"+entity.getFotos().get(1).getImagen()).fit().centerCrop()
                        .error(R.drawable.no_img)
                        .placeholder(R.drawable.no_img).into(holder.imagen2);
            }catch (Exception e){
                holder.imagen2.setVisibility(View.GONE);
            }

            try{
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/"+entity.getFotos().get(2).getImagen()).fit().centerCrop()
                        .error(R.drawable.no_img)
                        .placeholder(R.drawable.no_img).into(holder.imagen3);
            }catch (Exception e){
                holder.imagen3.setVisibility(View.GONE);
            }

            try{
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/"+entity.getFotos().get(3).getImagen()).fit().centerCrop()
                        .error(R.drawable.no_img)
                        .placeholder(R.drawable.no_img).into(holder.imagen4);
            }catch (Exception e){
                holder.imagen4.setVisibility(View.GONE);
            }

            try{
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/"+entity.getFotos().get(4).getImagen()).fit().centerCrop()
                        .error(R.drawable.no_img)
                        .placeholder(R.drawable.no_img).into(holder.imagen5);
            }catch (Exception e){
                holder.imagen5.setVisibility(View.GONE);
            }

            try{
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/"+entity.getFotos().get(5).getImagen()).fit().centerCrop()
                        .error(R.drawable.no_img)
                        .placeholder(R.drawable.no_img).into(holder.imagen6);
            }catch (Exception e){
                holder.imagen6.setVisibility(View.GONE);
            }

        }

        // trim() needs a non-null abbreviation, or the bind throws here.
        value=entity.getEmpleado().getAbreviatura().trim();
        holder.sucursal.setText(value);
        value=entity.getDescripcion();
        holder.descripcion.setText(value);
        value = "Cel: "+entity.getContacto();
        holder.contacto.setText(value);
        if(entity.getCaterigorias()!=null){
            // Brackets are stripped from the stored list text. For example, "[Ropa, Calzado]" is
            // shown as "Ropa, Calzado".
            value=entity.getCaterigorias().replace("[","").replace("]","");
            holder.categorias.setText(value);
        }else{
            // The text is set explicitly even when empty, so a recycled card does not keep the
            // previous entry's categories.
            holder.categorias.setText("");
        }

        // A final local copy lets the anonymous listener anchor the popup to this card's button.
        final ImageButton button = holder.buttonOptions;
        holder.buttonOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is inflated on every tap. Its listener captures this bind's entity,
                // so each item acts on the card that was tapped.
                PopupMenu popup = new PopupMenu(context, button);
                popup.inflate(R.menu.empleados_compras_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.itemDetalles:
                                // The entry reaches the detail screen through a static field, not
                                // an intent extra. It must be assigned before startActivity.
                                InfoEmpleadoCompraActivity.empleadoscompras=entity;
                                Intent iDetalles= new Intent(v.getContext(), InfoEmpleadoCompraActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context
                                // used is not an Activity.
                                iDetalles.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Objects.requireNonNull(v.getContext()).startActivity(iDetalles);
                                return true;
                            case R.id.itemVer:
                                // The summary dialog uses Html.fromHtml so the labels for phone,
                                // branch and email render in bold. It closes on accept or on an
                                // outside tap.
                                new MaterialDialog.Builder(context)
                                        .title(entity.getEmpleado().getNombres()+" "+entity.getEmpleado().getApellidos())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.user_48_blank))
                                        .content(Html.fromHtml("<b>Numero de contacto:</b> "+entity.getContacto()+"<br><b>Sucursal:</b> "+entity.getEmpleado().getSucursal()+"<br><b>Correo:</b> "+entity.getEmpleado().getCorreofundacion()))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .autoDismiss(true)
                                        .cancelable(true)
                                        .show();
                                return true;
                            case R.id.itemGuardar:
                                // Saving is offered only for a non-null, non-empty number.
                                // Otherwise the tap does nothing, but the item still counts as
                                // handled.
                                if(entity.getContacto()!=null && !entity.getContacto().equals("")){
                                    mensajeGuardar(entity);
                                }
                                return true;
                            case R.id.itemSolicitar:
                                return true;
                            case R.id.itemLlamar:
                                String phone = entity.getContacto();
                                // ACTION_CALL dials at once and needs CALL_PHONE. The check runs
                                // at tap time; when the permission is missing, only a toast is
                                // shown and no permission request is made.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:"+phone));
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(context, "No autorizo a la aplicacion para hacer esta accion",Toast.LENGTH_SHORT).show();
                                    return true;
                                } else {
                                    context.startActivity(intent);
                                    return true;
                                }
                            case R.id.itemEditar:
                                System.out.println(CredentialValues.getLoginData().getEmpleados().getIdempleado()+" = "+entity.getEmpleado().getIdempleado());
                                // Only the logged-in employee may edit their own entries.
                                // intValue() compares the numeric ids, whereas == on two Integer
                                // objects would compare references and could fail for equal ids.
                                if(CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue()!=entity.getEmpleado().getIdempleado().intValue()){
                                    Toast.makeText(context, "No puedes editar esta informacion",Toast.LENGTH_LONG).show();
                                    return true;
                                }

                                InfoEmpleadoCompraActivity.empleadoscompras=entity;
                                // Both static fields are set before the activity starts, so it
                                // opens this entry in edit mode.
                                InfoEmpleadoCompraActivity.editar=true;

                                Intent iDetallesEdit= new Intent(v.getContext(), InfoEmpleadoCompraActivity.class);
                                iDetallesEdit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Objects.requireNonNull(v.getContext()).startActivity(iDetallesEdit);
                                return true;
                            default:
                                // Returning false for an unknown item id leaves the click
                                // unhandled.
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows list, which filter rewrites, so it reflects the current search.
        return list.size();
    }

    /**
     * All six slots are reset on each bind because a recycled holder may carry slots hidden by an
     * earlier entry with fewer photos. GONE is passed when the entry has no photo list.
     */
    private void mostrarImagenes(ResultadoViewHolder holder, int visibility){
        holder.imagen1.setVisibility(visibility);
        holder.imagen2.setVisibility(visibility);
        holder.imagen3.setVisibility(visibility);
        holder.imagen4.setVisibility(visibility);
        holder.imagen5.setVisibility(visibility);
        holder.imagen6.setVisibility(visibility);
    }

    /**
     * A null query restores the full set. Otherwise an item is kept when the query is a substring of
     * the name, surname or categories, both sides lowercased and passed through
     * Utilities.normalizeText. An empty query matches every
     * item. For example, "ana" matches "Mariana".
     */
    public void filter(CharSequence charText) {
        try {
            ArrayList<Empleadoscompras> originalList = new ArrayList<>();
            if (charText != null){
                System.out.println("BUSQUEDA: "+charText.toString());
                // A null name or surname on any item throws inside this loop, before
                // `list` is touched. The catch below then leaves the previous rows in place.
                for (Empleadoscompras item : listCopy) {
                    String name = item.getEmpleado().getNombres().toLowerCase();
                    String lastName = item.getEmpleado().getApellidos().toLowerCase();
                    // Null categories become "", which only an empty query matches.
                    String categorias = item.getCaterigorias() != null ? item.getCaterigorias().toLowerCase() : "";
                    if (Utilities.normalizeText(name.toLowerCase()).contains(Utilities.normalizeText(charText.toString().toLowerCase()))
                            || Utilities.normalizeText(lastName.toLowerCase()).contains(Utilities.normalizeText(charText.toString().toLowerCase()))
                            || Utilities.normalizeText(categorias.toLowerCase()).contains(Utilities.normalizeText(charText.toString().toLowerCase()))) {
                        originalList.add(item);
                    }
                }
            }else {
                System.out.println("esta vacio");
                originalList.addAll(listCopy);
            }
            // The list is replaced in place and then notifyDataSetChanged rebinds every row, since
            // any row may have been added or removed.
            this.list.clear();
            this.list.addAll(originalList);
            notifyDataSetChanged();
            // Clearing the temporary list does not empty list, because addAll already copied the
            // references into it.
            originalList.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Desea agregar a este contacto en mis contactos?
     * @param item
     */
    private void mensajeGuardar(final Empleadoscompras item){
        // The confirmation dialog calls addContact only from the positive button. The negative
        // button just closes it.
        new MaterialDialog.Builder(context)
                .title("¿Desea agregar a "+item.getEmpleado().getNombres() +" en sus contactos?")
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .icon(context.getResources().getDrawable(R.drawable.attention_48))
                .content("Numero de contacto: "+item.getContacto())
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addContact(item);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Add a contact
     * @param item = empleado a agregar
     */
    private void addContact(final Empleadoscompras item){
        // All inserts are collected into one batch so the raw contact and its data rows are
        // written together.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The raw contact is created with a null account type and name, so it belongs to no sync
        // account. Its result is index 0, which the back references below use as RAW_CONTACT_ID.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

        //------------------------------------------------------ Names
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, item.getEmpleado().getNombres())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, item.getEmpleado().getApellidos())
                .build());

        //------------------------------------------------------ Phone Number
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, item.getContacto())
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                .build());

        //------------------------------------------------------ Email
        if(item.getEmpleado().getCorreofundacion()!=null){
        // An email row is added only when an address exists. It is lowercased and typed as a work
        // email.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA, item.getEmpleado().getCorreofundacion().toLowerCase())
                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .build());
        }

        // All operations go in one applyBatch call. Any exception, including a SecurityException
        // when WRITE_CONTACTS is not granted, is printed and reported with a toast.
        try{
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            Toast.makeText(context, "Agregado a mis contactos",Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "No se pudo agregar a mis contactos",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches each card's views once per holder, so binding does not repeat findViewById.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
        private CircularImageView imgAvatar;
        private TextView empleado, sucursal, descripcion, contacto, categorias;
        private ImageButton buttonOptions;
        /**
         * The six photo slots map in order to indexes 0 to 5 of the entry's photo list.
         */
        private ImageView imagen1,imagen2,imagen3,imagen4,imagen5,imagen6;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.imagen);
            empleado = itemView.findViewById(R.id.empleado);
            sucursal = itemView.findViewById(R.id.sucursal);
            descripcion = itemView.findViewById(R.id.descripcion);
            contacto = itemView.findViewById(R.id.contacto);
            categorias = itemView.findViewById(R.id.categorias);
            buttonOptions = itemView.findViewById(R.id.buttonOptions);

            imagen1 = itemView.findViewById(R.id.imagen1);
            imagen2 = itemView.findViewById(R.id.imagen2);
            imagen3 = itemView.findViewById(R.id.imagen3);
            imagen4 = itemView.findViewById(R.id.imagen4);
            imagen5 = itemView.findViewById(R.id.imagen5);
            imagen6 = itemView.findViewById(R.id.imagen6);
        }
    }
}
